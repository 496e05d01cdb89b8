/*
 * Lets a packet handler queue a task and send a payload in reply.
 */
package com.landabex.cobblemon_field_guide.platform;

import net.minecraft.class_8710;

public interface PacketContext {
    void enqueueWork(Runnable task);
    void reply(class_8710 payload);
}

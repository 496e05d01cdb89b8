/*
 * Sends a payload toward the server; Services loads the implementation.
 */
package com.landabex.cobblemon_field_guide.platform;

import net.minecraft.class_8710;

public interface NetworkHelper {
    void sendToServer(class_8710 payload);
}

/*
 * Implements NetworkHelper for NeoForge by passing each outgoing class_8710 payload straight to
 * PacketDistributor.sendToServer.
 */
package com.landabex.cobblemon_field_guide.neoforge;

import com.landabex.cobblemon_field_guide.platform.NetworkHelper;

import net.minecraft.class_8710;
import net.neoforged.neoforge.network.PacketDistributor;

public class NeoForgeNetworkHelper implements NetworkHelper {

    @Override
    public void sendToServer(class_8710 payload) {
        PacketDistributor.sendToServer(payload);
    }
}

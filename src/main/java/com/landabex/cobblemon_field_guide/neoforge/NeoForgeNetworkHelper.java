package com.landabex.cobblemon_field_guide.neoforge;

import com.landabex.cobblemon_field_guide.platform.NetworkHelper;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.PacketDistributor;

public class NeoForgeNetworkHelper implements NetworkHelper {

    @Override
    public void sendToServer(CustomPacketPayload payload) {
        // Sends from the client to the connected server.
        PacketDistributor.sendToServer(payload);
    }
}

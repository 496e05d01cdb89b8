/*
 * Sends client-to-server payloads through Fabric, silently dropping any whose type the current
 * connection reports it cannot send.
 */
package com.landabex.cobblemon_field_guide.fabric;

import com.landabex.cobblemon_field_guide.platform.NetworkHelper;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_8710;

public class FabricNetworkHelper implements NetworkHelper {

	@Override
	public void sendToServer(class_8710 payload) {
		if (ClientPlayNetworking.canSend(payload.method_56479())) {
			ClientPlayNetworking.send(payload);
		}
	}
}

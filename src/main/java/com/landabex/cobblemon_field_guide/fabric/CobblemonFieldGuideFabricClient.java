/*
 * Sets up the client side on Fabric: it registers the hotkey, checks it at the end of every client
 * tick and calls ClientSetup.onLogout on disconnect. It also gives FieldGuideNetworking a
 * Registrar that attaches receivers for server-to-client payloads only. Received packets reach the
 * shared handler with a PacketContext whose work runs through the client's execute and whose reply
 * does nothing.
 */
package com.landabex.cobblemon_field_guide.fabric;

import com.landabex.cobblemon_field_guide.ClientSetup;
import com.landabex.cobblemon_field_guide.FieldGuideNetworking;
import com.landabex.cobblemon_field_guide.platform.PacketContext;

import java.util.function.BiConsumer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Fabric client-side initialization: {@link net.fabricmc.api.ClientModInitializer}
 * responsible for keybinding registration, tick-based hotkey polling, and client packet
 * receivers. Uses the shared logic in {@link ClientSetup}.
 */
public class CobblemonFieldGuideFabricClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
		KeyBindingHelper.registerKeyBinding(ClientSetup.HOTKEY_SHOW_SCREEN);
		// Polls once per tick rather than reacting to key events, so ClientSetup decides from the
		// binding's state.
		ClientTickEvents.END_CLIENT_TICK.register(client -> ClientSetup.openScreenIfHotkeyPressed());
		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> ClientSetup.onLogout());

		FieldGuideNetworking.register(new FieldGuideNetworking.Registrar() {
			@Override
			public <T extends class_8710> void playToServer(class_8710.class_9154<T> type,
					class_9139<? super class_9129, T> codec,
					BiConsumer<T, PacketContext> handler) {
				// Client never receives C2S payloads.
			}

			@Override
			public <T extends class_8710> void playToClient(class_8710.class_9154<T> type,
					class_9139<? super class_9129, T> codec,
					BiConsumer<T, PacketContext> handler) {
				// Only attaches the receiver; the S2C payload codec is registered by the common
				// initializer's playToClient.
				ClientPlayNetworking.registerGlobalReceiver(type,
					(payload, context) -> handler.accept(payload, clientContext(context)));
			}
		});
	}

	/**
	 * enqueueWork passes work to context.client().execute instead of running it inline in the
	 * receiver callback.
	 */
	private static PacketContext clientContext(ClientPlayNetworking.Context context) {
		return new PacketContext() {
			@Override
			public void enqueueWork(Runnable work) {
				context.client().execute(work);
			}

			@Override
			public void reply(class_8710 payload) {
				// Client never replies to S2C payloads.
			}
		};
	}
}

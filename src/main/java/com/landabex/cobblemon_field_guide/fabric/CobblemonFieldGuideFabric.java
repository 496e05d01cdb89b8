/*
 * Registers the mod's packets with Fabric on the common side by passing FieldGuideNetworking a
 * Registrar. Client-to-server payloads get their codec registered plus a global server receiver
 * that hands each packet to the shared handler with a PacketContext. Server-to-client payloads
 * only get their codec registered, since no handler runs here.
 */
package com.landabex.cobblemon_field_guide.fabric;

import com.landabex.cobblemon_field_guide.FieldGuideNetworking;
import com.landabex.cobblemon_field_guide.platform.PacketContext;

import java.util.function.BiConsumer;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Fabric side of the mod: {@link net.fabricmc.api.ModInitializer} entry point. All
 * packets route through the shared {@link FieldGuideNetworking} registration.
 */
public class CobblemonFieldGuideFabric implements ModInitializer {

	@Override
	public void onInitialize() {
		FieldGuideNetworking.register(new FieldGuideNetworking.Registrar() {
			@Override
			public <T extends class_8710> void playToServer(class_8710.class_9154<T> type,
					class_9139<? super class_9129, T> codec,
					BiConsumer<T, PacketContext> handler) {
				PayloadTypeRegistry.playC2S().register(type, codec);
				ServerPlayNetworking.registerGlobalReceiver(type,
					(payload, context) -> handler.accept(payload, serverContext(context)));
			}

			@Override
			public <T extends class_8710> void playToClient(class_8710.class_9154<T> type,
					class_9139<? super class_9129, T> codec,
					BiConsumer<T, PacketContext> handler) {
				PayloadTypeRegistry.playS2C().register(type, codec);
			}
		});
	}

	/**
	 * enqueueWork hands the work to the executor returned by the player's method_5682 instead of
	 * running it inline in the receiver. reply sends the payload back to the same player who sent
	 * the packet.
	 */
	private static PacketContext serverContext(ServerPlayNetworking.Context context) {
		return new PacketContext() {
			@Override
			public void enqueueWork(Runnable work) {
				context.player().method_5682().execute(work);
			}

			@Override
			public void reply(class_8710 payload) {
				ServerPlayNetworking.send(context.player(), payload);
			}
		};
	}
}

package com.landabex.cobblemon_field_guide.neoforge;

import com.landabex.cobblemon_field_guide.FieldGuideNetworking;
import com.landabex.cobblemon_field_guide.platform.PacketContext;

import java.util.function.BiConsumer;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * NeoForge side of the mod, constructed on both sides. All packets route through the shared
 * {@link FieldGuideNetworking} registration.
 */
@Mod("cobblemon_field_guide")
public class CobblemonFieldGuideNeoForge {

	public CobblemonFieldGuideNeoForge(IEventBus modEventBus) {
		modEventBus.addListener(RegisterPayloadHandlersEvent.class, CobblemonFieldGuideNeoForge::onRegisterPayloadHandlers);
	}

	private static void onRegisterPayloadHandlers(RegisterPayloadHandlersEvent event) {
		PayloadRegistrar registrar = event.registrar("1");
		// Both directions are registered on both sides, each with its codec and its handler.
		FieldGuideNetworking.register(new FieldGuideNetworking.Registrar() {
			@Override
			public <T extends class_8710> void playToServer(class_8710.class_9154<T> type,
					class_9139<? super class_9129, T> codec,
					BiConsumer<T, PacketContext> handler) {
				registrar.playToServer(type, codec, (payload, context) -> handler.accept(payload, packetContext(context)));
			}

			@Override
			public <T extends class_8710> void playToClient(class_8710.class_9154<T> type,
					class_9139<? super class_9129, T> codec,
					BiConsumer<T, PacketContext> handler) {
				registrar.playToClient(type, codec, (payload, context) -> handler.accept(payload, packetContext(context)));
			}
		});
	}

	/** Adapts the NeoForge context to PacketContext. reply goes back to the side that sent the payload. */
	private static PacketContext packetContext(IPayloadContext context) {
		return new PacketContext() {
			@Override
			public void enqueueWork(Runnable work) {
				context.enqueueWork(work);
			}

			@Override
			public void reply(class_8710 payload) {
				context.reply(payload);
			}
		};
	}
}

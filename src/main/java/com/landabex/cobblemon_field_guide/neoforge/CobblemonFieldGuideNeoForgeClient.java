/*
 * Client-only entry point that hooks this mod into NeoForge. The constructor registers the
 * instance on the game event bus for its logout and tick handlers, adds a key-mapping listener on
 * the mod bus, and registers the common config spec with a config screen. On each tick, before the
 * tick runs, ClientSetup is asked to open its screen if the hotkey was pressed. On logout, control
 * passes to ClientSetup.onLogout.
 */
package com.landabex.cobblemon_field_guide.neoforge;

import com.landabex.cobblemon_field_guide.ClientSetup;
import com.mojang.logging.LogUtils;

import net.minecraft.class_310;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(value = "cobblemon_field_guide", dist = Dist.CLIENT)
public class CobblemonFieldGuideNeoForgeClient {
    private static final Logger LOGGER = LogUtils.getLogger();
	
	public CobblemonFieldGuideNeoForgeClient(IEventBus modEventBus, ModContainer modContainer) {
	    // Registering the instance is what lets the two @SubscribeEvent methods below receive
	    // game-bus events; without it, logout and tick handling would never run.
	    NeoForge.EVENT_BUS.register(this);
	    
	    // Key mappings are raised on the mod bus, so this listener is added there rather than
	    // through the game-bus registration above.
	    modEventBus.addListener(this::onRegisterKeyMappings);
	    
	    modContainer.registerConfig(ModConfig.Type.COMMON, NeoForgeConfig.SPEC);
	    // Supplies NeoForge's generic ConfigurationScreen so the spec registered just above can be
	    // edited in game.
	    modContainer.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
	}
	
	private void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
	    event.register(ClientSetup.HOTKEY_SHOW_SCREEN);
	}
	
	@SubscribeEvent
	public void onClientLogout(ClientPlayerNetworkEvent.LoggingOut evt) {
	    LOGGER.debug("[CobblemonFieldGuide]: Client logout");
		ClientSetup.onLogout();
	}
	
	@SubscribeEvent
	public void onClientTick(ClientTickEvent.Pre evt) {
		class_310 mc = class_310.method_1551();
		// Skips the hotkey check while field_1724 is null, so ClientSetup is only asked once that
		// field is set.
		if (mc.field_1724 != null) {
			ClientSetup.openScreenIfHotkeyPressed();
		}
	}
}

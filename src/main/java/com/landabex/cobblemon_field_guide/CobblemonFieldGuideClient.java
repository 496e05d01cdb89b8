/*
 * Client-only entry point: the constructor registers this instance on the game event bus and
 * registers the config and its settings screen. On each client tick with a player present, it
 * consumes a hotkey press and opens the spawn-conditions screen. One screen instance is reused
 * across presses. On logout, the screen and both client caches are dropped, so the next session
 * starts empty.
 */
package com.landabex.cobblemon_field_guide;

import com.landabex.cobblemon_field_guide.neoforge.NeoForgeConfig;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.logging.LogUtils;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

// This class will not load on dedicated servers. Accessing client side code from here is safe.
@Mod(value = CobblemonFieldGuide.MODID, dist = Dist.CLIENT)
public class CobblemonFieldGuideClient {
    private static final Logger LOGGER = LogUtils.getLogger();

    public CobblemonFieldGuideClient(IEventBus modEventBus, ModContainer modContainer) {
        NeoForge.EVENT_BUS.register(this);
        // The config is registered as COMMON, even though it is registered from this client entry
        // point.
        modContainer.registerConfig(ModConfig.Type.COMMON, NeoForgeConfig.SPEC);
        modContainer.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    /**
     * The default binding is given as a raw key-symbol code.
     */
    public static final KeyMapping HOTKEY_SHOW_SCREEN = new KeyMapping("cobblemon_field_guide.key.show_screen", InputConstants.Type.KEYSYM, 299, "key.categories.cobblemon_field_guide");

    /**
     * Created on the first hotkey press, then reused so its state carries over between openings
     * until logout.
     */
    private SpawnConditionsScreen spawnConditionsScreen = null;

    @SubscribeEvent
    public void onClientLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        LOGGER.debug(CobblemonFieldGuideConfig.LOG_PREFIX + "Client logout");
        // Clearing the screen makes the next session build a fresh screen.
        spawnConditionsScreen = null;
        ClientSpawnLinesCache.clear();
        ClientSpeciesInfoCache.clear();
    }
    
    long clientTick = 0;
    
    @SubscribeEvent
    public void onClientTick(ClientTickEvent.Pre event) {
    	// With no local player, the hotkey is neither consumed nor acted on.
    	if (Minecraft.getInstance().player != null) {
            this.clientTick++;

            // consumeClick reports one queued press per call, so several presses in one tick are
            // handled on later ticks.
            boolean localPlayerPressingHotkey = HOTKEY_SHOW_SCREEN.consumeClick();


            if (localPlayerPressingHotkey) {
                if (spawnConditionsScreen == null) {
                    spawnConditionsScreen = new SpawnConditionsScreen(Component.literal("Spawn Conditions"));
                }
                Minecraft.getInstance().setScreen(spawnConditionsScreen);
            }
    	}
    }

}

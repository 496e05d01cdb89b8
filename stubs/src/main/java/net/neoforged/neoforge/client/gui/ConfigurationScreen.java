// Stand-in for NeoForge's ConfigurationScreen: the screen generated from a mod's config specs; it
// lists every entry by its translated name with its current value.
package net.neoforged.neoforge.client.gui;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ConfigurationScreen extends class_437 {
    private static final int WHITE = 0xFFFFFF;

    private final ModContainer mod;
    private final class_437 parent;

    public ConfigurationScreen(ModContainer mod, class_437 parent) {
        super(class_2561.method_43470(mod.getDisplayName() + " Configuration"));
        this.mod = mod;
        this.parent = parent;
    }

    /**
     * Unlike NeoForge's screen, which lets the player edit values, this stub only draws one text
     * line per value, 12 pixels apart, showing defaults until the spec loads.
     */
    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        super.method_25394(g, mouseX, mouseY, partialTick);
        g.method_25300(field_22793, method_25440().getString(), field_22789 / 2, 15, WHITE);
        int y = 40;
        for (ModConfig config : mod.getConfigs()) {
            ModConfigSpec spec = config.getSpec();
            for (ModConfigSpec.ConfigValue<?> value : spec.values()) {
                String key = value.translationKey();
                String name = key == null ? value.path() : class_2561.method_43471(key).getString();
                Object current = spec.isLoaded() ? value.get() : value.getDefault();
                g.method_51433(field_22793, name + ": " + current, 20, y, WHITE, true);
                y += 12;
            }
        }
    }

    /** Back to the screen it was opened from. */
    @Override
    public void method_25419() { class_310.method_1551().method_1507(parent); }
}

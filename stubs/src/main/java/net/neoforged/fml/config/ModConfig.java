// Stand-in for FML's ModConfig: one config file of a mod (its type, spec and file name in the config folder).
package net.neoforged.fml.config;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Locale;

import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.ModConfigSpec;

import standin.Settings;

public class ModConfig {
    public enum Type {
        COMMON,
        CLIENT,
        SERVER;

        public String extension() { return name().toLowerCase(Locale.ROOT); }
    }

    private final Type type;
    private final ModConfigSpec spec;
    private final ModContainer container;

    public ModConfig(Type type, ModConfigSpec spec, ModContainer container) {
        this.type = type;
        this.spec = spec;
        this.container = container;
    }

    public Type getType() { return type; }

    public ModConfigSpec getSpec() { return spec; }

    public String getModId() { return container.getModId(); }

    /** "modid-type.toml", e.g. cobblemon_field_guide-common.toml. */
    public String getFileName() { return getModId() + "-" + type.extension() + ".toml"; }

    public Path getFullPath() { return Settings.configDir().resolve(getFileName()); }

    /** Reads the file into the spec (see ModConfigSpec.load). */
    public void load() throws IOException { spec.load(getFullPath()); }
}

// Stand-in for FML's ModList: the mods named in the META-INF/neoforge.mods.toml files on the classpath.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ModList {
    public static final String MODS_TOML = "META-INF/neoforge.mods.toml";

    /** A [[mods]] entry of a mods.toml file, and the file it came from. */
    public record ModInfo(String modId, String displayName, URL modsToml) {}

    private static ModList instance;

    private final List<ModInfo> mods;

    private ModList(List<ModInfo> mods) { this.mods = mods; }

    /**
     * Unlike FML, whose loader fills this list while loading mods, this stub builds it on the
     * first call by parsing every mods.toml resource on the classpath, keeping only the first
     * entry for a repeated mod id.
     */
    public static synchronized ModList get() {
        if (instance == null) instance = new ModList(discover());
        return instance;
    }

    public boolean isLoaded(String modId) {
        for (ModInfo mod : mods) {
            if (mod.modId().equals(modId)) return true;
        }
        return false;
    }

    /** Every mod found, in classpath order; a mod id found twice counts once. */
    public List<ModInfo> getMods() { return mods; }

    private static List<ModInfo> discover() {
        List<ModInfo> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(ModList.class.getClassLoader().getResources(MODS_TOML))) {
                CommentedConfig toml;
                try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    toml = new TomlParser().parse(in);
                }
                List<UnmodifiableConfig> entries = toml.getOrElse("mods", List.of());
                for (UnmodifiableConfig entry : entries) {
                    String id = entry.get("modId");
                    if (id == null || mods.stream().anyMatch(m -> m.modId().equals(id))) continue;
                    mods.add(new ModInfo(id, entry.getOrElse("displayName", id), url));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Could not read the " + MODS_TOML + " files", e);
        }
        return List.copyOf(mods);
    }
}

// Stand-in for Fabric Loader's FabricLoader: the config folder, and the mods known from the
// fabric.mod.json files on the classpath (their ids and entrypoints).
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;

import standin.Settings;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    /** Ids the real loader always provides, whatever mods are present. */
    private static final Set<String> BUILT_IN = Set.of("minecraft", "java", "fabricloader");

    private List<JsonObject> mods;

    private FabricLoader() {}

    public static FabricLoader getInstance() { return INSTANCE; }

    /** The config folder; read from the host's settings on every call. */
    public Path getConfigDir() { return Settings.configDir().toAbsolutePath().normalize(); }

    public boolean isModLoaded(String id) {
        if (BUILT_IN.contains(id)) return true;
        for (JsonObject mod : mods()) {
            if (mod.has("id") && mod.get("id").getAsString().equals(id)) return true;
        }
        return false;
    }

    /**
     * Creates one instance of every class listed under the entrypoint key, mod by mod in classpath
     * order. An entry is a class name, or an object whose "value" is one.
     */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (JsonObject mod : mods()) {
            JsonObject entrypoints = mod.has("entrypoints") ? mod.getAsJsonObject("entrypoints") : null;
            if (entrypoints == null || !entrypoints.has(key)) continue;
            for (JsonElement entry : entrypoints.getAsJsonArray(key)) {
                String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                try {
                    Class<?> cls = Class.forName(name, true, classLoader());
                    out.add(type.cast(cls.getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException | ClassCastException e) {
                    throw new IllegalStateException("Could not create " + key + " entrypoint " + name
                            + " of mod " + mod.get("id"), e);
                }
            }
        }
        return out;
    }

    private synchronized List<JsonObject> mods() {
        if (mods != null) return mods;
        List<JsonObject> found = new ArrayList<>();
        try {
            Enumeration<URL> urls = classLoader().getResources("fabric.mod.json");
            for (URL url : Collections.list(urls)) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    found.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Could not read the fabric.mod.json files", e);
        }
        mods = List.copyOf(found);
        return mods;
    }

    private static ClassLoader classLoader() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : FabricLoader.class.getClassLoader();
    }
}

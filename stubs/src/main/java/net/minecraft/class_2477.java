// Stand-in for Minecraft's Language (intermediary class_2477): English translations from every
// assets/*/lang/en_us.json on the classpath; a missing key translates to itself.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipFile;

import standin.Classpath;

public final class class_2477 {
    private static final Pattern LANG = Pattern.compile("assets/[^/]+/lang/en_us\\.json");
    private static class_2477 instance;
    private final Map<String, String> entries = new HashMap<>();

    /**
     * Reads the en_us.json of every namespace on the classpath; the game's default Language reads
     * only minecraft's.
     */
    private class_2477() {
        for (Path root : Classpath.roots()) {
            try {
                if (Files.isDirectory(root)) {
                    Path assets = root.resolve("assets");
                    if (!Files.isDirectory(assets)) continue;
                    try (Stream<Path> files = Files.walk(assets, 3)) {
                        for (Path p : files.toList()) {
                            if (LANG.matcher(root.relativize(p).toString().replace('\\', '/')).matches()) {
                                try (InputStream in = Files.newInputStream(p)) { load(in); }
                            }
                        }
                    }
                } else if (Files.isRegularFile(root)) {
                    try (ZipFile zip = new ZipFile(root.toFile())) {
                        var it = zip.entries();
                        while (it.hasMoreElements()) {
                            var e = it.nextElement();
                            if (LANG.matcher(e.getName()).matches()) {
                                try (InputStream in = zip.getInputStream(e)) { load(in); }
                            }
                        }
                    }
                }
            } catch (IOException ignored) {
                // an unreadable classpath entry holds no translations
            }
        }
    }

    private void load(InputStream in) {
        JsonObject obj = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        // Values are kept as written, whereas the game's Language turns %d and %f style
        // placeholders into %s.
        for (var e : obj.entrySet()) entries.put(e.getKey(), e.getValue().getAsString());
    }

    public static synchronized class_2477 method_10517() {
        if (instance == null) instance = new class_2477();
        return instance;
    }

    /** The translation of key, or the key itself when there is none. */
    public String method_48307(String key) { return entries.getOrDefault(key, key); }
}

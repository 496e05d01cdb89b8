// Part of the stand-in host: the classpath's roots (folders and jars), a manifest Class-Path included.
package standin;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.JarFile;

public final class Classpath {
    private Classpath() {}

    public static Set<Path> roots() {
        Set<Path> roots = new LinkedHashSet<>();
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (!entry.isEmpty()) add(roots, Paths.get(entry).toAbsolutePath().normalize());
        }
        return roots;
    }

    private static void add(Set<Path> roots, Path p) {
        if (!Files.exists(p) || !roots.add(p) || !Files.isRegularFile(p)) return;
        try (JarFile jar = new JarFile(p.toFile())) {
            var mf = jar.getManifest();
            String cp = mf == null ? null : mf.getMainAttributes().getValue("Class-Path");
            if (cp == null) return;
            for (String ref : cp.trim().split("\\s+")) {
                if (ref.isEmpty()) continue;
                try {
                    URI uri = p.toUri().resolve(ref);
                    add(roots, Paths.get(uri).normalize());
                } catch (Exception ignored) {
                    // a reference that is no local file adds nothing
                }
            }
        } catch (IOException ignored) {
            // not a jar
        }
    }
}

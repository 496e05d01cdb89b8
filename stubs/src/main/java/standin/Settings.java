// Part of the stand-in host: its settings, each a system property with a default.
package standin;

import java.nio.file.Path;
import java.nio.file.Paths;

public final class Settings {
    private Settings() {}

    /** The Cobblemon data file; null means the sample shipped in stubs. */
    public static String dataFile() { return System.getProperty("standin.data"); }

    public static Path configDir() { return Paths.get(System.getProperty("standin.config", "run/config")); }

    public static int port() { return Integer.getInteger("standin.port", 25590); }

    public static int windowWidth() { return Integer.parseInt(System.getProperty("standin.window", "1000x1000").split("x")[0]); }

    public static int windowHeight() { return Integer.parseInt(System.getProperty("standin.window", "1000x1000").split("x")[1]); }
}

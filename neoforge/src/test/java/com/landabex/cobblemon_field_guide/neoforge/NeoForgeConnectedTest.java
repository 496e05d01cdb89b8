/*
 * Runs a NeoForge server in a separate JVM with a client connected to it, then checks that the
 * guide's sections show what the server sends and that logout clears it. The server starts once on
 * a free port, and the client starts only after the server prints that it is listening. Tests run
 * in @Order: the second relies on the open screen and the cache entries that the first leaves
 * behind.
 */
package com.landabex.cobblemon_field_guide.neoforge;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.landabex.cobblemon_field_guide.ClientSpawnLinesCache;
import com.landabex.cobblemon_field_guide.ClientSpeciesInfoCache;
import com.landabex.cobblemon_field_guide.FieldGuideNetworking;

/** Jobs 6-10 and 15 on NeoForge: a client connected to a NeoForge server shows what the server answers; job 16: logout. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class NeoForgeConnectedTest {
    static Process server;

    @BeforeAll
    @Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD) // a server that never listens fails, not hangs
    static void start() throws Exception {
        int port;
        // Port 0 lets the OS pick a free port, which is closed again at once so the server can
        // bind it.
        try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
        // Uses the same java binary and classpath as the tests, and passes on the port and the
        // config folder.
        server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "--sun-misc-unsafe-memory-access=allow", "-cp", System.getProperty("java.class.path"),
                "-Dstandin.port=" + port, "-Dstandin.config=" + System.getProperty("standin.config"),
                "standin.neoforge.NeoForgeLauncher", "server").redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        String line;
        // Blocks until the ready line; a null line means the server's output ended first.
        while ((line = out.readLine()) != null && !line.startsWith("Server listening")) { }
        assertNotNull(line, "the server ended before listening");
        // Without draining, a full output pipe could block the server's writes.
        Thread.ofPlatform().daemon().start(() -> out.lines().forEach(l -> { })); // keep draining its output
        System.setProperty("standin.port", String.valueOf(port));
        G.start(false);
    }

    @AfterAll
    static void stop() { server.destroy(); }

    /**
     * The cache key for raichu's standard form, built the same way FieldGuideNetworking builds it.
     */
    static String raichuKey() {
        return FieldGuideNetworking.speciesFormKey("raichu", PokemonSpecies.getByName("raichu").getStandardForm().getName());
    }

    @Test
    @Order(1)
    void sectionsShowTheServersAnswers() {
        G.run("key 299");
        // Fixed coordinates pick the grid cell and then the section buttons; each await ticks
        // until that section's answer from the server is drawn.
        G.run("click 210 100");
        G.run("click 110 150");
        assertTrue(G.has(G.await("text \"Position-Type\""), "text \"Biomes\"")); // the client's own spawn pool is empty
        G.run("click 146 150");
        G.await("text \"Evolves from\"");
        G.run("click 180 150");
        G.await("text \"Level-Up Moves\"");
        G.run("click 215 150");
        G.await("text \"Egg Groups\"");
        G.run("click 75 170");
        G.await("text \"Lightning Rod\"");
        assertNotNull(ClientSpawnLinesCache.getLines(raichuKey()));
        assertTrue(ClientSpeciesInfoCache.has(raichuKey()));
    }

    @Test
    @Order(2)
    void logoutClearsTheCachesAndTheScreen() {
        // No disconnect runs between these tests, so the screen from test 1 is still open.
        var before = G.game.client().field_1755;
        assertNotNull(before);
        G.run("disconnect");
        assertNull(ClientSpawnLinesCache.getLines(raichuKey()));
        assertFalse(ClientSpeciesInfoCache.has(raichuKey()));
        assertFalse(ClientSpawnLinesCache.isPending(raichuKey()) || ClientSpeciesInfoCache.isPending(raichuKey()));
        G.run("key 299");
        assertNotNull(G.game.client().field_1755);
        assertNotSame(before, G.game.client().field_1755);
    }
}

/*
 * Runs a server in a separate JVM process and the client in this one. It checks how the field
 * guide screen asks the server for species info and spawn lines and how it shows the answers.
 * Setup picks a free port, starts the server with the same class path and config folder, waits for
 * its listening line, and connects the client. Receivers wrapped around the mod's own count each
 * answer by type and key, record raw sections, and can hold answers back. That lets tests count
 * the requests that went out and compare the screen before and after an answer. Each test starts
 * from a disconnect, with counters and held answers cleared and holding off.
 */
package com.landabex.cobblemon_field_guide.jobs;

import static com.landabex.cobblemon_field_guide.jobs.Jobs.*;
import static org.junit.jupiter.api.Assertions.*;

import com.landabex.cobblemon_field_guide.ClientSpawnLinesCache;
import com.landabex.cobblemon_field_guide.ClientSpeciesInfoCache;
import com.landabex.cobblemon_field_guide.FieldGuideNetworking;
import com.landabex.cobblemon_field_guide.SpawnLinesResponsePayload;
import com.landabex.cobblemon_field_guide.SpeciesInfoResponsePayload;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_8710;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Jobs 6-10, 13 and 16 on Fabric in multiplayer: a stand-in dedicated server process answers the
 * screen's requests (job 15 seen from the client). The sample's standard form is named "Normal".
 */
class MultiplayerJobsTest {
    /**
     * The section names read back from the client species cache. Spawn lines live in a separate
     * cache.
     */
    static final List<String> SECTIONS = List.of("evolutions", "breeding", "moves", "abilities");
    static Process server;
    /** Answers that reached the client, by payload type and speciesFormKey; raw sections as sent. */
    static final Map<String, Integer> answers = new ConcurrentHashMap<>();
    /**
     * Filled only by species info answers, keyed by speciesFormKey, holding the sections' string
     * form as received, before the mod's receiver runs.
     */
    static final Map<String, String> raw = new ConcurrentHashMap<>();
    /** While hold is set, answers wait in held instead of reaching the mod's receivers. */
    static volatile boolean hold;
    /**
     * Copy-on-write because the receiver may add to it on the network side while the test thread
     * iterates it.
     */
    static final List<Runnable> held = new CopyOnWriteArrayList<>();
    @TempDir static Path config;

    @BeforeAll
    static void startServerAndClient() throws Exception {
        int port;
        // Binding port 0 lets the system pick a free port, and the socket is closed before the
        // server binds that port.
        try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
        server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-Dstandin.port=" + port, "-Dstandin.config=" + config,
                "standin.fabric.FabricLauncher", "server").redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        String line;
        // Reads server output until the "Server listening" line. A null line means the stream
        // ended first, which the assertion reports.
        while ((line = out.readLine()) != null && !line.startsWith("Server listening")) { }
        assertNotNull(line, "the server did not start");
        // Keeps draining the server's output in the background so a full pipe does not stall the
        // server. The daemon flag stops this thread from keeping the JVM alive.
        Thread drain = new Thread(() -> { try { out.transferTo(java.io.Writer.nullWriter()); } catch (Exception e) { } });
        drain.setDaemon(true);
        drain.start();
        // The client reads this port property to connect. start gets null json, so no config file
        // is written for this run.
        System.setProperty("standin.port", String.valueOf(port));
        start(config, null, false);
        // Species info answers are keyed by species#form, and their raw sections are captured
        // before translation. Spawn line answers are only counted.
        watch(SpeciesInfoResponsePayload.TYPE, p -> p.speciesId() + "#" + p.formName(), p -> raw.put(FieldGuideNetworking.speciesFormKey(p.speciesId(), p.formName()), String.valueOf(p.sections())));
        watch(SpawnLinesResponsePayload.TYPE, p -> p.speciesId() + "#" + p.formName(), p -> { });
    }

    /** Puts a counting (and, while hold is set, holding) receiver in front of the mod's own. */
    static <T extends class_8710> void watch(class_8710.class_9154<T> type, Function<T, String> key, java.util.function.Consumer<T> seen) {
        // The mod's receiver is fetched before the wrapper is registered for the same type, so the
        // wrapper can still call it.
        ClientPlayNetworking.PlayPayloadHandler<T> mod = ClientPlayNetworking.receiver(type.id());
        ClientPlayNetworking.registerGlobalReceiver(type, (p, ctx) -> {
            // Keys look like "species_info_response raichu#normal": the id path plus the
            // lowercased species#form. merge counts repeats of the same key.
            answers.merge(type.id().method_12832() + " " + key.apply(p).toLowerCase(), 1, Integer::sum);
            seen.accept(p);
            // While hold is set, the call to the mod's receiver is queued, so the client caches
            // stay pending until the test runs the queue.
            if (hold) held.add(() -> mod.receive(p, ctx));
            else mod.receive(p, ctx);
        });
    }

    @AfterAll
    static void stopServer() {
        // server is null when setup failed before the process started.
        if (server != null) server.destroy();
    }

    @BeforeEach
    void freshLogin() {
        cmd("disconnect");
        // Resetting here keeps one test's holding, queued answers and counts from leaking into the
        // next.
        hold = false;
        held.clear();
        answers.clear();
    }

    static Map<String, List<String>> sections(String key) {
        Map<String, List<String>> m = new TreeMap<>();
        // Collects every section for one key into a sorted map, so two forms can be compared as
        // whole maps.
        for (String s : SECTIONS) m.put(s, ClientSpeciesInfoCache.getSection(key, s));
        return m;
    }

    @Test
    void sectionsShowTheServersLinesForTheCurrentFormTranslated() {
        cmd("key 299");
        open("raichu");
        click("Spawns");
        // Each click is followed by awaitTexts because a section appears only after the server's
        // answer arrives.
        awaitTexts("SPAWNS", ": raichu-1", "Biomes");
        click("Evolve");
        awaitTexts("EVOLUTIONS", "Evolves from", ": Pikachu");
        click("Moves");
        awaitTexts("MOVES", "Level-Up Moves", "Thunder Shock", "Thunder Punch");
        click("Breed");
        awaitTexts("BREEDING", "Egg Groups", "  Fairy, Field");
        click("Ability");
        List<String> t = awaitTexts("ABILITIES", "Static", "  Contact with it may leave the", "Lightning Rod");
        // The raw answer still has {t:...} placeholders while the rendered texts have none, so
        // translation happens on the client.
        assertTrue(raw.get("raichu#normal").contains("{t:"), "the server sends placeholders");
        assertTrue(t.stream().noneMatch(s -> s.contains("{t:")), t::toString);
        // Switching to Alola Raichu must replace the abilities with that form's own, with Static
        // gone.
        click("Form");
        t = awaitTexts("ALOLA RAICHU (#0026)", "ABILITIES", "Surge Surfer", "  Doubles its Speed while Electric");
        assertFalse(t.contains("Static"), t::toString);
        click("Spawns");
        awaitTexts(": raichu-alolan-1", ": Surfing Alolan Raichu");
        click("Moves");
        awaitTexts("Psyshock");
    }

    @Test
    void oneRequestPerSpeciesAndFormWhileAnswerIsPendingAndFormSwitchAsksAgain() throws Exception {
        // With hold set, no answer reaches the mod, so every request stays pending and any
        // repeated request shows up as an extra count.
        hold = true;
        cmd("key 299");
        open("raichu");
        click("Back");
        open("raichu");
        click("Evolve");
        // Three Form clicks go from Alola back to normal and to Alola again. Reopening raichu and
        // each switch must not send a second request for a form already pending.
        click("Form");
        click("Form");
        click("Form");
        // Four answers: species info and spawn lines for each of the two forms.
        await(() -> answers.size() == 4, answers::toString);
        Thread.sleep(300); // room for any second answer to arrive
        assertTrue(ClientSpeciesInfoCache.isPending("raichu#normal") && ClientSpeciesInfoCache.isPending("raichu#alola"));
        assertTrue(ClientSpawnLinesCache.isPending("raichu#normal") && ClientSpawnLinesCache.isPending("raichu#alola"));
        assertFalse(texts(render()).contains("Evolves from"), "nothing shown before the answer");
        // A count of 1 for every key proves there was exactly one request per payload type and
        // form.
        assertEquals(Map.of("species_info_response raichu#normal", 1, "species_info_response raichu#alola", 1,
                "spawn_lines_response raichu#normal", 1, "spawn_lines_response raichu#alola", 1), answers);
        hold = false;
        // Releasing the held answers lets the mod's receivers fill both caches and show the Alola
        // form's evolution.
        held.forEach(Runnable::run);
        awaitTexts("ALOLA RAICHU (#0026)", "Evolves from", ": Pikachu");
        assertFalse(ClientSpeciesInfoCache.isPending("raichu#alola"));
        assertTrue(ClientSpeciesInfoCache.has("raichu#normal") && ClientSpawnLinesCache.getLines("raichu#normal") != null);
    }

    @Test
    void unknownSpeciesGetsEmptySections() {
        // Direct requests for an unknown species with an empty form name, which gives the key
        // "missingno#".
        FieldGuideNetworking.requestSpeciesInfo("missingno", "");
        FieldGuideNetworking.requestSpawnLines("missingno", "");
        await(() -> ClientSpeciesInfoCache.has("missingno#") && ClientSpawnLinesCache.getLines("missingno#") != null, () -> "missingno");
        // The answer marks the species as known, but every section is null and the spawn lines are
        // an empty list.
        for (String s : SECTIONS) assertNull(ClientSpeciesInfoCache.getSection("missingno#", s), s);
        assertEquals(List.of(), ClientSpawnLinesCache.getLines("missingno#"));
    }

    @Test
    void serverResolvesFormNamesCaseInsensitivelyAndFallsBackToTheStandardForm() {
        FieldGuideNetworking.requestSpeciesInfo("raichu", "Alola");
        FieldGuideNetworking.requestSpeciesInfo("raichu", "");
        await(() -> ClientSpeciesInfoCache.has("raichu#alola") && ClientSpeciesInfoCache.has("raichu#"), () -> "raichu");
        Map<String, List<String>> alola = sections("raichu#alola"), standard = sections("raichu#");
        // An empty form name falls back to the standard form, so its sections differ from Alola's.
        assertNotEquals(alola, standard);
        assertTrue(alola.get("abilities").toString().contains("Surge Surfer"), alola::toString);
        ClientSpeciesInfoCache.clear();
        // After the cache is cleared, "ALOLA" must give the same sections as "Alola", and an
        // unknown form name must give the standard form's sections.
        FieldGuideNetworking.requestSpeciesInfo("raichu", "ALOLA");
        FieldGuideNetworking.requestSpeciesInfo("raichu", "nosuchform");
        await(() -> ClientSpeciesInfoCache.has("raichu#alola") && ClientSpeciesInfoCache.has("raichu#nosuchform"), () -> "forms");
        assertEquals(alola, sections("raichu#alola"));
        assertEquals(standard, sections("raichu#nosuchform"));
        cmd("disconnect"); // job 16 in multiplayer
        // Disconnecting clears the species info cache entries.
        assertFalse(ClientSpeciesInfoCache.has("raichu#alola") || ClientSpeciesInfoCache.has("raichu#nosuchform"));
    }
}

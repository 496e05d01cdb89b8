package com.landabex.cobblemon_field_guide.jobs;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Game;
import standin.Host;
import standin.fabric.FabricLauncher;

/** Starts the stand-in game once per test JVM and drives it with typed commands. */
final class Jobs {
    static Game game;

    private Jobs() {}

    /** Starts the Fabric client with its config folder; json, when given, is written there first. */
    static Game start(Path config, String json, boolean singlePlayer) throws IOException {
        System.setProperty("standin.config", config.toString());
        if (json != null) Files.writeString(config.resolve("cobblemon_field_guide.json"), json);
        return game = Host.startClient(new FabricLauncher(), singlePlayer);
    }

    static List<String> cmd(String command) {
        List<String> out = game.command(command);
        assertTrue(out.stream().noneMatch(l -> l.startsWith("Bad command")), out::toString);
        return out;
    }

    static List<String> render() { return cmd("render"); }

    /** The texts a render drew, in drawing order. */
    static List<String> texts(List<String> out) {
        return out.stream().filter(l -> l.startsWith("text \""))
                .map(l -> l.substring(6, l.lastIndexOf("\" x="))).toList();
    }

    /** The species ids of the models a render drew, in drawing order. */
    static List<String> models(List<String> out) {
        return out.stream().filter(l -> l.startsWith("model cobblemon:"))
                .map(l -> l.substring(16, l.indexOf(' ', 16))).toList();
    }

    static String find(List<String> out, String start) {
        return out.stream().filter(l -> l.startsWith(start)).findFirst()
                .orElseThrow(() -> new AssertionError("no '" + start + "' in " + out));
    }

    static int num(String line, String key) {
        Matcher m = Pattern.compile(" " + key + "=(-?\\d+)").matcher(line);
        assertTrue(m.find(), line);
        return Integer.parseInt(m.group(1));
    }

    /** Clicks the middle of the button with this label, as drawn now. */
    static List<String> click(String label) {
        String b = find(render(), "button \"" + label + "\"");
        return cmd("click " + (num(b, "x") + num(b, "w") / 2) + " " + (num(b, "y") + num(b, "h") / 2));
    }

    /** Opens the first key press's grid cell showing this species' model (models sit 32 below the cell's middle). */
    static List<String> open(String species) {
        String m = find(render(), "model cobblemon:" + species + " ");
        cmd("click " + num(m, "x") + " " + (num(m, "y") - 32));
        return render();
    }

    /** Ticks until cond holds, at most 5 s. */
    static void await(BooleanSupplier cond, Supplier<?> what) {
        long end = System.currentTimeMillis() + 5000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what.get());
            cmd("tick");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Ticks until a render shows every text, and returns that render's texts. */
    static List<String> awaitTexts(String... wanted) {
        @SuppressWarnings("unchecked") List<String>[] last = new List[1];
        await(() -> (last[0] = texts(render())).containsAll(List.of(wanted)), () -> List.of(wanted) + " in " + last[0]);
        return last[0];
    }
}

package com.landabex.cobblemon_field_guide.neoforge;

import static org.junit.jupiter.api.Assertions.fail;

import java.util.List;

import standin.Game;

/** Drives the stand-in game with typed commands, reading what `render` prints. */
final class G {
    static Game game;

    static Game start(boolean singlePlayer) {
        return game = standin.Host.startClient(new standin.neoforge.NeoForgeLauncher(), singlePlayer);
    }

    static List<String> run(String command) { return game.command(command); }

    static List<String> render() { return run("render"); }

    static boolean has(List<String> lines, String prefix) { return lines.stream().anyMatch(l -> l.startsWith(prefix)); }

    /** x, y, w, h of the first rendered line starting with prefix (w, h 0 when not printed). */
    static int[] box(List<String> lines, String prefix) {
        String line = lines.stream().filter(l -> l.startsWith(prefix)).findFirst().orElseThrow(() -> new AssertionError(prefix + " not in " + lines));
        int[] b = new int[4];
        String[] keys = {" x=", " y=", " w=", " h="};
        for (int i = 0; i < 4; i++) {
            int at = line.lastIndexOf(keys[i]);
            if (at >= 0) b[i] = Integer.parseInt(line.substring(at + 3).split(" ")[0]);
        }
        return b;
    }

    /** Clicks the middle of a button, found by its label where the screen draws it now. */
    static void press(String label) {
        int[] b = box(render(), "button \"" + label + "\"");
        run("click " + (b[0] + b[2] / 2) + " " + (b[1] + b[3] / 2));
    }

    /** Renders, letting ticks pass (boundedly), until a line starting with prefix is drawn. */
    static List<String> await(String prefix) {
        for (int i = 0; i < 60; i++) {
            List<String> lines = render();
            if (has(lines, prefix)) return lines;
            run("tick");
        }
        return fail(prefix + " never drawn: " + render());
    }
}

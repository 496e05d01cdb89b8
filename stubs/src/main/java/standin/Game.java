// Part of the stand-in host: the game client's typed commands, one a line, each answered with the
// lines it prints. Every command but render ends with one client tick, as the running game would.
package standin;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

public final class Game {
    private static final int ESCAPE = 256;
    private static final int BACKSPACE = 259;

    private final class_310 client;
    private int mouseX;
    private int mouseY;

    Game(class_310 client) { this.client = client; }

    public class_310 client() { return client; }

    public List<String> command(String line) {
        String[] words = line.trim().split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        List<String> out = new ArrayList<>();
        class_437 screen = client.field_1755;
        try {
            switch (words[0]) {
                case "" -> { return out; }
                case "key" -> {
                    int code = Integer.parseInt(rest.trim());
                    if (screen != null) {
                        // Scancode and modifiers are always 0 here, while the game passes the
                        // key's real scancode and the Shift, Control or Alt bits held, so screen
                        // code that checks modifiers never sees them set.
                        screen.method_25404(code, 0, 0);
                    } else {
                        class_304.press(code);
                    }
                }
                case "type" -> {
                    if (screen != null) {
                        for (char c : rest.toCharArray()) screen.method_25400(c, 0);
                    }
                }
                case "backspace" -> {
                    if (screen != null) screen.method_25404(BACKSPACE, 0, 0);
                }
                case "click" -> {
                    int[] xy = ints(rest, 2);
                    if (screen != null) {
                        draw(screen, xy[0], xy[1]);
                        // Press and release reach the screen back to back at one point, always
                        // with button 0 and with no drag events or frame between them, unlike the
                        // game, where they arrive as separate input events.
                        screen.method_25402(xy[0], xy[1], 0);
                        screen.method_25406(xy[0], xy[1], 0);
                    }
                }
                case "scroll" -> {
                    String[] p = rest.trim().split("\\s+");
                    int[] xy = ints(p[0] + " " + p[1], 2);
                    if (screen != null) {
                        draw(screen, xy[0], xy[1]);
                        // Horizontal scroll is always passed as 0; the game passes the wheel's
                        // horizontal amount as well.
                        screen.method_25401(xy[0], xy[1], 0, Double.parseDouble(p[2]));
                    }
                }
                case "render" -> {
                    if (!rest.isBlank()) {
                        int[] xy = ints(rest, 2);
                        mouseX = xy[0];
                        mouseY = xy[1];
                    }
                    return render();
                }
                case "tick" -> { }
                case "close" -> {
                    if (screen != null) screen.method_25404(ESCAPE, 0, 0);
                }
                case "disconnect" -> {
                    Host.leave(client);
                    out.add("Disconnected");
                    Host.join(client);
                    out.add("Joined the world");
                }
                default -> {
                    List<String> answer = Host.loader().command(line.trim());
                    if (answer == null) {
                        out.add("Unknown command: " + words[0]);
                        return out;
                    }
                    out.addAll(answer);
                }
            }
        } catch (RuntimeException e) {
            out.add("Bad command '" + line.trim() + "': " + e);
            return out;
        }
        tick();
        return out;
    }

    /**
     * One client tick, 50 ms as in the real game (time for payloads to cross): the integrated
     * server's work, the client's queued work, then the loader's tick events.
     */
    public void tick() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Host.tickIntegratedServer();
        client.runTasks();
        Host.loader().clientTick();
    }

    private void draw(class_437 screen, int x, int y) {
        mouseX = x;
        mouseY = y;
        Frame.begin();
        screen.method_25394(new class_332(), x, y, 0f);
    }

    private List<String> render() {
        List<String> out = new ArrayList<>();
        var window = client.method_22683();
        class_437 screen = client.field_1755;
        if (screen == null) {
            out.add("no screen (gui scale " + window.method_4495() + ")");
            return out;
        }
        // widgets that place themselves while drawing settle in the first of the frames a player sees
        draw(screen, mouseX, mouseY);
        draw(screen, mouseX, mouseY);
        out.add("screen \"" + screen.method_25440().getString() + "\" " + window.method_4486() + "x"
                + window.method_4502() + " gui scale " + window.method_4495());
        out.addAll(Frame.lines());
        return out;
    }

    private static int[] ints(String text, int count) {
        String[] p = text.trim().split("\\s+");
        int[] v = new int[count];
        for (int i = 0; i < count; ++i) v[i] = (int) Double.parseDouble(p[i]);
        return v;
    }
}

// Part of the stand-in game: the record of what the current frame drew, at screen positions.
package standin;

import java.util.ArrayList;
import java.util.List;

public final class Frame {
    private static final List<String> LINES = new ArrayList<>();

    private Frame() {}

    public static synchronized void begin() { LINES.clear(); }

    public static synchronized void add(String line) { LINES.add(line); }

    public static synchronized List<String> lines() { return new ArrayList<>(LINES); }
}

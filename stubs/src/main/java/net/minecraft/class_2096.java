// Stand-in for Minecraft's MinMaxBounds (intermediary class_2096) and its Ints record (class_2100).
package net.minecraft;

import java.util.Optional;

public interface class_2096 {
    record class_2100(Optional<Integer> comp_1805, Optional<Integer> comp_1806) implements class_2096 {
        /** No bound on either side. */
        public static final class_2100 field_9708 = new class_2100(Optional.empty(), Optional.empty());
    }
}

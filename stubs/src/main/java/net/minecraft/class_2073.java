// Stand-in for Minecraft's ItemPredicate (intermediary class_2073): the items it matches and the count bounds.
package net.minecraft;

import java.util.Optional;

public record class_2073(Optional<class_6885<class_1792>> comp_1784, class_2096.class_2100 comp_1785) {
}

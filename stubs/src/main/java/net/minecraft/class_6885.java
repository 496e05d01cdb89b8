// Stand-in for Minecraft's HolderSet (intermediary class_6885): either a tag or a list of holders.
package net.minecraft;

import com.mojang.datafixers.util.Either;

import java.util.List;

public record class_6885<T>(Either<class_6862<T>, List<class_6880<T>>> contents) {
    public static <T> class_6885<T> ofTag(class_6862<T> tag) { return new class_6885<>(Either.left(tag)); }

    public static <T> class_6885<T> ofHolders(List<class_6880<T>> holders) { return new class_6885<>(Either.right(holders)); }

    public Either<class_6862<T>, List<class_6880<T>>> method_40248() { return contents; }
}

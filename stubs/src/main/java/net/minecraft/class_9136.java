// Stand-in for Minecraft's StreamCodec.CodecOperation (intermediary class_9136): builds a codec from another.
package net.minecraft;

public interface class_9136<B, S, T> {
    class_9139<B, T> apply(class_9139<B, S> codec);
}

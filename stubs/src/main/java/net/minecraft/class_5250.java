// Stand-in for Minecraft's MutableComponent (intermediary class_5250): a component with its contents.
package net.minecraft;

public class class_5250 implements class_2561 {
    private final class_7417 contents;

    public class_5250(class_7417 contents) { this.contents = contents; }

    @Override
    public class_7417 method_10851() { return contents; }

    @Override
    public String getString() { return contents.text(); }

    @Override
    public String toString() { return getString(); }
}

// Stand-in for Minecraft's Component (intermediary class_2561): literal or translatable text.
package net.minecraft;

public interface class_2561 extends class_5348 {
    class_7417 method_10851();

    static class_5250 method_43470(String text) { return new class_5250(new class_8828(text)); }

    static class_5250 method_43471(String key) { return new class_5250(new class_2588(key)); }
}

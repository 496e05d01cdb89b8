// Stand-in for Minecraft's LocalPlayer (intermediary class_746): the client's player in a world.
package net.minecraft;

public class class_746 {
    private final String name;

    public class_746(String name) { this.name = name; }

    public String name() { return name; }
}

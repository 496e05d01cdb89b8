// Stand-in for Minecraft's NarrationElementOutput (intermediary class_6382); nothing is narrated here.
package net.minecraft;

public interface class_6382 {
}

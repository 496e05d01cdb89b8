// Stand-in for Minecraft's Biome (intermediary class_1959); only its type is used, as a registry element.
package net.minecraft;

public class class_1959 {
}

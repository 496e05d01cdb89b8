// Stand-in for Minecraft's EntityDimensions (intermediary class_4048): a hitbox's width and height.
package net.minecraft;

public record class_4048(float comp_2185, float comp_2186) {
}

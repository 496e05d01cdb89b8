// Stand-in for Minecraft's Item (intermediary class_1792); only its type is used, as a registry element.
package net.minecraft;

public class class_1792 {
}

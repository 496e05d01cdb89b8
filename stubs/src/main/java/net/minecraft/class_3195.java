// Stand-in for Minecraft's Structure (intermediary class_3195); only its type is used, as a registry element.
package net.minecraft;

public class class_3195 {
}

// Stand-in for Minecraft's Fluid (intermediary class_3611); only its type is used, as a registry element.
package net.minecraft;

public class class_3611 {
}

// Stand-in for Minecraft's Block (intermediary class_2248); only its type is used, as a registry element.
package net.minecraft;

public class class_2248 {
}

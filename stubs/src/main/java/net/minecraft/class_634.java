// Stand-in for Minecraft's ClientPacketListener (intermediary class_634): the client's play connection handler, handed to disconnect listeners.
package net.minecraft;

public class class_634 {
}

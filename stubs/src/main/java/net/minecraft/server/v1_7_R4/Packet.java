// Stand-in for the Minecraft server (net.minecraft.server 1.7.10), not the real one: only what the plug-in calls.
package net.minecraft.server.v1_7_R4;

/** A packet to a client; toString tells what the player receives. */
public abstract class Packet {
}

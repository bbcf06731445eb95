// Stand-in for the Minecraft server (net.minecraft.server 1.7.10), not the real one: only what the plug-in calls.
package net.minecraft.server.v1_7_R4;

public class EntityPlayer {
    public final PlayerConnection playerConnection;

    public EntityPlayer(PlayerConnection playerConnection) {
        this.playerConnection = playerConnection;
    }
}

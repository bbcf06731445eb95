// Stand-in for the Minecraft server (net.minecraft.server 1.7.10), not the real one: only what the plug-in calls.
package net.minecraft.server.v1_7_R4;

/** A chat message; position 2 shows it in the action bar. */
public class PacketPlayOutChat extends Packet {
    private final IChatBaseComponent message;
    private final int position;

    public PacketPlayOutChat(IChatBaseComponent message, int position) {
        this.message = message;
        this.position = position;
    }

    @Override
    public String toString() {
        return (position == 2 ? "action bar: " : "chat: ") + message;
    }
}

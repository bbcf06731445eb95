// Stand-in for the Minecraft server (net.minecraft.server 1.7.10), not the real one: only what the plug-in calls.
package net.minecraft.server.v1_7_R4;

public class NetworkManager {
    private final int version;

    public NetworkManager(int version) {
        this.version = version;
    }

    /** The client's protocol version. */
    public int getVersion() {
        return version;
    }
}

// Stand-in for the Minecraft server (net.minecraft.server 1.7.10), not the real one: only what the plug-in calls.
package net.minecraft.server.v1_7_R4;

import java.util.function.Consumer;

public class PlayerConnection {
    public final NetworkManager networkManager;
    private final Consumer<String> client;

    /** client receives what each packet shows. */
    public PlayerConnection(NetworkManager networkManager, Consumer<String> client) {
        this.networkManager = networkManager;
        this.client = client;
    }

    public void sendPacket(Packet packet) {
        client.accept(packet.toString());
    }
}

// Stand-in for the Minecraft server (CraftBukkit 1.7.10), not the real one: only what the plug-in calls.
package org.bukkit.craftbukkit.v1_7_R4.entity;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_7_R4.EntityPlayer;
import net.minecraft.server.v1_7_R4.NetworkManager;
import net.minecraft.server.v1_7_R4.PlayerConnection;

import org.bukkit.entity.Player;

/** An online player. Every line it receives is kept in received and printed with its name. */
public class CraftPlayer implements Player {
    public final List<String> received = new ArrayList<>();
    /** An op has every permission; other players have none. */
    public boolean op;
    private final String name;
    private final boolean playedBefore;
    private final PrintStream out;
    private final EntityPlayer handle;

    public CraftPlayer(String name, int protocol, boolean playedBefore, PrintStream out) {
        this.name = name;
        this.playedBefore = playedBefore;
        this.out = out;
        this.handle = new EntityPlayer(new PlayerConnection(new NetworkManager(protocol), this::receive));
    }

    private void receive(String line) {
        received.add(line);
        out.println("[" + name + "] " + line);
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    @Override
    public void sendMessage(String message) {
        receive("chat: " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    @Override
    public Player getPlayer() {
        return this;
    }
}

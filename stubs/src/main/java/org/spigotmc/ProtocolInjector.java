// Stand-in for the Minecraft server (Spigot 1.7.10's protocol patch), not the real one: only what the plug-in calls.
package org.spigotmc;

import net.minecraft.server.v1_7_R4.IChatBaseComponent;
import net.minecraft.server.v1_7_R4.Packet;

/** The 1.8 title and tab-list packets for clients of protocol 47 or newer. */
public class ProtocolInjector {
    public static class PacketTitle extends Packet {
        public enum Action {
            TITLE, SUBTITLE, TIMES
        }

        private final String shown;

        public PacketTitle(Action action, IChatBaseComponent text) {
            shown = action.name().toLowerCase() + ": " + text;
        }

        /** Times in ticks. */
        public PacketTitle(Action action, int fadeIn, int stay, int fadeOut) {
            shown = "title times: fadein " + fadeIn + ", stay " + stay + ", fadeout " + fadeOut;
        }

        @Override
        public String toString() {
            return shown;
        }
    }

    public static class PacketTabHeader extends Packet {
        private final IChatBaseComponent header;
        private final IChatBaseComponent footer;

        public PacketTabHeader(IChatBaseComponent header, IChatBaseComponent footer) {
            this.header = header;
            this.footer = footer;
        }

        @Override
        public String toString() {
            return "tab header: " + header + " | footer: " + footer;
        }
    }
}

// Stand-in for the Minecraft server (net.minecraft.server 1.7.10), not the real one: only what the plug-in calls.
package net.minecraft.server.v1_7_R4;

/** Chat text; toString gives all of it. */
public class IChatBaseComponent {
    private final StringBuilder text;

    IChatBaseComponent(String text) {
        this.text = new StringBuilder(text);
    }

    /** Appends text and returns this component. */
    public IChatBaseComponent a(String more) {
        text.append(more);
        return this;
    }

    @Override
    public String toString() {
        return text.toString();
    }
}

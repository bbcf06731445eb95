// Stand-in for the Minecraft server (net.minecraft.server 1.7.10), not the real one: only what the plug-in calls.
package net.minecraft.server.v1_7_R4;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public final class ChatSerializer {
    private ChatSerializer() {
    }

    /** Reads a JSON chat component: a string, or an object with "text". */
    public static IChatBaseComponent a(String json) {
        JsonElement element = JsonParser.parseString(json);
        JsonElement text = element.isJsonObject() ? element.getAsJsonObject().get("text") : element;
        return new IChatBaseComponent(text == null ? "" : text.getAsString());
    }
}

// Stand-in for the Minecraft server (Bukkit API 1.7.10), not the real one: only what the plug-in calls.
package org.bukkit;

public enum ChatColor {
    DARK_RED('4'), GOLD('6'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e'), WHITE('f'), ITALIC('o'), RESET('r');

    private static final char COLOR_CHAR = '\u00A7';
    private static final String CODES = "0123456789abcdefklmnor";
    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    /** Turns altColorChar followed by a colour or format code into the section sign and that code. */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && CODES.indexOf(Character.toLowerCase(chars[i + 1])) >= 0) {
                chars[i] = COLOR_CHAR;
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }

    @Override
    public String toString() {
        return new String(new char[] {COLOR_CHAR, code});
    }
}

/*
 * Stand-in for the host server's Bukkit API (not served by any registry reached here):
 * only the members that the project calls.
 */
package org.bukkit;

public enum ChatColor {

    GRAY('7'),
    RED('c'),
    STRIKETHROUGH('m');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + this.code;
    }
}

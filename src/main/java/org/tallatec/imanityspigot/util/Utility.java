package org.tallatec.imanityspigot.util;

import com.google.common.base.Strings;

import org.bukkit.ChatColor;

public final class Utility {

    /**
     * The separator line sent above and below a block of chat information.
     */
    public static final String CHAT_BAR = ChatColor.GRAY.toString() + ChatColor.STRIKETHROUGH + Strings.repeat("-", 53);

    private Utility() {
    }
}

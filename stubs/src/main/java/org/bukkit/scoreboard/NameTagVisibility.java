// Stand-in for the Minecraft server: the older way to tell who sees a team's name tags.
package org.bukkit.scoreboard;

public enum NameTagVisibility {
    ALWAYS
}

// Stand-in for the Minecraft server: a team of a scoreboard with its prefix, suffix, options and
// players.
package org.bukkit.scoreboard;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;

public class Team {
    public enum Option {
        NAME_TAG_VISIBILITY
    }

    public enum OptionStatus {
        ALWAYS
    }

    private final String name;
    private final Scoreboard scoreboard;
    private final Set<String> entries = new LinkedHashSet<>();
    private final Map<Option, OptionStatus> options = new EnumMap<>(Option.class);
    private String prefix = "";
    private String suffix = "";

    Team(String name, Scoreboard scoreboard) {
        this.name = name;
        this.scoreboard = scoreboard;
    }

    public String getName() {
        return name;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public OptionStatus getOption(Option option) {
        // Null for an option never set, where Bukkit reports the default, ALWAYS.
        return options.get(option);
    }

    public void setOption(Option option, OptionStatus status) {
        options.put(option, status);
    }

    public void setNameTagVisibility(NameTagVisibility visibility) {
        setOption(Option.NAME_TAG_VISIBILITY, OptionStatus.valueOf(visibility.name()));
    }

    public void addPlayer(Player player) {
        entries.add(player.getName());
    }

    public Set<String> getEntries() {
        // The live set is returned; Bukkit gives an unmodifiable copy.
        return entries;
    }

    public void unregister() {
        scoreboard.unregister(this);
    }
}

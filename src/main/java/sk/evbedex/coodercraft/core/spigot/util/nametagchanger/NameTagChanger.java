/*
 * Gives a player a scoreboard team named after that player, so the team's prefix and suffix frame
 * the player's name tag. changePlayerName finds or registers that team on the player's own
 * scoreboard and sets its prefix, suffix and always-visible tags. It then adds the player,
 * rebuilds the team, or unregisters it, depending on the action. The team and scoreboard are
 * static fields shared by every call.
 */
package sk.evbedex.coodercraft.core.spigot.util.nametagchanger;

import org.bukkit.entity.Player;
import org.bukkit.scoreboard.NameTagVisibility;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

import sk.evbedex.coodercraft.core.util.Util;

public class NameTagChanger {

    private static Team team;
    private static Scoreboard scoreboard;

    public static void changePlayerName(Player player, String prefix, String suffix, ACTION action) {
        // Any null argument or missing scoreboard ends the call silently, with no team touched.
        if (player.getScoreboard() == null || prefix == null || suffix == null || action == null) {
            return;
        }
        scoreboard = player.getScoreboard();
        if (scoreboard.getTeam(player.getName()) == null) {
            scoreboard.registerNewTeam(player.getName());
        }


        team = scoreboard.getTeam(player.getName());
        team.setPrefix(prefix);
        team.setSuffix(suffix);
        team.setOption(Team.Option.NAME_TAG_VISIBILITY, Team.OptionStatus.ALWAYS);

        switch (action) {
            // CREATE keeps the prefix and suffix untranslated; only UPDATE runs them through color
            // translation.
            case CREATE -> team.addPlayer(player);
            case UPDATE -> {
                // UPDATE throws away the team set up above and registers a fresh one under the
                // same name, so nothing carries over from the old team.
                team.unregister();
                scoreboard.registerNewTeam(player.getName());
                team = scoreboard.getTeam(player.getName());
                team.setPrefix(color(prefix));
                team.setSuffix(color(suffix));
                team.setNameTagVisibility(NameTagVisibility.ALWAYS);
                team.addPlayer(player);
            }
            // REMOVE unregisters the team even though its prefix and suffix were just set.
            case REMOVE -> team.unregister();
        }
    }

    private static String color(String input) {
        return Util.translateColorCodes(input);
    }

    public enum ACTION {
        CREATE, UPDATE, REMOVE
    }
}

/*
 * Exercises three shared helpers on a running test server: the name-tag changer, the particle
 * spawner and the skull texture API. Each test calls the helper's static methods and then reads
 * plain Bukkit state to check the effect: a scoreboard team, the server's output text, a block
 * state or an item meta. The name-tag test runs CREATE, UPDATE and REMOVE in that order on one
 * player, so each step works on the team the step before it left behind.
 */
package sk.evbedex.coodercraft.core.spigot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import java.lang.reflect.Field;
import java.util.Set;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.block.Skull;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.scoreboard.Team;
import org.junit.jupiter.api.Test;

import sk.evbedex.ServerTestBase;
import sk.evbedex.coodercraft.core.spigot.util.nametagchanger.NameTagChanger;
import sk.evbedex.coodercraft.core.spigot.util.particle.ParticleAPI;
import sk.evbedex.coodercraft.core.spigot.util.skull.SkullAPI;

class SpigotHelpersTest extends ServerTestBase {
    /**
     * The texture value is opaque to these tests. They check only that the same string comes back
     * from the placed block and from the item meta, so nothing depends on what it contains.
     */
    private static final String TEXTURE = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly9leGFtcGxlL3NraW4ifX19";

    @Test
    void nameTagTeamIsCreatedUpdatedAndRemoved() {
        Player steve = join("Steve");
        // CREATE makes a team named after the player, with that player as its only entry. At this
        // step the prefix is asserted exactly as passed, "&" codes included.
        NameTagChanger.changePlayerName(steve, "&aVIP ", "&7!", NameTagChanger.ACTION.CREATE);
        Team created = steve.getScoreboard().getTeam("Steve");
        assertEquals("&aVIP ", created.getPrefix());
        assertEquals(Set.of("Steve"), created.getEntries());
        assertEquals(Team.OptionStatus.ALWAYS, created.getOption(Team.Option.NAME_TAG_VISIBILITY));

        // UPDATE leaves a different Team object behind, so code must look the team up again rather
        // than keep the one from CREATE. Here "&c" comes back as "§c" and the suffix "&&" as a
        // single "&".
        NameTagChanger.changePlayerName(steve, "&cMod ", "&&", NameTagChanger.ACTION.UPDATE);
        Team updated = steve.getScoreboard().getTeam("Steve");
        assertNotSame(created, updated);
        assertEquals("§cMod ", updated.getPrefix());
        assertEquals("&", updated.getSuffix());
        assertEquals(Set.of("Steve"), updated.getEntries());

        // After REMOVE the lookup by the player's name returns null. The prefix and suffix passed
        // here are empty.
        NameTagChanger.changePlayerName(steve, "", "", NameTagChanger.ACTION.REMOVE);
        assertNull(steve.getScoreboard().getTeam("Steve"));
    }

    @Test
    void particleSpawnsColouredDust() {
        // The output line shows y as 64.0 and the int size 2 as 2.0, and the colour is printed as
        // its three RGB components.
        ParticleAPI.spawnParticle(new Location(server.getWorld("world"), 1.5, 64, -2.5), Particle.REDSTONE, Color.fromRGB(255, 128, 0), 2);
        assertTrue(output().contains("[Server] 1 REDSTONE particle at 1.5 64.0 -2.5 in world, colour 255,128,0, size 2.0"));
    }

    @Test
    void textureIsAppliedToPlacedSkullAndToSkullMeta() throws Exception {
        // The head block is placed by server command first, so that a Skull state exists to apply
        // the texture to.
        run("set 1 64 1 player_head");
        Skull skull = (Skull) block(1, 64, 1).getState();
        SkullAPI.applyTextureToSkull(skull, TEXTURE);
        // The texture is read back from a fresh getState() rather than from the skull variable.
        // This confirms the value reached the block itself and not only the snapshot object.
        assertEquals(TEXTURE, SkullAPI.skullToTexture((Skull) block(1, 64, 1).getState()));

        SkullMeta meta = SkullAPI.applyTextureToSkullMeta((SkullMeta) new ItemStack(Material.PLAYER_HEAD).getItemMeta(), TEXTURE);
        // The profile is read by reflection from the meta's declared field named profile, so this
        // test depends on that private field name of the meta class.
        Field profileField = meta.getClass().getDeclaredField("profile");
        profileField.setAccessible(true);
        GameProfile profile = (GameProfile) profileField.get(meta);
        // The texture must sit under the property key "textures". Only the first value under that
        // key is compared.
        assertEquals(TEXTURE, profile.getProperties().get("textures").iterator().next().getValue());
    }
}

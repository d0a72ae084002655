// Stand-in for the Minecraft server: an online player with the permissions given or denied to it,
// a place, the item in its hand, the item on its cursor and the inventory it has open.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.scoreboard.Scoreboard;

public class Player implements CommandSender, HumanEntity {
    private final String name;
    private final UUID uniqueId;
    private final Map<String, Boolean> permissions = new LinkedHashMap<>();
    private final Scoreboard scoreboard;
    private final Spigot spigot = new Spigot();
    private Location location;
    private ItemStack hand;
    private ItemStack cursor;
    private Inventory openInventory;

    public Player(String name, Location location, Scoreboard scoreboard) {
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = location;
        this.scoreboard = scoreboard;
    }

    @Override
    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public boolean hasPermission(String permission) {
        // An unset permission is false here, even where Bukkit's registered default would grant
        // it.
        return permissions.getOrDefault(permission, false);
    }

    /**
     * A value of false denies the permission, as a negated one does.
     */
    public void addPermission(String permission, boolean value) {
        permissions.put(permission, value);
    }

    public Set<PermissionAttachmentInfo> getEffectivePermissions() {
        return permissions.entrySet().stream().map(entry -> new PermissionAttachmentInfo(entry.getKey(), entry.getValue()))
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("[to " + name + "] " + message);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        // Fade times are ignored, so only the text is printed.
        Bukkit.getServer().print("[title to " + name + "] " + title + " / " + subtitle);
    }

    public Spigot spigot() {
        return spigot;
    }

    public Location getLocation() {
        return location;
    }

    public void teleport(Location location) {
        this.location = location;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    /**
     * The very stack in the hand, or air when the hand is empty.
     */
    public ItemStack getItemInHand() {
        return hand == null ? new ItemStack(Material.AIR) : hand;
    }

    public void setItemInHand(ItemStack item) {
        hand = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    public ItemStack getItemOnCursor() {
        return cursor == null ? new ItemStack(Material.AIR) : cursor;
    }

    public void setItemOnCursor(ItemStack item) {
        cursor = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    /**
     * Closes what is open first; the console shows the inventory that opens.
     */
    public void openInventory(Inventory inventory) {
        closeInventory();
        openInventory = inventory;
        Bukkit.getServer().print("[Server] " + name + " opened \"" + inventory.getTitle() + "\"");
        inventory.print();
    }

    /**
     * Fires InventoryCloseEvent when an inventory is open; the item on the cursor then goes to an
     * empty hand.
     */
    @Override
    public void closeInventory() {
        if (openInventory == null) return;
        Inventory closed = openInventory;
        openInventory = null;
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
        // With a full hand the cursor item stays put, whereas a server returns it to the inventory
        // or drops it.
        if (hand == null) {
            hand = cursor;
            cursor = null;
        }
    }

    public class Spigot {
        /**
         * Shows the components' plain text and their JSON.
         */
        public void sendMessage(BaseComponent... components) {
            Bukkit.getServer().print("[to " + name + "] " + BaseComponent.toPlainText(components) + " | json " + ComponentSerializer.toString(components));
        }
    }
}

/*
 * Builds a 27-slot help menu for one player whose items explain, through display names and lore
 * lines, how to make lamps and how each lamp command works. build creates the InventoryMenu with a
 * click handler and places one item per topic in the middle row. It then fills every slot still
 * empty with a black glass pane. One lore list is reused for all items, so each item must follow
 * the same order: clear the list, add its lines, set the lore, write the meta back, place the
 * item.
 */
package sk.evbedex.prolamp.inventory.gui;

import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import sk.evbedex.prolamp.inventory.InventoryMenu;

public class TutorialMenu {

    public static final String TITLE = "§0=| §e§lProLamp Tutorials §0]=";
    /**
     * 27 slots is three rows of nine. Both the click handler and the filler loop use this value as
     * their slot bound, so changing it changes both.
     */
    public static final int SIZE = 27;

    /**
     * Each call creates and returns a new menu and caches nothing. The player is used only as an
     * argument to the InventoryMenu constructor.
     */
    public static InventoryMenu build(Player p) {
        // Shared lore buffer. It is cleared before each item so lines from the previous item do
        // not carry over.
        ArrayList<String> lore = new ArrayList<>();
        // The handler runs per click event. It is registered before any items are placed, and it
        // does not depend on what the slots hold.
        InventoryMenu gui = new InventoryMenu(p, e -> {
            int slot = e.getSlot();
            // Only slot indexes 0 to 26 cancel the event, so clicks on menu items are blocked. A
            // slot index such as 27 or -1 leaves the event uncancelled.
            if(slot >= 0 && slot < SIZE) {
                e.setCancelled(true);
            }
            // Both flags are set to false on every event, whatever the slot, including slots that
            // were not cancelled.
            e.setWillClose(false);
            e.setWillDestroy(false);
        }, SIZE, TITLE);
        // Reassigned for each topic. Every block below creates a fresh ItemStack before editing
        // its meta.
        ItemStack item;
        ItemMeta meta;

        // Slot 9 is the first slot of the middle row. It sets the how-to item apart from the
        // lamp-type items in slots 11 to 15.
        item = new ItemStack(Material.BLAZE_ROD);
        meta = item.getItemMeta();
        // Bukkit's getItemMeta returns a copy, so the name and lore show only after setItemMeta
        // writes the meta back.
        meta.setDisplayName("§5§lHow to create lamps?");
        lore.clear();
        lore.add("§71. Give add tool from '/lamp' menu.");
        lore.add("§72. Bind command to your add tool with '/lamp bindcmd <command>'.");
        lore.add("§7 - all commands are explained in this menu.");
        lore.add("§73. Right click with add tool to lamp.");
        lore.add("§7If you see Added! in your chat, its done.");
        meta.setLore(lore);
        item.setItemMeta(meta);
        gui.setItem(9, item);

        item = new ItemStack(Material.COAL_BLOCK);
        meta = item.getItemMeta();
        meta.setDisplayName("§f§lNight Lamp");
        lore.clear();
        lore.add("§7This lamps is turned on at night.");
        lore.add("§7Its the same as 'time 0 13000 -i'");
        lore.add("");
        lore.add("§cCommand:§7 night");
        lore.add("§cExamples:");
        lore.add("  §bnight");
        lore.add("  §7- this lamp is on at night");
        meta.setLore(lore);
        item.setItemMeta(meta);
        gui.setItem(11, item);

        item = new ItemStack(Material.CLOCK);
        meta = item.getItemMeta();
        meta.setDisplayName("§6§lTime Lamp");
        lore.clear();
        lore.add("§7This lamp is controled by the world ticktime.");
        lore.add("§7Ticks start at 0 (6:00) and ends at 23999 (5:59).");
        lore.add("");
        lore.add("§cCommand:§7 time <start> <end> [-i]");
        lore.add("§cParameters:§7");
        lore.add("  §7<start> §c|§7 start ticktime");
        lore.add("  §7<end>  §c|§7 end ticktime");
        lore.add("  §7[-i]    §c|§7 invert lamp state");
        lore.add("§cExamples:");
        lore.add("  §btime 13000 14000");
        lore.add("  §7- lamp is on between the 13000 and 14000 ticks.");
        lore.add("  §btime 13000 14000 -i");
        lore.add("  §7- lamp is off between the 13000 and 14000 ticks.");
        meta.setLore(lore);
        item.setItemMeta(meta);
        gui.setItem(12, item);

        item = new ItemStack(Material.REDSTONE_LAMP);
        meta = item.getItemMeta();
        meta.setDisplayName("§a§lAlways on/off Lamp");
        lore.clear();
        lore.add("§7This lamps is always turned on/off.");
        lore.add("");
        lore.add("§cCommand:§7 always <on/off>");
        lore.add("§cExamples:");
        lore.add("  §balways on");
        lore.add("  §7- this lamp is always turned on");
        lore.add("  §balways off");
        lore.add("  §7- this lamp is always turned off");
        meta.setLore(lore);
        item.setItemMeta(meta);
        gui.setItem(13, item);

        item = new ItemStack(Material.REDSTONE);
        meta = item.getItemMeta();
        meta.setDisplayName("§c§lWireless Lamp");
        lore.clear();
        lore.add("§7This lamp is linked to redstone power in block.");
        lore.add("");
        lore.add("§c§lLamp can't be linked to lever, button etc..");
        lore.add("§c§lInstead you can link it to block on which it is!");
        lore.add("");
        lore.add("§cCommand:§7 linkto <x> <y> <z> [-i] [world]");
        lore.add("§cIf you want to select block automatically by left");
        lore.add("§cclicking with this tool on it:§7 linkto auto [-i | -x]");
        lore.add("§cParameters:§7");
        lore.add("  §7<x> <y> <z>    §c|§7 location of linked block");
        lore.add("  §7[-i | -x]      §c|§7 invert lamp state or xor mode (button)");
        lore.add("  §7[world]        §c|§7 world of linked block");
        lore.add("§cExamples:");
        lore.add("  §blinkto auto -x");
        lore.add("  §blinkto 127 64 -12");
        lore.add("  §blinkto ~0 ~3 ~0");
        lore.add("  §7- lamp is on while the linked block is powered");
        lore.add("  §7- ~0 ~3 ~0 are relative coord. to lamp position");
        lore.add("  §blinkto 127 64 -12 -i");
        lore.add("  §7- lamp is off while the linked block is powered");
        lore.add("  §blinkto ~1 65 ~0 world2");
        lore.add("  §7- linked block is in world2 [~1 65 ~0]");
        meta.setLore(lore);
        item.setItemMeta(meta);
        gui.setItem(14, item);

        item = new ItemStack(Material.DISPENSER);
        meta = item.getItemMeta();
        meta.setDisplayName("§7§lPhotoCell Lamp");
        lore.clear();
        lore.add("§7This lamp is reacting to distance between players and lamp.");
        lore.add("");
        lore.add("§cCommand:§7 photocell <distance> [-i] [[@only]\"player,player2,...\"]");
        lore.add("§cParameters:§7");
        lore.add("  §7<distance>                       §c|§7 distance between lamp and player");
        lore.add("  §7[-i]                             §c|§7 invert lamp state");
        lore.add("  §7[[@only]\"player,player2,...\"]        §c|§7 ignorelist of players");
        lore.add("  §7 [@only]                         §c|§7 change ignorelist to onlylist");
        lore.add("§cExamples:");
        lore.add("  §bphotocell 5");
        lore.add("  §7- lamp is on if distance between any player and lamp is <= 5");
        lore.add("  §bphotocell 5 -i");
        lore.add("  §7- lamp is off if distance between any player and lamp is <= 5");
        lore.add("  §bphotocell 5 \"PlayerOne\"");
        lore.add("  §7- lamp is on if distance between any player");
        lore.add("  §7  (not PlayerOne) and lamp is <= 5");
        lore.add("  §bphotocell 5 @only\"PlayerOne\"");
        lore.add("  §7- lamp is on if distance between player");
        lore.add("  §7  PlayerOne and lamp is <= 5");
        lore.add("  §bphotocell 5 -i @only\"PlayerOne,PlayerTwo,PlayerThree\"");
        lore.add("  §7- lamp is off if distance between any of these players");
        lore.add("  §7  (PlayerOne,PlayerTwo,PlayerThree) and lamp is <= 5");
        meta.setLore(lore);
        item.setItemMeta(meta);
        gui.setItem(15, item);

        item = new ItemStack(Material.DIAMOND);
        meta = item.getItemMeta();
        meta.setDisplayName("§f§lServer Owned Lamps");
        lore.clear();
        // Names the permission that /lamp servermode checks.
        lore.add("§7To add server lamps you must have permission §cprolamp.servermode");
        lore.add("§7Server lamps are managed in §fServerMode");
        lore.add("§fServerMode§7 you can §aactivate§7 or §cdeactivate§7 with §b/lamp servermode");
        lore.add("§7While you are in §fServerMode§7, you modifying lamps as server.");
        meta.setLore(lore);
        item.setItemMeta(meta);
        // Slot 17 is the last slot of the middle row, placing server ownership at the opposite end
        // from the how-to item in slot 9.
        gui.setItem(17, item);

        // Filler pane placed in every slot that no topic item uses.
        item = new ItemStack(Material.BLACK_STAINED_GLASS_PANE);
        meta = item.getItemMeta();
        // A lone formatting code gives the pane a name with no visible text, in place of the
        // default item name.
        meta.setDisplayName("§0");
        item.setItemMeta(meta);
        // Runs after all seven topic items are placed, so only the free slots 0–8, 10, 16 and
        // 18–26 get the pane, 20 in all. The same ItemStack is passed for each of them.
        for (int i = 0; i < SIZE; i++) {
            if (gui.getItem(i) == null) {
                gui.setItem(i, item);
            }
        }

        return gui;
    }

}

/*
 * Builds the 9-slot main ProLamp menu for one player: tool buttons in slots 0 to 3, a tutorial
 * button in slot 7, an about item in slot 8 and black panes in every slot left empty.
 * InventoryMenu passes the click handler the raw slot, so the handler can tell the menu's own
 * slots from the player's inventory below it.
 */
package sk.evbedex.prolamp.inventory.gui;

import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import sk.evbedex.prolamp.ProLampPlugin;
import sk.evbedex.prolamp.inventory.InventoryMenu;
import sk.evbedex.prolamp.tool.LampAdderTool;
import sk.evbedex.prolamp.tool.LampCommandTool;
import sk.evbedex.prolamp.tool.LampInfoTool;
import sk.evbedex.prolamp.tool.LampRemoverTool;

public class ProLampMenu {
	
	public final static String TITLE = "§0=| §e§lProLamp §0]=";
	public final static int SIZE = 9;

	public static InventoryMenu build(Player p) {
		
		// One lore list is reused for every item and cleared before each new set of lines.
		ArrayList<String> lore = new ArrayList<String>();
		
		InventoryMenu gui = new InventoryMenu(p, (InventoryMenu.InventoryMenuClickEvent e) -> {
			
			int slot = e.getSlot();
			
			// Raw slots 0 to 8 are the menu itself, so only clicks there are cancelled. Clicks in
			// the player's own inventory have higher raw slots and go through, and a click outside
			// the window has a negative slot.
			if(slot >= 0 && slot < SIZE) {
				e.setCancelled(true);
			}
			
			// A tool replaces whatever is on the cursor, so the item that was there is dropped at
			// the player's feet first.
			if(slot >= 0 && slot <= 3) InventoryMenu.dropItemFromPlayerCursor(p);
			
			// The rods shown in the menu are only icons; the cursor gets a fresh item from each
			// tool class's getItemStack.
			if(slot == 0) {	
				p.setItemOnCursor(LampAdderTool.getItemStack());	
			}
			else if(slot == 1) {
				p.setItemOnCursor(LampRemoverTool.getItemStack());
			}
			else if(slot == 2) {
				p.setItemOnCursor(LampInfoTool.getItemStack());
			}
			else if(slot == 3) {
				p.setItemOnCursor(LampCommandTool.getItemStack());
			}
			//TUTORIAL MENU
			else if(slot == 7) {
				// Replaces this menu with the tutorial menu, since InventoryMenu.open closes the
				// current inventory first and opens the new one a tick later.
				TutorialMenu.build(p).open();
			}
		}
		, SIZE, TITLE);
		
		ItemStack item = new ItemStack(Material.BLAZE_ROD);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName("§a§lProLamp Adder Tool");
		
		lore.clear();
		lore.add("§7Use this to add lamp.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		gui.setItem(0, item);

		item = new ItemStack(Material.BLAZE_ROD);
		meta = item.getItemMeta();
		meta.setDisplayName("§c§lAutoLamp Remover Tool");

		lore.clear();
		lore.add("§7Use this to remove lamp.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		gui.setItem(1, item);

		item = new ItemStack(Material.BLAZE_ROD);
		meta = item.getItemMeta();
		meta.setDisplayName("§b§lAutoLamp Info Tool");
		
		lore.clear();
		lore.add("§7Use this to get information about lamp.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		gui.setItem(2, item);

		item = new ItemStack(Material.BLAZE_ROD);
		meta = item.getItemMeta();
		meta.setDisplayName("§e§lAutoLamp Command Tool");
		
		lore.clear();
		lore.add("§7Use this to set command to lamp.");
		meta.setLore(lore);
		item.setItemMeta(meta);
		gui.setItem(3, item);
		
		item = new ItemStack(Material.OAK_SAPLING);
		meta = item.getItemMeta();
		meta.setDisplayName("§b§lInformations & Tutorials");
		item.setItemMeta(meta);
		gui.setItem(7, item);
		
		item = new ItemStack(Material.REDSTONE_LAMP);
		meta = item.getItemMeta();
		meta.setDisplayName("§7§lAbout ProLamp");
		
		lore.clear();
		lore.add("§cVersion: §7"+ProLampPlugin.getInstance().getDescription().getVersion());
		lore.add("§cDeveloper: §7LampDev");
		lore.add("§cWebsite: §7play.lamps.example/");
		lore.add("");	
		lore.add("§eThank you for using this plugin :)");
		lore.add("§eHave you got any ideas to make this plugin better?");
		lore.add("§eWrite a comment on spigot.");
		lore.add("§eReally like my plugin? Donate me :3 $.$");
		meta.setLore(lore);

		item.setItemMeta(meta);
		gui.setItem(8, item);
		
		//Fill up empty item slots
		item = new ItemStack(Material.BLACK_STAINED_GLASS_PANE);
		meta = item.getItemMeta();
		// The name is only a colour code with no text, so hovering over a filler pane shows no
		// visible name.
		meta.setDisplayName("§0");
		item.setItemMeta(meta);
		
		// At this point only slots 4, 5 and 6 are still empty, so they get the pane. The handler
		// cancels a click on a pane and does nothing else.
		for(int i = 0; i < SIZE; i++) {
			if(gui.getItem(i) == null) {
				gui.setItem(i, item);
			}
		}
		
		return gui;

	}
	
}

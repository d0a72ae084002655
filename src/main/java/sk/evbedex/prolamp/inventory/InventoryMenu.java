package sk.evbedex.prolamp.inventory;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import sk.evbedex.prolamp.ProLampPlugin;

/**
 * A chest-style menu for one player that registers its own listener and sends clicks on its
 * inventory to a handler.
 */
public class InventoryMenu {
	
	private Player player;
	private Inventory inv;
	private Listener listener;
	
	public InventoryMenu(Player player, final InventoryMenuClickEventHandler handler, int invSize, String title) {
		//Create the inv
		if(invSize == 5) {
			inv = Bukkit.createInventory(null, InventoryType.HOPPER, title);
		}
		else {
			inv = Bukkit.createInventory(null, invSize, title);
		}
		this.player = player;
		// Create the listener
		listener = new Listener() {
			
			// Runs at MONITOR, so the handler sees the click after other plugins, though it can
			// still cancel it.
			@EventHandler(priority = EventPriority.MONITOR)
			public void onInventoryClick(InventoryClickEvent e) {
				if(e.getWhoClicked() instanceof Player) {
					// Check if it's this inventory
					if(e.getInventory().equals(inv)) {
						ItemStack item = e.getCurrentItem();
						// This is the raw slot, so a value below the menu size means the top
						// inventory and anything higher is the player's own inventory.
						int slot = e.getRawSlot();
						// Stays empty when the item has no display name.
						String name = "";
						
						// Get the name
						if(item != null && item.hasItemMeta()) {
							ItemMeta meta = item.getItemMeta();
							if(meta != null && meta.hasDisplayName()) {
								name = meta.getDisplayName();
							}
						}
						
						// Create a class instance
						InventoryMenuClickEvent clickEvent = new InventoryMenuClickEvent(slot, name, e.getClick(), e.getAction());
						
						// Run the event
						handler.onInventoryMenuClick(clickEvent);
						
						// Check if to cancel the event
						if(clickEvent.isCancelled()) {
							e.setCancelled(true);
						}
						
						// Closing triggers onInventoryClose, which also destroys the menu.
						if(clickEvent.getWillClose()) {
							//Close
							e.getWhoClicked().closeInventory();
						}
						if(clickEvent.getWillDestroy()) {
							destroy();
						}
					}
				}
			}
			
			@EventHandler(priority = EventPriority.MONITOR)
			public void onInventoryClose(InventoryCloseEvent e) {
				if(e.getPlayer() instanceof Player) {
					Inventory inv = e.getInventory();
					if(inv.equals(InventoryMenu.this.inv)) {
						// Clears the items so nothing left in the menu can be taken once it is
						// closed.
						inv.clear();
						destroy();
					}
				}
			}
			
			@EventHandler(priority = EventPriority.MONITOR)
			public void onPlayerQuit(PlayerQuitEvent e) {
				// getPlayer() is null after destroy; equals on the event player then returns
				// false.
				if(e.getPlayer().equals(getPlayer())) {
					destroy();
				}
			}
			
			@EventHandler(priority = EventPriority.MONITOR)
			public void onPlayerKick(PlayerKickEvent e) {
				if(e.getPlayer().equals(getPlayer())) {
					destroy();
				}
			}
			
		};
		// The listener stays registered until destroy() is called; each menu that is not destroyed
		// keeps one listener.
		Bukkit.getPluginManager().registerEvents(listener, ProLampPlugin.getInstance());
	}
	
	public Player getPlayer() {
		return player;
	}
	
	/**
	 * Set the item in the inv
	 * @param slot is the slot to set the item in
	 * @param item is the item to set
	 **/
	public void setItem(int slot, ItemStack item) {
		inv.setItem(slot, item);
	}
	
	/**
	 * Get the item at a slot
	 * @param slot is the slot to get
	 * @return The ItemStack at the slot
	 **/
	public ItemStack getItem(int slot) {
		return inv.getItem(slot);
	}
	
	/**
	 * Open the inventory
	 **/
	public void open() {
		// Closes what is open now, which may fire the close handler of an earlier menu, before
		// this one opens.
		player.closeInventory();
		//Open it later
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(ProLampPlugin.getInstance(), () ->  {
			player.openInventory(inv);
		}, 1);
	}
	
	/**
	 * Destroy InventoryMenu to prevent memory leaks
	 **/
	public void destroy() {
		// Once this runs, open() would throw, because player is null.
		player = null;
		HandlerList.unregisterAll(listener);
		listener = null;
	}
	
	/**
	 * Handed to the handler on each click; the handler's flags tell the listener whether to
	 * cancel, close or destroy.
	 */
	public class InventoryMenuClickEvent {
		
		private final int slot;
		private final String name;
		private boolean close = false;
		private boolean destroy = false;
		private boolean cancelled = false;
		private final InventoryAction invAction;
		private final ClickType clickType;
		
		public InventoryMenuClickEvent(int slot, String name, ClickType clickType, InventoryAction invAction) {
			this.slot = slot;
			this.name = name;
			this.invAction = invAction;
			this.clickType = clickType;
		}
		
		public int getSlot() {
			return slot;
		}
		
		public String getName() {
			return name;
		}
		
		public InventoryAction getAction() {
			return this.invAction;
		}
		
		public ClickType getClickType() {
			return this.clickType;
		}
		
		public boolean isLeftClick() {
			return getClickType() == ClickType.LEFT;
		}
		
		public boolean isRightClick() {
			return getClickType() == ClickType.RIGHT;
		}
		
		public boolean getWillClose() {
			return close;
		}
		
		public void setWillClose(boolean close) {
			this.close = close;
		}
		
		/**
		 * Set the cancelled state (default <code>false</code>)
		 **/
		public void setCancelled(boolean cancelled) {
			this.cancelled = cancelled;
		}
		
		/**
		 * Return the current cancel state (<code>true</code> means cancel)
		 **/
		public boolean isCancelled() {
			return cancelled;
		}
		
		/**
		 * Set will destroy InventoryMenu to prevent memory leaks
		 **/
		public void setWillDestroy(boolean destroy) {
			this.destroy = destroy;
		}
		
		/**
		 * Return destroy condition
		 **/
		public boolean getWillDestroy() {
			return destroy;
		}
	}
	
	public interface InventoryMenuClickEventHandler {
		/**
		 * Fired whenever an option is selected
		 **/
		public void onInventoryMenuClick(InventoryMenuClickEvent event);
	}
	
	/**
	 * Drops the cursor item at the player's feet; any exception, such as an empty cursor, is
	 * ignored.
	 */
	public static void dropItemFromPlayerCursor(Player player) {
		try {
			player.getLocation().getWorld().dropItem(player.getLocation(), player.getItemOnCursor());
		}
		catch (Exception e) {}
	}

}

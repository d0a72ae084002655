/*
 * Reacts to server events that touch lamp blocks and keeps the lamp manager and the world in step.
 * The constructor registers the listener. Explosions switch tracked lamps off and piston moves
 * that involve them are cancelled. Block breaking and the four tools check ownership and
 * permissions before the manager adds, replaces or removes a lamp, and redstone updates on a
 * tracked lamp are overridden with its stored state. Permission and limit failures travel as
 * exceptions to catch blocks that report them to the player.
 */
package sk.evbedex.prolamp.service.listener;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import sk.evbedex.prolamp.ProLampPlugin;
import sk.evbedex.prolamp.lamp.Lamp;
import sk.evbedex.prolamp.lamp.manager.LampManager;
import sk.evbedex.prolamp.tool.LampAdderTool;
import sk.evbedex.prolamp.tool.LampCommandTool;
import sk.evbedex.prolamp.tool.LampInfoTool;
import sk.evbedex.prolamp.tool.LampRemoverTool;
import sk.evbedex.prolamp.util.Console;
import sk.evbedex.prolamp.util.Constants;
import sk.evbedex.prolamp.util.ProLampUtil;
import sk.evbedex.prolamp.util.Util;
import sk.evbedex.prolamp.util.exception.AssertionException;
import sk.evbedex.prolamp.util.exception.InvalidLampCommandException;
import sk.evbedex.prolamp.util.exception.NotEnoughLampException;
import sk.evbedex.prolamp.util.exception.PermissionDeniedException;

public class ProLampListener implements Listener {

    public ProLampListener() {
        register();
    }

    private void register() {
        Util.registerListener(this);
    }

    /**
     * Each exploded block that holds a tracked lamp gets a turnOff scheduled one tick later on the
     * main thread, so it runs after the explosion has been processed; the lamp stays in the
     * manager.
     */
    @EventHandler
    void onEntityExplode(EntityExplodeEvent event) {
        event.blockList().forEach(block -> {
            Lamp lamp = ProLampPlugin.getLampManager().getLampAt(block);

            if (lamp != null) {
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(ProLampPlugin.getInstance(), () -> {
                    lamp.turnOff();
                }, 1L);
            }
        });
    }

    /**
     * Breaking a tracked lamp needs prolamp.destroy. Server-owned lamps also need server mode or
     * prolamp.destroy.server, and other players' lamps need a matching owner name or
     * prolamp.destroy.others. On success the lamp leaves the manager and the block breaks
     * normally.
     */
    @EventHandler
    void onBlockBreak(BlockBreakEvent event) {
        Block block = event.getBlock();
        Player p = event.getPlayer();
        Lamp lamp = ProLampPlugin.getLampManager().getLampAt(block);

        try {
            if (lamp != null) {
                if (p.hasPermission("prolamp.destroy")) {
                    if (lamp.isOwnedByServer()) {
                        if (!ProLampPlugin.getLampManager().isPlayerInServerMode(p) && !p.hasPermission("prolamp.destroy.server")) {
                            throw new PermissionDeniedException("");
                        }
                    } else {
                        // Ownership of player lamps is compared by player name.
                        if (!lamp.getOwnerName().equals(p.getName()) && !p.hasPermission("prolamp.destroy.others")) {
                            throw new PermissionDeniedException("");
                        }
                    }

                    ProLampPlugin.getLampManager().remove(lamp);
                    p.sendMessage(Constants.PREFIX + Constants.LAMP_REMOVED);
                } else {
                    throw new PermissionDeniedException("");
                }
            }
        } catch (PermissionDeniedException e) {
            // Every throw above passes an empty message, which is not null, so a denial always
            // reaches this branch and the break is cancelled.
            if (e.getMessage() != null) {
                p.sendMessage(Constants.PREFIX + Constants.NOT_PERMISSION);
                event.setCancelled(true);
            }
        }
    }

    /**
     * Only clicks on a block while holding an item with meta are handled; each tool is recognised
     * solely by comparing the item's display name with that tool's display name.
     */
    @EventHandler
    void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        ItemStack item = event.getItem();

        if (item == null)
            return;

        ItemMeta meta = item.getItemMeta();
        if (meta == null)
            return;

        Block block = event.getClickedBlock();
        if (block == null)
            return;

        // Left-clicking with a "linkto auto" tool stores the clicked block as the tool's target in its lore
        if (event.getAction() == Action.LEFT_CLICK_BLOCK) {
            try {
                // Only adder and command tools whose command is exactly one of the three linkto
                // auto forms qualify; the click is cancelled so it has no normal effect on the
                // block.
                if (meta.getDisplayName().equals(LampAdderTool.getDisplayName()) || meta.getDisplayName().equals(LampCommandTool.getDisplayName())) {

                    String cmd = ProLampUtil.getCommandFromToolDirect(meta);

                    if (cmd.equals("linkto auto") || cmd.equals("linkto auto -i") || cmd.equals("linkto auto -x")) {
                        event.setCancelled(true);

                        Location loc = block.getLocation();

                        int x = loc.getBlockX();
                        int y = loc.getBlockY();
                        int z = loc.getBlockZ();
                        String world = Util.assertNull(loc.getWorld()).getName();

                        // The lore is rebuilt by copying every line that does not start with the
                        // target-block prefix and then appending a fresh one, such as the prefix
                        // followed by 10 64 -5 and the world name, so the tool ends up with
                        // exactly one target line.
                        meta.setLore(new ArrayList<String>() {
                            {
                                Util.assertNull(meta.getLore()).forEach(line -> {
                                    if (!line.startsWith(Constants.TOOL_LORE_TARGET_BLOCK)) {
                                        add(line);
                                    }
                                });

                                add(Constants.TOOL_LORE_TARGET_BLOCK + x + " " + y + " " + z + " " + world);
                            }
                        });

                        // The edited meta has to be written back to the item, because changes to
                        // an ItemMeta alone are not stored on the item.
                        item.setItemMeta(meta);

                        player.sendMessage(Constants.PREFIX + Util.replaceKV(Constants.TOOL_TARGET_BLOCK_SET_TO,
                                "%x%", x, "%y%", y, "%z%", z, "%world%", world));
                    }
                }
            } catch (AssertionException ignored) {
            }
        }

        // Everything below needs a right click on a block that LampManager accepts as a lamp
        // block.
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        if (!LampManager.isLampBlock(block)) return;

        try {
            if (meta.getDisplayName().equals(LampAdderTool.getDisplayName())) {
                if (player.hasPermission(Constants.PERM_TOOL_ADD)) {

                    int maxLampCount = LampManager.getPlayerMaxLamps(player);
                    int currentLampCount = ProLampPlugin.getLampManager().getPlayersLamps(player).size();

                    // A limit of -1 means unlimited. With a limit of 5, a player who already owns
                    // 5 lamps is refused, while one owning 4 succeeds and is shown 5/5.
                    if (maxLampCount != -1 && currentLampCount >= maxLampCount) {
                        throw new NotEnoughLampException("");
                    }

                    // A block that is already tracked is not replaced; the adder only registers
                    // new positions.
                    if (ProLampPlugin.getLampManager().getLampAt(block) == null) {

                        String cmd = ProLampUtil.getCommandFromTool(meta);
                        Player owner = player;
                        // In server mode the lamp is created with a null owner instead of the
                        // player.
                        if (ProLampPlugin.getLampManager().isPlayerInServerMode(player)) {
                            owner = null;
                        }

                        try {
                            // createNewLamp parses the tool's command; if it is invalid, nothing
                            // is added.
                            Lamp lamp = ProLampPlugin.getLampManager().createNewLamp(block.getLocation(), cmd, owner);
                            ProLampPlugin.getLampManager().add(lamp);

                            if (maxLampCount != -1) {
                                player.sendMessage(Constants.PREFIX + Constants.LAMP_ADDED + " " + (currentLampCount + 1) + "/" + maxLampCount + "!");
                            } else {
                                player.sendMessage(Constants.PREFIX + Constants.LAMP_ADDED);
                            }


                        } catch (InvalidLampCommandException e) {
                            // Invalid commands show the parser's message; any other failure is
                            // logged to the console and reported to the player generically.
                            player.sendMessage(Constants.PREFIX + "§c" + e.getMessage());
                        } catch (Throwable t) {
                            player.sendMessage(Constants.PREFIX + "§cFatal error, check console for more informations.");
                            Console.throwableError(t);
                        }
                    } else {
                        player.sendMessage(Constants.PREFIX + Constants.ALREADY_IN_DATABASE);
                    }

                } else {
                    throw new PermissionDeniedException("");
                }
            } else if (meta.getDisplayName().equals(LampRemoverTool.getDisplayName())) {
                // Removal follows the same ownership rules as breaking, using the tool's remove
                // permissions, and afterwards sets the block to a plain redstone lamp.
                if (player.hasPermission(Constants.PERM_TOOL_REMOVE)) {

                    Lamp lamp = ProLampPlugin.getLampManager().getLampAt(block);

                    if (lamp != null) {
                        if (lamp.isOwnedByServer()) {
                            if (!ProLampPlugin.getLampManager().isPlayerInServerMode(player) && !player.hasPermission(Constants.PERM_TOOL_REMOVE_SERVER)) {
                                throw new PermissionDeniedException("");
                            }
                        } else {
                            if (!lamp.getOwnerName().equals(player.getName()) && !player.hasPermission(Constants.PERM_TOOL_REMOVE_OTHERS)) {
                                throw new PermissionDeniedException("");
                            }
                        }

                        ProLampPlugin.getLampManager().remove(lamp);

                        block.setType(Material.REDSTONE_LAMP);
                        player.sendMessage(Constants.PREFIX + "§cLamp Removed!");
                    } else {
                        player.sendMessage(Constants.PREFIX + "§cLamp is not in database!");
                    }
                } else {
                    throw new PermissionDeniedException("");
                }

            } else if (meta.getDisplayName().equals(LampInfoTool.getDisplayName())) {
                if (player.hasPermission(Constants.PERM_TOOL_INFO)) {
                    Lamp lamp = ProLampPlugin.getLampManager().getLampAt(block);

                    if (lamp == null) {
                        // An untracked block is described only by its coordinates and world.
                        player.sendMessage(Constants.PREFIX + "§bBlock [§cX:§7" + block.getX() + " §cY:§7" + block.getY() + " §cZ:§7" + block.getZ() + " §cWorld:§7" + block.getWorld().getName() + "§b] is not in database.");
                    } else {
                        String owner = lamp.getOwnerName();

                        // Server-owned lamps show SERVER in place of an owner name.
                        if(lamp.isOwnedByServer())
                            owner = "§f§l§nSERVER";

                        player.sendMessage(Constants.PREFIX + "§cX=§7" + lamp.getX() + "§c Y=§7" + lamp.getY() + "§c Z=§7" + lamp.getZ() + "§c World=§7" + lamp.getWorldName() + "§c Owner=§7" + owner + "§c Command=§7" + lamp.getCommand().toString());
                    }
                } else {
                    throw new PermissionDeniedException("");
                }

            } else if (meta.getDisplayName().equals(LampCommandTool.getDisplayName())) {
                if (player.hasPermission(Constants.PERM_TOOL_COMMAND)) {
                    String cmd = ProLampUtil.getCommandFromTool(meta);
                    Lamp lamp = ProLampPlugin.getLampManager().getLampAt(block);
                    if (lamp != null) {
                        // For a player-owned lamp the replacement is owned by the acting player,
                        // even when that player edits someone else's lamp under the others
                        // permission; for a server-owned lamp it is created with a null owner.
                        Player owner = player;

                        if (lamp.isOwnedByServer()) {
                            if (ProLampPlugin.getLampManager().isPlayerInServerMode(player) || player.hasPermission(Constants.PERM_TOOL_COMMAND_SERVER)) {
                                owner = null;
                            } else {
                                throw new PermissionDeniedException("");
                            }

                        } else {
                            if (!lamp.getOwnerName().equals(player.getName()) && !player.hasPermission(Constants.PERM_TOOL_COMMAND_OTHERS)) {
                                throw new PermissionDeniedException("");
                            }
                        }

                        try {
                            // The new lamp is built before the old one is removed, so an invalid
                            // command throws before any change and the existing lamp stays in
                            // place.
                            Lamp newLamp = ProLampPlugin.getLampManager().createNewLamp(block.getLocation(), cmd, owner);
                            ProLampPlugin.getLampManager().remove(lamp);
                            ProLampPlugin.getLampManager().add(newLamp);

                            player.sendMessage(Constants.PREFIX + "§aCommand Set!");
                        } catch (InvalidLampCommandException e) {
                            player.sendMessage(Constants.PREFIX + "§cInvalid command! " + e.getMessage());
                        }
                    } else {
                        player.sendMessage(Constants.PREFIX + "§cLamp is not in database!");
                    }
                } else {
                    throw new PermissionDeniedException("");
                }
            }
        } catch (PermissionDeniedException e) {
            // Permission and lamp-limit failures from any tool branch end here as messages;
            // AssertionException is ignored and any other throwable is logged to the console.
            player.sendMessage(Constants.PREFIX + Constants.NOT_PERMISSION);
        } catch (NotEnoughLampException e) {
            player.sendMessage(Constants.PREFIX + Constants.YOU_REACHED_LAMP_LIMIT);
        } catch (AssertionException ignored) {
        } catch (Throwable t) {
            Console.throwableError(t);
        }
    }

    /**
     * Pistons cannot push a tracked lamp: if any moved block is a lamp, the whole extension is
     * cancelled.
     */
    @EventHandler(priority = EventPriority.HIGH)
    public void onPistonExtend(BlockPistonExtendEvent event) {
        for (Block b : event.getBlocks()) {
            Lamp lamp = ProLampPlugin.getLampManager().getLampAt(b);

            if (lamp != null) {
                event.setCancelled(true);
            }
        }
    }

    /**
     * Retraction is blocked the same way, which covers sticky pistons pulling a tracked lamp.
     */
    @EventHandler(priority = EventPriority.HIGH)
    public void onPistonRetract(BlockPistonRetractEvent event) {
        for (Block b : event.getBlocks()) {
            Lamp lamp = ProLampPlugin.getLampManager().getLampAt(b);

            if (lamp != null) {
                event.setCancelled(true);
            }
        }
    }

    /**
     * A tracked lamp's redstone current is forced to 15 when getState is true and to 0 otherwise,
     * overriding the current the surrounding redstone would give it.
     */
    @EventHandler(priority = EventPriority.HIGH)
    public void onBlockRedstone(BlockRedstoneEvent event) {
        Block block = event.getBlock();
        Lamp lamp = ProLampPlugin.getLampManager().getLampAt(block);

        if (lamp != null) {
            if (lamp.getState()) {
                event.setNewCurrent(15);
            } else {
                event.setNewCurrent(0);
            }

        }
    }


}

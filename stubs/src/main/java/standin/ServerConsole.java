// Stand-in for the Minecraft server: the console's verbs, which make the world and its players act
// and fire the events a real server fires; any other line runs a plugin's command as the console.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ServerConsole {
    private static final String HELP = String.join("\n",
            "Verbs (a [world] left out is \"world\"):",
            "  join <player> | quit <player> | kick <player> | perm <player> <permission> [false]",
            "  move <player> <x> <y> <z> [world] | give <player> <material> | as <player> <command...>",
            "  left|right <player> <x> <y> <z> [world]   click a block with the held item",
            "  break <player> <x> <y> <z> [world] | click <player> <slot> [right] | close <player>",
            "  explode <x> <y> <z> <radius> [world] | push|pull <x> <y> <z> <up|down|north|south|east|west> [world]",
            "  power <x> <y> <z> on|off [world] | set <x> <y> <z> <material> [world]",
            "  time <ticks> [world] | load <world> | show block <x> <y> <z> [world] | show hand|inv <player>",
            "  wait <ticks> | stop | <plugin command...>");
    private static final Map<String, int[]> DIRECTIONS = Map.of("up", new int[]{0, 1, 0}, "down", new int[]{0, -1, 0},
            "north", new int[]{0, 0, -1}, "south", new int[]{0, 0, 1}, "east", new int[]{1, 0, 0}, "west", new int[]{-1, 0, 0});

    private final Server server;

    public ServerConsole(Server server) {
        this.server = server;
    }

    /**
     * Runs one console line; false when the line stops the server.
     */
    public boolean execute(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "" -> {
                }
                case "help" -> server.print(HELP);
                case "stop" -> {
                    return false;
                }
                case "wait" -> {
                    for (int tick = Integer.parseInt(words[1]); tick > 0; tick--) server.tick();
                }
                case "join" -> server.print("[Server] " + server.addPlayer(words[1]).getName() + " joined the game");
                case "quit" -> quit(player(words[1]));
                case "kick" -> {
                    if (!call(new PlayerKickEvent(player(words[1])))) quit(player(words[1]));
                }
                case "perm" -> player(words[1]).addPermission(words[2], words.length < 4 || !words[3].equals("false"));
                case "move" -> player(words[1]).teleport(new Location(world(words, 5), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
                case "give" -> player(words[1]).setItemInHand(new ItemStack(Material.valueOf(words[2].toUpperCase())));
                case "as" -> {
                    if (!server.dispatchCommand(player(words[1]), line.trim().split(" +", 3)[2])) server.print("[Server] Unknown command.");
                }
                case "left", "right" -> {
                    Player player = player(words[1]);
                    ItemStack hand = player.getItemInHand().getType() == Material.AIR ? null : player.getItemInHand();
                    call(new PlayerInteractEvent(player, words[0].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK, hand, block(words, 2)));
                }
                case "break" -> {
                    Block block = block(words, 2);
                    // The block just turns to air; unlike a real server, nothing drops and no
                    // experience is given.
                    if (!call(new BlockBreakEvent(block, player(words[1])))) block.setType(Material.AIR);
                }
                case "click" -> click(player(words[1]), Integer.parseInt(words[2]), words.length > 3 && words[3].equals("right"));
                case "close" -> player(words[1]).closeInventory();
                case "explode" -> explode(block(words, 1), Integer.parseInt(words[4]));
                case "push", "pull" -> {
                    Block block = block(words, 1);
                    int[] step = DIRECTIONS.get(words[4]);
                    List<Block> moved = new ArrayList<>(List.of(block));
                    // Only the one given block moves, one step in the named direction, replacing
                    // whatever is there; a real piston moves a row of blocks and is stopped by
                    // immovable ones.
                    if (!call(words[0].equals("push") ? new BlockPistonExtendEvent(moved) : new BlockPistonRetractEvent(moved))) {
                        block.getWorld().getBlockAt(block.getX() + step[0], block.getY() + step[1], block.getZ() + step[2]).setBlockData(block.getBlockData());
                        block.setType(Material.AIR);
                    }
                }
                case "power" -> power(block(words, 1), words[4].equals("on"));
                case "set" -> block(words, 1).setType(Material.valueOf(words[4].toUpperCase()));
                case "time" -> world(words, 2).setTime(Long.parseLong(words[1]));
                case "load" -> server.print("[Server] World " + server.loadWorld(words[1]).getName() + " loaded");
                case "show" -> show(words);
                default -> {
                    if (!server.dispatchCommand(server.getConsoleSender(), line)) server.print("[Server] Unknown command or verb, type \"help\".");
                }
            }
        } catch (RuntimeException e) {
            server.print("[Server] Can't do \"" + line.trim() + "\": " + e);
        }
        return true;
    }

    /**
     * Fires the event; true when a listener cancelled it.
     */
    private boolean call(Event event) {
        Bukkit.getPluginManager().callEvent(event);
        return event instanceof Cancellable cancellable && cancellable.isCancelled();
    }

    private void quit(Player player) {
        call(new PlayerQuitEvent(player));
        server.removePlayer(player);
        server.print("[Server] " + player.getName() + " left the game");
    }

    /**
     * Unless cancelled, the slot's item and the cursor's item change places.
     */
    private void click(Player player, int slot, boolean right) {
        Inventory inventory = player.getOpenInventory();
        if (inventory == null) throw new IllegalStateException(player.getName() + " has no inventory open");
        // Either button swaps the whole items, where a real right click picks up half a stack.
        if (!call(new InventoryClickEvent(player, inventory, slot, right ? ClickType.RIGHT : ClickType.LEFT))) {
            ItemStack slotItem = inventory.getItem(slot);
            inventory.setItem(slot, player.getItemOnCursor());
            player.setItemOnCursor(slotItem);
        }
    }

    /**
     * The explosion takes every block that isn't air within the radius.
     */
    private void explode(Block center, int radius) {
        List<Block> blocks = new ArrayList<>();
        // Every non-air block in the cube goes, with no ray tracing or blast resistance as in a
        // real explosion.
        for (int x = -radius; x <= radius; x++)
            for (int y = -radius; y <= radius; y++)
                for (int z = -radius; z <= radius; z++) {
                    Block block = center.getWorld().getBlockAt(center.getX() + x, center.getY() + y, center.getZ() + z);
                    if (block.getType() != Material.AIR) blocks.add(block);
                }
        EntityExplodeEvent event = new EntityExplodeEvent(blocks);
        if (!call(event)) event.blockList().forEach(block -> block.setType(Material.AIR));
    }

    /**
     * A redstone lamp's lit state follows the event's final new current.
     */
    private void power(Block block, boolean on) {
        block.setPowered(on);
        BlockRedstoneEvent event = new BlockRedstoneEvent(block, on ? 15 : 0);
        call(event);
        if (block.getType() == Material.REDSTONE_LAMP) block.setBlockData(Bukkit.createBlockData("redstone_lamp[lit=" + (event.getNewCurrent() > 0) + "]"));
    }

    private void show(String[] words) {
        switch (words[1]) {
            case "block" -> {
                Block block = block(words, 2);
                server.print("[Server] block " + block.getX() + " " + block.getY() + " " + block.getZ() + " in " + block.getWorld().getName() + ": "
                        + block.getBlockData().getAsString() + (block.isBlockPowered() ? ", powered" : ""));
            }
            case "hand" -> server.print("[Server] " + words[2] + " holds " + player(words[2]).getItemInHand());
            case "inv" -> {
                Inventory inventory = player(words[2]).getOpenInventory();
                server.print("[Server] " + words[2] + (inventory == null ? " has no inventory open" : " has \"" + inventory.getTitle() + "\" open"));
                if (inventory != null) inventory.print();
            }
            default -> throw new IllegalArgumentException("show block, hand or inv");
        }
    }

    private Player player(String name) {
        Player player = server.getPlayer(name);
        if (player == null) throw new IllegalArgumentException("no player " + name + " is online");
        return player;
    }

    private World world(String[] words, int index) {
        String name = words.length > index ? words[index] : "world";
        World world = server.getWorld(name);
        if (world == null) throw new IllegalArgumentException("no world " + name + " is loaded");
        return world;
    }

    /**
     * The block at the three coordinates from the index on; in every verb, the world is the sixth
     * word.
     */
    private Block block(String[] words, int index) {
        int[] xyz = Arrays.stream(words, index, index + 3).mapToInt(Integer::parseInt).toArray();
        return world(words, 5).getBlockAt(xyz[0], xyz[1], xyz[2]);
    }
}

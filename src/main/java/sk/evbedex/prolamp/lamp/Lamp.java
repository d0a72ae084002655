/*
 * Base class for a lamp tied to one block position. It holds the command that configures the lamp
 * and its owner, which is either a player, stored by name and UUID, or the server. Every
 * constructor stores the command and then calls checkCommandName, which throws when the command's
 * name differs from the subclass's getCommandName. Turning the lamp on or off first makes the
 * block a redstone lamp if it is not one, then writes the lit property. The on/off state is read
 * back from the block, not kept in a field. toJSON writes the command and owner under the same
 * keys the JSONObject constructor reads, and subclasses supply onLampUpdate.
 */
package sk.evbedex.prolamp.lamp;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.json.simple.JSONObject;

import sk.evbedex.prolamp.lamp.command.LampInnerCommand;
import sk.evbedex.prolamp.util.SimpleBlockLocation;
import sk.evbedex.prolamp.util.exception.InvalidLampCommandException;

public abstract class Lamp extends SimpleBlockLocation {

    // -------------------------------------------- //
    // FIELDS
    // -------------------------------------------- //

    private LampInnerCommand command;               // command from which lamp is instantiated
    /**
     * When true, ownerName and ownerUUID are null on every path that sets it.
     */
    private boolean isOwnedByServer;                // serverLamp boolean
    private String ownerName;                       // player's name who created lamp
    /**
     * Stored as the UUID's string form, not as a UUID object.
     */
    private String ownerUUID;                       // player's uuid who created lamp

    // -------------------------------------------- //
    // INSTANCE CREATION
    // -------------------------------------------- //

    public Lamp(int x, int y, int z, String world, LampInnerCommand command, String ownerName, String ownerUUID) throws InvalidLampCommandException {
        // This constructor always marks the lamp as player owned, whatever ownerName and ownerUUID
        // hold, null included.
        super(x, y, z, world);
        this.command = command;
        this.isOwnedByServer = false;
        this.ownerName = ownerName;
        this.ownerUUID = ownerUUID;
        checkCommandName();
    }

    public Lamp(Location location, LampInnerCommand command, Player owner) throws InvalidLampCommandException {
        super(location);
        this.command = command;
        // A null owner makes the lamp server owned with null name and UUID. The owner is
        // dereferenced only when it is non-null.
        this.isOwnedByServer = owner == null;
        this.ownerName = isOwnedByServer ? null : owner.getName();
        this.ownerUUID = isOwnedByServer ? null : owner.getUniqueId().toString();
        checkCommandName();
    }

    // Use for owned by server
    public Lamp(Location location, LampInnerCommand command) throws InvalidLampCommandException {
        super(location);
        this.command = command;
        this.isOwnedByServer = true;
        this.ownerName = null;
        this.ownerUUID = null;
        checkCommandName();
    }

    public Lamp(JSONObject jsonLamp) throws InvalidLampCommandException {
        super((JSONObject) jsonLamp.get("location"));
        // The command is rebuilt from its stored text. The check below runs before the owner is
        // read, so a mismatched command throws even when the owner entry is valid.
        this.command = new LampInnerCommand((String) jsonLamp.get("command"));

        checkCommandName();

        Object jsonLampOwner = jsonLamp.get("owner");
        // The owner must be either a string or an object with name and uuid keys. Any other value,
        // including a missing owner key, reaches the throw below.
        if (jsonLampOwner instanceof String) {
            if (jsonLampOwner.equals("server")) {
                this.isOwnedByServer = true;
                this.ownerName = null;
                this.ownerUUID = null;
            }
        } else if (jsonLampOwner instanceof JSONObject) {
            this.isOwnedByServer = false;
            // Missing name or uuid keys yield null here rather than an exception.
            this.ownerName = (String) ((JSONObject)jsonLampOwner).get("name");
            this.ownerUUID = (String) ((JSONObject)jsonLampOwner).get("uuid");
        } else {
            throw new InvalidLampCommandException("Lamp owner must be json if lamp is owned by server or \"server\" if lamp is owned by server.");
        }

    }

    // -------------------------------------------- //
    // CHECKING
    // -------------------------------------------- //

    public abstract String getCommandName(); // Get LampType.commandName

    public final void checkCommandName() throws InvalidLampCommandException {
        // Example: for a lamp whose getCommandName returns "night", a command named "time" throws.
        // The message names the class, the given command name and the expected one.
        if(!getCommand().getName().equals(getCommandName())) throw new InvalidLampCommandException("Cannot instantiate " + this.getClass().getName() + " from command " + getCommand().getName() + ", command name must be " + getCommandName());
    }

    public final boolean equals(Lamp lamp) {
        // This is an overload, not an override of equals(Object). It matches by coordinates and
        // world name only, ignoring command and owner.
        return lamp.getX() == this.getX() && lamp.getY() == this.getY() && lamp.getZ() == this.getZ() && lamp.getWorldName().equals(this.getWorldName());
    }

    public final boolean equals(Block block) {
        // Compares against a live block, using the name of the block's world.
        return block.getX() == this.getX() && block.getY() == this.getY() && block.getZ() == this.getZ() && block.getWorld().getName().equals(this.getWorldName());
    }

    public final void correctBlockMaterialIfNeeded() {
        // The type is replaced only when the block is not already REDSTONE_LAMP, so an existing
        // lamp block is left as it is.
        if(!isBlockMaterialCorrect()) correctBlockMaterial();
    }

    // -------------------------------------------- //
    // VISUAL EFFECTS
    // -------------------------------------------- //

    public final void turnOn() {
        correctBlockMaterialIfNeeded();
        // Replaces the block's whole data with redstone_lamp data that has lit set. This runs
        // after the material check above.
        getBlock().setBlockData(Bukkit.createBlockData("redstone_lamp[lit=true]"));
    }

    public final void turnOff() {
        correctBlockMaterialIfNeeded();
        getBlock().setBlockData(Bukkit.createBlockData("redstone_lamp[lit=false]"));
    }

    public final void setState(boolean state) {
        // Routes through turnOn or turnOff, so the material correction also applies here.
        if(state) turnOn(); else turnOff();
    }

    public final boolean getState() {
        // Unlike the setters, reading the state does not correct the block's material.
        return isOn();
    }

    public final boolean isOn() {
        // Matches on the block data string. A block without a lit property makes both isOn and
        // isOff return false.
        return getBlock().getBlockData().getAsString().contains("lit=true");
    }

    public final boolean isOff() {
        return getBlock().getBlockData().getAsString().contains("lit=false");
    }

    // -------------------------------------------- //
    // GETTERS & SETTERS
    // -------------------------------------------- //

    public final void setCommand(LampInnerCommand command) {
        // Unlike the constructors, this does not call checkCommandName.
        this.command = command;
    }

    public final LampInnerCommand getCommand() {
        return command;
    }

    private boolean isBlockMaterialCorrect() {
        return getBlock().getType() == Material.REDSTONE_LAMP;
    }

    private void correctBlockMaterial() {
        getBlock().setType(Material.REDSTONE_LAMP);
    }

    public final void setOwnedByServer() {
        // Server ownership clears name and UUID. The class has no setter that returns a lamp to a
        // player.
        this.isOwnedByServer = true;
        this.ownerName = null;
        this.ownerUUID = null;
    }

    public final String getOwnerName() {
        return ownerName;
    }

    public final String getOwnerUUID() {
        return ownerUUID;
    }

    public final boolean isOwnedByServer() {
        return isOwnedByServer;
    }

    // -------------------------------------------- //
    // JSON CONVERTIBLE
    // -------------------------------------------- //

    public JSONObject toJSON() {
        // The location is written as a nested object with x, y, z and world keys.
        JSONObject jsonLamp = new JSONObject();
        JSONObject jsonLampLocation = new JSONObject();
        jsonLampLocation.put("x", this.getX());
        jsonLampLocation.put("y", this.getY());
        jsonLampLocation.put("z", this.getZ());
        jsonLampLocation.put("world", this.getWorldName());
        jsonLamp.put("location", jsonLampLocation);
        // The command is stored as its toString text, which the JSONObject constructor passes back
        // into LampInnerCommand.
        jsonLamp.put("command", getCommand().toString());
        Object jsonLampOwner;
        // Player owners become an object with name and uuid. Server lamps get the bare string
        // checked by the JSONObject constructor.
        if(!isOwnedByServer()) {
            jsonLampOwner = new JSONObject();
            ((JSONObject)jsonLampOwner).put("name", getOwnerName());
            ((JSONObject)jsonLampOwner).put("uuid", getOwnerUUID());
        } else {
            jsonLampOwner = "server";
        }
        jsonLamp.put("owner", jsonLampOwner);
        return jsonLamp;
    }

    // -------------------------------------------- //
    // TASK LISTENING
    // -------------------------------------------- //

    public abstract void onLampUpdate();

}

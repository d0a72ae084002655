/*
 * Keeps the plugin's in-memory list of lamps, reads it from and writes it to a JSON save file in
 * the plugin folder, and runs a repeating scheduler task that updates lamps every tick.
 * Construction loads the save and then starts the task; destroy cancels the task and then saves,
 * so the two are paired across the plugin's lifetime. New lamps and saved lamps are both built by
 * reflection: the first word of the lamp command selects a LampType, whose class is created
 * through a constructor matching the source. The manager also tracks which players are in server
 * mode and works out how many lamps a player may place.
 */
package sk.evbedex.prolamp.lamp.manager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import sk.evbedex.prolamp.ProLampPlugin;
import sk.evbedex.prolamp.lamp.Lamp;
import sk.evbedex.prolamp.lamp.LampType;
import sk.evbedex.prolamp.lamp.command.LampInnerCommand;
import sk.evbedex.prolamp.lamp.updater.LampUpdater;
import sk.evbedex.prolamp.util.Console;
import sk.evbedex.prolamp.util.Util;
import sk.evbedex.prolamp.util.exception.InvalidLampCommandException;

public final class LampManager {

    /**
     * Written as "version" in every save; a loaded file carrying any other number is passed
     * through convertToLatest before its lamps are built.
     */
    private static final long JSON_VERSION = 1;
    /**
     * Being listed here makes getPlayerMaxLamps return -1 (unlimited). Because it is a list,
     * enabling a player twice stores them twice, and a single disable then removes only one entry.
     */
    private final ArrayList<Player> inServerMode;
    private final String lampSaveFileName;

    private final ArrayList<Lamp> lamps;

    /**
     * Bukkit task ID of the updater, with -1 meaning no task is scheduled.
     */
    private int lampUpdaterTaskID;


    public LampManager()
    {
        Console.debug("Creating LampManager");
        this.inServerMode = new ArrayList<>();
        this.lampSaveFileName = "lampsave.json";
        this.lamps = new ArrayList<>();
        this.lampUpdaterTaskID = -1;
        // Loading comes first so the lamp list is filled before the repeating task is scheduled.
        loadAll();
        startLampUpdater();
    }

    public void destroy()
    {
        Console.debug("Destroying LampManager");
        // The repeating task is cancelled before saving, so no further ticks run once the save
        // file has been written.
        terminateLampUpdater();
        saveAll();
    }

    public boolean isLampUpdaterRunning(){
        return lampUpdaterTaskID != -1;
    }

    private void startLampUpdater(){
        if(!isLampUpdaterRunning()){
            // Delay 1 and period 1: the LampUpdater runs on the main server thread once every tick
            // until terminateLampUpdater cancels it.
            lampUpdaterTaskID = Bukkit.getScheduler().scheduleSyncRepeatingTask(ProLampPlugin.getInstance(), new
                    LampUpdater(), 1, 1);
            Console.debug("SyncRepeatingTask LampUpdater scheduled with ID:" + lampUpdaterTaskID);
        }
    }
    private void terminateLampUpdater(){
        if(isLampUpdaterRunning()){
            int terminatedTaskID = lampUpdaterTaskID;
            Bukkit.getScheduler().cancelTask(lampUpdaterTaskID);
            lampUpdaterTaskID = -1;
            Console.debug("SyncRepeatingTask LampUpdater ID:" + terminatedTaskID + " terminated.");
        }
    }
    public boolean isPlayerInServerMode(Player player){
        return inServerMode.contains(player);
    }
    public void setPlayerServerMode(Player player, boolean state){
        if(state) inServerMode.add(player); else inServerMode.remove(player);
    }

    /**
     * Returns the live list, not a copy, so changes made by callers change what is saved and what
     * getLampAt finds.
     */
    public List<Lamp> getLamps() {
        return lamps;
    }
    public void add(Lamp lamp){
        lamps.add(lamp);
    }
    public void remove(Lamp lamp){
        lamps.remove(lamp);
    }

    /**
     * Builds a lamp from sign text: LampInnerCommand rejects null or empty text, the first word
     * picks the LampType, and that type's class is created through its (Location,
     * LampInnerCommand, Player) constructor. The lamp is returned but not added to the list; the
     * caller must call add.
     */
    public Lamp createNewLamp(Location location, String command, Player owner) throws Throwable, NoSuchMethodException, InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        Console.debug("Creating new lamp at X:" + location.getBlockX() + ", Y:" + location.getBlockY() + ", Z:" + location.getBlockZ() + ", World: " + location.getWorld().getName());
        LampInnerCommand lampInnerCommand = new LampInnerCommand(command);
        Console.debug("Command: " + lampInnerCommand.toString());
        Console.debug("Command name: " + lampInnerCommand.getName());

        LampType lampType = LampType.getByCommandName(lampInnerCommand.getName());
        if(lampType == null){
            Console.debug("LampType: unknown_command");
            throw new InvalidLampCommandException("Unknown command!");
        } else
            Console.debug("LampType: " + lampType.name());

        try {
            Class targetLampClass = LampType.getByCommandName(lampInnerCommand.getName()).getClazz();
            return (Lamp) targetLampClass.getConstructor( Location.class, LampInnerCommand.class, Player.class )
                    .newInstance(location, lampInnerCommand, owner);
        } catch (InvocationTargetException e){
            // Unwraps the reflection wrapper so the caller receives the constructor's own
            // exception, such as an InvalidLampCommandException from a lamp type's parameter
            // checks.
            throw e.getTargetException();
        }
    }

    public void saveAll(){
        saveAll(false);
    }

    /**
     * Writes {"version":1,"lamps":[...]} from each lamp's toJSON output; silent only hides the
     * banner and summary lines. A write failure is logged and swallowed, so callers cannot tell
     * whether the file was written.
     */
    public void saveAll(boolean silent){
        if(!silent) Console.info("§f============= §bSaving ProLamp §f=============");
        long t = System.currentTimeMillis();

        JSONObject saveJson = new JSONObject();
        saveJson.put("version", JSON_VERSION);
        JSONArray lampsJsonArray = new JSONArray();

        getLamps().forEach(lamp ->{
            Console.debug("Saving lamp " + lamp.toJSON().toJSONString());
            lampsJsonArray.add(lamp.toJSON());
        });

        saveJson.put("lamps", lampsJsonArray);

        try {
            File lampSaveFile = new File(ProLampPlugin.getPluginFolderPath() + lampSaveFileName);
            Console.debug("Writing lamps to file " + lampSaveFile.getAbsolutePath());
            Util.writeFileFromJSON(lampSaveFile, saveJson);
            t = System.currentTimeMillis() - t;
            if(!silent) Console.info("§b" + lampsJsonArray.size() + " lamps saved.\tTook " + t + " ms");
        } catch (Exception e){
            Console.error("Saving lamps failed!");
            Console.throwableError(e);
        }

        if(!silent) Console.info("§f============================================");
    }

    /**
     * A lamp counts only when it is not server-owned and both the stored owner name and the stored
     * UUID string match the player's current ones, so a lamp saved under a name the player no
     * longer uses is left out.
     */
    public List<Lamp> getPlayersLamps(Player player){
        ArrayList<Lamp> plamps = new ArrayList<>();
        getLamps().forEach(lamp ->{
            if(!lamp.isOwnedByServer())
                if(lamp.getOwnerName().equals(player.getName()))
                    if(lamp.getOwnerUUID().equals(player.getUniqueId().toString()))
                        plamps.add(lamp);
        });
        return plamps;
    }
    /**
     * Called only for a save whose version differs from JSON_VERSION; the array is returned as
     * given, so its entries load in their stored form.
     */
    public JSONArray convertToLatest(JSONArray jsonLamps, long jsonVersion){
        //DO NOTHING FOR NOW
        return jsonLamps;
    }

    public void loadAll(){
        Console.info("§f============= §bLoading ProLamp §f=============");
        long t = System.currentTimeMillis();
        File lampSaveFile = new File(ProLampPlugin.getPluginFolderPath() + lampSaveFileName);

        // With no save file, the folder is created and an empty save (version plus an empty lamps
        // array) is written silently, so the read below finds a file with the expected keys.
        if(!lampSaveFile.exists()){
            try {
                if(!ProLampPlugin.getPluginFolder().exists())
                    ProLampPlugin.getPluginFolder().mkdirs();
                saveAll(true);
                Console.info("§bLamp save does not exist, creating new one.");
            } catch (Exception e){
                Console.error("ERROR, while creating " + lampSaveFileName + "!");
                Console.throwableError(e);
            }
        }

        try {
            Console.debug("Reading lamps from file " + lampSaveFile.getAbsolutePath());
            JSONObject saveJson = (JSONObject) Util.readFileToJSON(lampSaveFile);
            long jsonVersion = (long) saveJson.get("version");
            JSONArray jsonLampsTmp = (JSONArray) saveJson.get("lamps");
            JSONArray jsonLamps = (jsonVersion != JSON_VERSION) ? convertToLatest(jsonLampsTmp, jsonVersion) :
                    jsonLampsTmp;

            // The list is cleared only after the file has been read and its keys extracted; if
            // that fails, the outer catch leaves the existing lamps in place.
            this.lamps.clear();
            AtomicInteger lampsLoadedCounter = new AtomicInteger(0);
            jsonLamps.forEach(objectLamp -> {
                try {
                    JSONObject jsonLamp = (JSONObject) objectLamp;
                    Console.debug("Loading lamp " + jsonLamp.toJSONString());
                    LampInnerCommand lampCommand = new LampInnerCommand((String) jsonLamp.get("command"));
                    // If getByCommandName returns null, calling getClazz throws, and the generic
                    // catch below logs the entry as not instantiable instead of stopping the load.
                    Class lampClass = LampType.getByCommandName( lampCommand.getName() ).getClazz();
                    Lamp lamp = (Lamp) lampClass.getConstructor(JSONObject.class).newInstance(jsonLamp);
                    this.lamps.add(lamp);
                } catch (InvalidLampCommandException e) {
                    Console.warn("Lamp #" + lampsLoadedCounter.get() + " have invalid command, empty string or null. Skipping it.");
                } catch (InstantiationException e){
                    Console.throwableError(e);
                } catch (Exception e){
                    Console.error("Lamp #" + lampsLoadedCounter.get() + " cannot be instantiated!");
                    Console.throwableError(e);
                }
                // Incremented after every entry, loaded or skipped, so it gives the zero-based
                // index used in warnings and the number of entries processed in the summary.
                lampsLoadedCounter.getAndIncrement();
            });
            t = System.currentTimeMillis() - t;
            Console.info("§b" + lampsLoadedCounter.get() + " lamps loaded.\tTook " + t + " ms");

        }catch (Exception e){
            Console.error("ERROR, while loading lamps!");
            Console.throwableError(e);
        }
        Console.info("§f=============================================");
    }

    public Lamp getLampAt(Block block){
        for(Lamp lamp : lamps){
            // Linear scan relying on Lamp.equals accepting a Block; returns the first match, or
            // null when no lamp is at the block.
            if(lamp.equals(block)) return lamp;
        }
        return null;
    }

    public static boolean isLampBlock(final Block lampBlock){
        return lampBlock.getType() == Material.REDSTONE_LAMP;
    }

    /**
     * Returns -1 for unlimited and 0 for none. The order is server mode, then a granted
     * prolamp.lamps.unlimited, then the first granted prolamp.lamps.<number> in permission
     * iteration order (prolamp.lamps.25 gives 25). A suffix that is not a number is logged and the
     * search continues, with the hasPermission checks as the last step.
     */
    public static int getPlayerMaxLamps(Player player){
        if(ProLampPlugin.getLampManager().isPlayerInServerMode(player)) return -1; //admin server mode, unlimited

        //User can have one of this permissions, if he can place unlimited amount of lamps. Permission prolamp.lamps.X
        // (X = int) is also used, but this is just last possible option.
        //If no valid permission found, create/place is forbidden.
        for(PermissionAttachmentInfo pai : player.getEffectivePermissions()){
            String pex = pai.getPermission();
            if(pex.equals("prolamp.lamps.unlimited") && pai.getValue()) return -1;
        }
        for(PermissionAttachmentInfo pai : player.getEffectivePermissions()){
            String pex = pai.getPermission();
            //if player has specific permission to place specific amount of lamps, then return the value
            if(pex.startsWith("prolamp.lamps.") && pai.getValue()){
                String num = pex.replaceAll("prolamp.lamps.","");
                try{
                    return Integer.parseInt(num);
                } catch (NumberFormatException e){
                    Console.error("Permission error, check your permissions configuration. Permission " + pex + " " +
                            "doesnt " +
                            "ends with valid number!");
                }
            }
        }
        if(player.hasPermission("prolamp.lamps.unlimited")) return -1;
        if(player.hasPermission("prolamp.lamps.10")) return 10;
        return 0;
    }
}

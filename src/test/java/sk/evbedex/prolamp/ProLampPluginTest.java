/*
 * Covers the plugin lifecycle: the save file written on enable, lamps saved on disable and
 * restored on start, update-check reporting, loading a save that has bad entries, the API's lamp
 * calls, and the lamp limit taken from permissions. stop and start restart the plugin inside one
 * test, so anything created before stop has to come back from the save file.
 */
package sk.evbedex.prolamp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import sk.evbedex.ServerTestBase;
import sk.evbedex.prolamp.api.ProLampAPI;
import sk.evbedex.prolamp.lamp.Lamp;
import sk.evbedex.prolamp.lamp.manager.LampManager;

class ProLampPluginTest extends ServerTestBase {
    private static final Path SAVE = Path.of("plugins/ProLamp/lampsave.json");

    @Test
    void enableMakesSaveAndStartsAllPartsAndDisableSavesLamps() throws Throwable {
        // A fresh enable writes an empty lamp list with version 1.
        assertEquals("{\"lamps\":[],\"version\":1}", Files.readString(SAVE).trim());
        assertTrue(run("lamp").contains("This command is only for in game players."));
        ProLampAPI.createLamp(block(1, 64, 1).getLocation(), "always on", null);
        run("wait 1");
        assertEquals("minecraft:redstone_lamp[lit=true]", block(1, 64, 1).getBlockData().getAsString());

        // The manager reference is taken before stop so that its updater can be checked as stopped
        // afterwards.
        LampManager manager = ProLampPlugin.getLampManager();
        stop();
        assertFalse(manager.isLampUpdaterRunning());
        assertTrue(Files.readString(SAVE).contains("\"command\":\"always on\""));
    }

    @Test
    void updateCheckTellsLatestAvailableOrUnreachable() throws Exception {
        assertTrue(output().contains("No update available. You're running latest version 1.0.0."));
        // The update source comes from the prolamp.updateUrl system property. The test points it
        // at a local file declaring 1.1.0, then at a missing file, and the finally block restores
        // the earlier value.
        String address = System.getProperty("prolamp.updateUrl");
        try {
            Path newer = Files.writeString(Path.of("newer.yml"), "name=ProLamp\nlatest=1.1.0\n");
            System.setProperty("prolamp.updateUrl", newer.toUri().toString());
            stop();
            start();
            assertTrue(output().contains("Update is available, you're running 1.0.0, latest is 1.1.0!"));
            System.setProperty("prolamp.updateUrl", Path.of("missing.yml").toUri().toString());
            stop();
            start();
            assertTrue(output().contains("Error: Can't connect to update server!"));
        } finally {
            System.setProperty("prolamp.updateUrl", address);
        }
    }

    @Test
    void savedLampsComeBackAfterRestart() throws Throwable {
        Player steve = join("Steve");
        ProLampAPI.createLamp(block(1, 64, 1).getLocation(), "night", steve);
        ProLampAPI.createLamp(block(2, 64, 1).getLocation(), "time 0 100 -i", null);
        stop();
        start();

        // After the restart each lamp is rebuilt from the save with its kind class, owner name and
        // UUID, command text and server ownership.
        Lamp own = ProLampAPI.getLamp(block(1, 64, 1));
        Lamp serverLamp = ProLampAPI.getLamp(block(2, 64, 1));
        assertEquals("NightLamp", own.getClass().getSimpleName());
        assertEquals("Steve", own.getOwnerName());
        assertEquals(steve.getUniqueId().toString(), own.getOwnerUUID());
        assertEquals("TimeLamp", serverLamp.getClass().getSimpleName());
        assertEquals("time 0 100 -i", serverLamp.getCommand().toString());
        assertTrue(serverLamp.isOwnedByServer());
    }

    @Test
    void saveWithBadEntriesLoadsTheGoodOnes() throws Exception {
        stop();
        String good = "{\"owner\":\"server\",\"location\":{\"world\":\"world\",\"x\":1,\"y\":64,\"z\":1},\"command\":\"always off\"}";
        // Four entries are written: an empty command, the unknown "blink 3", a null owner and one
        // good entry. Entries 0 to 2 are reported by index, and only the fourth one loads.
        Files.writeString(SAVE, "{\"version\":1,\"lamps\":[" + good.replace("always off", "") + ","
                + good.replace("always off", "blink 3") + "," + good.replace("\"server\"", "null") + "," + good + "]}");
        start();

        assertEquals(1, ProLampPlugin.getLampManager().getLamps().size());
        assertEquals("always off", ProLampPlugin.getLampManager().getLamps().get(0).getCommand().toString());
        assertTrue(output().contains("Lamp #0 have invalid command, empty string or null. Skipping it."));
        assertTrue(output().contains("Lamp #1 cannot be instantiated!"));
        assertTrue(output().contains("Lamp #2 cannot be instantiated!"));
    }

    @Test
    void apiAddsCreatesRemovesAndFindsLamps() throws Throwable {
        Lamp created = ProLampAPI.createLamp(block(1, 64, 1).getLocation(), "always on", null);
        assertSame(created, ProLampAPI.getLamp(block(1, 64, 1)));
        // Adding back the removed object makes the lookup return that identical instance.
        ProLampAPI.removeLamp(created);
        assertNull(ProLampAPI.getLamp(block(1, 64, 1)));
        ProLampAPI.addLamp(created);
        assertSame(created, ProLampAPI.getLamp(block(1, 64, 1)));
    }

    @Test
    void playerMaxLampsFollowsPermissionsAndServerMode() {
        // With no permission the limit is 0. unlimited gives -1, which wins over lamps.3.
        // Permissions set to false count as absent. A non-numeric suffix is logged and skipped, so
        // 7 is used. Server mode gives -1 whatever the permissions.
        assertEquals(0, LampManager.getPlayerMaxLamps(join("None")));
        assertEquals(-1, LampManager.getPlayerMaxLamps(join("Admin", "prolamp.lamps.3", "prolamp.lamps.unlimited")));
        assertEquals(0, LampManager.getPlayerMaxLamps(join("Denied", "prolamp.lamps.unlimited false", "prolamp.lamps.3 false")));
        assertEquals(3, LampManager.getPlayerMaxLamps(join("Three", "prolamp.lamps.3")));
        assertEquals(7, LampManager.getPlayerMaxLamps(join("Typo", "prolamp.lamps.many", "prolamp.lamps.7")));
        assertTrue(output().contains("Permission prolamp.lamps.many doesnt ends with valid number!"));
        Player server = join("Server", "prolamp.lamps.3");
        ProLampPlugin.getLampManager().setPlayerServerMode(server, true);
        assertEquals(-1, LampManager.getPlayerMaxLamps(server));
    }
}

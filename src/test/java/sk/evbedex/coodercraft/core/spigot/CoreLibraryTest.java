/*
 * Exercises the core library inside a running server with the ProLamp plugin loaded: plugin
 * registration, console and player messaging, translation by stored language, YAML settings, and
 * scheduled tasks and services. Each test starts from a fresh plugins folder set up by
 * ServerTestBase. The @BeforeEach below hands in a messenger and the plugin before every test,
 * because the messenger is static and one test clears the stored plugin. Assertions compare the
 * exact text the server printed while an action ran.
 */
package sk.evbedex.coodercraft.core.spigot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import sk.evbedex.ServerTestBase;
import sk.evbedex.coodercraft.core.config.Configuration;
import sk.evbedex.coodercraft.core.messenger.CommonMessenger;
import sk.evbedex.coodercraft.core.messenger.MessageEnum;
import sk.evbedex.coodercraft.core.spigot.config.AbstractBukkitConfiguration;
import sk.evbedex.coodercraft.core.spigot.config.helper.ConfigurationHelper;
import sk.evbedex.coodercraft.core.spigot.messenger.Messenger;
import sk.evbedex.coodercraft.core.spigot.messenger.SpigotMessengerImpl;
import sk.evbedex.coodercraft.core.spigot.util.AbstractDestroyableTask;
import sk.evbedex.coodercraft.core.spigot.util.AbstractServiceTask;
import sk.evbedex.coodercraft.core.util.database.DefaultDatabaseHelper;
import sk.evbedex.coodercraft.core.util.exception.AssertionException;
import sk.evbedex.coodercraft.core.util.exception.PluginInstanceException;
import sk.evbedex.prolamp.ProLampPlugin;

class CoreLibraryTest extends ServerTestBase {
    /**
     * Its constant's name, WELCOME, is the key the translator receives.
     */
    enum Message implements MessageEnum { WELCOME }

    @BeforeEach
    void handInMessengerAndPlugin() {
        // The translator echoes its inputs, e.g. key WELCOME with language SLOVAK gives "WELCOME
        // in SLOVAK", so asserts can see which language was looked up. Printed lines show the
        // prefix as "[Core] " without its colour code.
        CommonMessenger.setMessenger(new SpigotMessengerImpl((key, language) -> key + " in " + language, "§7[Core] "));
        EvbedexCore.init(ProLampPlugin.getInstance());
    }

    @Test
    void coreHoldsPluginOnlyAfterInit() throws Exception {
        // Clears the private static field by reflection to get the state before any init.
        Field instance = EvbedexCore.class.getDeclaredField("pluginInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        assertEquals("EvbedexCore: Failed to get Spigot plugin instance!", assertThrows(PluginInstanceException.class, EvbedexCore::getPlugin).getMessage());
        // init reports itself through the messenger as a debug line.
        assertTrue(printed(() -> EvbedexCore.init(ProLampPlugin.getInstance())).contains("[Core] Debug: EvbedexCore: Plugin instance set."));
        assertSame(ProLampPlugin.getInstance(), EvbedexCore.getPlugin());
    }

    @Test
    void messengerWritesToConsoleWithPrefix() {
        String console = printed(() -> {
            Messenger.info("started");
            Messenger.warn(List.of("low", "lower"));
            Messenger.error("failed");
            Messenger.debug(List.of("detail"));
            Messenger.throwableError("while loading", new IllegalStateException("broken"));
        });
        // Info lines carry no level label, each list item is its own line, and throwableError with
        // a message gives two error lines before the trace. startsWith is used because stack
        // frames follow.
        assertTrue(console.startsWith("[Core] started\n[Core] Warning: low\n[Core] Warning: lower\n[Core] Error: failed\n[Core] Debug: detail\n"
                + "[Core] Error: while loading\n[Core] Error: broken\njava.lang.IllegalStateException: broken\n"), console);
        // A new prefix applies from the next line on.
        Messenger.setPrefix("§7[Other] ");
        assertEquals("[Other] changed\n", printed(() -> Messenger.info("changed")));
    }

    @Test
    void messengerSendsPlainJsonAndTranslatedMessagesToPlayers() throws Exception {
        Player steve = join("Steve");
        Player alex = join("Alex");
        // Only the first player gets a language, in lower case. The case-insensitive lookup maps
        // it to SLOVAK, while the second player stays UNKNOWN.
        Files.writeString(Path.of("plugins/ProLamp/players.yml"), steve.getUniqueId() + ":\n  language: slovak\n");
        DefaultDatabaseHelper.setPlayerData(ConfigurationHelper.getConfig("players.yml"));

        // With no {key}, the text is sent plainly, and its "&a" prints unchanged.
        assertEquals("[to Steve] [Core] Hello &a\n", printed(() -> Messenger.sendMessageString(steve, "Hello &a")));
        // A {cmd} and a {tip} turn it into a JSON message: the printed plain text loses the colour
        // code, and the JSON carries a run_command click and a show_text hover.
        String json = printed(() -> Messenger.sendMessageString(steve, "Open &ahelp{cmd}/help{tip}Shows help"));
        assertTrue(json.startsWith("[to Steve] [Core] Open help | json "), json);
        assertTrue(json.contains("{\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/help\"},"
                + "\"hoverEvent\":{\"action\":\"show_text\",\"value\":[{\"text\":\"Shows help\"}]},\"text\":\"Open help\"}"), json);

        assertEquals("[to Steve] [Core] WELCOME in SLOVAK\n", printed(() -> Messenger.sendMessage(steve, Message.WELCOME)));
        // The replacement runs on the translated text, so " in " becomes " at ". The second player
        // has no stored language, hence UNKNOWN.
        assertEquals("[to Alex] [Core] WELCOME at UNKNOWN\n", printed(() -> Messenger.sendMessage(alex, Message.WELCOME, text -> text.replace(" in ", " at "))));
        assertEquals("[to Steve] [Core] Restart\n[to Alex] [Core] Restart\n", printed(() -> Messenger.broadcastRawMessage("Restart")));
        Messenger.setTranslator(null);
        // With the translator removed, sendMessage logs an error instead of sending.
        assertTrue(printed(() -> Messenger.sendMessage(steve, Message.WELCOME)).contains("Error: Cannot send message WELCOME to Steve, because there is no translator."));
    }

    @Test
    void yamlSettingsReadThroughTypedGetters() throws Exception {
        Path file = Path.of("plugins/ProLamp/settings.yml");
        // TRUE in capitals still reads as true, and 300 lies outside a byte's range of -128 to
        // 127, which drives the byte error below.
        Files.writeString(file, "lamps:\n  max: 12\n  enabled: TRUE\n  radius: 2.5\n  name: Main\n  big: 300\n");
        Configuration settings = ConfigurationHelper.getConfig("settings.yml");
        assertEquals("Main", settings.getString("lamps.name"));
        assertTrue(settings.getBoolean("lamps.enabled"));
        assertEquals(12, settings.getByte("lamps.max"));
        assertEquals(12, settings.getInteger("lamps.max"));
        assertEquals(300L, settings.getLong("lamps.big"));
        assertEquals(2.5, settings.getDouble("lamps.radius"));
        assertEquals(2.5f, settings.getFloat("lamps.radius"));
        // Each typed getter names its own type in the error message when the value cannot be read
        // as that type.
        assertEquals("Argument is not boolean value.", assertThrows(AssertionException.class, () -> settings.getBoolean("lamps.name")).getMessage());
        assertEquals("Argument is not byte value.", assertThrows(AssertionException.class, () -> settings.getByte("lamps.big")).getMessage());
        assertEquals("Argument is not integer value.", assertThrows(AssertionException.class, () -> settings.getInteger("lamps.radius")).getMessage());
        assertEquals("Argument is not long value.", assertThrows(AssertionException.class, () -> settings.getLong("lamps.name")).getMessage());
        assertEquals("Argument is not double value.", assertThrows(AssertionException.class, () -> settings.getDouble("lamps.name")).getMessage());
        assertEquals("Argument is not float value.", assertThrows(AssertionException.class, () -> settings.getFloat("lamps.name")).getMessage());

        Files.writeString(file, "lamps:\n  max: 13\n");
        // The file was rewritten, but values are cached, so 12 is still read until reload().
        assertEquals(12, settings.getInteger("lamps.max"));
        ((AbstractBukkitConfiguration) settings).reload();
        assertEquals(13, settings.getInteger("lamps.max"));

        // A file that does not exist gives null from getString and AssertionException from every
        // typed getter tried.
        Configuration missing = ConfigurationHelper.getConfig("missing.yml");
        assertNull(missing.getString("lamps.max"));
        assertThrows(AssertionException.class, () -> missing.getInteger("lamps.max"));
        assertThrows(AssertionException.class, () -> missing.getBoolean("lamps.enabled"));
        assertThrows(AssertionException.class, () -> missing.getDouble("lamps.radius"));
        assertThrows(AssertionException.class, () -> missing.getFloat("lamps.radius"));
    }

    @Test
    void tasksRunOnServerTicksUntilCancelled() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        AbstractDestroyableTask task = new AbstractDestroyableTask() {
            public void start() {
                // First run after 2 ticks, then every tick.
                scheduleSyncRepeatingTask(ProLampPlugin.getInstance(), this, 2, 1);
            }

            public void destroy() {
                cancelTask();
            }

            public void run() {
                runs.incrementAndGet();
            }
        };
        // Before scheduling, getTaskID reports -1.
        assertEquals(-1, task.getTaskID());
        task.start();
        run("wait 1");
        // One tick is shorter than the 2-tick delay, so nothing has run yet.
        assertEquals(0, runs.get());
        run("wait 3");
        // After 4 ticks in all, the task has run at ticks 2, 3 and 4, giving 3.
        assertEquals(3, runs.get());
        task.destroy();
        run("wait 3");
        // cancelTask stops it: 3 more ticks add no runs.
        assertEquals(3, runs.get());

        CountDownLatch ran = new CountDownLatch(1);
        AbstractServiceTask service = new AbstractServiceTask() {
            public void start() {
                // Runs once, 1 tick later, off the main thread, hence the latch with a 5-second
                // wait rather than a direct check.
                scheduleAsyncDelayedTask(ProLampPlugin.getInstance(), this, 1);
            }

            public void run() {
                ran.countDown();
            }
        };
        assertFalse(service.isInited());
        service.init();
        assertTrue(service.isInited());
        service.start();
        run("wait 1");
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        service.destroy();
        assertTrue(service.isDestroyed());
        // destroy sets destroyed and clears inited.
        assertFalse(service.isInited());
    }
}

package sk.evbedex;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import standin.ServerConsole;

/**
 * Runs the stand-in server in the tests' working folder with the built plugin jar in plugins/, and
 * drives it through its console.
 */
public abstract class ServerTestBase {
    protected Server server;
    private ServerConsole console;
    private ByteArrayOutputStream output;

    @BeforeEach
    void startWithFreshPlugins() throws Exception {
        // Clearing plugins/ stops saved data from one test leaking into the next.
        deleteAll(new File("plugins"));
        Files.createDirectories(Path.of("plugins"));
        // The jar is taken from the parent folder, so it must be built before the tests run.
        Files.copy(Path.of("../ProLamp.jar"), Path.of("plugins/ProLamp.jar"));
        start();
    }

    @AfterEach
    void stopIfRunning() {
        // A test may already have stopped the server itself.
        if (server != null) stop();
    }

    /**
     * Starts the server on plugins/ as it stands, as a restart does.
     */
    protected void start() throws Exception {
        // Each start gets a new buffer, so after a restart output() holds only the new run.
        output = new ByteArrayOutputStream();
        server = new Server(new PrintStream(output, true, UTF_8));
        server.loadPlugins();
        console = new ServerConsole(server);
    }

    protected void stop() {
        server.shutdown();
        server = null;
    }

    /**
     * Runs console lines; returns what the server printed meanwhile.
     */
    protected String run(String... lines) {
        return printed(() -> {
            for (String line : lines) console.execute(line);
        });
    }

    /**
     * Returns what the server printed while the action ran.
     */
    protected String printed(Runnable action) {
        // Offsets into the current buffer; a restart inside the action would replace it and break
        // the substring.
        int from = output().length();
        action.run();
        return output().substring(from);
    }

    protected String output() {
        return output.toString(UTF_8);
    }

    protected Player join(String name, String... permissions) {
        run("join " + name);
        for (String permission : permissions) run("perm " + name + " " + permission);
        return server.getPlayer(name);
    }

    /**
     * Takes a tool from the /lamp menu into the hand: slot 0 add, 1 remove, 2 info, 3 command.
     */
    protected void takeTool(String player, int slot) {
        // Permissions come first; the wait separates opening the menu from clicking its slot.
        run("perm " + player + " prolamp.command.lamp", "perm " + player + " prolamp.menu", "as " + player + " lamp", "wait 1",
                "click " + player + " " + slot, "close " + player);
    }

    protected Block block(int x, int y, int z) {
        return Bukkit.getWorld("world").getBlockAt(x, y, z);
    }

    protected static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteAll(child);
        // Children are deleted first, because File.delete does not remove a folder that still has
        // contents.
        file.delete();
    }
}

// Stand-in for the Minecraft server: starts the server in the working folder, loads plugins/*.jar,
// ticks 20 times a second and runs the console lines typed on standard input.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.Server;

public final class Main {
    private static final long TICK_NANOS = 50_000_000;

    public static void main(String[] args) throws Exception {
        Server server = new Server(System.out);
        server.print("[Server] Starting the stand-in server, type \"help\" for the console's verbs.");
        server.loadPlugins();
        ServerConsole console = new ServerConsole(server);

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) lines.add(line);
            } catch (IOException e) {
                server.print("[Server] Console input failed: " + e);
            }
            lines.add("stop");
        }, "Console reader");
        reader.setDaemon(true);
        reader.start();

        long nextTick = System.nanoTime() + TICK_NANOS;
        while (true) {
            String line = lines.poll(Math.max(0, nextTick - System.nanoTime()), TimeUnit.NANOSECONDS);
            if (line != null && !console.execute(line)) break;
            if (System.nanoTime() >= nextTick) {
                server.tick();
                // Timed from the end of this tick, so slow ticks lower the rate; the real server
                // keeps a fixed 50 ms schedule and catches up.
                nextTick = System.nanoTime() + TICK_NANOS;
            }
        }
        server.shutdown();
        server.print("[Server] Stopped.");
        System.exit(0);
    }
}

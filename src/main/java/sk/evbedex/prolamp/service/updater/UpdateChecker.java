/*
 * Compares the running plugin version with a version read from a remote update file, and records
 * whether they differ. checkUpdate fetches the remote value through getLatestVersion, logs the
 * outcome to the console, and sets the flag that updateNeed later reports. The flag starts false,
 * stays false if the fetch fails, and nothing here resets it once set.
 */
package sk.evbedex.prolamp.service.updater;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import sk.evbedex.prolamp.ProLampPlugin;
import sk.evbedex.prolamp.util.Console;

public class UpdateChecker {
    String latest = null;
    boolean updateNeed = false;

    public boolean updateNeed() {
        return updateNeed;
    }
    public void checkUpdate() {
        Console.info("§bChecking for updates...");

        this.latest = getLatestVersion();
        String current = ProLampPlugin.getInstance().getDescription().getVersion();
        // A failed fetch, or a file with no latest= line, ends the check here with the flag
        // unchanged.
        if (this.latest == null) return;

        // Any difference between the strings counts as an update, so a remote 1.2 against a
        // running 1.3 also sets the flag.
        if (!current.equals(this.latest)) {
            Console.info("§bUpdate is available, you're running §c" + current + "§b, latest is §a" + this.latest + "§b!");
            updateNeed = true;
        } else {
            Console.info("§bNo update available." + " You're running latest version §a" + current + "§b.");
        }
    }

    private String getLatestVersion() {
        // The system property prolamp.updateUrl points the check at another update server.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new URL(System.getProperty("prolamp.updateUrl", "https://updates.example/spigot/prolamp.yml")).openStream()))) {

            String line;
            while((line = br.readLine()) != null) {
                if (line.startsWith("latest=")) {
                    // Takes the text between the first and second equals signs of the first
                    // matching line, so latest=2.1 yields 2.1. A bare latest= makes index 1 throw,
                    // and the catch below logs it as a connection error.
                    return line.split("=")[1];
                }
            }

            return null;
        } catch (Exception e) {
            Console.error("Can't connect to update server!");
            return null;
        }
    }
}

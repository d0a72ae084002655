/*
 * Runnable that calls onLampUpdate on every lamp the lamp manager holds, once per run.
 */
package sk.evbedex.prolamp.lamp.updater;

import sk.evbedex.prolamp.ProLampPlugin;
import sk.evbedex.prolamp.lamp.Lamp;

public class LampUpdater implements Runnable {
    @Override
    public void run() {
        ProLampPlugin.getLampManager().getLamps().forEach(Lamp::onLampUpdate);
    }
}

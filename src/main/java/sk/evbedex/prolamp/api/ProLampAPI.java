package sk.evbedex.prolamp.api;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

import sk.evbedex.prolamp.ProLampPlugin;
import sk.evbedex.prolamp.lamp.Lamp;

public class ProLampAPI {

	/**
	 * All methods delegate to the plugin's LampManager and fail if the plugin is not enabled.
	 */
	public static void addLamp(Lamp lamp) {
		ProLampPlugin.getLampManager().add(lamp);
	}

	public static void removeLamp(Lamp lamp) {
		ProLampPlugin.getLampManager().remove(lamp);
	}

	/**
	 * Registers the new lamp, as addLamp does, and returns it. Any failure from lamp creation
	 * reaches the caller as a Throwable.
	 */
	public static Lamp createLamp(Location location, String command, Player owner) throws Throwable {
		Lamp lamp = ProLampPlugin.getLampManager().createNewLamp(location, command, owner);
		addLamp(lamp);
		return lamp;
	}

	public static Lamp getLamp(Block block) {
		return ProLampPlugin.getLampManager().getLampAt(block);
	}
}

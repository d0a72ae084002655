/*
 * Spawns one colored dust particle at a location, building the dust options reflectively from the
 * redstone particle's data type.
 */
package sk.evbedex.coodercraft.core.spigot.util.particle;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;

import sk.evbedex.coodercraft.core.spigot.messenger.Messenger;

public class ParticleAPI {

    public static void spawnParticle(Location loc, Particle type, Color color, int size) {

        try {
            // The int size is widened to float; any failure is reported through Messenger and then
            // swallowed.
            Object dustOptions = Particle.REDSTONE.getDataType().getConstructor(Color.class, float.class)
                    .newInstance(color, size);

            loc.getWorld().spawnParticle(type, loc.getX(), loc.getY(), loc.getZ(), 1, dustOptions);
        } catch (Exception e) {
            Messenger.throwableError(e);
        }
    }
}

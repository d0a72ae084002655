package sk.evbedex.coodercraft.core.spigot.util.skull;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collector;
import java.util.stream.Collectors;

public class SkullUtil {
    /**
     * Collects the one element of a stream; none or several throw IllegalStateException.
     */
    public static <T> Collector<T, ?, T> toSingleton() {
        // The whole stream is gathered into a list before the size is checked, so an endless
        // stream never returns.
        return Collectors.collectingAndThen(Collectors.toList(), (List<T> list) -> {
            if (list.size() != 1) throw new IllegalStateException("Expected one element, found " + list.size() + ".");
            return list.get(0);
        });
    }

    /**
     * A profile carrying the texture as its "textures" property; the same texture gives the same
     * profile id.
     */
    public static GameProfile createGameProfile(String textureBase64) {
        // nameUUIDFromBytes hashes the texture string, so one texture always gives one id; the
        // name is left null.
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(textureBase64.getBytes(StandardCharsets.UTF_8)), null);
        // The property's name must match its key, "textures".
        profile.getProperties().put("textures", new Property("textures", textureBase64));
        return profile;
    }
}

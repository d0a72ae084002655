// Stand-in for the Minecraft server: marks a listener's method that receives an event.
package org.bukkit.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {
    /**
     * Bukkit's annotation also has ignoreCancelled; this stub has only the priority.
     */
    EventPriority priority() default EventPriority.NORMAL;
}

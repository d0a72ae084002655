package sk.evbedex.coodercraft.core.messenger;

/**
 * Marks an enum of message keys; a constant's name() is the key its translator looks up.
 */
public interface MessageEnum {
}

/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package sk.evbedex.prolamp.service.metrics;

public class Metrics {
}

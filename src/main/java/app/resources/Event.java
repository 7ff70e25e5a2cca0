package app.resources;

/**
 * An event a device publishes on its event stream.
 */
public interface Event {
}

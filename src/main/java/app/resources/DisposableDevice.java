/*
 * Kept apart from ControllableDevice, so a class takes on dispose only by implementing this
 * interface as well.
 */
package app.resources;

/**
 * A device that holds resources (connections, threads) to release when it is replaced.
 */
public interface DisposableDevice {
    void dispose();
}

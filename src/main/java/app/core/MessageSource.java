package app.core;

/**
 * The side of the app's message bus that the home screen reads.
 */
public interface MessageSource {
}

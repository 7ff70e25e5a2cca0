package app.tizen;

/**
 * What the webOS hello and register messages tell the TV about this app and phone.
 */
public interface ApplicationMetadata {
}

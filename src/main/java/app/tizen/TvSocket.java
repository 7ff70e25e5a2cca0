package app.tizen;

/**
 * The webOS pointer (mouse) socket, which takes button and click frames.
 */
public interface TvSocket {
}

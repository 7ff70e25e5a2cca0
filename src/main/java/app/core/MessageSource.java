package app.core;

import io.reactivex.Observable;

/**
 * The side of the app's message bus that the home screen reads.
 */
public interface MessageSource {
    /** The latest message at once, then each one published. */
    Observable<Message> getMessages();
}

/*
 * Declares a source that registers subscribers for items of T or a supertype.
 */
package app.flow;

public interface Publisher<T> {
    public void subscribe(final Subscriber<? super T> subscriber);
}

/*
 * Declares the handle a subscriber uses to request n items or cancel.
 */
package app.flow;

public interface Subscription {

    public void request(final long n);

    public void cancel();
}

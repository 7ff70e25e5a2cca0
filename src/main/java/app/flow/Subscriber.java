/*
 * Declares the callbacks a consumer gets: a subscription, each item, an error, completion.
 */
package app.flow;

public interface Subscriber<T> {

    public void onSubscribe(final Subscription subscription);

    public void onNext(final T item);

    public void onError(final Throwable throwable);

    public void onComplete();
}

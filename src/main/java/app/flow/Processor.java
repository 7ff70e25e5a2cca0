/*
 * Combines a subscriber of T items and a publisher of R items.
 */
package app.flow;

public interface Processor<T, R> extends Subscriber<T>, Publisher<R> {}

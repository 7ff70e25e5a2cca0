package app.di;

/**
 * A factory of one kind of worker that AppWorkerFactory holds in its map by the worker's class.
 */
public interface ChildWorkerFactory {
}

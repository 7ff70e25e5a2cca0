/*
 * Turns a Context and the WorkerParameters of one run into the ListenableWorker that carries out
 * that work.
 */
package app.di;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

/**
 * A factory of one kind of worker that AppWorkerFactory holds in its map by the worker's class.
 */
public interface ChildWorkerFactory {
    ListenableWorker create(Context context, WorkerParameters params);
}

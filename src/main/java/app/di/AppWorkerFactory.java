/*
 * Creates WorkManager workers through injected factories. createWorker scans a map from worker
 * class to a provider of ChildWorkerFactory, picks the first entry whose key is the requested
 * class or a subclass of it, and builds the worker with that factory. An unknown or unloadable
 * class name yields null, while other exceptions pass through unchanged.
 */
package app.di;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import java.util.Iterator;
import java.util.Map;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class AppWorkerFactory extends WorkerFactory {
    /**
     * The iteration order of this map decides which entry wins when several keys fit the requested
     * class.
     */
    public final Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> workerProviders;

    @Override
    public ListenableWorker createWorker(Context context, String workerClassName, WorkerParameters workerParameters) {
        try {
            if (context == null) {
                Intrinsics.checkNotNullParameter(context, "appContext");
                throw null;
            }
            if (workerClassName == null) {
                Intrinsics.checkNotNullParameter(workerClassName, "workerClassName");
                throw null;
            }
            if (workerParameters == null) {
                Intrinsics.checkNotNullParameter(workerParameters, "workerParameters");
                throw null;
            }
            // Class.forName runs only inside the loop, so with an empty map even an unloadable
            // name returns null through the fall-through rather than the catch.
            Iterator<Map.Entry<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>>> it = this.workerProviders.entrySet().iterator();
            Map.Entry<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> match = null;
            while (it.hasNext()) {
                Map.Entry<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> entry = it.next();
                // Matches when the key is the named class or a subclass of it, and the first hit
                // in map order wins.
                if (Class.forName(workerClassName).isAssignableFrom(entry.getKey())) {
                    match = entry;
                    break;
                }
            }
            if (match != null) {
                Provider<ChildWorkerFactory> provider = match.getValue();
                // A null provider for a matched key is treated the same as no match.
                if (provider != null) {
                    return provider.get().create(context, workerParameters);
                }
            }
            // A worker this factory does not know (WorkManager's own, or one with a constructor WorkManager can call)
            // is left to WorkManager's default factory.
            return null;
        } catch (ClassNotFoundException unknown) {
            return null;
        } catch (Throwable thrown) {
            // Exceptions from the null checks or from a worker factory are rethrown as they are,
            // without wrapping.
            throw rethrow(thrown);
        }
    }

    public AppWorkerFactory(Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> factories) {
        if (factories == null) {
            Intrinsics.checkNotNullParameter(factories, "factories");
            throw null;
        }
        this.workerProviders = factories;
    }

    /**
     * The unchecked cast to the inferred type lets a checked Throwable be thrown without a throws
     * clause, and the RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

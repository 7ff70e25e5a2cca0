package app.di;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import java.util.Iterator;
import java.util.Map;

import pl.com.obralio.dci.services.sync.SyncWorker;

/**
 * Creates workers by matching the requested class name against the keys of workerProviders.
 */
public final class AppWorkerFactory extends x1.u_2 {
    public final Map<Class<? extends ListenableWorker>, ha.a<ChildWorkerFactory>> workerProviders;

    @Override
    public ListenableWorker a(Context context, String workerClassName, WorkerParameters workerParameters) {
        // Class.forName's checked exception is passed on unchecked
        try {
            if (context == null) {
                ta.i.a("appContext");
                throw null;
            }
            if (workerClassName == null) {
                ta.i.a("workerClassName");
                throw null;
            }
            if (workerParameters == null) {
                ta.i.a("workerParameters");
                throw null;
            }
            Iterator<Map.Entry<Class<? extends ListenableWorker>, ha.a<ChildWorkerFactory>>> it = this.workerProviders.entrySet().iterator();
            Map.Entry<Class<? extends ListenableWorker>, ha.a<ChildWorkerFactory>> match = null;
            while (it.hasNext()) {
                Map.Entry<Class<? extends ListenableWorker>, ha.a<ChildWorkerFactory>> entry = it.next();
                // Matches when the key is the named class or a subclass of it, and the first hit
                // in map order wins. An unknown name throws ClassNotFoundException on the first
                // entry. An empty map never loads the name and ends in the
                // IllegalArgumentException below.
                if (Class.forName(workerClassName).isAssignableFrom(entry.getKey())) {
                    match = entry;
                    break;
                }
            }
            if (match != null) {
                ha.a<ChildWorkerFactory> provider = match.getValue();
                if (provider != null) {
                    // Every match is cast to SyncWorker.Factory and builds a SyncWorker, so a
                    // provider of any other type throws ClassCastException.
                    SyncWorker.Factory factory = (SyncWorker.Factory) provider.get();
                    return new SyncWorker(context, workerParameters, factory.primaryDependency, factory.secondaryDependency);
                }
            }
            throw new IllegalArgumentException(k2.a.a("unknown worker class name: ", workerClassName));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public AppWorkerFactory(Map<Class<? extends ListenableWorker>, ha.a<ChildWorkerFactory>> factories) {
        if (factories == null) {
            ta.i.a("factories");
            throw null;
        }
        this.workerProviders = factories;
    }

    /**
     * The unchecked cast lets any Throwable, checked ones included, leave unwrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

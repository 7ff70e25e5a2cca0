/*
 * The application-level component contract: the app passes itself to inject to receive its
 * dependencies.
 */
package app.di;

import pl.com.obralio.dci.SuperRemote;

/**
 * The app's object graph as the application sees it: it gives SuperRemote the injectors of its activities, fragments,
 * services and receivers, and its worker factory.
 */
public interface AppInjector {
    void inject(SuperRemote instance);

    /** What a graph is built from: its modules and the application. */
    interface Builder {
    }
}

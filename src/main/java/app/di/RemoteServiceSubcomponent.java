/*
 * Member injection for RemoteService: the Builder's create seeds the service, and inject fills
 * members on the built injector.
 */
package app.di;

import dagger.android.AndroidInjector;
import pl.com.obralio.dci.services.RemoteService;

public interface RemoteServiceSubcomponent extends AndroidInjector<RemoteService> {
    /**
     * Builder Dagger's Android support uses to create RemoteService injectors.
     */
    public static abstract class Builder extends AndroidInjector.Builder<RemoteService> {
    }
}

/*
 * Injects NotificationService's members. create on the Builder seeds the service instance, then
 * build returns the injector whose inject fills them.
 */
package app.di;

import dagger.android.AndroidInjector;
import pl.com.obralio.dci.services.notification.NotificationService;

/**
 * Typed to NotificationService; the nested abstract builder carries the same type.
 */
public interface NotificationServiceSubcomponent extends AndroidInjector<NotificationService> {

    public static abstract class Builder extends AndroidInjector.Builder<NotificationService> {
    }
}

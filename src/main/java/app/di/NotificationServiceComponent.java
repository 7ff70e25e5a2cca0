package app.di;

import pl.com.obralio.dci.services.notification.NotificationService;

/**
 * Typed to NotificationService; the nested abstract builder carries the same type.
 */
public interface NotificationServiceComponent extends g9.a<NotificationService> {

    public static abstract class NotificationServiceComponentBuilder extends g9.a.a_2<NotificationService> {
    }
}

package app.di;

import pl.com.obralio.dci.activities.RegistrationActivity;

/**
 * Typed to RegistrationActivity; the nested abstract builder carries the same type.
 */
public interface RegistrationActivityComponent extends g9.a<RegistrationActivity> {

    public static abstract class RegistrationActivityComponentBuilder extends g9.a.a_2<RegistrationActivity> {
    }
}

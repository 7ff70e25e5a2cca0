/*
 * Injects RegistrationActivity's members; the Builder's create seeds the activity through
 * seedInstance, then returns the built injector.
 */
package app.di;

import dagger.android.AndroidInjector;
import pl.com.obralio.dci.activities.RegistrationActivity;

/**
 * Typed to RegistrationActivity; the nested abstract builder carries the same type.
 */
public interface RegistrationActivitySubcomponent extends AndroidInjector<RegistrationActivity> {

    public static abstract class Builder extends AndroidInjector.Builder<RegistrationActivity> {
    }
}

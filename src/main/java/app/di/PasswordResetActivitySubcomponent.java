/*
 * Fills PasswordResetActivity's injected members; the inherited create on the Builder seeds the
 * activity, then build returns this injector.
 */
package app.di;

import dagger.android.AndroidInjector;
import pl.com.obralio.dci.activities.PasswordResetActivity;

/**
 * Typed to PasswordResetActivity; the nested abstract builder carries the same type.
 */
public interface PasswordResetActivitySubcomponent extends AndroidInjector<PasswordResetActivity> {

    public static abstract class Builder extends AndroidInjector.Builder<PasswordResetActivity> {
    }
}

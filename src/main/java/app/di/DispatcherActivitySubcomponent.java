/*
 * Fills DispatcherActivity's injected members; its Builder inherits create, which seeds the
 * activity and then calls build.
 */
package app.di;

import dagger.android.AndroidInjector;
import pl.com.obralio.dci.activities.DispatcherActivity;

/**
 * The injector of DispatcherActivity, which the component dispatches to by the class.
 */
public interface DispatcherActivitySubcomponent extends AndroidInjector<DispatcherActivity> {
    abstract class Builder extends AndroidInjector.Builder<DispatcherActivity> {
    }
}

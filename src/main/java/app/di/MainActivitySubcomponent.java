/*
 * Injects MainActivity's members; the Builder's inherited create seeds the activity and builds
 * this injector in one call.
 */
package app.di;

import dagger.android.AndroidInjector;
import pl.com.obralio.dci.activities.MainActivity;

/**
 * Typed to MainActivity; the nested abstract builder carries the same type.
 */
public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {

    public static abstract class Builder extends AndroidInjector.Builder<MainActivity> {
    }
}

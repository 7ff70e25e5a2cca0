/*
 * Fills FaqActivity's injected members once its Builder has been seeded with the activity and
 * built.
 */
package app.di;

import dagger.android.AndroidInjector;
import pl.com.obralio.dci.activities.FaqActivity;

/**
 * The injector of FaqActivity, which the component dispatches to by the class.
 */
public interface FaqActivitySubcomponent extends AndroidInjector<FaqActivity> {
    abstract class Builder extends AndroidInjector.Builder<FaqActivity> {
    }
}

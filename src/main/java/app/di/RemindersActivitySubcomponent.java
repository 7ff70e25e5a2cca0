/*
 * Fills RemindersActivity's injected members; Builder.create seeds the activity and then calls
 * build to return this injector.
 */
package app.di;

import dagger.android.AndroidInjector;
import pl.com.obralio.dci.activities.reminders.RemindersActivity;

/**
 * Typed to RemindersActivity; the nested abstract builder carries the same type.
 */
public interface RemindersActivitySubcomponent extends AndroidInjector<RemindersActivity> {

    public static abstract class Builder extends AndroidInjector.Builder<RemindersActivity> {
    }
}

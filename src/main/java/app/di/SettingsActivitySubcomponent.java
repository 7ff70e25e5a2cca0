/*
 * Member injection for SettingsActivity: create on the Builder seeds the activity, then build
 * returns the injector that inject runs on.
 */
package app.di;

import dagger.android.AndroidInjector;
import pl.com.obralio.dci.activities.settings.SettingsActivity;

public interface SettingsActivitySubcomponent extends AndroidInjector<SettingsActivity> {
    /**
     * Builder Dagger's Android support uses to create SettingsActivity injectors.
     */
    public static abstract class Builder extends AndroidInjector.Builder<SettingsActivity> {
    }
}

package app.di;

import dagger.android.AndroidInjector;
import pl.com.obralio.dci.activities.settings.SettingsActivity;

public interface SettingsActivityInjector extends AndroidInjector<SettingsActivity> {
    /**
     * Builder Dagger's Android support uses to create SettingsActivity injectors.
     */
    public static abstract class SettingsActivityInjectorBase extends AndroidInjector.Builder<SettingsActivity> {
    }
}

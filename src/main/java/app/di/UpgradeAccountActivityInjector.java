package app.di;

import dagger.android.AndroidInjector;
import pl.com.obralio.dci.activities.UpgradeAccountActivity;

public interface UpgradeAccountActivityInjector extends AndroidInjector<UpgradeAccountActivity> {
    /**
     * Builder Dagger's Android support uses to create UpgradeAccountActivity injectors.
     */
    public static abstract class UpgradeAccountActivityInjectorBase extends AndroidInjector.Builder<UpgradeAccountActivity> {
    }
}

/*
 * Injects UpgradeAccountActivity's members; the Builder's inherited create seeds the activity and
 * then calls build to return this injector.
 */
package app.di;

import dagger.android.AndroidInjector;
import pl.com.obralio.dci.activities.UpgradeAccountActivity;

public interface UpgradeAccountActivitySubcomponent extends AndroidInjector<UpgradeAccountActivity> {
    /**
     * Builder Dagger's Android support uses to create UpgradeAccountActivity injectors.
     */
    public static abstract class Builder extends AndroidInjector.Builder<UpgradeAccountActivity> {
    }
}

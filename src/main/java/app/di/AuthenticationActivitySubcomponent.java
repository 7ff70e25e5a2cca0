/*
 * Declares the injector for AuthenticationActivity: create on the nested Builder seeds the
 * activity and calls build, and inject then fills its @Inject members.
 */
package app.di;

import dagger.android.AndroidInjector;
import pl.com.obralio.dci.activities.AuthenticationActivity;

public interface AuthenticationActivitySubcomponent extends AndroidInjector<AuthenticationActivity> {
    /**
     * Builder Dagger's Android support uses to create AuthenticationActivity injectors.
     */
    abstract class Builder extends AndroidInjector.Builder<AuthenticationActivity> {
    }
}

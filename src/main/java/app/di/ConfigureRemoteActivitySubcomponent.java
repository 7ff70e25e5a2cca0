/*
 * Lets Dagger inject a ConfigureRemoteActivity. The Builder's create takes the activity as seed
 * instance and builds the subcomponent, and inject then supplies its members.
 */
package app.di;

import dagger.android.AndroidInjector;
import pl.com.obralio.dci.activities.serviceprovider.ConfigureRemoteActivity;

public interface ConfigureRemoteActivitySubcomponent extends AndroidInjector<ConfigureRemoteActivity> {
    /**
     * Builder Dagger's Android support uses to create ConfigureRemoteActivity injectors.
     */
    public static abstract class Builder extends AndroidInjector.Builder<ConfigureRemoteActivity> {
    }
}

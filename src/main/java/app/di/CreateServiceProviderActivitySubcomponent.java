/*
 * Fills a CreateServiceProviderActivity's injected members. The nested Builder inherits create,
 * which seeds the activity instance and then builds this injector.
 */
package app.di;

import dagger.android.AndroidInjector;
import pl.com.obralio.dci.activities.serviceprovider.CreateServiceProviderActivity;

/**
 * The injector of CreateServiceProviderActivity, which the component dispatches to by the class.
 */
public interface CreateServiceProviderActivitySubcomponent extends AndroidInjector<CreateServiceProviderActivity> {
    abstract class Builder extends AndroidInjector.Builder<CreateServiceProviderActivity> {
    }
}

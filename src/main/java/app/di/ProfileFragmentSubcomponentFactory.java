/*
 * Each get creates a new ProfileFragmentSubcomponentBuilder as an inner object of the AppComponent
 * passed to the constructor.
 */
package app.di;

import javax.inject.Provider;

public class ProfileFragmentSubcomponentFactory implements Provider {
    public final AppComponent component;

    @Override
    public Object get() {
        return this.component.new ProfileFragmentSubcomponentBuilder();
    }

    public ProfileFragmentSubcomponentFactory(AppComponent component) {
        this.component = component;
    }
}

/*
 * Provides SettingsActivity injector builders. The builder is an inner class of AppComponent, so
 * each one is created from, and tied to, the stored component.
 */
package app.di;

import javax.inject.Provider;

public class SettingsActivitySubcomponentFactory implements Provider {
    public final AppComponent component;

    public SettingsActivitySubcomponentFactory(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        // Every call returns a new builder bound to this component.
        return this.component.new SettingsActivitySubcomponentBuilder();
    }
}

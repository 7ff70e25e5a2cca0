/*
 * Supplies builders for UpgradeAccountActivity injectors. The builder is an inner class of
 * AppComponent, so each instance references the component kept in the field.
 */
package app.di;

import javax.inject.Provider;

public class UpgradeAccountActivitySubcomponentFactory implements Provider {
    public final AppComponent component;

    public UpgradeAccountActivitySubcomponentFactory(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        // Every call returns a new builder bound to this component.
        return this.component.new UpgradeAccountActivitySubcomponentBuilder();
    }
}

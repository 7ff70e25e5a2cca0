package app.di;

import javax.inject.Provider;

public class UpgradeAccountActivityFactory implements Provider {
    public final FragmentModule module;

    public UpgradeAccountActivityFactory(FragmentModule fragmentModule) {
        this.module = fragmentModule;
    }

    @Override
    public Object get() {
        // Every call returns a new builder bound to this module.
        return this.module.new UpgradeAccountActivityBuilder(null);
    }
}

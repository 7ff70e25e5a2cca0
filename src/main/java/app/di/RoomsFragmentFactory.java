package app.di;

import javax.inject.Provider;

public class RoomsFragmentFactory implements Provider {
    public final FragmentModule module;

    public RoomsFragmentFactory(FragmentModule fragmentModule) {
        this.module = fragmentModule;
    }

    @Override
    public Object get() {
        // Every call returns a new builder bound to this module.
        return this.module.new RoomsFragmentBuilder(null);
    }
}

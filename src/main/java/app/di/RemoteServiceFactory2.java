package app.di;

import javax.inject.Provider;

public class RemoteServiceFactory2 implements Provider {
    public final FragmentModule module;

    public RemoteServiceFactory2(FragmentModule fragmentModule) {
        this.module = fragmentModule;
    }

    @Override
    public Object get() {
        // Every call returns a new builder bound to this module.
        return this.module.new RemoteServiceBuilder(null);
    }
}

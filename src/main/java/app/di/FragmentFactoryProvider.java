package app.di;

import fragments.AppFragmentFactory;
import views.RemoteFragmentFactory;

public final class FragmentFactoryProvider implements i9.b {
    public final FragmentModule module;
    public final ha.a<AppFragmentFactory> appFragmentFactoryProvider;
    public final ha.a<RemoteFragmentFactory> remoteFragmentFactoryProvider;

    @Override
    public Object get() {
        FragmentModule fragmentModule = this.module;
        // The result is a new RoutingFragmentFactory that picks the remote or app factory by class
        // name. It is returned as its base type, and a null dependency makes
        // provideFragmentFactoryDelegate throw.
        w0.k_2 fragmentFactory = fragmentModule.provideFragmentFactoryDelegate(this.appFragmentFactoryProvider.get(), this.remoteFragmentFactoryProvider.get());
        g8.a.a(fragmentFactory, "Cannot return null from a non-@Nullable @Provides method");
        return fragmentFactory;
    }

    public FragmentFactoryProvider(FragmentModule module, ha.a<AppFragmentFactory> appFragmentFactoryProvider, ha.a<RemoteFragmentFactory> remoteFragmentFactoryProvider) {
        this.module = module;
        this.appFragmentFactoryProvider = appFragmentFactoryProvider;
        this.remoteFragmentFactoryProvider = remoteFragmentFactoryProvider;
    }
}

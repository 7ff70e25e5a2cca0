/*
 * Supplies the FragmentFactory by fetching an AppFragmentFactory and a RemoteFragmentFactory from
 * its providers and asking FragmentModule to combine them into a RoutingFragmentFactory. A null
 * result throws with Dagger's message.
 */
package app.di;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import androidx.fragment.app.FragmentFactory;
import fragments.AppFragmentFactory;
import views.RemoteFragmentFactory;

public final class FragmentFactoryProvider implements Factory {
    public final FragmentModule module;
    public final Provider<AppFragmentFactory> appFragmentFactoryProvider;
    public final Provider<RemoteFragmentFactory> remoteFragmentFactoryProvider;

    @Override
    public Object get() {
        FragmentModule fragmentModule = this.module;
        // Arguments go app first and remote second to match provideFragmentFactoryDelegate. That
        // method reverses them for the RoutingFragmentFactory constructor, which takes the remote
        // factory first.
        FragmentFactory fragmentFactory = fragmentModule.provideFragmentFactoryDelegate(this.appFragmentFactoryProvider.get(), this.remoteFragmentFactoryProvider.get());
        Preconditions.checkNotNull(fragmentFactory, "Cannot return null from a non-@Nullable @Provides method");
        return fragmentFactory;
    }

    public FragmentFactoryProvider(FragmentModule module, Provider<AppFragmentFactory> appFragmentFactoryProvider, Provider<RemoteFragmentFactory> remoteFragmentFactoryProvider) {
        this.module = module;
        this.appFragmentFactoryProvider = appFragmentFactoryProvider;
        this.remoteFragmentFactoryProvider = remoteFragmentFactoryProvider;
    }
}

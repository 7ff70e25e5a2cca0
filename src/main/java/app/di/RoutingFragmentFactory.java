package app.di;

import androidx.fragment.app.Fragment;

import fragments.AppFragmentFactory;
import views.RemoteFragmentFactory;

public final class RoutingFragmentFactory extends w0.k_2 {
    public final AppFragmentFactory appFragmentFactory;
    public final RemoteFragmentFactory remoteFragmentFactory;

    @Override
    public Fragment a(ClassLoader classLoader, String className) {
        if (classLoader == null) {
            ta.i.a("classLoader");
            throw null;
        }
        if (className == null) {
            ta.i.a("className");
            throw null;
        }
        // Names that match the remote views package go to remoteFragmentFactory, and every other
        // name goes to appFragmentFactory.
        if (bd.n_2.a(className, "pl.com.obralio.dci.remote.views", false, 2)) {
            return this.remoteFragmentFactory.a(classLoader, className);
        }
        return this.appFragmentFactory.a(classLoader, className);
    }

    /**
     * The arguments are remote first and app second, which is the reverse of the field order.
     */
    public RoutingFragmentFactory(RemoteFragmentFactory remoteFragmentFactory, AppFragmentFactory appFragmentFactory) {
        this.remoteFragmentFactory = remoteFragmentFactory;
        this.appFragmentFactory = appFragmentFactory;
    }
}

/*
 * Routes fragment creation between two factories by class name. instantiate sends names under the
 * remote views package prefix to the RemoteFragmentFactory and every other name to the
 * AppFragmentFactory.
 */
package app.di;

import androidx.fragment.app.FragmentFactory;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.Fragment;

import fragments.AppFragmentFactory;
import views.RemoteFragmentFactory;

public final class RoutingFragmentFactory extends FragmentFactory {
    public final AppFragmentFactory appFragmentFactory;
    public final RemoteFragmentFactory remoteFragmentFactory;

    @Override
    public Fragment instantiate(ClassLoader classLoader, String className) {
        if (classLoader == null) {
            Intrinsics.checkNotNullParameter(null, "classLoader");
            throw null;
        }
        if (className == null) {
            Intrinsics.checkNotNullParameter(null, "className");
            throw null;
        }
        // A plain prefix test decides the route: a name beginning with the remote views package
        // goes to the remote factory, while a class in the fragments package falls through to the
        // app factory.
        if (className.startsWith("pl.com.obralio.dci.remote.views")) {
            return this.remoteFragmentFactory.instantiate(classLoader, className);
        }
        return this.appFragmentFactory.instantiate(classLoader, className);
    }

    public RoutingFragmentFactory(RemoteFragmentFactory remoteFragmentFactory, AppFragmentFactory appFragmentFactory) {
        this.remoteFragmentFactory = remoteFragmentFactory;
        this.appFragmentFactory = appFragmentFactory;
    }
}

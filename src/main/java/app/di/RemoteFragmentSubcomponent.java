/*
 * Injects RemoteFragment's members; create on the nested Builder seeds the fragment, then build
 * yields the injector whose inject runs.
 */
package app.di;

import dagger.android.AndroidInjector;
import pl.com.obralio.dci.fragments.RemoteFragment;

public interface RemoteFragmentSubcomponent extends AndroidInjector<RemoteFragment> {
    /**
     * Builder Dagger's Android support uses to create RemoteFragment injectors.
     */
    public static abstract class Builder extends AndroidInjector.Builder<RemoteFragment> {
    }
}

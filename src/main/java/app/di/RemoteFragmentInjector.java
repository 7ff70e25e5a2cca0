package app.di;

import dagger.android.AndroidInjector;
import pl.com.obralio.dci.fragments.RemoteFragment;

public interface RemoteFragmentInjector extends AndroidInjector<RemoteFragment> {
    /**
     * Builder Dagger's Android support uses to create RemoteFragment injectors.
     */
    public static abstract class RemoteFragmentInjectorBase extends AndroidInjector.Builder<RemoteFragment> {
    }
}

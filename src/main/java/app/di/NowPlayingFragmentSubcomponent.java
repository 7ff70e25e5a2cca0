/*
 * Member injection for NowPlayingFragment; the Builder is seeded with the fragment through create
 * before build returns the injector.
 */
package app.di;

import dagger.android.AndroidInjector;
import pl.com.obralio.dci.fragments.NowPlayingFragment;

/**
 * Typed to NowPlayingFragment; the nested abstract builder carries the same type.
 */
public interface NowPlayingFragmentSubcomponent extends AndroidInjector<NowPlayingFragment> {

    public static abstract class Builder extends AndroidInjector.Builder<NowPlayingFragment> {
    }
}

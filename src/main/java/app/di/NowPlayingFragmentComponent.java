package app.di;

import pl.com.obralio.dci.fragments.NowPlayingFragment;

/**
 * Typed to NowPlayingFragment; the nested abstract builder carries the same type.
 */
public interface NowPlayingFragmentComponent extends g9.a<NowPlayingFragment> {

    public static abstract class NowPlayingFragmentComponentBuilder extends g9.a.a_2<NowPlayingFragment> {
    }
}

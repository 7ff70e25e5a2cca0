/*
 * Fills EpgPageFragment's injected members; Builder.create seeds the fragment, then build returns
 * this injector.
 */
package app.di;

import dagger.android.AndroidInjector;
import pl.com.obralio.dci.activities.epg.EpgPageFragment;

/**
 * The injector of EpgPageFragment, which the component dispatches to by the class.
 */
public interface EpgPageFragmentSubcomponent extends AndroidInjector<EpgPageFragment> {
    abstract class Builder extends AndroidInjector.Builder<EpgPageFragment> {
    }
}

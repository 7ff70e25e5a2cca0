/*
 * Injects the EpgFragment of the v2 package, not the same-named one that EpgFragmentSubcomponent
 * handles.
 */
package app.di;

import dagger.android.AndroidInjector;
import pl.com.obralio.dci.activities.epg.v2.EpgFragment;

/**
 * The injector of EpgFragment, which the component dispatches to by the class.
 */
public interface EpgFragmentV2Subcomponent extends AndroidInjector<EpgFragment> {
    abstract class Builder extends AndroidInjector.Builder<EpgFragment> {
    }
}

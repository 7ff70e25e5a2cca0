/*
 * Injects the EpgFragment from the fragments package, a different class from the v2 fragment
 * handled by EpgFragmentV2Subcomponent.
 */
package app.di;

import dagger.android.AndroidInjector;
import pl.com.obralio.dci.fragments.EpgFragment;

/**
 * The injector of EpgFragment, which the component dispatches to by the class.
 */
public interface EpgFragmentSubcomponent extends AndroidInjector<EpgFragment> {
    abstract class Builder extends AndroidInjector.Builder<EpgFragment> {
    }
}

/*
 * Injects ProfileFragment's members; the Builder's create seeds the fragment and calls build,
 * returning this injector.
 */
package app.di;

import dagger.android.AndroidInjector;
import pl.com.obralio.dci.activities.settings.profile.ProfileFragment;

/**
 * Typed to ProfileFragment; the nested abstract builder carries the same type.
 */
public interface ProfileFragmentSubcomponent extends AndroidInjector<ProfileFragment> {

    public static abstract class Builder extends AndroidInjector.Builder<ProfileFragment> {
    }
}

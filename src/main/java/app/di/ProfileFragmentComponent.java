package app.di;

import pl.com.obralio.dci.activities.settings.profile.ProfileFragment;

/**
 * Typed to ProfileFragment; the nested abstract builder carries the same type.
 */
public interface ProfileFragmentComponent extends g9.a<ProfileFragment> {

    public static abstract class ProfileFragmentComponentBuilder extends g9.a.a_2<ProfileFragment> {
    }
}

/*
 * Member injection for PrivacyPolicyActivity: create on the Builder seeds the activity and builds
 * the subcomponent, and inject then fills its members.
 */
package app.di;

import dagger.android.AndroidInjector;
import pl.com.obralio.dci.activities.PrivacyPolicyActivity;

/**
 * Typed to PrivacyPolicyActivity; the nested abstract builder carries the same type.
 */
public interface PrivacyPolicyActivitySubcomponent extends AndroidInjector<PrivacyPolicyActivity> {

    public static abstract class Builder extends AndroidInjector.Builder<PrivacyPolicyActivity> {
    }
}

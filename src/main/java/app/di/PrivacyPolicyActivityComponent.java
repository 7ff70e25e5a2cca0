package app.di;

import pl.com.obralio.dci.activities.PrivacyPolicyActivity;

/**
 * Typed to PrivacyPolicyActivity; the nested abstract builder carries the same type.
 */
public interface PrivacyPolicyActivityComponent extends g9.a<PrivacyPolicyActivity> {

    public static abstract class PrivacyPolicyActivityComponentBuilder extends g9.a.a_2<PrivacyPolicyActivity> {
    }
}

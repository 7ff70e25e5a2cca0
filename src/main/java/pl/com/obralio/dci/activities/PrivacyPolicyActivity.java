/*
 * A static screen made of its layout; Up is handled by MenuScreenActivity.
 */
package pl.com.obralio.dci.activities;

import pl.com.obralio.dci.R;

/**
 * The privacy policy: what the app keeps on the phone and what it sends.
 */
public class PrivacyPolicyActivity extends MenuScreenActivity {
    public PrivacyPolicyActivity() {
        super(R.layout.activity_privacy_policy);
    }
}

package pl.com.obralio.dci.activities;

import pl.com.obralio.dci.R;

/**
 * The privacy policy.
 */
public class PrivacyPolicyActivity extends AbstractActivity {
    public PrivacyPolicyActivity() {
        super(R.layout.activity_privacy_policy);
    }
}

package pl.com.obralio.dci.activities;

import android.os.Bundle;

import dagger.android.AndroidInjection;
import pl.com.obralio.dci.R;

/**
 * The privacy policy.
 */
public class PrivacyPolicyActivity extends AbstractActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }
}

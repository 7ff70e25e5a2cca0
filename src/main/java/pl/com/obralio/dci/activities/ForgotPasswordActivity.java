package pl.com.obralio.dci.activities;

import android.os.Bundle;

import javax.inject.Inject;

import dagger.android.AndroidInjection;
import pl.com.obralio.dci.R;
import pl.com.obralio.dci.services.api.AuthenticationApi;

/**
 * Asks the server to send a password reset code to an e-mail address.
 */
public class ForgotPasswordActivity extends AbstractActivity {
    @Inject
    public AuthenticationApi authApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
    }
}

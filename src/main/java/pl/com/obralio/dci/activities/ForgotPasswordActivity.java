package pl.com.obralio.dci.activities;

import javax.inject.Inject;

import pl.com.obralio.dci.R;
import pl.com.obralio.dci.services.api.AuthenticationApi;

/**
 * Asks the server to send a password reset code to an e-mail address.
 */
public class ForgotPasswordActivity extends AbstractActivity {
    @Inject
    public AuthenticationApi authApi;

    public ForgotPasswordActivity() {
        super(R.layout.activity_forgot_password);
    }
}

/*
 * Sends the typed e-mail address to the reset endpoint and, on success, prints where the code
 * went. A user who already has a code skips straight to the reset screen.
 */
package pl.com.obralio.dci.activities;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import javax.inject.Inject;

import extensions.ApiCallsKt;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import pl.com.obralio.dci.R;
import pl.com.obralio.dci.services.api.AuthenticationApi;
import vf.Tools;

/**
 * Asks the server to send a password reset code to an e-mail address.
 */
public class ForgotPasswordActivity extends AbstractActivity {
    @Inject
    public AuthenticationApi authApi;

    public ForgotPasswordActivity() {
        super(R.layout.activity_forgot_password);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.btnReset).setOnClickListener(v -> sendCode());
        findViewById(R.id.btnHaveCode).setOnClickListener(v -> openActivity(PasswordResetActivity.class));
    }

    /** Asks for the code and shows where it went; the server's refusal shows on the e-mail address. */
    private void sendCode() {
        EditText email = findViewById(R.id.inputEmail);
        TextView sent = findViewById(R.id.outputCodeSent);
        // Tools.filledIn decides whether the address can be sent; when it returns false, no
        // request is made.
        if (!Tools.filledIn(email)) {
            return;
        }
        String address = email.getText().toString();
        // toSingleDefault turns the reset call into a Single of the address, so the success branch
        // knows where the code went. The call runs on the io scheduler and its result is handled
        // on the main thread.
        ApiCallsKt.wrapApiCall(authApi.requestPasswordReset(address).toSingleDefault(address))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(to -> sent.setText(getString(R.string.reset_code_sent, to)), error -> email.setError(error.getMessage()));
    }
}

/*
 * Takes a username and password, sends them to the authentication service, and passes the result
 * to the profile repository's signIn. It opens the home screen only when both steps succeed.
 */
package pl.com.obralio.dci.activities;

import android.os.Bundle;
import android.widget.EditText;

import javax.inject.Inject;

import app.api.AuthenticationService;
import app.core.AuthenticationHolder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import pl.com.obralio.dci.R;
import sync.UserProfileRepository;
import vf.Tools;

/**
 * Sign-in screen: an account's username and password, through the authentication service, into the session.
 */
public class AuthenticationActivity extends AbstractActivity {
    @Inject
    public AuthenticationService authenticationService;

    @Inject
    public AuthenticationHolder authenticationHolder;

    @Inject
    public UserProfileRepository userProfileRepository;

    public AuthenticationActivity() {
        super(R.layout.activity_authentication);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration and the password reset screen open on top of this one, so Back returns
        // here.
        findViewById(R.id.btnLogin).setOnClickListener(v -> signIn());
        findViewById(R.id.btnRegister).setOnClickListener(v -> openActivity(RegistrationActivity.class));
        findViewById(R.id.btnForgotPassword).setOnClickListener(v -> openActivity(ForgotPasswordActivity.class));
    }

    /** Signs the account in and opens the home screen; the server's refusal shows on the password. */
    private void signIn() {
        EditText username = findViewById(R.id.inputUsername);
        EditText password = findViewById(R.id.inputPassword);
        // Tools.filledIn decides whether the fields can be sent; when it returns false, no request
        // is made.
        if (!Tools.filledIn(username, password)) {
            return;
        }
        // The login result flows through flatMap into signIn, so a failure in either step reaches
        // the error branch. observeOn moves both branches to the main thread before any view is
        // touched.
        authenticationService.login(username.getText().toString(), password.getText().toString())
                .flatMap(userProfileRepository::signIn)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(profile -> {
                    openActivity(MainActivity.class);
                    // Removes sign-in from the back stack, so Back from the home screen does not
                    // return here.
                    finish();
                }, error -> password.setError(error.getMessage()));
    }
}

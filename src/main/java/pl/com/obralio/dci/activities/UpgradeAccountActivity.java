/*
 * Registers the signed-in profile's account with the server using the form's username, e-mail
 * address and password, then records the change locally. The screen closes only after both steps
 * succeed.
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
 * Turns the profile the first run created into a registered account.
 */
public class UpgradeAccountActivity extends AbstractActivity {
    @Inject
    public AuthenticationService authenticationService;

    @Inject
    public AuthenticationHolder authenticationHolder;

    @Inject
    public UserProfileRepository userProfileRepository;

    public UpgradeAccountActivity() {
        super(R.layout.activity_upgrade_account);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.btnCreateAccount).setOnClickListener(v -> upgrade());
    }

    /**
     * Gives the signed-in profile's account the username, e-mail address and password, keeps the profile signed in
     * under its new name and closes; the server's refusal shows on the username.
     */
    private void upgrade() {
        // Tools.accountForm returns null when the form can't be used; otherwise indexes 0, 1 and 2
        // go to upgrade in that argument order.
        String[] account = Tools.accountForm(this);
        if (account == null) {
            return;
        }
        // The current profile goes both to the server's upgrade and, with the server's answer, to
        // the local repository; a failure in any step is shown on the username field.
        authenticationHolder.getProfile()
                .flatMap(profile -> authenticationService.upgrade(profile, account[0], account[1], account[2])
                        .flatMap(upgraded -> userProfileRepository.upgrade(profile, upgraded)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(profile -> finish(),
                        error -> this.<EditText>findViewById(R.id.inputUsername).setError(error.getMessage()));
    }
}

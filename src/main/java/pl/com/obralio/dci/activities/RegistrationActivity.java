/*
 * Reads the account form, registers the account with the server, and signs the result in through
 * the profile repository. Only after both steps does it open the home screen.
 */
package pl.com.obralio.dci.activities;

import android.os.Bundle;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Inject;

import app.api.AuthenticationService;
import app.core.AuthenticationHolder;
import app.epg.UserProfileViewModel;
import io.reactivex.android.schedulers.AndroidSchedulers;
import pl.com.obralio.dci.R;
import pl.com.obralio.dci.di.ViewModelFactory;
import sync.UserProfileRepository;
import vf.Tools;

/**
 * Registers a new account and signs it in.
 */
public class RegistrationActivity extends AbstractActivity {
    @Inject
    public AuthenticationService authenticationService;

    @Inject
    public AuthenticationHolder authenticationHolder;

    @Inject
    public ViewModelFactory<UserProfileViewModel> viewModelFactory;

    public RegistrationActivity() {
        super(R.layout.activity_registration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.btnCreateAccount).setOnClickListener(v -> register());
    }

    /** Registers the account, signs it in and opens the home screen; the server's refusal shows on the username. */
    private void register() {
        // Tools.accountForm returns null when the form can't be used; otherwise indexes 0, 1 and 2
        // go to register in that argument order.
        String[] account = Tools.accountForm(this);
        if (account == null) {
            return;
        }
        // The repository is taken from the UserProfileViewModel held by this activity, not
        // injected directly as on the sign-in screen.
        UserProfileRepository profiles = new ViewModelProvider(this, viewModelFactory).get(UserProfileViewModel.class)
                .getUserProfileRepository();
        // flatMap makes sign-in wait for registration; a failure in either step is shown on the
        // username field.
        authenticationService.register(account[0], account[1], account[2])
                .flatMap(profiles::signIn)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(profile -> {
                    openActivity(MainActivity.class);
                    // Removes registration from the back stack, so Back from the home screen does
                    // not return here.
                    finish();
                }, error -> this.<EditText>findViewById(R.id.inputUsername).setError(error.getMessage()));
    }
}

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
        EditText username = findViewById(R.id.inputUsername);
        EditText email = findViewById(R.id.inputEmail);
        EditText password = findViewById(R.id.inputPassword);
        EditText confirm = findViewById(R.id.inputConfirmPassword);
        if (!Tools.filledIn(username, email, password, confirm) || !Tools.samePasswords(password, confirm)) {
            return;
        }
        UserProfileRepository profiles = new ViewModelProvider(this, viewModelFactory).get(UserProfileViewModel.class)
                .getUserProfileRepository();
        authenticationService.register(username.getText().toString(), email.getText().toString(), password.getText().toString())
                .flatMap(profiles::signIn)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(profile -> {
                    openActivity(MainActivity.class);
                    finish();
                }, error -> username.setError(error.getMessage()));
    }
}

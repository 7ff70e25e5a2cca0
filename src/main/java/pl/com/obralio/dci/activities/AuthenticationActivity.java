package pl.com.obralio.dci.activities;

import android.os.Bundle;

import javax.inject.Inject;

import app.api.AuthenticationService;
import app.core.AuthenticationHolder;
import dagger.android.AndroidInjection;
import pl.com.obralio.dci.R;
import sync.UserProfileRepository;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
    }
}

package pl.com.obralio.dci.activities;

import javax.inject.Inject;

import app.api.AuthenticationService;
import app.core.AuthenticationHolder;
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

    public AuthenticationActivity() {
        super(R.layout.activity_authentication);
    }
}

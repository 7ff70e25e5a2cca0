package pl.com.obralio.dci.activities;

import javax.inject.Inject;

import app.api.AuthenticationService;
import app.core.AuthenticationHolder;
import pl.com.obralio.dci.R;
import sync.UserProfileRepository;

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
}

package pl.com.obralio.dci.activities;

import javax.inject.Inject;

import app.api.AuthenticationService;
import app.core.AuthenticationHolder;
import app.epg.RemoteViewModel;
import pl.com.obralio.dci.R;
import pl.com.obralio.dci.di.ViewModelFactory;

/**
 * Registers a new account and signs it in.
 */
public class RegistrationActivity extends AbstractActivity {
    @Inject
    public AuthenticationService authenticationService;

    @Inject
    public AuthenticationHolder authenticationHolder;

    @Inject
    public ViewModelFactory<RemoteViewModel> viewModelFactory;

    public RegistrationActivity() {
        super(R.layout.activity_registration);
    }
}

package pl.com.obralio.dci.activities;

import android.os.Bundle;

import javax.inject.Inject;

import app.api.AuthenticationService;
import app.core.AuthenticationHolder;
import pl.com.obralio.dci.di.ViewModelFactory;
import app.epg.RemoteViewModel;
import dagger.android.AndroidInjection;
import pl.com.obralio.dci.R;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
    }
}

package pl.com.obralio.dci.activities;

import android.os.Bundle;

import javax.inject.Inject;

import app.core.AuthenticationHolder;
import app.core.ConnectionStatus;
import app.core.MessageSource;
import pl.com.obralio.dci.di.ViewModelFactory;
import app.epg.RemoteViewModel;
import dagger.android.AndroidInjection;
import pl.com.obralio.dci.R;

/**
 * The home screen of a signed-in profile: the EPG, now playing and the remote of the current room.
 */
public class MainActivity extends AbstractActivity {
    @Inject
    public AuthenticationHolder authenticationHolder;

    @Inject
    public MessageSource networkMonitor;

    @Inject
    public ConnectionStatus connectionStatus;

    @Inject
    public ViewModelFactory<RemoteViewModel> viewModelFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}

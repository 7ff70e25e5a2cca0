package pl.com.obralio.dci.activities;

import javax.inject.Inject;

import app.core.AuthenticationHolder;
import app.core.ConnectionStatus;
import app.core.MessageSource;
import app.epg.RemoteViewModel;
import pl.com.obralio.dci.R;
import pl.com.obralio.dci.di.ViewModelFactory;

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

    public MainActivity() {
        super(R.layout.activity_main);
    }
}

package pl.com.obralio.dci.activities.settings;

import android.os.Bundle;

import javax.inject.Inject;

import dagger.android.AndroidInjection;
import pl.com.obralio.dci.R;
import pl.com.obralio.dci.activities.AbstractActivity;
import pl.com.obralio.dci.activities.settings.profile.ProfileFragment;
import pl.com.obralio.dci.activities.settings.room.RoomsFragment;

/**
 * The settings: the profile and its rooms.
 */
public class SettingsActivity extends AbstractActivity {
    @Inject
    public RoomsFragment roomsFragment;

    @Inject
    public ProfileFragment profileFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
    }
}

package pl.com.obralio.dci.activities.settings;

import javax.inject.Inject;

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

    public SettingsActivity() {
        super(R.layout.activity_settings);
    }
}

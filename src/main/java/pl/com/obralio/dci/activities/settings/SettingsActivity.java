/*
 * Places the injected profile and rooms fragments into their containers, once, on a fresh start.
 */
package pl.com.obralio.dci.activities.settings;

import android.os.Bundle;

import javax.inject.Inject;

import pl.com.obralio.dci.R;
import pl.com.obralio.dci.activities.AbstractActivity;
import pl.com.obralio.dci.activities.settings.profile.ProfileFragment;
import pl.com.obralio.dci.activities.settings.room.RoomsFragment;

/**
 * The settings: the profile and its rooms.
 */
public class SettingsActivity extends AbstractActivity {
    /**
     * After recreation these injected instances are not the fragments on screen.
     */
    @Inject
    public RoomsFragment roomsFragment;

    @Inject
    public ProfileFragment profileFragment;

    public SettingsActivity() {
        super(R.layout.activity_settings);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_settings);
        // After a restart the fragment manager brings the fragments back itself.
        if (savedInstanceState == null) {
            // Both fragments are added in one transaction, so they appear together.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.profileContainer, profileFragment)
                    .add(R.id.roomsContainer, roomsFragment)
                    .commit();
        }
    }
}

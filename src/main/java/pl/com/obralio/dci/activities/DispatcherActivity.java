/*
 * Routes the user as soon as the repository emits a profile, then closes itself. firstElement
 * takes a single value, so later profile changes don't route again.
 */
package pl.com.obralio.dci.activities;

import android.os.Bundle;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import pl.com.obralio.dci.R;
import pl.com.obralio.dci.activities.onboarding.OnboardingActivity;
import sync.UserProfileRepository;

/**
 * The launcher: as soon as the session is known, opens the home screen for a signed-in profile and the first-run
 * screens otherwise.
 */
public class DispatcherActivity extends AbstractActivity {
    @Inject
    public UserProfileRepository userProfileRepository;

    /**
     * Kept so onDestroy can cancel the wait if the screen closes before a profile arrives.
     */
    private Disposable routing;

    public DispatcherActivity() {
        super(R.layout.activity_dispatcher);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        routing = userProfileRepository.observeProfile().firstElement().observeOn(AndroidSchedulers.mainThread())
                .subscribe(profile -> {
                    openActivity(profile.getAuthenticated() ? MainActivity.class : OnboardingActivity.class);
                    // Finishing means Back from the next screen leaves the app instead of coming
                    // back to this blank launcher.
                    finish();
                });
    }

    @Override
    protected void onDestroy() {
        routing.dispose();
        super.onDestroy();
    }
}

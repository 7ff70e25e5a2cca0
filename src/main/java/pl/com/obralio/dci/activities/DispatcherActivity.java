package pl.com.obralio.dci.activities;

import android.os.Bundle;

import javax.inject.Inject;

import dagger.android.AndroidInjection;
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

    private Disposable routing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatcher);
        routing = userProfileRepository.observeProfile().firstElement().observeOn(AndroidSchedulers.mainThread())
                .subscribe(profile -> {
                    openActivity(profile.getAuthenticated() ? MainActivity.class : OnboardingActivity.class);
                    finish();
                });
    }

    @Override
    protected void onDestroy() {
        routing.dispose();
        super.onDestroy();
    }
}

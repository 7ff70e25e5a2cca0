package pl.com.obralio.dci.activities.onboarding;

import javax.inject.Inject;

import app.epg.OnboardingViewModel;
import pl.com.obralio.dci.R;
import pl.com.obralio.dci.activities.AbstractActivity;
import pl.com.obralio.dci.di.ViewModelFactory;

/**
 * The first run: sets up the account and its first room (service provider, channel sets, device).
 */
public class OnboardingActivity extends AbstractActivity {
    @Inject
    public ViewModelFactory<OnboardingViewModel> viewModelFactory;

    public OnboardingActivity() {
        super(R.layout.activity_onboarding);
    }
}

package pl.com.obralio.dci.activities.onboarding;

import android.os.Bundle;

import javax.inject.Inject;

import pl.com.obralio.dci.di.ViewModelFactory;
import app.epg.OnboardingViewModel;
import dagger.android.AndroidInjection;
import pl.com.obralio.dci.R;
import pl.com.obralio.dci.activities.AbstractActivity;

/**
 * The first run: sets up the account and its first room (service provider, channel sets, device).
 */
public class OnboardingActivity extends AbstractActivity {
    @Inject
    public ViewModelFactory<OnboardingViewModel> viewModelFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
    }
}

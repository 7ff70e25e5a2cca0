/*
 * Injects OnboardingActivity's members; the Builder's create hands the activity to seedInstance
 * and then calls build to produce this injector.
 */
package app.di;

import dagger.android.AndroidInjector;
import pl.com.obralio.dci.activities.onboarding.OnboardingActivity;

/**
 * Typed to OnboardingActivity; the nested abstract builder carries the same type.
 */
public interface OnboardingActivitySubcomponent extends AndroidInjector<OnboardingActivity> {

    public static abstract class Builder extends AndroidInjector.Builder<OnboardingActivity> {
    }
}

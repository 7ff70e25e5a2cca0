package app.di;

import pl.com.obralio.dci.activities.onboarding.OnboardingActivity;

/**
 * Typed to OnboardingActivity; the nested abstract builder carries the same type.
 */
public interface OnboardingActivityComponent extends g9.a<OnboardingActivity> {

    public static abstract class OnboardingActivityComponentBuilder extends g9.a.a_2<OnboardingActivity> {
    }
}

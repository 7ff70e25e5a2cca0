/*
 * Onboarding step at page 0, the lowest index among these steps, linked to its predecessor.
 */
package pl.com.obralio.dci.domain;

import org.jetbrains.annotations.NotNull;

public final class SelectServiceProvider extends OnboardingStep {
    
    public SelectServiceProvider(@NotNull OnboardingStep previous) {
        super(0, previous);
    }
}

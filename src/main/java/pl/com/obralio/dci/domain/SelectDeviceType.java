/*
 * Onboarding step fixed at page 2, recording the step before it.
 */
package pl.com.obralio.dci.domain;

import org.jetbrains.annotations.NotNull;

public final class SelectDeviceType extends OnboardingStep {
    
    public SelectDeviceType(@NotNull OnboardingStep previous) {
        super(2, previous);
    }
}

/*
 * Onboarding step at page 1, linked to the step it follows.
 */
package pl.com.obralio.dci.domain;

import org.jetbrains.annotations.NotNull;

public final class SelectChannelSets extends OnboardingStep {
    
    public SelectChannelSets(@NotNull OnboardingStep previous) {
        super(1, previous);
    }
}

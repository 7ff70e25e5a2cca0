/*
 * Base of a backward-linked chain of onboarding steps: each step stores a page index fixed by its
 * subclass and the step it came after.
 */
package pl.com.obralio.dci.domain;

import org.jetbrains.annotations.Nullable;

public abstract class OnboardingStep {
    public final int page;
    @Nullable
    public final OnboardingStep previous;
    
    public OnboardingStep(int page, OnboardingStep previous) {
        super();
        this.page = page;
        this.previous = previous;
    }
    
    public final int getPage() {
        return page;
    }
    
    @Nullable
    public final OnboardingStep getPrevious() {
        return previous;
    }
}

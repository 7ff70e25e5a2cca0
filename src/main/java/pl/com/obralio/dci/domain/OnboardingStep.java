package pl.com.obralio.dci.domain;

/**
 * Each step links back to the step before it through previous. Page fixes the step's position,
 * from 0 to 3 among these subclasses.
 */
public abstract class OnboardingStep {
    public final int page;
    @org.jetbrains.annotations.Nullable()
    public final pl.com.obralio.dci.domain.OnboardingStep previous;
    
    public OnboardingStep(int page, pl.com.obralio.dci.domain.OnboardingStep previous) {
        super();
        this.page = page;
        this.previous = previous;
    }
    
    public final int getPage() {
        return page;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final pl.com.obralio.dci.domain.OnboardingStep getPrevious() {
        return previous;
    }
}

package pl.com.obralio.dci.domain;

public final class SelectServiceProvider extends pl.com.obralio.dci.domain.OnboardingStep {
    
    public SelectServiceProvider(@org.jetbrains.annotations.NotNull()
    pl.com.obralio.dci.domain.OnboardingStep previous) {
        // Page 0 is the lowest page, yet a non-null previous step is still required.
        super(0, previous);
    }
}

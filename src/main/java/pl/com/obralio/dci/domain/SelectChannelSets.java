package pl.com.obralio.dci.domain;

public final class SelectChannelSets extends pl.com.obralio.dci.domain.OnboardingStep {
    
    public SelectChannelSets(@org.jetbrains.annotations.NotNull()
    pl.com.obralio.dci.domain.OnboardingStep previous) {
        // Page 1 comes after SelectServiceProvider at page 0.
        super(1, previous);
    }
}

package pl.com.obralio.dci.domain;

public final class SelectDeviceType extends pl.com.obralio.dci.domain.OnboardingStep {
    
    public SelectDeviceType(@org.jetbrains.annotations.NotNull()
    pl.com.obralio.dci.domain.OnboardingStep previous) {
        // Page 2 sits between channel sets (1) and ConfigureDevice (3).
        super(2, previous);
    }
}

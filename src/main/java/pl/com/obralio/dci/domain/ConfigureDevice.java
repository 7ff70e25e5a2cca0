package pl.com.obralio.dci.domain;

public final class ConfigureDevice extends pl.com.obralio.dci.domain.OnboardingStep {
    @org.jetbrains.annotations.NotNull()
    public final pl.com.obralio.dci.domain.DeviceType deviceType;
    
    public ConfigureDevice(@org.jetbrains.annotations.NotNull()
    pl.com.obralio.dci.domain.DeviceType deviceType, @org.jetbrains.annotations.NotNull()
    pl.com.obralio.dci.domain.OnboardingStep previous) {
        // Page 3 comes after SelectDeviceType's page 2. Unlike the nullable base field, previous
        // must be non-null here.
        super(3, previous);
        this.deviceType = deviceType;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final pl.com.obralio.dci.domain.DeviceType getDeviceType() {
        return deviceType;
    }
}

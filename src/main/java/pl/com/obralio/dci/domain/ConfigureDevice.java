/*
 * Onboarding step at page 3 that holds the DeviceType to configure and links back to whichever
 * step came before it.
 */
package pl.com.obralio.dci.domain;

import org.jetbrains.annotations.NotNull;

public final class ConfigureDevice extends OnboardingStep {
    @NotNull
    public final DeviceType deviceType;
    
    public ConfigureDevice(@NotNull DeviceType deviceType, @NotNull OnboardingStep previous) {
        super(3, previous);
        this.deviceType = deviceType;
    }
    
    @NotNull
    public final DeviceType getDeviceType() {
        return deviceType;
    }
}

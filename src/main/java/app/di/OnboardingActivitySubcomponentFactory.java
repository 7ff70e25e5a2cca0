package app.di;

public class OnboardingActivitySubcomponentFactory implements ha.a {
    public final AppComponent component;

    @Override
    public Object get() {
        // Each get makes a new builder bound to this component instance.
        return this.component.new OnboardingActivitySubcomponentBuilder();
    }

    public OnboardingActivitySubcomponentFactory(AppComponent component) {
        this.component = component;
    }
}

package app.di;

public class PrivacyPolicyActivitySubcomponentFactory implements ha.a {
    public final AppComponent component;

    @Override
    public Object get() {
        // Each get makes a new builder bound to this component instance.
        return this.component.new PrivacyPolicyActivitySubcomponentBuilder();
    }

    public PrivacyPolicyActivitySubcomponentFactory(AppComponent component) {
        this.component = component;
    }
}

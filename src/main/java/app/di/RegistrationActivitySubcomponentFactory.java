package app.di;

public class RegistrationActivitySubcomponentFactory implements ha.a {
    public final AppComponent component;

    @Override
    public Object get() {
        // Each get makes a new builder bound to this component instance.
        return this.component.new RegistrationActivitySubcomponentBuilder();
    }

    public RegistrationActivitySubcomponentFactory(AppComponent component) {
        this.component = component;
    }
}

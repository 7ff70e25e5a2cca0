package app.di;

public class ReminderReceiverSubcomponentFactory implements ha.a {
    public final AppComponent component;

    @Override
    public Object get() {
        // Each get makes a new builder bound to this component instance.
        return this.component.new ReminderReceiverSubcomponentBuilder();
    }

    public ReminderReceiverSubcomponentFactory(AppComponent component) {
        this.component = component;
    }
}

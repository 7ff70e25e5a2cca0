/*
 * Stateless signal with a single shared INSTANCE; unlike ShowTextInputEvent it carries no text.
 */
package app.resources;

/** The TV hid its keyboard. */
public final class HideTextInputEvent implements Event {
    public static final HideTextInputEvent INSTANCE = new HideTextInputEvent();

    private HideTextInputEvent() {
    }
}

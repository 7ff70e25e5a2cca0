/*
 * Callback that receives the id of a reminder whose delete button was tapped.
 */
package reminders;

public interface DeleteReminderListener {
    void onDeleteReminder(long reminderId);
}

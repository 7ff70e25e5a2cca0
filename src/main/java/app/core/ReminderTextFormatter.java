/*
 * Turns a reminder Time into localized text using the application's plural and string resources.
 * The unit chooses the plurals resource, and the value serves both as the plural quantity and as
 * the formatted number. getQuantityText returns the bare amount, and formatReminder adds a space
 * and the reminder_before string.
 */
package app.core;

import pl.com.obralio.dci.R;
import pl.com.obralio.dci.SuperRemote;
import pl.com.obralio.dci.services.Time;

public final class ReminderTextFormatter {
    /**
     * Returns only the amount, for example the plural form for 5 in the minutes resource with 5
     * filled in. A null unit throws NullPointerException in the switch.
     */
    public final String getQuantityText(Time time) {
        switch (time.getUnit()) {
            case MINUTES:
                // The value is passed twice: once to choose the plural form and once as the format
                // argument.
                return this.app.getResources().getQuantityString(R.plurals.reminder_minutes, time.getValue(), Integer.valueOf(time.getValue()));
            case HOURS:
                return this.app.getResources().getQuantityString(R.plurals.reminder_hours, time.getValue(), Integer.valueOf(time.getValue()));
            case DAYS:
                return this.app.getResources().getQuantityString(R.plurals.reminder_days, time.getValue(), Integer.valueOf(time.getValue()));
            default:
                // Units other than minutes, hours and days give an empty string.
                return "";
        }
    }

    /**
     * Builds "amount + space + reminder_before". For 2 HOURS, the result is the hours plural form
     * for 2, then a space, then the reminder_before text. Other units return an empty string with
     * no suffix.
     */
    public final String formatReminder(Time time) {
        switch (time.getUnit()) {
            case MINUTES:
                StringBuilder minutesText = new StringBuilder();
                minutesText.append(this.app.getResources().getQuantityString(R.plurals.reminder_minutes, time.getValue(), Integer.valueOf(time.getValue())));
                minutesText.append(" ");
                minutesText.append(this.app.getString(R.string.reminder_before));
                return minutesText.toString();
            case HOURS:
                StringBuilder hoursText = new StringBuilder();
                hoursText.append(this.app.getResources().getQuantityString(R.plurals.reminder_hours, time.getValue(), Integer.valueOf(time.getValue())));
                hoursText.append(" ");
                hoursText.append(this.app.getString(R.string.reminder_before));
                return hoursText.toString();
            case DAYS:
                StringBuilder daysText = new StringBuilder();
                daysText.append(this.app.getResources().getQuantityString(R.plurals.reminder_days, time.getValue(), Integer.valueOf(time.getValue())));
                daysText.append(" ");
                daysText.append(this.app.getString(R.string.reminder_before));
                return daysText.toString();
            default:
                return "";
        }
    }

    public final SuperRemote app;

    public ReminderTextFormatter(SuperRemote app) {
        this.app = app;
    }
}

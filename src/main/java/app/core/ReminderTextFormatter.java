package app.core;

import android.content.res.Resources;

import pl.com.obralio.dci.R;
import pl.com.obralio.dci.SuperRemote;
import pl.com.obralio.dci.services.Time;

public final class ReminderTextFormatter {
    /**
     * Returns only the amount, e.g. value 5 with HOURS gives the reminder_hours plural form for 5
     * with 5 filled in.
     */
    public final String getQuantityText(Time time) {
        switch (time.getUnit()) {
            case MINUTES:
                Resources resources = this.app.getResources();
                // The value both picks the plural form and fills the placeholder, so they always
                // agree.
                String quantityString = resources.getQuantityString(R.plurals.reminder_minutes, time.getValue(), Integer.valueOf(time.getValue()));
                return quantityString;
            case HOURS:
                Resources resources2 = this.app.getResources();
                String quantityString2 = resources2.getQuantityString(R.plurals.reminder_hours, time.getValue(), Integer.valueOf(time.getValue()));
                return quantityString2;
            case DAYS:
                Resources resources3 = this.app.getResources();
                String quantityString3 = resources3.getQuantityString(R.plurals.reminder_days, time.getValue(), Integer.valueOf(time.getValue()));
                return quantityString3;
            // Units other than MINUTES, HOURS and DAYS give an empty string instead of throwing.
            default:
                return "";
        }
    }

    /**
     * Amount text as in getQuantityText, then a space and the reminder_before string, e.g. the
     * 5-hour form followed by that suffix.
     */
    public final String formatReminder(Time time) {
        switch (time.getUnit()) {
            case MINUTES:
                StringBuilder sb = new StringBuilder();
                Resources resources = this.app.getResources();
                sb.append(resources.getQuantityString(R.plurals.reminder_minutes, time.getValue(), Integer.valueOf(time.getValue())));
                sb.append(" ");
                sb.append(this.app.getString(R.string.reminder_before));
                return sb.toString();
            case HOURS:
                StringBuilder sb2 = new StringBuilder();
                Resources resources2 = this.app.getResources();
                sb2.append(resources2.getQuantityString(R.plurals.reminder_hours, time.getValue(), Integer.valueOf(time.getValue())));
                sb2.append(" ");
                sb2.append(this.app.getString(R.string.reminder_before));
                return sb2.toString();
            case DAYS:
                StringBuilder sb3 = new StringBuilder();
                Resources resources3 = this.app.getResources();
                sb3.append(resources3.getQuantityString(R.plurals.reminder_days, time.getValue(), Integer.valueOf(time.getValue())));
                sb3.append(" ");
                sb3.append(this.app.getString(R.string.reminder_before));
                return sb3.toString();
            // An unknown unit returns an empty string with no suffix.
            default:
                return "";
        }
    }

    public final SuperRemote app;

    public ReminderTextFormatter(SuperRemote app2) {
        this.app = app2;
    }
}

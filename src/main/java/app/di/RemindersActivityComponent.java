package app.di;

import pl.com.obralio.dci.activities.reminders.RemindersActivity;

/**
 * Typed to RemindersActivity; the nested abstract builder carries the same type.
 */
public interface RemindersActivityComponent extends g9.a<RemindersActivity> {

    public static abstract class RemindersActivityComponentBuilder extends g9.a.a_2<RemindersActivity> {
    }
}

package pl.com.obralio.dci.activities.reminders;

import javax.inject.Inject;

import app.core.ReminderTextFormatter;
import app.epg.RemindersViewModel;
import pl.com.obralio.dci.R;
import pl.com.obralio.dci.activities.AbstractActivity;
import pl.com.obralio.dci.di.ViewModelFactory;

/**
 * The signed-in profile's reminders.
 */
public class RemindersActivity extends AbstractActivity {
    @Inject
    public ReminderTextFormatter timeFormatter;

    @Inject
    public ViewModelFactory<RemindersViewModel> viewModelFactory;

    public RemindersActivity() {
        super(R.layout.activity_reminders);
    }
}

package pl.com.obralio.dci.activities.reminders;

import android.os.Bundle;

import javax.inject.Inject;

import app.core.ReminderTextFormatter;
import pl.com.obralio.dci.di.ViewModelFactory;
import app.epg.RemindersViewModel;
import dagger.android.AndroidInjection;
import pl.com.obralio.dci.R;
import pl.com.obralio.dci.activities.AbstractActivity;

/**
 * The signed-in profile's reminders.
 */
public class RemindersActivity extends AbstractActivity {
    @Inject
    public ReminderTextFormatter timeFormatter;

    @Inject
    public ViewModelFactory<RemindersViewModel> viewModelFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminders);
    }
}

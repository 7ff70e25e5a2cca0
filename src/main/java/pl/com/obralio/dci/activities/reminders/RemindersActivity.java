/*
 * Lists reminders from RemindersViewModel in a RecyclerView and deletes one when its row asks. The
 * alarm is cancelled here, and the stored reminder is deleted through the view model.
 */
package pl.com.obralio.dci.activities.reminders;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import javax.inject.Inject;

import app.core.ReminderTextFormatter;
import app.epg.RemindersViewModel;
import io.reactivex.schedulers.Schedulers;
import pl.com.obralio.dci.R;
import pl.com.obralio.dci.activities.AbstractActivity;
import pl.com.obralio.dci.di.ViewModelFactory;
import pl.com.obralio.dci.services.reminder.ReminderReceiver;
import reminders.DeleteReminderListener;
import reminders.ReminderAdapter;

/**
 * The signed-in profile's reminders, each with its delete button.
 */
public class RemindersActivity extends AbstractActivity implements DeleteReminderListener {
    @Inject
    public ReminderTextFormatter timeFormatter;

    @Inject
    public ViewModelFactory<RemindersViewModel> viewModelFactory;

    public RemindersViewModel viewModel;

    public RemindersActivity() {
        super(R.layout.activity_reminders);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this, viewModelFactory).get(RemindersViewModel.class);
        // The activity is passed as the delete listener, so each row's button calls
        // onDeleteReminder.
        ReminderAdapter adapter = new ReminderAdapter(this, timeFormatter, this);
        RecyclerView list = findViewById(R.id.reminders);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // The adapter is refilled on every emission of reminders.
        viewModel.getReminders().observe(this, adapter::setReminders);
    }

    /** The delete button of a reminder's row: its alarm (the reminder's id as request code) is cancelled too. */
    @Override
    public void onDeleteReminder(long reminderId) {
        ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(this, (int) reminderId,
                new Intent(this, ReminderReceiver.class), PendingIntent.FLAG_IMMUTABLE));
        // The alarm is cancelled first. AlarmManager.cancel matches a pending intent by request
        // code and intent target, so the intent built above has to match the one the alarm was set
        // with. Deletion then runs on the io scheduler, and the list follows from the reminders
        // observed above.
        viewModel.deleteReminder(reminderId).subscribeOn(Schedulers.io()).subscribe(done -> { }, error -> { });
    }
}

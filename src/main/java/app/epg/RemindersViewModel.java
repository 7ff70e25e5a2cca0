package app.epg;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import sync.ReminderRepository;
import sync.UserProfileRepository;

import pl.com.obralio.dci.domain.ReminderDetails;
import pl.com.obralio.dci.domain.UserProfile;

/**
 * Holds the reminder list for the active user profile and passes deletes on to ReminderRepository.
 */
public final class RemindersViewModel extends AndroidViewModel {
    public final UserProfileRepository mUserProfileRepository;
    public final ReminderRepository mReminderRepository;
    public final MutableLiveData<List<ReminderDetails>> mReminders;
    private final Disposable mRemindersSubscription;
    @org.jetbrains.annotations.NotNull()
    public final LiveData<List<ReminderDetails>> reminders;
    
    @org.jetbrains.annotations.NotNull()
    public final LiveData<List<ReminderDetails>> getReminders() {
        return reminders;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final Single<Unit> deleteReminder(long reminderId) {
        return mReminderRepository.deleteReminder(reminderId);
    }
    
    public RemindersViewModel(@org.jetbrains.annotations.NotNull()
    Application application, @org.jetbrains.annotations.NotNull()
    UserProfileRepository mUserProfileRepository, @org.jetbrains.annotations.NotNull()
    ReminderRepository mReminderRepository) {
        super(application);
        this.mUserProfileRepository = mUserProfileRepository;
        this.mReminderRepository = mReminderRepository;
        mReminders = new MutableLiveData<>();
        // The public LiveData is the same object as mReminders, so observers see every setValue
        // below. Reminders load on the io scheduler and arrive on the main thread, which setValue
        // requires. switchMap keeps only the query of the latest profile open. An error from the
        // query ends the whole stream.
        reminders = mReminders;
        // Reload the reminder list whenever the active user profile changes
        mRemindersSubscription = this.mUserProfileRepository.activeProfile()
                .switchMap((UserProfile profile) -> this.mReminderRepository.dao
                        .reminders(profile.getId())
                        .toObservable()
                        .subscribeOn(Schedulers.io())
                        .doOnNext(list -> {
                            // TODO: sync
                        }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> mReminders.setValue(list));
    }

    @Override
    protected void onCleared() {
        mRemindersSubscription.dispose();
    }
}

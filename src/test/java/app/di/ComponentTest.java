/*
 * Checks the dependency graph that SuperRemote has set up by the time Robolectric hands out the
 * application. One test gives fresh activities, fragments, services and receivers to the injector
 * for their kind, then reflects over their @Inject fields and fails on any left null. The other
 * runs workers through the application's WorkManager: ReminderWorker needs graph dependencies
 * delivered through AppWorkerFactory, while PlainWorker must fall back to WorkManager's default
 * construction. The run helper enqueues a request and polls its WorkInfo, pumping the main looper,
 * until the work finishes or about ten seconds pass.
 */
package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.temporal.ChronoUnit;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import json.ObjectMapperFactory;
import pl.com.obralio.dci.SuperRemote;
import pl.com.obralio.dci.activities.*;
import pl.com.obralio.dci.activities.contentchanged.ContentChangedActivity;
import pl.com.obralio.dci.activities.contentchanged.RecommendationFragment;
import pl.com.obralio.dci.activities.epg.EpgPageFragment;
import pl.com.obralio.dci.activities.onboarding.OnboardingActivity;
import pl.com.obralio.dci.activities.reminders.RemindersActivity;
import pl.com.obralio.dci.activities.serviceprovider.ConfigureRemoteActivity;
import pl.com.obralio.dci.activities.serviceprovider.CreateServiceProviderActivity;
import pl.com.obralio.dci.activities.settings.SettingsActivity;
import pl.com.obralio.dci.activities.settings.profile.ProfileFragment;
import pl.com.obralio.dci.activities.settings.room.RoomsFragment;
import pl.com.obralio.dci.domain.ReminderDetails;
import pl.com.obralio.dci.fragments.EpgFragment;
import pl.com.obralio.dci.fragments.NowPlayingFragment;
import pl.com.obralio.dci.fragments.RemoteFragment;
import pl.com.obralio.dci.rooms.CreateRoomActivity;
import pl.com.obralio.dci.services.RemoteService;
import pl.com.obralio.dci.services.Time;
import pl.com.obralio.dci.services.notification.NotificationService;
import pl.com.obralio.dci.services.reminder.ReminderReceiver;
import pl.com.obralio.dci.services.reminder.ReminderStartupReceiver;
import pl.com.obralio.dci.services.reminder.ReminderWorker;

/** The graph as SuperRemote builds it at start: what it injects, and the workers it makes. */
@RunWith(RobolectricTestRunner.class)
public class ComponentTest {

    /** Each @Inject field of the object and its superclasses, which must all be set. */
    private static void assertInjected(Object target) throws IllegalAccessException {
        // Walks from the runtime class up to, but not including, Object, so fields a base class
        // declares are checked too, private ones included; getDeclaredFields on the runtime class
        // alone would miss them.
        List<Field> fields = new ArrayList<>();
        for (Class<?> type = target.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(Inject.class)) fields.add(field);
            }
        }
        // setAccessible is needed because injected fields may be private or belong to another
        // package; the failure message joins the concrete class's simple name and the field name,
        // so it points at the binding that is missing.
        for (Field field : fields) {
            field.setAccessible(true);
            assertNotNull(target.getClass().getSimpleName() + "." + field.getName(), field.get(target));
        }
    }

    @Test
    public void everyTargetOfTheComponentIsInjected() throws Exception {
        // The cast requires the application Robolectric created to be a SuperRemote or a subclass
        // of it; injected is asserted first so a graph that was never built fails here rather than
        // as a missing field below.
        SuperRemote app = (SuperRemote) RuntimeEnvironment.getApplication();
        assertTrue(app.injected);
        // Instances are made with new, not through Robolectric's activity controller, so no
        // lifecycle runs: only the injector call fills their fields, and the check sees exactly
        // what injection set.
        Activity[] activities = {new DispatcherActivity(), new AuthenticationActivity(), new ForgotPasswordActivity(),
                new PasswordResetActivity(), new RegistrationActivity(), new MainActivity(), new CreateServiceProviderActivity(),
                new ConfigureRemoteActivity(), new SettingsActivity(), new ContentChangedActivity(), new RemindersActivity(),
                new OnboardingActivity(), new UpgradeAccountActivity(), new FaqActivity(), new FeedbackActivity(),
                new PrivacyPolicyActivity(), new CreateRoomActivity()};
        for (Activity activity : activities) {
            app.activityInjector.inject(activity);
            assertInjected(activity);
        }
        // The fully qualified v2 EpgFragment is a different class from the imported EpgFragment of
        // the same simple name, so each is injected and checked separately.
        Fragment[] fragments = {new NowPlayingFragment(), new EpgFragment(), new pl.com.obralio.dci.activities.epg.v2.EpgFragment(),
                new EpgPageFragment(), new RemoteFragment(), new ProfileFragment(), new RoomsFragment(), new RecommendationFragment()};
        for (Fragment fragment : fragments) {
            app.supportFragmentInjector.inject(fragment);
            assertInjected(fragment);
        }
        // Services and receivers each go through their own injector field on the app, so a type
        // has to be bound in the injector that matches its base class.
        for (Service service : new Service[] {new RemoteService(), new NotificationService()}) {
            app.serviceInjector.inject(service);
            assertInjected(service);
        }
        for (BroadcastReceiver receiver : new BroadcastReceiver[] {new ReminderReceiver(), new ReminderStartupReceiver()}) {
            app.broadcastReceiverInjector.inject(receiver);
            assertInjected(receiver);
        }
    }

    /** A worker the graph does not know, with the constructor WorkManager's own factory calls. */
    public static final class PlainWorker extends Worker {
        public PlainWorker(@NonNull Context context, @NonNull WorkerParameters params) {
            super(context, params);
        }

        @NonNull
        @Override
        public Result doWork() {
            // Returning success lets the test read SUCCEEDED as proof that WorkManager built and
            // ran this class.
            return Result.success();
        }
    }

    /**
     * Polls at most 100 rounds of a looper idle plus a 100 ms sleep, about ten seconds;
     * getWorkInfoById returns a future, and get blocks for the current info. isFinished is true
     * for SUCCEEDED, FAILED and CANCELLED alike, so the loop also stops early when the work fails.
     */
    private static WorkInfo run(OneTimeWorkRequest request) throws Exception {
        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        workManager.enqueue(request);
        for (int i = 0; i < 100 && !workManager.getWorkInfoById(request.getId()).get().getState().isFinished(); i++) {
            // Idling the main looper lets callbacks WorkManager posts to it run; the sleep gives
            // its background executor time to run the worker.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return workManager.getWorkInfoById(request.getId()).get();
    }

    @Test
    public void workManagerBuildsTheGraphsWorkersAndItsOwn() throws Exception {
        // ReminderWorker takes the mapper and the reminder DAO from the graph through AppWorkerFactory.
        ReminderDetails reminder = new ReminderDetails(7, new Time(15, ChronoUnit.MINUTES), "Evening News",
                LocalDateTime.of(2024, 5, 1, 20, 0), "Daily News", null);
        // The reminder is serialized with the mapper ObjectMapperFactory creates and carried in
        // the request's input data under the "json" key.
        String json = ObjectMapperFactory.create().writeValueAsString(reminder);
        OneTimeWorkRequest remind = new OneTimeWorkRequest.Builder(ReminderWorker.class)
                .setInputData(new Data.Builder().putString("json", json).build()).build();
        // The state alone does not show the worker acted, so the notification check follows.
        assertEquals(WorkInfo.State.SUCCEEDED, run(remind).getState());
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The run must leave a notification posted under id 102, read through Robolectric's shadow
        // of the NotificationManager.
        assertNotNull(shadowOf(notifications).getNotification(102));
        // A worker it does not know is left to WorkManager's factory.
        assertEquals(WorkInfo.State.SUCCEEDED, run(OneTimeWorkRequest.from(PlainWorker.class)).getState());
        // Asked directly for a class name it has no entry for, an AppWorkerFactory built with an
        // empty HashMap returns null; WorkManager's factory contract treats null from a custom
        // factory as the cue to construct the worker by its default means.
        assertNull(new AppWorkerFactory(new java.util.HashMap<>()).createWorker(app, "no.such.Worker",
                new WorkerParameters(UUID.randomUUID(), Data.EMPTY, new ArrayList<>(), new WorkerParameters.RuntimeExtras(),
                        1, null, null, null, null, null)));
    }
}

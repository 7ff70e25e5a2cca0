/*
 * Exercises the EPG tab, the LCN dialog, reminders with their alarms and notifications, and the
 * now-playing tab of the demo account. One server serves the whole class. Before each test the
 * default time zone is set to a zone half an hour off, the account is signed in and the home
 * screen launched; the zone is restored after each test. Expected values come from programme,
 * which asks the same server through the app's API client after turning local time into UTC, while
 * times and local turn UTC back for display, so a slip in either direction shows as a mismatch.
 */
package pl.com.obralio.dci.activities.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.temporal.ChronoUnit;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import app.di.DataModule;
import json.ObjectMapperFactory;
import pl.com.obralio.dci.R;
import pl.com.obralio.dci.Screens;
import pl.com.obralio.dci.activities.AuthenticationActivity;
import pl.com.obralio.dci.activities.MainActivity;
import pl.com.obralio.dci.activities.epg.v2.EpgFragment;
import pl.com.obralio.dci.activities.reminders.RemindersActivity;
import pl.com.obralio.dci.fragments.NowPlayingFragment;
import pl.com.obralio.dci.services.api.EpgApi;
import pl.com.obralio.dci.services.api.dto.EpgDto;
import standin.server.StandInServer;

/** The EPG tab, its dialogs, the reminders and now playing, tried as a new user would against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1400dp")
public class EpgTest {
    /**
     * Programme start and end are compared as hours and minutes in this form.
     */
    private static final DateTimeFormatter HOURS = DateTimeFormatter.ofPattern("HH:mm");
    /**
     * Started once in startServer and shared by every test of the class.
     */
    private static StandInServer server;

    /**
     * Read when the instance is created, before signIn changes the default, so restoreZone can put
     * the original zone back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private MainActivity home;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Screens.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The EPG is stored in UTC; this zone is half an hour off its slots, so a slip in the conversion shows. */
    @Before
    public void signIn() {
        // Set before sign-in and launch, so every time the app converts or formats uses this zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        Screens.signInAndRestart("demo", "Demo1234!");
        home = (MainActivity) Screens.launch();
        // The home screen pulls the rooms and makes the first one current.
        await(() -> "Living room".contentEquals(home.getTitle()));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void theEpgTabShowsEachChannelsProgrammeOfTheSlotPagesAndSelects() {
        EpgFragment tab = tab(R.id.action_tab_epg, EpgFragment.class);
        RecyclerView list = tab.requireView().findViewById(R.id.epg);
        LocalDateTime now = LocalDateTime.now();
        EpgDto news = programme("ch-daily-news", now);
        // Row 0 holds the paging controls (its Later button is used below), so the first channel
        // is row 1.
        await(() -> news.getContent().getTitle().equals(text(row(list, 1), R.id.contentTitle)));
        View first = row(list, 1);
        assertEquals("1", text(first, R.id.channelLcn));
        assertEquals("Daily News", text(first, R.id.channelName));
        assertEquals(times(news), text(first, R.id.contentTimes));
        // The next programme is shown as its times, a colon and its title.
        assertEquals(times(news.getNext()) + ": " + news.getNext().getContent().getTitle(), text(first, R.id.contentNext));
        assertEquals(home.getString(R.string.day_today), text(tab.requireView(), R.id.day));

        // The next page is the next half hour.
        LocalDateTime slot = now.truncatedTo(ChronoUnit.HOURS).plusMinutes(now.getMinute() < 30 ? 30 : 60);
        EpgDto later = programme("ch-daily-news", slot);
        row(list, 0).findViewById(R.id.btnLater).performClick();
        // The start-hour label switching to the slot's time marks that the later page has loaded.
        await(() -> slot.format(HOURS).equals(text(tab.requireView(), R.id.start_hour)));
        assertEquals(later.getContent().getTitle(), text(row(list, 1), R.id.contentTitle));
        assertEquals(times(later), text(row(list, 1), R.id.contentTimes));
        // A new minute keeps the later page's programmes.
        tab.viewModel.mTimeElapsed.onNext(false);
        Screens.idle();
        assertEquals(later.getContent().getTitle(), text(row(list, 1), R.id.contentTitle));

        // Tapping a channel makes it current: its row is highlighted and the home screen is told.
        row(list, 2).findViewById(R.id.channel).performClick();
        await(() -> tab.viewModel.getCurrentChannel().getValue() != null);
        assertEquals("Arena Sport", tab.viewModel.getCurrentChannel().getValue().getName());
        // The selected row's background must be built from the selected-row drawable.
        assertEquals(R.drawable.epg_row_selected, shadowOf(row(list, 2).getBackground()).getCreatedFromResId());
        assertEquals(home.getString(R.string.info_current_channel, "Arena Sport"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTakenLcnIsRefusedAndAFreeOneKept() {
        EpgFragment tab = tab(R.id.action_tab_epg, EpgFragment.class);
        RecyclerView list = tab.requireView().findViewById(R.id.epg);
        await(() -> "Daily News".equals(text(row(list, 1), R.id.channelName)));
        // A long click on the channel opens the LCN dialog.
        row(list, 1).findViewById(R.id.channel).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText lcn = dialog.findViewById(R.id.inputLcn);
        // LCN 2 is already taken, so the server refuses and the row keeps LCN 1.
        lcn.setText("2");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> home.getString(R.string.alert_lcn_not_changed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", text(row(list, 1), R.id.channelLcn));

        row(list, 1).findViewById(R.id.channel).performLongClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        lcn = dialog.findViewById(R.id.inputLcn);
        lcn.setText("4x2");
        // The input keeps only digits, so typing 4x2 leaves 42.
        assertEquals("42", lcn.getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The channels come in LCN order: Daily News moves to the end.
        await(() -> "42".equals(text(row(list, 5), R.id.channelLcn)));
        assertEquals("Daily News", text(row(list, 5), R.id.channelName));
    }

    @Test
    public void aReminderSetFromTheDetailsFiresAndIsListedUntilDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EpgFragment tab = tab(R.id.action_tab_epg, EpgFragment.class);
        RecyclerView list = tab.requireView().findViewById(R.id.epg);
        EpgDto sport = programme("ch-arena-sport", LocalDateTime.now());
        await(() -> sport.getContent().getTitle().equals(text(row(list, 2), R.id.contentTitle)));
        // remind sets the reminder and returns the details dialog, which the next lines read.
        Dialog details = remind(list, 2);
        assertEquals(sport.getContent().getTitle(), text(details.getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle));
        assertTrue(text(details.getWindow().getDecorView(), android.R.id.message).contains(times(sport)));

        // An exact alarm 5 minutes before the start.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The trigger is the programme start, held in UTC, minus five minutes, as epoch
        // milliseconds: a start at 14:00 UTC triggers at 13:55 UTC.
        assertEquals(sport.getStartDate().minusMinutes(5).toInstant(ZoneOffset.UTC).toEpochMilli(), alarm.getTriggerAtMs());
        // Sending the alarm's PendingIntent fires the reminder as the alarm manager would.
        alarm.operation.send();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(notifications).getNotification(102) != null);
        assertEquals(app.getString(R.string.reminder_starts_in, sport.getContent().getTitle(), "5 minutes"),
                shadowOf(notifications).getNotification(102).extras.getCharSequence("android.bigText").toString());
        // A fired reminder leaves no alarm scheduled.
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // After a reboot the reminder is armed again; a second one is set.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // After the boot broadcast the stored reminder is scheduled again, so an alarm reappears.
        await(() -> alarms.peekNextScheduledAlarm() != null);
        EpgDto news = programme("ch-daily-news", LocalDateTime.now());
        remind(list, 1);
        // Two alarms: the re-armed sport reminder and the new news reminder.
        assertEquals(2, alarms.getScheduledAlarms().size());

        shadowOf(home).clickMenuItem(R.id.action_reminders);
        RemindersActivity reminders = (RemindersActivity) Screens.follow(home);
        RecyclerView rows = reminders.findViewById(R.id.reminders);
        await(() -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() == 2);
        // The two rows may come in either order, so the sport reminder's row is picked by its
        // title.
        View reminder = row(rows, Screens.withText(row(rows, 0), sport.getContent().getTitle()) != null ? 0 : 1);
        assertEquals(sport.getContent().getTitle(), text(reminder, R.id.outputName));
        // The date shows the start in the device's zone, not in UTC.
        assertEquals(local(sport.getStartDate()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")), text(reminder, R.id.outputDate));
        assertEquals("5 minutes before", text(reminder, R.id.outputWhen));
        assertEquals("Arena Sport", text(reminder, R.id.channelName));
        reminder.findViewById(R.id.btnDelete).performClick();
        // The row goes once the stored reminder is marked deleted, and its alarm with it: the other one's still fires.
        await(() -> rows.getAdapter().getItemCount() == 1);
        // Deleting leaves one row and one alarm, both for the news reminder.
        assertEquals(1, alarms.getScheduledAlarms().size());
        // Another account signed in: the list is its own (none), whatever becomes of the demo account's reminders.
        AuthenticationActivity signIn = Robolectric.buildActivity(AuthenticationActivity.class).create().get();
        // Registering and signing in another account directly through the services switches the
        // active profile without going through the screens.
        signIn.authenticationService.register("newcomer", "newcomer@example.com", "Newcomer1!")
                .flatMap(signIn.userProfileRepository::signIn).blockingGet();
        await(() -> rows.getAdapter().getItemCount() == 0);
        List<Integer> shown = new ArrayList<>();
        // Records the size of every list the reminders screen receives from now on.
        reminders.viewModel.getReminders().observeForever(listed -> shown.add(listed.size()));
        // The remaining alarm, for the demo account's news reminder, still fires and posts its
        // notification.
        alarms.peekNextScheduledAlarm().operation.send();
        await(() -> app.getString(R.string.reminder_starts_in, news.getContent().getTitle(), "5 minutes").equals(
                shadowOf(notifications).getNotification(102).extras.getCharSequence("android.bigText").toString()));
        for (int i = 0; i < 5; i++) Screens.idle();
        // Every list delivered after the switch was empty: the other account's fired reminder
        // never reappears in this list.
        assertEquals(Set.of(0), new HashSet<>(shown));
    }

    /** Sets a reminder 5 minutes before the programme of the row, from its details; gives the details. */
    private Dialog remind(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.programme).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        ((AlertDialog) details).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        AlertDialog remind = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("5 minutes before", remind.getListView().getAdapter().getItem(0));
        // Picks the first lead time, five minutes before.
        shadowOf(remind.getListView()).performItemClick(0);
        await(() -> home.getString(R.string.alert_reminder_is_set).equals(ShadowToast.getTextOfLatestToast()));
        // Clearing toasts keeps a second call from matching this call's confirmation too early.
        ShadowToast.reset();
        return details;
    }

    @Test
    public void theNowPlayingTabShowsTheProgrammeOfTheCurrentChannel() {
        NowPlayingFragment tab = tab(R.id.action_tab_now_playing, NowPlayingFragment.class);
        // With no channel picked yet, now playing shows the no-content text.
        await(() -> home.getString(R.string.notification_no_content).equals(text(tab.requireView(), R.id.contentTitle)));
        // The user picks a channel in the EPG tab, then turns to now playing.
        EpgFragment epg = tab(R.id.action_tab_epg, EpgFragment.class);
        RecyclerView list = epg.requireView().findViewById(R.id.epg);
        await(() -> "Kids Corner".equals(text(row(list, 3), R.id.channelName)));
        row(list, 3).findViewById(R.id.channel).performClick();
        EpgDto kids = programme("ch-kids-corner", LocalDateTime.now());
        NowPlayingFragment now = tab(R.id.action_tab_now_playing, NowPlayingFragment.class);
        await(() -> kids.getContent().getTitle().equals(text(now.requireView(), R.id.contentTitle)));
        assertEquals("Kids Corner", text(now.requireView(), R.id.channelName));
        assertEquals(times(kids), text(now.requireView(), R.id.contentTimes));
    }

    @Test
    public void theOlderEpgShowsTheChannelColumnBesideTheProgrammesAndRefusesATakenLcn() {
        // Nothing hosts it in the app: here it takes the place of the home screen's tab.
        home.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentFrame, pl.com.obralio.dci.fragments.EpgFragment.class, null).commitNow();
        pl.com.obralio.dci.fragments.EpgFragment epg =
                (pl.com.obralio.dci.fragments.EpgFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragmentFrame);
        RecyclerView channels = epg.requireView().findViewById(R.id.channels);
        EpgDto news = programme("ch-daily-news", LocalDateTime.now());
        // The programmes live in a page fragment inside the EPG fragment, so the wait covers both
        // the page appearing and its first row loading.
        await(() -> epg.getChildFragmentManager().getFragments().size() > 0
                && news.getContent().getTitle().equals(text(row(page(epg), 0), R.id.contentTitle)));
        assertEquals("Daily News", text(row(channels, 0), R.id.channelName));
        assertEquals("1", text(row(channels, 0), R.id.channelLcn));
        assertEquals(times(news), text(row(page(epg), 0), R.id.contentTimes));

        row(channels, 0).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.inputLcn)).setText("2");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> home.getString(R.string.alert_lcn_not_changed).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static RecyclerView page(Fragment epg) {
        // Only the first page fragment is read.
        return epg.getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.contents);
    }

    private static void await(BooleanSupplier condition) {
        // At most 100 rounds of Screens.idle, then the condition must hold.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Screens.idle();
        assertTrue(condition.getAsBoolean());
    }

    /** Taps the tab of the home screen, and gives the fragment it shows. */
    private <T extends Fragment> T tab(int id, Class<T> type) {
        home.findViewById(id).performClick();
        Screens.idle();
        // The cast fails if the tab shows a fragment of another type.
        return type.cast(home.getSupportFragmentManager().findFragmentById(R.id.fragmentFrame));
    }

    /** The channel's programme at the local time, as the server has it. */
    private EpgDto programme(String channel, LocalDateTime local) {
        // In this zone, UTC+5:30, local 10:17 becomes 04:47 UTC.
        LocalDateTime utc = local.atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC).toLocalDateTime();
        DataModule data = new DataModule();
        // Builds the API client as DataModule does, with the home screen's holder, so the request
        // is made as the signed-in account.
        EpgApi api = data.provideEpgApi(data.provideApiClient(home, ObjectMapperFactory.create(), home.authenticationHolder));
        // Asks for everything from a fixed early date up to utc for the living room, and keeps the
        // channel's first entry that does not start after utc.
        return api.getEpg(LocalDateTime.of(2000, 1, 1, 0, 0), "room-demo-living", utc).blockingGet().stream()
                .filter(e -> e.getChannelId().equals(channel) && !e.getStartDate().isAfter(utc)).findFirst().get();
    }

    private static String times(EpgDto dto) {
        // Start and end in the device's zone as HH:mm - HH:mm, matching the rows' time text.
        return local(dto.getStartDate()).format(HOURS) + " - " + local(dto.getEndDate()).format(HOURS);
    }

    private static LocalDateTime local(LocalDateTime utc) {
        // Reads the stored value as UTC and shifts it to the device's zone: 04:47 UTC gives 10:17
        // here.
        return utc.atZone(ZoneOffset.UTC).withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime();
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null for a row that is not laid out; text turns that into null, so await keeps waiting
        // instead of failing.
        return holder == null ? null : holder.itemView;
    }

    private static String text(View row, int id) {
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }
}

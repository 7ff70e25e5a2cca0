/*
 * Shows a paged programme guide: a RecyclerView of channels with ad rows mixed in, a day and time
 * header, and a bottom banner ad. onViewCreated injects dependencies, gets the EpgViewModel and
 * observes its channels, contents and current channel. loadChannels builds the EpgAdapter, and
 * loadEpg then feeds it programme rows padded to line up with the ad rows, so channels must load
 * before content. Adapter callbacks come back through the handler fields, which update the page,
 * the current channel or open dialogs. Between onResume and onPause a time subscription clears the
 * adapter and reloads or reselects the page.
 */
package pl.com.obralio.dci.activities.epg.v2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.TextStyle;

import pl.com.obralio.dci.activities.ReminderDialogBuilder;
import pl.com.obralio.dci.common.Response;
import pl.com.obralio.dci.common.ScreenUtils;
import pl.com.obralio.dci.di.ViewModelFactory;
import pl.com.obralio.dci.domain.ChannelWithLcn;
import pl.com.obralio.dci.domain.EpgEntry;
import pl.com.obralio.dci.domain.EpgWithNext;
import sync.ChannelRepository;
import sync.UserProfileRepository;
import app.core.MessagePublisher;
import app.core.StringMessage;
import pl.com.obralio.dci.services.Time;
import app.epg.EpgViewModel;

public final class EpgFragment extends Fragment {
    @Inject
    public ViewModelFactory<EpgViewModel> factory;
    /**
     * Set in onViewCreated; updateDate, the time subscription and PageChangeHandler read it, so
     * they need the view to have been created first.
     */
    public EpgViewModel viewModel;

    @Inject
    public ChannelRepository channelRepository;

    @Inject
    public MessagePublisher messageService;

    @Inject
    public UserProfileRepository userProfileRepository;

    /**
     * Null until loadChannels gets its first successful response; loadEpg and the time
     * subscription use it directly, so a channel list must have loaded first.
     */
    public EpgAdapter epgAdapter;
    /**
     * Latest value from the view model, kept so each adapter that loadChannels builds can be given
     * it.
     */
    public ChannelWithLcn currentChannel;

    @Inject
    public ChangeLcnDialogBuilder changeLcnDialogBuilder;

    @Inject
    public ReminderDialogBuilder reminderDialogBuilder;

    @Inject
    public EpgDetailsDialogBuilder epgDetailsDialogBuilder;

    /**
     * Live only between onResume and onPause; each resume replaces it.
     */
    public Disposable timeSubscription;
    /**
     * Last page index reported through pageChanged; page 0 is handled differently by the time
     * subscription.
     */
    public int currentPage;
    /**
     * Maps a view id to its found view; created on first lookup and emptied in onDestroyView.
     */
    public HashMap<Integer, View> viewCache;

    /**
     * These callbacks are passed to each EpgAdapter that loadChannels builds; reminderCreated goes
     * to the reminder and details dialogs instead.
     */
    public final Function1<Integer, Unit> pageChanged = new PageChangeHandler();

    public final Function1<ChannelWithLcn, Unit> channelSelected = new ChannelSelectHandler();

    public final Function1<ChannelWithLcn, Unit> changeLcnInvoked = new ChangeLcnHandler();

    public final Function1<EpgEntry, Unit> createReminderInvoked = new EntryAction(0, this);

    public final Function1<EpgEntry, Unit> displayDetails = new EntryAction(1, this);

    public final Function1<Time, Unit> reminderCreated = new ReminderCreatedHandler();

    public EpgFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(pl.com.obralio.dci.R.layout.fragment_epg_v2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Injection has to run before the factory and other injected fields below are read; they
        // are null until this call.
        AndroidSupportInjection.inject(this);

        RecyclerView epg = (RecyclerView) this.findCachedView(pl.com.obralio.dci.R.id.epg);
        epg.setLayoutManager(new LinearLayoutManager(this.requireContext()));

        // Scoped to this fragment, so the same view model instance is returned while the fragment
        // lives.
        viewModel = ViewModelProviders.of(this, this.factory).get(EpgViewModel.class);

        // Observers are bound to the view lifecycle, so they stop when the view is destroyed and
        // are added again on the next onViewCreated.
        this.viewModel.getChannels().observe(this.getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object it) {
                EpgFragment.this.loadChannels((Response) it);
            }
        });
        this.viewModel.getContents().observe(this.getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object it) {
                EpgFragment.this.loadEpg((Response) it);
            }
        });
        this.viewModel.getCurrentChannel().observe(this.getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object it) {
                // The current channel can arrive before loadChannels has built the adapter; the
                // field keeps it for each adapter loadChannels builds.
                currentChannel = (ChannelWithLcn) it;
                if (epgAdapter != null) {
                    epgAdapter.setCurrentChannel((ChannelWithLcn) it);
                }
            }
        });
        // Draws the header from the view model's current time before any content arrives.
        updateDate();
        AdView adView = new AdView(this.requireActivity());
        ((FrameLayout) this.findCachedView(pl.com.obralio.dci.R.id.ads)).addView(adView);
        adView.setAdUnitId(this.getString(pl.com.obralio.dci.R.string.admob_id_epg));
        Context context = this.getContext();
        Activity activity = this.requireActivity();
        WindowManager windowManager = activity.getWindowManager();
        // The ads library picks the anchored banner's height for this width in the current
        // orientation.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, ScreenUtils.screenWidth(windowManager)));
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Only a ResponseSuccess is handled; any other response leaves the list and placeholder as
     * they were.
     */
    public final void loadEpg(Response<List<EpgWithNext>> response) {
        if (response instanceof Response.ResponseSuccess) {
            List<EpgWithNext> items = new ArrayList<>();
            Response.ResponseSuccess success = (Response.ResponseSuccess) response;
            items.addAll((Collection<EpgWithNext>) success.getData());
            int count = 1;

            // Keep the rows aligned with the ad rows of the channel list.
            for (int position = 10; position < items.size() && count < 10; position += 10) {
                items.add(position, null);
                ++count;
            }

            // The null entries sit where the adapter has ad rows.
            this.epgAdapter.setItems(items);
            // The empty test reads the unpadded value, so an empty list shows the placeholder and
            // hides the list.
            if (((List) success.getData()).isEmpty()) {
                View placeholder = this.findCachedView(pl.com.obralio.dci.R.id.placeholder);
                placeholder.setVisibility(View.VISIBLE);
                View list = this.findCachedView(pl.com.obralio.dci.R.id.epg);
                list.setVisibility(View.GONE);
            } else {
                View placeholder = this.findCachedView(pl.com.obralio.dci.R.id.placeholder);
                placeholder.setVisibility(View.GONE);
                View list = this.findCachedView(pl.com.obralio.dci.R.id.epg);
                list.setVisibility(View.VISIBLE);
            }

            // Refreshes the header, since new content can belong to a new time.
            this.updateDate();
        }
    }

    public final void updateDate() {
        TextView dayView = (TextView) this.findCachedView(pl.com.obralio.dci.R.id.day);
        // Only the day of month is compared. For example, if the page time falls on the 5th and
        // today is the 3rd, the first two tests fail and the +2 test matches, so the full weekday
        // name is shown.
        int day = this.viewModel.getCurrentTime().getDayOfMonth();
        LocalDateTime date = LocalDateTime.now();
        if (day == date.getDayOfMonth()) {
            dayView.setText(this.requireContext().getString(pl.com.obralio.dci.R.string.day_today));
        } else {
            date = LocalDateTime.now().plusDays(1L);
            if (day == date.getDayOfMonth()) {
                dayView.setText(this.requireContext().getString(pl.com.obralio.dci.R.string.day_tomorrow));
            } else {
                date = LocalDateTime.now().plusDays(2L);
                if (day == date.getDayOfMonth()) {
                    dayView.setText(this.viewModel.getCurrentTime().getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.getDefault()));
                } else {
                    date = LocalDateTime.now().plusDays(3L);
                    if (day == date.getDayOfMonth()) {
                        dayView.setText(this.viewModel.getCurrentTime().getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.getDefault()));
                    } else {
                        // Four or more days away shows the full date.
                        dayView.setText(this.viewModel.getCurrentTime().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
                    }
                }
            }
        }

        // Both labels use the HH:mm pattern; the end label is the page's time 30 minutes on.
        TextView startHour = (TextView) this.findCachedView(pl.com.obralio.dci.R.id.start_hour);
        startHour.setText(this.viewModel.getCurrentTime().format(DateTimeFormatter.ofPattern("HH:mm")));
        TextView endHour = (TextView) this.findCachedView(pl.com.obralio.dci.R.id.end_hour);
        endHour.setText(this.viewModel.getCurrentTime().plusMinutes(30L).format(DateTimeFormatter.ofPattern("HH:mm")));
    }

    /**
     * Each successful call builds a new adapter and new AdView rows; other responses are ignored.
     */
    public final void loadChannels(Response<List<ChannelWithLcn>> response) {
        if (response instanceof Response.ResponseSuccess) {
            List<EpgAdapter.Item> items = new ArrayList<>();
            Iterable<ChannelWithLcn> channels = (Iterable<ChannelWithLcn>) ((Response.ResponseSuccess) response).getData();
            Collection<EpgAdapter.Item> channelItems = new ArrayList<>(
                    channels instanceof Collection ? ((Collection<?>) channels).size() : 10);

            for (ChannelWithLcn channel : channels) {
                channelItems.add(new EpgAdapter.Item(channel, null));
            }

            items.addAll(channelItems);
            int i = 1;

            // Insert up to nine ad rows, one at every tenth position.
            for (int position = 10; position < items.size() && i < 10; position += 10) {
                AdView adView = new AdView(this.requireActivity());
                Resources resources = this.getResources();
                StringBuilder builder = new StringBuilder().append("admob_id_epg");
                int next = i + 1;
                String adUnitName = builder.append(next).toString();
                Context context = this.requireContext();
                adView.setAdUnitId(this.getString(resources.getIdentifier(adUnitName, "string", context.getPackageName())));
                AdSize adSize;
                // The first ad row is a large banner, and later rows are standard banners.
                if (i == 1) {
                    adSize = AdSize.LARGE_BANNER;
                } else {
                    adSize = AdSize.BANNER;
                }

                adView.setAdSize(adSize);
                adView.loadAd(new AdRequest.Builder().build());
                // An item with no channel and an AdView marks an ad row; later channels shift down
                // by one.
                items.add(position, new EpgAdapter.Item(null, adView));
                i = next;
            }

            Context context = this.requireContext();
            this.epgAdapter = new EpgAdapter(context, items, this.pageChanged, this.channelSelected, this.changeLcnInvoked, this.createReminderInvoked, this.displayDetails);
            // May pass null when the current channel has not been observed yet; the observer sets
            // it later.
            this.epgAdapter.setCurrentChannel(this.currentChannel);
            RecyclerView epg = (RecyclerView) this.findCachedView(pl.com.obralio.dci.R.id.epg);
            epg.setAdapter(this.epgAdapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Disposes any earlier subscription so only one time subscription is active at a time.
        Disposable subscription = this.timeSubscription;
        if (subscription != null) {
            subscription.dispose();
        }

        this.timeSubscription = this.viewModel.getTimeElapsed().subscribe(new Consumer() {
            @Override
            public final void accept(Object value) {
                final Boolean shouldChangePage = (Boolean) value;
                // Clears the adapter on every tick, then reloads by page.
                epgAdapter.clear();
                // On true, a later page is selected again through the adapter, page 0 is sent
                // through pageChanged to reset the view model position, and the header is redrawn.
                // On false, only page 0 is reloaded.
                if (shouldChangePage) {
                    if (currentPage > 0) {
                        epgAdapter.selectPage(currentPage);
                    } else {
                        pageChanged.invoke(currentPage);
                    }

                    updateDate();
                } else if (currentPage == 0) {
                    pageChanged.invoke(0);
                }
            }
        });
    }

    @Override
    public void onPause() {
        // Disposed before super.onPause so the paused fragment gets no more ticks.
        Disposable subscription = this.timeSubscription;
        if (subscription != null) {
            subscription.dispose();
        }
        super.onPause();
    }

    /**
     * Accessors used by the inner handlers and EntryAction to reach the injected fields and the
     * view model.
     */
    public final ChannelRepository getChannelRepository() {
        return channelRepository;
    }

    public final MessagePublisher getMessageService() {
        return messageService;
    }

    public final EpgViewModel getViewModel() {
        return viewModel;
    }

    public final ChangeLcnDialogBuilder getChangeLcnDialogBuilder() {
        return changeLcnDialogBuilder;
    }

    public final ReminderDialogBuilder getReminderDialogBuilder() {
        return reminderDialogBuilder;
    }

    public final EpgDetailsDialogBuilder getEpgDetailsDialogBuilder() {
        return epgDetailsDialogBuilder;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here makes the next onViewCreated look views up in the new layout rather than
        // reuse ones from the destroyed view.
        this.clearViewCache();
    }

    /**
     * Returns null when there is no view yet. A failed lookup is stored as null, so it is looked
     * up again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public void clearViewCache() {
        HashMap<Integer, View> cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    public final class ChannelSelectHandler extends Lambda implements Function1 {
        @Override
        public final Object invoke(Object value) {
            ChannelWithLcn channel = (ChannelWithLcn) value;
            // Makes the channel current in the repository by its local id, then publishes a
            // confirmation that includes the channel name.
            EpgFragment.this.getChannelRepository().setCurrentChannel(channel.getLocalId(), null);
            MessagePublisher publisher = EpgFragment.this.getMessageService();
            String text = EpgFragment.this.requireContext().getString(pl.com.obralio.dci.R.string.info_current_channel, channel.getName());
            publisher.publish(new StringMessage(text));
            return Unit.INSTANCE;
        }

        ChannelSelectHandler() {
            super(1);
        }
    }

    public final class ChangeLcnHandler extends Lambda implements Function1 {
        @Override
        public final Object invoke(Object value) {
            ChannelWithLcn channel = (ChannelWithLcn) value;
            AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("open_change_lcn_dialog", Bundle.EMPTY);
            ChangeLcnDialogBuilder builder = EpgFragment.this.getChangeLcnDialogBuilder();
            Context context = EpgFragment.this.requireContext();
            // The callback gets this handler and the channel; through getFragment it reaches the
            // fragment.
            builder.show(context, channel, new ChangeLcnCallback(this, channel));
            return Unit.INSTANCE;
        }

        ChangeLcnHandler() {
            super(1);
        }

        /** The fragment that the change-LCN dialog answers to. */
        public final EpgFragment getFragment() {
            return EpgFragment.this;
        }
    }

    /**
     * Runs when a dialog reports a reminder: it logs create_reminder with the time and shows a
     * long toast.
     */
    final class ReminderCreatedHandler extends Lambda implements Function1 {
        @Override
        public final Object invoke(Object value) {
            Time time = (Time) value;
            FirebaseAnalytics analytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);
            Bundle bundle = new Bundle();
            // The time's toString value goes into the event bundle.
            bundle.putString("time", time.toString());
            analytics.logEvent("create_reminder", bundle);
            Toast.makeText(EpgFragment.this.requireContext(), EpgFragment.this.requireContext().getString(pl.com.obralio.dci.R.string.alert_reminder_is_set), Toast.LENGTH_LONG).show();
            return Unit.INSTANCE;
        }

        ReminderCreatedHandler() {
            super(1);
        }
    }

    public final class PageChangeHandler extends Lambda implements Function1 {
        @Override
        public final Object invoke(Object value) {
            // The raw Function1 hands the page over as a Number.
            int page = ((Number) value).intValue();
            // currentPage is stored before the view model is told, so later time ticks see the
            // page that was just selected.
            EpgFragment.this.currentPage = page;
            EpgFragment.this.getViewModel().setPosition(page);
            return Unit.INSTANCE;
        }

        PageChangeHandler() {
            super(1);
        }
    }
}

/*
 * Holds the state of an EPG screen: the channels of the signed-in user's current room, the
 * programmes for a chosen half-hour slot, the current channel, and a minute-tick signal. A profile
 * subscription started in the constructor picks the room. Each room emission clears both lists,
 * resubscribes to the room's channels through the three channel consumers and requests programmes
 * for the present minute. setPosition requests another slot, and loadContents lines the programmes
 * up against whatever channel list is in _channels when they arrive. A Handler-driven Timer feeds
 * mTimeElapsed, and onCleared disposes every subscription and stops the timer.
 */
package app.epg;

import android.app.Application;
import android.os.Handler;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import kotlin.collections.EmptyList;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.temporal.ChronoUnit;

import app.room.dao.ChannelDao;
import pl.com.obralio.dci.common.Response;
import pl.com.obralio.dci.domain.ChannelWithLcn;
import pl.com.obralio.dci.domain.EpgWithNext;
import pl.com.obralio.dci.domain.ProfileWithRoom;
import pl.com.obralio.dci.domain.VirtualRoom;
import sync.ChannelRepository;
import sync.EpgRepository;
import sync.RoomChannelsLoader;
import sync.UserProfileRepository;

public final class EpgViewModel extends AndroidViewModel {
    /**
     * Each handle is disposed before it is replaced and again in onCleared, so at most one
     * subscription of each kind is live.
     */
    public Disposable profileDisposable;
    public Disposable contentDisposable;
    public Disposable currentChannelSubscription;
    public Disposable channelDisposable;
    /**
     * Written only by setCurrentRoom; null after sign-out.
     */
    public VirtualRoom currentRoom;
    public MutableLiveData<ChannelWithLcn> _currentChannel;
    /**
     * The underscored MutableLiveData fields are what this class and its consumers write; the
     * matching LiveData fields are the same objects, typed read-only for observers.
     */
    public final MutableLiveData<Response<List<ChannelWithLcn>>> _channels;
    public final LiveData<Response<List<ChannelWithLcn>>> channels;
    public final MutableLiveData<Response<List<EpgWithNext>>> _contents;
    public final LiveData<Response<List<EpgWithNext>>> contents;
    public final LiveData<ChannelWithLcn> currentChannel;
    public final Handler mHandler;
    /**
     * mTimer reposts itself every second on mHandler. mTimeElapsed is a BehaviorSubject, so a new
     * subscriber to timeElapsed at once receives the latest tick kind.
     */
    public final Timer mTimer;
    public final BehaviorSubject<Boolean> mTimeElapsed;
    public final Observable<Boolean> timeElapsed;
    /**
     * Start of the half-hour slot at creation; for example, creation at 14:47 gives 14:30.
     * _currentTime starts here and then follows setPosition.
     */
    public LocalDateTime startTime;
    public LocalDateTime _currentTime;
    public final ChannelRepository channelRepository;
    public final EpgRepository epgRepository;

    /**
     * Runs every second; emits true when a half-hour boundary has just been crossed
     * and false on any other change of minute.
     */
    public final class Timer implements Runnable {
        /**
         * Set at construction, so the first run compares against the creation time; only its
         * minute is ever read.
         */
        public LocalDateTime lastTick = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);

        @Override
        public void run() {
            try {
                LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
                // Ticks at 14:29:59 then 14:30:00 emit true, and 14:30:59 then 14:31:00 emit
                // false. Runs within the same minute emit nothing. A run delayed from minute 29 to
                // minute 31 emits false, because only adjacent minutes are matched.
                if (this.lastTick.getMinute() == 29 && now.getMinute() == 30) {
                    mTimeElapsed.onNext(true);
                } else if (this.lastTick.getMinute() == 59 && now.getMinute() == 0) {
                    mTimeElapsed.onNext(true);
                } else if (this.lastTick.getMinute() != now.getMinute()) {
                    mTimeElapsed.onNext(false);
                }
                this.lastTick = now;
            } finally {
                // Reposting in finally keeps the loop alive even if a subscriber throws in onNext;
                // only removeCallbacks in onCleared ends it.
                EpgViewModel.this.mHandler.postDelayed(this, 1000);
            }
        }
    }

    /**
     * Both lists become empty successes, so nothing from the previous room stays visible before
     * the new loads arrive.
     */
    public final void setCurrentRoom(VirtualRoom value) {
        this.currentRoom = value;
        this._channels.setValue(Response.Companion.success(EmptyList.INSTANCE));
        this._contents.setValue(Response.Companion.success(EmptyList.INSTANCE));
    }

    public final VirtualRoom getCurrentRoom() {
        return this.currentRoom;
    }

    public final LiveData<Response<List<ChannelWithLcn>>> getChannels() {
        return this.channels;
    }

    public final LiveData<Response<List<EpgWithNext>>> getContents() {
        return this.contents;
    }

    public final LiveData<ChannelWithLcn> getCurrentChannel() {
        return this.currentChannel;
    }

    public final Observable<Boolean> getTimeElapsed() {
        return this.timeElapsed;
    }

    public final LocalDateTime getCurrentTime() {
        return this._currentTime;
    }

    @Override
    public void onCleared() {
        Disposable disposable = this.profileDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = this.channelDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = this.contentDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = this.currentChannelSubscription;
        if (disposable != null) {
            disposable.dispose();
        }
        this.mHandler.removeCallbacks(this.mTimer);
    }

    /**
     * Position 0 means now, to the minute; any other position counts half-hour slots from the
     * start of the current slot. At 14:47, position 0 gives 14:47, 1 gives 15:00, 2 gives 15:30
     * and -1 gives 14:00.
     */
    public final LocalDateTime getCheckTime(int position) {
        LocalDateTime localDateTime;
        LocalDateTime now = LocalDateTime.now();
        if (position == 0) {
            localDateTime = now.truncatedTo(ChronoUnit.MINUTES);
        } else {
            localDateTime = (now.getMinute() >= 30 ? now.truncatedTo(ChronoUnit.HOURS).withMinute(30) : now.truncatedTo(ChronoUnit.HOURS)).plusMinutes(((long) position) * 30);
        }
        return localDateTime;
    }

    /**
     * Disposes any earlier EPG request so that only the newest slot writes _contents. It marks
     * _contents as loading while keeping the old data, then on success rebuilds the list in
     * channel order.
     */
    public final void loadContents(VirtualRoom virtualRoom, LocalDateTime localDateTime) {
        Disposable disposable = this.contentDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        this.contentDisposable = this.epgRepository.epg(virtualRoom, localDateTime).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable subscription) {
                // Runs at subscription, before any result arrives, so progress can be shown over
                // the old programmes.
                MutableLiveData<Response<List<EpgWithNext>>> liveData = EpgViewModel.this._contents;
                Response<List<EpgWithNext>> current = liveData.getValue();
                liveData.setValue(Response.Companion.loading(current != null ? current.getData() : null));
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<EpgWithNext>>() {
            @Override
            public void accept(List<EpgWithNext> payload) {
                // One entry per channel, in channel order; null where the channel has no EPG
                ArrayList<EpgWithNext> list = new ArrayList<>();
                // Channels are read when the EPG arrives, not when the request started. With no
                // channel data present, the result is an empty success.
                Response<List<ChannelWithLcn>> channelsResponse = EpgViewModel.this._channels.getValue();
                if (channelsResponse != null) {
                    List<ChannelWithLcn> channelList = channelsResponse.getData();
                    if (channelList != null) {
                        for (ChannelWithLcn channel : channelList) {
                            EpgWithNext match = null;
                            // Takes the first EPG entry whose channel id equals the channel's
                            // local id, so n channels against m entries cost up to n×m
                            // comparisons.
                            for (EpgWithNext epg : payload) {
                                if (epg.getEpg().getEpg().getChannelId() == channel.getLocalId()) {
                                    match = epg;
                                    break;
                                }
                            }
                            // Adding null where nothing matched keeps entry i paired with channel
                            // i.
                            list.add(match);
                        }
                    }
                }
                EpgViewModel.this._contents.setValue(Response.Companion.success(list));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // An error replaces the whole response, dropping the previous programmes.
                EpgViewModel.this._contents.setValue(Response.Companion.error(throwable));
            }
        });
    }

    /**
     * _currentTime is snapped to the slot start: position 0 at 14:47 sets it to 14:30, while the
     * EPG is requested for 14:47. Other positions already fall on the half hour. With no room,
     * only the time changes.
     */
    public final void setPosition(int position) {
        LocalDateTime checkTime = getCheckTime(position);
        this._currentTime = checkTime.getMinute() >= 30 ? checkTime.withMinute(30) : checkTime.withMinute(0);
        VirtualRoom virtualRoom = this.currentRoom;
        if (virtualRoom != null) {
            loadContents(virtualRoom, checkTime);
        }
    }

    public EpgViewModel(Application application, UserProfileRepository userProfileRepository, ChannelRepository channelRepository, EpgRepository epgRepository) {
        super(application);
        this.channelRepository = channelRepository;
        this.epgRepository = epgRepository;
        this.mHandler = new Handler();
        this.mTimeElapsed = BehaviorSubject.create();
        this.timeElapsed = this.mTimeElapsed;
        this._currentChannel = new MutableLiveData<ChannelWithLcn>();
        this.currentChannel = this._currentChannel;
        LocalDateTime now = LocalDateTime.now();
        // Rounds now down to the half hour: 09:12 gives 09:00 and 09:45 gives 09:30.
        this.startTime = now.getMinute() >= 30 ? LocalDateTime.now().truncatedTo(ChronoUnit.HOURS).withMinute(30) : LocalDateTime.now().truncatedTo(ChronoUnit.HOURS);
        this._currentTime = this.startTime;
        this._channels = new MutableLiveData();
        this.channels = this._channels;
        this._contents = new MutableLiveData();
        this.contents = this._contents;
        Disposable disposable = this.profileDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        // Delivery is moved to the main thread because the callback writes LiveData with setValue.
        this.profileDisposable = userProfileRepository.observeProfile().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ProfileWithRoom>() {
            @Override
            public void accept(ProfileWithRoom profileWithRoom) {
                if (profileWithRoom.getAuthenticated()) {
                    setCurrentRoom(profileWithRoom.getCurrentRoom());
                } else {
                    setCurrentRoom(null);
                    // After sign-out, _channels is left null rather than an empty success, while
                    // _contents keeps the empty success from setCurrentRoom.
                    EpgViewModel.this._channels.setValue(null);
                    // Signed out: the last room's channels and programmes are no longer loaded.
                    if (EpgViewModel.this.channelDisposable != null) {
                        EpgViewModel.this.channelDisposable.dispose();
                    }
                    if (EpgViewModel.this.contentDisposable != null) {
                        EpgViewModel.this.contentDisposable.dispose();
                    }
                }
                // Reached from both branches; after sign-out the room is null, so nothing reloads.
                // A repeated authenticated emission reloads channels and programmes even when the
                // room is unchanged.
                VirtualRoom room = getCurrentRoom();
                if (room != null) {
                    // Load the channels of the room, then its EPG from now on
                    Disposable previous = EpgViewModel.this.channelDisposable;
                    if (previous != null) {
                        previous.dispose();
                    }
                    ChannelRepository repository = EpgViewModel.this.channelRepository;
                    ChannelDao channelDao = repository.db.channelDao();
                    long localId = room.getLocalId();
                    // The room's channel query drops consecutive equal lists and runs its work on
                    // the io scheduler. RoomChannelsLoader, given the repository and room, runs
                    // when this stream is subscribed.
                    Observable<List<ChannelWithLcn>> roomChannels = channelDao.channels(localId).distinctUntilChanged().subscribeOn(Schedulers.io()).doOnSubscribe(new RoomChannelsLoader(repository, room));
                    // ChannelLoadingConsumer runs at subscription; after that, each list goes to
                    // ChannelsResponseConsumer and a failure goes to ChannelsErrorConsumer, all on
                    // the main thread.
                    EpgViewModel.this.channelDisposable = roomChannels.observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new ChannelLoadingConsumer(EpgViewModel.this)).subscribe(new ChannelsResponseConsumer(EpgViewModel.this), new ChannelsErrorConsumer(EpgViewModel.this));
                    // Requested straight away, so the programmes can arrive before the channels
                    // and then be aligned against the empty list set by setCurrentRoom.
                    loadContents(room, getCheckTime(0));
                }
            }
        });
        disposable = this.currentChannelSubscription;
        if (disposable != null) {
            disposable.dispose();
        }
        // Copies each current channel from the repository into _currentChannel on the main thread.
        this.currentChannelSubscription = this.channelRepository.observeCurrentChannel().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ChannelWithLcn>() {
            @Override
            public void accept(ChannelWithLcn channel) {
                EpgViewModel.this._currentChannel.setValue(channel);
            }
        });
        // Started last: the first run comes one second after construction, and it keeps reposting
        // until onCleared removes it.
        this.mTimer = new Timer();
        this.mHandler.postDelayed(this.mTimer, 1000);
    }
}

/*
 * A service that keeps a websocket to the notification endpoint open while both the logged-in
 * lifecycle and its own ServiceLifecycle allow it, turning text frames into events and
 * content-change events into alerts. onCreate wires every stream: frames pass through read and
 * then process on io threads, and each Connected state or user profile update sends the user's
 * token over the socket. The playlist's current channel is cached so displayNotification can close
 * the alert instead of announcing a return to default content on that channel. Started is emitted
 * at the end of onCreate, and Stopped in onDestroy and onTaskRemoved.
 */
package pl.com.obralio.dci.services.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import app.core.ConnectionStatus
import app.notification.NotificationType
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.Scarlet
import com.tinder.scarlet.State
import com.tinder.scarlet.lifecycle.LifecycleRegistry
import com.tinder.scarlet.streamadapter.rxjava2.RxJava2StreamAdapterFactory
import com.tinder.scarlet.websocket.okhttp.newWebSocketFactory
import dagger.android.AndroidInjection
import io.reactivex.BackpressureStrategy
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import okhttp3.OkHttpClient
import org.reactivestreams.Subscriber
import org.threeten.bp.LocalDateTime
import org.threeten.bp.temporal.ChronoUnit
import pl.com.obralio.dci.R
import pl.com.obralio.dci.activities.contentchanged.ContentChangedActivity
import pl.com.obralio.dci.common.IntentExtraKey
import pl.com.obralio.dci.common.IntentExtras
import pl.com.obralio.dci.domain.ChannelWithLcn
import pl.com.obralio.dci.domain.ContentType
import pl.com.obralio.dci.domain.NoFirstDecision
import sync.ChannelRepository
import sync.PlaylistRepository
import sync.UserProfileRepository
import app.core.ForegroundState
import pl.com.obralio.dci.services.SearchSource
import pl.com.obralio.dci.services.api.SearchApi
import java.util.StringTokenizer
import javax.inject.Inject

class NotificationService : LifecycleService() {
    @Inject internal lateinit var mPlaylistRepository: PlaylistRepository
    @Inject internal lateinit var mConnectionStatus: ConnectionStatus
    @Inject internal lateinit var mLoggedInLifecycle: LoggedInLifecycle
    @Inject internal lateinit var searchApi: SearchApi
    /**
     * Not injected: Scarlet builds it in onCreate, and sendMessage also uses it as its lock.
     */
    private lateinit var mNotificationApi: NotificationApi
    @Inject internal lateinit var mChannelRepository: ChannelRepository
    @Inject internal lateinit var mUserProfileRepository: UserProfileRepository

    // Lifecycle of the service itself, combined with the logged-in lifecycle for the socket connection
    private object ServiceLifecycle : Lifecycle {
        /**
         * A Kotlin object, so this state is shared by every instance of the service in the process
         * and keeps its last value between one onDestroy and the next onCreate.
         */
        private val lifecycleRegistry = LifecycleRegistry()
        private val stateSubject = BehaviorSubject.create<Lifecycle.State>()
        init {
            // LATEST backpressure keeps only the newest state when the registry lags, and the
            // BehaviorSubject replays the last state to late subscribers.
            stateSubject.toFlowable(BackpressureStrategy.LATEST).subscribe(lifecycleRegistry)
        }

        fun getStateSubject(): BehaviorSubject<Lifecycle.State> = stateSubject

        /**
         * Combining through the registry makes the combined lifecycle follow whatever is pushed
         * into stateSubject.
         */
        override fun combineWith(vararg others: Lifecycle): Lifecycle = lifecycleRegistry.combineWith(*others)

        override fun subscribe(s: Subscriber<in Lifecycle.State>) {
            lifecycleRegistry.subscribe(s)
        }
    }

    /**
     * Has no methods, so binding gives clients nothing beyond keeping the service alive.
     */
    private inner class DciServiceBinder : Binder()

    private val mBinder = DciServiceBinder()

    private var mUserProfileDisposable: Disposable? = null
    private var mFirstDecisionSubscription: Disposable? = null
    private var mCurrentChannelDisposable: Disposable? = null
    private var mStateDisposable: Disposable? = null
    private var mMessageDisposable: Disposable? = null
    private var searchDisposable: Disposable? = null
    /**
     * Written by the playlist subscription and read by displayNotification on an io thread.
     */
    private var mCurrentChannel: ChannelWithLcn? = null

    private fun displayNotification(channel: ChannelWithLcn, messageType: NotificationType, contentType: ContentType, firstDecision: Boolean?, recommendations: Array<String>?) {
        var notificationIntent = Intent(this, ContentChangedActivity::class.java)
        val currentChannel = mCurrentChannel
        // A DEFAULT change on the channel already being watched means commercials ended there, so
        // the intent only asks the activity to close.
        if (channel.localId == currentChannel?.localId && contentType == ContentType.DEFAULT) {
            notificationIntent.putExtra("close", true)
        } else {
            IntentExtras.put(notificationIntent, IntentExtraKey.CHANNEL, channel)
            notificationIntent.putExtra("reason", messageType)
            notificationIntent.putExtra("action", contentType)
            notificationIntent.putExtra("firstDecision", firstDecision)
            notificationIntent.putExtra("recommendations", recommendations)
        }
        // While the app is in the foreground, the activity is opened directly with a sound and no notification.
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Service context.
        if (ForegroundState.instance.isForeground()) {
            // getRingtone can return null, in which case no sound plays.
            RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))?.play()
            notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(notificationIntent)
        } else {
            val mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (channel.localId == currentChannel?.localId && contentType == ContentType.DEFAULT) {
                // Removes the notification with id 104 posted for an earlier change.
                mNotificationManager.cancel(104)
            } else {
                // FLAG_CANCEL_CURRENT with request code 0 drops the previous pending intent, so a
                // tap delivers this call's extras and not stale ones.
                val pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT)

                // Only COMMERCIALS gets the "started" title with the channel name; every other
                // content type uses the "finished" texts.
                val title: String = if (contentType == ContentType.COMMERCIALS) {
                    getString(R.string.notification_commercials_have_started, channel.name)
                } else {
                    getString(R.string.notification_commercials_have_finished)
                }
                val message: String = if (contentType == ContentType.COMMERCIALS) {
                    getString(R.string.commercials_have_started_description)
                } else {
                    getString(R.string.commercials_have_finished_description)
                }
                // The channel id must match channelId created below for Android O and later.
                val mBuilder = NotificationCompat.Builder(this, "contentChanges")

                mBuilder.setAutoCancel(true)
                mBuilder.priority = NotificationCompat.PRIORITY_MAX
                mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                mBuilder.setSmallIcon(R.drawable.ic_notification_icon)
                mBuilder.setContentTitle(title)
                mBuilder.setContentText(message)
                mBuilder.setCategory(NotificationCompat.CATEGORY_MESSAGE)
                mBuilder.setContentIntent(pendingIntent)
                mBuilder.setFullScreenIntent(null, true)
                // Ongoing stops a swipe-away; the notification goes on a tap, through auto-cancel,
                // or through cancel(104).
                mBuilder.setOngoing(true)
                mBuilder.setStyle(NotificationCompat.BigTextStyle()
                    .setBigContentTitle(title)
                    .bigText(message))
                mBuilder.setDefaults(Notification.DEFAULT_ALL)
                // The logo string is treated as a drawable resource name; getIdentifier returns 0
                // when none exists, so no large icon is set.
                val logo = channel.logo?.let { resources.getIdentifier(it, "drawable", packageName) } ?: 0
                if (logo > 0) {
                    // Glide's submit returns a future, and get() blocks this thread until the
                    // 100x100 circle-cropped bitmap is ready; this runs on an io thread from the
                    // message stream.
                    val bitmap = Glide.with(this)
                            .asBitmap()
                            .apply(RequestOptions.circleCropTransform())
                            .load(logo)
                            .submit(100, 100)
                    mBuilder.setLargeIcon(bitmap.get())
                }
                val channelName = "Content changes"
                val channelId = "contentChanges"
                // Notification channels exist only from Android O; creating one with an existing
                // id again does not change its importance.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val importance = NotificationManager.IMPORTANCE_HIGH
                    val mChannel = NotificationChannel(channelId, channelName, importance)

                    mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    mChannel.setShowBadge(true)
                    mChannel.enableVibration(true)
                    mChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, null)

                    mNotificationManager.createNotificationChannel(mChannel)
                }
                val powerManager: PowerManager
                val wakeLock: PowerManager.WakeLock
                powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
                // wake the screen up for the notification
                if (!powerManager.isInteractive) {
                    // The 10000 ms timeout releases the lock on its own, since nothing else
                    // releases it.
                    wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP or PowerManager.SCREEN_DIM_WAKE_LOCK, "dci:NotificationWakeLock")
                    wakeLock.acquire(10000)
                }
                // The fixed id 104 makes each new alert replace the previous one.
                mNotificationManager.notify(104, mBuilder.build())
            }
        }
    }

    override fun onBind(intent: Intent): IBinder {
        // LifecycleService requires the super call so its lifecycle sees the bind.
        super.onBind(intent)
        return mBinder
    }

    override fun onCreate() {
        // Injection must come first, since every stream below uses the injected repositories.
        AndroidInjection.inject(this)
        val http = OkHttpClient.Builder().build()
        // The socket opens only while the logged-in lifecycle and ServiceLifecycle both allow it.
        val scarlet = Scarlet.Builder()
                .webSocketFactory(http.newWebSocketFactory(application.getString(R.string.notification_service_base_url) + "notifications"))
                .addStreamAdapterFactory(RxJava2StreamAdapterFactory())
                .lifecycle(mLoggedInLifecycle.combineWith(ServiceLifecycle))
                .build()
        mNotificationApi = scarlet.create()
        // Each frame is parsed by read and handled by process on io threads, so blocking work in
        // displayNotification stays off the main thread.
        mMessageDisposable = mNotificationApi.observeText().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map { read(it) }.subscribe { process(it) }

        // Null on the first onCreate; otherwise the previous search subscription is dropped first.
        searchDisposable?.dispose()
        searchDisposable = SearchSource.commands.observe().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe {
            try {
                // Each command blocks an io thread until the search finishes; catching here keeps
                // one failed search from ending the subscription through onError.
                searchApi.search(it).blockingGet()
            } catch (e: Exception) {
                // a failed search command is ignored
            }
        }
        mCurrentChannelDisposable?.dispose()
        // Empty values are skipped, so the last known channel stays cached.
        mCurrentChannelDisposable = mPlaylistRepository.observeCurrentChannel()
                .filter { it.isPresent }
                .subscribe { mCurrentChannel = it.get() }

        // Fires on every Connected state, including reconnects, so the token is sent again on each
        // new connection.
        mStateDisposable = mNotificationApi
                .observeState()
                .filter { it is State.Connected }
                .observeOn(Schedulers.io())
                .subscribe { mUserProfileRepository.token?.let { token -> sendMessage(token) } }
        mUserProfileDisposable?.dispose()
        // A profile emission with a token also sends it, so the token may go out both here and
        // from the state stream.
        mUserProfileDisposable = mUserProfileRepository
                .observeUserProfile()
                .filter { it.isPresent }
                .observeOn(Schedulers.io())
                .subscribe { it.get().token?.let { token -> sendMessage(token) } }

        // Started is emitted after the streams are subscribed (the state stream on this thread, not
        // later on an io thread), so the combined lifecycle can open the socket and its connection
        // is seen (the token is sent on it).
        ServiceLifecycle.getStateSubject().onNext(Lifecycle.State.Started)

        super.onCreate()
    }

    private fun process(event: Event) {
        // Authenticated, Ping and error events fall through this when without any action.
        when (event) {
            is ContentChangedEvent -> {
                // An id not found in the repository is ignored.
                mChannelRepository.findChannel(event.channelId)
                ?.let { channel -> displayNotification(channel, NotificationType.CONTENT_CHANGED, event.contentType, event.firstDecision, event.recommendations) }
            }
            is CurrentContentEvent -> {
                // For current content, only commercials already running are announced, with no
                // first decision.
                if (event.contentType == ContentType.COMMERCIALS) {
                    mChannelRepository.findChannel(event.channelId)
                            ?.let { channel -> displayNotification(channel, NotificationType.CURRENT_CONTENT, event.contentType, null, event.recommendations) }
                }
            }
            is FirstDecisionEvent -> {
                val firstDecision = event.firstDecision
                if (firstDecision != null) {
                    val room = mPlaylistRepository.currentRoom
                    val epgRepository = mPlaylistRepository.epgRepository
                    if (room != null) {
                        // The EPG is requested from the current minute, e.g. 14:37:52 becomes
                        // 14:37, and the first decision is applied to the programs it returns.
                        mFirstDecisionSubscription = epgRepository.epg(room, LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES))
                                .observeOn(Schedulers.io())
                                .subscribe { programs -> mPlaylistRepository.applyFirstDecision(room, programs, firstDecision) }
                    }
                } else {
                    // A null decision (sent as "None") is published as NoFirstDecision.
                    mPlaylistRepository.firstDecisions.onNext(NoFirstDecision())
                }
            }
        }
    }

    // Parses a text frame from the notification socket into an Event
    private fun read(text: String): Event {
        // Only the first two space-separated tokens are read: a command and a comma-separated
        // parameter list.
        val st = StringTokenizer(text, " ")
        val cmd: String
        if (st.hasMoreTokens()) {
            cmd = st.nextToken()
            return when (cmd) {
                "ContentChanged", "CurrentContent" -> {
                    if (st.hasMoreTokens()) {
                        val paramStr = st.nextToken()
                        // Trailing empty fields are dropped, e.g. "12,DEFAULT," gives [12,
                        // DEFAULT].
                        val params = paramStr.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (params.size >= 2) {
                            // The content type must match an enum name exactly, including case.
                            val action = ContentType.values().firstOrNull { it.name == params[1] } ?: return ErrorEvent("Unknown content type")
                            return if (cmd == "ContentChanged") {
                                val channelId = params[0]
                                // Example: "ContentChanged 12,COMMERCIALS,2,a,b" gives channel 12,
                                // COMMERCIALS and recommendations [a, b].
                                val recommendations = if (action == ContentType.COMMERCIALS && params.size >= 3) {
                                    readRecommendations(params) ?: return ErrorEvent("Not enough parameters")
                                } else {
                                    emptyArray()
                                }
                                // Only DEFAULT reads the third field as the first-decision flag,
                                // e.g. "7,DEFAULT,true" gives true; any text other than "true" in
                                // any case gives false.
                                val firstDecision = if (action == ContentType.DEFAULT && params.size >= 3) {
                                    params[2].toBoolean()
                                } else {
                                    false
                                }
                                ContentChangedEvent(channelId, action, recommendations, firstDecision)
                            } else {
                                val channelId = params[0]
                                val recommendations = if (action == ContentType.COMMERCIALS && params.size >= 3) {
                                    readRecommendations(params) ?: return ErrorEvent("Not enough parameters")
                                } else {
                                    emptyArray()
                                }
                                CurrentContentEvent(channelId, action, recommendations)
                            }
                        }
                        // Reached when the list has fewer than two fields.
                        ErrorEvent("Not enough parameters")
                    } else {
                        ErrorEvent("No parameters present")
                    }
                }
                "Authenticated" -> {
                    AuthenticatedEvent()
                }
                "NotAuthenticated" -> {
                    ErrorEvent("Authentication failure")
                }
                "FirstDecision" -> {
                    val paramStr = if (st.hasMoreTokens()) st.nextToken() else return ErrorEvent("No parameters present")
                    val params = paramStr.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    // "FirstDecision None" gives a null decision; any other first field is kept as
                    // the id.
                    FirstDecisionEvent(if (params[0] != "None") params[0] else null)
                }
                "Ping" -> {
                    PingEvent()
                }
                else -> {
                    ErrorEvent(String.format("Command %s doesn't exist", cmd))
                }
            }
        } else {
            return ErrorEvent("No command present")
        }
    }

    // Reads the recommendation count at index 2 and the recommendations that follow it
    private fun readRecommendations(params: Array<String>): Array<String>? {
        // Index 2 holds the count; a non-numeric count gives null, which read turns into an
        // ErrorEvent.
        val length = params[2].toIntOrNull() ?: return null
        // Example: [12, COMMERCIALS, 3, a, b] claims 3 items but only 2 follow, so null; extra
        // items past the count are ignored.
        if (length < 0 || length > params.size - 3) {
            return null
        }
        return params.copyOfRange(3, 3 + length)
    }

    private fun sendMessage(text: String) {
        // The state and profile subscriptions send from separate io threads, so sends are
        // serialized on the API object.
        synchronized(mNotificationApi) {
            mNotificationApi.sendText(text)
        }
    }

    override fun onDestroy() {
        // Stopped is pushed before disposing so the combined lifecycle closes the socket; it
        // remains the state until the next onCreate.
        ServiceLifecycle.getStateSubject().onNext(Lifecycle.State.Stopped.WithReason())
        mUserProfileDisposable?.dispose()
        mFirstDecisionSubscription?.dispose()
        mCurrentChannelDisposable?.dispose()
        mMessageDisposable?.dispose()
        mStateDisposable?.dispose()
        searchDisposable?.dispose()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // START_STICKY lets the system recreate the service after it is killed, and it may then be
        // called with a null intent.
        return Service.START_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        // Same teardown as onDestroy, which still runs after stopSelf; disposing an already
        // disposed Disposable does nothing.
        ServiceLifecycle.getStateSubject().onNext(Lifecycle.State.Stopped.WithReason())
        mUserProfileDisposable?.dispose()
        mFirstDecisionSubscription?.dispose()
        mCurrentChannelDisposable?.dispose()
        mMessageDisposable?.dispose()
        mStateDisposable?.dispose()
        searchDisposable?.dispose()
        stopForeground(true)
        stopSelf()
        super.onTaskRemoved(rootIntent)
    }
}

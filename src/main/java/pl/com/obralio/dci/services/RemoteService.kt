/*
 * Runs a foreground service that tracks the signed-in user's current room and drives that room's
 * device from a notification and from bound in-process clients. Each profile emission tears down
 * the previous room's streams, creates a new DeviceManager, republishes its device list through
 * defaultDevice and routes the room transmitter stream into an LcnConsumer. The notification's
 * buttons come back as start intents that onStartCommand turns into key commands or a stop.
 * serviceStopped links these paths: the next room-ready profile after a stop brings the service
 * back to the foreground.
 */
package pl.com.obralio.dci.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.preference.PreferenceManager
import com.bumptech.glide.request.target.Target
import dagger.android.AndroidInjection
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import app.core.LcnConsumer
import app.device.DeviceManager
import app.device.DeviceManagerFactory
import pl.com.obralio.dci.R
import pl.com.obralio.dci.activities.MainActivity
import pl.com.obralio.dci.domain.InfraRedParams
import pl.com.obralio.dci.domain.RemoteCommand
import pl.com.obralio.dci.domain.RemoteWithKeys
import app.resources.ControllableDevice
import app.resources.DeviceFactory
import app.remote.ir.InfraRedService
import sync.PlaylistRepository
import sync.UserProfileRepository
import sync.RoomRepository

class RemoteService : Service() {

    /**
     * These hold the current room's streams and are replaced on every profile emission;
     * subscriptions holds only the profile stream, which lives until onDestroy.
     */
    private var remoteDisposable: Disposable? = null
    private var playlistDisposable: Disposable? = null
    private var currentChannelDisposable: Disposable? = null

    private var glideTarget: Target<Bitmap>? = null

    @Inject
    internal lateinit var deviceFactory: DeviceFactory

    @Inject
    internal lateinit var infraRedService: InfraRedService

    @Inject
    internal lateinit var userProfileRepository: UserProfileRepository

    @Inject
    internal lateinit var roomRepository: RoomRepository

    @Inject
    internal lateinit var playlistRepository: PlaylistRepository

    @Inject
    internal lateinit var deviceManagerFactory: DeviceManagerFactory

    /**
     * Stays null until the first profile with a room arrives, and is swapped for a new instance
     * per room; fireCommand(command) reads it.
     */
    var deviceManager : DeviceManager? = null

    private val binder = RemoteServiceBinder()

    /**
     * A BehaviorSubject replays the latest list to each new subscriber, so a client that binds
     * after the devices arrived still receives them at once.
     */
    private var defaultDeviceSubject: BehaviorSubject<List<ControllableDevice>> = BehaviorSubject.create()

    val defaultDevice: Observable<List<ControllableDevice>> = defaultDeviceSubject

    /**
     * True while the service is not in the foreground; the profile handler and the stop paths in
     * onStartCommand both write it.
     */
    private var serviceStopped : Boolean = true

    private val subscriptions = CompositeDisposable()

    /** The service as the current channel's consumer (LcnConsumer) reads it: it tunes the room's device. */
    class ChannelSubscriber(@JvmField val service: RemoteService)

    /**
     * Works only for clients in the same process: it hands back the service object itself, so
     * callers invoke its methods directly.
     */
    inner class RemoteServiceBinder : Binder() {
        val service: RemoteService
            get() = this@RemoteService
    }

    fun fireCommand(command: RemoteCommand) {
        // Does nothing until a device manager exists and has a device; a command that fails is dropped.
        deviceManager?.device?.sendKey(command)?.subscribe({}, {})
    }

    override fun onCreate() {
        AndroidInjection.inject(this)
        super.onCreate()

        // Notification channels exist only from API 26; the id "remote" must match the one given
        // to NotificationCompat.Builder below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "remote",
                "Remote control",
                NotificationManager.IMPORTANCE_LOW
            )
            channel.setShowBadge(true)
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)
        }

        // All four intents target this same service; onStartCommand matches on these action
        // strings, so the two sets must stay identical.
        val powerIntent = Intent(this, RemoteService::class.java)
        powerIntent.action = "pl.com.obralio.dci.remote-service.action.power"

        val volumeUpIntent = Intent(this, RemoteService::class.java)
        volumeUpIntent.action = "pl.com.obralio.dci.remote-service.action.volume-up"

        val volumeDownIntent = Intent(this, RemoteService::class.java)
        volumeDownIntent.action = "pl.com.obralio.dci.remote-service.action.volume-down"

        val stopIntent = Intent(this, RemoteService::class.java)
        stopIntent.action = "pl.com.obralio.dci.remote-service.stop"

        val notificationIntent = Intent(this, MainActivity::class.java)
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        val builder = NotificationCompat.Builder(this, "remote")
                .apply {
                    setContentTitle(getString(R.string.app_name))
                    setContentText(getString(R.string.notification_no_content))
                    setSmallIcon(R.drawable.ic_notification_icon)
                    // Every PendingIntent uses request code 0, yet they stay distinct because
                    // their intents differ in action, which Intent.filterEquals compares.
                    setContentIntent(PendingIntent.getActivity(this@RemoteService, 0, notificationIntent, 0))

                    // With an IR transmitter the buttons send power and volume keys; without one
                    // the single power button only stops the service.
                    if (infraRedService.hasTransmitter()) {
                        addAction(android.R.drawable.ic_lock_power_off, getString(R.string.notification_button_on_off), PendingIntent.getService(this@RemoteService, 0, powerIntent, 0))
                        addAction(R.drawable.ic_volume_down_black_24dp, getString(R.string.notification_button_volume_down), PendingIntent.getService(this@RemoteService, 0, volumeDownIntent, 0))
                        addAction(R.drawable.ic_volume_up_black_24dp, getString(R.string.notification_button_volume_up), PendingIntent.getService(this@RemoteService, 0, volumeUpIntent, 0))
                    } else {
                        addAction(android.R.drawable.ic_lock_power_off, getString(R.string.notification_button_on_off), PendingIntent.getService(this@RemoteService, 0, stopIntent, 0))
                    }
                }

        // Each profile emission first disposes the previous room's streams, so only one room's
        // device manager and subscriptions are live at a time.
        subscriptions.add(userProfileRepository.observeProfile().subscribe { profile ->
            remoteDisposable?.dispose()
            playlistDisposable?.dispose()
            currentChannelDisposable?.dispose()

            if (profile.authenticated && profile.currentRoom != null) {
                // serviceStopped starts true, so only the first qualifying emission after a start
                // or stop promotes the service to foreground. Later emissions just rebuild the
                // device manager. The notification id must stay non-zero for startForeground.
                if(serviceStopped) startForeground(
                    101,
                    builder.build()
                )

                serviceStopped = false

                deviceManager?.dispose()
                // Defaults to false when the user never set the preference.
                val connectOnInit = PreferenceManager.getDefaultSharedPreferences(applicationContext)
                        .getBoolean(getString(R.string.pref_key_device_connect_on_init), false)
                deviceManager = deviceManagerFactory.create(profile.currentRoom.localId, connectOnInit)
                remoteDisposable?.dispose()
                // Each device list from the room's manager goes into defaultDeviceSubject, so
                // defaultDevice observers always see the current room's devices.
                remoteDisposable = deviceManager?.devices?.subscribe { devices -> defaultDeviceSubject.onNext(devices) }
                // Emissions are ignored; the subscription is kept only so it can be disposed
                // together with the room.
                playlistDisposable = playlistRepository.observe(profile.currentRoom.localId).subscribe { }
                // The transmitter stream is read on an IO thread, but the consumer runs on the
                // main thread, so it can touch UI-bound objects.
                currentChannelDisposable = roomRepository.transmitter
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(LcnConsumer(ChannelSubscriber(this)))

            } else {
                deviceManager?.dispose()
                // a signed-in user without a room keeps the service running
                if (!profile.authenticated) {
                    // Passing true also removes the notification; setting serviceStopped means a
                    // later sign-in promotes the service to foreground again.
                    stopForeground(true)
                    stopSelf()
                    serviceStopped = true
                }
            }
        })
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onDestroy() {
        super.onDestroy()
        deviceManager?.dispose()
        subscriptions.dispose()
        remoteDisposable?.dispose()
        playlistDisposable?.dispose()
        currentChannelDisposable?.dispose()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // After a sticky restart the intent may be null, which matches no branch and leaves the
        // service running.
        when(intent?.action) {
            "pl.com.obralio.dci.remote-service.action.power" -> {
                // Power sends the key, then hides the notification and stops the service; volume
                // keys leave the service as it is.
                fireCommand(RemoteCommand.POWER)
                serviceStopped = true
                stopForeground(true)
                stopSelf()
            }
            "pl.com.obralio.dci.remote-service.action.volume-up" -> fireCommand(RemoteCommand.VOLUME_UP)
            "pl.com.obralio.dci.remote-service.action.volume-down" -> fireCommand(RemoteCommand.VOLUME_DOWN)
            "pl.com.obralio.dci.remote-service.stop" -> {
                serviceStopped = true
                stopForeground(true)
                stopSelf()
            }
        }

        // START_STICKY makes the system recreate the service after killing it, so onCreate
        // subscribes to the profile again.
        return Service.START_STICKY
    }

    /**
     * Builds a separate device from the given remote instead of using the current device manager's device,
     * so it works with no room selected.
     */
    fun fireCommand(remote: RemoteWithKeys, command: RemoteCommand) {
        // The false flag is passed to the factory as the second InfraRedParams-device argument,
        // like connectOnInit for room managers; errors from sendKey are swallowed.
        deviceFactory
                .create(InfraRedParams(remote), false)
                .sendKey(command)
                .subscribe({}, {})
    }

    fun getDominantColor(bitmap: Bitmap): Int {
        // Scaling to 1x1 with filtering blends the source pixels into one, so a half-red,
        // half-blue image comes out near purple; the result is an ARGB int.
        val bitmapSmall = Bitmap.createScaledBitmap(bitmap, 1, 1, true)
        val color = bitmapSmall.getPixel(0, 0)
        // Only the temporary 1x1 copy is recycled; the caller's bitmap is not touched.
        bitmapSmall.recycle()
        return color
    }
}

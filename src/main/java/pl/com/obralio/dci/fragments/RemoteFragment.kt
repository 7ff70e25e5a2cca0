/*
 * Shows a remote-control screen for whichever device RemoteService reports as the default, and
 * turns button taps into RemoteCommand actions. onViewCreated injects dependencies, binds to
 * RemoteService, wires each button to a CommandClickListener, resets the screen and loads a banner
 * ad. Once the service connects, each emission of its defaultDevice stream reaches updateRemote on
 * the main thread. updateRemote redraws the label, icon and button states and, for a SmartTV,
 * subscribes RemoteStateListener to that device's events. The two Disposable fields hold the live
 * subscriptions, and onDestroyView releases them together with the service binding.
 */
package pl.com.obralio.dci.fragments

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import listeners.CommandClickListener
import listeners.RemoteCommandAction
import app.ids.ViewIds
import app.resources.ConnectedEvent
import app.resources.ConnectingEvent
import app.resources.ControllableDevice
import app.resources.DisconnectedEvent
import app.resources.Event
import app.resources.HideTextInputEvent
import app.resources.ShowTextInputEvent
import app.net.SmartTV
import app.remote.ir.InfraRedDevice
import androidtv.AndroidTV
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import pl.com.obralio.dci.R
import pl.com.obralio.dci.domain.ConnectionType
import pl.com.obralio.dci.domain.RemoteCommand
import pl.com.obralio.dci.remote.smarttv.RemoteEditText
import pl.com.obralio.dci.services.RemoteService
import pl.com.obralio.dci.common.screenWidth

class RemoteFragment : Fragment() {
    /**
     * Turns a SmartTV's connection and text-input events into changes on the fragment's view.
     * updateRemote passes the same remote as both device and currentDevice: the label uses
     * currentDevice's name and the toast uses device's. Every branch calls requireView() or
     * requireContext(), so this listener must only run while the fragment has a view, which is why
     * onDestroyView disposes the subscription that feeds it.
     */
    private class RemoteStateListener<T : Any> internal constructor(private val device: ControllableDevice, private val fragment: RemoteFragment, private val currentDevice: ControllableDevice) : Consumer<T> {
        override fun accept(t: T) {
            // The cast throws ClassCastException for anything that is not an Event; Event types
            // not matched below fall through with no effect.
            val event = t as Event
            when (event) {
                is DisconnectedEvent -> {
                    // A disconnect with reason "will_retry" leaves the label as it is, so whatever
                    // the label last showed stays up during the retry instead of switching to
                    // "disconnected".
                    when (event.reason) {
                        "will_retry" -> return
                    }
                    fragment.requireView().findViewById<AppCompatTextView>(ViewIds.deviceName).text = fragment.getString(R.string.remote_state_disconnected)
                }
                is ConnectingEvent -> fragment.requireView().findViewById<AppCompatTextView>(ViewIds.deviceName).text = fragment.getString(R.string.remote_state_connecting)
                is ConnectedEvent -> {
                    // The label shows the device name, and the toast formats
                    // remote_state_connected with it; both show the same name when, as in
                    // updateRemote, device and currentDevice are the same object.
                    fragment.requireView().findViewById<AppCompatTextView>(ViewIds.deviceName).text = currentDevice.readableName
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.remote_state_connected, device.readableName), Toast.LENGTH_LONG).show()
                }
                is ShowTextInputEvent -> {
                    // An event without extracted text ends handling here, so the input frame and
                    // keyboard stay as they were.
                    val extractedText = event.extractedText ?: return
                    // The fade-in runs only when the frame is not yet visible, so repeated show
                    // events while typing update the text without replaying the animation.
                    if (fragment.requireView().findViewById<RelativeLayout>(ViewIds.textInputFrame).visibility != View.VISIBLE) {
                        fragment.requireView().findViewById<RelativeLayout>(ViewIds.textInputFrame).startAnimation(
                                AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.fade_in)
                        )
                    }
                    fragment.requireView().findViewById<RelativeLayout>(ViewIds.textInputFrame).visibility = View.VISIBLE
                    // setText replaces the field's whole content, and the selection range from the
                    // same extracted text then places the cursor; a start equal to the end, e.g. 5
                    // and 5, gives a plain cursor after the fifth character.
                    fragment.requireView().findViewById<RemoteEditText>(ViewIds.textInput).setText(extractedText.text)
                    fragment.requireView().findViewById<RemoteEditText>(ViewIds.textInput).setSelection(extractedText.selectionStart, extractedText.selectionEnd)
                    // Focus is requested before showSoftInput, which acts on the focused text
                    // field.
                    fragment.requireView().findViewById<RemoteEditText>(ViewIds.textInput).requestFocus()
                    (fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).
                    showSoftInput(fragment.requireView().findViewById(ViewIds.textInput), 0)
                }
                is HideTextInputEvent -> {
                    // Mirrors the show branch: the fade-out is started only when the frame is
                    // currently visible.
                    if (fragment.requireView().findViewById<RelativeLayout>(ViewIds.textInputFrame).visibility == View.VISIBLE) {
                        fragment.requireView().findViewById<RelativeLayout>(ViewIds.textInputFrame).startAnimation(
                                AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.fade_out)
                        )
                    }
                    fragment.requireView().findViewById<RelativeLayout>(ViewIds.textInputFrame).visibility = View.GONE
                    val inputMethodManager = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // The keyboard is hidden through the text field's window token; flag 0 adds no
                    // extra conditions.
                    inputMethodManager.hideSoftInputFromWindow((fragment.requireView().findViewById(ViewIds.textInput) as EditText).windowToken, 0)
                }
            }
        }
    }

    /**
     * Set only in onServiceConnected; because it is lateinit, any read before the service has
     * connected throws UninitializedPropertyAccessException.
     */
    lateinit var mRemoteService: RemoteService

    /**
     * Subscription to the service's default-device stream; it is created in onServiceConnected and
     * disposed in onDestroyView.
     */
    private var mDefaultDeviceSubscription: Disposable? = null
    /**
     * Subscription to the current SmartTV's events. updateRemote replaces it each time the default
     * device changes, and it stays null until a SmartTV is shown.
     */
    private var mSmartTVEventsSubscription: Disposable? = null

    /**
     * Connects the fragment to RemoteService: the binder hands over the service instance, whose
     * defaultDevice stream then drives updateRemote.
     */
    private val mRemoteServiceConnection = object : ServiceConnection {
        @SuppressLint("CheckResult")
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The cast relies on the binder coming from RemoteService, which the intent built in
            // onViewCreated names explicitly.
            val remoteServiceBinder = service as RemoteService.RemoteServiceBinder
            mRemoteService = remoteServiceBinder.service
            mDefaultDeviceSubscription = mRemoteService.defaultDevice
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // Each emission is a list. Its first element becomes the shown remote, and
                        // an empty list gives null, which leaves the screen in its reset,
                        // not-configured state. observeOn above keeps this call on the main
                        // thread, where view changes are allowed.
                        updateRemote(it.firstOrNull())
                    }
        }

        // Leaves mRemoteService and both subscriptions as they are; the binding itself is released
        // only in onDestroyView.
        override fun onServiceDisconnected(name: ComponentName) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_remote, container, false)
    }

    /**
     * Resets the screen first (icon hidden, "not configured" label, all buttons off, the previous
     * remote's events dropped), then fills it in for the given remote. A null remote stops after
     * the reset.
     */
    private fun updateRemote(remote: ControllableDevice?) {
        // Dropping the previous device's events first keeps its late callbacks from overwriting
        // the label set below for the new device.
        mSmartTVEventsSubscription?.dispose()
        val deviceType = requireView().findViewById<AppCompatImageView>(ViewIds.deviceType)
        deviceType.visibility = View.GONE
        val deviceName = requireView().findViewById<AppCompatTextView>(ViewIds.deviceName)
        deviceName.text = getString(R.string.remote_not_configured)
        setButtonsEnabled(emptyList())

        if (remote == null)
            return
        // Only a non-null remote shows the icon. A remote of a type not matched below keeps the
        // not-configured label and disabled buttons, but shows the icon with whatever image it
        // last had.
        deviceType.visibility = View.VISIBLE
        // Any text-input frame left from a previous device is hidden; for a SmartTV, a later
        // ShowTextInputEvent brings it back.
        requireView().findViewById<RelativeLayout>(ViewIds.textInputFrame).visibility = View.GONE

        when (remote) {
            is SmartTV -> {
                // A SmartTV starts at "disconnected"; its event stream then moves the label
                // through connecting to the device name.
                deviceName.text = getString(R.string.remote_state_disconnected)
                // Enables only the keys this TV reports, overriding the empty list applied during
                // the reset.
                setButtonsEnabled(remote.getAvailableKeys())
                // WIFI gets the Wi-Fi icon; any other connection type gets the Bluetooth icon.
                deviceType.setImageResource(
                        if (remote.metadata.connectionType == ConnectionType.WIFI)
                            R.drawable.ic_wifi_96dp
                        else
                            R.drawable.ic_bluetooth_96dp
                )
                mSmartTVEventsSubscription?.dispose()
                mSmartTVEventsSubscription = remote.events
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RemoteStateListener(remote, this, remote))
                // This check is only reached for a SmartTV, so only an AndroidTV that is also a
                // SmartTV is registered as the text field's interceptor.
                if (remote is AndroidTV)
                    requireView().findViewById<RemoteEditText>(ViewIds.textInput).setInterceptor(remote)
            }
            is InfraRedDevice -> {
                // An infrared device has no event stream here, so its name is shown at once and
                // the label never moves to a connection state.
                deviceName.text = remote.readableName
                deviceType.setImageResource(R.drawable.ic_remote_96dp)
                setButtonsEnabled(remote.getAvailableKeys())
            }
        }
    }

    /**
     * Disposes both subscriptions before unbinding, so no device callback reaches this fragment
     * after its view (which onViewCreated binds for) is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mDefaultDeviceSubscription?.dispose()
        mSmartTVEventsSubscription?.dispose()
        // unbindService needs the same connection object that onViewCreated passed to bindService.
        requireContext().unbindService(mRemoteServiceConnection)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Fills this fragment's Dagger-injected members; it runs before the service binding and
        // the listeners below are set up.
        AndroidSupportInjection.inject(this)

        val serviceIntent = Intent(requireContext(), RemoteService::class.java)
        // BIND_AUTO_CREATE starts RemoteService if it is not running. The binding is released in
        // onDestroyView.
        requireContext().bindService(serviceIntent, mRemoteServiceConnection, Context.BIND_AUTO_CREATE)

        // Each button gets a listener wrapping a RemoteCommandAction that holds this fragment and
        // one RemoteCommand. Whether a button actually responds is decided later by
        // setButtonsEnabled.
        requireView().findViewById<AppCompatButton>(ViewIds.btnVolumeDown).setOnClickListener(CommandClickListener(RemoteCommandAction(this, RemoteCommand.VOLUME_DOWN)))
        requireView().findViewById<AppCompatButton>(ViewIds.btnVolumeUp).setOnClickListener(CommandClickListener(RemoteCommandAction(this, RemoteCommand.VOLUME_UP)))
        requireView().findViewById<AppCompatButton>(ViewIds.btnChannelDown).setOnClickListener(CommandClickListener(RemoteCommandAction(this, RemoteCommand.CHANNEL_DOWN)))
        requireView().findViewById<AppCompatButton>(ViewIds.btnChannelUp).setOnClickListener(CommandClickListener(RemoteCommandAction(this, RemoteCommand.CHANNEL_UP)))
        requireView().findViewById<AppCompatImageButton>(ViewIds.btnPower).setOnClickListener(CommandClickListener(RemoteCommandAction(this, RemoteCommand.POWER)))
        requireView().findViewById<AppCompatImageButton>(ViewIds.btnMute).setOnClickListener(CommandClickListener(RemoteCommandAction(this, RemoteCommand.MUTE)))
        requireView().findViewById<AppCompatImageButton>(ViewIds.btnMenu).setOnClickListener(CommandClickListener(RemoteCommandAction(this, RemoteCommand.MENU)))
        requireView().findViewById<AppCompatImageButton>(ViewIds.btnHome).setOnClickListener(CommandClickListener(RemoteCommandAction(this, RemoteCommand.HOME)))
        // The keyboard-screen Home and Back buttons send the same HOME and BACK commands as the
        // main ones. setButtonsEnabled does not touch them, so their enabled state comes from the
        // layout.
        requireView().findViewById<AppCompatImageButton>(ViewIds.btnHomeKeyboard).setOnClickListener(CommandClickListener(RemoteCommandAction(this, RemoteCommand.HOME)))
        requireView().findViewById<AppCompatImageButton>(ViewIds.btnBack).setOnClickListener(CommandClickListener(RemoteCommandAction(this, RemoteCommand.BACK)))
        requireView().findViewById<AppCompatImageButton>(ViewIds.btnInput).setOnClickListener(CommandClickListener(RemoteCommandAction(this, RemoteCommand.INPUT)))
        requireView().findViewById<AppCompatImageButton>(ViewIds.btnBackKeyboard).setOnClickListener(CommandClickListener(RemoteCommandAction(this, RemoteCommand.BACK)))

        requireView().findViewById<AppCompatButton>(ViewIds.btnOk).setOnClickListener(CommandClickListener(RemoteCommandAction(this, RemoteCommand.OK)))
        requireView().findViewById<AppCompatImageButton>(ViewIds.btnArrowUp).setOnClickListener(CommandClickListener(RemoteCommandAction(this, RemoteCommand.ARROW_UP)))
        requireView().findViewById<AppCompatImageButton>(ViewIds.btnArrowRight).setOnClickListener(CommandClickListener(RemoteCommandAction(this, RemoteCommand.ARROW_RIGHT)))
        requireView().findViewById<AppCompatImageButton>(ViewIds.btnArrowDown).setOnClickListener(CommandClickListener(RemoteCommandAction(this, RemoteCommand.ARROW_DOWN)))
        requireView().findViewById<AppCompatImageButton>(ViewIds.btnArrowLeft).setOnClickListener(CommandClickListener(RemoteCommandAction(this, RemoteCommand.ARROW_LEFT)))

        requireView().findViewById<AppCompatImageButton>(ViewIds.btnRed).setOnClickListener(CommandClickListener(RemoteCommandAction(this, RemoteCommand.RED)))
        requireView().findViewById<AppCompatImageButton>(ViewIds.btnGreen).setOnClickListener(CommandClickListener(RemoteCommandAction(this, RemoteCommand.GREEN)))
        requireView().findViewById<AppCompatImageButton>(ViewIds.btnYellow).setOnClickListener(CommandClickListener(RemoteCommandAction(this, RemoteCommand.YELLOW)))
        requireView().findViewById<AppCompatImageButton>(ViewIds.btnBlue).setOnClickListener(CommandClickListener(RemoteCommandAction(this, RemoteCommand.BLUE)))

        // Puts the screen in its not-configured state until the service connects and delivers a
        // device; requireView() works here because the view already exists by onViewCreated.
        updateRemote(null)

        // The banner is built in code and added to the ads frame. Its unit id and size are set
        // before loadAd, which needs both.
        val adView = AdView(requireActivity())
        requireView().findViewById<FrameLayout>(ViewIds.ads).addView(adView)
        adView.setAdUnitId(getString(R.string.admob_id_remote))
        // The ad size is derived from the width of the activity's window.
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), requireActivity().windowManager.screenWidth())
        adView.setAdSize(adSize)
        adView.loadAd(AdRequest.Builder().build())
    }

    /**
     * Sets each main button's clickable and enabled flags from whether keys contains its command,
     * so the order and any duplicates in keys make no difference. For example, keys = [VOLUME_UP,
     * OK] enables only btnVolumeUp and btnOk and keeps btnVolumeText enabled because one of its
     * pair works. It disables every other button, including the channel label. An empty list
     * disables them all.
     */
    private fun setButtonsEnabled(keys: List<RemoteCommand>) {
        val btnVolumeDown = requireView().findViewById<AppCompatButton>(ViewIds.btnVolumeDown)
        btnVolumeDown.isClickable = keys.contains(RemoteCommand.VOLUME_DOWN)
        val btnVolumeUp = requireView().findViewById<AppCompatButton>(ViewIds.btnVolumeUp)
        btnVolumeUp.isClickable = keys.contains(RemoteCommand.VOLUME_UP)

        val btnVolumeText = requireView().findViewById<TextView>(ViewIds.btnVolumeText)
        // The volume label stays enabled while at least one of the two volume buttons works; the
        // channel label below follows the same rule.
        btnVolumeText.isEnabled = btnVolumeDown.isClickable || btnVolumeUp.isClickable

        val btnChannelDown = requireView().findViewById<AppCompatButton>(ViewIds.btnChannelDown)
        btnChannelDown.isClickable = keys.contains(RemoteCommand.CHANNEL_DOWN)
        val btnChannelUp = requireView().findViewById<AppCompatButton>(ViewIds.btnChannelUp)
        btnChannelUp.isClickable = keys.contains(RemoteCommand.CHANNEL_UP)

        val btnChannelText = requireView().findViewById<TextView>(ViewIds.btnChannelText)
        btnChannelText.isEnabled = btnChannelDown.isClickable || btnChannelUp.isClickable

        val btnPower = requireView().findViewById<AppCompatImageButton>(ViewIds.btnPower)
        btnPower.isClickable = keys.contains(RemoteCommand.POWER)
        val btnMute = requireView().findViewById<AppCompatImageButton>(ViewIds.btnMute)
        btnMute.isClickable = keys.contains(RemoteCommand.MUTE)
        val btnMenu = requireView().findViewById<AppCompatImageButton>(ViewIds.btnMenu)
        btnMenu.isClickable = keys.contains(RemoteCommand.MENU)
        val btnBack = requireView().findViewById<AppCompatImageButton>(ViewIds.btnBack)
        btnBack.isClickable = keys.contains(RemoteCommand.BACK)
        val btnInput = requireView().findViewById<AppCompatImageButton>(ViewIds.btnInput)
        btnInput.isClickable = keys.contains(RemoteCommand.INPUT)

        val btnHome = requireView().findViewById<AppCompatImageButton>(ViewIds.btnHome)
        btnHome.isClickable = keys.contains(RemoteCommand.HOME)

        val btnOk = requireView().findViewById<AppCompatButton>(ViewIds.btnOk)
        btnOk.isClickable = keys.contains(RemoteCommand.OK)
        val btnArrowUp = requireView().findViewById<AppCompatImageButton>(ViewIds.btnArrowUp)
        btnArrowUp.isClickable = keys.contains(RemoteCommand.ARROW_UP)
        val btnArrowRight = requireView().findViewById<AppCompatImageButton>(ViewIds.btnArrowRight)
        btnArrowRight.isClickable = keys.contains(RemoteCommand.ARROW_RIGHT)
        val btnArrowDown = requireView().findViewById<AppCompatImageButton>(ViewIds.btnArrowDown)
        btnArrowDown.isClickable = keys.contains(RemoteCommand.ARROW_DOWN)
        val btnArrowLeft = requireView().findViewById<AppCompatImageButton>(ViewIds.btnArrowLeft)
        btnArrowLeft.isClickable = keys.contains(RemoteCommand.ARROW_LEFT)

        val btnRed = requireView().findViewById<AppCompatImageButton>(ViewIds.btnRed)
        btnRed.isClickable = keys.contains(RemoteCommand.RED)
        val btnGreen = requireView().findViewById<AppCompatImageButton>(ViewIds.btnGreen)
        btnGreen.isClickable = keys.contains(RemoteCommand.GREEN)
        val btnYellow = requireView().findViewById<AppCompatImageButton>(ViewIds.btnYellow)
        btnYellow.isClickable = keys.contains(RemoteCommand.YELLOW)
        val btnBlue = requireView().findViewById<AppCompatImageButton>(ViewIds.btnBlue)
        btnBlue.isClickable = keys.contains(RemoteCommand.BLUE)

        // Enabled is set from the same test as clickable above, so each of these buttons ends this
        // method with both flags in agreement.
        btnVolumeDown.isEnabled = keys.contains(RemoteCommand.VOLUME_DOWN)
        btnVolumeUp.isEnabled = keys.contains(RemoteCommand.VOLUME_UP)
        btnChannelDown.isEnabled = keys.contains(RemoteCommand.CHANNEL_DOWN)
        btnChannelUp.isEnabled = keys.contains(RemoteCommand.CHANNEL_UP)
        btnPower.isEnabled = keys.contains(RemoteCommand.POWER)
        btnMute.isEnabled = keys.contains(RemoteCommand.MUTE)
        btnMenu.isEnabled = keys.contains(RemoteCommand.MENU)
        btnBack.isEnabled = keys.contains(RemoteCommand.BACK)
        btnInput.isEnabled = keys.contains(RemoteCommand.INPUT)

        btnHome.isEnabled = keys.contains(RemoteCommand.HOME)

        btnOk.isEnabled = keys.contains(RemoteCommand.OK)
        btnArrowUp.isEnabled = keys.contains(RemoteCommand.ARROW_UP)
        btnArrowRight.isEnabled = keys.contains(RemoteCommand.ARROW_RIGHT)
        btnArrowDown.isEnabled = keys.contains(RemoteCommand.ARROW_DOWN)
        btnArrowLeft.isEnabled = keys.contains(RemoteCommand.ARROW_LEFT)

        btnRed.isEnabled = keys.contains(RemoteCommand.RED)
        btnGreen.isEnabled = keys.contains(RemoteCommand.GREEN)
        btnYellow.isEnabled = keys.contains(RemoteCommand.YELLOW)
        btnBlue.isEnabled = keys.contains(RemoteCommand.BLUE)
    }
}

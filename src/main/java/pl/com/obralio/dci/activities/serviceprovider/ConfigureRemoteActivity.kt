/*
 * Runs a step-by-step screen that configures a remote-control device for a service provider and a
 * room, both passed in as JSON intent extras. onCreate gets an injected ServiceProviderViewModel
 * and observes its device type, selected device, step, detection status and device list. Each
 * change is turned into view visibility, button selection or toolbar text. Button taps all go
 * through one ClickListener that routes by integer index to view-model calls, and the device list
 * adapter reports selections back to the view model. A RemoteService is bound in onCreate and
 * unbound in onDestroy. Both the Back key and the Up arrow ask the view model to step back, and
 * reaching SELECT_PROVIDER closes the screen.
 */
package pl.com.obralio.dci.activities.serviceprovider

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ids.ViewIds
import com.google.android.material.button.MaterialButton
import dagger.android.AndroidInjection
import javax.inject.Inject
import pl.com.obralio.dci.R
import pl.com.obralio.dci.activities.AbstractActivity
import pl.com.obralio.dci.common.IntentExtraKey
import pl.com.obralio.dci.common.IntentExtras
import pl.com.obralio.dci.common.Response
import pl.com.obralio.dci.common.Response.ResponseEmpty
import pl.com.obralio.dci.common.Response.ResponseSuccess
import pl.com.obralio.dci.di.ViewModelFactory
import pl.com.obralio.dci.domain.Device
import pl.com.obralio.dci.domain.DeviceType
import pl.com.obralio.dci.domain.RemoteCommand
import pl.com.obralio.dci.domain.ServiceProvider
import pl.com.obralio.dci.domain.VirtualRoom
import app.remote.ir.RemoteDetector
import pl.com.obralio.dci.services.RemoteService
import app.epg.ServiceProviderViewModel

class ConfigureRemoteActivity : AbstractActivity() {

    /**
     * Filled by AndroidInjection.inject in onCreate, which must run before ViewModelProviders
     * reads it, or the lateinit access throws.
     */
    @Inject
    lateinit var factory: ViewModelFactory<ServiceProviderViewModel>
    lateinit var viewModel: ServiceProviderViewModel

    /**
     * Set only in onServiceConnected, so reading it before the binding completes throws
     * UninitializedPropertyAccessException.
     */
    lateinit var remoteService: RemoteService

    /* Defines callbacks for service binding, passed to bindService() */
    private val remoteServiceConnection = object : ServiceConnection {

        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            // We've bound to RemoteService, cast the IBinder and get the RemoteService instance
            val binder = iBinder as RemoteService.RemoteServiceBinder
            // The cast assumes the binder comes from RemoteService; binding any other service here
            // would throw ClassCastException.
            remoteService = binder.service
        }

        // Nothing is cleared here, so remoteService keeps referring to the last bound instance
        // after the connection drops.
        override fun onServiceDisconnected(componentName: ComponentName) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first so that factory is set before the view model lookup further down.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_configure_remote)

        findViewById<Toolbar>(ViewIds.toolbar).title = getString(R.string.title_configure_remote)

        setSupportActionBar(findViewById(ViewIds.toolbar))
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        this.viewModel = ViewModelProviders
            .of(this, factory)
            .get(ServiceProviderViewModel::class.java)

        // The screen starts at SELECT_DEVICE, and every layout change after that comes from the
        // observers registered next rather than from direct view edits.
        viewModel.setStep(ServiceProviderViewModel.Step.SELECT_DEVICE)
        viewModel.deviceType.observe(this, Observer { showDeviceType(it) })
        viewModel.device.observe(this, Observer { updateNextButton(it) })
        viewModel.step.observe(this, Observer { showStep(it) })
        viewModel.detection.observe(this, Observer { showDetection(it) })
        // The list stays hidden until showDevices receives a non-empty success response.
        findViewById<RecyclerView>(ViewIds.selectDevice).visibility = View.GONE
        findViewById<RecyclerView>(ViewIds.selectDevice).apply {
            val deviceAdapter = DeviceAdapter()
            // A success response selects that device, and an empty one clears the selection, which
            // makes the device observer disable Next. Other response kinds are ignored.
            deviceAdapter
                .selectedDevice
                .subscribe { response ->
                    when (response) {
                        is ResponseSuccess<*> -> viewModel.selectDevice(response.data)
                        is ResponseEmpty<*> -> viewModel.selectDevice(null)
                    }
                }
            adapter = deviceAdapter
            layoutManager = LinearLayoutManager(this@ConfigureRemoteActivity, LinearLayoutManager.VERTICAL, false)
        }
        viewModel.devices.observe(this, Observer { showDevices(it) })

        // If the extra is absent, let yields null and the cast to ServiceProvider throws, so the
        // activity cannot start without both extras.
        val provider = intent.getStringExtra(IntentExtraKey.SERVICE_PROVIDER.key)?.let {
            IntentExtras.objectMapper.readValue(it, ServiceProvider::class.java)
        } as ServiceProvider
        val room = intent.getStringExtra(IntentExtraKey.ROOM.key)?.let {
            IntentExtras.objectMapper.readValue(it, VirtualRoom::class.java)
        } as VirtualRoom

        viewModel.setProvider(provider)
        viewModel.setRoomAndProvider(room, provider)

        // Next stays disabled until the device observer reports a non-null selection.
        findViewById<Button>(ViewIds.btnNextStep).isEnabled = false
        // These index values must match the when in ClickListener; for example, 5 advances to
        // WAITING_FOR_REMOTES and 0 answers the did-it-work prompt with false.
        findViewById<MaterialButton>(ViewIds.btnNextStep).setOnClickListener(ClickListener(5, this))
        findViewById<AppCompatImageButton>(ViewIds.btnYes).setOnClickListener(ClickListener(6, this))
        findViewById<AppCompatImageButton>(ViewIds.btnNo).setOnClickListener(ClickListener(0, this))
        findViewById<Button>(ViewIds.btnFinish).setOnClickListener(ClickListener(1, this))
        findViewById<AppCompatImageButton>(ViewIds.deviceTypeTV).setOnClickListener(ClickListener(2, this))
        findViewById<AppCompatImageButton>(ViewIds.deviceTypeSTB).setOnClickListener(ClickListener(3, this))
        findViewById<AppCompatImageButton>(ViewIds.deviceTypeTuner).setOnClickListener(ClickListener(4, this))

        // Bind to RemoteService
        Intent(applicationContext, RemoteService::class.java).also { intent ->
            applicationContext.bindService(intent, remoteServiceConnection, Context.BIND_AUTO_CREATE)
        }
    }

    /**
     * The Up arrow is routed to goBack instead of finishing the activity, which matches
     * onBackPressed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                viewModel.goBack()
                true
            }

            else -> super.onOptionsItemSelected(item);
        }
    }

    /**
     * Enabled exactly when a device is selected; clearing the selection through ResponseEmpty
     * turns the button off again.
     */
    private fun updateNextButton(device: Device?) {
        findViewById<MaterialButton>(ViewIds.btnNextStep).isEnabled = device != null
    }

    /**
     * Marks only the button for the current type as selected, so the three type buttons act like a
     * radio group.
     */
    private fun showDeviceType(deviceType: DeviceType) {
        when (deviceType) {
            DeviceType.TV -> {
                findViewById<AppCompatImageButton>(ViewIds.deviceTypeTV).isSelected = true
                findViewById<AppCompatImageButton>(ViewIds.deviceTypeSTB).isSelected = false
                findViewById<AppCompatImageButton>(ViewIds.deviceTypeTuner).isSelected = false
            }
            DeviceType.STB -> {
                findViewById<AppCompatImageButton>(ViewIds.deviceTypeTV).isSelected = false
                findViewById<AppCompatImageButton>(ViewIds.deviceTypeSTB).isSelected = true
                findViewById<AppCompatImageButton>(ViewIds.deviceTypeTuner).isSelected = false
            }
            DeviceType.TUNER -> {
                findViewById<AppCompatImageButton>(ViewIds.deviceTypeTV).isSelected = false
                findViewById<AppCompatImageButton>(ViewIds.deviceTypeSTB).isSelected = false
                findViewById<AppCompatImageButton>(ViewIds.deviceTypeTuner).isSelected = true
            }
        }
    }

    /**
     * Each step shows one main panel and hides the others. WAITING_FOR_REMOTES leaves the toolbar
     * title as it was, and DETECTION_FINISHED does not touch outputWaiting, which was already
     * hidden when leaving the waiting step for detection.
     */
    private fun showStep(step: ServiceProviderViewModel.Step) {
        when (step) {
            ServiceProviderViewModel.Step.SELECT_DEVICE -> {
                findViewById<RelativeLayout>(ViewIds.layoutSelectDevice).visibility = View.VISIBLE
                findViewById<RelativeLayout>(ViewIds.layoutDetectRemote).visibility = View.GONE
                findViewById<TextView>(ViewIds.outputWaiting).visibility = View.GONE
                findViewById<RelativeLayout>(ViewIds.layoutDetectionStatus).visibility = View.GONE
                findViewById<Toolbar>(ViewIds.toolbar).title = getString(R.string.title_configure_remote)
            }

            ServiceProviderViewModel.Step.WAITING_FOR_REMOTES -> {
                findViewById<RelativeLayout>(ViewIds.layoutSelectDevice).visibility = View.GONE
                findViewById<RelativeLayout>(ViewIds.layoutDetectRemote).visibility = View.GONE
                findViewById<TextView>(ViewIds.outputWaiting).visibility = View.VISIBLE
                findViewById<RelativeLayout>(ViewIds.layoutDetectionStatus).visibility = View.GONE

            }

            ServiceProviderViewModel.Step.DETECT_REMOTE -> {
                findViewById<RelativeLayout>(ViewIds.layoutSelectDevice).visibility = View.GONE
                findViewById<RelativeLayout>(ViewIds.layoutDetectRemote).visibility = View.VISIBLE
                findViewById<TextView>(ViewIds.outputWaiting).visibility = View.GONE
                findViewById<RelativeLayout>(ViewIds.layoutDetectionStatus).visibility = View.GONE
            }

            ServiceProviderViewModel.Step.DETECTION_FINISHED -> {
                findViewById<RelativeLayout>(ViewIds.layoutSelectDevice).visibility = View.GONE
                findViewById<RelativeLayout>(ViewIds.layoutDetectRemote).visibility = View.GONE
                findViewById<RelativeLayout>(ViewIds.layoutDetectionStatus).visibility = View.VISIBLE
                findViewById<Toolbar>(ViewIds.toolbar).title = getString(R.string.title_configure_remote)
            }

            ServiceProviderViewModel.Step.SELECT_PROVIDER -> {
                // This calls the superclass back handling directly, because the overridden
                // onBackPressed would only call goBack again instead of closing the screen.
                super.onBackPressed()
            }
        }
    }


    /**
     * The yes/no prompt is hidden on every status update, so any later status clears an earlier
     * question.
     */
    private fun showDetection(status: RemoteDetector.Status) {
        findViewById<TextView>(ViewIds.outputDidItWork).visibility = View.GONE
        findViewById<AppCompatImageButton>(ViewIds.btnNo).visibility = View.GONE
        findViewById<AppCompatImageButton>(ViewIds.btnYes).visibility = View.GONE

        // remoteNumber is zero-based, so remoteNumber 0 with remoteCount 3 shows "Name (1 / 3)".
        findViewById<Toolbar>(ViewIds.toolbar).title =
            "${status.deviceName} (${status.remoteNumber + 1} / ${status.remoteCount})"

        // Only SUCCESS and WILL_NOT_DETECT replace the status text; every other id keeps the
        // previous message.
        when (status.id) {
            RemoteDetector.StatusId.SUCCESS -> findViewById<TextView>(ViewIds.outputDetectionStatus).also {
                it.text = getString(R.string.remote_success)
            }
            RemoteDetector.StatusId.WILL_NOT_DETECT -> findViewById<TextView>(ViewIds.outputDetectionStatus).also {
                it.text = getString(R.string.remote_failure)
            }
            else -> {
                // keep the current status text
            }
        }

        // When no key is given, the test button keeps whatever visibility and listener it had from
        // the previous status.
        status.keyToDetect?.let { key ->
            findViewById<AppCompatImageButton>(ViewIds.btnRemoteKeyTest).visibility = View.VISIBLE
            when (key) {

                RemoteCommand.POWER -> findViewById<AppCompatImageButton>(ViewIds.btnRemoteKeyTest).setImageResource(android.R.drawable.ic_lock_power_off)
                RemoteCommand.VOLUME_UP -> findViewById<AppCompatImageButton>(ViewIds.btnRemoteKeyTest).setImageResource(R.drawable.ic_volume_up_black_24dp)
                RemoteCommand.MUTE -> findViewById<AppCompatImageButton>(ViewIds.btnRemoteKeyTest).setImageResource(R.drawable.ic_volume_off_black_24dp)
                RemoteCommand.KEY_1 -> findViewById<AppCompatImageButton>(ViewIds.btnRemoteKeyTest).setImageResource(R.drawable.ic_looks_one_black_24dp)
                RemoteCommand.MENU -> findViewById<AppCompatImageButton>(ViewIds.btnRemoteKeyTest).setImageResource(R.drawable.ic_menu_black_24dp)
                else -> findViewById<AppCompatImageButton>(ViewIds.btnRemoteKeyTest).setVisibility(View.GONE)
            }

            // The listener captures this status, so each update replaces it with one bound to the
            // newest detection state.
            findViewById<AppCompatImageButton>(ViewIds.btnRemoteKeyTest).setOnClickListener(RemoteCommandClickListener(this, status))
        }
    }

    // RecyclerView and adapter for the devices
    private fun showDevices(response: Response<List<Device>>?) {

        // A null or non-success response leaves the list and the empty-state view as they are.
        if (response is ResponseSuccess<*>) {
            findViewById<RecyclerView>(ViewIds.selectDevice).adapter.apply {
                (this as DeviceAdapter).setDevices(response.data as List<Device>)
                // An empty list shows the emptyDevices text in place of the RecyclerView.
                if ((response.data as Collection<*>).isNotEmpty()) {
                    findViewById<AppCompatTextView>(ViewIds.emptyDevices).visibility = View.GONE
                    findViewById<RecyclerView>(ViewIds.selectDevice).visibility = View.VISIBLE
                } else {
                    findViewById<AppCompatTextView>(ViewIds.emptyDevices).visibility = View.VISIBLE
                    findViewById<RecyclerView>(ViewIds.selectDevice).visibility = View.GONE
                }
            }
        }
    }

    /**
     * The superclass method is not called, so Back only steps backwards. The activity closes when
     * the step reaches SELECT_PROVIDER or when Finish is tapped.
     */
    override fun onBackPressed() {
        viewModel.goBack()
    }

    override fun onDestroy() {
        // The service was bound through applicationContext, so it is unbound through the same
        // context.
        applicationContext.unbindService(remoteServiceConnection)
        super.onDestroy()
    }

    /**
     * Maps button indices to actions: 0 answers no, 1 finishes the screen, 2 to 4 pick TV, STB or
     * TUNER, 5 advances to waiting for remotes, and 6 answers yes. Any other index throws.
     */
    private class ClickListener(val index: Int, val target: ConfigureRemoteActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (index) {
                0 -> target.viewModel.didItWork(false)
                1 -> target.finish()
                2 -> target.viewModel.selectDeviceType(DeviceType.TV)
                3 -> target.viewModel.selectDeviceType(DeviceType.STB)
                4 -> target.viewModel.selectDeviceType(DeviceType.TUNER)
                5 -> target.viewModel.setStep(ServiceProviderViewModel.Step.WAITING_FOR_REMOTES)
                6 -> target.viewModel.didItWork(true)
                else -> throw NullPointerException()
            }
        }

    }
}

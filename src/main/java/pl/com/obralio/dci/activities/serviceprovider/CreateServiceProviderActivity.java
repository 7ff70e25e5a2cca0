/*
 * Runs a two-stage flow in one layout: first the provider fragment in the container, then the
 * device-type view, switched by visibility. The chosen provider and channel sets wait in fields
 * until a device type decides what is stored. For a smart TV, the container is reused for
 * discovery and storing waits for pairing. A successful store opens device setup and finishes the
 * activity; a failure shows a toast so the user can choose again.
 */
package pl.com.obralio.dci.activities.serviceprovider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import javax.inject.Inject;

import app.epg.ServiceProviderViewModel;
import app.net.SmartTV;
import app.remote.ir.InfraRedService;
import app.resources.RemoteType;
import callbacks.DeviceTypeSelectionListener;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import pl.com.obralio.dci.R;
import pl.com.obralio.dci.activities.AbstractActivity;
import pl.com.obralio.dci.common.IntentExtraKey;
import pl.com.obralio.dci.common.IntentExtras;
import pl.com.obralio.dci.di.ViewModelFactory;
import pl.com.obralio.dci.domain.ChannelSet;
import pl.com.obralio.dci.domain.ServiceProvider;
import pl.com.obralio.dci.domain.VirtualRoom;
import pl.com.obralio.dci.remote.views.DeviceTypeSelectionView;
import pl.com.obralio.dci.remote.views.SmartTVDiscoveryFragment;

/**
 * Adds a service provider, its channel sets and its device to a room (extra ROOM): the provider and its channel sets,
 * then the kind of device, after which the provider is stored for the room and the device is set up (a smart TV is
 * found and paired first, then stored with it).
 */
public class CreateServiceProviderActivity extends AbstractActivity
        implements SelectServiceProviderFragment.Listener, DeviceTypeSelectionListener, SmartTVDiscoveryFragment.Listener {
    @Inject
    public InfraRedService infraRedService;

    @Inject
    public ViewModelFactory<ServiceProviderViewModel> viewModelFactory;

    /**
     * Disposed in onDestroy, so a store that completes later does not reach a destroyed activity.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private ServiceProviderViewModel viewModel;

    private VirtualRoom room;

    /**
     * Set by onServiceProviderSelected, and read when a device type or a paired TV starts storing.
     */
    private ServiceProvider provider;

    private List<ChannelSet> channelSets;

    public CreateServiceProviderActivity() {
        super(R.layout.activity_create_service_provider);
    }

    /** Goes on to set up the device the room works the provider with: ConfigureRemoteActivity finds an IR remote. */
    public static void openDeviceSetup(Activity activity, RemoteType type, VirtualRoom room, ServiceProvider provider) {
        // Any other device type starts nothing here.
        if (type == RemoteType.INFRA_RED) {
            Intent intent = new Intent(activity, ConfigureRemoteActivity.class);
            IntentExtras.put(intent, IntentExtraKey.SERVICE_PROVIDER, provider);
            IntentExtras.put(intent, IntentExtraKey.ROOM, room);
            activity.startActivity(intent);
        }
    }

    /** Shows the TVs that discovery finds in the screen's container, to pair the one the user picks. */
    public static void showSmartTVDiscovery(AppCompatActivity activity) {
        // The activity's layout must have both the selectDeviceType and the container views.
        activity.findViewById(R.id.selectDeviceType).setVisibility(View.GONE);
        activity.findViewById(R.id.container).setVisibility(View.VISIBLE);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, SmartTVDiscoveryFragment.class, null)
                .commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_create_service_provider);
        viewModel = new ViewModelProvider(this, viewModelFactory).get(ServiceProviderViewModel.class);
        room = IntentExtras.get(getIntent(), IntentExtraKey.ROOM, VirtualRoom.class);
        DeviceTypeSelectionView deviceType = findViewById(R.id.selectDeviceType);
        deviceType.setListener(this);
        deviceType.setInfraRedButtonEnabled(infraRedService.hasTransmitter());
        // Only on a fresh start; after recreation the fragment manager restores the provider
        // fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, SelectServiceProviderFragment.class, null)
                    .commit();
        }
    }

    @Override
    public void onServiceProviderSelected(ServiceProvider provider, List<ChannelSet> channelSets) {
        this.provider = provider;
        this.channelSets = channelSets;
        // Hides the provider fragment's container and shows the device-type choice in its place.
        findViewById(R.id.container).setVisibility(View.GONE);
        findViewById(R.id.selectDeviceType).setVisibility(View.VISIBLE);
    }

    /** A smart TV is first found and paired; the provider is stored then. */
    @Override
    public void onDeviceTypeSelected(RemoteType type) {
        if (type == RemoteType.SMART_TV) {
            showSmartTVDiscovery(this);
        } else {
            // Every type other than smart TV stores the provider at once.
            store(type, viewModel.addServiceProvider(room, provider, channelSets));
        }
    }

    @Override
    public void onSmartTVPaired(SmartTV device) {
        // andThen adds the TV only after the provider has been stored; if storing the provider
        // fails, the TV is not added.
        store(RemoteType.SMART_TV, viewModel.addServiceProvider(room, provider, channelSets)
                .andThen(viewModel.addSmartTV(room, device)));
    }

    private void store(RemoteType type, Completable storing) {
        disposables.add(storing
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // The type decides whether device setup opens; either way the activity then
                    // closes.
                    openDeviceSetup(this, type, room, provider);
                    finish();
                }, error -> Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show()));
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}

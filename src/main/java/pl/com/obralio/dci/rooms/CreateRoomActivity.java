/*
 * Walks the user through room creation in one activity. RoomNameFragment fills the container
 * first; its callback swaps in SelectServiceProviderFragment, whose callback hides the container
 * and shows the device type selector. The chosen type either stores the room at once or waits for
 * a paired smart TV. The view model keeps the provider, channel sets and device, while the
 * activity keeps only the name and type, and it leaves for device setup once the view model
 * reports finished.
 */
package pl.com.obralio.dci.rooms;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import javax.inject.Inject;

import app.net.SmartTV;
import app.resources.RemoteType;
import app.rooms.CreateRoomViewModel;
import app.rooms.RoomNameListener;
import callbacks.DeviceTypeSelectionListener;
import pl.com.obralio.dci.R;
import pl.com.obralio.dci.activities.AbstractActivity;
import pl.com.obralio.dci.activities.serviceprovider.CreateServiceProviderActivity;
import pl.com.obralio.dci.activities.serviceprovider.SelectServiceProviderFragment;
import pl.com.obralio.dci.di.ViewModelFactory;
import pl.com.obralio.dci.domain.ChannelSet;
import pl.com.obralio.dci.domain.ServiceProvider;
import pl.com.obralio.dci.remote.views.DeviceTypeSelectionView;
import pl.com.obralio.dci.remote.views.SmartTVDiscoveryFragment;

/**
 * Creates a room: its name, its service provider with channel sets, and its device; then the room is stored and its
 * device set up.
 */
public class CreateRoomActivity extends AbstractActivity
        implements RoomNameListener, SelectServiceProviderFragment.Listener, DeviceTypeSelectionListener,
        SmartTVDiscoveryFragment.Listener {
    /**
     * Bundle key for the room name, the one step result the view model does not hold.
     */
    private static final String NAME = "name";

    @Inject
    public ViewModelFactory<CreateRoomViewModel> viewModelFactory;

    private CreateRoomViewModel viewModel;

    private String name;

    private RemoteType deviceType;

    public CreateRoomActivity() {
        super(R.layout.activity_create_room);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_create_room);
        // viewModelFactory must already be injected by now, since the provider builds the view
        // model through it.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(CreateRoomViewModel.class);
        ((DeviceTypeSelectionView) findViewById(R.id.selectDeviceType)).setListener(this);
        viewModel.getFinished().observe(this, finished -> {
            if (finished) {
                // Device setup gets the chosen type with the room and provider as the view model
                // holds them; finishing then closes this activity so it does not stay behind
                // device setup.
                CreateServiceProviderActivity.openDeviceSetup(this, deviceType, viewModel.getRoom().getValue(),
                        viewModel.getServiceProvider().getValue());
                finish();
            }
        });
        // Only on first creation: after recreation the fragment manager restores whichever step's
        // fragment was shown, and replacing it would restart the flow.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, RoomNameFragment.class, null).commit();
        } else {
            name = savedInstanceState.getString(NAME);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(NAME, name);
    }

    @Override
    public void onRoomNameEntered(String name) {
        this.name = name;
        getSupportFragmentManager().beginTransaction().replace(R.id.container, SelectServiceProviderFragment.class, null).commit();
    }

    @Override
    public void onServiceProviderSelected(ServiceProvider provider, List<ChannelSet> channelSets) {
        viewModel.selectServiceProvider(provider);
        viewModel.selectChannelSets(channelSets);
        findViewById(R.id.container).setVisibility(View.GONE);
        findViewById(R.id.selectDeviceType).setVisibility(View.VISIBLE);
    }

    /** The room is stored without a device, which is then set up for it; a smart TV is found and paired first. */
    @Override
    public void onDeviceTypeSelected(RemoteType type) {
        deviceType = type;
        if (type == RemoteType.SMART_TV) {
            // The activity implements SmartTVDiscoveryFragment.Listener, so a discovery fragment
            // shown without a parent fragment reports the paired TV to onSmartTVPaired, which
            // completes the room.
            CreateServiceProviderActivity.showSmartTVDiscovery(this);
            return;
        }
        // Cleared so the room is stored without a device even if one was selected before.
        viewModel.selectDevice(null);
        viewModel.createRoom(name);
    }

    /** The room is stored with the paired TV. */
    @Override
    public void onSmartTVPaired(SmartTV device) {
        viewModel.selectDevice(device);
        viewModel.createRoom(name);
    }
}

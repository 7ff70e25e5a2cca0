/*
 * Drives the onboarding pages from OnboardingViewModel. The activity only forwards input (search
 * text, provider taps, checked channel sets, device type, a paired TV) and redraws from the view
 * model's live data. The step picks the flipper page and decides whether the discovery fragment is
 * attached. A room arriving ends onboarding, and back presses go to the view model first.
 */
package pl.com.obralio.dci.activities.onboarding;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.epg.OnboardingViewModel;
import app.net.SmartTV;
import app.resources.RemoteType;
import callbacks.DeviceTypeSelectionListener;
import pl.com.obralio.dci.R;
import pl.com.obralio.dci.activities.AbstractActivity;
import pl.com.obralio.dci.activities.AuthenticationActivity;
import pl.com.obralio.dci.activities.MainActivity;
import pl.com.obralio.dci.activities.serviceprovider.CreateServiceProviderActivity;
import pl.com.obralio.dci.common.SimpleTextWatcher;
import pl.com.obralio.dci.di.ViewModelFactory;
import pl.com.obralio.dci.domain.ChannelSet;
import pl.com.obralio.dci.domain.ConfigureDevice;
import pl.com.obralio.dci.domain.OnboardingStep;
import pl.com.obralio.dci.domain.SelectServiceProvider;
import pl.com.obralio.dci.domain.ServiceProvider;
import pl.com.obralio.dci.domain.VirtualRoom;
import pl.com.obralio.dci.remote.views.DeviceTypeSelectionView;
import pl.com.obralio.dci.remote.views.SmartTVDiscoveryFragment;

/**
 * The first run: sets up the account and its first room (service provider, channel sets, device), one page a step,
 * then goes on to the home screen (and, for an IR remote, to finding it). Its menu signs in an account instead.
 */
public class OnboardingActivity extends AbstractActivity
        implements DeviceTypeSelectionListener, SmartTVDiscoveryFragment.Listener {
    @Inject
    public ViewModelFactory<OnboardingViewModel> viewModelFactory;

    private OnboardingViewModel viewModel;

    public OnboardingActivity() {
        super(R.layout.activity_onboarding);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider returns the same view model after a configuration change, so the step
        // and the lists survive rotation.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(OnboardingViewModel.class);
        this.<EditText>findViewById(R.id.searchProvider).addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke starts a search with the whole current text.
                viewModel.search(s.toString());
            }
        });
        // The checked sets are read when next is pressed; with none checked, an empty list is
        // sent.
        findViewById(R.id.btnNextStep).setOnClickListener(v -> viewModel.selectChannelSets(chosenChannelSets()));
        DeviceTypeSelectionView deviceType = findViewById(R.id.selectDeviceType);
        deviceType.setListener(this);
        // The infra-red choice is enabled only when the view model's infra-red service reports a
        // transmitter.
        deviceType.setInfraRedButtonEnabled(viewModel.getInfraRedService().hasTransmitter());
        viewModel.getStep().observe(this, this::showStep);
        viewModel.getProviders().observe(this, this::showProviders);
        viewModel.getChannelSets().observe(this, this::showChannelSets);
        // Any room the view model emits leaves onboarding.
        viewModel.getRoom().observe(this, this::openHome);
        viewModel.getError().observe(this, error -> Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show());
        // LiveData keeps its value across recreation, so the first step is set only when no step
        // exists yet.
        if (viewModel.getStep().getValue() == null) {
            // The first step has none before it.
            viewModel.setStep(new SelectServiceProvider(null));
        }
    }

    /** Shows the step's page; the smart TV's setup runs while its page shows. */
    private void showStep(OnboardingStep step) {
        // The step's page is the index of the flipper child to show.
        this.<ViewFlipper>findViewById(R.id.pages).setDisplayedChild(step.page);
        Fragment discovery = getSupportFragmentManager().findFragmentById(R.id.container);
        // Discovery is attached once when the device step shows and removed on any other step, so
        // repeated emissions of the same step never stack fragments.
        if (step instanceof ConfigureDevice && discovery == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, SmartTVDiscoveryFragment.class, null).commit();
        } else if (!(step instanceof ConfigureDevice) && discovery != null) {
            getSupportFragmentManager().beginTransaction().remove(discovery).commit();
        }
    }

    private void showProviders(List<ServiceProvider> providers) {
        LinearLayout list = findViewById(R.id.listProviders);
        // Each emission replaces the whole list; each button keeps its own provider.
        list.removeAllViews();
        for (ServiceProvider provider : providers) {
            Button button = new Button(this);
            button.setText(provider.getName());
            button.setOnClickListener(v -> viewModel.selectServiceProvider(provider));
            list.addView(button);
        }
    }

    private void showChannelSets(List<ChannelSet> channelSets) {
        LinearLayout list = findViewById(R.id.channelSetList);
        list.removeAllViews();
        for (ChannelSet channelSet : channelSets) {
            CheckBox box = new CheckBox(this);
            box.setText(channelSet.getName());
            // The tag carries the set, so chosenChannelSets can read it back from the checked
            // boxes.
            box.setTag(channelSet);
            list.addView(box);
        }
    }

    private List<ChannelSet> chosenChannelSets() {
        LinearLayout list = findViewById(R.id.channelSetList);
        List<ChannelSet> chosen = new ArrayList<>();
        // Every child is a CheckBox, because only showChannelSets fills this list.
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = (CheckBox) list.getChildAt(i);
            if (box.isChecked()) {
                chosen.add((ChannelSet) box.getTag());
            }
        }
        return chosen;
    }

    @Override
    public void onDeviceTypeSelected(RemoteType type) {
        viewModel.selectDeviceType(type);
    }

    @Override
    public void onSmartTVPaired(SmartTV device) {
        viewModel.createProfile(device);
    }

    private void openHome(VirtualRoom room) {
        // Home opens first, then device setup on top of it (for an infra-red remote only). finish
        // takes onboarding off the back stack.
        openActivity(MainActivity.class);
        CreateServiceProviderActivity.openDeviceSetup(this, viewModel.getDeviceType(), room, viewModel.getProvider());
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.onboarding, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the login item is handled here; other items go to the superclass.
        if (item.getItemId() != R.id.action_login) {
            return super.onOptionsItemSelected(item);
        }
        openActivity(AuthenticationActivity.class);
        return true;
    }

    @Override
    public void onBackPressed() {
        // When the view model does not take the back press, the activity handles it as usual.
        if (!viewModel.back()) {
            super.onBackPressed();
        }
    }
}

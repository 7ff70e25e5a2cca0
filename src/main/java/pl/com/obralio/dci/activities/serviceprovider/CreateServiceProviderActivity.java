package pl.com.obralio.dci.activities.serviceprovider;

import android.os.Bundle;

import javax.inject.Inject;

import pl.com.obralio.dci.di.ViewModelFactory;
import app.epg.ServiceProviderViewModel;
import app.remote.ir.InfraRedService;
import dagger.android.AndroidInjection;
import pl.com.obralio.dci.R;
import pl.com.obralio.dci.activities.AbstractActivity;

/**
 * Adds a service provider, its channel sets and its device to a room.
 */
public class CreateServiceProviderActivity extends AbstractActivity {
    @Inject
    public InfraRedService deviceService;

    @Inject
    public ViewModelFactory<ServiceProviderViewModel> viewModelFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_service_provider);
    }
}

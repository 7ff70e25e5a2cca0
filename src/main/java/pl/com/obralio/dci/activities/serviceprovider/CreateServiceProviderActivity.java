package pl.com.obralio.dci.activities.serviceprovider;

import javax.inject.Inject;

import app.epg.ServiceProviderViewModel;
import app.remote.ir.InfraRedService;
import pl.com.obralio.dci.R;
import pl.com.obralio.dci.activities.AbstractActivity;
import pl.com.obralio.dci.di.ViewModelFactory;

/**
 * Adds a service provider, its channel sets and its device to a room.
 */
public class CreateServiceProviderActivity extends AbstractActivity {
    @Inject
    public InfraRedService deviceService;

    @Inject
    public ViewModelFactory<ServiceProviderViewModel> viewModelFactory;

    public CreateServiceProviderActivity() {
        super(R.layout.activity_create_service_provider);
    }
}

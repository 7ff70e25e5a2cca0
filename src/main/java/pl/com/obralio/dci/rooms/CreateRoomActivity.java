package pl.com.obralio.dci.rooms;

import android.os.Bundle;

import javax.inject.Inject;

import pl.com.obralio.dci.di.ViewModelFactory;
import app.rooms.CreateRoomViewModel;
import dagger.android.AndroidInjection;
import pl.com.obralio.dci.R;
import pl.com.obralio.dci.activities.AbstractActivity;

/**
 * Creates a room: its name, its service provider with channel sets, and its device.
 */
public class CreateRoomActivity extends AbstractActivity {
    @Inject
    public ViewModelFactory<CreateRoomViewModel> viewModelFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_room);
    }
}

package pl.com.obralio.dci.rooms;

import javax.inject.Inject;

import app.rooms.CreateRoomViewModel;
import pl.com.obralio.dci.R;
import pl.com.obralio.dci.activities.AbstractActivity;
import pl.com.obralio.dci.di.ViewModelFactory;

/**
 * Creates a room: its name, its service provider with channel sets, and its device.
 */
public class CreateRoomActivity extends AbstractActivity {
    @Inject
    public ViewModelFactory<CreateRoomViewModel> viewModelFactory;

    public CreateRoomActivity() {
        super(R.layout.activity_create_room);
    }
}

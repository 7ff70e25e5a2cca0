/*
 * Member injection for CreateRoomActivity; the Builder is seeded with the activity before build
 * returns the injector.
 */
package app.di;

import dagger.android.AndroidInjector;
import pl.com.obralio.dci.rooms.CreateRoomActivity;

/**
 * The injector of CreateRoomActivity, which the component dispatches to by the class.
 */
public interface CreateRoomActivitySubcomponent extends AndroidInjector<CreateRoomActivity> {
    abstract class Builder extends AndroidInjector.Builder<CreateRoomActivity> {
    }
}

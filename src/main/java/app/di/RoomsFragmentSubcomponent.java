/*
 * Injects RoomsFragment's members; the Builder's create seeds the fragment and then calls build to
 * produce this injector.
 */
package app.di;

import dagger.android.AndroidInjector;
import pl.com.obralio.dci.activities.settings.room.RoomsFragment;

public interface RoomsFragmentSubcomponent extends AndroidInjector<RoomsFragment> {
    /**
     * Builder Dagger's Android support uses to create RoomsFragment injectors.
     */
    public static abstract class Builder extends AndroidInjector.Builder<RoomsFragment> {
    }
}

/*
 * Member injection for ContentChangedActivity, run through inject once the builder has been
 * seeded.
 */
package app.di;

import dagger.android.AndroidInjector;
import pl.com.obralio.dci.activities.contentchanged.ContentChangedActivity;

/**
 * The injector of ContentChangedActivity, which the component dispatches to by the class.
 */
public interface ContentChangedActivitySubcomponent extends AndroidInjector<ContentChangedActivity> {
    /**
     * create(activity) calls seedInstance and then build; both are left abstract here.
     */
    abstract class Builder extends AndroidInjector.Builder<ContentChangedActivity> {
    }
}

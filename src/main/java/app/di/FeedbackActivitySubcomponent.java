/*
 * Member injection for FeedbackActivity; Builder.create seeds the activity instance, then calls
 * build to return this injector.
 */
package app.di;

import dagger.android.AndroidInjector;
import pl.com.obralio.dci.activities.FeedbackActivity;

/**
 * The injector of FeedbackActivity, which the component dispatches to by the class.
 */
public interface FeedbackActivitySubcomponent extends AndroidInjector<FeedbackActivity> {
    abstract class Builder extends AndroidInjector.Builder<FeedbackActivity> {
    }
}

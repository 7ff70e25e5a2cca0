/*
 * Member injection for ForgotPasswordActivity: the Builder takes the activity through
 * seedInstance, and inject runs on the injector that build returns.
 */
package app.di;

import dagger.android.AndroidInjector;
import pl.com.obralio.dci.activities.ForgotPasswordActivity;

/**
 * The injector of ForgotPasswordActivity, which the component dispatches to by the class.
 */
public interface ForgotPasswordActivitySubcomponent extends AndroidInjector<ForgotPasswordActivity> {
    abstract class Builder extends AndroidInjector.Builder<ForgotPasswordActivity> {
    }
}

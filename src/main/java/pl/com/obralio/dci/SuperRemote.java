/*
 * Builds the app's object graph once per process and counts how many of its screens are started.
 * onCreate must keep its order: the component is built from the modules, then injects this object,
 * which fills the injector and worker-factory fields. The Has*Injector getters hand those fields
 * out, and WorkManager's configuration reads the factory. The inner Foreground callback shares the
 * startedScreens counter with the outer class. Only the first start and the last stop switch the
 * foreground state and the running stats, while every start checks the session token.
 */
package pl.com.obralio.dci;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.core.ForegroundState;
import app.core.RunningStats;
import app.di.AppComponent;
import app.di.AppModule;
import app.di.AppWorkerFactory;
import app.di.DataModule;
import app.di.DatabaseModule;
import app.di.DeviceModule;
import app.di.FragmentModule;
import app.di.MessageBusModule;
import app.di.ViewModelModule;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.HasBroadcastReceiverInjector;
import dagger.android.HasContentProviderInjector;
import dagger.android.HasFragmentInjector;
import dagger.android.HasServiceInjector;
import dagger.android.support.HasSupportFragmentInjector;
import pl.com.obralio.dci.services.notification.NotificationService;

/**
 * The application: builds the object graph (AppComponent) at start, which gives it the injectors that the activities,
 * fragments, services and receivers ask it for, and starts WorkManager with the graph's worker factory. While one of
 * its screens is started the app is in the foreground (ForegroundState), RunningStats counts the opens and the time,
 * and a signed-in user has NotificationService started.
 */
public class SuperRemote extends Application implements HasActivityInjector, HasBroadcastReceiverInjector,
        HasFragmentInjector, HasServiceInjector, HasContentProviderInjector, HasSupportFragmentInjector {
    /**
     * Null until component.inject(this) runs in onCreate; the getter for each field returns it
     * unchanged.
     */
    public DispatchingAndroidInjector<Activity> activityInjector;
    public DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjector;
    public DispatchingAndroidInjector<android.app.Fragment> fragmentInjector;
    public DispatchingAndroidInjector<Service> serviceInjector;
    public DispatchingAndroidInjector<ContentProvider> contentProviderInjector;
    public DispatchingAndroidInjector<Fragment> supportFragmentInjector;
    /**
     * Filled by the same inject call; WorkManager.initialize reads it right after, so injection
     * has to come first.
     */
    public AppWorkerFactory workerFactory;
    /**
     * Written only by setInjected; volatile, so a write on one thread is seen by reads on other
     * threads.
     */
    public volatile boolean injected;
    /** The object graph, built in onCreate. */
    public AppComponent component;
    /**
     * Activities that have had onStart without a matching onStop; for example, two screens started
     * and one stopped leave 1, so the app stays in the foreground.
     */
    private int startedScreens;

    @Override
    public void onCreate() {
        super.onCreate();
        // Every module is set by hand on the builder, and app lets bindings reach this
        // Application; the component is then built from the filled builder.
        AppComponent.Builder builder = new AppComponent.Builder();
        builder.appModule = new AppModule();
        builder.dataModule = new DataModule();
        builder.databaseModule = new DatabaseModule();
        builder.deviceModule = new DeviceModule();
        builder.fragmentModule = new FragmentModule();
        builder.viewModelModule = new ViewModelModule();
        builder.messageBusModule = new MessageBusModule();
        builder.app = this;
        component = new AppComponent(builder);
        // Fills the public injector fields and workerFactory, and must run before anything below
        // reads them.
        component.inject(this);
        // Initialized here with the graph's factory, so workers that WorkManager creates can
        // receive injected dependencies.
        WorkManager.initialize(this, new Configuration.Builder().setWorkerFactory(workerFactory).build());
        // Registered last, once component exists, because onActivityStarted reads component.
        registerActivityLifecycleCallbacks(new Foreground());
    }

    private final class Foreground implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            // The post-increment compares the old count, so only the step from 0 to 1 marks the
            // foreground and starts the stats; a second screen starting (1 to 2) skips this.
            if (startedScreens++ == 0) {
                ForegroundState.instance.setForeground(true);
                RunningStats.instance.start(SuperRemote.this);
            }
            // Checked on every screen start, not only the first, so a user who signs in while the
            // app is open gets the service at the next screen start; a null token means no one is
            // signed in.
            if (component.authenticationHolderProvider.get().getToken() != null) {
                startService(new Intent(SuperRemote.this, NotificationService.class));
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The pre-decrement means only the last stop (1 to 0) leaves the foreground and stops
            // the stats; NotificationService is not stopped here.
            if (--startedScreens == 0) {
                ForegroundState.instance.setForeground(false);
                RunningStats.instance.stop(SuperRemote.this);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /** Called by the component once the injectors are in place. */
    public void setInjected() {
        injected = true;
    }

    /**
     * Dagger's AndroidInjection finds these getters through the Application when a component asks
     * to be injected; each returns the matching field filled in onCreate.
     */
    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    @Override
    public AndroidInjector<BroadcastReceiver> broadcastReceiverInjector() {
        return broadcastReceiverInjector;
    }

    @Override
    public AndroidInjector<android.app.Fragment> fragmentInjector() {
        return fragmentInjector;
    }

    @Override
    public AndroidInjector<Service> serviceInjector() {
        return serviceInjector;
    }

    @Override
    public AndroidInjector<ContentProvider> contentProviderInjector() {
        return contentProviderInjector;
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return supportFragmentInjector;
    }
}

/*
 * Bundles the io and main schedulers as fields, so callers such as SettingsViewModel take them as
 * one constructor dependency.
 */
package app.ids;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The schedulers the app's calls run on: io for network and database work, main for what touches views.
 */
public final class AppSchedulers {
    public final Scheduler io = Schedulers.io();
    public final Scheduler main = AndroidSchedulers.mainThread();
}

package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import kotlin.Metadata;

@Metadata(d1 = "\0>\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\b\u00c6\u0002\u0018\u00002\u00020\u0001:\u0001\u001aB\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u000e\u001a\u00020\b2\u0006\u0010\u000f\u001a\u00020\u0010H\u0002J\u0010\u0010\u0011\u001a\u00020\b2\u0006\u0010\u000f\u001a\u00020\u0010H\u0002J\u0006\u0010\u0012\u001a\u00020\bJ\u0006\u0010\u0013\u001a\u00020\bJ\u000e\u0010\u0014\u001a\u00020\u00152\u0006\u0010\u000f\u001a\u00020\u0010J\u000e\u0010\u0016\u001a\u00020\u00152\u0006\u0010\u000f\u001a\u00020\u0010J\u0018\u0010\u0017\u001a\n \u0019*\u0004\u0018\u00010\u00180\u00182\u0006\u0010\u000f\u001a\u00020\u0010H\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\nX\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\nX\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\f\u001a\u00020\bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\r\u001a\u00020\nX\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u001b", d2 = {"Lpl/com/obralio/dci/services/RunningStats;",
        "", "()V", "counter", "Lpl/com/obralio/dci/services/RunningStats$Counter;", "handler", "Landroid/os/Handler;",
        "openedTimes", "", "openedTimesKey", "", "preferencesName", "runningTime", "runningTimeKey",
        "getInitialOpenedTimes", "context", "Landroid/content/Context;", "getInitialRunningTime", "getOpenedTimes",
        "getRunningTime", "startCounter", "", "stopCounter", "updateRunningTime", "Landroid/content/SharedPreferences;",
        "kotlin.jvm.PlatformType", "Counter", "app_prodRelease"}, mv = {1, 1, 16})
public final class RunningStats {
    public static int openedTimes;
    public static int runningTime;
    public static final RunningStats instance = new RunningStats();
    public static final Handler handler = new Handler();
    public static final Ticker ticker = new Ticker();

    public final void start(Context context) {
        openedTimes = context.getSharedPreferences("runningStats", 0).getInt("openedTimes", 0) + 1;
        runningTime = context.getSharedPreferences("runningStats", 0).getInt("runningTime", 0);
        Log.d("RunningTime", "Start time " + runningTime + ", opened for the " + openedTimes + " time");
        handler.postDelayed(ticker, 1000);
    }

    public final void stop(Context context) {
        SharedPreferences.Editor putInt = context
                .getSharedPreferences("runningStats", 0)
                .edit()
                .putInt("openedTimes", openedTimes)
                .putInt("runningTime", runningTime);
        putInt.apply();
        Log.d("RunningTime", "End time " + runningTime);
        handler.removeCallbacks(ticker);
    }

    public final int getOpenedTimes() {
        return openedTimes;
    }

    public final int getRunningTime() {
        return runningTime;
    }

    // Adds one second to the running time and reschedules itself every second
    public static final class Ticker implements Runnable {

        @Override
        public void run() {
            RunningStats s = RunningStats.instance;
            RunningStats.runningTime++;
            RunningStats.handler.postDelayed(this, 1000);
        }
    }
}

/*
 * Counts how many times the app has been opened and how many seconds it has run, kept in the
 * runningStats preferences. start loads both counters, adds one opening and begins a one-second
 * ticker on the shared handler. stop writes both back and removes the ticker. The counters are
 * static, so start and stop must come in pairs.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

public final class RunningStats {
    public static int openedTimes;
    public static int runningTime;
    public static final RunningStats instance = new RunningStats();
    /**
     * A Handler built with no arguments binds to the looper of the thread that first loads this
     * class.
     */
    public static final Handler handler = new Handler();
    public static final Ticker ticker = new Ticker();

    public final void start(Context context) {
        // The stored count plus one: the opening now starting is counted before it is ever saved.
        openedTimes = context.getSharedPreferences("runningStats", Context.MODE_PRIVATE).getInt("openedTimes", 0) + 1;
        // Seconds accumulated over earlier runs. The ticker keeps adding to this value.
        runningTime = context.getSharedPreferences("runningStats", Context.MODE_PRIVATE).getInt("runningTime", 0);
        Log.d("RunningTime", "Start time " + runningTime + ", opened for the " + openedTimes + " time");
        // The first tick comes one second after start.
        handler.postDelayed(ticker, 1000);
    }

    /**
     * apply writes asynchronously, so the values reach storage after this returns.
     */
    public final void stop(Context context) {
        context.getSharedPreferences("runningStats", Context.MODE_PRIVATE)
                .edit()
                .putInt("openedTimes", openedTimes)
                .putInt("runningTime", runningTime)
                .apply();
        Log.d("RunningTime", "End time " + runningTime);
        // Removing the pending ticker stops the rescheduling chain, so no seconds are counted
        // after stop.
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
            RunningStats.runningTime++;
            RunningStats.handler.postDelayed(this, 1000);
        }
    }
}

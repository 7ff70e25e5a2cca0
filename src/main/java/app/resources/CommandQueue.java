/*
 * A single daemon worker runs queued tasks in order. Each run may wait for the device to connect,
 * then sleeps the given delay and invokes the task. Any exception is logged, so the next item
 * still runs.
 */
package app.resources;

import android.util.Log;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

/**
 * Runs a device's commands one after another on a background thread. Each item may wait a delay
 * before it runs, and may first have the device connected (woken with Wake-on-LAN if needed).
 */
public final class CommandQueue {
    /** How long a connect-first item waits for the device to connect, in seconds. */
    public static final long CONNECT_TIMEOUT = 10L;

    private final ThreadPoolExecutor executor;

    public CommandQueue() {
        // At most one thread with an unbounded queue, so execute does not reject here and items
        // run in submission order.
        executor = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), runnable -> {
            Thread thread = new Thread(runnable, "CommandQueue");
            // A daemon thread, so a pending item does not keep the process alive.
            thread.setDaemon(true);
            return thread;
        });
        // The idle thread ends after one second, and a new one starts with the next item.
        executor.allowCoreThreadTimeOut(true);
    }

    public static final class Item {
        public final Long delayMs;
        public final Function0<?> task;

        public Item(Long delayMs, Function0<?> task) {
            this.delayMs = delayMs;
            this.task = task;
        }
    }

    public void enqueue(ControllableDevice device, Long delayMs, boolean connectFirst, Function0<?> task) {
        executor.execute(() -> run(device, delayMs, connectFirst, task));
    }

    /** Queues the items in order; only the first one connects first. */
    public void enqueueAll(ControllableDevice device, boolean connectFirst, List<Item> items) {
        for (int i = 0; i < items.size(); i++) {
            // Later items run after the first on the same thread, so only the first waits to
            // connect.
            enqueue(device, items.get(i).delayMs, connectFirst && i == 0, items.get(i).task);
        }
    }

    /** enqueue with the delay left out when bit 2 of defaultsMask is set. */
    public static void submitWithDefaults(CommandQueue queue, ControllableDevice device, Long delayMs, boolean connectFirst, Function0<?> task, int defaultsMask) {
        // For example, a mask of 2 or 3 drops the delay, and a mask of 1 keeps it.
        queue.enqueue(device, (defaultsMask & 2) != 0 ? null : delayMs, connectFirst, task);
    }

    /** Drops the items not run yet. */
    public void clear() {
        // An item that is already running is not stopped.
        executor.getQueue().clear();
    }

    private static void run(ControllableDevice device, Long delayMs, boolean connectFirst, Function0<?> task) {
        try {
            if (connectFirst) {
                // The outer timeout of 11 seconds is one second longer than the 10 passed to
                // ensureConnected, which leaves the device's own wait time to end first.
                device.ensureConnected(CONNECT_TIMEOUT, true).timeout(CONNECT_TIMEOUT + 1, TimeUnit.SECONDS).blockingGet();
            }
            if (delayMs != null) {
                // The delay counts from after the connection, not from enqueueing.
                Thread.sleep(delayMs);
            }
            task.invoke();
        } catch (Exception e) {
            Log.w("CommandQueue", "Command failed", e);
        }
    }
}

/*
 * Hooks into Robolectric's per-test lifecycle so that, after every test, WorkManager's static
 * instances and constraint trackers are cleared. The next test's application can then start
 * WorkManager again.
 */
package pl.com.obralio.dci;

import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.trackers.Trackers;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The application of the tests (robolectric.properties): SuperRemote as it is, but for WorkManager's process-wide
 * instance, which is let go after each test, since Robolectric starts the application anew for each test in one
 * process and SuperRemote starts WorkManager with its own graph.
 */
public class TestSuperRemote extends SuperRemote implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        resetWorkManager();
    }

    /**
     * Lets go WorkManager's instance, so that it can be started again in this process, and its constraint trackers, which
     * would otherwise keep watching the first test's connectivity.
     */
    public static void resetWorkManager() {
        Trackers.setInstance(null);
        try {
            // Both static fields are nulled, because either one left set would keep the previous
            // test's instance. The fields are not public, so reflection with setAccessible is
            // needed.
            for (String name : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
                Field field = WorkManagerImpl.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field stops the run here rather than leaving the old
            // instance in place.
            throw new IllegalStateException(e);
        }
    }
}

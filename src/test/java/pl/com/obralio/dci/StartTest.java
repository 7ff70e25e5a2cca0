package pl.com.obralio.dci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.com.obralio.dci.activities.DispatcherActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherIntentBootsTheAppAndStartsDispatcherActivity() {
        Activity activity = Screens.launch();
        assertEquals(SuperRemote.class, activity.getApplication().getClass());
        assertEquals(DispatcherActivity.class, activity.getClass());
        assertTrue(Screens.texts(activity).contains(activity.getString(R.string.app_name)));
    }
}

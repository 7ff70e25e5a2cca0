/*
 * Reports the Android release, the device model and the app's version name, taken from the build
 * constants and the package manager. The default display is fetched once at construction and kept
 * for the object's life.
 */
package app.tizen;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public final class AndroidApplicationMetadata implements ApplicationMetadata {
    public final Context context;
    public final Display display;

    public AndroidApplicationMetadata(Context context) {
        this.context = context;
        this.display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Failing to find the app's own package is rethrown as an unchecked exception, so
            // callers need no checked handling.
            throw new IllegalStateException(e);
        }
    }
}

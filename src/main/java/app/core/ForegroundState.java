/*
 * Keeps a single Boolean in LiveData so observers of foregroundSubject see each change.
 */
package app.core;

import androidx.lifecycle.MutableLiveData;

/**
 * Whether one of the app's screens is started (the app is in the foreground). Process-wide holder; every caller
 * shares the static foregroundSubject.
 */
public final class ForegroundState {
    public static final ForegroundState instance = new ForegroundState();
    public static MutableLiveData<Boolean> foregroundSubject = new MutableLiveData<>();

    public final void setForeground(boolean foreground) {
        // LiveData.setValue must be called on the main thread; elsewhere it throws
        // IllegalStateException.
        foregroundSubject.setValue(Boolean.valueOf(foreground));
    }

    public final boolean isForeground() {
        Boolean foreground = foregroundSubject.getValue();
        // Before the state is first set the value is null, read as false.
        return foreground != null ? foreground.booleanValue() : false;
    }
}

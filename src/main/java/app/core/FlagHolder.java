package app.core;

import androidx.lifecycle.MutableLiveData;

/**
 * Process-wide holder; every caller shares the static flagSubject.
 */
public final class FlagHolder {
    public static final FlagHolder instance = new FlagHolder();
    public static MutableLiveData<Boolean> flagSubject = new MutableLiveData<>();

    public final void setFlag(boolean flag) {
        flagSubject.setValue(Boolean.valueOf(flag));
    }

    public final boolean getFlag() {
        Boolean flag = flagSubject.getValue();
        // Before any flag is set the value is null, read as false.
        return flag != null ? flag.booleanValue() : false;
    }
}

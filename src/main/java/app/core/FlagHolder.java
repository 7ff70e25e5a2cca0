package app.core;

/**
 * Process-wide holder; every caller shares the static flagSubject.
 */
public final class FlagHolder {
    public static final FlagHolder instance = new FlagHolder();
    public static a1.r_2<Boolean> flagSubject = new a1.r_2<>();

    public final void setFlag(boolean flag) {
        flagSubject.b(Boolean.valueOf(flag));
    }

    public final boolean getFlag() {
        Boolean flag = flagSubject.a();
        // Before any flag is set the value is null, read as false.
        return flag != null ? flag.booleanValue() : false;
    }
}

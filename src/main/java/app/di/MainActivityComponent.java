package app.di;

import pl.com.obralio.dci.activities.MainActivity;

/**
 * Typed to MainActivity; the nested abstract builder carries the same type.
 */
public interface MainActivityComponent extends g9.a<MainActivity> {

    public static abstract class MainActivityComponentBuilder extends g9.a.a_2<MainActivity> {
    }
}

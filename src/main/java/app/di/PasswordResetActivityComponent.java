package app.di;

import pl.com.obralio.dci.activities.PasswordResetActivity;

/**
 * Typed to PasswordResetActivity; the nested abstract builder carries the same type.
 */
public interface PasswordResetActivityComponent extends g9.a<PasswordResetActivity> {

    public static abstract class PasswordResetActivityComponentBuilder extends g9.a.a_2<PasswordResetActivity> {
    }
}

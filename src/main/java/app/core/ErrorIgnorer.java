/*
 * Error consumer that discards every throwable it is given. The single shared instance keeps no
 * state, so it can be reused.
 */
package app.core;

import io.reactivex.functions.Consumer;

public final class ErrorIgnorer implements Consumer<Throwable> {
    public static final ErrorIgnorer instance = new ErrorIgnorer();

    @Override
    public void accept(Throwable error) {
    }
}

/*
 * Stand-in for the Task of the Play Core library (com.google.android.play:core), which no registry serves: the
 * members the app calls, written from them. A task here is complete when it is made, with a result or a failure, and
 * hands it to each listener as it is added.
 */
package com.google.android.play.core.tasks;

public final class Task<T> {
    private final T result;
    private final Exception exception;

    private Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> succeeded(T result) {
        return new Task<>(result, null);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        // Runs on the caller's thread before returning, while Play Core calls listeners on the
        // main thread.
        listener.onComplete(this);
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }
}

/*
 * Stand-in for the Play Core library's task listener (see Task): called when a task completes.
 */
package com.google.android.play.core.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}

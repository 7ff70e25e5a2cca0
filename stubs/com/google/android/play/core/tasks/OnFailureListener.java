/*
 * Stand-in for the Play Core library's failure listener (see Task): called when a task fails.
 */
package com.google.android.play.core.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}

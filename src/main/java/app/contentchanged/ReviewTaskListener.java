/*
 * Failure listener for the review request that drops the exception.
 */
package app.contentchanged;

import com.google.android.play.core.tasks.OnFailureListener;

/**
 * A review the store refuses is left out: the user sees nothing.
 */
public final class ReviewTaskListener implements OnFailureListener {
    /**
     * One shared instance suffices since the listener keeps no state.
     */
    public static final ReviewTaskListener INSTANCE = new ReviewTaskListener();

    @Override
    public void onFailure(Exception e) {
    }
}

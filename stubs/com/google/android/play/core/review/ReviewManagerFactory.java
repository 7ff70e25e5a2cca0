/*
 * Stand-in for the in-app review of the Play Core library (com.google.android.play:core), which no registry serves and
 * whose store cannot be had here: the store grants each review request, and the review flow completes at once,
 * showing nothing.
 */
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.tasks.Task;

public final class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        // The context is ignored, while the library uses it to reach the Play Store.
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return Task.succeeded(new ReviewInfo());
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                return Task.succeeded(null);
            }
        };
    }
}

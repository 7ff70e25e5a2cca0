package app.contentchanged

import android.app.Activity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task

/** Once the store grants a review, shows its review flow over the activity. */
class ReviewCompleteListener(private val activity: Activity, private val manager: ReviewManager) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) manager.launchReviewFlow(activity, task.result)
    }
}

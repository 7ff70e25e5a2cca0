/*
 * Called when the request for review details finishes; a granted request leads to the review flow
 * and to a time stamp in preferences.
 */
package app.contentchanged

import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Once the store grants a review, shows its review flow over the activity and notes when ("rating"/"last_displayed"),
 * which ContentChangedActivity reads to ask at most once a day.
 */
class ReviewCompleteListener(private val activity: Activity, private val manager: ReviewManager) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        // A failed request shows nothing and records nothing.
        if (!task.isSuccessful) return
        manager.launchReviewFlow(activity, task.result)
        // Stored as a local date-time string without zone. It marks when the flow was launched,
        // not whether the user rated, since the launch task's result is not awaited.
        activity.getSharedPreferences("rating", Context.MODE_PRIVATE).edit()
                .putString("last_displayed", LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)).apply()
    }
}

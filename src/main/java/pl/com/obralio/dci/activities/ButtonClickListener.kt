package pl.com.obralio.dci.activities

import android.view.View

/** Click listener for views buttons */
class ButtonClickListener(
    private val buttonId: Int, // Button id
    private val activity: PasswordResetActivity // Activity to trigger actions on
) : View.OnClickListener {
    override fun onClick(v: View) {
        // buttonId is a code set in onCreate, not a view id. Any other value throws.
        when (buttonId) {
            0 -> { // R.id.btnFinish
                activity.finish()
                activity.openActivity(AuthenticationActivity::class.java)
            }
            1 -> { // R.id.btnReset
                PasswordResetActivity.resetPassword(activity)
            }
            else -> throw NullPointerException()
        }
    }

}

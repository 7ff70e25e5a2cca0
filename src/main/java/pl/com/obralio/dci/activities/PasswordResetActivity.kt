/*
 * Lets a user set a new password from an email, a token and the new password typed twice. onCreate
 * injects the api, inflates the layout and wires the two buttons to ButtonClickListener. Id 0
 * closes this screen and opens authentication, and id 1 calls resetPassword in the companion.
 * resetPassword validates the four fields and only sends the request when all checks pass, then
 * switches between the form, the progress bar and the success panel. The running request is kept
 * in resetRequest so onDestroy can dispose of it.
 */
package pl.com.obralio.dci.activities

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.ids.ViewIds
import dagger.android.AndroidInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import pl.com.obralio.dci.R
import pl.com.obralio.dci.services.api.AuthenticationApi
import vf.Tools

/**
 * Each of these properties calls findViewById every time it is read, so nothing is cached and
 * every read returns the view in the current layout.
 */
private val PasswordResetActivity.inputEmail get() = findViewById<EditText>(ViewIds.inputEmail)
private val PasswordResetActivity.inputToken get() = findViewById<EditText>(ViewIds.inputToken)
private val PasswordResetActivity.inputPassword get() = findViewById<EditText>(ViewIds.inputPassword)
private val PasswordResetActivity.inputConfirmPassword get() = findViewById<EditText>(ViewIds.inputConfirmPassword)
private val PasswordResetActivity.panelForm get() = findViewById<View>(ViewIds.panelForm)
private val PasswordResetActivity.panelPasswordReset get() = findViewById<View>(ViewIds.panelPasswordReset)
private val PasswordResetActivity.progressBar get() = findViewById<View>(ViewIds.progressBar)
private val PasswordResetActivity.btnFinish get() = findViewById<View>(ViewIds.btnFinish)
private val PasswordResetActivity.btnReset get() = findViewById<View>(ViewIds.btnReset)

class PasswordResetActivity : AbstractActivity() {

    // Filled by AndroidInjection.inject in onCreate; as a lateinit property, reading it before
    // that throws.
    @Inject
    internal lateinit var api: AuthenticationApi

    // Null until the first request is sent; each new request overwrites it with its own
    // subscription.
    private var resetRequest: Disposable? = null

    companion object {
        /** Attempts to reset a password */
        fun resetPassword(activity: PasswordResetActivity) {
            val email = activity.inputEmail.text.toString()
            val token = activity.inputToken.text.toString()
            val password = activity.inputPassword.text.toString()
            val confirmPassword = activity.inputConfirmPassword.text.toString()

            // The checks below all run and only set this flag, so one tap marks every failing
            // field at once instead of stopping at the first.
            var cancel = false

            // Check for a valid email.
            when {
                TextUtils.isEmpty(email) -> {
                    activity.inputEmail.error = activity.getString(R.string.validation_required)
                    cancel = true
                }
                // Reached only for a non-empty email, so an empty field shows just the required
                // message.
                !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> {
                    activity.inputEmail.error = activity.getString(R.string.validation_email)
                    cancel = true
                }
            }

            // Check for a valid token.
            when {
                TextUtils.isEmpty(token) -> {
                    activity.inputToken.error = activity.getString(R.string.validation_required)
                    cancel = true
                }
            }

            // Check for a valid password.
            when {
                TextUtils.isEmpty(password) -> {
                    activity.inputPassword.error = activity.getString(R.string.validation_required)
                    cancel = true
                }
            }

            // Check the confirmation, the password strength and if both passwords are the same.
            when {
                // Only the first true branch applies. An empty confirmation shows only "required".
                // A weak password puts the strength error on the password field, and the match is
                // not checked. A strong password with a different confirmation gets the mismatch
                // error.
                TextUtils.isEmpty(confirmPassword) -> {
                    activity.inputConfirmPassword.error = activity.getString(R.string.validation_required)
                    cancel = true
                }
                !Tools.strongPassword(password) -> {
                    activity.inputPassword.error = activity.getString(R.string.password_not_strong_enough)
                    cancel = true
                }
                password != confirmPassword -> {
                    activity.inputConfirmPassword.error = activity.getString(R.string.validation_same_passwords)
                    cancel = true
                }
            }

            // Shows the form again and hides the other panels, so the user can correct the marked
            // fields.
            if (cancel) {
                // There was an error; don't attempt the request.
                activity.panelForm.visibility = View.VISIBLE
                activity.panelPasswordReset.visibility = View.GONE
                activity.progressBar.visibility = View.GONE
            } else {
                // Show a progress spinner and kick off a background task to perform the request
                activity.panelForm.visibility = View.GONE
                activity.progressBar.visibility = View.VISIBLE
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // currentFocus can be null, and the fallback view keeps windowToken from being
                // read on null.
                val focusView = activity.currentFocus ?: View(activity)
                imm.hideSoftInputFromWindow(focusView.windowToken, 0)
                // The request runs on the IO scheduler and its callbacks on the main thread,
                // because they change views; it is dropped when the screen is destroyed.
                activity.resetRequest = activity.api
                    .resetPassword(email, token, password, confirmPassword)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // On success the spinner gives way to the success panel while the form
                        // stays hidden.
                        activity.progressBar.visibility = View.GONE
                        activity.panelPasswordReset.visibility = View.VISIBLE
                    }, {
                        // On failure the form comes back, but no field error is set for it.
                        activity.progressBar.visibility = View.GONE
                        activity.panelForm.visibility = View.VISIBLE
                    })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, as dagger-android expects, so api is set from here
        // on.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_password)

        // These ids must match the branches in ButtonClickListener: 0 finishes and opens
        // AuthenticationActivity, and 1 runs resetPassword.
        btnFinish.setOnClickListener(ButtonClickListener(0, this))
        btnReset.setOnClickListener(ButtonClickListener(1, this))
    }

    override fun onDestroy() {
        // The safe call covers the case where no reset was ever submitted.
        resetRequest?.dispose()
        super.onDestroy()
    }

}

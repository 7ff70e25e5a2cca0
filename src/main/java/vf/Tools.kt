/*
 * Input checks for the account screens. Failing fields also get an error set on them, besides the
 * false or null result.
 */
package vf

import android.app.Activity
import android.widget.EditText
import pl.com.obralio.dci.R

/** Checks of the account screens' input. */
object Tools {
    /** At least 8 characters, with a lower-case and an upper-case letter and a digit. */
    @JvmStatic
    fun strongPassword(password: String): Boolean = password.length >= 8 && password.any { it.isLowerCase() } &&
            password.any { it.isUpperCase() } && password.any { it.isDigit() }

    /** Whether every field is filled in; each empty one shows that it is required. */
    @JvmStatic
    fun filledIn(vararg fields: EditText): Boolean {
        // Every empty field is marked, not just the first, so all missing ones show at once.
        val empty = fields.filter { it.text.isEmpty() }
        empty.forEach { it.error = it.context.getString(R.string.validation_required) }
        return empty.isEmpty()
    }

    /**
     * The username, e-mail address and password that the new account's fields (view_account_form) hold; null where a
     * field is empty or the confirmation differs from the password, which the fields show.
     */
    @JvmStatic
    fun accountForm(screen: Activity): Array<String>? {
        // The order of these ids fixes the indexes below: 2 is the password, 3 its confirmation,
        // and the first three are what is returned.
        val fields = listOf(R.id.inputUsername, R.id.inputEmail, R.id.inputPassword, R.id.inputConfirmPassword)
                .map { screen.findViewById<EditText>(it) }
        if (!filledIn(*fields.toTypedArray())) return null
        // Compared only once all four are filled. For example, "Abc12345" against "Abc1234" marks
        // the confirmation field and yields null.
        if (fields[2].text.toString() != fields[3].text.toString()) {
            fields[3].error = screen.getString(R.string.validation_same_passwords)
            return null
        }
        return Array(3) { fields[it].text.toString() }
    }
}

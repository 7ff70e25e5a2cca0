package vf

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
        val empty = fields.filter { it.text.isEmpty() }
        empty.forEach { it.error = it.context.getString(R.string.validation_required) }
        return empty.isEmpty()
    }

    /** Whether the confirmation repeats the password; if not, it shows so. */
    @JvmStatic
    fun samePasswords(password: EditText, confirm: EditText): Boolean {
        val same = password.text.toString() == confirm.text.toString()
        if (!same) confirm.error = confirm.context.getString(R.string.validation_same_passwords)
        return same
    }
}

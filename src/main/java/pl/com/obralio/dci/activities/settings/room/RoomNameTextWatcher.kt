/*
 * Keeps a dialog's positive button enabled only while the watched text contains some
 * non-whitespace character.
 */
package pl.com.obralio.dci.activities.settings.room

import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

import pl.com.obralio.dci.common.SimpleTextWatcher

internal class RoomNameTextWatcher(private val dialog: AlertDialog) : SimpleTextWatcher() {

    override fun onTextChanged(chars: CharSequence?, start: Int, before: Int, count: Int) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).apply {
            // Null, empty or whitespace-only text such as "  " disables the button, while "A"
            // enables it.
            isEnabled = chars != null && !chars.isBlank()
        }
    }
}

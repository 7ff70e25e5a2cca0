/*
 * Negative-button handler that cancels whatever dialog it is attached to, with no other effect.
 */
package pl.com.obralio.dci.activities.settings.room

import android.content.DialogInterface

internal object CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.cancel()
    }
}

/*
 * Negative-button handler for the rename dialog: it only cancels the dialog, so no rename is
 * requested.
 */
package pl.com.obralio.dci.activities.settings.room

import android.content.DialogInterface

internal object CancelRenameListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.cancel()
    }
}

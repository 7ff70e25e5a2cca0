/*
 * Negative-button handler for the provider-delete dialog: it cancels the dialog, so no delete call
 * is made.
 */
package pl.com.obralio.dci.activities.settings.room

import android.content.DialogInterface

internal object CancelServiceProviderDeleteListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.cancel()
    }
}

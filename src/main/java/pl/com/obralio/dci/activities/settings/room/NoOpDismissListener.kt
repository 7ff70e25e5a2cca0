/*
 * Dismiss listener with an empty body, so closing a dialog triggers no extra work.
 */
package pl.com.obralio.dci.activities.settings.room

import android.content.DialogInterface

internal object NoOpDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        //no op
    }
}

/*
 * Builds and shows the change-LCN dialog for one channel, and hands the entered number to the
 * callback when the positive button is pressed.
 */
package pl.com.obralio.dci.activities.epg.v2

import android.content.Context
import android.text.Editable
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import pl.com.obralio.dci.R
import pl.com.obralio.dci.common.SimpleTextWatcher
import pl.com.obralio.dci.domain.ChannelWithLcn

/** The dialog that gives a channel another LCN in the room: digits only, and the button waits for one. */
class ChangeLcnDialogBuilder {
    fun show(context: Context, channel: ChannelWithLcn, callback: ChangeLcnCallback) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_channel_lcn, null)
        val input = view.findViewById<EditText>(R.id.inputLcn)
        // The digits filter is appended to the layout's own filters instead of replacing them, so
        // only 0-9 can be typed. That leaves the empty field as the only entry that is not a
        // number, and the watcher below handles that case.
        input.filters = input.filters + DigitsKeyListener.getInstance()
        input.setText(channel.lcn.toString())
        val dialog = AlertDialog.Builder(context)
                .setTitle(R.string.title_dialog_change_lcn)
                .setView(view)
                .setPositiveButton(R.string.button_dialog_change_lcn) { _, _ -> callback(input.text.toString().toInt()) }
                .setNegativeButton(R.string.button_dialog_cancel, null)
                .show()
        // The watcher is attached only after show(), because AlertDialog.getButton gives the
        // button only once the dialog is shown.
        input.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = !s.isNullOrEmpty()
            }
        })
    }
}

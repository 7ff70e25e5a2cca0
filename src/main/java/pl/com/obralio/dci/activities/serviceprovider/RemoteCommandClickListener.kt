/*
 * Sends the status's key to detect through the activity's remote service, then shows the question
 * with its yes and no buttons.
 */
package pl.com.obralio.dci.activities.serviceprovider

import android.view.View
import app.ids.ViewIds
import app.remote.ir.RemoteDetector

/** The test key of the remote being detected: sends it through RemoteService, then asks whether it worked. */
class RemoteCommandClickListener(private val activity: ConfigureRemoteActivity, private val status: RemoteDetector.Status)
    : View.OnClickListener {
    override fun onClick(v: View) {
        // Without a key nothing is sent, yet the question still shows.
        status.keyToDetect?.let { activity.remoteService.fireCommand(status.remote, it) }
        activity.findViewById<View>(ViewIds.outputDidItWork).visibility = View.VISIBLE
        activity.findViewById<View>(ViewIds.btnYes).visibility = View.VISIBLE
        activity.findViewById<View>(ViewIds.btnNo).visibility = View.VISIBLE
    }
}

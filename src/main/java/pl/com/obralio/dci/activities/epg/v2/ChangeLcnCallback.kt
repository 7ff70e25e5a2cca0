/*
 * Carries out the LCN the user entered for one channel. The repository changes it in the
 * fragment's current room, and the result comes back on the main thread to be logged as an
 * analytics event or shown as a toast.
 */
package pl.com.obralio.dci.activities.epg.v2

import android.os.Bundle
import android.widget.Toast
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import io.reactivex.android.schedulers.AndroidSchedulers
import pl.com.obralio.dci.R
import pl.com.obralio.dci.domain.ChannelWithLcn

/** What the change-LCN dialog answers to, for one channel: the new LCN in the room, or a toast when it is taken. */
class ChangeLcnCallback(val handler: EpgFragment.ChangeLcnHandler, val channel: ChannelWithLcn) : (Int) -> Unit {
    override fun invoke(lcn: Int) {
        val fragment = handler.fragment
        // Without a current room nothing is changed, and the entered number is dropped.
        val room = fragment.viewModel.currentRoom ?: return
        // The application context outlives the fragment, so the toast can still be shown if the
        // result arrives after the fragment is gone.
        val context = fragment.requireContext().applicationContext
        fragment.channelRepository.changeLcn(room, channel, lcn)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ changed ->
                    if (changed) Firebase.analytics.logEvent("change_lcn", Bundle.EMPTY)
                    else Toast.makeText(context, R.string.alert_lcn_not_changed, Toast.LENGTH_LONG).show()
                }, {})
    }
}

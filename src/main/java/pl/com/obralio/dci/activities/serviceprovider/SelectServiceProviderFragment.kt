/*
 * Lists the repository's providers as radio buttons. Picking one loads that provider's channel
 * sets as checkboxes, and next passes the pick and the checked sets to the listener. Two
 * disposable groups keep the provider subscription apart from the channel-set subscription, which
 * is replaced on each pick.
 */
package pl.com.obralio.dci.activities.serviceprovider

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import pl.com.obralio.dci.R
import pl.com.obralio.dci.domain.ChannelSet
import pl.com.obralio.dci.domain.ServiceProvider
import sync.ProviderRepository

/**
 * The catalogue's service providers to pick one from, then the channel sets the room takes from it (none picked: all of
 * them). The choice goes to the parent fragment or, without one, to the activity. The app's FragmentFactory makes it.
 */
class SelectServiceProviderFragment(private val providerRepository: ProviderRepository) : Fragment(R.layout.fragment_select_service_provider) {

    interface Listener {
        fun onServiceProviderSelected(provider: ServiceProvider, channelSets: List<ChannelSet>)
    }

    private val disposables = CompositeDisposable()

    /**
     * Holds only the current provider's channel-set subscription.
     */
    private val channelSets = CompositeDisposable()

    /**
     * Kept as a field, so a redrawn provider list keeps the pick checked, matched by localId.
     */
    private var selected: ServiceProvider? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val next = view.findViewById<Button>(R.id.btnNextStep)
        // distinctUntilChanged skips equal lists, so the radio group is rebuilt only when the
        // providers change.
        disposables.add(providerRepository.serviceProviders().distinctUntilChanged()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ providers ->
                    view.findViewById<RadioGroup>(R.id.listProviders).apply {
                        removeAllViews()
                        providers.forEach { provider ->
                            addView(RadioButton(context).apply {
                                text = provider.name
                                // Rebuilding the group drops the check, so it is set again here
                                // from the pick.
                                isChecked = provider.localId == selected?.localId
                                setOnClickListener { select(view, provider) }
                            })
                        }
                    }
                }, this::showError))
        // Disabled until a provider is picked, which keeps selected non-null when next is pressed.
        next.isEnabled = selected != null
        next.setOnClickListener {
            val sets = view.findViewById<LinearLayout>(R.id.listChannelSets)
            // Reads the boxes' tags when next is pressed; only boxes added by select are in this
            // list.
            val chosen = (0 until sets.childCount).map { sets.getChildAt(it) as CheckBox }.filter { it.isChecked }.map { it.tag as ChannelSet }
            ((parentFragment ?: activity) as Listener).onServiceProviderSelected(selected!!, chosen)
        }
    }

    private fun select(view: View, provider: ServiceProvider) {
        selected = provider
        view.findViewById<Button>(R.id.btnNextStep).isEnabled = true
        // Clearing first disposes the previous provider's subscription, so a slower earlier load
        // cannot overwrite the new sets.
        channelSets.clear()
        channelSets.add(providerRepository.channelSets(provider).distinctUntilChanged()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ sets ->
                    view.findViewById<LinearLayout>(R.id.listChannelSets).apply {
                        removeAllViews()
                        sets.forEach { addView(CheckBox(context).apply { text = it.name; tag = it }) }
                    }
                }, this::showError))
    }

    private fun showError(error: Throwable) {
        Toast.makeText(requireContext(), error.message, Toast.LENGTH_LONG).show()
    }

    override fun onDestroyView() {
        // clear, unlike dispose, leaves the groups usable when the fragment creates its view
        // again.
        disposables.clear()
        channelSets.clear()
        super.onDestroyView()
    }
}

/*
 * Shows one of three stacked screens (loading, pairing, PIN) and collects a four-character
 * uppercase PIN, which it hands to a listener resolved at attach time. The owning code switches
 * screens by calling onPairingRequired or onPinRequired. Both need the view to exist, because they
 * look up screens through requireView. The first onPinRequired call also installs a text watcher
 * that submits the PIN and hides the keyboard once four characters are typed.
 */
package pl.com.obralio.dci.remote.views

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import pl.com.obralio.dci.R
import app.ids.ViewIds
import com.google.android.material.textfield.TextInputEditText
import listeners.SmartTVPairingListener
import pl.com.obralio.dci.common.SimpleTextWatcher

class SmartTVPairingFragment : Fragment() {
    /**
     * Assigned in onAttach, so it is set before any view callback or watcher can use it.
     */
    private lateinit var mListener: SmartTVPairingListener
    /**
     * Counts onPinRequired calls so that the text watcher is added only once. A second or third
     * call sees 1 or 2 here and adds no duplicate, which would otherwise submit the same PIN
     * twice.
     */
    private var pinWatchers = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A parent fragment that implements the listener wins over the host activity. If neither
        // implements it, the fragment fails at attach time.
        val parent = parentFragment as? SmartTVPairingListener ?: (context as? SmartTVPairingListener)

        if(parent == null) {
            throw ClassCastException("Parent must implement SmartTVPairingListener")
        }

        mListener = parent
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pair_smart_tv, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextInputEditText>(ViewIds.pinInput).apply {
            filters = arrayOf(InputFilter.AllCaps(), InputFilter.LengthFilter(4)) // Max 4 characters, uppercase
        }
    }
    fun onPairingRequired() {
        requireView().findViewById<RelativeLayout>(ViewIds.loadingScreen).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(ViewIds.pinScreen).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(ViewIds.pairingScreen).visibility = View.VISIBLE
    }

    fun onPinRequired() {
        requireView().findViewById<RelativeLayout>(ViewIds.loadingScreen).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(ViewIds.pairingScreen).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(ViewIds.pinScreen).visibility = View.VISIBLE

        // Post-increment compares the old value, so only the very first call (count 0) registers
        // the watcher.
        if (pinWatchers++ == 0) requireView().findViewById<TextInputEditText>(ViewIds.pinInput).addTextChangedListener(object: SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val pin = s.toString()
                // Submit the PIN and hide the keyboard once all 4 characters are entered
                if(pin.length == 4) {
                    // Runs every time the text changes to length 4, so deleting one character and
                    // typing it again submits the PIN again.
                    mListener.onPinEntered(pin)

                    val inputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    val inputText = requireView().findViewById<TextInputEditText>(ViewIds.pinInput)
                    inputMethodManager.hideSoftInputFromWindow(inputText.windowToken, 0)
                }
            }
        })
    }

}

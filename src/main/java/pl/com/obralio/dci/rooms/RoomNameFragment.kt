/*
 * Asks for a room name and passes it to a RoomNameListener, taken from the parent fragment or else
 * the host. A button tap forwards the field's current text. About 100 ms after the view is
 * created, the field is focused and the soft keyboard is requested.
 */
package pl.com.obralio.dci.rooms

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import app.ids.ViewIds
import app.rooms.RoomNameListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import pl.com.obralio.dci.R

class RoomNameFragment : Fragment() {
    private lateinit var mHandler: RoomNameListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is preferred over the host context. Having neither implement the
        // listener is a hard failure at attach time.
        val parent = parentFragment as? RoomNameListener ?: (context as? RoomNameListener)

        if (parent == null)
            throw ClassCastException("Parent must implement RoomNameListener")

        mHandler = parent
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_room_name, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The text is forwarded as is, including an empty string. No trimming or validation
        // happens here.
        requireView().findViewById<MaterialButton>(ViewIds.btnCreateRoom).setOnClickListener { mHandler.onRoomNameEntered(requireView().findViewById<TextInputEditText>(ViewIds.inputRoomName).text.toString()) }

        // Focus the name field and show the keyboard shortly after the view appears
        view.findViewById<TextInputEditText>(ViewIds.inputRoomName).postDelayed({
            view.findViewById<TextInputEditText>(ViewIds.inputRoomName).requestFocus()
            // The field already has focus from the previous line, which the keyboard request
            // relies on.
            val inputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // SHOW_IMPLICIT marks the request as not directly user-initiated, so the system may
            // decline to show the keyboard.
            inputMethodManager.showSoftInput(view.findViewById<TextInputEditText>(ViewIds.inputRoomName), InputMethodManager.SHOW_IMPLICIT)
        }, 100)
    }
}

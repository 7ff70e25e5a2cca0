/*
 * Shows the rooms and their service providers, and opens dialogs to create, rename and delete
 * rooms and to delete providers. Rooms arrive through the view model's live data. Each successful
 * list goes to the adapter, and then one observer per room feeds that room's providers into the
 * matching entry of the adapter's provider-adapter map. The adapter calls back into this fragment
 * through its listener interface. Dialog confirmations call view model operations and subscribe
 * without reading their results. Injection, the view model and the adapter are all set up in
 * onViewCreated, so the other members depend on that having run.
 */
package pl.com.obralio.dci.activities.settings.room

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.IdRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText

import app.ids.ViewIds

import dagger.android.support.AndroidSupportInjection

import io.reactivex.android.schedulers.AndroidSchedulers

import javax.inject.Inject

import pl.com.obralio.dci.R
import pl.com.obralio.dci.activities.serviceprovider.CreateServiceProviderActivity
import pl.com.obralio.dci.common.IntentExtraKey
import pl.com.obralio.dci.common.IntentExtras
import pl.com.obralio.dci.common.Response
import pl.com.obralio.dci.di.ViewModelFactory
import pl.com.obralio.dci.domain.RoomServiceProviderComposite
import pl.com.obralio.dci.domain.VirtualRoom
import app.epg.SettingsViewModel

class RoomsFragment : Fragment(), RoomsAdapter.RoomsAdapterListener {

    @Inject
    lateinit var mapper: ObjectMapper

    /**
     * Read in onViewCreated to build the SettingsViewModel, so it must be injected before that
     * lookup.
     */
    @Inject
    lateinit var factory: ViewModelFactory<SettingsViewModel>

    /**
     * Assigned in onViewCreated, so reading it any earlier throws because it is lateinit.
     */
    lateinit var viewModel: SettingsViewModel

    /**
     * Created in onViewCreated, and loadRooms and loadServiceProviders then write rooms and
     * providers into it.
     */
    private lateinit var mRoomsAdapter: RoomsAdapter

    /**
     * Lookup cache for findCachedView, created lazily and emptied in onDestroyView so that views
     * of a destroyed layout are not returned.
     */
    private var viewCache: HashMap<Int, View>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_settings_rooms, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Injection must come first, because the next line reads the injected factory, which is an
        // uninitialized lateinit until then.
        AndroidSupportInjection.inject(this)
        viewModel = ViewModelProviders.of(this, factory)[SettingsViewModel::class.java]
        // This observer is registered before mRoomsAdapter is assigned, but LiveData delivers only
        // once the view lifecycle has started, which happens after this method returns.
        viewModel.getRooms().observe(viewLifecycleOwner, Observer {
            loadRooms(it)
        })

        // The fragment itself is the adapter's listener, so row actions arrive at the override
        // methods below.
        mRoomsAdapter = RoomsAdapter(this, requireContext())
        view.findViewById<RecyclerView>(ViewIds.roomsList).adapter = mRoomsAdapter
        view.findViewById<RecyclerView>(ViewIds.roomsList).layoutManager =
                LinearLayoutManager(requireContext())

        (findCachedView(ViewIds.fab) as FloatingActionButton).setOnClickListener {
            onCreateRoom()
        }
    }

    override fun onAddServiceProvider(room: VirtualRoom) {
        // The chosen room travels to the provider-creation screen as an intent extra under
        // IntentExtraKey.ROOM.
        startActivity(Intent(requireContext(), CreateServiceProviderActivity::class.java).also {
            IntentExtras.put(it, IntentExtraKey.ROOM, room)
        })
    }

    override fun onServiceProviderSettings(provider: RoomServiceProviderComposite) {
        Toast.makeText(requireContext(), "Not implemented yet", Toast.LENGTH_SHORT).show()
    }

    override fun onShareRoom(room: VirtualRoom) {
        Toast.makeText(requireContext(), "Not implemented yet", Toast.LENGTH_SHORT).show()
    }

    override fun onRenameRoom(room: VirtualRoom) {
        // The layout uses the fragment's root view only for its layout params and is not attached
        // to it; the cast throws if the fragment currently has no view.
        val layout = layoutInflater.inflate(R.layout.dialog_room_name, view as ViewGroup,
                false)
        layout.findViewById<TextInputEditText>(ViewIds.inputRoomName).also {
            it.setText(room.name)
            // The field is prefilled with the current name and fully selected, so typing replaces
            // the name outright.
            it.selectAll()
        }
        val builder = AlertDialog.Builder(requireContext()).apply {
            setTitle(requireContext().getText(R.string.title_dialog_rename_room))
            setView(layout)
            // The dialog is not cancelable, so back and outside taps do not close it and only the
            // two buttons do.
            setCancelable(false)
            // The new name is read from the field when the button is tapped. The result is
            // switched to the main thread, but the subscription ignores it.
            setPositiveButton(requireContext().getText(R.string.button_dialog_room_rename)) { _, _ ->
                viewModel.renameRoom(room, layout.findViewById<TextInputEditText>(
                        ViewIds.inputRoomName).text.toString()).observeOn(AndroidSchedulers.mainThread()).subscribe()
            }
            setNegativeButton(requireContext().getText(R.string.button_dialog_cancel),
                    CancelRenameListener)
        }
        // show() must come before openKeyboardInRoomNameDialog, because getButton returns null
        // until the dialog has been shown.
        val dialog = builder.show()
        openKeyboardInRoomNameDialog(dialog, layout)
    }

    override fun onDeleteRoom(room: VirtualRoom) {
        val layout = layoutInflater.inflate(R.layout.dialog_delete, view as ViewGroup,
                false)
        layout.findViewById<TextView>(ViewIds.outputAreYouSure).also {
            it.text = requireContext().getText(R.string.confirm_delete_room)
        }
        val builder = AlertDialog.Builder(requireContext()).apply {
            setTitle(requireContext().getText(R.string.title_dialog_delete_room))
            setView(layout)
            setCancelable(false)
            // With an empty dismiss listener, closing this dialog does nothing beyond dismissing
            // it.
            setOnDismissListener(NoOpDismissListener)
            // The delete is subscribed without observeOn, and its outcome is not read here.
            setPositiveButton(requireContext().getText(R.string.button_dialog_delete)) { _, _ ->
                viewModel.deleteRoom(room).subscribe()
            }
            setNegativeButton(requireContext().getText(R.string.button_dialog_cancel),
                    CancelClickListener)
        }
        builder.show()
    }

    override fun onDeleteServiceProvider(provider: RoomServiceProviderComposite) {
        // This reuses the same delete layout as room deletion, with only the message and title
        // text changed.
        val layout = layoutInflater.inflate(R.layout.dialog_delete, view as ViewGroup,
                false)
        layout.findViewById<TextView>(ViewIds.outputAreYouSure).also {
            it.text = requireContext().getText(R.string.confirm_delete_room_service_provider)
        }
        val builder = AlertDialog.Builder(requireContext()).apply {
            setTitle(requireContext().getText(R.string.title_dialog_delete_room_service_provider))
            setView(layout)
            setCancelable(false)
            setPositiveButton(requireContext().getText(R.string.button_dialog_delete)) { _, _ ->
                viewModel.deleteServiceProvider(provider).subscribe()
            }
            setNegativeButton(requireContext().getText(R.string.button_dialog_cancel),
                    CancelServiceProviderDeleteListener)
        }
        builder.show()
    }

    private fun loadServiceProviders(roomId: Long,
                                     response: Response<List<RoomServiceProviderComposite>>?) {
        // Null and non-success responses are ignored, which leaves the provider list as it was.
        if(response is Response.ResponseSuccess) {
            // The !! throws if the adapter's map has no entry for roomId.
            mRoomsAdapter.serviceProviderAdapters[roomId]!!.setProviders(response.data)
        }
    }

    private fun loadRooms(response: Response<List<VirtualRoom>>?) {
        // Only success responses are handled. A null response or any other kind leaves the room
        // list unchanged.
        when (response) {
            is Response.ResponseSuccess<List<VirtualRoom>> -> {
                // Rooms are handed to the adapter before any provider observers are registered for
                // them; each room's list has one observer, the one registered last.
                mRoomsAdapter.setRooms(response.data)
                response.data.asSequence().forEach { room ->
                    viewModel.getServiceProviders(room.localId).removeObservers(viewLifecycleOwner)
                    // The callback captures room.localId, so each provider list goes to that
                    // room's provider adapter.
                    viewModel.getServiceProviders(room.localId).observe(viewLifecycleOwner, Observer {
                        loadServiceProviders(room.localId, it)
                    })
                }
            }
        }
    }

    fun onCreateRoom() {
        val layout = layoutInflater.inflate(R.layout.dialog_room_name, view as ViewGroup,
                false)
        // Unlike the rename dialog, this one stays cancelable and has no negative button, so back
        // closes it without creating a room.
        val builder = AlertDialog.Builder(requireContext()).apply {
            setTitle(requireContext().getText(R.string.title_dialog_create_room))
            setView(layout)
            // The name is read when the button is tapped. The button stays disabled until
            // RoomNameTextWatcher sees non-blank text, so a blank name cannot be submitted.
            setPositiveButton(requireContext().getText(R.string.button_dialog_room_create)) { _, _ ->
                viewModel.createRoom(layout.findViewById<TextInputEditText>(ViewIds.inputRoomName)
                        .text.toString()).observeOn(AndroidSchedulers.mainThread()).subscribe()
            }
        }
        val dialog = builder.show()
        openKeyboardInRoomNameDialog(dialog, layout)
    }

    private fun openKeyboardInRoomNameDialog(dialog: AlertDialog, layout: View) {
        dialog.apply {
            // The button starts disabled even when the field is prefilled, as in rename, and is
            // enabled only after an edit leaves non-blank text.
            getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = false
        }
        layout.findViewById<TextInputEditText>(ViewIds.inputRoomName).also {
            it.addTextChangedListener(RoomNameTextWatcher(dialog))
            // Focus and the keyboard are requested after a 100 ms delay, not immediately after
            // show(). requireContext throws if the fragment has been detached during that delay.
            it.postDelayed({
                it.requestFocus()
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE).let { imm ->
                    imm as InputMethodManager
                    imm.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT)
                }
            }, 100L)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is cleared when the view is destroyed, so findCachedView cannot hand back
        // views of the old layout.
        clearViewCache()
    }

    // Looks up a view of the fragment's layout by id, caching the result.
    private fun findCachedView(@IdRes id: Int): View? {
        // The map is created on the first lookup and reused afterwards.
        val cache = viewCache ?: hashMapOf<Int, View>().also { viewCache = it }
        // A miss falls back to findViewById on the current view. Null results, when there is no
        // view yet or the id is unknown, are not cached, so later lookups try again.
        return cache[id] ?: view?.findViewById<View>(id)?.also { v -> cache[id] = v }
    }

    private fun clearViewCache() {
        viewCache?.clear()
    }

}

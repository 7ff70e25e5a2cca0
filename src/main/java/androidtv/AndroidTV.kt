/*
 * Drives an Android TV for the remote screens and also serves as the InputConnection of the TV's
 * on-screen text field. Key presses, IME edits and pongs are all queued on one CommandQueue, whose
 * items call the connection. Everything the connection reports passes through onConnectionEvent.
 * That method clears the opening flag, answers pings, completes queries waiting in replies and
 * republishes the rest as this device's events. Read-style InputConnection calls block their
 * caller while a reply with the request's id is awaited.
 */
package androidtv

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.inputmethod.CompletionInfo
import android.view.inputmethod.CorrectionInfo
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.ExtractedTextRequest
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputContentInfo
import app.net.SmartTV
import app.net.DeviceMetadata
import app.net.WakeOnLan
import app.resources.CommandQueue
import app.resources.ConnectedEvent
import app.resources.ConnectingEvent
import app.resources.DisconnectedEvent
import app.resources.Event
import app.resources.HideTextInputEvent
import app.resources.ShowTextInputEvent
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.MaybeSubject
import pl.com.obralio.dci.domain.RemoteCommand
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import android.view.KeyEvent as AndroidKeyEvent

/**
 * An Android TV on the network: keys go to it as key events, and it is the InputConnection that the remote's text
 * field mirrors its edits to while the TV shows a keyboard. An unknown TV is paired first with the code it shows.
 */
class AndroidTV(context: Context, metadata: DeviceMetadata, connectOnInit: Boolean) : SmartTV(metadata), InputConnection {
    /** The remote connection's listener started (true) or stopped (false). */
    class Connected(val connected: Boolean) : Event

    class ResponseFromDevice(val response: Packets.Response) : Event

    /** The TV shows a pairing code: the user types it, and providePin passes it on. */
    class PinRequired : Event

    private val connection: AndroidTVConnection = WifiTVConnection(context, metadata)
    private val queue = CommandQueue()
    /**
     * Futures awaiting a reply, keyed by request id: query adds and removes its own entry, and
     * onResponse completes it. A concurrent map lets the blocked query and the response handler
     * run on different threads.
     */
    private val replies = ConcurrentHashMap<Long, CompletableFuture<Packets.ResponseWithId>>()
    private val availableKeys = RemoteCommand.values().toList()
    /** Set while a connection or a pairing is under way, so that waiting callers don't start another one. */
    @Volatile private var opening = false

    init {
        // Subscribed before waitForConnection runs, so events raised while the first connection
        // opens are not missed.
        connection.events.subscribe { onConnectionEvent(it) }
        if (connectOnInit) {
            waitForConnection()
        }
    }

    override fun getAvailableKeys(): List<RemoteCommand> = availableKeys

    override fun getClientId(): String? = null

    /**
     * Returns at once when connected. Otherwise the Maybe succeeds on the first ConnectedEvent
     * within timeout seconds, or publishes DisconnectedEvent("general") and completes empty. With
     * timeout 10, a TV that connects after 12 s leaves the caller an empty result.
     */
    override fun ensureConnected(timeout: Long, sendWol: Boolean): Maybe<Unit> {
        if (connected) return Maybe.just(Unit)
        if (sendWol && metadata.mac != null) {
            // Wake-on-LAN is fire-and-forget on the io scheduler: its errors are dropped and the
            // attempt below does not wait for it.
            Maybe.fromCallable(WakeOnLan(metadata.ip, metadata.mac)).subscribeOn(Schedulers.io()).onErrorComplete().subscribe()
        }
        val subject = MaybeSubject.create<Unit>()
        // Attached before open() is called, so a ConnectedEvent raised during opening is still
        // seen.
        events.filter { it is ConnectedEvent }.firstElement().timeout(timeout, TimeUnit.SECONDS).subscribe({ subject.onSuccess(Unit) }, {
            publishEvent(DisconnectedEvent("general"))
            subject.onComplete()
        })
        // Only the first caller opens; callers arriving while opening is set just wait on their
        // own subject for the same ConnectedEvent.
        if (!opening) {
            opening = true
            publishEvent(ConnectingEvent.INSTANCE)
            connection.open()
        }
        return subject
    }

    /** Passes on the code the TV shows after PinRequired. */
    fun providePin(pin: String) {
        connection.providePin(pin)
    }

    override fun sendKey(command: RemoteCommand): Maybe<Unit> {
        // Always returns just(Unit): it reports that the press was queued, not that the TV got it.
        queue.enqueue(this, null, !connected) { press(command) }
        return Maybe.just(Unit)
    }

    override fun setChannel(number: Int): Maybe<Unit> {
        // Digits become KEY_ commands followed by OK: 105 gives KEY_1, KEY_0, KEY_5, OK. number
        // must not be negative, since a minus sign would ask valueOf for KEY_-, which no enum
        // constant can be named, and valueOf throws IllegalArgumentException.
        val commands = number.toString().map { RemoteCommand.valueOf("KEY_$it") } + RemoteCommand.OK
        queue.enqueueAll(this, !connected, commands.map { CommandQueue.Item(333L) { press(it) } })
        return Maybe.just(Unit)
    }

    override fun disconnect() {
        connection.close()
        queue.clear()
    }

    private fun press(command: RemoteCommand) {
        // One press is a key down then a key up with the same code, sent back to back.
        val key = keyCode(command)
        connection.sendMessage(Packets.keyEvent(key, AndroidKeyEvent.ACTION_DOWN))
        connection.sendMessage(Packets.keyEvent(key, AndroidKeyEvent.ACTION_UP))
    }

    /**
     * Commands listed map one to one; any other falls to the digit arithmetic, which relies on
     * KEY_0 to KEY_9 being declared in a row. For example, KEY_3 gives KEYCODE_0 + 3, which is
     * KEYCODE_3.
     */
    private fun keyCode(command: RemoteCommand): Int = when (command) {
        RemoteCommand.POWER -> AndroidKeyEvent.KEYCODE_POWER
        RemoteCommand.MUTE -> AndroidKeyEvent.KEYCODE_VOLUME_MUTE
        RemoteCommand.VOLUME_UP -> AndroidKeyEvent.KEYCODE_VOLUME_UP
        RemoteCommand.VOLUME_DOWN -> AndroidKeyEvent.KEYCODE_VOLUME_DOWN
        RemoteCommand.CHANNEL_UP -> AndroidKeyEvent.KEYCODE_CHANNEL_UP
        RemoteCommand.CHANNEL_DOWN -> AndroidKeyEvent.KEYCODE_CHANNEL_DOWN
        RemoteCommand.ARROW_UP -> AndroidKeyEvent.KEYCODE_DPAD_UP
        RemoteCommand.ARROW_DOWN -> AndroidKeyEvent.KEYCODE_DPAD_DOWN
        RemoteCommand.ARROW_LEFT -> AndroidKeyEvent.KEYCODE_DPAD_LEFT
        RemoteCommand.ARROW_RIGHT -> AndroidKeyEvent.KEYCODE_DPAD_RIGHT
        RemoteCommand.OK -> AndroidKeyEvent.KEYCODE_DPAD_CENTER
        RemoteCommand.BACK -> AndroidKeyEvent.KEYCODE_BACK
        RemoteCommand.HOME -> AndroidKeyEvent.KEYCODE_HOME
        RemoteCommand.MENU -> AndroidKeyEvent.KEYCODE_MENU
        RemoteCommand.INPUT -> AndroidKeyEvent.KEYCODE_TV_INPUT
        RemoteCommand.RED -> AndroidKeyEvent.KEYCODE_PROG_RED
        RemoteCommand.GREEN -> AndroidKeyEvent.KEYCODE_PROG_GREEN
        RemoteCommand.YELLOW -> AndroidKeyEvent.KEYCODE_PROG_YELLOW
        RemoteCommand.BLUE -> AndroidKeyEvent.KEYCODE_PROG_BLUE
        else -> AndroidKeyEvent.KEYCODE_0 + command.ordinal - RemoteCommand.KEY_0.ordinal
    }

    private fun onConnectionEvent(event: Event) {
        // Parsed as ConnectedEvent or DisconnectedEvent or (Connected and not connected), since &&
        // binds tighter than ||. Each of these ends an open attempt, so the next ensureConnected
        // may open again; Connected(true) leaves the flag set.
        if (event is ConnectedEvent || event is DisconnectedEvent || event is Connected && !event.connected) {
            opening = false
        }
        // Responses are consumed here. Connected(false) becomes DisconnectedEvent("general") and
        // Connected(true) is dropped; all other events, ConnectedEvent among them, pass on
        // unchanged.
        when (event) {
            is ResponseFromDevice -> onResponse(event.response)
            is Connected -> if (!event.connected) publishEvent(DisconnectedEvent("general"))
            else -> publishEvent(event)
        }
    }

    private fun onResponse(response: Packets.Response) {
        // A ping is answered through the queue. A reply with an id completes only a query still
        // waiting, so one arriving after that query timed out finds no entry and is dropped. Other
        // responses are ignored.
        when (response) {
            Packets.Ping -> send(Packets.pong())
            Packets.HideIme -> publishEvent(HideTextInputEvent.INSTANCE)
            is Packets.ShowIme -> publishEvent(ShowTextInputEvent(response.text))
            is Packets.ResponseWithId -> replies[response.id]?.complete(response)
        }
    }

    /** Sends in turn with the keys, on the queue's thread. */
    private fun send(packet: Packet): Boolean {
        queue.enqueue(this, null, false) { connection.sendMessage(packet) }
        return true
    }

    /** Asks the TV and waits briefly for its answer; null when not connected or when no answer comes. */
    private fun <T> query(request: Request, answer: (Packets.ResponseWithId) -> T): T? {
        if (!connected) return null
        val reply = CompletableFuture<Packets.ResponseWithId>()
        // Registered before the request is sent, so a reply that comes back quickly still finds
        // it.
        replies[request.id] = reply
        send(request)
        return try {
            // Blocks the calling thread for up to QUERY_TIMEOUT_MS, 500 ms.
            answer(reply.get(QUERY_TIMEOUT_MS, TimeUnit.MILLISECONDS))
        } catch (e: TimeoutException) {
            null
        } finally {
            // Removed whether or not an answer came, so a late reply finds no stale future.
            replies.remove(request.id)
        }
    }

    override fun getTextBeforeCursor(n: Int, flags: Int): CharSequence? =
            query(Packets.getTextBeforeCursor(n, flags)) { (it as Packets.GetTextBeforeCursorReply).text }

    override fun getTextAfterCursor(n: Int, flags: Int): CharSequence? =
            query(Packets.getTextAfterCursor(n, flags)) { (it as Packets.GetTextAfterCursorReply).text }

    override fun getSelectedText(flags: Int): CharSequence? =
            query(Packets.getSelectedText(flags)) { (it as Packets.GetSelectedTextReply).text }

    /**
     * -1 is returned when no answer comes, as this method cannot return null.
     */
    override fun getCursorCapsMode(reqModes: Int): Int =
            query(Packets.getCursorCapsMode(reqModes)) { (it as Packets.GetCursorCapsModeReply).mode } ?: -1

    override fun getExtractedText(request: ExtractedTextRequest, flags: Int): ExtractedText? =
            query(Packets.getExtractedText(request, flags)) { (it as Packets.GetExtractedTextReply).text }

    /**
     * Like each edit below, true means the packet was queued, not that the TV applied it.
     */
    override fun beginBatchEdit() = send(Packets.beginBatchEdit())

    override fun endBatchEdit() = send(Packets.endBatchEdit())

    override fun commitText(text: CharSequence, newCursorPosition: Int) = send(Packets.commitText(text.toString(), newCursorPosition))

    override fun setComposingText(text: CharSequence, newCursorPosition: Int) = send(Packets.setComposingText(text.toString(), newCursorPosition))

    override fun commitCompletion(text: CompletionInfo) = send(Packets.commitCompletion(text))

    override fun deleteSurroundingText(beforeLength: Int, afterLength: Int) = send(Packets.deleteSurroundingText(beforeLength, afterLength))

    override fun finishComposingText() = send(Packets.finishComposingText())

    override fun setComposingRegion(start: Int, end: Int) = send(Packets.setComposingRegion(start, end))

    override fun setSelection(start: Int, end: Int) = send(Packets.setSelection(start, end))

    override fun performEditorAction(editorAction: Int) = send(Packets.performEditorAction(editorAction))

    override fun requestCursorUpdates(cursorUpdateMode: Int) = send(Packets.requestCursorUpdates(cursorUpdateMode))

    /**
     * Only key code and action travel; repeat count, meta state and times are dropped.
     */
    override fun sendKeyEvent(event: AndroidKeyEvent) = send(Packets.keyEvent(event.keyCode, event.action))

    // No packet carries these.
    override fun clearMetaKeyStates(states: Int) = false

    override fun commitCorrection(correctionInfo: CorrectionInfo) = false

    override fun deleteSurroundingTextInCodePoints(beforeLength: Int, afterLength: Int) = false

    override fun performContextMenuAction(id: Int) = false

    override fun performPrivateCommand(action: String, data: Bundle) = false

    override fun reportFullscreenMode(enabled: Boolean) = false

    override fun commitContent(inputContentInfo: InputContentInfo, flags: Int, opts: Bundle?) = false

    override fun getHandler(): Handler? = null

    override fun closeConnection() {
    }

    private companion object {
        const val QUERY_TIMEOUT_MS = 500L
    }
}

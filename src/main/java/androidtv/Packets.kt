/*
 * Encodes and decodes the messages of a binary protocol that carries Android input-method calls:
 * factory methods build outgoing Packet and Request objects, and parse turns an incoming byte
 * array into a Response. Each message begins with a version byte, a type byte from MessageType and
 * a two-byte payload length, followed by big-endian fields. PacketBuilder writes a message into
 * the one shared buffer while holding the shared lock, so only one thread builds at a time.
 * PacketReader reads the same field formats that PacketBuilder writes, and parse calls it field by
 * field. Key events and requests take ids from a single counter, and replies implementing
 * ResponseWithId carry an id back.
 */
package androidtv

import android.view.inputmethod.CompletionInfo
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.ExtractedTextRequest
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock

object Packets {
    /**
     * Replies with no payload: parse returns these singletons for PING and HIDE_IME without
     * reading anything after the type byte.
     */
    object Ping: Response {
        override fun toString(): String {
            return "Ping"
        }
    }
    object HideIme: Response {
        override fun toString(): String {
            return "HideIme"
        }
    }

    /**
     * Shared by every PacketBuilder and guarded by lock. A put that would go past this capacity
     * throws BufferOverflowException, which PacketBuilder's put turns into an unlock before
     * rethrowing.
     */
    val buffer: ByteBuffer = ByteBuffer.allocate(65539)
    val lock: ReentrantLock = ReentrantLock()

    fun commitCompletion(text: CompletionInfo): Packet
    {
        return CommitCompletion(text)
    }
    fun commitText(text: String, newCursorPosition: Int): Packet
    {
        return CommitText(text, newCursorPosition)
    }

    /**
     * One counter feeds keyEvent and every Request factory, so ids are unique across all of them.
     * The first id is 1, and getAndIncrement is atomic, so concurrent callers never receive the
     * same value.
     */
    private val requestIdCounter = AtomicLong(1)
    fun keyEvent(key: Int, state: Int): Packet
    {
        val requestId = requestIdCounter.getAndIncrement()
        return KeyEvent(requestId, key, state)
    }
    fun setComposingText(text: String, newCursorPosition: Int = 99999): Packet
    {
        return SetComposingText(text, newCursorPosition)
    }

    fun configure(touchPathWidth: Int, touchPathHeight: Int, maxPointers: Byte, b2: Byte, identifier: String): Packet
    {
        return Configure(touchPathWidth, touchPathHeight, maxPointers, b2, identifier)
    }

    fun getExtractedText(request: ExtractedTextRequest, flags: Int): Request
    {
        return GetExtractedText(requestIdCounter.getAndIncrement(), request, flags)
    }

    /**
     * Returns null when the type byte matches none of the nine codes listed below, so codes such
     * as CONFIGURE, KEY_EVENT, INTERACTIVE and PONG also yield null. A message too short for its
     * fields, including an empty array, throws instead: IndexOutOfBoundsException from the
     * absolute gets, or BufferUnderflowException from readString.
     */
    fun parse(message: ByteArray): Response? {
        val buffer = ByteBuffer.wrap(message)
        // first byte is the protocol version, second the message type
        buffer.get(buffer.position())
        // The version value is thrown away, so every version is decoded with the same layout.
        buffer.position(buffer.position() + 1)
        // The type byte is only peeked here. The position moves past it after the match, so the
        // payload reads start right after it.
        val messageType: MessageType? = when (buffer.get(buffer.position())) {
            MessageType.CONFIGURATION_SUCCESS.code -> MessageType.CONFIGURATION_SUCCESS
            MessageType.PING.code                  -> MessageType.PING
            MessageType.HIDE_IME.code              -> MessageType.HIDE_IME
            MessageType.SHOW_IME.code              -> MessageType.SHOW_IME
            MessageType.GET_SELECTED_TEXT.code     -> MessageType.GET_SELECTED_TEXT
            MessageType.GET_EXTRACTED_TEXT.code    -> MessageType.GET_EXTRACTED_TEXT
            MessageType.GET_CURSOR_CAPS_MODE.code  -> MessageType.GET_CURSOR_CAPS_MODE
            MessageType.GET_TEXT_BEFORE_CURSOR.code-> MessageType.GET_TEXT_BEFORE_CURSOR
            MessageType.GET_TEXT_AFTER_CURSOR.code -> MessageType.GET_TEXT_AFTER_CURSOR
            else                                   -> null
        }
        buffer.position(buffer.position() + 1)

        when(messageType) {
            MessageType.CONFIGURATION_SUCCESS -> {
                // Each branch that has a payload first skips the two-byte length field. Its value
                // is never compared with the number of bytes actually present.
                PacketReader.readShort(buffer)
                val controllerNumber: Int = PacketReader.readInt(buffer)
                val controllerType: String? = PacketReader.readString(buffer)
                return ConfigurationSuccess(controllerNumber, controllerType)
            }
            MessageType.PING           -> return Ping
            MessageType.HIDE_IME       -> return HideIme
            // Each read starts where the previous one stopped, so these fields must be read in
            // exactly this order. A missing or extra read would shift every later field.
            MessageType.SHOW_IME       -> {
                PacketReader.readShort(buffer)
                val editorInfo = EditorInfo();
                editorInfo.inputType        = PacketReader.readInt(buffer)
                editorInfo.imeOptions       = PacketReader.readInt(buffer)
                editorInfo.privateImeOptions= PacketReader.readString(buffer)
                editorInfo.actionLabel      = PacketReader.readString(buffer)
                editorInfo.actionId         = PacketReader.readInt(buffer)
                editorInfo.initialSelStart  = PacketReader.readInt(buffer)
                editorInfo.initialSelEnd    = PacketReader.readInt(buffer)
                editorInfo.initialCapsMode  = PacketReader.readInt(buffer)
                editorInfo.hintText         = PacketReader.readString(buffer)
                editorInfo.label            = PacketReader.readString(buffer)
                editorInfo.packageName      = PacketReader.readString(buffer)
                editorInfo.fieldId          = PacketReader.readInt(buffer)
                editorInfo.fieldName        = PacketReader.readString(buffer)

                // After the editor fields come a boolean, then one byte whose value is skipped,
                // then an ExtractedText that may be null.
                val inputBoolean = PacketReader.readBoolean(buffer)
                PacketReader.readByte(buffer)
                val extractedText = PacketReader.readExtractedText(buffer)
                return ShowIme(editorInfo, inputBoolean, extractedText)
            }
            MessageType.GET_EXTRACTED_TEXT -> {
                PacketReader.readShort(buffer)
                val id = PacketReader.readLong(buffer)
                val text = PacketReader.readExtractedText(buffer)
                return GetExtractedTextReply(id, text)
            }
            MessageType.GET_SELECTED_TEXT -> {
                PacketReader.readShort(buffer)
                val id = PacketReader.readLong(buffer)
                val text = PacketReader.readString(buffer)
                return GetSelectedTextReply(id, text)
            }
            MessageType.GET_TEXT_BEFORE_CURSOR -> {
                PacketReader.readShort(buffer)
                val id = PacketReader.readLong(buffer)
                val text = PacketReader.readString(buffer)
                return GetTextBeforeCursorReply(id, text)
            }
            MessageType.GET_TEXT_AFTER_CURSOR  -> {
                PacketReader.readShort(buffer)
                val id = PacketReader.readLong(buffer)
                val text = PacketReader.readString(buffer)
                return GetTextAfterCursorReply(id, text)
            }
            MessageType.GET_CURSOR_CAPS_MODE   -> {
                // Does inline what readShort, readLong and readInt would do: it skips the 2-byte
                // length, then reads an 8-byte id and a 4-byte mode. A complete message of this
                // type is therefore 16 bytes.
                buffer.getShort(buffer.position())
                buffer.position(buffer.position() + 2)
                val id = buffer.getLong(buffer.position())
                buffer.position(buffer.position() + 8)
                val mode = buffer.getInt(buffer.position())
                buffer.position(buffer.position() + 4)
                return GetCursorCapsModeReply(id, mode)
            }
            else -> {
                return null
            }
        }
    }

    fun beginBatchEdit(): Packet {
        return BeginBatchEdit
    }
    fun pong(): Packet {
        return Pong
    }
    fun endBatchEdit(): Packet {
        return EndBatchEdit.INSTANCE
    }
    fun finishComposingText(): Packet {
        return FinishComposingText.INSTANCE
    }
    fun deleteSurroundingText(leftLength: Int, rightLength: Int): Packet {
        return DeleteSurroundingText(leftLength, rightLength)
    }
    fun interactive(inputBoolean: Boolean): Packet {
        return Interactive(inputBoolean)
    }
    /**
     * Like getExtractedText, each of these request factories draws a fresh id, so two calls with
     * equal arguments still produce requests with different ids.
     */
    fun getCursorCapsMode(reqModes: Int): Request {
        return GetCursorCapsMode(requestIdCounter.getAndIncrement(), reqModes)
    }
    fun getSelectedText(flags: Int): Request {
        return GetSelectedText(requestIdCounter.getAndIncrement(), flags)
    }
    fun getTextAfterCursor(length: Int, flags: Int): Request {
        return GetTextAfterCursor(requestIdCounter.getAndIncrement(), length, flags)
    }
    fun getTextBeforeCursor(length: Int, flags: Int): Request {
        return GetTextBeforeCursor(requestIdCounter.getAndIncrement(), length, flags)
    }
    fun performEditorAction(editorAction: Int): Packet {
        return PerformEditorAction(editorAction)
    }
    fun requestCursorUpdates(cursorUpdateMode: Int): Packet {
        return RequestCursorUpdates(cursorUpdateMode)
    }
    fun setComposingRegion(start: Int, end: Int): Packet {
        return SetComposingRegion(start, end)
    }
    fun setSelection(start: Int, end: Int): Packet {
        return SetSelection(start, end)
    }

    /**
     * Holds the shared lock from construction until build(), so one thread builds at a time and
     * others block. Each builder must end in build(); a put that throws releases the lock.
     */
    class PacketBuilder(type: Byte) {
        init {
            if(!lock.isHeldByCurrentThread) {
                // Locking before clear stops one thread from wiping a message that another thread
                // is still writing into the shared buffer.
                lock.lock()
                buffer.clear()

                // header: version byte, message type, payload length filled in by build()
                putByte(1)
                putByte(type)
                buffer.putShort(0)
            } else {
                // If this thread already holds the lock from an earlier builder, it gives up one
                // hold and throws, instead of clearing the buffer under that builder.
                lock.unlock()
                throw RuntimeException(String.format("Thread %s already building packet", Thread.currentThread().toString()))
            }
        }

        /**
         * Must run on the thread that created the builder, because ReentrantLock.unlock throws
         * IllegalMonitorStateException on any other thread. Example: the header plus putInt(7)
         * leaves the position at 8, so the stored length is 4 and the returned array holds 8
         * bytes.
         */
        fun build(): ByteArray {
            // payload length excludes the 4-byte header
            buffer.putShort(2, (buffer.position() - 4).toShort());
            val bytes = ByteArray(buffer.position())
            // The copy happens before unlock, because once the lock is free another builder may
            // clear and refill the buffer.
            System.arraycopy(buffer.array(), buffer.arrayOffset(), bytes, 0, buffer.position())
            lock.unlock()
            return bytes
        }

        /** Runs one put; if it throws (the buffer is full), the lock is released before the error goes on. */
        private inline fun put(write: () -> Unit): PacketBuilder {
            try {
                write()
            } catch (e: RuntimeException) {
                lock.unlock()
                throw e
            }
            return this
        }

        fun putByte(byte: Byte): PacketBuilder = put {
            buffer.put(byte)
        }

        fun putInt(int: Int): PacketBuilder = put {
            buffer.putInt(int)
        }

        fun putLong(long: Long): PacketBuilder = put {
            buffer.putLong(long)
        }

        /**
         * Writes the layout that PacketReader.readString reads: a flag 0, a 4-byte length counted
         * in UTF-8 bytes rather than characters, then the bytes. A null becomes the single flag
         * byte 1. Example: "é" is written as 00 00 00 00 02 C3 A9.
         */
        fun putString(string: CharSequence?): PacketBuilder = put {
            if(string != null) {
                val bytes = string.toString().toByteArray(Charsets.UTF_8)
                buffer.put(0)
                buffer.putInt(bytes.size)
                buffer.put(bytes)
            } else buffer.put(1)
        }
    }

    /**
     * Each reader does an absolute get at the current position and then advances by the field's
     * width, which has the same effect as a relative get. Values are big-endian, the ByteBuffer
     * default.
     */
    object PacketReader {
        fun readBoolean(buffer: ByteBuffer): Boolean{
            // Only the byte 1 reads as true. A 0 and any other value read as false.
            val boolean = buffer.get(buffer.position()) == 1.toByte()
            buffer.position(buffer.position() + 1)
            return boolean
        }

        fun readByte(buffer: ByteBuffer): Byte {
            val byte = buffer.get(buffer.position())
            buffer.position(buffer.position() + 1)
            return byte
        }

        fun readInt(buffer: ByteBuffer): Int {
            val int = buffer.getInt(buffer.position())
            buffer.position(buffer.position() + 4)
            return int
        }

        fun readLong(buffer: ByteBuffer): Long {
            val long = buffer.getLong(buffer.position())
            buffer.position(buffer.position() + 8)
            return long
        }

        fun readShort(buffer: ByteBuffer): Short {
            val short = buffer.getShort(buffer.position())
            buffer.position(buffer.position() + 2)
            return short
        }

        fun readExtractedText(buffer: ByteBuffer): ExtractedText? {
            // A leading flag of 1 means the ExtractedText is absent, and nothing more is consumed.
            // Otherwise a string and six ints follow, in this order.
            val isNull = readBoolean(buffer)
            if(isNull) return null
            val text = ExtractedText()
            text.text           = readString(buffer)
            text.startOffset    = readInt(buffer)
            text.partialStartOffset=readInt(buffer)
            text.partialEndOffset=  readInt(buffer)
            text.selectionStart =   readInt(buffer)
            text.selectionEnd   =   readInt(buffer)
            text.flags          =   readInt(buffer)
            return text
        }

        fun readString(buffer: ByteBuffer): String? {
            val isNull = readBoolean(buffer)
            if(!isNull) {
                val length = readInt(buffer)
                // A negative length, or one longer than the bytes left, is rejected, so a corrupt
                // length can neither allocate a huge array nor read past the message. Example: 00
                // 00 00 00 03 61 62 63 yields "abc" and advances 8 bytes, while 01 yields null and
                // advances 1.
                if(length < 0 || length > buffer.remaining()) throw BufferUnderflowException()
                val stringBuffer = ByteArray(length)
                buffer.get(stringBuffer)
                return stringBuffer.toString(Charsets.UTF_8)
            } else return null
        }
    }

    /**
     * parse compares the second byte of a message with these codes. If two entries shared a code,
     * parse would always take the first matching branch.
     */
    enum class MessageType(val code: Byte) {
        CONFIGURE(0),
        KEY_EVENT(2),
        SHOW_IME(5),
        HIDE_IME(6),
        INTERACTIVE(19),


        CONFIGURATION_SUCCESS(7),
        PING(20),
        PONG(21),
        GET_TEXT_BEFORE_CURSOR(22),
        GET_TEXT_AFTER_CURSOR (23),
        GET_CURSOR_CAPS_MODE  (24),
        GET_EXTRACTED_TEXT    (25),
        GET_SELECTED_TEXT     (26)
    }

    interface Response

    /**
     * id is the 8-byte value parse reads right after the length field. A caller can compare it
     * with the ids that the request factories draw from requestIdCounter.
     */
    interface ResponseWithId: Response {
        val id: Long
    }

    data class ShowIme(val info: EditorInfo, val inputBoolean: Boolean, val text: ExtractedText?): Response {
        /**
         * Lists each EditorInfo and ExtractedText field that parse fills, so the printed form
         * shows the decoded values. When text is null, it prints as null.
         */
        override fun toString(): String {
            val infoString = "EditorInfo(inputType=${info.inputType}, imeOptions=${info.imeOptions}, " +
                "privateImeOptions=${info.privateImeOptions}, actionId=${info.actionId}, " +
                "actionLabel=${info.actionLabel}, initialSelStart=${info.initialSelStart}, " +
                "initialSelEnd=${info.initialSelEnd}, initialCapsMode=${info.initialCapsMode}, " +
                "hintText=${info.hintText}, label=${info.label}, packageName=${info.packageName}, " +
                "fieldId=${info.fieldId}, fieldName=${info.fieldName})"
            val textString = text?.let {
                "ExtractedText(text=${it.text}, startOffset=${it.startOffset}, " +
                    "partialStartOffset=${it.partialStartOffset}, partialEndOffset=${it.partialEndOffset}, " +
                    "selectionStart=${it.selectionStart}, selectionEnd=${it.selectionEnd}, flags=${it.flags})"
            }
            return "ShowIme(info=$infoString, boolean=$inputBoolean, text=$textString)"
        }
    }
    /**
     * descriptor is the string parse reads after controllerNumber. It is null when the message's
     * string flag marks it absent.
     */
    data class ConfigurationSuccess(val controllerNumber: Int, val descriptor: String?): Response
    data class GetSelectedTextReply(override val id: Long, val text: String?): ResponseWithId
    data class GetTextBeforeCursorReply(override val id: Long, val text: String?): ResponseWithId
    data class GetTextAfterCursorReply(override val id: Long, val text: String?): ResponseWithId
    data class GetCursorCapsModeReply(override val id: Long, val mode: Int): ResponseWithId
    data class GetExtractedTextReply(override val id: Long, val text: ExtractedText?): ResponseWithId
}

/*
 * Frames UTF-8 text over a socket: each message is a 4-byte big-endian length followed by that
 * many bytes. The constructor wraps the socket's input and output streams once, and readMessage
 * and writeMessage share them, so both ends must use the same framing. I/O failures outside
 * readMessage are rethrown unchecked through sneakyThrow.
 */
package androidtv;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.Charset;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class MessageStream {
  public final DataInputStream input;
  public final DataOutputStream output;

  public MessageStream(Socket socket) {
    Intrinsics.checkParameterIsNotNull(socket, "socket");
    try {
      this.input = new DataInputStream(socket.getInputStream());
      this.output = new DataOutputStream(socket.getOutputStream());
    } catch (IOException e) {
      // A failure from getInputStream or getOutputStream leaves as the original IOException,
      // undeclared, since sneakyThrow never returns.
      throw sneakyThrow(e);
    }
  }

  /* Reads a message prefixed with its 4-byte big-endian length. */
  public final String readMessage() throws IOException {
    byte[] header = new byte[4];
    // readFully blocks until all four bytes arrive and throws EOFException if the stream ends
    // first.
    this.input.readFully(header);
    if (header.length != 4) {
      throw new AssertionError();
    }
    // Bytes 00 00 01 00 give 256; a first byte of 0x80 or more yields a value above
    // Integer.MAX_VALUE, which the int cast turns negative.
    int length = (int) (((((((((long) (header[0] & 255)) << 8) | ((long) (header[1] & 255))) << 8) | ((long) (header[2] & 255))) << 8) | ((long) (header[3] & 255))) & 0xFFFFFFFFL);
    if (length < 0) {
      throw new IOException("Invalid message length: " + length);
    }
    // Caps the working buffer at 8192 bytes; a zero length gives an empty chunk, skips the loop
    // and returns an empty string.
    int chunkSize = Math.min(length, 8192);
    ByteArrayOutputStream buffer = new ByteArrayOutputStream(chunkSize);
    byte[] chunk = new byte[chunkSize];
    int remaining = length;
    while (remaining > 0) {
      // read may return fewer bytes than asked for, so the loop subtracts what arrived until
      // remaining reaches zero.
      int read = this.input.read(chunk, 0, Math.min(remaining, chunk.length));
      if (read < 0) {
        throw new EOFException();
      }
      buffer.write(chunk, 0, read);
      remaining -= read;
    }
    return new String(buffer.toByteArray(), Charsets.UTF_8);
  }

  public final void writeMessage(String text) {
    Intrinsics.checkParameterIsNotNull(text, "text");
    Charset charset = Charsets.UTF_8;
    byte[] bytes = text.getBytes(charset);
    Intrinsics.checkExpressionValueIsNotNull(bytes, "(this as java.lang.String).getBytes(charset)");
    int length = bytes.length;
    try {
      // The length counts UTF-8 bytes, not characters, and goes out big-endian: 300 bytes of text
      // give 00 00 01 2C, the layout readMessage decodes.
      this.output.write(new byte[]{(byte) ((length >> 24) & 255), (byte) ((length >> 16) & 255), (byte) ((length >> 8) & 255), (byte) (length & 255)});
      this.output.write(bytes);
    } catch (IOException e) {
      throw sneakyThrow(e);
    }
  }

  /* Rethrows a checked exception without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is erased, so the cast is not checked at run time and the original exception is thrown as
    // is; the RuntimeException return type only lets callers write throw.
    throw (T) thrown;
  }
}

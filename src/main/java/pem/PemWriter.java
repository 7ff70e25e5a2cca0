/*
 * Writes a PemObject as PEM text through a BufferedWriter. The output is a BEGIN line with the
 * type, then any headers as "name: value" lines followed by a blank line, then the Base64 of the
 * content in lines of at most 64 characters, then an END line. Each line ends with the platform
 * line separator from newLine. Text reaches the wrapped writer only when the buffer fills, or on
 * flush or close.
 */
package pem;

import org.bouncycastle.util.Strings;
import org.bouncycastle.util.encoders.Base64;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;

public class PemWriter
        extends BufferedWriter
{
    /**
     * Reused for every Base64 line; after a short last chunk, slots past index still hold older
     * characters.
     */
    public char[] buf = new char[64];

    public PemWriter(
            Writer writer)
    {
        super(writer);
        String separator = Strings.lineSeparator();
        if (separator != null)
        {
            separator.length();
        }
    }

    public void writeObject(
            PemObjectGenerator objGen)
            throws IOException
    {
        // The cast throws ClassCastException for any generator that is not a PemObject.
        PemObject obj = (PemObject)objGen;
        obj.asPemObject();

        write("-----BEGIN " + obj.type + "-----");
        newLine();
        if (!obj.headers.isEmpty())
        {
            Iterator it = obj.headers.iterator();
            while (it.hasNext())
            {
                PemHeader hdr = (PemHeader)it.next();
                write(hdr.name);
                write(": ");
                write(hdr.value);
                newLine();
            }

            // A blank line separates the headers from the Base64 body; it is skipped when there
            // are no headers.
            newLine();
        }

        byte[] encoding = Base64.encode(obj.content);
        // Walks the Base64 text 64 characters at a time, so 100 characters give one line of 64 and
        // one of 36.
        for (int i = 0; i < encoding.length; i += buf.length)
        {
            int index = 0;

            while (index != buf.length)
            {
                if ((i + index) >= encoding.length)
                {
                    break;
                }
                buf[index] = (char)encoding[i + index];
                index++;
            }

            // Writes only the index characters filled in this pass, leaving out the stale tail of
            // buf.
            write(buf, 0, index);
            newLine();
        }

        write("-----END " + obj.type + "-----");
        newLine();
    }
}

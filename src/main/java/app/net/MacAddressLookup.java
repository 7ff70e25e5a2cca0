/*
 * Runs the system ip neigh command, waits for it to exit, and reads every output line into a list.
 * It then picks the first line starting with the target IP and a space and returns that line's
 * fifth space-separated field. A missing line or field yields an empty string, never null.
 */
package app.net;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/* Looks up the MAC address of a host in the neighbour table. */
public final class MacAddressLookup implements Callable<String> {
    public final MacLookupFunction macLookupFunction;

    public MacAddressLookup(MacLookupFunction macLookupFunction) {
        this.macLookupFunction = macLookupFunction;
    }

    @Override
    public String call() throws IOException, InterruptedException {
        Process process = Runtime.getRuntime().exec("ip neigh");
        // The process is awaited before any output is read, so the table is collected in one pass
        // after the command exits.
        process.waitFor();
        InputStream inputStream = process.getInputStream();
        Reader inputStreamReader = new InputStreamReader(inputStream, Charsets.UTF_8);
        BufferedReader bufferedReader = inputStreamReader instanceof BufferedReader ? (BufferedReader) inputStreamReader : new BufferedReader(inputStreamReader, 8192);
        Closeable closeable = bufferedReader;
        Throwable thrown = null;
        Collection neighbours = new ArrayList();
        try {
            Iterator lines = TextStreamsKt.lineSequence(bufferedReader).iterator();
            while (lines.hasNext()) {
                String line = (String) lines.next();
                neighbours.add(line);
            }
        } catch (Throwable e) {
            thrown = e;
            throw e;
        } finally {
            // Closes the reader whether reading finished or threw, and rethrows the original error
            // if there was one.
            CloseableKt.closeFinally(closeable, thrown);
        }
        Iterator neighbourLines = ((List) neighbours).iterator();
        Object match;
        while (true) {
            if (!neighbourLines.hasNext()) {
                match = null;
                break;
            }
            Object next = neighbourLines.next();
            String line = (String) next;
            if (StringsKt.startsWith(line, this.macLookupFunction.ipAddress + " ", false)) {
                match = next;
                break;
            }
        }
        String mac = (String) match;
        if (mac != null) {
            List parts = StringsKt.split(mac, new String[]{" "}, false, 0);
            if (parts != null) {
                mac = (String) CollectionsKt.getOrNull(parts, 4);
            }
        }
        if (mac == null) {
            mac = "";
        }
        return mac;
    }
}

/*
 * Runs the system ping for one host and decides reachability from the text of its standard output
 * alone.
 */
package app.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.util.concurrent.Callable;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/* Sends a single ping and reports whether the host answered. */
public final class PingCheck implements Callable<Boolean> {
    public final String host;

    public PingCheck(String host) {
        this.host = host;
    }

    @Override
    public Boolean call() throws IOException, InterruptedException {
        // The array form passes the host as one argument without shell parsing; -c1 sends one
        // packet and -W1 limits the wait for a reply.
        Process process = Runtime.getRuntime().exec(new String[]{"ping", "-c1", "-W1", this.host});
        process.waitFor();
        InputStream inputStream = process.getInputStream();
        Reader inputStreamReader = new InputStreamReader(inputStream, Charsets.UTF_8);
        BufferedReader bufferedReader = inputStreamReader instanceof BufferedReader ? (BufferedReader) inputStreamReader : new BufferedReader(inputStreamReader, 8192);
        StringWriter stringWriter = new StringWriter();
        // The stream is read to its end in 8192-char chunks, so the check sees the full output.
        char[] buffer = new char[8192];
        while (true) {
            int read = bufferedReader.read(buffer);
            if (read >= 0) {
                stringWriter.write(buffer, 0, read);
            } else {
                String output = stringWriter.toString();
                bufferedReader.close();
                // Negates the phrase check: output containing 100% packet loss gives false, and
                // any other output, even empty, gives true.
                return true ^ StringsKt.contains(output, "100% packet loss", false);
            }
        }
    }
}

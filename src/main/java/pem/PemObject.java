/*
 * Carries a PEM block's type label and raw content bytes for PemWriter; headers start as an
 * unmodifiable empty list, so by default the writer emits no header section, and asPemObject
 * returns the object itself.
 */
package pem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PemObject
        implements PemObjectGenerator
{
    public static final List EMPTY_HEADERS = Collections.unmodifiableList(new ArrayList());

    public String type;
    public List headers;
    public byte[] content;

    public PemObject(
            String type,
            byte[] content)
    {
        this.type = type;
        this.headers = Collections.unmodifiableList(EMPTY_HEADERS);
        this.content = content;
    }

    public PemObject asPemObject()
    {
        return this;
    }
}

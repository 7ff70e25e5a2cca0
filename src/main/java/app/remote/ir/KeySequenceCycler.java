package app.remote.ir;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import infrared.IrSequence;

import kotlin.collections.CollectionsKt;

import pl.com.obralio.dci.domain.RemoteCommand;

/**
 * Class for cycling through list of IR sequences for keys.
 */
public final class KeySequenceCycler {

    /** Id of the remote. */
    public final long id;
    /** Name of the remote. */
    public final @NonNull String name;
    /** Key to sequences mapping. */
    public final @NonNull List<RemoteKeyWrapper> keys;
    /** Current position at the sequence list. */
    private volatile int counter;

    public KeySequenceCycler(final long id, final @NonNull String name, final @NonNull List<RemoteKeyWrapper> keys) {
        super();
        this.id = id;
        this.name = name;
        this.keys = keys;
    }

    /**
     * Returns the sequences of the key, or null if the remote has none for it.
     * @param key Remote key.
     * @return the key's sequences.
     */
    public @Nullable RemoteKeyWrapper findKey(final @NonNull RemoteCommand key) {
        return CollectionsKt.firstOrNull(keys, g -> key == g.mCommand);
    }

    /**
     * Returns next sequence for the key, stepping through list cyclically.
     * @param key Remote key.
     * @return next sequence for the key.
     */
    public @Nullable IrSequence nextSequence(final @NonNull RemoteCommand key) {
        IrSequence result = null;
        final RemoteKeyWrapper keyGroup = CollectionsKt.firstOrNull(keys, g -> key == g.mCommand);

        if (keyGroup != null) {
            final List<IrSequence> sequences = keyGroup.mSequences;

            if (sequences != null) {
                // One counter is shared by all keys, so a call for one key moves the position for
                // the others. For example, counter 5 with three sequences picks index 2. An empty
                // list throws ArithmeticException (modulo zero).
                result = sequences.get(counter % sequences.size());
                counter += 1;
            }
        }
        return result;
    }

}

package app.remote.ir;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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
    /** Current position at each key's sequence list. */
    private final Map<RemoteCommand, Integer> counters = new ConcurrentHashMap<>();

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
                // Each key has its own counter. For example, its sixth call with three sequences
                // picks index 2. An empty list throws ArithmeticException (modulo zero).
                final int counter = counters.merge(key, 1, Integer::sum) - 1;
                result = sequences.get(counter % sequences.size());
            }
        }
        return result;
    }

}

/*
 * Pairs one remote command with the IR sequences that produce it. KeySequenceCycler finds a
 * wrapper by matching mCommand and steps through mSequences, so the list order decides which
 * sequence each call sends.
 */
package app.remote.ir;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import infrared.IrSequence;

import pl.com.obralio.dci.domain.RemoteCommand;

/**
 * List of keys mapped to a remote command.
 */
public final class RemoteKeyWrapper {

    /** Remote command. */
    final @NonNull RemoteCommand mCommand;
    /** List of sequences to send to generate remote command. */
    final @NonNull List<IrSequence> mSequences;

    public RemoteKeyWrapper(final @NonNull RemoteCommand command, final @NonNull List<? extends IrSequence> sequences) {
        super();
        mCommand = command;
        // The unchecked cast only changes the static type, so the caller's own list object is
        // stored.
        mSequences = (List<IrSequence>) sequences;
    }

    @Override
    public boolean equals(final @Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemoteKeyWrapper)) {
            return false;
        }
        final RemoteKeyWrapper retval = (RemoteKeyWrapper) obj;
        // Commands compare with ==, as in the lookups, and sequence lists compare element by
        // element in order.
        return mCommand == retval.mCommand && mSequences.equals(retval.mSequences);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals checks.
        final int result = mCommand.hashCode();
        return 31 * result + mSequences.hashCode();
    }

    @Override
    public String toString() {
        return new StringBuilder("RemoteKeyWrapper(command=").append(mCommand).append(", sequences=")
                .append(mSequences).append(")").toString();
    }

}

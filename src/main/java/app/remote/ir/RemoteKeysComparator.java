/*
 * Sorts remotes by descending key count, since arguments are swapped; non-RemoteWithKeys arguments
 * throw ClassCastException.
 */
package app.remote.ir;

import static kotlin.comparisons.ComparisonsKt.compareValues;

import java.util.Comparator;

import pl.com.obralio.dci.domain.RemoteWithKeys;

/**
 * Compares number of keys mapped to a remote.
 */
public final class RemoteKeysComparator<T> implements Comparator<T> {

    @Override
    public final int compare(final T a, final T b) {
        return compareValues(((RemoteWithKeys) b).getKeys().size(), ((RemoteWithKeys) a).getKeys().size());
    }

}

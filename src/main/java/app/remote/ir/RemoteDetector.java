package app.remote.ir;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import kotlin.collections.CollectionsKt;

import pl.com.obralio.dci.domain.RemoteCommand;
import pl.com.obralio.dci.domain.RemoteKey;
import pl.com.obralio.dci.domain.RemoteWithKeys;

/**
 * It filters remotes according to data coming from devices.
 */
public final class RemoteDetector {

    /**
     * Current status.
     */
    public static final class Status {
        /** Id of the status. */
        final @NonNull StatusId mId;
        /** Name of the device. */
        private final @NonNull String mDeviceName;
        /** Device to support determining remotes. */
        final @NonNull InfraRedDevice mDevice;
        /** Remote number, starting form 0. */
        private final int mRemoteNumber;
        /** Total number of remotes. */
        private final int mRemoteCount;
        /** Current remote candidate. */
        final @NonNull RemoteWithKeys mRemote;
        /** Key being detected at the moment. */
        final @Nullable RemoteCommand mKeyToDetect;

        /**
         * Immutable snapshot published through the subject. remoteNumber is an index into the
         * current, possibly narrowed, remote list, not into the list given to the detector.
         */
        public Status(final @NonNull StatusId id, final @NonNull String deviceName,
                final @NonNull InfraRedDevice device, final int remoteNumber, final int remoteCount,
                final @NonNull RemoteWithKeys remote, final @Nullable RemoteCommand keyToDetect) {
            super();
            mId = id;
            mDeviceName = deviceName;
            mDevice = device;
            mRemoteNumber = remoteNumber;
            mRemoteCount = remoteCount;
            mRemote = remote;
            mKeyToDetect = keyToDetect;
        }

        public @NonNull StatusId getId() {
            return mId;
        }

        public @NonNull InfraRedDevice getDevice() {
            return mDevice;
        }

        public @NonNull RemoteWithKeys getRemote() {
            return mRemote;
        }

        public @Nullable RemoteCommand getKeyToDetect() {
            return mKeyToDetect;
        }

        /**
         * Returns name of the device.
         * @return name of the device.
         */
        public @NonNull String getDeviceName() {
            return mDeviceName;
        }

        /**
         * Returns total number of remotes.
         * @return total number of remotes.
         */
        public int getRemoteCount() {
            return mRemoteCount;
        }

        /**
         * Returns remote number, starting form 0.
         * @return remote number, starting form 0.
         */
        public int getRemoteNumber() {
            return mRemoteNumber;
        }

        @Override
        public boolean equals(final @Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof RemoteDetector.Status)) {
                return false;
            }
            final RemoteDetector.Status retval = (Status) obj;
            // The key is an enum, so identity comparison matches equals; every field used here
            // also feeds hashCode, which keeps equal statuses hashing alike.
            return mId == retval.mId && mDeviceName.equals(retval.mDeviceName)
                    && Objects.equals(mDevice, retval.mDevice) && mRemoteNumber == retval.mRemoteNumber
                    && mRemoteCount == retval.mRemoteCount && mRemote.equals(retval.mRemote)
                    && mKeyToDetect == retval.mKeyToDetect;
        }

        @Override
        public int hashCode() {
            int result = mId.hashCode();
            result = 31 * result + mDeviceName.hashCode();
            result = 31 * result + mDevice.hashCode();
            result = 31 * result + mRemoteNumber;
            result = 31 * result + mRemoteCount;
            result = 31 * result + mRemote.hashCode();
            result = 31 * result + (mKeyToDetect != null ? mKeyToDetect.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return new StringBuilder("Status(id=").append(mId).append(", deviceName=").append(mDeviceName)
                    .append(", device=").append(mDevice).append(", remoteNumber=").append(mRemoteNumber)
                    .append(", remoteCount=").append(mRemoteCount).append(", remote=").append(mRemote)
                    .append(", keyToDetect=").append(mKeyToDetect).append(")").toString();
        }
    }

    /**
     * Id of the {@link Status}.
     */
    public enum StatusId {
        DETECTING, SUCCESS, WILL_NOT_DETECT
    }

    /** Name of device being worked on. */
    private final @NonNull String mDeviceName;
    /** List of keys typically following power key. */
    private final @NonNull List<RemoteCommand> mFollowingKeys;
    /** List of known remotes. */
    private @NonNull List<RemoteWithKeys> mRemotes;
    /** Current remote collection index. */
    private int mRemoteIndex;
    /** Currently selected remote. */
    private @NonNull RemoteWithKeys mSelectedRemote;
    /** Key being determined at the moment. */
    private @Nullable RemoteCommand mKeyToDetect;
    /** Current status id. */
    private StatusId mStatusId;
    /** Current device transmitting IR. */
    private @NonNull InfraRedDevice mSelectedDevice;
    /** Factory for {@link InfraRedDevice}. */
    private final @NonNull InfraRedDeviceFactory mDeviceFactory;
    /** Current status. */
    private final @NonNull BehaviorSubject<Status> mStatus;

    /**
     * Creates IR detector.
     * @param deviceName Name of the device.
     * @param deviceFactory Factory for {@link InfraRedDevice}.
     * @param remotes List of known remotes.
     */
    public RemoteDetector(final @NonNull String deviceName, final @NonNull InfraRedDeviceFactory deviceFactory,
            final @NonNull List<RemoteWithKeys> remotes) {
        super();
        mDeviceName = deviceName;
        mDeviceFactory = deviceFactory;
        // Copied into an ArrayList because didItWork removes from the head, and the fixed-size
        // list from Arrays.asList would throw UnsupportedOperationException.
        mFollowingKeys = new ArrayList<>(Arrays.asList(RemoteCommand.VOLUME_UP, RemoteCommand.MUTE,
                RemoteCommand.KEY_1, RemoteCommand.MENU));

        // Find remotes has POWER, VOLUME UP, MUTE, 1 and MENU keys
        mRemotes = CollectionsKt.toMutableList(CollectionsKt.sortedWith(
                CollectionsKt.filter(remotes, remote -> {
                    final RemoteKey powerKey = CollectionsKt.firstOrNull(remote.getKeys(),
                            key -> key.getCommand() == RemoteCommand.POWER);

                    // A remote lacking any of the five commands is dropped, so every candidate
                    // still holds a key for whichever command is being detected.
                    return powerKey != null && CollectionsKt.firstOrNull(remote.getKeys(),
                            key -> key.getCommand() == RemoteCommand.VOLUME_UP) != null
                            && CollectionsKt.firstOrNull(remote.getKeys(),
                            key -> key.getCommand() == RemoteCommand.MUTE) != null
                            && CollectionsKt.firstOrNull(remote.getKeys(),
                            key -> key.getCommand() == RemoteCommand.KEY_1) != null
                            && CollectionsKt.firstOrNull(remote.getKeys(),
                            key -> key.getCommand() == RemoteCommand.MENU) != null;
                }), new RemoteKeysComparator()));
        // Precondition: at least one remote must pass the filter, otherwise get(0) throws
        // IndexOutOfBoundsException. After sorting, index 0 is the remote with the most keys.
        mSelectedRemote = mRemotes.get(0);
        mSelectedDevice = mDeviceFactory.buildRemote(mRemotes.get(0));
        mStatusId = StatusId.DETECTING;
        // A BehaviorSubject hands the latest status to each new subscriber, so a late subscriber
        // still sees the initial POWER request.
        mStatus = BehaviorSubject.createDefault(new Status(mStatusId, mDeviceName, mSelectedDevice, 0, mRemotes.size(),
                mSelectedRemote, RemoteCommand.POWER));
        mKeyToDetect = RemoteCommand.POWER;
    }

    /**
     * Returns current status.
     * @return current status.
     */
    public @NonNull Observable<Status> getStatus() {
        return mStatus;
    }

    /**
     * Updates the status.
     * It should be called after the result was received from the {@link #getStatus()}.
     * @param worked {@code true} if a device parsed given command correctly, {@code false} otherwise.
     */
    public void didItWork(final boolean worked) {
        if (worked) {
            // Looks up the current candidate's key for the command the user just confirmed.
            final RemoteKey key = CollectionsKt.firstOrNull(
                    mRemotes.get(mRemoteIndex).getKeys(), remoteKey -> remoteKey.getCommand() == mKeyToDetect);

            // Narrowing keeps every remote that has any key with the same IR sequence, whatever
            // command that key is mapped to. For example, with 10 candidates of which 3 share the
            // sequence, 3 remain.
            if (key != null) {
                mSelectedRemote = mRemotes.get(mRemoteIndex);
                // Update list of remotes
                mRemotes = CollectionsKt.toMutableList(CollectionsKt.filter(mRemotes, remote ->
                        CollectionsKt.any(remote.getKeys(),
                                remoteKey -> Objects.equals(remoteKey.getSequence(), key.getSequence()))));
                // The selected remote keeps its key, so it stays in the list; the index now points at it there.
                mRemoteIndex = mRemotes.indexOf(mSelectedRemote);

                // Take next key from the list
                if (!mFollowingKeys.isEmpty()) {
                    // Keys are consumed in the order VOLUME_UP, MUTE, KEY_1, MENU, so each is
                    // asked for at most once per detector.
                    mKeyToDetect = mFollowingKeys.remove(0);
                } else {
                    // After MENU is confirmed, detection succeeds even with several candidates
                    // left; the selected remote is the one that worked last.
                    mStatusId = StatusId.SUCCESS;
                }
            }
            // A single remaining candidate (the selected one, at index 0) ends detection early, even if keys are still
            // pending.
            if (mRemotes.size() == 1) {
                mStatusId = StatusId.SUCCESS;
                mSelectedRemote = mRemotes.get(0);
            } else {
                if (mStatusId != StatusId.SUCCESS) {
                    // The next key is tried starting again from the candidate with the most keys.
                    mRemoteIndex = 0;
                    mSelectedDevice = mDeviceFactory.buildRemote(mRemotes.get(0));
                    mSelectedRemote = mRemotes.get(0);
                }
            }
        } else {
            // Past the last candidate: give up, leaving the index on the last remote.
            if (mRemoteIndex + 1 >= mRemotes.size()) {
                mStatusId = StatusId.WILL_NOT_DETECT;
            } else {
                mRemoteIndex += 1;
                mSelectedRemote = mRemotes.get(mRemoteIndex);
                try {
                    // If the device cannot be built for this remote, it is skipped as if it did
                    // not work. Each recursion advances the index, so it stops at the list end,
                    // and publishes the status itself.
                    mSelectedDevice = mDeviceFactory.buildRemote(mRemotes.get(mRemoteIndex));
                } catch (Exception ex) {
                    didItWork(false);
                    return;
                }
            }
        }
        // The key to detect is published only while detecting; SUCCESS and WILL_NOT_DETECT carry
        // null.
        mStatus.onNext(new Status(mStatusId, mDeviceName, mSelectedDevice, mRemoteIndex, mRemotes.size(),
                mSelectedRemote, mStatusId == StatusId.DETECTING ? mKeyToDetect : null));
    }

}

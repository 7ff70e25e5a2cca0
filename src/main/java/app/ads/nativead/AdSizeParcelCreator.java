/*
 * Rebuilds an AdSizeParcel from a tagged-field Parcel: it reads the end offset, then loops over
 * field headers until that offset, storing ids 1, 2, 3 and 1000 and skipping any other, and passes
 * the results to the AdSizeParcel constructor.
 */
package app.ads.nativead;

import android.os.Parcel;
import android.os.Parcelable;

import common.AnimatorSetUtils;

public final class AdSizeParcelCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new AdSizeParcel[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        String str = null;
        int value = 0;
        int end = AnimatorSetUtils.readHeader(parcel);
        int kind = 0;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int fieldId = 0xffff & header;
            // Id 1000 carries the version code and is tested before the switch; ids 1 to 3 and
            // unknown ids go through the switch. A field that never appears stays 0 or null.
            if (fieldId != 1000) {
                switch (fieldId) {
                    case 1:
                        kind = AnimatorSetUtils.readInt(parcel, header);
                        break;
                    case 2:
                        str = AnimatorSetUtils.createString(parcel, header);
                        break;
                    case 3:
                        value = AnimatorSetUtils.readInt(parcel, header);
                        break;
                    default:
                        AnimatorSetUtils.skipUnknownField(parcel, header);
                        break;
                }
            } else {
                versionCode = AnimatorSetUtils.readInt(parcel, header);
            }
        }
        AnimatorSetUtils.ensureAtEnd(parcel, end);
        return new AdSizeParcel(versionCode, kind, str, value);
    }
}

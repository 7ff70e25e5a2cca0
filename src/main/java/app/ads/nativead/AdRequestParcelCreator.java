/*
 * Rebuilds an AdResponseParcel from a Parcel written as a sequence of tagged fields.
 * createFromParcel reads an end offset from the object header and then loops, reading one int
 * header per field. It picks the field by the header's low 16 bits and hands the whole header to
 * an AnimatorSetUtils reader of the matching type. Fields that never appear keep their defaults,
 * ids it does not know are skipped, and the collected values go to the AdResponseParcel
 * constructor. newArray supplies the matching array type for the Parcelable.Creator contract.
 */
package app.ads.nativead;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import common.AnimatorSetUtils;

import java.util.ArrayList;

public final class AdRequestParcelCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        // Uses AdResponseParcel, the same type createFromParcel returns, so arrays built through
        // this creator hold what it produces.
        return new AdResponseParcel[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Every local below starts at null, 0 or false and keeps that value when its field id is
        // absent from the parcel.
        String requestAgent = null;
        // The value read here is the offset where this object's data stops; the loop below runs
        // while dataPosition is below it.
        int end = AnimatorSetUtils.readHeader(parcel);
        ArrayList<String> categoryExclusions = null;
        String requestPackage = null;
        ArrayList<String> neighboringContentUrls = null;
        long birthday = 0;
        ArrayList<String> keywords = null;
        boolean isTestDevice = false;
        boolean manualImpressions = false;
        boolean designedForFamilies = false;
        Bundle extras = null;
        String publisherId = null;
        ContentInfoParcel contentInfo = null;
        Location location = null;
        String contentUrl = null;
        Bundle networkExtras = null;
        Bundle customTargeting = null;
        RequestInfoParcel requestInfo = null;
        String maxAdContentRating = null;
        int versionCode = 0;
        int gender = 0;
        int childDirectedTreatment = 0;
        int underAgeOfConsent = 0;
        while (parcel.dataPosition() < end) {
            // Each field starts with this header int, and the loop depends on each reader below
            // moving dataPosition past its field.
            int header = parcel.readInt();
            // Only the low 16 bits pick the field: a header of 0x0004000C masks to 12 and fills
            // contentUrl. If an id appears twice, the later value overwrites the earlier one.
            switch (0xffff & header) {
                case 1:
                    versionCode = AnimatorSetUtils.readInt(parcel, header);
                    break;
                case 2:
                    birthday = AnimatorSetUtils.readLong(parcel, header);
                    break;
                case 3:
                    extras = AnimatorSetUtils.createBundle(parcel, header);
                    break;
                case 4:
                    gender = AnimatorSetUtils.readInt(parcel, header);
                    break;
                case 5:
                    keywords = AnimatorSetUtils.createStringList(parcel, header);
                    break;
                case 6:
                    isTestDevice = AnimatorSetUtils.readBoolean(parcel, header);
                    break;
                case 7:
                    childDirectedTreatment = AnimatorSetUtils.readInt(parcel, header);
                    break;
                case 8:
                    manualImpressions = AnimatorSetUtils.readBoolean(parcel, header);
                    break;
                case 9:
                    publisherId = AnimatorSetUtils.createString(parcel, header);
                    break;
                case 10:
                    // Nested parcelables are built with the CREATOR of their own type.
                    contentInfo = AnimatorSetUtils.createParcelable(parcel, header, ContentInfoParcel.CREATOR);
                    break;
                case 11:
                    location = AnimatorSetUtils.createParcelable(parcel, header, Location.CREATOR);
                    break;
                case 12:
                    contentUrl = AnimatorSetUtils.createString(parcel, header);
                    break;
                case 13:
                    networkExtras = AnimatorSetUtils.createBundle(parcel, header);
                    break;
                case 14:
                    customTargeting = AnimatorSetUtils.createBundle(parcel, header);
                    break;
                case 15:
                    categoryExclusions = AnimatorSetUtils.createStringList(parcel, header);
                    break;
                case 16:
                    requestAgent = AnimatorSetUtils.createString(parcel, header);
                    break;
                case 17:
                    requestPackage = AnimatorSetUtils.createString(parcel, header);
                    break;
                case 18:
                    designedForFamilies = AnimatorSetUtils.readBoolean(parcel, header);
                    break;
                case 19:
                    requestInfo = AnimatorSetUtils.createParcelable(parcel, header, RequestInfoParcel.CREATOR);
                    break;
                case 20:
                    underAgeOfConsent = AnimatorSetUtils.readInt(parcel, header);
                    break;
                case 21:
                    maxAdContentRating = AnimatorSetUtils.createString(parcel, header);
                    break;
                case 22:
                    neighboringContentUrls = AnimatorSetUtils.createStringList(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped rather than rejected, so data written with extra
                    // fields still reads and the known fields keep their values.
                    AnimatorSetUtils.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Runs once the loop exits, when dataPosition has reached or passed end, and before any
        // object is built.
        AnimatorSetUtils.ensureAtEnd(parcel, end);
        // Arguments follow field ids 1 through 22 in order, so a new field has to be added to the
        // switch and to this call in step with the AdResponseParcel constructor.
        return new AdResponseParcel(versionCode, birthday, extras, gender, keywords, isTestDevice, childDirectedTreatment, manualImpressions, publisherId, contentInfo, location, contentUrl, networkExtras, customTargeting, categoryExclusions, requestAgent, requestPackage, designedForFamilies, requestInfo, underAgeOfConsent, maxAdContentRating, neighboringContentUrls);
    }
}

/*
 * Immutable TargetingInfo built once from request targeting values; each getter returns the field
 * set in the constructor.
 */
package app.ads.nativead;

import android.location.Location;

import mediation.TargetingInfo;

import java.util.Date;
import java.util.Set;

public final class AdTargetingOptions implements TargetingInfo {
    public final int gender;
    public final boolean testMode;
    public final boolean cookiesEnabled;
    public final int targetingFlags;
    public final Date birthday;
    public final Set<String> keywords;
    public final Location location;

    /**
     * Birthday, keywords and location are kept by reference exactly as passed, with no copy, so
     * later changes to the caller's set show through getKeywords, and a null argument is stored
     * and later returned as null.
     */
    public AdTargetingOptions(Date birthday, int gender, Set<String> keywords, Location location, boolean cookiesEnabled, int targetingFlags, boolean testMode, int extraValue, String extraText) {
        this.testMode = testMode;
        this.birthday = birthday;
        this.gender = gender;
        this.keywords = keywords;
        this.location = location;
        this.cookiesEnabled = cookiesEnabled;
        this.targetingFlags = targetingFlags;
    }

    @Override
    @Deprecated
    public final Date getBirthday() {
        return this.birthday;
    }

    @Override
    @Deprecated
    public final int getGender() {
        return this.gender;
    }

    @Override
    public final Set<String> getKeywords() {
        return this.keywords;
    }

    @Override
    public final Location getLocation() {
        return this.location;
    }

    @Override
    public final boolean isCookiesEnabled() {
        return this.cookiesEnabled;
    }

    @Override
    public final int getTargetingFlags() {
        return this.targetingFlags;
    }

    @Override
    @Deprecated
    public final boolean isTestMode() {
        return this.testMode;
    }
}

/*
 * Immutable JSON payload describing the sending app and device: seven required strings, each
 * written under the key named in its annotation. Value equality covers all seven fields, and
 * hashCode and toString follow the same field order.
 */
package app.tizen;

import kotlin.jvm.internal.Intrinsics;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class Hello {
    /**
     * Each key is spelled out explicitly, so renaming a Java field does not change the JSON key.
     */
    @JsonProperty("sdkVersion")
    public final String sdkVersion;
    @JsonProperty("osVersion")
    public final String osVersion;
    @JsonProperty("deviceModel")
    public final String deviceModel;
    @JsonProperty("resolution")
    public final String resolution;
    @JsonProperty("appId")
    public final String appId;
    @JsonProperty("appName")
    public final String appName;
    @JsonProperty("appRegion")
    public final String appRegion;

    /**
     * Arguments are checked in order, and the first null one raises an exception naming that
     * parameter, so an object built here never holds a null field.
     */
    public Hello(String sdkVersion, String osVersion, String deviceModel, String resolution, String appId, String appName, String appRegion) {
        if (sdkVersion == null) {
            Intrinsics.checkNotNullParameter(null, "sdkVersion");
            throw null;
        }
        if (osVersion == null) {
            Intrinsics.checkNotNullParameter(null, "osVersion");
            throw null;
        }
        if (deviceModel == null) {
            Intrinsics.checkNotNullParameter(null, "deviceModel");
            throw null;
        }
        if (resolution == null) {
            Intrinsics.checkNotNullParameter(null, "resolution");
            throw null;
        }
        if (appId == null) {
            Intrinsics.checkNotNullParameter(null, "appId");
            throw null;
        }
        if (appName == null) {
            Intrinsics.checkNotNullParameter(null, "appName");
            throw null;
        }
        if (appRegion == null) {
            Intrinsics.checkNotNullParameter(null, "appRegion");
            throw null;
        }
        this.sdkVersion = sdkVersion;
        this.osVersion = osVersion;
        this.deviceModel = deviceModel;
        this.resolution = resolution;
        this.appId = appId;
        this.appName = appName;
        this.appRegion = appRegion;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity returns true at once; otherwise the other object must be a Hello whose seven
        // fields all match by Intrinsics.areEqual, which treats two nulls as equal.
        if (this != obj) {
            if (obj instanceof Hello) {
                Hello hello = (Hello) obj;
                if (Intrinsics.areEqual(this.sdkVersion, hello.sdkVersion) && Intrinsics.areEqual(this.osVersion, hello.osVersion) && Intrinsics.areEqual(this.deviceModel, hello.deviceModel) && Intrinsics.areEqual(this.resolution, hello.resolution) && Intrinsics.areEqual(this.appId, hello.appId) && Intrinsics.areEqual(this.appName, hello.appName) && Intrinsics.areEqual(this.appRegion, hello.appRegion)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // With field hashes h1 to h7 the result is h1*31^6 + h2*31^5 + ... + h7, computed in int
        // with silent overflow; a null field would contribute 0.
        int result = sdkVersion != null ? sdkVersion.hashCode() : 0;
        result = result * 31 + (osVersion != null ? osVersion.hashCode() : 0);
        result = result * 31 + (deviceModel != null ? deviceModel.hashCode() : 0);
        result = result * 31 + (resolution != null ? resolution.hashCode() : 0);
        result = result * 31 + (appId != null ? appId.hashCode() : 0);
        result = result * 31 + (appName != null ? appName.hashCode() : 0);
        result = result * 31 + (appRegion != null ? appRegion.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Produces text like Hello(sdkVersion=..., osVersion=..., ..., appRegion=...), with fields
        // in declaration order and values unquoted.
        StringBuilder builder = new StringBuilder("Hello(sdkVersion=");
        builder.append(this.sdkVersion);
        builder.append(", osVersion=");
        builder.append(this.osVersion);
        builder.append(", deviceModel=");
        builder.append(this.deviceModel);
        builder.append(", resolution=");
        builder.append(this.resolution);
        builder.append(", appId=");
        builder.append(this.appId);
        builder.append(", appName=");
        builder.append(this.appName);
        builder.append(", appRegion=");
        return builder.append(this.appRegion).append(")").toString();
    }

}

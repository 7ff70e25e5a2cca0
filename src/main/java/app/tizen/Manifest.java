/*
 * Immutable JSON payload with a numeric manifest version, an app version string and a list of
 * permission strings, with value equality over all three.
 */
package app.tizen;

import kotlin.jvm.internal.Intrinsics;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public final class Manifest {
    @JsonProperty("manifestVersion")
    public final int manifestVersion;
    @JsonProperty("appVersion")
    public final String appVersion;
    @JsonProperty("permissions")
    public final List<String> permissions;

    /**
     * appVersion and permissions must be non-null. The list is stored as given, so later changes
     * the caller makes to it show through this object and its hash.
     */
    public Manifest(int manifestVersion, String appVersion, List<String> permissions) {
        if (appVersion == null) {
            Intrinsics.checkNotNullParameter(null, "appVersion");
            throw null;
        }
        if (permissions == null) {
            Intrinsics.checkNotNullParameter(null, "permissions");
            throw null;
        }
        this.manifestVersion = manifestVersion;
        this.appVersion = appVersion;
        this.permissions = permissions;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Manifest) {
                Manifest manifest = (Manifest) obj;
                // permissions are compared with List.equals, so order matters: [a, b] and [b, a]
                // are not equal.
                if (this.manifestVersion == manifest.manifestVersion && Intrinsics.areEqual(this.appVersion, manifest.appVersion) && Intrinsics.areEqual(this.permissions, manifest.permissions)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: manifestVersion 2, appVersion hash a and permissions hash p give (2*31 + a)*31
        // + p = 1922 + 31a + p.
        int result = manifestVersion;
        result = result * 31 + (appVersion != null ? appVersion.hashCode() : 0);
        result = result * 31 + (permissions != null ? permissions.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Manifest(manifestVersion=");
        builder.append(this.manifestVersion);
        builder.append(", appVersion=");
        builder.append(this.appVersion);
        builder.append(", permissions=");
        builder.append(this.permissions);
        builder.append(")");
        return builder.toString();
    }

}

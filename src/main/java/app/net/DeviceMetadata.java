/*
 * Immutable value holder describing one discovered TV by type, connection type, id, IP, name and
 * MAC. Equality and hashing both use all six fields, null-aware, so instances with matching fields
 * behave as the same key in maps and sets.
 */
package app.net;

import kotlin.jvm.internal.Intrinsics;

import pl.com.obralio.dci.domain.ConnectionType;
import pl.com.obralio.dci.domain.SmartTVType;

public final class DeviceMetadata {
    public final SmartTVType type;
    public final ConnectionType connectionType;
    public final String deviceId;
    public final String ip;
    public final String name;
    public final String mac;

    public DeviceMetadata(SmartTVType type, ConnectionType connectionType, String deviceId, String ip, String name, String mac) {
        this.type = type;
        this.connectionType = connectionType;
        this.deviceId = deviceId;
        this.ip = ip;
        this.name = name;
        this.mac = mac;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, each null field adding 0; for
        // example, all six fields null gives 0. Any field added to equals must be added here too,
        // or equal objects could hash differently.
        int result = type != null ? type.hashCode() : 0;
        result = result * 31 + (connectionType != null ? connectionType.hashCode() : 0);
        result = result * 31 + (deviceId != null ? deviceId.hashCode() : 0);
        result = result * 31 + (ip != null ? ip.hashCode() : 0);
        result = result * 31 + (name != null ? name.hashCode() : 0);
        result = result * 31 + (mac != null ? mac.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal at once; otherwise the other object must be a DeviceMetadata
        // whose six fields all match, compared with null-safe equality so two nulls count as
        // equal.
        if (this != obj) {
            if (obj instanceof DeviceMetadata) {
                DeviceMetadata deviceMetadata = (DeviceMetadata) obj;
                if (Intrinsics.areEqual(this.type, deviceMetadata.type) && Intrinsics.areEqual(this.connectionType, deviceMetadata.connectionType) && Intrinsics.areEqual(this.deviceId, deviceMetadata.deviceId) && Intrinsics.areEqual(this.ip, deviceMetadata.ip) && Intrinsics.areEqual(this.name, deviceMetadata.name) && Intrinsics.areEqual(this.mac, deviceMetadata.mac)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The label reads SmartTVMetadata rather than the class name, so log output carries that
        // prefix.
        sb.append("SmartTVMetadata(type=");
        sb.append(this.type);
        sb.append(", connectionType=");
        sb.append(this.connectionType);
        sb.append(", deviceId=");
        sb.append(this.deviceId);
        sb.append(", ip=");
        sb.append(this.ip);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", mac=");
        sb.append(this.mac);
        sb.append(")");
        return sb.toString();
    }
}

/*
 * An immutable holder for three optional configurator functions and an optional repository,
 * compared, hashed and printed field by field. Any field may be null. The second constructor lets
 * callers leave fields out by setting bits in a mask, and those fields become null.
 */
package app.mower2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import device.Repository;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SystemConfig {

    private final Function1 smartConfigConfigurator;
    private final Function1 smartLinkConfigurator;
    private final Function1 udpBroadcastConfigurator;
    private final Repository bluetooth;

    public SystemConfig(
            @Nullable Function1 smartConfigConfigurator,
            @Nullable Function1 smartLinkConfigurator,
            @Nullable Function1 udpBroadcastConfigurator,
            @Nullable Repository bluetooth
    ) {
        this.smartConfigConfigurator = smartConfigConfigurator;
        this.smartLinkConfigurator = smartLinkConfigurator;
        this.udpBroadcastConfigurator = udpBroadcastConfigurator;
        this.bluetooth = bluetooth;
    }

    /**
     * Each mask bit nulls one argument, whatever was passed for it: 1 the smart-config function, 2
     * the smart-link function, 4 the UDP broadcast function and 8 the repository. For example,
     * mask 5 keeps only the smart-link function and the repository. The marker argument is
     * ignored.
     */
    public SystemConfig(Function1 smartConfigConfigurator, Function1 smartLinkConfigurator, Function1 udpBroadcastConfigurator, Repository bluetooth, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : smartConfigConfigurator, (mask & 2) != 0 ? null : smartLinkConfigurator, (mask & 4) != 0 ? null : udpBroadcastConfigurator, (mask & 8) != 0 ? null : bluetooth);
    }

    @Nullable
    public final Repository getBluetooth() {
        return this.bluetooth;
    }

    @Nullable
    public final Function1 getSmartConfigConfigurator() {
        return this.smartConfigConfigurator;
    }

    @Nullable
    public final Function1 getSmartLinkConfigurator() {
        return this.smartLinkConfigurator;
    }

    @Nullable
    public final Function1 getUdpBroadcastConfigurator() {
        return this.udpBroadcastConfigurator;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SystemConfig)) {
            return false;
        }
        SystemConfig that = (SystemConfig) other;
        // Function fields are compared with their own equals, which for plain lambdas means by
        // identity, so two separately created lambdas make the configs unequal.
        return Intrinsics.areEqual(this.smartConfigConfigurator, that.smartConfigConfigurator) && Intrinsics.areEqual(this.smartLinkConfigurator, that.smartLinkConfigurator) && Intrinsics.areEqual(this.udpBroadcastConfigurator, that.udpBroadcastConfigurator) && Intrinsics.areEqual(this.bluetooth, that.bluetooth);
    }

    @Override
    public int hashCode() {
        Function1 smartConfig = this.smartConfigConfigurator;
        // A null field hashes as 0. Each running total is multiplied by 31 before the next field
        // is added, in the same field order that equals uses.
        int hashCode = (smartConfig != null ? smartConfig.hashCode() : 0) * 31;
        Function1 smartLink = this.smartLinkConfigurator;
        int hashCode2 = (hashCode + (smartLink != null ? smartLink.hashCode() : 0)) * 31;
        Function1 udpBroadcast = this.udpBroadcastConfigurator;
        int hashCode3 = (hashCode2 + (udpBroadcast != null ? udpBroadcast.hashCode() : 0)) * 31;
        Repository repository = this.bluetooth;
        return hashCode3 + (repository != null ? repository.hashCode() : 0);
    }

    @NonNull
    @Override
    public String toString() {
        Function1 smartConfig = this.smartConfigConfigurator;
        Function1 smartLink = this.smartLinkConfigurator;
        Function1 udpBroadcast = this.udpBroadcastConfigurator;
        Repository repository = this.bluetooth;
        return "SystemConfig(smartConfigConfigurator=" + smartConfig + ", smartLinkConfigurator=" + smartLink + ", udpBroadcastConfigurator=" + udpBroadcast + ", bluetooth=" + repository + ")";
    }
}

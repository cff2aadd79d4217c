/*
 * Immutable value holding a mower, its product, an optional status, an optional error and an
 * enabled flag. The constructor rejects a null mower or product but accepts null status and error,
 * and equals, hashCode and toString all cover the same five fields, so two items built from equal
 * parts compare equal and hash alike.
 */
package app.mower.ui;

import kotlin.jvm.internal.Intrinsics;

import app.mower2.Mower;
import app.mower2.MowerStatus2;
import weed.Product;

public final class MowerActionItem {
    private final Mower mower;
    private final Product product;
    private final MowerStatus2 mowerStatus;
    private final Throwable commandError;
    private final boolean enabled;

    /**
     * status becomes mowerStatus and statusError becomes commandError; both may be null and are
     * stored without checks.
     */
    public MowerActionItem(Mower mower, Product product, MowerStatus2 status, Throwable statusError,
                    boolean isEnabled) {
        Intrinsics.checkNotNullParameter(mower, "mower");
        Intrinsics.checkNotNullParameter(product, "product");
        this.mower = mower;
        this.product = product;
        this.mowerStatus = status;
        this.commandError = statusError;
        this.enabled = isEnabled;
    }

    public final Throwable getCommandError() {
        return this.commandError;
    }

    public final Mower getMower() {
        return this.mower;
    }

    public final MowerStatus2 getMowerStatus() {
        return this.mowerStatus;
    }

    public final Product getProduct() {
        return this.product;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MowerActionItem)) {
            return false;
        }
        MowerActionItem that = (MowerActionItem) other;
        // Intrinsics.areEqual treats two nulls as equal and calls equals otherwise, so null status
        // or error fields compare without throwing.
        if (!Intrinsics.areEqual(this.mower, that.mower)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.product, that.product)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mowerStatus, that.mowerStatus)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.commandError, that.commandError)) {
            return false;
        }
        return this.enabled == that.enabled;
    }

    public int hashCode() {
        // Fields fold in with multiplier 31, and a null status or error adds 0. If mower, product
        // and status each hash to 1, error is null and enabled is false: (1*31+1)*31 = 992, +1 =
        // 993, *31 = 30783, +0, *31 = 954273, +1237 = 955510.
        int hash = ((this.mower.hashCode() * 31) + this.product.hashCode()) * 31;
        MowerStatus2 mowerStatus = this.mowerStatus;
        int result = hash + (mowerStatus == null ? 0 : mowerStatus.hashCode());
        int result2 = result * 31;
        Throwable commandError = this.commandError;
        return ((result2 + (commandError != null ? commandError.hashCode() : 0)) * 31) + Boolean.hashCode(this.enabled);
    }

    public String toString() {
        Mower mower = this.mower;
        Product product = this.product;
        MowerStatus2 mowerStatus = this.mowerStatus;
        Throwable commandError = this.commandError;
        boolean enabled = this.enabled;
        // Prints every field, using isEnabled as the label for the enabled flag.
        return "MowerActionItem(mower=" + mower + ", product=" + product + ", mowerStatus=" + mowerStatus + ", commandError=" + commandError + ", isEnabled=" + enabled + ")";
    }
}

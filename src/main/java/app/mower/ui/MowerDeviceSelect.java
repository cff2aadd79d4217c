/*
 * Immutable row model for the mower selection list: name, serial number, product, status text, and
 * error, enabled and selected flags. Nothing changes in place; LanlatorListView builds new copies
 * to change selected, and MowerListAdapter matches rows by serial number. equals and hashCode
 * cover all seven fields, so two copies that differ only in selected are not equal.
 */
package app.mower.ui;

import kotlin.jvm.internal.Intrinsics;

import weed.Product;

public final class MowerDeviceSelect {
    private final String name;
    private final String serialNumber;
    private final Product product;
    private final String status;
    private final boolean error;
    private final boolean enabled;
    private final boolean selected;

    /**
     * All three booleans are stored as given. LanlatorListView passes false for selected when it
     * loads a list.
     */
    public MowerDeviceSelect(String name, String serialNumber, Product product, String status, boolean error, boolean enabled, boolean selected) {
        // name, serialNumber, product and status must be non-null; Intrinsics throws before any
        // field is set if one is null.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(serialNumber, "serialNumber");
        Intrinsics.checkNotNullParameter(product, "product");
        Intrinsics.checkNotNullParameter(status, "status");
        this.name = name;
        this.serialNumber = serialNumber;
        this.product = product;
        this.status = status;
        this.error = error;
        this.enabled = enabled;
        this.selected = selected;
    }

    public final String getName() {
        return this.name;
    }

    public final Product getProduct() {
        return this.product;
    }

    public final String getSerialNumber() {
        return this.serialNumber;
    }

    public final String getStatus() {
        return this.status;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MowerDeviceSelect)) {
            return false;
        }
        MowerDeviceSelect that = (MowerDeviceSelect) other;
        // Fields are compared in declaration order and the first mismatch returns false; the three
        // booleans are compared with == only after name, serial number, product and status all
        // match.
        if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.serialNumber, that.serialNumber)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.product, that.product)) {
            return false;
        }
        if (Intrinsics.areEqual(this.status, that.status)) {
            if (this.error == that.error) {
                if (this.enabled == that.enabled) {
                    return this.selected == that.selected;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    public final boolean isError() {
        return this.error;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public int hashCode() {
        int result = this.name.hashCode();
        // Each field is folded in with multiplier 31, with no null checks since the four object
        // fields are non-null. Boolean.hashCode gives 1231 for true and 1237 for false, and
        // selected is added last, so toggling selected alone changes the hash by 6.
        return (((((((((((result * 31) + this.serialNumber.hashCode()) * 31) + this.product.hashCode()) * 31) + this.status.hashCode()) * 31) + Boolean.hashCode(this.error)) * 31) + Boolean.hashCode(this.enabled)) * 31) + Boolean.hashCode(this.selected);
    }

    public String toString() {
        String name = this.name;
        String serialNumber = this.serialNumber;
        Product product = this.product;
        String status = this.status;
        boolean error = this.error;
        boolean enabled = this.enabled;
        boolean selected = this.selected;
        // Prints every field, using isError, isEnabled and isSelected as the labels for the flags.
        return "MowerDeviceSelect(name=" + name + ", serialNumber=" + serialNumber + ", product=" + product + ", status=" + status + ", isError=" + error + ", isEnabled=" + enabled + ", isSelected=" + selected + ")";
    }
}

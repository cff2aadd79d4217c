/*
 * Wraps one LE scan result as a Descriptor. The device, advertising flags and signal strength are
 * copied out once in the constructor, and the getters only return those values.
 */
package ble.gatt;

import kotlin.jvm.internal.Intrinsics;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import device.Descriptor;
import device.Transport;

public final class ScanResultWrapper implements Descriptor {
    private final Context context;
    private final ScanResult result;
    private final Transport device;
    private final int advertiseFlags;
    private final int rssi;

    public ScanResultWrapper(Context context, ScanResult result) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(result, "result");
        this.context = context;
        this.result = result;
        BluetoothDevice device = result.getDevice();
        Intrinsics.checkNotNullExpressionValue(device, "getDevice(...)");
        // The device is wrapped here a single time, so getTransport returns the same BleDevice on
        // every call.
        this.device = new BleDevice(context, device);
        ScanRecord scanRecord = result.getScanRecord();
        // A result without a scan record reports flags 0.
        this.advertiseFlags = scanRecord != null ? scanRecord.getAdvertiseFlags() : 0;
        // Signal strength in dBm, as reported by the scan.
        this.rssi = result.getRssi();
    }

    @Override
    public int getCount() {
        // Returns the advertising flags read in the constructor.
        return this.advertiseFlags;
    }

    @Override
    public Transport getTransport() {
        return this.device;
    }
}

/*
 * Presents one GATT service as a Container of its characteristics. The constructor wraps each
 * characteristic of the service in a BleCharacteristic that shares this context and client.
 * getItems and getItem then work only on that list.
 */
package ble.gatt;

import kotlin.jvm.internal.Intrinsics;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.collections.CollectionsKt;

import device.Connection;
import device.Container;

public final class ServiceWrapper implements Container {
    private final Context context;
    private final BleGattClient gatt;
    private final BluetoothGattService service;
    private final List characteristics;

    public ServiceWrapper(Context context, BleGattClient gatt, BluetoothGattService source) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(gatt, "gatt");
        Intrinsics.checkNotNullParameter(source, "source");
        this.context = context;
        this.gatt = gatt;
        this.service = source;
        Iterable<BluetoothGattCharacteristic> characteristics = source.getCharacteristics();
        Intrinsics.checkNotNullExpressionValue(characteristics, "getCharacteristics(...)");
        // Presizes the list to the source's size when the source is a Collection, and to 10
        // otherwise.
        ArrayList items = new ArrayList(CollectionsKt.collectionSizeOrDefault(characteristics, 10));
        for (BluetoothGattCharacteristic c : characteristics) {
            // Throws NullPointerException if the service lists a null characteristic.
            Intrinsics.checkNotNull(c);
            items.add(new BleCharacteristic(this.context, this.gatt, c));
        }
        // The list is a snapshot taken at construction, so characteristics the service gains later
        // do not appear in it.
        this.characteristics = items;
    }

    @Override
    public UUID getUuid() {
        UUID uuid = this.service.getUuid();
        Intrinsics.checkNotNullExpressionValue(uuid, "getUuid(...)");
        return uuid;
    }

    @Override
    public List getItems() {
        return this.characteristics;
    }

    @Override
    public Connection getItem(UUID uuid) {
        // Lookup is delegated to Container.Helpers.findByUuid over this container's items.
        return Container.Helpers.findByUuid(this, uuid);
    }
}

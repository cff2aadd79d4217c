/*
 * Adapts one BluetoothGattDescriptor to the Payload interface. Callers get the descriptor's UUID
 * and can write bytes to it through the shared BleGattClient.
 */
package ble.gatt;

import kotlin.jvm.internal.Intrinsics;

import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;

import java.util.UUID;

import device.Payload;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class DescriptorWrapper implements Payload {
    private final Context context;
    private final BleGattClient gatt;
    private final BluetoothGattDescriptor source;

    public DescriptorWrapper(Context context, BleGattClient gatt, BluetoothGattDescriptor source) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(gatt, "gatt");
        Intrinsics.checkNotNullParameter(source, "source");
        this.context = context;
        this.gatt = gatt;
        this.source = source;
    }

    @Override
    public UUID getUuid() {
        UUID uuid = this.source.getUuid();
        Intrinsics.checkNotNullExpressionValue(uuid, "getUuid(...)");
        return uuid;
    }

    @Override
    public Object process(byte[] bArr, Continuation<? super Unit> continuation) {
        Object writeDescriptor = this.gatt.writeDescriptor(this.source, bArr, continuation);
        return writeDescriptor == IntrinsicsKt.getCOROUTINE_SUSPENDED()
                ? writeDescriptor
                : Unit.INSTANCE;
    }
}

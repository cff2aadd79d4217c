/*
 * Serves the phone's clock to Bluetooth LE clients as a GATT server callback. The constructor
 * builds one primary service holding a current time characteristic and a local time
 * characteristic. onCharacteristicReadRequest chooses a handler by characteristic UUID, and each
 * handler reads the clock at request time, encodes it with the nested TimeEncoder and answers
 * through the stored gattServer. gattServer has to be set before any read arrives; otherwise the
 * callback throws IllegalStateException.
 */
package ble.gatt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import device.Peripheral;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Calendar;
import java.util.UUID;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

public final class CurrentTimeServer extends BluetoothGattServerCallback implements Peripheral {
    public static final Companion companion = new Companion(null);
    /**
     * Service and characteristic IDs are 16-bit short values placed inside the standard Bluetooth
     * base UUID.
     */
    private static final UUID serviceUuid;
    private static final UUID currentTimeUuid;
    private static final UUID localTimeUuid;
    private final Context context;
    private final BluetoothManager bluetoothManager;
    private final Mutex mutex;
    private final BluetoothGattService service;
    /**
     * Stays null until something assigns it. While it is null, every read request throws
     * IllegalStateException.
     */
    private BluetoothGattServer gattServer;

    static {
        UUID uuid = UUID.fromString("00001805-0000-1000-8000-00805f9b34fb");
        Intrinsics.checkNotNullExpressionValue(uuid, "fromString(...)");
        serviceUuid = uuid;
        UUID uuid2 = UUID.fromString("00002A2B-0000-1000-8000-00805f9b34fb");
        Intrinsics.checkNotNullExpressionValue(uuid2, "fromString(...)");
        currentTimeUuid = uuid2;
        UUID uuid3 = UUID.fromString("00002A0F-0000-1000-8000-00805f9b34fb");
        Intrinsics.checkNotNullExpressionValue(uuid3, "fromString(...)");
        localTimeUuid = uuid3;
    }

    public CurrentTimeServer(Context context, BluetoothManager manager) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(manager, "manager");
        this.context = context;
        this.bluetoothManager = manager;
        this.mutex = MutexKt.Mutex(false);
        // Service type 0 makes this a primary service.
        this.service = new BluetoothGattService(serviceUuid, 0);
        // Properties 18 are read (2) plus notify (16), and permission 1 allows reads only.
        this.service.addCharacteristic(new BluetoothGattCharacteristic(currentTimeUuid, 18, 1));
        // The local time characteristic is read-only, with property 2 and permission 1.
        this.service.addCharacteristic(new BluetoothGattCharacteristic(localTimeUuid, 2, 1));
    }

    private final void sendCurrentTime(BluetoothGattServer server, BluetoothDevice device, int requestId) {
        TimeEncoder timeEncoder = TimeEncoder.instance;
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendar, "getInstance(...)");
        // A new Calendar is taken for each request, so each read returns the time of that read.
        // The encoder's stored adjust reason becomes the last byte.
        byte[] encodeBytes = timeEncoder.encodeCurrentTime(calendar, timeEncoder.getAdjustReason());
        new StringBuilder().append("Bluetooth Gatt Server: Current Time Read: ").append(encodeBytes);
        // Always answers with success at offset 0 and the whole 10-byte value, whatever offset the
        // client asked for.
        server.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, 0, encodeBytes);
    }

    private final void sendLocalTime(BluetoothGattServer server, BluetoothDevice device, int requestId) {
        TimeEncoder timeEncoder = TimeEncoder.instance;
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendar, "getInstance(...)");
        // Sends the 2-byte zone and DST offsets for the current default time zone.
        byte[] encodeBytes = timeEncoder.encodeLocalTime(calendar);
        new StringBuilder().append("Bluetooth Gatt Server: Local Time Read: ").append(encodeBytes);
        server.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, 0, encodeBytes);
    }

    @Override
    public void onCharacteristicReadRequest(BluetoothDevice device,
            int requestId,
            int offset,
            BluetoothGattCharacteristic characteristic) {
        Intrinsics.checkNotNullParameter(device, "device");
        Intrinsics.checkNotNullParameter(characteristic, "characteristic");
        UUID uuid = characteristic.getUuid();
        new StringBuilder().append("Bluetooth Gatt Server: onCharacteristicReadRequest requestId=").append(requestId)
                .append(", offset=").append(offset).append(", uuid=").append(uuid);
        // Read once into a local, so the null check and the later use see the same server.
        BluetoothGattServer server = this.gattServer;
        if (server == null) {
            throw new IllegalStateException("Current Time Service not running");
        } else {
            UUID targetUuid = characteristic.getUuid();
            if (Intrinsics.areEqual(targetUuid, currentTimeUuid)) {
                this.sendCurrentTime(server, device, requestId);
            } else if (Intrinsics.areEqual(targetUuid, localTimeUuid)) {
                this.sendLocalTime(server, device, requestId);
            } else {
                // Any other characteristic gets status 257 (GATT_FAILURE) with no value.
                server.sendResponse(device, requestId, 257, 0, null);
            }
        }
    }

    /**
     * Has no members of its own, and only the companion field creates it.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * Stateless byte encoders shared through one instance. Calendar.get field numbers used below
     * are YEAR 1, MONTH 2, DAY_OF_MONTH 5, DAY_OF_WEEK 7, HOUR_OF_DAY 11, MINUTE 12, SECOND 13,
     * MILLISECOND 14, ZONE_OFFSET 15 and DST_OFFSET 16.
     */
    private static final class TimeEncoder {
        public static final TimeEncoder instance = new TimeEncoder();
        /**
         * The flag values are single bits (1, 2, 4, 8), so several can be OR-ed into one reason
         * byte.
         */
        private static byte flagDaylightSaving = 1;
        private static byte flagTimeZoneChange = 2;
        private static byte flagManualTimeUpdate = 4;
        private static byte flagExternalReferenceUpdate = 8;
        /**
         * Starts at 0. getAdjustReason returns it as the reason byte of each current time value.
         */
        private static byte adjustReason;

        // 10-byte little-endian current time value: date, time, day of week, fraction and adjust reason.
        public final byte[] encodeCurrentTime(Calendar time, byte reason) {
            Intrinsics.checkNotNullParameter(time, "time");
            // Calendar months start at 0, so January becomes 1.
            int month = time.get(2) + 1;
            int weekday = time.get(7);
            // Calendar counts Sunday as 1. This maps Monday through Saturday to 1 through 6 and
            // Sunday to 7.
            int dayOfWeek = weekday != 1 ? weekday - 1 : 7;
            // Scales milliseconds to 256ths of a second: 0 ms gives 0, 500 ms gives 127 (127.5
            // truncated), and 999 ms gives 254.
            int fraction = (int) (time.get(14) * 0.255f);
            // The year goes in as a little-endian short. Single bytes follow for month, day,
            // 24-hour hour, minute, second, weekday, fraction and reason, making 2 + 8 bytes.
            byte[] bytes = ByteBuffer.allocate(10).order(ByteOrder.LITTLE_ENDIAN)
                    .putShort((short) time.get(1)).put((byte) month).put((byte) time.get(5))
                    .put((byte) time.get(11)).put((byte) time.get(12)).put((byte) time.get(13))
                    .put((byte) dayOfWeek).put((byte) fraction).put(reason).array();
            Intrinsics.checkNotNullExpressionValue(bytes, "array(...)");
            return bytes;
        }

        public final byte getAdjustReason() {
            return adjustReason;
        }

        // Zone and DST offsets in 15-minute units.
        public final byte[] encodeLocalTime(Calendar time) {
            Intrinsics.checkNotNullParameter(time, "time");
            // Divides the zone offset in milliseconds down to quarter hours, truncating toward
            // zero. 3,600,000 ms gives 4, and -19,800,000 ms gives -22.
            int offset15Min = time.get(15) / 1000 / 60 / 15;
            // The DST offset is 0 outside daylight saving, so the second byte is then 0; one hour
            // of DST gives 4.
            int dstOffset15Min = time.get(16) / 1000 / 60 / 15;
            byte[] bytes = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN)
                    .put((byte) offset15Min).put((byte) dstOffset15Min).array();
            Intrinsics.checkNotNullExpressionValue(bytes, "array(...)");
            return bytes;
        }
    }
}

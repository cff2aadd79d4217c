/*
 * Finds BLE devices in two ways: by scanning for an advertised service UUID, or by looking up a
 * bonded device by its address. create checks for BLE support and the Bluetooth system service
 * before it constructs a manager. Scanning is exposed as a callbackFlow: the scan starts when the
 * flow is collected, each result is pushed into the flow's channel, and the scan stops when the
 * collector cancels.
 */
package ble.gatt

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import android.os.ParcelUuid
import android.util.Log
import device.Peripheral
import device.Repository
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import java.util.UUID

@SuppressLint("MissingPermission")
class BleManager private constructor(
    private val context: Context,
    private val bluetoothManager: BluetoothManager,
) : Repository {
    /**
     * The delegate is created once per manager, from the same context and BluetoothManager.
     */
    private val delegate: Peripheral = CurrentTimeServer(context, bluetoothManager)

    override suspend fun fetchByUuid(uuid: UUID): Flow<ScanResultWrapper> {
        return callbackFlow {
            // These checks run inside the flow body, so a missing permission or a disabled adapter
            // throws to the collector, not to the caller of fetchByUuid.
            requireLocationPermission()
            requireBluetoothEnabled()
            val bleScanner = bluetoothManager.adapter.bluetoothLeScanner
            val callback =
                object : ScanCallback() {
                    override fun onScanResult(
                        callbackType: Int,
                        result: ScanResult,
                    ) {
                        super.onScanResult(callbackType, result)
                        Log.d(TAG, "Bluetooth Device: ${result.device.name}")
                        try {
                            // trySend does not suspend inside the scanner callback. If the channel
                            // cannot take the result, the result is dropped and only logged.
                            if (channel.trySend(ScanResultWrapper(context, result)).isSuccess) {
                                Log.d(TAG, "Bluetooth Device Offered")
                            } else {
                                Log.d(TAG, "Bluetooth Device not offered")
                            }
                        } catch (ex: Throwable) {
                            Log.e(TAG, "Bluetooth Device (${result.device.name}) offering exception", ex)
                        }
                    }
                }

            // Only devices that advertise the requested service UUID pass the filter, and
            // low-latency mode scans most often.
            bleScanner.startScan(
                listOf(ScanFilter.Builder().setServiceUuid(ParcelUuid(uuid)).build()),
                ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .build(),
                callback,
            )
            // Keeps the flow open until the collector cancels, then stops the scan with the same
            // callback object that started it.
            awaitClose {
                Log.d(TAG, "Bluetooth Scan closed")
                bleScanner.stopScan(callback)
            }
        }
    }

    override suspend fun fetchByName(transactionId: String): BleDevice? {
        requireBluetoothEnabled()
        val found =
            bluetoothManager.adapter.bondedDevices.find {
                // The address comparison ignores case, so an address given in lowercase hex still
                // matches. If no bonded device matches, the method returns null.
                it.address.compareTo(transactionId, ignoreCase = true) == 0
            }
        return found?.let { BleDevice(context, it) }
    }

    private fun requireBluetoothEnabled() {
        // The null check comes first, so a missing adapter throws NullPayload rather than a
        // NullPointerException.
        if (bluetoothManager.adapter == null || !bluetoothManager.adapter.isEnabled) {
            throw NullPayload()
        }
    }

    private fun requireLocationPermission() {
        // Both fine and coarse location permissions must be granted; if either is missing,
        // NullStatus is thrown.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
            context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            throw NullStatus()
        }
    }

    companion object {
        private val TAG = BleManager::class.simpleName

        /**
         * Returns null, rather than throwing, when the device lacks the BLE feature or the
         * Bluetooth system service.
         */
        fun create(context: Context): BleManager? {
            if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                return null
            }
            val manager =
                context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager? ?: return null
            return BleManager(context, manager)
        }
    }
}

// Stands in for the mower's side of the phone's Bluetooth: puts a MowerPeripheral on the air of Robolectric's Bluetooth shadows.
package standin.mower.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.Manifest
import android.app.Application
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice

/**
 * Puts [peripheral] on the air of Robolectric's Bluetooth: the phone's adapter is on, the mower
 * advertises (a scan result for the next scan), is bonded under [address] (beside the mowers bonded before), and each GATT
 * connection to it reaches the peripheral and reports itself connected. The app is granted the
 * Bluetooth and location permissions unless [grantPermissions] is false (the user answers then).
 */
fun MowerPeripheral.install(context: Context, address: String, grantPermissions: Boolean = true): BluetoothDevice {
    val app = context.applicationContext as Application
    if (grantPermissions) shadowOf(app).grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
    )
    shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
    val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    shadowOf(adapter).setEnabled(true)
    val device = ShadowBluetoothDevice.newInstance(address)
    shadowOf(device).setGattConnectionInterceptor { gatt ->
        val shadow = shadowOf(gatt)
        shadow.addDiscoverableService(service)
        shadow.allowCharacteristicNotification(notifyCharacteristic)
        shadow.setGattCallback(wrap(shadow.gattCallback))
        shadow.notifyConnection(address)
    }
    shadowOf(adapter).setBondedDevices(adapter.bondedDevices.orEmpty() + device)
    shadowOf(adapter.bluetoothLeScanner).addScanResult(scanResult(device))
    return device
}

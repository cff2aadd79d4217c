package app.checks

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.location.LocationManager
import android.os.Build
import androidx.core.location.LocationManagerCompat
import app.location.BluetoothDisabledException
import app.location.LocationServicesDisabledException
import app.location.PermissionDeniedException
import app.ui.util.hasPermission

/**
 * Whether the phone is ready to reach a mower nearby: the permissions granted, Bluetooth on and
 * location services on. Each check throws the matching exception when the phone is not.
 */
class IccidChecker(private val context: Context) {

    /** Ready for a Bluetooth link: the permissions, then Bluetooth itself. */
    fun init() {
        checkPermissions()
        checkEnabled()
    }

    /** Location services are on. */
    fun check() {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        if (manager == null || !LocationManagerCompat.isLocationEnabled(manager)) throw LocationServicesDisabledException()
    }

    /** Fine location, and from Android 12 on the Bluetooth scan and connect permissions. */
    fun checkPermissions() {
        val needed = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            listOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        needed.firstOrNull { !context.hasPermission(it) }?.let { throw PermissionDeniedException(it) }
    }

    /** The Bluetooth adapter is on. */
    fun checkEnabled() {
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter
        if (adapter == null || !adapter.isEnabled) throw BluetoothDisabledException()
    }
}

package testing

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/** The phone's parts outside the app that Robolectric's Android lacks and the lawn's measuring uses. */
object Phone {
    /**
     * ARCore's app ("Google Play Services for AR") installed, and a compass: accelerometer and magnetometer, the phone
     * held flat with its top to the north, read every 20 ms.
     */
    fun install(app: Application) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.google.ar.core"
            longVersionCode = 262080300
            applicationInfo = ApplicationInfo().apply { packageName = "com.google.ar.core" }
        })
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
        val readings = listOf(
            ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER) to floatArrayOf(0f, 0f, 9.81f),
            ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD) to floatArrayOf(0f, 22f, -42f),
        )
        readings.forEach { sensors.addSensor(it.first) }
        every(20) { for ((sensor, values) in readings) sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values.clone()).build(), sensor) }
    }

    /** A GPS fix (which Play services' fused location hands on), and the phone's network told to each new network callback, as Android tells it. */
    fun connect(app: Application) {
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 51.4779
            longitude = -0.0015
            accuracy = 3f
            time = System.currentTimeMillis()
        })
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val told = mutableSetOf<ConnectivityManager.NetworkCallback>()
        every(20) {
            val network = connectivity.activeNetwork
            for (callback in shadowOf(connectivity).networkCallbacks.toList()) if (network != null && told.add(callback)) {
                callback.onAvailable(network)
                connectivity.getNetworkCapabilities(network)?.let { callback.onCapabilitiesChanged(network, it) }
            }
        }
    }

    private fun every(ms: Long, action: () -> Unit) {
        val handler = Handler(Looper.getMainLooper())
        handler.post(object : Runnable {
            override fun run() {
                action()
                handler.postDelayed(this, ms)
            }
        })
    }
}

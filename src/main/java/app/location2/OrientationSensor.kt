/*
 * Produces one compass bearing in degrees, in [0, 360), by suspending until accelerometer and
 * magnetometer data yield a rotation matrix. One listener is registered for both sensors. It
 * smooths each sample into filter arrays owned by the instance, then retries the bearing
 * calculation after every event. The first successful calculation resumes the caller and
 * unregisters the listener. The filter arrays keep their values between calls, so a later call
 * starts from the previous smoothed readings.
 */
package app.location2

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Determines the bearing using a combination of the accelerometer and magnetometer sensors.
 * (the angle relative to the direction of north)
 */
class OrientationSensor(context: Context) {
    private val sensorManager =
        context.applicationContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    private val magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
    /**
     * Both filter arrays start at zero and warm up gradually. Until both have moved away from
     * zero, getRotationMatrix reports failure.
     */
    private val accelerometerReadings = FloatArray(3)
    private val magnetometerReadings = FloatArray(3)
    private val rotationMatrix = FloatArray(9)
    private val inclinationMatrix = FloatArray(9)

    suspend fun awaitOrientation(): Float = suspendCancellableCoroutine { cont ->
        val listener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                val evt = event
                when (evt.sensor.type) {
                    Sensor.TYPE_ACCELEROMETER -> {
                        // This is an exponential low-pass filter, new = 0.97 × old + 0.03 ×
                        // sample. Starting from 0, a sample of 9.8 gives 0.294, so the value
                        // approaches the sensor reading over many events.
                        accelerometerReadings[0] =
                            accelerometerReadings[0] * 0.97f + evt.values[0] * (1 - 0.97f)
                        accelerometerReadings[1] =
                            accelerometerReadings[1] * 0.97f + evt.values[1] * (1 - 0.97f)
                        accelerometerReadings[2] =
                            accelerometerReadings[2] * 0.97f + evt.values[2] * (1 - 0.97f)
                    }
                    Sensor.TYPE_MAGNETIC_FIELD -> {
                        magnetometerReadings[0] =
                            magnetometerReadings[0] * 0.97f + evt.values[0] * (1 - 0.97f)
                        magnetometerReadings[1] =
                            magnetometerReadings[1] * 0.97f + evt.values[1] * (1 - 0.97f)
                        magnetometerReadings[2] =
                            magnetometerReadings[2] * 0.97f + evt.values[2] * (1 - 0.97f)
                    }
                }
                // The matrices are recomputed after an event from either sensor, always using the
                // latest smoothed values of both.
                val success = SensorManager.getRotationMatrix(
                    rotationMatrix,
                    inclinationMatrix,
                    accelerometerReadings,
                    magnetometerReadings
                )
                if (success) {
                    val orientation = FloatArray(3)
                    SensorManager.getOrientation(rotationMatrix, orientation)
                    // orientation[0] is the azimuth in radians, in [-π, π]. Adding 360 and taking
                    // the remainder maps it to [0, 360), so -90° becomes 270°.
                    val angleDegrees = ((Math.toDegrees(orientation[0].toDouble())
                        .toFloat() + 360) % 360)
                    cont.resume(angleDegrees)
                    sensorManager.unregisterListener(this)
                }
            }

            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
                // Accuracy changes are ignored.
            }
        }
        // Availability is checked before anything is registered, so a missing sensor fails
        // immediately instead of suspending forever.
        if (accelerometer == null || magnetometer == null) {
            cont.resumeWithException(
                IllegalStateException("Accelerometer or magnetometer sensor is not available")
            )
            return@suspendCancellableCoroutine
        }
        accelerometer?.let { sensorManager.registerListener(listener, it, SensorManager.SENSOR_DELAY_GAME) }
        magnetometer?.let { sensorManager.registerListener(listener, it, SensorManager.SENSOR_DELAY_GAME) }
        // If the caller is cancelled before a successful reading, the listener is removed so the
        // sensors stop delivering events.
        cont.invokeOnCancellation { sensorManager.unregisterListener(listener) }
    }
}

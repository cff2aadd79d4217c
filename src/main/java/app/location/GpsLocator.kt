/*
 * Checks whether the device has GPS hardware with location turned on, and fetches a single
 * position through the fused location provider. It first tries a cached fine-grained fix that is
 * accurate and recent enough, and otherwise requests a fresh high-accuracy fix. All of this runs
 * inside one 15 s bound, and the result is the app's Location2 or null.
 */
package app.location

import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build.VERSION.SDK_INT
import androidx.core.location.LocationManagerCompat
import app.mower2.Location as Location2
import app.tasks.awaitWithCancellation
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.Granularity
import com.google.android.gms.location.LastLocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeoutOrNull

class GpsLocator(context: Context) {
  private val packageManager = context.applicationContext.packageManager
  /**
   * The nullable cast lets a missing location service be folded into hasGpsFeature instead of
   * throwing here.
   */
  private val locationManager =
    context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

  val hasGpsFeature = packageManager.hasSystemFeature(
    PackageManager.FEATURE_LOCATION_GPS,
  ) && locationManager != null

  /**
   * The !! is reached only when hasGpsFeature is true, which already requires a non-null
   * locationManager, because && short-circuits.
   */
  fun isLocationEnabled() = hasGpsFeature && LocationManagerCompat.isLocationEnabled(
    locationManager!!,
  )

  suspend fun fetchLocation(context: Context, timeoutMillis: Long = 30000): Location2? {
    try {
      val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
      // Caps the whole lookup at 15 s, independent of timeoutMillis. On expiry,
      // the lookup returns null.
      return withTimeoutOrNull(15000L) {
        // Prefer a recent, accurate cached fix before requesting a fresh one.
        if (timeoutMillis > 0) {
          // Skipped when timeoutMillis is zero or negative; timeoutMillis also serves as the
          // maximum age of the cached fix.
          val last = fusedLocationProviderClient.getLastLocation(
            LastLocationRequest.Builder().setGranularity(Granularity.GRANULARITY_FINE)
              .setMaxUpdateAgeMillis(timeoutMillis).build(),
          ).await()
          // Requires an accuracy radius of at most 50 m; from API 33 the age is checked too, so
          // with the default 30000 a fix 40 s old is rejected.
          if (last != null && last.accuracy <= 50f && (SDK_INT < 33 || last.elapsedRealtimeAgeMillis < timeoutMillis)) {
            return@withTimeoutOrNull Location2(last.latitude, last.longitude)
          }
        }
        val location: Location? = awaitWithCancellation { cancellationToken ->
          fusedLocationProviderClient.getCurrentLocation(
            CurrentLocationRequest.Builder().setPriority(Priority.PRIORITY_HIGH_ACCURACY)
              .setGranularity(Granularity.GRANULARITY_FINE).build(),
            cancellationToken,
          )
        }
        // A null fix from the fresh request yields null.
        location?.let { Location2(it.latitude, it.longitude) }
      }
    } catch (_: UnsupportedOperationException) {
      // Missing Play services or an unsupported API yields null instead of an exception.
      return null
    } catch (_: GooglePlayServicesNotAvailableException) {
      return null
    }
  }
}

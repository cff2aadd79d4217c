// Stands in for Google Play services' fused location provider, which this host lacks: the phone's
// location comes from Android's LocationManager (Robolectric's), through the two calls the app makes.
package standin.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * LocationServices' fused location client, answering from the GPS provider: getLastLocation with
 * its last known location, getCurrentLocation with the next one (at once when it is recent), which
 * the request's cancellation token can cancel; requestLocationUpdates with the last known one (when
 * there is one) and each next one, until removeLocationUpdates. Any other call is unsupported here.
 */
@Implements(value = LocationServices.class, isInAndroidSdk = false)
public class PlayServicesLocation {
    private static final Map<Object, LocationListener> listeners = new HashMap<>();

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        LocationManager locations = context.getSystemService(LocationManager.class);
        return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                new Class<?>[] {FusedLocationProviderClient.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getLastLocation":
                            return Tasks.forResult(locations.getLastKnownLocation(LocationManager.GPS_PROVIDER));
                        case "getCurrentLocation": {
                            CancellationToken token = (CancellationToken) args[1];
                            TaskCompletionSource<Location> result = new TaskCompletionSource<>(token);
                            CancellationSignal signal = new CancellationSignal();
                            token.onCanceledRequested(signal::cancel);
                            locations.getCurrentLocation(LocationManager.GPS_PROVIDER, signal, context.getMainExecutor(), result::trySetResult);
                            return result.getTask();
                        }
                        case "requestLocationUpdates": {
                            LocationCallback callback = (LocationCallback) args[1];
                            Handler handler = new Handler((Looper) args[2]);
                            LocationListener listener = location -> callback.onLocationResult(LocationResult.create(List.of(location)));
                            listeners.put(callback, listener);
                            Location last = locations.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (last != null) handler.post(() -> listener.onLocationChanged(last));
                            locations.requestLocationUpdates(LocationManager.GPS_PROVIDER, ((LocationRequest) args[0]).getIntervalMillis(), 0f, listener, (Looper) args[2]);
                            return Tasks.forResult(null);
                        }
                        case "removeLocationUpdates": {
                            LocationListener listener = listeners.remove(args[0]);
                            if (listener != null) locations.removeUpdates(listener);
                            return Tasks.forResult(null);
                        }
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
    }
}

/*
 * Provides one-shot location fixes from the fused location provider as a suspending call.
 * Construction gets the client through the application context, builds a request and throws
 * without fine-location permission. Each getLocation call registers a new FusedLocationCallback on
 * the main looper; that callback resumes the caller with the first fix and unregisters itself.
 * Cancelling the caller also unregisters it. The static accessors let the callback reach the
 * client.
 */
package app.location2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.location.FusedLocationProviderClient;

import com.google.android.gms.location.LocationServices;

import android.content.Context;
import android.os.Looper;

import kotlinx.coroutines.CancellableContinuationImpl;

import com.google.android.gms.location.LocationRequest;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.jvm.internal.DebugProbesKt;

public final class FusedLocationSource implements LocationSource {
    private final FusedLocationProviderClient locationClient;
    private final LocationRequest locationRequest;

    public FusedLocationSource(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(context.getApplicationContext());
        Intrinsics.checkNotNullExpressionValue(client, "getFusedLocationProviderClient(...)");
        this.locationClient = client;
        // The builder takes a priority and an update interval in milliseconds, here 800 ms.
        LocationRequest request = new LocationRequest.Builder(100, 800L).build();
        Intrinsics.checkNotNullExpressionValue(request, "build(...)");
        this.locationRequest = request;
        // A nonzero result means the permission is not granted. The constructor then throws
        // IllegalStateException, so no instance is ever usable without it.
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            throw new IllegalStateException("Missing location permission");
        }
    }

    public static final FusedLocationProviderClient getLocationClient(FusedLocationSource fusedLocationSource) {
        return fusedLocationSource.locationClient;
    }

    public static final LocationRequest getLocationRequest(FusedLocationSource fusedLocationSource) {
        return fusedLocationSource.locationRequest;
    }

    @Override
    public Object getLocation(Continuation continuation) {
        final FusedLocationCallback fusedLocationCallback;
        CancellableContinuationImpl cancellableContinuation = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        // Ties this continuation to the caller's job, so cancelling the caller cancels the wait
        // and runs the handler below.
        cancellableContinuation.initCancellability();
        fusedLocationCallback = new FusedLocationCallback(cancellableContinuation, this);
        // Updates are delivered on the main looper, so the callback runs on the main thread
        // whichever thread called getLocation.
        this.locationClient.requestLocationUpdates(this.locationRequest, fusedLocationCallback, Looper.getMainLooper());

        // Stop the location updates when the waiting caller is cancelled.
        cancellableContinuation.invokeOnCancellation(new Function1() {
            public final void removeCallback(Throwable cause) {
                FusedLocationSource.getLocationClient(FusedLocationSource.this).removeLocationUpdates(fusedLocationCallback);
            }

            @Override
            public Object invoke(Object o) {
                removeCallback((Throwable) o);
                return Unit.INSTANCE;
            }
        });
        // getResult returns the fix at once if the continuation was already resumed. Otherwise it
        // returns the suspended marker, and the caller's coroutine waits for the callback.
        Object result = cancellableContinuation.getResult();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return result;
    }
}

/*
 * Bridges fused-location updates into one waiting coroutine. The first result that carries a
 * location resumes the continuation with a LocationFix and then unregisters this callback from the
 * source's client.
 */
package app.location2;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.location.LocationCallback;

import android.location.Location;

import kotlinx.coroutines.CancellableContinuation;

import com.google.android.gms.location.LocationResult;

import kotlin.Result;

import kotlin.coroutines.Continuation;

public final class FusedLocationCallback extends LocationCallback {
    final CancellableContinuation continuation;
    final FusedLocationSource source;

    FusedLocationCallback(CancellableContinuation continuation, FusedLocationSource fusedLocationSource) {
        super();
        this.continuation = continuation;
        this.source = fusedLocationSource;
    }

    @Override
    public void onLocationResult(LocationResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        super.onLocationResult(result);
        Location location = result.getLastLocation();
        // Results without a last location are ignored, and the callback stays registered for the
        // next update.
        if (location == null) {
            return;
        }
        Continuation locationContinuation = this.continuation;
        Result.Companion companion = Result.Companion;
        locationContinuation.resumeWith(LocationSource.LocationFix.factory.fromLocation(location));
        // Unregistering right after resuming stops later updates from reaching a continuation that
        // has already been resumed.
        FusedLocationSource.getLocationClient(this.source).removeLocationUpdates(this);
    }
}

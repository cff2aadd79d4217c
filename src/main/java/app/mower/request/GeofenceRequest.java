/*
 * Turns geofence settings into a cellular module configuration and publishes it as a modules
 * request. A required enabled flag decides the case. When it is off, the cellular config is sent
 * disabled with no geofence. When it is on, the geofence is defined either by a distance alone or
 * by a location plus a radius. Missing pieces raise IllegalStateException before anything is sent.
 */
package app.mower.request;

import app.cellular.CellularConfig;
import app.mower.MowerModulesConfig;
import app.mower2.Location2;
import app.mower2.Mower;
import app.publisher.AbstractPublisher;
import kotlin.jvm.internal.Intrinsics;
import mower.requests.ModulesRequest;
import mower.transport.ConnectionRouter;
import kotlin.coroutines.Continuation;
import kotlinx.serialization.json.Json;

public class GeofenceRequest extends MowerRequestBase {
    /**
     * Boxed so that null marks "never set"; execute throws when this field is still null.
     */
    private Boolean enabled;
    private Location2 location;
    private Integer radius;
    private Integer distance;

    public GeofenceRequest(ConnectionRouter client, Json json, Mower mower) {
        super(client, json, mower);
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(mower, "mower");
    }

    public final GeofenceRequest setDistance(int distance) {
        this.distance = Integer.valueOf(distance);
        return this;
    }

    public final GeofenceRequest setEnabled(boolean enabled) {
        this.enabled = Boolean.valueOf(enabled);
        return this;
    }

    protected final Boolean getEnabled() {
        return this.enabled;
    }

    protected final Location2 getLocation() {
        return this.location;
    }

    protected final Integer getRadius() {
        return this.radius;
    }

    public final GeofenceRequest setLocation(Location2 location) {
        Intrinsics.checkNotNullParameter(location, "location");
        this.location = location;
        return this;
    }

    public final GeofenceRequest setRadius(int radius) {
        this.radius = Integer.valueOf(radius);
        return this;
    }

    public Object execute(Continuation continuation) {
        CellularConfig.GeofenceSettings geofenceSettings;
        MowerModulesConfig mowerModulesConfig;
        Boolean enabledValue = this.enabled;
        if (enabledValue != null) {
            boolean isEnabled = enabledValue.booleanValue();
            if (isEnabled) {
                // A distance takes precedence over a location with radius
                Integer distanceValue = this.distance;
                if (distanceValue != null) {
                    if (distanceValue != null) {
                        // Distance wins: with a distance of 50, the settings become (null, null,
                        // 50) and any location or radius is ignored.
                        geofenceSettings = new CellularConfig.GeofenceSettings(null, null, distanceValue);
                    } else {
                        throw new IllegalStateException("Missing Distance for enabled");
                    }
                } else {
                    // Without a distance, both location and radius are required. For example,
                    // location L with radius 100 gives the settings (L, 100, null).
                    Location2 locationValue = this.location;
                    if (locationValue != null) {
                        Integer radiusValue = this.radius;
                        if (radiusValue != null) {
                            geofenceSettings = new CellularConfig.GeofenceSettings(locationValue, radiusValue, null);
                        } else {
                            throw new IllegalStateException("Missing Radius for enabled");
                        }
                    } else {
                        throw new IllegalStateException("Missing Location for enabled");
                    }
                }
            } else {
                // When disabled, no geofence is sent, even if a distance, location or radius was
                // set.
                geofenceSettings = null;
            }
            if (isEnabled) {
                // The cellular config fills the first of five module slots; the other four stay
                // null.
                CellularConfig cellularConfig = new CellularConfig(true, geofenceSettings);
                mowerModulesConfig = new MowerModulesConfig(cellularConfig, null, null, null, null);
            } else {
                CellularConfig cellularConfig = new CellularConfig(false, null);
                mowerModulesConfig = new MowerModulesConfig(cellularConfig, null, null, null, null);
            }
            return AbstractPublisher.publish$default(this, new ModulesRequest(mowerModulesConfig), ModulesRequest.Companion.serializer(), 0L, null, continuation, 12, null);
        }
        // Reached only when setEnabled was never called.
        throw new IllegalStateException("Missing enabled setting");
    }
}

/*
 * Wraps one status response from a mower and derives typed views from it on demand: battery, blade
 * and other counters, the rain sensor, camera, RTK and RFID states, the firmware version and a
 * signal value. Each view sits in a lazy holder, so it is computed on first request and then
 * reused for this instance. The battery and blade counters get the SessionManager stored by
 * handle, so handle must be called before the first battery or blade request or getWeed throws.
 * Camera, RTK and RFID views exist only for V1 responses that carry those sections.
 */
package app.mower2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.battery.BatteryInfo;
import app.cache2.EventHandler;
import app.cellular.CellularData;
import app.connection.ConnectionType;
import command.response.MowerStatusResponse;
import command.response.MowerStatusV1Response;
import java.time.Duration;
import java.time.Instant;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class MowerStatus implements EventHandler {

    private final Mower mower;
    private final MowerStatusResponse response;
    /**
     * A rain sensor reading: whether the sensor is wet and, when it is dry with a running timer,
     * when that timer ends.
     */
    public static final class RainSensor {
        private final boolean wet;
        private final Instant endsAt;

        public RainSensor(boolean wet, Instant endsAt) {
            this.wet = wet;
            this.endsAt = endsAt;
        }

        public RainSensor(app.status.data.RainSensor value, Instant receivedAt) {
            Intrinsics.checkNotNullParameter(value, "value");
            Intrinsics.checkNotNullParameter(receivedAt, "receivedAt");
            // The status is compared with the enum's integer values, so a status matching neither
            // WET nor DRY gives wet as false and no end time.
            this.wet =  value.getStatus() == app.status.data.RainSensor.RainState.WET.getValue();
            // A positive timer on a dry sensor ends that many minutes after the response was
            // received; for example, a timer of 30 received at 10:00 ends at 10:30. A zero or
            // negative timer, or a wet sensor, gives null.
            this.endsAt = value.getStatus() == app.status.data.RainSensor.RainState.DRY.getValue() && value.getTimer() > 0
                    ? receivedAt.plus(Duration.ofMinutes(value.getTimer()))
                    : null;
        }

        public Instant getEndsAt() {
            return endsAt;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof RainSensor)) return false;
            RainSensor that = (RainSensor) other;
            // End times use a null-safe comparison, so two readings without a timer are equal when
            // their wet flags match.
            return wet == that.wet && Intrinsics.areEqual(endsAt, that.endsAt);
        }

        @Override
        public int hashCode() {
            return (Boolean.hashCode(wet)) * 31 + (endsAt != null ? endsAt.hashCode() : 0);
        }

        @NonNull @Override
        public String toString() {
            return "RainSensor(wet=" + wet + ", endsAt=" + endsAt + ")";
        }
    }
    /**
     * A battery snapshot whose recharge count is a Counter that carries both the count since the
     * last reset and the lifetime total.
     */
    public static final class Battery {
        private final Counter numberOfRecharges;
        private final double temperature;
        private final double voltage;
        private final int charge;
        private final boolean charging;

        public Battery(double temperature, double voltage, int charge, boolean charging, @NonNull Counter numberOfRecharges) {
            Intrinsics.checkNotNullParameter(numberOfRecharges, "numberOfRecharges");
            this.temperature = temperature;
            this.voltage = voltage;
            this.charge = charge;
            this.charging = charging;
            this.numberOfRecharges = numberOfRecharges;
        }

        @NonNull
        public Counter getNumberOfRecharges() {
            return numberOfRecharges;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Battery)) return false;
            Battery that = (Battery) other;
            // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, unlike
            // ==.
            return Double.compare(temperature, that.temperature) == 0 && Double.compare(voltage, that.voltage) == 0 && charge == that.charge && charging == that.charging && Intrinsics.areEqual(numberOfRecharges, that.numberOfRecharges);
        }

        @Override
        public int hashCode() {
            return ((((Double.hashCode(temperature) * 31 + Double.hashCode(voltage)) * 31 + Integer.hashCode(charge)) * 31 + Boolean.hashCode(charging)) * 31) + numberOfRecharges.hashCode();
        }

        @NonNull @Override
        public String toString() {
            return "Battery(temperature=" + temperature + ", voltage=" + voltage + ", charge=" + charge + ", charging=" + charging + ", numberOfRecharges=" + numberOfRecharges + ")";
        }

        public int getCharge() {
            return charge;
        }
    }

    public SessionManager weed;
    private final Lazy<Battery> battery;
    private final Lazy<Counter> blade;
    private final Lazy<Counter> bladeRecharges;
    private final Lazy<Counter> weedCounter;
    private final Lazy<RainSensor> rainSensor;
    private final Lazy<RtkStatus> statusPair;
    private final Lazy<CameraStatus> camera;
    private final Lazy<StatusResult> sensorState;

    public MowerStatus(Mower mower, MowerStatusResponse value) {
        Intrinsics.checkNotNullParameter(mower, "mower");
        Intrinsics.checkNotNullParameter(value, "value");
        this.mower = mower;
        this.response = value;
        // Each builder runs on the first getValue of its holder. The lambdas capture this, so they
        // read this instance's response and mower.
        this.battery = LazyKt.lazy(() -> buildBattery(this));
        this.blade = LazyKt.lazy(() -> buildBlade(this));
        this.bladeRecharges = LazyKt.lazy(() -> buildRecharges(this));
        this.weedCounter = LazyKt.lazy(() -> buildBladeRecharges(this));
        this.rainSensor = LazyKt.lazy(() -> buildRainSensor(this));
        this.statusPair = LazyKt.lazy(() -> buildStatusPair(this));
        this.camera = LazyKt.lazy(() -> buildCameraStatus(this));
        this.sensorState = LazyKt.lazy(() -> buildSensorState(this));
    }

    private static RainSensor buildRainSensor(MowerStatus status) {
        RainSensor rainSensor;
        // No rain section in the response means there is no reading.
        if (status.response.getData().getRainSensor() != null) {
            app.status.data.RainSensor value = status.response.getData().getRainSensor();
            Instant receivedAt = status.response.getReceivedAt();
            // When the response has no stored receipt time, the time is parsed through the mower
            // instead.
            Instant resolvedAt = receivedAt == null ? status.response.parseReceivedAt(status.mower) : receivedAt;
            rainSensor = new RainSensor(value, resolvedAt);
        } else {
            rainSensor = null;
        }
        return rainSensor;
    }

    private static StatusResult buildSensorState(MowerStatus status) {
        MowerStatusResponse response = status.response;
        // Only V1 responses carry an RFID section; an older response or a missing section gives
        // null.
        if (response instanceof MowerStatusV1Response && ((MowerStatusV1Response) response).getData().getRfid() != null) {
            return new StatusResult(StatusResult.Code.Companion.fromCode(((MowerStatusV1Response) status.response).getData().getRfid().getStatus()));
        }
        return null;
    }

    private static RtkStatus buildStatusPair(MowerStatus status) {
        MowerStatusResponse response = status.response;
        if (response instanceof MowerStatusV1Response && ((MowerStatusV1Response) response).getData().getRtk() != null) {
            return RtkStatus.Companion.fromTelemetry(((MowerStatusV1Response) status.response).getData().getRtk());
        }
        return null;
    }

    private static Counter buildBladeRecharges(MowerStatus status) {
        // Builds a counter from the uptime in the statistics, floored at zero, with no total and
        // no reset time.
        return new Counter(Integer.valueOf(RangesKt.coerceAtLeast(status.response.getData().getStatistics().getUptime(), 0)), null, false, null, status.mower, null, 46, null);
    }

    private static Battery buildBattery(MowerStatus status) {
        double temperature = status.response.getData().getBattery().getTemperature();
        double voltage = status.response.getData().getBattery().getVoltage();
        int charge = status.response.getData().getBattery().getCharge();
        boolean charging = status.response.getData().getBattery().getStatus() == BatteryInfo.Status.CHARGING;
        // Both the lifetime total and the count since reset come from the raw recharge count, and
        // negative values are floored at zero. With 120 recharges and a stored offset of 100 the
        // counter shows 20 of 120; an offset of 130 shows 0, and no offset shows 120.
        int total = RangesKt.coerceAtLeast(status.response.getData().getBattery().getNumberOfRecharges(), 0);
        int recharges = status.response.getData().getBattery().getNumberOfRecharges();
        Integer offset = status.mower.getCounterResets().getBatteryOffset();
        int sinceReset = RangesKt.coerceAtLeast(recharges - (offset != null ? offset.intValue() : 0), 0);
        Instant resetAt = status.mower.getCounterResets().getBatteryResetAt();
        Counter counter = new Counter(Integer.valueOf(sinceReset), Integer.valueOf(total), true, resetAt, status.mower, "battery");
        // This needs handle to have run first. Otherwise getWeed throws, the lazy holder stays
        // uninitialised, and the next request tries again.
        counter.handle(status.getWeed());
        return new Battery(temperature, voltage, charge, charging, counter);
    }

    private static Counter buildBlade(MowerStatus status) {
        // Applies the same offset scheme as the battery counter to the blade statistics, under the
        // key blade.
        int total = RangesKt.coerceAtLeast(status.response.getData().getStatistics().getBlade(), 0);
        int usage = status.response.getData().getStatistics().getBlade();
        Integer offset = status.mower.getCounterResets().getBladeOffset();
        int sinceReset = RangesKt.coerceAtLeast(usage - (offset != null ? offset.intValue() : 0), 0);
        Instant resetAt = status.mower.getCounterResets().getBladeResetAt();
        Counter counter = new Counter(Integer.valueOf(sinceReset), Integer.valueOf(total), true, resetAt, status.mower, "blade");
        counter.handle(status.getWeed());
        return counter;
    }

    private static CameraStatus buildCameraStatus(MowerStatus status) {
        MowerStatusResponse response = status.response;
        if (response instanceof MowerStatusV1Response && ((MowerStatusV1Response) response).getData().getCamera() != null) {
            // The raw camera status and error integers are mapped to enums, and unlisted codes
            // become UNKNOWN.
            return new CameraStatus(CameraStatus.CameraStatusCode.Companion.fromCode(((MowerStatusV1Response) status.response).getData().getCamera().getStatus()),
                    CameraStatus.CameraError.Companion.fromCode(((MowerStatusV1Response) status.response).getData().getCamera().getError()));
        }
        return null;
    }

    private static Counter buildRecharges(MowerStatus status) {
        // Builds a counter from the distance in the statistics, floored at zero; getBladeRecharges
        // returns this counter.
        return new Counter(Integer.valueOf(RangesKt.coerceAtLeast(status.response.getData().getStatistics().getDistance(), 0)), null, false, null, status.mower, null, 46, null);
    }

    @Nullable
    public final SemanticVersion getCoordinates() {
        // Combines the firmware version and build number into a SemanticVersion, and the result is
        // marked nullable.
        return SemanticVersion.of(response.getData().getFirmwareVersion(), response.getData().getFirmwareBuildNumber());
    }

    @Nullable
    public final RainSensor getRainSensor() {
        return rainSensor.getValue();
    }

    public final int getCuttingLevel() {
        // Picks the value by connection type: the signal strength for no type, Wi-Fi or BLE; the
        // cellular network's received strength when reported; or, for a radio link, the smaller of
        // the primary and secondary span counts. When that data is missing, the signal strength is
        // used instead; for example, a radio link with spans of 3 and 5 gives 3.
        ConnectionType type = response.getData().getConnectivity();
        if (type == null || type == ConnectionType.WIFI || type == ConnectionType.BLUETOOTH_LOW_ENERGY) {
            return response.getData().getSignalStrength();
        }
        if (type == ConnectionType.CELLULAR || type == ConnectionType.CELLULAR_STANDALONE) {
            CellularData cellular = response.getData().getModules().getTiming();
            CellularData.Network network = cellular == null ? null : cellular.getNetwork();
            return network == null ? response.getData().getSignalStrength() : network.getReceivedSignalStrength();
        }
        if (type == ConnectionType.RADIO_LINK) {
            return response.getData().getModules().getSpans() == null
                    ? response.getData().getSignalStrength()
                    : Math.min(
                        response.getData().getModules().getSpans().getPrimaryCount(),
                        response.getData().getModules().getSpans().getSecondaryCount()
                    );
        }
        // Any other connection type throws.
        throw new NoWhenBranchMatchedException();
    }

    @NonNull
    public SessionManager getWeed() {
        SessionManager weed = this.weed;
        if (weed != null) {
            return weed;
        }
        // Reached only when handle has never been called. This call always throws, so the null
        // return below is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("weed");
        return null;
    }

    /**
     * Stores the session manager that the counter builders read later; calling this again does not
     * change counters that were already built.
     */
    @Override
    public void handle(@NonNull SessionManager weed) {
        Intrinsics.checkNotNullParameter(weed, "<set-?>");
        this.weed = weed;
    }

    @NonNull
    public final Battery getBattery() {
        return battery.getValue();
    }

    @NonNull
    public final Counter getBlade() {
        return blade.getValue();
    }

    @NonNull
    public final Counter getBladeRecharges() {
        return bladeRecharges.getValue();
    }

}

/*
 * Wraps a HeadStatusResponse for a Head and derives two views from its data: a Battery value with
 * temperature, voltage, charge, charging state and recharge count, and an RtkStatus built from the
 * response's RTK telemetry when present. Each view is computed on first access and then reused
 * through its Lazy field. The SessionManager field is not set by the constructor and stays null
 * until handle is called.
 */
package app.mower2;

import command.response.HeadStatusResponse;
import app.battery.BatteryInfo;
import app.cache2.EventHandler;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class BatteryStatus implements EventHandler {
    private final HeadStatusResponse value;
    private final Head head;
    private final Lazy batteryLazy;
    private final Lazy linkLazy;
    public SessionManager state;

    /**
     * Immutable value holding one battery reading; equals, hashCode and toString cover all five
     * fields.
     */
    public static final class Battery {
        private final double temperature;
        private final double voltage;
        private final int charge;
        private final boolean charging;

        public Battery(double temperature, double voltage, int charge, boolean charging, int numberOfRecharges) {
            this.temperature = temperature;
            this.voltage = voltage;
            this.charge = charge;
            this.charging = charging;
            this.numberOfRecharges = numberOfRecharges;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Battery)) {
                return false;
            }
            Battery battery = (Battery) other;
            // Double.compare treats NaN as equal to itself and distinguishes 0.0 from -0.0, unlike
            // ==.
            if (Double.compare(this.temperature, battery.temperature) != 0) {
                return false;
            }
            if (Double.compare(this.voltage, battery.voltage) != 0) {
                return false;
            }
            if (this.charge != battery.charge) {
                return false;
            }
            if (this.charging != battery.charging) {
                return false;
            }
            return this.numberOfRecharges == battery.numberOfRecharges;
        }

        @Override
        public int hashCode() {
            // Combines the same five fields used by equals, in the same order, with multiplier 31,
            // so equal batteries hash alike.
            return (((Double.hashCode(this.temperature) * 31 + Double.hashCode(this.voltage)) * 31 + Integer.hashCode(this.charge)) * 31
                    + Boolean.hashCode(this.charging)) * 31 + Integer.hashCode(this.numberOfRecharges);
        }

        @Override
        public String toString() {
            return "Battery(temperature=" + this.temperature + ", voltage=" + this.voltage + ", charge=" + this.charge
                    + ", charging=" + this.charging + ", numberOfRecharges=" + this.numberOfRecharges + ")";
        }

        private final int numberOfRecharges;
    }

    public BatteryStatus(Head head, HeadStatusResponse headStatusResponse) {
        Intrinsics.checkNotNullParameter(head, "head");
        Intrinsics.checkNotNullParameter(headStatusResponse, "value");
        this.head = head;
        this.value = headStatusResponse;
        this.batteryLazy = kotlin.LazyKt.lazy(() -> buildBattery(this));
        this.linkLazy = kotlin.LazyKt.lazy(() -> buildLink(this));
    }

    private static final Battery buildBattery(BatteryStatus batteryStatus) {
        Battery battery;
        // Charging is true only for the CHARGING status; every other battery status maps to false.
        battery = new Battery(batteryStatus.value.getData().getBattery().getTemperature(),
                batteryStatus.value.getData().getBattery().getVoltage(),
                batteryStatus.value.getData().getBattery().getCharge(),
                batteryStatus.value.getData().getBattery().getStatus() == BatteryInfo.Status.CHARGING,
                batteryStatus.value.getData().getBattery().getNumberOfRecharges());
        return battery;
    }

    private static final RtkStatus buildLink(BatteryStatus batteryStatus) {
        // Without RTK telemetry in the response there is no link status, so null is returned.
        if (batteryStatus.value.getData().getRtk() == null) {
            return null;
        }
        return RtkStatus.Companion.fromTelemetry(batteryStatus.value.getData().getRtk());
    }

    @Override
    public void handle(SessionManager state) {
        // Stores the session manager handed in through the event handler callback; no other state
        // changes.
        Intrinsics.checkNotNullParameter(state, "<set-?>");
        this.state = state;
    }

}

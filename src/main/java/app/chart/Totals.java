package app.chart;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The sums of one statistics set that StatsChartModel labels: distance, battery charge cycles and
 * blade time.
 */
public final class Totals {
    private int distance;
    private int batteryCharge;
    private int bladeTime;

    public Totals(int distance, int batteryCharge, int bladeTime) {
        this.distance = distance;
        this.batteryCharge = batteryCharge;
        this.bladeTime = bladeTime;
    }

    /** Default-argument bridge: bits 1, 2 and 4 of the mask zero distance, charge and blade time. */
    public Totals(int distance, int batteryCharge, int bladeTime, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? 0 : distance, (defaultsMask & 2) != 0 ? 0 : batteryCharge, (defaultsMask & 4) != 0 ? 0 : bladeTime);
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getBatteryCharge() {
        return batteryCharge;
    }

    public void setBatteryCharge(int batteryCharge) {
        this.batteryCharge = batteryCharge;
    }

    public int getBladeTime() {
        return bladeTime;
    }

    public void setBladeTime(int bladeTime) {
        this.bladeTime = bladeTime;
    }
}

/*
 * Declares a suspending provider of location fixes and the immutable Parcelable snapshot it
 * returns. The snapshot holds latitude, longitude, altitude, accuracy and time copied from an
 * Android Location. The Factory builds it from a Location, and Creator rebuilds it from a Parcel
 * by reading fields in the same order writeToParcel writes them.
 */
package app.location2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.coroutines.Continuation;

public interface LocationSource {
    Object getLocation(Continuation<? super LocationFix> continuation);

    public static final class LocationFix implements Parcelable {
        public static final Factory factory = new Factory(null);

        public static final Parcelable.Creator<LocationFix> CREATOR = new Creator();
        private final double altitude;
        private final float accuracy;
        private final double latitude;
        private final double longitude;
        /**
         * Milliseconds since the epoch, as returned by Location.getTime.
         */
        private final long time;

        public static final class Factory {
            private Factory() {
            }

            public final LocationFix fromLocation(Location location) {
                Intrinsics.checkNotNullParameter(location, "location");
                // Arguments follow the constructor order of latitude, longitude, altitude,
                // accuracy, time, which differs from the field declaration order.
                return new LocationFix(
                        location.getLatitude(), location.getLongitude(), location.getAltitude(),
                        location.getAccuracy(), location.getTime());
            }

            public Factory(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }
        }

        public LocationFix(double latitude, double longitude, double altitude, float accuracy, long time) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.altitude = altitude;
            this.accuracy = accuracy;
            this.time = time;
        }

        public final double getLatitude() {
            return this.latitude;
        }

        public final double getLongitude() {
            return this.longitude;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            Intrinsics.checkNotNullParameter(dest, "dest");
            // This order is the parcel layout: three doubles, then a float, then a long. Changing
            // it without changing createFromParcel scrambles the values.
            dest.writeDouble(this.latitude);
            dest.writeDouble(this.longitude);
            dest.writeDouble(this.altitude);
            dest.writeFloat(this.accuracy);
            dest.writeLong(this.time);
        }

        public static final class Creator implements Parcelable.Creator<LocationFix> {
            @Override
            public final LocationFix createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Java evaluates arguments left to right, so each read lines up with the write
                // order. Swapping two of the three double reads would silently exchange fields
                // without any error.
                return new LocationFix(parcel.readDouble(), parcel.readDouble(), parcel.readDouble(), parcel.readFloat(), parcel.readLong());
            }

            @Override
            public final LocationFix[] newArray(int i) {
                return new LocationFix[i];
            }
        }
    }
}

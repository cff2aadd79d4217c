/*
 * Declares a suspending source of connection status and the Parcelable value it yields: one of
 * four states plus a timestamp. The state is parceled by its enum name and restored with valueOf,
 * and writeToParcel and createFromParcel must both keep the order of state then timestamp.
 */
package app.location2;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.coroutines.Continuation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public interface ConnectionStateSource {
    /**
     * A Kotlin suspending function seen from Java. It either returns a ConnectionInfo directly or
     * returns the suspension marker and later delivers the value through the continuation.
     */
    Object getConnectionState(Continuation<? super ConnectionInfo> continuation);

    public static enum ConnectionState {
        CONNECTED,
        CONNECTED_MISSING_FINE_LOCATION_PERMISSION,
        DISCONNECTED,
        UNKNOWN;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    public static final class ConnectionInfo implements Parcelable {

        public static final Parcelable.Creator<ConnectionInfo> CREATOR = new Creator();
        private final ConnectionState state;
        private final long timestamp;

        public final ConnectionState getState() {
            return this.state;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            Intrinsics.checkNotNullParameter(dest, "dest");
            dest.writeString(this.state.name());
            dest.writeLong(this.timestamp);
        }

        public static final class Creator implements Parcelable.Creator<ConnectionInfo> {
            @Override
            public final ConnectionInfo createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // valueOf throws IllegalArgumentException if the parcel holds a name not in
                // ConnectionState, so renaming a constant breaks reading parcels written with the
                // old name.
                return new ConnectionInfo(ConnectionState.valueOf(parcel.readString()), parcel.readLong());
            }

            @Override
            public final ConnectionInfo[] newArray(int i) {
                return new ConnectionInfo[i];
            }
        }

        public ConnectionInfo(ConnectionState value, long timestamp) {
            Intrinsics.checkNotNullParameter(value, "value");
            this.state = value;
            this.timestamp = timestamp;
        }
    }
}

/*
 * Holds one performance session: an id, a flag for collecting gauges and system events, and a
 * Clock taken from a ClockFactory. create strips hyphens from the id and sets the flag from a
 * sampling roll, toProto turns a session into a SessionMessage, and toProtoArray converts a whole
 * list while moving a gauge-enabled session to the front. Sessions can be written to and rebuilt
 * from an Android Parcel, so writeToParcel and the Parcel constructor must handle the fields in
 * the same order.
 */
package app.perf;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.proto.SessionFlag;
import app.proto.SessionMessage;
import app.timing.Clock;
import app.timing.ClockFactory;

public class PerfSession implements Parcelable {
    /**
     * Android calls this to rebuild sessions from a Parcel, through the private constructor.
     */
    public static final Parcelable.Creator<PerfSession> CREATOR = new Parcelable.Creator<PerfSession>() {
        @Override
        public PerfSession createFromParcel(Parcel parcel) {
            return new PerfSession(parcel);
        }

        @Override
        public PerfSession[] newArray(int size) {
            return new PerfSession[size];
        }
    };
    private final Clock details;
    private boolean gaugesAndSystemEvents;
    private final String sessionId;

    @Override
    public int describeContents() {
        return 0;
    }

    public PerfSession(String sessionId, ClockFactory clock) {
        this.gaugesAndSystemEvents = false;
        this.sessionId = sessionId;
        this.details = clock.create();
    }

    /**
     * Reads the id, the flag byte and the clock in exactly the order writeToParcel writes them;
     * changing one order without the other misreads the data.
     */
    private PerfSession(Parcel in) {
        this.gaugesAndSystemEvents = false;
        this.sessionId = in.readString();
        this.gaugesAndSystemEvents = in.readByte() != 0;
        this.details = (Clock) in.readParcelable(Clock.class.getClassLoader());
    }

    // The first later session with gauges enabled is moved to the front, swapping places with the first session.
    public static SessionMessage[] toProtoArray(List<PerfSession> sessions) {
        // An empty list yields null, not an empty array, so callers must check for null.
        if (sessions.isEmpty()) {
            return null;
        }
        SessionMessage[] sessionProtos = new SessionMessage[sessions.size()];
        SessionMessage protoToCache = sessions.get(0).toProto();
        boolean gaugeSessionFound = false;
        // Slot 0 is left open for a swap. Example: [A, B with gauges, C with gauges] puts B in
        // slot 0 and A in slot 1 at i=1, then C keeps slot 2, giving [B, A, C]; A's own flag is
        // never checked.
        for (int i = 1; i < sessions.size(); i++) {
            SessionMessage protoToCache2 = sessions.get(i).toProto();
            if (gaugeSessionFound || !sessions.get(i).isGaugesEnabled()) {
                sessionProtos[i] = protoToCache2;
            } else {
                sessionProtos[0] = protoToCache2;
                sessionProtos[i] = protoToCache;
                gaugeSessionFound = true;
            }
        }
        // With no swap, slot 0 is still empty, so the first session fills it and the order stays
        // as given.
        if (!gaugeSessionFound) {
            sessionProtos[0] = protoToCache;
        }
        return sessionProtos;
    }

    public static PerfSession create(String sessionId) {
        // Hyphens are removed, so "ab-cd" becomes "abcd"; the gauge flag is rolled only once,
        // here.
        PerfSession perfSession = new PerfSession(sessionId.replace("-", ""), new ClockFactory());
        perfSession.setGaugesAndSystemEvents(isSampled());
        return perfSession;
    }

    public static boolean isSampled() {
        com.google.firebase.perf.config.a_2 config = com.google.firebase.perf.config.a_2.g();
        // The && skips the random draw when the first check fails; Math.random() lies in [0, 1),
        // so a second value of 0.25 passes about one call in four, and each call rolls anew.
        return config.K() && Math.random() < config.D();
    }

    public SessionMessage toProto() {
        SessionMessage.Builder builder = SessionMessage.newBuilder().setSessionId(this.sessionId);
        if (this.gaugesAndSystemEvents) {
            builder.addFlag(SessionFlag.GAUGES_AND_SYSTEM_EVENTS);
        }
        return (SessionMessage) builder.build();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sessionId);
        dest.writeByte(this.gaugesAndSystemEvents ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.details, 0);
    }

    public Clock getDetails() {
        return this.details;
    }

    public boolean isExpired() {
        // Microseconds are truncated to whole minutes before the strict comparison: 90,000,000 µs
        // is 1.5 minutes, counted as 1, so a limit of 1 is not yet exceeded.
        return TimeUnit.MICROSECONDS.toMinutes(this.details.getDurationMicros()) > com.google.firebase.perf.config.a_2.g().A();
    }

    /**
     * Reads the same flag as isGaugesAndSystemEvents; toProtoArray relies on this one.
     */
    public boolean isGaugesEnabled() {
        return this.gaugesAndSystemEvents;
    }

    public boolean isGaugesAndSystemEvents() {
        return this.gaugesAndSystemEvents;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setGaugesAndSystemEvents(boolean gaugesAndSystemEvents) {
        this.gaugesAndSystemEvents = gaugesAndSystemEvents;
    }
}

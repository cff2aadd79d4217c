/*
 * Captures a service and an app id at construction; each call returns a new C7_2 named
 * "internal.appMetadata" that wraps a Q2_2 built from those two values.
 */
package app.measurement.ipc;

import com.google.android.gms.internal.measurement.C7_2;
import com.google.android.gms.measurement.internal.Q2_2;
import com.google.android.gms.measurement.internal.U2_2;

import java.util.concurrent.Callable;

public final class MetadataCallable implements Callable {
    public final U2_2 service;
    public final String appId;

    public MetadataCallable(U2_2 service, String appId) {
        this.service = service;
        this.appId = appId;
    }

    @Override
    public final Object call() {
        return new C7_2("internal.appMetadata", new Q2_2(service, appId));
    }
}

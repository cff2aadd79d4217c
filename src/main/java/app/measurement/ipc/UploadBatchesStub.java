/*
 * Binder stub that reads upload batches from incoming transactions and passes them to
 * onUploadBatches, which subclasses supply.
 */
package app.measurement.ipc;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.Q_2;
import com.google.android.gms.internal.measurement.S_2;
import com.google.android.gms.measurement.internal.M5_2;

public abstract class UploadBatchesStub extends Q_2 implements UploadBatchesCallback {
    public UploadBatchesStub() {
        // The descriptor string passed to the superclass names the interface this stub answers
        // for.
        super("com.google.android.gms.measurement.internal.IUploadBatchesCallback");
    }

    @Override
    protected final boolean t(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // transaction 2 delivers the upload batches
        if (code == 2) {
            M5_2 upred = (M5_2) S_2.a(data, M5_2.CREATOR);
            S_2.c(data);
            onUploadBatches(upred);
            return true;
        }
        // Any other transaction code returns false, so the call is reported as not handled here.
        return false;
    }
}

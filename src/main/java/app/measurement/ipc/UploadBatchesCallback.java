/*
 * Binder interface with one call that receives a single M5_2 value and may throw RemoteException.
 */
package app.measurement.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.M5_2;

public interface UploadBatchesCallback extends IInterface {
    void onUploadBatches(M5_2 upred) throws RemoteException;
}

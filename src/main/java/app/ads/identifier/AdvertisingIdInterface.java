/*
 * Binder contract with a boolean query that takes a flag and a string query, both remote calls.
 */
package app.ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdInterface extends IInterface {

	boolean isAdTrackingLimited(boolean param) throws RemoteException;

	String getAdvertisingId() throws RemoteException;

}

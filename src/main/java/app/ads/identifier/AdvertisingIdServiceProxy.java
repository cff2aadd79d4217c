/*
 * Client-side proxy that turns each interface call into a binder transaction: it builds a parcel
 * headed by the interface token, sends it through the base class, then reads one value from the
 * reply.
 */
package app.ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy extends BinderProxy implements AdvertisingIdInterface {

	AdvertisingIdServiceProxy(IBinder binder) {
		super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
	}


	@Override
	public final boolean isAdTrackingLimited(boolean flag) throws RemoteException {

		Parcel data = super.newInterfaceParcel();
		ParcelUtils.writeBoolean(data, flag);
		Parcel reply = super.transactAndReadException(2, data);
		boolean result = ParcelUtils.readBoolean(reply);
		// The base class recycles the request parcel itself but leaves the reply for the caller to
		// recycle.
		reply.recycle();
		return result;
	}


	@Override
	public final String getAdvertisingId() throws RemoteException {

		Parcel reply = super.transactAndReadException(1, super.newInterfaceParcel());
		String id = reply.readString();
		reply.recycle();
		return id;
	}

}

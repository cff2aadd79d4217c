package app.ads.identifier;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdvertisingIdServiceStub extends BinderStubBase implements AdvertisingIdInterface {

	/**
	 * Returns the local implementation if the binder has one, otherwise a proxy for it.
	 */
	public static AdvertisingIdInterface asInterface(IBinder binder) {

		// A null binder yields null rather than a proxy.
		if (binder == null) {
			return null;
		}

		IInterface iInterface = binder.queryLocalInterface(
					"com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
		// A binder in the same process returns the object itself, which skips parcel marshalling.
		if (iInterface instanceof AdvertisingIdInterface) {
			return (AdvertisingIdInterface) iInterface;
		}

		return new AdvertisingIdServiceProxy(binder);
	}

}

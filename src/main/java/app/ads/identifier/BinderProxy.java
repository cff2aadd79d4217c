package app.ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderProxy implements IInterface {

	private final IBinder  remote;
	private final String   descriptor;

	/**
	 * The descriptor argument is not used; the interface token is always the advertising id service.
	 */
	protected BinderProxy(IBinder binder, String descriptor) {
		super();

		this.remote = binder;
		// The descriptor argument is ignored. Every parcel carries this token no matter what a
		// subclass passes.
		this.descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
	}


	@Override
	public final IBinder asBinder() {
		return this.remote;
	}


	protected final Parcel newInterfaceParcel() {

		Parcel data = Parcel.obtain();
		// The remote service checks this token before it dispatches the call.
		data.writeInterfaceToken(this.descriptor);
		return data;
	}


	/**
	 * Sends the transaction and recycles {@code data}; the caller recycles the returned reply.
	 */
	protected final Parcel transactAndReadException(int code, Parcel data)
				throws RemoteException {

		Parcel reply = Parcel.obtain();
		try {
			this.remote.transact(code, data, reply, 0);
			// Rethrows an exception that the remote side wrote into the reply.
			reply.readException();
			return reply;
		}
		catch (RuntimeException | RemoteException exception) {

			// A reply that is never returned must be recycled here, since no caller will own it.
			reply.recycle();
			throw exception;
		}
		finally {
			// Runs on every path, so callers must not touch data after this call.
			data.recycle();
		}
	}

}

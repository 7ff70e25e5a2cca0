/*
 * Client side of a Binder interface: the caller fills a parcel from newRequestParcel, which
 * already carries the descriptor token, then passes it to transactAndCheck, which sends it through
 * the wrapped IBinder and returns the reply.
 */
package app.remote2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
	public final IBinder binder;
	public final String descriptor;

	public RemoteProxy(IBinder binder, String interfaceDescriptor) {
		this.binder = binder;
		this.descriptor = interfaceDescriptor;
	}

	@Override
	public IBinder asBinder() {
		return binder;
	}

	public final Parcel newRequestParcel() {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(descriptor);
		return data;
	}

	public final Parcel transactAndCheck(int code, Parcel dataParcel) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			binder.transact(code, dataParcel, reply, 0);
			// Rethrows any exception the remote side wrote into the reply, before the caller reads
			// a result.
			reply.readException();
		} catch (RuntimeException e) {
			reply.recycle();
			throw e;
		} finally {
			// The request parcel is recycled on every exit, so callers must not reuse it; the
			// returned reply is theirs to recycle.
			dataParcel.recycle();
		}
		return reply;
	}
}

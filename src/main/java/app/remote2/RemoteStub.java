/*
 * Server side of a Binder interface: it registers itself under the descriptor, lets Binder handle
 * system codes above LAST_CALL_TRANSACTION, and checks the interface token on user codes. Anything
 * not yet handled goes to onCustomTransact for subclasses.
 */
package app.remote2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {
	public RemoteStub(String interfaceDescriptor) {
		attachInterface(this, interfaceDescriptor);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		boolean handled = false;
		if (code > IBinder.LAST_CALL_TRANSACTION) {
			handled = super.onTransact(code, data, reply, flags);
		} else {
			data.enforceInterface(getInterfaceDescriptor());
		}

		return handled || onCustomTransact(code, data, reply, flags);
	}

	/**
	 * By default nothing is handled, so user codes return false.
	 */
	public boolean onCustomTransact(int code, Parcel data, Parcel reply, int flags) {
		return false;
	}
}

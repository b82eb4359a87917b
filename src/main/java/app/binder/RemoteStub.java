/*
 * Server-side base for a Binder interface. The constructor registers this object under its
 * descriptor, so local lookups through queryLocalInterface get it back directly. onTransact passes
 * system codes to Binder, checks the interface token on user codes, then hands the call to
 * onCustomTransact, which subclasses override.
 */
package app.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {

    protected RemoteStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Codes above the user range go to Binder first; user codes must carry this interface's token
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // Throws SecurityException when the caller wrote a different interface token, so a
            // mismatched request never reaches onCustomTransact.
            data.enforceInterface(getInterfaceDescriptor());
        }

        return onCustomTransact(code, data, reply, flags);
    }

    /**
     * The default handles no codes and reports each call as unhandled.
     */
    protected boolean onCustomTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        return false;
    }
}

/*
 * Client-side base for a Binder interface. Subclasses build a request with obtainRequestParcel,
 * which writes this interface's token first. They then pass it to transact, which sends it through
 * the stored IBinder and returns the reply after rethrowing any exception the remote side wrote
 * into it.
 */
package app.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {

    private final IBinder binder;
    private final String interfaceDescriptor;

    protected RemoteProxy(IBinder remote, String interfaceDescriptor) {
        binder = remote;
        this.interfaceDescriptor = interfaceDescriptor;
    }

    /**
     * The request parcel is recycled here in every case. The reply is recycled only when a
     * RuntimeException escapes; otherwise the caller owns the returned reply and must recycle it.
     */
    protected final Parcel transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    protected final Parcel obtainRequestParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(interfaceDescriptor);
        return data;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

}

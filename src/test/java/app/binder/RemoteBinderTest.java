/*
 * Wires a RemoteProxy straight to an in-process RemoteStub with the same descriptor. Each test
 * sends parcels through proxy.transact or stub.transact and checks what comes back. The cases are
 * a served request, a request without the token, an unknown code, a rethrown exception and the
 * interface query.
 */
package app.binder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteBinderTest {
    static final String DESCRIPTOR = "app.binder.Echo";
    static final int ECHO = IBinder.FIRST_CALL_TRANSACTION;

    /** The caller's interface: ECHO answers, ECHO + 1 writes an exception, others are unknown. */
    RemoteStub stub = new RemoteStub(DESCRIPTOR) {
        @Override
        protected boolean onCustomTransact(int code, Parcel data, Parcel reply, int flags) {
            if (code == ECHO) {
                reply.writeNoException();
                reply.writeString("echo " + data.readString());
            } else if (code == ECHO + 1) {
                reply.writeException(new IllegalStateException("refused"));
            }
            // ECHO + 2 gets false here, which transact reports as an unhandled code.
            return code <= ECHO + 1;
        }
    };

    RemoteProxy proxy = new RemoteProxy(stub, DESCRIPTOR) {
    };

    Parcel send(int code) throws RemoteException {
        // A parcel from obtainRequestParcel is served, unlike a bare Parcel.obtain(); ECHO answers
        // the "hi" written here with "echo hi".
        Parcel data = proxy.obtainRequestParcel();
        data.writeString("hi");
        return proxy.transact(code, data);
    }

    @Test
    public void requestReachesStubAndReplyComesBack() throws Exception {
        assertEquals("echo hi", send(ECHO).readString());
    }

    @Test
    public void refusalsAndSystemCodes() throws Exception {
        Parcel reply = Parcel.obtain();
        try {
            // A bare parcel lacks the token, and the refusal comes as a SecurityException written
            // into the reply and raised by readException.
            stub.transact(ECHO, Parcel.obtain(), reply, 0);
            reply.readException();
            fail("a request without the token was served");
        } catch (SecurityException expected) {
        }
        assertFalse(stub.transact(ECHO + 2, proxy.obtainRequestParcel(), reply, 0));
        try {
            send(ECHO + 1);
            fail("the stub's exception was not rethrown");
        } catch (IllegalStateException expected) {
            assertEquals("refused", expected.getMessage());
        }

        reply = Parcel.obtain();
        // onCustomTransact would return false for this code, so the true result and the descriptor
        // must come from the stub itself.
        assertTrue(stub.transact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0));
        assertEquals(DESCRIPTOR, reply.readString());
    }
}

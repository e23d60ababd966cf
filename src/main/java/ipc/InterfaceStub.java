/*
 * Base for Binder services that pass incoming calls to a subclass's handleTransaction. The
 * constructor registers this object under the descriptor, so an in-process queryLocalInterface
 * returns it directly.
 */
package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InterfaceStub extends Binder implements IInterface {

  public InterfaceStub(String descriptor) {
    attachInterface(this, descriptor);
  }

  @Override
  public final IBinder asBinder() {
    return this;
  }

  /**
   * Returning false marks the code as unknown; subclasses override this and write any reply
   * themselves.
   */
  public boolean handleTransaction(int code, Parcel data, Parcel reply) {
    return false;
  }

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    // Codes above the user transaction range are offered to Binder first.
    if (code > IBinder.LAST_CALL_TRANSACTION) {
      if (super.onTransact(code, data, reply, flags)) {
        return true;
      }
    } else {
      // Throws SecurityException if the parcel's descriptor differs from this one, before any
      // arguments are read.
      data.enforceInterface(getInterfaceDescriptor());
    }
    return handleTransaction(code, data, reply);
  }

}

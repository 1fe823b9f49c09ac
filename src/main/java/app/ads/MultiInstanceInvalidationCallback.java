/*
 * Describes a Binder interface that tells a listener which names were invalidated, possibly in
 * another process. Stub.asInterface gives back the local object when the binder lives in this
 * process, and otherwise a Proxy that packs the call into a Parcel and sends it as a one-way
 * transaction.
 */
package app.ads;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MultiInstanceInvalidationCallback extends IInterface {
    void onInvalidated(String[] names) throws RemoteException;

    public static abstract class Stub extends Binder implements MultiInstanceInvalidationCallback {

        public static class Proxy implements MultiInstanceInvalidationCallback {
            /**
             * The binder that receives the transactions this proxy sends; asBinder returns it
             * unchanged.
             */
            public IBinder remote;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onInvalidated(String[] names) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                try {
                    // The interface token goes first so the receiving stub can check the
                    // descriptor before it reads the string array.
                    parcel.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationCallback");
                    // No reply parcel is passed because nothing comes back from a one-way call.
                    parcel.writeStringArray(names);
                    // FIRST_CALL_TRANSACTION identifies onInvalidated as the interface's first
                    // method, and FLAG_ONEWAY makes transact return without waiting for the
                    // receiver.
                    this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, parcel, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws RemoteException.
                    parcel.recycle();
                }
            }
        }

        public static MultiInstanceInvalidationCallback asInterface(IBinder binder) {
            // A null binder yields null rather than a proxy.
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("androidx.room.IMultiInstanceInvalidationCallback");
            // A local interface is found only when the binder lives in this process, in which case
            // calls skip parceling; otherwise the binder is wrapped in a new Proxy.
            return (localInterface == null || !(localInterface instanceof MultiInstanceInvalidationCallback)) ? new Proxy(binder) : (MultiInstanceInvalidationCallback) localInterface;
        }
    }
}

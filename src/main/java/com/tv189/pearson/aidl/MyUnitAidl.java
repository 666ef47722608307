/*
 * Binder contract with two calls, each carrying one int (a unit index or a unit mode). It is
 * registered through registerUnitListener so the service can push unit changes back to the caller.
 * Stub decodes incoming calls and dispatches them to the abstract methods. Proxy encodes the same
 * int in the same order and waits for the reply.
 */
package com.tv189.pearson.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MyUnitAidl extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements MyUnitAidl {
        /**
         * Token written by each Proxy call and checked by enforceInterface, so both processes must
         * use the same string.
         */
        private static final String DESCRIPTOR = "com.tv189.pearson.aidl.MyUnitAIDL";
        /**
         * Codes 1 and 2 must match between Proxy and onTransact. Proxy sends them and onTransact
         * switches on them.
         */
        static final int TRANSACTION_setUnitIndex = 1;
        static final int TRANSACTION_setUnitMode = 2;

        /**
         * Cast an IBinder object into an com.tv189.pearson.aidl.MyUnitAIDL interface,
         * generating a proxy if needed.
         */
        public static MyUnitAidl asInterface(IBinder obj) {
            // A null binder gives a null listener.
            if ((obj == null)) {
                return null;
            }
            // A same-process object registered under DESCRIPTOR is returned directly. Anything
            // else is wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof MyUnitAidl))) {
                return ((MyUnitAidl) iin);
            }
            return new Proxy(obj);
        }

        /**
         * Reads the single int argument, calls the matching method and writes the no-exception
         * header that Proxy's readException expects. Other codes go to Binder's default handling.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_setUnitIndex: {
                    data.enforceInterface(DESCRIPTOR);
                    int index;
                    index = data.readInt();
                    this.setUnitIndex(index);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setUnitMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int mode;
                    mode = data.readInt();
                    this.setUnitMode(mode);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side wrapper that forwards each call over the remote binder and holds no other
         * state.
         */
        private static class Proxy implements MyUnitAidl {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void setUnitIndex(int index) throws RemoteException {
                // Both pooled parcels are returned in the finally block even if the call fails.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    // Flag 0 blocks until the remote method returns. readException then rethrows
                    // anything the remote side recorded.
                    mRemote.transact(Stub.TRANSACTION_setUnitIndex, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setUnitMode(int mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    mRemote.transact(Stub.TRANSACTION_setUnitMode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void setUnitIndex(int index) throws RemoteException;

    void setUnitMode(int mode) throws RemoteException;
}

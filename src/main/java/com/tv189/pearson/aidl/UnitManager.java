/*
 * Defines an eight-operation Binder interface over units, with a Stub that a service extends to
 * receive calls and a Proxy that clients use to send them. asInterface chooses between the two. A
 * caller in the same process gets the service object itself, and any other caller gets a Proxy
 * wrapping the IBinder. Each Proxy method writes the interface token and its arguments into a
 * Parcel and sends it under a fixed transaction code. Stub.onTransact reads the same fields back
 * in the same order and calls the matching method. Every call waits for the reply and rethrows any
 * exception the service reported.
 */
package com.tv189.pearson.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface UnitManager extends IInterface {
    /**
     * Every method except init, reset and openUnit takes a DownloadItem that may be null. It is
     * sent as a presence flag, followed by its fields when present.
     */
    void addUnit(DownloadItem downloadItem, String str, int i) throws RemoteException;

    void init() throws RemoteException;

    void openUnit(String str, int i) throws RemoteException;

    void removeUnit(DownloadItem downloadItem, String str, int i) throws RemoteException;

    void reset() throws RemoteException;

    void saveUnit(DownloadItem downloadItem, String str, int i) throws RemoteException;

    void syncUnit(DownloadItem downloadItem, String str, int i) throws RemoteException;

    void updateUnit(DownloadItem downloadItem, String str, int i) throws RemoteException;

    public static abstract class Stub extends Binder implements UnitManager {
        public Stub() {
            // Registers this object under the descriptor string so that queryLocalInterface in the
            // same process returns it. The same string is the token Proxy writes and onTransact
            // enforces, so all three must stay identical.
            attachInterface(this, "com.tv189.pearson.aidl.UnitManagerAIDL");
        }

        /**
         * Returns null for a null binder. When the binder is a local object registered under the
         * descriptor and implementing UnitManager, it is returned directly so calls skip
         * marshalling. Otherwise a new Proxy is built on each call.
         */
        public static UnitManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.tv189.pearson.aidl.UnitManagerAIDL");
            if (iin == null || !(iin instanceof UnitManager)) {
                return new Proxy(obj);
            }
            return (UnitManager) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 to 8 must match those the Proxy methods pass to transact: init 1, addUnit 2,
            // updateUnit 3, removeUnit 4, openUnit 5, saveUnit 6, syncUnit 7, reset 8. If one side
            // is reordered, calls silently reach the wrong method.
            switch (code) {
                case 1:
                    // enforceInterface reads the token at the front of the parcel and throws if it
                    // is not this descriptor, before any argument is read.
                    data.enforceInterface("com.tv189.pearson.aidl.UnitManagerAIDL");
                    init();
                    // Marks the reply as successful, so readException on the Proxy side returns
                    // without throwing.
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.tv189.pearson.aidl.UnitManagerAIDL");
                    // Reads in the order Proxy writes. First comes an int flag: 0 means a null
                    // item, and anything else means an item follows and is rebuilt by
                    // DownloadItem.CREATOR. Then come the string and the int. For example, a
                    // non-null item arrives as 1, its fields, the string, then the int.
                    addUnit(data.readInt() != 0 ? DownloadItem.CREATOR.createFromParcel(data) : null, data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.tv189.pearson.aidl.UnitManagerAIDL");
                    updateUnit(data.readInt() != 0 ? DownloadItem.CREATOR.createFromParcel(data) : null, data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.tv189.pearson.aidl.UnitManagerAIDL");
                    removeUnit(data.readInt() != 0 ? DownloadItem.CREATOR.createFromParcel(data) : null, data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("com.tv189.pearson.aidl.UnitManagerAIDL");
                    // openUnit carries no item and no presence flag, so the string is read first.
                    openUnit(data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface("com.tv189.pearson.aidl.UnitManagerAIDL");
                    saveUnit(data.readInt() != 0 ? DownloadItem.CREATOR.createFromParcel(data) : null, data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                case 7:
                    data.enforceInterface("com.tv189.pearson.aidl.UnitManagerAIDL");
                    syncUnit(data.readInt() != 0 ? DownloadItem.CREATOR.createFromParcel(data) : null, data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                case 8:
                    data.enforceInterface("com.tv189.pearson.aidl.UnitManagerAIDL");
                    reset();
                    reply.writeNoException();
                    return true;
                // 1598968902 is the value of IBinder.INTERFACE_TRANSACTION. The framework sends it
                // to ask for the descriptor, so it is answered with the string alone, without a
                // token check.
                case 1598968902:
                    reply.writeString("com.tv189.pearson.aidl.UnitManagerAIDL");
                    return true;
                default:
                    // Unknown codes go to Binder, which handles its own system transactions and
                    // returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side implementation whose only state is the remote binder; every method follows
         * the same obtain, write, transact, read, recycle sequence.
         */
        private static class Proxy implements UnitManager {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void init() throws RemoteException {
                // Parcels come from a shared pool. The finally block recycles both even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.tv189.pearson.aidl.UnitManagerAIDL");
                    // Flag 0 makes the call synchronous: transact blocks until the service has run
                    // the method and filled _reply. A dead remote process makes it throw
                    // RemoteException.
                    this.remote.transact(1, _data, _reply, 0);
                    // Rethrows an exception the service side recorded in the reply, so a failure
                    // there surfaces here.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addUnit(DownloadItem item, String unitId, int libId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.tv189.pearson.aidl.UnitManagerAIDL");
                    // Writes 1 followed by the item's fields, or only 0 for a null item.
                    // onTransact checks this flag before reading the item, so it must come first.
                    if (item != null) {
                        _data.writeInt(1);
                        item.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The string and int follow the item in the order the Stub reads them.
                    _data.writeString(unitId);
                    _data.writeInt(libId);
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateUnit(DownloadItem item, String unitId, int libId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.tv189.pearson.aidl.UnitManagerAIDL");
                    if (item != null) {
                        _data.writeInt(1);
                        item.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(unitId);
                    _data.writeInt(libId);
                    this.remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeUnit(DownloadItem item, String unitId, int libId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.tv189.pearson.aidl.UnitManagerAIDL");
                    if (item != null) {
                        _data.writeInt(1);
                        item.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(unitId);
                    _data.writeInt(libId);
                    this.remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void openUnit(String unitId, int libId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.tv189.pearson.aidl.UnitManagerAIDL");
                    _data.writeString(unitId);
                    _data.writeInt(libId);
                    this.remote.transact(5, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void saveUnit(DownloadItem item, String unitId, int libId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.tv189.pearson.aidl.UnitManagerAIDL");
                    if (item != null) {
                        _data.writeInt(1);
                        item.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(unitId);
                    _data.writeInt(libId);
                    this.remote.transact(6, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void syncUnit(DownloadItem item, String unitId, int libId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.tv189.pearson.aidl.UnitManagerAIDL");
                    if (item != null) {
                        _data.writeInt(1);
                        item.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(unitId);
                    _data.writeInt(libId);
                    this.remote.transact(7, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reset() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.tv189.pearson.aidl.UnitManagerAIDL");
                    this.remote.transact(8, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}

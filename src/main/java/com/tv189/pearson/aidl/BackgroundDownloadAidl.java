/*
 * Defines the Binder contract a client uses to drive background downloads in another process:
 * registering two kinds of listener binders, starting, deleting, pausing and cancelling downloads,
 * and fetching the download map. Stub is the service-side base; its onTransact checks the
 * interface token, reads the arguments from the incoming Parcel, calls the abstract method and
 * writes a no-exception header and any result. Proxy is the client side; each method writes the
 * token and its arguments in the same order, makes a blocking transact call, rethrows any remote
 * exception and recycles both parcels. asInterface decides which of the two a caller gets. Both
 * sides rely on the same DESCRIPTOR and transaction codes.
 */
package com.tv189.pearson.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface BackgroundDownloadAidl extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements BackgroundDownloadAidl {
        /**
         * Interface token. Every Proxy call writes it first, and enforceInterface on the Stub side
         * rejects a parcel that carries a different token, so both processes must use this exact
         * string.
         */
        private static final String DESCRIPTOR = "com.tv189.pearson.aidl.BackgroundDownloadAIDL";
        /**
         * Codes 1 and 2 here and codes 3 to 7 at the end of Stub form a single numbering. Proxy
         * sends these codes and onTransact switches on them, so reusing a number would route a
         * call to the wrong method.
         */
        static final int TRANSACTION_registerDownloadListener = 1;//注册下载监听
        static final int TRANSACTION_registerUnitListener = 2;//注册unit改变监听

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
            // return it directly, so same-process callers skip parcel marshalling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.tv189.pearson.aidl.BackgroundDownloadAIDL interface,
         * generating a proxy if needed.
         */
        public static BackgroundDownloadAidl asInterface(IBinder obj) {
            // A null binder gives a null interface, so callers must check the result before use.
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface returns the attached Stub only when the binder lives in this
            // process. Otherwise it returns null and the remote binder is wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof BackgroundDownloadAidl))) {
                return ((BackgroundDownloadAidl) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Handles each incoming call. Arguments are read in the order Proxy wrote them, the
         * implementation is invoked, and writeNoException is written before any result because
         * Proxy reads the exception header first. Unknown codes go to Binder's default handling.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The interface-query code is answered with the descriptor and does not check the
                // token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_registerDownloadListener: {
                    data.enforceInterface(DESCRIPTOR);
                    UnitManager l;
                    // The listener arrives as a raw binder. A null binder becomes a null listener,
                    // and a binder from another process becomes a UnitManager proxy through its
                    // own asInterface.
                    l = UnitManager.Stub.asInterface(data.readStrongBinder());
                    this.registerDownloadListener(l);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerUnitListener: {
                    data.enforceInterface(DESCRIPTOR);
                    MyUnitAidl l;
                    l = MyUnitAidl.Stub.asInterface(data.readStrongBinder());
                    this.registerUnitListener(l);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startDownload: {
                    data.enforceInterface(DESCRIPTOR);
                    String downloadId;
                    downloadId = data.readString();
                    this.startDownload(downloadId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteDownload: {
                    data.enforceInterface(DESCRIPTOR);
                    String downloadId;
                    downloadId = data.readString();
                    this.deleteDownload(downloadId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setTaskPaused: {
                    data.enforceInterface(DESCRIPTOR);
                    String downloadId;
                    downloadId = data.readString();
                    boolean paused;
                    // Booleans travel as ints, and any nonzero value reads as true. For example,
                    // Proxy sends paused=true as 1, which becomes true here.
                    paused = (0 != data.readInt());
                    this.setTaskPaused(downloadId, paused);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getDownloadMap: {
                    data.enforceInterface(DESCRIPTOR);
                    Map _result = this.getDownloadMap();
                    reply.writeNoException();
                    // writeMap writes each key and value with Parcel's generic value writer, so
                    // every entry the implementation returns must be a type that Parcel supports,
                    // or the call throws.
                    reply.writeMap(_result);
                    return true;
                }
                case TRANSACTION_cancelAllDownloads: {
                    data.enforceInterface(DESCRIPTOR);
                    this.cancelAllDownloads();
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements BackgroundDownloadAidl {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void registerDownloadListener(UnitManager aidl) throws RemoteException {
                // Parcels come from a shared pool. The finally block returns both of them even
                // when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder and reaches the service as a null
                    // argument.
                    _data.writeStrongBinder((((aidl != null)) ? (aidl.asBinder()) : (null)));
                    // Flag 0 makes this a blocking call: the calling thread waits until the
                    // service's onTransact returns.
                    mRemote.transact(Stub.TRANSACTION_registerDownloadListener, _data, _reply, 0);
                    // Consumes the header written by the Stub side and throws here if that side
                    // recorded an exception instead of writeNoException.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerUnitListener(MyUnitAidl aidl) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((aidl != null)) ? (aidl.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_registerUnitListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startDownload(String downloadId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(downloadId);
                    mRemote.transact(Stub.TRANSACTION_startDownload, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void deleteDownload(String downloadId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(downloadId);
                    mRemote.transact(Stub.TRANSACTION_deleteDownload, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setTaskPaused(String downloadId, boolean paused) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(downloadId);
                    // Encodes the flag as 1 or 0 to match the nonzero check in onTransact.
                    _data.writeInt(((paused) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_setTaskPaused, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Map getDownloadMap() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Map _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getDownloadMap, _data, _reply, 0);
                    _reply.readException();
                    // readHashMap needs a class loader to rebuild Parcelable or Serializable
                    // values. It uses the one that loaded Proxy, so any value classes must be
                    // visible to it.
                    ClassLoader cl = (ClassLoader) this.getClass().getClassLoader();
                    _result = _reply.readHashMap(cl);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // _result is only assigned inside the try block. If transact or reading fails, the
                // exception propagates and this return is never reached.
                return _result;
            }

            @Override
            public void cancelAllDownloads() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_cancelAllDownloads, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Continues the numbering after codes 1 and 2, for the remaining five calls.
         */
        static final int TRANSACTION_startDownload = 3;//开始下载
        static final int TRANSACTION_deleteDownload = 4;//删除download
        static final int TRANSACTION_setTaskPaused = 5;//设置download状态
        static final int TRANSACTION_getDownloadMap = 6;//取到下载列表
        static final int TRANSACTION_cancelAllDownloads = 7;//取消下载列表
    }

    /**
     * Listener arguments are sent as binders, so the service can call back into the registering
     * process through them.
     */
    void registerDownloadListener(UnitManager aidl) throws RemoteException;

    void registerUnitListener(MyUnitAidl aidl) throws RemoteException;

    void startDownload(String downloadId) throws RemoteException;

    void deleteDownload(String downloadId) throws RemoteException;

    /**
     * The second argument travels as the paused flag: Proxy encodes it as 1 or 0, and onTransact
     * passes it on as paused.
     */
    void setTaskPaused(String downloadId, boolean status) throws RemoteException;

    /**
     * The raw Map comes back on the client side as a HashMap built by readHashMap.
     */
    Map getDownloadMap() throws RemoteException;

    void cancelAllDownloads() throws RemoteException;
}

/*
 * Defines a Binder interface to a remote IP control service, with the marshalling for both sides
 * of the call. A client passes the binder from its service connection to Stub.asInterface. In the
 * same process it gets the local implementation itself; otherwise it gets a Proxy that writes the
 * interface token and arguments into a Parcel, calls transact with a per-method code, and reads
 * back an exception marker, the return value and any out-parameters. On the service side,
 * Stub.onTransact checks the token, reads the arguments in the same order, calls the abstract
 * method and writes the reply. Proxy and onTransact must agree exactly on the codes and on the
 * order and types of every field.
 */
package jp.co.welrirel.android.upnp.ipcservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * IPC (Inter Processes Communication) Service Interface
 *
 */
public interface IipcService extends IInterface {

    // Stub
    static abstract class Stub extends Binder implements
            IipcService {

        // Constructor
        /**
         * Stub
         */
        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface hand back this very object to callers in the same process, so those
            // calls skip the Parcel round trip.
            attachInterface(this, DESCRIPTOR);
        }

        // Method
        /**
         * Cast into IipcService
         *
         * @param obj remote object - [in]
         * @return object
         */
        public static IipcService asInterface(IBinder obj) {
            // A null binder gives null rather than a Proxy, so callers must check the result
            // before calling through it.
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface returns the object attached by the Stub constructor only when
            // the binder lives in this process and was attached under the same descriptor; for a
            // remote binder it returns null.
            IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IipcService) {
                return (IipcService) iin;
            }
            // A remote binder is wrapped in a new Proxy on every call, so each method call on the
            // result becomes a blocking transact to the other process.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {

            // Each code is one of the TRANSACTION_ constants below; every other code falls through
            // to the default branch.
            switch (code) {
            // INTERFACE_TRANSACTION is the framework's descriptor query; answering with DESCRIPTOR
            // lets a client learn which interface this binder implements without calling a method.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }

            case TRANSACTION_enableIpc: {
                // enforceInterface reads the token that Proxy wrote first and throws
                // SecurityException if it differs from DESCRIPTOR. Every case calls it before
                // reading arguments, because the token sits in front of them in the Parcel.
                data.enforceInterface(DESCRIPTOR);
                int _result = this.enableIpc();
                // writeNoException must come before the result because the Proxy side calls
                // readException before readInt; any change to the order of writes here must be
                // mirrored in the matching Proxy method.
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }

            case TRANSACTION_disableIpc: {
                data.enforceInterface(DESCRIPTOR);
                int _result = this.disableIpc();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }

            case TRANSACTION_refreshDeviceList: {
                data.enforceInterface(DESCRIPTOR);
                int _result = this.refreshDeviceList();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }

            case TRANSACTION_getDeviceList: {
                data.enforceInterface(DESCRIPTOR);
                // The output list starts empty here, is filled by the implementation, and is
                // written after the int result as a typed list; Proxy reads the two in that same
                // order into the caller's list.
                List<IpcDeviceInfo> _arg0 = new ArrayList<IpcDeviceInfo>();
                int _result = this.getDeviceList(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                reply.writeTypedList(_arg0);
                return true;
            }

            case TRANSACTION_setDefaultDevice: {
                data.enforceInterface(DESCRIPTOR);
                long _arg0;
                _arg0 = data.readLong();
                String _arg1;
                _arg1 = data.readString();
                String _arg2;
                _arg2 = data.readString();
                int _result = this.setDefaultDevice(_arg0, _arg1, _arg2);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }

            case TRANSACTION_getDefaultDevice: {
                data.enforceInterface(DESCRIPTOR);
                // Both out-parameters of getDefaultDevice are fresh objects, so nothing the client
                // held is sent; only what the implementation puts into them travels back.
                IpcOutputResult _arg0 = new IpcOutputResult();
                IpcOutputResult _arg1 = new IpcOutputResult();
                long _result = this.getDefaultDevice(_arg0, _arg1);
                reply.writeNoException();
                reply.writeLong(_result);
                // The 1 written before each object is the presence flag that Proxy checks; if it
                // were 0, Proxy would skip readFromParcel and leave the caller's object as it was.
                reply.writeInt(1);
                _arg0.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                reply.writeInt(1);
                _arg1.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                return true;
            }

            case TRANSACTION_addListener: {
                data.enforceInterface(DESCRIPTOR);
                IipcServiceCallback _arg0;
                // The callback arrives as a binder. asInterface turns it into the caller's own
                // object if it is in this process, or into a proxy that calls back across
                // processes; a null binder becomes a null listener.
                _arg0 = IipcServiceCallback.Stub.asInterface(data.readStrongBinder());
                this.addListener(_arg0);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_removeListener: {
                data.enforceInterface(DESCRIPTOR);
                IipcServiceCallback _arg0;
                // For a remote caller, asInterface builds a new proxy object here, so the listener
                // passed to removeListener is a different Java object from the one given to
                // addListener, even though both wrap the caller's binder.
                _arg0 = IipcServiceCallback.Stub.asInterface(data.readStrongBinder());
                this.removeListener(_arg0);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_setMailDefaultDevice: {
                data.enforceInterface(DESCRIPTOR);
                long _arg0;
                _arg0 = data.readLong();
                String _arg1;
                _arg1 = data.readString();
                String _arg2;
                _arg2 = data.readString();
                int _result = this.setMailDefaultDevice(_arg0, _arg1, _arg2);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }

            case TRANSACTION_deleteMailDefaultDevice: {
                data.enforceInterface(DESCRIPTOR);
                long _arg0;
                _arg0 = data.readLong();
                int _result = this.deleteMailDefaultDevice(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }

            case TRANSACTION_setIpLinkStatus: {
                data.enforceInterface(DESCRIPTOR);
                boolean _arg0;
                // Booleans travel as ints: any nonzero value reads as true, which matches the 1 or
                // 0 written by Proxy.
                _arg0 = (0 != data.readInt());
                int _result = this.setIpLinkStatus(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }

            case TRANSACTION_getIpLinkStatus: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = this.getIpLinkStatus();
                reply.writeNoException();
                // The boolean result goes back as 1 for true and 0 for false; Proxy reads any
                // nonzero value as true.
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }

            case TRANSACTION_setIpNotficationStatus: {
                data.enforceInterface(DESCRIPTOR);
                boolean _arg0;
                _arg0 = (0 != data.readInt());
                int _result = this.setIpNotficationStatus(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }

            case TRANSACTION_checkCertification: {
                data.enforceInterface(DESCRIPTOR);
                long _arg0;
                _arg0 = data.readLong();
                String _arg1;
                _arg1 = data.readString();
                String _arg2;
                _arg2 = data.readString();
                // The output object is created on this side; after the int result, a presence flag
                // of 1 and the object follow, as in getDefaultDevice.
                IpcOutputResult _arg3 = new IpcOutputResult();
                int _result = this.checkCertification(_arg0, _arg1, _arg2, _arg3);
                reply.writeNoException();
                reply.writeInt(_result);
                reply.writeInt(1);
                _arg3.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                return true;
            }

            case TRANSACTION_sendURL: {
                data.enforceInterface(DESCRIPTOR);
                String _arg0;
                // The five arguments are read in the order url, urlType, deviceId, id, pass, which
                // is the order Proxy.sendURL writes them; swapping two strings here would swap
                // them silently, since both sides are plain strings.
                _arg0 = data.readString();
                String _arg1;
                _arg1 = data.readString();
                long _arg2;
                _arg2 = data.readLong();
                String _arg3;
                _arg3 = data.readString();
                String _arg4;
                _arg4 = data.readString();
                IpcOutputResult _arg5 = new IpcOutputResult();
                int _result = this.sendURL(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                reply.writeNoException();
                reply.writeInt(_result);
                reply.writeInt(1);
                _arg5.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                return true;
            }

            default: {
                // Binder's own onTransact handles the framework's other reserved codes and returns
                // false for a code it does not know, so unknown transactions report failure rather
                // than throwing.
                return super.onTransact(code, data, reply, flags);
            }
            }
        }

        // Declare member
        private static final String DESCRIPTOR =
                "jp.co.welrirel.android.upnp.ipcservice.IipcService";
        /**
         * Codes count up from FIRST_CALL_TRANSACTION, because lower values are reserved for the
         * framework; for example, sendURL is FIRST_CALL_TRANSACTION + 14. Both sides must use the
         * same number for each method, so inserting a method in the middle would shift every later
         * code.
         */
        static final int TRANSACTION_enableIpc =
                IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_disableIpc =
                IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_refreshDeviceList =
                IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getDeviceList =
                IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_setDefaultDevice =
                IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getDefaultDevice =
                IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_addListener =
                IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_removeListener =
                IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_setMailDefaultDevice =
                IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_deleteMailDefaultDevice =
                IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_setIpLinkStatus =
                IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getIpLinkStatus =
                IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_setIpNotficationStatus =
                IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_checkCertification =
                IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_sendURL =
                IBinder.FIRST_CALL_TRANSACTION + 14;

        /**
         * Proxy
         */
        private static class Proxy implements IipcService {

            // Constructor
            /**
             * Proxy
             *
             * @param remote remote object - [in]
             */
            Proxy(IBinder remote) {
                // mRemote is the only state of a Proxy; every call is sent through it and nothing
                // is cached between calls.
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returning the remote binder rather than this means that writing this proxy into
                // a Parcel passes the underlying service binder.
                return mRemote;
            }

            /**
             * interface descriptor
             *
             * @return descriptor
             */
            public String getInterfaceDescriptor() {
                // Returns the same descriptor that every method writes as its interface token.
                return DESCRIPTOR;
            }

            @Override
            public int enableIpc() throws RemoteException {
                // Both Parcels come from the pool through obtain and go back through recycle in
                // finally, even when transact or readException throws. For that reason every value
                // is read out before the finally block runs, because a recycled Parcel must not be
                // used.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    // The token goes first because Stub's enforceInterface reads it before any
                    // argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A flags value of 0 makes the call synchronous: transact blocks until the
                    // service's onTransact has filled _reply. A RemoteException thrown here, for
                    // example when the service process has died, propagates to the caller.
                    mRemote.transact(Stub.TRANSACTION_enableIpc, _data, _reply, 0);
                    // readException rethrows any exception the service wrote in place of
                    // writeNoException, such as the SecurityException from a token mismatch,
                    // before the result is read.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int disableIpc() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_disableIpc, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int refreshDeviceList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_refreshDeviceList, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getDeviceList(List<IpcDeviceInfo> deviceList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getDeviceList, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // readTypedList makes the caller's list hold exactly the received entries,
                    // each built through IpcDeviceInfo.CREATOR. Stub always writes a non-null
                    // list, possibly empty, after the int result.
                    _reply.readTypedList(deviceList, IpcDeviceInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setDefaultDevice(long deviceId, String id, String pass) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The fields are written in the order deviceId, id, pass; Stub reads them in
                    // that same order for setDefaultDevice.
                    _data.writeLong(deviceId);
                    _data.writeString(id);
                    _data.writeString(pass);
                    mRemote.transact(Stub.TRANSACTION_setDefaultDevice, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public long getDefaultDevice(IpcOutputResult id, IpcOutputResult pass) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getDefaultDevice, _data, _reply, 0);
                    _reply.readException();
                    // The long result comes first, then a presence flag and the data for id and
                    // for pass. Stub always writes 1 for both flags, so both objects are filled
                    // from the reply; nothing from them is written into the request.
                    _result = _reply.readLong();
                    if ((0 != _reply.readInt())) {
                        id.readFromParcel(_reply);
                    }
                    if ((0 != _reply.readInt())) {
                        pass.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void addListener(IipcServiceCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback sends a null binder. Otherwise the callback's binder is
                    // sent, and for a local Stub that binder is the callback itself, so the
                    // service can call back into this process.
                    _data.writeStrongBinder(((callback != null)) ? (callback.asBinder()) : (null));
                    mRemote.transact(Stub.TRANSACTION_addListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeListener(IipcServiceCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The same binder sent by addListener is sent here, since asBinder of a
                    // Stub-based callback returns the same object each time.
                    _data.writeStrongBinder(((callback != null)) ? (callback.asBinder()) : (null));
                    mRemote.transact(Stub.TRANSACTION_removeListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int setMailDefaultDevice(long deviceId, String id, String pass) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(deviceId);
                    _data.writeString(id);
                    _data.writeString(pass);
                    mRemote.transact(Stub.TRANSACTION_setMailDefaultDevice, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int deleteMailDefaultDevice(long deviceId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the device ID is sent; the reply carries just the exception marker and
                    // the int result.
                    _data.writeLong(deviceId);
                    mRemote.transact(Stub.TRANSACTION_deleteMailDefaultDevice, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setIpLinkStatus(boolean status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The boolean is sent as 1 or 0, which Stub reads back with a nonzero test.
                    _data.writeInt(((status) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_setIpLinkStatus, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean getIpLinkStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getIpLinkStatus, _data, _reply, 0);
                    _reply.readException();
                    // The boolean result arrives as an int, and any nonzero value reads as true.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setIpNotficationStatus(boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The flag travels as an int, the same way as in setIpLinkStatus.
                    _data.writeInt(((enable) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_setIpNotficationStatus, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int checkCertification(long deviceId, String id, String pass, IpcOutputResult output) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(deviceId);
                    _data.writeString(id);
                    _data.writeString(pass);
                    mRemote.transact(Stub.TRANSACTION_checkCertification, _data, _reply, 0);
                    _reply.readException();
                    // After the int result comes the presence flag for output; only when it is
                    // nonzero does output read its fields, otherwise the caller's object keeps its
                    // previous values.
                    _result = _reply.readInt();
                    if ((0 != _reply.readInt())) {
                        output.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int sendURL(String url, String urlType, long deviceId, String id, String pass, IpcOutputResult output) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The order url, urlType, deviceId, id, pass must match the reads in Stub's
                    // TRANSACTION_sendURL case.
                    _data.writeString(url);
                    _data.writeString(urlType);
                    _data.writeLong(deviceId);
                    _data.writeString(id);
                    _data.writeString(pass);
                    mRemote.transact(Stub.TRANSACTION_sendURL, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                    // Stub always writes 1 here, so output is filled from the reply after every
                    // call that does not throw.
                    if ((0 != _reply.readInt())) {
                        output.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            // Declare member
            private IBinder mRemote;
        }
    }

    /**
     * Enable IP control
     *
     * @return result
     * @throws RemoteException RemoteException
     */
    public int enableIpc() throws RemoteException;

    /**
     * Disable IP control
     *
     * @return result
     * @throws RemoteException RemoteException
     */
    public int disableIpc() throws RemoteException;

    /**
     * Refresh Device List, notified by IipcServiceCallback.notifyCompleteRefreshDeviceList
     *
     * @return result
     * @throws RemoteException RemoteException
     */
    public int refreshDeviceList() throws RemoteException;

    /**
     * Get Device List
     *
     * @param deviceList List of IPC DeviceInfo - [out]
     * @return result
     * @throws RemoteException RemoteException
     */
    public int getDeviceList(List<IpcDeviceInfo> deviceList) throws RemoteException;

    /**
     * Set Default Device
     *
     * @param deviceId device ID - [in]
     * @param id user ID - [in]
     * @param pass user password - [in]
     * @return result
     * @throws RemoteException RemoteException
     */
    public int setDefaultDevice(long deviceId, String id, String pass) throws RemoteException;

    /**
     * Get Default Device
     *
     * @param id user ID - [in]
     * @param pass user password - [in]
     * @return result
     * @throws RemoteException RemoteException
     */
    public long getDefaultDevice(IpcOutputResult id, IpcOutputResult pass) throws RemoteException;

    /**
     * Add Listener
     *
     * @param callback IPC Service Callback - [in]
     * @throws RemoteException RemoteException
     */
    public void addListener(IipcServiceCallback callback) throws RemoteException;

    /**
     * Remove Listener
     *
     * @param callback IPC Service Callback - [in]
     * @throws RemoteException RemoteException
     */
    public void removeListener(IipcServiceCallback callback) throws RemoteException;

    /**
     * Set Mail Default Device
     *
     * @param deviceId device ID - [in]
     * @param id user ID - [in]
     * @param pass user password - [in]
     * @return result
     * @throws RemoteException RemoteException
     */
    public int setMailDefaultDevice(long deviceId, String id, String pass) throws RemoteException;

    /**
     * Delete Mail Default Device
     *
     * @param deviceId device ID - [in]
     * @return result
     * @throws RemoteException RemoteException
     */
    public int deleteMailDefaultDevice(long deviceId) throws RemoteException;

    /**
     * Set IP Link Status
     *
     * @param status IP link status - [in]
     * @return result
     * @throws RemoteException RemoteException
     */
    public int setIpLinkStatus(boolean status) throws RemoteException;

    /**
     * Get IP Link Status
     *
     * @return result
     * @throws RemoteException RemoteException
     */
    public boolean getIpLinkStatus() throws RemoteException;

    /**
     * Set IP Notification Status
     *
     * @param enable IP notification status - [in]
     * @return result
     * @throws RemoteException RemoteException
     */
    public int setIpNotficationStatus(boolean enable) throws RemoteException;

    /**
     * Check Certification
     *
     * @param deviceId device ID - [in]
     * @param id user ID - [in]
     * @param pass user password - [in]
     * @param output output result - [out]
     * @return result
     * @throws RemoteException RemoteException
     */
    public int checkCertification(long deviceId, String id, String pass, IpcOutputResult output) throws RemoteException;

    /**
     * Send URL
     *
     * @param url URL - [in]
     * @param urlType URL type - [in]
     * @param deviceId device ID - [in]
     * @param id user ID - [in]
     * @param pass user password - [in]
     * @param output output result - [out]
     * @return result
     * @throws RemoteException RemoteException
     */
    public int sendURL(String url, String urlType, long deviceId, String id, String pass, IpcOutputResult output) throws RemoteException;
}

/*
 * Defines a two-method callback interface that is carried over Binder between processes. Stub is
 * the receiving side: it checks the interface token, unpacks the arguments from the incoming
 * Parcel and calls the subclass's notify methods. Proxy is the sending side: it packs the same
 * arguments into a Parcel and transacts synchronously with the remote binder. asInterface picks
 * between them. Both ends must agree on DESCRIPTOR, the two transaction codes, the argument order
 * and the null marker written before an event object.
 */
package jp.co.welrirel.android.upnp.ipcservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * IPC (Inter Processes Communication) Service Callback Interface
 *
 */
public interface IipcServiceCallback extends IInterface {
    
    // Stub
    static abstract class Stub extends Binder implements
            IipcServiceCallback {

        // Constructor
        /**
         * Stub
         */
        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in the same
            // process returns it.
            attachInterface(this, DESCRIPTOR);
        }

        // Method
        /**
         * Cast into IipcServiceCallback
         *
         * @param obj remote object - [in]
         * @return object
         */
        public static IipcServiceCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // In the same process this returns the stub itself, so calls run directly without any
            // parceling.
            IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IipcServiceCallback) {
                return (IipcServiceCallback) iin;
            }
            // For a binder from another process, calls are wrapped in a Proxy that parcels them.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {

            // Each case reads arguments in exactly the order Proxy wrote them.
            switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }

            case TRANSACTION_notifyCompleteRefreshDeviceList: {
                // Reads the token Proxy wrote first and throws SecurityException if it is not
                // DESCRIPTOR.
                data.enforceInterface(DESCRIPTOR);
                List<IpcDeviceInfo> _arg0;
                // A list written as null comes back as null, and each element is rebuilt through
                // IpcDeviceInfo.CREATOR in its field order.
                _arg0 = data.createTypedArrayList(IpcDeviceInfo.CREATOR);
                this.notifyCompleteRefreshDeviceList(_arg0);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_notifyEventInfo: {
                data.enforceInterface(DESCRIPTOR);
                IpcEventInfo _arg0;
                // A leading 0 means the sender passed null, and any other value means the event
                // fields follow.
                if ((0 != data.readInt())) {  
                    _arg0 = IpcEventInfo.CREATOR.createFromParcel(data);
                } else {  
                    _arg0 = null;
                }
                this.notifyEventInfo(_arg0);
                reply.writeNoException();
                return true;
            }

            default: {
                // Codes other than these go to Binder's default handling, which returns false for
                // unknown ones.
                return super.onTransact(code, data, reply, flags);
            }
            }
        }

        // Declare member
        private static final String DESCRIPTOR =
                "jp.co.welrirel.android.upnp.ipcservice.IipcServiceCallback";
        /**
         * Codes are FIRST_CALL_TRANSACTION plus 0 and 1, and reordering them would break a peer
         * built with the old numbering.
         */
        static final int TRANSACTION_notifyCompleteRefreshDeviceList =
                IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_notifyEventInfo =
                IBinder.FIRST_CALL_TRANSACTION + 1;

        /**
         * Proxy
         */
        private static class Proxy implements IipcServiceCallback {
            
            // Constructor
            /**
             * Proxy
             *
             * @param remote remote object - [in]
             */
            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, not the proxy, so passing it on wraps the same remote
                // object again.
                return mRemote;
            }

            /**
             * interface descriptor
             *
             * @return descriptor
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void notifyCompleteRefreshDeviceList(List<IpcDeviceInfo> list) throws RemoteException {
                // Declare
                Parcel _data = Parcel.obtain();
                // Both parcels come from a shared pool and must be recycled after use.
                Parcel _reply = Parcel.obtain();

                try {
                    // Write data
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedList(list);
                    // Transact
                    mRemote.transact(Stub.TRANSACTION_notifyCompleteRefreshDeviceList, _data, _reply, 0);
                    // Rethrows an exception the remote side reported, and otherwise returns
                    // normally.
                    _reply.readException();

                } finally {
                    // The finally block returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void notifyEventInfo(IpcEventInfo object) throws RemoteException {
                // Declare
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    // Write data
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes marker 1 followed by the fields, or 0 for null, which matches the
                    // check in onTransact.
                    if ((object != null)) {  
                        _data.writeInt(1);
                        object.writeToParcel(_data, 0);
                    } else {  
                        _data.writeInt(0);
                    }
                    // Transact
                    mRemote.transact(Stub.TRANSACTION_notifyEventInfo, _data, _reply, 0);
                    // Also blocks until the remote side has handled the event.
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            // Declare member
            private IBinder mRemote;
        }
    }
    
    /**
     * Notify Complete Refresh Device List
     *
     * @param list List of IPC DeviceInfo - [in]
     * @throws RemoteException RemoteException
     */
    public void notifyCompleteRefreshDeviceList(List<IpcDeviceInfo> list) throws RemoteException;
    
    /**
     * Notify Event Info
     *
     * @param object IPC EventInfo - [in]
     * @throws RemoteException RemoteException
     */
    public void notifyEventInfo(IpcEventInfo object) throws RemoteException;
}

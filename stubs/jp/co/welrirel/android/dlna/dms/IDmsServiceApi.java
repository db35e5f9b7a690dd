package jp.co.welrirel.android.dlna.dms;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the interface of the phone's own DLNA server (another program on the phone, bound
 * with the action of this interface's name): only the members the app calls. The stand-in service
 * lives in the app's process, so the Stub hands out the local object and has no Proxy.
 */
public interface IDmsServiceApi extends IInterface {

	/** Base of a service object that implements this interface in this process. */
	abstract class Stub extends Binder implements IDmsServiceApi {

		/**
		 * Unlike a generated AIDL Stub, this one has no onTransact override, so calls arriving
		 * from another process reach none of the interface methods.
		 */
		private static final String DESCRIPTOR = "jp.co.welrirel.android.dlna.dms.IDmsServiceApi";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/** The service object behind the binder, or null for no binder or a foreign one. */
		public static IDmsServiceApi asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			return (iin instanceof IDmsServiceApi) ? (IDmsServiceApi) iin : null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}

	/** @return true while the phone's DLNA server is running */
	boolean isDmsActivity() throws RemoteException;

	/** @return the DLNA profile of the local file for the renderer model, or null */
	String SharpDms_GetDLNAProfile(String localPath, String modelName) throws RemoteException;
}

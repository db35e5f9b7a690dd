package com.arcsoft.service.util;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Stand-in for the interface of the phone's DLNA setting service (another program on the phone,
 * bound with the action "ArcSoft.DLNA.SERVICE"): only the members the app calls. The stand-in
 * service lives in the app's process, so the Stub hands out the local object and has no Proxy.
 */
public interface IDlnaSettingBinder extends IInterface {

	/** Base of a service object that implements this interface in this process. */
	abstract class Stub extends Binder implements IDlnaSettingBinder {

		/**
		 * A generated AIDL Stub also overrides onTransact to unpack calls arriving from other
		 * processes. This one keeps Binder's default, so such calls reach none of the interface
		 * methods.
		 */
		private static final String DESCRIPTOR = "com.arcsoft.service.util.IDlnaSettingBinder";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/** The service object behind the binder, or null for no binder or a foreign one. */
		public static IDlnaSettingBinder asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			return (iin instanceof IDlnaSettingBinder) ? (IDlnaSettingBinder) iin : null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}

	void registerCallback(IBinder callback) throws RemoteException;

	void unregisterCallback(IBinder callback) throws RemoteException;

	String[] getOnlineDmsUDN() throws RemoteException;

	String[] getOnlineDmrUDN() throws RemoteException;

	String getDmsFriendlyName(String udn) throws RemoteException;

	String getDmrFriendlyName(String udn) throws RemoteException;

	String getDmsManufacture(String udn) throws RemoteException;

	String getDmrManufacture(String udn) throws RemoteException;

	String getDmsModelName(String udn) throws RemoteException;

	String getDmrModelName(String udn) throws RemoteException;

	List<DeviceIcon> getDmsUDNicon(String udn) throws RemoteException;

	List<DeviceIcon> getDmrUDNicon(String udn) throws RemoteException;

	boolean isDmsOnline(String udn) throws RemoteException;

	boolean isDmrOnline(String udn) throws RemoteException;

	boolean setActiveDms(String udn) throws RemoteException;

	boolean setActiveDmr(String udn) throws RemoteException;

	String getActiveDmsUDN() throws RemoteException;

	String getActiveDmrUDN() throws RemoteException;

	boolean isResAdapttoActiveDMR(String protocol) throws RemoteException;

	int getUploadAndDownloadTaskCount() throws RemoteException;

	boolean abortUploadAndDownloadTask(boolean cleanAllTask) throws RemoteException;

	void setTelevisionStreamingResolution(boolean highQuality) throws RemoteException;

	boolean getTelevisionStreamingResolution() throws RemoteException;

	void setOnlineContentsListviewMode(boolean folderView) throws RemoteException;

	boolean getOnlineContentsListviewMode() throws RemoteException;

	boolean searchDevice() throws RemoteException;
}

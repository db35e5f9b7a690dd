/*
 * Lazily created singleton that forwards calls to a settings service binder for media servers and
 * renderers. The calls cover device lists, names, model names, makers, icons, the active device,
 * online checks, transfer tasks, playback and list settings, and device search. setBinder must
 * supply the binder before any forwarding call can succeed. Every forwarding method catches any
 * exception and prints it. It then returns a fallback: null for strings, lists and arrays, false
 * for booleans and 0 for the task count. So a missing binder or a failed remote call looks the
 * same as a negative answer.
 */
package jp.co.welrirel.android.smartfamilink.digitalmediaselector.util;

import com.arcsoft.service.util.DeviceIcon;
import com.arcsoft.service.util.IDlnaSettingBinder;

import java.util.List;

import jp.co.welrirel.android.smartfamilink.common.log.DlnaLogUtil;

/**
 * DeltaNavi側 DLNA設定サービス(DeviceManager)とのinterfaceを操作するwapperです。
 *
 *
 */
public class DigitalMediaInterfaceWrapper {

	// インスタンス
	private static DigitalMediaInterfaceWrapper mDmsDmrInterfaceWrapper = null;

	// DeltaNav Service Binder
	private IDlnaSettingBinder mIDlnaSettingBinder = null;

	/**
	 * 初期化前
	 */
	public static final int TASK_STATUS_INIT = 0;
	/**
	 * 初期化済＆実行待ち状態
	 */
	public static final int TASK_STATUS_PENDING = 1;
	/**
	 * 実行中
	 */
	public static final int TASK_STATUS_RUNNING = 2;
	/**
	 * 正常終了済
	 */
	public static final int TASK_STATUS_FINISH = 3;
	/**
	 * デリート済(強制終了)
	 */
	public static final int TASK_STATUS_DESTROYED = 4;


	/**
	 * インスタンス取得
	 *
	 * @return DigitalMediaInterfaceWrapper
	 */
	public static DigitalMediaInterfaceWrapper getInstance() {
		// Logs on every call, even when the instance already exists.
		DlnaLogUtil.d("InterfaceWrapper", "getInstance");
		// Created on the first call; later calls get the same object, so a binder set through one
		// caller is seen by all of them.
		if (mDmsDmrInterfaceWrapper == null) {
			mDmsDmrInterfaceWrapper = new DigitalMediaInterfaceWrapper();
		}
		return mDmsDmrInterfaceWrapper;
	}

	/**
	 * IDlnaSettingをセットします。
	 *
	 * @param binder
	 *            AIDL-Interface
	 */
	public void setBinder(final IDlnaSettingBinder binder) {

		DlnaLogUtil.d("InterfaceWrapper", "SetBinder");

		// Replaces any earlier binder; passing null puts the wrapper back in the unbound state,
		// and isBinder then reports false.
		mIDlnaSettingBinder = binder;
	}

	/**
	 * Binder取得出来ているか否か
	 *
	 * @return true:get === false:none
	 */
	public boolean isBinder() {

		// Checks only for a stored reference, not whether the remote side still answers.
		if (mIDlnaSettingBinder != null) {
			DlnaLogUtil.d("InterfaceWrapper", "isBinder:true");
			return true;
		}
		DlnaLogUtil.e("InterfaceWrapper", "isBinder:false");
		return false;
	}

	/********************* I/F Wrapper Method *************************/

	/**
	 * Servie参加報告
	 */
	public void onRegisterCallbackWrapper() {
		DlnaLogUtil.d("InterfaceWrapper", "RegisterCallback_Start");
		try {
			mIDlnaSettingBinder.registerCallback(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		DlnaLogUtil.d("InterfaceWrapper", "RegisterCallback_End");
	}

	/**
	 * Service離脱報告
	 */
	public void onUnRegisterCallBackWrapper() {

		DlnaLogUtil.d("InterfaceWrapper", "UnregisterCallback_Start");
		try {
			mIDlnaSettingBinder.unregisterCallback(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		DlnaLogUtil.d("InterfaceWrapper", "UnregisterCallback_End");
	}

	/**
	 * 接続済機器一覧取得(server)
	 *
	 * @return String[] UDN
	 */
	public String[] getOnlineDmsDeviceNameWrapper() {
		DlnaLogUtil.d("DmsInterface", "OnlineDeviceName_Start");
		String[] deviceName = null;

		try {
			// A null return covers both a null answer from the service and a failed call.
			deviceName = mIDlnaSettingBinder.getOnlineDmsUDN();
		} catch (Exception e) {
			e.printStackTrace();
		}
		DlnaLogUtil.d("DmsInterface", "OnlineDeviceName_End");
		return deviceName;
	}

	/**
	 * 接続済機器一覧取得(renderer)
	 *
	 * @return String[] UDN
	 */
	public String[] getOnlineDmrDeviceNameWrapper() {
		DlnaLogUtil.d("DmrInterface", "OnlineDeviceName_Start");
		String[] deviceName = null;

		try {
			// Renderer counterpart of the server list above, with the same null fallback.
			deviceName = mIDlnaSettingBinder.getOnlineDmrUDN();
		} catch (Exception e) {
			e.printStackTrace();
		}
		DlnaLogUtil.d("DmrInterface", "OnlineDeviceName_Start");
		return deviceName;
	}


	/**
	 * DLNA機器のフレンドリーネーム(ServerName)取得
	 *
	 * @param udn
	 *            機器ID
	 * @return String friendly-Name
	 */
	public String getDmsFriendlyNameWrapper(final String udn) {
		DlnaLogUtil.d("DmsInterface", "FriendlyName_Start");
		String deviceName = null;

		try {
			// The UDN is passed through without checks, so any null or unknown ID is left to the
			// service.
			deviceName = mIDlnaSettingBinder.getDmsFriendlyName(udn);
		} catch (Exception e) {
			e.printStackTrace();
		}
		DlnaLogUtil.d("DmsInterface", "FriendlyName_End");
		return deviceName;
	}

	/**
	 * DLNA機器のフレンドリーネーム(RendererName)取得
	 *
	 * @param udn
	 *            機器ID
	 * @return String friendly-Name
	 */
	public String getDmrFriendlyNameWrapper(final String udn) {
		DlnaLogUtil.d("DmrInterface", "FriendlyName_Start");
		String deviceName = null;

		try {
			deviceName = mIDlnaSettingBinder.getDmrFriendlyName(udn);
		} catch (Exception e) {
			e.printStackTrace();
		}
		DlnaLogUtil.d("DmrInterface", "FriendlyName_End");
		return deviceName;
	}

	/**
	 * 機器(ServerList)指定 アクティブに設定
	 *
	 * @param udn
	 *            機器ID
	 */
	public boolean setActiveDmsWrapper(final String udn) {
		DlnaLogUtil.d("DmsInterface", "setActiveDevice_Start");
		boolean rslt = false;

		try {
			// false stands both for the service's refusal and for a failed call.
			rslt = mIDlnaSettingBinder.setActiveDms(udn);
		} catch (Exception e) {
			e.printStackTrace();
		}
		DlnaLogUtil.d("DmsInterface", "setActiveDevice_End");
		return rslt;
	}

	/**
	 * アクティブ機器 UDN取得
	 *
	 * @return UDN
	 */
	public String getActiveDmsWrapper() {
		DlnaLogUtil.d("DmsInterface", "getActiveDevice_Start");
		String activeName = null;

		try {
			// Null when no binder is set or the call fails.
			activeName = mIDlnaSettingBinder.getActiveDmsUDN();
		} catch (Exception e) {
			e.printStackTrace();
		}
		DlnaLogUtil.d("DmsInterface", "getActiveDevice_End");
		return activeName;
	}

	/**
	 * 機器(RendererList)指定 アクティブに設定
	 *
	 * @param udn
	 *            機器ID
	 */
	public boolean setActiveDmrWrapper(final String udn) {
		DlnaLogUtil.d("DmrInterface", "setActiveDevice_Start");
		// Starts false, so a failed call reports failure, as setActiveDmsWrapper does.
		boolean rslt = false;

		try {
			rslt = mIDlnaSettingBinder.setActiveDmr(udn);
		} catch (Exception e) {
			e.printStackTrace();
		}
		DlnaLogUtil.d("DmrInterface", "setActiveDevice_End");
		return rslt;
	}

	/**
	 * アクティブ機器 UDN取得
	 *
	 * @return UDN
	 */
	public String getActiveDmrWrapper() {
		DlnaLogUtil.d("DmrInterface", "getActiveDevice_Start");
		String activeName = null;

		try {
			activeName = mIDlnaSettingBinder.getActiveDmrUDN();
		} catch (Exception e) {
			e.printStackTrace();
		}
		DlnaLogUtil.d("DmrInterface", "getActiveDevice_End");
		return activeName;
	}

	/**
	 * 接続状態確認 ServerList指定
	 *
	 * @param deviceId
	 *            機器ID
	 * @return true :オンライン === false:オフライン
	 */
	public boolean isDmsOnlineWrapper(final String deviceId) {
		DlnaLogUtil.d("DmsInterface", "isOnline_Start");
		boolean rslt = false;

		try {
			// A failed call also reads as offline, so callers cannot tell an unreachable service
			// from an offline server.
			rslt = mIDlnaSettingBinder.isDmsOnline(deviceId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		DlnaLogUtil.d("DmsInterface", "isOnline_End");
		return rslt;
	}

	/**
	 * 接続状態確認 RendererList指定
	 *
	 * @param deviceId
	 *            String
	 * @return true :オンライン === false:オフライン
	 */
	public boolean isDmrOnlineWrapper(final String deviceId) {
		DlnaLogUtil.d("DmrInterface", "isOnline_Start");
		// Starts false, so a failed call reports the renderer as offline, as isDmsOnlineWrapper does.
		boolean rslt = false;

		try {
			rslt = mIDlnaSettingBinder.isDmrOnline(deviceId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		DlnaLogUtil.d("DmrInterface", "isOnline_End");
		return rslt;
	}


	/**
	 * 端末のModelName取得(Server用)
	 *
	 * @return ModelName
	 **/
	public String getDmsModelName(final String deviceId) {

		String modelName = null;

		try {
			// Unlike the methods above, the model, icon and maker lookups write no start or end
			// log lines.
			modelName = mIDlnaSettingBinder.getDmsModelName(deviceId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return modelName;
	}

	/**
	 * 端末のModelName取得(renderer用)
	 *
	 * @return ModelName
	 **/
	public String getDmrModelName(final String deviceId) {

		String modelName = null;

		try {
			modelName = mIDlnaSettingBinder.getDmrModelName(deviceId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return modelName;
	}

	/**
	 * DeviceIcon取得（Server）
	 */
	public List<DeviceIcon> getDmsUdnIcon(final String udn) {

		List<DeviceIcon> mDeviceIcon = null;

		try {
			// The list comes straight from the service; a failed call gives null rather than an
			// empty list.
			mDeviceIcon = mIDlnaSettingBinder.getDmsUDNicon(udn);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mDeviceIcon;
	}

	/**
	 * DeviceIcon取得（renderer）
	 */
	public List<DeviceIcon> getDmrUdnIcon(final String udn) {

		List<DeviceIcon> mDeviceIcon = null;

		try {
			mDeviceIcon = mIDlnaSettingBinder.getDmrUDNicon(udn);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mDeviceIcon;
	}

	/**
	 * 端末Manufacture取得
	 *
	 */
	public String getDmrManufacture(final String udn) {

		String manufacture = null;
		try {
			manufacture = mIDlnaSettingBinder.getDmrManufacture(udn);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return manufacture;
	}

	/**
	 * Server端末Manufacture取得
	 *
	 */
	public String getDmsManufacture(final String udn) {

		String manufacture = null;
		try {
			manufacture = mIDlnaSettingBinder.getDmsManufacture(udn);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return manufacture;
	}

	/**
	 * Upload/Downloadタスク数取得
	 */
	public int getUploadAndDownloadTaskCount() {
		int rslt = 0;

		try {
			// 0 is also the fallback, so a failed call looks the same as having no transfer tasks.
			rslt = mIDlnaSettingBinder.getUploadAndDownloadTaskCount();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rslt;
	}

	public boolean abortUploadAndDownloadTask(final boolean bIsCleanAlltask) {
		boolean rslt = false;

		try {
			// The flag is forwarded unchanged; false comes back both when the service returns
			// false and when the call fails.
			rslt = mIDlnaSettingBinder.abortUploadAndDownloadTask(bIsCleanAlltask);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rslt;
	}

	public void setQualityForPlayback(final boolean bIsHighQuality) {
		try {
			// Failures are only printed, so the caller gets no sign that the setting was not
			// applied.
			mIDlnaSettingBinder.setTelevisionStreamingResolution(bIsHighQuality);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean getQualityForPlayback() {
		boolean rslt = false;
		try {
			// false is also the fallback when the call fails.
			rslt = mIDlnaSettingBinder.getTelevisionStreamingResolution();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rslt;
	}

	public boolean getListViewMode() {
		boolean rslt = false;
		try {
			// false on failure, the same as the service answering false.
			rslt = mIDlnaSettingBinder.getOnlineContentsListviewMode();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rslt;
	}

	public void setListViewMode(final boolean isViewMode) {
		try {
			mIDlnaSettingBinder.setOnlineContentsListviewMode(isViewMode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 機器探索実行要求
	 */
	public boolean searchDeviceWrapper() {
		boolean rslt = false;
		try {
			// true only when the service returns true; a failed call gives false.
			rslt = mIDlnaSettingBinder.searchDevice();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rslt;
	}
}

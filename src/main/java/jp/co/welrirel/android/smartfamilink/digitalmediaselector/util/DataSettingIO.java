/*
 * Process-wide holder for the device UDNs and friendly names last read by the background task,
 * created on the first getInstance call. The setters keep the given array references, and the
 * getters index into them by list position.
 */
package jp.co.welrirel.android.smartfamilink.digitalmediaselector.util;

/**
 * 接続機器のUDNとフレンドリーネームを保持するクラスです。
 *
 *
 */
public class DataSettingIO {

	// インスタンス
	private static DataSettingIO mDmsDataSettingIO = null;

	// UDN
	private String[] uniqueDeviceName = null;
	// フリエンドリネーム
	private String[] friendlyName = null;

	/**
	 * インスタンス取得
	 *
	 * @return DataSettingIO
	 */
	public static DataSettingIO getInstance() {

		if (mDmsDataSettingIO == null) {
			mDmsDataSettingIO = new DataSettingIO();
		}
		return mDmsDataSettingIO;
	}

	/**
	 * UDN（Uniqued Deviece Name）を設定します。
	 *
	 * @param deviceName
	 *            機器名
	 */
	public void setUDN(final String[] deviceName) {

		uniqueDeviceName = deviceName;

	}

	/**
	 * UDN（Uniqued Deviece Name）を取得します
	 *
	 * @return UDN
	 */
	public String getUDN(final int pos) {

		// Throws if no array has been set yet or if pos is out of range.
		return uniqueDeviceName[pos];

	}

	public void setFriendlyName(final String[] dispName) {

		friendlyName = dispName;
	}

	public String getFriendlyName(final int pos) {

		return friendlyName[pos];

	}
}

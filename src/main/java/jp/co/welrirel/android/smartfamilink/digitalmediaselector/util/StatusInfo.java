package jp.co.welrirel.android.smartfamilink.digitalmediaselector.util;

import android.graphics.Bitmap;

/**
 * リストビューに表示する機器情報クラス
 *
 *
 */
public class StatusInfo {

	/** 表示画像 */
	private String mDeviceImage;
	/** 機器名 */
	private String mDeviceName;
	/** 選択可能か否か */
	private boolean mListEnable;
	/** 選択済みか否か */
	private boolean mChecked;
	/** 画像 */
	private Bitmap mBitmap;

	/**
	 * コンストラクタです。
	 *
	 * @param imageUri
	 *            イメージURL
	 * @param name
	 *            機器名
	 * @param isEnable
	 *            一覧表示選択可能か否か
	 * @param ischeck
	 *            選択状態か否か
	 * @param bitmap
	 *            イメージ
	 */
	public StatusInfo(final String imageUri, final String name,
			final boolean isEnable, final boolean ischeck,
			final Bitmap bitmap) {

		// Fields are set only here and have only getters. The adapter treats a null image URI, the
		// marker string and any other value as three different cases.
		mDeviceImage = imageUri;
		mDeviceName = name;
		mListEnable = isEnable;
		mChecked = ischeck;
		mBitmap = bitmap;
	}

	public String getDeviceImage() {
		return mDeviceImage;
	}

	public String getDeviceName() {
		return mDeviceName;
	}

	public boolean getListEnable() {
		return mListEnable;
	}

	public boolean getCheckEnable() {
		return mChecked;
	}

	public Bitmap getBitmapImage() {
		return mBitmap;
	}

}

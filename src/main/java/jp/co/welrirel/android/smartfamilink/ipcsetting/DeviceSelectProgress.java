package jp.co.welrirel.android.smartfamilink.ipcsetting;

/**
 * デバイス一覧取得中ダイアログ表示インターフェース<br>
 * (自動選択指定時)
 *
 */
interface DeviceSelectProgress {

	/**
	 * ダイアログ表示
	 */
	public void show();

	/**
	 * ダイアログ閉じる
	 */
	public void dismiss();

	/**
	 * 表示中か否か
	 * @return true:表示中 false:非表示中
	 */
	public abstract boolean isShowing();
}

/*
 * Wraps a ProgressDialog behind DeviceSelectProgress. The constructor builds a spinner that shows
 * the searching message, and show, dismiss and isShowing forward to that dialog.
 */
package jp.co.welrirel.android.smartfamilink.ipcsetting;

import android.app.ProgressDialog;
import android.content.Context;

import jp.co.welrirel.android.smartfamilink.R;

/**
 * 機器の認証中に表示するダイアログ
 *
 */
class DeviceSelectProgressImpl implements DeviceSelectProgress {

	/** ダイアログ */
	private ProgressDialog dialog;

	/**
	 * コンストラクタ
	 * @param context 表示元の画面
	 */
	DeviceSelectProgressImpl(Context context) {
		dialog = new ProgressDialog(context);
		dialog.setMessage(context.getString(R.string.IP_CONTROL_TARGET_SEARCHING));
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// The dialog is not cancelable, so the back key and outside taps leave it open and only
		// dismiss closes it.
		dialog.setCancelable(false);
	}

	@Override
	public void show() {
		dialog.show();
	}

	@Override
	public void dismiss() {
		dialog.dismiss();
	}

	@Override
	public boolean isShowing() {
		return dialog.isShowing();
	}
}

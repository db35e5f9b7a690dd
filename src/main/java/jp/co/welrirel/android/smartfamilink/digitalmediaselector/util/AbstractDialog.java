/*
 * Fills in the resource hooks of the common dialog base class, so every dialog built on it uses
 * this app's error, warning and normal icons, its error and warning titles, and its OK button
 * label.
 */
package jp.co.welrirel.android.smartfamilink.digitalmediaselector.util;

import android.app.Activity;

import jp.co.welrirel.android.smartfamilink.R;
import jp.co.welrirel.android.smartfamilink.common.dialog.DlnaCommonDialog;

/**
 *
 * ダイアログを表示するクラスの基底クラスです。
 *
 *
 */

public abstract class AbstractDialog extends DlnaCommonDialog {

	/**
	 * コンストラクタ（AbstractDialog 継承先からcallされる）
	 */
	public AbstractDialog(Activity sourceActivity, DIALOG_TYPE dialogType,
			int dialogId) {

		// The type and ID are passed to the base dialog unchanged.
		super(sourceActivity, dialogType, dialogId);

	}

	@Override
	protected int resourceIcError() {
		return R.drawable.ic_cross;
	}

	@Override
	protected int resourceIcWarning() {
		return R.drawable.ic_exclamation;
	}

	@Override
	protected int resourceIcNormal() {
		return R.drawable.ic_normal;
	}

	@Override
	protected int resourceTitleError() {
		return R.string.DIALOG_TITLE_ERROR;
	}

	@Override
	protected int resourceTitleWarning() {
		return R.string.DIALOG_TITLE_WARNING;
	}

	@Override
	protected int resourceButtonOk() {
		return R.string.DIALOG_BUTTON_OK;
	}

}

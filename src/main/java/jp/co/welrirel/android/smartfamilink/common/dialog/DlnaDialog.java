/*
 * Fills DlnaCommonDialog's resource hooks with the app's shared icons, titles and OK label. It
 * also guards show() so that a second call while the dialog is on screen does nothing. Subclasses
 * still supply the click, show and dismiss listeners.
 */
package jp.co.welrirel.android.smartfamilink.common.dialog;

import android.app.Activity;

import jp.co.welrirel.android.smartfamilink.R;

/**
 * ダイアログ基底クラス<br>
 * <li>dialogが表示されている場合に、呼び出し元で多重でダイアログを表示しないように<br>
 * dialogの表示を止める処理を行う機能とデフォルトのリソース設定を行う。
 * 
 */
public abstract class DlnaDialog extends DlnaCommonDialog {

    /**
     * コンストラクタ.
     *
     * @param act 呼び出し元のアクティビティ
     * @param type ダイアログ種別 DlnaCommonDialog.DIALOG_TYPE
     * @param resourceId メッセージに設定するリソースID
     */
    public DlnaDialog(Activity act, DIALOG_TYPE type, int resourceId) {
        super(act, type, resourceId);
    }

    /**
     * この抽象クラスで共通的な処理をshow()内で行う。
     * <li>既にダイアログが表示されている場合、さらにshow()を呼び出してもダイアログを表示を行わない<br>
     * 
     * <br>(その他、押下処理などの共通的な処理を行う場合はここに記載する)
     **/
    @Override
    public void show() {
        // 既に表示中の場合は何もしない
        if (isShowDialog()) {
            // Returning early keeps the visible dialog in place; otherwise the parent would build
            // a new one and overwrite its stored reference.
            return;
        }

        super.show();
    }

    // ----------------------------------------------
    // 以下、各subクラス毎に共通してしようするリソースを設定する。
    // ----------------------------------------------
    @Override
    protected int resourceIcError() {
        // The error type uses the cross icon; its title comes from resourceTitleError below.
        return R.drawable.ic_cross;
    }

    @Override
    protected int resourceIcWarning() {
        return R.drawable.ic_exclamation;
    };

    @Override
    protected int resourceIcNormal() {
        return R.drawable.ic_normal;
    };

    @Override
    protected int resourceTitleError() {
        return R.string.DIALOG_TITLE_ERROR;
    };

    @Override
    protected int resourceTitleWarning() {
        return R.string.DIALOG_TITLE_WARNING;
    };

    @Override
    protected int resourceButtonOk() {
        return R.string.DIALOG_BUTTON_OK;
    };
}

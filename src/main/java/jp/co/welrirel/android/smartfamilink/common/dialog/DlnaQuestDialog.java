package jp.co.welrirel.android.smartfamilink.common.dialog;

import android.app.Activity;

import jp.co.welrirel.android.smartfamilink.R;

/**
 * 質問ダイアログ<br>
 * Okボタンを押下されたときの処理など<br>
 * ここでは共通のの処理を定義する。
 * 
 */
public abstract class DlnaQuestDialog extends DlnaCommonQuestDialog {

    /**
     * コンストラクタ<br>
     * （通常モード・拡張モードどちらも使用）
     * 
     * @param act アクティビティ
     * @param mode ダイアログオプション
     * @param resId 出力メッセージ
     */
    public DlnaQuestDialog(Activity act, DIALOG_MODE mode, int resId) {
        super(act, mode, resId);
    }

    /**
     * コンストラクタ
     * （拡張モードのみ使用）
     * 
     * @param act アクティビティ
     * @param mode ダイアログオプション
     * @param resId 出力メッセージ
     * @param layoutId 拡張モード時に展開するレイアウトID
     */
    public DlnaQuestDialog(Activity act, DIALOG_MODE mode, int resId, int layoutId) {
        super(act, mode, resId, layoutId);
    }

    // ----------------------------------------------
    // 以下、各subクラス毎に共通してしようするリソースを設定する。
    // ----------------------------------------------
    @Override
    protected int resourceIcQuestion() {
        // Supplies the icon, title and button labels that DlnaCommonQuestDialog.show() reads each
        // time it builds the dialog.
        return R.drawable.ic_question;
    }

    @Override
    protected int resourceTitleQuestion() {
        return R.string.DIALOG_TITLE_QUESTION;
    }

    @Override
    protected int resourceButtonOk() {
        return R.string.DIALOG_BUTTON_OK;
    }

    @Override
    protected int resourceButtonCancel() {
        // Label for the negative button, which triggers defineNegativeListener().
        return R.string.DIALOG_BUTTON_CANCEL;
    }
}

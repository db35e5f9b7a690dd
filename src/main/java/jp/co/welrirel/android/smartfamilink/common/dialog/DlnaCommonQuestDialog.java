/*
 * Builds and shows a question dialog with OK and Cancel buttons, optionally with a custom layout
 * inflated into it. The constructors store the mode, message ID and layout ID. show() reads these
 * and the overridable resource hooks to build a new AlertDialog on each call. Both buttons share
 * one isClicked flag, so only the first press of either button reaches its subclass listener.
 * getView() exposes the inflated layout after show().
 */
package jp.co.welrirel.android.smartfamilink.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 質問ダイアログ基底クラス
 * 
 */
public abstract class DlnaCommonQuestDialog {

    /**
     * NOMAL shows only the message; EXPAND also inflates layoutId into the dialog.
     */
    public enum DIALOG_MODE{
        /** 通常モード */
        NOMAL,
        /** 拡張モード */
        EXPAND
    };

    /** ダイアログモード */
    private DIALOG_MODE mode = DIALOG_MODE.NOMAL;

    /** 出力メッセージ */
    private int resId = 0;

    /** 拡張モード時に展開するレイアウトID */
    private int layoutId = 0;

    /** 拡張モード時に使用する */
    private View view;

    /** ボタン押下済みフラグ（多重押下防止） */
    private boolean isClicked = false;

    private Activity act;

    /**
     * コンストラクタ
     * （通常モード・拡張モード両方使用）
     * 
     * @param act アクティビティ
     * @param mode ダイアログオプション
     * @param resId 出力メッセージ
     */
    public DlnaCommonQuestDialog(Activity act, DIALOG_MODE mode, int resId) {
        this.act = act;
        this.mode = mode;
        this.resId = resId;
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
    public DlnaCommonQuestDialog(Activity act, DIALOG_MODE mode, int resId, int layoutId) {
        // Delegates so act, mode and message are set the same way as in the three-argument
        // constructor before the layout is added.
        this(act, mode, resId);
        this.layoutId = layoutId;
    }

    /**
     * 展開されたビューを返します。<br>
     * 通常モードと、show()を行っていない場合は、ヌルを返します。
     * 
     * @return 展開されたビュー
     */
    public View getView() {
        return view;
    }

    /**
     * ダイアログ表示
     */
    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(act);

        builder.setPositiveButton(resourceButtonOk(), new DialogInterface.OnClickListener() {

            /** * {@inheritDoc} */
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Shares isClicked with the Cancel handler, so pressing OK after Cancel does
                // nothing until the next show().
                if (!isClicked) {
                    DialogInterface.OnClickListener listener = definePositiveListener();
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    isClicked = true;
                }
            }
        });

        builder.setNegativeButton(resourceButtonCancel(), new DialogInterface.OnClickListener() {

            /** * {@inheritDoc} */
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!isClicked) {
                    DialogInterface.OnClickListener listener = defineNegativeListener();
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    isClicked = true;
                }
            }
        });

        // EXPAND falls through into NOMAL without a break, e.g. EXPAND with layoutId 0 and a set
        // resId still gets the message but no custom view.
        switch (mode) {
            case EXPAND:
                if (this.layoutId > 0) {
                    LayoutInflater inflater = LayoutInflater.from(act);
                    // Inflated without a parent view and kept in the field, so callers can read
                    // its widgets through getView() after show().
                    view = inflater.inflate(layoutId, null);
                    builder.setView(view);
                }
                // 拡張モードでもメッセージを設定する
            case NOMAL:
                if (this.resId > 0) { // 表示文字指定されている時のみセット
                    builder.setMessage(resId);
                }
                break;
            default:
                break;
        }

        builder.setIcon(resourceIcQuestion());
        builder.setTitle(resourceTitleQuestion());

        // Reset before create() so a dialog shown again after a press accepts one new press.
        isClicked = false;
        // Kept only as a local, so this class has no handle to dismiss or query the dialog later.
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(defineOnShowListener());
        dialog.setOnDismissListener(defineOnDismissListener());
        dialog.show();

    }

    // ------------------------------
    // 継承先要求メソッド
    // ------------------------------
    /** 要求メソッド Setするリソースをセットする。 */

    protected int resourceIcQuestion() {
        // These default hooks return -1; DlnaQuestDialog overrides them with concrete icon, title
        // and button resources.
        return -1;
    }

    protected int resourceTitleQuestion() {
        return -1;
    }

    protected int resourceButtonOk() {
        return -1;
    }

    protected int resourceButtonCancel() {
        return -1;
    }

    /** ダイアログリスナーに設定する処理を記述する */
    public abstract DialogInterface.OnClickListener definePositiveListener();

    /** ダイアログリスナーに設定する処理を記述する */
    public abstract DialogInterface.OnClickListener defineNegativeListener();

    public abstract DialogInterface.OnDismissListener defineOnDismissListener();

    public abstract DialogInterface.OnShowListener defineOnShowListener();
}

/*
 * Shows a single-button alert whose icon and title follow a DIALOG_TYPE, with the message, title
 * and button text given as resource IDs. The constructor and setters only store values. show()
 * reads them, along with the overridable resource hooks, to build a fresh AlertDialog on each
 * call. The OK button goes through onClick, which forwards to the subclass listener once per
 * show(). dismiss() and isShowDialog() act on the most recently built dialog.
 */
package jp.co.welrirel.android.smartfamilink.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * ダイアログクラス.
 * 
 */
public abstract class DlnaCommonDialog implements DialogInterface.OnClickListener {

    /** ダイアログ種別 */
    public static enum DIALOG_TYPE{
        /** 通常*/
        NORMAL,
        /** エラー*/
        ERROR,
        /** 警告*/
        WARNING,
    };

    /** ダイアログ */
    private AlertDialog dialog;

    /**
     * Context for the builder; show() also skips displaying the dialog while this activity is
     * finishing.
     */
    private Activity act;

    /** ダイアログ種別 */
    private DlnaCommonDialog.DIALOG_TYPE dialogType = DlnaCommonDialog.DIALOG_TYPE.ERROR;

    /** ダイアログ出力文字リソースID */
    private int msgId = 0;

    /** ダイアログタイトルリソースID */
    private int titleId = 0;

    /** ボタン押下済みフラグ（多重押下防止） */
    private boolean isClicked = false;

    /**
     * コンストラクタ
     * 
     * @param act アクティビティ
     * @param type ダイアログ種別
     * @param resourceId メッセージリソースID
     */
    public DlnaCommonDialog(Activity act, DlnaCommonDialog.DIALOG_TYPE type, int resourceId) {
        this.act = act;
        dialogType = type;

        // Only stored here; the message is read when show() builds the dialog, so a later
        // setResourceId affects the next show().
        msgId = resourceId;
    }

    /**
     * dialogType を セットするメソッド。
     * 
     * @param type 設定する dialogType
     */
    public void setDialogType(DlnaCommonDialog.DIALOG_TYPE type) {
        dialogType = type;
    }

    /**
     * 出力メッセージID変更
     * 
     * @param resourceId メッセージ
     */
    public void setResourceId(int resourceId) {
        msgId = resourceId;
    }

    /**
     * タイトル変更
     * 
     * @param resourceId タイトルID
     */
    public void setTitleId(int resourceId) {
        // Used only for NORMAL dialogs; ERROR and WARNING take their title from the resource hooks
        // instead.
        titleId = resourceId;
    }

    /**
     * 表示するアイコンリソースを取得
     * 
     * @return リソースID
     */
    private int getIconResource() {
        int iconId;

        // Maps the type to an icon hook, e.g. WARNING calls resourceIcWarning(), which DlnaDialog
        // answers with its exclamation drawable.
        switch (dialogType) {
        case ERROR:
            iconId = resourceIcError();
            break;
        case WARNING:
            iconId = resourceIcWarning();
            break;
        case NORMAL:
        default:
            iconId = resourceIcNormal();
            break;
        }

        return iconId;
    }

    /**
     * 表示するタイトルリソースを取得
     * 
     * @return リソースID
     */
    private int getTitleResource() {
        int title;

        switch (dialogType) {
        case ERROR:
            title = resourceTitleError();
            break;
        case WARNING:
            title = resourceTitleWarning();
            break;
        case NORMAL:
        default:
            title = titleId;
            break;
        }

        return title;
    }

    /**
     * ダイアログ表示
     */
    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(act);

        builder.setPositiveButton(resourceButtonOk(), this);
        builder.setIcon(getIconResource());
        builder.setTitle(getTitleResource());
        builder.setMessage(msgId);

        // Replaces any earlier dialog in the field, so dismiss() and isShowDialog() only see the
        // latest one.
        dialog = builder.create();
        dialog.setOnShowListener(defineOnShowListener());
        dialog.setOnDismissListener(defineOnDismissListener());
        // Reopens the one-press guard for this new dialog so its OK button can fire again.
        this.isClicked = false;
        // When the activity is finishing, the dialog is still created and stored but not shown.
        if (!act.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * ダイアログをクローズする.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * OKボタンリスナー
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The subclass listener is fetched anew on each press; later presses on the same dialog
        // are ignored until show() resets the flag.
        if (!this.isClicked) {
            DialogInterface.OnClickListener listener = defineOnClickListener();
            if (listener != null) {
                listener.onClick(dialog, which);
            }
            this.isClicked = true;
        }
    }


    /**
     * dialog表示確認処理.<br>
     * 既にdialogが表示されているかの判定を行う.<br>
     * 
     * @return 表示有無
     */
    public boolean isShowDialog() {
        // False before the first show() and whenever the latest dialog is not on screen.
        return (dialog == null) ? false : dialog.isShowing();
    }


    // ------------------------------
    // 継承先要求メソッド
    // ------------------------------
    /** 要求メソッド Setするリソースをセットする。 */


    protected int resourceIcError() {
        // These default hooks return -1; subclasses such as DlnaDialog override them with real
        // resource IDs.
        return -1;
    };

    protected int resourceIcWarning() {
        return -1;
    };

    protected int resourceIcNormal() {
        return -1;
    };

    protected int resourceTitleError() {
        return -1;
    };

    protected int resourceTitleWarning() {
        return -1;
    };

    protected int resourceButtonOk() {
        return -1;
    };

    /** ダイアログリスナーに設定する処理を記述する */
    public abstract DialogInterface.OnClickListener defineOnClickListener();

    public abstract DialogInterface.OnDismissListener defineOnDismissListener();

    public abstract DialogInterface.OnShowListener defineOnShowListener();
}

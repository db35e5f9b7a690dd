package jp.co.welrirel.android.smartfamilink.common.dialog;

import android.content.Context;
import android.widget.Toast;

/**
 * 出力メッセージダイアログ
 * 
 */
public class DlnaCommonToast {

    /** 出力時間 */
    private static final int DURATION = Toast.LENGTH_SHORT;    // 共通

    /**
     * ダイアログ表示
     * 
     * @param context コンテキスト
     * @param resourceId メッセージ
     */
    public static void show(Context context, int resourceId) {
        // Both overloads use DURATION, so changing that constant changes every toast.
        Toast.makeText(context, resourceId, DURATION).show();
    }

    /**
     * ダイアログ表示
     * 
     * @param context コンテキスト
     * @param msg メッセージ
     */
    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, DURATION).show();
    }
}

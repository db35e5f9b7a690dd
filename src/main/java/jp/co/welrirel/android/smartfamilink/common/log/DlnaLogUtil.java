package jp.co.welrirel.android.smartfamilink.common.log;

import android.util.Log;

/**
 * ログ出力用クラス
 * <p>
 * ログの出力種類を管理する
 * </p>
 * 
 */
public final class DlnaLogUtil {

    /** ログ出力レベル verbose */
    public static final int LOG_LEVEL_VERBOSE = 0;
    /** ログ出力レベル debug */
    public static final int LOG_LEVEL_DEBUG = 1;
    /** ログ出力レベル info */
    public static final int LOG_LEVEL_INFO = 2;
    /** ログ出力レベル warn */
    public static final int LOG_LEVEL_WARN = 3;
    /** ログ出力レベル error */
    public static final int LOG_LEVEL_ERROR = 4;

    /** ログを有効にするかのフラグ */
    public static final boolean LOG_ENABLE = true;
    /** アプリ名 */
    private static final String APL_NAME = "SmartFamilink";

    // 以下の値で表示ログを切り替え可能
    // LOG_LEVEL_VERBOSE ：VERBOSE WARN INFO DEBUG ERROR表示
    // LOG_LEVEL_DEBUG ：WARN INFO DEBUG ERROR表示
    // LOG_LEVEL_INFO ：WARN INFO ERROR表示
    // LOG_LEVEL_WARN ：WARN ERROR表示
    // LOG_LEVEL_ERROR ：ERROR表示
    /** ログ出力のレベル */
    private static int logLevel = LOG_LEVEL_ERROR;

    /**
     * コンストラクタ
     */
    private DlnaLogUtil() {
        // 何もしない
    }

    /**
     * verboseログを出力する
     * 
     * @param classname
     *            クラス名
     * @param msg
     *            メッセージ
     */
    public static final void v(String classname, String msg) {
        // Levels rise from VERBOSE 0 to ERROR 4, and a message prints when its level is at or
        // above logLevel. With logLevel at ERROR, only e() prints.
        if (LOG_ENABLE && logLevel <= LOG_LEVEL_VERBOSE) {
            Log.v(APL_NAME,createMsg(classname, msg).toString());
        }
    }

    /**
     * debugログを出力する
     * 
     * @param classname
     *            クラス名
     * @param msg
     *            メッセージ
     */
    public static final void d(String classname, String msg) {
        if (LOG_ENABLE && logLevel <= LOG_LEVEL_DEBUG) {
            Log.d(APL_NAME,createMsg(classname, msg).toString());
        }
    }
    
    /**
     * infoログを出力する
     * 
     * @param classname
     *            クラス名
     * @param msg
     *            メッセージ
     */
    public static final void i(String classname, String msg) {
        if (LOG_ENABLE && logLevel <= LOG_LEVEL_INFO) {
            Log.i(APL_NAME,createMsg(classname, msg).toString());
        }
    }
    
    /**
     * warningログを出力する
     * 
     * @param classname
     *            クラス名
     * @param msg
     *            メッセージ
     */
    public static final void w(String classname, String msg) {
        if (LOG_ENABLE && logLevel <= LOG_LEVEL_WARN) {
            Log.w(APL_NAME,createMsg(classname, msg).toString());
        }
    }
    
    /**
     * errorログを出力する
     * 
     * @param classname
     *            クラス名
     * @param msg
     *            メッセージ
     */
    public static final void e(String classname, String msg) {
        // This check passes for every level from 0 to 4, so error messages print whenever
        // LOG_ENABLE is true.
        if (LOG_ENABLE && logLevel <= LOG_LEVEL_ERROR) {
            Log.e(APL_NAME,createMsg(classname, msg).toString());
        }
    }
    
    /**
     * ログメッセージの作成を行う
     * @param classname クラス名
     * @param msg ログメッセージ
     * @return ログ
     */
    private static StringBuilder createMsg(String classname, String msg) {
        // Only the text after the last dot is kept, e.g. "a.b.Foo" with "x" gives "[Foo]x". A name
        // with no dot is used whole. A null classname throws NullPointerException.
        String[] classnames = classname.split("\\.");
        StringBuilder build = new StringBuilder();
        build.append("[");
        build.append(classnames[classnames.length - 1]);
        build.append("]");
        build.append(msg);
        return build;
    }
}

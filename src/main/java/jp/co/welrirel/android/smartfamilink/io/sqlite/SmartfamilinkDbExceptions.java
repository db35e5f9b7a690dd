/*
 * A checked exception thrown by SmartfamilinkDataBaseIF that carries only an error code, which
 * tells apart SQLite or disk failures, illegal state, and any other error.
 */
package jp.co.welrirel.android.smartfamilink.io.sqlite;

/**
 * SmartfamilinkDB例外情報
 *
 */
public class SmartfamilinkDbExceptions extends Exception {

    /** serial ID */
    private static final long serialVersionUID = 418417661090250841L;

    /** ERROR種別 エラー */
    public static final int ERROR_CODE_ERROR = 0;
    /** ERROR種別 IllegalException */
    public static final int ERROR_CODE_ILLEGALEXCEPT = 1;
    /**  ERROR種別 ioクラス系のエラー */
    public static final int ERROR_CODE_IOEXCEPT = 2;

    /** Exception種類説情報 */
    private int except_type = 0;

    /**
     * コンストラクタです。
     * @param type エラー種別
     */
    public SmartfamilinkDbExceptions(final int type) {
        // No message or cause is passed to Exception, so getExceptionType is the only detail a
        // caller receives.
        except_type = type;
    }

    /**
     * エラー種別を取得します。
     * @return type エラー種別
     */
    public int getExceptionType() {
        return except_type;
    }

}

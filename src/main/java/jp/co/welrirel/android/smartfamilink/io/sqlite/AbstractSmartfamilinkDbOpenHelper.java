/*
 * Base class for the app's SQLite open helpers. It adds nothing to SQLiteOpenHelper and only
 * passes the database name, cursor factory and version through, so subclasses still implement
 * onCreate and onUpgrade.
 */
package jp.co.welrirel.android.smartfamilink.io.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SmartFamilinkのDB生成ヘルパーの基底クラスです。
 * 継承先がDB名・バージョンとテーブルの生成を定義し、SmartfamilinkDataBaseIFに渡されます。
 */
public abstract class AbstractSmartfamilinkDbOpenHelper extends SQLiteOpenHelper {

    /**
     * コンストラクタです。
     * @param context コンテキスト
     * @param name DB名
     * @param factory カーソルファクトリ
     * @param version DBバージョン
     */
    public AbstractSmartfamilinkDbOpenHelper(final Context context, final String name,
            final SQLiteDatabase.CursorFactory factory, final int version) {
        super(context, name, factory, version);
    }
}

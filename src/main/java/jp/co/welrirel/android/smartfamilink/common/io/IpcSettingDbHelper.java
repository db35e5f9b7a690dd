/*
 * Opens the ipcsetting.db SQLite file at schema version 1. On first creation it makes the single
 * T_IP_CONTROL table of per-device text fields and two blob columns.
 */
package jp.co.welrirel.android.smartfamilink.common.io;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import jp.co.welrirel.android.smartfamilink.io.sqlite.AbstractSmartfamilinkDbOpenHelper;

/**
 * IP 端末の情報の保持を行うDB
 * 
 */
public class IpcSettingDbHelper extends AbstractSmartfamilinkDbOpenHelper {
    public static final String DB_NAME = "ipcsetting.db";

    public IpcSettingDbHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No column has a key or uniqueness constraint, so the schema does not reject duplicate
        // rows for one MAC_ADDR.
        String sqlBuf = "create table " + "T_IP_CONTROL" + "("
        	+ "MAC_ADDR TEXT ,"
        	+ "FRIENDRY_NAME TEXT ,"
        	+ "IP_ADDR TEXT ,"
        	+ "MODEL_NAME TEXT ,"
        	+ "IMAGE_URL TEXT ,"
        	+ "BITMAP_DATA BLOB ,"
        	+ "ANY_AREA BLOB )";
        db.execSQL(sqlBuf);
    }
    
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    // バージョンアップは考慮しない
	}
	
}

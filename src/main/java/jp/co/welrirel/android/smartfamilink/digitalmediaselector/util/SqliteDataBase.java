/*
 * Opens the app's local SQLite file at version 1 and creates the renderer and server tables when
 * the database is first created.
 */
package jp.co.welrirel.android.smartfamilink.digitalmediaselector.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import jp.co.welrirel.android.smartfamilink.io.sqlite.AbstractSmartfamilinkDbOpenHelper;
import jp.co.welrirel.android.smartfamilink.io.sqlite.SmartfamilinkDataBaseConst;

/**
 * SQLite3のDB生成ヘルパークラスです。
 *
 *
 */
public class SqliteDataBase extends AbstractSmartfamilinkDbOpenHelper {

	private static final String DATABASE_NAME = "digitalmedia.db";
	private static final int DATABASE_VERSION = 0x01;

	/**
	 * コンストラクタです。
	 *
	 * @param context
	 *            コンテキスト
	 */
	public SqliteDataBase(final Context context) {

		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {

		// Both tables are made in onCreate, so they exist from the first time the database is
		// built.
		db.execSQL(SmartfamilinkDataBaseConst.SMARTFAMILINK_CREATE_MEDIARENDERER_TABLE);
		db.execSQL(SmartfamilinkDataBaseConst.SMARTFAMILINK_CREATE_MEDIASERVER_TABLE);
	}

	/**
	 * Upgrades do nothing, so raising the version alone changes no schema.
	 */
	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
			final int newVersion) {

	}

}

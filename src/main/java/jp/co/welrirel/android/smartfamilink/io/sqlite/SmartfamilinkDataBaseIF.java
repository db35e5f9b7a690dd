/*
 * Runs the app's SQLite reads and writes for one of three device tables, chosen by a type index 0
 * to 2 that picks statements from the SmartfamilinkDataBaseConst arrays. Rows move in and out as a
 * SmartfamilinkDataConteiner of parallel per-column arrays, with images stored as PNG bytes and
 * decoded back to Bitmap when read. Every public call opens the database from the supplied helper
 * and closes it before returning. setSmartfamilinkInfo replaces a table's whole contents by
 * dropping it, recreating it and then filling it. Every failure surfaces as
 * SmartfamilinkDbExceptions carrying one of three error codes.
 */
package jp.co.welrirel.android.smartfamilink.io.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * SQLite操作クラス
 */
public class SmartfamilinkDataBaseIF {

    /** 画像圧縮クオリティ */
    private static final int QUALITY = 100;
    /** SQliteOpenHelperクラス */
    private SQLiteOpenHelper mDbHelper = null;
    /**
     * コンストラクタです。
     * @param mDb SqliteOpenHelperクラス
     */
    public SmartfamilinkDataBaseIF(final SQLiteOpenHelper mDb) {
        // The helper is stored as given and opened afresh on every call.
        mDbHelper = mDb;
    }

    /**
     * 登録件数を取得します。<br>
     * @param type テーブルタイプ
     * @return 取得件数
     * @throws SmartfamilinkDbExceptions
     * 例外情報
     */
    public int getDataBaseCount(final int type) throws SmartfamilinkDbExceptions {
        SQLiteDatabase mdb = null;
        Cursor cursor = null;
        int rsltCnt = 0;
        try {
            mdb = mDbHelper.getReadableDatabase();
            // type indexes the count array directly; a value outside 0 to 2 throws
            // ArrayIndexOutOfBoundsException, which the final catch turns into ERROR_CODE_ERROR.
            final String cntsql = SmartfamilinkDataBaseConst.SMARTFAMILINK_GETCOUNT[type];
            cursor = mdb.rawQuery(cntsql, null);
            // A COUNT query always yields exactly one row, so moving to it and reading column 0
            // gives the row total, which is 0 for an empty table.
            cursor.moveToFirst();
            rsltCnt = cursor.getInt(0);
            cursor.close();
        } catch (SQLiteDiskIOException ioExcept) {
            ioExcept.printStackTrace();
            throw new SmartfamilinkDbExceptions(SmartfamilinkDbExceptions.ERROR_CODE_IOEXCEPT);
        } catch (SQLiteException sqlExcept) {
            sqlExcept.printStackTrace();
            throw new SmartfamilinkDbExceptions(SmartfamilinkDbExceptions.ERROR_CODE_IOEXCEPT);
        } catch (IllegalStateException illegalExcept) {
            illegalExcept.printStackTrace();
            throw new SmartfamilinkDbExceptions(SmartfamilinkDbExceptions.ERROR_CODE_ILLEGALEXCEPT);
        } catch (Exception e) {
            e.printStackTrace();
            throw new SmartfamilinkDbExceptions(SmartfamilinkDbExceptions.ERROR_CODE_ERROR);
        } finally {
            // Closing here in finally releases the database on both the success path and the
            // failure path.
            if (mdb != null) {
                mdb.close();
            }
        }

        return rsltCnt;
    }

    /**
     * DBの内容を取得します。<br>
     * @param type 種別
     * @return  取得内容
     * @throws SmartfamilinkDbExceptions
     * 例外情報
     */
    public SmartfamilinkDataConteiner getSmartfamilinkInfo(final int type)
            throws SmartfamilinkDbExceptions {
        SQLiteDatabase mdb = null;
        final SmartfamilinkDataConteiner conteiner = new SmartfamilinkDataConteiner();
        try {
            mdb = mDbHelper.getReadableDatabase();
            final String dataGetSql = SmartfamilinkDataBaseConst.SMARTFAMILINK_SELECT[type];
            // 端末情報格納
            final Cursor cursor = mdb.rawQuery(dataGetSql, null);
            // Moves to the first row before the loop; when there are no rows the count check below
            // skips all reading.
            cursor.moveToFirst();
            final int cnt = cursor.getCount();
            // An empty table leaves every array in the container null rather than zero-length, so
            // callers must check for null.
            if (cnt != 0) {
                final String[] deviceName = new String[cnt];
                final String[] frendlyName = new String[cnt];
                final String[] ip_addr = new String[cnt];
                final String[] modelName = new String[cnt];
                final String[] imageUrl = new String[cnt];
                final Bitmap[] bitmap = new Bitmap[cnt];
                for (int i = 0 ; i < cnt ; i++) {
                    // Column positions 0 to 5 follow the create order MAC_ADDR, FRIENDRY_NAME,
                    // IP_ADDR, MODEL_NAME, IMAGE_URL, BITMAP_DATA; ANY_AREA at position 6 is never
                    // read.
                    deviceName[i] = cursor.getString(0);
                    frendlyName[i] = cursor.getString(1);
                    ip_addr[i] = cursor.getString(2);
                    modelName[i] = cursor.getString(3);
                    imageUrl[i] = cursor.getString(4);
                    // A NULL blob comes back as null and leaves that row's Bitmap null; a non-null
                    // blob is decoded from the PNG bytes that doInsert wrote.
                    final byte[] imagebyte = cursor.getBlob(5);
                    if (imagebyte != null) {
                        bitmap[i] = BitmapFactory.decodeByteArray(
                                imagebyte,
                                0,
                                imagebyte.length);
                    }
                    // Advancing at the end of the loop body keeps cursor row i aligned with index
                    // i of every array.
                    cursor.moveToNext();
                }
                conteiner.setDeviceId(deviceName);
                conteiner.setFriendlyName(frendlyName);
                conteiner.setIpAddress(ip_addr);
                conteiner.setModelName(modelName);
                conteiner.setImage(imageUrl);
                conteiner.setBitmap(bitmap);
            }
            cursor.close();

        } catch (SQLiteDiskIOException ioExcept) {
            ioExcept.printStackTrace();
            throw new SmartfamilinkDbExceptions(SmartfamilinkDbExceptions.ERROR_CODE_IOEXCEPT);
        } catch (SQLiteException sqlExcept) {
            sqlExcept.printStackTrace();
            throw new SmartfamilinkDbExceptions(SmartfamilinkDbExceptions.ERROR_CODE_IOEXCEPT);
        } catch (IllegalStateException illegalExcept) {
            illegalExcept.printStackTrace();
            throw new SmartfamilinkDbExceptions(SmartfamilinkDbExceptions.ERROR_CODE_ILLEGALEXCEPT);
        } catch (Exception e) {
            e.printStackTrace();
            throw new SmartfamilinkDbExceptions(SmartfamilinkDbExceptions.ERROR_CODE_ERROR);
        } finally {
            if (mdb != null) {
                mdb.close();
            }
        }

        return conteiner;
    }

    /**
     * DBのクリアを行います。<br>
     * @param type 種別
     * @throws SmartfamilinkDbExceptions
     * 例外情報
     */
    private void doDelete(final int type)  throws SmartfamilinkDbExceptions {
        SQLiteDatabase mdb = null;
        try {
            mdb = mDbHelper.getWritableDatabase();
            // Dropping and then recreating the table empties it in two statements; IF EXISTS lets
            // this run even before the table exists.
            mdb.execSQL(SmartfamilinkDataBaseConst.SMARTFAMILINK_DROP_TABLES[type]);
            mdb.execSQL(SmartfamilinkDataBaseConst.SMARTFAMILINK_CREATE_TABLES[type]);
            mdb.close();
        } catch (SQLiteDiskIOException ioExcept) {
            ioExcept.printStackTrace();
            throw new SmartfamilinkDbExceptions(SmartfamilinkDbExceptions.ERROR_CODE_IOEXCEPT);
        } catch (SQLiteException sqlExcept) {
            sqlExcept.printStackTrace();
            throw new SmartfamilinkDbExceptions(SmartfamilinkDbExceptions.ERROR_CODE_IOEXCEPT);
        } catch (IllegalStateException illegalExcept) {
            illegalExcept.printStackTrace();
            throw new SmartfamilinkDbExceptions(SmartfamilinkDbExceptions.ERROR_CODE_ILLEGALEXCEPT);
        } catch (Exception e) {
            e.printStackTrace();
            throw new SmartfamilinkDbExceptions(SmartfamilinkDbExceptions.ERROR_CODE_ERROR);
        } finally {
            if (mdb != null) {
                mdb.close();
            }
        }
    }

    /**
     * データーの割り当て処理をおこないます。<br>
     * @param conteiner コンテナ
     * @param type 種別
     * @throws SmartfamilinkDbExceptions 例外情報
     */
    private void doInsert(final SmartfamilinkDataConteiner conteiner, final int type)
            throws SmartfamilinkDbExceptions {
        SQLiteDatabase mdb = null;
        // The container's device ID array must be non-null, and its length sets the row count.
        // Every other non-null array must therefore hold at least that many entries.
        final String[] deviceId = conteiner.getDeviceId();
        final String[] disp_Name = conteiner.getFriendlyName();
        final String[] ip_addr = conteiner.getIpAddress();
        final String[] modelName = conteiner.getModelName();
        final String[] imageUrl = conteiner.getImage();
        final Bitmap[] image = conteiner.getBitmap();
        final int cnt = deviceId.length;
        try {
            // データーを格納
            mdb = mDbHelper.getWritableDatabase();
            // All rows go into one transaction. It commits only if setTransactionSuccessful is
            // reached; otherwise endTransaction in finally rolls back every insert.
            mdb.beginTransaction();
            final SQLiteStatement mStatement = mdb.compileStatement(
                    SmartfamilinkDataBaseConst.SMARTFAMILINK_INSERT[type]);
            for (int i = 0; i < cnt; i++) {
                // Clearing the bindings first stops a value from the previous row from carrying
                // into a column left unbound for this row; an unbound placeholder inserts NULL.
                mStatement.clearBindings();
                // A null array or a null entry skips the bind, so that column is stored as NULL.
                if (deviceId != null) {
                    if (deviceId[i] != null) {
                        mStatement.bindString(1, deviceId[i]);
                    }
                }
                if (disp_Name != null) {
                    if (disp_Name[i] != null) {
                        mStatement.bindString(2, disp_Name[i]);
                    }
                }
                if (ip_addr != null) {
                    if (ip_addr[i] != null) {
                        mStatement.bindString(3, ip_addr[i]);
                    }
                }
                if (modelName != null) {
                    if (modelName[i] != null) {
                        mStatement.bindString(4, modelName[i]);
                    }
                }
                if (imageUrl != null) {
                    if (imageUrl[i] != null) {
                        mStatement.bindString(5, imageUrl[i]);
                    }
                }
                if (image != null) {
                    if (image[i] != null) {
                        // 画像をPNG形式で格納
                        final ByteArrayOutputStream output = new ByteArrayOutputStream();
                        output.reset();
                        // PNG is lossless, so the QUALITY value does not change the bytes; the
                        // encoded image becomes the BITMAP_DATA blob at placeholder 6.
                        image[i].compress(Bitmap.CompressFormat.PNG, QUALITY, output);
                        final byte[] imgbyte = output.toByteArray();
                        mStatement.bindBlob(6, imgbyte);
                    }
                }

                // Each execution inserts one row; the returned row ID is not used.
                mStatement.executeInsert();
            }
            mStatement.close();
            mdb.setTransactionSuccessful();
        } catch (SQLiteDiskIOException ioExcept) {
            ioExcept.printStackTrace();
            throw new SmartfamilinkDbExceptions(SmartfamilinkDbExceptions.ERROR_CODE_IOEXCEPT);
        } catch (SQLiteException sqlExcept) {
            sqlExcept.printStackTrace();
            throw new SmartfamilinkDbExceptions(SmartfamilinkDbExceptions.ERROR_CODE_IOEXCEPT);
        } catch (IllegalStateException illegalExcept) {
            illegalExcept.printStackTrace();
            throw new SmartfamilinkDbExceptions(SmartfamilinkDbExceptions.ERROR_CODE_ILLEGALEXCEPT);
        } catch (Exception e) {
            e.printStackTrace();
            throw new SmartfamilinkDbExceptions(SmartfamilinkDbExceptions.ERROR_CODE_ERROR);
        } finally {
            if (mdb != null) {
                // endTransaction runs before close; without the successful mark it discards the
                // rows inserted so far.
                mdb.endTransaction();
                mdb.close();
            }
        }
    }


    /**
     * テーブルにデータを格納します。<br>
     * @param conteiner コンテナ
     * @param type 種別
     * @throws SmartfamilinkDbExceptions 例外情報
     */
    public void setSmartfamilinkInfo(final SmartfamilinkDataConteiner conteiner, final int type)
            throws SmartfamilinkDbExceptions {
        // データークリア
        doDelete(type);
        // The drop and recreate finishes in its own database session before the insert starts, so
        // if doInsert fails the table is left empty rather than holding its earlier rows.
        doInsert(conteiner, type);
    }

}

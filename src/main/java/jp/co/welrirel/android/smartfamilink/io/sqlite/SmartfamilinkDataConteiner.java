/*
 * Carries the rows of one device table between SmartfamilinkDataBaseIF and its callers as parallel
 * arrays, where index i of each array belongs to the same row. getSmartfamilinkInfo fills all six
 * arrays from a query and leaves them null when the table is empty. doInsert reads them back and
 * takes the row count from the device ID array. A status field that defaults to
 * SMARTFAMILINK_SQL_COMPLETE is kept alongside and is set and read only by callers.
 */
package jp.co.welrirel.android.smartfamilink.io.sqlite;

import android.graphics.Bitmap;

/**
 *
 *【概要】
 *  取得したデーターを整理・格納するクラスです。<br>
 *  テーブル操作につきましては、別クラスで実装します。<br>
 *
 *【機能】
 *
 *  画像をBitmap形式で管理<br>
 */
public class SmartfamilinkDataConteiner {

    /** SQL処理状態　正常に完了 */
    public static final int SMARTFAMILINK_SQL_COMPLETE = 0;
    /** SQL処理状態　異常終了 */
    public static final int SMARTFAMILINK_SQL_ERROR = 1;


    /** デバイスID */
    private String[] mDeviceName = null;
    /** Friendry名 */
    private String[] mFriendryName = null;
    /** IPアドレス */
    private String[] mIpAddress = null;
    /** モデル名*/
    private String[] mModelName = null;
    /** 画像保存パス */
    private String[] mImage = null;
    /** Bitmap */
    private Bitmap[] mBitmap = null;
    /** 処理完了フラグ */
    private int mStatus = SMARTFAMILINK_SQL_COMPLETE;

    /**
     * デバイスIDをセットします。
     * @param dev_Id デバイスID
     */
    public void setDeviceId(final String[] dev_Id) {
        // Setters store the array reference itself, so later changes to the caller's array also
        // show through the getters.
        mDeviceName = dev_Id;
    }

    /**
     * フレンドリー名をセットします。
     * @param dispName ディスプレイ名
     */
    public void setFriendlyName(final String[] dispName) {
        mFriendryName = dispName;
    }
    /**
     * IPアドレスをセットします。
     * @param ip_addr iPアドレス
     */
    public void setIpAddress(final String[] ip_addr) {
        mIpAddress = ip_addr;
    }
    /**
     * モデル名をセットします。
     * @param modelName モデル名
     */
    public void setModelName(final String[] modelName) {
        mModelName = modelName;
    }
    /**
     * パース後の画像情報(パス)をセットします。
     * @param image  画像
     */
    public void setImage(final String[] image) {
        mImage = image;
    }
    /**
     * Decode 後のbitmapを保持します。
     * @param bitImage  画像
     */
    public void setBitmap(final Bitmap[] bitImage) {
        // Entries may be null; doInsert skips a null entry and stores NULL in BITMAP_DATA.
        mBitmap = bitImage;
    }
    /**
     * ＤＢのデバイスＩＤを取得します。
     * @return デバイスID
     */
    public String[] getDeviceId() {
        return mDeviceName;
    }
    /**
     * Friendry名を含むデバイス情報を取得します。<br>
     * @return Friendry名を含むデバイス情報
     */
    public String[] getFriendlyName() {
        return mFriendryName;
    }
    /**
     * IPアドレスを取得します。<br>
     * @return IPアドレス
     */
    public String[] getIpAddress() {
        return mIpAddress;
    }
    /**
     * モデル名を取得します。<br>
     * @return モデル名情報
     */
    public String[] getModelName() {
        return mModelName;
    }
    /**
     * 画像情報を取得します。<br>
     * @return 画像情報
     */
    public String[] getImage() {
        return mImage;
    }
    /**
     * Bitmapファイルを取得します。<br>
     * @return  bitmap情報
     */
    public Bitmap[] getBitmap() {
        return mBitmap;
    }
    /**
     * 処理ステータス取得
     * @return mStatus ステータス
     */
    public int getCompleteStatus() {
        return mStatus;
    }
    /**
    * 処理ステータスセット
    * @param status ステータス
    */
    public void setCompleteStatus(final int status) {
        // Only SMARTFAMILINK_SQL_COMPLETE (0) and SMARTFAMILINK_SQL_ERROR (1) are defined, but any
        // int is accepted.
        mStatus = status;
    }

    /**
     * Conteinerの情報を初期化します
     */
    public void initializeConteiner() {
        // Returns the object to its freshly constructed state: every array null and status 0,
        // which equals SMARTFAMILINK_SQL_COMPLETE.
        mDeviceName = null;
        mFriendryName = null;
        mIpAddress = null;
        mImage = null;
        mModelName = null;
        mBitmap = null;
        mStatus = 0;
    }

}

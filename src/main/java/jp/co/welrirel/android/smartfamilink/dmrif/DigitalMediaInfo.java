package jp.co.welrirel.android.smartfamilink.dmrif;

/**
 * DMR/DMSインターフェースが保持するデバイス名などの情報.
 * 
 */
public class DigitalMediaInfo {
    // {{ public Enum -------------------------------------------------------

    /**
     * 状態通知列挙型.
     * 
     */
    public static enum RESULT {
        /** 初期. */
        RESULT_INIT,
        /** 成功. */
        RESULT_OK,
        /** 失敗. */
        RESULT_NG,
        /** DMR/DMS IF接続失敗. */
        RESULT_WAIT_BIND,
    };
    
    // }} public Enum --------------------------------------------------------

    // {{ private field ----------------------------------------------------
    
    /** 処理状態. */
    private RESULT mResult = RESULT.RESULT_INIT;

    /** DMR名. */
    private String mDmrName = null;
    
    /** DMS名. */
    private String mDmsName = null;
    
    /**
     * Manufacture Name
     */
    private String mManufacture = null;

    // }} private field ----------------------------------------------------
    
    /**
     * 処理状態を設定する.
     * 
     * @param rslt
     *            処理状態
     */
    public void setStatus(RESULT rslt) {
        // The status stays RESULT_INIT until this is called.
        mResult = rslt;
    }

    /**
     * ステータスを取得する.
     * 
     * @return 処理状態
     */
    public RESULT getStatus() {
        return mResult;
    }

    /**
     * DMR名を設定する.
     * 
     * @param dmr
     *            DMR名
     */
    public void setDmrName(String dmr) {
        // A null name means no active DMR was found.
        mDmrName = dmr;
    }

    /**
     * DMR名を取得する.
     * 
     * @return DMR名
     */
    public String getDmrName() {
        return mDmrName;
    }

    /**
     * DMS名を設定する.
     * 
     * @param dms
     *            DMS名
     */
    public void setDmsName(String dms) {
        mDmsName = dms;
    }

    /**
     * DMS名を取得する.
     * 
     * @return DMS名
     */
    public String getDmsName() {
        return mDmsName;
    }

    /**
     * Manufacture Name Set.
     * 
     * @param manufacture Manufacture Name
     */
    public void setMAnufacture(String manufacture) {
        // The getter and the field use the regular spelling; only this setter differs.
        mManufacture = manufacture;
    }

    /**
     * Manufacture Name Get.
     * 
     * @return Manufacture Name
     */
    public String getManufacture() {
        return mManufacture;
    }

    /**
     * 処理状態とDMR名・DMS名を初期化する.
     */
    public void onInitialize() {
        // mManufacture is not cleared here, so a value from an earlier read survives until it is
        // set again.
        mResult = RESULT.RESULT_INIT;
        mDmrName = null;
        mDmsName = null;
    }

}

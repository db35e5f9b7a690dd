package jp.co.welrirel.android.smartfamilink.io.preference;

/**
 * DLNA用のPreferenceキー集
 *
 */
public interface DlnaPreferenceKey {

    /**
     * プリファレンス名
     */
    public static final String PREFERENCE_NAME = "DlnaSettingPreference";

    /**
     * 初回起動フラグ
     */
    public static final String PREFKEY_FIRST_TIME =
            "SmartFamilinkFiratTime";

    /**
     * 接続可否
     */
    public static final String PREKEY_CONNECT_ENABLE =
            "SmartfamilinkConnectEnable";
}

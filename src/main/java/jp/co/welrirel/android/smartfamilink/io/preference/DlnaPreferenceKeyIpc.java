package jp.co.welrirel.android.smartfamilink.io.preference;

/**
 * DLNA用のPreferenceキー集(IPControl用)
 *
 */
public interface DlnaPreferenceKeyIpc {

    /**
     * プリファレンス名
     */
    public static final String PREFERENCE_NAME =
            "DlnaSettingPreference";

    /**
     * AQUOSとの連携設定
     */
    public static final String PREFKEY_IP_LINK =
            "AquosIpLinkOnOff";

    /**
     * AQUOS連携コントローラIPアドレス
     */
    public static final String PREFKEY_IP_DEFAULT_ID =
            "AquosIpDefaultId";

    /**
     * AQUOS連携コントローラ名
     */
    public static final String PREFKEY_IP_DEFAULT_NAME =
            "AquosIpDefaultName";

}

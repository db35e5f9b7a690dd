/*
 * Reads one boolean setting from the DlnaSettingPreference file that belongs to the
 * jp.co.welrirel.android.smartfamilink package, reaching it through a context created for that
 * package. The class holds only static members. isAquosIpLinkEnabled passes the AquosIpLinkOnOff
 * key to getPreferenceValue, which yields false when the context is null, the package cannot be
 * found or the key has never been stored.
 */
package jp.co.welrirel.android.smartfamilink.io.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * IpControlServiceとの設定値を保持するクラスです。
 *
 */
@SuppressWarnings("synthetic-access")
public final class IpControlServiceSettings {

    /** クラス名 */
    private static final String CLASS_NAME = "IpControlServiceSettings";

    /** パッケージ名 */
    private static final String PACKAGE_NAME = "jp.co.welrirel.android.smartfamilink";

    /**
     * コンストラクタ
     *
     */
    private IpControlServiceSettings() {
        // 何もしない
    }

    /**
     * AQUOSとの連携設定を取得します。
     *
     * @param context コンテキスト
     * @return AQUOSとの連携設定(true：ON false: OFF)
     */
    public static boolean isAquosIpLinkEnabled(final Context context) {
        return getPreferenceValue(context, DlnaPreferenceKeyIpc.PREFKEY_IP_LINK);
    }

    /**
     * 他プロセスのPreference値を取得
     *
     * @param context コンテキスト
     * @param key キー
     * @return 設定値
     */
    private static boolean getPreferenceValue(final Context context, final String key) {
        // Starts as false so that every path that reads nothing reports OFF.
        boolean returnValue = false;
        if (context != null) {
            try {
                // createPackageContext throws NameNotFoundException when that package is not
                // installed; the catch below only logs it, so the method still returns false.
                Context extContext = context.createPackageContext(
                        PACKAGE_NAME,
                        Context.MODE_PRIVATE);
                SharedPreferences preferences = extContext.getSharedPreferences(
                        DlnaPreferenceKeyIpc.PREFERENCE_NAME,
                        Context.MODE_PRIVATE);
                returnValue = preferences.getBoolean(key, false);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(CLASS_NAME, "getPreferenceValue() NameNotFoundException");
            }
        }
        return returnValue;
    }
}

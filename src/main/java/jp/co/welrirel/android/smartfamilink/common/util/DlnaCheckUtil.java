/*
 * Static helpers that answer two device checks for an Activity: whether airplane mode is on, read
 * from the system setting, and whether the active network is a connected Wi-Fi network.
 */
package jp.co.welrirel.android.smartfamilink.common.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * 各Activityでチェックすべき項目を取得する.
 *
 */
public final class DlnaCheckUtil {

    /**
     * コンストラクタ.
     * インスタンス化不可のため、中身なし.
     */
    private DlnaCheckUtil() {

    }

    /**
     * 本体の機内モードの状態を取得する。
     * @param act Activity
     * @return 機内モード状態(true:機内モード ON false:機内モード OFF)
     */
    public static boolean isAirplaneMode(Activity act) {
        boolean result = false;

        // Reads the system setting with a default of 0, so a missing value reports airplane mode
        // as off.
        int airPlaneMode = Settings.System.getInt(act.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0);

        // Only exactly 1 counts as on; any other value, such as 0, leaves the result false.
        if (airPlaneMode == 1) {
            result = true;
        }
        return result;
    }

    /**
     * Wi-Fiが有効か無効かチェックする.
     * @param act Activity
     * @return true:Wi-Fi有効 false:Wi-Fi無効
     */
    public static boolean isWifiEnable(Activity act) {

        boolean ret = false;

        // 機器状態接続マネージャ生成
        ConnectivityManager manager = (ConnectivityManager) act
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // アクティブのネットワーク情報を取得
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // All three conditions must hold: an active network exists (null when none is active), its
        // type is Wi-Fi, and it is connected. If mobile data is the active network, the result is
        // false.
        if ((networkInfo != null) && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                && (networkInfo.isConnected())) {
                    // Wi-Fi接続中の場合のみ有効とする
                ret = true;

        }
        return ret;
    }
}

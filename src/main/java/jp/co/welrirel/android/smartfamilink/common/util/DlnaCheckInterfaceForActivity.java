package jp.co.welrirel.android.smartfamilink.common.util;

/**
 * 各Activityでチェックすべき項目のインターフェース.
 *
 */
public interface DlnaCheckInterfaceForActivity {

    /**
     * 本体の機内モードの状態を取得する。
     * @return 機内モード状態(true:機内モード ON false:機内モード OFF)
     */
    public boolean isAirplaneMode();

    /**
     * Wi-Fiが有効か無効かチェックする.
     * @return true:Wi-Fi有効 false:Wi-Fi無効
     */
    public boolean isWifiEnable();

}

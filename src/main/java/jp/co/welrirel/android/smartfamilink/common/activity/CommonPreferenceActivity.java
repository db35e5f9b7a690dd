/*
 * Base class for settings screens that reports airplane-mode and Wi-Fi changes to subclasses.
 * onCreate builds three broadcast receivers, onStart registers them and onStop unregisters them,
 * so broadcasts arrive only while the activity is started. Each receiver ignores the intent
 * contents, re-reads the state through isAirplaneMode or isWifiEnable, and calls one of four empty
 * hooks that subclasses override. getBooleanValue turns a preference value object into a primitive
 * boolean.
 */
package jp.co.welrirel.android.smartfamilink.common.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import jp.co.welrirel.android.smartfamilink.common.log.DlnaLogUtil;
import jp.co.welrirel.android.smartfamilink.common.util.DlnaCheckInterfaceForActivity;
import jp.co.welrirel.android.smartfamilink.common.util.DlnaCheckUtil;

/**
 * 設定画面用の共通処理が定義されるActivity.
 */
public abstract class CommonPreferenceActivity extends PreferenceActivity
    implements DlnaCheckInterfaceForActivity {
    private static final String CLASS_NAME = "CommonPreferenceActivity";

    /**
     * intent filter.
     */
    private IntentFilter airplaneIntentFilter;

    /**
     * broadcast receiver.
     */
    private BroadcastReceiver airplaneReceiver;

    /**
     * intent filter.
     */
    private IntentFilter wifiIntentFilter;

    /**
     * broadcast receiver.
     */
    private BroadcastReceiver wifiReceiver;

    /**
     * intent filter.
     */
    private IntentFilter networkIntentFilter;

    /**
     * broadcast receiver.
     */
    private BroadcastReceiver networkReceiver;

    /**
     * Log tag naming the runtime subclass, so SubA logs as "CommonPreferenceActivity<SubA>".
     */
    private String mContextName = String.format("%s<%s>", CLASS_NAME, this
            .getClass().getSimpleName());

    /*******************************************************
     * lifecycle
     *******************************************************/
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        DlnaLogUtil.d(mContextName, "onCreate() -Start-");
        super.onCreate(savedInstanceState);
        // BroadcastReceiver.
        airplaneIntentFilter =
                new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        // Re-querying instead of reading the intent makes the hook always match the current
        // airplane-mode state.
        airplaneReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                if (isAirplaneMode()) {
                    onAirplaneModeOn();
                } else {
                    onAirplaneModeOff();
                }
            }
        };

        wifiIntentFilter =
                new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        wifiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                if (isWifiEnable()) {
                    onWifiEnabled();
                } else {
                    onWifiDisabled();
                }
            }
        };

        networkIntentFilter =
                new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Network-state broadcasts reuse the Wi-Fi hooks, so a subclass may see the same hook
        // called more than once for one change.
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                if (isWifiEnable()) {
                    onWifiEnabled();
                } else {
                    onWifiDisabled();
                }
            }
        };

        DlnaLogUtil.d(mContextName, "onCreate() -END-");
    }

    @Override
    public void onStart() {
        DlnaLogUtil.d(mContextName, "onStart() -Start-");
        super.onStart();
        // Registration here pairs with unregistration in onStop; the receivers exist by now
        // because onCreate runs first.
        registerReceiver(airplaneReceiver, airplaneIntentFilter);
        registerReceiver(wifiReceiver, wifiIntentFilter);
        registerReceiver(networkReceiver, networkIntentFilter);
        DlnaLogUtil.d(mContextName, "onStart() -END-");
    }

    @Override
    public void onResume() {
        DlnaLogUtil.d(mContextName, "onResume() -Start-");
        super.onResume();
        DlnaLogUtil.d(mContextName, "onResume() -END-");
    }

    @Override
    public void onStop() {
        DlnaLogUtil.d(mContextName, "onStop() -Start-");
        super.onStop();
        // Must mirror onStart: unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        unregisterReceiver(airplaneReceiver);
        unregisterReceiver(wifiReceiver);
        unregisterReceiver(networkReceiver);
        DlnaLogUtil.d(mContextName, "onStop() -END-");
    }

    @Override
    public void onDestroy() {
        DlnaLogUtil.d(mContextName, "onDestroy() -Start-");
        super.onDestroy();
        DlnaLogUtil.d(mContextName, "onDestroy() -END-");
    }


    @Override
    public boolean isAirplaneMode() {
        return DlnaCheckUtil.isAirplaneMode(this);
    }


    @Override
    public boolean isWifiEnable() {
        return DlnaCheckUtil.isWifiEnable(this);
    }

    /*******************************************************
     * Callback method
     *******************************************************/
    protected void onAirplaneModeOn() {
        // nop.
    }


    /**
     * The hooks in this section are empty here and run on each matching broadcast while the
     * activity is started; subclasses override the ones they need.
     */
    protected void onAirplaneModeOff() {
        // nop.
    }


    protected void onWifiEnabled() {
        // nop.
    }


    protected void onWifiDisabled() {
        // nop.
    }


    /**
     * 指定されたObjectをbooleanの値として取得する。
     * @param newValue Object
     * @return Booleanの場合はその値 / それ以外はfalse
     */
    protected boolean getBooleanValue(final Object newValue) {
        boolean result = false;
        // instanceof is false for null and for other types: Boolean.TRUE gives true, while the
        // String "true" or null gives false.
        if (newValue instanceof Boolean) {
            result = ((Boolean) newValue).booleanValue();
        }

        return result;
    }

}

/*
 * Gives app activities a shared base that sets the window background and pixel format on create
 * and relays airplane-mode and Wi-Fi changes to overridable hooks. onCreate builds three broadcast
 * receivers, onStart registers them and onStop unregisters them, so the hooks fire only while the
 * activity is started. A subclass overriding these lifecycle methods must call super to keep that
 * pairing. Each receiver ignores the broadcast's payload and rereads the state through
 * DlnaCheckUtil.
 */
package jp.co.welrirel.android.smartfamilink.common.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import jp.co.welrirel.android.smartfamilink.R;
import jp.co.welrirel.android.smartfamilink.common.log.DlnaLogUtil;
import jp.co.welrirel.android.smartfamilink.common.util.DlnaCheckInterfaceForActivity;
import jp.co.welrirel.android.smartfamilink.common.util.DlnaCheckUtil;

public abstract class CommonActivity extends Activity implements DlnaCheckInterfaceForActivity{
	private static final String CLASS_NAME  = "CommonActivity";

	/**
	 * Uses the runtime subclass name, so logs from SmartFamilink read
	 * CommonActivity<SmartFamilink>.
	 */
	private String mContextName = String.format("%s<%s>", CLASS_NAME, getClass().getSimpleName());
	private IntentFilter airplaneIntentFilter;
	private BroadcastReceiver airplaneReceiver;
	private IntentFilter wifiIntentFilter;
	private BroadcastReceiver wifiReceiver;
	private IntentFilter networkIntentFilter;
	private BroadcastReceiver networkReceiver;

	public void onCreate(Bundle savedInstanceState) {
		DlnaLogUtil.d(mContextName,"onCreate() -Start-");
		// isTheme defaults to true; a subclass returning false leaves the window background unset
		// here.
		if(isTheme()) {
			super.onCreate(savedInstanceState);
			getWindow().setBackgroundDrawableResource(R.drawable.common_background);
		}
		else {
			super.onCreate(savedInstanceState);
		}

		// 图片解码精度维持
		getWindow().setFormat(PixelFormat.RGBA_8888);

		airplaneIntentFilter = new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		airplaneReceiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				if (isAirplaneMode()) {
					// 飞行模式开启
					onAirplaneModeOn();
				} else {
					// 飞行模式关闭
					onAirplaneModeOff();
				}
			}
		};
		wifiIntentFilter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
		wifiReceiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				if (isWifiEnable()) {
					// WiFi有效
					onWifiEnabled();
				} else {
					// WiFi无效
					onWifiDisabled();
				}
			}
		};
		// Network state changes reuse the Wi-Fi check, so onWifiEnabled or onWifiDisabled can run
		// repeatedly with no change in the result.
		networkIntentFilter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		networkReceiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				if (isWifiEnable()) {
					// WiFi有效
					onWifiEnabled();
				} else {
					// WiFi无效
					onWifiDisabled();
				}
			}
		};

		DlnaLogUtil.d(mContextName,"onCreate() -END-");
	}

	public void onStart() {
		DlnaLogUtil.d(mContextName,"onStart() -Start-");
		super.onStart();
		// Each receiver is registered here and unregistered in onStop. unregisterReceiver needs
		// this pairing, since it throws IllegalArgumentException for a receiver that is not
		// registered.
		registerReceiver(airplaneReceiver, airplaneIntentFilter);
		registerReceiver(wifiReceiver, wifiIntentFilter);
		registerReceiver(networkReceiver, networkIntentFilter);
		DlnaLogUtil.d(mContextName,"onStart() -END-");
	}

	public void onResume() {
		DlnaLogUtil.d(mContextName,"onResume() -Start-");
		super.onResume();
		DlnaLogUtil.d(mContextName,"onResume() -END-");
	}

	public void onStop() {
		DlnaLogUtil.d(mContextName,"onStop() -Start-");
		super.onStop();
		unregisterReceiver(airplaneReceiver);
		unregisterReceiver(wifiReceiver);
		unregisterReceiver(networkReceiver);
		DlnaLogUtil.d(mContextName,"onStop() -END-");
	}

	public void onDestroy() {
		DlnaLogUtil.d(mContextName,"onDestroy() -Start-");
		super.onDestroy();
		DlnaLogUtil.d(mContextName,"onDestroy() -END-");
	}

	public boolean isAirplaneMode() {
		return DlnaCheckUtil.isAirplaneMode(this);
	}

	public boolean isWifiEnable() {
		return DlnaCheckUtil.isWifiEnable(this);
	}

	/**
	 * These four hooks do nothing by default; subclasses override only the ones they need, and the
	 * receivers call them on the main thread.
	 */
	protected void onAirplaneModeOn() {
	}

	protected void onAirplaneModeOff() {
	}

	protected void onWifiEnabled() {
	}

	protected void onWifiDisabled() {
	}

	protected boolean isTheme() {
		return true;
	}
}

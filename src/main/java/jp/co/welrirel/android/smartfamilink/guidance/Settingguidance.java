/*
 * Shows a setup guidance screen made of panels marked with icons 1 to 5: Wi-Fi, media server, two
 * support pages, connection verification, and a button back to the launcher menu. The whole view
 * tree is built in code, with a separate landscape variant, on creation and again on every
 * configuration change. Both variants assign the same button and check-icon fields, which resume()
 * then updates from Wi-Fi state, airplane mode, the bound DMS service and a stored preference.
 * onCreate binds the service through conn, and resume() polls until that binding delivers the
 * interface. Verification chains two result-returning screens: the renderer check first, then the
 * server check only after the renderer returns RESULT_OK.
 */
package jp.co.welrirel.android.smartfamilink.guidance;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import jp.co.welrirel.android.dlna.dms.IDmsServiceApi;
import jp.co.welrirel.android.smartfamilink.R;
import jp.co.welrirel.android.smartfamilink.common.activity.CommonActivity;
import jp.co.welrirel.android.smartfamilink.common.dialog.DlnaCommonDialog;
import jp.co.welrirel.android.smartfamilink.common.dialog.DlnaDialog;
import jp.co.welrirel.android.smartfamilink.common.log.DlnaLogUtil;
import jp.co.welrirel.android.smartfamilink.dmrif.DigitalMediaSettingInterface;
import jp.co.welrirel.android.smartfamilink.guidance.connect.DmrSettingCheck;
import jp.co.welrirel.android.smartfamilink.guidance.connect.DmsSettingCheck;
import jp.co.welrirel.android.smartfamilink.io.preference.DlnaPreferenceKey;
import jp.co.welrirel.android.smartfamilink.io.preference.SharedPreferenceAccess;
import jp.co.welrirel.android.smartfamilink.launcher.Launcher;

/**
* 接続設定案内画面.
*
*/
public class Settingguidance extends CommonActivity implements View.OnClickListener {

	/**
	 * Tag passed to DlnaLogUtil for every debug line written by this screen.
	 */
	private static final String CLASS_NAME = "Settingguidance";

	/**
	 * These view fields are replaced by createLayout on every rebuild; resume and setConnectEnable
	 * always read the current instances, so no other copy of them may be kept.
	 */
	Button wifi;
	Button server;
	ImageView servercheck;
	ImageView wificheck;
	Button tv;
	Button menu;
	Button connect;

	/**
	 * Created in onStart and released in onStop through finalizeDigitalMediaIf, so it is only
	 * valid between those two calls.
	 */
	private DigitalMediaSettingInterface mMediaSettingInterface;
	/**
	 * Retry counter for the server-state poll in resume; the poll stops rescheduling itself once
	 * this reaches 20.
	 */
	private int cnt = 0;
	/**
	 * Remote DMS interface; it is null until onServiceConnected and again after
	 * onServiceDisconnected, so every use checks it first.
	 */
	private IDmsServiceApi service = null;
	/**
	 * Created with the no-argument constructor while the activity is constructed, so posted
	 * runnables run on the main thread and may touch views.
	 */
	private Handler handler = new Handler();

	/**
	 * Both dialogs are rebuilt by initDialog on each relevant click; resume dismisses them once
	 * airplane mode is off.
	 */
	DlnaDialog mAirplaneDialog;
	DlnaDialog mWifiDialog;

	// リソースId
	/** Wi-Fi表示 */
	private final int ID_WIFI = 0;
	/** Wi-Fiチェックマーク */
	private final int ID_WIFICHECK = 1;
	/** DLNAサーバ(Wi-Fi Direct)表示 */
	private final int ID_SERVER = 2;
	/** DLNAサーバ(Wi-Fi Direct)チェックマーク */
	private final int ID_SERVERCHECK = 3;
	/** メニュー表示 */
	private final int ID_MENU = 4;
	/** AQUBSTV への対応確認 表示 */
	private final int ID_TV_CORRESPONDENCE = 5;
	/** AQUBSTV 録画機 への対応確認 表示 */
	private final int ID_RECORDER_CORRESPONDENCE = 6;
	/** 動作検証 表示 */
	private final int ID_CONNECT = 7;

	/** Preference key */
	private static final String PREF_KEY = "wifiautoIPsetting";
	/** Auto IP KEY */
	private static final String AUTOIP_KEY = "autoip.setting";

	/** Digital Media Renderer */
	private static final int DIGITAL_MEDIA_RENDERER = 0;
	/** Digital Media Server */
	private static final int DIGITAL_MEDIA_SERVER = 1;

	/**
	 * The layout must exist before init, because init attaches listeners to the views createLayout
	 * creates. The bind uses an action-only intent named after the AIDL interface, and
	 * BIND_AUTO_CREATE starts the service if needed; the interface arrives later through conn.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createLayout();
		init();
		// バインドするインテントを作成
		Intent intent = new Intent(IDmsServiceApi.class.getName());
		// Service開始
		bindService(intent, conn, Context.BIND_AUTO_CREATE);

	}

	@Override
	public void onStart() {
		super.onStart();

		// A new interface object is made on each start, paired with the finalize call in onStop.
		mMediaSettingInterface = new DigitalMediaSettingInterface(this);

	}

	@Override
    public void onResume() {
            super.onResume();
            // Runs the full state refresh each time the screen returns to the front, for example
            // after the Wi-Fi or server guidance screens close.
            resume();
    }

	@Override
    public void onStop() {
            super.onStop();

            // Releases the interface created in onStart; onStart makes a new one if the activity
            // becomes visible again.
            mMediaSettingInterface.finalizeDigitalMediaIf();
    }


    @Override
	public void onDestroy() {
		super.onDestroy();
		// Balances the bindService call in onCreate.
		unbindService(conn);
	}

	/**
	* 画面設定.
	*/
	public void init() {
		// Registers this activity with GuidanceInfo under SETTINGGUIDANCE; the menu path later
		// calls GuidanceInfo.allFinish(). This runs again after each layout rebuild.
		GuidanceInfo.setActivity(this, GuidanceInfo.ActivityName.SETTINGGUIDANCE);
		// Listeners must be attached again after every createLayout, because the buttons are new
		// objects; panels and icons get no listener.
		wifi.setOnClickListener(this);
		server.setOnClickListener(this);
		menu.setOnClickListener(this);
		tv.setOnClickListener(this);
		connect.setOnClickListener(this);
	}

	/**
	* レジューム処理.
	*/
	public void resume() {

		// WifiON
		if (isWifiEnable()) {
			// Wi-Fi already on means step 1 is done: the button is disabled and unfocusable, and
			// its check shows the enabled drawable. setConnectEnable later reads this enabled
			// flag.
			wifi.setEnabled(false);
			wifi.setFocusable(false);
			wificheck.setImageResource(R.drawable.ic_setting_enabled);
		} else {
			wifi.setEnabled(true);
			wifi.setFocusable(true);
			wificheck.setImageResource(R.drawable.ic_setting_disabledd);
		}

		// Closes the airplane dialog once airplane mode is off, for example after returning from
		// the system screen the dialog's button opened.
		if (mAirplaneDialog != null) {
			if (!isAirplaneMode()) {
				if (mAirplaneDialog.isShowDialog()) {
					mAirplaneDialog.dismiss();
				}
			}
		}

		// サーバ確認
		handler.post(new Runnable() {
			// Posted rather than run inline. If the binding has not delivered the interface yet,
			// the runnable reposts itself every 100 ms, up to 20 times after the first try. That
			// is about two seconds, after which the server row keeps the state createLayout gave
			// it.
			@Override
			public void run() {
				if (service != null) {
					try {
						// isDmsActivity true means the server step is done; the row is disabled
						// and checked, mirroring the Wi-Fi row.
						if (service.isDmsActivity()) {
							server.setEnabled(false);
							server.setFocusable(false);
							servercheck.setImageResource(R.drawable.ic_setting_enabled);
						} else {
							server.setEnabled(true);
							server.setFocusable(true);
							servercheck.setImageResource(R.drawable.ic_setting_disabledd);
						}
					} catch (RemoteException e) {
						// On a remote failure the exception is only printed and the server row
						// keeps its current state.
						e.printStackTrace();
					}
				} else {
					if (cnt < 20) {
						handler.postDelayed(this, 100);
						DlnaLogUtil.d(CLASS_NAME, "count:" + cnt);
						cnt++;
					}
				}
			}
		});

		// Dismissed under the same airplane-mode condition as mAirplaneDialog.
		if (mWifiDialog != null) {
			if (!isAirplaneMode()) {
				if (mWifiDialog.isShowDialog()) {
					mWifiDialog.dismiss();
				}
			}

		}
		// Must follow the Wi-Fi block above, because setConnectEnable reads wifi.isEnabled().
		setConnectEnable();
		// The menu is enabled only when PREKEY_CONNECT_ENABLE is stored true, which
		// onActivityResult sets. Otherwise the menu is disabled and AUTOIP_KEY is written true
		// into the separate "wifiautoIPsetting" file; commit writes it synchronously.
		if (isMenuEnable()) {
			menu.setEnabled(true);
			menu.setFocusable(true);
		} else {
			menu.setEnabled(false);
			menu.setFocusable(false);
			SharedPreferences pref = getSharedPreferences(PREF_KEY, MODE_PRIVATE);
			SharedPreferences.Editor pref_editor = pref.edit();
			pref_editor.putBoolean(AUTOIP_KEY, true);
			pref_editor.commit();
		}
	}

	/**
	 * The activity handles the change itself, so the whole view tree is rebuilt for the new
	 * orientation. The focused view's id is saved first, and focus is moved to the new view with
	 * that id; this works because createLayout gives the views the same fixed ids each time.
	 */
	@Override
	public void onConfigurationChanged(Configuration conf) {
		super.onConfigurationChanged(conf);
		// -1 marks that no view had focus, so no focus is restored.
		int viewId = -1;
		View focView = getWindow().getCurrentFocus();
		if (focView != null) {
			viewId = focView.getId();
		}
		createLayout();
		init();
		// Needed because freshly built views start with the disabled check drawables and default
		// enabled states.
		resume();
		if (viewId != -1) {
			View view = findViewById(viewId);
			view.requestFocus();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;

		// The ids are the fixed ID_ constants that createLayout passes to setId.
		switch (v.getId()) {

		case ID_WIFI:
			// In airplane mode a dialog is shown instead of navigating, and the break skips
			// startActivity.
			if (isAirplaneMode()) {
				mAirplaneDialog = initDialog(mAirplaneDialog,
						R.string.NOTICE_AIRPLANMODE_ON);
				mAirplaneDialog.show();
				break;
			}
			//WIFI
			intent = new Intent(this,WifiSettingGuidance.class);
			startActivity(intent);
			break;
		case ID_SERVER:
			if (isAirplaneMode()) {
				mAirplaneDialog = initDialog(mAirplaneDialog,
						R.string.NOTICE_AIRPLANMODE_ON);
				mAirplaneDialog.show();
				break;
			}
			// The server step also needs Wi-Fi on. Airplane mode is tested first, so its dialog
			// wins when both apply.
			if (!isWifiEnable()) {
				mWifiDialog = initDialog(mWifiDialog,
						R.string.NOTICE_WIFIENABE_OFF);
				mWifiDialog.show();
				break;
			}
			//SERVER
			intent = new Intent(this,ServerSettingGuidance.class);
			startActivity(intent);
			break;

		// AQUOSTV(Web)
		case ID_TV_CORRESPONDENCE:
			// Opens the support page in GuidanceWebview, passing the address in the "url" extra.
			intent = new Intent(this, GuidanceWebview.class);
			intent.putExtra("url",
					"http://support.example/doc/aq/");
			startActivity(intent);
			break;

		// AQUOSRecorder(Web)
		case ID_RECORDER_CORRESPONDENCE:
			intent = new Intent(this, GuidanceWebview.class);
			intent.putExtra("url",
					"http://support.example/doc/db/");
			startActivity(intent);
			break;

		// メニューに戻る
		case ID_MENU:
			//MENU
			intent = new Intent(this,Launcher.class);
			// FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing Launcher instance forward instead
			// of stacking a new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			
			// Writes PREFKEY_FIRST_TIME as true unless it already reads true.
			SharedPreferenceAccess pref = new SharedPreferenceAccess(this, DlnaPreferenceKey.PREFERENCE_NAME);
			if(!pref.getBooleanPreference(DlnaPreferenceKey.PREFKEY_FIRST_TIME)){
				pref.setBooleanPreference(DlnaPreferenceKey.PREFKEY_FIRST_TIME, true);
			}
			// Counterpart of the GuidanceInfo.setActivity registration done in init.
			GuidanceInfo.allFinish();
			break;

		// 動作検証
		case ID_CONNECT:
			// Verification always starts with the renderer check; the server check follows from
			// onActivityResult.
			checkValidConnection();
			break;

		default:
			break;
		}

	}

	/**
	 * Only entry point of the verification chain from this screen.
	 */
	private void checkValidConnection() {
		setDigitalMediaRenderer();
	}
	
	/**
	* Digital Media Server設定へ遷移.
	*/
	private void setDigitalMediaServer() {
		Intent intent = new Intent(this, DmsSettingCheck.class);
		// Request code DIGITAL_MEDIA_SERVER (1) lets onActivityResult tell which check returned.
		startActivityForResult(intent, DIGITAL_MEDIA_SERVER);
	}
	
	/**
	* Digital Media Renderer設定へ遷移.
	*/
	private void setDigitalMediaRenderer() {
		Intent intent = new Intent(this, DmrSettingCheck.class);
		// Request code DIGITAL_MEDIA_RENDERER (0); an OK result from this screen triggers the
		// server check.
		startActivityForResult(intent, DIGITAL_MEDIA_RENDERER);
	}

	/**
	 * Trace: the renderer check returns RESULT_OK, so setDigitalMediaServer starts the server
	 * check; the server check's return starts nothing more. Independently, any result carrying a
	 * non-null data intent, from either request and with any resultCode, stores
	 * PREKEY_CONNECT_ENABLE true. isMenuEnable reads that on the next resume to enable the menu
	 * button.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 動作検証画面から戻った場合
		if (requestCode == DIGITAL_MEDIA_RENDERER) {
			// 終了コードがOKの場合
			if (resultCode == RESULT_OK) {
				setDigitalMediaServer();
			}
		}
		if (data != null) {
			SharedPreferenceAccess pref = new SharedPreferenceAccess(
					this, DlnaPreferenceKey.PREFERENCE_NAME);
			pref.setBooleanPreference(
					DlnaPreferenceKey.PREKEY_CONNECT_ENABLE, true);
		}
	}

	/**
	 * ServiceConnection callbacks are delivered on the main thread, the same thread that reads
	 * service in resume's poll.
	 */
	private ServiceConnection conn = new ServiceConnection() {
		// asInterface wraps the binder in the AIDL interface. The outer field is qualified because
		// the parameter named service shadows it.
		public void onServiceConnected(ComponentName className, IBinder service) {
			DlnaLogUtil.d(CLASS_NAME, "onServiceConnected()");
			// インスタンス取得
			Settingguidance.this.service = jp.co.welrirel.android.dlna.dms.IDmsServiceApi.Stub
					.asInterface(service);
		}

		public void onServiceDisconnected(ComponentName className) {
			DlnaLogUtil.d(CLASS_NAME, "onServiceDisconnected()");
			// Reset to null so the resume poll stops making remote calls until the service
			// connects again.
			Settingguidance.this.service = null;
		}
	};

	/**
	 * The dialog argument is not read; a new ErrorType dialog is always built. type is a string
	 * resource id used as the message, and it also picks which system settings screen the button
	 * opens.
	 */
	private DlnaDialog initDialog(DlnaDialog dialog, final int type) {//初期化
		dialog = new DlnaDialog(this, DlnaCommonDialog.DIALOG_TYPE.ERROR, type) {

			@Override
			public DialogInterface.OnClickListener defineOnClickListener() {
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						// NOTICE_AIRPLANMODE_ON opens airplane settings and NOTICE_WIFIENABE_OFF
						// opens Wi-Fi settings; any other id leaves the intent without an action.
						if(type == R.string.NOTICE_AIRPLANMODE_ON) {
							intent.setAction(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
						} else if(type == R.string.NOTICE_WIFIENABE_OFF) {
							intent.setAction(Settings.ACTION_WIFI_SETTINGS);
						}
						Settingguidance.this.startActivity(intent);
					}
				};
				return listener;
			}

			@Override
			public DialogInterface.OnDismissListener defineOnDismissListener() {
				// Null dismiss and show listeners: nothing happens on dismiss or show beyond the
				// dialog's own handling.
				return null;
			}

			@Override
			public DialogInterface.OnShowListener defineOnShowListener() {
				return null;
			}

		};

        return dialog;
	}
	
	/**
	 * 通常メニュー活性化処理.
	 */
	private boolean isMenuEnable() {
		// Reads the flag that onActivityResult writes after a verification screen returns data.
		SharedPreferenceAccess access = new SharedPreferenceAccess(this, DlnaPreferenceKey.PREFERENCE_NAME);
		return access.getBooleanPreference(DlnaPreferenceKey.PREKEY_CONNECT_ENABLE);
	}
	
	/**
	 * 動作検証活性化処理.
	 */
	private void setConnectEnable() {
		// Verification is enabled exactly when the Wi-Fi button is disabled, meaning Wi-Fi is on;
		// the server state is not considered.
		if (!wifi.isEnabled()) {
			connect.setEnabled(true);
			connect.setFocusable(true);
		} else {
			connect.setEnabled(false);
			connect.setFocusable(false);
		}
	}

	/**
	 * Airplane Mode ON時の処理
	 */
	@Override
	protected void onAirplaneModeOn() {
		// Each connectivity callback reruns the full resume pass, including a new server poll and
		// the preference check.
		resume();
	}

	/**
	 * Airplane Mode OFF時の処理
	 */
	@Override
	protected void onAirplaneModeOff() {
		resume();
	}
	
	/**
	 * WI-FI ON時の処理
	 */
	@Override
	protected void onWifiEnabled(){
		resume();
	}
	
	/**
	 * WI-FI OFF時の処理
	 */
	@Override
	protected void onWifiDisabled(){
		resume();
	}
	
	/**
	 * レイアウト生成.
	 */
	private void createLayout() {
		// 横向きの場合は専用処理でLayout
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// The landscape builder is self-contained and returns early, so the portrait code
			// below runs only in other orientations.
			createLandscapeLayout();
			return;
		}
		int topTxtColor = getResources().getColor(R.color.light_biue);
		int txtColor = getResources().getColor(R.color.black);

		// LayoutParams here is RelativeLayout.LayoutParams through the import. pp fills the parent
		// and serves the root and the menu button; wp is a wrap-content template that each panel
		// copies through the MarginLayoutParams constructor, so margins set on a copy leave wp
		// unchanged.
		LayoutParams pp = new LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		LayoutParams wp = new LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// ルートレイアウト
		RelativeLayout bgLayout = new RelativeLayout(this);
		bgLayout.setLayoutParams(pp);

		// タイトル
		TextView topTxt = new TextView(this);
		LayoutParams lp = new LayoutParams((MarginLayoutParams)wp);
		// Sizes and margins passed to LayoutParams and setMargins are plain pixels; only the text
		// sizes use dip units.
		lp.setMargins(0, 20, 0, 0);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		topTxt.setLayoutParams(lp);
		topTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 52);
		topTxt.setTextColor(topTxtColor);
		topTxt.setText(R.string.SETTING_GUIDANCE_TITLE);
		bgLayout.addView(topTxt);

		// blp (532x142) is shared by the Wi-Fi, server and verification buttons and copied for the
		// two support panels; nlp places all five number icons.
		ViewGroup.LayoutParams blp = new ViewGroup.LayoutParams(532,142);
		LayoutParams nlp = new LayoutParams(70,70);
		nlp.setMargins(20, 36, 0, 0);
		// dw is the top margin of each panel: 84, then 154 more per panel, giving 238, 392, 546
		// and 700. The menu panel uses a fixed 851 instead.
		int dw = 84;
		// WI-FI接続パネル
		RelativeLayout waku1 = new RelativeLayout(this);
		LayoutParams lp1 = new LayoutParams((MarginLayoutParams)wp);
		lp1.setMargins(34, dw, 0, 0);
		waku1.setLayoutParams(lp1);

		// WI-FI Button
		wifi = new Button(this);
		// The fixed id is what onClick switches on and what onConfigurationChanged uses to restore
		// focus.
		wifi.setId(ID_WIFI);
		wifi.setLayoutParams(blp);
		wifi.setBackgroundResource(R.drawable.terminal_handing_btn);
		waku1.addView(wifi);
		// WI-FI No
		ImageView no1 = new ImageView(this);
		no1.setImageResource(R.drawable.ic_1);
		no1.setLayoutParams(nlp);
		waku1.addView(no1);
		// WI-FI Message
		TextView waku1txt = new TextView(this);
		LayoutParams lp2 = new LayoutParams(354, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Text starts 96 px in, clear of the number icon, which ends at 20 + 70 = 90 px.
		lp2.setMargins(96, 0, 0, 0);
		lp2.addRule(RelativeLayout.CENTER_VERTICAL);
		waku1txt.setLayoutParams(lp2);
		waku1txt.setTextColor(txtColor);
		waku1txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
		waku1txt.setText(R.string.SETTING_WIFI_GUIDANCE1);
		waku1.addView(waku1txt);
		// WI-FI チェック
		wificheck = new ImageView(this);
		wificheck.setId(ID_WIFICHECK);
		RelativeLayout.LayoutParams llp2 = new RelativeLayout.LayoutParams(82,74);
		// The check starts at 450 and is 82 wide, so it ends at 532, the button's right edge.
		llp2.setMargins(450, 0, 0, 0);
		llp2.addRule(RelativeLayout.CENTER_VERTICAL);
		wificheck.setLayoutParams(llp2);
		// Starts as not done; resume swaps in the enabled drawable when the step is complete.
		wificheck.setImageResource(R.drawable.ic_setting_disabledd);
		waku1.addView(wificheck);
		bgLayout.addView(waku1);

		// Digital Living Media Server接続パネル
		dw = dw + 154;
		// Second panel, 154 px below the first: 84 + 154 = 238.
		RelativeLayout waku2 = new RelativeLayout(this);
		LayoutParams lp3 = new LayoutParams((MarginLayoutParams)wp);
		lp3.setMargins(34, dw, 0, 0);
		waku2.setLayoutParams(lp3);

		// Digital Living Media Server Button
		server = new Button(this);
		server.setId(ID_SERVER);
		server.setLayoutParams(blp);
		server.setBackgroundResource(R.drawable.terminal_handing_btn);
		waku2.addView(server);
		// Digital Living Media Server No
		ImageView no2 = new ImageView(this);
		no2.setImageResource(R.drawable.ic_2);
		no2.setLayoutParams(nlp);
		waku2.addView(no2);
		// Digital Living Media Server Message
		TextView waku2txt = new TextView(this);
		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(354, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp4.setMargins(96, 0, 0, 0);
		lp4.addRule(RelativeLayout.CENTER_VERTICAL);
		waku2txt.setLayoutParams(lp4);
		waku2txt.setTextColor(txtColor);
		waku2txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
		waku2txt.setText(R.string.SETTING_DLNA_SERVER_GUIDANCE1);
		waku2.addView(waku2txt);
		// Digital Living Media Server チェック
		servercheck = new ImageView(this);
		servercheck.setId(ID_SERVERCHECK);
		RelativeLayout.LayoutParams llp3 = new RelativeLayout.LayoutParams(82,74);
		llp3.setMargins(450, 0, 0, 0);
		llp3.addRule(RelativeLayout.CENTER_VERTICAL);
		servercheck.setLayoutParams(llp3);
		servercheck.setImageResource(R.drawable.ic_setting_disabledd);
		waku2.addView(servercheck);
		bgLayout.addView(waku2);

		// AQUBS TV 接続パネル
		dw = dw + 154;
		RelativeLayout waku3 = new RelativeLayout(this);
		// The support panel copies blp for its size and carries its own background; it has no
		// listener, so only the inner tv button reacts to clicks.
		LayoutParams lp5 = new LayoutParams(blp);
		lp5.setMargins(34, dw, 0, 0);
		waku3.setBackgroundResource(R.drawable.btn_wifi_setting_externaloperation_normal);
		waku3.setLayoutParams(lp5);
		// AQUBS TV No
		ImageView no3 = new ImageView(this);
		no3.setImageResource(R.drawable.ic_3);
		no3.setLayoutParams(nlp);
		waku3.addView(no3);
		// AQUBS TV Message
		TextView waku3txt = new TextView(this);
		RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(436, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Top-aligned at 26 px rather than centred, leaving room for the button placed below the
		// text.
		lp6.setMargins(96, 26, 0, 0);
		waku3txt.setLayoutParams(lp6);
		waku3txt.setTextColor(txtColor);
		waku3txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
		waku3txt.setText(R.string.SETTING_AQUOS_TV_NETWORK_GUIDANCE1);
		waku3.addView(waku3txt);
		// AQUBS TV 対応確認 Button
		tv = new Button(this);
		tv.setId(ID_TV_CORRESPONDENCE);
		RelativeLayout.LayoutParams lp8 = new RelativeLayout.LayoutParams(300, 39);
		// The button sits 90 px down in the 142 px panel: 90 + 39 = 129, leaving 13 px below it.
		lp8.setMargins(154, 90, 0, 0);
		tv.setLayoutParams(lp8);
		tv.setBackgroundResource(R.drawable.support_btn);
		tv.setText(R.string.SETTING_SUPPORT_AQUOS_TV);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
		waku3.addView(tv);
		bgLayout.addView(waku3);

		// AQUBSRecorder TV 接続パネル
		dw = dw + 154;
		// The fourth panel holds only its number icon and text; no button is created in it.
		RelativeLayout waku4 = new RelativeLayout(this);
		LayoutParams lp9 = new LayoutParams(blp);
		lp9.setMargins(34, dw, 0, 0);
		waku4.setBackgroundResource(R.drawable.btn_wifi_setting_externaloperation_normal);
		waku4.setLayoutParams(lp9);
		// AQUBS TV Recorder No
		ImageView no4 = new ImageView(this);
		no4.setImageResource(R.drawable.ic_4);
		no4.setLayoutParams(nlp);
		waku4.addView(no4);
		// AQUBS TV Recorder Message
		TextView waku4txt = new TextView(this);
		RelativeLayout.LayoutParams lp10 = new RelativeLayout.LayoutParams(436, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp10.setMargins(96, 0, 0, 0);
		lp10.addRule(RelativeLayout.CENTER_VERTICAL);
		waku4txt.setLayoutParams(lp10);
		waku4txt.setTextColor(txtColor);
		waku4txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
		waku4txt.setText(R.string.SETTING_AQUOS_RECORDER_NETWORK_GUIDANCE1);
		waku4.addView(waku4txt);
		bgLayout.addView(waku4);

		// 動作検証パネル
		dw = dw + 154;
		RelativeLayout waku5 = new RelativeLayout(this);
		LayoutParams lp11 = new LayoutParams((MarginLayoutParams)wp);
		lp11.setMargins(34, dw, 0, 0);
		waku5.setLayoutParams(lp11);
		// 動作検証 Button
		connect = new Button(this);
		// Verification button; resume enables it through setConnectEnable only while Wi-Fi is on.
		connect.setId(ID_CONNECT);
		connect.setLayoutParams(blp);
		connect.setBackgroundResource(R.drawable.terminal_handing_btn);
		waku5.addView(connect);
		// 動作検証 No
		ImageView no5 = new ImageView(this);
		no5.setImageResource(R.drawable.ic_5);
		no5.setLayoutParams(nlp);
		waku5.addView(no5);
		// 動作検証 Message
		TextView waku5txt = new TextView(this);
		LayoutParams lp12 = new LayoutParams(366, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp12.setMargins(96, 0, 0, 0);
		lp12.addRule(RelativeLayout.CENTER_VERTICAL);
		waku5txt.setLayoutParams(lp12);
		waku5txt.setTextColor(txtColor);
		waku5txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
		waku5txt.setText(R.string.SETTING_CONNECTION_VERIFICATION);
		waku5.addView(waku5txt);
		// 動作検証 アイコン
		ImageView waku5Tick = new ImageView(this);
		waku5Tick.setId(ID_SERVERCHECK);
		RelativeLayout.LayoutParams llp4 = new RelativeLayout.LayoutParams(70,70);
		// The icon starts at 462 and is 70 wide, so it ends at 532, aligned with the button's
		// right edge.
		llp4.setMargins(462, 0, 0, 0);
		llp4.addRule(RelativeLayout.CENTER_VERTICAL);
		waku5Tick.setLayoutParams(llp4);
		waku5Tick.setImageResource(R.drawable.ic_decision);
		waku5.addView(waku5Tick);
		bgLayout.addView(waku5);

		// メニューボタン
		dw = dw + 154;
		RelativeLayout menuParts = new RelativeLayout(this);
		LayoutParams lp7 = new LayoutParams(450,130);
		// The menu panel is 450x130 at a fixed 851 px from the top and centred horizontally; the
		// menu button fills it through pp, with the arrow and label drawn on top.
		lp7.setMargins(0, 851, 0, 0);
		lp7.addRule(RelativeLayout.CENTER_HORIZONTAL);
		menuParts.setLayoutParams(lp7);
		// メニュー Button
		menu = new Button(this);
		menu.setId(ID_MENU);
		menu.setLayoutParams(pp);
		menu.setBackgroundResource(R.drawable.menu_btn);
		menuParts.addView(menu);
		// Menu Icon
		ImageView mvtxt = new ImageView(this);
		mvtxt.setImageResource(R.drawable.arrow);
		RelativeLayout.LayoutParams mvlp = new RelativeLayout.LayoutParams(42,42);
		mvlp.setMargins(50, 0, 0, 0);
		mvlp.addRule(RelativeLayout.CENTER_VERTICAL);
		mvtxt.setLayoutParams(mvlp);
		menuParts.addView(mvtxt);
		// Menu Message
		TextView menulabel = new TextView(this);
		RelativeLayout.LayoutParams lp13 = new RelativeLayout.LayoutParams(228, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp13.setMargins(132, 0, 0, 0);
		lp13.addRule(RelativeLayout.CENTER_VERTICAL);
		menulabel.setLayoutParams(lp13);
		menulabel.setTextColor(Color.WHITE);
		menulabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
		menulabel.setText(R.string.SETTING_TO_MENU_SCRENN);
		menuParts.addView(menulabel);
		bgLayout.addView(menuParts);

		// setContentView replaces the entire tree, which lets onConfigurationChanged call
		// createLayout again.
		setContentView(bgLayout);

	}
	
	/** 
	 * 横向きのLayout生成
	 */
	private void createLandscapeLayout() {
		// Landscape uses two columns. Title and panels 1 to 3 sit at the left margin lpading;
		// panels 4, 5 and the menu sit at bw, computed from the screen width so that column ends
		// lpading px from the right edge.
		int topTxtColor = getResources().getColor(R.color.light_biue);
		int txtColor = getResources().getColor(R.color.black);

		LayoutParams pp = new LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		LayoutParams wp = new LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// ルートレイアウト
		RelativeLayout bgLayout = new RelativeLayout(this);
		bgLayout.setLayoutParams(pp);

		// タイトル
		TextView topTxt = new TextView(this);
		LayoutParams lp = new LayoutParams((MarginLayoutParams)wp);
		// Left margin shared by the title and the left-column panels; it is also subtracted when
		// computing bw.
		int lpading = 25;
		lp.setMargins(lpading, 15, 0, 0);
		topTxt.setLayoutParams(lp);
		topTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 52);
		topTxt.setTextColor(topTxtColor);
		topTxt.setText(R.string.SETTING_GUIDANCE_TITLE);
		bgLayout.addView(topTxt);
		

		// Buttons are 475 px wide here, narrower than portrait's 532, so two columns fit.
		ViewGroup.LayoutParams blp = new ViewGroup.LayoutParams(475,142);
		LayoutParams nlp = new LayoutParams(70,70);
		nlp.setMargins(15, 36, 0, 0);
		// Left-column offsets: 80, then 155 more per panel, giving 235 and 390.
		int dw = 80;
		// WI-FI接続パネル
		RelativeLayout waku1 = new RelativeLayout(this);
		LayoutParams lp1 = new LayoutParams((MarginLayoutParams)wp);
		lp1.setMargins(lpading, dw, 0, 0);
		waku1.setLayoutParams(lp1);

		// WI-FI Button
		wifi = new Button(this);
		wifi.setId(ID_WIFI);
		wifi.setLayoutParams(blp);
		wifi.setBackgroundResource(R.drawable.terminal_handing_btn);
		waku1.addView(wifi);
		// WI-FI No
		ImageView no1 = new ImageView(this);
		no1.setImageResource(R.drawable.ic_1);
		no1.setLayoutParams(nlp);
		waku1.addView(no1);
		// WI-FI Message
		TextView waku1txt = new TextView(this);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(320, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp2.setMargins(88, 0, 0, 0);
		lp2.addRule(RelativeLayout.CENTER_VERTICAL);
		waku1txt.setLayoutParams(lp2);
		waku1txt.setTextColor(txtColor);
		waku1txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
		waku1txt.setText(R.string.SETTING_WIFI_GUIDANCE1);
		waku1.addView(waku1txt);
		// WI-FI チェック
		wificheck = new ImageView(this);
		wificheck.setId(ID_WIFICHECK);
		RelativeLayout.LayoutParams llp2 = new RelativeLayout.LayoutParams(82,74);
		// 393 + 82 = 475, so the check ends at the narrower button's right edge.
		llp2.setMargins(393, 0, 0, 0);
		llp2.addRule(RelativeLayout.CENTER_VERTICAL);
		wificheck.setLayoutParams(llp2);
		wificheck.setImageResource(R.drawable.ic_setting_disabledd);
		waku1.addView(wificheck);
		bgLayout.addView(waku1);

		// Digital Living Media Server接続パネル
		dw = dw + 155;
		RelativeLayout waku2 = new RelativeLayout(this);
		LayoutParams lp3 = new LayoutParams((MarginLayoutParams)wp);
		lp3.setMargins(lpading, dw, 0, 0);
		waku2.setLayoutParams(lp3);

		// Digital Living Media Server Button
		server = new Button(this);
		server.setId(ID_SERVER);
		server.setLayoutParams(blp);
		server.setBackgroundResource(R.drawable.terminal_handing_btn);
		waku2.addView(server);
		// Digital Living Media Server No
		ImageView no2 = new ImageView(this);
		no2.setImageResource(R.drawable.ic_2);
		no2.setLayoutParams(nlp);
		waku2.addView(no2);
		// Digital Living Media Server Message
		TextView waku2txt = new TextView(this);
		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(320, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp4.setMargins(88, 0, 0, 0);
		lp4.addRule(RelativeLayout.CENTER_VERTICAL);
		waku2txt.setLayoutParams(lp4);
		waku2txt.setTextColor(txtColor);
		waku2txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
		waku2txt.setText(R.string.SETTING_DLNA_SERVER_GUIDANCE1);
		waku2.addView(waku2txt);
		// Digital Living Media Server チェック
		servercheck = new ImageView(this);
		servercheck.setId(ID_SERVERCHECK);
		RelativeLayout.LayoutParams llp3 = new RelativeLayout.LayoutParams(82,74);
		llp3.setMargins(393, 0, 0, 0);
		llp3.addRule(RelativeLayout.CENTER_VERTICAL);
		servercheck.setLayoutParams(llp3);
		servercheck.setImageResource(R.drawable.ic_setting_disabledd);
		waku2.addView(servercheck);
		bgLayout.addView(waku2);

		// AQUBS TV 接続パネル
		dw = dw + 155;
		RelativeLayout waku3 = new RelativeLayout(this);
		LayoutParams lp5 = new LayoutParams(blp);
		lp5.setMargins(lpading, dw, 0, 0);
		waku3.setBackgroundResource(R.drawable.btn_wifi_setting_externaloperation_normal);
		waku3.setLayoutParams(lp5);
		// AQUBS TV No
		ImageView no3 = new ImageView(this);
		no3.setImageResource(R.drawable.ic_3);
		no3.setLayoutParams(nlp);
		waku3.addView(no3);
		// AQUBS TV Message
		TextView waku3txt = new TextView(this);
		RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(402, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp6.setMargins(88, 26, 0, 0);
		waku3txt.setLayoutParams(lp6);
		waku3txt.setTextColor(txtColor);
		waku3txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
		waku3txt.setText(R.string.SETTING_AQUOS_TV_NETWORK_GUIDANCE1);
		waku3.addView(waku3txt);
		// AQUBS TV 対応確認 Button
		tv = new Button(this);
		tv.setId(ID_TV_CORRESPONDENCE);
		RelativeLayout.LayoutParams lp8 = new RelativeLayout.LayoutParams(300, 39);
		lp8.setMargins(121, 90, 0, 0);
		tv.setLayoutParams(lp8);
		tv.setBackgroundResource(R.drawable.support_btn);
		tv.setText(R.string.SETTING_SUPPORT_AQUOS_TV);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
		waku3.addView(tv);
		bgLayout.addView(waku3);
		
		// ディスプレイのサイズを取得.
        DisplayMetrics outMetrics = new DisplayMetrics ();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Width in pixels of the default display, read on each rebuild, so bw follows the current
        // orientation.
        int displayWidth = outMetrics.widthPixels;	// 画面の幅 
        
        // Vertical offsets restart for the right column: 83 for panel 4, then 238 for panel 5.
        dw = 83;
        // Example: a 1280 px wide display gives bw = 1280 - 25 - 475 = 780, so a 475 px panel
        // spans 780 to 1255, ending 25 px from the edge.
        int bw = displayWidth - lpading - 475;
        
     // AQUBSRecorder TV 接続パネル
     		RelativeLayout waku4 = new RelativeLayout(this);
     		LayoutParams lp9 = new LayoutParams(blp);
     		lp9.setMargins(bw, dw, 0, 0);
     		waku4.setBackgroundResource(R.drawable.btn_wifi_setting_externaloperation_normal);
     		waku4.setLayoutParams(lp9);
     		// AQUBS TV Recorder No
     		ImageView no4 = new ImageView(this);
     		no4.setImageResource(R.drawable.ic_4);
     		no4.setLayoutParams(nlp);
     		waku4.addView(no4);
     		// AQUBS TV Recorder Message
     		TextView waku4txt = new TextView(this);
     		RelativeLayout.LayoutParams lp10 = new RelativeLayout.LayoutParams(402, ViewGroup.LayoutParams.WRAP_CONTENT);
     		lp10.setMargins(88, 0, 0, 0);
     		lp10.addRule(RelativeLayout.CENTER_VERTICAL);
     		waku4txt.setLayoutParams(lp10);
     		waku4txt.setTextColor(txtColor);
     		waku4txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
     		waku4txt.setText(R.string.SETTING_AQUOS_RECORDER_NETWORK_GUIDANCE1);
     		waku4.addView(waku4txt);
     		bgLayout.addView(waku4);

     		// 動作検証パネル
     		dw = dw + 155;
     		RelativeLayout waku5 = new RelativeLayout(this);
     		LayoutParams lp11 = new LayoutParams((MarginLayoutParams)wp);
     		lp11.setMargins(bw, dw, 0, 0);
     		waku5.setLayoutParams(lp11);
     		// 動作検証 Button
     		connect = new Button(this);
     		connect.setId(ID_CONNECT);
     		connect.setLayoutParams(blp);
     		connect.setBackgroundResource(R.drawable.terminal_handing_btn);
     		waku5.addView(connect);
     		// 動作検証 No
     		ImageView no5 = new ImageView(this);
     		no5.setImageResource(R.drawable.ic_5);
     		no5.setLayoutParams(nlp);
     		waku5.addView(no5);
     		// 動作検証 Message
     		TextView waku5txt = new TextView(this);
     		LayoutParams lp12 = new LayoutParams(332, ViewGroup.LayoutParams.WRAP_CONTENT);
     		lp12.setMargins(88, 0, 0, 0);
     		lp12.addRule(RelativeLayout.CENTER_VERTICAL);
     		waku5txt.setLayoutParams(lp12);
     		waku5txt.setTextColor(txtColor);
     		waku5txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
     		waku5txt.setText(R.string.SETTING_CONNECTION_VERIFICATION);
     		waku5.addView(waku5txt);
     		// 動作検証 アイコン
     		ImageView waku5Tick = new ImageView(this);
     		waku5Tick.setId(ID_SERVERCHECK);
     		RelativeLayout.LayoutParams llp4 = new RelativeLayout.LayoutParams(70,70);
     		// 405 + 70 = 475, the right edge of the landscape button.
     		llp4.setMargins(405, 0, 0, 0);
     		llp4.addRule(RelativeLayout.CENTER_VERTICAL);
     		waku5Tick.setLayoutParams(llp4);
     		waku5Tick.setImageResource(R.drawable.ic_decision);
     		waku5.addView(waku5Tick);
     		bgLayout.addView(waku5);

	     // メニューボタン
	     		dw = dw + 155;
	     		RelativeLayout menuParts = new RelativeLayout(this);
	     		LayoutParams lp7 = new LayoutParams(450,130);
	     		// The menu sits 12 px right of the column start at a fixed top of 399; with bw =
	     		// 780 its 450 px panel spans 792 to 1242.
	     		lp7.setMargins(bw + 12, 399, 0, 0);
	     		menuParts.setLayoutParams(lp7);
	     		// メニュー Button
	     		menu = new Button(this);
	     		menu.setId(ID_MENU);
	     		menu.setLayoutParams(pp);
	     		menu.setBackgroundResource(R.drawable.menu_btn);
	     		menuParts.addView(menu);
	     		// Menu Icon
	     		ImageView mvtxt = new ImageView(this);
	     		mvtxt.setImageResource(R.drawable.arrow);
	     		RelativeLayout.LayoutParams mvlp = new RelativeLayout.LayoutParams(42,42);
	     		mvlp.setMargins(50, 0, 0, 0);
	     		mvlp.addRule(RelativeLayout.CENTER_VERTICAL);
	     		mvtxt.setLayoutParams(mvlp);
	     		menuParts.addView(mvtxt);
	     		// Menu Message
	     		TextView menulabel = new TextView(this);
	     		RelativeLayout.LayoutParams lp13 = new RelativeLayout.LayoutParams(228, ViewGroup.LayoutParams.WRAP_CONTENT);
	     		lp13.setMargins(132, 0, 0, 0);
	     		lp13.addRule(RelativeLayout.CENTER_VERTICAL);
	     		menulabel.setLayoutParams(lp13);
	     		menulabel.setTextColor(Color.WHITE);
	     		menulabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
	     		menulabel.setText(R.string.SETTING_TO_MENU_SCRENN);
	     		menuParts.addView(menulabel);
	     		bgLayout.addView(menuParts);
	     		
	     	// Replaces the whole view tree, as in the portrait layout.
	     	setContentView(bgLayout);
	}

}

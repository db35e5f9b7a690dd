/*
 * Runs the settings screen: it loads the preferences from XML, handles taps on the cache-clear,
 * TV-mode and server-content entries, and enables or disables a fixed set of entries from the
 * airplane-mode and Wi-Fi state. The Child enum holds those entries, and it reads the two static
 * state flags that resume() refreshes. The dialogs read and save their values through
 * DigitalMediaSettingInterface, which is created in onStart and finalized in onStop. Callers must
 * stay between those two calls. Because that interface may still be binding, the summary and
 * TV-mode paths poll its status on the main-thread handler until it reports RESULT_OK.
 */
package jp.co.welrirel.android.smartfamilink.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.MenuItem;

import jp.co.welrirel.android.Smartfamilink.If.IsEfectiveMpeg2;
import jp.co.welrirel.android.smartfamilink.R;
import jp.co.welrirel.android.smartfamilink.common.activity.CommonPreferenceActivity;
import jp.co.welrirel.android.smartfamilink.common.dialog.DlnaCommonDialog;
import jp.co.welrirel.android.smartfamilink.common.dialog.DlnaDialog;
import jp.co.welrirel.android.smartfamilink.common.log.DlnaLogUtil;
import jp.co.welrirel.android.smartfamilink.dmrif.DigitalMediaInfo;
import jp.co.welrirel.android.smartfamilink.dmrif.DigitalMediaSettingInterface;

/*************************************************************************/
/**
 * 設定 Acrivity.
 *
 */
/*************************************************************************/
public class Setting extends CommonPreferenceActivity
			implements Preference.OnPreferenceChangeListener ,
			Preference.OnPreferenceClickListener{
	private static final String CLASS_NAME = "Setting";

	/**
	 * A poll runs once at once and then retries up to 20 times, 100 ms apart. For example, if the
	 * status never turns OK, the retries run at cnt 0 to 19, and at cnt 20 the poll logs "count
	 * over". That is about 2000 ms of waiting.
	 */
	private static final int POST_DELAY_COUNT = 20;
	private static final int POST_DELAY_TIME = 100;
	private static final String DMR_SETTING = "media_render_setting";
	private static final String DMS_SETTING = "media_server_setting";
	private static final String PREF_KEY = "wifiautoIPsetting";

	/**
	 * These flags are static so that the constants of the static Child enum can read them in
	 * isEnable(). resume() overwrites both each time it runs.
	 */
	private static boolean airplanestate = false;
	private static boolean wifistate = true;
	private DlnaCommonDialog errorDialog;
	/**
	 * delayFinish sleeps this long, in milliseconds, on the main thread before it closes a choice
	 * dialog.
	 */
	private static final int DELAY_TIME = 150;
	private Handler handler = new Handler();
	/**
	 * The summary poll and the TV-mode poll share this counter, and each poll resets it when it
	 * starts, so every poll gets the full budget of 20 retries.
	 */
	private int cnt = 0;

	/* TV設定ダイアログ表示待ちのポーリング */
	private Runnable tvModePoll = null;

	/* TV設定ダイアログ */
	private Preference prefTv = null;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		DlnaLogUtil.d(CLASS_NAME, "onCreate() -Start-");
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.setting);

		// キャッシュ削除ボタン
		Preference prefBack = findPreference("cache_cleare_setting");
		prefBack.setOnPreferenceClickListener(this);
		// TV設定ボタン
		prefTv = findPreference("tv_mode_settings");
		prefTv.setOnPreferenceClickListener(this);

		Preference Serverdispsetting = findPreference("server_content_settings");
		Serverdispsetting.setOnPreferenceClickListener(this);

		// When MPEG2 is not supported, the TV entry is only removed from the screen. prefTv keeps
		// its reference and its click listener.
		IsEfectiveMpeg2 mIsEfectiveMpeg2 =  new IsEfectiveMpeg2();
		// MPEG2対応判定
		if(!mIsEfectiveMpeg2.isEffectiveMPEG2VideoForJava()){
			PreferenceScreen mScreens = getPreferenceScreen();
			mScreens.removePreference(prefTv);
		}
		DlnaLogUtil.d(CLASS_NAME, "onCreate() -END-");
	}

    /* (非 Javadoc)
     * @see android.app.Activity#onStart()
     */
    @Override
    public void onStart() {
         super.onStart();
         // Every later use of mMediaSettingInterface relies on this object. That covers the
         // onResume poll, both dialogs and the TV-mode poll.
         mMediaSettingInterface = new DigitalMediaSettingInterface(this);
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResume() {
		DlnaLogUtil.d(CLASS_NAME, "onResume() -Start-");
		super.onResume();

		// Refreshing the entry states and the airplane dialog comes first, before the summary poll
		// is queued.
		resume();

		// The summary poll uses the shared counter, so it is reset here before the runnable
		// reposts itself.
		cnt = 0;
		handler.post(new Runnable() {
				public void run() {
					// On RESULT_OK, this sets the media-server and media-renderer summaries, using
					// a fixed string when a name is null. On any other status it reposts itself,
					// and after the retries run out the summaries are left as they were.
					DigitalMediaInfo.RESULT mStatus =  mMediaSettingInterface.getDigitalMediaInfo().getStatus();
					if(mStatus == DigitalMediaInfo.RESULT.RESULT_OK){
						String dms_summary = mMediaSettingInterface.getDigitalMediaInfo().getDmsName();
						String dmr_summary = mMediaSettingInterface.getDigitalMediaInfo().getDmrName();
						if(dms_summary == null){
							dms_summary = getString(R.string.IP_CONTROL_TARGET_SELECT_SUMMARY);
						}
						if(dmr_summary == null){
							dmr_summary = getString(R.string.IP_CONTROL_TARGET_SELECT_SUMMARY);
						}
						findPreference(DMS_SETTING).setSummary(dms_summary);
						findPreference(DMR_SETTING).setSummary(dmr_summary);
					}else{
						if(cnt < POST_DELAY_COUNT){
							handler.postDelayed(this, POST_DELAY_TIME);
							DlnaLogUtil.d(CLASS_NAME,"count:"+cnt);
							cnt++;
						}else{
							DlnaLogUtil.d(CLASS_NAME,"count over");
						}
					}
				}
		});
		DlnaLogUtil.d(CLASS_NAME, "onResume() -END-");
	}
    /* (非 Javadoc)
     * @see android.app.Activity#onStop()
     */
    @Override
    public void onStop() {
        super.onStop();
        mMediaSettingInterface.finalizeDigitalMediaIf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static Child items must not keep this screen's preferences after it is gone.
        for (Child mine : Child.values()) {
            mine.inst = null;
        }
    }
	/**
	 * Resume.
	 */
	public void resume() {
		// Child.init must run before Child.setEnabled. init disables every entry it finds, and
		// setEnabled then enables each one by its own rule. In the other order, every entry would
		// stay disabled.
		airplanestate = isAirplaneMode();
		wifistate = isWifiEnable();
		Child.init(this);
		Child.setEnabled();

		// The error dialog is built once and reused. Its dismiss listener finishes the activity
		// only if airplane mode is still on when the dialog closes.
		if(errorDialog == null){
			errorDialog = new DlnaDialog(
					this,
					DlnaCommonDialog.DIALOG_TYPE.ERROR,
					R.string.NOTICE_AIRPLANMODE_ON) {

				@Override
				public DialogInterface.OnClickListener defineOnClickListener() {
					return null;
				}

				@Override
				public DialogInterface.OnShowListener defineOnShowListener() {
					return null;
				}

				@Override
				public DialogInterface.OnDismissListener defineOnDismissListener() {
					return new DialogInterface.OnDismissListener(){
						@Override
						public void onDismiss(DialogInterface dialog) {
							if(airplanestate){
								Setting.this.finish();
							}
						}
					};
				}
			};
		}
		// Showing only when the dialog is not already up, and dismissing only when it is up, stops
		// repeated state callbacks from stacking dialogs.
		if(airplanestate && ( !errorDialog.isShowDialog()) ){
			errorDialog.show();
		}else if(!airplanestate && errorDialog.isShowDialog()){
			errorDialog.dismiss();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Returns true only for a non-null value on a preference that Child.get matches.
		// Child.init registers this listener only for items whose listen flag is true, and every
		// constant here passes false.
		if (null != newValue) {
			Child target = Child.get(preference);
			if (null != target) {
				target.setNewValue(this, newValue);
				return true;
			}
		}
		return false;
	}

	//--------------------------------------------------------------------------
	/*
	 * TV設定
	 */
	//--------------------------------------------------------------------------

    private DigitalMediaSettingInterface mMediaSettingInterface;

    /**
     * TV設定ダイアログの表示
     */
    private void setTvModeDefaultSettingWrapper() {
		DigitalMediaInfo.RESULT mStatus =  mMediaSettingInterface.getDigitalMediaInfo().getStatus();
		// If the interface is ready, the dialog opens at once. RESULT_WAIT_BIND starts a poll, and
		// any other status is only logged.
		if (mStatus == DigitalMediaInfo.RESULT.RESULT_OK) {
			//DigitalMediaIfを所持しているときは即時機能を呼び出す
			setTvModeDefaultSetting();
		} else if (mStatus == DigitalMediaInfo.RESULT.RESULT_WAIT_BIND) {
			// The bind is still in progress, so poll until RESULT_OK and then open the dialog. Any
			// other status only logs. A poll still waiting from an earlier tap is replaced.
			handler.removeCallbacks(tvModePoll);
			cnt = 0;
			handler.post(tvModePoll = new Runnable() {
				public void run() {
					DigitalMediaInfo.RESULT mStatus =  mMediaSettingInterface.getDigitalMediaInfo().getStatus();
					if(mStatus == DigitalMediaInfo.RESULT.RESULT_OK){
						setTvModeDefaultSetting();
					}else{
						if(cnt < POST_DELAY_COUNT){
							handler.postDelayed(this, POST_DELAY_TIME);
							DlnaLogUtil.d(CLASS_NAME,"count:"+cnt);
							cnt++;
						}else{
							DlnaLogUtil.d(CLASS_NAME,"count over");
						}
					}
				}
			});
		} else {
			DlnaLogUtil.e(CLASS_NAME, "Bind Connection Error");
		}
    }

    /**
     * TV設定ダイアログの表示
     */
    private void setTvModeDefaultSetting() {
    	// Index 0 is high quality and index 1 is normal. The preselected index is 0 when
    	// mMediaSettingInterface.setTvModeDefaultSetting() returns true, and 1 otherwise. Tapping
    	// 0 saves true and any other index saves false.
    	String[] ItemList = new String[2];
    	ItemList[0] = getString(R.string.HIGHT_QUALITY_MODE);
    	ItemList[1] = getString(R.string.NORMAL_MODE);
    	AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(this);
    	mAlertDialog.setTitle(getString(R.string.SELECT_TV_SETTING));
    	int item = 0;
    	if(!mMediaSettingInterface.setTvModeDefaultSetting()){
    		item = 1;
    	}
    	mAlertDialog.setSingleChoiceItems(ItemList, item, new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int which) {
    			if (which == 0) {
    				setTvModeValue(true);
    			} else {
    				setTvModeValue(false);
    			}

    			delayFinish(dialog);
    		}
    	});
    	mAlertDialog.show();
    }

    /*
     * TV設定値の保存
     */
	private void setTvModeValue(boolean isHigh) {
		mMediaSettingInterface.setTvModeValue(isHigh);
	}

    /**
     * サーバーコンテンツ表示切替ダイアログの表示
     */
    private void setDisplaySwitchSettings() {
    	// Index 0 stands for view mode false and index 1 for true. For example, if getViewMode()
    	// returns true, "folder" is preselected, and tapping index 0 saves false.
    	String[] ItemList = new String[2];
    	ItemList[0] = getString(R.string.VIEW_ALL_ITEMS);
    	ItemList[1] = getString(R.string.VIEW_FOLDER);
    	AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(this);
    	mAlertDialog.setTitle(getString(R.string.MENU_TITILE_SEVERCONTENT_DISP_SWITCH));
    	int item = 0;
    	if(mMediaSettingInterface.getViewMode()){
    		item = 1;
    	}
    	mAlertDialog.setSingleChoiceItems(ItemList, item, new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int which) {
    			boolean isView = false;
    			if (which != 0) {
    				isView = true;
    			}
    			setDisplaySettingValue(isView);
    			delayFinish(dialog);
    		}
    	});
    	mAlertDialog.show();
    }

    /*
     * サーバーコンテンツ表示切替値の保存
     */
	private void setDisplaySettingValue(boolean isView) {
		mMediaSettingInterface.setViewMode(isView);
	}

	/**
	 * The Runnable is posted to the main-thread handler, so the 150 ms sleep blocks the UI thread.
	 * Because dismiss sits in finally, the dialog closes even when the sleep is interrupted.
	 */
	private void delayFinish(final DialogInterface dialog){
		// 少し待ってからダイアログを閉じる
		handler.post(new Runnable(){
			@Override
			public void run() {
				try {
					Thread.sleep(DELAY_TIME);
				} catch (InterruptedException e) {
					DlnaLogUtil.e(
						"SettingMenu",
						"InterruptedException has occurred"
					);
				} finally {
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean onPreferenceClick(Preference preference) {
		// Every branch returns false. The key is compared against the same literals that onCreate
		// used to look up the entries.
		if (preference.getKey().equals("tv_mode_settings")) {
			setTvModeDefaultSettingWrapper();
		} else if (preference.getKey().equals("server_content_settings")) {
			// サーバーコンテンツ表示切替ボタン
			setDisplaySwitchSettings();
		} else if (preference.getKey().equals("cache_cleare_setting")) {
			// キャッシュ削除ボタン
			Intent i = new Intent("com.arcsoft.mediasee.clear.cache");
			// The intent carries only the action string, with no extras or target component.
			sendBroadcast(i);
		}
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;

		switch (item.getItemId()) {
		// The home/up item closes this screen. Any other item goes to the superclass handler.
		case android.R.id.home:
			finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	/**
	 * 項目の定義.
	 * 一項目の所についての定義.
	 *
	 */
	private static enum Child {
		/** WiFi. */
		WiFi("wifi_setting", false) {
			// WiFi depends only on airplane mode. Every other item below depends only on the Wi-Fi
			// flag.
			@Override
			public boolean isEnable() { return !airplanestate; }
		},
		/** DLNA Server. */
		DlnaServer("dlna_server_setting", false) {
			@Override
			public boolean isEnable() { return wifistate; }
		},
		/** MediaServer. */
		MediaServer(DMS_SETTING, false) {
			@Override
			public boolean isEnable() { return wifistate; }
		},
		/** MediaRenderer. */
		MediaRender(DMR_SETTING , false) {
			@Override
			public boolean isEnable() { return wifistate; }
		},
		/** IP Control. */
		IpControl("ip_control_setting", false) {
			@Override
			public boolean isEnable() { return wifistate; }
		};
		/** Key of Preference. */
		private String key;
		/** is Listen. */
		private boolean isListen;
		/** Preference. */
		private Preference inst;

		/**
		 * Constructor.
		 *
		 * @param aInstanceKey Preference Key.
		 * @param aLisner is Listen
		 */
		Child(String aInstanceKey, boolean aLisner) {
			key = aInstanceKey;
			isListen = aLisner;
		}

		/**
		 * 初期化.
		 * @param act 親の Activity
		 */
		public static void init(Setting act) {
			// A key that is missing from the screen leaves inst null. setEnabled then skips that
			// item, and get never matches it.
			for (Child mine : values()) {
				mine.inst = act.findPreference(mine.key);
				if (null != mine.inst) {
					if (mine.isListen) {
						mine.inst.setOnPreferenceChangeListener(act);
					}
					mine.setDefaultMark();
					mine.inst.setEnabled(false);
				}
			}
		}

		/**
		 * Childの取得.
		 * @param pre 変換元
		 * @return Child
		 */
		public static Child get(Preference pre) {
			for (Child mine : values()) {
				// The passed preference must not be null. A constant whose inst is null never
				// matches, because pre.equals(null) is false.
				if (pre.equals(mine.inst)) {
					return mine;
				}
			}
			return null;
		}

		/**
		 * Preference / 有効状態設定.
		 */
		public static void setEnabled() {
			for (Child mine : values()) {
				if (null != mine.inst) {
					mine.inst.setEnabled(mine.isEnable());
				}
			}
		}

		/**
		 * Preference / 初期表示設定.
		 */
		public void setDefaultMark() {
		}

		/**
		 * activiyがstartActivity出来るかを返す.
		 * @return startActivityが出来る場合true
		 */
		public boolean isEnable() {
			// This fallback is never reached for the constants declared here, since each one
			// overrides isEnable.
			return true;
		}

		/**
		 * update new value of this key.
		 * @param act parent activity.
		 * @param aNewObject new Value.
		 */
		public void setNewValue(Activity act, Object aNewObject) {
		}
	}

	/*************************************************************************/
	/*
	 * 機内モード / WiFi 状態変化時の処理
	 */
	/*************************************************************************/
	@Override
	protected void onAirplaneModeOn() {
		// Each of the four airplane-mode and Wi-Fi callbacks reruns resume(). That refreshes the
		// flags, the entry states and the error dialog together.
		resume();
	}

	@Override
	protected void onAirplaneModeOff() {
		resume();
	}

	@Override
	protected void onWifiEnabled() {
		resume();
	}

	@Override
	protected void onWifiDisabled() {
		resume();
	}
}

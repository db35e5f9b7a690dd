/*
 * Base list screen shared by the media server and renderer setting screens. It supplies fixed
 * layout and soft-key resource ids and feeds the left soft key and the center key into the
 * soft-key handlers. It runs a 5-second timer that ends in setTimeOutDialog on a handler thread,
 * and it shows error or warning dialogs that can cancel a background task and close the screen. It
 * also starts background search tasks, picking the task class from the runtime type of this. The
 * dialog listeners, execute, executeRepeat and isSearchRepeat share state through mSyncTask,
 * mTaskStatus, mRepetition and mIDlnaSettingBinder.
 */
package jp.co.welrirel.android.smartfamilink.digitalmediaselector.util;

import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.arcsoft.service.util.IDlnaSettingBinder;

import java.util.Timer;
import java.util.TimerTask;

import jp.co.welrirel.android.smartfamilink.R;
import jp.co.welrirel.android.smartfamilink.common.activity.CommonListActivity;
import jp.co.welrirel.android.smartfamilink.common.dialog.DlnaCommonDialog;
import jp.co.welrirel.android.smartfamilink.digitalmediaselector.dmr.DmrBackGroundTaskIF;
import jp.co.welrirel.android.smartfamilink.digitalmediaselector.dmr.DmrSetting;
import jp.co.welrirel.android.smartfamilink.digitalmediaselector.dms.DmsBackGroundTaskIF;
import jp.co.welrirel.android.smartfamilink.digitalmediaselector.dms.DmsSetting;
import jp.co.welrirel.android.smartfamilink.guidance.connect.DmrBackGroundTaskIFCheck;
import jp.co.welrirel.android.smartfamilink.guidance.connect.DmsBackGroundTaskIFCheck;
import jp.co.welrirel.android.smartfamilink.guidance.connect.DmsSettingCheck;

public class UtilListActivity extends CommonListActivity {
// {{ def ****************************************************************
	/***********************************************************************
	 * 定数
	 **********************************************************************/
	
	/** 時間切れ時間(DMS) */
	private final static int	TIMER					= (5 * 1000);
	
	/** ダイアログ 種別（WIFI） */
	protected static int DIALOG_WIFI                   	= 0;
	/** ダイアログ 種別（WIFI 以外） */
	private static int DIALOG_ETC                 = 1;
	
	/***********************************************************************
	 * 変数
	 **********************************************************************/
	/** タイマー */
	private Timer mTimer = null;
	
	/** ダイアログ */
	protected AbstractDialog mDlnaCommonDialog = null;
	/** ダイアログ */
	protected AbstractDialog mWifiDialog = null;

	/**
	 * Holds the task created by the latest execute or executeRepeat call. Each of those calls
	 * builds a fresh object with getSynkTask, so a finished task is replaced, never restarted.
	 */
	protected AbstractBackGroundTask mSyncTask = null;

	/**
	 * Passed unchanged to every task constructor in getSynkTask. It stays null here unless a
	 * subclass assigns it before a task is created.
	 */
	protected Object mObjLock = null;
    
    /**
     * isSearchRepeat treats PENDING and FINISH as repeatable, isPostDelayed treats any value but
     * INIT as still running, and execute treats RUNNING as a task to cancel before starting
     * another.
     */
    protected int           mTaskStatus                 = DigitalMediaInterfaceWrapper.TASK_STATUS_INIT;
    
    /**
     * A no-argument Handler is tied to the looper of the thread that constructs the activity, so
     * anything posted to it runs on that thread.
     */
    protected final Handler mHandler                    = new Handler();
    
    /** 繰り返し検索 */
    protected boolean mRepetition = false;
    
    /**
     * Only tested for null here. isSearchRepeat refuses a repeat search while it is unset.
     */
    protected IDlnaSettingBinder mIDlnaSettingBinder = null;	// IPC
// }} def ***************************************************************

    
// {{ SoftKey ************************************************************

    /**
     * リストビューのアクティビティレイアウトを取得する.
     * <p>overrideして使用する.
     * 
     * @return リストビューのアクティビティレイアウト
     */
    @Override
    protected int resourceListActivityLayout() {
        // Each resource method in this block only returns a fixed id or applies a fixed resource;
        // none of them reads state.
        return R.layout.list_with_soft_button;
    }
    /**
     * リストビューのルートフレームを取得する.
     * <p>overrideして使用する.
     * 
     * @return リストビューのルートフレーム
     */
    @Override
    protected int resourceRootFrame() {
        return R.id.rootFrame;
    }
    /**
     * リストビューのソフトボタンのインクルードを取得する.
     * <p>overrideして使用する.
     * 
     * @return リストビューのソフトボタンのインクルード
     */
    @Override
    protected int resourceSoftButton() {
        return R.layout.softbutton;
    }
    /**
     * リストビューのソフトボタンのLayoutを取得する.
     * <p>overrideして使用する.
     * 
     * @return リストビューのソフトボタンのLayout
     */
    @Override
    protected int resourceFooter() {
        return R.id.footer;
    }

    /**
     * リストビューのソフトボタン1を取得する.
     * <p>overrideして使用する.
     * 
     * @return リストビューのソフトボタン1
     */
    @Override
    protected int resourceSoftButton1() {
        return R.id.softBtn1;
    }
    /**
     * リストビューのソフトボタン1の画像を取得する.
     * <p>overrideして使用する.
     * 
     * @return リストビューのソフトボタン1の画像
     */
    @Override
    protected int resourceSoftButton1Image() {
        return R.id.softBtn1Image;
    }
    /**
     * リストビューのソフトボタン1のタイトルを取得する.
     * <p>overrideして使用する.
     * 
     * @return リストビューのソフトボタン1のタイトル
     */
    @Override
    protected int resourceSoftButton1Title() {
        return R.id.softBtn1Title;
    }
    /**
     * ソフトキーのインクルードを取得する.
     * <p>overrideして使用する.
     * 
     * @return ソフトキーのインクルード
     */
    @Override
    protected int resourceSoftKey() {
        return R.layout.softkey;
    }
    /**
     * 左ソフトキーを取得する.
     * <p>overrideして使用する.
     * 
     * @return 左ソフトキー
     */
    @Override
    protected int resourceLsk() {
        return R.id.sfb_left;
    }
    /**
     * 左ソフトキーの画像を取得する.
     * <p>overrideして使用する.
     * 
     * @return 左ソフトキーの画像
     */
    @Override
    protected int resourceLskImage() {
        return R.id.lsk_image;
    }
    /**
     * 左ソフトキーのタイトルを取得する.
     * <p>overrideして使用する.
     * 
     * @return 左ソフトキーのタイトル
     */
    @Override
    protected int resourceLskTitle() {
        return R.id.lsk_title;
    }
    /**
     * 中央ソフトキーを取得する.
     * <p>overrideして使用する.
     * 
     * @return 中央ソフトキー
     */
    @Override
    protected int resourceCsk() {
        return R.id.sfb_center;
    }
    /**
     * 右ソフトキーを取得する.
     * <p>overrideして使用する.
     * 
     * @return 右ソフトキー
     */
    @Override
    protected int resourceRsk() {
        return R.id.sfb_right;
    }
    /**
     * 右ソフトキーの画像を取得する.
     * <p>overrideして使用する.
     * 
     * @return 右ソフトキーの画像
     */
    @Override
    protected int resourceRskImage() {
        return R.id.rsk_image;
    }
    /**
     * 右ソフトキーのタイトルを取得する.
     * <p>overrideして使用する.
     * 
     * @return 右ソフトキーのタイトル
     */
    @Override
    protected int resourceRskTitle() {
        return R.id.rsk_title;
    }
    /**
     * ソフトボタン1のタイトルを設定する.
     * <p>overrideして使用する.
     */
    @Override
    protected void setSoftButton1Title(TextView title1) {
    	// Soft button 1 and the left soft key get the same rescan label and icon, so both present
    	// the search-again action.
    	title1.setText(R.string.SOFTBTN_RESEARCH);
    }

    /**
     * ソフトボタン1の画像を設定する.
     * <p>overrideして使用する.
     */
    @Override
    protected void setSoftButton1Image(ImageView image1) {
        image1.setImageResource(R.drawable.ic_guide_rescan);
    }

    /**
     * 左ソフトキーのリスナーが必要かを返す.
     * <p>overrideして使用する.
     * 
     * @return 左ソフトキーのリスナーが必要な場合true
     */
    @Override
    protected boolean isNeedListenerLsk() {
        // Returns true so the left soft key gets a listener, which matches the KEYCODE_SOFT_LEFT
        // handling in onKeyDown and onKeyUp.
        return true;
    }
    /**
     * 左ソフトキーの画像を設定する.
     * <p>overrideして使用する.
     * 
     * @param lsk_image 左ソフトキーの画像
     */
    @Override
    protected void setLskImage(ImageView lsk_image) {
    	lsk_image.setImageResource(R.drawable.ic_guide_rescan);
    }
    /**
     * 左ソフトキーのタイトルを設定する.
     * <p>overrideして使用する.
     * 
     * @param lsk_title 左ソフトキーのタイトル
     */
    @Override
    protected void setLskTitle(TextView lsk_title) {
    	lsk_title.setText(R.string.SOFTBTN_RESEARCH);
    }

// }} softKey ************************************************************

// {{ 共通イベント ********************************************************
    /**************************************************************
     * Key イベント
     *************************************************************/    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ソフトキーが表示されている場合
        if(isSoftKeyVisible()){
            // Only the center D-pad key is looked at, and only while soft keys are visible. The
            // event is not consumed, so super still receives it for both the down and up actions.
            switch(event.getKeyCode()){
            case KeyEvent.KEYCODE_DPAD_CENTER:// OK
                setSoftKeyVisibleState(getCsk(), event);
                break;
            default:
                ;
            }
        }
        return super.dispatchKeyEvent(event);
    }
    
    /**************************************************************
     * Key ダウンイベント
     *************************************************************/    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if(isSoftKeyVisible()){
            switch(keyCode){
            // While soft keys are visible, the left soft key is passed to executeSoftKeyEvent and
            // setSoftKeyVisibleState on both down and up. Returning true keeps the event from
            // super. When the keys are hidden, the event falls through to super.
            case KeyEvent.KEYCODE_SOFT_LEFT:
            	executeSoftKeyEvent(getLsk(), event);
                setSoftKeyVisibleState(getLsk(), event);
                return true;
            default:
                ;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**************************************************************
     * Key アップイベント
     *************************************************************/    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(isSoftKeyVisible()){
            switch(keyCode){
            case KeyEvent.KEYCODE_SOFT_LEFT:
            	executeSoftKeyEvent(getLsk(), event);
                setSoftKeyVisibleState(getLsk(), event);
                return true;
            default:
                ;
            }
        }
        return super.onKeyUp(keyCode, event);
    }
    
// }} 共通イベント ********************************************************

// {{ timer **************************************************************        
    /**
     * タイマー開始.
     * <p>5秒後にタイムアウトダイアログを表示する
     */
    public void setTimer(final Handler mHandler) {
		// Each call creates a new Timer and stores it in mTimer, so cancelTimer only reaches the
		// timer from the most recent call.
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// The TimerTask runs on the Timer's own background thread. Posting to the given
				// handler moves setTimeOutDialog onto the handler's thread after TIMER = 5 * 1000
				// = 5000 ms.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						Log.d("DigitalMedia","TIMER_COM");
						setTimeOutDialog();
					}
				});
			}
		}, TIMER);
    }
    /**
     * タイマー停止.
     */
    public void cancelTimer() {
    	// The null check covers the case where setTimer was never called. mTimer is not cleared,
    	// and calling cancel again on a Timer has no further effect.
    	if (mTimer != null) {
			Log.d("DigitalMedia","TIMER_CANCEL");
    		mTimer.cancel();
    	}
    }
	/**
	 *  タイムアウトダイアログ表示
	 */
	protected void setTimeOutDialog() {
	}
// }} timer **************************************************************        
// {{ dialog *************************************************************        

	protected void conectedWifi() {
		// Only dismisses. mWifiDialog is set back to null inside the dismiss listener built in
		// initDialog, not here.
		if (mWifiDialog != null) {
			mWifiDialog.dismiss();
		}
	}
	/**
	 *  Wifi未接続ダイアログ表示
	 */
	protected void onWifiOffDialog(AbstractBackGroundTask  mSyncTask ) {
		// ダイアログインスタンス生成
		if (mWifiDialog == null) {
			// The null guard keeps one wifi dialog at a time. initDialog has already stored the
			// new dialog in mWifiDialog, so this assignment stores the same object.
			mWifiDialog = initDialog(DlnaCommonDialog.DIALOG_TYPE.ERROR, R.string.DIALOG_WIFIOFF, mSyncTask, DIALOG_WIFI);
			mWifiDialog.setResourceId(R.string.DIALOG_WIFIOFF);
			mWifiDialog.show();
		}
	}
    /**
     *  検索デバイスが見つからない場合に発行するダイアログを表示する.
     */
    protected void onDeviceNotFound(AbstractBackGroundTask  mSyncTask ) {
        // Unlike the wifi case there is no guard. Every call builds a new dialog and overwrites
        // mDlnaCommonDialog, even if one is on screen.
        mDlnaCommonDialog = initDialog(DlnaCommonDialog.DIALOG_TYPE.ERROR, R.string.DIALOG_DEVICE_NOTFOUND, mSyncTask, DIALOG_ETC);
        // ダイアログを表示する.
        mDlnaCommonDialog.setResourceId(R.string.DIALOG_DEVICE_NOTFOUND);
        mDlnaCommonDialog.show();
    }
    
    /**
     *  空き容量不足のダイアログを表示する.
     *  
     */
    protected void onEnoughSpace(AbstractBackGroundTask  mSyncTask ) {
        // Same pattern as onDeviceNotFound: a fresh ERROR dialog that replaces mDlnaCommonDialog.
        mDlnaCommonDialog = initDialog(DlnaCommonDialog.DIALOG_TYPE.ERROR, R.string.DIALOG_ENOUGH_SPACE, mSyncTask, DIALOG_ETC);
        // ダイアログを表示する.
        mDlnaCommonDialog.setResourceId(R.string.DIALOG_ENOUGH_SPACE);
        mDlnaCommonDialog.show();
    }
	/**
	 *  仲介デバイスを設定していない場合.
	 *  
	 */
	protected void onDeviceUnUse(AbstractBackGroundTask  mSyncTask ) {
		// The WARNING type takes the else branch of initDialog, whose dismiss listener is null.
		// Closing this dialog therefore neither cancels the task nor finishes the activity.
		mDlnaCommonDialog = initDialog(DlnaCommonDialog.DIALOG_TYPE.WARNING, R.string.DIALOG_DEVICEUNSETTED, mSyncTask, DIALOG_ETC);
		// ダイアログを表示する.
		mDlnaCommonDialog.setResourceId(R.string.DIALOG_DEVICEUNSETTED);
		mDlnaCommonDialog.show();
	}

	
	/**
	 * Stores the new dialog in mWifiDialog or mDlnaCommonDialog as well as returning it. There are
	 * three cases: ERROR with DIALOG_WIFI gives a wifi dialog that closes the screen only if wifi
	 * is still off; ERROR with any other kind always closes the screen; and every other type gets
	 * no listeners. The mSyncTask parameter shadows the field, so the listeners cancel the task
	 * passed in, not whatever the field holds at dismiss time.
	 */
	protected AbstractDialog initDialog(DlnaCommonDialog.DIALOG_TYPE type, int resourceId, AbstractBackGroundTask  mSyncTask, int dialog_type) {
		// ダイアログインスタンス生成
		if (DlnaCommonDialog.DIALOG_TYPE.ERROR == type){
			if (DIALOG_WIFI == dialog_type) {
				mWifiDialog = new AbstractDialog(this, type, resourceId) {
					// リスナ
					@Override
					public DialogInterface.OnClickListener defineOnClickListener() {
						return null;
					}
					// オンシーリスナ
					@Override
					public android.content.DialogInterface.OnShowListener defineOnShowListener() {
						return null;
					}
					// オンデスミスリスナ
					@Override
					public DialogInterface.OnDismissListener defineOnDismissListener() {
						return new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								//ダイアログ終了時にWi-Fi接続状態にない場合On-Connect画面に戻る。
								if (mSyncTask != null && !mSyncTask.isCancelled()) {
									mSyncTask.cancel(true);
								}
								// Once the dialog is gone, the activity finishes only when wifi is
								// still disabled. mWifiDialog is reset either way, so the null
								// guard in onWifiOffDialog lets a later call show a new dialog.
								if ((mWifiDialog == null ||
										!mWifiDialog.isShowDialog())) {
									if(!isWifiEnable()) {
										finish();
									}
									mWifiDialog = null;
								}
							}
						};
					}
				};
				return mWifiDialog;
			}
			mDlnaCommonDialog = new AbstractDialog(this, type, resourceId) {
				// リスナ
				@Override
				public DialogInterface.OnClickListener defineOnClickListener() {
					return null;
				}
				// オンシーリスナ
				@Override
				public android.content.DialogInterface.OnShowListener defineOnShowListener() {
					return null;
				}
				// オンデスミスリスナ
				@Override
				public DialogInterface.OnDismissListener defineOnDismissListener() {
					return new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							if (mSyncTask != null && !mSyncTask.isCancelled()) {
								mSyncTask.cancel(true);
							}
							// A non-wifi error always finishes the activity once its dialog is no
							// longer showing. The field is then cleared.
							if ((mDlnaCommonDialog == null ||
									!mDlnaCommonDialog.isShowDialog())) {
								finish();
								mDlnaCommonDialog = null;
							}
						}
					};
				}
			};
		} else 	{
			mDlnaCommonDialog = new AbstractDialog(this, type, resourceId) {
				// リスナ
				@Override
				public DialogInterface.OnClickListener defineOnClickListener() {
					return null;
				}
				// オンシーリスナ
				@Override
				public android.content.DialogInterface.OnShowListener defineOnShowListener() {
					return null;
				}
				// オンデスミスリスナ
				@Override
				public DialogInterface.OnDismissListener defineOnDismissListener() {
					return null;
				}
			};
		}
		// Reached by both non-wifi branches. The returned object is the one just stored in
		// mDlnaCommonDialog.
		return mDlnaCommonDialog;
	}
// }} dialog *************************************************************        
// {{ 繰り返し検索 *******************************************************
	/** ステータス設定 */
	protected void setTaskStatus(int mTaskStatus) {
		this.mTaskStatus = mTaskStatus;
	}

	protected int getTaskStatus() {
		return mTaskStatus;
	}
    /**
     *  繰り返し検索を行うのか？
     *  
     */
	protected boolean isSearchRepeat() {
		// Repeats only with a bound binder, an existing task and status PENDING or FINISH.
		if (mIDlnaSettingBinder != null 
			&& mSyncTask != null
			&& (getTaskStatus() == DigitalMediaInterfaceWrapper.TASK_STATUS_PENDING
				|| getTaskStatus() == DigitalMediaInterfaceWrapper.TASK_STATUS_FINISH)) {
			return true;
		}
		return false;
	}
	
	protected boolean isPostDelayed() {
		// Any status but INIT means the task has not yet reported completion.
		if (getTaskStatus() != DigitalMediaInterfaceWrapper.TASK_STATUS_INIT) {
			//終了をとるまで待機
			return true;
		}
		return false;
	}

	protected void execute(int ModType) {
		// Only a RUNNING task is cancelled before its replacement. This assumes mSyncTask is
		// non-null whenever the status is RUNNING.
		if ((getTaskStatus() == DigitalMediaInterfaceWrapper.TASK_STATUS_RUNNING)
			&& !mSyncTask.isCancelled()) {
			mSyncTask.cancel(true);
		}
		// ModType is handed straight to the new task. mRepetition set to false marks this as a
		// direct search rather than a repeat.
		mSyncTask = getSynkTask();
		mSyncTask.execute(ModType);
		// Marks a search started directly; executeRepeat sets this true and always passes MODIFY.
		mRepetition =false;
	}
	/**
	 * Unlike execute, it neither checks status nor cancels the previous task before replacing
	 * mSyncTask, and it always uses GETLIST_TYPE_MODIFY.
	 */
	protected void executeRepeat() {
		mSyncTask = getSynkTask();
		mSyncTask.execute(AbstractBackGroundTask.GETLIST_TYPE_MODIFY);
		mRepetition =true;
	}

	protected boolean isRepetition() {
		return mRepetition;
	}
    /**
     * The checks run in order, and the first match wins. Any activity that is not a DmsSetting,
     * DmsSettingCheck or DmrSetting falls through to DmrBackGroundTaskIFCheck. Every task receives
     * this activity and mObjLock.
     */
    private AbstractBackGroundTask getSynkTask() {
    	AbstractBackGroundTask BackGroundTask = null;
		if (this instanceof DmsSetting) {
			BackGroundTask = new DmsBackGroundTaskIF(this, mObjLock);
		} else if (this instanceof DmsSettingCheck) {
			BackGroundTask = new DmsBackGroundTaskIFCheck(this, mObjLock);
		} else if (this instanceof DmrSetting) {
			BackGroundTask = new DmrBackGroundTaskIF(this, mObjLock);
		} else {
			BackGroundTask = new DmrBackGroundTaskIFCheck(this, mObjLock);
		}
		return BackGroundTask;
    }
//}} 　繰り返し検索 **************************************************************

}

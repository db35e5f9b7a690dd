/*
 * Shows renderer devices and lets the user choose the active one. onCreate binds the DLNA service.
 * onResume counts rows in the renderer table and chooses a full search with a spinner or a
 * table-only read. It schedules a 5-second retry runnable, then either runs the background task or
 * marks the status PENDING so that onServiceConnected runs it. The task's result comes back
 * through drowSettingDisp. That method either auto-selects a single online device when none is
 * active, or fills the list so that a tap sets the active renderer. The soft button and soft key
 * start a new search, or rebind when the binder is missing.
 */
package jp.co.welrirel.android.smartfamilink.digitalmediaselector.dmr;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.arcsoft.service.util.IDlnaSettingBinder;

import jp.co.welrirel.android.smartfamilink.R;
import jp.co.welrirel.android.smartfamilink.SmartFamilink;
import jp.co.welrirel.android.smartfamilink.common.log.DlnaLogUtil;
import jp.co.welrirel.android.smartfamilink.digitalmediaselector.util.AbstractBackGroundTask;
import jp.co.welrirel.android.smartfamilink.digitalmediaselector.util.DataSettingIO;
import jp.co.welrirel.android.smartfamilink.digitalmediaselector.util.DigitalMediaInterfaceWrapper;
import jp.co.welrirel.android.smartfamilink.digitalmediaselector.util.SettingViewAdapter;
import jp.co.welrirel.android.smartfamilink.digitalmediaselector.util.SqliteDataBase;
import jp.co.welrirel.android.smartfamilink.digitalmediaselector.util.StatusInfo;
import jp.co.welrirel.android.smartfamilink.digitalmediaselector.util.UtilListActivity;
import jp.co.welrirel.android.smartfamilink.io.sqlite.SmartfamilinkDataBaseConst;
import jp.co.welrirel.android.smartfamilink.io.sqlite.SmartfamilinkDataBaseIF;
import jp.co.welrirel.android.smartfamilink.io.sqlite.SmartfamilinkDataConteiner;
import jp.co.welrirel.android.smartfamilink.io.sqlite.SmartfamilinkDbExceptions;

/**
 *
 * デジタルメディアセレクターDMRデバイスの選択実行・設定画面を呼び出すActivity
 *
 * DLNAサービスと接続・切断時にViewのアクティビティ状態を変更
 *
 */
public class DmrSetting extends UtilListActivity implements View.OnClickListener{

	/**
	 * Created only on the full-search path; onPause and dismissProgressDialog close it.
	 */
	private ProgressDialog mProgressDialog = null;
	/**
	 * Set in onResume and read again by onServiceConnected when the run was deferred, so a late
	 * binder still runs the mode chosen at resume.
	 */
	private int mModType = AbstractBackGroundTask.GETLIST_TYPE_MODIFY;
	private ListView mListView = null;
	private DataSettingIO mDmrDataSettingIO = null;

	//DMSセレクタ・ArcSoft API呼び出し用クラスのインスタンス
	private DigitalMediaInterfaceWrapper mDmsDmrInterfaceWrapper = null;

	/* (非 Javadoc)
	 * 
	 * @see android.app.ListActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// PENDING waits for the binder and RUNNING is set after a task starts. onDestroy, onPause
		// and disconnect all reset it to INIT.
		setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_INIT);

		//サービス接続
		Intent intent = new Intent("ArcSoft.DLNA.SERVICE");
		bindService(intent, arcServiceConnection, Context.BIND_AUTO_CREATE);

		mObjLock = new Object();

		// A shared instance; the binder is stored into it on connect so the task and the click
		// handlers reach the service.
		mDmsDmrInterfaceWrapper = DigitalMediaInterfaceWrapper.getInstance();
		// Done again in onConfigurationChanged for each orientation change.
		choiceVisibleBottomButton(this.getResources().getConfiguration());
	}

	/* (非 Javadoc)
	 * ActivityのonPauseイベント
	 * ダイアログを閉じる/DBアクセスの非同期処理をキャンセル
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
		// The task is cancelled only while the dialog is showing; a table-only read, which has no
		// dialog, is not cancelled here.
		if(null != mProgressDialog && true == mProgressDialog.isShowing()){
			mProgressDialog.dismiss();
			if (null != mSyncTask && false == mSyncTask.isCancelled()) {
				mSyncTask.cancel(true);
			}
		}
		setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_INIT);
	}

	/* (非 Javadoc)
	 * ActivityのonResumeイベント
	 * ・Wifi接続されていなければダイアログ表示
	 * ・DB存在チェックで無ければ検索・登録処理を行う
	 * ・有ればテーブルから機器情報を表示する処理を実行
	 */
	@Override
	public void onResume() {
		super.onResume();

		// The Wi-Fi dialog appears only on first display and not in airplane mode. Loading
		// continues either way.
		if (false == isWifiEnable() && false == isAirplaneMode() && false == isRepetition()){
			onWifiOffDialog(mSyncTask);
		}

		//存在確認
		int dataBaseCount = 0;
		SmartfamilinkDataBaseIF sdbif = new SmartfamilinkDataBaseIF(new SqliteDataBase(this));

		try {
			dataBaseCount = sdbif.getDataBaseCount(SmartfamilinkDataBaseConst.SMARTFAMILINK_MEDIA_RENDERER_TABLE_NUM);

		} catch (SmartfamilinkDbExceptions e) {
			if(false == isRepetition()){
				// An IOEXCEPT type reports a storage problem; any other type is shown as
				// device-not-found. The return skips both the retry timer and the task.
				if (SmartfamilinkDbExceptions.ERROR_CODE_IOEXCEPT == e.getExceptionType()) {
					dismissProgressDialog();
					onEnoughSpace(mSyncTask);
				} else {
					dismissProgressDialog();
					onDeviceNotFound(mSyncTask);
				}
			}
			return;
		}

		//DB存在で無ければ別Taskで登録するするよう指定
		if( 0  == dataBaseCount){
			onProgressDialog();
			mModType = AbstractBackGroundTask.GETLIST_TYPE_MODIFY;

		}else{//DB存在で読込のみ
			mModType = AbstractBackGroundTask.GETLIST_TYPE_DBACCESS;
		}

		//リトライタイマー・タイムアウト処理
		mHandler.post(new Runnable(){
        	private static final int DELAYTIME = 5000;//タイマ時間(5秒)

			public void run() {
				// While isPostDelayed holds, the runnable reschedules itself every 5 seconds. Each
				// tick re-runs the search only when isSearchRepeat also holds.
				if (true == isPostDelayed()) {

					mHandler.postDelayed(this ,DELAYTIME);//5秒

					if (true == isSearchRepeat()) {
						setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_RUNNING);
			        	DmrSetting.this.executeRepeat();
					}
				}
			}
		});

		// Without a binder the run is deferred. onServiceConnected executes mModType when it sees
		// PENDING.
		if(null == mIDlnaSettingBinder){
			setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_PENDING);
			DlnaLogUtil.d("onResume", "Bind is NULL:Status mod PENDING");
		}else{
			// Runs at once because the binder from an earlier connection is still held.
			DmrSetting.this.execute(mModType);
			setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_RUNNING);
		}
	}

	/* (非 Javadoc)
	 * ActivityのonDestroyイベント
	 * ・切断後DLNA接続解除
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public void onDestroy() {

		super.onDestroy();

		setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_INIT);

		unbindService(arcServiceConnection);
		if (null != mSyncTask && false == mSyncTask.isCancelled()) {
			mSyncTask.cancel(true);
		}
	}

	/* (非 Javadoc)
	 * ActivityのonConfigurationChangedイベント
	 * 縦横向き対応
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);

	    choiceVisibleBottomButton(newConfig);
	}

	/* (非 Javadoc)
	 * ArcSoftサービス接続監視リスナ
	 */
	private ServiceConnection arcServiceConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder service) {

			// Stops the timer that onProgressDialog starts when the binder is missing.
			cancelTimer();
			mIDlnaSettingBinder = IDlnaSettingBinder.Stub.asInterface(service);
			mDmsDmrInterfaceWrapper.setBinder(mIDlnaSettingBinder);

			// Only a run deferred by onResume or by a button press starts here; otherwise
			// connecting just stores the binder.
			if (DigitalMediaInterfaceWrapper.TASK_STATUS_PENDING == mTaskStatus) {
				DlnaLogUtil.d("onServiceConnected", "TaskStatus is PENDING : execute bkTask");
				DmrSetting.this.execute(mModType);
				setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_RUNNING);
			}
		}

		public void onServiceDisconnected(ComponentName name) {
			// Clearing both the field and the wrapper's copy makes the next onResume or button
			// press defer again until a new connection.
			mIDlnaSettingBinder = null;
			mDmsDmrInterfaceWrapper.setBinder(mIDlnaSettingBinder);
			setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_INIT);
		}
	};

	/* (非 Javadoc)
	 * 検索画面表示
	 */
	protected void onProgressDialog() {

		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(getResources().getString(R.string.DMS_SEARCH_TARGET));
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// The user cannot dismiss it; only code closes it.
		mProgressDialog.setCancelable(false);

		mProgressDialog.show();
		// The timer starts only while the binder is missing, and onServiceConnected cancels it;
		// setTimeOutDialog in this class reports device-not-found.
		if(null == mIDlnaSettingBinder){
			setTimer(new Handler());
		}
	}

	/* (非 Javadoc)
	 * 設定画面の描画を行う。
	 */
	public void drowSettingDisp(SmartfamilinkDataConteiner rsltConteiner, DigitalMediaInterfaceWrapper mInterfaceWrapper){
		String[] friendlyName = null;
		String[] deviceName = null;
		String[] imageUri = null;
		boolean isActive = false;

		Bitmap[] bitmap = null;
		Bitmap bitmapImage = null;

		//ViewのActivity状態を変更
		setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_FINISH);

		// A null container leaves deviceName null, which falls through to the device-not-found
		// path.
		if (null != rsltConteiner) {
			deviceName = rsltConteiner.getDeviceId();
			friendlyName = rsltConteiner.getFriendlyName();
			imageUri = rsltConteiner.getImage();
			bitmap = rsltConteiner.getBitmap();

			// Complete status 1 takes the same storage-problem path as the IOEXCEPT exception type
			// in onResume.
			if (1 == rsltConteiner.getCompleteStatus()) {
				if (false == isRepetition()) {
					dismissProgressDialog();
					onEnoughSpace(mSyncTask);
				}
				return;
			}
		}

		if (null == deviceName) {
			if (false == isRepetition()) {
				dismissProgressDialog();
				onDeviceNotFound(mSyncTask);
			}
		} else {
			int listCnt = deviceName.length;

			// 端末が1つの場合すぐに設定する
			if( 1 != listCnt || false == setDirectDMR(deviceName[0], friendlyName[0], mInterfaceWrapper) ) {
				ArrayAdapter<StatusInfo> adapter =
					new SettingViewAdapter(this, R.layout.dmr_setting, SettingViewAdapter.DIGITALMEDIA_RENDERRAR);

				//使用中のデバイスUDNを取得
				String activeDmrDevice = mInterfaceWrapper.getActiveDmrWrapper();

				for( int i = 0; i < listCnt; i++ ) {
					boolean isChecked = false;
					//デバイスの状況取得
					boolean isEnable = mInterfaceWrapper.isDmrOnlineWrapper(deviceName[i]);

					// 使用中のものはラジオボタンにチェックを入れる
					if( deviceName[i].equals(activeDmrDevice)) {
						isChecked = true;
						isActive = true;
					}

					// With no bitmap array, every row gets a null image.
					if(null != bitmap){
						bitmapImage = bitmap[i];
					}

					adapter.add(new StatusInfo(imageUri[i], friendlyName[i], isEnable, isChecked, bitmapImage));
				}
				setListAdapter(adapter);
				dismissProgressDialog();

				// If no listed UDN equals the active one, the unused-device notice appears on
				// first display only.
				if (false == isActive && false == isRepetition()) {
					onDeviceUnUse(mSyncTask);
				}

				mListView = getListView();
				mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
						// Taps on disabled rows are ignored.
						if (view.isEnabled()) {
							mDmrDataSettingIO = DataSettingIO.getInstance();

							// The tapped position is resolved through the DataSettingIO instance,
							// not through this method's arrays, so its order has to match the
							// adapter rows.
							String deviceName = mDmrDataSettingIO.getUDN(pos);
							DigitalMediaInterfaceWrapper interfaceWrapper = DigitalMediaInterfaceWrapper.getInstance();
							interfaceWrapper.setActiveDmrWrapper(deviceName);
							String message = mDmrDataSettingIO.getFriendlyName(pos) + DmrSetting.this.getString(R.string.TOAST_DEVICESELECTED);
							Toast.makeText(DmrSetting.this, message, Toast.LENGTH_LONG).show();
							DmrSetting.this.delayFinish();
						}
					}
				});
			}
		}
	}

	/**
	 * DMRデバイスが1つのみの場合のチェック処理
	 *
	 */
	private boolean setDirectDMR(String deviceName, String friendlyName, DigitalMediaInterfaceWrapper mInterfaceWrapper ){
		boolean rslt = false;
		// Auto-selects only when the device is online and no renderer is active yet. Otherwise it
		// returns false and the caller shows the list.
		if (mInterfaceWrapper.isDmrOnlineWrapper(deviceName) && null == mInterfaceWrapper.getActiveDmrWrapper()) {
			mInterfaceWrapper.setActiveDmrWrapper(deviceName);
			String message = friendlyName + DmrSetting.this.getString(R.string.TOAST_DEVICESELECTED);
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			// The activity closes right away and no list is drawn.
			this.finish();

			rslt = true;
		}
		return rslt;
	}

	/* (非 Javadoc)
	 * ProgressDialogを表示中であれば閉じる。
	 * 
	 */
	private void dismissProgressDialog(){
		if(null != mProgressDialog && true == mProgressDialog.isShowing()){
			mProgressDialog.dismiss();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected View.OnClickListener defineSoftButtonListener() {
		// The activity itself handles the soft button through onClick.
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	public void onClick(View v) {
		// Same handling as onSoftKeyClick for the left soft key. A missing binder rebinds with
		// PENDING so the search runs on connect.
		if(false == isWifiEnable() && false == isAirplaneMode()){
			onWifiOffDialog(mSyncTask);
		}

		if (getSoftButton().isEnabled()) {
			// Without a binder, it rebinds and marks the status PENDING. onServiceConnected then
			// runs the stored mode rather than calling searchDeviceWrapper.
			if(null == mIDlnaSettingBinder){
				setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_PENDING);
				DlnaLogUtil.d("DMR_ModButton", "Bind is NULL:Status mod PENDING");
				Intent intent = new Intent("ArcSoft.DLNA.SERVICE");
				bindService(intent, arcServiceConnection, Context.BIND_AUTO_CREATE);
			}else{
				mDmsDmrInterfaceWrapper.searchDeviceWrapper();
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected View.OnClickListener defineSoftKeyListener() {
		return new View.OnClickListener() {
			public void onClick(View v ) {
				onSoftKeyClick(v);
			}
		};
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onSoftKeyClick(View v) {
		final int resIdLsk = resourceLsk();
		// Only the left soft key is handled; clicks on other views do nothing.
		if( v.getId() == resIdLsk ) {

			if(false == isWifiEnable() && false == isAirplaneMode()){
				onWifiOffDialog(mSyncTask);
			}

			if (getSoftKey().isEnabled()) {
				if(null == mIDlnaSettingBinder){
					setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_PENDING);
					DlnaLogUtil.d("DMR_ModButton", "Bind is NULL:Status mod PENDING");
					Intent intent = new Intent("ArcSoft.DLNA.SERVICE");
					bindService(intent, arcServiceConnection, Context.BIND_AUTO_CREATE);
				}else{
					mDmsDmrInterfaceWrapper.searchDeviceWrapper();
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void setTimeOutDialog(){

		// A timeout is reported like a search that found nothing, with the spinner closed first.
		dismissProgressDialog();
		onDeviceNotFound(mSyncTask);
    }

	@Override
	protected void onWifiEnabled() {
		conectedWifi();
	}

	@Override
	protected void onWifiDisabled() {
		onWifiOffDialog(mSyncTask);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		case android.R.id.home:
			//SMARTFAMILINK初期画面へ遷移(ツリー型遷移)
			Intent intent = new Intent(this, SmartFamilink.class);
			// CLEAR_TOP returns to an existing start-screen instance and finishes the activities
			// above it in the task.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

}

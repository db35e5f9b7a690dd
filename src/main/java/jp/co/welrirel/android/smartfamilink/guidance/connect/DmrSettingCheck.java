/*
 * Lets the user choose the active DMR renderer from devices found through the DLNA setting
 * service. onCreate binds the service, and the binder arrives later in arcServiceConnection.
 * onResume runs the list fetch at once if the binder is already there; otherwise it marks the task
 * PENDING and onServiceConnected starts it. drowSettingDisp takes the fetch result and shows an
 * error dialog, a single-device confirm dialog or a selectable list. Confirming sets
 * mSelectedDevice as the active DMR and finishes with RESULT_OK. mTaskStatus, mSyncTask, mHandler
 * and mIDlnaSettingBinder are inherited state shared by the lifecycle methods, the dialogs and the
 * service callbacks.
 */
package jp.co.welrirel.android.smartfamilink.guidance.connect;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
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

import com.arcsoft.service.util.IDlnaSettingBinder;

import jp.co.welrirel.android.smartfamilink.R;
import jp.co.welrirel.android.smartfamilink.common.dialog.DlnaCommonDialog;
import jp.co.welrirel.android.smartfamilink.common.log.DlnaLogUtil;
import jp.co.welrirel.android.smartfamilink.digitalmediaselector.util.AbstractBackGroundTask;
import jp.co.welrirel.android.smartfamilink.digitalmediaselector.util.DataSettingIO;
import jp.co.welrirel.android.smartfamilink.digitalmediaselector.util.DigitalMediaInterfaceWrapper;
import jp.co.welrirel.android.smartfamilink.digitalmediaselector.util.StatusInfo;
import jp.co.welrirel.android.smartfamilink.io.preference.DlnaPreferenceKey;
import jp.co.welrirel.android.smartfamilink.io.preference.SharedPreferenceAccess;
import jp.co.welrirel.android.smartfamilink.io.sqlite.SmartfamilinkDataConteiner;

public class DmrSettingCheck extends ConnectListActivity implements View.OnClickListener {
	private ProgressDialog mProgressDialog = null;
	/**
	 * Fetch mode passed to execute; onResume and onClick set it back to GETLIST_TYPE_MODIFY before
	 * each run.
	 */
	private int mModType = AbstractBackGroundTask.GETLIST_TYPE_MODIFY;
	private ListView mListView = null;
	private DataSettingIO mDmrDataSettingIO = null;
	private DigitalMediaInterfaceWrapper mDmsDmrInterfaceWrapper = null;
	/**
	 * UDN chosen from the list or by the single-device shortcut; the NORMAL dialog's click
	 * listener writes it to the wrapper as the active DMR.
	 */
	private String mSelectedDevice = null;

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_INIT);
		// BIND_AUTO_CREATE binds asynchronously, so mIDlnaSettingBinder can still be null when
		// onResume runs right after.
		Intent intent = new Intent("ArcSoft.DLNA.SERVICE");
		bindService(intent, arcServiceConnection, Context.BIND_AUTO_CREATE);

		mObjLock = new Object();
		mDmsDmrInterfaceWrapper = DigitalMediaInterfaceWrapper.getInstance();
		choiceVisibleBottomButton(getResources().getConfiguration());

		SharedPreferenceAccess pref = new SharedPreferenceAccess(this, DlnaPreferenceKey.PREFERENCE_NAME);
		ActionBar actionBar = getActionBar();
		// The Up arrow is shown only when the connect-enable preference is false.
		if( !pref.getBooleanPreference(DlnaPreferenceKey.PREKEY_CONNECT_ENABLE) ){
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// The running task is cancelled only when the progress dialog was still showing, which
		// means a fetch was in progress.
		if( mProgressDialog != null && mProgressDialog.isShowing()){
			mProgressDialog.dismiss(); //回転中スレッド停止
			if( mSyncTask != null && (!mSyncTask.isCancelled()) ){
				mSyncTask.cancel(true);
			}
		}
		setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_INIT);
	}

	/**
	 * Wifi接続状態とスレッド処理によって、次の状態を遷移
	 */
	@Override
	public void onResume() {
		super.onResume();

		// The Wi-Fi-off dialog appears only when Wi-Fi is off, airplane mode is off and this is
		// not a repeated run.
		if( !isWifiEnable() && !isAirplaneMode() && !isRepetition() ){
			onWifiOffDialog(mSyncTask);
		}

		mModType = AbstractBackGroundTask.GETLIST_TYPE_MODIFY;
		// The first run happens immediately. It reposts itself every 5000 ms while isPostDelayed()
		// holds, and on each tick it starts executeRepeat only if isSearchRepeat() is true.
		mHandler.post(new Runnable() {
			private static final int DELAYTIME = 5 * 1000;

			@Override
			public void run() {
				if (isPostDelayed()) {
					mHandler.postDelayed(this, DELAYTIME);
					if (DmrSettingCheck.this.isSearchRepeat()) {
						setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_RUNNING);
						DmrSettingCheck.this.executeRepeat();
					}
				}
			}
		});
		// PENDING marks the run as waiting, and onServiceConnected executes it once the binder
		// arrives.
		if (mIDlnaSettingBinder == null) {
			// バインドが済んでいない場合
			setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_PENDING);
			DlnaLogUtil.d("onResume", "Bind is NULL:Status mod PENDING");
		} else {
			// With a bound service, the fetch starts now and the status moves to RUNNING.
			execute(mModType);
			setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_RUNNING);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_INIT);
		// Releases the binding made in onCreate or by a soft button or soft key press.
		unbindService(arcServiceConnection);

		if (mSyncTask != null && (!mSyncTask.isCancelled())) {
			mSyncTask.cancel(true);
		}
	}

	@Override
	public void onConfigurationChanged( Configuration newConfig ) {
		super.onConfigurationChanged(newConfig);
		choiceVisibleBottomButton(newConfig);
	}

	/**
	 * The spinner cannot be cancelled with Back. Without a binder, setTimer arms a timeout, and
	 * onServiceConnected calls cancelTimer when the binder arrives.
	 */
	protected void onProgressDialog(){
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(getResources().getString(R.string.CONNECT_CHECK));
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		//バックキーを禁止
		mProgressDialog.setCancelable(false);

		mProgressDialog.show();

		if(mIDlnaSettingBinder == null){
			// Bind処理が未完了の場合
	        // タイムアウトを実装する
			setTimer(new Handler());
		}
	}

	/**
	 * Handles a fetch result and marks the task FINISH first. Complete status 1 leads to
	 * onEnoughSpace. A null container or null device IDs lead to the not-found error. During
	 * repeated runs, both of these cases return silently. One AQUOS device goes straight to a
	 * confirm dialog. Anything else fills the list.
	 */
	public void drowSettingDisp(SmartfamilinkDataConteiner rsltConteiner, DigitalMediaInterfaceWrapper mInterfaceWrapper){
		String[] friendlyName = null;
		String[] deviceName = null;
		String[] imageUri = null;
		Bitmap[] bitmap = null;
        Bitmap bitmapImage = null;

		setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_FINISH);

		if ( rsltConteiner != null )
		{
        	deviceName = rsltConteiner.getDeviceId();
        	friendlyName = rsltConteiner.getFriendlyName();
        	imageUri = rsltConteiner.getImage();
        	bitmap = rsltConteiner.getBitmap();
			// Complete status 1 wins even if device IDs were returned.
			if(1 == rsltConteiner.getCompleteStatus()){
				if(isRepetition()){
					return;
				}
				dismissProgressDialog();
				onEnoughSpace(mSyncTask);
				return;
			}
    	}

    	// A null rsltConteiner also ends here, because deviceName stays null.
    	if(deviceName == null)
    	{
    		if(isRepetition()){
    			return;
    		}
    		dismissProgressDialog();

        	initDialog(DlnaCommonDialog.DIALOG_TYPE.ERROR, R.string.CONNECT_AQUOS_NOTFOUND);
        	mDlnaCommonDialog.setResourceId(R.string.CONNECT_AQUOS_NOTFOUND);
        	mDlnaCommonDialog.show();
    		return;
    	}

		// friendlyName and imageUri are read with the same index as deviceName, so they must be at
		// least as long.
		int listCnt = deviceName.length;
		//デバイスが1台のみの場合、アラート処理
		if( 1 == listCnt ){
			// A lone non-AQUOS device gets no shortcut and is shown as a one-row list.
			if (setDirectDMR(deviceName[0], friendlyName[0], mInterfaceWrapper)){
				return ;
			}
		}

		ArrayAdapter<StatusInfo> adapter = new SettingViewAdapter( this, R.layout.dmr_setting, SettingViewAdapter.DIGITALMEDIA_RENDERRAR );
		String activeDmrDevice = mInterfaceWrapper.getActiveDmrWrapper();

		for (int i = 0; i < listCnt; i++) {

			// DMR のオンライン状態を取得
			boolean isChecked = false;
			// Offline devices get isEnable false.
			boolean isEnable = mInterfaceWrapper.isDmrOnlineWrapper(deviceName[i]);
			// The row whose UDN equals the wrapper's active DMR is pre-checked. For example, with
			// devices A, B, C and active B, only row 1 is checked.
			if( deviceName[i].equals(activeDmrDevice) ){
				isChecked = true;
			}
			// If the bitmap array is null, every row gets a null image, because bitmapImage starts
			// null and is never set.
			if(bitmap !=null){
                bitmapImage = bitmap[i];;
            }
			adapter.add(new StatusInfo(imageUri[i], friendlyName[i], isEnable, isChecked, bitmapImage));
		}

		setListAdapter(adapter);
		dismissProgressDialog();

		mListView = getListView();
		mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// Disabled rows ignore taps. The UDN comes from DataSettingIO by position, not
				// from the local deviceName array.
				if ( view.isEnabled() ){
					mDmrDataSettingIO = DataSettingIO.getInstance();
					String deviceName = mDmrDataSettingIO.getUDN(pos);
					mSelectedDevice = deviceName;
					int resourceId = -1;

					if (isAquos(deviceName)) {
						resourceId = R.string.CONNECT_AQUOS;
					} else {
						resourceId = R.string.CONNECT_MACHINE;
					}
					initDialog(DlnaCommonDialog.DIALOG_TYPE.NORMAL, resourceId);
					mDlnaCommonDialog.setResourceId(resourceId);
					mDlnaCommonDialog.setTitleId(R.string.CONNECT_NOTICE);
					mDlnaCommonDialog.show();
				}
			}
		});
	}

	/**
	 * Returns true only when the device is AQUOS, after remembering it and showing the confirm
	 * dialog. On false, nothing is shown and the caller builds the list.
	 */
	private boolean setDirectDMR(String deviceName, String friendlyName, DigitalMediaInterfaceWrapper mInterfaceWrapper){
		boolean isAquos = false;

		if(isAquos(deviceName)){
			isAquos = true;
			mSelectedDevice = deviceName;
			initDialog(DlnaCommonDialog.DIALOG_TYPE.NORMAL, R.string.CONNECT_AQUOS);
			mDlnaCommonDialog.setResourceId(R.string.CONNECT_AQUOS);
			mDlnaCommonDialog.setTitleId(R.string.CONNECT_NOTICE);
			mDlnaCommonDialog.show();
		}
		return isAquos;
	}

	/**
	 * ダイアログを閉じる
	 */
	private void dismissProgressDialog(){
		if( mProgressDialog != null && mProgressDialog.isShowing()){
			mProgressDialog.dismiss();
		}
	}

	@Override
	protected View.OnClickListener defineSoftButtonListener() {
		return this;
	}

	/**
	 * 左ソフトボタン押下時の処理を行う
	 */
	@Override
	public void onClick(View v){
		// The Wi-Fi dialog does not stop the code below; the search still proceeds if the soft
		// button is enabled.
		if( !isWifiEnable() && !isAirplaneMode() ){
			onWifiOffDialog(mSyncTask);
		}
		if(getSoftButton().isEnabled()){

			mModType = AbstractBackGroundTask.GETLIST_TYPE_MODIFY;

			// PENDING makes onServiceConnected run the waiting execute after the re-bind. With a
			// binder, the search is restarted directly.
			if (mIDlnaSettingBinder == null) {

				// バインドが済んでいない場合
				setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_PENDING);
				DlnaLogUtil.d("DMR_ModButton", "Bind is NULL:Status mod PENDING");

				Intent intent = new Intent("ArcSoft.DLNA.SERVICE");
				bindService(intent, arcServiceConnection, Context.BIND_AUTO_CREATE);
		    } else {
		    	//バインドが済んでいる場合
		    	mDmsDmrInterfaceWrapper.searchDeviceWrapper();
		    }
		}
	}

	/**
	 * Replaces mDlnaCommonDialog. ERROR dialogs set RESULT_OK without picking a device. NORMAL
	 * dialogs commit mSelectedDevice as the active DMR. Both dismiss listeners cancel mSyncTask
	 * and finish the activity unless mDlnaCommonDialog reports a dialog still showing.
	 */
	private void initDialog(DlnaCommonDialog.DIALOG_TYPE type, final int resourceId){
		if(DlnaCommonDialog.DIALOG_TYPE.ERROR == type){
			mDlnaCommonDialog = new ConnectAbstractDialog(this,type, resourceId){

				@Override
				public DialogInterface.OnClickListener defineOnClickListener() {
					setResult(RESULT_OK);
					return null;
				}

				@Override
				public DialogInterface.OnShowListener defineOnShowListener() {
					return null;
				}

				@Override
				public DialogInterface.OnDismissListener defineOnDismissListener() {
					return new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							if( mSyncTask != null && (!mSyncTask.isCancelled())){
								mSyncTask.cancel(true);
							}
							if( (mDlnaCommonDialog==null) || (!mDlnaCommonDialog.isShowDialog())){
								finish();
							}
						}

					};
				}
			};
		}else{
			mDlnaCommonDialog = new ConnectAbstractDialog(this,type, resourceId){
				@Override
				public DialogInterface.OnClickListener defineOnClickListener() {
					// The commit happens inside defineOnClickListener itself, which returns no
					// listener, so setting the DMR and finishing do not wait for a button press
					// within this code.
					mDmsDmrInterfaceWrapper.setActiveDmrWrapper(mSelectedDevice);
					setResult(RESULT_OK, new Intent());
					finish();
					return null;
				}

				@Override
				public DialogInterface.OnShowListener defineOnShowListener() {
					return null;
				}

				@Override
				public DialogInterface.OnDismissListener defineOnDismissListener() {
					return new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							if( mSyncTask != null && (!mSyncTask.isCancelled())){
								mSyncTask.cancel(true);
							}
							if( (mDlnaCommonDialog==null) || (!mDlnaCommonDialog.isShowDialog())){
								finish();
							}
						}

					};
				}
			};
		}
	}

	@Override
	protected View.OnClickListener defineSoftKeyListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				onSoftKeyClick(view);
			}
		};
	}

	/**
	 * 左ソフトキー押下時の処理を行う
	 */
	@Override
	public void onSoftKeyClick(View view){
		// Only the left soft key acts. Unlike onClick, it leaves mModType unchanged, so a pending
		// run reuses the last fetch mode.
		int resIdLsk = resourceLsk();
		if(view.getId() == resIdLsk){
			if( !isWifiEnable() && !isAirplaneMode() ){
				onWifiOffDialog(mSyncTask);
			}
			if( getSoftKey().isEnabled() ){

				if(mIDlnaSettingBinder == null){

				// バインドが済んでいない場合
				setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_PENDING);
				DlnaLogUtil.d("DMR_ModButton", "Bind is NULL:Status mod PENDING");

				Intent intent = new Intent("ArcSoft.DLNA.SERVICE");
				bindService(intent, arcServiceConnection, Context.BIND_AUTO_CREATE);
			    }else{
			    	//バインドが済んでいる場合
			    	mDmsDmrInterfaceWrapper.searchDeviceWrapper();
			    }
			}
		}
	}

	/**
	 * onServiceConnected cancels the bind timeout, wraps the binder and passes it to the shared
	 * wrapper. It then runs the fetch only if the status was left PENDING.
	 */
	private ServiceConnection arcServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			//コネクションが繋がった
			cancelTimer();
			mIDlnaSettingBinder = IDlnaSettingBinder.Stub.asInterface(service);
			mDmsDmrInterfaceWrapper.setBinder(mIDlnaSettingBinder);

			if (mTaskStatus == DigitalMediaInterfaceWrapper.TASK_STATUS_PENDING) {
				DlnaLogUtil.d("onServiceConnected", "TaskStatus is PENDING : execute bkTask");
				DmrSettingCheck.this.execute(mModType);
				setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_RUNNING);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// コネクションが切断
			mIDlnaSettingBinder = null;
			mDmsDmrInterfaceWrapper.setBinder(mIDlnaSettingBinder);
			setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_INIT);
		}
	};

	@Override
	protected void setTimeOutDialog(){
		// Shows the same not-found error as an empty fetch result, so dismissing it finishes the
		// activity.
		dismissProgressDialog();
		initDialog(DlnaCommonDialog.DIALOG_TYPE.ERROR, R.string.CONNECT_AQUOS_NOTFOUND);
    	mDlnaCommonDialog.setResourceId(R.string.CONNECT_AQUOS_NOTFOUND);
    	mDlnaCommonDialog.show();
	}

	@Override
	protected void onWifiEnabled(){
		conectedWifi();
	}

	@Override
	protected void onWifiDisabled(){
		onWifiOffDialog(mSyncTask);
	}

	/**
	 * アクションバーのホームUPを有効にしたときの処理を行う
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			default:
				ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

    /**
     * AQUOSかどうかを判定し、結果を返す
     */
	private boolean isAquos(String deviceName) {
		boolean isAquos = false;
		DigitalMediaInterfaceWrapper wrapper = DigitalMediaInterfaceWrapper.getInstance();
		String modelName = wrapper.getDmrModelName(deviceName);
		// The inline (?i) makes the match case-insensitive anywhere in the model name; a model
		// name of "Sample Aquos 40" matches. A null model name gives false.
		if (modelName != null && modelName.matches(".*(?i)AQUOS.*")) {
			isAquos = true;
		}
		return isAquos;
	}
}

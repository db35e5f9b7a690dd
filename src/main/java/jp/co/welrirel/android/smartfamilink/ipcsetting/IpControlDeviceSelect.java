/*
 * Runs a list screen where the user picks which IP-Control device becomes the default, and returns
 * that pick to the caller. onCreate builds the dialogs and attaches to a per-sequence state
 * holder. When the service is bound, it also registers a callback whose refresh results are posted
 * to the main thread. The first onResume shows the device list cached in SQLite as disabled rows,
 * then asks the service for its current list, and starts a refresh search when that list is empty.
 * setDispListByGetData merges cached and live devices into the parallel dispDeviceId and
 * dispDeviceName arrays and marks cached-only ids as unselectable. A tap runs a certification
 * check on a worker thread and asks for a login and password when the service requires them.
 */
package jp.co.welrirel.android.smartfamilink.ipcsetting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.welrirel.android.smartfamilink.R;
import jp.co.welrirel.android.smartfamilink.SmartFamilink;
import jp.co.welrirel.android.smartfamilink.common.activity.CommonListActivity;
import jp.co.welrirel.android.smartfamilink.common.dialog.DlnaCommonDialog;
import jp.co.welrirel.android.smartfamilink.common.dialog.DlnaCommonQuestDialog;
import jp.co.welrirel.android.smartfamilink.common.dialog.DlnaCommonToast;
import jp.co.welrirel.android.smartfamilink.common.dialog.DlnaDialog;
import jp.co.welrirel.android.smartfamilink.common.dialog.DlnaQuestDialog;
import jp.co.welrirel.android.smartfamilink.common.io.IpcSettingDbHelper;
import jp.co.welrirel.android.smartfamilink.common.log.DlnaLogUtil;
import jp.co.welrirel.android.smartfamilink.common.wrapper.IpControlServiceWrapper;
import jp.co.welrirel.android.smartfamilink.io.preference.DlnaPreferenceKeyIpc;
import jp.co.welrirel.android.smartfamilink.io.preference.SharedPreferenceAccess;
import jp.co.welrirel.android.smartfamilink.io.sqlite.SmartfamilinkDataBaseConst;
import jp.co.welrirel.android.smartfamilink.io.sqlite.SmartfamilinkDataBaseIF;
import jp.co.welrirel.android.smartfamilink.io.sqlite.SmartfamilinkDataConteiner;
import jp.co.welrirel.android.smartfamilink.io.sqlite.SmartfamilinkDbExceptions;
import jp.co.welrirel.android.smartfamilink.ipcsetting.state.IpControlStateHolder;
import jp.co.welrirel.android.upnp.ipcservice.IipcServiceCallback;
import jp.co.welrirel.android.upnp.ipcservice.IpcDeviceInfo;
import jp.co.welrirel.android.upnp.ipcservice.IpcEventInfo;

/**
 * 機器選択画面
 */
public class IpControlDeviceSelect extends CommonListActivity
	implements IpControlStateHolder.IpcServiceBinder {

	private static final String CLASS_NAME = "IpControlDeviceSelect";

	/**
	 * Extra keys in the result intent: the chosen device's display name, and its numeric id as a
	 * long.
	 */
	public static final String SELECTED_DEVICE = "SELECTED_DEVICE";
	public static final String SELECTED_DEVICE_ID = "SELECTED_DEVICE_ID";

	//引数として識別するキー
	private static final String ACTIVITYID = "IpControlDeviceSelect";

	/**
	 * Sequence id that selects this screen's IpControlStateHolder; -1 means not yet known. It is
	 * restored from the saved bundle so a recreated activity reuses the same holder, and onDestroy
	 * frees the holder for it.
	 */
	private int sequenceId = -1;
	private IpControlStateHolder stateHolder;

	private IipcServiceCallback ipcServiceCallback;

	private ProgressDialog progress;

	/**
	 * Parallel arrays that back the list: index i of dispDeviceName is the label for the id at
	 * index i of dispDeviceId. The ids are decimal strings of the service's long ids, sorted
	 * numerically from largest to smallest, and list positions index both arrays.
	 */
	private String[] dispDeviceName;
	private String[] dispDeviceId;

	/**
	 * Id and name of the service's default device as last found in the displayed list; an empty
	 * string in either means none is remembered. A later merge forgets them once the device is
	 * live again, and carries them into the cached lists while it is not.
	 */
	private String escDefaultDeviceId = "";
	private String escDefaultDeviceName = "";
	/**
	 * True until the first merge, so the disconnected-default warning appears at most once per
	 * screen instance.
	 */
	private boolean isFirstDisp = true;

	private Intent resultIntent;
	private IpControlServiceWrapper ipControlServiceWrapper;

	private DlnaCommonQuestDialog inputDialog;
	private DlnaCommonDialog errorDialog;
	private DlnaCommonDialog warningDialog;
	private DeviceSelectProgress selectProgress;

	private CallbackHandler callbackHandler;

	private IpcSettingDbHelper dbHelper;

	/**
	 * Ids that come from the SQLite cache but were absent from the latest live list; their rows
	 * are drawn disabled, and taps on them are ignored.
	 */
	private List<String> dameList;
	/**
	 * Row and device of the pending login prompt. showInputDialog sets them, and they are reset to
	 * -1 and empty strings once the credential check completes.
	 */
	private int targetPosition = -1;
	private String authenticationDeviceId = "";
	private String authenticationDeviceName = "";
	/**
	 * Device ids and names read from SQLite on the first resume, or emptied by a rescan; the merge
	 * treats them as the candidates for unselectable rows.
	 */
	private List<String> firstDispDeviceId;
	private List<String> firstDispDeviceName;

	/**
	 * Makes the list loading in onResume run only on the first resume of this instance.
	 */
	private boolean isFirstTime = true;
	@Override
    public void onCreate(Bundle savedInstanceState) {
		DlnaLogUtil.d(CLASS_NAME, "onCreate()[IN]");
        super.onCreate(savedInstanceState);

        this.setTitle(R.string.IP_CONTROL_TARGET_SELECT);

        // A back press or any finish before a selection returns RESULT_CANCELED with this intent;
        // a successful selection later switches the result to RESULT_OK.
        resultIntent = new Intent();
        //finish()実行時のデフォルトの返り値を設定する
        setResult(Activity.RESULT_CANCELED, resultIntent);
        ipControlServiceWrapper = IpControlServiceWrapper.getInstance();

        // ダイアログを生成
        errorDialog = new DlnaDialog(this, DlnaCommonDialog.DIALOG_TYPE.ERROR, R.string.DIALOG_SYSTEMERROR){

			@Override
			public DialogInterface.OnClickListener defineOnClickListener() {
				return null;
			}

			@Override
			public DialogInterface.OnShowListener defineOnShowListener() {
				return null;
			}

			// Any dismissal of the error dialog closes the screen, so every error path that shows
			// it ends the selection.
			@Override
			public DialogInterface.OnDismissListener defineOnDismissListener() {
				return new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						IpControlDeviceSelect.this.finish();
					}

				};
			}
        };

        // ダイアログを生成
        warningDialog = new DlnaDialog(this, DlnaCommonDialog.DIALOG_TYPE.WARNING,
        		R.string.DIALOG_DEVICEDISCONNECTED) {

			@Override
			public DialogInterface.OnClickListener defineOnClickListener() {
				// The warning only informs: its button just closes it, and the screen stays open.
				return new DialogInterface.OnClickListener() {
            		@Override
					public void onClick(DialogInterface dialog, int which) {
            			dismiss();
            		}
            	};
			}

			@Override
			public DialogInterface.OnShowListener defineOnShowListener() {
				return null;
			}

			@Override
			public DialogInterface.OnDismissListener defineOnDismissListener() {
				return null;
			}

        };

        // Login prompt for devices that require authentication. The positive button reads the
        // typed login id and password and starts the credential check for the device that
        // showInputDialog stored.
        inputDialog = new DlnaQuestDialog(this, DlnaCommonQuestDialog.DIALOG_MODE.EXPAND,-1,R.layout.authentication_doalog) {

			@Override
			public DialogInterface.OnClickListener definePositiveListener() {
				return new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String id = "";
						String pass = "";
						View v = getView();
						// If the dialog view is unavailable, both credentials stay empty strings
						// and are still passed to the check.
						if(v != null){
							EditText et = (EditText) v.findViewById(R.id.loginid);
							id = et.getText().toString();
							et = (EditText) v.findViewById(R.id.password);
							pass = et.getText().toString();
						}
						onPositiveButtonClick(authenticationDeviceId, id, pass);
					}
				};
			}

			@Override
			public DialogInterface.OnClickListener defineNegativeListener() {
				return null;
			}

			@Override
			public DialogInterface.OnShowListener defineOnShowListener() {
				return null;
			}


			@Override
			public DialogInterface.OnDismissListener defineOnDismissListener() {
				return null;
			}
		};

        selectProgress = new DeviceSelectProgressImpl(this);

        // The sequence id comes first from the saved state, then, when that is absent or -1, from
        // IpControlStateHolder.getSequenseId, so a restored activity keeps using the same holder.
        if(savedInstanceState != null){
    		sequenceId = savedInstanceState.getInt(ACTIVITYID, -1);
    	}
    	if(sequenceId == -1){
    		sequenceId = IpControlStateHolder.getSequenseId(this);
    	}
    	stateHolder = IpControlStateHolder.getInstance(sequenceId, this);

        callbackHandler = new CallbackHandler(this);
        dbHelper = new IpcSettingDbHelper(this);
        choiceVisibleBottomButton(getResources().getConfiguration());

        // The callback is registered only when the service is bound; otherwise ipcServiceCallback
        // stays null, onResume shows the error dialog, and onDestroy skips the removal.
        if(stateHolder.isIpcServiceBinded()){

	        // コールバックインスタンス生成
	    	ipcServiceCallback = new IipcServiceCallback.Stub() {

	    		@Override
	    		public void notifyEventInfo(IpcEventInfo inIpcEventInfo) throws RemoteException {
	    		}


	    		@Override
				public void notifyCompleteRefreshDeviceList(List<IpcDeviceInfo> inDeviceList) throws RemoteException {
	    			// This stub runs on a binder thread, so the list is handed to callbackHandler,
	    			// which replays it on the main thread where the list view may be touched.
	    			callbackHandler.callback(inDeviceList);
	    		}
	    	};
	    	ipControlServiceWrapper.addListener(ipcServiceCallback);

        }

        DlnaLogUtil.d(CLASS_NAME, "onCreate()[OUT]");
    }

	@Override
	public void onResume() {
		DlnaLogUtil.d(CLASS_NAME, "onResume()[IN]");

		super.onResume();
		// Wi-Fi is checked on every resume, before the first-time guard, so turning Wi-Fi off
		// while away shows the error on return; in airplane mode the check is skipped.
		if(!isWifiEnable() && !isAirplaneMode()){
			// Wi-Fi制御がOFFの場合
			errorDialog.setResourceId(R.string.DIALOG_WIFIOFF);
			errorDialog.show();
			stateHolder.setIsDisplayedWifiOffDialog(true);
			DlnaLogUtil.d(CLASS_NAME, "onResume()[OUT]" + " Wi-Fi setting is disabled.");
			return;
		}

		// 初回起動時以外は処理を行わない
		if(!isFirstTime){
			DlnaLogUtil.d(CLASS_NAME, "onResume()[OUT] not first resume.");
			return;
		}
		// Cleared before the service and database checks, so a failure below is not retried on
		// later resumes.
		isFirstTime = false;

		// サービスがバインドされていない場合はエラーダイアログを表示し、以降の処理は行わない
		if(!stateHolder.isIpcServiceBinded()){
			DlnaLogUtil.e(CLASS_NAME, "IP-Control service is unbind.");
			errorDialog.show();
			DlnaLogUtil.d(CLASS_NAME, "onResume()[OUT]");
			return;
		}

		SmartfamilinkDataBaseIF sdbif = new SmartfamilinkDataBaseIF(dbHelper);
		SmartfamilinkDataConteiner container;
		try {
			// A read failure shows the storage error and stops here; dismissing that error
			// finishes the screen.
			container = sdbif.getSmartfamilinkInfo(SmartfamilinkDataBaseConst.SMARTFAMILINK_IP_CONTROL_TABLE_NUM);
		} catch (SmartfamilinkDbExceptions e) {
			DlnaLogUtil.e(CLASS_NAME, "SQLiteAccess failed...");
			errorDialog.setResourceId(R.string.DIALOG_ENOUGH_SPACE);
			errorDialog.show();
			return;
		}
		String[] deviceNameFromSQLite = container.getFriendlyName();
		String[] deviceIdFromSQLite = container.getDeviceId();

		//SQLiteから取得したデバイス情報が有れば表示する
		if(deviceNameFromSQLite != null){
			// SQLiteから取得したデータを表示する
			firstDispDeviceName = Arrays.asList(deviceNameFromSQLite);
			firstDispDeviceId = Arrays.asList(deviceIdFromSQLite);

			// Cached rows are shown all disabled, as a placeholder until setDispListByGetData
			// installs its own adapter.
			ArrayAdapter<String> adapter = new ArrayAdapter<String> (
					this,
					android.R.layout.simple_list_item_single_choice, deviceNameFromSQLite) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View v = super.getView(position, convertView, parent);
					DlnaLogUtil.d(CLASS_NAME, "getView() position:"+position);
					if(v != null){
						v.setEnabled(false);
					}
					DlnaLogUtil.d(CLASS_NAME, "getView() enable:"+v.isEnabled());
					return v;
				}
			};
			setListAdapter(adapter);
		}

		// サービスから機器の一覧を取得する
		List<IpcDeviceInfo> list = new ArrayList<IpcDeviceInfo>();
		// getDeviceList fills the passed list. A failure code or an empty list both lead to a
		// refresh search, whose result arrives later through notifyCompleteRefreshDeviceList.
		int result = ipControlServiceWrapper.getDeviceList(list);
		DlnaLogUtil.d(CLASS_NAME, "onResume() list:"+list.size());
		if(result != IpControlServiceWrapper.IP_CONTROL_SERVICE_SUCCESS || list == null || list.size() <= 0){
			// IP-Control経由の機器の一覧を要求
			requestDeviceListRefresh();
			DlnaLogUtil.d(CLASS_NAME, "onResume()[OUT]");
			return;
		}
		// 機器一覧の表示を行う
		setDispListByGetData(list);
		// The merged list is written back to SQLite, so the next first resume shows it as the
		// cached placeholder.
		try {
			// 取得した機器の情報をSQLiteに登録する
			registSQLite(dispDeviceId, dispDeviceName);
		} catch (SmartfamilinkDbExceptions e) {
			DlnaLogUtil.e(CLASS_NAME, "SQLiteAccess failed...");
			errorDialog.setResourceId(R.string.DIALOG_ENOUGH_SPACE);
			errorDialog.show();
			return;
		}

		// When the screen was opened automatically and exactly one device is live, that device is
		// selected as if tapped. Its id is always found in dispDeviceId because the merge puts
		// every live id into the map, so the loop stops early; for example, ids {"10","3"} with
		// live id 3 give pos 1.
		if (stateHolder.getOpenTrigger() == IpControlStateHolder.OPEN_TRIGGER.OPEN_TRIGGER_AUTO && list.size() == 1) {
			// 機器に自動選択動作を行う
			String did = Long.toString(list.get(0).getDeviceId());
			int pos = 0;
			for(pos = 0; pos < dispDeviceId.length; pos++){
				if(did.equals(dispDeviceId[pos])){
					break;
				}
			}
			onListItemClick(this.getListView(), null, pos, 0);
		}

		DlnaLogUtil.d(CLASS_NAME, "onResume()[OUT]");
	}

	@Override
	public void onSaveInstanceState(Bundle bundle){
		DlnaLogUtil.d(CLASS_NAME, "onSaveInstanceState()[IN]");

		super.onSaveInstanceState(bundle);
		// Saves the sequence id under ACTIVITYID so onCreate can reattach to the same state
		// holder.
		bundle.putInt(ACTIVITYID, sequenceId);

		DlnaLogUtil.d(CLASS_NAME, "onSaveInstanceState()[OUT]");
	}

	@Override
	public void onDestroy() {
		DlnaLogUtil.d(CLASS_NAME, "onDestroy()[IN]");

		super.onDestroy();

		// The callback is removed only if onCreate registered it; the holder for this sequence is
		// then freed.
		if(ipcServiceCallback != null){
			ipControlServiceWrapper.removeListener(ipcServiceCallback);
		}

		// IP-Controlクライアント状態保持のインスタンスを削除
		IpControlStateHolder.instanceFree(sequenceId);
		DlnaLogUtil.d(CLASS_NAME, "onDestroy()[OUT]");
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		choiceVisibleBottomButton(newConfig);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// While the soft-key bar is visible, a center D-pad press updates the center soft key's
		// state before normal dispatch.
		if(isSoftKeyVisible()) {
			switch(event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_CENTER:
				setSoftKeyVisibleState(getCsk(), event);
				break;
			default:
				break;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The left soft key is handled on both press and release and is consumed, so the base
		// class does not receive it while the soft keys are visible.
		if(isSoftKeyVisible()) {
			switch(keyCode) {
			case KeyEvent.KEYCODE_SOFT_LEFT:
				executeSoftKeyEvent(getLsk(), event);
				setSoftKeyVisibleState(getLsk(), event);
				return true;
			default:
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(isSoftKeyVisible()) {
			switch(keyCode) {
			case KeyEvent.KEYCODE_SOFT_LEFT:
				executeSoftKeyEvent(getLsk(), event);
				setSoftKeyVisibleState(getLsk(), event);
				return true;
			default:
				break;
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	// 検索中でなければ一覧を空にして再検索する
	private void refreshList() throws SmartfamilinkDbExceptions{
		DlnaLogUtil.d(CLASS_NAME, "refreshList()[IN]");
		// A rescan is ignored while a search is already pending, which keeps a second progress
		// dialog from opening.
		if(stateHolder.isSearching(this)){
			return;
		}

		// Writes empty id and name arrays to the IP-Control table and empties the cached lists, so
		// rows cached before the rescan are no longer merged in.
		registSQLite(new String[0], new String[0]);
		firstDispDeviceId = new ArrayList<String>();
		firstDispDeviceName = new ArrayList<String>();
		// The empty adapter clears the visible rows while the search runs.
		ArrayAdapter<String> adapter = new ArrayAdapter<String> (
				this,
				android.R.layout.simple_list_item_single_choice, new String[0]);
		setListAdapter(adapter);
		requestDeviceListRefresh();
		DlnaLogUtil.d(CLASS_NAME, "refreshList()[OUT]");
	}

	// 機器一覧の更新を要求し、検索中ダイアログを表示する
	private void requestDeviceListRefresh() {
		DlnaLogUtil.d(CLASS_NAME, "requestDeviceListRefresh()[IN]");
		// Soft controls are disabled and the searching flag is set only when the request succeeds;
		// notifyCompleteRefreshDeviceList re-enables them. A failed request shows the error
		// dialog, which closes the screen.
		int result = ipControlServiceWrapper.refreshDeviceList();
		if(result == IpControlServiceWrapper.IP_CONTROL_SERVICE_SUCCESS){
			setSoftButtonEnabled(false);
			setSoftKeyEnabled(false);
			stateHolder.setSearchingStatusOn(this);
			progress = new ProgressDialog(this);
			progress.setMessage(this.getResources().getString(R.string.IP_CONTROL_TARGET_SEARCHING));
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Normal completion clears the searching flag before dismissing, so this listener
			// finishes the screen only when the spinner is dismissed some other way while the
			// search is still pending, such as by a back press.
			progress.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					if(stateHolder.isSearching( IpControlDeviceSelect.this)){
						stateHolder.setSearchingStatusOff( IpControlDeviceSelect.this);
						finish();
					}
				}
			});
			progress.show();
		}else{
			DlnaLogUtil.e(CLASS_NAME,"refreshDeviceList() call failed... ("+result+")");
			errorDialog.show();
		}

		DlnaLogUtil.d(CLASS_NAME, "requestDeviceListRefresh()[OUT]");
	}

	// デバイスリストの更新の通知
	public void notifyCompleteRefreshDeviceList(List<IpcDeviceInfo> inDeviceList) {
		DlnaLogUtil.d(CLASS_NAME, "notifyCompleteRefreshDeviceList()[IN]");
		// Results that arrive while no search is pending are dropped, so only a refresh the holder
		// is waiting for changes the list.
		if(!stateHolder.isSearching(this)){
			DlnaLogUtil.d(CLASS_NAME, "notifyCompleteRefreshDeviceList()[OUT] not asking for...");
			return;
		}
		setSoftButtonEnabled(true);
		setSoftKeyEnabled(true);
		// A non-empty result is merged into the list and stored before the spinner closes.
		if(inDeviceList != null && inDeviceList.size() != 0){
			setDispListByGetData(inDeviceList);
			try {
				registSQLite(dispDeviceId, dispDeviceName);
			} catch (SmartfamilinkDbExceptions e) {
				DlnaLogUtil.e(CLASS_NAME, "SQLiteAccess failed...");
				errorDialog.setResourceId(R.string.DIALOG_ENOUGH_SPACE);
				errorDialog.show();
				return;
			}
			// The flag is turned off before dismissing, so the spinner's dismiss listener does not
			// finish the screen.
			if(stateHolder.isSearching(this)){
				stateHolder.setSearchingStatusOff(this);
				progress.dismiss();
			}
			// The same automatic single-device selection as in onResume, applied to the refreshed
			// list.
			if (stateHolder.getOpenTrigger() == IpControlStateHolder.OPEN_TRIGGER.OPEN_TRIGGER_AUTO && inDeviceList.size() == 1) {
				// 機器に自動選択動作を行う
				String did = Long.toString(inDeviceList.get(0).getDeviceId());
				int pos = 0;
				for(pos = 0; pos < dispDeviceId.length; pos++){
					if(did.equals(dispDeviceId[pos])){
						break;
					}
				}
				onListItemClick(this.getListView(), null, pos, 0);
			}
		}else{
			DlnaLogUtil.d(CLASS_NAME, "notifyCompleteRefreshDeviceList() list is null.");
			if(stateHolder.isSearching(this)){
				stateHolder.setSearchingStatusOff(this);
				progress.dismiss();
			}
			// For an empty or null result, the not-found error is shown, and dismissing it closes
			// the screen.
			errorDialog.setResourceId(R.string.DIALOG_DEVICE_NOTFOUND);
			errorDialog.show();
			// A remembered default device is written to SQLite as the only cached entry, so it can
			// still be listed on a later first resume.
			if(!("".equals(escDefaultDeviceId)) && !("".equals(escDefaultDeviceName))){
				try {
					registSQLite(new String[] {escDefaultDeviceId}, new String[] {escDefaultDeviceName});
				} catch (SmartfamilinkDbExceptions e) {
					DlnaLogUtil.e(CLASS_NAME, "SQLiteAccess failed...");
					errorDialog.setResourceId(R.string.DIALOG_ENOUGH_SPACE);
					errorDialog.show();
					return;
				}
			}
		}
		DlnaLogUtil.d(CLASS_NAME, "notifyCompleteRefreshDeviceList()[OUT]");
	}

	/**
	 * The Handler is built in onCreate on the main thread, so callback posts each device list to
	 * the main looper for notifyCompleteRefreshDeviceList.
	 */
	private class CallbackHandler extends Handler {
		private IpControlDeviceSelect act;

		private CallbackHandler(IpControlDeviceSelect act) {
			this.act = act;
		}

		private void callback(List<IpcDeviceInfo> inDeviceList){
			final List<IpcDeviceInfo> devList = inDeviceList;
			this.post(new Runnable() {
				@Override
				public void run() {
					act.notifyCompleteRefreshDeviceList(devList);
				}
			});
		}

	}

	/**
	 * Rebuilds the list by merging live devices with cached ones. Each id shown is either live or
	 * cached, live names win for shared ids, and cached-only ids go to dameList. It also checks
	 * the row of the service's default device and remembers that device in the escDefault fields.
	 * Null or empty input leaves everything unchanged.
	 */
	private void setDispListByGetData(List<IpcDeviceInfo> inDeviceList){
		DlnaLogUtil.d(CLASS_NAME, "setDispListByGetData()[IN]");

		if(inDeviceList == null || inDeviceList.size() == 0){
			return;
		}

		int arraySize = inDeviceList.size();
		List<String> deviceName = new ArrayList<String>();
		List<String> deviceId = new ArrayList<String>();
		// The default id is read once from the service; the row whose id string equals it becomes
		// the checked row.
		long defaultDeviceId = ipControlServiceWrapper.getDefaultDevice();
		int defaultIndex = -1;

		Map<String, String> deviceMap = new HashMap<String, String>();

		for(int i=0; i<arraySize; i++){
			deviceName.add(inDeviceList.get(i).getDeviceName());
			deviceId.add(Long.toString(inDeviceList.get(i).getDeviceId()));

		}

		// A remembered default that is live again no longer needs carrying, so it is forgotten.
		if(!"".equals(escDefaultDeviceId) && !"".equals(escDefaultDeviceName)){
			if(deviceId.contains(escDefaultDeviceId)){
				escDefaultDeviceId = "";
				escDefaultDeviceName = "";
			}
		}

		if(this.firstDispDeviceId != null){
			// A remembered default that is still missing from the live list is placed into the
			// cached lists when they lack it, then forgotten, so the merge below keeps it as an
			// unselectable row.
			if(!("".equals(escDefaultDeviceId)) && !("".equals(escDefaultDeviceName))){
				if(this.firstDispDeviceId.contains(escDefaultDeviceId)){
					;
				}else{
					this.firstDispDeviceId.add(escDefaultDeviceId);
					this.firstDispDeviceName.add(escDefaultDeviceName);
				}
				escDefaultDeviceId = "";
				escDefaultDeviceName = "";
			}

			// dameList starts as every cached id and loses each id that is found live below.
			dameList = new ArrayList<String>(this.firstDispDeviceId);

			for(int i=0; i<this.firstDispDeviceId.size(); i++){
				deviceMap.put(this.firstDispDeviceId.get(i), this.firstDispDeviceName.get(i));

			}
		}else{
			dameList = new ArrayList<String>();
		}

		// Live entries overwrite cached ones with the same id, so a renamed device shows its
		// current name.
		for(int i=0; i<arraySize; i++){
			deviceMap.put(deviceId.get(i), deviceName.get(i));

			if(dameList.contains(deviceId.get(i))){
				//ダメーリストから消す
				dameList.remove(deviceId.get(i));
			}
		}

		Collection<String> collect = deviceMap.keySet();

		List<String> sortList = new ArrayList<String>(); //ソート前リスト
		sortList.addAll(collect);
		// Orders ids by numeric value, largest first: for ids "3", "10" and "7" the order is "10",
		// "7", "3", whereas a string sort would place "10" below "7".
		Collections.sort(sortList, new Comparator<String>(){

			@Override
			public int compare(String arg0, String arg1) {
				return Long.parseLong(arg0) < Long.parseLong(arg1) ? 1 : -1;
			}

		});
		int totalSize = deviceMap.size();
		dispDeviceId = sortList.toArray(new String[0]);
		dispDeviceName = new String[totalSize];

		// Fills the names in sorted order and finds the default's position; with the sorted ids
		// above and a default of 7, defaultIndex is 1.
		for(int i=0; i<totalSize; i++){
			if (dispDeviceId[i].equals(Long.toString(defaultDeviceId))) {
				defaultIndex = i;
			}
			dispDeviceName[i] = deviceMap.get(dispDeviceId[i]);
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String> (
				this,
				android.R.layout.simple_list_item_single_choice, dispDeviceName) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				DlnaLogUtil.d(CLASS_NAME, "getView() position:"+position);
				if(v != null){
					// The enabled state is set for every row, because list views reuse row views
					// across positions.
					if(dameList.contains(dispDeviceId[position])){
						v.setEnabled(false);
					}else{
						v.setEnabled(true);
					}

				}
				DlnaLogUtil.d(CLASS_NAME, "getView() enable:"+v.isEnabled());
				return v;
			}
		};
		setListAdapter(adapter);

		ListView listView = getListView();
		// Single-choice mode lets setItemChecked mark one row as the current default.
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		if(defaultIndex != -1){
			escDefaultDeviceId = dispDeviceId[defaultIndex];
			escDefaultDeviceName = dispDeviceName[defaultIndex];
			listView.setItemChecked(defaultIndex, true);
			listView.setSelection(defaultIndex);
			// The warning about a disconnected device shows only when the default row is
			// unselectable and this is the first merge for the screen.
			if(dameList.contains(escDefaultDeviceId)){
				if(isFirstDisp){
					warningDialog.show();
				}
			}
		}
		isFirstDisp = false;
		DlnaLogUtil.d(CLASS_NAME, "setDispListByGetData()[OUT]");
		return;
	}


	/**
	 * SQLiteにIp-Contorl機器リストを登録する
	 * @param inDeviceId
	 * @param inDeviceName
	 */
	private void registSQLite(String[] inDeviceId, String[] inDeviceName) throws SmartfamilinkDbExceptions {
		DlnaLogUtil.d(CLASS_NAME, "registSQLite()[IN]");
		// Wraps the two arrays, aligned by index, in a container and passes them to the database
		// interface for the IP-Control table.
		SmartfamilinkDataConteiner container = new SmartfamilinkDataConteiner();
		container.setDeviceId(inDeviceId);
		container.setFriendlyName(inDeviceName);
		SmartfamilinkDataBaseIF sdbif = new SmartfamilinkDataBaseIF(dbHelper);
		sdbif.setSmartfamilinkInfo(container, SmartfamilinkDataBaseConst.SMARTFAMILINK_IP_CONTROL_TABLE_NUM);
		DlnaLogUtil.d(CLASS_NAME, "registSQLite()[OUT]");
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Taps on unselectable rows just clear the check. For any other row, the check is cleared
		// until the service confirms, the select progress is shown, and the certification runs on
		// a new thread. The automatic selection uses this same path, called with a null view.
		if(dameList.contains(dispDeviceId[position])){
			l.setItemChecked(position, false);
		}else{
			this.getListView().setItemChecked(position, false);
			selectProgress.show();
			Thread th = new Thread(new DefaultDeviceSettingProcess(l, position));
			th.start();
		}

	}

	/**
	 * Records which row and device the login prompt is for, since the dialog's positive button and
	 * the later credential check read these fields.
	 */
	private void showInputDialog(int position){
		targetPosition = position;
		authenticationDeviceId = dispDeviceId[position];
		authenticationDeviceName = dispDeviceName[position];
		inputDialog.show();
		return;
	}

	private void onPositiveButtonClick(String deviceId, String loginId,
			String password){
		// The credential check runs off the main thread; deviceId is the decimal string from
		// dispDeviceId, parsed back to a long.
		selectProgress.show();
		Thread th = new Thread(new DeviceIdPassCheckProcess(
				Long.parseLong(deviceId), loginId, password));
		th.start();
		return;
	}

	/**
	 * Wi-Fi無効時の処理
	 */
	@Override
	protected void onWifiDisabled() {
		// In airplane mode the screen closes, dismissing the search spinner first if a search is
		// pending; otherwise the Wi-Fi error is shown, and the holder records that it was
		// displayed.
		if(isAirplaneMode()){
			// 表示されているダイアログを閉じる
			if(stateHolder.isSearching(this)){
				progress.dismiss();

			}
			finish();
		}else{
			// Wi-Fi接続無効
			errorDialog.setResourceId(R.string.DIALOG_WIFIOFF);
			errorDialog.show();
			stateHolder.setIsDisplayedWifiOffDialog(true);
		}
	}

	@Override
	protected boolean isNeedListenerLsk() {
		return true;
	}

	@Override
	public void onSoftKeyClick(View v) {
		// Only the left soft key acts here, by starting a rescan; a storage failure shows the
		// error dialog.
		if(v.getId() == resourceLsk()){
			try {
				refreshList();
			} catch (SmartfamilinkDbExceptions e) {
				DlnaLogUtil.e(CLASS_NAME, "SQLiteAccess failed...");
				errorDialog.setResourceId(R.string.DIALOG_ENOUGH_SPACE);
				errorDialog.show();
			}
		}

	}

	/**
	 * Layout and view ids the base list activity uses to build the list, its soft-button footer
	 * and the soft-key bar.
	 */
	@Override
	protected int resourceListActivityLayout() {
		return R.layout.list_with_soft_button;
	}

	@Override
	protected int resourceRootFrame() {
		return R.id.rootFrame;
	}

	@Override
	protected int resourceSoftButton() {
		return R.layout.softbutton;
	}

	@Override
	protected int resourceFooter() {
		return R.id.footer;
	}

	@Override
	protected int resourceSoftButton1() {
		return R.id.softBtn1;
	}

	@Override
	protected int resourceSoftButton1Image() {
		return R.id.softBtn1Image;
	}

	@Override
	protected int resourceSoftButton1Title() {
		return R.id.softBtn1Title;
	}

	@Override
	protected int resourceSoftKey() {
		return R.layout.softkey;
	}

	@Override
	protected int resourceLsk() {
		return R.id.sfb_left;
	}

	@Override
	protected int resourceLskImage() {
		return R.id.lsk_image;
	}

	@Override
	protected int resourceLskTitle() {
		return R.id.lsk_title;
	}

	@Override
	protected int resourceCsk() {
		return R.id.sfb_center;
	}

	@Override
	protected int resourceRsk() {
		return R.id.sfb_right;
	}

	@Override
	protected int resourceRskImage() {
		return R.id.rsk_image;
	}

	@Override
	protected int resourceRskTitle() {
		return R.id.rsk_title;
	}

	@Override
	protected View.OnClickListener defineSoftButtonListener(){
		// The footer button starts the same rescan as the left soft key.
		return new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				try {
					refreshList();
				} catch (SmartfamilinkDbExceptions e) {
					DlnaLogUtil.e(CLASS_NAME, "SQLiteAccess failed...");
					errorDialog.setResourceId(R.string.DIALOG_ENOUGH_SPACE);
					errorDialog.show();
				}
			}

		};
	}

	@Override
	protected View.OnClickListener defineSoftKeyListener(){
		return new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				onSoftKeyClick(v);
			}

		};
	}

	/**
	 * ソフトボタン・ソフトキーのアイコン設定。
	 */
	@Override
	protected void setLskImage(ImageView lskImage){
		lskImage.setImageResource(R.drawable.ic_guide_rescan);
	}

	@Override
	protected void setLskTitle(TextView lskTitle){
		lskTitle.setText(R.string.SOFTBTN_RESEARCH);
	}

	@Override
	protected void setSoftButton1Image(ImageView softBtn1Image){
		softBtn1Image.setImageResource(R.drawable.ic_guide_rescan);
	}

	@Override
	protected void setSoftButton1Title(TextView softBtn1Title){
		softBtn1Title.setText(R.string.SOFTBTN_RESEARCH);
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		switch (item.getItemId()) {
		// アプリアイコンが押下されたとき、ホームに戻るようにする。
		case android.R.id.home:
			// CLEAR_TOP brings an existing SmartFamilink activity to the top and closes the
			// activities above it, including this screen.
			Intent intent = new Intent(this, SmartFamilink.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			ret = true;
			break;

		default:
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

	@Override
	public void onConnected() {
	}

	@Override
	public void onDisconnected() {
	}

	/**
	 * Runs the certification check for one row without credentials. The Handler is created in the
	 * constructor on the thread that builds this object, which is the main thread when called from
	 * onListItemClick, so the outcome is handled there.
	 */
	private class DefaultDeviceSettingProcess implements Runnable{
		private ListView listView;
		private int position;
		private Handler handler;

		DefaultDeviceSettingProcess(ListView l, int position){
			listView = l;
			this.position = position;
			handler = new Handler();
		}

		@Override
		public void run() {
			// A blocking service call, made here so the main thread stays responsive while the
			// progress dialog shows.
			int result = ipControlServiceWrapper.checkCertification(Long.parseLong(dispDeviceId[position]));
			handler.post(new Runnable() {
				@Override
				public void run() {

					SharedPreferenceAccess pref = new SharedPreferenceAccess(IpControlDeviceSelect.this, DlnaPreferenceKeyIpc.PREFERENCE_NAME);

					if(selectProgress.isShowing()){
						selectProgress.dismiss();
					}
					// On success, the device becomes the service default. The previous mail
					// default stored in preferences is deleted before the new one is set. The
					// result becomes RESULT_OK with the name and id, the row is checked, a toast
					// confirms the choice, and delayFinish is called.
					if(result == IpControlServiceWrapper.IP_CONTROL_SERVICE_SUCCESS){
						ipControlServiceWrapper.setDefaultDevice(Long.parseLong(dispDeviceId[position]));
						ipControlServiceWrapper.deleteMailDefaultDevice(pref.getLongPreference(DlnaPreferenceKeyIpc.PREFKEY_IP_DEFAULT_ID));
						ipControlServiceWrapper.setMailDefaultDevice(Long.parseLong(dispDeviceId[position]));

						setResult(Activity.RESULT_OK,resultIntent);
						resultIntent.putExtra(SELECTED_DEVICE, dispDeviceName[position]);
						resultIntent.putExtra(SELECTED_DEVICE_ID, Long.parseLong(dispDeviceId[position]));
						listView.setItemChecked(position, true);
						StringBuffer buff = new StringBuffer(dispDeviceName[position]);
						buff.append( getResources().getString(R.string.TOAST_DEVICESELECTED));
						DlnaCommonToast.show(IpControlDeviceSelect.this, buff.toString());
						delayFinish();
					} else if (result == IpControlServiceWrapper.IP_CONTROL_SERVICE_PASSWORDERROR) {
						// 認証が必要な場合はログインID・パスワードの入力ダイアログを表示する
						showInputDialog(position);
					}else{
						// Any other result shows the error dialog, which closes the screen on
						// dismissal.
						errorDialog.show();
					}
				}
			});
		}
	};

	/**
	 * Runs the certification check with the login id and password typed into the prompt; on
	 * success, it stores them with the default device and the mail default.
	 */
	private class DeviceIdPassCheckProcess implements Runnable{
		private long deviceId;
		private String loginId;
		private String password;
		private Handler handler;

		DeviceIdPassCheckProcess(long deviceId, String loginId, String password){
			this.deviceId = deviceId;
			this.loginId = loginId;
			this.password = password;
			handler = new Handler();
		}

		@Override
		public void run() {
			int result = ipControlServiceWrapper.checkCertification(deviceId, loginId, password);

			handler.post(new Runnable() {

				@Override
				public void run() {
					if(selectProgress.isShowing()){
						selectProgress.dismiss();
					}
					// Success mirrors the path without credentials, but uses the device name and
					// row saved by showInputDialog instead of the list arrays.
					if(result == IpControlServiceWrapper.IP_CONTROL_SERVICE_SUCCESS){
						ipControlServiceWrapper.setDefaultDevice(deviceId, loginId, password);
						SharedPreferenceAccess pref = new SharedPreferenceAccess(IpControlDeviceSelect.this, DlnaPreferenceKeyIpc.PREFERENCE_NAME);
						ipControlServiceWrapper.deleteMailDefaultDevice(pref.getLongPreference(DlnaPreferenceKeyIpc.PREFKEY_IP_DEFAULT_ID));
						ipControlServiceWrapper.setMailDefaultDevice(deviceId, loginId, password);

						setResult(Activity.RESULT_OK,resultIntent);
						getListView().setItemChecked(targetPosition, true);
						resultIntent.putExtra(SELECTED_DEVICE, authenticationDeviceName);
						resultIntent.putExtra(SELECTED_DEVICE_ID, deviceId);
						StringBuffer buff = new StringBuffer(authenticationDeviceName);
						buff.append( getResources().getString(R.string.TOAST_DEVICESELECTED));
						DlnaCommonToast.show(IpControlDeviceSelect.this, buff.toString());
						delayFinish();
					}else{
						// A rejected login shows its own error dialog with no dismiss action, so
						// the screen stays open for another tap.
						DlnaCommonDialog ngDialog = new DlnaDialog(IpControlDeviceSelect.this, DlnaCommonDialog.DIALOG_TYPE.ERROR, R.string.DIALOG_AUTHENTICATION_NG) {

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
								return null;
							}
			            };
			            ngDialog.show();
					}
					// The pending prompt state is cleared whatever the outcome, so a later prompt
					// starts fresh.
					authenticationDeviceId = "";
			    	authenticationDeviceName = "";
			    	targetPosition = -1;
				}
			});
		}
	}
}

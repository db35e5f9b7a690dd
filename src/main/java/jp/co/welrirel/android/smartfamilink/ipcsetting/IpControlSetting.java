/*
 * Preference screen that switches IP control linkage on or off and chooses the target device. The
 * linkage state is kept in three places that the code keeps in step: the isChecked0 field, the
 * SharedPreferences key PREFKEY_IP_LINK, and the link status in the service wrapper.
 * valueCorrection brings the first two into line with the service. A per-screen
 * IpControlStateHolder owns the service binding and reports completion through onConnected. The
 * screen finds it by a sequence id that survives recreation, and it also records whether device
 * selection was opened by the user or automatically. A chosen device's id and name are saved to
 * preferences, and setDefaultDeviceName turns the service's default device id into the summary of
 * the device entry.
 */
package jp.co.welrirel.android.smartfamilink.ipcsetting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.MenuItem;

import jp.co.welrirel.android.smartfamilink.R;
import jp.co.welrirel.android.smartfamilink.SmartFamilink;
import jp.co.welrirel.android.smartfamilink.common.activity.CommonPreferenceActivity;
import jp.co.welrirel.android.smartfamilink.common.activity.DlnaActivityCode;
import jp.co.welrirel.android.smartfamilink.common.dialog.DlnaCommonDialog;
import jp.co.welrirel.android.smartfamilink.common.dialog.DlnaDialog;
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

public class IpControlSetting extends CommonPreferenceActivity
			implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener,
			IpControlStateHolder.IpcServiceBinder {

	/** ログ出力用クラス名 */
	private static final String CLASS_NAME = "IpControlSetting";

    private static final String PREFERENCE_KEY_00 = "ip_control_link";
    private static final String PREFERENCE_KEY_02 = "cooperate_equipment";

    /**
     * The click and change handlers switch on preference.getOrder(), not on the key. These values
     * must therefore match the order values in the XML: 0 for the linkage checkbox and 1 for the
     * device entry.
     */
    private static final int PREF_ORDER_0 = 0;
    private static final int PREF_ORDER_1 = 1;

    private CheckBoxPreference checkBox0;

    private Preference pref0;
    private Preference pref2;

    /**
     * Last accepted linkage state; when a change fails, the checkbox is set back to this value.
     */
    private boolean isChecked0;
    private IpcSettingDbHelper dbHelper;
    private SharedPreferenceAccess pref;
    private DlnaCommonDialog errorDialog;
    private DlnaCommonDialog autoDeviceSelectDialog;
    private IpControlStateHolder stateHolder;
    /**
     * -1 means no id yet. The id comes from the saved bundle under the key CLASS_NAME, or else the
     * state holder allocates one.
     */
    private int sequenceId = -1;

    /**
     * Cleared by onRetainNonConfigurationInstance during a configuration change, so that onDestroy
     * keeps the state holder for the new instance.
     */
    private boolean isNeedStateHolderFree;

    public static final int OPEN_TRIGGER_INVALID = -1;
    public static final int OPEN_TRIGGER_MANUAL = 0;
    public static final int OPEN_TRIGGER_AUTO = 1;

    /**
     * True from the moment the unset-device warning is shown until it is dismissed; onWifiDisabled
     * reads it to turn linkage off as well.
     */
    private boolean isAutoDialogShow = false;

	private IpControlServiceWrapper ipControlServiceWrapper;

    @Override
    public void onCreate(final Bundle savedInstanceState) {

    	DlnaLogUtil.d(CLASS_NAME, "onCreate()[IN]");

        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.ipcontrolsetting);

        if (savedInstanceState != null) {
			sequenceId = savedInstanceState.getInt(CLASS_NAME, -1);
		}
		// sequenceIdがセットされていなければ取得
		if (sequenceId == -1) {
			sequenceId = IpControlStateHolder.getSequenseId(this);
		}
		// sequenceIdに対応する状態保持クラスのインスタンスを取得する
		stateHolder = IpControlStateHolder.getInstance(sequenceId, this);

		ipControlServiceWrapper = IpControlServiceWrapper.getInstance();

		pref0 = findPreference(PREFERENCE_KEY_00);
		pref0.setOnPreferenceClickListener(this);
		pref0.setOnPreferenceChangeListener(this);

		pref2 = findPreference(PREFERENCE_KEY_02);
		pref2.setOnPreferenceClickListener(this);
		pref2.setOnPreferenceChangeListener(this);

		pref = new SharedPreferenceAccess(this,
				DlnaPreferenceKeyIpc.PREFERENCE_NAME);

		// The checkbox starts from the stored preference, not from the service; onStart and
		// onConnected later correct it against the service status.
		isChecked0 = pref.getBooleanPreference(DlnaPreferenceKeyIpc.PREFKEY_IP_LINK);
		// Same entry as pref0, cast so that its checked state can be set directly.
		checkBox0 = (CheckBoxPreference)findPreference(PREFERENCE_KEY_00);
		checkBox0.setChecked(isChecked0);
		prefActiveControl(isChecked0);

		// The binding completes later through onConnected, which is where the device summary is
		// first filled in.
		stateHolder.bindIpcService(sequenceId, this);
		isNeedStateHolderFree = true;

		// Its message starts as the system-error text and is replaced through setResourceId on
		// some paths. Both a button click and a dismissal finish the screen.
		errorDialog = new DlnaDialog(this, DlnaCommonDialog.DIALOG_TYPE.ERROR, R.string.DIALOG_SYSTEMERROR) {

			@Override
			public DialogInterface.OnClickListener defineOnClickListener() {
				return new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						IpControlSetting.this.finish();
					}
				};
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
						IpControlSetting.this.finish();
					}
				};
			}
		};

		// The show override sets isAutoDialogShow on every display. When the dialog is dismissed
		// it opens device selection and marks the trigger AUTO, so that cancelling that selection
		// undoes the linkage in onActivityResult.
		autoDeviceSelectDialog = new DlnaDialog(this, DlnaCommonDialog.DIALOG_TYPE.WARNING, R.string.DIALOG_DEVICEUNSETTED){

			@Override
			public void show() {
				super.show();
				isAutoDialogShow = true;
			}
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
				return new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						isAutoDialogShow = false;

						Intent intent = new Intent(
								IpControlSetting.this,
								IpControlDeviceSelect.class);
						startActivityForResult(intent, DlnaActivityCode.REQUEST_CODE_IP_CONTROL_DEVICE_SELECT);
						stateHolder.setOpenTrigger(IpControlStateHolder.OPEN_TRIGGER.OPEN_TRIGGER_AUTO);
					}
				};
			}
		};

		DlnaLogUtil.d(CLASS_NAME, "onCreate()[OUT]");
    }

    @Override
	public void onStart() {

    	DlnaLogUtil.d(CLASS_NAME, "onStart()[IN]");

		super.onStart();

		// The service status can be compared only once the service is bound; the device entry is
		// re-enabled or disabled only if a correction was made.
		if (stateHolder.isIpcServiceBinded() && valueCorrection()) {
			prefActiveControl(isChecked0);
		}

		DlnaLogUtil.d(CLASS_NAME, "onStart()[OUT]");
	}

	@Override
	public void onResume() {

		DlnaLogUtil.d(CLASS_NAME, "onResume()[IN]");

		super.onResume();

		if(!isWifiEnable()){
			// WiFiがOFFの時はエラーダイアログを表示し、設定画面を終了する。
			DlnaLogUtil.e(CLASS_NAME, "Wi-Fi setting is disabled.");
			// If the state holder records that the Wi-Fi-off dialog was already shown, the flag is
			// reset and the screen closes without showing the dialog again.
			if(stateHolder.getIsDisplayedWifiOffDialog()){
				stateHolder.setIsDisplayedWifiOffDialog(false);
				IpControlSetting.this.finish();
			}else{
				// In airplane mode the screen closes without any message.
				if(isAirplaneMode()){
					finish();
				}else{
					errorDialog.setResourceId(R.string.DIALOG_WIFIOFF);
					errorDialog.show();
				}
			}
		}else if(stateHolder.isIpcServiceBinded()) {

			try {
				// Rebuilds the device summary on every return to the screen, including after
				// device selection, which only writes preferences.
				setDefaultDeviceName();
			} catch(SmartfamilinkDbExceptions e) {

				DlnaLogUtil.e(CLASS_NAME, "SQLiteAccess failed...");
				errorDialog.setResourceId(R.string.DIALOG_ENOUGH_SPACE);
				errorDialog.show();
			}

		}else{
			// Not bound yet, so the bind is requested again; onConnected does the refresh when it
			// completes.
			stateHolder.bindIpcService(sequenceId, this);
		}

		DlnaLogUtil.d(CLASS_NAME, "onResume()[OUT]");
	}

	@Override
	public void onSaveInstanceState(Bundle outState){

		DlnaLogUtil.d(CLASS_NAME, "onSaveInstanceState()[IN]");

		super.onSaveInstanceState(outState);
		// Lets a recreated instance reattach to the same state holder instead of allocating a new
		// sequence id.
		outState.putInt(CLASS_NAME, sequenceId);

		DlnaLogUtil.d(CLASS_NAME, "onSaveInstanceState()[OUT]");
	}

	@Override
	public void onDestroy() {

		DlnaLogUtil.d(CLASS_NAME, "onDestroy()[IN]");

		super.onDestroy();
		stateHolder.unbindIpcService(sequenceId, this);
		stateHolder.setIsDisplayedWifiOffDialog(false);
		// The holder is released only when the activity is really finishing; after a configuration
		// change the new instance looks it up again by the saved id.
		if(isNeedStateHolderFree) {
			IpControlStateHolder.instanceFree(sequenceId);
		}

		DlnaLogUtil.d(CLASS_NAME, "onDestroy()[OUT]");
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		isNeedStateHolderFree = false;
		return super.onRetainNonConfigurationInstance();
	}

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		DlnaLogUtil.d(CLASS_NAME, "onActivityResult()[IN]");
		DlnaLogUtil.d(CLASS_NAME, "requestCode:" + requestCode);
		DlnaLogUtil.d(CLASS_NAME, "resultCode :" + resultCode);
		switch(requestCode){
		// This request code is device selection, opened either manually or automatically; the open
		// trigger tells the two apart.
		case DlnaActivityCode.REQUEST_CODE_IP_CONTROL_DEVICE_SELECT:
			if(resultCode == RESULT_OK){
				long id = data.getExtras().getLong(IpControlDeviceSelect.SELECTED_DEVICE_ID);
				String name = data.getExtras().getString(IpControlDeviceSelect.SELECTED_DEVICE);
				// setDefaultDeviceName shows this saved name when the database holds no devices
				// and the service's default id equals this saved id.
				pref.setLongPreference(DlnaPreferenceKeyIpc.PREFKEY_IP_DEFAULT_ID, id);
				pref.setStringPreference(DlnaPreferenceKeyIpc.PREFKEY_IP_DEFAULT_NAME, name);
			}else{
				// 自動でデバイス選択画面に遷移した後にキャンセルされた場合はチェックボックスをOFFにする
				if(stateHolder.getOpenTrigger()==IpControlStateHolder.OPEN_TRIGGER.OPEN_TRIGGER_AUTO){

					// Undoes the linkage in the preference, the wrapper status and the IPC state,
					// then in the checkbox and the device entry. The trigger is cleared so that a
					// later cancel is not treated as automatic. A cancel after a manual open
					// changes nothing.
					pref.setBooleanPreference(DlnaPreferenceKeyIpc.PREFKEY_IP_LINK, false);
					ipControlServiceWrapper.setIpLinkStatus(false);
					ipControlServiceWrapper.disableIpc();
					isChecked0 = false;
					checkBox0.setChecked(isChecked0);
					pref2.setEnabled(false);
					stateHolder.setOpenTrigger(IpControlStateHolder.OPEN_TRIGGER.OPEN_TRIGGER_INVALID);
				}
			}
			break;
		default:
			break;
		}
		DlnaLogUtil.d(CLASS_NAME, "onActivityResult()[OUT]");
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {

		DlnaLogUtil.d(CLASS_NAME, "onPreferenceClick()[IN] preference:" + preference.getOrder());

		// Only order 1, the device entry, does anything here; clicks on other entries only log.
		switch (preference.getOrder()) {
			case PREF_ORDER_1:


				Intent intent = new Intent(
						this,
						IpControlDeviceSelect.class);
				startActivityForResult(intent, DlnaActivityCode.REQUEST_CODE_IP_CONTROL_DEVICE_SELECT);

				// MANUAL, so cancelling this selection leaves the linkage on.
				stateHolder.setOpenTrigger(IpControlStateHolder.OPEN_TRIGGER.OPEN_TRIGGER_MANUAL);
				break;
		}

		DlnaLogUtil.d(CLASS_NAME, "onPreferenceClick()[OUT]");

		return true;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {

		DlnaLogUtil.d(CLASS_NAME, "onPreferenceChange()[IN]"
										+ "preference:" + preference.getOrder());
		// Returning false rejects the new value, so each failure path puts the checkbox back to
		// isChecked0 and returns false.
		switch (preference.getOrder()) {
			case PREF_ORDER_0:
				if(getBooleanValue(newValue)){
					// The value is written and then read back to detect a failed SharedPreferences
					// write. setIpLinkStatus(true) has already been called by the time the check
					// runs, so a failed write sets it back to off.
					pref.setBooleanPreference(DlnaPreferenceKeyIpc.PREFKEY_IP_LINK, true);
					ipControlServiceWrapper.setIpLinkStatus(true);
					if(!pref.getBooleanPreference(DlnaPreferenceKeyIpc.PREFKEY_IP_LINK)){

						DlnaLogUtil.e(CLASS_NAME, "SharedPreference cannot update...");
						ipControlServiceWrapper.setIpLinkStatus(false);
						checkBox0.setChecked(isChecked0);
						errorDialog.setResourceId(R.string.DIALOG_ENOUGH_SPACE);
						errorDialog.show();
						return false;
					}
					// enableIpc runs only after the preference write has been confirmed; if it
					// fails, the preference and the wrapper status are set back to off.
					int result = ipControlServiceWrapper.enableIpc();
					if(result == IpControlServiceWrapper.IP_CONTROL_SERVICE_SUCCESS) {
						isChecked0 = true;
					} else {
						DlnaLogUtil.e(CLASS_NAME, "enableIpc() call failed... (" + result + ")");
						pref.setBooleanPreference(DlnaPreferenceKeyIpc.PREFKEY_IP_LINK, false);
						ipControlServiceWrapper.setIpLinkStatus(false);
						checkBox0.setChecked(isChecked0);
						errorDialog.show();
						return false;
					}
				}else{
					// Turning off also writes first and reads back. disableIpc is called only if
					// false was actually stored, and a failed write shows the storage error.
					pref.setBooleanPreference(DlnaPreferenceKeyIpc.PREFKEY_IP_LINK, false);
					ipControlServiceWrapper.setIpLinkStatus(false);
					if(pref.getBooleanPreference(DlnaPreferenceKeyIpc.PREFKEY_IP_LINK)){

						DlnaLogUtil.e(CLASS_NAME, "SharedPreference cannot update...");
						checkBox0.setChecked(isChecked0);
						errorDialog.setResourceId(R.string.DIALOG_ENOUGH_SPACE);
						errorDialog.show();
						return false;
					}
					ipControlServiceWrapper.disableIpc();
					isChecked0 = false;
				}
				// prefActiveControl returns the new state, so the device query runs only when
				// linkage has just been turned on; unchecking skips it.
				if(prefActiveControl(isChecked0)) {
					// A negative result is treated as failure, 0 as no default device, and a
					// positive value as the device id that setDefaultDeviceName looks up.
					long result = ipControlServiceWrapper.getDefaultDevice();
					if(result<0){
						DlnaLogUtil.e(CLASS_NAME, "getDefaultDevice() call failed... (" + result + ")");
						if(isChecked0) {
							checkBox0.setChecked(false);
							pref.setBooleanPreference(DlnaPreferenceKeyIpc.PREFKEY_IP_LINK, false);
							ipControlServiceWrapper.setIpLinkStatus(false);
							ipControlServiceWrapper.disableIpc();
						}
						errorDialog.show();
						// The rolled-back checkbox must not take the new value.
						return false;
					}else if(result==0){
						// No default device yet: dismissing this warning leads the user into
						// device selection.
						autoDeviceSelectDialog.show();
					}else{
						try {
							setDefaultDeviceName();
						} catch (SmartfamilinkDbExceptions e) {

							DlnaLogUtil.e(CLASS_NAME, "SQLiteAccess failed...");
							errorDialog.setResourceId(R.string.DIALOG_ENOUGH_SPACE);
							errorDialog.show();
						}
					}
				}
				break;
		}

		DlnaLogUtil.d(CLASS_NAME, "onPreferenceChange()[OUT]");

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean ret;
		switch (item.getItemId()) {
		// Up returns to the app's main activity; FLAG_ACTIVITY_CLEAR_TOP reuses an instance
		// already in the task and closes the activities above it.
		case android.R.id.home:
			Intent intent = new Intent(this, SmartFamilink.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    startActivity(intent);
			ret = true;
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

	/**
	 * Enables the device entry only while linkage is on, and returns that same state to the
	 * caller.
	 */
	private boolean prefActiveControl(boolean checkBoxValue0) {

		DlnaLogUtil.d(CLASS_NAME, "prefActiveControl()[IN]");
		boolean enable;
		DlnaLogUtil.d(CLASS_NAME, "checkBoxValue0:" + checkBoxValue0);
		if (!checkBoxValue0) {
			enable = false;
			DlnaLogUtil.d(CLASS_NAME, "change to Inactive");
		} else {
			enable = true;
			DlnaLogUtil.d(CLASS_NAME, "change to Active");
		}
		pref2.setEnabled(enable);

		DlnaLogUtil.d(CLASS_NAME, "prefActiveControl()[OUT] enable:" + enable);

		return enable;
	}

	@Override
	protected void onWifiDisabled() {
		// A visible unset-device warning means linkage was just turned on with no device chosen,
		// so it is switched off before the Wi-Fi error. Otherwise the stored state is left
		// unchanged.
		if(isAutoDialogShow){
			pref.setBooleanPreference(DlnaPreferenceKeyIpc.PREFKEY_IP_LINK, false);
			ipControlServiceWrapper.setIpLinkStatus(false);
			checkBox0.setChecked(false);
			ipControlServiceWrapper.disableIpc();
		}
		if(isAirplaneMode()){
			finish();
		}else{
			errorDialog.setResourceId(R.string.DIALOG_WIFIOFF);
			errorDialog.show();
		}
	}

	/**
	 * IPCサービス接続時のイベントフック<br>
	 */
	@Override
	public void onConnected() {
		// Called once the state holder's binding completes. It first corrects the checkbox against
		// the service, then fills in the device summary that onResume skipped while unbound.
		if(valueCorrection()){
			prefActiveControl(isChecked0);
		}
		try {
			setDefaultDeviceName();
		} catch (SmartfamilinkDbExceptions e) {
			DlnaLogUtil.e(CLASS_NAME, "SQLiteAccess failed...");
			errorDialog.setResourceId(R.string.DIALOG_ENOUGH_SPACE);
			errorDialog.show();
		}
	}

	/**
	 * IPCサービス切断時のイベントフック<br>
	 */
	@Override
	public void onDisconnected() {
	}

	private boolean valueCorrection() {

		// A status of -1 or lower is treated as unknown and changes nothing; only 0 (off) and 1
		// (on) can override the stored value. For example, stored on with status 0 sets isChecked0
		// to false, unchecks the box, writes false and returns true.
		int status = ipControlServiceWrapper.getIpLinkStatus();
		boolean isChange = false;

		if(status > -1) {
			if(isChecked0) {
				// PreferenceがONのときIPサービスがOFFなら値を修正
				if(status == 0) {
					isChecked0 = false;
					isChange = true;
				}
			} else {
				// PreferenceがOFFのときIPサービスがONなら値を修正
				if(status == 1) {
					isChecked0 = true;
					isChange = true;
				}
			}

			if(isChange) {
				checkBox0.setChecked(isChecked0);
				pref.setBooleanPreference(DlnaPreferenceKeyIpc.PREFKEY_IP_LINK, isChecked0);
			}
		}

		// True only when a correction was made; callers refresh the device entry only in that
		// case.
		return isChange;
	}

	/**
	 * The friendly-name and device-id arrays are read as parallel arrays, so index i in one
	 * belongs to index i in the other.
	 */
	private void setDefaultDeviceName() throws SmartfamilinkDbExceptions {

		dbHelper = new IpcSettingDbHelper(this);
		SmartfamilinkDataConteiner container = new SmartfamilinkDataBaseIF(dbHelper).getSmartfamilinkInfo(SmartfamilinkDataBaseConst.SMARTFAMILINK_IP_CONTROL_TABLE_NUM);
		String[] deviceNameFromSQLite = container.getFriendlyName();
		String[] deviceIdFromSQLite = container.getDeviceId();

		long defaultDeviceId = ipControlServiceWrapper.getDefaultDevice();

		// With no devices in the database, the name saved at selection time is shown only when the
		// service's default id is not -1 and equals the saved id; otherwise the placeholder text
		// is shown.
		if(deviceIdFromSQLite==null || deviceIdFromSQLite.length==0){
			// SQLiteに登録されていない場合、SharedPreferenceから取得し比較
			long prefDefaultDeviceId = pref.getLongPreference(DlnaPreferenceKeyIpc.PREFKEY_IP_DEFAULT_ID);
			if(defaultDeviceId!=-1&&defaultDeviceId==prefDefaultDeviceId){
				String prefDefaultDeviceName = pref.getStringPreferense(DlnaPreferenceKeyIpc.PREFKEY_IP_DEFAULT_NAME);
				pref2.setSummary(prefDefaultDeviceName);
			}else{
				pref2.setSummary(R.string.IP_CONTROL_TARGET_SELECT_SUMMARY);
			}
		} else {

			if(defaultDeviceId>0) {
				// デフォルトデバイスIDに一致するデバイス名を表示
				String strdefaultDeviceId = Long.toString(defaultDeviceId);
				for(int i=0; i<deviceIdFromSQLite.length; i++) {
					if(strdefaultDeviceId.equals(deviceIdFromSQLite[i])) {
						pref2.setSummary(deviceNameFromSQLite[i]);
						break;
					}
				}
			} else {
				pref2.setSummary(R.string.IP_CONTROL_TARGET_SELECT_SUMMARY);
			}
		}
	}

}

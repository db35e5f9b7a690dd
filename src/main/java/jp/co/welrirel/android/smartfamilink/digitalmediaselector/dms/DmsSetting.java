/*
 * Lets the user pick the active media server from devices found on the network. The screen binds
 * to the DLNA service and hands its binder to a shared wrapper. onResume picks a listing mode from
 * the server-table row count and starts the background task, or marks it PENDING so
 * onServiceConnected starts it once binding completes. A self-reposting handler runnable may rerun
 * the search every five seconds. drowSettingDisp gets the task result and either selects a lone
 * online server directly, shows an error dialog, or fills a single-choice list whose click sets
 * the active server and closes the screen.
 */
package jp.co.welrirel.android.smartfamilink.digitalmediaselector.dms;

import android.app.AlertDialog;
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
 * DMS selection screen. Task status PENDING means the search waits for the service binder,
 * RUNNING means it was started, FINISH means results were drawn, and INIT resets it.
 */
public class DmsSetting extends UtilListActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Created only by onProgressDialog when the server table is empty; every dismissal goes
	 * through null and isShowing checks because it may never exist.
	 */
	private ProgressDialog mProgressDialog = null;
	/**
	 * Set in onResume and reused by onServiceConnected, so a deferred search runs in the mode
	 * chosen at resume time.
	 */
	private int mModType = AbstractBackGroundTask.GETLIST_TYPE_MODIFY;
	private ListView mListView = null;
	private DataSettingIO mDmsDataSettingIO = null;

	private DigitalMediaInterfaceWrapper mInterfaceWrapper = null;

	// サービスとのコネクションのオブジェクト
	private ServiceConnection digitalMediaServiceConnection = new ServiceConnection() {

		public void onServiceConnected(ComponentName className, IBinder service) {

			// A binder has arrived, so the timeout armed by onProgressDialog while the binder was
			// null is cancelled.
			cancelTimer();

			mIDlnaSettingBinder = IDlnaSettingBinder.Stub.asInterface(service);

			// The wrapper is a shared instance, so its later calls, here and in the background
			// task, go through this binder.
			mInterfaceWrapper.setBinder(mIDlnaSettingBinder);

			// PENDING means onResume or a search button ran before binding finished, so the
			// deferred search runs here.
			if (mTaskStatus == DigitalMediaInterfaceWrapper.TASK_STATUS_PENDING) {
				DlnaLogUtil.d("onServiceConnected", "TaskStatus is PENDING : execute bkTask");
				execute(mModType);
				setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_RUNNING);
			}
		}

		public void onServiceDisconnected(ComponentName arg0) {
			// With the binder cleared, later resumes and search buttons see null and mark PENDING
			// instead of calling the service.
			mIDlnaSettingBinder = null;

			mInterfaceWrapper.setBinder(mIDlnaSettingBinder);

			setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_INIT);
		}
	};

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Starting at INIT means onServiceConnected runs no search unless onResume or a button has
		// set PENDING first.
		setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_INIT);

		Intent intent = new Intent("ArcSoft.DLNA.SERVICE");
		bindService(intent, digitalMediaServiceConnection, Context.BIND_AUTO_CREATE);

		mObjLock = new Object();

		mInterfaceWrapper = DigitalMediaInterfaceWrapper.getInstance();

		choiceVisibleBottomButton(getResources().getConfiguration());
	}

	@Override
	public void onPause() {

		super.onPause();

		// The running task is cancelled only when the spinner was still showing, meaning results
		// had not yet been drawn.
		if (mProgressDialog != null) {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();

				if ((mSyncTask != null) && (!(mSyncTask.isCancelled()))) {
					mSyncTask.cancel(true);
				}
			}
		}

		// Resetting to INIT keeps a binding that completes while paused from starting a search.
		setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_INIT);
	}

	public void onResume() {

		super.onResume();

		// ネットワークのステータスをチェック
		if (!isWifiEnable() && !isAirplaneMode() && !isRepetition()) {
			// The dialog is shown, but the method goes on and still starts the search below.
			onWifiOffDialog(mSyncTask);
		}

		// データベースの存在の有無で動作を変更
		SmartfamilinkDataBaseIF sdbif = new SmartfamilinkDataBaseIF(
				new SqliteDataBase(this));
		int dataBaseCount;
		try {
			// Row count of the media server table decides below between a fresh search and reading
			// stored entries.
			dataBaseCount = sdbif.getDataBaseCount(SmartfamilinkDataBaseConst.SMARTFAMILINK_MEDIA_SERVER_TABLE_NUM);
		} catch (SmartfamilinkDbExceptions e) {
			if (!isRepetition()) {
				// An IOEXCEPT type shows the storage dialog; any other type is treated as no
				// device found. Both cases return without starting a search.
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

		// An empty database gets a spinner and MODIFY; a filled one gets DBACCESS with no spinner.
		if (dataBaseCount == 0) {
			onProgressDialog();
			mModType = AbstractBackGroundTask.GETLIST_TYPE_MODIFY;
		} else {
			mModType = AbstractBackGroundTask.GETLIST_TYPE_DBACCESS;
		}

		// 遅延実行
		mHandler.post(new Runnable() {

			// Milliseconds between repeat passes.
			private static final int DELAYTIME = 5000;

			public void run() {
				// The runnable is posted once and re-posts itself every 5000 ms while
				// isPostDelayed is true; each pass with isSearchRepeat true marks RUNNING and
				// calls executeRepeat.
				if (isPostDelayed()) {
					mHandler.postDelayed(this, DELAYTIME);
					if (isSearchRepeat()) {
						setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_RUNNING);
						executeRepeat();
					}
				}
			}
		});

		// A null binder here means onServiceConnected has not yet fired, so it will run
		// execute(mModType) when status is PENDING.
		if (mIDlnaSettingBinder == null) {
			setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_PENDING);
			DlnaLogUtil.d("onResume", "Bind is NULL:Status mod PENDING");
		} else {
			execute(mModType);
			setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_RUNNING);
		}
	}

	public void onDestroy() {

		super.onDestroy();

		setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_INIT);
		unbindService(digitalMediaServiceConnection);

		if ((mSyncTask != null) && (!(mSyncTask.isCancelled()))) {
			mSyncTask.cancel(true);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
		choiceVisibleBottomButton(newConfig);
	}

	// ------------------------------------------------------------------
	// プログレスダイアログ
	// ------------------------------------------------------------------
	protected void onProgressDialog() {

		// Each call builds a new dialog and replaces the field, so only the latest one can be
		// dismissed.
		mProgressDialog = new ProgressDialog(this);

		mProgressDialog.setMessage(getResources().getString(R.string.DMS_SEARCH_TARGET));
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Not cancelable by the user; it closes only through dismissProgressDialog, onPause or the
		// timeout path.
		mProgressDialog.setCancelable(false);

		mProgressDialog.show();

		// The timer is only armed while unbound; onServiceConnected cancels it.
		if (mIDlnaSettingBinder == null) {
			setTimer(new Handler());
		}
	}

	protected void drowSettingDisp(SmartfamilinkDataConteiner rsltConteiner,
			DigitalMediaInterfaceWrapper interfaceWrapper) {

		// フレンドリネームのリスト
		String[] friendlyName = null;

		// UDNのリスト
		String[] deviceName = null;

		// ImageUrlのリスト
		String[] imageUri = null;

		boolean isActive = false;
		// ビットマップリスト
		Bitmap[] bitmap = null;
		Bitmap bitmapImage = null;

		// FINISH is set before the early returns below, so it applies even when no list is
		// drawn.
		setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_FINISH);

		if (rsltConteiner != null) {
			deviceName = rsltConteiner.getDeviceId();
			friendlyName = rsltConteiner.getFriendlyName();
			imageUri = rsltConteiner.getImage();
			bitmap = rsltConteiner.getBitmap();

			// A complete status of 1 is handled like the IOEXCEPT case in onResume: storage dialog
			// and no list.
			if (1 == rsltConteiner
					.getCompleteStatus()) {
				if (!isRepetition()) {
					dismissProgressDialog();
					onEnoughSpace(mSyncTask);
				}
				return;
			}
		}

		// Reached when the container or its device list is null; both show the not-found dialog.
		if (deviceName == null) {
			if (!isRepetition()) {
				dismissProgressDialog();
				onDeviceNotFound(mSyncTask);
			}
		} else {

			int listCnt = deviceName.length;

			// With exactly one device, setDirectDMS may select it and close the screen; if it
			// declines, a one-row list is drawn instead.
			if ((1 == listCnt)
				&& setDirectDMS(deviceName[0], friendlyName[0], interfaceWrapper)) {
					return;
			}

			// Viewの生成
			ArrayAdapter<StatusInfo> adapter = new SettingViewAdapter(
					this, R.layout.dms_setting, SettingViewAdapter.DIGITALMEDIA_SERVER);
			// 現在使用しているDMSのUDNを取得
			String activeDmsDevice = interfaceWrapper.getActiveDmsWrapper();

			// リスト項目の生成
			for (int i = 0; i < listCnt; i++) {

				boolean isChecked = false;
				// Each row's enabled flag comes from whether that UDN is online now.
				boolean isEnable = interfaceWrapper.isDmsOnlineWrapper(deviceName[i]);

				// UDNの一致で使用しているDMSと 判断
				if (deviceName[i].equals(activeDmsDevice)) {
					isChecked = true;
					isActive = true;
				}

				// When the container has no bitmaps, every row gets a null image; otherwise row i
				// takes bitmap[i].
				if (bitmap != null) {
					bitmapImage = bitmap[i];
				}
				// friendlyName, imageUri and bitmap are indexed by the device position, so they
				// must be at least as long as deviceName.
				adapter.add(new StatusInfo(imageUri[i], friendlyName[i], isEnable, isChecked, bitmapImage));
			}

			setListAdapter(adapter);

			dismissProgressDialog();

			// If no listed UDN matches the active server, the user is told no server is in use.
			if (!isActive && !isRepetition()) {
				onDeviceUnUse(mSyncTask);
			}

			mListView = getListView();
			mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			mListView.setOnItemClickListener(this);
		}
	}

	private boolean setDirectDMS(String deviceName, String friendlyName,
			DigitalMediaInterfaceWrapper interfaceWrapper) {

		boolean rslt = false;

		// Example: one online server and no active server gives selection, a toast and finish; an
		// offline device or an existing choice returns false.
		if (interfaceWrapper.isDmsOnlineWrapper(deviceName)
				&& (interfaceWrapper.getActiveDmsWrapper()== null)) {

			interfaceWrapper.setActiveDmsWrapper(deviceName);

			Toast.makeText(this, friendlyName
					+ getString(R.string.TOAST_DEVICESELECTED),
					Toast.LENGTH_SHORT).show();
			finish();
			rslt = true;
		}
		return rslt;
	}

	private void dismissProgressDialog() {
		if (mProgressDialog != null) {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}
	}

	// ------------------------------------------------------------------
	// アップロード・ダウンロード中断確認ダイアログ
	// ------------------------------------------------------------------
	private void onInterruptDialog(final DigitalMediaInterfaceWrapper interfaceWrapper,
									final String deviceName,
									final String friendlyName) {

		AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(this);

		mAlertDialog.setIcon(R.drawable.ic_question);
		mAlertDialog.setTitle(getString(R.string.DIALOG_TITLE_QUEST));
		mAlertDialog.setMessage(getString(R.string.DIALOG_DL_ABORT_MSG));
		mAlertDialog.setPositiveButton(getString(R.string.DIALOG_DL_ABORT_POSITIVE),
							new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// アップロード、ダウンロードの動作を停止する。
				interfaceWrapper.abortUploadAndDownloadTask(true);

				interfaceWrapper.setActiveDmsWrapper(deviceName);

				Toast.makeText(DmsSetting.this, friendlyName
						+ getString(R.string.TOAST_DEVICESELECTED),
						Toast.LENGTH_SHORT).show();
				delayFinish();

			}
		});

		mAlertDialog.setNegativeButton(getString(R.string.DIALOG_DL_ABORT_NEGATIVE),
							new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				delayFinish();
			}
		});

		mAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				delayFinish();
			}
		});

		mAlertDialog.show();
	}

	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {


		// Clicks on disabled rows are ignored entirely.
		if (view.isEnabled()) {

			mDmsDataSettingIO = DataSettingIO.getInstance();

			// The row position is mapped to a UDN through DataSettingIO, not the adapter, so its
			// order must match the drawn list.
			String deviceName = mDmsDataSettingIO.getUDN(pos);
			String friendlyName = mDmsDataSettingIO.getFriendlyName(pos);

			DigitalMediaInterfaceWrapper interfaceWrapper = DigitalMediaInterfaceWrapper.getInstance();

			String activeDmsDevice = interfaceWrapper.getActiveDmsWrapper();

			if (activeDmsDevice != null) {

				// Choosing the server already active changes nothing, but the toast and finish
				// below still run.
				if (activeDmsDevice.equals(deviceName)) {
					// 新しく選択されたDMSが今選択されているDMSであった場合
				} else {
					// 現在アップロード・ダウンロード処理実行中
					if (interfaceWrapper.getUploadAndDownloadTaskCount() != 0) {
						// ダイアログ表示
						onInterruptDialog(interfaceWrapper, deviceName, friendlyName);
						return;
					} else {
						interfaceWrapper.setActiveDmsWrapper(deviceName);
					}
				}
			} else {
				// 新しく選択されたDMSを、現在に設定。
				interfaceWrapper.setActiveDmsWrapper(deviceName);
			}

			Toast.makeText(this, friendlyName
					+ getString(R.string.TOAST_DEVICESELECTED),
					Toast.LENGTH_SHORT).show();

			// 階層へバック
			delayFinish();
		}
	}

	@Override
	protected View.OnClickListener defineSoftButtonListener() {
		return this;
	}

	public void onClick(View v) {

		//ネットワークのステータスをチェック
		if (!isWifiEnable() && !isAirplaneMode()) {
			// The warning does not stop the search request below.
			onWifiOffDialog(mSyncTask);
		}

		if (getSoftButton().isEnabled()) {

			// Without a binder the search is deferred: status goes PENDING and a fresh bind lets
			// onServiceConnected start the task.
			if (mIDlnaSettingBinder == null) {
				setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_PENDING);
				DlnaLogUtil.d("DMS_ModButton", "Bind is NULL:Status mod PENDING");

				Intent intent = new Intent("ArcSoft.DLNA.SERVICE");
				bindService(intent, digitalMediaServiceConnection, Context.BIND_AUTO_CREATE);
			} else {
				// With a binder the service is asked to search directly, without restarting the
				// background task.
				mInterfaceWrapper.searchDeviceWrapper();
			}
		}
	}

	@Override
	protected View.OnClickListener defineSoftKeyListener() {
		return new View.OnClickListener() {
			public void onClick(View v) {
				onSoftKeyClick(v);
			}
		};
	}

	@Override
	public void onSoftKeyClick(View v) {
		int resIdLsk = resourceLsk();
		// Only the left soft key starts a search; any other key is ignored.
		if (v.getId() == resIdLsk) {

			//ネットワークのステータスをチェック
			if (!isWifiEnable() && !isAirplaneMode()) {
				onWifiOffDialog(mSyncTask);
			}

			if (getSoftKey().isEnabled()) {

				// Same deferred-or-direct search as in onClick.
				if (mIDlnaSettingBinder == null) {
					setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_PENDING);
					DlnaLogUtil.d("DMS_ModButton", "Bind is NULL:Status mod PENDING");

					Intent intent = new Intent("ArcSoft.DLNA.SERVICE");
					bindService(intent, digitalMediaServiceConnection, Context.BIND_AUTO_CREATE);
				} else {
					mInterfaceWrapper.searchDeviceWrapper();
				}
			}
		}
	}

	protected void setTimeOutDialog() {
		// Treated the same as finding no device: spinner closed, not-found dialog shown.
		dismissProgressDialog();
		onDeviceNotFound(mSyncTask);
	}

	protected void onWifiEnabled() {
		conectedWifi();
	}

	protected void onWifiDisabled() {
		onWifiOffDialog(mSyncTask);
	}

	/**
	 * メニューアイテムが選択された場合に呼び出されます。<br>
	 *
	 * @param item 選択されたメニュー項目
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;

		switch (item.getItemId()) {
		// Home returns to the SmartFamilink screen, and CLEAR_TOP removes activities above it from
		// the back stack.
		case android.R.id.home:
			Intent intent = new Intent(this, SmartFamilink.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		default:
			// Any other item is left to the base class, whose result is returned.
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}
}

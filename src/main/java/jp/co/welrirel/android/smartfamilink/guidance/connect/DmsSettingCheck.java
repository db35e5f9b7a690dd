/*
 * Searches for DLNA media servers through a bound service and lets the user pick the active one.
 * onCreate binds the service, and onServiceConnected stores the binder in the field and in the
 * shared DigitalMediaInterfaceWrapper. A task status (INIT, PENDING, RUNNING, FINISH) decides
 * whether a search that was requested while unbound runs once the connection arrives.
 * drowSettingDisp takes a result container and does one of three things: it picks a single
 * qualifying device directly, shows a not-found error, or fills the list through
 * SettingViewAdapter. A chosen device goes through setActiveDevice, which may first ask to abort
 * running transfers. It then shows a notice dialog, and a click on that dialog records the device,
 * sets RESULT_OK and finishes.
 */
package jp.co.welrirel.android.smartfamilink.guidance.connect;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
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

/**
 * DmsSettingCheck
 * 
 * @class
 * @brief 既存のDMSチェック処理を実行します
 */
public class DmsSettingCheck extends ConnectListActivity implements View.OnClickListener {

    /** プログレスダイアログ */
    private ProgressDialog mProgressDialog = null;

    /** 再表示ボタン押下時のモード */
    private int mModType = AbstractBackGroundTask.GETLIST_TYPE_MODIFY;

    /** 既存のDMS一覧表示用リストビュー */
    private ListView mListView = null;

    /** DataSettingIOインスタンス変数 */
    private DataSettingIO mDmsDataSettingIO = null;

    /** DigitalMediaInterfaceWrapperインスタンス変数 */
    private DigitalMediaInterfaceWrapper mInterfaceWrapper = null;
    
    /** 選択デバイス情報 */
    private String mSelectedDevice = null;

    /**
     * DLNAサービスとの接続
     */
    private ServiceConnection digitalMediaServiceConnection = new ServiceConnection() {
        // cancelTimer runs before the binder is stored. onProgressDialog starts its timer with
        // setTimer only while the binder is null, and setTimeOutDialog shows the same not-found
        // error as an empty result.
        public void onServiceConnected(ComponentName className , IBinder service) {
            cancelTimer();
            // The binder goes both into the field and into the wrapper. This activity's own null
            // checks read the field, while searchDeviceWrapper and the other wrapper calls depend
            // on what setBinder received.
            mIDlnaSettingBinder = IDlnaSettingBinder.Stub.asInterface(service);
            mInterfaceWrapper.setBinder(mIDlnaSettingBinder);

            //TaskStatusが「実行待ち」ならbkTaskの実行
            if (mTaskStatus == DigitalMediaInterfaceWrapper.TASK_STATUS_PENDING) {
                // PENDING is set by onResume, onClick and onSoftKeyClick when they found no
                // binder. Only in that case is the deferred search run here, and RUNNING follows,
                // as in onResume.
                DlnaLogUtil.d("onServiceConnected", "TaskStatus is PENDING : execute bkTask");
                execute(mModType);
                setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_RUNNING);
            }
        }

        // After a lost connection the wrapper is cleared as well, so later calls see a null
        // binder. INIT drops any pending run.
        public void onServiceDisconnected(ComponentName className) {
            mIDlnaSettingBinder = null;
            mInterfaceWrapper.setBinder(mIDlnaSettingBinder);
            setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_INIT);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starting at INIT means a connection that arrives before onResume runs no search. Only
        // PENDING makes onServiceConnected execute.
        setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_INIT);

        // DLNA サービス取得
        Intent intent = new Intent("ArcSoft.DLNA.SERVICE");
        // BIND_AUTO_CREATE starts the service if needed, but onServiceConnected is delivered later
        // on the main thread. The first onResume therefore normally sees a null binder and marks
        // PENDING.
        bindService(intent, digitalMediaServiceConnection, BIND_AUTO_CREATE);

        // オブジェクトロックの生成
        mObjLock = new Object();

        // インターフェースラッパー取得
        mInterfaceWrapper = DigitalMediaInterfaceWrapper.getInstance();

        // ソフトボタンの表示指定
        choiceVisibleBottomButton(getResources().getConfiguration());
        
        // The Up arrow is shown only when the PREKEY_CONNECT_ENABLE preference is false. A tap on
        // it reaches the android.R.id.home case in onOptionsItemSelected, which finishes.
        SharedPreferenceAccess pref = new SharedPreferenceAccess(this, DlnaPreferenceKey.PREFERENCE_NAME);
        ActionBar actionBar = getActionBar();
        if(pref.getBooleanPreference(DlnaPreferenceKey.PREKEY_CONNECT_ENABLE) == false){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The sync task is cancelled only when the progress dialog is still showing, that is,
        // while a search started from the soft key is in flight. INIT afterwards keeps a later
        // onServiceConnected from starting a search while paused.
        if ((mProgressDialog != null) && (mProgressDialog.isShowing())) {
            mProgressDialog.dismiss();
            if(mSyncTask != null && mSyncTask.isCancelled() == false) {
                mSyncTask.cancel(true);
            }
        }
        setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_INIT);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The Wi-Fi warning needs three things: Wi-Fi off, airplane mode off, and no repeated
        // search in progress. The search below is started anyway.
        if ((isWifiEnable() == false) && (isAirplaneMode() == false) && (isRepetition() == false)) {
            onWifiOffDialog(mSyncTask);
        }

        // mModType is the argument that both this method and onServiceConnected pass to execute.
        // Resetting it here keeps a deferred run in MODIFY mode.
        mModType = AbstractBackGroundTask.GETLIST_TYPE_MODIFY;

        // 実行する処理を定義
        mHandler.post(new Runnable() {
            /** ループ間隔 */
            private static final int DELAYTIME = 5000;

            @Override
            public void run() {
                // The runnable re-posts itself every 5000 ms only while isPostDelayed is true.
                // Once that turns false, the chain stops and needs another onResume to restart.
                if (isPostDelayed()) {
                    mHandler.postDelayed(this, DELAYTIME);
                    // Repeated searches go through executeRepeat, not execute, and set RUNNING
                    // first.
                    if (isSearchRepeat()) {
                        setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_RUNNING);
                        executeRepeat();
                    }
                }
            }
        });

        // Without a binder, PENDING hands the search to onServiceConnected.
        if (mIDlnaSettingBinder == null) {
            setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_PENDING);
            DlnaLogUtil.d("onResume", "Bind is NULL:Status mod PENDING");
        } else {
            // With a binder already present, the search starts at once, and RUNNING records that
            // nothing is left pending.
            execute(mModType);
            setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_RUNNING);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Status goes back to INIT before unbinding, so no PENDING state survives the activity.
        // The sync task is cancelled whether or not a dialog is showing.
        setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_INIT);
        unbindService(digitalMediaServiceConnection);
        if(mSyncTask != null && mSyncTask.isCancelled() == false) {
            mSyncTask.cancel(true);
        }
    }

    /**
     * 画面の設定が変わった際の処理
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // ソフトボタンの表示指定
        choiceVisibleBottomButton(newConfig);
    }

    /**
     * プログレスダイアログの表示
     */
    protected void onProgressDialog() {
        // The spinner cannot be cancelled by the user. It closes only through
        // dismissProgressDialog, onPause, or the result paths in drowSettingDisp.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getResources().getString(R.string.CONNECT_CHECK));
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);

        mProgressDialog.show();

        // The timeout timer is armed only when no binder exists yet, so the wait for the service
        // connection is bounded.
        if(mIDlnaSettingBinder == null){
            setTimer(new Handler());
        }

        // onSoftKeyClick disables the soft key before calling this method. This dismiss listener
        // is the only place that re-enables the key and the soft button.
        mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                getSoftButton().setEnabled(true);
                getSoftKey().setEnabled(true);
            }
        });
    }

    /**
     * DMS設定用表示画面を描画
     * 
     * @param   rsltConteiner    結果格納コンテナ
     * @param   interfaceWrapper HandlerMessageからの利用のための引数
     */
    protected void drowSettingDisp(SmartfamilinkDataConteiner rsltConteiner, DigitalMediaInterfaceWrapper interfaceWrapper) {

        // These arrays are parallel: index i of deviceName, friendlyName, imageUri and bitmap all
        // describe the same device. The loop indexes all four up to deviceName.length.
        String[] friendlyName   = null;     // 機器名
        String[] deviceName     = null;     // ID
        String[] imageUri       = null;     // アイコン情報
        Bitmap[] bitmap         = null;     // Bitmap情報
        Bitmap bitmapImage      = null;
        // FINISH is set on every call, whatever the outcome.
        setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_FINISH);

        if (rsltConteiner != null) {
            deviceName = rsltConteiner.getDeviceId();
            friendlyName = rsltConteiner.getFriendlyName();
            imageUri = rsltConteiner.getImage();
            bitmap = rsltConteiner.getBitmap();
            // A complete status of 1 ends the method without building a list. When the search is
            // not a repetition, it closes the spinner and calls onEnoughSpace; when it is a
            // repetition, it returns silently.
            if (1 == rsltConteiner.getCompleteStatus()) {
                if (isRepetition() == false) {
                    dismissProgressDialog();
                    onEnoughSpace(mSyncTask);
                }
                return;
            }
        }

        // 結果データ格納エリアが空の場合は既存のdialogを表示
        if (deviceName == null) {
            // deviceName stays null when the container is null or holds no ids. The error dialog
            // appears only for a non-repeated search, so a repeat with no result keeps the current
            // list.
            if (isRepetition() == false) {
                dismissProgressDialog();
                initDialog(DlnaCommonDialog.DIALOG_TYPE.ERROR, R.string.CONNECT_AQUOSBD_NOTFOUND);
                mDlnaCommonDialog.setResourceId(R.string.CONNECT_AQUOSBD_NOTFOUND);
                mDlnaCommonDialog.show();
            }
        } else {
            // With exactly one device, setDirectDMS selects it without a list if it qualifies, and
            // the empty branch does nothing more. One non-qualifying device, or two or more
            // devices, builds the list instead, for example one row for a single device of another
            // maker.
            int listCnt = deviceName.length;

            // DMSが一つなら画面渡しを行わず、DMSの設定のみ変更して遷移する
            if((listCnt == 1) && (setDirectDMS(deviceName[0], friendlyName[0], interfaceWrapper))) {

            }else{
                // 結果描画クラス
                ArrayAdapter<StatusInfo> adapter = new SettingViewAdapter(DmsSettingCheck.this, R.layout.dms_setting, SettingViewAdapter.DIGITALMEDIA_SERVER);

                // The active id is read once. Every row whose id equals it is created with
                // isChecked true; a null active id checks no row.
                String activeDmsDevice = interfaceWrapper.getActiveDmsWrapper();

                for (int i = 0; i < listCnt; i++) {
                    boolean isChecked = false;
                    boolean isEnable = interfaceWrapper.isDmsOnlineWrapper(deviceName[i]);                  // デバイスのオンライン状態取得
                    if (deviceName[i].equals(activeDmsDevice)) {
                        isChecked = true;
                    }
                    // bitmapImage is declared outside the loop. When the bitmap array is null it
                    // stays null for every row, and the adapter then falls back to a default icon.
                    if (bitmap != null) {
                        bitmapImage = bitmap[i];
                    }
                    // isEnable carries the online state. SettingViewAdapter disables rows whose
                    // getListEnable is false, and onItemClick ignores those rows.
                    adapter.add(new StatusInfo(imageUri[i], friendlyName[i], isEnable, isChecked, bitmapImage));       // 設定画面に表示するデータの設定
                }
                // リストに追加
                DmsSettingCheck.this.setListAdapter(adapter);

                dismissProgressDialog();

                mListView = getListView();

                // Single-choice mode is what makes getCheckedItemPosition in
                // SettingViewAdapter.getView return the tapped row.
                mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick (AdapterView<?> parent, View view, int pos, long id) {
                        // A row view is disabled when its StatusInfo is offline, so a click on an
                        // offline device changes nothing.
                        if (view.isEnabled()) {
                            // DataSettingIOのインスタンスを取得する。
                            mDmsDataSettingIO = DataSettingIO.getInstance();
                            String deviceName = null;
                            // The id is taken from DataSettingIO by position, not from the local
                            // deviceName array. Position pos must therefore index that list in the
                            // same order as the adapter rows.
                            deviceName = mDmsDataSettingIO.getUDN(pos);
                            mSelectedDevice = deviceName;
                            setActiveDevice(mSelectedDevice);
                        }
                    }
                });
            }
        }
    }

    /**
     * アクティブデバイスを設定します。
     * 
     * @param deviceName    機器名
     */
    private void setActiveDevice(String deviceName) {
        // Selecting the current active device changes nothing and still shows the notice. For a
        // different device, the switch happens at once only when no upload or download task is
        // counted. With one or more tasks, the interrupt dialog takes over and no notice is shown
        // here.
        DigitalMediaInterfaceWrapper interfaceWrapper = DigitalMediaInterfaceWrapper.getInstance();

        String activeDmsDevice = interfaceWrapper.getActiveDmsWrapper();
        int resourceId = R.string.CONNECT_MACHINE;

        if (activeDmsDevice != null) {
            if (activeDmsDevice.equals(deviceName)== false) {
                if (interfaceWrapper.getUploadAndDownloadTaskCount() == 0) {
                    interfaceWrapper.setActiveDmsWrapper(deviceName);
                } else {
                    onInterruptDialog(interfaceWrapper, deviceName);
                    return;
                }
            }
        } else {
            interfaceWrapper.setActiveDmsWrapper(deviceName);
        }

        // The notice text switches to CONNECT_AQUOSBD for devices that pass isAquosbd and stays
        // CONNECT_MACHINE for others.
        if(isAquosbd(deviceName)){
            resourceId = R.string.CONNECT_AQUOSBD;
        }
        initDialog(DlnaCommonDialog.DIALOG_TYPE.NORMAL, resourceId);
        mDlnaCommonDialog.setResourceId(resourceId);
        mDlnaCommonDialog.setTitleId(R.string.CONNECT_NOTICE);
        mDlnaCommonDialog.show();
    }

    /**
     * The positive button aborts transfers before switching devices and then shows the same notice
     * as setActiveDevice. Both the negative button and a cancel close the activity without
     * changing the active device.
     */
    private void onInterruptDialog(final DigitalMediaInterfaceWrapper interfaceWrapper, final String deviceName){
        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(DmsSettingCheck.this);
        mAlertDialog.setIcon(R.drawable.ic_question);
        mAlertDialog.setTitle(getString(R.string.DIALOG_TITLE_QUEST));
        mAlertDialog.setMessage(getString(R.string.DIALOG_DL_ABORT_MSG));
        mAlertDialog.setPositiveButton(getString(R.string.DIALOG_DL_ABORT_POSITIVE), 
                                            new DialogInterface.OnClickListener(){
        @Override          
            public void onClick(DialogInterface dialog, int which) { 
                interfaceWrapper.abortUploadAndDownloadTask(true);
                interfaceWrapper.setActiveDmsWrapper(deviceName);

                int resourceId = R.string.CONNECT_MACHINE;
                if(isAquosbd(deviceName)){
                    resourceId = R.string.CONNECT_AQUOSBD;
                }
                dialog.dismiss();
                initDialog(DlnaCommonDialog.DIALOG_TYPE.NORMAL, resourceId);
                mDlnaCommonDialog.setResourceId(resourceId);
                mDlnaCommonDialog.setTitleId(R.string.CONNECT_NOTICE);
                mDlnaCommonDialog.show();
            }
        });

        mAlertDialog.setNegativeButton(getString(R.string.DIALOG_DL_ABORT_NEGATIVE),  
                                        new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DmsSettingCheck.this.finish();
            }
        });
        
        mAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                DmsSettingCheck.this.finish();
            }
        });

        mAlertDialog.show();
    }

    /**
     * AQUOS BDであればアクティブデバイスに設定します。
     * 
     * @param       deviceName  デバイス名
     * @param       friendlyName  フレンドリーネーム
     * @param       interfaceWrapper    DigitalMediaInterfaceWrapperオブジェクト
     * @return      設定した場合true
     */
    private boolean setDirectDMS(String deviceName, String friendlyName, DigitalMediaInterfaceWrapper interfaceWrapper) {
        // The result is true whenever the device qualifies, even when setActiveDevice ends in the
        // interrupt dialog instead of the notice.
        boolean rslt = false;
        if(isAquosbd(deviceName)){
            mSelectedDevice = deviceName;
            setActiveDevice(mSelectedDevice);       // デバイス設定処理の呼び出し
            rslt = true;
        }
        return rslt;
    }

    /**
     * プログレスダイアグの削除
     */
    private void dismissProgressDialog() {
        // This does nothing when no spinner was ever created or it is already hidden, so result
        // paths can call it unconditionally.
        if ((mProgressDialog != null) && (mProgressDialog.isShowing())) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * ソフトボタンのリスナ定義
     * @return  OnClickListener
     */
    @Override
    protected View.OnClickListener defineSoftButtonListener() {
        // The activity itself is the soft button's listener, so the soft button lands in onClick.
        return this;
    }

    /**
     * ソフトボタンのクリック処理。
     * @param v ソフトボタンのView
     */
    @Override
    public void onClick(View v) {
        // Unlike onResume, this Wi-Fi check ignores isRepetition, and the search request below
        // still goes ahead.
        if ((isWifiEnable() == false) && (isAirplaneMode() == false)) {
            onWifiOffDialog(mSyncTask);
        }

        if (getSoftButton().isEnabled()) {
            mModType = AbstractBackGroundTask.GETLIST_TYPE_MODIFY;

            // Without a binder, the service is bound again and PENDING lets onServiceConnected run
            // execute. With a binder, searchDeviceWrapper is called directly and no spinner is
            // shown, unlike onSoftKeyClick.
            if (mIDlnaSettingBinder == null) {
                setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_PENDING);
                DlnaLogUtil.d("DMS_ModButton", "Bind is NULL:Status mod PENDING");

                // DLNAサービスの再接続
                Intent intent = new Intent("ArcSoft.DLNA.SERVICE");
                bindService(intent, digitalMediaServiceConnection, BIND_AUTO_CREATE);
            } else {
                mInterfaceWrapper.searchDeviceWrapper();
            }
        }
    }

    /**
     * 既存DMS用のダイアログの設定。
     * @param   dialogType ダイアログのレイアウト種別
     * @param   resourceId ダイアログに表示する文字のリソースID
     */
    private void initDialog(DlnaCommonDialog.DIALOG_TYPE dialogType, final int resourceId) {
        // The ERROR dialog's click hook only sets RESULT_OK, and closing the dialog ends the
        // activity. The NORMAL dialog's click hook commits mSelectedDevice and finishes. Each
        // hook's side effects happen when ConnectAbstractDialog calls defineOnClickListener, and
        // both hooks return a null listener.
        if(DlnaCommonDialog.DIALOG_TYPE.ERROR == dialogType) {
            mDlnaCommonDialog = new ConnectAbstractDialog(this, dialogType, resourceId) {

                @Override
                public DialogInterface.OnClickListener defineOnClickListener() {
                    DmsSettingCheck.this.setResult(RESULT_OK);
                    return null;
                }

                @Override
                public DialogInterface.OnShowListener defineOnShowListener() {
                    return null;
                }

                @Override
                public DialogInterface.OnDismissListener defineOnDismissListener() {
                    return new DialogInterface.OnDismissListener() {

                        public void onDismiss(DialogInterface dialog) {
                            if(mSyncTask != null && !mSyncTask.isCancelled()){
                                mSyncTask.cancel(true);
                            }
                            // The activity finishes unless the current mDlnaCommonDialog reports
                            // it is showing, so a dismissal while that dialog is still up keeps
                            // the screen open.
                            if ((mDlnaCommonDialog == null) || (mDlnaCommonDialog.isShowDialog() == false)) {
                                DmsSettingCheck.this.finish();
                            }
                        }
                    };
                }
            };
        } else {
            mDlnaCommonDialog = new ConnectAbstractDialog(this, dialogType, resourceId) {

                @Override
                public DialogInterface.OnClickListener defineOnClickListener() {

                    // This repeats setActiveDmsWrapper with mSelectedDevice, so the choice is
                    // committed again even when setActiveDevice has already set it.
                    mInterfaceWrapper.setActiveDmsWrapper(mSelectedDevice);
                    DmsSettingCheck.this.setResult(RESULT_OK, new Intent());
                    DmsSettingCheck.this.finish();
                    return null;
                }

                @Override
                public DialogInterface.OnShowListener defineOnShowListener() {
                    return null;
                }

                @Override
                public DialogInterface.OnDismissListener defineOnDismissListener() {
                    return new DialogInterface.OnDismissListener() {

                        public void onDismiss(DialogInterface dialog) {
                            if(mSyncTask != null && !mSyncTask.isCancelled()){
                                mSyncTask.cancel(true);
                            }
                            if ((mDlnaCommonDialog == null) || (mDlnaCommonDialog.isShowDialog() == false)) {
                                DmsSettingCheck.this.finish();
                            }
                        }
                    };
                }
            };

        }
    }

    /**
     * ソフトキーのリスナ定義
     * @return  OnClickListener
     */
    @Override
    protected View.OnClickListener defineSoftKeyListener() {
        // The wrapper listener delegates every soft-key tap to onSoftKeyClick, which filters by
        // view id.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSoftKeyClick(v);
            }
        };
    }
    
    /**
     * ソフトキーのクリック処理。
     * @param v ソフトキーのView
     */
    @Override
    public void onSoftKeyClick(View v) {
        
        int resIdLsk = resourceLsk();
        // Only the view whose id equals resourceLsk is handled; taps on any other view are
        // ignored.
        if (v.getId() == resIdLsk) {
            if ((isWifiEnable() == false) && (isAirplaneMode() == false)) {
                onWifiOffDialog(mSyncTask);
            }

            if (getSoftKey().isEnabled()) {
                // The key is disabled before the spinner opens, which blocks repeated taps until
                // the spinner's dismiss listener re-enables it.
                getSoftKey().setEnabled(false);
                onProgressDialog();
                mModType = AbstractBackGroundTask.GETLIST_TYPE_MODIFY;

                if (mIDlnaSettingBinder == null) {
                    setTaskStatus(DigitalMediaInterfaceWrapper.TASK_STATUS_PENDING);
                    DlnaLogUtil.d("DMS_ModButton", "Bind is NULL:Status mod PENDING");

                    // DLNAサービスの再接続
                    Intent intent = new Intent("ArcSoft.DLNA.SERVICE");
                    bindService(intent, digitalMediaServiceConnection, BIND_AUTO_CREATE);
                } else {
                    mInterfaceWrapper.searchDeviceWrapper();
                }
            }
        }
    }
    
    /**
     * タイムアウトダイアログの表示。
     */
    @Override
    protected void setTimeOutDialog() {
        // A timeout always shows the not-found error, whether or not the search is a repetition.
        dismissProgressDialog();
        initDialog(DlnaCommonDialog.DIALOG_TYPE.ERROR, R.string.CONNECT_AQUOSBD_NOTFOUND);
        mDlnaCommonDialog.setResourceId(R.string.CONNECT_AQUOSBD_NOTFOUND);
        mDlnaCommonDialog.show();
    }

    /**
     * WiFiが有効化になった場合の処理。<br>
     */
    @Override
    protected void onWifiEnabled() {
        conectedWifi();
    }

    /**
     * WiFiが無効になった場合の処理。<br>
     * WiFi無効ダイアログを表示します。<br>
     */
    @Override
    protected void onWifiDisabled() {
        onWifiOffDialog(mSyncTask);
    }
    
    /**
     * メニューアイテムが選択された際に呼び出されます。<br>
     * メニューアイテムの種類によって各処理を実行します。<br>
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean rtnFlag;

        switch (item.getItemId()) {

        // Home finishes this screen; every other item goes to the superclass handler.
        case android.R.id.home:
            finish();

            rtnFlag = true;
            break;

        default:
            rtnFlag = super.onOptionsItemSelected(item);
            break;
        }

        return rtnFlag;
    }

    /**
     * Aquosbdであるかを調べます。<br>
     * 
     * @param deviceUdn デバイスのUDN
     * @return 調査結果(true: Aquosbdである, false: Aquosbdでない)
     */
    private boolean isAquosbd(String deviceUdn) {
        // Both the friendly name and the manufacturer must be non-null. matches needs the whole
        // string to match, so the leading and trailing .* let the words appear anywhere, and (?i)
        // makes the rest of the pattern case-insensitive. A friendly name that joins the two words
        // with a hyphen instead of a space fails.
        boolean rslt = false;
        DigitalMediaInterfaceWrapper interfaceWrapper = DigitalMediaInterfaceWrapper.getInstance();

        String friendlyName = interfaceWrapper.getDmsFriendlyNameWrapper(deviceUdn);
        String manufacture  = interfaceWrapper.getDmsManufacture(deviceUdn);
        if ((friendlyName != null) && (manufacture != null)) {
            if (manufacture.matches(".*(?i)sharp.*") && friendlyName.matches(".*(?i)aquos bd.*")) {
                rslt = true;
            }
        }

        return rslt;
    }

}

/*
 * Passes text received through the launching intent's EXTRA_TEXT to a bound IPC service as a URL,
 * then closes. onCreate starts an asynchronous bind, and the connection callback stores the
 * service interface in ipcService. onResume posts a runnable that checks that field every 100 ms
 * until it is set, then calls sendURL. A zero return code with output "OK" finishes the activity
 * at once. Any other result, a RemoteException, or a binding that never arrives shows an error
 * dialog, and closing that dialog finishes the activity.
 */
package jp.co.welrirel.android.smartfamilink.ipcontrol;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import jp.co.welrirel.android.smartfamilink.R;
import jp.co.welrirel.android.smartfamilink.common.activity.CommonActivity;
import jp.co.welrirel.android.smartfamilink.common.dialog.DlnaCommonDialog;
import jp.co.welrirel.android.smartfamilink.common.dialog.DlnaDialog;
import jp.co.welrirel.android.smartfamilink.common.log.DlnaLogUtil;
import jp.co.welrirel.android.upnp.ipcservice.IipcService;
import jp.co.welrirel.android.upnp.ipcservice.IpcOutputResult;

public class IpcUrlSend extends CommonActivity {

	/** logcat 出力用クラス名 */
	private static final  String CLASS_NAME = "IpcUrlSend";

	private Handler handler = new Handler();
	/**
	 * Counts the 100 ms retries already scheduled while the binding is pending; once it reaches 20
	 * the error dialog is shown, so the wait lasts about 2 seconds.
	 */
	int cnt = 0;

	/**
	 * Written only by the connection callbacks. It is null until the bind completes and null again
	 * after a disconnect, and the send runnable reads null as "not ready yet".
	 */
	private IipcService ipcService = null;

	@Override
	protected boolean isTheme(){
		return false;
	}

	ServiceConnection connection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			DlnaLogUtil.d(CLASS_NAME, "onServiceConnected()[IN]");
			ipcService = IipcService.Stub.asInterface(service);
			DlnaLogUtil.d(CLASS_NAME, "onServiceConnected()[OUT]");

		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			ipcService = null;
			DlnaLogUtil.d(CLASS_NAME, "onServiceDisconnected()[OUT]");

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		DlnaLogUtil.d(CLASS_NAME, "onCreate()[IN]");
		super.onCreate(savedInstanceState);
		Intent ipcServiceIntent = new Intent(IipcService.class.getName());
		// BIND_AUTO_CREATE starts the service if needed, but the bind completes later, so
		// ipcService is usually still null when onResume first runs.
		this.bindService(ipcServiceIntent, connection, BIND_AUTO_CREATE);
		DlnaLogUtil.d(CLASS_NAME, "onCreate()[OUT]");
	}

    /* (非 Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    public void onResume() {
    	DlnaLogUtil.d(CLASS_NAME, "onResume()[IN]");
        super.onResume();
        handler.post(new Runnable(){
            public void run(){
    			if (ipcService != null) {
    				Intent activityIntent = getIntent();
    				String url = activityIntent.getStringExtra(Intent.EXTRA_TEXT);
    				try {
    					IpcOutputResult output = new IpcOutputResult();
    					// getStringExtra returns null when the intent carries no EXTRA_TEXT. The
    					// remaining arguments are fixed values passed as they stand.
    					int result = ipcService.sendURL(url, "Web", -1, "", "", output);
    					DlnaLogUtil.d(CLASS_NAME, "sendURL() result:" + result);
    					// A send counts as successful only if the call returns 0 and the service
    					// also writes "OK" into the output holder.
    					if(result == 0){
    						if("OK".equals(output.getOutputString())){
    							finish();
    						}else{
    							erroDialogShow();
    						}
    					}else{
    						erroDialogShow();
    					}

    				} catch (RemoteException e) {
    					e.printStackTrace();
    					erroDialogShow();
    				}
    			} else {
    				if(cnt<20){
    					// Posts this same runnable again. For example, a binding that completes
    					// after 350 ms is found on the fourth retry, at about 400 ms.
    					handler.postDelayed(this, 100);
    					DlnaLogUtil.d(CLASS_NAME, "count:" + cnt);
    					cnt++;
    				}else{
    					erroDialogShow();
    				}
    			}
            }
        });
    	DlnaLogUtil.d(CLASS_NAME, "onResume()[OUT]");
    }

	@Override
	public void onDestroy(){
		DlnaLogUtil.d(CLASS_NAME, "onDestroy()[IN]");
		super.onDestroy();
		// A retry still waiting for the service must not show its dialog on this closed screen.
		handler.removeCallbacksAndMessages(null);
		this.unbindService(connection);
		DlnaLogUtil.d(CLASS_NAME, "onDestroy()[OUT]");
	}
	/**
	 * Closing the dialog by any means finishes the activity, so every failure path ends the
	 * screen.
	 */
	public void erroDialogShow() {
		DlnaCommonDialog errorDialog = new DlnaDialog(this,
				DlnaCommonDialog.DIALOG_TYPE.ERROR, R.string.DIALOG_SEND_FAILUER) {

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
					public void onDismiss(DialogInterface arg0) {
						IpcUrlSend.this.finish();
					}
				};
			}
		};
		errorDialog.show();
	}
}

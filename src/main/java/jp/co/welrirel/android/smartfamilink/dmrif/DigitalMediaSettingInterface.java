/*
 * Wraps two bound Android services, a DLNA settings binder and a media server API. Through them it
 * answers whether a local resource can play on the active renderer, whether the active server is
 * online, what the device names are, and what the streaming-quality and list-view settings hold.
 * The constructor starts both bindings, which connect asynchronously. Until onServiceConnected
 * sets the binder fields, methods return false, do nothing, or report RESULT_WAIT_BIND.
 * isResAdapttoDMRforSH chains getDmrInfo, getProtocolInfo and isResAdaptToDmr, which pass results
 * through mModelName, mStrResProtocol, ifResult and mTaskStatus. finalizeDigitalMediaIf unbinds
 * both services.
 */
package jp.co.welrirel.android.smartfamilink.dmrif;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.arcsoft.service.util.IDlnaSettingBinder;

import jp.co.welrirel.android.dlna.dms.IDmsServiceApi;

/**
 * DMR/DMS I/F. <br>
 * Digital Media Setting/Select がTelevision/PC設定変更を行う際に、TelevisionとMobile Deviceの互換性を判断する.
 * 
 */
public class DigitalMediaSettingInterface {
    // {{ private field ----------------------------------------------------
	/** Digital Media 情報. */
    private DigitalMediaInfo mDigitalMediaInfo = null;

	/** Context. */
    private Context mContext = null;
    
	/**
	 * Digital Media Library
	 */
	private IDlnaSettingBinder mIDlnaSettingBinder = null;
	
	/**
	 * Set and cleared only by ipcServiceConnection. Because it connects independently of the
	 * settings binder, it can be null while mIDlnaSettingBinder is not.
	 */
	private  IDmsServiceApi mIDmsServiceApi = null;
	
	/*
	 * SettingのStatustype
	 */
	private enum STATUS {
		/**
		 * Only RUNNING, ERROR and COMPLETE are assigned after construction. mTaskStatus is read
		 * only inside isResAdapttoDMRforSH.
		 */
		TASK_STATUS_INIT,
		TASK_STATUS_RUNNING,
		TASK_STATUS_FINISHING,
		TASK_STATUS_COMPLETE,
		TASK_STATUS_ERROR,
	};

	// Digital media Ifの戻り値(結果)
	private boolean ifResult = false;
	// Digital media Ifの戻り値のStatus
	private STATUS mTaskStatus = STATUS.TASK_STATUS_INIT;
	// 呼び出し元から引数
	private String mStrLocal = null;
	// DMR Model Name
	private String mModelName = null;
	
	/** プロトコル. */
	private String	mStrResProtocol = null;
    
    // }} private field ----------------------------------------------------

	/**
	 * コンストラクタ.
	 * 
	 * @param context
	 *            Context
	 */
    public DigitalMediaSettingInterface(Context context) {
    	// This single instance is reset and refilled by every getDigitalMediaInfo call, so a
    	// caller holding an earlier result sees it change.
    	mDigitalMediaInfo = new DigitalMediaInfo();

    	mContext = context;
    	
		// bindService returns before onServiceConnected runs, so both binder fields are still null
		// right after the constructor.
		Intent intent = new Intent("ArcSoft.DLNA.SERVICE");
		mContext.bindService(intent, arcServiceConnection, Context.BIND_AUTO_CREATE);

		// The second service is looked up using the fully qualified interface class name as the
		// intent action.
		Intent ipcIntent = new Intent(IDmsServiceApi.class.getName());
		mContext.bindService(ipcIntent, ipcServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Digital Media Ifの処理を動作させ、Local resourceがPlay可能であるかを判断する.
     * 
     * @param strLocal
     *            Local name
     * @return Local resourceがPlay可能であるかを判断の結果 true:可能/false:不可能
     */
	public boolean isResAdapttoDMRforSH(String strLocal) {
		// This local shadows the field and stays false unless every step passes, so each early
		// break returns false.
		boolean	ifResult = false;
		
		//初期化
		this.ifResult = false;
		// Resetting to RUNNING on every call keeps an ERROR from a previous call from stopping
		// this one.
		mTaskStatus = STATUS.TASK_STATUS_RUNNING;
		mStrLocal = strLocal;

		do {
			if (mIDlnaSettingBinder == null) {
                Log.e("DigitalMediaInterface", "IDlnaSettingBinder is Null");
                break;
            }
			if (!getDmrInfo()) {
				break;
			}
			// The server API is checked only after the renderer lookup succeeds, since its binding
			// is separate.
			if (mIDmsServiceApi == null || mTaskStatus == STATUS.TASK_STATUS_ERROR) {
                Log.e("DigitalMediaInterface", "IDlnaSettingBinder is Null");
                break;
			}
			if (!getProtocolInfo()) {
				break;
			}
			// isResAdaptToDmr writes the field ifResult, which is copied into the local here. A
			// null protocol leaves the field at the false set above.
			isResAdaptToDmr();
			ifResult = this.ifResult;
		} while(false);

		return ifResult;
	}
    
	/**
	 * Digital Media Ifの後始末を行う.
	 */
    public void finalizeDigitalMediaIf() {
        // Nulling each connection after unbinding makes a second call skip unbindService, which
        // throws IllegalArgumentException for a connection that is not registered.
        if (arcServiceConnection != null) {
            mContext.unbindService(arcServiceConnection);
            arcServiceConnection = null;
        }
    	if (ipcServiceConnection != null) {
            mContext.unbindService(ipcServiceConnection);
            ipcServiceConnection = null;
    	}
    }

    // {{ private method ---------------------------------------------------
	private boolean getDmrInfo() {
		boolean result = false;
		String str_uuid = null;

		do {
			try {
				// With no active renderer, the UDN is null and the method returns false without
				// setting ERROR.
				str_uuid = mIDlnaSettingBinder.getActiveDmrUDN();
				if (str_uuid == null) {
					break;
				}
				//modelnameを取得
				mModelName = mIDlnaSettingBinder.getDmrModelName(str_uuid);
				result = true;
			} catch( RemoteException e ) {
				e.printStackTrace();
				mTaskStatus = STATUS.TASK_STATUS_ERROR;
			}
		} while (false);
		return result;
	}

	private boolean getProtocolInfo() {
		boolean result = false;

		do {
			// mModelName is null when getDmrModelName returned null, and mStrLocal is null when
			// the caller passed null; either ends the chain with ERROR.
			if (mStrLocal == null || mModelName == null) {
				mTaskStatus = STATUS.TASK_STATUS_ERROR;
				break;
			}
			try {
				// The profile string can be null. isResAdaptToDmr treats that as ERROR instead of
				// querying the renderer.
				mStrResProtocol = mIDmsServiceApi.SharpDms_GetDLNAProfile(mStrLocal, mModelName);
				result = true;
			} catch (RemoteException e) {
				e.printStackTrace();
				mTaskStatus = STATUS.TASK_STATUS_ERROR;
			}
		} while (false);
		return result;
	}
	
	private void isResAdaptToDmr() {
		if (mStrResProtocol == null) {
			mTaskStatus = STATUS.TASK_STATUS_ERROR;
		} else {
			try {
				ifResult = mIDlnaSettingBinder.isResAdapttoActiveDMR(mStrResProtocol);
			} catch( RemoteException e ) {
				e.printStackTrace();
				mTaskStatus = STATUS.TASK_STATUS_ERROR;
			}

            mTaskStatus = STATUS.TASK_STATUS_COMPLETE;
		}
	}
    // }} private method ---------------------------------------------------

    /**
     * I/F から DMSのOn-Line状態を取得する.
     * 
     * @return DMSのOn-Line情報
     */
	public boolean isDmsOnline() {
		// Returns false when the binder is unbound, when no server is active, or when either
		// remote call fails.
		boolean rslt = false;

		do {
			String str_uuid = null;

			if (mIDlnaSettingBinder == null) {
				Log.e("DigitalMediaInterface", "IDlnaSettingBinder is Null");
				break;
			}

			try {
				str_uuid = mIDlnaSettingBinder.getActiveDmsUDN();
				if (str_uuid == null) {
					break;
				}
			} catch (RemoteException e) {
	            e.printStackTrace();
	            break;
			}

			try {
				rslt = mIDlnaSettingBinder.isDmsOnline(str_uuid);
			} catch (RemoteException e) {
				e.printStackTrace();
			}

		} while (false);
		return rslt;
	}

	   /**
     * I/F から DMR/DMS Deviceの状態を取得する.
     * 
     * @return　DMR/DMS Deviceの状態
     */
    public DigitalMediaInfo getDigitalMediaInfo() {
    	// onInitialize clears the status and both names but not the manufacturer, so an old
    	// manufacturer value remains when no server is active.
    	mDigitalMediaInfo.onInitialize();

    	if (mIDlnaSettingBinder == null) {
    		mDigitalMediaInfo.setStatus(DigitalMediaInfo.RESULT.RESULT_WAIT_BIND);
    		return mDigitalMediaInfo;
    	}
    	try {
    		// Both UDNs are fetched before any name. A RemoteException partway through returns
    		// RESULT_NG with whatever names were already set.
    		String dmrUdn = mIDlnaSettingBinder.getActiveDmrUDN();
    		String dmsUdn = mIDlnaSettingBinder.getActiveDmsUDN();

    		// DMR Device名の取得
    		if (dmrUdn != null) {
        		mDigitalMediaInfo.setDmrName(mIDlnaSettingBinder.getDmrFriendlyName(dmrUdn));
    		}
    		// DMS Device名の取得
    		if (dmsUdn != null) {
        		mDigitalMediaInfo.setDmsName(mIDlnaSettingBinder.getDmsFriendlyName(dmsUdn));
        		mDigitalMediaInfo.setMAnufacture(mIDlnaSettingBinder.getDmsManufacture(dmsUdn));
    		}
    	} catch( RemoteException e ) {
    		e.printStackTrace();
    		mDigitalMediaInfo.setStatus(DigitalMediaInfo.RESULT.RESULT_NG);
    		return mDigitalMediaInfo;
    	}
    	// Reported even when neither device is active, in which case both names stay null.
    	mDigitalMediaInfo.setStatus(DigitalMediaInfo.RESULT.RESULT_OK);
        return mDigitalMediaInfo;
    }

    /**
     * Media Serverの対応モードにより見る画質を設定する.
     * 
     * @param qualityMode
     *            画質
     */
	public void setTvModeValue(boolean qualityMode) {
		if (mIDlnaSettingBinder == null) {
			Log.e("DigitalMediaInterface", "IDlnaSettingBinder is Null");
			return;
		}
		if (qualityMode) {
			try {
				mIDlnaSettingBinder.setTelevisionStreamingResolution(qualityMode);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} else {
			try {
				mIDlnaSettingBinder.setTelevisionStreamingResolution(qualityMode);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

    /**
     * Media Serverの対応モードにより見る画質の設定を取得する.
     * 
     * @return 画質
     */
	public boolean setTvModeDefaultSetting() {
		// Reads the stored quality setting and does not write it. Returns false when unbound or on
		// a remote failure.
		boolean qMode = false;
		if (mIDlnaSettingBinder == null) {
			Log.e("DigitalMediaInterface", "IDlnaSettingBinder is Null");
			return qMode;
		}
		try {
			qMode = mIDlnaSettingBinder.getTelevisionStreamingResolution();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return qMode;
	}

    /**
     * Listview、Thumb/Listの選択を設定から取得する.
     * 
     * @return List/Mode
     */
	public boolean getViewMode() {
		// Returns false when unbound or when the remote call fails.
		boolean rslt = false;
		if (mIDlnaSettingBinder == null) {
			Log.e("DigitalMediaInterface", "IDlnaSettingBinder is Null");
			return rslt;
		}
		try {
			rslt = mIDlnaSettingBinder.getOnlineContentsListviewMode();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return rslt;
	}
	
	/**
     * Listview、Thumb/Listの選択を設定する.
     * 
     * @param isView Listview、Thumb/Listの選択
     *            
     */
	public void setViewMode(boolean isView) {
		if (mIDlnaSettingBinder == null) {
			Log.e("DigitalMediaInterface", "IDlnaSettingBinder is Null");
			return;
		}
		try {
			mIDlnaSettingBinder.setOnlineContentsListviewMode(isView);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}


    // {{ Service connection -----------------------------------------------
    private ServiceConnection arcServiceConnection = new ServiceConnection() {
        /**
         * サービス接続.
         */
        public void onServiceConnected(ComponentName name, IBinder service) {
        	// From here on, the binder-based methods use the live service instead of their unbound
        	// defaults.
        	mIDlnaSettingBinder = IDlnaSettingBinder.Stub.asInterface( service );
        }

        /**
         * サービス切断.
         */
        public void onServiceDisconnected(ComponentName name) {
        	// Called when the service process goes away. Methods fall back to their unbound
        	// behaviour until the connection is restored.
        	mIDlnaSettingBinder = null;
        }

    };

	private ServiceConnection ipcServiceConnection = new ServiceConnection() {
        /**
         * サービス接続.
         */
        public void onServiceConnected( ComponentName name, IBinder service ) {
            // Makes the server API available to getProtocolInfo; until then isResAdapttoDMRforSH
            // stops before the profile lookup.
            mIDmsServiceApi = IDmsServiceApi.Stub.asInterface( service );
        }

        /**
         * サービス切断.
         */
        public void onServiceDisconnected( ComponentName name ) {
            mIDmsServiceApi = null;
        }

    };
    // }} Service connection -----------------------------------------------

}

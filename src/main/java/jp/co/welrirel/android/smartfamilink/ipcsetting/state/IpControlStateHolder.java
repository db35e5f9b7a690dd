package jp.co.welrirel.android.smartfamilink.ipcsetting.state;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.welrirel.android.smartfamilink.common.log.DlnaLogUtil;
import jp.co.welrirel.android.smartfamilink.common.wrapper.IpControlServiceWrapper;
import jp.co.welrirel.android.smartfamilink.ipcsetting.IpControlDeviceSelect;
import jp.co.welrirel.android.upnp.ipcservice.IipcService;

/*************************************************************************/
/**
 * IpControlステートマネージャー.
 * シングルトンとなる
 *
 */
/*************************************************************************/
public final class IpControlStateHolder {
	/** CLASS-NAME. */
	private static final String CLASS_NAME = "IpControlStateHolder";
	/** 自クラス参照. */
	private static IpControlStateHolder instance = null;
	/** ユニークID. */
	private static int SEQUENCE_ID = 0;
	/**
	 * コールバック Map<kye:SEQUENCE_ID, value:IpcServiceBinder>.
	 */
	private static Map<Integer, IpcServiceBinder> callbackMap = new HashMap<Integer, IpcServiceBinder>();
	/**
	 * Intent.
	 */
	private Intent ipcServiceIntent = null;
	/**
	 * IPCサービス状態.
	 */
	private boolean ipcService = false;
	/**
	 * WiFi Off ダイアログフラグ.
	 */
	private boolean isDisplayedWifiOffDialog = false;
	/**
	 * 検索中フラグ.
	 */
	private boolean isSearching = false;
	/**
	 * 検索可能なActivity.
	 */
	private IpControlDeviceSelect searchingActivity = null;
	/**
	 * IpControlActivityを開いたトリガー情報.
	 */
	public enum OPEN_TRIGGER {
		/** トリガーの値が不正.*/
		OPEN_TRIGGER_INVALID,
		/** 手動で起動.*/
		OPEN_TRIGGER_MANUAL,
		/** 自動でAV選択後に起動.*/
		OPEN_TRIGGER_AUTO,
	}
	/**
	 * Stays OPEN_TRIGGER_INVALID until setOpenTrigger is called. A holder rebuilt after the last
	 * instanceFree starts again from this default.
	 */
	private OPEN_TRIGGER openTrigger = OPEN_TRIGGER.OPEN_TRIGGER_INVALID;
	/**
	 * IpControlService 用アクセサークラス.
	 */
	private IpControlServiceWrapper ipControlServiceWrapper =
		IpControlServiceWrapper.getInstance();

	/**
	 * インスタンス取得.
	 */
	private IpControlStateHolder() {
	}
	/**
	 * シーケンス ID を取得.
	 * 同じオブジェクトはIDは同じになる
	 * @param callback IpcService操作元のクラス
	 * @return ID
	 */
	public static int getSequenseId(IpcServiceBinder callback) {
		// A callback already stored in callbackMap gets the ID it was registered under. A fresh
		// callback gets the next counter value, e.g. 3 once 1 and 2 have been handed out.
		int sequenceId;
		if (callbackMap.containsValue(callback)) {
			sequenceId = -1;
			for (Map.Entry<Integer, IpcServiceBinder> entry : callbackMap.entrySet()) {
				if (callback.equals(entry.getValue())) {
					sequenceId = entry.getKey();
				}
			}
		} else {
			sequenceId = ++SEQUENCE_ID;
		}
		DlnaLogUtil.d(CLASS_NAME, "getSequenseId() sequenceId:" + sequenceId);
		return sequenceId;
	}

	/**
	 * インスタンス取得.
	 * @param sequenceId sequenceId
	 * @param callback コールバック
	 * @return インスタンス
	 */
	public static IpControlStateHolder getInstance(int sequenceId, IpcServiceBinder callback) {
		DlnaLogUtil.d(CLASS_NAME, "getInstance()[IN] sequenceId:" + sequenceId);
		if (instance == null) {
			instance = new IpControlStateHolder();
			DlnaLogUtil.d(CLASS_NAME, "instance create");
			// The first caller's ID seeds the counter, so later getSequenseId calls continue from
			// it rather than from 0.
			SEQUENCE_ID = sequenceId;
		}
		Integer key = new Integer(sequenceId);
		// Putting the same ID again replaces its callback. Every registered ID shares this one
		// holder.
		callbackMap.put(key, callback);
		DlnaLogUtil.d(CLASS_NAME, "getInstance()[OUT]");
		return instance;
	}

	/**
	 * インスタンスフリー.
	 * @param sequenceId sequenceId
	 */
	public static void instanceFree(int sequenceId) {
		DlnaLogUtil.d(CLASS_NAME, "instanceFree()[IN] sequenceId:" + sequenceId);
		Integer key = new Integer(sequenceId);
		// An unknown ID is ignored. When the last callback goes, the singleton and its bind lists
		// are dropped and the counter returns to 0, so the next getInstance builds a fresh holder.
		if (callbackMap.containsKey(key)) {
			callbackMap.remove(key);

			if (callbackMap.isEmpty()) {
				DlnaLogUtil.d(CLASS_NAME, "instance free!!");
				instance = null;
				SEQUENCE_ID = 0;
				callbackMap = new HashMap<Integer, IpcServiceBinder>();
			}
		}
		DlnaLogUtil.d(CLASS_NAME, "instanceFree()[OUT]");
	}
	/**
	 * 接続クラス.
	 */
	private ServiceConnection connection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			DlnaLogUtil.d(CLASS_NAME, "onServiceConnected()[IN]");
			ipControlServiceWrapper.setIpcServiceInstance(IipcService.Stub
				.asInterface(service));
			ipcService = true;
			// BINDリクエストしていたActivity一斉にコネクトを通知
			if (!requestingSequenceId.isEmpty()) {
				// Every ID queued while the bind was in flight is notified once and moved to
				// bindList. The queue is then replaced, so a later bindIpcService sees it empty
				// and knows no bind is pending.
				for (int i = 0; i < requestingSequenceId.size(); i++) {
					Integer key = requestingSequenceId.get(i);
					callbackMap.get(key).onConnected();

					if (bindList.contains(key) == false) {
						bindList.add(key);
					}
				}
				// 通知が完了したら新規追加リストをクリア
				requestingSequenceId = new ArrayList<Integer>();
			}
			DlnaLogUtil.d(CLASS_NAME, "onServiceConnected()[OUT]");
		}

		public void onServiceDisconnected(ComponentName className) {
			DlnaLogUtil.d(CLASS_NAME, "onServiceDisconnected()[IN]");
			ipControlServiceWrapper.setIpcServiceInstance(null);
			ipcService = false;
			// BIND済みActivity一斉に切断を通知
			if (!bindList.isEmpty()) {
				for (int i = 0; i < bindList.size(); i++) {
					Integer key = bindList.get(i);
					callbackMap.get(key).onDisconnected();
				}
				bindList = new ArrayList<Integer>();
			}
			// Queued IDs are dropped without any callback and have to call bindIpcService again.
			requestingSequenceId = new ArrayList<Integer>();
			DlnaLogUtil.d(CLASS_NAME, "onServiceDisconnected()[OUT]");
		}
	};

	/**
	 * ACTIVITYリスト.
	 */
	private List<Integer> bindList =
			new ArrayList<Integer>();

	/**
	 * バインド要求リスト.
	 */
	private List<Integer> requestingSequenceId =
			new ArrayList<Integer>();

	/**
	 * IPC Service接続依頼. 既に接続済みの場合は、接続成功を返す
	 * @param sequenceId シーケンス ID
	 * @param context コンテキスト
	 * @return true:接続済み false:接続要求中
	 */
	public boolean bindIpcService(int sequenceId, Context context) {
		DlnaLogUtil.d(CLASS_NAME, "bindIpcService()[IN] sequenceId:" + sequenceId);
		boolean returnCode = false;
		Integer key = new Integer(sequenceId);
		// There are three states. If connected, notify at once and return true. If a bind is in
		// flight, queue only, with no second bindService. If idle, queue and start the bind. A
		// non-empty requestingSequenceId is what marks a bind as in flight.
		if (ipcService == true) {
			// サービスに接続済みの場合は、接続通知
			if (bindList.contains(key) == false) {
				bindList.add(key);
				// Only the first bind of an ID fires onConnected; repeat calls just return true.
				callbackMap.get(key).onConnected();
			}
			DlnaLogUtil.d(CLASS_NAME, "bindIpcService()[OUT] ALREADY BINDED");
			returnCode = true;
		} else if (requestingSequenceId.isEmpty() == false) {
			// サービスBind 要求済みの場合は、リストに保持して
			// BIND完了後に接続通知
			if (!requestingSequenceId.contains(key)) {
				requestingSequenceId.add(key);
			}
			DlnaLogUtil.d(CLASS_NAME, "bindIpcService()[OUT] NOW REQUESTING");
		} else {
			// サービス接続処理
			if (requestingSequenceId.contains(key) == false) {
				requestingSequenceId.add(key);
			}
			ipcServiceIntent = new Intent(IipcService.class.getName());
			context.bindService(ipcServiceIntent, connection,
			 	Context.BIND_AUTO_CREATE);
			DlnaLogUtil.d(CLASS_NAME, "bindIpcService()[OUT]");
		}
		return returnCode;
	}

	/**
	 * IPC Serivceリリース.
	 * @param sequenceId シーケンス ID
	 * @param context コンテキスト
	 */
	public void unbindIpcService(int sequenceId, Context context) {
		DlnaLogUtil.d(CLASS_NAME, "unbindIpcService()[IN] sequenceId:" + sequenceId);
		Integer key = new Integer(sequenceId);
		// An ID still waiting for the bind leaves the queue, so the connect handler does not
		// notify a callback that may be freed by then.
		requestingSequenceId.remove(key);
		// リストに存在するかをチェックした後にリストから削除
		if (bindList.contains(key)) {
			// Only the last bound ID really unbinds and receives onDisconnected; others are
			// removed silently.
			if (bindList.size() == 1) {
				// BINDに使用していて、自分のみの場合は、リリースして削除
				DlnaLogUtil.d(CLASS_NAME, "unbind service");
				context.unbindService(connection);
				if (callbackMap.containsKey(key)) {
					callbackMap.get(key).onDisconnected();
				}
				bindList.remove(key);
				// unbindService does not trigger onServiceDisconnected, so the wrapper and the
				// ipcService flag are reset here by hand.
				ipControlServiceWrapper.setIpcServiceInstance(null);
				ipcService = false;
			} else {
				// BINDの使用中の場合は、リストから削除
				bindList.remove(key);
			}
		}
		DlnaLogUtil.d(CLASS_NAME, "unbindIpcService()[OUT]");
	}
	/**
	 * バインド処理が中かを取得.
	 * @return バインド中の場合はtrueを返す
	 */
	public boolean isBinding() {
		return !requestingSequenceId.isEmpty();
	}
	/**
	 * IPC Service接続状態.
	 * @return バインドしている場合はtrueを返す
	 */
	public boolean isIpcServiceBinded() {
		return this.ipcService;
	}
	/**
	 * 検索ステータスを立てる.
	 * @param targetAct 検索ステータスを立てるActivity
	 */
	public void setSearchingStatusOn(IpControlDeviceSelect targetAct) {
		this.isSearching = true;
		this.searchingActivity = targetAct;
	}
	/**
	 * 検索ステータスを下げる.
	 * @param targetAct 検索ステータスを下げるActivity
	 */
	public void setSearchingStatusOff(IpControlDeviceSelect targetAct) {
		// The flag is cleared whichever activity passes in, but the owner reference is cleared
		// only for the activity that set it.
		if (targetAct.equals(this.searchingActivity)) {
			this.searchingActivity = null;
		}
		this.isSearching = false;
	}
	/**
	 * 検索状態か否かを確認.
	 * @param targetAct 検索状態かを確認するActivity
	 * @return 検索状態の場合はtrueを返す
	 */
	public boolean isSearching(IpControlDeviceSelect targetAct) {
		// Only the activity that last called setSearchingStatusOn can see true.
		if (targetAct.equals(this.searchingActivity)) {
			return this.isSearching;
		} else {
			return false;
		}
	}
	/**
	 * wifi Offダイアログの表示状態を変更.
	 * @param isNeed true : Off表示、false : OFF未表示
	 */
	public void setIsDisplayedWifiOffDialog(boolean isNeed) {
		this.isDisplayedWifiOffDialog = isNeed;
	}

	/**
	 * wifi Offダイアログの表示状態を取得.
	 * @return true : Off表示、false : OFF未表示
	 */
	public boolean getIsDisplayedWifiOffDialog() {
		return this.isDisplayedWifiOffDialog;
	}
	/**
	 * IpControlActivityを開いたトリガーを設定する.
	 * トリガー情報の内容は以下の3つ
	 * 手動で開いた : OPEN_TRIGGER_MANUAL
	 * 自動で開いた : OPEN_TRIGGER_AUTO
	 * トリガーの値が不正: OPEN_TRIGGER_INVALID(デフォルト値)
	 * @param trigger トリガー情報
	 */
	public void setOpenTrigger(OPEN_TRIGGER trigger) {
		this.openTrigger = trigger;
	}
	/**
	 * IpControlActivityを開いたトリガーを取得する.
	 * @return トリガー情報
	 */
	public OPEN_TRIGGER getOpenTrigger() {
		return this.openTrigger;
	}
	/*************************************************************************/
	/**
	 * Ipc Serviceバインダーインターフェース.
	 */
	/*************************************************************************/
	public interface IpcServiceBinder {
		/**
		 * IpcService接続通知.
		 */
		public void onConnected();
		/**
		 * IpcService切断通知.
		 */
		public void onDisconnected();
	};
}

/*
 * Keeps one process-wide instance that holds the bound remote IipcService and forwards each
 * IP-control request to it, turning the results into the int status constants declared below.
 * Every forwarding method logs on entry and exit. It returns the service's own value, or -6 when
 * no service has been set, or -7 when the remote call throws RemoteException.
 * setIpcServiceInstance must run with a bound service before any call can reach the service. The
 * single-argument setDefaultDevice and checkCertification first fetch the device list and cache
 * the matching device's credentials in accessId and accessPass, and getDefaultDevice also
 * refreshes them. setMailDefaultDevice(long) then reuses that cache. getTestList fills a list with
 * random dummy devices without touching the service.
 */
package jp.co.welrirel.android.smartfamilink.common.wrapper;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.co.welrirel.android.smartfamilink.common.log.DlnaLogUtil;
import jp.co.welrirel.android.upnp.ipcservice.IipcService;
import jp.co.welrirel.android.upnp.ipcservice.IipcServiceCallback;
import jp.co.welrirel.android.upnp.ipcservice.IpcDeviceInfo;
import jp.co.welrirel.android.upnp.ipcservice.IpcOutputResult;

/**
 * IpControlServiceクラスのラッパー
 * <p>
 * IpControlServiceクラスをActivity共通クラスで取り扱うためのクラス
 * </p>
 *
 */
public final class IpControlServiceWrapper {

    /** クラス名 */
    private static final String CLASS_NAME = "IpControlServiceWrapper";

    /** インスタンス. */
    private static IpControlServiceWrapper instance;

    /** エラー・ステータス コード一覧 正常終了 */
    public static final int IP_CONTROL_SERVICE_SUCCESS = 0;
    /** エラー・ステータス コード一覧 パラメータ異常 */
    public static final int IP_CONTROL_SERVICE_INVALID = -1;
    /** エラー・ステータス コード一覧 送信出来なかった */
    public static final int IP_CONTROL_SERVICE_SENDFAILED = -2;
    /** エラー・ステータス コード一覧 システムエラー */
    public static final int IP_CONTROL_SERVICE_SYSTEMERROR = -3;
    /** エラー・ステータス コード一覧 未サポート機器 */
    public static final int IP_CONTROL_SERVICE_OUTOFSUPPORT = -4;
    /** エラー・ステータス コード一覧 固有ID、固有パスワード不一致 */
    public static final int IP_CONTROL_SERVICE_PASSWORDERROR = -5;
    /** エラー・ステータス コード一覧 IPControlServiceがUnbindされている */
    public static final int IP_CONTROL_SERVICE_UNBIND = -6;
    /** エラー・ステータス コード一覧 RemoteException発生 */
    public static final int IP_CONTROL_SERVICE_EXCEPTION = -7;

    /** IpControlServiceクラス */
    private IipcService ipcService = null;

    /** ダミー デバイスリストコールバック */
    private IipcServiceCallback testListener = null;

    /** デフォルトデバイスID */
    private long testDeviceId = -1;
    
    /**
     * Cached certification ID shared by the single-argument setDefaultDevice, checkCertification
     * and setMailDefaultDevice. It starts empty and is replaced by getDefaultDevice or by a lookup
     * that finds a matching device with non-null credentials; otherwise the earlier value stays.
     */
    private String accessId="";
    /**
     * Password counterpart of accessId, always updated together with it.
     */
    private String accessPass="";

    /**
     * コンストラクタ.
     * インスタンス化不可のため、中身なし.
     */
    private IpControlServiceWrapper() {
        // 何もしない。
    }

    /**
     * テスト用のダミーデバイスをランダムにリストへ追加する
     * @param deviceList リスト
     */
    public void getTestList(List<IpcDeviceInfo> deviceList) {
            //引数にリストがnullの場合
            if (deviceList == null) {
                // Guards against a null argument so the add calls below do not throw.
                deviceList = new ArrayList<IpcDeviceInfo>();
            }
            // Each call builds ten dummy entries with device IDs 0 through 9, each with a fixed
            // name and address.
            IpcDeviceInfo disk01 = new IpcDeviceInfo();
            disk01.setDeviceId(0);
            disk01.setDeviceName("①AQUOS LC-26DZ3");
            disk01.setIpAddress("192.168.24.10");
            IpcDeviceInfo disk02 = new IpcDeviceInfo();
            disk02.setDeviceId(1);
            disk02.setDeviceName("②AQUOS LC-46LX3");
            disk02.setIpAddress("192.168.24.11");
            IpcDeviceInfo disk03 = new IpcDeviceInfo();
            disk03.setDeviceId(2);
            disk03.setDeviceName("③AQUOS LC-40DX3");
            disk03.setIpAddress("192.168.24.12");
            IpcDeviceInfo disk04 = new IpcDeviceInfo();
            disk04.setDeviceId(3);
            disk04.setDeviceName("④AQUOS LC-52LB3");
            disk04.setIpAddress("192.168.24.13");
            IpcDeviceInfo disk05 = new IpcDeviceInfo();
            disk05.setDeviceId(4);
            disk05.setDeviceName("⑤AQUOS LC-40DR3");
            disk05.setIpAddress("192.168.24.14");
            IpcDeviceInfo disk06 = new IpcDeviceInfo();
            disk06.setDeviceId(5);
            disk06.setDeviceName("⑥AQUOS LC-26DZ3");
            disk06.setIpAddress("192.168.24.15");
            IpcDeviceInfo disk07 = new IpcDeviceInfo();
            disk07.setDeviceId(6);
            disk07.setDeviceName("⑦AQUOS LC-46LX3");
            disk07.setIpAddress("192.168.24.11");
            IpcDeviceInfo disk08 = new IpcDeviceInfo();
            disk08.setDeviceId(7);
            disk08.setDeviceName("⑧AQUOS LC-40DX3");
            disk08.setIpAddress("192.168.24.12");
            IpcDeviceInfo disk09 = new IpcDeviceInfo();
            disk09.setDeviceId(8);
            disk09.setDeviceName("⑨AQUOS LC-52LB3");
            disk09.setIpAddress("192.168.24.11");
            IpcDeviceInfo disk10 = new IpcDeviceInfo();
            disk10.setDeviceId(9);
            disk10.setDeviceName("⑩AQUOS LC-40DR3");
            disk10.setIpAddress("192.168.24.12");
            // Each entry is appended independently with probability one half. A call therefore
            // adds between zero and ten entries in ID order, about five on average, and existing
            // list contents are kept.
            Random rand = new Random();

            if (rand.nextBoolean()) {
                deviceList.add(disk01);
            }
            if (rand.nextBoolean()) {
                deviceList.add(disk02);
            }
            if (rand.nextBoolean()) {
                deviceList.add(disk03);
            }
            if (rand.nextBoolean()) {
                deviceList.add(disk04);
            }
            if (rand.nextBoolean()) {
                deviceList.add(disk05);
            }
            if (rand.nextBoolean()) {
                deviceList.add(disk06);
            }
            if (rand.nextBoolean()) {
                deviceList.add(disk07);
            }
            if (rand.nextBoolean()) {
                deviceList.add(disk08);
            }
            if (rand.nextBoolean()) {
                deviceList.add(disk09);
            }
            if (rand.nextBoolean()) {
                deviceList.add(disk10);
            }
    }

    /**
     * インスタンス生成.
     *
     * @return self
     */
    public static IpControlServiceWrapper getInstance() {

        // Creates the instance on the first call, and every later call returns the same object.
        // The service reference and the cached credentials are therefore shared by all callers.
        if (instance == null) {
            instance = new IpControlServiceWrapper();
        }

        return instance;
    }

    /**
     * ipcServiceインスタンスの設定.
     *
     * @param service IpControlServiceの実体
     */
    public void setIpcServiceInstance(IipcService service) {
        // Until a non-null service is stored here, every forwarding method reports
        // IP_CONTROL_SERVICE_UNBIND (-6). Passing null returns the wrapper to that state.
        this.ipcService = service;
    }

    /**
     * IP制御通信の有効化
     *
     * @return エラー・ステータス
     */
    public int enableIpc() {

        DlnaLogUtil.d(CLASS_NAME, "enableIpc()[IN]");

        // The initial success value is always overwritten below. It becomes the service's return
        // value, -7 on RemoteException, or -6 when no service is set.
        int result = IP_CONTROL_SERVICE_SUCCESS;
        if (ipcService != null) {

            try {
                // The service's status code is returned as is, so callers compare it against the
                // constants declared above.
                result = ipcService.enableIpc();
            } catch (RemoteException e) {
                DlnaLogUtil.e(CLASS_NAME, "RemoteException has occurred.");
                // A failed remote call becomes -7, so callers get a status value instead of an
                // exception.
                result = IP_CONTROL_SERVICE_EXCEPTION;
            }

        } else {
            DlnaLogUtil.e(CLASS_NAME, "IpcService is null.");
            result = IP_CONTROL_SERVICE_UNBIND;
        }

        DlnaLogUtil.d(CLASS_NAME, "enableIpc()[OUT] result:" + result);

        return result;
    }

    /**
     * IP制御通信の無効化
     *
     * @return エラー・ステータス
     */
    public int disableIpc() {

        DlnaLogUtil.d(CLASS_NAME, "disableIpc()[IN]");

        int result = IP_CONTROL_SERVICE_SUCCESS;
        if (ipcService != null) {

            try {
                // Follows the enableIpc pattern: the service value is returned, -7 on
                // RemoteException, -6 without a service.
                result = ipcService.disableIpc();
            } catch (RemoteException e) {
                DlnaLogUtil.e(CLASS_NAME, "RemoteException has occurred.");
                result = IP_CONTROL_SERVICE_EXCEPTION;
            }

        } else {
            DlnaLogUtil.e(CLASS_NAME, "IpcService is null.");
            result = IP_CONTROL_SERVICE_UNBIND;
        }

        DlnaLogUtil.d(CLASS_NAME, "disableIpc()[OUT] result:" + result);

        return result;
    }

    /**
     * デバイスリストの更新
     *
     * @return エラー・ステータス
     */
    public int refreshDeviceList() {

        DlnaLogUtil.d(CLASS_NAME, "refreshDeviceList()[IN]");

        int result = IP_CONTROL_SERVICE_SUCCESS;
        if (ipcService != null) {

            try {
                // Only a status comes back here; the refreshed devices are read afterwards through
                // getDeviceList.
                result = ipcService.refreshDeviceList();
            } catch (RemoteException e) {
                DlnaLogUtil.e(CLASS_NAME, "RemoteException has occurred.");
                result = IP_CONTROL_SERVICE_EXCEPTION;
            }

        } else {
            DlnaLogUtil.e(CLASS_NAME, "IpcService is null.");
            result = IP_CONTROL_SERVICE_UNBIND;
        }

        DlnaLogUtil.d(CLASS_NAME, "refreshDeviceList()[OUT] result:" + result);

        return result;
    }

    /**
     * デバイスリストの取得
     *
     * @param deviceList デバイスリスト情報(取得結果の格納先)
     * @return エラー・ステータス
     */
    public int getDeviceList(List<IpcDeviceInfo> deviceList) {

        DlnaLogUtil.d(CLASS_NAME, "getDeviceList()[IN]");

        int result = IP_CONTROL_SERVICE_SUCCESS;
        if (ipcService != null) {

            try {
                // The service fills the caller's list as an output parameter. When no service is
                // set, the list is left untouched and -6 is returned.
                result = ipcService.getDeviceList(deviceList);
            } catch (RemoteException e) {
                DlnaLogUtil.e(CLASS_NAME, "RemoteException has occurred.");
                result = IP_CONTROL_SERVICE_EXCEPTION;
            }

        } else {
            DlnaLogUtil.e(CLASS_NAME, "IpcService is null.");
            result = IP_CONTROL_SERVICE_UNBIND;
        }

        DlnaLogUtil.d(CLASS_NAME, "getDeviceList()[OUT] result:" + result);

        return result;
    }

    /**
     * 既定デバイス登録用
     * <p>
     * デバイスリストから該当デバイスの認証情報を取得して登録する。
     * </p>
     *
     * @param deviceId
     *            セットするデバイスID
     * @return 結果
     */
    public int setDefaultDevice(long deviceId) {

        // A fresh empty list, so only the entries returned by the service are searched.
        List<IpcDeviceInfo> deviceList = new ArrayList<IpcDeviceInfo>();
        int status = getDeviceList(deviceList);

        // If the list fetch fails, its status (for example -6 or -7) is returned and no
        // registration is attempted.
        if (status == IP_CONTROL_SERVICE_SUCCESS) {
            for (IpcDeviceInfo info : deviceList) {
                long keyDeviceId = info.getDeviceId();

                // The first entry with a matching ID ends the search. Its credentials replace the
                // cache only when both are non-null; otherwise the pair from an earlier call is
                // kept.
                if(keyDeviceId == deviceId) {
                    String paramAccessId = info.getCertificationId();
                    String paramAccessPass = info.getCertificationPass();
                    if(paramAccessId != null) {
                        if(paramAccessPass != null) {
                            accessId = paramAccessId;
                            accessPass = paramAccessPass;
                        }
                    }
                    break;
                }
            }

            // Runs even when no entry matched, using whatever the cache holds. That is the empty
            // strings if nothing has been cached yet.
            status = setDefaultDevice(deviceId, accessId, accessPass);
        }

        return status;
    }

    /**
     * 既定のデバイスの登録
     * <p>
     * IP制御関連APIにて使用する既定のデバイスを登録する。
     * </p>
     *
     * @param deviceId
     *            デバイスのID
     * @param id
     *            ユーザーID
     * @param pass
     *            ユーザーパスワード
     * @return エラー・ステータス
     */
    public int setDefaultDevice(long deviceId, String id, String pass) {

        DlnaLogUtil.d(CLASS_NAME, "setDefaultDevice()[IN] deviceId:" + deviceId);
        // The password is masked. The ID line prints only when DlnaLogUtil's level allows warn,
        // and that level is set to error there.
        DlnaLogUtil.w(CLASS_NAME, "setDefaultDevice()id  :" + id);
        DlnaLogUtil.w(CLASS_NAME, "setDefaultDevice()pass:****");

        int result = IP_CONTROL_SERVICE_SUCCESS;
        if (ipcService != null) {

            try {
                // Passes the explicit credentials straight through; this overload neither reads
                // nor updates the cached pair.
                result = ipcService.setDefaultDevice(deviceId, id, pass);
            } catch (RemoteException e) {
                DlnaLogUtil.e(CLASS_NAME, "RemoteException has occurred.");
                result = IP_CONTROL_SERVICE_EXCEPTION;
            }

        } else {
            DlnaLogUtil.e(CLASS_NAME, "IpcService is null.");
            result = IP_CONTROL_SERVICE_UNBIND;
        }

        DlnaLogUtil.d(CLASS_NAME, "setDefaultDevice()[OUT] result:" + result);

        return result;
    }

    /**
     * 既定のデバイスの取得
     * <p>
     * IP制御関連APIにて使用する既定のデバイスを取得する。
     * </p>
     *
     * @return デバイスのID
     */
    public long getDefaultDevice() {

        // Output holders that the service fills with the default device's certification ID and
        // password.
        IpcOutputResult id = new IpcOutputResult();
        IpcOutputResult pass = new IpcOutputResult();

        DlnaLogUtil.d(CLASS_NAME, "getDefaultDevice()[IN]");

        // Declared long because the service returns the default device ID here. The negative
        // constants still signal errors, for example -6 without a service.
        long result = IP_CONTROL_SERVICE_SUCCESS;
        if (ipcService != null) {

            try {
                result = ipcService.getDefaultDevice(id, pass);
                // The cache is overwritten from the holders whenever the remote call returns,
                // whatever value it returned. Later single-argument calls then reuse these
                // credentials.
                accessId =id.getOutputString();
                accessPass =pass.getOutputString();
            } catch (RemoteException e) {
                DlnaLogUtil.e(CLASS_NAME, "RemoteException has occurred.");
                result = IP_CONTROL_SERVICE_EXCEPTION;
            }

        } else {
            DlnaLogUtil.e(CLASS_NAME, "IpcService is null.");
            result = IP_CONTROL_SERVICE_UNBIND;
        }

        DlnaLogUtil.d(CLASS_NAME, "getDefaultDevice()[OUT] result:" + result);

        return result;
    }

    /**
     * リスナーの追加
     * <p>
     * コールバックの登録を行う。
     * </p>
     *
     * @param ipcServiceCallback
     *            IpControlServiceのコールバック
     */
    public void addListener(IipcServiceCallback ipcServiceCallback) {

        DlnaLogUtil.d(CLASS_NAME, "addListener()[IN]");

        if (ipcService != null) {
            try {
                // Failures are only logged and the method returns nothing, so callers cannot tell
                // whether the callback was registered.
                ipcService.addListener(ipcServiceCallback);
            } catch (RemoteException e) {
                DlnaLogUtil.e(CLASS_NAME, "RemoteException has occurred.");
            }
        } else {
            DlnaLogUtil.e(CLASS_NAME, "IpcService is null.");
        }

        DlnaLogUtil.d(CLASS_NAME, "addListener()[OUT]");
    }

    /**
     * リスナーの解除
     * <p>
     * コールバックの解除
     * </p>
     *
     * @param ipcServiceCallback
     *            IpControlServiceのコールバック
     */
    public void removeListener(IipcServiceCallback ipcServiceCallback) {

        DlnaLogUtil.d(CLASS_NAME, "removeListener()[IN]");

        if (ipcService != null) {
            try {
                // As in addListener, a RemoteException or a missing service is only logged.
                ipcService.removeListener(ipcServiceCallback);
            } catch (RemoteException e) {
                DlnaLogUtil.e(CLASS_NAME, "RemoteException has occurred.");
            }
        } else {
            DlnaLogUtil.e(CLASS_NAME, "IpcService is null.");
        }

        DlnaLogUtil.d(CLASS_NAME, "removeListener()[OUT]");
    }

    /**
     * 既定のデバイスの登録(電子メール・通信制御用)
     * <p>
     * IP制御関連APIにて使用する既定のデバイスを登録する。
     * </p>
     *
     * @param deviceId デバイスID
     * @return エラー・ステータス
     */
    public int setMailDefaultDevice(long deviceId) {
        // Sends the cached credentials, so it depends on an earlier getDefaultDevice,
        // setDefaultDevice(long) or checkCertification(long) having filled them. Otherwise the
        // empty strings are sent.
        return setMailDefaultDevice(deviceId, accessId, accessPass);
    }
    /**
     * 既定のデバイスの登録(電子メール・通信制御用)
     * <p>
     * IP制御関連APIにて使用する既定のデバイスを登録する。
     * </p>
     *
     * @param deviceId デバイスID
     * @param id ユーザーID
     * @param pass ユーザーパスワード
     * @return エラー・ステータス
     */
    public int setMailDefaultDevice(long deviceId, String id, String pass) {

        DlnaLogUtil.d(CLASS_NAME, "setMailDefaultDevice()[IN] deviceId:" + deviceId);
        DlnaLogUtil.w(CLASS_NAME, "setMailDefaultDevice()id  :" + id);
        DlnaLogUtil.w(CLASS_NAME, "setMailDefaultDevice()pass:****");

        int result = IP_CONTROL_SERVICE_SUCCESS;
        if (ipcService != null) {

            try {
                // Forwards the explicit credentials; the cache is neither read nor changed.
                result = ipcService.setMailDefaultDevice(deviceId, id, pass);
            } catch (RemoteException e) {
                DlnaLogUtil.e(CLASS_NAME, "RemoteException has occurred.");
                result = IP_CONTROL_SERVICE_EXCEPTION;
            }

        } else {
            DlnaLogUtil.e(CLASS_NAME, "IpcService is null.");
            result = IP_CONTROL_SERVICE_UNBIND;
        }

        DlnaLogUtil.d(CLASS_NAME, "setMailDefaultDevice()[OUT] result:" + result);

        return result;
    }

    /**
     * 既定のデバイスの削除(電子メール・通信制御用)
     * <p>
     * IP制御関連APIにて使用する既定のデバイスを削除する。
     * </p>
     *
     * @param deviceId デバイスID
     * @return エラー・ステータス
     */
    public int deleteMailDefaultDevice(long deviceId) {

        DlnaLogUtil.d(CLASS_NAME, "deleteMailDefaultDevice()[IN] deviceId:" + deviceId);

        int result = IP_CONTROL_SERVICE_SUCCESS;
        if (ipcService != null) {

            try {
                // Only the device ID is sent; no credentials are involved.
                result = ipcService.deleteMailDefaultDevice(deviceId);
            } catch (RemoteException e) {
                DlnaLogUtil.e(CLASS_NAME, "RemoteException has occurred.");
                result = IP_CONTROL_SERVICE_EXCEPTION;
            }

        } else {
            DlnaLogUtil.e(CLASS_NAME, "IpcService is null.");
            result = IP_CONTROL_SERVICE_UNBIND;
        }

        DlnaLogUtil.d(CLASS_NAME, "deleteMailDefaultDevice()[OUT] result:" + result);

        return result;
    }

    /**
     * IPリンクの有効化
     * @param status true:IPリンク有効 false:IPリンク無効
     * @return エラー・ステータス
     */
    public int setIpLinkStatus(boolean status) {

        DlnaLogUtil.d(CLASS_NAME, "setIpLinkStatus()[IN] status:" + status);
        int result = IP_CONTROL_SERVICE_SUCCESS;
        if (ipcService != null) {

            try {
                // The status is forwarded unchanged. getIpLinkStatus, by contrast, converts the
                // service's boolean into 1 or 0.
                result = ipcService.setIpLinkStatus(status);
            } catch (RemoteException e) {
                DlnaLogUtil.e(CLASS_NAME, "RemoteException has occurred.");
                result = IP_CONTROL_SERVICE_EXCEPTION;
            }

        } else {
            DlnaLogUtil.e(CLASS_NAME, "IpcService is null.");
            result = IP_CONTROL_SERVICE_UNBIND;
        }

        DlnaLogUtil.d(CLASS_NAME, "setIpLinkStatus()[OUT] result:" + result);

        return result;
    }

    /**
     * IP通知の有効化
     *
     * @param enable
     *            有効化の設定(true:有効化設定とする, false:有効化設定としない)
     * @return エラー・ステータス
     */
    public int setIpNotificationStatus(boolean enable) {

        DlnaLogUtil.d(CLASS_NAME, "setIpNotificationStatus()[IN] status:" + enable);
        int result = IP_CONTROL_SERVICE_SUCCESS;
        if (ipcService != null) {

            try {
                // Delegates to the service's setIpNotficationStatus. Its result is returned as is,
                // or replaced by -7 or -6.
                result = ipcService.setIpNotficationStatus(enable);
            } catch (RemoteException e) {
                DlnaLogUtil.e(CLASS_NAME, "RemoteException has occurred.");
                result = IP_CONTROL_SERVICE_EXCEPTION;
            }

        } else {
            DlnaLogUtil.e(CLASS_NAME, "IpcService is null.");
            result = IP_CONTROL_SERVICE_UNBIND;
        }

        DlnaLogUtil.d(CLASS_NAME, "setIpNotificationStatus()[OUT] result:" + result);

        return result;
    }

    /**
     * 固有ＩＤと固有パスワードが許可されているかの参照(電子メール・通信制御用)
     * @param deviceId デバイスID
     * @return エラー・ステータス
     */
    public int checkCertification(long deviceId) {

        // Same lookup as setDefaultDevice(long). It fetches the list and caches the matching
        // device's non-null credentials, falling back to the earlier cached pair when nothing
        // matches.
        List<IpcDeviceInfo> deviceList = new ArrayList<IpcDeviceInfo>();

        int status = getDeviceList(deviceList);
        if(status == IP_CONTROL_SERVICE_SUCCESS) {
            for (IpcDeviceInfo info : deviceList) {
                long keyDeviceId = info.getDeviceId();
                if(keyDeviceId == deviceId) {
                    String paramAccessId = info.getCertificationId();
                    String paramAccessPass = info.getCertificationPass();
                    if(paramAccessId != null) {
                        if(paramAccessPass != null) {
                            accessId = paramAccessId;
                            accessPass = paramAccessPass;
                        }
                    }
                    break;
                }
            }
            // Checks with the cached pair. This runs only after a successful list fetch; a failed
            // fetch returns its status directly.
            status = checkCertification(deviceId, accessId, accessPass);
        }
        return status;
    }


    /**
     * 固有ＩＤと固有パスワードが許可されているかの参照(電子メール・通信制御用)
     * @param deviceId デバイスID
     * @param id ユーザーID
     * @param pass パスワード
     * @return エラー・ステータス
     */
    public int checkCertification(long deviceId, String id, String pass) {

        // Output holder that the service's checkCertification call requires.
        IpcOutputResult output = new IpcOutputResult();
        DlnaLogUtil.d(CLASS_NAME, "checkCertification()[IN] deviceId:" + deviceId);
        DlnaLogUtil.w(CLASS_NAME, "checkCertification()id  :" + id);
        DlnaLogUtil.w(CLASS_NAME, "checkCertification()pass:****");

        int result = IP_CONTROL_SERVICE_SUCCESS;
        if (ipcService != null) {

            try {
                result = ipcService.checkCertification(deviceId, id, pass, output);
                // サービスの許可結果(1)を正常終了に変換する
                if(result == 1) {
                    result = IP_CONTROL_SERVICE_SUCCESS;
                } else if(result == -5) {
                    // A service value of -5 maps onto the constant of the same value. Any other
                    // value, such as -2 or 0, passes through unchanged, so a permitted pair yields
                    // 0 and a mismatch yields -5.
                    result = IP_CONTROL_SERVICE_PASSWORDERROR;
                }
            } catch (RemoteException e) {
                DlnaLogUtil.e(CLASS_NAME, "RemoteException has occurred.");
                result = IP_CONTROL_SERVICE_EXCEPTION;
            }

        } else {
            DlnaLogUtil.e(CLASS_NAME, "IpcService is null.");
            result = IP_CONTROL_SERVICE_UNBIND;
        }

        DlnaLogUtil.d(CLASS_NAME, "checkCertification()[OUT] result:" + result);

        return result;
    }

    /**
     * IPリンク状態の取得
     * @return 1：有効<br>
     *         0：無効<br>
     *         負値：エラー・ステータス
     */
    public int getIpLinkStatus() {

        DlnaLogUtil.d(CLASS_NAME, "getIpLinkStatus()[IN]");
        // The initial value is always replaced. Callers read 1 as enabled, 0 as disabled, and
        // negative values as the error constants.
        int result = 0;
        if (ipcService != null) {

            try {
                // The service answers with a boolean, which is mapped into the int status range so
                // that error codes can share the return value.
                if(ipcService.getIpLinkStatus()) {
                    result = 1;
                } else {
                    result = 0;
                }

            } catch (RemoteException e) {
                DlnaLogUtil.e(CLASS_NAME, "RemoteException has occurred.");
                result = IP_CONTROL_SERVICE_EXCEPTION;
            }

        } else {
            DlnaLogUtil.e(CLASS_NAME, "IpcService is null.");
            result = IP_CONTROL_SERVICE_UNBIND;
        }

        DlnaLogUtil.d(CLASS_NAME, "getIpLinkStatus()[OUT] result:" + result);

        return result;
    }
}

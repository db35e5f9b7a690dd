package jp.co.welrirel.android.smartfamilink;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.provider.Settings;

import com.arcsoft.service.util.DlnaSettingServiceStandIn;

import jp.co.welrirel.android.dlna.dms.DmsServiceStandIn;
import jp.co.welrirel.android.dlna.dms.IDmsServiceApi;
import jp.co.welrirel.android.upnp.ipcservice.IipcService;
import jp.co.welrirel.android.upnp.ipcservice.IpcServiceStandIn;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The host's part: the phone around the app. It registers the stand-ins of the three services
 * the app binds, and sets the network state and the stored first-run flag.
 */
public final class Phone {

    public final DlnaSettingServiceStandIn dlna = new DlnaSettingServiceStandIn();
    public final DmsServiceStandIn dms = new DmsServiceStandIn();
    public final IpcServiceStandIn ipc = new IpcServiceStandIn();
    public final Application app = RuntimeEnvironment.getApplication();

    public Phone() {
        bind(new Intent("ArcSoft.DLNA.SERVICE"), "com.arcsoft.dlna", dlna);
        bind(new Intent(IDmsServiceApi.class.getName()), "jp.co.welrirel.android.dlna.dms", dms);
        bind(new Intent(IipcService.class.getName()), "jp.co.welrirel.android.upnp.ipcservice", ipc);
        // Background tasks run at once on the thread that starts them; their results still
        // reach the screens through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private void bind(Intent intent, String pkg, IBinder binder) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(pkg, pkg + ".Service"), binder);
    }

    /** Wi-Fi connected to the home network, or the mobile network only. */
    public Phone wifi(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED,
                connected ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0,
                true, NetworkInfo.State.CONNECTED));
        return this;
    }

    public Phone airplane(boolean on) {
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, on ? 1 : 0);
        return this;
    }

    /** The first-run flag that the setting guide stores. */
    public Phone firstRunDone() {
        app.getSharedPreferences("DlnaSettingPreference", Context.MODE_PRIVATE).edit()
                .putBoolean("SmartFamilinkFiratTime", true).commit();
        return this;
    }
}

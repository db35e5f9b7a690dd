package jp.co.welrirel.android.smartfamilink;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;

import com.arcsoft.service.util.DlnaSettingServiceStandIn;

import jp.co.welrirel.android.dlna.dms.DmsServiceStandIn;
import jp.co.welrirel.android.dlna.dms.IDmsServiceApi;
import jp.co.welrirel.android.upnp.ipcservice.IipcService;
import jp.co.welrirel.android.upnp.ipcservice.IpcServiceStandIn;

import org.robolectric.Robolectric;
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
        Settings.System.putInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, on ? 1 : 0);
        return this;
    }

    /** Starts the app as the home screen does and opens the screen it routes to. */
    public Activity start() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return next(Robolectric.buildActivity(SmartFamilink.class, home).setup().get());
    }

    /** Opens the screen that the activity started last, as the system would. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper run what is due: service connections, posted work, dialogs. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first-run flag that the setting guide stores. */
    public Phone firstRunDone() {
        app.getSharedPreferences("DlnaSettingPreference", Context.MODE_PRIVATE).edit()
                .putBoolean("SmartFamilinkFiratTime", true).commit();
        return this;
    }
}

/*
 * Sets up the device side of a Robolectric test for the app. The constructor registers three
 * binders (dlna, dms, ipc) so that the app's bindService calls for their intents connect to them,
 * and makes AsyncTask work run inline. Fluent setters (wifi, airplane, firstRunDone, slowService)
 * change device state before start launches the launcher activity and follows it to the screen it
 * opens. Static helpers then drive screens: they open the next started activity, press dialog
 * buttons, tap preference entries and hand back results. Most actions end with idle, because
 * service connections, broadcasts and posted work only run when the paused main looper is idled.
 */
package jp.co.welrirel.android.smartfamilink;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.provider.Settings;
import android.widget.ListAdapter;

import com.arcsoft.service.util.DlnaSettingServiceStandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import jp.co.welrirel.android.dlna.dms.DmsServiceStandIn;
import jp.co.welrirel.android.dlna.dms.IDmsServiceApi;
import jp.co.welrirel.android.upnp.ipcservice.IipcService;
import jp.co.welrirel.android.upnp.ipcservice.IpcServiceStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The host's part: the phone around the app. It registers the stand-ins of the three services
 * the app binds, and sets the network state and the stored first-run flag.
 */
public final class Phone {

    /**
     * The binders are public fields, so a test reaches the same objects that the app gets through
     * bindService.
     */
    public final DlnaSettingServiceStandIn dlna = new DlnaSettingServiceStandIn();
    public final DmsServiceStandIn dms = new DmsServiceStandIn();
    public final IpcServiceStandIn ipc = new IpcServiceStandIn();
    /**
     * Shadow settings made on this Application are what the activities built later see, because
     * Robolectric runs them in it.
     */
    public final Application app = RuntimeEnvironment.getApplication();

    public Phone() {
        // Each intent is tied to the component "pkg.Service" and a binder. A bindService call with
        // a matching intent then receives that binder in onServiceConnected once the main looper
        // is idled.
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

    /** A service that does not answer yet: its bind brings no binder. */
    public Phone slowService(String action) {
        // The null binder is registered under the component "slow.service.Service", built the same
        // way as in bind.
        bind(new Intent(action), "slow.service", null);
        return this;
    }

    /** Wi-Fi connected to the home network, or the mobile network only. */
    public Phone wifi(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is reported as connected either way; only the type differs, TYPE_WIFI or
        // TYPE_MOBILE. Code that checks isConnected therefore sees true in both cases, and only a
        // check of the type tells them apart.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED,
                connected ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0,
                true, NetworkInfo.State.CONNECTED));
        return this;
    }

    /** Wi-Fi drops while the screen is open, and the user closes the error that it shows. */
    public Phone loseWifiAndCloseTheError(Activity screen) {
        wifi(false);
        // The broadcast only makes receivers recheck; they read the mobile-only state just set by
        // wifi(false). The first idle delivers it and lets the error dialog appear, and the second
        // idle runs what the dismissal triggers. An alert dialog must have been shown, because
        // dismiss is called on the latest one.
        screen.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        idle();
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        idle();
        return this;
    }

    /** Background tasks from now on wait in the returned list until a test runs them. */
    public static List<Runnable> holdTasks() {
        List<Runnable> tasks = new ArrayList<>();
        // This replaces the executor set by the constructor for all later tasks. The shadow state
        // is static, so it applies no matter which Phone installed the inline executor, and each
        // task runs only when the test calls run on it.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        return tasks;
    }

    public Phone airplane(boolean on) {
        // Writes the global airplane-mode setting as 1 or 0 in the content resolver that the app's
        // code reads.
        Settings.System.putInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, on ? 1 : 0);
        return this;
    }

    /** Starts the app as the home screen does and opens the screen it routes to. */
    public Activity start() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup drives the launcher activity through create, start and resume. The launcher must
        // start another activity, because next opens it; if it starts none, open fails on a null
        // intent.
        return next(Robolectric.buildActivity(SmartFamilink.class, home).setup().get());
    }

    /** Opens the screen that the activity started last, as the system would. */
    public static Activity next(Activity from) {
        return open(from).get();
    }

    /** Opens the screen that the activity started last; its controller returns a result. */
    public static ActivityController<? extends Activity> open(Activity from) {
        // getNextStartedActivity takes the intent off the queue, so a second call returns the one
        // after it, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The target class is loaded by name from the intent's component, so any screen can be
            // opened. A name that cannot be loaded turns into an AssertionError that fails the
            // test.
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
            // Idling after setup lets service connections and posted work finish before the test
            // looks at the screen.
            idle();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a screen with an intent, as another app or a settings entry does (null: none). */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return screen;
    }

    /** The message of the dialog on screen. */
    public static String dialogMessage() {
        // Reads the message of the most recent alert dialog; if no dialog has been shown,
        // getLatestAlertDialog is null and this throws.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Checks the message of the dialog on screen, presses its button; returns what it started. */
    public static String pressDialog(Activity screen, int message) {
        // The message is compared with the string resource given by its id. After the positive
        // button is clicked, idle runs the click's effects, and started returns what the click
        // started, or null.
        assertEquals(screen.getString(message), dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return started(screen);
    }

    /** Hands the finished screen's result back to the screen that started it, which resumes. */
    public static void returnResult(ActivityController<? extends Activity> caller, Activity finished) {
        // Pausing before delivering the result and resuming afterwards follows the order the
        // system uses when returning to an activity. receiveResult finds the request by the
        // finished screen's own intent, so that screen must have been opened from the intent its
        // caller started.
        caller.pause();
        shadowOf(caller.get()).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        caller.resume();
        idle();
    }

    /** The screen or system action that the activity started last, or null. */
    public static String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        // An explicit intent gives the target class name; an implicit one, such as a settings
        // action, gives its action string.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    /** Taps an entry of a settings screen. */
    public static void tapEntry(PreferenceActivity screen, String key) {
        // The root adapter lists the preferences in display order. Every entry whose key matches
        // is clicked by position; with no match nothing is clicked, but idle still runs. Each item
        // is cast to Preference.
        ListAdapter entries = screen.getPreferenceScreen().getRootAdapter();
        for (int i = 0; i < entries.getCount(); i++) {
            if (key.equals(((Preference) entries.getItem(i)).getKey())) {
                shadowOf(screen.getListView()).performItemClick(i);
            }
        }
        idle();
    }

    /** Lets the main looper run what is due: service connections, posted work, dialogs. */
    public static void idle() {
        // Runs only the tasks due by the looper's current time; delayed work stays queued until
        // that time is reached.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run until work of the app's own threads has come back. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about 5 seconds in all, then returns quietly
        // even if done is still false, so callers check the outcome themselves.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** The first-run flag that the setting guide stores. */
    public Phone firstRunDone() {
        // commit writes synchronously, so the flag is stored before any screen started afterwards
        // reads the "DlnaSettingPreference" file.
        app.getSharedPreferences("DlnaSettingPreference", Context.MODE_PRIVATE).edit()
                .putBoolean("SmartFamilinkFiratTime", true).commit();
        return this;
    }
}

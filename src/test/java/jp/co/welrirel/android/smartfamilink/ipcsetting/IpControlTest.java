/*
 * Walks the IP control settings as a user does: opening them from the Settings screen, switching
 * the link on, choosing a TV in the device list, and logging in to a TV that needs credentials.
 * Every screen opened through open() or ipControlSetting() is kept in screens, so tearDown can
 * close them newest first and the shared IP control state is released between tests. setUp
 * registers two TVs, one without credentials and one with a login and password. The chosen TV's id
 * is checked both in the service and in the result handed back to the settings screen.
 */
package jp.co.welrirel.android.smartfamilink.ipcsetting;

import static jp.co.welrirel.android.smartfamilink.Phone.dialogMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.welrirel.android.smartfamilink.Phone;
import jp.co.welrirel.android.smartfamilink.R;
import jp.co.welrirel.android.smartfamilink.io.preference.IpControlServiceSettings;
import jp.co.welrirel.android.smartfamilink.setting.Setting;
import jp.co.welrirel.android.upnp.ipcservice.IpcOutputResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class IpControlTest {

    private Phone phone;
    private long livingTv;
    private long bedroomTv;
    /**
     * Holds every controller a test opens, in opening order; tearDown reverses the list so the
     * screen opened last closes first.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        phone = new Phone().wifi(true).firstRunDone();
        livingTv = phone.ipc.addDevice("Living TV", "192.0.2.10", null, null);
        // Only this TV has credentials, and the login test succeeds only with this pair.
        bedroomTv = phone.ipc.addDevice("Bedroom TV", "192.0.2.11", "admin", "1234");
    }

    /** The screens close as the user leaves them, so the shared IP control state is let go. */
    @After
    public void tearDown() {
        Collections.reverse(screens);
        for (ActivityController<? extends Activity> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    private ActivityController<? extends Activity> open(Activity from) {
        // Takes the screen that the given one just started; adding it to screens is what gets it
        // closed in tearDown.
        ActivityController<? extends Activity> screen = Phone.open(from);
        screens.add(screen);
        return screen;
    }

    /** The IP control setting, opened from the Settings screen's entry. */
    private ActivityController<? extends Activity> ipControlSetting() {
        ActivityController<Setting> setting = Robolectric.buildActivity(Setting.class).setup();
        // Recorded before the IP control screen, so after the reversal tearDown closes IP control
        // first and Settings last.
        screens.add(setting);
        Phone.tapEntry(setting.get(), "ip_control_setting");
        return open(setting.get());
    }

    private static void tapRow(Activity deviceSelect, String name) {
        IpControlDeviceSelect select = (IpControlDeviceSelect) deviceSelect;
        // Rows must be populated before one can be clicked by its text.
        shadowOf(select.getListView()).populateItems();
        shadowOf(select.getListView()).clickFirstItemContainingText(name);
        // Lets the click's handlers run before the caller checks anything.
        Phone.idle();
    }

    @Test
    public void switchingTheLinkOnLeadsToTheDeviceChoiceAndShowsTheChosenTv() throws Exception {
        ActivityController<? extends Activity> setting = ipControlSetting();
        IpControlSetting screen = (IpControlSetting) setting.get();
        // Before any TV is chosen, the equipment entry shows the prompt to choose one.
        assertEquals(screen.getString(R.string.IP_CONTROL_TARGET_SELECT_SUMMARY),
                screen.findPreference("cooperate_equipment").getSummary());

        Phone.tapEntry(screen, "ip_control_link");
        assertTrue(phone.ipc.getIpLinkStatus());
        assertTrue(phone.ipc.isIpcEnabled());
        // Turning the link on with no default TV raises the device-not-set dialog, whose positive
        // button leads to the device list.
        assertEquals(screen.getString(R.string.DIALOG_DEVICEUNSETTED), dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idle();

        Activity select = open(screen).get();
        tapRow(select, "Living TV");
        // The list finishes asynchronously after a choice, so the test idles until it does.
        Phone.idleUntil(select::isFinishing);
        // The two output holders take the stored login and password; only the returned id is
        // checked here.
        assertEquals(livingTv, phone.ipc.getDefaultDevice(new IpcOutputResult(), new IpcOutputResult()));
        // Handing the list's result back to the settings screen is what updates the entry's
        // summary.
        Phone.returnResult(setting, select);

        assertEquals("Living TV", screen.findPreference("cooperate_equipment").getSummary());
        // The switch is also saved to the app's preferences, not only in the service.
        assertTrue(IpControlServiceSettings.isAquosIpLinkEnabled(screen));
    }

    @Test
    public void aTvThatNeedsALoginTakesItThroughTheDialog() throws Exception {
        phone.ipc.setIpLinkStatus(true);
        // Sets the link on in both the service and the preference, so the screen opens with the
        // link already on and the equipment entry goes straight to the device list.
        phone.app.getSharedPreferences("DlnaSettingPreference", Context.MODE_PRIVATE).edit()
                .putBoolean("AquosIpLinkOnOff", true).commit();
        IpControlSetting screen = (IpControlSetting) ipControlSetting().get();
        Phone.tapEntry(screen, "cooperate_equipment");
        Activity select = open(screen).get();

        tapRow(select, "Bedroom TV");
        login("admin", "wrong");
        // A wrong password brings an authentication failure dialog, and the list stays open for
        // another try.
        Phone.idleUntil(() -> dialogMessage().equals(select.getString(R.string.DIALOG_AUTHENTICATION_NG)));
        assertEquals(select.getString(R.string.DIALOG_AUTHENTICATION_NG), dialogMessage());
        assertFalse(select.isFinishing());

        // The failure dialog must be dismissed before the row can be tapped again.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        tapRow(select, "Bedroom TV");
        login("admin", "1234");
        Phone.idleUntil(select::isFinishing);
        // The result carries the TV's id under SELECTED_DEVICE_ID; 0 is only the fallback for a
        // missing extra.
        assertEquals(bedroomTv, shadowOf(select).getResultIntent().getLongExtra("SELECTED_DEVICE_ID", 0));
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
    }

    /** Waits for the login dialog, fills it in and presses OK. */
    private static void login(String id, String password) throws InterruptedException {
        // The login dialog comes up asynchronously and the latest dialog may still be an earlier
        // one, so this waits until the latest dialog has the login field and is showing.
        Phone.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.loginid) != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.loginid)).setText(id);
        ((EditText) dialog.findViewById(R.id.password)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idle();
    }
}

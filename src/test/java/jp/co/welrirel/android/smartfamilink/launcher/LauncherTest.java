/*
 * Starts the app to its launcher and checks where each menu button leads, depending on Wi-Fi,
 * airplane mode, whether the media server is running, and the chosen server. setUp leaves Wi-Fi
 * on, the server running and one recorder known but not active. Each test then changes only the
 * state it checks. A tap returns the name of what was started, or null when a dialog stopped the
 * button, and that dialog is then pressed on the same launcher.
 */
package jp.co.welrirel.android.smartfamilink.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.provider.Settings;

import com.arcsoft.service.util.DlnaSettingServiceStandIn.Device;

import jp.co.welrirel.android.smartfamilink.Phone;
import jp.co.welrirel.android.smartfamilink.R;
import jp.co.welrirel.android.smartfamilink.digitalmediaselector.dms.DmsSetting;
import jp.co.welrirel.android.smartfamilink.guidance.Initialguidance;
import jp.co.welrirel.android.smartfamilink.guidance.Promotion;
import jp.co.welrirel.android.smartfamilink.setting.Setting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /** The launcher's button ids: DMC, DMP, promotion, initial guide, setting. */
    private static final int DMC = 0, DMP = 1, PROMOTION = 2, GUIDE = 3, SETTING = 4;

    /**
     * Kept in a field so a test can take the recorder offline after it has been added.
     */
    private final Device recorder = new Device("uuid:bd", "AQUOS BD", "SHARP", "BD-1");
    private Phone phone;
    private Launcher launcher;

    @Before
    public void setUp() {
        phone = new Phone().wifi(true).firstRunDone();
        phone.dms.setRunning(true);
        phone.dlna.addServer(recorder);
    }

    /** Taps a button of the launcher that the app's start opens; returns what it started. */
    private String tap(int button) {
        // The launcher starts once per test and is reused, so pressDialog reaches the same screen
        // the tap showed its dialog on.
        if (launcher == null) {
            launcher = (Launcher) phone.start();
        }
        launcher.findViewById(button).performClick();
        Phone.idle();
        // Null when the tap started nothing and showed a dialog instead.
        return Phone.started(launcher);
    }

    @Test
    public void eachMenuButtonOpensItsScreen() {
        // With an active server, the playback button opens the explorer rather than the server
        // choice.
        phone.dlna.setActiveDms("uuid:bd");
        assertEquals("com.arcsoft.mediasee.LocalContentExplorer", tap(DMC));
        assertEquals("com.arcsoft.mediasee.OnlineContentExplorer", tap(DMP));
        assertEquals(Promotion.class.getName(), tap(PROMOTION));
        assertEquals(Initialguidance.class.getName(), tap(GUIDE));
        assertEquals(Setting.class.getName(), tap(SETTING));
    }

    @Test
    public void dmpWithoutAnOnlineActiveServerOpensTheServerChoice() {
        // With no active server, the button opens the server choice, and it still does when the
        // active server is offline.
        assertEquals(DmsSetting.class.getName(), tap(DMP));
        phone.dlna.setActiveDms("uuid:bd");
        recorder.setOnline(false);
        assertEquals(DmsSetting.class.getName(), tap(DMP));
        phone.wifi(false);
        // With Wi-Fi off nothing starts; the dialog's button returns the system Wi-Fi settings
        // action it started.
        assertNull(tap(DMP));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, Phone.pressDialog(launcher, R.string.NOTICE_WIFIENABE_OFF));
    }

    @Test
    public void airplaneModeAndWifiOffStopTheDmcButtonWithTheirDialogs() {
        phone.airplane(true);
        // Airplane mode alone stops the button, even with Wi-Fi still on from setUp.
        assertNull(tap(DMC));
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, Phone.pressDialog(launcher, R.string.NOTICE_AIRPLANMODE_ON));
        phone.airplane(false).wifi(false);
        assertNull(tap(DMC));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, Phone.pressDialog(launcher, R.string.NOTICE_WIFIENABE_OFF));
    }

    @Test
    public void serverOffDialogOpensTheServerSettingsMenu() {
        // With the media server stopped, the local button shows the server-off dialog, which leads
        // to the server settings menu.
        phone.dms.setRunning(false);
        assertNull(tap(DMC));
        assertEquals("jp.co.welrirel.android.dlna.dms.DmsSettingMenu",
                Phone.pressDialog(launcher, R.string.DIALOG_DLNA_SERVER_OFF));
    }
}

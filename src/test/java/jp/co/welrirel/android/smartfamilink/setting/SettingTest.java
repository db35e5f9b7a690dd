/*
 * Opens the Settings screen and checks several things: the summaries for the active server and
 * renderer, the playback choices written to the DLNA service, the entries that start other
 * screens, and how Wi-Fi and airplane mode disable entries. setUp adds one server and one renderer
 * without making them active. Tests that need them active set that before launching, because the
 * screen reads them when it starts. Two tests make the DLNA service slow to bind: one checks that
 * the summaries are filled once it answers after a resume, the other that playback choices read as
 * defaults before then.
 */
package jp.co.welrirel.android.smartfamilink.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.provider.Settings;

import com.arcsoft.service.util.DlnaSettingServiceStandIn.Device;

import jp.co.welrirel.android.smartfamilink.Phone;
import jp.co.welrirel.android.smartfamilink.R;
import jp.co.welrirel.android.smartfamilink.digitalmediaselector.dmr.DmrSetting;
import jp.co.welrirel.android.smartfamilink.digitalmediaselector.dms.DmsSetting;
import jp.co.welrirel.android.smartfamilink.dmrif.DigitalMediaSettingInterface;
import jp.co.welrirel.android.smartfamilink.ipcsetting.IpControlSetting;
import jp.co.welrirel.android.smartfamilink.launcher.Launcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * The Wi-Fi entry comes first because it is the only one that stays enabled with Wi-Fi off;
     * the Wi-Fi test skips index 0.
     */
    private static final String[] KEYS = {"wifi_setting", "dlna_server_setting",
        "media_server_setting", "media_render_setting", "ip_control_setting"};

    private Phone phone;

    @Before
    public void setUp() {
        phone = new Phone().wifi(true).firstRunDone();
        phone.dlna.addServer(new Device("uuid:bd", "AQUOS BD", "SHARP", "BD-1"));
        phone.dlna.addRenderer(new Device("uuid:tv", "Living TV", "SHARP", "AQUOS LC-40"));
    }

    /** Picks an item of the choice dialog on screen. */
    private static void choose(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        Phone.idle();
    }

    @Test
    public void settingsShowTheActiveDevicesAndChangeThePlaybackSettings() {
        // This device property makes the TV mode entry appear; without the override, the entry is
        // absent.
        ShadowSystemProperties.override("ro.product.device", "SH01D");
        phone.dlna.setActiveDms("uuid:bd");
        phone.dlna.setActiveDmr("uuid:tv");
        Launcher launcher = (Launcher) phone.start();
        // 4 is the launcher's setting button id.
        launcher.findViewById(4).performClick();
        // Returns the screen the launcher just started, as a live activity.
        Setting setting = (Setting) Phone.next(launcher);

        assertEquals("AQUOS BD", setting.findPreference("media_server_setting").getSummary());
        assertEquals("Living TV", setting.findPreference("media_render_setting").getSummary());

        Phone.tapEntry(setting, "tv_mode_settings");
        // The first item of the TV mode choice turns the streaming resolution flag on.
        choose(0);
        assertTrue(phone.dlna.getTelevisionStreamingResolution());
        Phone.tapEntry(setting, "server_content_settings");
        // The second item of the content choice turns list view mode on.
        choose(1);
        assertTrue(phone.dlna.getOnlineContentsListviewMode());
        Phone.tapEntry(setting, "cache_cleare_setting");
        // Clearing the cache sends a broadcast rather than starting a screen.
        assertEquals("com.arcsoft.mediasee.clear.cache",
                shadowOf(setting).getBroadcastIntents().get(0).getAction());

        // Every entry is tapped on the same screen, and started returns the latest thing it
        // started.
        Phone.tapEntry(setting, "wifi_setting");
        assertEquals(Settings.ACTION_WIFI_SETTINGS, Phone.started(setting));
        Phone.tapEntry(setting, "dlna_server_setting");
        assertEquals("jp.co.welrirel.android.dlna.dms.DmsSettingMenu", Phone.started(setting));
        Phone.tapEntry(setting, "media_server_setting");
        assertEquals(DmsSetting.class.getName(), Phone.started(setting));
        Phone.tapEntry(setting, "media_render_setting");
        assertEquals(DmrSetting.class.getName(), Phone.started(setting));
        Phone.tapEntry(setting, "ip_control_setting");
        assertEquals(IpControlSetting.class.getName(), Phone.started(setting));
    }

    @Test
    public void withoutActiveDevicesTheSummariesAskForAChoice() {
        Setting setting = Phone.launch(Setting.class, null);
        String none = setting.getString(R.string.IP_CONTROL_TARGET_SELECT_SUMMARY);
        assertEquals(none, setting.findPreference("media_server_setting").getSummary());
        assertEquals(none, setting.findPreference("media_render_setting").getSummary());
    }

    @Test
    public void aSlowBindStillFillsTheSummariesWhenTheScreenIsResumed() {
        phone.dlna.setActiveDms("uuid:bd");
        // The bind stalls, so the screen sets up without the DLNA service.
        phone.slowService("ArcSoft.DLNA.SERVICE");
        ActivityController<Setting> screen = Robolectric.buildActivity(Setting.class).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The pause and resume come before the service answers, and the summary must still be
        // filled once it connects afterwards.
        screen.pause().resume();
        Phone.idle();
        // The DLNA setting service, bound first, answers only now.
        shadowOf(phone.app).getBoundServiceConnections().get(0)
                .onServiceConnected(new ComponentName("com.arcsoft.dlna", "Service"), phone.dlna);
        // Gives the update that follows the connection time to reach the preference.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("AQUOS BD", screen.get().findPreference("media_server_setting").getSummary());
    }

    @Test
    public void beforeTheDlnaServiceAnswersThePlaybackSettingsReadAsDefaults() {
        phone.slowService("ArcSoft.DLNA.SERVICE");
        Setting setting = Phone.launch(Setting.class, null);
        Phone.tapEntry(setting, "server_content_settings");
        // With no service yet, the content choice shows the first item, the default, as checked.
        assertEquals(0, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
        choose(1);
        // A new interface that was never bound: setting the defaults returns false, and setting a
        // value must not throw.
        DigitalMediaSettingInterface unbound = new DigitalMediaSettingInterface(setting);
        assertFalse(unbound.setTvModeDefaultSetting());
        unbound.setTvModeValue(true);
    }

    @Test
    public void theTvModeEntryShowsOnlyOnMpeg2Devices() {
        // No device property override here, so the entry is missing.
        assertNull(Phone.launch(Setting.class, null).findPreference("tv_mode_settings"));
    }

    @Test
    public void wifiOffDisablesTheNetworkEntries() {
        phone.wifi(false);
        Setting setting = Phone.launch(Setting.class, null);
        assertTrue(setting.findPreference("wifi_setting").isEnabled());
        // Starts at 1 because wifi_setting stays enabled.
        for (int i = 1; i < KEYS.length; i++) {
            assertFalse(KEYS[i], setting.findPreference(KEYS[i]).isEnabled());
        }
    }

    @Test
    public void airplaneModeDisablesEveryEntryAndItsDialogClosesTheScreen() {
        // Airplane mode with Wi-Fi off disables even the Wi-Fi entry.
        phone.airplane(true).wifi(false);
        Setting setting = Phone.launch(Setting.class, null);
        for (String key : KEYS) {
            assertFalse(key, setting.findPreference(key).isEnabled());
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(setting.getString(R.string.NOTICE_AIRPLANMODE_ON), shadowOf(dialog).getMessage().toString());
        dialog.dismiss();
        Phone.idle();
        // Dismissing the airplane dialog closes the whole screen.
        assertTrue(setting.isFinishing());
    }
}

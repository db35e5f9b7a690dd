/*
 * Tests the setting guide opened from the initial guide on a first start. It covers the status
 * marks for Wi-Fi and the home server, and the connection check that picks a renderer and then a
 * server before enabling the menu. It also covers the steps leading to Wi-Fi, server and airplane
 * settings, and the support page. open keeps the initial guide and the guide's controller in
 * fields, so tests can check that both finish and can return results to the guide.
 */
package jp.co.welrirel.android.smartfamilink.guidance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.arcsoft.service.util.DlnaSettingServiceStandIn.Device;

import jp.co.welrirel.android.smartfamilink.Phone;
import jp.co.welrirel.android.smartfamilink.R;
import jp.co.welrirel.android.smartfamilink.guidance.connect.DmrSettingCheck;
import jp.co.welrirel.android.smartfamilink.guidance.connect.DmsSettingCheck;
import jp.co.welrirel.android.smartfamilink.launcher.Launcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingguidanceTest {

    /** View ids of the setting guide. */
    private static final int WIFI = 0, WIFI_MARK = 1, SERVER = 2, SERVER_MARK = 3, MENU = 4,
            TV_SUPPORT = 5, CONNECT = 7;
    /** The initial guide's button that opens the setting guide. */
    private static final int SETTING_GUIDE = 8;

    private Phone phone;
    private Activity initial;
    /**
     * A controller is kept, not only the activity, so Phone.returnResult can hand a check screen's
     * result back to the guide.
     */
    private ActivityController<? extends Activity> guide;

    @Before
    public void setUp() {
        phone = new Phone();
    }

    /** The setting guide, opened from the initial guide of a first start. */
    private Activity open() {
        initial = phone.start();
        initial.findViewById(SETTING_GUIDE).performClick();
        // Phone.open gives a controller for the screen the initial guide just started.
        guide = Phone.open(initial);
        return guide.get();
    }

    /**
     * Returns the resource the mark image was loaded from, which tells the enabled drawable from
     * the disabled one.
     */
    private static int mark(Activity guide, int id) {
        return shadowOf(((ImageView) guide.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theConnectionCheckEnablesTheMenuWhichEndsTheGuides() {
        // Wi-Fi, the phone's own server, one renderer and one server are ready before the guide
        // opens. Both marks are enabled, but the menu stays off until the connection check has
        // run.
        phone.wifi(true).dms.setRunning(true);
        phone.dlna.addRenderer(new Device("uuid:tv", "Living TV", "SHARP", "AQUOS LC-40"));
        phone.dlna.addServer(new Device("uuid:bd", "AQUOS BD", "SHARP", "BD-1"));
        Activity guide = open();
        assertEquals(R.drawable.ic_setting_enabled, mark(guide, WIFI_MARK));
        assertEquals(R.drawable.ic_setting_enabled, mark(guide, SERVER_MARK));
        assertFalse(guide.findViewById(MENU).isEnabled());

        guide.findViewById(CONNECT).performClick();
        // Connect opens the renderer check. Its dialog's button makes the renderer active and
        // starts no other screen.
        Activity renderers = Phone.open(guide).get();
        assertTrue(renderers instanceof DmrSettingCheck);
        assertEquals(null, Phone.pressDialog(renderers, R.string.CONNECT_AQUOS));
        assertEquals("uuid:tv", phone.dlna.getActiveDmrUDN());
        // Returning the renderer result to the guide makes it open the server check next.
        Phone.returnResult(this.guide, renderers);

        Activity servers = Phone.open(guide).get();
        assertTrue(servers instanceof DmsSettingCheck);
        Phone.pressDialog(servers, R.string.CONNECT_AQUOSBD);
        assertEquals("uuid:bd", phone.dlna.getActiveDmsUDN());
        Phone.returnResult(this.guide, servers);

        // Only after both checks have returned is the menu enabled. It starts the launcher, stores
        // the first-run flag as true and finishes both guides.
        assertTrue(guide.findViewById(MENU).isEnabled());
        guide.findViewById(MENU).performClick();
        assertEquals(Launcher.class.getName(), Phone.started(guide));
        // The flag is read back from private preferences, under the key exactly as the code spells
        // it.
        assertTrue(phone.app.getSharedPreferences("DlnaSettingPreference", Context.MODE_PRIVATE)
                .getBoolean("SmartFamilinkFiratTime", false));
        assertTrue(guide.isFinishing());
        assertTrue(initial.isFinishing());
    }

    @Test
    public void wifiAndServerStepsLeadToTheirSettings() {
        Activity guide = open();
        // With nothing ready, both marks show the disabled drawable and connect is disabled.
        assertEquals(R.drawable.ic_setting_disabledd, mark(guide, WIFI_MARK));
        assertEquals(R.drawable.ic_setting_disabledd, mark(guide, SERVER_MARK));
        assertFalse(guide.findViewById(CONNECT).isEnabled());

        // While Wi-Fi is off, the server step shows the Wi-Fi notice instead of opening its
        // screen.
        guide.findViewById(SERVER).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, Phone.pressDialog(guide, R.string.NOTICE_WIFIENABE_OFF));
        guide.findViewById(WIFI).performClick();
        Activity wifi = Phone.open(guide).get();
        // View 0 of the Wi-Fi step opens the Wi-Fi settings and finishes the step.
        wifi.findViewById(0).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, Phone.started(wifi));
        assertTrue(wifi.isFinishing());

        // Once Wi-Fi is on, the server step opens its own screen, whose view 0 starts the phone's
        // media server settings menu.
        phone.wifi(true);
        guide.findViewById(SERVER).performClick();
        Activity server = Phone.open(guide).get();
        server.findViewById(0).performClick();
        assertEquals("jp.co.welrirel.android.dlna.dms.DmsSettingMenu", Phone.started(server));

        // With airplane mode on, the Wi-Fi step shows the airplane notice, whose button leads to
        // airplane settings.
        phone.airplane(true);
        guide.findViewById(WIFI).performClick();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, Phone.pressDialog(guide, R.string.NOTICE_AIRPLANMODE_ON));
    }

    @Test
    public void theSupportButtonOpensItsPage() {
        Activity guide = open();
        guide.findViewById(TV_SUPPORT).performClick();
        Activity page = Phone.next(guide);
        // The page is a GuidanceWebview whose content view has the WebView as its first child. The
        // last URL it loaded must be the support page's address.
        assertTrue(page instanceof GuidanceWebview);
        assertEquals("http://support.example/doc/aq/",
                shadowOf((WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0))
                        .getLastLoadedUrl());
    }
}

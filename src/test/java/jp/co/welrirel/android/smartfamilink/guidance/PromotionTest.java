/*
 * Tests the promotion screen and the appeal screens it opens. Each appeal's start button starts
 * the component for its application id. With airplane mode or Wi-Fi off, network applications are
 * blocked by a notice whose button leads to the matching settings. start presses the button, idles
 * and reports what was started.
 */
package jp.co.welrirel.android.smartfamilink.guidance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import jp.co.welrirel.android.smartfamilink.Phone;
import jp.co.welrirel.android.smartfamilink.R;
import jp.co.welrirel.android.smartfamilink.ipcsetting.IpControlSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    /** Promotion's buttons and the appeal screen's start button. */
    private static final int BROWSER = 0, HOME_SERVER = 4, START = 0;
    private static final String DMS_MENU = "jp.co.welrirel.android.dlna.dms.DmsSettingMenu";

    private Phone phone;

    @Before
    public void setUp() {
        phone = new Phone().wifi(true).firstRunDone();
    }

    /** Presses the appeal screen's start button; returns what it started. */
    private static String start(Activity appeal) {
        // BROWSER and START share view id 0, each on its own screen.
        appeal.findViewById(START).performClick();
        Phone.idle();
        return Phone.started(appeal);
    }

    private static Activity appeal(int type) {
        // The appeal screen takes its application type from the applicationId extra.
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("applicationId", type);
        return Phone.launch(AppealGuidance.class, intent);
    }

    @Test
    public void promotionButtonsOpenTheAppealsThatStartTheirApplications() {
        Activity launcher = phone.start();
        launcher.findViewById(2).performClick();
        Activity promotion = Phone.next(launcher);
        promotion.findViewById(BROWSER).performClick();
        Activity browser = Phone.next(promotion);
        // The browser appeal finishes itself after starting its application.
        assertEquals("com.android.browser.BrowserActivity", start(browser));
        assertTrue(browser.isFinishing());
        promotion.findViewById(HOME_SERVER).performClick();
        // The home-server button's appeal starts the phone's media server settings menu.
        assertEquals(DMS_MENU, start(Phone.next(promotion)));
    }

    @Test
    public void eachApplicationTypeStartsItsComponent() {
        assertEquals("jp.co.welrirel.android.picturemanager.media.PictureManager", start(appeal(1)));
        assertEquals("jp.co.welrirel.android.cm.main.view.MainStartActivity", start(appeal(2)));
        assertEquals("jp.co.welrirel.android.messaging.box.activity.Launcher", start(appeal(3)));
        // Type 5 opens this app's own IP control setting.
        assertEquals(IpControlSetting.class.getName(), start(appeal(5)));
    }

    @Test
    public void airplaneModeAndWifiOffBlockTheNetworkApplications() {
        phone.airplane(true);
        Activity appeal = appeal(4);
        // With airplane mode on, type 4 starts nothing and shows the airplane notice. Its button
        // opens airplane settings and finishes the appeal.
        assertEquals(null, start(appeal));
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, Phone.pressDialog(appeal, R.string.NOTICE_AIRPLANMODE_ON));
        assertTrue(appeal.isFinishing());
        // Airplane mode is switched off first, so only Wi-Fi off applies to type 5.
        phone.airplane(false).wifi(false);
        appeal = appeal(5);
        assertEquals(null, start(appeal));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, Phone.pressDialog(appeal, R.string.NOTICE_WIFIENABE_OFF));
    }
}

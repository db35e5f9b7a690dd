/*
 * Tests the renderer choice screen with Wi-Fi on. It lists renderers with an icon from resources
 * or from the network, makes a tapped one active and closes, picks a lone renderer at once, and
 * reports when none is found. Each test adds devices before launching the screen.
 */
package jp.co.welrirel.android.smartfamilink.digitalmediaselector;

import static jp.co.welrirel.android.smartfamilink.Phone.dialogMessage;
import static jp.co.welrirel.android.smartfamilink.digitalmediaselector.DeviceRows.icon;
import static jp.co.welrirel.android.smartfamilink.digitalmediaselector.DeviceRows.name;
import static jp.co.welrirel.android.smartfamilink.digitalmediaselector.DeviceRows.row;
import static jp.co.welrirel.android.smartfamilink.digitalmediaselector.DeviceRows.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;

import com.arcsoft.service.util.DlnaSettingServiceStandIn.Device;

import jp.co.welrirel.android.smartfamilink.Phone;
import jp.co.welrirel.android.smartfamilink.R;
import jp.co.welrirel.android.smartfamilink.digitalmediaselector.dmr.DmrSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DmrSettingTest {

    private Phone phone;

    @Before
    public void setUp() {
        phone = new Phone().wifi(true);
    }

    @Test
    public void listsTheRenderersWithTheirIconsAndMakesTheChosenOneActive() throws Exception {
        // try-with-resources stops the icon server even when an assertion fails.
        try (IconServer icons = new IconServer()) {
            phone.dlna.addRenderer(new Device("uuid:tv", "Living TV", "SHARP", "AQUOS LC-40"));
            phone.dlna.addRenderer(new Device("uuid:pc", "PC", "PC Maker", "PC-1", icons.url()));
            phone.dlna.addRenderer(new Device("uuid:box", "Box", "Box Maker", "BOX-1"));
            DmrSetting screen = Phone.launch(DmrSetting.class, null);

            // With several renderers and none active, the screen first shows the unset-device
            // message.
            assertEquals(screen.getString(R.string.DIALOG_DEVICEUNSETTED), dialogMessage());
            assertEquals("Living TV", name(row(screen, 0)).getText());
            // The first renderer's maker and model get a dedicated drawable, the one with an icon
            // URL gets a downloaded bitmap, and the last gets the default drawable.
            assertEquals(R.drawable.ic_list_dmr_aquos, shadowOf(icon(row(screen, 0))).getCreatedFromResId());
            assertEquals("PC", name(row(screen, 1)).getText());
            // A BitmapDrawable here, not a resource drawable, shows that the icon came from the
            // URL.
            assertEquals(64, ((BitmapDrawable) icon(row(screen, 1))).getBitmap().getWidth());
            assertEquals("Box", name(row(screen, 2)).getText());
            assertEquals(R.drawable.ic_list_dmr_default, shadowOf(icon(row(screen, 2))).getCreatedFromResId());

            tapRow(screen, "PC");
            assertEquals("uuid:pc", phone.dlna.getActiveDmrUDN());
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void aSingleOnlineRendererIsChosenAtOnceWhenNoneIsActive() {
        // With a single renderer and no active one, the screen chooses it and finishes during
        // launch, without any tap.
        phone.dlna.addRenderer(new Device("uuid:tv", "Living TV", "SHARP", "AQUOS LC-40"));
        assertTrue(Phone.launch(DmrSetting.class, null).isFinishing());
        assertEquals("uuid:tv", phone.dlna.getActiveDmrUDN());
    }

    @Test
    public void noRendererFoundShowsTheError() {
        DmrSetting screen = Phone.launch(DmrSetting.class, null);
        assertEquals(screen.getString(R.string.DIALOG_DEVICE_NOTFOUND), dialogMessage());
    }
}

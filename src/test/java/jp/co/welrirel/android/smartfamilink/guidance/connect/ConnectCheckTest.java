package jp.co.welrirel.android.smartfamilink.guidance.connect;

import static jp.co.welrirel.android.smartfamilink.digitalmediaselector.DeviceRows.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.arcsoft.service.util.DlnaSettingServiceStandIn.Device;

import jp.co.welrirel.android.smartfamilink.Phone;
import jp.co.welrirel.android.smartfamilink.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ConnectCheckTest {

    private Phone phone;

    @Before
    public void setUp() {
        phone = new Phone().wifi(true);
    }

    private static <T extends Activity> T open(Class<T> check) {
        T screen = Robolectric.buildActivity(check).setup().get();
        Phone.idle();
        return screen;
    }

    private static void pressDialog(Activity screen, int message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(message), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idle();
    }

    @Test
    public void noRendererFoundEndsTheRendererCheckWithoutVerifyingTheConnection() {
        DmrSettingCheck check = open(DmrSettingCheck.class);
        pressDialog(check, R.string.CONNECT_AQUOS_NOTFOUND);
        assertTrue(check.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        assertNull(shadowOf(check).getResultIntent());
    }

    @Test
    public void aRendererChosenFromTheListIsConfirmedAndMadeActive() {
        phone.dlna.addRenderer(new Device("uuid:tv", "Living TV", "SHARP", "AQUOS LC-40"));
        phone.dlna.addRenderer(new Device("uuid:pc", "PC", "PC Maker", "PC-1"));
        DmrSettingCheck check = open(DmrSettingCheck.class);
        tapRow(check, "PC");
        pressDialog(check, R.string.CONNECT_MACHINE);
        assertEquals("uuid:pc", phone.dlna.getActiveDmrUDN());
        assertNotNull(shadowOf(check).getResultIntent());
    }

    @Test
    public void changingTheServerDuringTransfersAbortsThemFirst() {
        phone.dlna.addServer(new Device("uuid:bd", "AQUOS BD", "SHARP", "BD-1"));
        phone.dlna.addServer(new Device("uuid:nas", "NAS", "NAS Maker", "NAS-1"));
        phone.dlna.setActiveDms("uuid:bd");
        phone.dlna.setTransfers(1);
        DmsSettingCheck check = open(DmsSettingCheck.class);
        tapRow(check, "NAS");
        pressDialog(check, R.string.DIALOG_DL_ABORT_MSG);
        assertEquals(0, phone.dlna.getUploadAndDownloadTaskCount());
        pressDialog(check, R.string.CONNECT_MACHINE);
        assertEquals("uuid:nas", phone.dlna.getActiveDmsUDN());
        assertNotNull(shadowOf(check).getResultIntent());
    }

    @Test
    public void noServerFoundEndsTheServerCheck() {
        DmsSettingCheck check = open(DmsSettingCheck.class);
        pressDialog(check, R.string.CONNECT_AQUOSBD_NOTFOUND);
        assertTrue(check.isFinishing());
    }
}

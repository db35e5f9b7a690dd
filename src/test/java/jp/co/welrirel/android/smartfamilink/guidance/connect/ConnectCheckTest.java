/*
 * Drives the renderer and server check screens on a phone with Wi-Fi on. It covers four cases: the
 * not-found ending, choosing a device from the list and confirming it, aborting running transfers
 * before a server switch, and closing the check when Wi-Fi is lost. Each test adds devices to the
 * DLNA service before launching the screen, because the screen lists what the service holds when
 * it starts. Dialogs are then answered in the order the screen raises them.
 */
package jp.co.welrirel.android.smartfamilink.guidance.connect;

import static jp.co.welrirel.android.smartfamilink.digitalmediaselector.DeviceRows.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.arcsoft.service.util.DlnaSettingServiceStandIn.Device;

import jp.co.welrirel.android.smartfamilink.Phone;
import jp.co.welrirel.android.smartfamilink.R;

import java.util.List;
import java.util.concurrent.Future;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectCheckTest {

    private Phone phone;

    @Before
    public void setUp() {
        // A new phone for each test, so devices and active choices from one test do not carry into
        // the next.
        phone = new Phone().wifi(true);
    }

    @Test
    public void noRendererFoundEndsTheRendererCheckWithoutVerifyingTheConnection() {
        DmrSettingCheck check = Phone.launch(DmrSettingCheck.class, null);
        // With no renderer added, the first dialog the screen shows is the not-found one, and
        // pressing it ends the check.
        Phone.pressDialog(check, R.string.CONNECT_AQUOS_NOTFOUND);
        assertTrue(check.isFinishing());
        // The check still finishes with RESULT_OK but has no result intent, which is how a caller
        // tells that no device was chosen.
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        assertNull(shadowOf(check).getResultIntent());
    }

    @Test
    public void aRendererChosenFromTheListIsConfirmedAndMadeActive() {
        phone.dlna.addRenderer(new Device("uuid:tv", "Living TV", "SHARP", "AQUOS LC-40"));
        phone.dlna.addRenderer(new Device("uuid:pc", "PC", "PC Maker", "PC-1"));
        DmrSettingCheck check = Phone.launch(DmrSettingCheck.class, null);
        // Tapping a row only raises a confirmation dialog; the active renderer changes after that
        // dialog is pressed.
        tapRow(check, "PC");
        Phone.pressDialog(check, R.string.CONNECT_MACHINE);
        assertEquals("uuid:pc", phone.dlna.getActiveDmrUDN());
        assertNotNull(shadowOf(check).getResultIntent());
    }

    @Test
    public void changingTheServerDuringTransfersAbortsThemFirst() {
        phone.dlna.addServer(new Device("uuid:bd", "AQUOS BD", "SHARP", "BD-1"));
        phone.dlna.addServer(new Device("uuid:nas", "NAS", "NAS Maker", "NAS-1"));
        phone.dlna.setActiveDms("uuid:bd");
        // With one transfer running, choosing another server first asks to abort it, and the
        // connect confirmation comes only after that.
        phone.dlna.setTransfers(1);
        DmsSettingCheck check = Phone.launch(DmsSettingCheck.class, null);
        tapRow(check, "NAS");
        Phone.pressDialog(check, R.string.DIALOG_DL_ABORT_MSG);
        // The abort has emptied the transfer count before the server switch is confirmed.
        assertEquals(0, phone.dlna.getUploadAndDownloadTaskCount());
        Phone.pressDialog(check, R.string.CONNECT_MACHINE);
        assertEquals("uuid:nas", phone.dlna.getActiveDmsUDN());
        assertNotNull(shadowOf(check).getResultIntent());
    }

    @Test
    public void noServerFoundEndsTheServerCheck() {
        DmsSettingCheck check = Phone.launch(DmsSettingCheck.class, null);
        Phone.pressDialog(check, R.string.CONNECT_AQUOSBD_NOTFOUND);
        assertTrue(check.isFinishing());
    }

    @Test
    public void closingTheWifiErrorStopsTheCheckStillUnderWay() {
        // Searches are held instead of run, so the check is still under way when Wi-Fi drops.
        List<Runnable> searches = Phone.holdTasks();
        phone.dlna.addRenderer(new Device("uuid:tv", "Living TV", "SHARP", "AQUOS LC-40"));
        DmrSettingCheck check = Phone.launch(DmrSettingCheck.class, null);
        phone.loseWifiAndCloseTheError(check);
        assertTrue(check.isFinishing());
        // The held search is a Future, and closing the error cancels it instead of letting it
        // finish.
        assertTrue(((Future<?>) searches.get(0)).isCancelled());
    }
}

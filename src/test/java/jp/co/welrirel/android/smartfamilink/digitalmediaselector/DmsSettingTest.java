package jp.co.welrirel.android.smartfamilink.digitalmediaselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static jp.co.welrirel.android.smartfamilink.Phone.dialogMessage;
import static jp.co.welrirel.android.smartfamilink.digitalmediaselector.DeviceRows.icon;
import static jp.co.welrirel.android.smartfamilink.digitalmediaselector.DeviceRows.name;
import static jp.co.welrirel.android.smartfamilink.digitalmediaselector.DeviceRows.row;
import static jp.co.welrirel.android.smartfamilink.digitalmediaselector.DeviceRows.tapRow;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;

import com.arcsoft.service.util.DlnaSettingServiceStandIn.Device;

import jp.co.welrirel.android.smartfamilink.Phone;
import jp.co.welrirel.android.smartfamilink.R;
import jp.co.welrirel.android.smartfamilink.digitalmediaselector.dms.DmsSetting;
import jp.co.welrirel.android.smartfamilink.launcher.Launcher;

import java.util.List;
import java.util.concurrent.Future;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DmsSettingTest {

    private Phone phone;
    private IconServer icons;

    @Before
    public void setUp() throws Exception {
        phone = new Phone().wifi(true).firstRunDone();
        // A new server per test gets its own free port. tearDown stops it after every test,
        // whatever the outcome.
        icons = new IconServer();
    }

    @After
    public void tearDown() {
        icons.close();
    }

    /** Opens the server choice as the launcher's DMP button does, without an active server. */
    private DmsSetting fromLauncher() {
        Launcher launcher = (Launcher) phone.start();
        // View 1 is the launcher button that leads here while no server is active.
        launcher.findViewById(1).performClick();
        return (DmsSetting) Phone.next(launcher);
    }

    @Test
    public void choosingAListedServerMakesItTheActiveOne() {
        phone.dlna.addServer(new Device("uuid:bd", "AQUOS BD", "SHARP", "BD-1"));
        phone.dlna.addServer(new Device("uuid:nas", "Living Room NAS", "NAS Maker", "NAS-1"));
        DmsSetting screen = fromLauncher();

        // With two servers and none active, the unset message shows and both servers are listed.
        assertEquals(screen.getString(R.string.DIALOG_DEVICEUNSETTED), dialogMessage());
        assertEquals(2, screen.getListView().getCount());
        tapRow(screen, "Living Room NAS");
        assertEquals("uuid:nas", phone.dlna.getActiveDmsUDN());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void listsEachServerWithItsOwnIconOrTheRecorderOrDefaultOne() {
        phone.dlna.addServer(new Device("uuid:bd", "AQUOS BD", "SHARP", "BD-1"));
        phone.dlna.addServer(new Device("uuid:nas", "NAS", "NAS Maker", "NAS-1", icons.url()));
        phone.dlna.addServer(new Device("uuid:pc", "PC", "PC Maker", "PC-1"));
        DmsSetting screen = fromLauncher();

        // Rows do not follow insertion order. The recorder comes first, the default-icon server
        // second and the server with a network icon last, as these assertions fix it.
        assertEquals("AQUOS BD", name(row(screen, 0)).getText());
        assertEquals(R.drawable.ic_list_dms_aquos_recorder, shadowOf(icon(row(screen, 0))).getCreatedFromResId());
        assertEquals("PC", name(row(screen, 1)).getText());
        assertEquals(R.drawable.ic_list_dms_default, shadowOf(icon(row(screen, 1))).getCreatedFromResId());
        assertEquals("NAS", name(row(screen, 2)).getText());
        assertEquals(64, ((BitmapDrawable) icon(row(screen, 2))).getBitmap().getWidth());
    }

    @Test
    public void cachedServersThatWentOfflineAreDisabledAndTheActiveOneIsChecked() {
        Device nas = new Device("uuid:nas", "NAS", "NAS Maker", "NAS-1");
        phone.dlna.addServer(new Device("uuid:bd", "AQUOS BD", "SHARP", "BD-1"));
        phone.dlna.addServer(nas);
        // A first visit lists both servers before one is made active and the other goes offline.
        fromLauncher();
        phone.dlna.setActiveDms("uuid:bd");
        nas.setOnline(false);

        // The second launch opens the screen directly. The active server's row is checked and the
        // offline one's row is disabled.
        DmsSetting screen = Phone.launch(DmsSetting.class, null);
        assertTrue(name(row(screen, 0)).isChecked());
        assertTrue(row(screen, 0).isEnabled());
        assertFalse(name(row(screen, 1)).isChecked());
        assertFalse(row(screen, 1).isEnabled());
        // Tapping the disabled row changes nothing and leaves the screen open.
        tapRow(screen, "NAS");
        assertEquals("uuid:bd", phone.dlna.getActiveDmsUDN());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aSingleOnlineServerIsChosenAtOnceWhenNoneIsActive() {
        // A lone online server with none active is chosen during opening, and the screen closes.
        phone.dlna.addServer(new Device("uuid:nas", "NAS", "NAS Maker", "NAS-1"));
        DmsSetting screen = fromLauncher();
        assertEquals("uuid:nas", phone.dlna.getActiveDmsUDN());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theRescanButtonAsksTheServiceToSearchAgain() {
        phone.dlna.addServer(new Device("uuid:bd", "AQUOS BD", "SHARP", "BD-1"));
        phone.dlna.addServer(new Device("uuid:nas", "NAS", "NAS Maker", "NAS-1"));
        DmsSetting screen = fromLauncher();
        // softBtn1 is the rescan button. One click must give exactly one search request, so the
        // initial listing does not count as one.
        screen.findViewById(R.id.softBtn1).performClick();
        assertEquals(1, phone.dlna.getSearchRequests());
    }

    @Test
    public void changingTheServerDuringTransfersAsksToAbortThem() {
        phone.dlna.addServer(new Device("uuid:bd", "AQUOS BD", "SHARP", "BD-1"));
        phone.dlna.addServer(new Device("uuid:nas", "NAS", "NAS Maker", "NAS-1"));
        phone.dlna.setActiveDms("uuid:bd");
        // Two transfers under way make a change of server ask first. The active server stays until
        // the user confirms.
        phone.dlna.setTransfers(2);
        DmsSetting screen = Phone.launch(DmsSetting.class, null);

        tapRow(screen, "NAS");
        assertEquals(screen.getString(R.string.DIALOG_DL_ABORT_MSG), dialogMessage());
        assertEquals("uuid:bd", phone.dlna.getActiveDmsUDN());
        // Confirming aborts the transfers, which the count of zero shows, switches to the tapped
        // server and closes the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Phone.idle();
        assertEquals(0, phone.dlna.getUploadAndDownloadTaskCount());
        assertEquals("uuid:nas", phone.dlna.getActiveDmsUDN());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noServerFoundShowsTheErrorAndClosesWithIt() {
        DmsSetting screen = fromLauncher();
        assertEquals(screen.getString(R.string.DIALOG_DEVICE_NOTFOUND), dialogMessage());
        // Dismissing the not-found dialog, rather than pressing a button, is enough to close the
        // screen once idled.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        Phone.idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wifiOffShowsItsErrorAndClosesWhenItStaysOff() {
        phone.wifi(false);
        DmsSetting screen = Phone.launch(DmsSetting.class, null);
        // The first dialog shown must be the Wi-Fi error. Dismissing it with Wi-Fi still off
        // closes the screen.
        AlertDialog wifi = (AlertDialog) ShadowAlertDialog.getShownDialogs().get(0);
        assertEquals(screen.getString(R.string.DIALOG_WIFIOFF), shadowOf(wifi).getMessage().toString());
        wifi.dismiss();
        Phone.idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void closingTheWifiErrorStopsTheSearchStillUnderWay() {
        // Held tasks keep the screen's search from running, so it is still pending when Wi-Fi is
        // lost. The cast below shows each held task is also a Future.
        List<Runnable> searches = Phone.holdTasks();
        phone.dlna.addServer(new Device("uuid:nas", "NAS", "NAS Maker", "NAS-1"));
        DmsSetting screen = Phone.launch(DmsSetting.class, null);
        phone.loseWifiAndCloseTheError(screen);
        assertTrue(screen.isFinishing());
        // Closing the error cancels the pending search. Running it afterwards and idling must
        // still leave no server active.
        assertTrue(((Future<?>) searches.get(0)).isCancelled());
        searches.get(0).run();
        Phone.idle();
        assertNull(phone.dlna.getActiveDmsUDN());
    }
}

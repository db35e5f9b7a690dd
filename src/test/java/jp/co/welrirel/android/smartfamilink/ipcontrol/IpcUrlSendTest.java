/*
 * Shares a URL with the send screen as a browser would, and checks three outcomes. With the IP
 * link on, the URL reaches the default TV and the screen closes. With the link left off, nothing
 * is sent and an error dialog closes the screen. A screen torn down before a slow service answers
 * raises no late error. setUp registers one TV and makes it the default, so every test has a
 * target.
 */
package jp.co.welrirel.android.smartfamilink.ipcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import jp.co.welrirel.android.smartfamilink.Phone;
import jp.co.welrirel.android.smartfamilink.R;
import jp.co.welrirel.android.upnp.ipcservice.IipcService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class IpcUrlSendTest {

    private static final String URL = "http://www.example.com/news";
    private Phone phone;

    @Before
    public void setUp() {
        phone = new Phone().wifi(true);
        long tv = phone.ipc.addDevice("Living TV", "192.0.2.10", null, null);
        // Null login and password: this default TV is set without credentials.
        phone.ipc.setDefaultDevice(tv, null, null);
    }

    private static Intent send() {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, URL);
    }

    /** Shares a text URL with the app, as a browser's share menu does. */
    private IpcUrlSend share() {
        Intent send = send();
        // Proves that the manifest routes a plain-text send intent to this screen, not only that
        // the screen can be launched directly.
        assertEquals(IpcUrlSend.class.getName(), phone.app.getPackageManager()
                .resolveActivity(send, 0).activityInfo.name);
        return Phone.launch(IpcUrlSend.class, send);
    }

    @Test
    public void aSharedUrlGoesToTheDefaultTv() {
        // Turning the link on is what lets the URL go out; the next test leaves it off and is
        // refused.
        phone.ipc.setIpLinkStatus(true);
        IpcUrlSend screen = share();
        assertEquals(Arrays.asList(URL), phone.ipc.getSentUrls());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefusedUrlShowsTheErrorThatClosesTheScreen() {
        IpcUrlSend screen = share();
        assertEquals(Collections.emptyList(), phone.ipc.getSentUrls());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.DIALOG_SEND_FAILUER), shadowOf(dialog).getMessage().toString());
        dialog.dismiss();
        // The screen finishes only after the dismissed dialog's callback has run on the looper.
        Phone.idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void leavingBeforeTheServiceAnswersLeavesNoLateError() {
        // The service answers late, so the screen is destroyed while its bind is still pending.
        phone.slowService(IipcService.class.getName());
        Robolectric.buildActivity(IpcUrlSend.class, send()).setup().pause().stop().destroy();
        // Three seconds of main-looper time covers the late answer, and no dialog may appear for
        // the destroyed screen.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}

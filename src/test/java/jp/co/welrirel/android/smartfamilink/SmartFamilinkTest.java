/*
 * Tests how the start activity routes: the first run opens the initial guide, later runs open the
 * launcher in a fresh task, and a newer target SDK still reaches the guide.
 */
package jp.co.welrirel.android.smartfamilink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;

import jp.co.welrirel.android.smartfamilink.guidance.Initialguidance;
import jp.co.welrirel.android.smartfamilink.launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmartFamilinkTest {

    @Test
    public void firstRunShowsTheGuideAndLaterRunsTheLauncher() {
        Phone phone = new Phone();
        assertTrue(phone.start() instanceof Initialguidance);
        phone.firstRunDone();
        assertTrue(phone.start() instanceof Launcher);
    }

    /** The flags of the screen that a start from the home screen opens. */
    private static int startedFlags(Intent home) {
        // The intent is shaped as a home-screen start before the activity is built. setup drives
        // it through to resume, and the screen it started is then read from the shadow.
        home.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SmartFamilink start = Robolectric.buildActivity(SmartFamilink.class, home).setup().get();
        return shadowOf(start).getNextStartedActivity().getFlags();
    }

    @Test
    public void laterRunsOpenTheLauncherInAFreshTask() {
        new Phone().firstRunDone();
        int fresh = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with fresh checks that both flags are set and ignores any others. The
        // start_launcher extra must not change the result.
        assertEquals(fresh, startedFlags(new Intent()) & fresh);
        assertEquals(fresh, startedFlags(new Intent().putExtra("start_launcher", true)) & fresh);
    }

    @Test
    public void theStartKeepsItsSettingsPrivateAsNewerTargetsRequire() {
        Phone phone = new Phone();
        // From API 24, Android refuses world-readable preference files. With this target set on
        // the shared ApplicationInfo, the start must still reach the guide.
        phone.app.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
        assertTrue(phone.start() instanceof Initialguidance);
    }
}

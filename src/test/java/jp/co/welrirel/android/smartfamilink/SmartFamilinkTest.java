package jp.co.welrirel.android.smartfamilink;

import static org.junit.Assert.assertTrue;

import jp.co.welrirel.android.smartfamilink.guidance.Initialguidance;
import jp.co.welrirel.android.smartfamilink.launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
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
}

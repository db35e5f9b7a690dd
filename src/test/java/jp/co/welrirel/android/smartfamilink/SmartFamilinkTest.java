package jp.co.welrirel.android.smartfamilink;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import jp.co.welrirel.android.smartfamilink.guidance.Initialguidance;
import jp.co.welrirel.android.smartfamilink.launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmartFamilinkTest {

    static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /** The screen that SmartFamilink starts for the intent, by class name. */
    static String route(Intent intent) {
        Activity start = Robolectric.buildActivity(SmartFamilink.class, intent).setup().get();
        return shadowOf(start).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunShowsTheGuideAndLaterRunsTheLauncher() {
        Phone phone = new Phone();
        assertEquals(Initialguidance.class.getName(), route(launcherIntent()));
        phone.firstRunDone();
        assertEquals(Launcher.class.getName(), route(launcherIntent()));
    }
}

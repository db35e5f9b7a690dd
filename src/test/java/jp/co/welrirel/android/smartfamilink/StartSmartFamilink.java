package jp.co.welrirel.android.smartfamilink;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.arcsoft.service.util.DlnaSettingServiceStandIn.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The start example: plays the phone (Wi-Fi on, two servers and two renderers on the network,
 * the phone's own DLNA server running), starts SmartFamilink as the home screen does, follows
 * the screen it opens and prints that screen's class and texts. First the first run, then a run
 * after the setting guide stored the first-run flag.
 * Run it with: mvn -q test -Dtest=StartSmartFamilink
 */
@RunWith(RobolectricTestRunner.class)
public class StartSmartFamilink {

    @Test
    public void start() {
        Phone phone = new Phone().wifi(true);
        phone.dms.setRunning(true);
        phone.dlna.addServer(new Device("uuid:server-1", "AQUOS BD Recorder", "SHARP", "BD-HDW"));
        phone.dlna.addServer(new Device("uuid:server-2", "Living Room NAS", "NAS Maker", "NAS-1"));
        phone.dlna.addRenderer(new Device("uuid:renderer-1", "AQUOS LC-40", "SHARP", "AQUOS LC-40"));
        phone.dlna.addRenderer(new Device("uuid:renderer-2", "Bedroom TV", "TV Maker", "TV-32"));

        System.out.println("== first run ==");
        show(launch());
        phone.firstRunDone();
        System.out.println("== later run ==");
        show(launch());
    }

    /** Starts SmartFamilink with the launcher intent and opens the screen it routes to. */
    private static Activity launch() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity start = Robolectric.buildActivity(SmartFamilink.class, home).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        Activity screen;
        try {
            Class<? extends Activity> type =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return screen;
    }

    private static void show(Activity screen) {
        System.out.println("screen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}

/*
 * Prints, rather than asserts, what each start opens, so the output shows the classes and texts a
 * user would meet. show names the screen, then print walks its decor view depth first.
 */
package jp.co.welrirel.android.smartfamilink;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.arcsoft.service.util.DlnaSettingServiceStandIn.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        // All phone and network state is set before the first start, so both runs see the same
        // devices.
        phone.dms.setRunning(true);
        phone.dlna.addServer(new Device("uuid:server-1", "AQUOS BD Recorder", "SHARP", "BD-HDW"));
        phone.dlna.addServer(new Device("uuid:server-2", "Living Room NAS", "NAS Maker", "NAS-1"));
        // Only this renderer declares playable formats through plays. The other is added without
        // any.
        phone.dlna.addRenderer(new Device("uuid:renderer-1", "AQUOS LC-40", "SHARP", "AQUOS LC-40")
                .plays("JPEG_LRG", "MP3", "MPEG_PS_NTSC"));
        phone.dlna.addRenderer(new Device("uuid:renderer-2", "Bedroom TV", "TV Maker", "TV-32"));

        System.out.println("== first run ==");
        show(phone.start());
        // Storing the flag between the two starts is what sends the second start down the
        // later-run path.
        phone.firstRunDone();
        System.out.println("== later run ==");
        show(phone.start());
    }

    private static void show(Activity screen) {
        System.out.println("screen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View v) {
        // Hidden views and their subtrees are skipped, so only what is on screen is printed.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts print nothing. Each shown text is indented two spaces under its screen line.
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

/*
 * Places the app widget on a simulated home screen and checks where each button leads. Three
 * buttons start the app's entry screen with an intent that routes on to an explorer or the
 * launcher. The remote button starts the remote app directly. The widget is created on the first
 * tap and reused for the later ones.
 */
package jp.co.welrirel.android.smartfamilink.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import jp.co.welrirel.android.smartfamilink.Phone;
import jp.co.welrirel.android.smartfamilink.R;
import jp.co.welrirel.android.smartfamilink.SmartFamilink;
import jp.co.welrirel.android.smartfamilink.launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DlnaMtAppWidgetHcTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own phone.
     */
    private Phone phone = new Phone().firstRunDone();
    private View widget;

    /** Taps a button of the widget on the home screen; returns the intent it fired. */
    private Intent tap(int button) {
        if (widget == null) {
            Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(phone.app.getPackageName());
            // Confirms that the manifest registers this provider for widget updates before its
            // view is built.
            assertEquals(DlnaMtAppWidgetHc.class.getName(),
                    phone.app.getPackageManager().queryBroadcastReceivers(update, 0).get(0).activityInfo.name);
            AppWidgetManager manager = AppWidgetManager.getInstance(phone.app);
            // Creating the widget runs the provider with this layout; getViewFor gives the
            // inflated views whose buttons carry the provider's click intents.
            int id = shadowOf(manager).createWidget(DlnaMtAppWidgetHc.class, R.layout.dlna_mt_widget_hc);
            widget = shadowOf(manager).getViewFor(id);
        }
        widget.findViewById(button).performClick();
        // The activity intent the click started, or null if it started none.
        return shadowOf(phone.app).getNextStartedActivity();
    }

    /** Where SmartFamilink, started by the widget's intent, leads. */
    private static String route(Intent fired) {
        assertEquals(SmartFamilink.class.getName(), fired.getComponent().getClassName());
        // Builds the entry screen with the widget's intent to see which screen it starts next.
        Activity start = Robolectric.buildActivity(SmartFamilink.class, fired).setup().get();
        return Phone.started(start);
    }

    @Test
    public void eachWidgetButtonLeadsWhereTheProviderSays() {
        assertEquals("com.arcsoft.mediasee.LocalContentExplorer", route(tap(R.id.tv_local)));
        assertEquals("com.arcsoft.mediasee.OnlineContentExplorer", route(tap(R.id.tv_online)));
        assertEquals(Launcher.class.getName(), route(tap(R.id.tv_menu)));
        // This button's intent goes straight to the remote app rather than through the entry
        // screen.
        assertEquals("jp.co.welrirel.android.ipremocon.IpRemocon",
                tap(R.id.tv_remote).getComponent().getClassName());
    }
}

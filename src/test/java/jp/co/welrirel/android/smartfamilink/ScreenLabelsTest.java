/*
 * Renders the app's screens at the configured size and checks every visible text view on them:
 * buttons must sit at zero elevation, and other labels must have the height their laid-out text
 * needs. collect walks the decor view tree depth first and fills the list. check asserts on that
 * list and returns it, so the test can make further checks, such as the setting guide's title
 * staying on one line.
 */
package jp.co.welrirel.android.smartfamilink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.welrirel.android.smartfamilink.guidance.AppealGuidance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The screens drawn at the size the code lays them out for: 720x1280 at hdpi. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h853dp-hdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenLabelsTest {

    /** The visible text views of a view tree, buttons included. */
    private static void collect(View view, List<TextView> labels) {
        // A view that is not visible prunes its whole subtree, so labels inside a hidden container
        // are never checked.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Button is a TextView, so buttons are collected here too. A TextView is never a
        // ViewGroup, so only containers are descended into.
        if (view instanceof TextView) {
            labels.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), labels);
            }
        }
    }

    /** No button is raised above the labels laid over it, and each label's text fits its view. */
    private static List<TextView> check(Activity screen) {
        List<TextView> labels = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), labels);
        for (TextView label : labels) {
            String name = screen.getClass().getSimpleName() + ": " + label.getText();
            if (label instanceof Button) {
                // Buttons are checked only for elevation, with an exact-zero tolerance. A non-zero
                // Z would draw them above the labels laid over them.
                assertEquals(name, 0f, label.getZ(), 0f);
            } else {
                // The height the text needs is its laid-out height plus the total top and bottom
                // padding. For example, two lines of 40px with 10px padding each need 100px, so a
                // 90px view fails.
                int needs = label.getLayout().getHeight() + label.getTotalPaddingTop() + label.getTotalPaddingBottom();
                assertTrue(name, needs <= label.getHeight());
            }
        }
        return labels;
    }

    @Test
    public void launcherAndGuidesShowTheirLabelsWhole() {
        // A first run with Wi-Fi on opens the initial guide. Its view 8 opens the setting guide.
        Activity initial = new Phone().wifi(true).start();
        check(initial);
        initial.findViewById(8).performClick();
        Activity guide = Phone.next(initial);
        for (TextView label : check(guide)) {
            // The title is found by exact text equality with its string resource, so only a label
            // showing exactly that text must fit on one line.
            if (label.getText().toString().equals(guide.getString(R.string.SETTING_GUIDANCE_TITLE))) {
                assertEquals(1, label.getLineCount());
            }
        }
        // With the first-run flag stored, the start opens the launcher, whose view 2 leads to the
        // promotion screen. The appeal screen is launched directly with application id 0.
        Activity launcher = new Phone().wifi(true).firstRunDone().start();
        check(launcher);
        launcher.findViewById(2).performClick();
        check(Phone.next(launcher));
        check(Phone.launch(AppealGuidance.class, new Intent(Intent.ACTION_MAIN).putExtra("applicationId", 0)));
    }
}

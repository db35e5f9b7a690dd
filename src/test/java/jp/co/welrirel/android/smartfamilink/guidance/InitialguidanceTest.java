/*
 * Tests the initial guide. Each purpose button opens its page, next steps through the pages, close
 * returns to the overview, the setting button starts the setting guide, and a rotation keeps the
 * page shown. page tells which page is showing by searching the visible views for one of the four
 * page pictures.
 */
package jp.co.welrirel.android.smartfamilink.guidance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import jp.co.welrirel.android.smartfamilink.Phone;
import jp.co.welrirel.android.smartfamilink.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InitialguidanceTest {

    /** View ids of the guide: the four purpose buttons, next, close and the setting guide. */
    private static final int[] PURPOSE = {0, 1, 2, 3};
    private static final int NEXT = 6, CLOSE = 7, SETTING = 8;
    private static final int[] PAGES = {R.drawable.img_howtofun_no1, R.drawable.img_howtofun_no2,
        R.drawable.img_howtofun_no3, R.drawable.img_howtofun_no4};

    /** The guide page on screen, 1 to 4, or 0 for the overview of purposes. */
    private static int page(Activity guide) {
        return page(guide.getWindow().getDecorView());
    }

    /**
     * The search is depth first. The first visible image whose drawable was loaded from a page
     * resource decides, giving its index plus one. A hidden view, or a tree without a page image,
     * gives 0.
     */
    private static int page(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return 0;
        }
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            // The shadow reports the resource the drawable was created from, which identifies the
            // page picture.
            int res = shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
            for (int i = 0; i < PAGES.length; i++) {
                if (PAGES[i] == res) {
                    return i + 1;
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                int page = page(((ViewGroup) v).getChildAt(i));
                if (page != 0) {
                    return page;
                }
            }
        }
        return 0;
    }

    private static void tap(Activity guide, int id) {
        guide.findViewById(id).performClick();
    }

    @Test
    public void purposeButtonsOpenTheirPagesNextStepsThroughThemAndCloseReturns() {
        Activity guide = new Phone().start();
        for (int i = 0; i < PURPOSE.length; i++) {
            tap(guide, PURPOSE[i]);
            assertEquals(i + 1, page(guide));
            // Close is shown on every purpose page. After closing, next is gone again.
            assertEquals(View.VISIBLE, guide.findViewById(CLOSE).getVisibility());
            tap(guide, CLOSE);
            assertEquals(0, page(guide));
            assertEquals(View.GONE, guide.findViewById(NEXT).getVisibility());
        }
        tap(guide, PURPOSE[1]);
        // Starting from page 2, next goes to 3 and 4, then wraps to 1 and 2, so the last page
        // leads back to the first.
        int[] following = {3, 4, 1, 2};
        for (int expected : following) {
            tap(guide, NEXT);
            assertEquals(expected, page(guide));
        }
        tap(guide, SETTING);
        assertEquals(Settingguidance.class.getName(), Phone.started(guide));
        // Starting the setting guide also returns this screen to the overview.
        assertEquals(0, page(guide));
    }

    @Test
    public void rotationKeepsThePageShown() {
        ActivityController<Initialguidance> guide =
                Robolectric.buildActivity(Initialguidance.class).setup();
        tap(guide.get(), PURPOSE[2]);
        // The landscape qualifier is added before recreate, so the activity is rebuilt under a new
        // configuration. Page 3 must survive the rebuild.
        RuntimeEnvironment.setQualifiers("+land");
        guide.recreate();
        assertEquals(3, page(guide.get()));
    }
}

/*
 * Helpers for reading and tapping the rows of a list activity. row makes the ListView build its
 * child views through the Robolectric shadow and returns one child. name and icon pick the row's
 * check text and image. tapRow clicks rows by the name they show.
 */
package jp.co.welrirel.android.smartfamilink.digitalmediaselector;

import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;

import jp.co.welrirel.android.smartfamilink.Phone;
import jp.co.welrirel.android.smartfamilink.R;

/** The rows of a device list screen, as the user sees them. */
public final class DeviceRows {

    private DeviceRows() {
    }

    public static View row(ListActivity screen, int position) {
        ListView list = screen.getListView();
        // Populating first makes the list create its row views. Without it, getChildAt would find
        // nothing.
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    public static CheckedTextView name(View row) {
        return (CheckedTextView) row.findViewById(R.id.checkedTextView1);
    }

    public static Drawable icon(View row) {
        return ((ImageView) row.findViewById(R.id.imageView1)).getDrawable();
    }

    /** Taps the row that shows the device name. */
    public static void tapRow(ListActivity screen, String deviceName) {
        for (int i = 0; i < screen.getListView().getCount(); i++) {
            // Every row with a matching name is clicked, so duplicate names get several clicks. An
            // unknown name clicks nothing.
            if (name(row(screen, i)).getText().toString().equals(deviceName)) {
                shadowOf(screen.getListView()).performItemClick(i);
            }
        }
        // Phone.idle runs even when nothing was tapped, before the caller asserts.
        Phone.idle();
    }
}

package jp.co.welrirel.android.smartfamilink.digitalmediaselector;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;

import jp.co.welrirel.android.smartfamilink.R;

import org.robolectric.shadows.ShadowAlertDialog;

/** The rows of a device list screen and its dialogs, as the user sees them. */
final class DeviceRows {

    private DeviceRows() {
    }

    static View row(ListActivity screen, int position) {
        ListView list = screen.getListView();
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    static CheckedTextView name(View row) {
        return (CheckedTextView) row.findViewById(R.id.checkedTextView1);
    }

    static Drawable icon(View row) {
        return ((ImageView) row.findViewById(R.id.imageView1)).getDrawable();
    }

    static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getMessage().toString();
    }
}

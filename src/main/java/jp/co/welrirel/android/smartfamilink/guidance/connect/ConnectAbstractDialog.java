/*
 * Abstract dialog base for the connect screens that passes its arguments to AbstractDialog and
 * returns the platform's ic_dialog_info icon from resourceIcNormal.
 */
package jp.co.welrirel.android.smartfamilink.guidance.connect;

import android.app.Activity;

import jp.co.welrirel.android.smartfamilink.common.dialog.DlnaCommonDialog;
import jp.co.welrirel.android.smartfamilink.digitalmediaselector.util.AbstractDialog;

public abstract class ConnectAbstractDialog extends AbstractDialog {
    public ConnectAbstractDialog(Activity act, DlnaCommonDialog.DIALOG_TYPE type, int resourceId) {
        super(act, type, resourceId);
    }
    @Override
	protected int resourceIcNormal() {
        return android.R.drawable.ic_dialog_info;
    }

}

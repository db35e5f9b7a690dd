/*
 * Supplies the dialogs that UtilListActivity requests through initDialog, choosing their behaviour
 * from the dialog type and a dialog kind code. Error dialogs of the DIALOG_WIFI kind are stored in
 * mWifiDialog and returned at once. Other error dialogs and all non-error dialogs are stored in
 * mDlnaCommonDialog and returned at the end. Error dialogs cancel the passed background task when
 * dismissed and may then close the activity, while non-error dialogs define no listeners.
 */
package jp.co.welrirel.android.smartfamilink.guidance.connect;

import android.content.DialogInterface;

import jp.co.welrirel.android.smartfamilink.R;
import jp.co.welrirel.android.smartfamilink.common.dialog.DlnaCommonDialog;
import jp.co.welrirel.android.smartfamilink.digitalmediaselector.util.AbstractBackGroundTask;
import jp.co.welrirel.android.smartfamilink.digitalmediaselector.util.AbstractDialog;
import jp.co.welrirel.android.smartfamilink.digitalmediaselector.util.UtilListActivity;

public class ConnectListActivity extends UtilListActivity {
    @Override
    protected AbstractDialog initDialog(DlnaCommonDialog.DIALOG_TYPE type, final int resourceId,
            final AbstractBackGroundTask mSyncTask, int dialog_type) {
        // With the constant on the left, a null type simply goes to the listener-less branch.
        if (DlnaCommonDialog.DIALOG_TYPE.ERROR == type) {
            if (DIALOG_WIFI == dialog_type) {
                mWifiDialog = new AbstractDialog(this, type, resourceId) {

                    @Override
                    public DialogInterface.OnClickListener defineOnClickListener() {
                        return null;
                    }

                    @Override
                    public DialogInterface.OnShowListener defineOnShowListener() {
                        return null;
                    }

                    @Override
                    public DialogInterface.OnDismissListener defineOnDismissListener() {
                        return new DialogInterface.OnDismissListener() {

                            public void onDismiss(DialogInterface dialog) {
                                // 処理をキャンセル
                                if (null != mSyncTask) {
                                    // Skips a null task or one already cancelled, so cancel is
                                    // asked for at most once per dismiss.
                                    if (!mSyncTask.isCancelled()) {
                                        mSyncTask.cancel(true);
                                    }
                                }

                                // Cleanup runs only when the stored dialog is null or isShowDialog
                                // reports false, and the activity then closes only when
                                // isWifiEnable returns false.
                                if (null == mWifiDialog || !mWifiDialog.isShowDialog()) {
                                    // Activity終了
                                    if(!isWifiEnable()){
                                        finish();
                                    }
                                    // The field is cleared in both outcomes of the isWifiEnable
                                    // check.
                                    mWifiDialog = null;
                                }
                            }
                        };
                    }

                };
                return mWifiDialog;
            } else {
                mDlnaCommonDialog = new AbstractDialog(this, type, resourceId) {

                    @Override
                    public DialogInterface.OnClickListener defineOnClickListener() {
                        // setResult runs when defineOnClickListener is called, not on a click,
                        // since no listener is returned; every error except DIALOG_ENOUGH_SPACE
                        // sets RESULT_OK.
                        if(resourceId != R.string.DIALOG_ENOUGH_SPACE){
                            setResult(RESULT_OK);
                        }
                        return null;
                    }

                    @Override
                    public DialogInterface.OnShowListener defineOnShowListener() {
                        return null;
                    }

                    @Override
                    public DialogInterface.OnDismissListener defineOnDismissListener() {
                        return new DialogInterface.OnDismissListener() {

                            public void onDismiss(DialogInterface dialog) {
                                // 処理をキャンセル
                                if (null != mSyncTask) {
                                    if (!mSyncTask.isCancelled()) {
                                        mSyncTask.cancel(true);
                                    }
                                }

                                // Unlike the Wi-Fi case, any other error closes the activity
                                // unconditionally once its dialog is no longer showing.
                                if (null == mDlnaCommonDialog || !mDlnaCommonDialog.isShowDialog()) {
                                    // Activity終了
                                    finish();
                                    mDlnaCommonDialog = null;
                                }
                            }
                        };
                    }

                };
            }
        } else {
            // 何もしないダイアログ
            mDlnaCommonDialog = new AbstractDialog(this, type, resourceId) {
                @Override
                public DialogInterface.OnClickListener defineOnClickListener() {
                    return null;
                }

                @Override
                public DialogInterface.OnShowListener defineOnShowListener() {
                    return null;
                }

                @Override
                public DialogInterface.OnDismissListener defineOnDismissListener() {
                    return null;
                }

            };
        }
        // Reached from the non-Wi-Fi error branch and the non-error branch; the Wi-Fi branch has
        // already returned.
        return mDlnaCommonDialog;
    }

}

/*
 * Background task built on DmrBackGroundTaskIF that, when done, passes the result container and
 * mInterfaceWrapper to drowSettingDisp, so its context must be a DmrSettingCheck or the cast
 * throws.
 */
package jp.co.welrirel.android.smartfamilink.guidance.connect;

import android.content.Context;

import jp.co.welrirel.android.smartfamilink.digitalmediaselector.dmr.DmrBackGroundTaskIF;
import jp.co.welrirel.android.smartfamilink.io.sqlite.SmartfamilinkDataConteiner;

public class DmrBackGroundTaskIFCheck extends DmrBackGroundTaskIF {

    public DmrBackGroundTaskIFCheck(Context context,Object objLock) {
     super(context,objLock);
    }

    @Override
    protected void onPostExecute(SmartfamilinkDataConteiner conteiner) {
        ((DmrSettingCheck) mContext).drowSettingDisp(conteiner, mInterfaceWrapper);
    }

}

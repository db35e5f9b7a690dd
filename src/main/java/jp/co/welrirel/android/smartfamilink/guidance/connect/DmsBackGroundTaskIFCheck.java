/*
 * A DMS list-fetch task whose onPostExecute passes the result and the inherited interface wrapper
 * to drowSettingDisp, after casting its stored context to DmsSettingCheck.
 */
package jp.co.welrirel.android.smartfamilink.guidance.connect;

import android.content.Context;

import jp.co.welrirel.android.smartfamilink.digitalmediaselector.dms.DmsBackGroundTaskIF;
import jp.co.welrirel.android.smartfamilink.io.sqlite.SmartfamilinkDataConteiner;

public class DmsBackGroundTaskIFCheck extends DmsBackGroundTaskIF {

	public DmsBackGroundTaskIFCheck(Context context, Object objLock) {
		super(context,objLock);
	}

	@Override
	protected void onPostExecute(SmartfamilinkDataConteiner rsltConteiner) {
		((DmsSettingCheck) mContext).drowSettingDisp(rsltConteiner, mInterfaceWrapper);
	}

}

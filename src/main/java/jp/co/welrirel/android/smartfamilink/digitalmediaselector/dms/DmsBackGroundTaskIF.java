/*
 * Fills in the media-server parts of a background device-list task, whose base class holds the
 * interface wrapper these methods call. It reads the UDNs of online servers, looks up a friendly
 * name for each, derives a model marker from the manufacturer and friendly name, and picks an
 * image value from that marker or the device's icon list. Arrays stay index-aligned by UDN
 * throughout. The finished container is passed to the DmsSetting screen to draw.
 */
package jp.co.welrirel.android.smartfamilink.digitalmediaselector.dms;

import android.content.Context;

import com.arcsoft.service.util.DeviceIcon;

import java.util.List;

import jp.co.welrirel.android.smartfamilink.digitalmediaselector.util.AbstractBackGroundTask;
import jp.co.welrirel.android.smartfamilink.io.sqlite.SmartfamilinkDataBaseConst;
import jp.co.welrirel.android.smartfamilink.io.sqlite.SmartfamilinkDataConteiner;

public class DmsBackGroundTaskIF extends AbstractBackGroundTask {

	protected Context mContext = null;

	public DmsBackGroundTaskIF(Context context ,Object objLock) {
		super(context ,objLock);
		mContext = context ;
	}

	@Override
	protected String[] getUDN() {

		return mInterfaceWrapper.getOnlineDmsDeviceNameWrapper();
	}

	@Override
	protected String[] getFriendyName(String[] udn) {

		// Assumes udn is non-null; each friendly name lands at the same index as its UDN.
		int ActCnt = udn.length;
		String[] friendName = new String[ActCnt];

		for (int i = 0; i < ActCnt; i++) {
			friendName[i] = mInterfaceWrapper.getDmsFriendlyNameWrapper(udn[i]);
		}
		return friendName;
	}

	/**
	 * The context from the constructor must be a DmsSetting, or the cast in this method throws
	 * ClassCastException.
	 */
	@Override
	protected void onPostExecute(SmartfamilinkDataConteiner conteiner) {

		((DmsSetting)mContext).drowSettingDisp(conteiner, mInterfaceWrapper);


	}

	@Override
	protected int getDatabaseType() {
		return SmartfamilinkDataBaseConst.SMARTFAMILINK_MEDIA_SERVER_TABLE_NUM;
	}

	@Override
	protected String[] getModelName(String[] udn , String[] friendlyName) {

		// Entries stay null unless both checks below match, and getImageUri relies on that null.
		int iCnt = udn.length;
		String[] modelName = new String[iCnt];

		String tmpManufacture;
		String tmpProduct;

		for (int i = 0; i < iCnt; i++) {

			modelName[i] = null;
			tmpManufacture = mInterfaceWrapper.getDmsManufacture(udn[i]);
			tmpProduct = friendlyName[i];

			// Matching ignores case: a manufacturer containing "Sharp" and a friendly name
			// containing "aquos bd" yields "isAquos"; a null manufacturer or name leaves null.
			if (tmpManufacture != null && (tmpManufacture.toUpperCase().matches(".*SHARP.*") == true)) {
				if (tmpProduct != null && tmpProduct.toUpperCase().matches(".*AQUOS BD.*") == true) {
					modelName[i] = "isAquos";
				}
			}
		}
		return modelName;
	}

	@Override
	protected String[] getImageUri(String[] udn , String[] modelName) {

		int iCnt = udn.length;
		String[] imageUri = new String[iCnt];

		for (int i = 0; i < iCnt; i++) {
			imageUri[i] = null;
			// No model marker means the first icon's URL is used, falling back to "isNotAquos"
			// when the list is null or empty; any marker gives "isAquos".
			if(modelName[i] == null){
				List<DeviceIcon> dmsImageList = mInterfaceWrapper.getDmsUdnIcon(udn[i]);
				if (dmsImageList != null && !dmsImageList.isEmpty()) {
					imageUri[i] = dmsImageList.get(0).m_strUrl;
				} else {
					imageUri[i] = "isNotAquos";
				}
			}else{
				imageUri[i] = "isAquos";
			}
		}
		return imageUri;
	}
}

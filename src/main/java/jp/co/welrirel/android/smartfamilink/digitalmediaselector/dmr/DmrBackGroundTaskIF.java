/*
 * Supplies the renderer-specific hooks of a background device-list task. Every hook works per UDN
 * through the shared interface wrapper and returns an array indexed like the UDN array.
 * getImageUri depends on the array from getModelName, because a non-null model entry skips the
 * icon query. getDatabaseType points storage at the renderer table. onPostExecute casts the stored
 * context to DmrSetting and hands it the result container, so the task must be built with a
 * DmrSetting as its context.
 */
package jp.co.welrirel.android.smartfamilink.digitalmediaselector.dmr;

import android.content.Context;

import com.arcsoft.service.util.DeviceIcon;

import java.util.List;

import jp.co.welrirel.android.smartfamilink.digitalmediaselector.util.AbstractBackGroundTask;
import jp.co.welrirel.android.smartfamilink.io.sqlite.SmartfamilinkDataBaseConst;
import jp.co.welrirel.android.smartfamilink.io.sqlite.SmartfamilinkDataConteiner;

/**
 *
 * DMRデバイスの設定情報を取得するクラスDMRBackGroundTaskIFクラス
 *
 * DMRデバイスの設定情報を取得する非同期処理
 *
 */
public class DmrBackGroundTaskIF extends AbstractBackGroundTask{

	/**
	 * Kept so onPostExecute can cast it back to the DmrSetting activity that created the task.
	 */
	protected Context mContext = null;

	/**
	 * コンストラクタ
	 *
	 */
	public DmrBackGroundTaskIF(Context context, Object obj) {
		super(context, obj);
		this.mContext = context;
	}

	/* (非 Javadoc)
	 * UDN取得
	 * 
	 * @see jp.co.welrirel.android.smartfamilink.digitalmediaselector.util.AbstractBackGroundTask#getUDN()
	 */
	@Override
	protected String[] getUDN(){
		// The returned array sets the length and index order for every other array produced by
		// this class.
		return mInterfaceWrapper.getOnlineDmrDeviceNameWrapper();
	}

	/* (非 Javadoc)
	 * FriendlyName取得
	 * 
	 * @see jp.co.welrirel.android.smartfamilink.digitalmediaselector.util.AbstractBackGroundTask#getFriendyName(java.lang.String[])
	 */
	@Override
	protected String[] getFriendyName(String[] udn){
		String[] friendName = null;

		// One friendly name is stored per UDN at the same index, so an empty UDN array yields an
		// empty result.
		int actCnt = udn.length;
		friendName = new String[actCnt];
		for (int i = 0; i < actCnt; i++){
			friendName[i] = mInterfaceWrapper.getDmrFriendlyNameWrapper(udn[i]);
		}

		return friendName;
	}

	/* (非 Javadoc)
	 * 
	 * @see jp.co.welrirel.android.smartfamilink.digitalmediaselector.util.AbstractBackGroundTask#onPostExecute(jp.co.welrirel.android.smartfamilink.io.sqlite.SmartfamilinkDataConteiner)
	 */
	@Override
	protected void onPostExecute(SmartfamilinkDataConteiner conteiner) {
		((DmrSetting)mContext).drowSettingDisp(conteiner, mInterfaceWrapper);
	}

	/* (非 Javadoc)
	 * データベース種別を取得(DMS or DMR)
	 * 
	 * @see jp.co.welrirel.android.smartfamilink.digitalmediaselector.util.AbstractBackGroundTask#getDatabaseType()
	 */
	@Override
	protected int getDatabaseType() {
		// DmrSetting queries getDataBaseCount with the same table number.
		return SmartfamilinkDataBaseConst.SMARTFAMILINK_MEDIA_RENDERER_TABLE_NUM;
	}

	/* (非 Javadoc)
	 * 機種取得
	 * 
	 * @see jp.co.welrirel.android.smartfamilink.digitalmediaselector.util.AbstractBackGroundTask#getModelName(java.lang.String[], java.lang.String[])
	 */
	@Override
	protected String[] getModelName(String[] udn, String[] friendlyName){
		String[] modelName = null;

		int cnt = udn.length;
		modelName = new String[cnt];

		String productName;

		// An entry stays null unless the device's model name contains the fixed pattern. The name
		// is uppercased before matching, so a mixed-case name still matches. A null model name
		// leaves the entry null.
		for(int i = 0; i < cnt; i++){
			modelName[i] = null;
			productName = mInterfaceWrapper.getDmrModelName(udn[i]);
			if(null != productName && productName.toUpperCase().matches(".*AQUOS.*")){
				// Only the non-null state of this entry matters to getImageUri, which then skips
				// the icon query for that device.
				modelName[i] = "isAquos";
			}
		}

		return modelName;
	}

	/* (非 Javadoc)
	 * UDN　Icon取得
	 * 
	 * @see jp.co.welrirel.android.smartfamilink.digitalmediaselector.util.AbstractBackGroundTask#getImageUri(java.lang.String[], java.lang.String[])
	 */
	@Override
	protected String[] getImageUri(String[] udn, String[] modelName){
		String[] imageUri = null;

		int cnt = udn.length;
		imageUri = new String[cnt];

		List<DeviceIcon> dmrImageList;

		for(int i = 0; i < cnt; i++){
			imageUri[i] = null;
			// Only unmarked devices query their icon list, and they use the URL of its first
			// entry.
			if(null == modelName[i]){
				dmrImageList = mInterfaceWrapper.getDmrUdnIcon(udn[i]);
				if (null != dmrImageList && !dmrImageList.isEmpty()) {
					imageUri[i] = dmrImageList.get(0).m_strUrl;
				} else {
					// No icon list, or an empty one, is marked "isNotAquos" rather than left null.
					imageUri[i] = "isNotAquos";
				}
			}else{
				// Marked devices get a fixed marker instead of an icon URL.
				imageUri[i] = "isAquos";
			}
		}
		return imageUri;
	}
}

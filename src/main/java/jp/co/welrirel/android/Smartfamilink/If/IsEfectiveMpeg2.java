/*
 * Reports whether the running device is one of a fixed set of models by reading the device system
 * property and matching it exactly against DEVICE_LIST. A second method returns the raw property
 * for testing.
 */
package jp.co.welrirel.android.Smartfamilink.If;

import android.os.SystemProperties;
import android.util.Log;

public class IsEfectiveMpeg2 {
	private static final String[] DEVICE_LIST = {
		"SBM104SH" ,
		"SBM102SH" ,
		"SBM006SH" ,
		"SH01D"    ,
		"SH12C"    ,
		"SHI13"    ,
		"SHI11"    ,
	};
	public boolean isEffectiveMPEG2VideoForJava() {

		String model_name = SystemProperties.get ("ro.product.device");
		boolean isEntise = false;
		// A null property skips the lookup and yields false. An unlisted name, or one that differs
		// only in case, also gives false.
		if(model_name != null) {
			for (String it : DEVICE_LIST) {
				if(it.equals(model_name)){
					isEntise = true;
					break;
				}
			}
			Log.d("SmartFamilink_" + "isEffectiveMPEG2VideoForJava","result = " + isEntise);
	        return isEntise;
		}else {
			Log.e("SmartFamilink_"+"isEffectiveMPEG2VideoForJava", "Device Name is null");
			return isEntise;
		}

    }

// テスト用
	/**
	 * @return 端末ごとのdevice名
	 */
	public String isEffectiveMPEG2VideoForJavaTest() {

		String model_name = SystemProperties.get ("ro.product.device");


        return model_name;
    }
// ここまで テスト用
}

/*
 * Request codes for activities started for a result, numbered 0 to 5 so each is distinct;
 * interface constants are implicitly public static final.
 */
package jp.co.welrirel.android.smartfamilink.common.activity;

/**
 * Activityのリクエストコードの番号定義
 */
public interface DlnaActivityCode {

	final static int REQUEST_CODE_LAUNCHER = 0;

	final static int REQUEST_CODE_SETTING = 1;

	final static int REQUEST_CODE_DMS_SELECT = 2;

	final static int REQUEST_CODE_DMR_SELECT = 3;

	final static int REQUEST_CODE_IP_CONTROL_SETTING = 4;

	final static int REQUEST_CODE_IP_CONTROL_DEVICE_SELECT = 5;
}

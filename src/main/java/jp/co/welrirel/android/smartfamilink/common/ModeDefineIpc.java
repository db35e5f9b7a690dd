/*
 * Holds compile-time switches like ModeDefine's, with test mode off and password on.
 */
package jp.co.welrirel.android.smartfamilink.common;

public interface ModeDefineIpc {

	public static final boolean TEST_MODE = false;

	public static final boolean PASSWORD = true;

}

/*
 * Holds compile-time boolean switches: test mode and password off, custom parts on.
 */
package jp.co.welrirel.android.smartfamilink.common;

public interface ModeDefine {

	public static final boolean TEST_MODE = false;
	
	public static final boolean PASSWORD = false;
	
    public static final boolean CUSTOMPARTS = true;
}

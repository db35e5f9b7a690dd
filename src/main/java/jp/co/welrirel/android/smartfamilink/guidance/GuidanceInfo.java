/*
 * Holds static references to activities, one slot per ActivityName constant at its ordinal, so
 * allFinish can close every registered one together. init clears all slots, and registering again
 * under a name replaces the earlier reference.
 */
package jp.co.welrirel.android.smartfamilink.guidance;

import android.app.Activity;

/**
 * Guidance機能 終了時に同時に呼ばれるActivityの参照を静的に保持するクラス
 * 
 *
 */
public class GuidanceInfo {
	
	/**
	 * Length equals the number of enum constants, two here.
	 */
	public static Activity[] activityClasses = new Activity[ActivityName.values().length];
	
	/**
	 * 初期化
	 */
	public static void init() {
		if (activityClasses != null) {
			for (int i = 0; i < activityClasses.length; i++) {
				if (activityClasses[i] != null) {
					activityClasses[i] = null;
				}
			}
		}
	}
	
	/**
	 * Activity登録メソッド
	 */
	public static void setActivity(Activity act, ActivityName name) {
		activityClasses[name.ordinal()] = act;
	}
	
	/**
	 * 登録したActivityをすべて終了する
	 */
	public static void allFinish() {
		if (activityClasses != null) {
			for (int i = 0; i < activityClasses.length; i++) {
				if (activityClasses[i] != null) {
					activityClasses[i].finish();
				}
			}
		}
	}
	
	/**
	 * Activity名
	 */
	enum ActivityName {
		INITIALGUIDANCE,	// 起動ガイダンス
		SETTINGGUIDANCE		// 設定ガイダンス
	}
}

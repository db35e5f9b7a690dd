/*
 * Acts as an entry activity that shows nothing itself: on each resume it reads the launching
 * intent, starts the screen that the intent and saved state call for, then finishes. chkIntent
 * picks the target from the action, the first-time preference and the launch extras. activityChack
 * decides whether the current task already sits on another activity of this package, in which case
 * nothing new is started. The static action table maps only the main action, to Launcher.
 */
package jp.co.welrirel.android.smartfamilink;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.List;

import jp.co.welrirel.android.smartfamilink.common.activity.CommonActivity;
import jp.co.welrirel.android.smartfamilink.common.log.DlnaLogUtil;
import jp.co.welrirel.android.smartfamilink.guidance.Initialguidance;
import jp.co.welrirel.android.smartfamilink.io.preference.DlnaPreferenceKey;
import jp.co.welrirel.android.smartfamilink.io.preference.SharedPreferenceAccess;
import jp.co.welrirel.android.smartfamilink.launcher.Launcher;
import jp.co.welrirel.android.smartfamilink.widget.DlnaMtAppWidgetHc;

public class SmartFamilink extends CommonActivity {

	private static final String CLASS_NAME = "SmartFamilink";

    private static final String ACTIVITY_PACKAGE_NAME = "jp.co.welrirel.android.smartfamilink";
    private static final String ACTIVITY_CLASS_NAME =
        ACTIVITY_PACKAGE_NAME + ".SmartFamilink";

    /**
     * Maps an intent action to the activity it opens. An action absent here, including null or
     * empty, falls back to Launcher with no task flags.
     */
    private static HashMap<String, Class<?>> activityForAction = new HashMap<String, Class<?>>();
    static {
    	activityForAction.put(Intent.ACTION_MAIN, Launcher.class);

    };

    /**
     * onCreate.
     *
     * @param savedInstanceState savedInstanceState
     */
	@Override
    public void onCreate(Bundle savedInstanceState) {

		DlnaLogUtil.d(CLASS_NAME, "onCreate() -Start-");

        super.onCreate(savedInstanceState);

        DlnaLogUtil.d(CLASS_NAME, "onCreate() -END-");

    }

	@Override
    public void onResume() {

        super.onResume();
		DlnaLogUtil.d(CLASS_NAME, "onResume() -START-");
		Intent intent = getIntent();
		// With no intent there is nothing to route, so the activity just closes.
		if(intent ==null){
			DlnaLogUtil.e(CLASS_NAME, "onResume() getIntent == null finish");
			finish();
			return;
		}

        String action = intent.getAction();

        chkIntent(intent, action);
        // finish runs here after chkIntent whichever branch it took, so this activity does not
        // stay on the back stack. The finish calls inside chkIntent only end it earlier.
        finish();

		DlnaLogUtil.d(CLASS_NAME, "onResume() -END-");

    }

    /**
     * Intentをチェックして、対応する画面を起動する。
     *
     * @param intent intent
     * @param action action
     */
    private void chkIntent(Intent intent, String action) {
    	DlnaLogUtil.d(CLASS_NAME, "chkIntent() -START-");
        // Any action other than the main one reaches this fallback, since the table has no other
        // key. For example, a VIEW intent opens Launcher.
        if (action == null || "".equals(action) || activityForAction.get(action) == null) {
        	DlnaLogUtil.d(CLASS_NAME, "chkIntent() Launcher.class startActivity");
            Intent tmpIntent = new Intent(this, Launcher.class);
            startActivity(tmpIntent);
        } else {
        	if(action.equals(Intent.ACTION_MAIN)){
        		boolean firstbootflag = false;
        		SharedPreferenceAccess spa = new SharedPreferenceAccess(this, DlnaPreferenceKey.PREFERENCE_NAME);
        		// The first-time flag is read on every main launch. False sends the user to the
        		// initial guide unless activityChack finds the task already in use.
        		firstbootflag = spa.getBooleanPreference(DlnaPreferenceKey.PREFKEY_FIRST_TIME);
        		if(!firstbootflag) {

        			//スマートファミリンクの初回データがない場合ガイドを表示する
        			DlnaLogUtil.d(CLASS_NAME, "chkIntent() Initialguidance.class startActivity");

        			// If activityChack finds this task rooted at another activity of this package,
        			// nothing is started.
        			if(activityChack()){
        				 // 起動済みの場合はActivitylistに追加せずに終了する
        				  DlnaLogUtil.d(CLASS_NAME, "chkIntent() Activity.finish");
                        finish();
        				  return;
        				}

                	Intent tmpIntent = new Intent(SmartFamilink.this, Initialguidance.class);
                	tmpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
        			startActivity(tmpIntent);
        			return;

        		} else {
        			//スマートファミリンクの初回データがある場合MediaSeeを起動する
        			Intent tmpIntent;
        			//BootのIntent拡張パラメータが入っているか判定する
        			//(SmartFamilinkが先に起動しているのか、Mediasee等の外部アプリから起動されたのかの判定）
        			if(intent.getBooleanExtra(DlnaMtAppWidgetHc.WIDGET_RUN_DMC, false)){
        				DlnaLogUtil.d(CLASS_NAME, "chkIntent() com.arcsoft.mediasee.LocalContentExplorer startActivity");
        				tmpIntent = new Intent();
        				// The three widget extras are tested in the order DMC, DMP, launcher, so
        				// an intent carrying more than one opens only the first match. The two
        				// explorer targets live in another package and get only CLEAR_TOP.
        				tmpIntent.setClassName("com.arcsoft.mediasee", "com.arcsoft.mediasee.LocalContentExplorer");
                        tmpIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        				startActivity(tmpIntent);
        				return;

        			}else if(intent.getBooleanExtra(DlnaMtAppWidgetHc.WIDGET_RUN_DMP, false)){
        				DlnaLogUtil.d(CLASS_NAME, "chkIntent() com.arcsoft.mediasee.OnlineContentExplorer startActivity");
        				tmpIntent = new Intent();
        				tmpIntent.setClassName("com.arcsoft.mediasee", "com.arcsoft.mediasee.OnlineContentExplorer");
                        tmpIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        				startActivity(tmpIntent);
        				return;

        			}else if(intent.getBooleanExtra(DlnaMtAppWidgetHc.WIDGET_RUN_LAUNCHER, false)){
        				DlnaLogUtil.d(CLASS_NAME, "chkIntent() com.arcsoft.mediasee.OnlineContentExplorer startActivity");
              		// activityForAction.get(action) is Launcher here, because only ACTION_MAIN
              		// reaches this branch.
              		tmpIntent =  new Intent(SmartFamilink.this, activityForAction.get(action));
              		tmpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
              		tmpIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
              		startActivity(tmpIntent);
              		return;

        			}else {
        				// With no widget extra, a task already rooted at another app activity ends
        				// here. Otherwise control falls through to start the mapped activity
        				// below.
        				if(activityChack()){
        					 // 起動済みの場合はActivitylistに追加せずに終了する
        					  DlnaLogUtil.d(CLASS_NAME, "chkIntent() Activity.finish");
                             finish();
	                        return;
                        }
        			}

        		}
        	}
    		// Reached for the main action when the flag is set, no extra is present and no
    		// existing task matched. NEW_TASK plus CLEAR_TASK empties the task before Launcher
    		// starts.
    		DlnaLogUtil.d(CLASS_NAME, "startActivity : " + activityForAction.get(action));
    		Intent tmpIntent = new Intent(SmartFamilink.this, activityForAction.get(action));
    		tmpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
    		tmpIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK );
    		startActivity(tmpIntent);
    		DlnaLogUtil.d(CLASS_NAME, "chkIntent() -END-");
        }
    }

    /**
    * Activityのチェック。
    *
    * @return true：実行中 false：未実行
    */
   public synchronized boolean activityChack() {
       DlnaLogUtil.d(CLASS_NAME, "activtyChack() -START-");
       boolean ret = false;
       // SmartFamilinkのtaskInfoリストのベースアクティビティのクラス名が本クラスと比較する

       ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
       // Only the first 100 running tasks are scanned.
       List<ActivityManager.RunningTaskInfo> prInfoList = activityManager.getRunningTasks(100);

       for (ActivityManager.RunningTaskInfo runningTaskInfo : prInfoList) {
           // A match needs the task's base activity to be in this package, with a class other than
           // this one, and a task id equal to this activity's, meaning this activity was placed on
           // top of an existing app task.
           if (ACTIVITY_PACKAGE_NAME.equals(runningTaskInfo.baseActivity.getPackageName())) {
               if (!ACTIVITY_CLASS_NAME.equals(runningTaskInfo.baseActivity.getClassName())) {
                 //check for the same task id that of the current one.
                   if(getTaskId()==(runningTaskInfo.id)){
                       ret = true;
                       break;
                   }
               }
           }
       }

       DlnaLogUtil.d(CLASS_NAME,"activtyChack() -END- return : " + ret);

       return ret;
   }

}

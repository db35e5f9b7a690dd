/*
 * Builds the click actions for each instance of a home-screen widget whenever the system asks for
 * an update. For each widget ID, onUpdate prepares four launch intents. Three open this app's main
 * activity, and each sets exactly one of three boolean extras to true to pick the screen it starts
 * on. The fourth opens an activity in another package. Each intent is wrapped in a PendingIntent,
 * bound to a text view of the widget layout, and pushed to that widget with updateAppWidget. The
 * other lifecycle callbacks only forward to the base class.
 */
package jp.co.welrirel.android.smartfamilink.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import jp.co.welrirel.android.smartfamilink.R;

public class DlnaMtAppWidgetHc extends AppWidgetProvider {
    /** DMC画面表示指定変数 */
    public static final String WIDGET_RUN_DMC = "start_dmc";
    /** DMP画面表示指定変数 */
    public static final String WIDGET_RUN_DMP = "start_dmp";
    /** ランチャー画面表示指定変数 */
    public static final String WIDGET_RUN_LAUNCHER = "start_launcher";

    /**
     * Launch target of the TV button, an activity that belongs to another package.
     */
    ComponentName aquosRemoteAppComponent = new ComponentName(
            "jp.co.welrirel.android.ipremocon",
            "jp.co.welrirel.android.ipremocon.IpRemocon");
    /**
     * Launch target of the local, remote and menu buttons, and all three intents name it
     * explicitly.
     */
    ComponentName smartfamilinkAppComponent = new ComponentName(
            "jp.co.welrirel.android.smartfamilink",
            "jp.co.welrirel.android.smartfamilink.SmartFamilink");

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    /**
     * The base implementation reads the broadcast action and calls onUpdate, onDeleted, onEnabled
     * or onDisabled, so dropping this super call would stop onUpdate from ever running.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
            int[]appWidgetIdsAr) {
        // An empty ID array skips the loop, so nothing is updated.
        final int N = appWidgetIdsAr.length;  

        for(int i= 0 ; i < N ; ++i){
            // ウィジェットのID
            int appWidgetId = appWidgetIdsAr[i];

            // 「ローカル」押下時の動作設定
            // 本アプリ起動
            // ローカルタブで起動
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Combined with NEW_TASK, CLEAR_TASK finishes any existing task of the app first, so
            // the activity always starts fresh on the screen chosen by the extras instead of
            // resuming where it was.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setComponent(smartfamilinkAppComponent);
            // Only the DMC flag is true here, which selects the local screen; the other two
            // intents each set a different single flag.
            intent.putExtra(WIDGET_RUN_DMC, true);
            intent.putExtra(WIDGET_RUN_DMP, false);
            intent.putExtra(WIDGET_RUN_LAUNCHER, false);

            // 「リモート」押下時の動作設定
            // 本アプリ起動
            // リモートタブで起動
            Intent remotePlayerIntent = new Intent(Intent.ACTION_MAIN);
            // The local, remote and menu intents share action, component and request code (the
            // widget ID) and differ only in category (none, DEFAULT, INFO). PendingIntent matching
            // ignores extras, so without distinct categories FLAG_UPDATE_CURRENT would merge them
            // into one PendingIntent carrying the last extras, and all three buttons would open
            // the menu screen.
            remotePlayerIntent.addCategory(Intent.CATEGORY_DEFAULT);
            remotePlayerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            remotePlayerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            remotePlayerIntent.setComponent(smartfamilinkAppComponent);
            remotePlayerIntent.putExtra(WIDGET_RUN_DMC, false);
            remotePlayerIntent.putExtra(WIDGET_RUN_DMP, true);
            remotePlayerIntent.putExtra(WIDGET_RUN_LAUNCHER, false);

            // 「テレビ」押下時の動作設定
            // AQUOSリモート起動
            Intent ipRemoconIntent = new Intent(Intent.ACTION_MAIN);

            ipRemoconIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Together with the LAUNCHER category this mirrors a home-screen launch, so an
            // existing task of that app is brought forward rather than a new activity being
            // stacked on it.
            ipRemoconIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            ipRemoconIntent.setComponent(aquosRemoteAppComponent);

            // 「メニュー」押下時の動作設定
            // 本アプリ起動
            // ランチャータブ(ローカルタブ、リモートタブでのメニューアイコン)で起動
            Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
            // INFO is what keeps this PendingIntent separate from the local and remote ones that
            // use the same request code.
            launcherIntent.addCategory(Intent.CATEGORY_INFO);
            launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launcherIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            launcherIntent.setComponent(smartfamilinkAppComponent);
            launcherIntent.putExtra(WIDGET_RUN_DMC, false);
            launcherIntent.putExtra(WIDGET_RUN_DMP, false);
            launcherIntent.putExtra(WIDGET_RUN_LAUNCHER, true);

            // 「ローカル」押下時の動作設定
            PendingIntent pendingLocalIntent =
                PendingIntent.getActivity(context, appWidgetId, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

            // 「リモート」押下時の動作設定
            PendingIntent pendingRemoteIntent =
                PendingIntent.getActivity(context, appWidgetId, remotePlayerIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

            // 「テレビ」押下時の動作設定
            PendingIntent pendingtRemoteIntent =
                PendingIntent.getActivity(context, 0, ipRemoconIntent, 0);

            // 「メニュー」押下時の動作設定
            PendingIntent pendingLauncherIntent =
                PendingIntent.getActivity(context, appWidgetId, launcherIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

            // ウィジェット生成
            RemoteViews views = new RemoteViews(context.getPackageName(),
                    R.layout.dlna_mt_widget_hc);

            // ローカル、リモート、テレビ
            views.setOnClickPendingIntent(R.id.tv_local, pendingLocalIntent);
            views.setOnClickPendingIntent(R.id.tv_online, pendingRemoteIntent);
            // The PendingIntent for this button uses request code 0 and no flags, so every widget
            // shares one. An existing one is returned unchanged, which is harmless because its
            // intent has no extras.
            views.setOnClickPendingIntent(R.id.tv_remote, pendingtRemoteIntent);

            // メニュー項目
            views.setOnClickPendingIntent(R.id.tv_menu, pendingLauncherIntent);
            // Replaces the widget's whole remote view, so all four click handlers must be set on
            // views before this call.
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}

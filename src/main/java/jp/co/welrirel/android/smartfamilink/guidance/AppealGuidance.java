/*
 * Shows a promotion screen for one of six features, chosen by the "applicationId" intent extra (0
 * to 5, default 0), builds its whole view tree in code for the current orientation, and launches
 * the matching activity when its one button is pressed. onCreate and onConfigurationChanged both
 * call createLayout and then init, because init fills and wires the views that createLayout has
 * just created. onWindowFocusChanged records the comment's measured height, and
 * setEnableScrollView compares it with a threshold for the current orientation to turn the scroll
 * view on or off. For types 4 and 5, launchDecision checks airplane mode and Wi-Fi first and shows
 * an error dialog instead of launching; onResume closes a dialog once its condition has cleared.
 */
package jp.co.welrirel.android.smartfamilink.guidance;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import jp.co.welrirel.android.smartfamilink.R;
import jp.co.welrirel.android.smartfamilink.common.activity.CommonActivity;
import jp.co.welrirel.android.smartfamilink.common.dialog.DlnaCommonDialog;
import jp.co.welrirel.android.smartfamilink.common.dialog.DlnaDialog;
import jp.co.welrirel.android.smartfamilink.ipcsetting.IpControlSetting;

public class AppealGuidance extends CommonActivity implements View.OnClickListener {

    /**
     * Full-size button inside the button frame; createLayout makes a new one on every rebuild, so
     * init must register the click listener again each time.
     */
    Button mAppealButton;
    /**
     * Given to the button with setId in both layouts; onClick compares v.getId() with it, and as a
     * final int with a constant initializer it can serve as a switch case label.
     */
    private final int ID_APPEAL_BUTTON = 0;
    /** アピールスクロールバー. */
    ScrollView mAppealScrollBar;
    /** アピール画像. */
    ImageView mAppealImage;
    /** アピールアイコン. */
    ImageView mAppealIconLeft;
    /**
     * Center and right icons; init sets the center one to a radio-wave image and the right one to
     * the same TV image for every type.
     */
    ImageView mAppealIconCenter;
    ImageView mAppealIconRight;
    /** アピールタイトル.*/
    TextView mAppealTitle1;
    /** アピールコメント.*/
    TextView mAppealComment;
    // アピールコメントの文章量に応じてスクロールバーを使うかの判断基準となる高さ
    private int portHeight = Math.round(303.75134F);
    private int landHeight = Math.round(371.25165F);
    /**
     * Last measured comment height in pixels, set only in onWindowFocusChanged; it stays 0 until
     * the first focus change, so the scroll view starts disabled (0 > 304 is false).
     */
    private int viewHeight;

    /** 「機内モードのON」ダイアログ. */
    private DlnaDialog mAirplaneDialog;
    /** 「Wifiの未接続」ダイアログ. */
    private DlnaDialog mWifiDialog;
    /** 「IPCLinkApp未インストール」ダイアログ */
    private DlnaDialog mNotFindIpcSetting;

    /*
     * (非 Javadoc)
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be built before init, because init dereferences the view fields that
        // createLayout assigns.
        super.onCreate(savedInstanceState);
        createLayout();
        init();
    }

    /**
     * Closes each error dialog whose condition no longer holds, e.g. the airplane dialog once
     * airplane mode is off again.
     */
    @Override
    public void onResume() {

        super.onResume();

        // 「機内モードのON」ダイアログを閉じる
        if (mAirplaneDialog != null && !isAirplaneMode()
                && mAirplaneDialog.isShowDialog() == true) {
            mAirplaneDialog.dismiss();
        }
        // 「Wifiの未接続」ダイアログを閉じる
        if (mWifiDialog != null && isWifiEnable()
                && mWifiDialog.isShowDialog() == true) {
            mWifiDialog.dismiss();
        }
        // IpcLinkAppが未インストールの時に出るダイアログを消す
        if (mNotFindIpcSetting != null) {
            // Same explicit-component check as onClick case 5: the not-found dialog is dismissed
            // as soon as an activity resolves, whether or not it is showing.
            Intent intent = new Intent(this, IpControlSetting.class);
            if (isInstalledIpcSetting(intent)) {
                mNotFindIpcSetting.dismiss();
            }
        }
    }

    /**
     * Rebuilds the whole view tree for the new orientation instead of letting the activity
     * restart, then tries to move focus back to the view with the same id in the new tree.
     */
    @Override
    public void onConfigurationChanged(Configuration conf) {
        super.onConfigurationChanged(conf);
        View view = getWindow().getCurrentFocus();
        // -1 is View.NO_ID, so both "nothing focused" and "focused view without an id" skip the
        // focus restore.
        int id = -1;
        if (view != null) {
            id = view.getId();
        }
        // Every view field is replaced here; viewHeight keeps the old layout's height until the
        // next onWindowFocusChanged measures the new comment.
        createLayout();
        init();
        View v;
        if (id != -1) {
            v = findViewById(id);
            v.requestFocus();
        }
        // スクロールバーの有効・無効を再設定
        setEnableScrollView();
    }

    /**
     * Reads "applicationId" again (default 0) and maps it to one fixed component. Types 0 to 3
     * launch at once and finish, so back does not return to this screen; types 4 and 5 launch only
     * if launchDecision passes. Other type values do nothing.
     */
    @Override
    public void onClick(View v) {
        // Same extra and same default as in init, so the button launches the feature whose text is
        // shown.
        int type = getIntent().getIntExtra("applicationId", 0);
        Intent intent = new Intent();
        switch (v.getId()) {
        case ID_APPEAL_BUTTON:
            switch (type) {
            case 0:
                // WebBrowser intent
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                startActivity(intent);
                finish();
                break;
            case 1:
                // PictureManager intent
                intent.setClassName("jp.co.welrirel.android.picturemanager", "jp.co.welrirel.android.picturemanager.media.PictureManager");
                startActivity(intent);
                finish();
                break;
            case 2:
                // ContentManager intent
                intent.setClassName("jp.co.welrirel.android.cm", "jp.co.welrirel.android.cm.main.view.MainStartActivity");
                startActivity(intent);
                finish();
                break;
            case 3:
                // Mail intent
                intent.setClassName("jp.co.welrirel.android.messaging", "jp.co.welrirel.android.messaging.box.activity.Launcher");
                startActivity(intent);
                finish();
                break;
            // Network features: launchDecision either allows the launch or shows the airplane or
            // Wi-Fi dialog, and this screen stays open behind it.
            case 4:
                if (launchDecision()) {
                    // DmsSetting intent
                    intent.setClassName("jp.co.welrirel.android.dlna.dms", "jp.co.welrirel.android.dlna.dms.DmsSettingMenu");
                    startActivity(intent);
                    finish();
                }
                break;
            case 5:
                if (launchDecision()) {
                    // IpControlSetting intent
                    intent.setClassName("jp.co.welrirel.android.smartfamilink", "jp.co.welrirel.android.smartfamilink.ipcsetting.IpControlSetting");
                    // startActivity throws ActivityNotFoundException for an explicit intent that
                    // resolves to nothing, so resolution is checked first and the not-found dialog
                    // is shown otherwise.
                    if (isInstalledIpcSetting(intent)) {
                        startActivity(intent);
                        finish();
                    } else {
                        // initDialog always builds a new dialog; the field is reassigned so
                        // onResume can later dismiss this instance.
                        mNotFindIpcSetting = initDialog(mNotFindIpcSetting,
                                R.string.DIALOG_INTENT_NOTFOUNDEXCEPTION);
                        mNotFindIpcSetting.show();
                    }
                }
                break;
            }
            break;
        default:
            // ここには来ないはず。
            break;
        }
    }
    /**
     * IpcSettingAppが内部にあるかどうか
     *
     * @return true:IpcSettingAppが内部にあるとき false:内部にないとき
     */
    private boolean isInstalledIpcSetting(Intent intent) {
        // MATCH_DEFAULT_ONLY returns only activities that handle the intent with the default
        // category; an empty list means nothing can be launched.
        List<?> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return (list.size() != 0);
    }
    /**
     * チェックを行って起動していいかを判断
     *
     */
    private boolean launchDecision() {
        // Airplane mode is checked first, so with airplane mode on and Wi-Fi off only the airplane
        // dialog appears. The result is true only when airplane mode is off and Wi-Fi is enabled.
        boolean rslt = true;
        // 機内モードのチェック
        if (isAirplaneMode()) {
            // ダイアログを表示する
            mAirplaneDialog = initDialog(mAirplaneDialog, R.string.NOTICE_AIRPLANMODE_ON);
            mAirplaneDialog.show();
            rslt = false;
        } else if (!isWifiEnable()) {
            // WIFI未接続のチェック
            // WIFI接続設定
            mWifiDialog = initDialog(mWifiDialog, R.string.NOTICE_WIFIENABE_OFF);
            mWifiDialog.show();
            rslt = false;
        }
        return rslt;
    }

    /**
     * The incoming dialog value is overwritten, so the freshly built ERROR dialog that is returned
     * is the only result, and callers must store it. Its button opens airplane-mode or Wi-Fi
     * settings according to resourceId, and any other id, such as the not-found message, just
     * closes the screen.
     */
    private DlnaDialog initDialog(DlnaDialog dialog, final int resourceId) {
        // ダイアログの作成
        dialog = new DlnaDialog(this,
                DlnaCommonDialog.DIALOG_TYPE.ERROR, resourceId) {

            @Override
            public DialogInterface.OnClickListener defineOnClickListener() {
                return new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        // resourceId is final so that the anonymous listener can capture it and
                        // pick the settings screen.
                        if (resourceId == R.string.NOTICE_AIRPLANMODE_ON) {
                            // アクションを設定
                            intent.setAction(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                            // アクティビティの起動
                            AppealGuidance.this.startActivity(intent);
                        } else if (resourceId == R.string.NOTICE_WIFIENABE_OFF) {
                            // Wi-Fi dialog: opens the system Wi-Fi settings screen.
                            intent.setAction(android.provider.Settings.ACTION_WIFI_SETTINGS);
                            // アクティビティの起動
                            AppealGuidance.this.startActivity(intent);
                        }
                        // Finishes in every branch, so pressing the dialog button always closes
                        // this screen after any settings screen has been started.
                        AppealGuidance.this.finish();
                    }
                };
            }

            @Override
            public DialogInterface.OnDismissListener defineOnDismissListener() {
                return new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Any dismissal of the dialog also closes this screen.
                        AppealGuidance.this.finish();
                    }
                };
            }

            @Override
            public DialogInterface.OnShowListener defineOnShowListener() {
                // No work is needed when the dialog is shown.
                return null;
            }
        };
        return dialog;
    }

    /**
     * レイアウトを書き換えるだけ.
     *
     */
    private void init() {

        // Must run after createLayout; it fills the current view instances with the image, icons,
        // title and explanation for the requested type and registers the button listener.
        int type = getIntent().getIntExtra("applicationId", 0);
        // type 0:ブラウザ
        // type 1:PictureManager
        switch (type) {
        case 0:
            mAppealImage.setImageResource(R.drawable.img_diffusion_01);
            mAppealIconLeft.setImageResource(R.drawable.img_browser);
            mAppealIconCenter.setImageResource(R.drawable.img_radiowave);
            mAppealIconRight.setImageResource(R.drawable.img_tv);
            mAppealTitle1.setText(R.string.Appeal_Browser_Title1);
            mAppealComment.setText(R.string.Appeal_Browser_Explanation);
            break;
        case 1:
            mAppealImage.setImageResource(R.drawable.img_diffusion_02);
            mAppealIconLeft.setImageResource(R.drawable.img_picturemanager);
            mAppealIconCenter.setImageResource(R.drawable.img_radiowave);
            mAppealIconRight.setImageResource(R.drawable.img_tv);
            mAppealTitle1.setText(R.string.Appeal_Pictureman_Title1);
            mAppealComment.setText(R.string.Appeal_Pictureman_Explanation);
            break;
        case 2:
            mAppealImage.setImageResource(R.drawable.img_diffusion_03);
            mAppealIconLeft.setImageResource(R.drawable.img_contentsmanager);
            mAppealIconCenter.setImageResource(R.drawable.img_radiowave);
            mAppealIconRight.setImageResource(R.drawable.img_tv);
            mAppealTitle1.setText(R.string.Appeal_Contentman_Title1);
            mAppealComment.setText(R.string.Appeal_Contentman_Explanation);
            break;
        case 3:
            mAppealImage.setImageResource(R.drawable.img_diffusion_04);
            mAppealIconLeft.setImageResource(R.drawable.ic_launcher_mail);
            mAppealIconCenter.setImageResource(R.drawable.img_radiowave);
            mAppealIconRight.setImageResource(R.drawable.img_tv);
            mAppealTitle1.setText(R.string.Appeal_Mail_Title1);
            mAppealComment.setText(R.string.Appeal_Mail_Explanation);
            break;
        case 4:
            // Type 4 reuses type 1's main image and uses a second radio-wave variant for the
            // center icon.
            mAppealImage.setImageResource(R.drawable.img_diffusion_02);
            mAppealIconLeft.setImageResource(R.drawable.img_tablet);
            mAppealIconCenter.setImageResource(R.drawable.img_radiowave_2);
            mAppealIconRight.setImageResource(R.drawable.img_tv);
            mAppealTitle1.setText(R.string.Appeal_Homeserver_Title1);
            mAppealComment.setText(R.string.Appeal_Homeserver_Explanation);
            break;
        case 5:
            mAppealImage.setImageResource(R.drawable.img_diffusion_06);
            mAppealIconLeft.setImageResource(R.drawable.img_bag);
            mAppealIconCenter.setImageResource(R.drawable.img_radiowave);
            mAppealIconRight.setImageResource(R.drawable.img_tv);
            mAppealTitle1.setText(R.string.Appeal_Cooperation_Title1);
            mAppealComment.setText(R.string.Appeal_Cooperation_Explanation);
            break;
        // Values outside 0 to 5 leave images and texts empty, but the listener is still registered
        // below.
        default:
            break;
        }

        // 各種リスナの登録
        mAppealButton.setOnClickListener(this);
    }

    /* (非 Javadoc)
     * @see android.app.Activity#onWindowFocusChanged(boolean)
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Height is only known after a layout pass, and getHeight returns 0 before it; this runs
        // when focus is gained and when it is lost.
        super.onWindowFocusChanged(hasFocus);
        // アピールコメントの高さを取得してスクロールバーの有効・無効を設定
        viewHeight = mAppealComment.getHeight();
        setEnableScrollView();
    }

    // アピールコメントの高さに応じてスクロールバーの有効・無効を切り替える
    private void setEnableScrollView() {
        // Example: in portrait a comment 400 px high exceeds 304, so scrolling is enabled and
        // focusable; at 300 px it is disabled. In landscape the limit is 371.
        Configuration config = getResources().getConfiguration();
        int height_i;
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            height_i = portHeight;
        } else {
            height_i = landHeight;
        }
        if (viewHeight > height_i) {
            mAppealScrollBar.setEnabled(true);
            mAppealScrollBar.setFocusable(true);
        } else {
            mAppealScrollBar.setEnabled(false);
            mAppealScrollBar.setFocusable(false);
        }
    }

    /**
     * Landscape goes to createLandscapeLayout; otherwise builds the portrait tree: a title, a box
     * 700 high starting 92 down holding a scroll view 580 wide, and below it the button frame.
     * Inside the scroll view, icons, title, image and comment are stacked by top margins. Sizes
     * passed as ints to LayoutParams are pixels.
     */
    private void createLayout() {

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // レイアウト作成(横向き)
            createLandscapeLayout();
        } else {
            // レイアウト作成(縦向き)
            // color
            int titleTxtColor = getResources().getColor(R.color.black);
            // All four text colors come from the same black color resource.
            int appealTitleTxtColor = getResources().getColor(R.color.black);
            int appealcommentTxtColor = getResources().getColor(R.color.black);
            int appealBtnTxtColor = getResources().getColor(R.color.black);

            // AppealMainView
            // **************************************************

            // root create
            RelativeLayout mainRelativeLayout = new RelativeLayout(this);
            // root set param
            RelativeLayout.LayoutParams fullLayout = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                    LayoutParams.FILL_PARENT);
            mainRelativeLayout.setLayoutParams(fullLayout);

            // title txt
            TextView titleTxt = new TextView(this);
            RelativeLayout.LayoutParams titleTxtLayout = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT);
            // Title starts 30 px from the top, above the box at 92.
            titleTxtLayout.setMargins(0, 30, 0, 0);
            titleTxt.setLayoutParams(titleTxtLayout);
            titleTxt.setText(R.string.PROMOTION_TITLE);
            titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
            titleTxt.setTextColor(titleTxtColor);
            titleTxt.setGravity(Gravity.CENTER_HORIZONTAL);

            mainRelativeLayout.addView(titleTxt);
            // *************************************************

            // AppealMainDialog
            // *************************************************

            // dialog create 外枠
            RelativeLayout boxRelative = new RelativeLayout(this);
            // dialog set param 外枠
            RelativeLayout.LayoutParams boxRelativeLayout = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    700);
            // The box begins 92 px down and ends at 92 + 700 = 792.
            boxRelativeLayout.setMargins(0, 92, 0, 0);
            boxRelative.setLayoutParams(boxRelativeLayout);

            // *******************************************************
            // スクロール画像を貼るための場所
            mAppealScrollBar = (ScrollView) findViewById(R.id.appeal_scroll_bar);
            // A new ScrollView replaces the field on every build, so setEnableScrollView acts on
            // the one now on screen.
            mAppealScrollBar = new ScrollView(this);

            // root set param
            RelativeLayout.LayoutParams mAppealScrollBarLayout = new RelativeLayout.LayoutParams(
                    580,
                    LayoutParams.WRAP_CONTENT);
            // 580 px wide with height from its content, 10 px below the box top.
            mAppealScrollBarLayout.setMargins(0, 10, 0, 0);
            mAppealScrollBar.setLayoutParams(mAppealScrollBarLayout);


            boxRelative.addView(mAppealScrollBar);
            // *******************************************************

         // 外枠内の内枠の中に入る
            // (スクロール画像、それに続く)表示物たち
            RelativeLayout summaryRelative = new RelativeLayout(this);

            // アピール画面スクロールバー設定
            summaryRelative.setLayoutParams(new RelativeLayout.LayoutParams(
            		RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.FILL_PARENT));


            // アイコン左
            mAppealIconLeft = new ImageView(this);
         // icon Left set param
            RelativeLayout.LayoutParams mAppealIconLeftLayout = new RelativeLayout.LayoutParams(
                    108,
                    108);
            // Icons sit side by side by left margin only: left spans 170 to 278, center 270 to
            // 330, right 330 to 440, all 10 px from the top.
            mAppealIconLeftLayout.setMargins(170, 10, 0, 0);
            mAppealIconLeft.setLayoutParams(mAppealIconLeftLayout);
            summaryRelative.addView(mAppealIconLeft);
            // アイコン中央
            mAppealIconCenter = new ImageView(this);
         // icon center set param
            RelativeLayout.LayoutParams mAppealIconCenterLayout = new RelativeLayout.LayoutParams(
                    60,
                    108);
            mAppealIconCenterLayout.setMargins(270, 10, 0, 0);
            mAppealIconCenter.setLayoutParams(mAppealIconCenterLayout);
            summaryRelative.addView(mAppealIconCenter);
            // アイコン右
            mAppealIconRight = new ImageView(this);
         // icon Right set param
            RelativeLayout.LayoutParams mAppealIconRightLayout = new RelativeLayout.LayoutParams(
                    110,
                    108);
            mAppealIconRightLayout.setMargins(330, 10, 0, 0);
            mAppealIconRight.setLayoutParams(mAppealIconRightLayout);
            summaryRelative.addView(mAppealIconRight);
            // タイトル1（大きい方。「～を利用することで」とか)
            mAppealTitle1 = new TextView(this);
            // title1 set param
            RelativeLayout.LayoutParams mAppealTitle1Layout = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // Title starts at 180, below the icons' bottom edge at 10 + 108 = 118.
            mAppealTitle1Layout.setMargins(50, 180, 50, 0);
            mAppealTitle1.setLayoutParams(mAppealTitle1Layout);
            mAppealTitle1.setTextColor(appealTitleTxtColor);
            mAppealTitle1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);

            summaryRelative.addView(mAppealTitle1);
            // **********************************************************
            // 画像
            mAppealImage = new ImageView(this);
            // image set param
            RelativeLayout.LayoutParams mAppealImageLayout = new RelativeLayout.LayoutParams(
            		254,
            		402);
            // Image spans x 33 to 287 and starts at y 270; the comment starts at x 297, leaving a
            // 10 px gap.
            mAppealImageLayout.setMargins(33, 270 , 0, 0);
            mAppealImage.setLayoutParams(mAppealImageLayout);
            summaryRelative.addView(mAppealImage);

            // コメント
            mAppealComment = new TextView(this);
            // comment set param
            RelativeLayout.LayoutParams mAppealCommentLayout = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // Right margin 50 limits how far the wrapped comment text extends, which drives its
            // measured height.
            mAppealCommentLayout.setMargins(297, 270, 50, 0);
            mAppealComment.setLayoutParams(mAppealCommentLayout);
            mAppealComment.setTextColor(appealcommentTxtColor);
            mAppealComment.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            // アピール画面行間
            mAppealComment.setLineSpacing(12f,1.0f);
            summaryRelative.addView(mAppealComment);
            // **********************************************************
            mAppealScrollBar.addView(summaryRelative);

            // **********************************************************************
            // dialog add view 外枠
            mainRelativeLayout.addView(boxRelative);


            // アピールアプリボタンの配置
            // appeal btn text
            // dialog add view
            // 外枠（内枠に対しての外枠）
            RelativeLayout appealBtnRelative = new RelativeLayout(this);

            // dialog set param
            RelativeLayout.LayoutParams appealBtnRelativeLayout = new RelativeLayout.LayoutParams(
                    400,
                    120);
            // Frame 400 x 120 at top 800, 8 px below the box's bottom edge at 792, centered
            // horizontally by the rule below.
            appealBtnRelativeLayout.setMargins(0, 800, 0, 0);
            appealBtnRelativeLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
            appealBtnRelative.setLayoutParams(appealBtnRelativeLayout);
            // appeal btn ラベル
            // appeal btn ボタン
            mAppealButton = new Button(this);
            // appeal btn set param
            mAppealButton.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                    LayoutParams.FILL_PARENT));
            mAppealButton.setBackgroundResource(R.drawable.start_appli_btn);
            // Both the button id and the switch case in onClick use the same constant.
            mAppealButton.setId(ID_APPEAL_BUTTON);

            appealBtnRelative.addView(mAppealButton);
            // Label drawn over the button as a sibling filling the same frame; added after the
            // button so it is on top.
            TextView appealBtnTxt = new TextView(this);
            // *******************************************
            // appeal btn text set param
            RelativeLayout.LayoutParams appealBtnTxtLayout = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.FILL_PARENT);
            appealBtnTxtLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
            appealBtnTxt.setLayoutParams(appealBtnTxtLayout);
            appealBtnTxt.setTextColor(appealBtnTxtColor);
            appealBtnTxt.setText(R.string.APPEAL_START_APL);
            appealBtnTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
            appealBtnTxt.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

            appealBtnRelative.addView(appealBtnTxt);
            // ********************************************************
            // appeal btn root add view
            mainRelativeLayout.addView(appealBtnRelative);
            // appealMainView
            // **********************************************************************

            setContentView(mainRelativeLayout);
        }
    }

    /**
     * Same title and box as portrait, split horizontally: a 480-wide left panel holds the icons
     * and title, a 580-wide scroll view to its right holds only the image and comment, and the 350
     * x 120 button frame sits on the left side at top 400.
     */
    private void createLandscapeLayout() {
        // color
        int titleTxtColor = getResources().getColor(R.color.black);
        int appealTitleTxtColor = getResources().getColor(R.color.black);
        int appealcommentTxtColor = getResources().getColor(R.color.black);
        int appealBtnTxtColor = getResources().getColor(R.color.black);

        // AppealMainView
        // **************************************************

        // root create
        RelativeLayout mainRelativeLayout = new RelativeLayout(this);
        // root set param
        RelativeLayout.LayoutParams fullLayout = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        mainRelativeLayout.setLayoutParams(fullLayout);

        // title txt
        TextView titleTxt = new TextView(this);
        RelativeLayout.LayoutParams titleTxtLayout = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        titleTxtLayout.setMargins(0, 30, 0, 0);
        titleTxt.setLayoutParams(titleTxtLayout);
        titleTxt.setText(R.string.PROMOTION_TITLE);
        titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
        titleTxt.setTextColor(titleTxtColor);
        titleTxt.setGravity(Gravity.CENTER_HORIZONTAL);

        mainRelativeLayout.addView(titleTxt);

        // AppealMainDialog
        // *************************************************

        // dialog create 外枠
        RelativeLayout boxRelative = new RelativeLayout(this);
        // dialog set param 外枠
        RelativeLayout.LayoutParams boxRelativeLayout = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                700);
        boxRelativeLayout.setMargins(0, 92, 0, 0);
        boxRelative.setLayoutParams(boxRelativeLayout);

        //************************************************************************
        // スクロール画像
        // *******************************************************
        // スクロール画像を貼るための場所
        mAppealScrollBar = (ScrollView) findViewById(R.id.appeal_scroll_bar);
        // Fresh ScrollView per build, as in portrait.
        mAppealScrollBar = new ScrollView(this);
        // root set param
        RelativeLayout.LayoutParams mAppealScrollBarLayout = new RelativeLayout.LayoutParams(
                580,
                LayoutParams.WRAP_CONTENT);
        // Left margin 480 equals the summary panel width, so the scroll view starts where the
        // panel ends.
        mAppealScrollBarLayout.setMargins(480, 10, 0, 0);
        mAppealScrollBar.setLayoutParams(mAppealScrollBarLayout);

        boxRelative.addView(mAppealScrollBar);
        RelativeLayout scrollRelative = new RelativeLayout(this);
        RelativeLayout.LayoutParams scrollRelativeLayout = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        scrollRelative.setLayoutParams(scrollRelativeLayout);

        // ***********************************************************************
        // 画像
        mAppealImage = new ImageView(this);
        // image set param
        RelativeLayout.LayoutParams mAppealImageLayout = new RelativeLayout.LayoutParams(
        		254,
        		402);
        // Image and comment start at the top of the scroll content here, instead of at 270 as in
        // portrait.
        mAppealImageLayout.setMargins(33, 0, 0, 0);
        mAppealImage.setLayoutParams(mAppealImageLayout);
        scrollRelative.addView(mAppealImage);

        // コメント
        mAppealComment = new TextView(this);
        // comment set param
        RelativeLayout.LayoutParams mAppealCommentLayout = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        mAppealCommentLayout.setMargins(297, 0, 50, 0);
        mAppealComment.setLayoutParams(mAppealCommentLayout);
        mAppealComment.setTextColor(appealcommentTxtColor);
        mAppealComment.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        // アピール画面行間
        mAppealComment.setLineSpacing(12f,1.0f);
        scrollRelative.addView(mAppealComment);

        // **********************************************************
        mAppealScrollBar.addView(scrollRelative);
        // *************************************************************************************************************************

        // AppealMainDialog
        // *************************************************

        // 外枠内の内枠の中に入る
        // (スクロール画像、それに続く)表示物たち
        RelativeLayout summaryRelative = new RelativeLayout(this);
        // Fixed 480 px width; it is added to the box after the scroll view.
        summaryRelative.setLayoutParams(new RelativeLayout.LayoutParams(
                480,
                RelativeLayout.LayoutParams.FILL_PARENT));


        // アイコン左
        mAppealIconLeft = new ImageView(this);
     // icon Left set param
        RelativeLayout.LayoutParams mAppealIconLeftLayout = new RelativeLayout.LayoutParams(
                108,
                108);
        // Each icon is 60 px further left than in portrait: left spans 110 to 218, center 210 to
        // 270, right 270 to 380.
        mAppealIconLeftLayout.setMargins(110, 10, 0, 0);
        mAppealIconLeft.setLayoutParams(mAppealIconLeftLayout);
        summaryRelative.addView(mAppealIconLeft);
        // アイコン中央
        mAppealIconCenter = new ImageView(this);
     // icon center set param
        RelativeLayout.LayoutParams mAppealIconCenterLayout = new RelativeLayout.LayoutParams(
                60,
                108);
        mAppealIconCenterLayout.setMargins(210, 10, 0, 0);
        mAppealIconCenter.setLayoutParams(mAppealIconCenterLayout);
        summaryRelative.addView(mAppealIconCenter);
        // アイコン右
        mAppealIconRight = new ImageView(this);
     // icon Right set param
        RelativeLayout.LayoutParams mAppealIconRightLayout = new RelativeLayout.LayoutParams(
                110,
                108);
        mAppealIconRightLayout.setMargins(270, 10, 0, 0);
        mAppealIconRight.setLayoutParams(mAppealIconRightLayout);
        summaryRelative.addView(mAppealIconRight);
        // タイトル1（大きい方。「～を利用することで」とか)
        mAppealTitle1 = new TextView(this);
        // title1 set param
        RelativeLayout.LayoutParams mAppealTitle1Layout = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Unlike portrait, the title fills the panel width minus the 50 px side margins.
        mAppealTitle1Layout.setMargins(50, 180, 50, 0);
        mAppealTitle1.setLayoutParams(mAppealTitle1Layout);
        mAppealTitle1.setTextColor(appealTitleTxtColor);
        mAppealTitle1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);

        summaryRelative.addView(mAppealTitle1);

        // **********************************************************
        boxRelative.addView(summaryRelative);
        // **********************************************************************
        // dialog add view 外枠
        mainRelativeLayout.addView(boxRelative);
        // appeal btn text
        // dialog add view
        // 外枠（内枠に対しての外枠）
        RelativeLayout appealBtnRelative = new RelativeLayout(this);

        // dialog set param
        RelativeLayout.LayoutParams appealBtnRelativeLayout = new RelativeLayout.LayoutParams(
                350,
                120);
        // The frame is a child of the root, not the box, so top 400 counts from the screen top; 70
        // + 350 = 420 keeps it inside the 480 px left panel.
        appealBtnRelativeLayout.setMargins(70, 400, 0, 0);
        appealBtnRelative.setLayoutParams(appealBtnRelativeLayout);
        // appeal btn ラベル
        // appeal btn ボタン
        mAppealButton = new Button(this);
        // appeal btn set param
        mAppealButton.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));
        mAppealButton.setBackgroundResource(R.drawable.start_appli_btn);
        // Same id as in portrait, so onClick and the focus restore work in either orientation.
        mAppealButton.setId(ID_APPEAL_BUTTON);

        appealBtnRelative.addView(mAppealButton);
        TextView appealBtnTxt = new TextView(this);
        // *******************************************
        // appeal btn text set param
        RelativeLayout.LayoutParams appealBtnTxtLayout = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        appealBtnTxtLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        appealBtnTxt.setLayoutParams(appealBtnTxtLayout);
        appealBtnTxt.setTextColor(appealBtnTxtColor);
        appealBtnTxt.setText(R.string.APPEAL_START_APL);
        appealBtnTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
        appealBtnTxt.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        appealBtnRelative.addView(appealBtnTxt);
        // ********************************************************
        // appeal btn root add view
        mainRelativeLayout.addView(appealBtnRelative);
        // appealMainView
        // **********************************************************************

        setContentView(mainRelativeLayout);
    }

}

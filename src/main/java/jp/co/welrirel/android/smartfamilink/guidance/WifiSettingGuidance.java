/*
 * Shows a Wi-Fi setup guidance screen whose whole view tree is built in code rather than from
 * layout XML. onCreate calls createLayout, which reads the orientation once and builds either the
 * portrait tree inline or the landscape tree in createLandscapeLayout. Each tree stacks a
 * full-screen background image, a title, a summary text and a composite button made of a Button,
 * an arrow image and a white label. Both builders assign the shared setButton field and call
 * setContentView before onCreate attaches the listener. Tapping the button opens the system Wi-Fi
 * settings screen and closes this activity.
 */
package jp.co.welrirel.android.smartfamilink.guidance;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.welrirel.android.smartfamilink.R;
import jp.co.welrirel.android.smartfamilink.common.activity.CommonActivity;

/**
 * Acts as its own click listener, and onClick tells the button apart by the id set in the layout
 * builders.
 */
public class WifiSettingGuidance extends CommonActivity implements View.OnClickListener {

    // Button View
    private Button setButton = null;

    // Layout Parts ID
    private final int ID_SETTING_BTN = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout
        createLayout();
        // setButton is null until createLayout runs, so this call must stay after it; both
        // branches of createLayout assign the field.
        setButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();

        // Only the settings button id is handled; a click reported for any other view falls
        // through the switch and leaves the activity open.
        switch(v.getId()) {
        case ID_SETTING_BTN:
            intent.setAction(android.provider.Settings.ACTION_WIFI_SETTINGS);
            startActivity(intent);
            // finish after startActivity removes this guidance screen, so going back from the
            // settings screen returns to the activity below it, not to the guidance.
            finish();
            break;
        }

    }

    /**
     * レイアウト生成
     */
    private void createLayout() {
        // Orientation is read once per onCreate; any value other than landscape, including
        // undefined, takes the portrait branch.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // ランドスケープ表示
            createLandscapeLayout();
        } else {
            // ポートレイト表示
            int titleTxtColor = getResources().getColor(R.color.black);
            RelativeLayout mainRelativeLayout = null;
            // メインLayout
            mainRelativeLayout = new RelativeLayout(this);
            // The same params object is handed to the button later, so both the main layout and
            // the button fill their parents.
            RelativeLayout.LayoutParams fullLayout = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mainRelativeLayout.setLayoutParams(fullLayout);

            // 背景指定
            ImageView guidanceImg = new ImageView(this);
            guidanceImg.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            guidanceImg.setBackgroundResource(R.drawable.img_wifi_guidance_portlait);
            mainRelativeLayout.addView(guidanceImg);

            // タイトルテキスト領域設定
            TextView titleTxt = new TextView(this);
            RelativeLayout.LayoutParams titleTxtLayout = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // setMargins takes raw pixels while the text sizes here are in dip, so positions do
            // not scale with screen density the way the fonts do.
            titleTxtLayout.setMargins(0, 30, 0, 0);
            titleTxt.setLayoutParams(titleTxtLayout);
            titleTxt.setText(R.string.Setting_Wifi_Guidance_Title);
            titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
            titleTxt.setTextColor(titleTxtColor);
            titleTxt.setGravity(Gravity.CENTER_HORIZONTAL);
            mainRelativeLayout.addView(titleTxt);

            // 概要テキスト領域設定
            TextView summaryTxt = new TextView(this);
            RelativeLayout.LayoutParams summaryTxtLayout = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            summaryTxtLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // The summary starts 50 px from the left and 600 px from the top of the main layout.
            summaryTxtLayout.setMargins(50, 600, 0, 0);
            summaryTxt.setLayoutParams(summaryTxtLayout);
            summaryTxt.setText(R.string.Setting_Wifi_Guidance_Summary1);
            summaryTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
            summaryTxt.setTextColor(titleTxtColor);
            mainRelativeLayout.addView(summaryTxt);

            // Wifi 設定ボタン
            RelativeLayout settingParent = new RelativeLayout(this);
            // Fixed 450 x 130 px box, 750 px from the top and centered horizontally, that layers
            // the button, arrow and label.
            RelativeLayout.LayoutParams settingParentLayout = new RelativeLayout.LayoutParams(
                450, 130);
            settingParentLayout.setMargins(0, 750, 0, 0);
            settingParentLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
            settingParent.setLayoutParams(settingParentLayout);

            setButton = new Button(this);
            setButton.setId(ID_SETTING_BTN);
            setButton.setLayoutParams(fullLayout);
            setButton.setBackgroundResource(R.drawable.setting_guidance_btn);
            // Added first so the arrow and label, added after it, are drawn on top of it.
            settingParent.addView(setButton);

            // 右矢印
            ImageView arrowImg = new ImageView(this);
            arrowImg.setImageResource(R.drawable.arrow);
            RelativeLayout.LayoutParams arrowImgLayout = new RelativeLayout.LayoutParams(
                42, LayoutParams.WRAP_CONTENT);
            // 42 px wide with a 42 px left margin, the arrow covers x = 42 to 84 and is centered
            // in the 130 px height.
            arrowImgLayout.setMargins(42, 0, 0, 0);
            arrowImgLayout.addRule(RelativeLayout.CENTER_VERTICAL);
            arrowImg.setLayoutParams(arrowImgLayout);
            settingParent.addView(arrowImg);

            // サブテキスト
            RelativeLayout menuTxtSub = new RelativeLayout(this);
            final int SETTINGTXT_START_POS = 72;
            RelativeLayout.LayoutParams menuTxtSubLayout = new RelativeLayout.LayoutParams(
                358, 130);
            // The label box starts at x = 72 and is 358 px wide, ending at 430 within the 450 px
            // container, and takes the full 130 px height.
            menuTxtSubLayout.setMargins(SETTINGTXT_START_POS, 0, 0, 0);
            menuTxtSub.setLayoutParams(menuTxtSubLayout);
            TextView menuTxt = new TextView(this);
            RelativeLayout.LayoutParams menuTxtLayout = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            menuTxt.setLayoutParams(menuTxtLayout);
            menuTxt.setTextColor(Color.WHITE);
            menuTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
            menuTxt.setText(R.string.WIFI_SETTING);
            menuTxt.setGravity(Gravity.CENTER);
            menuTxtSub.addView(menuTxt);
            settingParent.addView(menuTxtSub);

            mainRelativeLayout.addView(settingParent);

            // Viewの設定
            setContentView(mainRelativeLayout);
        }
    }

    /**
     * レイアウト生成(ランドスケープ表示)
     */
    private void createLandscapeLayout() {
        // Builds the same tree as the portrait branch of createLayout, with a different background
        // drawable, other pixel sizes, and fixed left margins instead of horizontal centering.
        int titleTxtColor = getResources().getColor(R.color.black);
        RelativeLayout mainRelativeLayout = null;
        // メインLayout
        mainRelativeLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams fullLayout = new RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mainRelativeLayout.setLayoutParams(fullLayout);

        // 背景指定
        ImageView guidanceImg = new ImageView(this);
        guidanceImg.setLayoutParams(new RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        guidanceImg.setBackgroundResource(R.drawable.img_wifi_guidance_landscape);
        mainRelativeLayout.addView(guidanceImg);

        // タイトルテキスト領域設定
        TextView titleTxt = new TextView(this);
        RelativeLayout.LayoutParams titleTxtLayout = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleTxtLayout.setMargins(0, 20, 0, 0);
        titleTxt.setLayoutParams(titleTxtLayout);
        titleTxt.setText(R.string.Setting_Wifi_Guidance_Title);
        titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
        titleTxt.setTextColor(titleTxtColor);
        titleTxt.setGravity(Gravity.CENTER_HORIZONTAL);
        mainRelativeLayout.addView(titleTxt);

        // 概要テキスト領域設定
        TextView summaryTxt = new TextView(this);
        RelativeLayout.LayoutParams summaryTxtLayout = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Summary column runs from 520 px off the left to 60 px off the right edge, 90 px down.
        summaryTxtLayout.setMargins(520, 90, 60, 0);
        summaryTxt.setLayoutParams(summaryTxtLayout);
        summaryTxt.setText(R.string.Setting_Wifi_Guidance_Summary1);
        summaryTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
        summaryTxt.setTextColor(titleTxtColor);
        mainRelativeLayout.addView(summaryTxt);

        // Wifi 設定ボタン
        RelativeLayout settingParent = new RelativeLayout(this);
        RelativeLayout.LayoutParams settingParentLayout = new RelativeLayout.LayoutParams(
                400, 120);
        // Fixed 400 x 120 px box placed by margins alone at x = 550, y = 330.
        settingParentLayout.setMargins(550, 330, 0, 0);
        settingParent.setLayoutParams(settingParentLayout);

        setButton = new Button(this);
        setButton.setId(ID_SETTING_BTN);
        setButton.setLayoutParams(fullLayout);
        setButton.setBackgroundResource(R.drawable.setting_guidance_btn);
        settingParent.addView(setButton);

        // 右矢印
        ImageView arrowImg = new ImageView(this);
        arrowImg.setImageResource(R.drawable.arrow);
        RelativeLayout.LayoutParams arrowImgLayout = new RelativeLayout.LayoutParams(
                42, LayoutParams.WRAP_CONTENT);
        // A 30 px margin plus 42 px width puts the arrow at x = 30 to 72, ending where the label
        // box begins at SETTINGTXT_START_POS.
        arrowImgLayout.setMargins(30, 0, 0, 0);
        arrowImgLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        arrowImg.setLayoutParams(arrowImgLayout);
        settingParent.addView(arrowImg);

        // サブテキスト
        RelativeLayout menuTxtSub = new RelativeLayout(this);
        final int SETTINGTXT_START_POS = 72;
        RelativeLayout.LayoutParams menuTxtSubLayout = new RelativeLayout.LayoutParams(
                348, 120);
        menuTxtSubLayout.setMargins(SETTINGTXT_START_POS, 0, 0, 0);
        menuTxtSub.setLayoutParams(menuTxtSubLayout);
        TextView menuTxt = new TextView(this);
        RelativeLayout.LayoutParams menuTxtLayout = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        menuTxt.setLayoutParams(menuTxtLayout);
        menuTxt.setTextColor(Color.WHITE);
        menuTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
        menuTxt.setText(R.string.WIFI_SETTING);
        menuTxt.setGravity(Gravity.CENTER);
        menuTxtSub.addView(menuTxt);
        settingParent.addView(menuTxtSub);

        mainRelativeLayout.addView(settingParent);

        // Viewの設定
        setContentView(mainRelativeLayout);
    }

}

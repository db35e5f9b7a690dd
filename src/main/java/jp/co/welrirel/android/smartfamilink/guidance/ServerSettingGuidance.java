/*
 * Shows a guidance screen built in code, choosing a portrait or landscape arrangement from the
 * orientation at creation time. Each arrangement layers a full-screen background image, a title, a
 * summary text and a composite setting button. That button is made of a plain button, an arrow
 * image and a white label stacked in one RelativeLayout. createLayout must run before onCreate
 * attaches the click listener, because it is what creates setButton. Tapping the button starts a
 * settings activity in another application package by explicit class name, then closes this
 * screen.
 */
package jp.co.welrirel.android.smartfamilink.guidance;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import jp.co.welrirel.android.smartfamilink.R;
import jp.co.welrirel.android.smartfamilink.common.activity.CommonActivity;

/**
 * @file ServerSettingGuidance.java
 * @brief このクラスはDLNAサーバ設定の案内画面クラスです。
 *
 */
public class ServerSettingGuidance extends CommonActivity implements View.OnClickListener
{    
    /** 設定ボタンのID  */
    private final int ID_SETTING_BTN = 0x00;

    // Viewのメンバ変数
    /** 設定ボタン */
    private Button setButton = null;    
        
    /**
     * onCreate()
     */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // レイアウト作成
        createLayout();
        // setButton is still null until createLayout assigns it in either branch. If the order of
        // these two calls were swapped, this line would throw a NullPointerException.
        setButton.setOnClickListener(this);
    }
    
    public void onClick(View v)
    {
        // インテント生成
        Intent intent = new Intent();
        // Only the setting button carries ID_SETTING_BTN (0). Any other id leaves the intent
        // unused and does nothing.
        switch (v.getId())
        {
        case ID_SETTING_BTN:
            // The target is named by package and class, not by an intent filter. If that package
            // is not installed, startActivity throws ActivityNotFoundException, and this method
            // does not catch it.
            intent.setClassName("jp.co.welrirel.android.dlna.dms", "jp.co.welrirel.android.dlna.dms.DmsSettingMenu");
            intent.setAction(Intent.ACTION_MAIN);
            startActivity(intent);
            // Finishing removes this guidance screen, so leaving the settings screen does not
            // return here.
            finish();
            break;
                    
        default :
            break;
        }
    }
    
    /**
     * レイアウトを作成する
     */
    private void createLayout(){
        // 横向きの場合は専用処理
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            // The landscape builder also assigns setButton, which onCreate relies on.
            createLandscapeLayout();
        }
        else{
            //リソーステーブル取得
            int titleTxtColor = getResources().getColor(R.color.black);
            
            //メインレイアウト作成
            RelativeLayout mainRelativeLayout = new RelativeLayout(this);
            LayoutParams fullLayout
                = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mainRelativeLayout.setLayoutParams(fullLayout);
            
            //画像
            ImageView guidanceImg = new ImageView(this);
            guidanceImg.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // The background image is added first so every later view draws over it. Its drawable
            // differs from the landscape one.
            guidanceImg.setBackgroundResource(R.drawable.img_dms_guidance_portlait);
            mainRelativeLayout.addView(guidanceImg);
                
            //タイトル
            TextView titleTxt = new TextView(this);
            LayoutParams titleTxtLayout
                = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
            // Sizes and margins in this layout are raw pixels; only text sizes are in dip.
            titleTxtLayout.setMargins(0, 20, 0, 0);
            titleTxt.setLayoutParams(titleTxtLayout);
            titleTxt.setText(R.string.Setting_Dlna_Server_Guidance_Title);
            titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
            titleTxt.setTextColor(titleTxtColor);
            titleTxt.setGravity(Gravity.CENTER_HORIZONTAL);
            mainRelativeLayout.addView(titleTxt);

            //説明文１
            TextView summaryTxt = new TextView(this);
            LayoutParams summaryTxtLayout
                = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            summaryTxtLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // The summary starts 580 px down, with 40 px kept clear on each side.
            summaryTxtLayout.setMargins(40, 580, 40, 0);
            summaryTxt.setLayoutParams(summaryTxtLayout);
            summaryTxt.setText(R.string.Setting_Dlna_Server_Guidance_Summary1_V);
            summaryTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
            summaryTxt.setTextColor(titleTxtColor);
            mainRelativeLayout.addView(summaryTxt);
            
            // 設定ボタン
            // 設定ボタン全体
            RelativeLayout settingParent = new RelativeLayout(this);
            LayoutParams settingParentLayout
                = new LayoutParams(450, 130);
            // The 450 × 130 px button group sits 750 px down, below the summary, and is centred
            // horizontally.
            settingParentLayout.setMargins(0, 750, 0, 0);
            settingParentLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
            settingParent.setLayoutParams(settingParentLayout);
           
            setButton = new Button(this);
            setButton.setId(ID_SETTING_BTN);
            // fullLayout is the same object that sizes mainRelativeLayout. Its MATCH_PARENT values
            // make the button fill the 450 × 130 group, and any change to the object affects both
            // views.
            setButton.setLayoutParams(fullLayout);
            setButton.setBackgroundResource(R.drawable.setting_guidance_btn);
            // The button goes in first, so the arrow and label added after it are drawn on top and
            // the whole group looks like a single button.
            settingParent.addView(setButton);
            
            //矢印画像
            ImageView arrowImg = new ImageView(this);
           
            arrowImg.setImageResource(R.drawable.arrow);
            
            LayoutParams arrowImgLayout
                = new LayoutParams(42, LayoutParams.WRAP_CONTENT);

            // The arrow is 42 px wide and placed 35 px from the left, so it spans x 35–77,
            // vertically centred in the 130 px height.
            arrowImgLayout.setMargins(35, 0, 0, 0);
            arrowImgLayout.addRule(RelativeLayout.CENTER_VERTICAL);
            arrowImg.setLayoutParams(arrowImgLayout);
            settingParent.addView(arrowImg);

         // 設定
            RelativeLayout menuTxtSub = new RelativeLayout(this);
            LayoutParams menuTxtSubLayout
                = new LayoutParams(318, 130);
            // The label area starts at x 82, 5 px after the arrow, and is 318 px wide, so it ends
            // at 400 inside the 450 px group.
            menuTxtSubLayout.setMargins(82, 0, 0, 0);
            menuTxtSub.setLayoutParams(menuTxtSubLayout);
            
            // 設定テキストViewのサブ
            TextView menuTxt = new TextView(this);
            LayoutParams menuTxtLayout
                = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);

            menuTxt.setLayoutParams(menuTxtLayout);
            menuTxt.setTextColor(Color.WHITE);
            menuTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
            menuTxt.setText(R.string.Setting_Dlna_Server_Guidance_Button1);
            // The text is centred within the 318 × 130 label area, not within the whole button.
            menuTxt.setGravity(Gravity.CENTER);
            menuTxtSub.addView(menuTxt);
            settingParent.addView(menuTxtSub);
            
            // The group is added last, so it is drawn above the background, title and summary.
            mainRelativeLayout.addView(settingParent);
          
           setContentView(mainRelativeLayout);   
        }
    }
    
    /**
     * 横向きの場合のレイアウトを作成する
     */
    private void createLandscapeLayout(){
        //リソーステーブル取得
        int titleTxtColor = getResources().getColor(R.color.black);
        
        //メインレイアウト作成
        RelativeLayout mainRelativeLayout = new RelativeLayout(this);
        LayoutParams fullLayout
            = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mainRelativeLayout.setLayoutParams(fullLayout);
        
        //画像
        ImageView guidanceImg = new ImageView(this);
        guidanceImg.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The landscape background drawable is used here; otherwise the view stack is built in the
        // same order as in portrait.
        guidanceImg.setBackgroundResource(R.drawable.img_dms_guidance_landscape);
        mainRelativeLayout.addView(guidanceImg);
            
        //タイトル
        TextView titleTxt = new TextView(this);
        LayoutParams titleTxtLayout
            = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        titleTxtLayout.setMargins(0, 30, 0, 0);
        titleTxt.setLayoutParams(titleTxtLayout);
        titleTxt.setText(R.string.Setting_Dlna_Server_Guidance_Title);
        titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
        titleTxt.setTextColor(titleTxtColor);
        titleTxt.setGravity(Gravity.CENTER_HORIZONTAL);
        mainRelativeLayout.addView(titleTxt);

        //説明文１
        TextView summaryTxt = new TextView(this);
        LayoutParams summaryTxtLayout
            = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The 520 px left margin and 60 px right margin push the summary into the right part of
        // the screen, beside the background image's left side.
        summaryTxtLayout.setMargins(520, 90, 60, 0);
        summaryTxt.setLayoutParams(summaryTxtLayout);
        summaryTxt.setText(R.string.Setting_Dlna_Server_Guidance_Summary1_V);
        summaryTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
        summaryTxt.setTextColor(titleTxtColor);
        mainRelativeLayout.addView(summaryTxt);
        
        // 設定ボタン
        // 設定ボタン全体
        RelativeLayout settingParent = new RelativeLayout(this);
        LayoutParams settingParentLayout
            = new LayoutParams(450, 130);
        // The group is placed at a fixed (550, 330) instead of being centred. Its left edge is 30
        // px right of where the summary text starts.
        settingParentLayout.setMargins(550, 330, 0, 0);
        settingParent.setLayoutParams(settingParentLayout);
       
        setButton = new Button(this);
        setButton.setId(ID_SETTING_BTN);
        // As in portrait, the button shares fullLayout with the root layout and fills its 450 ×
        // 130 group.
        setButton.setLayoutParams(fullLayout);
        setButton.setBackgroundResource(R.drawable.setting_guidance_btn);
        settingParent.addView(setButton);
        
        
        //矢印画像
        ImageView arrowImg = new ImageView(this);
       
        arrowImg.setImageResource(R.drawable.arrow);
        
        LayoutParams arrowImgLayout
            = new LayoutParams(42, LayoutParams.WRAP_CONTENT);

        // The arrow and label offsets are the same as in portrait, because the group keeps the
        // same 450 × 130 size.
        arrowImgLayout.setMargins(35, 0, 0, 0);
        arrowImgLayout.addRule(RelativeLayout.CENTER_VERTICAL);
        arrowImg.setLayoutParams(arrowImgLayout);
        settingParent.addView(arrowImg);

     // 設定
        RelativeLayout menuTxtSub = new RelativeLayout(this);
        LayoutParams menuTxtSubLayout
            = new LayoutParams(318, 130);
        menuTxtSubLayout.setMargins(82, 0, 0, 0);
        menuTxtSub.setLayoutParams(menuTxtSubLayout);
        
        // 設定テキストViewのサブ
        TextView menuTxt = new TextView(this);
        LayoutParams menuTxtLayout
            = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);

        menuTxt.setLayoutParams(menuTxtLayout);
        menuTxt.setTextColor(Color.WHITE);
        menuTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
        menuTxt.setText(R.string.Setting_Dlna_Server_Guidance_Button1);
        menuTxt.setGravity(Gravity.CENTER);
        menuTxtSub.addView(menuTxt);
        settingParent.addView(menuTxtSub);
        
        mainRelativeLayout.addView(settingParent);
      
       // Every view above is built before being attached here, and this call replaces any earlier
       // content view.
       setContentView(mainRelativeLayout);   
    }
}

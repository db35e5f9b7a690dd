/*
 * Builds a promotion screen entirely in code, picking a portrait or a landscape arrangement from
 * the orientation at creation time. Both arrangements place a title and two boxes; each box holds
 * a full-size button, three images and a summary text. Portrait stacks the boxes vertically, while
 * landscape puts them side by side. The buttons get ids from the constants and report clicks to
 * this activity, and a click on any of those ids starts AppealGuidance with the id as the
 * "applicationId" extra. Both builders write into the shared mPromBtn array, filling only its
 * first two slots.
 */
package jp.co.welrirel.android.smartfamilink.guidance;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
 * @file Promotion.java
 * @brief このクラスはプロモーション画面クラスです。
 *
 */
public class Promotion extends CommonActivity implements View.OnClickListener{
    //ボタン定義    
    /** Browser起動 ID */
    protected static final int ID_BROWSER = 0x00;
    /** PictureMan起動 ID */
    protected static final int ID_PICTUREMAN = 0x01;
    /** ContentsMan起動 ID */
    protected static final int ID_CONTENTMAN = 0x02;
    /** MailMan起動 ID */
    protected static final int ID_MAIL = 0x03;
    /** HomeServer起動 ID */
    protected static final int ID_HOMESERVER = 0x04;
    /** Cooperation起動 ID */
    protected static final int ID_COOPERATION = 0x05;
    
    /** ボタン配列 */
    Button[] mPromBtn = new Button[ID_COOPERATION + 1];
    
    /**
     * 画面の向きによって表示を変える
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // レイアウト作成
        createLayout();
    }
    
    /**
     * Only the two buttons built by the layout methods register this listener. The switch still
     * accepts every id from ID_BROWSER (0) through ID_COOPERATION (5), and any other id falls
     * through with no action.
     */
    public void onClick(View v)
    {
        switch (v.getId()) {
        case ID_BROWSER:
        case ID_PICTUREMAN:
        case ID_CONTENTMAN:
        case ID_MAIL:
        case ID_HOMESERVER:
        case ID_COOPERATION:
            Intent intent = new Intent(this, AppealGuidance.class);
            // The extra is the view id itself, so the receiving screen learns which box was
            // tapped. For example, the second box's button sends 4 (ID_HOMESERVER).
            intent.putExtra("applicationId", v.getId());
            startActivity(intent);
        
            break;
            
        default:
            break;
        }
    }
    
    /**
     * レイアウトを作成する
     */
    private void createLayout(){
        //縦向きの場合
        if(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE){
            //リソーステーブル取得
            
            int titleTxtColor = getResources().getColor(R.color.black);
            // Both text colours come from the same colour resource, so the title and the summaries
            // look alike.
            int summaryTxtColor = getResources().getColor(R.color.black);
            
            //メインレイアウト作成
            RelativeLayout mainRelativeLayout = new RelativeLayout(this);
            LayoutParams fullLayout
                = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mainRelativeLayout.setLayoutParams(fullLayout);
            
            //タイトル生成
            TextView titleTxt = new TextView(this);
            LayoutParams titleTxtLayout
                = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
            // The 60 px top margin pushes the title down from the top edge. The same 60 reappears
            // in the boxTop formula below.
            titleTxtLayout.setMargins(0, 60, 0, 0);
            titleTxt.setLayoutParams(titleTxtLayout);
            titleTxt.setText(R.string.PROMOTION_TITLE);
            titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
            titleTxt.setTextColor(titleTxtColor);
            titleTxt.setGravity(Gravity.CENTER_HORIZONTAL);
            mainRelativeLayout.addView(titleTxt);
            
            //説明文ボックス（2つ分）
            RelativeLayout[] boxRelative = new RelativeLayout[2];
            LayoutParams[] boxLayout = new LayoutParams[2];
            
          //ボタン画像
            int[] promBtnID = { ID_BROWSER , ID_HOMESERVER };
            // One LayoutParams object is shared by both buttons. With MATCH_PARENT in both
            // directions, each button covers its whole box and becomes the box's tappable
            // background.
            LayoutParams promBtnLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            //左上画像
            ImageView[] leftImg = new ImageView[2];
            int[] leftImgResource = { R.drawable.img_browser , R.drawable.img_tablet };
            // Sizes and margins here are raw pixels. The three images sit in a row along the top
            // of a box: the left image spans x 10–118, the radiowave image 110–170, and the TV
            // image starts at 164. Each therefore overlaps its neighbour by a few pixels.
            LayoutParams leftImgLayout = new LayoutParams(108, 108);
            leftImgLayout.setMargins(10, 30, 0, 0);
            
            //左上電波画像
            ImageView[] radiowaveImg = new ImageView[2];
            int[] radiowaveImgResource = { R.drawable.img_radiowave , R.drawable.img_radiowave_2 };
            LayoutParams radiowaveImgLayout = new LayoutParams(60, 108);
            radiowaveImgLayout.setMargins(110, 30, 0, 0);

            //左上テレビ画像
            ImageView[] tvImg = new ImageView[2];
            LayoutParams tvImgLayout = new LayoutParams(110, 108);
            tvImgLayout.setMargins(164, 30, 0, 0);
            
            //説明文
            TextView[] summaryTxt = new TextView[2];
            // The display size in pixels is read only to centre the boxes on screen.
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            LayoutParams summaryTxtLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // The 160 px top margin starts the summary below the image row, which ends at 30 + 108
            // = 138 px.
            summaryTxtLayout.setMargins(20, 160, 20, 0);
            // Indexed by box number, so box 0 shows the first string and box 1 the second.
            int[] summaryTxtResourse = {R.string.Promotion_Browser_Summary1, R.string.Promotion_Homeserver_Summary1,
                    R.string.PROMOTION_COOPERATION_SUMMARY1};
            
            // This sets the top of the first box so that the two 250 px boxes are roughly centred
            // vertically. For example, with heightPixels 1280: (1280 - 60 + 32 + 70 - 500) / 2 =
            // 411, putting the boxes at 411 and 661. On screens shorter than 458 px the value goes
            // negative.
            int boxTop = ((metrics.heightPixels - 60 + 32 + 70) - 250 * 2) / 2;
            // Centres the 310 px box horizontally. For example, widthPixels 800 gives (800 - 310)
            // / 2 = 245.
            int boxLeftEven = (metrics.widthPixels - 310) / 2;

            for(int i = 0 ; i < 2 ; i++) {
                // 説明文ボックス設定
                boxRelative[i] = new RelativeLayout(this);
                boxLayout[i] = new LayoutParams(310, 250);
                boxLayout[i].setMargins(boxLeftEven, boxTop, 0, 0);
                // boxTop advances after the margin has been set, so the second box starts exactly
                // where the first one ends.
                boxTop += 250;
                boxRelative[i].setLayoutParams(boxLayout[i]);
                
                // ボタン設定
                mPromBtn[i] = new Button(this);
                mPromBtn[i].setLayoutParams(promBtnLayout);
                // These ids are what onClick switches on: box 0 gets ID_BROWSER (0) and box 1 gets
                // ID_HOMESERVER (4).
                mPromBtn[i].setId(promBtnID[i]);
                mPromBtn[i].setBackgroundResource(R.drawable.promotion_btn);
                mPromBtn[i].setOnClickListener(this);
                // The button is added before the images and the text. RelativeLayout draws
                // children in the order they were added, so those later views appear on top of the
                // button.
                boxRelative[i].addView(mPromBtn[i]);
                
                // 左上画像
                leftImg[i] = new ImageView(this);
                // The layout object is shared between boxes. Its margins still apply within each
                // box, because each box is its own RelativeLayout.
                leftImg[i].setLayoutParams(leftImgLayout);
                leftImg[i].setImageResource(leftImgResource[i]);
                boxRelative[i].addView(leftImg[i]);
                
                // 左上電波画像
                radiowaveImg[i] = new ImageView(this);
                radiowaveImg[i].setLayoutParams(radiowaveImgLayout);
                radiowaveImg[i].setImageResource(radiowaveImgResource[i]);
                boxRelative[i].addView(radiowaveImg[i]);
                
                // 左上テレビ画像
                tvImg[i] = new ImageView(this);
                tvImg[i].setLayoutParams(tvImgLayout);
                // Unlike the other two images, the TV image is the same in both boxes.
                tvImg[i].setImageResource(R.drawable.img_tv);
                boxRelative[i].addView(tvImg[i]);
                
                // 説明文設定
                summaryTxt[i] = new TextView(this);
                summaryTxt[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                summaryTxt[i].setLayoutParams(summaryTxtLayout);
                summaryTxt[i].setText(summaryTxtResourse[i]);
                summaryTxt[i].setTextColor(summaryTxtColor);
                boxRelative[i].addView(summaryTxt[i]);
                
                // メインレイアウトに配置
                mainRelativeLayout.addView(boxRelative[i]);
            }
            setContentView(mainRelativeLayout);   
        }
        //横向きの場合、専用処理
        else{
            // Landscape uses a separate builder with its own title margin, box size and
            // side-by-side placement.
            createLandscapeLayout();
        }
    }
    
    /**
     * 横向きの場合のレイアウトを作成する
     */
    private void createLandscapeLayout(){
        //リソーステーブル取得
        
        int titleTxtColor = getResources().getColor(R.color.black);
        // As in portrait, the title and the summaries share one colour resource.
        int summaryTxtColor = getResources().getColor(R.color.black);
        
        //メインレイアウト作成
        RelativeLayout mainRelativeLayout = new RelativeLayout(this);
        LayoutParams fullLayout
            = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mainRelativeLayout.setLayoutParams(fullLayout);
        
        //タイトル生成
        TextView titleTxt = new TextView(this);
        LayoutParams titleTxtLayout
            = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        // The title sits 20 px from the top here, compared with 60 px in portrait, which leaves
        // more room in the shorter landscape height.
        titleTxtLayout.setMargins(0, 20, 0, 0);

        titleTxt.setLayoutParams(titleTxtLayout);
        titleTxt.setText(R.string.PROMOTION_TITLE);
        titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
        titleTxt.setTextColor(titleTxtColor);
        titleTxt.setGravity(Gravity.CENTER_HORIZONTAL);
        mainRelativeLayout.addView(titleTxt);
        
        //説明文ボックス（2つ分）
        RelativeLayout[] boxRelative = new RelativeLayout[2];
        LayoutParams[] boxLayout = new LayoutParams[2];
        
      //ボタン画像
        int[] promBtnID = { ID_BROWSER , ID_HOMESERVER };
        // As in portrait, one shared MATCH_PARENT object makes each button fill its box.
        LayoutParams promBtnLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        //左上画像
        ImageView[] leftImg = new ImageView[2];
        int[] leftImgResource = { R.drawable.img_browser , R.drawable.img_tablet };
        LayoutParams leftImgLayout = new LayoutParams(108, 108);
        leftImgLayout.setMargins(10, 30, 0, 0);
        
        //左上電波画像
        ImageView[] radiowaveImg = new ImageView[2];
        int[] radiowaveImgResource = { R.drawable.img_radiowave , R.drawable.img_radiowave_2 };
        LayoutParams radiowaveImgLayout = new LayoutParams(60, 108);
        radiowaveImgLayout.setMargins(110, 30, 0, 0);

        //左上テレビ画像
        ImageView[] tvImg = new ImageView[2];
        LayoutParams tvImgLayout = new LayoutParams(110, 108);
        tvImgLayout.setMargins(164, 30, 0, 0);
        
        //説明文
        TextView[] summaryTxt = new TextView[2];
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        LayoutParams summaryTxtLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        summaryTxtLayout.setMargins(20, 160, 20, 0);
        int[] summaryTxtResourse = {R.string.Promotion_Browser_Summary1, R.string.Promotion_Homeserver_Summary1,
                R.string.PROMOTION_COOPERATION_SUMMARY1};
        
        // Both boxes share this top, which roughly centres one 230 px row vertically. It
        // simplifies to (heightPixels - 198) / 2; for example, 720 gives 261.
        int boxTop =((metrics.heightPixels - (20) + 32 + 20) - 230) / 2;
        // Centres the two 320 px boxes as a pair. For example, widthPixels 1280 gives (1280 - 640)
        // / 2 = 320, so the boxes start at 320 and 640. A screen narrower than 640 px makes the
        // margin negative.
        int boxLeft = (metrics.widthPixels-(320*2))/2;

        for(int i = 0 ; i < 2 ; i++) {
            // 説明文ボックス設定
            boxRelative[i] = new RelativeLayout(this);
            boxLayout[i] = new LayoutParams(320, 230);
            boxLayout[i].setMargins(boxLeft, boxTop, 0, 0);
            // boxLeft advances by exactly one box width after the margin is applied, so the second
            // box sits flush to the right of the first.
            boxLeft += 320;
            boxRelative[i].setLayoutParams(boxLayout[i]);
            
          //ボタン設定
            mPromBtn[i] = new Button(this);
            mPromBtn[i].setLayoutParams(promBtnLayout);
            // The ids match the portrait ones, so onClick behaves the same in both orientations.
            mPromBtn[i].setId(promBtnID[i]);
            mPromBtn[i].setBackgroundResource(R.drawable.promotion_btn);
            mPromBtn[i].setOnClickListener(this);
            // The button is added first so the images and summary added next are drawn over it.
            boxRelative[i].addView(mPromBtn[i]);
            
            // 左上画像設定
            leftImg[i] = new ImageView(this);
            leftImg[i].setLayoutParams(leftImgLayout);
            leftImg[i].setImageResource(leftImgResource[i]);
            boxRelative[i].addView(leftImg[i]);
            
            // 左上電波画像設定
            radiowaveImg[i] = new ImageView(this);
            radiowaveImg[i].setLayoutParams(radiowaveImgLayout);
            radiowaveImg[i].setImageResource(radiowaveImgResource[i]);
            boxRelative[i].addView(radiowaveImg[i]);
            
            // 左上テレビ画像設定
            tvImg[i] = new ImageView(this);
            tvImg[i].setLayoutParams(tvImgLayout);
            tvImg[i].setImageResource(R.drawable.img_tv);
            boxRelative[i].addView(tvImg[i]);
            
            // 説明文設定
            summaryTxt[i] = new TextView(this);
            summaryTxt[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            summaryTxt[i].setLayoutParams(summaryTxtLayout);
            summaryTxt[i].setText(summaryTxtResourse[i]);
            summaryTxt[i].setTextColor(summaryTxtColor);
            boxRelative[i].addView(summaryTxt[i]);
            
            // メインレイアウトに配置
            mainRelativeLayout.addView(boxRelative[i]);
        }
        // The finished layout replaces any content view that was already set.
        setContentView(mainRelativeLayout);   
    }
}

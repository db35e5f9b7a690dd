/*
 * Shows a menu of four purpose buttons and a settings-guide button, with the whole view tree built
 * in code in separate portrait and landscape layouts, and swaps the menu for a full-screen image
 * when a purpose is chosen. onCreate builds the layout, restores the shown purpose and focused
 * view ID saved by onRetainNonConfigurationInstance before a rotation, then init makes this
 * activity the click listener of all eight buttons. onClick maps each purpose button to an image
 * position through INDEX and steps through positions with the next button. It calls openImageView
 * or closeImageView to switch between image and menu, and the settings buttons start
 * Settingguidance. The fields no, flashpos and id carry this state between calls, and onDestroy
 * drops the views through clearView.
 */
package jp.co.welrirel.android.smartfamilink.guidance;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.welrirel.android.smartfamilink.R;
import jp.co.welrirel.android.smartfamilink.common.activity.CommonActivity;
import jp.co.welrirel.android.smartfamilink.common.log.DlnaLogUtil;

/**
 * 初期設定ガイドクラス
 *
 */
public class Initialguidance extends CommonActivity implements View.OnClickListener{
	
	/* ------------------------------------------------------------ */
	/* private定数                                                   */
	/* ------------------------------------------------------------ */
	/** クラス名 */
	private static final String CLASS_NAME = "Initialguidance";
	/** 設定の順序を設定 */
	private static final int INDEX[] = {4, 1, 2, 3, 4, 1};
	/** 設定のリソースを設定 */
	private static final Integer IMAGE_RESOURCE[] = {null,
		R.drawable.img_howtofun_no1,
		R.drawable.img_howtofun_no2,
		R.drawable.img_howtofun_no3,
		R.drawable.img_howtofun_no4,
		R.drawable.img_howtofun_no5,
		R.drawable.img_howtofun_no6
	};
	/** ViewのID - ボタン1をID=0と定義 */
	private final int ID_PLEASURE1 = 0;
	/** ViewのID - ボタン2をID=1と定義 */
	private final int ID_PLEASURE2 = 1;
	/** ViewのID - ボタン3をID=2と定義 */
	private final int ID_PLEASURE3 = 2;
	/** ViewのID - ボタン4をID=3と定義 */
	private final int ID_PLEASURE4 = 3;
	/** ViewのID - 次へボタンをID=6と定義 */
	private final int ID_NEXT = 6;
	/** ViewのID - 閉じるボタンをID=7と定義 */
	private final int ID_CLOSE = 7;
	/** ViewのID - セットティングガイドボタンをID=8と定義 */
	private final int ID_SETTING = 8;
	/** ViewのID - フラッシュ用セットティングガイドボタンをID=9と定義 */
	private final int ID_H_SETTING = 9;
	/** 無効値 */
	private static final int INVALID_VALUE = -1;  
	/** 最小値 */
	private static final int MIN_VALUE = 1;
	/** 最大値 */
	private static final int MAX_VALUE = 4;
	/** コンテンツ番号1 */
	private static final int CONTENTS_NO_1 = 1;
	/** コンテンツ番号2 */
	private static final int CONTENTS_NO_2 = 2;
	/** コンテンツ番号3 */
	private static final int CONTENTS_NO_3 = 3;
	/** コンテンツ番号4 */
	private static final int CONTENTS_NO_4 = 4;

	/* ------------------------------------------------------------ */
	/* private変数                                                   */
	/* ------------------------------------------------------------ */
	/** 画面Layout */
	private RelativeLayout baseLayout = null;
	/** 画面画像ImageView */
	private ImageView initial;
	/** Layout(Base) */
	RelativeLayout base = null;
	/** Layout(flash) */
	RelativeLayout flash = null;
	/** 画面閉じるボタン */
	private Button close = null;
	/** 画面次へボタン */
	private Button next = null;
	/** 目的ボタン1 */
	private Button pleasure1 = null;
	/** 目的ボタン2 */
	private Button pleasure2 = null;
	/** 目的ボタン3 */
	private Button pleasure3 = null;
	/** 目的ボタン4 */
	private Button pleasure4 = null;
	/** セットティングボタン */
	private Button setting = null;
	/** フラッシュ用セットティングボタン */
	private Button h_setting = null;
	/** ボタンインデックス */
	private int flashpos = INVALID_VALUE;
	/** 表示中の目的 */
	private VISIBLE_PLEASURE no = VISIBLE_PLEASURE.GONE_PLEASURE;
	/** 目的ボタン列挙型**/
	enum VISIBLE_PLEASURE {
		/** viewなし **/
		GONE_PLEASURE,
		/** ボタン1 **/
		PLEASURE1,
		/** ボタン2 **/
		PLEASURE2,
		/** ボタン3 **/
		PLEASURE3,
		/** ボタン4 **/
		PLEASURE4
	}
	/** フォーカスを持つViewのID */
	private int id = INVALID_VALUE;
	/* ------------------------------------------------------------ */
	/* Override methods
	/* ------------------------------------------------------------ */
	/** Activityの初期化を行います。 
	 * */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must exist before init and the focus logic below, because both use the button
		// fields that createLayout assigns. It also chooses portrait or landscape from the current
		// orientation, so the instance created after a rotation builds the layout for the new
		// orientation.
		createLayout();
		
		GuidanceInfo.init();
		GuidanceInfo.setActivity(this, GuidanceInfo.ActivityName.INITIALGUIDANCE);
	
		// This is non-null only when this instance replaces one that was recreated for a
		// configuration change and returned a RetailConfiguration. On a fresh start, no stays
		// GONE_PLEASURE and id stays INVALID_VALUE, so the menu appears with the first purpose
		// button focused.
		RetailConfiguration result = (RetailConfiguration)getLastNonConfigurationInstance();
		
		if (result != null) {
			no = result.getNo();
			id = result.getId();
		}
	
		// ディスプレイ情報取得
        WindowManager wm = (WindowManager)getSystemService(
        	Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // ディスプレイサイズを取得
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

		// For a restored purpose, init reopens its image, which moves focus to the close button.
		// The focus request below runs afterwards, so a saved view ID takes precedence over that.
		init();

		// INVALID_VALUE means no state was saved or nothing was focused when it was. View.NO_ID is
		// also -1, so a focused view that had no ID also falls back to the first purpose button.
		// Any other value is one of the IDs set in createLayout, looked up again in the freshly
		// built tree.
		if (id == INVALID_VALUE) {
			pleasure1.requestFocus();
		} else {
			View focustView = findViewById(id);
			focustView.requestFocus();
		}
	}
	/** Activityを開始します。
	 * */
	@Override
    public void onStart() {
		super.onStart();
	}
	/** Activityを停止します。
	 * */
	@Override
	public void onStop() {
		super.onStop();
	}

	/** 
	 * Activityを破棄し、Viewを解放します。
	 * */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs after the superclass teardown and releases each button and the menu layout that
		// this activity keeps in fields.
		clearView();
	}

	/** 
	 * メモリーを解放します。
	 *   
	 * */
	private void clearView() {
		// Clearing the drawable callback removes the drawable's reference back to its view. Then
		// the background and listener are removed, context-menu registration is dropped and the
		// field is nulled. The same steps repeat below for every button.
		Drawable drawable = pleasure1.getBackground();
		drawable.setCallback(null);
		pleasure1.setBackgroundDrawable( null );
		pleasure1.setOnClickListener(null);
		unregisterForContextMenu(pleasure1);
		pleasure1 = null;
		
		pleasure2.getBackground().setCallback(null);
		pleasure2.setBackgroundDrawable( null );
		pleasure2.setOnClickListener(null);
		unregisterForContextMenu(pleasure2);
		pleasure2 = null;
		
		pleasure3.getBackground().setCallback(null);
		pleasure3.setBackgroundDrawable( null );
		pleasure3.setOnClickListener(null);
		unregisterForContextMenu(pleasure3);
		pleasure3 = null;
		
		pleasure4.getBackground().setCallback(null);
		pleasure4.setBackgroundDrawable( null );
		pleasure4.setOnClickListener(null);
		unregisterForContextMenu(pleasure4);
		pleasure4 = null;
		
		next.getBackground().setCallback(null);
		next.setBackgroundDrawable( null );
		next.setOnClickListener(null);
		unregisterForContextMenu(next);
		next = null;
		
		close.getBackground().setCallback(null);
		close.setBackgroundDrawable( null );
		close.setOnClickListener(null);
		unregisterForContextMenu(close);
		close = null;
		
		setting.getBackground().setCallback(null);
		setting.setBackgroundDrawable( null );
		setting.setOnClickListener(null);
		unregisterForContextMenu(setting);
		setting = null;
		
		h_setting.getBackground().setCallback(null);
		h_setting.setBackgroundDrawable( null );
		h_setting.setOnClickListener(null);
		unregisterForContextMenu(h_setting);
		h_setting = null;
		
		baseLayout.getBackground();
		// The menu layout has no click listener, so only its background and its context-menu
		// registration are dropped before the field is nulled.
		baseLayout.setBackgroundDrawable( null );
		unregisterForContextMenu(baseLayout);
		baseLayout = null;
	}
	
	/* ------------------------------------------------------------ */
	/* private methods                                              */
	/* ------------------------------------------------------------ */
	/** 画面のボタンの初期化にとクリックリスナーを登録します。
     */
    private void init() {
    	// All eight buttons share this activity as their listener, so onClick tells them apart
    	// only by the view IDs given in createLayout.
    	DlnaLogUtil.d(CLASS_NAME, "init() -START-");
    	
		pleasure1.setOnClickListener(this);
		pleasure2.setOnClickListener(this);
		pleasure3.setOnClickListener(this);
		pleasure4.setOnClickListener(this);
    	close.setOnClickListener(this);
    	next.setOnClickListener(this);
    	setting.setOnClickListener(this);
		h_setting.setOnClickListener(this);
    	
    	// The image view only shows pictures and is kept out of focus and click handling, so key
    	// navigation moves only between buttons.
    	initial.setFocusable(false); 
    	initial.setClickable(false);
    	// flashpos holds the image position shown, 1 to 4, or INVALID_VALUE while no image has
    	// been chosen.
    	flashpos = INVALID_VALUE;

    	// On a fresh start, no is GONE_PLEASURE and reaches the default branch. A purpose restored
    	// after rotation is shown again by calling onClick with its button, and onClick then sets
    	// flashpos again through INDEX to the same value set here.
    	if (no != null) {
    		switch(no) {
    		case PLEASURE1 :
    			flashpos = CONTENTS_NO_1;
    			onClick(pleasure1);
    			break;
			case PLEASURE2 :
				flashpos = CONTENTS_NO_2;
				onClick(pleasure2);
				break;
			case PLEASURE3 :
				flashpos = CONTENTS_NO_3;
				onClick(pleasure3);
				break;
			case PLEASURE4 :
				flashpos = CONTENTS_NO_4;
				onClick(pleasure4);
				break;
			default:
				break;
    		}
    	}

		DlnaLogUtil.d(CLASS_NAME, "init() -END-");
    }
    
	/** 目的ボタンをクリックします。
	 *  @param v クリックされたView
	 * */
	@Override
	public void onClick(View v) {
		DlnaLogUtil.d(CLASS_NAME, "onClick() -START-");
		// no is reset first, so the close, settings and unknown-ID cases leave GONE_PLEASURE. A
		// later rotation then restores the menu instead of an image.
		no = VISIBLE_PLEASURE.GONE_PLEASURE;
		
		switch (v.getId()) {
			// ボタン１
			case ID_PLEASURE1 :
				// INDEX[1] to INDEX[4] hold 1 to 4, so button 1 gives position 1, image
				// IMAGE_RESOURCE[1] and VISIBLE_PLEASURE.values()[1], which is PLEASURE1. The
				// position doubles as the enum ordinal because GONE_PLEASURE takes ordinal 0.
				flashpos = INDEX[1];
				openImageView(IMAGE_RESOURCE[flashpos]);
				no = VISIBLE_PLEASURE.values()[flashpos];
				break;

			// ボタン２
			case ID_PLEASURE2 :
				flashpos = INDEX[2];
				openImageView(IMAGE_RESOURCE[flashpos]);
				no = VISIBLE_PLEASURE.values()[flashpos];
				break;

			// ボタン３
			case ID_PLEASURE3 :
				flashpos = INDEX[3];
				openImageView(IMAGE_RESOURCE[flashpos]);
				no = VISIBLE_PLEASURE.values()[flashpos];
				break;

			// ボタン４
			case ID_PLEASURE4 :
				// Position 4 is the last in the cycle, so pressing next from here goes back to
				// position 1.
				flashpos = INDEX[4];
				openImageView(IMAGE_RESOURCE[flashpos]);
				no = VISIBLE_PLEASURE.values()[flashpos];
				break;

			// 次へボタン
			case ID_NEXT :
				// The position is advanced and then looked up in INDEX. From 2, flashpos++ gives 3
				// and INDEX[3] is 3. From 4, it gives 5 and INDEX[5] is 1, so images cycle 1, 2,
				// 3, 4, 1. From INVALID_VALUE, it gives 0 and INDEX[0] is 4.
				flashpos++;
				flashpos = INDEX[flashpos];
				
				// イメージの最後の場合、初期へ戻る
				if (flashpos > MAX_VALUE) {
					flashpos = INDEX[1];
				}

				// The new position also becomes the remembered purpose, so a rotation in the
				// middle of the sequence reopens the same image.
				openImageView(IMAGE_RESOURCE[flashpos]);
				no = VISIBLE_PLEASURE.values()[flashpos];
				break;
			// 閉じるボタン				
			case ID_CLOSE :
				// Returning to the menu keeps no at the GONE_PLEASURE set at the top of this
				// method.
				closeImageView();
				break;

			// セットティングガイドボタン
			case ID_SETTING :
			// Both settings buttons open the settings guide the same way. One sits under the menu;
			// the other is shown in landscape while an image is open.
			case ID_H_SETTING :
				// 設定画面起動
				Intent intentSetteing = new Intent(this, Settingguidance.class);
				//アクティビティの起動
				startActivity(intentSetteing);
				// The menu is restored behind the settings guide, so going back shows the menu and
				// not the image.
				closeImageView();
				break;
			default:
				break;
		}
		DlnaLogUtil.d(CLASS_NAME, "onClick() -END-");
	}
	
	
    /** 画像をタップしたあとに画面を表示します。
     *  @param index 画面のResource
     * */
	public void openImageView(int index) {
		// Only in landscape are the two settings containers swapped: base, centred under the menu,
		// is hidden and flash, at the right edge, is shown. In portrait neither visibility
		// changes, so base stays shown and flash stays hidden.
		if(getConfiguration() == Configuration.ORIENTATION_LANDSCAPE) {
			if(base.getVisibility() == View.VISIBLE) {
				base.setVisibility(View.GONE);
			}
			if(flash.getVisibility() == View.GONE) {
				flash.setVisibility(View.VISIBLE);
			}
		}
		
		initial.setVisibility(View.GONE);
		// baseLayout holds the logos, summary and four purpose buttons. Hiding it leaves only the
		// picture and the base2 controls on screen.
		baseLayout.setVisibility(View.GONE);
		
		close.setVisibility(View.VISIBLE);
		// Focus moves to close, so key navigation starts on the button that returns to the menu.
		close.requestFocus();
		
		next.setVisibility(View.VISIBLE);
		
		//目的ボタン1の処理
		pleasure1.setOnClickListener(null);
		// With their listeners removed and clicking and focus turned off, the four hidden purpose
		// buttons cannot take focus or trigger onClick while an image is shown. closeImageView
		// turns all three settings back on.
		pleasure1.setClickable(false);
		pleasure1.setFocusable(false);
		
		//目的ボタン2の処理
		pleasure2.setOnClickListener(null);
		pleasure2.setClickable(false);
		pleasure2.setFocusable(false);
		
		//目的ボタン3の処理
		pleasure3.setOnClickListener(null);
		pleasure3.setClickable(false);
		pleasure3.setFocusable(false);

		//目的ボタン4の処理
		pleasure4.setOnClickListener(null);
		pleasure4.setClickable(false);
		pleasure4.setFocusable(false);
		
		// index is a drawable resource ID, unboxed from IMAGE_RESOURCE by onClick, not an image
		// position. The image is set before it is made visible again.
		initial.setImageResource(index);
		initial.setVisibility(View.VISIBLE);
	}
    
    /** 概要メニューを表示させます。
	* */
	public void closeImageView() {
		// Reverses openImageView's landscape swap: base is shown again and flash is hidden. In
		// portrait both are left as they are.
		if(getConfiguration() == Configuration.ORIENTATION_LANDSCAPE) {
			if(base.getVisibility() == View.GONE) {
				base.setVisibility(View.VISIBLE);
			}
			if(flash.getVisibility() == View.VISIBLE) {
				flash.setVisibility(View.GONE);
			}
		}
		
		baseLayout.setVisibility(View.VISIBLE);
		close.setVisibility(View.GONE);
		next.setVisibility(View.GONE);
		initial.setVisibility(View.GONE);
		// Besides setVisibility, the image view is also sent a window-visibility change to GONE.
		initial.dispatchWindowVisibilityChanged(View.GONE);
    	
    	//目的ボタン1の処理
		pleasure1.setOnClickListener(this);
		// This activity becomes the listener again and the four purpose buttons become clickable
		// and focusable, undoing openImageView.
		pleasure1.setClickable(true);
		pleasure1.setFocusable(true);
		
		//目的ボタン2の処理
		pleasure2.setOnClickListener(this);
		pleasure2.setClickable(true);
		pleasure2.setFocusable(true);
		
		//目的ボタン3の処理
		pleasure3.setOnClickListener(this);
		pleasure3.setClickable(true);
		pleasure3.setFocusable(true);
		
		//目的ボタン4の処理
		pleasure4.setOnClickListener(this);
		pleasure4.setClickable(true);
		pleasure4.setFocusable(true);
		
	}
	
	/** 現在の Configuration情報(画面の向き)を取得します。 
	* @return 画面の向き
	*/
	private int getConfiguration() {
		// Reads the configuration on every call, so it reports the current orientation.
		// createLayout treats any value other than ORIENTATION_LANDSCAPE as portrait.
		// openImageView and closeImageView act only on landscape.
		Configuration config = getResources().getConfiguration();
		return config.orientation;
	}
	
	/* ------------------------------------------------------------ */
	/*  private methods(Layout)                                     */
	/* ------------------------------------------------------------ */
	/**
	 * 画面回転時に表示状態とフォーカス位置を保持します。
	 */
	@Override
	public RetailConfiguration onRetainNonConfigurationInstance() {
		// Called when the activity is recreated for a configuration change. The returned object is
		// what getLastNonConfigurationInstance gives onCreate in the new instance.
		RetailConfiguration result = new RetailConfiguration();
		
		result.setNo(no);
		// INVALID_VALUE is kept when no view in the window has focus, and onCreate then focuses
		// the first purpose button.
		result.setId(INVALID_VALUE);
		
		View view = getWindow().getCurrentFocus();
		
		if (view != null) {
			result.setId(view.getId());
		}
		
		return result;
	}
	
	/** Layoutを生成します。
	*/
	private void createLayout() {
		//Landscape
		if (getConfiguration() == Configuration.ORIENTATION_LANDSCAPE) {
			// Landscape has its own fixed coordinates; all other orientations use the portrait
			// branch below. Both branches assign the same view fields and end with setContentView.
			createLandscapeLayout();
		//Portrait
		} else {
	        DisplayMetrics outMetrics = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
	        // These offsets from the screen width put the 110-pixel close button against the right
	        // edge and next one button width further left. At 720 pixels wide, close starts at 610
	        // and next at 500.
	        int  closeMarginL = outMetrics.widthPixels - 110;
	        int  nextMarginL = outMetrics.widthPixels - 220;
	        
			// MATCH_PARENT用 LayoutParams
			RelativeLayout.LayoutParams mplp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT );
			
			// WRAP_CONTENT用 LayoutParams
			RelativeLayout.LayoutParams wplp_c = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT );
			wplp_c.addRule(RelativeLayout.CENTER_HORIZONTAL);
			
			// Window用 Layout
			FrameLayout outerLayout = new FrameLayout(this);
			// The FrameLayout draws later children on top. Its children are added as the menu,
			// then the full-screen image, then base2 with the settings, close and next controls,
			// so the image covers the menu and the controls stay above the image.
			outerLayout.setLayoutParams(mplp);

			// BaseLayout[外枠]
			baseLayout = new RelativeLayout(this);
			baseLayout.setLayoutParams(mplp);
			
			// FAMILINKロゴ
			ImageView familinkLogo = new ImageView(this);
			// Sizes and margins in both layouts are raw pixels, while text sizes are given in dp.
			RelativeLayout.LayoutParams rrlp = new RelativeLayout.LayoutParams(
				600, 92);
			rrlp.setMargins(0, 20, 0, 0);
			familinkLogo.setLayoutParams(rrlp);
			familinkLogo.setImageResource(R.drawable.img_logo_familink_b);
			baseLayout.addView(familinkLogo);
			
			// FAMILINK
			int famL = 112;
			ImageView familink = new ImageView(this);
			RelativeLayout.LayoutParams rc_rlp = new RelativeLayout.LayoutParams(
				470, 92);
			rc_rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			rc_rlp.setMargins(0, famL, 0, 0);
			familink.setLayoutParams(rc_rlp);
			familink.setImageResource(R.drawable.img_familink);
			baseLayout.addView(familink);
			
			// 概要
			int inititalL = 204 + 10;
			TextView initialFunction = new TextView(this);
			initialFunction.setLayoutParams(wplp_c);
			initialFunction.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
			initialFunction.setTextColor(Color.BLACK);
			initialFunction.setGravity(Gravity.CENTER);
			initialFunction.setText(R.string.INITIAL_GUIDANCE_SUMMARY);

			RelativeLayout summary = new RelativeLayout(this);
			rrlp = new RelativeLayout.LayoutParams(
				480, 60);
			// The summary box is 480 by 60 pixels, centred, 214 pixels from the top, below the
			// second logo at 112.
			rrlp.setMargins(0, inititalL, 0, 0);
			rrlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			summary.setLayoutParams(rrlp);
			summary.addView(initialFunction);
			baseLayout.addView(summary);

			//　目的ボタンのトップ位置
			int button_top = 274 + 5;
			// 目的ボタンレイアウト
			RelativeLayout.LayoutParams textlp = new RelativeLayout.LayoutParams(
				200, 170);
			// 目的ボタンTextViewレイアウト
			RelativeLayout.LayoutParams rrlp_text = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
			// All four purpose cells share one LayoutParams for the 200 by 170 button and one for
			// the caption. The caption sits 175 pixels down, just below the button, inside a cell
			// 229 pixels high.
			rrlp_text.setMargins(15, 175, 0, 0);

			// 左列・右列ボタンのLeftMargin
			int btnMarginL = (outMetrics.widthPixels - 400 - 10) / 2;
			int btnMarginR = (outMetrics.widthPixels + 10) / 2;

			RelativeLayout relativeLayout = new RelativeLayout(this);
			RelativeLayout.LayoutParams rlp_c = new RelativeLayout.LayoutParams(
				200, 229);
			rlp_c.setMargins(btnMarginL, 
				button_top, 0, 0);
			relativeLayout.setLayoutParams(rlp_c);
			pleasure1 = new Button(this);
			pleasure1.setId(ID_PLEASURE1);
			pleasure1.setBackgroundResource(R.drawable.pleasure1_btn);
			pleasure1.setLayoutParams(textlp);
			
			TextView text1 = new TextView(this);
			text1.setLayoutParams(rrlp_text);
			text1.setTextColor(Color.BLACK);
			text1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			text1.setText(R.string.INITIAL_ENJOYING_PART1);
			
			relativeLayout.addView(pleasure1);
			relativeLayout.addView(text1);
			baseLayout.addView(relativeLayout);
			
			relativeLayout = new RelativeLayout(this);
			rlp_c = new RelativeLayout.LayoutParams(
				200, 229);
			// Right-column cells start 40 pixels lower than their left neighbours, 319 against 279
			// and 588 against 548, which staggers the grid.
			rlp_c.setMargins(btnMarginR,
				319, 0, 0);
			relativeLayout.setLayoutParams(rlp_c);
			pleasure2 = new Button(this);
			pleasure2.setId(ID_PLEASURE2);
			pleasure2.setBackgroundResource(R.drawable.pleasure2_btn);
			pleasure2.setLayoutParams(textlp);
			
			TextView text2 = new TextView(this);
			text2.setLayoutParams(rrlp_text);
			text2.setTextColor(Color.BLACK);
			text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			text2.setText(R.string.INITIAL_ENJOYING_PART2);
			
			relativeLayout.addView(pleasure2);
			relativeLayout.addView(text2);
			
			baseLayout.addView(relativeLayout);
			
			relativeLayout = new RelativeLayout(this);
			rlp_c = new RelativeLayout.LayoutParams(
				200, 229);
			rlp_c.setMargins(btnMarginL, 
				543 + 5, 0, 0);
			relativeLayout.setLayoutParams(rlp_c);
			pleasure3 = new Button(this);
			pleasure3.setId(ID_PLEASURE3);
			// The third and fourth purpose buttons use the fifth and sixth button drawables and
			// caption strings, while keeping the IDs ID_PLEASURE3 and ID_PLEASURE4 that onClick
			// switches on.
			pleasure3.setBackgroundResource(R.drawable.pleasure5_btn);
			pleasure3.setLayoutParams(textlp);
			
			TextView text3 = new TextView(this);
			text3.setLayoutParams(rrlp_text);
			text3.setTextColor(Color.BLACK);
			text3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			text3.setText(R.string.INITIAL_ENJOYING_PART5);
			
			relativeLayout.addView(pleasure3);
			relativeLayout.addView(text3);
			baseLayout.addView(relativeLayout);
			
			relativeLayout = new RelativeLayout(this);
			rlp_c = new RelativeLayout.LayoutParams(
				200, 229);
			rlp_c.setMargins(btnMarginR,
				588, 0, 0);
			relativeLayout.setLayoutParams(rlp_c);
			pleasure4 = new Button(this);
			pleasure4.setId(ID_PLEASURE4);
			pleasure4.setBackgroundResource(R.drawable.pleasure6_btn);
			pleasure4.setLayoutParams(textlp);
			
			TextView text4 = new TextView(this);
			text4.setLayoutParams(rrlp_text);
			text4.setTextColor(Color.BLACK);
			text4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			text4.setText(R.string.INITIAL_ENJOYING_PART6);
			
			relativeLayout.addView(pleasure4);
			relativeLayout.addView(text4);
			baseLayout.addView(relativeLayout);
			
			outerLayout.addView(baseLayout);
			
			//　セットティングガイドのトップ位置
			int setting_top = 754 + 40;
			// base holds the settings button shown under the menu, a 450 by 130 box centred 844
			// pixels from the top.
			base = new RelativeLayout(this);
			RelativeLayout.LayoutParams baselp = new RelativeLayout.LayoutParams(
				450, 130);
			baselp.setMargins(0, 844, 0, 0);
			baselp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			base.setLayoutParams(baselp);
			
			setting = new Button(this);
			setting.setId(ID_SETTING);
			setting.setBackgroundResource(R.drawable.setting_guidance_btn);
			// The button fills its container, and the arrow and caption added to the same
			// container afterwards are drawn over it.
			setting.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
			base.addView(setting);
			
			relativeLayout = new RelativeLayout(this);
			rlp_c = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT );
			rlp_c.addRule(RelativeLayout.CENTER_HORIZONTAL);
			relativeLayout.setLayoutParams(rlp_c);

			ImageView arrowImage = new ImageView(this);
			RelativeLayout.LayoutParams rlp_arrow = new RelativeLayout.LayoutParams(
				42, 42);
			rlp_arrow.setMargins(5, 44, 0, 0);
			arrowImage.setLayoutParams(rlp_arrow);
			arrowImage.setImageResource(R.drawable.arrow);
			relativeLayout.addView(arrowImage);
			
			TextView setText = new TextView(this);
			RelativeLayout.LayoutParams rlp_set = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
			rlp_set.setMargins(60, 
				48, 0, 0);
			setText.setLayoutParams(rlp_set);
			setText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34);
			setText.setTextColor(Color.WHITE);
			setText.setText(R.string.INITIAL_SETTING);
			relativeLayout.addView(setText);
			
			// The image view starts hidden; openImageView sets its picture and shows it.
			initial = new ImageView(this);
			initial.setLayoutParams(mplp);
			initial.setVisibility(View.GONE);
			outerLayout.addView(initial);
			
			RelativeLayout base2 = new RelativeLayout(this);
			base2.setLayoutParams(mplp);
			base.addView(relativeLayout);
			base2.addView(base);
			
			// Close and next start hidden. openImageView shows them and closeImageView hides them
			// again.
			close = new Button(this);
			close.setId(ID_CLOSE);
			close.setBackgroundResource(R.drawable.close_btn);
			RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(
				110, 110);
			clp.setMargins(closeMarginL, 64, 0, 0);
			close.setLayoutParams(clp);
			close.setVisibility(View.GONE);
			base2.addView(close);
			
			next = new Button(this);
			next.setId(ID_NEXT);
			next.setBackgroundResource(R.drawable.flash_btn_next);
			RelativeLayout.LayoutParams nlp = new RelativeLayout.LayoutParams(
				110, 110);
			nlp.setMargins(nextMarginL, 652, 0, 0);
			next.setLayoutParams(nlp);
			
			next.setVisibility(View.GONE);
			base2.addView(next);
			
			// In portrait, flash has the same size and position as base and reuses its arrow and
			// caption LayoutParams, so it looks the same. It starts hidden, and only the landscape
			// path of openImageView shows it.
			flash = new RelativeLayout(this);
			RelativeLayout.LayoutParams flashlp = new RelativeLayout.LayoutParams(
				450, 130);
			flashlp.setMargins(0, 844, 0,0);
			flashlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			flash.setLayoutParams(flashlp);
			flash.setVisibility(View.GONE);
			
			h_setting = new Button(this);
			h_setting.setId(ID_H_SETTING);
			h_setting.setBackgroundResource(R.drawable.setting_guidance_btn);
			h_setting.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
			flash.addView(h_setting);
			
			relativeLayout = new RelativeLayout(this);
			rlp_c = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT );
			rlp_c.addRule(RelativeLayout.CENTER_HORIZONTAL);
			relativeLayout.setLayoutParams(rlp_c);

			arrowImage = new ImageView(this);
			arrowImage.setLayoutParams(rlp_arrow);
			arrowImage.setImageResource(R.drawable.arrow);
			relativeLayout.addView(arrowImage);
			
			setText = new TextView(this);
			setText.setLayoutParams(rlp_set);
			setText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34);
			setText.setTextColor(Color.WHITE);
			setText.setText(R.string.INITIAL_SETTING);
			relativeLayout.addView(setText);
			
			flash.addView(relativeLayout);
			base2.addView(flash);
			// base2 goes into the frame last, so close, next and the settings buttons are drawn
			// above the image.
			outerLayout.addView(base2);

			setContentView(outerLayout);
		}
	}
	
	/** Layoutを生成します。(横)
	*/
	private void createLandscapeLayout() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // The summary's width is what remains right of its 530-pixel left margin, less 30 pixels
        // at the right edge. At 1280 pixels wide this is 1280 - 530 - 30 = 720.
        int INITIAL_GUIDANCE_WIDTH_LANDSCAPE = outMetrics.widthPixels - 530 - 30;
        
		// MATCH_PARENT用 LayoutParams
		RelativeLayout.LayoutParams mplp = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT,
			RelativeLayout.LayoutParams.MATCH_PARENT );
		
		// WRAP_CONTENT用 LayoutParams
		RelativeLayout.LayoutParams wplp_c = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT );
		wplp_c.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		// Window用 Layout
		FrameLayout outerLayout = new FrameLayout(this);
		outerLayout.setLayoutParams(mplp);

		// BaseLayout[外枠]
		baseLayout = new RelativeLayout(this);
		baseLayout.setLayoutParams(mplp);
		
		// FAMILINKロゴ
		ImageView familinkLogo = new ImageView(this);
		RelativeLayout.LayoutParams rrlp = new RelativeLayout.LayoutParams(
			600, 92);
		rrlp.setMargins(0, 10, 0, 0);
		familinkLogo.setLayoutParams(rrlp);
		familinkLogo.setImageResource(R.drawable.img_logo_familink_b);
		baseLayout.addView(familinkLogo);
		
		// FAMILINK
		int familinkMarginTop = 102 + 92;
		ImageView familink = new ImageView(this);
		RelativeLayout.LayoutParams rlpFamilink = new RelativeLayout.LayoutParams(
			470, 92);
		rlpFamilink.addRule(RelativeLayout.ALIGN_LEFT);
		rlpFamilink.setMargins(30, 102, 0, 0);
		familink.setLayoutParams(rlpFamilink);
		familink.setImageResource(R.drawable.img_familink);
		baseLayout.addView(familink);
		
		// 概要
		TextView initialFunction = new TextView(this);
		initialFunction.setLayoutParams(wplp_c);
		initialFunction.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
		initialFunction.setTextColor(Color.BLACK);
		initialFunction.setGravity(Gravity.CENTER);
		initialFunction.setText(R.string.INITIAL_GUIDANCE_SUMMARY);

		RelativeLayout summary = new RelativeLayout(this);
		rrlp = new RelativeLayout.LayoutParams(INITIAL_GUIDANCE_WIDTH_LANDSCAPE, 120);
		// The summary sits to the right of the logos at x 530, 65 pixels from the top and 120
		// pixels high, not under them as in portrait.
		rrlp.setMargins(530, 65, 0, 0);
		summary.setLayoutParams(rrlp);
		summary.addView(initialFunction);
		baseLayout.addView(summary);
		
		// 目的ボタンレイアウト
		RelativeLayout.LayoutParams textlp = new RelativeLayout.LayoutParams(
			160, 136);
		// Landscape buttons are 160 by 136 pixels, centred in their cell, with captions 141 pixels
		// down.
		textlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// 目的ボタンTextViewレイアウト
		RelativeLayout.LayoutParams rrlp_text = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT);
		rrlp_text.setMargins(15, 141, 0, 0);
		
		int button_width = 160;

		RelativeLayout relativeLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams rlp_c = new RelativeLayout.LayoutParams(button_width, 195);
		// The four cells form one row 190 pixels apart, at x 120, 310, 500 and 690: a 160-pixel
		// cell plus a 30-pixel gap. Their tops are 214, 254, 199 and 234, which staggers the row.
		rlp_c.setMargins(120, 214, 0, 0);
		relativeLayout.setLayoutParams(rlp_c);

		pleasure1 = new Button(this);
		pleasure1.setId(ID_PLEASURE1);
		pleasure1.setBackgroundResource(R.drawable.pleasure1_btn);
		pleasure1.setLayoutParams(textlp);
		
		TextView text1 = new TextView(this);
		text1.setLayoutParams(rrlp_text);
		text1.setTextColor(Color.BLACK);
		text1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		text1.setText(R.string.INITIAL_ENJOYING_PART1);
		
		relativeLayout.addView(pleasure1);
		relativeLayout.addView(text1);
		baseLayout.addView(relativeLayout);
		
		relativeLayout = new RelativeLayout(this);
		rlp_c = new RelativeLayout.LayoutParams(button_width, 195);
		rlp_c.setMargins(310, 254, 0, 0);
		relativeLayout.setLayoutParams(rlp_c);

		pleasure2 = new Button(this);
		pleasure2.setId(ID_PLEASURE2);
		pleasure2.setBackgroundResource(R.drawable.pleasure2_btn);
		pleasure2.setLayoutParams(textlp);
		
		TextView text2 = new TextView(this);
		text2.setLayoutParams(rrlp_text);
		text2.setTextColor(Color.BLACK);
		text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		text2.setText(R.string.INITIAL_ENJOYING_PART2);
		
		relativeLayout.addView(pleasure2);
		relativeLayout.addView(text2);
		baseLayout.addView(relativeLayout);
		
		relativeLayout = new RelativeLayout(this);
		rlp_c = new RelativeLayout.LayoutParams(button_width, 210);
		rlp_c.setMargins(500, 199, 0, 0);
		relativeLayout.setLayoutParams(rlp_c);

		pleasure3 = new Button(this);
		pleasure3.setId(ID_PLEASURE3);
		pleasure3.setBackgroundResource(R.drawable.pleasure5_btn);
		pleasure3.setLayoutParams(textlp);
		
		TextView text3 = new TextView(this);
		text3.setLayoutParams(rrlp_text);
		text3.setTextColor(Color.BLACK);
		text3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		text3.setText(R.string.INITIAL_ENJOYING_PART5);
		
		relativeLayout.addView(pleasure3);
		relativeLayout.addView(text3);
		baseLayout.addView(relativeLayout);
		
		relativeLayout = new RelativeLayout(this);
		rlp_c = new RelativeLayout.LayoutParams(button_width, 210);
		rlp_c.setMargins(690, 234, 0, 0);
		relativeLayout.setLayoutParams(rlp_c);

		pleasure4 = new Button(this);
		pleasure4.setId(ID_PLEASURE4);
		pleasure4.setBackgroundResource(R.drawable.pleasure6_btn);
		pleasure4.setLayoutParams(textlp);
		
		TextView text4 = new TextView(this);
		text4.setLayoutParams(rrlp_text);
		text4.setTextColor(Color.BLACK);
		text4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		text4.setText(R.string.INITIAL_ENJOYING_PART6);
		
		relativeLayout.addView(pleasure4);
		relativeLayout.addView(text4);
		baseLayout.addView(relativeLayout);

		int menuMarginTop2 = 371 + 40;
		outerLayout.addView(baseLayout);
		
		base = new RelativeLayout(this);
		RelativeLayout.LayoutParams baselp = new RelativeLayout.LayoutParams(
			350, 100);
		// Here base is a 350 by 100 box centred 441 pixels from the top, with smaller arrow and
		// caption offsets and 28 dp text.
		baselp.setMargins(0, 441, 0, 0);
		baselp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		base.setLayoutParams(baselp);
		
		setting = new Button(this);
		setting.setId(ID_SETTING);
		setting.setBackgroundResource(R.drawable.setting_guidance_btn);
		setting.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
		base.addView(setting);
		
		relativeLayout = new RelativeLayout(this);
		rlp_c = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT );
		rlp_c.addRule(RelativeLayout.CENTER_HORIZONTAL);
		relativeLayout.setLayoutParams(rlp_c);

		ImageView arrowImage = new ImageView(this);
		RelativeLayout.LayoutParams rlp_arrow = new RelativeLayout.LayoutParams(
			42, 42);
		rlp_arrow.setMargins(0, 29, 0, 0);
		arrowImage.setLayoutParams(rlp_arrow);
		arrowImage.setImageResource(R.drawable.arrow);
		relativeLayout.addView(arrowImage);
		
		TextView setText = new TextView(this);
		RelativeLayout.LayoutParams rlp_set = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp_set.setMargins(45,
			36, 0, 0);
		setText.setLayoutParams(rlp_set);
		setText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
		setText.setTextColor(Color.WHITE);
		setText.setText(R.string.INITIAL_SETTING);
		relativeLayout.addView(setText);
		
		base.addView(relativeLayout);
		
		initial = new ImageView(this);
		initial.setLayoutParams(mplp);
		initial.setVisibility(View.GONE);
		outerLayout.addView(initial);
		
		RelativeLayout base2 = new RelativeLayout(this);
		base2.setLayoutParams(mplp);
		
		// The frame gets the same order as in portrait: menu, then image, then base2 on top.
		outerLayout.addView(base2);
		base2.addView(base);
		
		close = new Button(this);
		close.setId(ID_CLOSE);
		close.setBackgroundResource(R.drawable.close_btn);
		RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(
			110, 110);
		// Close and next share the x offset 600, close near the top at 10 and next at 450.
		clp.setMargins(600, 10, 0, 0);
		close.setLayoutParams(clp);
		close.setVisibility(View.GONE);
		base2.addView(close);
		
		next = new Button(this);
		next.setId(ID_NEXT);
		next.setBackgroundResource(R.drawable.flash_btn_next);
		RelativeLayout.LayoutParams nextlp = new RelativeLayout.LayoutParams(
			110, 110);
		nextlp.setMargins(600, 450, 0, 0);
		next.setLayoutParams(nextlp);
		next.setVisibility(View.GONE);
		base2.addView(next);
		
		flash = new RelativeLayout(this);
		RelativeLayout.LayoutParams flashlp = new RelativeLayout.LayoutParams(
			335, 130);
		// flash is pinned 5 pixels from the right edge and centred vertically. At 1280 pixels
		// wide, its left margin is 1280 - 335 - 5 = 940.
		flashlp.setMargins(outMetrics.widthPixels - 335 - 5, 0, 0, 0);
		flashlp.addRule(RelativeLayout.CENTER_VERTICAL);
		flash.setLayoutParams(flashlp);
		flash.setVisibility(View.GONE);
		
		h_setting = new Button(this);
		h_setting.setId(ID_H_SETTING);
		h_setting.setBackgroundResource(R.drawable.setting_guidance_btn);
		h_setting.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
		flash.addView(h_setting);
		
		relativeLayout = new RelativeLayout(this);
		rlp_c = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT );
		relativeLayout.setLayoutParams(rlp_c);

		arrowImage = new ImageView(this);
		RelativeLayout.LayoutParams rlp_arrow2 = new RelativeLayout.LayoutParams(
			42, 42);
		// The landscape flash has its own arrow and caption LayoutParams, offset further than
		// base's, inside its 335 by 130 box.
		rlp_arrow2.setMargins(17, 44, 0, 0);
		arrowImage.setLayoutParams(rlp_arrow2);
		arrowImage.setImageResource(R.drawable.arrow);
		relativeLayout.addView(arrowImage);
		
		setText = new TextView(this);
		RelativeLayout.LayoutParams rlp_set2 = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp_set2.setMargins(62, 51, 0, 0);
		setText.setLayoutParams(rlp_set2);
		setText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
		setText.setTextColor(Color.WHITE);
		setText.setText(R.string.INITIAL_SETTING);
		relativeLayout.addView(setText);
		
		flash.addView(relativeLayout);
		base2.addView(flash);

		setContentView(outerLayout);
	}
	
	/* ------------------------------------------------------------ */
	/* インナークラス                                                */
	/* ------------------------------------------------------------ */
	/**
	 * 画面回転時の状態保持用Innerclass
	 */
	public class RetailConfiguration {
		/**
		 * ID of the view that had focus when state was saved, or INVALID_VALUE if none had.
		 */
		private int id;
		/**
		 * Purpose shown when state was saved; GONE_PLEASURE means the menu was showing.
		 */
		private VISIBLE_PLEASURE no;

	    /** フォーカスを持つViewのIDを設定します。
	     * @param _id ViewのID
		*/
		public void setId(int _id) {
			id = _id;
		}
		/** フォーカスを持つViewのIDを取得します。
		 * @return ViewのID
		 * */
		public int getId() {
			return id;
		}
		
	    /** 表示中の目的を設定します。
	     * 目的ボタン列挙型
	     *  @param _no 目的ボタン1~4
		*/
		public void setNo(VISIBLE_PLEASURE _no) {
			// Set from the activity's no field, which onClick keeps matched to the image shown.
			no = _no;
		}
		/** 表示中の目的を取得します。
		 * @return 目的ボタン列挙型
		 * */
		public VISIBLE_PLEASURE getNo() {
			return no;
		}
	}
}

/*
 * Base class for list screens that reports airplane-mode and Wi-Fi changes to subclasses and
 * manages a bottom bar that is either one soft button or a soft-key strip. onCreate builds three
 * broadcast receivers, sets the subclass layout and registers this activity as a global-layout
 * listener. onStart and onStop register and unregister the receivers, which call empty hooks that
 * subclasses override. The bar views are inflated lazily, cached, and attached to or detached from
 * the root frame by the open and close methods, which also show or hide the footer.
 */
package jp.co.welrirel.android.smartfamilink.common.activity;

import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.welrirel.android.smartfamilink.R;
import jp.co.welrirel.android.smartfamilink.common.log.DlnaLogUtil;
import jp.co.welrirel.android.smartfamilink.common.util.DlnaCheckInterfaceForActivity;
import jp.co.welrirel.android.smartfamilink.common.util.DlnaCheckUtil;

/**
 * Subclasses supply every layout and view id through the resource* methods; each returns -1 here,
 * which names no resource, so a subclass that calls the matching soft-button, soft-key or footer
 * methods must override them.
 */
public abstract class CommonListActivity extends ListActivity implements DlnaCheckInterfaceForActivity, ViewTreeObserver.OnGlobalLayoutListener {
    private static final String CLASS_NAME = "CommonListActivity";

    /**
     * Milliseconds delayFinish blocks before finishing the activity.
     */
    private static final int DELAY_TIME = 150;

    /**
     * Status bar height in density-independent pixels; computeDefaultHeight scales it by the
     * screen density.
     */
    protected static final int STATUS_BAR_HEIGHT = 25;

    /**
     * intent filter.
     */
    private IntentFilter airplaneIntentFilter;

    /**
     * broadcast receiver.
     */
    private BroadcastReceiver airplaneReceiver;

    /**
     * intent filter.
     */
    private IntentFilter wifiIntentFilter;

    /**
     * broadcast receiver.
     */
    private BroadcastReceiver wifiReceiver;

    /**
     * intent filter.
     */
    private IntentFilter networkIntentFilter;

    /**
     * broadcast receiver.
     */
    private BroadcastReceiver networkReceiver;

    /**
     * Soft-button view cached by getSoftButton after its first inflation; null until then, and
     * kept even while detached from the layout.
     */
    private View softButtonArea;

    /**
     * Soft-key view cached by getSoftKey, with the same lifetime as softButtonArea.
     */
    private View softKeyFrame;

    /**
     * Set in onCreate from the device feature check; while false, onGlobalLayout does nothing and
     * choiceVisibleBottomButton and isSoftKeyVisible treat soft keys as unavailable.
     */
    protected boolean ENABLE_SOFTKEY = false;

    /**
     * Log tag built from the runtime class, so a subclass named SubA logs as
     * "CommonListActivity<SubA>".
     */
    private String mContextName = String.format("%s<%s>", CLASS_NAME, this
            .getClass().getSimpleName());

    /**
     * Visible window height in pixels when nothing covers the window: the display height minus the
     * scaled status bar, set by computeDefaultHeight.
     */
    protected int defaultHeight;

    /*******************************************************
     * lifecycle
     *******************************************************/
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        DlnaLogUtil.d(mContextName, "onCreate() -Start-");
        super.onCreate(savedInstanceState);
        // BroadcastReceiver.
        airplaneIntentFilter =
                new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        // Each receiver ignores the intent contents and re-reads the current state, so every
        // broadcast maps to exactly one of its two hooks.
        airplaneReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                if (isAirplaneMode()) {
                    onAirplaneModeOn();
                } else {
                    onAirplaneModeOff();
                }
            }
        };

        wifiIntentFilter =
                new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        wifiReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(final Context context, final Intent intent) {
                if (isWifiEnable()) {
                    onWifiEnabled();
                } else {
                    onWifiDisabled();
                }
            }
        };

        networkIntentFilter =
                new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Network-state changes route to the same Wi-Fi hooks as wifiReceiver, so a subclass may
        // get onWifiEnabled or onWifiDisabled more than once for one change and should tolerate
        // repeats.
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                if (isWifiEnable()) {
                    onWifiEnabled();
                } else {
                    onWifiDisabled();
                }
            }
        };

        // The layout must be set before the decor view is observed and before any findViewById in
        // the soft-button, soft-key or footer methods.
        setContentView(resourceListActivityLayout());

        String feature = getResources().getString(R.string.feature_softkey);
        if (feature != null) {
        	// Soft keys are enabled only when the package manager reports the system feature whose
        	// name is stored in the string resource.
        	ENABLE_SOFTKEY = getPackageManager().hasSystemFeature(feature);
        }
        // Get the decorview from the window and create
        // an addOnGlobalLayoutListener on its layout tree
        // to get callbacks whenever the layout is changed
        View decor = getWindow().getDecorView();
        ViewTreeObserver vo = decor.getViewTreeObserver();
        // This activity itself is the listener, so onGlobalLayout runs after every layout pass of
        // the window.
        vo.addOnGlobalLayoutListener(this);
        // defaultHeight is computed here, before the first layout callback reaches onGlobalLayout.
        computeDefaultHeight();

        DlnaLogUtil.d(mContextName, "onCreate() -END-");
    }

    @Override
    public void onStart() {
        DlnaLogUtil.d(mContextName, "onStart() -Start-");
        super.onStart();
        // Receivers are registered only while the activity is started; onCreate has already built
        // them by the time this runs.
        registerReceiver(airplaneReceiver, airplaneIntentFilter);
        registerReceiver(wifiReceiver, wifiIntentFilter);
        registerReceiver(networkReceiver, networkIntentFilter);
        DlnaLogUtil.d(mContextName, "onStart() -END-");
    }

    @Override
    public void onResume() {
        DlnaLogUtil.d(mContextName, "onResume() -Start-");
        super.onResume();
        DlnaLogUtil.d(mContextName, "onResume() -END-");
    }

    @Override
    public void onStop() {
        DlnaLogUtil.d(mContextName, "onStop() -Start-");
        super.onStop();
        // Each unregister matches a registerReceiver in onStart; unregistering a receiver that is
        // not registered throws IllegalArgumentException, so the pairs must stay together.
        unregisterReceiver(airplaneReceiver);
        unregisterReceiver(wifiReceiver);
        unregisterReceiver(networkReceiver);
        DlnaLogUtil.d(mContextName, "onStop() -END-");
    }

    @Override
    public void onDestroy() {
        DlnaLogUtil.d(mContextName, "onDestroy() -Start-");
        super.onDestroy();
        DlnaLogUtil.d(mContextName, "onDestroy() -END-");
    }


    @Override
    public boolean isAirplaneMode() {
        // The airplane receiver calls this on every broadcast to choose between onAirplaneModeOn
        // and onAirplaneModeOff.
        return DlnaCheckUtil.isAirplaneMode(this);
    }


    @Override
    public boolean isWifiEnable() {
        return DlnaCheckUtil.isWifiEnable(this);
    }

    /*******************************************************
     * Callback method
     *******************************************************/
    protected void onAirplaneModeOn() {
        // nop.
    }


    /**
     * The hooks in this section are empty here; subclasses override the ones they need, and they
     * run on each matching broadcast while the activity is started.
     */
    protected void onAirplaneModeOff() {
        // nop.
    }


    protected void onWifiEnabled() {
        // nop.
    }


    protected void onWifiDisabled() {
        // nop.
    }


    /**
     * Resource id for list activity layout.
     * @return the resource id
     */
    protected int resourceListActivityLayout() {
        // Passed to setContentView in onCreate, so every subclass must override this with a real
        // layout id.
        return -1;
    }


    protected int resourceRootFrame() {
        // The root frame must be a RelativeLayout: the soft-button and soft-key methods cast it
        // and pin the bars to its bottom.
        return -1;
    }


    protected int resourceSoftButton() {
        // Layout inflated once by getSoftButton.
        return -1;
    }

    protected int resourceFooter() {
    	   // Footer view whose visibility addFooter and removeFooter toggle.
    	   return -1;
    }

    protected int resourceSoftButton1() {
        // Id looked up inside the soft-button layout; it receives the click listener, and
        // setSoftButtonEnabled casts it to LinearLayout.
        return -1;
    }


    protected int resourceSoftButton1Image() {
        // Image id inside the soft button, handed to setSoftButton1Image once, at inflation.
        return -1;
    }


    protected int resourceSoftButton1Title() {
        // Title id inside the soft button, handed to setSoftButton1Title once, at inflation.
        return -1;
    }

    protected int resourceSoftKey() {
    	// Layout inflated once by getSoftKey.
    	return -1;
    }


    protected int resourceLsk() {
        // LSK container id; getLsk and setSoftKeyEnabled cast it to LinearLayout.
        return -1;
    }


    protected int resourceLskImage() {
        return -1;
    }


    protected int resourceLskTitle() {
        return -1;
    }


    protected int resourceCsk() {
        // CSK id; the CSK is only ever made non-clickable and is never given a listener.
        return -1;
    }


    protected int resourceRsk() {
        return -1;
    }


    protected int resourceRskImage() {
        return -1;
    }


    protected int resourceRskTitle() {
        return -1;
    }


    /**
     * 画面下部のソフトボタンを取得する。
     * @return ソフトボタン
     */
    protected View getSoftButton() {
        View softButton;
        if (softButtonArea != null) {
            // Reusing the cached view keeps one instance across repeated open and close calls
            // without inflating again.
            softButton = softButtonArea;
        } else {
            // View作成
            RelativeLayout parent = (RelativeLayout) findViewById(resourceRootFrame());
            LayoutInflater inflater = LayoutInflater.from(this);
            // Inflating against the parent without attaching lets the parent's layout type apply;
            // the params are replaced below, and openSoftButtonArea does the attaching.
            softButton = inflater.inflate(resourceSoftButton(), parent, false);

            int height = getResources().getDimensionPixelSize(R.dimen.softbutton_height);
            // Full width, a fixed height from the softbutton_height dimension, pinned to the
            // bottom of the root frame.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            softButton.setLayoutParams(lp);
            // The listener, image and title setup below happens only on this first inflation;
            // later changes to defineSoftButtonListener do not reach the cached view.
            softButtonArea = softButton;

            // Listener設定
            View softBtn1 = softButton.findViewById(resourceSoftButton1());
            // With the default defineSoftButtonListener, this passes null and leaves the button
            // without a click action.
            softBtn1.setOnClickListener(defineSoftButtonListener());
            // イメージ、タイトル設定
            setSoftButton1Image((ImageView) softBtn1.findViewById(resourceSoftButton1Image()));
            setSoftButton1Title((TextView) softBtn1.findViewById(resourceSoftButton1Title()));
        }
        return softButton;
    }

    /**
     * 画面下部にフッターを表示する。
     */
    protected void addFooter() {
    	 // The footer id must resolve in the content view; only its visibility changes.
    	 findViewById(resourceFooter()).setVisibility(View.VISIBLE);
    }

    /**
     * 画面下部のフッターを非表示にする。
     */
    protected void removeFooter() {
    	 findViewById(resourceFooter()).setVisibility(View.GONE);
    }

    /**
     * ソフトボタンの有効/無効を設定する。
     * @param enabled true:有効, false:無効
     */
    protected void setSoftButtonEnabled(boolean enabled) {
        // ソフトボタンエリア
        View softButton = getSoftButton();
        // ソフトボタン
        LinearLayout button = (LinearLayout) softButton.findViewById(
                resourceSoftButton1());
        // Creates the soft button if needed but does not attach it; only the container's own
        // enabled state changes, not its children's.
        button.setEnabled(enabled);
    }

    /**
     * ソフトボタンを表示する。
     */
    protected void openSoftButtonArea() {
        // ソフトボタンエリア
        View softButton = getSoftButton();
        // レイアウトに存在しない場合
        if (softButton.getParent() == null) {
            // 親Viewに追加
            RelativeLayout parent = (RelativeLayout) findViewById(resourceRootFrame());
            // The view is attached only when detached, since adding a view that already has a
            // parent throws IllegalStateException.
            parent.addView(softButton);
        }
        // ソフトボタンを表示
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.soft_btn_enter);
        // The enter animation replays on every call, even when the button is already showing.
        softButton.startAnimation(anim);
        addFooter();
    }

    /**
     * ソフトボタンを非表示にする。
     */
    protected void closeSoftButtonArea() {
        RelativeLayout parent = (RelativeLayout) findViewById(resourceRootFrame());
        View softButton = getSoftButton();
        removeFooter();
        // アニメーションを解除し、レイアウトから取り除く
        softButton.clearAnimation();
        // The view stays cached in softButtonArea, so a later open re-attaches the same instance.
        parent.removeView(softButton);
    }

    /**
     * ソフトボタンのリスナ。
     * 各画面から必ずオーバーライドする。
     * @return View.OnClickListener
     */
    protected View.OnClickListener defineSoftButtonListener() {
        // Returning null means the soft button has no click handling until a subclass overrides
        // this.
        return null;
    }


    /**
     * ソフトボタンのイメージ設定。
     * @param image ImageView
     */
    protected void setSoftButton1Image(ImageView image) {
        // nop.
    }

    /**
     * ソフトボタンのタイトル設定。
     * @param title TextView
     */
    protected void setSoftButton1Title(TextView title) {
        // nop.
    }

    /*******************************************************
     * SoftKey
     *******************************************************/

    /**
     * ソフトキーを取得する。
     * @return ソフトキー
     */
    protected View getSoftKey() {
        View softKey;
        if (softKeyFrame != null) {
            softKey = softKeyFrame;
        } else {
            // View作成
            RelativeLayout parent = (RelativeLayout) findViewById(resourceRootFrame());
            LayoutInflater inflater = getLayoutInflater();
            softKey = inflater.inflate(resourceSoftKey(), parent, false);


            // The same fixed height and bottom alignment as the soft button, so both bars occupy
            // one slot and choiceVisibleBottomButton shows only one at a time.
            int height = getResources().getDimensionPixelSize(R.dimen.softbutton_height);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            softKey.setLayoutParams(lp);

            // LSK
            if (isNeedListenerLsk()) {
                // Listener設定
                View lsk = softKey.findViewById(resourceLsk());
                lsk.setOnClickListener(defineSoftKeyListener());
                // イメージ、タイトル設定
                setLskImage((ImageView) lsk.findViewById(resourceLskImage()));
                setLskTitle((TextView) lsk.findViewById(resourceLskTitle()));
            }

            // CSK
            if (isNeedListenerCsk()) {
                // クリック無効化
                View csk = softKey.findViewById(resourceCsk());
                // When isNeedListenerCsk returns true, the CSK is made non-clickable instead of
                // receiving a listener.
                csk.setClickable(false);
            }

            // RSK
            if (isNeedListenerRsk()) {
                // Listener設定
                View rsk = softKey.findViewById(resourceRsk());
                // LSK and RSK both take their listener from defineSoftKeyListener, so that
                // listener tells them apart by the clicked view.
                rsk.setOnClickListener(defineSoftKeyListener());
                // イメージ、タイトル設定
                setRskImage((ImageView) rsk.findViewById(resourceRskImage()));
                setRskTitle((TextView) rsk.findViewById(resourceRskTitle()));
            }
            softKeyFrame = softKey;
        }

        return softKey;
    }

    /**
     * ソフトキー(LSK)の有効/無効を設定する。
     */
    protected void setSoftKeyEnabled(boolean enabled) {
        LinearLayout lsk = getLsk();
        // Only the LSK changes; the CSK and RSK keep their enabled state.
        lsk.setEnabled(enabled);
    }

    /**
     * ソフトキーを表示させる。
     */
    protected void openSoftKeyArea() {
        // ソフトキーViewの取得
        View softKey = getSoftKey();
        // レイアウトの取得
        RelativeLayout parent = (RelativeLayout) findViewById(resourceRootFrame());
        // indexOfChild returns -1 for a non-child, so the view is added once even when open is
        // called repeatedly, as onGlobalLayout may do.
        if (parent.indexOfChild(softKey) == -1) {
            // レイアウトに追加
            parent.addView(softKey);
        }
        addFooter();
        // Visibility must be restored because closeSoftKeyArea sets GONE on the cached view, and
        // isSoftKeyVisible reads this value.
        softKey.setVisibility(View.VISIBLE);
        softKey.startAnimation(AnimationUtils.loadAnimation(this, R.anim.softkey_fade_in));
    }

    /**
     * ソフトキーを非表示にする。
     */
    protected void closeSoftKeyArea() {
        View softKey = getSoftKey();
        RelativeLayout parent = (RelativeLayout) findViewById(resourceRootFrame());
        removeFooter();
        // GONE is set before removal, so isSoftKeyVisible reports false even though the cached
        // view still exists.
        softKey.setVisibility(View.GONE);
        if (parent.indexOfChild(softKey) != -1) {
            parent.removeView(softKey);
        }
    }

    /**
     * 　ソフトキー領域の表示処理
     * @param config Configuration
     */
    protected void choiceVisibleBottomButton(Configuration config) {
        // Soft keys are shown only with the feature present, the hardware keyboard hidden and
        // portrait orientation; landscape, for example, always gives the soft button. Closing
        // before opening keeps the two bars, which share the bottom slot, from being attached
        // together.
        if (ENABLE_SOFTKEY && config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES
                && config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            closeSoftButtonArea();
            openSoftKeyArea();
        } else {
            closeSoftKeyArea();
            openSoftButtonArea();
        }
    }

    /**
     * ソフトキー表示チェック処理
     * @return true:ソフトキー領域が表示 / false:ソフトキー領域が非表示
     */
    protected boolean isSoftKeyVisible() {
        boolean isVisible = false;
        // getSoftKey inflates and caches the view on its first call, so this check creates it even
        // if it was never opened.
        View softKey = getSoftKey();
        if (ENABLE_SOFTKEY && softKey != null && softKey.getVisibility() == View.VISIBLE) {
            isVisible = true;
        }
        return isVisible;
    }

    /**
     * ソフトキー イベント実行処理
     * @param v Viewオブジェクト
     */
    protected void onSoftKeyClick(View v) {
    }

    /**
     * ソフトキー イベント実行処理
     * @param mSoftKey 選択されたソフトキーViewオブジェクト
     * @param event キーイベント
     */
    protected void executeSoftKeyEvent(View mSoftKey, KeyEvent event) {
        if (mSoftKey != null) {
        	// Only ACTION_UP triggers the click, so a down/up pair yields one onSoftKeyClick, and
        	// other actions or a null view are ignored.
        	switch (event.getAction()) {
	        	case KeyEvent.ACTION_UP:
	        		onSoftKeyClick(mSoftKey);
	                break;
        	}
        }
    }

    /**
     * ソフトキーの押下/選択状態設定処理
     * @param mSoftKey 選択されたソフトキーViewオブジェクト
     * @param event キーイベント
     */
    protected void setSoftKeyVisibleState(View mSoftKey, KeyEvent event) {
        if (mSoftKey != null) {

        	// ACTION_DOWN marks the key pressed and selected, ACTION_UP clears both, and any other
        	// action leaves the state unchanged.
        	switch (event.getAction()) {
        	case KeyEvent.ACTION_DOWN:

        		if (mSoftKey.isPressed() == false) {
        			mSoftKey.setPressed(true);
        		}

        		if (mSoftKey.isSelected() == false) {
        			mSoftKey.setSelected(true);
        		}
                break;
        	case KeyEvent.ACTION_UP:

        		if (mSoftKey.isPressed()) {
        			mSoftKey.setPressed(false);
        		}
        		if (mSoftKey.isSelected()) {
        			mSoftKey.setSelected(false);
        		}
                break;
        	}
        }
    }


    /**
     * @return Sft keyのLSK(左ソフトキー）の要素。
     */
    protected LinearLayout getLsk() {
        View softKey = getSoftKey();
        // The view is inflated on the first call if needed; the cast needs the LSK id to resolve
        // to a LinearLayout in the soft-key layout.
        LinearLayout lsk = (LinearLayout) softKey.findViewById(resourceLsk());
        return lsk;
    }


    /**
     * @return Sft keyのCSK(中央ソフトキー）の要素。
     */
    protected LinearLayout getCsk() {
        View softKey = getSoftKey();
        LinearLayout csk = (LinearLayout) softKey.findViewById(resourceCsk());
        return csk;
    }


    /**
     * @return Sft keyのRSK(右ソフトキー）の要素。
     */
    protected LinearLayout getRsk() {
        View softKey = getSoftKey();
        LinearLayout rsk = (LinearLayout) softKey.findViewById(resourceRsk());
        return rsk;
    }

    /**
     * ソフトキーのリスナ。
     * 各画面から必ずオーバーライドする。
     * @return View.OnClickListener
     */
    protected View.OnClickListener defineSoftKeyListener() {
        // nop.
        return null;
    }


    /**
     * レイアウト内のLSKに対してListenerの設定有無を判定する。
     * 各画面でオーバーライドする。
     * @return true:Listener設定する / false:Listener設定しない
     */
    protected boolean isNeedListenerLsk() {
        // nop.
        return false;
    }


    /**
     * レイアウト内のCSKに対してListenerの設定有無を判定する。
     * 各画面でオーバーライドする。
     * @return true:Listener設定する / false:Listener設定しない
     */
    protected boolean isNeedListenerCsk() {
        // nop.
        return false;
    }


    /**
     * レイアウト内のRSKに対してListenerの設定有無を判定する。
     * 各画面でオーバーライドする。
     * @return true:Listener設定する / false:Listener設定しない
     */
    protected boolean isNeedListenerRsk() {
        // nop.
        return false;
    }


    /**
     * ソフトキーのイメージ設定。
     * @param lskImage LSKのImageView
     */
    protected void setLskImage(ImageView lskImage) {
        // nop.
    }


    /**
     * ソフトキーのイメージ設定。
     * @param rskImage RSKのImageView
     */
    protected void setRskImage(ImageView rskImage) {
        // nop.
    }


    /**
     * ソフトキーのタイトル設定。
     * @param lskTitle LSKのTextView
     */
    protected void setLskTitle(TextView lskTitle) {
        // nop.
    }


    /**
     * ソフトキーのタイトル設定。
     * @param rskTitle RSKのTextView
     */
    protected void setRskTitle(TextView rskTitle) {
        // nop.
    }

    @Override
    public void onGlobalLayout() {
        Configuration config = getResources().getConfiguration();
        // This is the same condition as in choiceVisibleBottomButton; outside it, layout changes
        // never touch the soft keys.
        if (ENABLE_SOFTKEY && config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES
                && config.orientation == Configuration.ORIENTATION_PORTRAIT) {
	    	View v = getWindow().getDecorView();
	        Rect r = new Rect();
	        // The visible display frame shrinks when something, such as the on-screen keyboard,
	        // covers part of the window.
	        v.getWindowVisibleDisplayFrame(r);
	        // With defaultHeight 1230, for example, a frame height of 700 hides the soft keys and
	        // a height of 1230 shows them again.
	        if(r.height() < this.defaultHeight){
	            if (isSoftKeyVisible()) {
	                closeSoftKeyArea();
	            }
	        } else {
	            // The visibility checks matter because opening or closing changes the layout and
	            // fires this listener again; they stop the same change from repeating.
	            if (! isSoftKeyVisible()){
	                openSoftKeyArea();
	            }
	        }
        }
     }

     protected void computeDefaultHeight() {
	     DisplayMetrics dm = getResources().getDisplayMetrics();
	     float density = dm.density;
	     // Converts 25 dp to pixels, rounded to the nearest: density 1.5 gives 37.5 + 0.5 = 38,
	     // and density 2.0 gives 50.
	     int statusBarHeight = (int) (STATUS_BAR_HEIGHT * density + 0.5);
	     int windowHeight = getWindowManager().getDefaultDisplay().getHeight();
	     // A display height of 1280 at density 2.0 gives 1280 - 50 = 1230.
	     defaultHeight  = windowHeight - statusBarHeight;
    }

    // 画面終了
    protected void delayFinish(){
		try{
			// Blocks the calling thread for DELAY_TIME milliseconds before finishing.
			Thread.sleep(DELAY_TIME);
		} catch(InterruptedException e){
			DlnaLogUtil.e(CLASS_NAME, "InterruptedException has occurred");
		} finally{
			// This is in finally, so the activity finishes even when the sleep is interrupted.
			finish();
		}
    }
}

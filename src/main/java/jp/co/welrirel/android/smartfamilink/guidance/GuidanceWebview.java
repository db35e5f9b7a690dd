/*
 * Shows a web page, whose address comes in the "url" extra of the starting intent, in a WebView
 * that fills the whole screen. onCreate builds the view, loads the page, turns off caching and
 * sets a plain WebViewClient; onClick acts on no id.
 */
package jp.co.welrirel.android.smartfamilink.guidance;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.welrirel.android.smartfamilink.common.activity.CommonActivity;

/**
 * @file GuidanceWebview.java
 * @brief このクラスはインストールガイド画面のウェブページ表示Activityクラスです。
 *
 */
public class GuidanceWebview extends CommonActivity implements View.OnClickListener{
    /**
     * WebViewオブジェクト
     */
    private WebView mWebview;
    
    /**
     * WebViewの表示
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mWebview = new WebView(this);
        setContentView(mWebview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        // If the "url" extra is absent, toString() is called on null and throws, so every caller
        // must put that extra.
        mWebview.loadUrl(getIntent().getCharSequenceExtra("url").toString());
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        
        mWebview.setWebViewClient(new WebViewClient());
    }
    
    public void onClick(View v) {
        switch(v.getId()) {
        default:
            break;
        }
    }
}

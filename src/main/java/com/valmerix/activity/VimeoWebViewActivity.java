/*
 * Plays the URL passed in the "VimeoUrl" extra inside a WebView by loading a small HTML page whose
 * iframe points at that URL. The WebView is locked to that page: link navigation is refused, drag
 * moves are swallowed and the window is marked secure. In portrait the view is 250 dp tall;
 * onConfigurationChanged picks enterFullScreen or exitFullScreen from the current orientation to
 * switch between that height with visible system bars and a wrap-content height in immersive full
 * screen.
 */
package com.valmerix.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.R;
import com.valmerix.util.Logger;

public class VimeoWebViewActivity extends AppCompatActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_vimeo);

        ImageView ivBack = (ImageView) findViewById(R.id.ivBackButton);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.back);

        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        webView = findViewById(R.id.wvVideoVimeo);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);


        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming ACTION_MOVE keeps drag gestures from reaching the WebView, so the page
                // cannot be scrolled, while down and up events still pass through as taps.
                if(event.getAction()== MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });

        String vimeoUrl = getIntent().getStringExtra("VimeoUrl");

        // A missing extra gives a null src, which the string concatenation writes into the iframe
        // as the text "null".
        String vimeoVideo = buildEmbedHtml(VimeoWebViewActivity.this, vimeoUrl);

        float density = getResources().getDisplayMetrics().density;
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) webView.getLayoutParams();
        // Converts 250 dp to pixels with rounding; at density 2.75 this is (int)(687.5 + 0.5) =
        // 688.
        int pixels = (int) (250 * density + 0.5f);
        Logger.debug("pixels", String.valueOf(pixels));
        // The params are edited before the first layout pass, so the WebView first appears at the
        // 250 dp height.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = pixels;

        webView.loadDataWithBaseURL("", vimeoVideo, "text/html", "UTF-8", "");
    }

    /**
     * Landscape layout: the WebView fills the width with a wrap-content height, and the decor view
     * hides the status and navigation bars in sticky immersive mode, where a swipe shows them
     * briefly before they hide again.
     */
    public void enterFullScreen() {
        /*
        Switch the activity to fullscreen
        */
        Logger.debug("Full screen called", "Yes");
        RelativeLayout.LayoutParams windowManagerLandscape =
                (RelativeLayout.LayoutParams) webView.getLayoutParams();
        windowManagerLandscape.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowManagerLandscape.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
    /**
     * Portrait layout: restores the same 250 dp height as onCreate and clears the full-screen
     * system UI flags.
     */
    public void exitFullScreen() {
        /*
        Switch the activity back from fullscreen
        */
        Logger.debug("Full screen called", "No");
        float density = getResources().getDisplayMetrics().density;
        RelativeLayout.LayoutParams windowManagerPortrait =
                (RelativeLayout.LayoutParams) webView.getLayoutParams();
        int pixels = (int) (250 * density + 0.5f);
        windowManagerPortrait.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowManagerPortrait.height = pixels;
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.debug("Configchanges", "yes");
        // Reads the resources' current orientation rather than newConfig; any orientation other
        // than landscape, undefined included, takes the portrait path.
        if (webView != null) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                enterFullScreen();
            }else {
                exitFullScreen();
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
    /**
     * Wraps src in an iframe absolutely positioned to fill a container whose height comes from
     * percentage bottom padding, which CSS measures against the container's width, plus 10px top
     * padding. The percentage is "56.25" unless the screen's height-to-width ratio is at least
     * 2.0; a 1080 by 2340 portrait screen gives about 2.17 and so "46.7".
     */
    private String buildEmbedHtml(Context context, String src) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float aspectRatio = (float)displayMetrics.heightPixels / displayMetrics.widthPixels;
        String paddingBottomPercentage = "56.25";
        if (aspectRatio >= 2.0) paddingBottomPercentage = "46.7";

        return "<body style=\"margin: 0; padding: 0\">\n" +
                "<style>\n" +
                ".video-container { \n" +
                "margin:0px; \n" +
                "position: relative; \n" +
                "padding-bottom:" + paddingBottomPercentage + "%; \n" +
                "padding-top: 10px; \n" +
                "overflow: hidden; \n" +
                "}\n" +
                ".video-container iframe { \n" +
                "position: absolute; \n" +
                "margin:0px; \n" +
                "top:0; \n" +
                "left: 0; \n" +
                "width: 100%; \n" +
                "height: 100%; \n" +
                "}\n" +
                "</style>\n" +
                "<div class=\"video-container\">\n" +
                "    <iframe style=\"margin: 0; padding: 0\" src=\""+ src +"\" allowfullscreen=\"1\" frameborder=\"0\">\n" +
                "    </iframe>\n" +
                "</div></body>";
    }
}

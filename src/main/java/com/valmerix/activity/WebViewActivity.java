/*
 * Shows the page named by the intent extra "url" in a WebView with JavaScript and pinch zoom
 * enabled, and keeps the user on that page. Both the toolbar back icon and the system back button
 * end the screen with RESULT_CANCELED, so the caller sees a cancel whichever way the user leaves.
 */
package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.valmerix.databinding.PaymentWebViewBinding;

public class WebViewActivity extends AppCompatActivity {

    /**
     * The result is set before finish() so it is the one delivered to the caller.
     */
    private void onCloseClicked(View view){
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
        super.onBackPressed();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PaymentWebViewBinding payment = PaymentWebViewBinding.inflate(getLayoutInflater());
        setContentView(payment.getRoot());
        payment.toolbar.ivBackButton.setVisibility(View.VISIBLE);
        payment.toolbar.ivBackButton.setOnClickListener(this::onCloseClicked);

        // Pull-to-refresh is switched off so a swipe down scrolls the page instead of triggering a
        // refresh.
        payment.mSwipeRefreshLayout.setEnabled(false);
        // Links inside the page are not followed
        payment.wvPayment.setWebViewClient(new WebViewClient() {

            @Override
            @TargetApi(Build.VERSION_CODES.N)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true tells the WebView the app handled the navigation, so it stays on
                // the current page; this overload is used from API 24 (N).
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String uri) {
                // Overload called on releases before API 24, with the same behaviour.
                return true;
            }
        });
        payment.wvPayment.getSettings().setJavaScriptEnabled(true);
        payment.wvPayment.getSettings().setSupportZoom(true);
        // Pinch zoom works through the built-in controls, while the on-screen zoom buttons stay
        // hidden.
        payment.wvPayment.getSettings().setDisplayZoomControls(false);
        payment.wvPayment.getSettings().setBuiltInZoomControls(true);
        payment.wvPayment.setScrollbarFadingEnabled(true);
        String url = getIntent().getStringExtra("url");
        // A missing extra loads an empty string instead of passing null to loadUrl.
        payment.wvPayment.loadUrl(url == null ? "" : url);
    }
}

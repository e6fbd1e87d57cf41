/*
 * Shows a scientific calculator page from the app's server inside a WebView, with a close button
 * that finishes the activity. If the layout cannot be inflated, a two-button dialog is shown
 * instead and onCreate returns before any view lookup. The WebViewClient keeps the page from
 * navigating anywhere else and mirrors page loading onto the swipe-refresh spinner. The spinner's
 * pull gesture is turned off, so it acts only as a loading indicator.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.InflateException;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.commondialog.TwoButtonDialog;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CommonUtils;

public class CalculatorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);

        // Inflating a layout that holds a WebView throws InflateException when the WebView
        // provider can't be loaded. The catch path must return early, because every findViewById
        // below would otherwise find no views.
        try {
            setContentView(R.layout.activity_calculator);

        } catch (InflateException e) {
            // Inflation fails when Android System WebView is missing or disabled
            final AppCompatActivity activity = this;
            // The dialog cannot be dismissed by tapping outside, since the false argument is
            // passed through. onPositive finishes the activity. onNegative tries to open the
            // WebView store listing and finishes the activity if anything throws.
            TwoButtonDialog.create(this).showDialog("Error", "This page cannot be displayed. Please download and enable Android System WebView on your phone to access this page.",
                    "Install", "Cancel", false, new TwoButtonDialog.DialogActionListener() {
                        @Override
                        public void onPositive() {
                            finish();
                        }

                        @Override
                        public void onNegative() {
                            try {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                PackageManager packageManager = getPackageManager();
                                browserIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.webview"));
                                // resolveActivity returns null when no installed app handles the
                                // view intent, and startActivity would then throw
                                // ActivityNotFoundException. In that case a toast is shown
                                // instead.
                                if (browserIntent.resolveActivity(packageManager) != null) {
                                    activity.startActivity(browserIntent);
                                } else {
                                    Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                finish();
                            }
                        }
                    });
            // Skips all WebView setup, leaving the dialog over an activity that has no content
            // view.
            return;
        }

        ImageView imgClose = findViewById(R.id.ivClose);
        imgClose.setVisibility(View.VISIBLE);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        final SwipeRefreshLayout swipeRefresh = findViewById(R.id.mSwipeRefreshLayout);
        // Disabling it blocks the user's pull-to-refresh gesture, while the setRefreshing calls in
        // the client below still show and hide the spinner.
        swipeRefresh.setEnabled(false);

        WebView wvCalculator = findViewById(R.id.wvCalculator);
        wvCalculator.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true marks the URL as handled by the host, so link taps and redirects
                // never load in this WebView. Both overloads do this so that older and newer API
                // levels behave the same way.
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Spinner turns on at each page start and off in onPageFinished, so a redirect or
                // reload shows it again.
                swipeRefresh.setRefreshing(true);
            }


        });
        CommonUtils.clearCookies(this);
        wvCalculator.getSettings().setJavaScriptEnabled(true);
        wvCalculator.getSettings().setSupportZoom(true);
        // Built-in zoom gives pinch handling, while setDisplayZoomControls(false) hides the
        // on-screen zoom buttons.
        wvCalculator.getSettings().setDisplayZoomControls(false);
        wvCalculator.getSettings().setBuiltInZoomControls(true);
        wvCalculator.setScrollbarFadingEnabled(true);

        // The path is appended by plain string concatenation, so the base URL must end with a
        // slash for the relative path to land correctly.
        wvCalculator.loadUrl(RestClient.getBaseUrl() + "lib/ScientificCalculator/Calculator.html");
    }
}

package com.payu.custombrowser;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.payu.custombrowser.analytics.AnalyticsTracker;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class PayUWebChromeClient extends WebChromeClient {
    /**
     * True between a reported page start and its finish, so every onPageFinished sent to the bank
     * follows one onPageStarted.
     */
    private boolean pageLoading = false;
    private Bank bank;

    public PayUWebChromeClient(Bank bank) {
        this.bank = bank;
    }

    /**
     * Static entry point that the anonymous WebViewClient below uses to reach the private tracking
     * method of the enclosing instance.
     */
    public static void reportError(PayUWebChromeClient payUWebChromeClient, String error, Context context) {
        payUWebChromeClient.trackIntentError(error, context);
    }


    @Override
    public boolean onCreateWindow(WebView parentView, boolean dialog, boolean userGesture, Message resultMsg) {
        // The child view is attached to the parent and handed back through the WebViewTransport in
        // resultMsg. Sending the message lets WebView load the pop-up into it, and returning true
        // reports that a window was created.
        WebView urlNewWebView = new WebView(parentView.getContext());
        urlNewWebView.getSettings().setJavaScriptEnabled(true);
        urlNewWebView.getSettings().setSupportZoom(true);
        urlNewWebView.getSettings().setBuiltInZoomControls(true);
        urlNewWebView.getSettings().setSupportMultipleWindows(true);
        parentView.addView(urlNewWebView);
        WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
        transport.setWebView(urlNewWebView);
        resultMsg.sendToTarget();
        urlNewWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url.startsWith("intent://")) {
                        Context context = view.getContext();
                        // parseUri throws on a malformed intent URI, which the catch below reports
                        // to analytics.
                        Intent intent = Intent.parseUri(url,Intent.URI_INTENT_SCHEME);

                        if (intent != null) {
                            // With the browsable category added and the component and selector
                            // cleared, the intent resolves only by action and data to activities
                            // that accept browsable links, not to a class named inside the URL.
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            view.stopLoading();

                            PackageManager packageManager = context.getPackageManager();
                            // MATCH_DEFAULT_ONLY matches the activities startActivity itself would
                            // consider.
                            ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                            if (info != null) {
                                context.startActivity(intent);
                            } else {
                                String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                                // Only an http or https fallback is loaded; anything else is
                                // reported as missing.
                                if(fallbackUrl!=null && !fallbackUrl.isEmpty() && isWebUrl(fallbackUrl)) {
                                    // the fallback page is opened in the parent web view
                                    parentView.loadUrl(fallbackUrl);
                                }else {
                                    reportError(PayUWebChromeClient.this,"Fallback URL not found",view.getContext());
                                }
                            }
                            return true;
                        }
                    }else if (url.startsWith("upi://")){
                        Intent UPIintent = new Intent("android.intent.action.VIEW");
                        Uri data = Uri.parse(url);
                        UPIintent.setData(data);
                        view.getContext().startActivity(UPIintent);
                        return true;
                    }
                }catch (Exception e){
                    reportError(PayUWebChromeClient.this,e.getLocalizedMessage(),view.getContext());
                    Log.e("intent", "Can't resolve url " + e.getLocalizedMessage(), e);
                }
                // Other URLs, and any failure, fall through so the child view loads the URL
                // itself.
                return false;
            }
        });
        return true;
    }


    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // With progress 10, 60, 100, the calls are start, nothing extra at 60, then finish. If 100
        // arrives first, start is sent just before finish, so the pair is never broken.
        if (this.bank != null) {
            if (!this.pageLoading && newProgress < 100) {
                this.pageLoading = true;
                this.bank.onPageStarted();
            } else if (newProgress == 100) {
                if (!this.pageLoading) {
                    this.bank.onPageStarted();
                }
                this.pageLoading = false;
                this.bank.onPageFinished();
            }
            this.bank.onProgressChanged(newProgress);
        }

    }


    /**
     * A URL with no scheme gives a null scheme and is rejected.
     */
    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private void trackIntentError(String errorMsg, Context context) {
        HashMap<String, Object> eventAttribs = new HashMap<>();
        // Without a bank the merchant name is null, which HashMap accepts as a value.
        Object merchantName = bank != null ? bank.customBrowserConfig.getMerchantName() : null;
        eventAttribs.put("Merchant Name", merchantName);
        eventAttribs.put("evtName", merchantName);

        // Current milliseconds are cut to whole seconds as text. For 5500 ms this gives "5", and
        // "Time milliseconds" becomes 0.005.
        String msTime = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        eventAttribs.put("Time milliseconds", Double.parseDouble(msTime) / 1000.0);
        eventAttribs.put("Time", msTime);
        eventAttribs.put("error", errorMsg);
        AnalyticsTracker.trackEvent(context, "CB Intent Initiated",eventAttribs, null);
    }
}

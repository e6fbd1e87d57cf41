/*
 * Forwards page starts, finishes, resource loads, network errors and SSL errors from a WebView to
 * the Bank. Play Store links are sent to an external app instead. Three fields track navigation:
 * initialLoad, redirectPending and lastUrl. shouldOverrideUrlLoading, onPageStarted and
 * onPageFinished read and reset them together to tell a redirect mid-load from a fresh navigation.
 * After every finished page, two sessionStorage entries are written into it by script.
 */
package com.payu.custombrowser;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.payu.custombrowser.util.BrowserUtils;

public class PayUWebViewClient extends WebViewClient {
   /**
    * Cleared when a load starts or is overridden, and set again on finish unless a redirect is
    * still pending.
    */
   private boolean initialLoad = true;
   // set when a URL is overridden before the previous load has finished
   private boolean redirectPending = false;
   private String lastUrl = "";
   private Bank bank;

   public PayUWebViewClient(Bank bank, String keyAnalytics) {
      this.bank = bank;
      // The first client built sets the shared key, and later constructors leave it unchanged.
      if (Bank.keyAnalytics == null) {
         Bank.keyAnalytics = keyAnalytics;
      }

   }

   @Override
   public void onLoadResource(WebView view, String url) {
      if (this.bank != null) {
         this.bank.onLoadResourse(view, url);
      }

      super.onLoadResource(view, url);
   }

   @Override
   public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);

      // Suppose the user overrides to A while idle. Then redirectPending stays false, so A's
      // finish restores initialLoad. If B is overridden during A's load, A's finish keeps
      // initialLoad false unless A equals lastUrl. In both cases the pending flag is cleared.
      if (!this.redirectPending) {
         this.initialLoad = true;
      }


      if (url.equals(lastUrl)) {
         this.initialLoad = true;
         this.redirectPending = false;
      } else {
         this.redirectPending = false;
      }

      if (this.bank != null) {
         this.bank.onPageFinishWebclient(url);
      }

      // Runs after every finish, so each newly loaded page gets both keys.
      String CB_VERSION = "1.0.0";
      String HANDLE_INTENT = "sessionStorage.setItem(\"payuHandleIntent\", true);";
      String CB_VERSION_SET = "sessionStorage.setItem(\"payuCBVersion\", \"" + CB_VERSION + "\");";

      String SCRIPT = HANDLE_INTENT + CB_VERSION_SET;

      // The callback receives the script's last expression value as a JSON string and only logs
      // it.
      view.evaluateJavascript(SCRIPT, new ValueCallback<String>() {
         @Override
         public void onReceiveValue(String value) {
            Log.d("LogName", value); // Log message to LogCat
         }
      });

   }

   @Override
   public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      this.initialLoad = false;
      if (this.bank != null) {
         this.bank.onPageStartedWebclient(url);
      }

   }

   /**
    * This callback is superseded from API 23. The SDK check keeps it from acting alongside the
    * override below on newer devices. Going by the platform's argument order, referrer holds the
    * error description and description holds the failing URL.
    */
   @Override
   public void onReceivedError(WebView webView, int descriptionId, String referrer, String description) {
      super.onReceivedError(webView, descriptionId, referrer, description);
      if (description != null) {
         // Descriptions not in ignoredErrors count as page errors. Listed ones are treated as
         // connectivity loss and passed to internetErrorHandler.
         if (this.bank != null && !BrowserUtils.ignoredErrors.contains(referrer) && Build.VERSION.SDK_INT < 23) {
            this.bank.addEventAnalytics("webview_error", " " + referrer + " " + description);
         } else if (this.bank != null && Build.VERSION.SDK_INT < 23) {
            this.bank.addEventAnalytics("no_internet_found", " " + description);
            this.bank.internetErrorHandler(descriptionId, referrer);
         }
      }

   }

   @Override
   public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      // When the setting is 0, the error code is turned into a message and the handler goes to the
      // bank's dialog to proceed or cancel. Otherwise the default handling applies. The bank is
      // notified in both branches.
      if (this.bank.customBrowserConfig.getEnableSslDialog() == 0) {
         String message;
         switch (error.getPrimaryError()) {
            case SslError.SSL_NOTYETVALID:
               message = "The certificate is not yet valid.";
               break;
            case SslError.SSL_EXPIRED:
               message = "The certificate has expired.";
               break;
            case SslError.SSL_IDMISMATCH:
               message = "Hostname mismatch.";
               break;
            case SslError.SSL_UNTRUSTED:
               message = "The certificate authority is not trusted.";
               break;
            case SslError.SSL_DATE_INVALID:
               message = "The date of the certificate is invalid.";
               break;
            case SslError.SSL_INVALID:
               message = "A generic error occurred.";
               break;
            case SslError.SSL_MAX_ERROR:
               message = "The number of different SSL errors.";
               break;
            default:
               message = "Something went wrong.";
               break;
         }
         bank.showSslErrorDialog(handler, message);
      } else {
         super.onReceivedSslError(view, handler, error);
      }

      this.bank.onReceivedSslError(view, handler, error);
   }

   @Override
   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Store the current URL before redirect
      this.lastUrl = url;
      // Store links open outside the WebView, with the view's referrer, and are not loaded here.
      boolean flag = url.startsWith("https://play.google.com") || url.startsWith("market://");
      if (flag) {
         BrowserUtils.openInExternalApp(this.bank.getContext(), url, BrowserUtils.getReferrer(view));
         return true;
      } else if (url.startsWith("intent://")) {
         return true;
      } else {
         // An override during a load that has not finished marks a pending redirect.
         if (!initialLoad) {
            redirectPending = true;
         }
         this.initialLoad = false;

         if (this.bank != null) {
            this.bank.onOverrideURL(url);
         }

         // False lets the WebView load the URL itself.
         return false;
      }
   }

   /**
    * On API 23 and above, the error description is matched against ignoredErrors. A listed one
    * sends the request URL to analytics and the numeric code with the description to
    * internetErrorHandler.
    */
   @TargetApi(Build.VERSION_CODES.M)
   @Override
   public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      super.onReceivedError(view, request, error);

      String referrer = error.getDescription().toString();
      if (this.bank != null && !BrowserUtils.ignoredErrors.contains(referrer)) {
         this.bank.addEventAnalytics("webview_error", " " + request.getUrl() + " " + error.getDescription().toString());
      } else if (this.bank != null) {
         this.bank.addEventAnalytics("no_internet_found", " " + request.getUrl());
         this.bank.internetErrorHandler(error.getErrorCode(), error.getDescription().toString());
      }
   }
}

/*
 * Binds R.layout.activity_web_view, resolving a SwipeRefreshLayout, a WebView and a toolbar view
 * below a LinearLayout root. The inflate overloads pass the inflated root to bind, which looks up
 * each id in turn, records it in i, and throws NullPointerException naming the first one missing.
 * The toolbar view is not stored itself but wrapped by ToolbarBinding.bind into a nested binding.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;

public final class PaymentWebViewBinding {
    public final SwipeRefreshLayout mSwipeRefreshLayout;
    private final LinearLayout rootView;
    /**
     * A nested binding rather than a view, so callers reach the toolbar's own views through it.
     */
    public final ToolbarBinding toolbar;
    public final WebView wvPayment;

    private PaymentWebViewBinding(LinearLayout linearLayout, SwipeRefreshLayout swipeRefreshLayout, ToolbarBinding toolbarBinding, WebView webView) {
        this.rootView = linearLayout;
        this.mSwipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbarBinding;
        this.wvPayment = webView;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static PaymentWebViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is added to parent only when attachToParent is true. In that case parent must not be null.
     */
    public static PaymentWebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PaymentWebViewBinding bind(View view) {
        int i = R.id.mSwipeRefreshLayout;
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        if (swipeRefreshLayout != null) {
            i = R.id.toolbar;
            View findChildViewById = view.findViewById(R.id.toolbar);
            if (findChildViewById != null) {
                // The nested binding is built before wvPayment is checked, so it is created even
                // when bind later throws because the WebView is missing.
                ToolbarBinding bind = ToolbarBinding.bind(findChildViewById);
                i = R.id.wvPayment;
                WebView webView = (WebView) view.findViewById(R.id.wvPayment);
                if (webView != null) {
                    return new PaymentWebViewBinding((LinearLayout) view, swipeRefreshLayout, bind, webView);
                }
            }
        }
        // i holds the id of the first missing view, which is the view whose name the message
        // gives.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

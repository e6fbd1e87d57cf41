/*
 * Opens a non-empty link in whichever installed app can view it as a browsable link. If no app can
 * take the intent, it shows a short error toast instead.
 */
package com.valmerix.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.valmerix.R;

/**
 * Opens a web link outside the app, in the user's browser.
 */
public class ExternalLinkHandler {

    public static void openUrl(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Only activities that accept browsable links may receive the intent.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }
}

package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.l;
import androidx.lifecycle.m;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.adapter.VideoTopicAdapter;
import com.valmerix.databinding.DownloadUnsubscribedDialogBinding;
import com.valmerix.datamodels.ContentPageResponse;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.sqlite.SavedContentDbHelper;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CircleTransform;
import com.valmerix.util.Logger;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@SuppressLint("ApplySharedPref")
public class ContentPageActivity extends YouTubeBaseActivity implements View.OnClickListener, YouTubePlayer.OnInitializedListener, l {

    private static final String TAG = ContentPageActivity.class.getSimpleName();
    private String contentType, backPageUrl, catId, catName, sourceId, courseTitle;
    private long contentId;
    private m lifecycleRegistry;
    private YouTubePlayer youTubePlayer;
    private boolean isPlayerReady;
    private ImageView backButton, iconImage;
    FirebaseAnalytics analytics;
    private YouTubePlayerView youTubeView;
    private TextView adSubTextLabel, offerTimerView;
    private ProgressWheel progressWheel;
    private WebView webView;
    private RelativeLayout titleContainer;
    private LinearLayout actionsLayout, videoContainer;
    private EditText feedbackEditText;
    private RadioGroup feedbackGroup;
    private RecyclerView recyclerView, relatedRecyclerView;
    private VideoTopicAdapter timelineAdapter;
    private ContentPageResponse pageResponse;
    private ContentPageResponse savedResponse;
    private Typeface boldTypeface, regularTypeface;
    private FloatingActionButton fab;
    private UserSessionManager userSession;
    private int bundleId;
    private final ContentObserver contentObserver;
    private int screenHeight;
    private int bundleLevel;
    private boolean isInfinity, isFullScreen, isSubscribed;
    private long infinityStartMillis;
    private SharedPreferences prefs;
    private CountDownTimer countDownTimer;
    private Handler handler;
    private boolean isContentLoaded;
    int pendingCount;
    AlertDialog dialog;
    boolean isDarkMode;

    /**
     * Walks down from youTubeView by child index and disables only the view at the last index. For
     * example, {0,1,2} disables child 2 of child 1 of child 0. A null child along the way leaves
     * nothing to disable.
     */
    private void disableChildViews(int[] path) {
        ViewGroup viewGroup = youTubeView;
        for (int i = 0; i < path.length; i++) {
            try {
                if (i == path.length - 1) {
                    if (viewGroup != null && viewGroup.getChildAt(path[i]) != null) {
                        viewGroup.getChildAt(path[i]).setEnabled(false);
                        viewGroup.getChildAt(path[i]).setClickable(false);
                        viewGroup.getChildAt(path[i]).setFocusable(false);
                        viewGroup.getChildAt(path[i]).setOnKeyListener(null);
                        viewGroup.getChildAt(path[i]).setFocusableInTouchMode(false);
                        Logger.debug("disable", "disable");
                    }
                } else {
                    if (viewGroup!=null)
                        viewGroup = (ViewGroup) viewGroup.getChildAt(path[i]);
                    Logger.debug("disable1", "disable1");
                }
            } catch (Exception e) {
                // a child that is missing or not a view group is skipped
            }
        }
    }

    /**
     * Passing true also reports changes to descendant URIs of the auto-rotate setting to
     * contentObserver.
     */
    private void registerRotationObserver() {
        getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
                true, contentObserver);
    }

    private void showUpgradeDialog() {
        DownloadUnsubscribedDialogBinding dialogBinding = DownloadUnsubscribedDialogBinding.inflate(getLayoutInflater());

        dialogBinding.upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the payment screen opens, so it is gone when the
                // user comes back.
                if (dialog!=null && dialog.isShowing()){
                    dialog.dismiss();
                }
                AppUtils.logInfinityScreenView(ContentPageActivity.this, "Content Download button");

                analytics.logEvent("DocScr_download_btn_upgrade_click",null);
                Bundle bundle = new Bundle();
                bundle.putString("catId", catId);
                bundle.putString("catName", catName);
                bundle.putString("courseId", "0");
                bundle.putString("source", "Content Download Button");
                bundle.putInt("bundleId", bundleId);
                bundle.putBoolean("isInfinity", isInfinity);
                // The content id is added only when it is non-empty. courseId is always "0" from
                // this screen.
                if (pageResponse!=null && !TextUtils.isEmpty( pageResponse.getConId()))
                    bundle.putString("id", "did=" + pageResponse.getConId());

                Intent intent = new Intent(ContentPageActivity.this, SubscriptionPaymentActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        dialogBinding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog!=null)
                    dialog.dismiss();
            }
        });

        dialog = new AlertDialog.Builder(this)
                .setView(dialogBinding.getRoot())
                .setCancelable(true)
                .create();

        try {
            // The dialog is shown only while the activity is alive, because showing it on a
            // finished activity throws. The transparent 20 px inset leaves a margin around the
            // dialog content.
            if (!isFinishing() && !isDestroyed()) {
                dialog.show();
                if (dialog!=null && dialog.getWindow()!=null) {
                    ColorDrawable mActionBackgroundColorDrawable = new ColorDrawable(Color.TRANSPARENT);
                    InsetDrawable mActionInsetBackgroundDrawable = new InsetDrawable(mActionBackgroundColorDrawable, 20);
                    dialog.getWindow().setBackgroundDrawable(mActionInsetBackgroundDrawable);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadContentFile(ContentPageResponse page) {
        File file;
        // From API 30 the file is kept in the app-specific Downloads directory, and below that it
        // is kept under the shared storage root. The name drops ".pdf" and gets a leading dot, so
        // ".../notes.pdf" maps to "StudyHub/.notes".
        if(Build.VERSION.SDK_INT >= 30){
            file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/StudyHub/." + AppUtils.getFileNameFromUrl(pageResponse.getContent()).replace(".pdf", ""));
        }
        else {
            file = new File(Environment.getExternalStorageDirectory(),
                    "/StudyHub/." + AppUtils.getFileNameFromUrl(pageResponse.getContent()).replace(".pdf", ""));

        }
        // A file that already exists is not downloaded again.
        if (file.exists()) {
            removeTempFile(file);
        } else {
            new PdfDownloadTask().execute(page.getContent());
        }
    }

    private void clearKeepScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void removeFromSavedList2() {
        final CommonParams commonParams = new CommonParams.Builder()
                .add("token",userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("ContentId",contentId)
                .add("Type", 1)
                .build();
        RestClient.getNewApiInterface()
                .removeFromSavedList(commonParams.getMap())
                .P(new ResponseResolver<StatusMessage>(this, false, true,
                        "RemoveFromUsersSavedList", commonParams.toString()) {
                    @Override
                    public void success(StatusMessage response) {
                        // No toast is shown once the activity is finishing. Failures are ignored
                        // without any message.
                        if (isFinishing() || isDestroyed())
                            return;

                        Toast.makeText(ContentPageActivity.this, "Removed from Saved List", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void failure(APIError error) {

                    }
                });
    }

    /**
     * Returns a copy of the URI with key set to value, keeping the other parameters in their
     * original order. With "a=1&b=2", key b and value 9 give "a=1&b=9", while key c gives
     * "a=1&b=2&c=9".
     */
    private static Uri setQueryParameter(Uri uri, String key, String value) {
        // get an original set of parameters as an array
        Uri finalUri;
        String[] params = new String[uri.getQueryParameterNames().size()];
        params = uri.getQueryParameterNames().toArray(params);

        Uri.Builder builder = uri.buildUpon();
        // remove all the parameters from the builder
        builder = builder.clearQuery();
        boolean valueIsAdded = false;

        // now we can fill it again from the original list and replace the given params
        for (String param : params) {
            if (param.equals(key)) {
                // here is our replacement
                builder = builder.appendQueryParameter(param, value);
                valueIsAdded = true;
            } else {
                // Only the first value of a repeated parameter is read back, so "a=1&a=2" becomes
                // "a=1".
                String temp = uri.getQueryParameter(param);
                builder = builder.appendQueryParameter(param, temp);
            }
        }

        // if value wasn't present previously, add it now
        if (!valueIsAdded) {
            finalUri = builder.appendQueryParameter(key, value).build();
        } else {
            finalUri = builder.build();
        }

        return finalUri;
    }

    private void releasePlayer() {
        if (youTubePlayer != null) {
            hideSystemUi();
            if(isFullScreen)
                setVideoFullScreen();
            try {
                // The reference is cleared before initYouTubePlayer so a new player can take its
                // place. If release throws IllegalStateException, the old reference stays set and
                // no new player is initialised.
                youTubePlayer.release();
                youTubePlayer = null;
                initYouTubePlayer();
            }catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    private void seekToTimelinePosition(ArrayList videoTopicsPairs, View view, int position) {
        // The click is logged even when position is -1 and no seek follows.
        analytics.logEvent("VidScr_timeline_click",null);
        if (position == -1) {
            return;
        }

        if (youTubePlayer != null) {
            try {
                // Topic start times are in seconds, so 75 seeks to 75000 ms. Any failure while
                // seeking recreates the player.
                youTubePlayer.e(((ContentPageResponse.VideopartsTopicsList) videoTopicsPairs.get(position)).getStartTime() * 1000);
            }catch (Exception e) {
                initYouTubePlayer();
            }
        }

    }

    private void resumeWebView() {
        try {
            // Any failure while resuming the WebView through reflection is printed and otherwise
            // ignored.
            Class.forName("android.webkit.WebView").getMethod("onResume", null).invoke(webView, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String buildHtmlPage(String pageData) {
        String htmlData;
        // Dark mode renders white text on black, and light mode renders black text on white.
        if (isDarkMode) {
            htmlData = "<html><head><style type=\"text/css\">body{color: #fff; background-color: #000;}" +
                    "</style></head><body>" + pageData + "</body></html>";
        }else {
            htmlData = "<html><head><style type=\"text/css\">body{color: #000; background-color: #fff;}" +
                    "</style></head><body>" + pageData + "</body></html>";
        }
        return htmlData;
    }

    private void saveContentOffline(ContentPageResponse response) {
        // Responses with empty content are never stored offline.
        if (TextUtils.isEmpty(response.getContent())) {
            return;
        }
        long timeStamp = System.currentTimeMillis();
        Date date = new Date(timeStamp);
        // Uses a 12-hour clock with an AM/PM marker. Locale.US keeps the marker as "AM"/"PM" on
        // every device.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        String dateTime = sdf.format(date);
        response.setLastUpdateTime(dateTime);
        Gson gson = new Gson();
        String jsonData = gson.toJson(response);

        ContentValues values = new ContentValues();
        values.put("content_id", response.getConId());
        values.put("content_page_data", jsonData);

        int maxId = 0, minId = 0;
        // The first save in this activity inserts a row. savedResponse is then set, so every later
        // save updates the row keyed by contentId instead of adding another.
        if (savedResponse == null) {
            SavedContentDbHelper dbHelper = new SavedContentDbHelper(this);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor idCursor = db.rawQuery("SELECT MAX(_id) AS _id FROM offline_content", null);
            Cursor idCursor1 = db.rawQuery("SELECT MIN(_id) AS _id FROM offline_content", null);

            if (idCursor != null) {
                idCursor.moveToFirst();
                maxId = idCursor.getInt(0);
                idCursor.close();
            }
            if (idCursor1 != null) {
                idCursor1.moveToFirst();
                minId = idCursor1.getInt(0);
                idCursor1.close();
            }

            // keep at most 20 offline entries: replace an old one once the limit is reached
            if (maxId - minId < 20) {
                Uri newUri = getContentResolver().insert(ContentPageContract.ContentPageOffline.CONTENT_URI, values);
                if (newUri != null) {
                    Logger.error(TAG, "Inserted successfully: " + newUri);
                }
            } else {
                // No sort order is given, so the row removed is whichever one the provider returns
                // first. It is addressed by its content_id in the URI path, and "0" is used when
                // the query returns no rows.
                String[] projection = {"content_id"};
                Cursor idCursor2 = getContentResolver().query(ContentPageContract.ContentPageOffline.CONTENT_URI,
                        projection, null, null, null);

                String lastRemovedId = "0";
                if (idCursor2 != null && idCursor2.getCount() != 0) {
                    idCursor2.moveToFirst();
                    lastRemovedId = idCursor2.getString(0);
                    idCursor2.close();
                }
                Uri deleteUri = Uri.withAppendedPath(ContentPageContract.ContentPageOffline.CONTENT_URI, lastRemovedId);

                int rowsDeleted = getContentResolver()
                        .delete(deleteUri, null, null);
                if (rowsDeleted != 0) {
                    Logger.error(TAG, "Deleted " + rowsDeleted + " rows");
                }

                Uri newUri = getContentResolver().insert(ContentPageContract.ContentPageOffline.CONTENT_URI, values);
                if (newUri != null) {
                    Logger.error(TAG, "Inserted successfully: " + newUri);
                }
            }

            savedResponse = response;
        } else {
            Uri updateUri = Uri.withAppendedPath(ContentPageContract.ContentPageOffline.CONTENT_URI,
                    String.valueOf(contentId));
            String selection = "content_id";
            String[] selectionArgs = { String.valueOf(contentId) };

            int count = getContentResolver().update(
                    updateUri,
                    values,
                    selection,
                    selectionArgs);
            if (count != 0) {
                Logger.error(TAG, "Updated " + count + " rows");
            }
        }
    }

    private String buildVideoEmbedHtml(Context activity, String videoId) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // A tall screen such as 2340x1080 has a ratio of about 2.17 and gets 46.7% padding. Other
        // screens get 56.25%, which is 9/16 of the width, giving a 16:9 box.
        float ratio = (float) displayMetrics.heightPixels / displayMetrics.widthPixels;
        String html = "<body style=\"margin: 0; padding: 0\">\n" +
                "<style>\n" +
                ".video-container { \n" +
                "margin:0px; \n" +
                "position: relative; \n" +
                "padding-bottom:" + (((ratio >= 2)) ? "46.7" : "56.25") + "%; \n" +
                "padding-top: 10px; \n" +
                "height: 110%; \n" +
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
                "    <iframe style=\"margin: 0; padding: 0\" src=\"" + videoId + "\" allowfullscreen=\"1\" frameborder=\"0\">\n" +
                "    </iframe>\n" +
                "</div></body>";

        return html;
    }

    private void onShareClicked(DialogInterface dialogInterface, int j) {
        AppUtils.logShareClick(this, "Content Screen Upload share");
        // Shares the deep link when there is one and falls back to shareContent otherwise. The
        // dialog is dismissed in both cases.
        if (pageResponse!=null && !TextUtils.isEmpty(pageResponse.getDeepLink())){
            shareScreenshot(0,pageResponse.getDeepLink());
        }else {
            shareContent(0,13);
        }
        dialogInterface.dismiss();
    }

    private void broadcastTestAttempted() {
        Intent intent = new Intent("test_attempted");
        // conId must be numeric. An empty or non-numeric id makes Long.parseLong throw
        // NumberFormatException. pageResponse must already be set.
        intent.putExtra("ViewedContentID", Long.parseLong(pageResponse.getConId()));
        LocalBroadcastManager.getInstance(this).d(intent);
    }

    /**
     * This differs from buildVideoEmbedHtml only in the container height, 100% instead of 110%.
     * pixels is only logged: 250 dp at density 2.75 gives (int)(687.5 + 0.5) = 688.
     */
    private String buildVideoEmbedHtmlFullHeight(Context activity, String videoId) {
        final float scale = getResources().getDisplayMetrics().density;
        int pixels = (int) (250 * scale + 0.5f);
        Logger.debug("pixels", String.valueOf(pixels));


        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        float ratio = (float) displayMetrics.heightPixels / displayMetrics.widthPixels;
        String html = "<body style=\"margin: 0; padding: 0\">\n" +
                "<style>\n" +
                ".video-container { \n" +
                "margin:0px; \n" +
                "position: relative; \n" +
                "padding-bottom:" + (((ratio >= 2)) ? "46.7" : "56.25") + "%; \n" +
                "padding-top: 10px; \n" +
                "height: 100%; \n" +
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
                "    <iframe style=\"margin: 0; padding: 0\" src=\"" + videoId + "\" allowfullscreen=\"1\" frameborder=\"0\">\n" +
                "    </iframe>\n" +
                "</div></body>";

        return html;
    }

    /**
     * Text containing "<sub>" uses the regular face. Null, empty or any other text uses bold.
     */
    private Typeface getTypefaceFor(String text) {
        return (TextUtils.isEmpty(text) || !text.contains("<sub>")) ? boldTypeface : regularTypeface;
    }

    private void adjustVideoLayout(int orientation) {
        if(videoContainer==null)
            return;
        
        videoContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        // Width and requested orientation are reset for every page type. Only "c" and "v" pages
        // get their height changed.
        if (pageResponse == null || !(pageResponse.getType().equalsIgnoreCase("c")) && !(pageResponse.getType().equalsIgnoreCase("v"))) {
            return;
        }
        // 2 is Configuration.ORIENTATION_LANDSCAPE, where the container fills the screen.
        if (orientation == 2) {
            CircleTransform.enterFullScreen();
            Point size = new Point();
            getWindowManager().getDefaultDisplay().getSize(size);
            videoContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            if (pageResponse.getType().equalsIgnoreCase("c")) {
                // In portrait, "c" pages get 40% of screenHeight, so a height of 2000 gives 800.
                videoContainer.getLayoutParams().height = (screenHeight * 40) / 100;
            } else {
                videoContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
    }

    /**
     * Returns the end time (in milliseconds) from the YouTube URL
     *
     * @param url youtube url
     * @return end time in milliseconds
     */
    private int parseEndTime(String url) {
        // Reads the "end" query parameter in seconds and returns milliseconds, so end=90 gives
        // 90000. The result is 0 when the parameter is absent. A non-numeric value throws
        // NumberFormatException, and values above 2,147,483 seconds overflow the int.
        int cueTime = 0;
        Uri uri = Uri.parse(url);
        String cueTimeString = uri.getQueryParameter("end");
        if (uri.getQueryParameter("end") != null) {
            cueTime = (int) TimeUnit.SECONDS.toMillis(Integer.parseInt(cueTimeString));
        }
        return cueTime;
    }

    private void requestStoragePermission(String[] permission, DialogInterface dialogInterface, int i2) {
        // The result of this request comes back with request code 5475.
        ActivityCompat.requestPermissions(this, permission, 5475);
    }

    private void startOfferCountdown() {
        if (offerTimerView == null){
            return;
        }

        // infinity_time is stored in seconds as a float, so 3600 becomes 3,600,000 ms. A missing
        // key gives 0, which keeps the timer hidden.
        float millis = prefs.getFloat("infinity_time", 0) * 1000;
        String lastTimeString = prefs.getString("infinity_time_date", "");

        // The stored date must match this exact pattern. A ParseException leaves the full duration
        // in place, uncorrected for elapsed time. An empty date also skips the correction.
        if (!TextUtils.isEmpty(lastTimeString)) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);

            try {
                long timeInMilliseconds = sdf.parse(lastTimeString).getTime();
                // The stored time has whole-second precision, so elapsed can be up to about a
                // second more than the real time. Once elapsed reaches the full duration, millis
                // drops to 0.
                float elapsed = System.currentTimeMillis() - timeInMilliseconds;
                if (elapsed < millis) {
                    millis = millis - elapsed;
                } else {
                    millis = 0;
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The countdown shows only for unsubscribed users when the remaining time is above zero
        // and under 1.728e8 ms, which is 48 hours. Otherwise the timer view is hidden.
        if (!isSubscribed && millis > 0 && millis < 1.728E08F) {
            offerTimerView.setVisibility(View.VISIBLE);
            // Any earlier timer is cancelled so that two timers never write to the same view.
            if (countDownTimer != null)
                countDownTimer.cancel();

            countDownTimer = new CountDownTimer((long) millis, 1000) {

                public void onTick(long millisUntilFinished) {

                    // This holds whole seconds remaining, not milliseconds. For example, 90,500 ms
                    // gives 90.
                    infinityStartMillis = millisUntilFinished / 1000;
                    // Hours are not wrapped at 24, so 3,725,000 ms shows "01h 02m 05s" and 30
                    // hours shows "30h".
                    String hms = String.format(Locale.ENGLISH, "Offer ends in: %02dh %02dm %02ds",
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished), TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

                    offerTimerView.setText(hms);
                }

                public void onFinish() {
                    offerTimerView.setVisibility(View.GONE);
                    infinityStartMillis = 0;

                }
            }.start();
        } else {
            offerTimerView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the start time (in milliseconds) from the YouTube URL
     *
     * @param url youtube url
     * @return start time in milliseconds
     */
    private int parseStartTime(String url) {
        // Reads the "start" query parameter in seconds and returns milliseconds, so start=75 gives
        // 75000. The result is 0 when the parameter is absent. A non-numeric value throws
        // NumberFormatException, and values above 2,147,483 seconds overflow the int.
        int startTime = 0;
        Uri uri = Uri.parse(url);
        String startTimeString = uri.getQueryParameter("start");
        if (uri.getQueryParameter("start") != null) {
            startTime = (int) TimeUnit.SECONDS.toMillis(Integer.parseInt(startTimeString));
        }
        return startTime;
    }

}

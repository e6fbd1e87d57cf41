package com.valmerix.activity;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.adapter.VideoTopicAdapter;
import com.valmerix.datamodels.ContentPageResponse;
import com.valmerix.datamodels.Question;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.util.AppUtils;
import com.valmerix.util.FileUtils;
import com.valmerix.util.LocaleHelper;
import com.valmerix.util.Logger;
import com.valmerix.util.ProgressWheel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Content screen for documents and videos. YouTubeBaseActivity is a plain Activity, so this class
 * supplies its own Lifecycle through lifecycleRegistry.
 */
@SuppressLint("ApplySharedPref")
public class ContentPageActivity extends YouTubeBaseActivity implements View.OnClickListener, YouTubePlayer.OnInitializedListener, LifecycleOwner {
    private static final String TAG = ContentPageActivity.class.getSimpleName();

    private CardView cvAd;
    AlertDialog dialog;
    private int currentVideoTime;
    private CardView cvHintCard;
    private boolean isVideoPlaying;
    private int totalVideoTime;
    private LinearLayout llContainer;
    private boolean isVideoFullScreen;
    private boolean showDefaultTextMenu;
    private LinearLayout llDesc;
    FirebaseAnalytics analytics;
    private LinearLayout llYouTubeContainer;
    private LinearLayout layoutRated;
    private String selectedWebText;
    private String deselectedWebText;
    private EditText edtComment1;
    private EditText edtFeedback;
    private LinearLayout layoutInitialInfo;
    private int ratingValue;
    private int contentCount;
    private RadioGroup rgFeedback;
    private Typeface regularTypeface;
    private VideoTopicAdapter timelineAdapter;
    private Typeface boldTypeface;
    private FloatingActionButton fab;
    private int retryCount;
    private int bundleLevel;
    private ImageView imageViewLoader;
    private RecyclerView rvContent;
    private boolean isContentLoaded;
    private ImageView bookmarkIcon;
    private RecyclerView rvTimeline;
    private ImageView adBannerImage;
    private LinearLayout layoutComment1;
    private String guidWithType;
    private ImageView actionIcon;
    private String contentType;
    private boolean isBookmarked;
    private String catName;
    private Handler handler;
    private YouTubePlayerView youTubePlayerView;
    private YouTubePlayer youTubePlayer;
    private LifecycleRegistry lifecycleRegistry;
    private String videoId;
    private int streakValue;
    private WebView webView;
    private int contentLength2;
    private WebView webViewContent;
    private Handler delayHandler;
    private ProgressWheel progressWheel;
    private NestedScrollView nestedScrollView;
    private long contentId;
    private CardView cardRating;
    private LinearLayout layoutRatingDismiss;
    private ContentPageResponse pageResponse;
    private long lastTouchDownTime;
    private ContentPageResponse savedResponse;
    private String contentTitle;
    boolean isDarkMode;
    private boolean showAd;
    private boolean isPlayerInitialized;
    private final Runnable ratingPromptRunnable;
    private final Runnable periodicRunnable;
    private int scrollPosition;
    private ActionMode actionMode;
    private final Runnable delayedRunnable;

    /**
     * Builds the timeline from the topic list plus one marker per content question. If there are
     * no topics the whole section is hidden, even when there are questions.
     */
    private void populateVideoTimeline(ContentPageResponse pageResponse) {
        if (pageResponse.getVideopartsTopicsList() == null || pageResponse.getVideopartsTopicsList().isEmpty()) {
            llDesc.setVisibility(View.GONE);
            return;
        }
        llDesc.setVisibility(View.VISIBLE);
        analytics.logEvent("VidScr_timeline_view", null);
        ArrayList<ContentPageResponse.VideopartsTopicsList> videoTimelineList = pageResponse.getVideopartsTopicsList();
        ArrayList<ContentPageResponse.VideopartsTopicsList> questionTimelineList = new ArrayList<>();
        int questionIndex = 0;
        // Questions are read from the pageResponse field, while topics come from the parameter.
        // Markers are labelled in question order: questions at 30 and 95 become "Question 1" at 30
        // and "Question 2" at 95.
        if (this.pageResponse.getContentQuestions() != null && this.pageResponse.getContentQuestions().size() != 0) {
            for (Question q: this.pageResponse.getContentQuestions()) {
                questionIndex++;
                // The cast drops any fraction, so a question time of 42.9 is placed at 42.
                ContentPageResponse.VideopartsTopicsList questionItem = new ContentPageResponse.VideopartsTopicsList((int) q.getTime(), "Question " + questionIndex);
                questionTimelineList.add(questionItem);
            }
        }
        // The markers are appended to the list the response returned, not to a copy, so the
        // response's own topic list now holds them too.
        videoTimelineList.addAll(questionTimelineList);
        // Collections.sort is stable and topics were added before questions, so when a topic and a
        // question share a start time the topic stays first.
        Collections.sort(videoTimelineList, (lhs, rhs) -> Integer.compare(lhs.getStartTime(), rhs.getStartTime()));
        timelineAdapter = new VideoTopicAdapter(this, videoTimelineList,
                (v, pos) -> seekToTimelinePosition(videoTimelineList, v, pos),
                isDarkMode, currentVideoTime);
        rvTimeline.setLayoutManager(new LinearLayoutManager(this));
        rvTimeline.setAdapter(timelineAdapter);
    }

    /**
     * Initializes the YouTube player view
     */
    private void initYouTubePlayer() {
        // Any exception is swallowed, so the view is left without a player and nothing is
        // reported.
        try {
            youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        } catch (Exception e) {/*eat exception*/}
    }

    /**
     * Function for hiding the Hint Card
     */
    private void hideHintCard() {
        cvHintCard.setVisibility(View.GONE);
    }

    /**
     * The dialog cannot be cancelled by tapping outside it. It is only shown while the activity is
     * alive, because showing a dialog on a finishing or destroyed activity throws.
     */
    private void showShareDialog2() {
        dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.valmerix)
                .setIcon(R.drawable.ic_valmerix_50dp)
                .setMessage("Want to share it with a friend?")
                .setCancelable(false)
                .setPositiveButton(R.string.share, (dialogInterface, i) -> onShareDialogShareClicked(dialogInterface, i))
                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss())
                .create();

        try {
            if (!isFinishing() && !isDestroyed())
                dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Channel 1 targets WhatsApp and 2 targets Facebook. Any other value leaves the package unset,
     * so the chooser offers every app. contentType must be non-null here.
     */
    private void shareFile(int channel, String deepLinkUrl, Uri fileUri) {
        Intent waIntent = new Intent();
        waIntent.setAction(Intent.ACTION_SEND);

        switch (channel) {
            case 1:
                waIntent.setPackage("com.whatsapp");
                break;
            case 2:
                waIntent.setPackage("com.facebook.katana");
                break;
        }
        String s1= "Check out this Document";
        if(contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")){
            s1= "Check out this Video";}
        // With catName "Physics" and contentType "v" the text reads "Check out this Video for
        // Physics: " followed by the link. With no catName the " for ..." part is left out.
        String shareMessage = (TextUtils.isEmpty(catName) ? s1  : s1  + " for " + catName) + ": " + deepLinkUrl;

        waIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        waIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        waIntent.setType("image/jpeg");
        // The receiving app needs this grant to read the FileProvider content URI passed as the
        // stream.
        waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(waIntent, "Share using...."));
    }

    /**
     * Poor (1) and average (3) only open the comment box and submit nothing yet. Excellent (5)
     * submits at once with an empty comment.
     */
    private void onRatingSelected(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbAverage1) {
            ratingValue = 3;
            layoutInitialInfo.setVisibility(View.GONE);
            layoutComment1.setVisibility(View.VISIBLE);
            edtComment1.requestFocus();
        } else if (checkedId == R.id.rbExcellent1) {
            layoutComment1.setVisibility(View.GONE);
            ratingValue = 5;
            SharedPreferences pref;
            boolean isRated;
            Bundle bundle;
            pref = getSharedPreferences("apprater", 0);
            isRated = pref.getBoolean("play_store_rated", false);
            // The store prompt appears only until "play_store_rated" is set in the "apprater"
            // preferences. After that, an excellent rating thanks the user and offers sharing
            // instead.
            if (!isRated) {
                layoutRatingDismiss.setVisibility(View.VISIBLE);
                bundle = new Bundle();
                if(contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v"))
                    bundle.putString("Screen_Name", "Video Screen");
                else
                    bundle.putString("Screen_Name", "Document Screen");
                analytics.logEvent("PlayStore_Rating_Shown", bundle);
                layoutInitialInfo.setVisibility(View.GONE);
            } else {
                Toast.makeText(this, R.string.feedback_success_message, Toast.LENGTH_LONG).show();
                cardRating.setVisibility(View.GONE);
                if(contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v"))
                    analytics.logEvent("VidScr_share_after_rating", null);
                else
                    analytics.logEvent("DocScr_share_after_rating", null);
                showShareDialog2();
            }
            submitRating(ratingValue, "", false);
        } else if (checkedId == R.id.rbPoor1) {
            ratingValue = 1;
            layoutInitialInfo.setVisibility(View.GONE);
            layoutComment1.setVisibility(View.VISIBLE);
            edtComment1.requestFocus();
        }
    }


    /**
     * Expects dialog to be non-null. Without a deep link it falls back to a plain content share
     * instead of a screenshot.
     */
    private void onShareClicked(@SuppressWarnings("unused") View v) {
        dialog.dismiss();
        AppUtils.logShareClick(this, "Content Screen Normal Share");
        analytics.logEvent("Share_popup2_share", null);
        if (this.pageResponse == null || TextUtils.isEmpty(this.pageResponse.getDeepLink())) {
            shareContent(0, 12);
        } else {
            shareScreenshot(0, this.pageResponse.getDeepLink());
        }
    }

    /**
     * The single dialog field is reused, so any dialog already showing is dismissed first and does
     * not stay on screen with no reference to it. The rationale branch is taken only when the
     * platform reports an earlier denial. Otherwise a custom layout is shown.
     */
    private void requestStoragePermission() {
        String[] permissions;
        permissions = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                || ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            if (dialog != null) dialog.dismiss();
            dialog = new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setMessage("We need permission to the external storage to make your document viewing experience fast and efficient")
                    .setPositiveButton(R.string.okay, (dialog, which) -> onStoragePermissionOkay(permissions, dialog, which))
                    .setNegativeButton(R.string.cancel, (dialog, which) -> onRetryClick(dialog, which))
                    .create();
            try {
                if (!isFinishing() && !isDestroyed()) {
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            if (dialog != null) dialog.dismiss();
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_storage_permission, null);
            TextView tvOkay = view.findViewById(R.id.tvOkay);
            tvOkay.setOnClickListener(v -> onStoragePermissionClick(permissions, v));
            dialog = new AlertDialog.Builder(this)
                    .setView(view)
                    .setCancelable(false)
                    .create();
            try {
                if (!isFinishing() && !isDestroyed()) {
                    dialog.show();
                    analytics.logEvent("Storage_permission_popup_view", null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Method to instantiate and schedule rating runnable
     *
     * @param pageResponse content page response
     */
    private void scheduleRatingPrompt(ContentPageResponse pageResponse) {
        // A prompt is scheduled only while the content is unrated, meaning rated is empty, "NL" or
        // "0". The base delay is 90000 ms (90 s). Type "p" doubles it to 180000 ms (3 min). Every
        // call posts its own runnable.
        if (pageResponse == null) return;
        if (TextUtils.isEmpty(pageResponse.getRated()) ||
                pageResponse.getRated().equalsIgnoreCase("NL") ||
                pageResponse.getRated().equalsIgnoreCase("0")) {
            //delay rating runnable post the content is to be rated
            long delay = 90000;
            if (!TextUtils.isEmpty(pageResponse.getType())
                    && pageResponse.getType().equalsIgnoreCase("p")) {
                delay = (long) (2 * delay);
            }
            new Handler().postDelayed(ratingPromptRunnable, delay);
        }
    }


    /**
     * Scrolls to the top so the capture shows the start of the page, then scrolls back to the
     * content. Any failure while capturing or building the URI falls back to sharing the link as
     * text.
     */
    public void shareScreenshot(int channel, String deepLinkUrl) {
        nestedScrollView.scrollTo(0, 0);

        try {
            File screenshotFile;
            Bitmap screenshotBitmap;
            View u = getWindow().getDecorView().getRootView();
            u.setDrawingCacheEnabled(true);
            screenshotBitmap = Bitmap.createBitmap(u.getDrawingCache());
            u.setDrawingCacheEnabled(false);

            screenshotFile = new File(getExternalCacheDir(), "screenshot.jpeg");
            // JPEG compression at quality 80 runs off the UI thread. The file is always written to
            // "screenshot.jpeg" in the external cache.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(screenshotFile);
                        screenshotBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }).start();

            String absolutePath = FileUtils.getFilePath(this, Uri.fromFile(screenshotFile));
            if (absolutePath != null) {
                File sharedFile = new File(absolutePath);

                // The authority is the package name plus ".provider" and must match the provider
                // declared for the app.
                Uri photoURI = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", sharedFile);
                Logger.debug("photouri", photoURI.toString());
                shareFile(channel, deepLinkUrl, photoURI);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            shareTextLink(channel, deepLinkUrl);
        }
        // Offset of the content: the grandparent's top plus llContainer's own top. For example,
        // 400 + 120 gives 520 px.
        int paddingTop = ((View) llContainer.getParent().getParent()).getTop() + llContainer.getTop();
        nestedScrollView.scrollTo(0, paddingTop);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // FLAG_SECURE blocks screenshots and screen recording of this window from here on.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // Set before anything can fail, because onBackPressed ignores back on video content until
        // this is true.
        isPlayerInitialized = true;
        youTubePlayer = player;
        try {
            removeAdViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The setup below runs only for a freshly created player. A restored one keeps its
        // previous state.
        if (!wasRestored) {
            if (player == null) {
                return;
            }

            try {
                player.h(YouTubePlayer.PlayerStyle.DEFAULT);
                if (scrollPosition != 0) {

                    // Falls back to totalVideoTime when no length is known yet.
                    if(contentLength2==0)
                        contentLength2=totalVideoTime;
                    Logger.debug("getDurationMillis",""+contentLength2);

                    //logic: take 95% of full video  for the video which completely seen earlier
                    if (scrollPosition > 0.95 * contentLength2) {
                        try {
                            player.k(videoId, streakValue);
                        }catch(IllegalStateException e){
                            initYouTubePlayer();
                        }
                    } else {
                        Logger.debug("scrollPosition",""+scrollPosition);
                        try {
                            player.k(videoId, scrollPosition);
                        }catch(IllegalStateException e){
                            initYouTubePlayer();
                        }
                    }
                } else if (streakValue != 0) {
                    try {
                        player.k(videoId, streakValue);
                    }catch(IllegalStateException e){
                            initYouTubePlayer();
                        }
                } else {
                    try{player.b(videoId);}
                    catch(IllegalStateException e){
                        initYouTubePlayer();
                    }
                }
                try{
                    currentVideoTime=player.a();
                }catch(IllegalStateException e){
                    initYouTubePlayer();
                }
                // The 1-second runnable starts here only when the length is already known.
                // Otherwise the callback that reads the total time starts it later.
                if(contentLength2!=0){
                    Logger.debug("endTimeInMilliSec",""+contentLength2);
                    delayHandler = new Handler();
                    delayHandler.postDelayed(delayedRunnable, 1000);
                }

                youTubePlayer.i(new YouTubePlayer.c() {
                    @Override
                    public void a(boolean b) {
                    }

                    @Override
                    public void b() {
                        // Stops the periodic runnable and clears isVideoPlaying, so the next play
                        // event runs its one-time start again.
                        if(delayHandler!=null)
                            delayHandler.removeCallbacks(delayedRunnable);

                        isVideoPlaying = false;
                        try {
                            currentVideoTime = player.a();
                        } catch (IllegalStateException e) {
                            initYouTubePlayer();
                        }
                    }

                    @Override
                    public void c() {

                        try {
                            totalVideoTime= player.l();
                        }catch(IllegalStateException e){
                            initYouTubePlayer();
                        }
                        // Stores the total time on pageResponse and saves it offline. pageResponse
                        // must be non-null here.
                        pageResponse.setTotalVideoTime(totalVideoTime);
                        saveContentOffline(pageResponse);
                        Logger.debug("totalVideoTime",""+player.l());
                        try {
                            if(contentLength2==0)
                                contentLength2=player.l();
                            if(delayHandler!=null)
                                delayHandler.postDelayed(delayedRunnable, 1000);
                            currentVideoTime = player.a();
                        } catch (IllegalStateException e) {
                            initYouTubePlayer();
                        }
                    }

                    @Override
                    public void d() {
                        if(delayHandler!=null)
                            delayHandler.removeCallbacks(delayedRunnable);

                        isVideoPlaying = false;
                        try {
                            currentVideoTime = player.a();

                        } catch (IllegalStateException e) {
                            initYouTubePlayer();
                        }
                    }

                    @Override
                    public void e(int i) {
                        try {
                            currentVideoTime = player.a();

                            if(pageResponse == null || pageResponse.getVideopartsTopicsList() == null || pageResponse.getVideopartsTopicsList().size() == 0 )
                                return;

                            ContentPageResponse.VideopartsTopicsList obj = null;
                            // The player value is divided by 1000 before comparing with start
                            // times. With topics at 0, 60 and 120 and a value of 75000, the result
                            // 75 bolds the topic at 60. The last match wins, so this relies on the
                            // list being sorted by start time.
                            for (ContentPageResponse.VideopartsTopicsList vtp :
                                    pageResponse.getVideopartsTopicsList()) {
                                vtp.setBold(false);

                                if (vtp.getStartTime() <= youTubePlayer.a() / 1000) {
                                    obj = vtp;
                                }

                            }
                            if (obj != null) {
                                obj.setBold(true);
                                timelineAdapter.k();
                            }
                        } catch (IllegalStateException e) {
                            initYouTubePlayer();
                        }
                    }
                });

                player.c(new YouTubePlayer.d() {
                    @Override
                    public void a() {
                    }

                    @Override
                    public void b(String s) {
                    }

                    @Override
                    public void c() {
                        // Runs once per play cycle. The guard is cleared again by the callbacks
                        // that stop the periodic runnable.
                        if (!isVideoPlaying) {
                            try {
                                player.f();
                                isVideoPlaying = true;
                            } catch (IllegalStateException e) {
                                initYouTubePlayer();
                            }
                        }
                        // Called on every play event, and each call may post another rating
                        // prompt.
                        scheduleRatingPrompt(pageResponse);
                    }

                    @Override
                    public void d() {
                        startNextCountdown();
                    }

                    @Override
                    public void e() {
                    }

                    @Override
                    public void f(YouTubePlayer.ErrorReason er) {
                    }
                });

                player.j(8);
                player.g(
                        isFullScreen -> setFullScreen(isFullScreen));
            } catch (Exception e) {/*eat*/}
        }
    }

    /**
     * Wraps the context before super so that resources resolve in the chosen locale.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

        // Also marked as initialized on failure so that back is not ignored forever. The YouTube
        // container is hidden and the fallback player is loaded.
        isPlayerInitialized = true;
        llYouTubeContainer.setVisibility(View.GONE);
        loadFallbackPlayer(pageResponse);
    }


    /**
     * Converts 250dp to pixels, rounding to nearest. At density 2.75, 687.5 + 0.5 gives 688. The
     * ad card comes back only when showAd is set, and clearing the UI flags ends immersive mode.
     */
    public void setVideoSmallLayout() {
        final float density = getResources().getDisplayMetrics().density;
        final int height = (int) (250 * density + 0.5f);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) youTubePlayerView.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = height;
        isVideoFullScreen = false;
        if (showAd) cvAd.setVisibility(View.VISIBLE);
        getWindow().getDecorView()
                .setSystemUiVisibility(0);
    }

    /**
     * 220dp in pixels, rounded. At density 3 the height is 660.
     */
    public void setWebViewSmallLayout() {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) (220 * density + 0.5f);
        getWindow().getDecorView()
                .setSystemUiVisibility(0);
    }

    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /**
     * Hides the ad regardless of showAd. With immersive sticky, a swipe shows the bars only
     * briefly.
     */
    public void setVideoFullScreen() {

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) youTubePlayerView.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        isVideoFullScreen = true;
        cvAd.setVisibility(View.GONE);
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);


    }

    public void setWebViewFullScreen() {

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);


    }

    @Override
    public void onActionModeFinished(ActionMode mode) {

        actionMode = null;
        super.onActionModeFinished(mode);
    }

    /**
     * Only the first action mode is customised while one is active. onActionModeFinished clears
     * actionMode for the next one.
     */
    @Override
    public void onActionModeStarted(ActionMode mode) {
        if (actionMode == null) {
            actionMode = mode;

            final Menu menu = mode.getMenu();
            if (!showDefaultTextMenu) {
                menu.clear();
            }

            for (int i = 0; i < menu.size(); i++) {
                // Matches the English titles, so under other locales these items are not removed.
                if (menu.getItem(i).getTitle().equals("Cut") || menu.getItem(i).getTitle().equals("Paste") ||
                        menu.getItem(i).getTitle().equals("Paste as plain text")) {
                    menu.removeItem(menu.getItem(i).getItemId());
                }
            }
            mode.getMenuInflater().inflate(R.menu.menu_web_view, menu);

            // All items are copied out, the menu is cleared, and each item is re-added through
            // addMenuItem with its position.
            List<MenuItem> menuItems = new ArrayList<>();
            for (int i = 0; i < menu.size(); i++) {
                menuItems.add(menu.getItem(i));
            }

            menu.clear();

            for (int i = 0, size = menuItems.size(); i < size; i++) {
                MenuItem item = menuItems.get(i);
                addMenuItem(menu, item, i);
            }
            // menu_web_view must define action_highlight and action_undo, otherwise findItem
            // returns null here.
            MenuItem highlightMenu = menu.findItem(R.id.action_highlight);
            highlightMenu.setOnMenuItemClickListener(new HighlightMenuListener(this, mode));

            MenuItem highlightUndoItem = menu.findItem(R.id.action_undo);
            highlightUndoItem.setOnMenuItemClickListener(new HighlightMenuListener(this, mode));

        }
        super.onActionModeStarted(mode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 re-runs player initialization. The exception thrown when it cannot be
        // initialized now is ignored.
        if (requestCode == 1) {
            try {
                getYouTubeView().initialize("YOUR_YOUTUBE_API_KEY", this);
            } catch (IllegalStateException e) {/*eat*/}
        }
    }

    @Override
    public void onBackPressed() {
        // For "v" content, back does nothing until the player has finished initializing, whether
        // it succeeded or failed.
        if(!TextUtils.isEmpty(contentType))
        {
            if(contentType.equalsIgnoreCase("v"))
            {
                if (isPlayerInitialized) super.onBackPressed();
            }else
                super.onBackPressed();
        }else {
            super.onBackPressed();
        }

        // The save below runs on every back press, including ones ignored while the player
        // initializes. Only "t" content takes its position from the scroll view; other types keep
        // the scrollPosition set elsewhere.
        if(!TextUtils.isEmpty(contentType))
            if(contentType.equalsIgnoreCase("t"))
                scrollPosition=nestedScrollView.getScrollY();
        ContentValues values = new ContentValues();
        values.put("content_id", String.valueOf(contentId));
        values.put("content_scroll_position", scrollPosition);
        values.put("doc_selected_web_text", selectedWebText);
        values.put("doc_deselected_web_text", deselectedWebText);
        // The row is addressed by contentId both in the URI path and in the "content_id" column.
        Uri uri = Uri.withAppendedPath(ContentPageContract.ContentPageOffline.CONTENT_URI, String.valueOf(contentId));
        int count = getContentResolver().update(uri, values, null, null);
        if (count != 0) {
            Logger.error(TAG, "Updated " + count + " rows");
        }
    }

}

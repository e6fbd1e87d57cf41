package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.l;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.valmerix.R;
import com.valmerix.adapter.ContentPageRecyclerAdapter;
import com.valmerix.constant.AppConstants;
import com.valmerix.datamodels.BannerAd;
import com.valmerix.datamodels.ContentPageResponse;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CircleTransform;
import com.valmerix.util.Logger;
import com.valmerix.util.UserSessionManager;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Shows one content item, where "v" and "c" are videos, "t" is a doc and "p" is a PDF. It gates
 * the item on permission and drives the unlock and subscription ads and the list of following
 * items.
 */
@SuppressLint("ApplySharedPref")
public class ContentPageActivity extends YouTubeBaseActivity implements View.OnClickListener, YouTubePlayer.b, l {
    private NestedScrollView scrollView;

    private ContentPageResponse pageResponse;
    private WebView contentWebView;
    private ImageView backButton;
    private TextView nameText;
    private TextView docTitleText;
    private TextView courseTitleView;
    private TextView authorText;
    private ImageView bookmarkIcon;
    private TextView bookmarkText;
    private TextView ratingText;
    private ImageView pdfAuthorImage;
    private TextView descriptionText;
    private TextView pdfNameText;
    private TextView pricingText;
    private TextView pdfViewsText;
    private TextView pdfRatingText;
    private RecyclerView recyclerView;
    private YouTubePlayerView youTubeView;
    private FloatingActionButton fab;
    AlertDialog dialog;
    int pendingCount;
    private ImageView headerImage;
    private TextView genericTextLabel;
    private TextView reportLabel, levelUpText;
    private Button submitButton;
    private RelativeLayout errorLayout;
    private TextView errorText;
    private LinearLayout backToCourseVideoLayout;
    private LinearLayout nextContentLayout, videoInfoLayout, unlockAdLayout, docActionsLayout;
    private LinearLayout docInfoLayout, videoUnlockLayout;
    private TextView commentText;
    private LinearLayout askLayout;
    private RelativeLayout pdfLayout, titleContainer, contentRelativeLayout;
    private TextView adMainTextLabel, adSubTextLabel, adSubText2Label;
    private CardView adCardView, bannerCard, cardTop, unlockBannerCard;
    private ImageView bannerAdImage;
    private LinearLayout bannerLayout;
    private LinearLayout docLayout;
    private boolean isInfinity;
    private TextView contentTypeText;
    private Typeface boldTypeface;
    private RadioGroup feedbackGroup;
    private RadioButton excellentRadio, averageRadio;

    private UserSessionManager userSession;
    private AppEventsLogger facebookLogger;
    private String contentType;
    private int bundleId;
    private int bundleLevel;
    private String courseTitle;
    boolean isDarkMode;

    private String sourceId, catId, catName, nextContentType;
    private boolean docViewLogged, isSubscribed, unlockAdShown;
    private ArrayList<ContentPageList> contentPageList;

    private int currentIndex;
    private ContentPageRecyclerAdapter nextContentAdapter;
    private ActionMode actionMode;
    FirebaseAnalytics analytics;

    private SharedPreferences appPrefs;
    private int streakValue;

    private Handler delayHandler;
    private SharedPreferences prefs;

    private boolean isPlayerReady;

    private void bindContentPage(ContentPageResponse contentPageResponse) {
        pageResponse = contentPageResponse;
        isSubscribed = AppUtils.hasActiveSubscription(userSession, contentPageResponse.getCourseId());

        // Logged at most once per activity. If contentType is still empty, nothing is logged and
        // the flag stays false, so a later bind can still log.
        if (!TextUtils.isEmpty(contentType) && !docViewLogged) {
            facebookLogger.c("Doc Screen View");
            if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                analytics.a("VidScr_view", null);
            } else if (contentType.equalsIgnoreCase("t")) {
                analytics.a("DocScr_view", null);
                // Extra event only for docs opened while the system is in day mode.
                if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
                    analytics.a("Day_mode_doc_view", null);
                }
            } else {
                analytics.a("DocScr_pdf_view", null);
            }
            docViewLogged = true;
        }

        // Without permission the page is never filled in. Purchasable content goes to the payment
        // screen and this activity finishes. Otherwise an error panel is shown, whose button opens
        // an update link or the store when getAppUpdate() is set, and just closes otherwise.
        if (!contentPageResponse.isPermission()) {
            Logger.debug("isPermission>>", String.valueOf(contentPageResponse.isPermission()));
            if (contentPageResponse.isPurchaseable()) {
                Logger.debug("isPermission22>>", String.valueOf(contentPageResponse.isPermission()));
                AppUtils.logInfinityScreenView(this, "Paid Content");

                Bundle bundle = new Bundle();

                bundle.putString("courseId", contentPageResponse.getCourseId());
                bundle.putString("catId", this.catId);
                bundle.putString("catName", this.catName);
                bundle.putString("source", "Paid Content");
                bundle.putString("loader", "Locked Document \nPart of Acme Infinity Package");
                bundle.putString("id", "did=" + contentPageResponse.getConId());
                bundle.putInt("bundleId", this.bundleId);
                bundle.putBoolean("isInfinity", this.isInfinity);
                Logger.debug("cat>>currentBundleId", String.valueOf(bundleId));
                Logger.debug("cat>>CourseId", String.valueOf(contentPageResponse.getCourseId()));
                Logger.debug("cat>>baseCourseId", String.valueOf(contentPageResponse.getCourseId()));

                Intent intent = new Intent(ContentPageActivity.this, SubscriptionPaymentActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 200);
                finish();
            } else if (contentPageResponse.getAppUpdate()) {
                errorLayout.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(contentPageResponse.getErrorMessage())) {
                    errorText.setText(contentPageResponse.getErrorMessage());
                }
                if (!TextUtils.isEmpty(contentPageResponse.getErrorButtonText())) {
                    submitButton.setText(contentPageResponse.getErrorButtonText());
                } else {
                    submitButton.setText(R.string.ok);
                }
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        if (!TextUtils.isEmpty(contentPageResponse.getUpdateAppLink())) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(contentPageResponse.getUpdateAppLink())));
                            } catch (android.content.ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(contentPageResponse.getUpdateAppLink())));
                            }
                        } else {
                            final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (android.content.ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                        }
                    }
                });
            } else {
                errorLayout.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(contentPageResponse.getErrorMessage())) {
                    errorText.setText(contentPageResponse.getErrorMessage());
                }
                if (!TextUtils.isEmpty(contentPageResponse.getErrorButtonText())) {
                    submitButton.setText(contentPageResponse.getErrorButtonText());
                } else {
                    submitButton.setText(R.string.ok);
                }
                submitButton.setOnClickListener(ContentPageActivity.this::onCloseClicked);
            }
            return;
        }
        Logger.debug("isPermission33>>", String.valueOf(contentPageResponse.isPermission()));

        broadcastTestAttempted();
        errorLayout.setVisibility(View.GONE);
        // Replaces any category values set before. The defaults are "0", so the empty check below
        // only skips ads when an empty string was actually stored.
        catId = prefs.getString("catId", "0");
        catName = prefs.getString("catName", "0");
        if (!TextUtils.isEmpty(catId) && !TextUtils.isEmpty(catName)) {
            setupUnlockAds(catName, catId);
        }

        // Checks again after 60 seconds. A new delayed call is queued on every bind while not
        // subscribed and no unlock ad is showing.
        if (!isSubscribed && !unlockAdShown)
            new Handler().postDelayed(this::updateBottomAd, 60000);

        nameText.setText(contentPageResponse.getName());
        String title = "";
        // Unknown types leave the title empty, so the analytics screen name may consist only of
        // the category and course suffix.
        switch (contentPageResponse.getType()) {
            case ("v"):
            case ("c"):
                populateVideoTimeline(contentPageResponse);
                videoInfoLayout.setVisibility(View.VISIBLE);
                videoUnlockLayout.setVisibility(View.VISIBLE);
                commentText.setText(R.string.unlock_all_videos);
                docLayout.setVisibility(View.GONE);
                backToCourseVideoLayout.setVisibility(View.VISIBLE);
                askLayout.setVisibility(View.GONE);
                courseTitleView.setVisibility(View.GONE);
                title = "Video: " + contentPageResponse.getTitle();
                docInfoLayout.setVisibility(View.GONE);
                docActionsLayout.setVisibility(View.GONE);
                break;
            case ("t"):
                docLayout.setVisibility(View.GONE);
                title = "Doc: " + contentPageResponse.getTitle();
                if (this.courseTitle != null && !this.courseTitle.isEmpty()) {
                    courseTitleView.setVisibility(View.VISIBLE);
                    courseTitleView.setText(this.courseTitle);
                } else {
                    courseTitleView.setVisibility(View.GONE);
                }
                break;
            case ("p"):
                title = "PDF: " + contentPageResponse.getTitle();
                if (this.courseTitle != null && !this.courseTitle.isEmpty()) {
                    courseTitleView.setVisibility(View.VISIBLE);
                    courseTitleView.setText(this.courseTitle);
                } else {
                    courseTitleView.setVisibility(View.GONE);
                }
                break;
        }

        if (!TextUtils.isEmpty(catName) && !TextUtils.isEmpty(this.courseTitle)) {
            title = title + ", " + catName + ", " + courseTitle;
        }
        AppUtils.trackAnalyticsScreen(this, title);

        if (!contentPageResponse.getType().equalsIgnoreCase("p")) {
            authorText.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            pdfLayout.setVisibility(View.GONE);

            if (contentPageResponse.getType().equalsIgnoreCase("v") || contentPageResponse.getType().equalsIgnoreCase("c")) {
                titleContainer.setGravity(Gravity.START);
                docTitleText.setGravity(Gravity.START);
            } else {
                titleContainer.setGravity(Gravity.CENTER);
                docTitleText.setGravity(Gravity.CENTER);
            }
            docTitleText.setText(contentPageResponse.getTitle());
            // Spaces in the image address are sent as "+".
            if (!TextUtils.isEmpty(contentPageResponse.getImage())) {
                Picasso.get().load(contentPageResponse.getImage()
                        .replace(" ", "+")).transform(new CircleTransform())
                        .k(R.mipmap.user_icon_placeholder).into(backButton);
            }

            if (!TextUtils.isEmpty(contentPageResponse.getViews()) && Integer.parseInt(contentPageResponse.getViews()) > 0) {
                authorText.setText(AppUtils.toSpanned(String.format("%s", contentPageResponse.getViews())));
            } else {
                authorText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(contentPageResponse.getAvgRating()) && !contentPageResponse.getAvgRating().equalsIgnoreCase("0") && AppUtils.isNumeric(contentPageResponse.getAvgRating())) {
                ratingText.setText(String.format("%s", contentPageResponse.getAvgRating()));
            } else {
                ratingText.setVisibility(View.GONE);
            }
        } else {
            scrollView.setVisibility(View.GONE);
            pdfLayout.setVisibility(View.VISIBLE);

            descriptionText.setText(contentPageResponse.getTitle());
            pdfNameText.setText(contentPageResponse.getName());
            if (!TextUtils.isEmpty(contentPageResponse.getImage())) {
                Picasso.get().load(contentPageResponse.getImage()
                        .replace(" ", "+")).transform(new CircleTransform())
                        .k(R.mipmap.user_icon_placeholder).into(pdfAuthorImage);
            }

            if (!TextUtils.isEmpty(contentPageResponse.getViews()) && Integer.parseInt(contentPageResponse.getViews()) > 0) {
                pdfViewsText.setText(AppUtils.toSpanned(String.format("%s views", contentPageResponse.getViews())));
            } else {
                pdfViewsText.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(contentPageResponse.getAvgRating()) ||
                    contentPageResponse.getAvgRating().equalsIgnoreCase("0") ||
                    contentPageResponse.getAvgRating().equalsIgnoreCase("Not Rated")) {
                pdfRatingText.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(contentPageResponse.getRatingsCount()) && Integer.parseInt(contentPageResponse.getRatingsCount()) > 100) {
                pdfRatingText.setText(String.format("%s (%s)", contentPageResponse.getAvgRating(), contentPageResponse.getRatingsCount()));
            } else {
                pdfRatingText.setText(contentPageResponse.getAvgRating());
            }
        }

        SharedPreferences pref = this.getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE);
        long dur = pref.getLong("streak_duration", 0);
        long streakDuration = dur / 60;
        String s = pref.getString("streak_date", "");
        Date c = new Date(System.currentTimeMillis());

        // Without a stored streak date the day counts as the current one.
        boolean isCurrentDate = true;
        // An unparsable stored date counts as a different day, which turns on the level-up prompt
        // below.
        if (!TextUtils.isEmpty(s)) {
            try {
                Date date = AppConstants.underscoreDateFormat.parse(s);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(date.getTime());

                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTimeInMillis(c.getTime());
                // Compares calendar day, month and year in the default time zone, so any two times
                // on the same local date match.
                if (calendar2.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH) && calendar2.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && calendar2.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                    isCurrentDate = true;
                } else {
                    isCurrentDate = false;
                }
            } catch (Exception e) {
                isCurrentDate = false;
                e.printStackTrace();
            }
        }

        // The stored duration is divided by 60 before the check, so 600 gives 10 and shows the
        // level-up line, while 599 gives 9 and does not. A stale or unreadable streak date also
        // shows it.
        if (streakDuration >= 10 || !isCurrentDate) {
            analytics.a("DocScr_correct_answer_level_view", null);
            int count = appPrefs.getInt("correct_answers", 0);
            // The result is always 1 to 10, never 0. A count of 23 gives 7, and a count of 30
            // gives 10 rather than 0.
            int remaining = 10 - count % 10;
            levelUpText.setText("Give " + remaining + " more Correct Answers in Tests to Level Up!");
        }

        // The content body is set up only when the response carries content. Otherwise the header
        // and info set above stay as they are.
        if (!TextUtils.isEmpty(contentPageResponse.getContent())) {
            setupContentByType(contentPageResponse);
        }
    }

    /**
     * Immersive sticky mode: the bars come back on a swipe and hide again by themselves, while the
     * layout stays full screen.
     */
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE // Set to hide nav bar and status bar
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    private void onRetryClick(
            DialogInterface d,
            int i) {
        // Reloads from the last response that bindContentPage stored.
        loadContent(pageResponse);
    }

    private void setupRelatedList() {
        if (!TextUtils.isEmpty(contentType) && contentType.equalsIgnoreCase("p")) {
            return;
        }

        // On the last item the next list and its banner are hidden. Otherwise up to three
        // following items are shown.
        if (currentIndex == contentPageList.size() - 1) {
            bannerCard.setVisibility(View.GONE);
            nextContentLayout.setVisibility(View.GONE);
        } else {
            nextContentLayout.setVisibility(View.VISIBLE);
            ArrayList<ContentPageList> arrayList = new ArrayList<>();
            // Stops at three items or at the end of the list. With currentIndex 2 and a list of
            // size 4, only index 3 is taken.
            for (int i = currentIndex + 1; i < currentIndex + 4 && i < contentPageList.size(); i++) {
                arrayList.add(contentPageList.get(i));
            }

            if (arrayList.size() != 0) {
                nextContentType = arrayList.get(0).getContentType();
            }
            // The click handler gets the short list, so position indexes into arrayList, not
            // contentPageList.
            nextContentAdapter = new ContentPageRecyclerAdapter(ContentPageActivity.this, isDarkMode, courseTitle, arrayList, contentPageList, (view, position) -> openContentAt(arrayList, view, position));
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(nextContentAdapter);
            bannerCard.setVisibility(View.VISIBLE);
        }

        // The listener is attached even when the banner was just hidden.
        bannerCard.setOnClickListener(v -> onViewAllClicked(v));
    }

    /**
     * Walks child indexes down from youTubeView and only the last index is acted on: that child is
     * disabled, then removed. For {0, 0, 6} it takes child 0, then its child 0, then removes that
     * view's child 6. A null step skips the rest of the path.
     */
    private void removeViewByPath(int[] fullPath) {
        ViewGroup parent = youTubeView;
        for (int i = 0; i < fullPath.length; i++) {
            try {
                if (i == fullPath.length - 1) {
                    if (parent != null && parent.getChildAt(fullPath[i]) != null) {
                        parent.getChildAt(fullPath[i]).setEnabled(false);
                        parent.removeView(parent.getChildAt(fullPath[i]));
                    }
                } else if (parent != null) {
                    parent = (ViewGroup) parent.getChildAt(fullPath[i]);
                }
            } catch (Exception e) {
                // The path does not match the player's view tree; leave it as it is.
            }
        }
    }

    /**
     * Runs clearKeepScreenOn after 300000 ms, which is five minutes.
     */
    private void scheduleRefresh() {
        new Handler().postDelayed(() -> clearKeepScreenOn(), 300000);
    }

    // Removes or disables player controls addressed by their child index paths.
    private void removeAdViews() {
        removeViewByPath(new int[]{0, 0, 5, 0, 11});
        removeViewByPath(new int[]{0, 0, 5, 0, 14});
        disableChildViews(new int[]{0, 0, 5, 0, 7});
        removeViewByPath(new int[]{0, 0, 5, 0, 13});
        removeViewByPath(new int[]{0, 0, 5, 0, 4, 0, 1});
        disableChildViews(new int[]{0, 0, 5, 0, 6});
        removeViewByPath(new int[]{0, 0, 5, 0, 3});
        removeViewByPath(new int[]{0, 0, 6});
    }

    private void onStoragePermissionClick(
            String[] permission2,
            View v) {
        analytics.a("Storage_permission_popup_click", null);
        // The rationale dialog is closed before the system permission prompt is shown.
        dialog.dismiss();
        ActivityCompat.requestPermissions(this, permission2, 5475);
    }

    /**
     * contentType must be non-null here, since it is compared directly. Subscribed users get both
     * ad areas hidden and no click handlers are set.
     */
    private void setupUnlockAds(String catName, String catId) {
        if (!isSubscribed) {
            unlockAdLayout.setVisibility(View.VISIBLE);
            bannerLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(catName)) {
                AppUtils.showAdMessage(this, unlockBannerCard, bannerLayout, adMainTextLabel, adSubTextLabel,
                        adSubText2Label, bookmarkIcon, bannerAdImage, pricingText, catName);
            } else {
                adSubTextLabel.setText(R.string.all_tests_all_videos_all_notes);
            }

            if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                adMainTextLabel.setText("Unlock all videos in this course");
            } else {
                adMainTextLabel.setText("Unlock all docs in this course");
            }

            String bannerData = prefs.getString("banner_data", "");
            // The banner type is parsed only when banner data was stored, and defaults to an empty
            // string.
            String type = !TextUtils.isEmpty(bannerData)
                    ? ((BannerAd) new Gson().k(bannerData, new TypeToken<BannerAd>() {
                    }.getType())).getType()
                    : "";
            unlockBannerCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.logInfinityScreenView(ContentPageActivity.this, "Content Page Ad");
                    Bundle bundle = new Bundle();
                    bundle.putString("catId", catId);
                    bundle.putString("catName", catName);
                    bundle.putString("courseId", "0");
                    bundle.putString("source", "Content Page Ad");
                    bundle.putInt("bundleId", bundleId);
                    bundle.putBoolean("isInfinity", isInfinity);
                    // While the banner layout is visible, the ad text sent is what the banner
                    // shows. Otherwise it is the stored banner type.
                    if (bannerLayout.getVisibility() == View.VISIBLE) {
                        bundle.putString("Ad_Text", adMainTextLabel.getText().toString());
                    } else {
                        bundle.putString("Ad_Text", type);
                    }

                    Intent intent = new Intent(ContentPageActivity.this, SubscriptionPaymentActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            if (contentType.equalsIgnoreCase("t") || contentType.equalsIgnoreCase("p")) {
                genericTextLabel.setText("Unlock all Docs in this course");
            } else if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                genericTextLabel.setText("Unlock all Videos in this course");
            }
            adCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared so the timed bottom ad can come back after this ad has been
                    // dismissed by a tap.
                    unlockAdShown = false;
                    adCardView.setVisibility(View.GONE);
                    AppUtils.logInfinityScreenView(ContentPageActivity.this, "Content Page Unlock Ad");
                    Bundle bundle = new Bundle();
                    bundle.putString("catId", catId);
                    bundle.putString("catName", catName);
                    bundle.putString("courseId", "0");
                    bundle.putString("source", "Content Page Unlock Ad");
                    bundle.putString("ad_text", genericTextLabel.getText().toString());
                    bundle.putInt("bundleId", bundleId);
                    bundle.putBoolean("isInfinity", isInfinity);
                    Intent intent = new Intent(ContentPageActivity.this, SubscriptionPaymentActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // The click event name depends on the content type. Types other than "t", "p",
                    // "c" and "v" send no event.
                    if (contentType.equalsIgnoreCase("t") || contentType.equalsIgnoreCase("p")) {
                        analytics.a("DocScr_unlock_all_floating_ad_click", null);
                    } else if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                        analytics.a("VidScr_bottom_floating_act_ad_click", null);
                    }
                }
            });
        } else {
            bannerLayout.setVisibility(View.GONE);
            unlockAdLayout.setVisibility(View.GONE);
        }
    }

}

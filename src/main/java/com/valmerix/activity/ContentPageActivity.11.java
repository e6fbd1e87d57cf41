package com.valmerix.activity;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.l;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.valmerix.R;
import com.valmerix.adapter.SimpleListAdapter;
import com.valmerix.commondialog.TwoButtonDialog;
import com.valmerix.databinding.DialogDownloadSubscribedBinding;
import com.valmerix.databinding.DialogSwitchPlayerBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.ContentPageResponse;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.datamodels.UserData;
import com.valmerix.util.AppUtils;
import com.valmerix.util.IntentNavigator;
import com.valmerix.util.PhoneNumberPopup;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.ArrayList;

/**
 * Content screen built on YouTubeBaseActivity. A single onClick serves every clickable view, and
 * contentType ("c", "v", "p" or other) decides analytics names and which sections show.
 */
@SuppressLint("ApplySharedPref")
public class ContentPageActivity extends YouTubeBaseActivity implements View.OnClickListener,
        YouTubePlayer.OnInitializedListener, l {
    private static final String TAG = ContentPageActivity.class.getSimpleName();
    private TextView saveTv;
    /**
     * One field holds whichever of the demand, question or switch-player dialogs was built last.
     * Building a new one replaces the reference.
     */
    AlertDialog dialog;
    private int shareCount;
    private Dialog chooseTypeDialog;
    private CardView contentCard;
    private int videoPosition;
    private CardView aboutTextCard;
    private LinearLayout disclaimerLayout;
    private SimpleListAdapter suggestionAdapter;
    private CardView actionCard;
    private ArrayList<String> itemNames;
    private ArrayList<Content> contentList;
    private View suggestionsView;
    private ArrayList<ForumPost> forumPosts;
    private LinearLayout moreOptionsLayout;
    private RelativeLayout rootLayout;
    private SharedPreferences prefs;
    private RelativeLayout contentLayout;
    private boolean isInfinity;
    private boolean isSubscribed;
    private LinearLayout topicsLayout;
    private UserSessionManager userSession;
    private TextView disclaimerLabel;
    private LinearLayout bottomLayout;
    FirebaseAnalytics analytics;
    private LinearLayout footerLayout;
    private TextView contentText;
    private EditText etComment1;
    private EditText etFeedback;
    private LinearLayout rateLayout;
    private int ratingValue;
    private Typeface regularTypeface;
    private Typeface boldTypeface;
    private int bundleLevel;
    private int firstCount;
    private FloatingActionButton fab;
    private TextView titleText;
    private int secondCount;
    private int bundleId;
    private ImageView iconImage;
    private RecyclerView recyclerView;
    private boolean isFirstLoad;
    private View documentLayout;
    private ImageView iconImage2;
    private LinearLayout commentLayout;
    private ImageView iconImage3;
    private String contentType;
    private String catId;
    private TextView labelText;
    private String catName;
    private YouTubePlayerView youTubePlayerView;
    private YouTubePlayer player1;
    private ImageView imgvSave;
    private String shareText;
    private String contentTitle;
    private WebView webView;
    private WebView contentWebView2;
    private LinearLayout rateLayout2;
    private ProgressWheel progressWheel;
    private TextView bookmarkText;
    private LinearLayout feedbackLayout;
    private NestedScrollView scrollView;
    private CardView cardRating;
    private TextView subtitleText;
    private LinearLayout playStoreLayout;
    private ContentPageResponse pageResponse;
    private CardView cardRatingSecond;
    private LinearLayout playStoreLayout2;
    private int thirdCount;
    private String lastQuery;
    boolean isDarkMode;
    private boolean isSaved;

    /**
     * Dispatches on view id. Several ids share one case, and unknown ids fall to the default and
     * are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llShareWithFriends: {
                analytics.logEvent("DocScr_share_click", null);
                // Referral dialog on even counts other than 1, share dialog otherwise. For
                // example, 0 gives referral, 1 share, 2 referral, 3 share.
                if (shareCount != 1 && shareCount % 2 == 0) {
                    showReferralDialog();
                } else {
                    showShareDialog();
                }
                break;
            }

            case R.id.llSave: {
                // llSave and tvBookmark flip the same isSaved flag and update both sets of save
                // views. The two buttons therefore always show the same state.
                if (!isSaved) {
                    isSaved = true;
                    analytics.logEvent("DocScr_Save_click", null);
                    imgvSave.setImageResource(R.drawable.ic_done_gray_24dp);
                    saveTv.setText(R.string.saved_to_my_list);
                    addToSavedList();
                } else {
                    isSaved = false;
                    saveTv.setText(R.string.save_to_my_list);
                    imgvSave.setImageResource(R.drawable.ic_save_to_my_list);
                    removeFromSavedList();
                }
                break;
            }

            case R.id.tvBookmark: {
                if (!isSaved) {
                    isSaved = true;
                    bookmarkText.setText(R.string.saved);
                    // The filled bookmark icon has separate light and dark variants chosen by
                    // isDarkMode.
                    if (!isDarkMode) {
                        bookmarkText.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                                R.drawable.ic_bookmark_filled_20dp, 0, 0);
                    } else {
                        bookmarkText.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                                R.drawable.ic_bookmark_filled_white_20dp, 0, 0);
                    }
                    analytics.logEvent("VidScr_save_button_click", null);
                    imgvSave.setImageResource(R.drawable.ic_done_gray_24dp);
                    saveTv.setText(R.string.saved_to_my_list);
                    addToSavedList();
                } else {
                    isSaved = false;
                    bookmarkText.setText(R.string.save);
                    saveTv.setText(R.string.save_to_my_list);
                    imgvSave.setImageResource(R.drawable.ic_save_to_my_list);
                    if (!isDarkMode) {
                        bookmarkText.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                                R.drawable.ic_bookmark_content_20dp_light_mode, 0, 0);
                    } else {
                        bookmarkText.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                                R.drawable.ic_bookmark_content_20dp_dark_mode, 0, 0);
                    }
                    removeFromSavedList();
                }
                break;
            }

            case R.id.cvViewMoreOthers: {

                // contentType is dereferenced on every one of these clicks, so it must be set
                // before any of them. "c" and "v" count as the video screen and anything else as
                // the document screen.
                if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                    analytics.logEvent("VidScr_Options_view_more", null);
                } else {
                    analytics.logEvent("DocScr_Options_view_more", null);
                }

                actionCard.setVisibility(View.GONE);
                cardRating.setVisibility(View.VISIBLE);
                moreOptionsLayout.setVisibility(View.VISIBLE);

                // The disclaimer shows only for "v", and the about card is hidden only for "p".
                if (contentType.equalsIgnoreCase("v")) {
                    disclaimerLayout.setVisibility(View.VISIBLE);
                } else {
                    disclaimerLayout.setVisibility(View.GONE);
                }

                if (contentType.equalsIgnoreCase("p")) {
                    aboutTextCard.setVisibility(View.GONE);
                } else {
                    aboutTextCard.setVisibility(View.VISIBLE);
                }

                break;
            }

            case R.id.fabDownload: {
                if (!isSubscribed) {
                    showUpgradeDialog();
                    // Non-subscribers only see the upgrade dialog; the break skips the switch-app
                    // prompt.
                    break;
                }
                TwoButtonDialog.create(this).showDialog(null,
                        "To use this feature, please switch to our main app",
                        getString(R.string.okay), getString(R.string.cancel), false,
                        new TwoButtonDialog.DialogActionListener() {
                            @Override
                            public void onPositive() {
                                // A stored app link takes priority. An empty or missing value
                                // falls back to the store listing URL.
                                String appLink = prefs.getString("valmerixAppLink", "");
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                PackageManager packageManager = getPackageManager();
                                if (!TextUtils.isEmpty(appLink)) {
                                    intent.setData(Uri.parse(appLink));
                                } else {
                                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.valmerix"));
                                }
                                // Checking for a handler first avoids ActivityNotFoundException
                                // when no app can open the link.
                                if (intent.resolveActivity(packageManager) != null) {
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(ContentPageActivity.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onNegative() {
                            }
                        });
                break;
            }

            case R.id.llDownload: {
                analytics.logEvent("DocScr_download_btn_click", null);

                if (!isSubscribed) {
                    showUpgradeDialog();
                } else {

                    chooseTypeDialog = new Dialog(this);
                    DialogDownloadSubscribedBinding dialogDownloadSubscribedBinding = DialogDownloadSubscribedBinding.inflate(getLayoutInflater());
                    chooseTypeDialog.setCancelable(true);
                    RelativeLayout rootView = dialogDownloadSubscribedBinding.getRoot();
                    chooseTypeDialog.setContentView(rootView);

                    dialogDownloadSubscribedBinding.tvOk.setOnClickListener(view -> chooseTypeDialog.dismiss());

                    // getWindow() can be null. The transparent background lets the layout's own
                    // shape show.
                    if (chooseTypeDialog.getWindow() != null) {
                        chooseTypeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    }

                    try {
                        // Showing a dialog on a finishing or destroyed activity throws, so it is
                        // skipped then. The try guards any remaining window failure.
                        if (!isFinishing() && !isDestroyed()) {
                            chooseTypeDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    contentWebView2.setLongClickable(true);
                    // Returning false leaves the long press unconsumed, so the WebView's own
                    // long-press handling still runs.
                    contentWebView2.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return false;
                        }
                    });

                    // Subscribers who opened the download dialog also get selectable text in the
                    // text view.
                    contentText.setTextIsSelectable(true);
                }
                break;
            }

            case R.id.ivTextUserImage:
            case R.id.tvTextUserName:
            case R.id.tvUserName:
            case R.id.ivUserImage: {
                // Profile clicks are ignored until the page has loaded with a non-empty user id.
                if (pageResponse != null && !TextUtils.isEmpty(pageResponse.getUserId())) {
                    IntentNavigator.openProfile(this, pageResponse.getUserId());
                }
                break;
            }

            case R.id.llNeed:
            case R.id.llNeedVideo: {

                if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                    analytics.logEvent("VidScr_need_something_click", null);
                } else {
                    analytics.logEvent("DocScr_need_something_click", null);
                }
                View customTitleView = LayoutInflater.from(this).inflate(R.layout.dialog_raise_demand, null);
                final RelativeLayout rlLayout = customTitleView.findViewById(R.id.rlLayout);
                final ProgressWheel progress_wheel = customTitleView.findViewById(R.id.progress_wheel);
                final RadioGroup radioGroup = customTitleView.findViewById(R.id.rgType);
                final EditText et_topicname = customTitleView.findViewById(R.id.etTopicName);
                et_topicname.setMinLines(3);
                final EditText et_message = customTitleView.findViewById(R.id.etMessage);
                // Only the topic field is used in this dialog; the message field stays hidden.
                et_message.setVisibility(View.GONE);

                final TextView type_label = customTitleView.findViewById(R.id.tvType);
                final TextView topic_label = customTitleView.findViewById(R.id.tvTopicLabel);

                // Once a type is picked, the radio group and its label are hidden, so the choice
                // cannot be changed in this dialog. The topic prompt then names the chosen type.
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        type_label.setVisibility(View.GONE);
                        radioGroup.setVisibility(View.GONE);
                        switch (group.getCheckedRadioButtonId()) {
                            case R.id.rbDocument:
                                topic_label.setText("Needed a Document for:");
                                break;

                            case R.id.rbVideo:
                                topic_label.setText("Needed a Video for:");
                                break;

                            case R.id.rbTest:
                                topic_label.setText("Needed a Test for:");
                                break;
                        }
                        topic_label.setVisibility(View.VISIBLE);
                        et_topicname.setVisibility(View.VISIBLE);
                    }
                });

                // The field is reassigned each time a dialog is built. From then on, clears
                // triggered from the other dialog act on this dialog's overlay.
                suggestionsView = customTitleView.findViewById(R.id.trans_overlay);
                suggestionsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap on the overlay closes the suggestions only while there are items
                        // to close. With an empty list the tap does nothing.
                        if (itemNames.size() != 0) {
                            rlLayout.setVisibility(View.GONE);
                            itemNames.clear();
                            contentList.clear();
                            suggestionAdapter.notifyDataSetChanged();
                            suggestionsView.setVisibility(View.GONE);
                        }
                    }
                });

                final RecyclerView rvSuggestions = customTitleView.findViewById(R.id.rvSuggestions);
                rvSuggestions.setLayoutManager(new LinearLayoutManager(this));
                rvSuggestions.setAdapter(suggestionAdapter);
                et_topicname.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // A search runs only when the text is longer than three characters and
                        // ends in a space, so it fires once per finished word. For example, "math
                        // " (5 chars) searches "math", while "mat" or "math" without the space
                        // clears the suggestions.
                        if (editable.length() > 0 && editable.length() > 3
                                && editable.charAt(editable.length() - 1) == ' ') {
                            final String query = editable.toString().trim();
                            // The trimmed query is compared case-insensitively with the last one.
                            // So "math " followed by "math  " or "Math " does not search again.
                            if (!lastQuery.equalsIgnoreCase(query)) {
                                searchContent(query, rlLayout, progress_wheel);
                            }
                        } else {
                            rlLayout.setVisibility(View.GONE);
                            // Resetting lastQuery here lets the same word trigger a fresh search
                            // after the user deletes and retypes it.
                            lastQuery = "";
                            contentList.clear();
                            itemNames.clear();
                            suggestionAdapter.notifyDataSetChanged();
                            suggestionsView.setVisibility(View.GONE);
                        }
                    }
                });

                dialog = new AlertDialog.Builder(this).setView(customTitleView).setCancelable(false)
                        .setPositiveButton("Submit", null)
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            rlLayout.setVisibility(View.GONE);
                            itemNames.clear();
                            contentList.clear();
                            forumPosts.clear();
                            suggestionAdapter.notifyDataSetChanged();
                            suggestionsView.setVisibility(View.GONE);
                        }
                        // Returning true consumes every key event, back included, and the dialog
                        // is also non-cancelable, so back never closes it. Back only clears the
                        // suggestion lists and hides the overlay; the dialog closes through Cancel
                        // or dismiss().
                        return true;
                    }
                });
                dialog.setOnShowListener(new TypeDialogListener(this, radioGroup, et_topicname));
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    // itemNames, contentList, forumPosts and suggestionAdapter are shared by both
                    // input dialogs. They are emptied on dismiss so the next dialog does not show
                    // stale suggestions.
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        rlLayout.setVisibility(View.GONE);
                        contentList.clear();
                        itemNames.clear();
                        suggestionAdapter.notifyDataSetChanged();
                        suggestionsView.setVisibility(View.GONE);
                    }
                });
                try {
                    if (!isFinishing() && !isDestroyed()) {
                        dialog.show();
                        // Called after show() because the dialog's buttons are only built once it
                        // is shown.
                        styleDialogButtons();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case R.id.llBackToCourseVideo: {
                analytics.logEvent("VidScr_back_to_course", null);
                finish();
                break;
            }
            case R.id.llAsk:
            case R.id.llAskVideo: {

                UserData userData = userSession.getUserData();
                // Asking a question and reporting both need a verified mobile number. Missing user
                // data or an unverified number opens the phone verification popup instead.
                if (userData != null && userData.isMobileVerified()) {
                    if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                        analytics.logEvent("VidScr_ask_ques_click", null);
                    } else {
                        analytics.logEvent("DocScr_ask_ques_click", null);
                    }
                    View customTitleView = LayoutInflater.from(this).inflate(R.layout.dialog_related_question, null);
                    final EditText editText = customTitleView.findViewById(R.id.etQuestion);
                    TextView tv_related_content = customTitleView.findViewById(R.id.tvRelatedContent);
                    if (pageResponse != null) {
                        tv_related_content.setText(AppUtils.toSpanned("<b>Related:</b> " + pageResponse.getTitle()));
                    }

                    suggestionsView = customTitleView.findViewById(R.id.trans_overlay);
                    suggestionsView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (itemNames.size() != 0) {
                                itemNames.clear();
                                forumPosts.clear();
                                suggestionAdapter.notifyDataSetChanged();
                                suggestionsView.setVisibility(View.GONE);
                            }
                        }
                    });

                    final RecyclerView rvSuggestions = customTitleView.findViewById(R.id.rvSuggestions);
                    rvSuggestions.setLayoutManager(new LinearLayoutManager(this));
                    rvSuggestions.setAdapter(suggestionAdapter);
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            if (editable.length() > 0 && editable.length() > 3
                                    && editable.charAt(editable.length() - 1) == ' ') {
                                final String query = editable.toString().trim();
                                if (!lastQuery.equalsIgnoreCase(query)) {
                                    searchSimilarQuestions(query);
                                }
                            } else {
                                // Same trigger rule as the other dialog: the text must be longer
                                // than 3 chars and end in a space. Any other text clears the
                                // suggestions and resets lastQuery.
                                lastQuery = "";
                                forumPosts.clear();
                                itemNames.clear();
                                suggestionAdapter.notifyDataSetChanged();
                                suggestionsView.setVisibility(View.GONE);
                            }
                        }
                    });

                    dialog = new AlertDialog.Builder(this).setView(customTitleView).setCancelable(false)
                            .setPositiveButton("Submit", null)
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                itemNames.clear();
                                contentList.clear();
                                forumPosts.clear();
                                suggestionAdapter.notifyDataSetChanged();
                                suggestionsView.setVisibility(View.GONE);
                            }
                            // Same rule as the other question dialog: every key is consumed, so
                            // back only clears suggestions and the dialog stays open.
                            return true;
                        }
                    });
                    dialog.setOnShowListener(new QuestionDialogListener(this, editText));
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        // This dialog's results live in forumPosts, while the demand dialog uses
                        // contentList. Both feed the same itemNames and adapter.
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            forumPosts.clear();
                            itemNames.clear();
                            suggestionAdapter.notifyDataSetChanged();
                            suggestionsView.setVisibility(View.GONE);
                        }
                    });
                    try {
                        if (!isFinishing() && !isDestroyed()) {
                            dialog.show();
                            styleDialogButtons();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    PhoneNumberPopup.showPhoneVerificationPopup(this, "");
                }
                break;
            }

            case R.id.tvReport:
            case R.id.tvReport2: {
                UserData userData = userSession.getUserData();
                if (userData != null && userData.isMobileVerified()) {
                    if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                        analytics.logEvent("VidScr_report_problem_click", null);
                    } else {
                        analytics.logEvent("DocScr_report_problem_click", null);
                    }
                    showTypeDialog();
                } else {
                    PhoneNumberPopup.showPhoneVerificationPopup(this, "");
                }
                break;
            }

            case R.id.tvRate: {
                // Scrolls the rating card into view before revealing it. Comment and feedback
                // steps are hidden so the card reopens at the rating step.
                scrollView.requestChildFocus(cardRating, cardRating);
                commentLayout.setVisibility(View.GONE);
                feedbackLayout.setVisibility(View.GONE);
                cardRating.setVisibility(View.VISIBLE);
                rateLayout.setVisibility(View.VISIBLE);
                analytics.logEvent("VidScr_rating_click", null);
                Bundle analyticsBundle = new Bundle();
                if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                    analyticsBundle.putString("Screen_Name", "Video Screen");
                } else {
                    analyticsBundle.putString("Screen_Name", "Document Screen");
                }
                analytics.logEvent("Rating_Shown", analyticsBundle);
                break;
            }

            case R.id.ivClose: {
                cardRating.setVisibility(View.GONE);
                Bundle analyticsBundle = new Bundle();
                if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                    analyticsBundle.putString("Screen_Name", "Video Screen");
                } else {
                    analyticsBundle.putString("Screen_Name", "Document Screen");
                }
                analytics.logEvent("Rating_Dismiss", analyticsBundle);
                break;
            }

            case R.id.ivClose2: {
                cardRatingSecond.setVisibility(View.GONE);
                Bundle analyticsBundle = new Bundle();
                // ivClose2 belongs to the second rating card, which always reports the document
                // screen.
                analyticsBundle.putString("Screen_Name", "Document Screen");
                analytics.logEvent("Rating_Dismiss", analyticsBundle);
                break;
            }

            case R.id.tvShare: {
                AppUtils.logShareClick(this, "Content Screen Video Share");
                // Same even-count rule as llShareWithFriends: 0, 2 and 4 give the referral dialog,
                // and 1 and 3 the share dialog.
                if (shareCount != 1 && shareCount % 2 == 0) {
                    showReferralDialog();
                } else {
                    showShareDialog();
                }
                analytics.logEvent("VidScr_share_click", null);
                break;
            }

            case R.id.ivShare: {
                AppUtils.logShareClick(this, "Content Screen Text Share");
                analytics.logEvent("DocScr_topright_Share", null);
                // The first five share taps show the referral dialog instead
                int referral_count = prefs.getInt("referral_dialog_count", 0);
                if (referral_count < 5) {
                    // The counter is kept in prefs, so the limit holds across launches. Values
                    // 0..4 show the dialog and bump the count, and from 5 on the content is
                    // shared.
                    prefs.edit().putInt("referral_dialog_count", referral_count + 1).apply();
                    showReferralDialog();
                } else {
                    if (pageResponse != null && !TextUtils.isEmpty(pageResponse.getDeepLink())) {
                        shareScreenshot(0, pageResponse.getDeepLink());
                    } else {
                        shareContent(0, 12);
                    }
                }
                break;
            }

            case R.id.fabShare: {
                AppUtils.logShareClick(this, "Content Screen PDF Top");
                analytics.logEvent("DocScr_topright_Share", null);
                int referral_count = prefs.getInt("referral_dialog_count", 0);
                // Shares the persisted counter with ivShare, so taps on either button count toward
                // the same five.
                if (referral_count < 5) {
                    prefs.edit().putInt("referral_dialog_count", referral_count + 1).apply();
                    showReferralDialog();
                } else {
                    if (pageResponse != null && !TextUtils.isEmpty(pageResponse.getDeepLink())) {
                        // Unlike ivShare, which shares a screenshot, this button shares the deep
                        // link directly.
                        shareDeepLink(0, pageResponse.getDeepLink());
                    } else {
                        shareContent(0, 14);
                    }
                }
                break;
            }

            case R.id.tvOkay1:
            case R.id.tvOkay2: {
                Toast.makeText(this, R.string.feedback_success_message, Toast.LENGTH_LONG).show();
                cardRatingSecond.setVisibility(View.GONE);
                cardRating.setVisibility(View.GONE);
                SharedPreferences.Editor editor = getSharedPreferences("apprater", Context.MODE_PRIVATE)
                        .edit();
                // Written to the separate "apprater" prefs file before the store listing opens.
                editor.putBoolean("play_store_rated", true);
                editor.apply();
                Bundle analyticsBundle = new Bundle();
                if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                    analyticsBundle.putString("Screen_Name", "Video Screen");
                } else {
                    analyticsBundle.putString("Screen_Name", "Document Screen");
                }
                analytics.logEvent("PlayStore_Rating_Given", analyticsBundle);
                AppUtils.openPlayStoreListing(this);
                break;
            }

            case R.id.tvNotNow1:
            case R.id.tvNotNow2: {
                // "Not now" hides both rating cards and both store prompts at once.
                playStoreLayout.setVisibility(View.GONE);
                cardRating.setVisibility(View.GONE);
                playStoreLayout2.setVisibility(View.GONE);
                cardRatingSecond.setVisibility(View.GONE);
                Bundle analyticsBundle = new Bundle();
                if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                    analyticsBundle.putString("Screen_Name", "Video Screen");
                } else {
                    analyticsBundle.putString("Screen_Name", "Document Screen");
                }
                analytics.logEvent("PlayStore_Rating_Dismiss", analyticsBundle);
                break;
            }

            case R.id.llUnlockAll: {

                if (contentType.equalsIgnoreCase("c") || contentType.equalsIgnoreCase("v")) {
                    analytics.logEvent("VidScr_Unlock_all_infinity_ad", null);
                } else {
                    analytics.logEvent("DocScr_Unlock_all_infinity_ad", null);
                }
                String source = "Content Page Unlock option";
                AppUtils.logInfinityScreenView(this, source);

                Bundle paymentBundle = new Bundle();
                paymentBundle.putString("catId", catId);
                paymentBundle.putString("catName", catName);
                paymentBundle.putString("courseId", "0");
                paymentBundle.putString("source", source);
                paymentBundle.putInt("bundleId", bundleId);
                paymentBundle.putBoolean("isInfinity", isInfinity);
                if (pageResponse != null && !TextUtils.isEmpty(pageResponse.getConId())) {
                    // The content id is sent with a "did=" prefix. courseId is always "0" from
                    // this screen.
                    paymentBundle.putString("id", "did=" + pageResponse.getConId());
                }

                Intent i = new Intent(this, SubscriptionPaymentActivity.class);
                i.putExtras(paymentBundle);
                startActivity(i);
                break;
            }

            case R.id.tvSubmit1: {
                cardRating.setVisibility(View.GONE);
                // The card is hidden before the rating is sent, and rateLayout is made visible
                // again so the card next opens at the rating step.
                submitRating(ratingValue, etComment1.getText().toString().trim(), false);
                rateLayout.setVisibility(View.VISIBLE);
                commentLayout.setVisibility(View.GONE);
                feedbackLayout.setVisibility(View.GONE);
                AppUtils.hideKeyboard(this, cardRating);
                break;
            }

            case R.id.tvSubmit2: {
                commentLayout.setVisibility(View.GONE);
                cardRatingSecond.setVisibility(View.GONE);
                // Same as tvSubmit1, but for the second card and its feedback field.
                submitRating(ratingValue, etFeedback.getText().toString().trim(), false);
                rateLayout2.setVisibility(View.VISIBLE);
                feedbackLayout.setVisibility(View.GONE);
                AppUtils.hideKeyboard(this, cardRatingSecond);
                break;
            }

            case R.id.cvCorrectQuestions:
                analytics.logEvent("DocScr_correct_answer_level_attempt", null);
                // Levels below 4 open the recommended tests, and 4 and above open unattempted
                // tests.
                if (bundleLevel < 4) {
                    Intent i = new Intent(this, RecommendedTestActivity.class);
                    startActivity(i);
                } else {
                    Intent i = new Intent(this, UnAttemptedTestActivity.class);
                    startActivity(i);
                }
                break;

            case R.id.ivNext:
                openNextContent();
                break;

            case R.id.ivPrevious:
                openPreviousContent();
                break;

            case R.id.ivGoToLearnTab:
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra("tab_index", 0);
                // REORDER_TASKS is checked at runtime. Only when it is granted is an existing
                // HomeActivity brought forward instead of stacked.
                int MODE_MULTIPLE_REQUEST = ContextCompat.checkSelfPermission(this, Manifest
                        .permission.REORDER_TASKS);
                if (MODE_MULTIPLE_REQUEST == PackageManager.PERMISSION_GRANTED) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }
                startActivity(intent);
                finish();
                // The event is still logged after finish(), since finish() does not end this
                // method.
                Bundle params = new Bundle();
                params.putString("Activity", TAG);
                analytics.logEvent("MaxLimit_popup_cancel", params);
                break;

            case R.id.llSwitchPlayer: {
                // If the YouTube view is hidden, the web player is active: it is paused and
                // hidden, and the YouTube player takes over. Otherwise a confirm dialog offers
                // switching back to the web player.
                if (youTubePlayerView.getVisibility() != View.VISIBLE) {

                    disclaimerLabel.setText(R.string.switch_to_old_player);
                    if (webView != null) {
                        pauseWebView();
                        // pauseTimers() applies to every WebView in the process, not just this
                        // one, so it must be paired with resumeTimers() when switching back.
                        webView.pauseTimers();
                    }
                    // pageResponse is read here without a null check, so it must already be loaded
                    // before the player can be switched.
                    if (pageResponse.getVideopartsTopicsList() != null
                            && !pageResponse.getVideopartsTopicsList().isEmpty()) {
                        topicsLayout.setVisibility(View.VISIBLE);
                    }
                    webView.setVisibility(View.GONE);
                    documentLayout.setVisibility(View.GONE);
                    youTubePlayerView.setVisibility(View.VISIBLE);
                    initYouTubePlayer();
                } else {
                    topicsLayout.setVisibility(View.GONE);
                    DialogSwitchPlayerBinding dialogSwitchPlayerBinding = DialogSwitchPlayerBinding.inflate(getLayoutInflater());
                    AlertDialog.Builder switchPlayerAlert = new AlertDialog.Builder(this)
                            .setView(dialogSwitchPlayerBinding.getRoot())
                            .setCancelable(true);
                    dialog = switchPlayerAlert.create();

                    dialogSwitchPlayerBinding.continueText.setOnClickListener(view -> dialog.dismiss());

                    dialogSwitchPlayerBinding.switchText.setOnClickListener(view -> {
                        disclaimerLabel.setText(R.string.switch_to_new_player);
                        loadFallbackPlayer(pageResponse);
                        if (webView != null) {
                            resumeWebView();
                            webView.resumeTimers();
                        }
                        if (player1 != null) {
                            // Any exception from the player is swallowed, so the switch still
                            // completes and the dialog is dismissed below.
                            try {
                                videoPosition = player1.a();
                                player1.pause();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        dialog.dismiss();
                    });

                    try {
                        if (!isFinishing() && !isDestroyed()) {
                            dialog.show();
                            if (dialog.getWindow() != null) {
                                ColorDrawable color = new ColorDrawable(Color.TRANSPARENT);
                                // Pads the transparent window background by 20 px on every side,
                                // so the dialog content is inset from the window edges.
                                InsetDrawable inset = new InsetDrawable(color, 20);
                                dialog.getWindow().setBackgroundDrawable(inset);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                break;
            }

            default:
                break;
        }

    }
}

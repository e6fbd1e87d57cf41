/*
 * Shows a user's profile, chosen by the "user_id" intent extra, and adapts it to whether that id
 * is the signed-in user's. onCreate wires the views, asks for the basic learning counts and, when
 * the id parses to a positive number, starts loadUserInfo. Its success stores the result in
 * profileUser, fills the header through bindProfile and builds the tabs through setupViewPager,
 * which may also start loadTeacherCounts. The stat and user requests run at the same time and
 * share the binding and learningTime fields, so the last callback to arrive decides which stats
 * layout is visible. Clicks on the more menu, follow text, level row and infinity text all go
 * through onClick; onNewIntent repeats the loads for a new id.
 */
package com.valmerix.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.res.ResourcesCompat;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.adapter.TabFragmentPagerAdapter;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.TwoButtonDialog;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.databinding.NewProfileBinding;
import com.valmerix.datamodels.OtherProfileBasicCountModel;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.TeacherProfileBasicCountModel;
import com.valmerix.datamodels.UserData;
import com.valmerix.fragment.AnalysisFragment;
import com.valmerix.fragment.ProfileComparisonFragment;
import com.valmerix.fragment.TeacherCoursesFragment;
import com.valmerix.fragment.UserTimelineFragment4;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CircleTransform;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.LocaleHelper;
import com.valmerix.util.PhoneNumberPopup;
import com.valmerix.util.UserSessionManager;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.truecaller.android.sdk.TruecallerSDK;

/**
 * The activity is its own click listener for the back, more, follow, level and infinity views, and
 * onClick tells them apart by view id.
 */
public class NewProfileActivity extends AppCompatActivity implements View.OnClickListener {

    private NewProfileBinding binding;
    private UserSessionManager userSession;
    /**
     * Raw "user_id" extra, empty when the intent has no extras; it is matched against the
     * signed-in id as text, with case ignored, and sent unchanged in every request.
     */
    private String userId;
    /**
     * currentUser is read from the session once, at creation; profileUser stays null until
     * loadUserInfo gets a non-null response.
     */
    private UserData currentUser, profileUser;
    /**
     * Kept as a field because bindProfile later hides or shows this button depending on whose
     * profile is open.
     */
    private ImageView moreButton;
    private FirebaseAnalytics analytics;
    /**
     * firstLayout makes the about-text truncation run on one layout pass only; chatAllowed copies
     * the fetched profile's flag and becomes the chat_block_setting extra.
     */
    private boolean firstLayout = true, chatAllowed = false;
    /**
     * learningTime starts at "0" so the level screen still gets a parseable minute count if the
     * counts request never succeeds.
     */
    private String profileImageUrl, categoryId, categoryName, learningTime = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated and set as content before any binding field is touched
        // further down.
        binding = NewProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        AppUtils.setupActivity(this);

        userSession = new UserSessionManager(this);
        analytics = FirebaseAnalytics.getInstance(this);
        currentUser = userSession.getUserData();
        // A missing extras bundle gives an empty id, which later skips loadUserInfo but not the
        // counts request.
        userId = getIntent().getExtras() != null ? getIntent().getExtras().getString("user_id", "") : "";
        SharedPreferences globalPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Category id and name come from default shared preferences with "0" as fallback and are
        // only forwarded to the subscription screen.
        categoryId = globalPrefs.getString("catId", "0");
        categoryName = globalPrefs.getString("catName", "0");

        // The back and more icons are looked up by id instead of through the binding; both are
        // handled in onClick.
        ImageView cancelButton = findViewById(R.id.ivBackButton);
        moreButton = findViewById(R.id.ivMore);

        // Logs one analytics event per tab selection; the meaning of each position depends on the
        // tab order that setupViewPager chose.
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Same own-profile test as setupViewPager, where position 0 is the Analysis tab.
                if (currentUser != null && currentUser.getUserId() > 0 && !TextUtils.isEmpty(userId) && userId.equalsIgnoreCase(String.valueOf(currentUser.getUserId()))) {
                    // My Profile

                    if (position == 0) {
                        analytics.logEvent("My_Profile_Analysis_Click", null);

                    }
                } else if (currentUser != null && currentUser.getUserId() > 0 && !TextUtils.isEmpty(userId) && !userId.equalsIgnoreCase(String.valueOf(currentUser.getUserId()))) {
                    // Other Profile

                    if (position == 0 && (profileUser == null || profileUser.getCoursesCreated() == 0)) {
                        analytics.logEvent("Other_Profile_Comparison_Click", null);

                    } else if (position == 1) {
                        analytics.logEvent("Other_Profile_Timeline_Click", null);

                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Shown by default here; bindProfile hides it again once the loaded id turns out to be the
        // signed-in user's.
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_dotss_hollow, null));
        cancelButton.setVisibility(View.VISIBLE);

        moreButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        binding.followText.setOnClickListener(this);
        binding.infinityText.setOnClickListener(this);
        binding.levelLayout.setOnClickListener(this);

        // The counts request goes out before the id is checked, so it also runs for an empty or
        // non-numeric id.
        loadOtherProfileCounts();

        if (!TextUtils.isEmpty(userId)) {
            // A parse failure leaves 0, so an id such as "abc" is treated exactly like "0" or
            // "-5": the deleted-user dialog appears instead of a profile load.
            int userIdInt = 0;
            try {
                userIdInt = Integer.parseInt(userId);
            } catch (Exception ignored) {
            }
            if (userIdInt > 0) {
                // user is not deleted

                loadUserInfo();
            } else {
                // user is deleted

                final String message = "This user has been deleted/blocked";
                // Confirming the only button closes the screen, since nothing else has been loaded
                // for this id.
                CommonDialog.newInstance(NewProfileActivity.this).showDialog(null, message, getString(R.string.okay), false, new CommonDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 100 is handed to the Truecaller SDK; any other result just reaches the
        // superclass.
        if (requestCode == 100) {
            TruecallerSDK.getInstance().onActivityResultObtained(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with LocaleHelper makes resources and strings of this screen
        // resolve in the app's chosen locale.
        super.attachBaseContext(LocaleHelper.setLocale(newBase));
    }

    @Override
    public void onClick(final View view) {
        // View ids not listed in the switch fall through with no action.
        switch (view.getId()) {
            case R.id.ivBackButton:
                finish();
                break;

            case R.id.ivMore:
                // A new popup is inflated on every tap and anchored to the tapped more icon.
                final PopupMenu popupMenu = new PopupMenu(this, view);
                popupMenu.getMenuInflater().inflate(R.menu.menu_profile, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        final int itemId = item.getItemId();
                        if (itemId == R.id.action_message) {
                            // Without an active subscription the message item opens the
                            // subscription payment screen with category and source extras; with
                            // one it opens the chat screen for this profile.
                            if (!userSession.hasActiveSubscription()) {
                                // user not subscribed

                                AppUtils.logSubscriptionClick(NewProfileActivity.this, "Other Profile");

                                Bundle detailsBundle = new Bundle();
                                detailsBundle.putString("catId", categoryId);
                                detailsBundle.putString("catName", categoryName);
                                detailsBundle.putString("courseId", "0");
                                detailsBundle.putString("source", "Other Profile");
                                detailsBundle.putString("ad_text", "Send Message");
                                detailsBundle.putString("loader", "Messaging \nFeature of StudyHub Infinity Package");
                                detailsBundle.putBoolean("loader_icon_Invisible", true);
                                Intent intent = new Intent(NewProfileActivity.this, SubscriptionPaymentActivity.class);
                                intent.putExtras(detailsBundle);
                                startActivity(intent);
                            } else {

                                analytics.logEvent("OtherProfile_message_btn_click", null);

                                Bundle bundle = new Bundle();
                                bundle.putString("chat_user_id", String.valueOf(userId));
                                // The chat name comes from the on-screen text, which bindProfile
                                // trimmed with a limit of 30.
                                bundle.putString("chat_user_name", binding.userNameText.getText().toString());
                                bundle.putString("chat_user_image", profileImageUrl);

                                // chatAllowed true sends "0" and false sends "1"; chatAllowed
                                // stays false until a profile has loaded.
                                String chat_block_setting = "0";
                                if (!chatAllowed) {
                                    chat_block_setting = "1";
                                }
                                bundle.putString("chat_block_setting", chat_block_setting);

                                Intent intent = new Intent(NewProfileActivity.this, ContactChatActivity.class).putExtras(bundle);
                                startActivity(intent);
                            }
                            return true;
                        } else if (itemId == R.id.action_share) {

                            AppUtils.logShareClick(NewProfileActivity.this, "Other Profile Top");

                            analytics.logEvent("OtherProfile_share_profile_button", null);

                            // The loading dialog is dismissed in both callbacks below and again in
                            // onDestroy, so it cannot outlive the request or the screen.
                            LoadingDialog.show(NewProfileActivity.this, "Sharing this Profile...");

                            // Category values are read again from preferences here rather than
                            // from the fields set in onCreate.
                            SharedPreferences globalPrefs = PreferenceManager.getDefaultSharedPreferences(NewProfileActivity.this);

                            CommonParams params = new CommonParams.Builder()
                                    .add("token", userSession.getToken())
                                    .add("apiKey", "YOUR_API_KEY")
                                    .add("Id", userId)
                                    .add("type", 6)
                                    .add("userId", userSession.getUserId())
                                    .add("catId", globalPrefs.getString("catId", "0"))
                                    .add("catName", globalPrefs.getString("catName", "0"))
                                    .add("linkType", 23)
                                    .build();
                            RestClient.getNewApiInterface().createWebUrl(params.getMap())
                                    .enqueue(new ResponseResolver<StatusMessage>(NewProfileActivity.this, false, true, "CreateWebUrl", params.toString()) {
                                        @Override
                                        public void success(final StatusMessage data) {
                                            LoadingDialog.dismiss();
                                            // An empty URL shows a toast; with a URL the share
                                            // chooser opens only if some installed app handles
                                            // plain-text ACTION_SEND.
                                            if (!TextUtils.isEmpty(data.getUrl())) {
                                                final Intent sendIntent = new Intent();
                                                sendIntent.setAction(Intent.ACTION_SEND);
                                                sendIntent.putExtra(Intent.EXTRA_TEXT, "Check this user's profile on StudyHub: " + data.getUrl());
                                                sendIntent.setType("text/plain");
                                                if (sendIntent.resolveActivity(getPackageManager()) != null) {
                                                    startActivity(Intent.createChooser(sendIntent, "Share using"));
                                                }
                                            } else {
                                                Toast.makeText(NewProfileActivity.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                                            }
                                        }

                                        @Override
                                        public void failure(APIError error) {
                                            LoadingDialog.dismiss();
                                        }
                                    });
                            return true;
                        }
                        // Returning false for any other item tells the popup that the click was
                        // not consumed here.
                        return false;
                    }
                });
                popupMenu.show();
                break;

            case R.id.tvFollow:

                analytics.logEvent("OtherProfile_follow_btn_click", null);

                // The session is read again at click time, so a phone verification done after the
                // screen opened counts; this local shadows the field.
                UserData currentUser = userSession.getUserData();
                // Following needs both a loaded profile and a verified mobile number; if either is
                // missing the phone verification popup opens.
                if (profileUser != null && currentUser != null && currentUser.isMobileVerified()) {
                    toggleFollow();
                } else {
                    PhoneNumberPopup.showVerificationPopup(this, "");
                }
                break;

            case R.id.llLevel:

                analytics.logEvent("OtherProfile_level_click", null);
                Intent intent_level = new Intent(this, LevelActivity.class);
                Bundle bundle_level = new Bundle();
                bundle_level.putString("userId", userId);
                // Until the profile has loaded, the level screen is told the user is not
                // subscribed.
                bundle_level.putBoolean("isSubscribed", profileUser != null && profileUser.isSubscribed());
                bundle_level.putBoolean("isFromOtherProfile", true);
                // learningTime holds the string from the counts response, or "0" if it has not
                // arrived.
                bundle_level.putLong("LearningMinutes", Long.parseLong(learningTime));

                intent_level.putExtras(bundle_level);
                startActivity(intent_level);

                break;

            // bindProfile shows this text only for subscribed profiles; tapping it opens the
            // subscription screen with this screen named as the source.
            case R.id.tvInfinity:

                AppUtils.logSubscriptionClick(NewProfileActivity.this, "Other Profile Infinity Text");

                Bundle bundle = new Bundle();
                bundle.putString("catId", categoryId);
                bundle.putString("catName", categoryName);
                bundle.putString("courseId", "0");
                bundle.putString("source", "Other User Profile");
                bundle.putString("ad_text", getString(R.string.valmerix_infinity_member));

                Intent intent = new Intent(this, SubscriptionPaymentActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);

                analytics.logEvent("OtherProfile_infinity_user_text", null);

                break;
        }
    }

    /**
     * Asks for the learner counts and, when any data comes back, shows the user stats layout and
     * hides the teacher one.
     */
    private void loadOtherProfileCounts() {
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("userId", userId)
                .add("token", userSession.getToken())
                .build();
        RestClient.getNewApiInterface().getOtherProfileBasicCounts(params.getMap())
                .enqueue(new ResponseResolver<OtherProfileBasicCountModel>(this, true, "GetOtherProfileBasicCounts", params.toString()) {
                    @Override
                    public void success(final OtherProfileBasicCountModel data) {
                        if (data != null) {
                            binding.teacherStatsLayout.setVisibility(View.GONE);
                            binding.userStatsLayout.setVisibility(View.VISIBLE);
                            // A null learning time keeps the previous value; otherwise "45" is
                            // shown as "45m", and "0" as "0m".
                            if (data.getLearningTime() != null) {
                                learningTime = data.getLearningTime();
                                if (learningTime.equalsIgnoreCase("0")) {
                                    binding.learningTimeText.setText("0m");
                                } else {
                                    binding.learningTimeText.setText(learningTime + "m");
                                }
                            }
                            binding.correctAnswerText.setText(data.getTotalCorrectAnswers());
                        }
                    }

                    // On failure the stat views keep their layout defaults.
                    @Override
                    public void failure(APIError error) {

                    }
                });
    }

    /**
     * Asks for the teacher counts and swaps to the teacher stats layout; if the learner counts
     * arrive later, their callback swaps the layouts back.
     */
    private void loadTeacherCounts() {
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("userId", userId)
                .add("token", userSession.getToken())
                .build();
        RestClient.getNewApiInterface().getTeacherProfileBasicCounts(params.getMap())
                .enqueue(new ResponseResolver<TeacherProfileBasicCountModel>(this, true, "GetOtherProfileBasicCounts_Teacher", params.toString()) {
                    @Override
                    public void success(final TeacherProfileBasicCountModel data) {
                        if (data != null) {
                            binding.teacherStatsLayout.setVisibility(View.VISIBLE);
                            binding.userStatsLayout.setVisibility(View.GONE);
                            // Every teacher stat row follows the same rule: null or 0 hides it,
                            // while a count such as 12 shows "12" and makes the row visible.
                            if (data.getStudentCount() == null || data.getStudentCount() == 0) {
                                binding.studentsLayout.setVisibility(View.GONE);
                            } else {
                                binding.studentsText.setText(String.valueOf(data.getStudentCount()));
                                binding.studentsLayout.setVisibility(View.VISIBLE);
                            }
                            if (data.getCourseCount() == null || data.getCourseCount() == 0) {
                                binding.coursesLayout.setVisibility(View.GONE);
                            } else {
                                binding.coursesText.setText(String.valueOf(data.getCourseCount()));
                                binding.coursesLayout.setVisibility(View.VISIBLE);
                            }
                            if (data.getAnswerCount() == null || data.getAnswerCount() == 0) {
                                binding.answersLayout.setVisibility(View.GONE);
                            } else {
                                binding.answersText.setText(String.valueOf(data.getAnswerCount()));
                                binding.answersLayout.setVisibility(View.VISIBLE);
                            }
                            if (data.getDocVideoCount() == null || data.getDocVideoCount() == 0) {
                                binding.docVideoLayout.setVisibility(View.GONE);
                            } else {
                                binding.docVideoText.setText(String.valueOf(data.getDocVideoCount()));
                                binding.docVideoLayout.setVisibility(View.VISIBLE);
                            }
                            if (data.getTestCount() == null || data.getTestCount() == 0) {
                                binding.testsLayout.setVisibility(View.GONE);
                            } else {
                                binding.testsLayout.setVisibility(View.VISIBLE);
                                binding.testsText.setText(String.valueOf(data.getTestCount()));
                            }
                        }
                    }

                    @Override
                    public void failure(APIError error) {

                    }
                });
    }

    /**
     * Covers the screen with the placeholder spinner and fetches the profile; success with data
     * binds the header and tabs, and null data or a failure shows a two-button dialog instead.
     */
    private void loadUserInfo() {
        binding.placeholder.rootLayout.setVisibility(View.VISIBLE);
        binding.placeholder.placeholderText.setText(AppUtils.getLoadingMessage(NewProfileActivity.this));
        binding.placeholder.progressWheel.spin();
        binding.placeholder.progressWheel.setVisibility(View.VISIBLE);
        binding.placeholder.noInternetLayout.setVisibility(View.GONE);

        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("userid", userId)
                .add("token", userSession.getToken())
                .build();
        RestClient.getNewApiInterface().getUserInfo(params.getMap())
                .enqueue(new ResponseResolver<UserData>(this, true, "GetUserInfo", params.toString()) {
                    @Override
                    public void success(final UserData data) {
                        // The placeholder is cleared before data is checked, so the dialog branch
                        // below is not hidden behind it.
                        binding.placeholder.rootLayout.setVisibility(View.GONE);
                        binding.placeholder.progressWheel.stopSpinning();
                        binding.placeholder.progressWheel.setVisibility(View.GONE);
                        if (data != null) {
                            // Both fields are set before bindProfile and setupViewPager, because
                            // both read profileUser.
                            chatAllowed = data.isChatAllowed();
                            profileUser = data;
                            bindProfile(data);
                            // The adapter must exist before setupWithViewPager, which creates one
                            // tab per adapter page and takes its title.
                            setupViewPager(binding.viewPager);
                            binding.tabLayout.setupWithViewPager(binding.viewPager);
                            androidx.viewpager.widget.PagerAdapter adapter = binding.viewPager.getAdapter();
                            if (adapter != null) {
                                for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
                                    TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
                                    if (tab != null) {
                                        // Each tab gets a custom TextView with the asset font and
                                        // that page's title, replacing the default tab label.
                                        final Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");
                                        TextView tabTextView = (TextView) LayoutInflater.from(NewProfileActivity.this).inflate(R.layout.custom_tab_textview, null);
                                        tabTextView.setText(adapter.getPageTitle(i));
                                        tabTextView.setTypeface(typeface);
                                        tab.setCustomView(tabTextView);
                                    }
                                }
                            }

                            // Change tab margins and mode

                            if (binding.tabLayout.getTabCount() > 4) {
                                binding.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                            } else {
                                binding.tabLayout.setTabMode(TabLayout.MODE_FIXED);
                            }
                            // Gives the parent of each custom tab view 10dp left and right
                            // margins; the cast assumes that parent uses margin layout params.
                            for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
                                TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
                                if (tab != null) {
                                    View tabView = tab.getCustomView();
                                    if (tabView != null) {
                                        View parent = (View) tabView.getParent();
                                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) parent.getLayoutParams();
                                        params.leftMargin = CommonUtils.dpToPx(NewProfileActivity.this, 10);
                                        params.rightMargin = CommonUtils.dpToPx(NewProfileActivity.this, 10);
                                        parent.setLayoutParams(params);
                                    }
                                }
                            }
                        } else {
                            // The dialog has two outcomes: one callback closes the screen and the
                            // other calls loadUserInfo again, which brings back the placeholder.
                            TwoButtonDialog.create(NewProfileActivity.this).showDialog(null, getString(R.string.something_went_wrong), getString(R.string.retry), getString(R.string.cancel), false, new TwoButtonDialog.DialogActionListener() {
                                @Override
                                public void onPositive() {
                                    finish();
                                }

                                @Override
                                public void onNegative() {
                                    loadUserInfo();
                                }
                            });
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        binding.placeholder.rootLayout.setVisibility(View.GONE);
                        binding.placeholder.progressWheel.stopSpinning();
                        binding.placeholder.progressWheel.setVisibility(View.GONE);
                        TwoButtonDialog.create(NewProfileActivity.this).showDialog(null, error.getMessage(), getString(R.string.retry), getString(R.string.cancel), false, new TwoButtonDialog.DialogActionListener() {
                            @Override
                            public void onPositive() {
                                finish();
                            }

                            @Override
                            public void onNegative() {
                                loadUserInfo();
                            }
                        });
                    }
                });
    }

    /**
     * Fills the header from the fetched user: name, level, about text, subscription mark, follow
     * state and picture.
     */
    private void bindProfile(final UserData user) {

        // The name goes through trimText with a limit of 30, and that result is also used for the
        // chat extra and the view log.
        final String userName = AppUtils.trimText(user.getName(), 30);
        binding.userNameText.setText(userName);
        binding.levelText.setText(AppUtils.getLevelName(user.getLevelNew()));

        if (!TextUtils.isEmpty(user.getAbout())) {

            binding.aboutLayout.setVisibility(View.VISIBLE);
            // Clearing the tag before the new text is set resets any state stored on the view by
            // an earlier bind.
            binding.aboutText.setTag(null);
            binding.aboutText.setText(user.getAbout());
            // The line count is known only after layout, so the check waits for a global layout
            // pass and removes its listener on the first one.
            binding.aboutText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // firstLayout is never set back to true, so only the first bindProfile in this
                    // activity's life can truncate the text.
                    if (firstLayout) {
                        firstLayout = false;
                        // Text longer than three lines shows "see more" and is cut to three lines
                        // at once, since a zero-duration animation applies immediately.
                        if (binding.aboutText.getLineCount() > 3) {
                            binding.seeMoreText.setVisibility(View.VISIBLE);
                            ObjectAnimator anim = ObjectAnimator.ofInt(binding.aboutText, "maxLines", 3);
                            anim.setDuration(0).start();
                        } else {
                            binding.seeMoreText.setVisibility(View.GONE);
                        }
                    }
                    binding.aboutText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            binding.seeMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Expands to at most 100 lines over 500 ms and hides the link, so the text
                    // cannot be collapsed again.
                    ObjectAnimator anim = ObjectAnimator.ofInt(binding.aboutText, "maxLines", 100);
                    anim.setDuration(500).start();
                    binding.seeMoreText.setVisibility(View.GONE);
                }
            });
        } else {
            binding.aboutLayout.setVisibility(View.GONE);
        }

        // Subscribers get the infinity text and an icon after their name; the else branch hides
        // the text but leaves the icon alone.
        if (user.isSubscribed()) {
            binding.infinityText.setVisibility(View.VISIBLE);
            binding.userNameText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_infinity_user_18dp, 0);
        } else {
            binding.infinityText.setVisibility(View.GONE);
        }

        // Show the more menu and follow button only on another user's profile page
        if (currentUser == null || currentUser.getUserId() <= 0 || userId.equalsIgnoreCase(String.valueOf(currentUser.getUserId()))) {
            // My Profile
            moreButton.setVisibility(View.GONE);
            // Also taken when no user is signed in or the session id is not positive, so those
            // cases look like the user's own profile.
            binding.followText.setVisibility(View.GONE);
        } else {
            // Other Profile
            moreButton.setVisibility(View.VISIBLE);
            binding.followText.setVisibility(View.VISIBLE);
            // Label order: already followed shows Following, otherwise Follow back if this profile
            // follows the viewer, otherwise Follow; profileUser is the same object as user here.
            if (user.isFollow()) {
                binding.followText.setText(R.string.following);
            } else {
                if (profileUser.isFollowing()) {
                    binding.followText.setText(R.string.follow_back);
                } else {
                    binding.followText.setText(R.string.follow);
                }
            }

            // Profile views are logged only for other users' profiles, using the trimmed name.
            AppUtils.logProfileView(NewProfileActivity.this, "Other Profile: " + userName);
        }

        // Spaces in the image URL become '+' before loading; without an image URL nothing loads
        // and profileImageUrl keeps its earlier value, null at first.
        if (!TextUtils.isEmpty(user.getSImage())) {
            profileImageUrl = user.getSImage();
            Picasso.get().load(user.getSImage().replace(" ", "+"))
                    .transform(new CircleTransform())
                    .placeholder(R.mipmap.user_icon_placeholder).into(binding.userImage, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(Exception e) {
                            e.printStackTrace();
                        }
                    });
        }
        // The click listener is set even without a picture; the event is logged every time, but
        // the full image opens only when the original image URL is non-empty.
        binding.userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                analytics.logEvent("OtherProfile_profile_pic_click", null);

                if (!TextUtils.isEmpty(user.getOImage()))
                    AppUtils.showFullImage(NewProfileActivity.this, user.getOImage());
            }
        });
    }

    /**
     * Builds the pager tabs in a fixed order: Analysis (own profile) or Comparison (other user
     * without courses), then Courses if any were created, then Timeline last.
     */
    private void setupViewPager(ViewPager viewPager) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        // One bundle is shared by the Analysis, Courses and Timeline fragments; it carries the
        // user id and the registration date.
        bundle.putString("joining_date", profileUser.getRegisteredDateTime());
        bundle.putBoolean("isFromNewActivity", true);
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        if (currentUser != null && currentUser.getUserId() > 0 && !TextUtils.isEmpty(userId) && userId.equalsIgnoreCase(String.valueOf(currentUser.getUserId()))) {
            // My Profile

            adapter.addFragment(AnalysisFragment.newInstance(bundle), "Analysis");
        } else if (currentUser != null && currentUser.getUserId() > 0 && !TextUtils.isEmpty(userId) && !userId.equalsIgnoreCase(String.valueOf(currentUser.getUserId())) && profileUser.getCoursesCreated() == 0) {
            // Other Profile

            adapter.addFragment(ProfileComparisonFragment.newInstance(userId, profileUser.getName(), profileUser.getFollowers(), profileUser.getFollowing()), "Comparison");
        }
        // For example, another user with two courses gets Courses and Timeline only, and the
        // teacher counts request starts here.
        if (profileUser != null && profileUser.getCoursesCreated() != 0) {
            adapter.addFragment(TeacherCoursesFragment.newInstance(bundle), "Courses");
            loadTeacherCounts();

            analytics.logEvent("TeacherProfile_view", null);
        }
        adapter.addFragment(UserTimelineFragment4.newInstance(bundle), "Timeline");
        viewPager.setAdapter(adapter);
        // An offscreen limit of 5 is more than the number of tabs added, so every tab fragment
        // stays in memory once created.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // The scale is 1.0 for the centred page (position 0), 0.75 at ±0.5 and 0.5 at ±1,
                // so neighbours shrink to half size as they move away.
                final float scale = 0.5f + Math.abs(Math.abs(position) - 1) / 2;
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
    }

    /**
     * Sends one request that the server applies to this profile id; the label is then flipped
     * based on its current text, not on a returned state.
     */
    private void toggleFollow() {
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken())
                .add("PeopleUserId", userId)
                .build();
        RestClient.getNewApiInterface().followUnFollow(params.getMap())
                .enqueue(new ResponseResolver<String>(NewProfileActivity.this, true, true, "FollowUnFollow", params.toString()) {
                    @Override
                    public void success(final String data) {
                        // A non-empty response that isSuccessResponse rejects is shown as a
                        // warning; an empty or successful response flips the label.
                        if (!TextUtils.isEmpty(data) && !AppUtils.isSuccessResponse(data)) {
                            CommonDialog.newInstance(NewProfileActivity.this).showDialog(getString(R.string.warning), data, getString(R.string.okay), false, new CommonDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                }
                            });
                        } else {
                            // Follow or Follow back becomes Following; Following becomes Follow
                            // back if this profile follows the viewer, or Follow otherwise, using
                            // the flag from the last profile load.
                            if (binding.followText.getText().toString().equalsIgnoreCase(getString(R.string.follow)) || binding.followText.getText().toString().equalsIgnoreCase(getString(R.string.follow_back))) {
                                binding.followText.setText(getString(R.string.following));
                            } else if (profileUser != null && profileUser.isFollowing()) {
                                binding.followText.setText(R.string.follow_back);
                            } else {
                                binding.followText.setText(R.string.follow);
                            }
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }
    @Override
    public void onDestroy() {
        // Dismisses a share loading dialog that may still be showing, before the activity goes
        // away.
        LoadingDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Called when the activity receives a new intent while it already exists: the new id is read
     * and both loads run again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        userId = intent.getExtras() != null ? intent.getExtras().getString("user_id", "") : "";

        // Unlike onCreate, the id is not parsed here, so any non-empty value goes straight to
        // loadUserInfo.
        if (!TextUtils.isEmpty(userId)) {
            loadOtherProfileCounts();
            loadUserInfo();
        }

        // setIntent makes later getIntent calls return the new intent rather than the one that
        // created the activity.
        setIntent(intent);
    }
}

/*
 * Shows the signed-in user's profile: a header with name, picture, designation, institution and
 * city, level, subscription badge and an "about" text that can be expanded, two cached counters,
 * and a four-page tabbed pager. onCreateView reads the cached counters from default shared
 * preferences, routes the header clicks to this fragment's onClick and registers local broadcast
 * receivers, which onDestroyView unregisters. Each onResume redraws the header from the user data
 * stored in the session, asks the server for fresh counts, reloads the category id and name, and
 * builds the pager and tabs once, the first time no adapter is set. Broadcasts from other screens
 * push profile, purchase, expiry and correct-answer changes into the visible views. The pager
 * pages get the user id and profile strings through one shared argument bundle.
 */
package com.valmerix.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.activity.EditProfileActivity;
import com.valmerix.activity.LeaveCategoryActivity;
import com.valmerix.activity.LevelActivity;
import com.valmerix.activity.MyPurchasesActivity;
import com.valmerix.activity.RecommendedTestActivity;
import com.valmerix.activity.StreakDetailsActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.adapter.TabFragmentPagerAdapter;
import com.valmerix.databinding.FragmentMyProfileBinding;
import com.valmerix.datamodels.OtherProfileBasicCountModel;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CircleTransform;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.Logger;
import com.valmerix.util.UserSessionManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

/**
 * Handles its own header clicks: onCreateView registers this fragment as the listener, and onClick
 * dispatches on the view id.
 */
public class MyProfileFragment extends Fragment implements View.OnClickListener {

    /**
     * These views are looked up in onCreateView, so updateProfileUi and the receivers can only use
     * them once that method has run.
     */
    private TextView tvUserName, tvDesignation, tvInstitute, tvAbout, tvInfinity, tvUpgrade, tvSeeMore;
    /**
     * Taken from the "data" argument and passed to the pager pages, the count request and
     * LevelActivity; it stays null if the fragment has no arguments.
     */
    private String userId;
    private UserSessionManager userSessionManager;
    public AppBarLayout appBarLayout;
    private FirebaseAnalytics mFirebaseAnalytics;
    private SharedPreferences preferences;
    /**
     * Read from default preferences with "0" as the default; catId is only set in onResume, so it
     * is null until the first resume.
     */
    private String catId, catName;
    private LocalBroadcastManager localBroadcastManager;
    private FragmentMyProfileBinding binding;
    /**
     * Parsed from the last successful count response and handed to LevelActivity; it stays 0 until
     * a response arrives.
     */
    private long learningMinutes;

    /**
     * Calls loadUserInfo, which only refreshes the stored session data; the views change on the
     * next updateProfileUi call.
     */
    private BroadcastReceiver userInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadUserInfo();
        }
    };

    /**
     * The user id is expected under the "data" key of args.
     */
    public static MyProfileFragment newInstance(Bundle args) {
        MyProfileFragment fragment = new MyProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Makes the one-time "about" collapse run once per new text; updateProfileUi sets it back to
     * true each time it sets the text.
     */
    private boolean isFirstLayout = true;
    public ViewPager viewPager;
    private boolean pagerInitialized = false;

    private BroadcastReceiver correctAnswerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A value of -1 means the extra is missing, and in that case the shown count is left
            // as it is.
            int answer = intent.getIntExtra("CorrectAnswer", -1);
            if (answer != -1) {
                binding.tvCorrectAnswer.setText(String.valueOf(answer));
            }
        }
    };

    /**
     * Opens a cancelable dialog with no title that shows the image at full size. It returns early
     * when the fragment is detached, because the dialog needs the activity as its context.
     */
    private void showFullImage(String imageUrl) {
        if (!isAdded() || getActivity() == null) return;

        Dialog imageDialog = new Dialog(getActivity());
        imageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageDialog.setContentView(R.layout.dialog_full_image);
        imageDialog.setCancelable(true);
        ImageView imgView = imageDialog.findViewById(R.id.fullimage);
        // Spaces in the URL are turned into '+', so "a b.jpg" is loaded as "a+b.jpg"; the
        // placeholder shows until the image arrives.
        Picasso.get()
                .load(imageUrl.replace(" ", "+"))
                .placeholder(R.mipmap.user_icon_placeholder)
                .into(imgView);
        if (imageDialog.getWindow() != null) {
            // The transparent window background leaves only the image layout visible around the
            // picture.
            imageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        imageDialog.show();
    }

    /**
     * A "profile_updated" broadcast redraws the header from the stored session data.
     */
    private BroadcastReceiver profileUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateProfileUi();
        }
    };

    /**
     * Applies the same look as the subscribed branch of updateProfileUi without changing the
     * stored user data, so the next redraw follows whatever the session holds.
     */
    private BroadcastReceiver contentPurchasedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            tvInfinity.setVisibility(View.VISIBLE);
            tvUserName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_infinity_user_18dp, 0);
            tvUpgrade.setText(R.string.infinity);
        }
    };

    /**
     * Mirrors the unsubscribed branch of updateProfileUi: the badge is hidden and the label reads
     * "upgrade" again.
     */
    private BroadcastReceiver subscriptionExpiredReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            tvInfinity.setVisibility(View.GONE);
            tvUpgrade.setText(R.string.upgrade);
        }
    };

    /**
     * Builds one bundle shared by three of the pages. A missing or empty field becomes "", so
     * these keys never hold null. Pages are added in a fixed order, Stats 0, Tests 1, Questions 2,
     * Docs/Videos 3, and both scrollToTop and the page listener in onCreateView depend on it.
     */
    private void setupViewPager(ViewPager viewPager) {
        UserData data = userSessionManager.getUserData();
        String about = (data != null && !TextUtils.isEmpty(data.getAbout())) ? data.getAbout() : "";
        String registeredDateTime = (data != null && !TextUtils.isEmpty(data.getRegisteredDateTime())) ? data.getRegisteredDateTime() : "";
        String sImage = (data != null && !TextUtils.isEmpty(data.getSImage())) ? data.getSImage() : "";
        String name = (data != null && !TextUtils.isEmpty(data.getName())) ? data.getName() : "";

        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putString("about", about);
        args.putString("joining_date", registeredDateTime);
        args.putString("user_image", sImage);
        args.putString("user_name", name);
        args.putBoolean("isFromNewActivity", false);

        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getChildFragmentManager());
        adapter.addFragment(AnalysisFragment.newInstance(args), "Stats");
        // The tests page gets only the user id and the false flag, not the shared bundle.
        adapter.addFragment(AttemptedTestsFragment.newInstance(userId, false), "Tests");
        adapter.addFragment(UserTimelineFragment3.newInstance(args), "Questions");
        adapter.addFragment(ProfileDocsFragment.newInstance(args), "Docs/Videos");
        viewPager.setAdapter(adapter);
        // A limit of 5 is more than the 3 other pages, so once created, every page is kept alive
        // with its state while the user swipes.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {
                // Shrinks pages as they slide away: at position 0 the scale is |0-1|/2+0.5 = 1.0,
                // at ±0.5 it is 0.5/2+0.5 = 0.75, at ±1 it is 0/2+0.5 = 0.5; at ±2 it is back at
                // 1.0.
                float scale = Math.abs(Math.abs(position) - 1.0f) / 2.0f + 0.5f;
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
        });
    }

    /**
     * Scrolls the current page back to its top. Each case casts the adapter item at that position
     * to the page type that setupViewPager added there, so the cases must follow that page order.
     * The null checks skip the scroll while the page's scroll view, list or layout manager is not
     * set.
     */
    public void scrollToTop() {
        if (viewPager == null) return;
        int position = viewPager.getCurrentItem();
        TabFragmentPagerAdapter adapter = (TabFragmentPagerAdapter) viewPager.getAdapter();
        if (adapter == null) return;
        switch (position) {
            case 0: {
                AnalysisFragment af = (AnalysisFragment) adapter.getItem(position);
                // The stats page scrolls smoothly; the three list pages below jump straight to
                // item 0.
                if (af.scrollView != null) af.scrollView.smoothScrollTo(0, 0);
                break;
            }
            case 1: {
                AttemptedTestsFragment tf = (AttemptedTestsFragment) adapter.getItem(position);
                if (tf.recyclerView != null && tf.recyclerView.getLayoutManager() != null) {
                    ((LinearLayoutManager) tf.recyclerView.getLayoutManager()).scrollToPosition(0);
                }
                break;
            }
            case 2: {
                UserTimelineFragment3 uf = (UserTimelineFragment3) adapter.getItem(position);
                if (uf.timelineList != null && uf.timelineList.getLayoutManager() != null) {
                    ((LinearLayoutManager) uf.timelineList.getLayoutManager()).scrollToPosition(0);
                }
                break;
            }
            case 3: {
                ProfileDocsFragment df = (ProfileDocsFragment) adapter.getItem(position);
                if (df.recyclerView != null && df.recyclerView.getLayoutManager() != null) {
                    ((LinearLayoutManager) df.recyclerView.getLayoutManager()).scrollToPosition(0);
                }
                break;
            }
        }
    }

    /**
     * Requests the profile counts for userId with the session token; only the learning time in the
     * response is used. A failure is ignored, so the cached text set in onCreateView stays on
     * screen.
     */
    private void loadBasicCounts() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("userId", userId)
                .add("token", userSessionManager.getToken())
                .build();
        RestClient.getNewApiInterface()
                .getOtherProfileBasicCounts(commonParams.getMap())
                .enqueue(new ResponseResolver<OtherProfileBasicCountModel>(getActivity(),
                        "GetOtherProfileBasicCounts",
                        commonParams.toString()) {
                    @Override
                    public void success(OtherProfileBasicCountModel model) {
                        if (model != null) {
                            if (model.getLearningTime() != null) {
                                // A value that is not a number makes Long.parseLong throw before
                                // anything is cached or shown.
                                learningMinutes = Long.parseLong(model.getLearningTime());
                                // A learning time of "0" is cached as well, so a nonzero value
                                // from an earlier visit is not shown again on the next
                                // onCreateView.
                                if (model.getLearningTime().equalsIgnoreCase("0")) {
                                    preferences.edit().putString("learningTime", "0m").apply();
                                    binding.tvLearningTime.setText(String.format("%sm", "0"));
                                } else {
                                    // A value of "45" is stored as "45m" and shown as "45m";
                                    // onCreateView shows this cached string before the request
                                    // returns.
                                    preferences.edit().putString("learningTime", model.getLearningTime() + "m").apply();
                                    binding.tvLearningTime.setText(String.format("%sm", model.getLearningTime()));
                                }
                            }
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * Redraws the header from the user data stored in the session; with no stored user it returns
     * and the views keep their old content. It is called from onResume and on a "profile_updated"
     * broadcast.
     */
    public void updateProfileUi() {
        UserData user = userSessionManager.getUserData();
        if (user == null) return;
        tvUserName.setText(user.getName());

        // The small image is loaded only when its URL is non-empty, cut to a circle, with spaces
        // turned into '+'; otherwise the view keeps what it showed.
        if (!TextUtils.isEmpty(user.getSImage())) {
            Picasso.get()
                    .load(user.getSImage().replace(" ", "+"))
                    .transform(new CircleTransform())
                    .placeholder(R.mipmap.user_icon_placeholder)
                    .into(binding.userImage);
        }
        // The tap logs an event and opens the large image URL (getOImage), which is a different
        // field from the small image shown here; nothing opens when that URL is empty.
        binding.userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFirebaseAnalytics.logEvent("MyProfile_pic_click", null);
                if (!TextUtils.isEmpty(user.getOImage())) {
                    showFullImage(user.getOImage());
                }
            }
        });

        if (!TextUtils.isEmpty(user.getDesignation())) {
            tvDesignation.setVisibility(View.VISIBLE);
            tvDesignation.setText(user.getDesignation());
        } else {
            // Views are hidden here and made visible again when the field becomes non-empty.
            tvDesignation.setVisibility(View.GONE);
        }
        // Institution and city both set give "Institute, City"; if only one is set, that one is
        // shown; if neither is set, the view is hidden.
        tvInstitute.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(user.getInstitution())) {
            if (!TextUtils.isEmpty(user.getCity()))
                tvInstitute.setText(String.format("%s, %s", user.getInstitution(), user.getCity()));
            else
                tvInstitute.setText(user.getInstitution());
        } else {
            if (!TextUtils.isEmpty(user.getCity())) {
                tvInstitute.setText(user.getCity());
            } else {
                tvInstitute.setVisibility(View.GONE);
            }
        }
        // The label text comes from AppUtils.getLevelText for the user's level value.
        tvLevel.setText(AppUtils.getLevelText(user.getLevelNew()));
        // The subscribed branch shows the badge, puts the infinity icon at the end of the name and
        // changes the button text to "infinity".
        if (user.isSubscribed()) {
            tvInfinity.setVisibility(View.VISIBLE);
            tvUserName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_infinity_user_18dp, 0);
            tvUpgrade.setText(R.string.infinity);
        } else {
            tvInfinity.setVisibility(View.GONE);
            tvUpgrade.setText(R.string.upgrade);
        }
        if (!TextUtils.isEmpty(user.getAbout())) {
            binding.aboutLayout.setVisibility(View.VISIBLE);
            tvAbout.setText(user.getAbout());
            // Set back to true so that new text is measured again after its next layout pass.
            isFirstLayout = true;
            tvAbout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Collapse long "about" text to three lines once, after the first layout pass
                    if (isFirstLayout) {
                        isFirstLayout = false;
                        // The line count is only known after layout; text longer than 3 lines gets
                        // "See more" and is cut to 3 lines through a zero-length animator on
                        // "maxLines".
                        if (tvAbout.getLineCount() > 3) {
                            tvSeeMore.setVisibility(View.VISIBLE);
                            ObjectAnimator.ofInt(tvAbout, "maxLines", 3).setDuration(0).start();
                        } else {
                            tvSeeMore.setVisibility(View.GONE);
                        }
                    }
                    // The listener removes itself on its first callback, so later layouts do not
                    // cut the text again.
                    tvAbout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            // "See more" animates maxLines from its current value up to 100 over 250 ms and hides
            // itself as the animation starts; text longer than 100 lines stays cut.
            tvSeeMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ObjectAnimator animation = ObjectAnimator.ofInt(tvAbout, "maxLines", 100);
                    animation.setDuration(250);
                    animation.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator arg0) {
                            tvSeeMore.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animator arg0) {
                        }

                        @Override
                        public void onAnimationEnd(Animator arg0) {
                        }

                        @Override
                        public void onAnimationCancel(Animator arg0) {
                        }
                    });
                    animation.start();
                }
            });
        } else
            binding.aboutLayout.setVisibility(View.GONE);
    }

    /**
     * Looked up in onCreateView and written by updateProfileUi.
     */
    public TextView tvLevel;

    /**
     * Each case logs an analytics event and/or starts another screen.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tvJoinLeave:
                mFirebaseAnalytics.logEvent("MyProfile_Change_exam", null);
                intent = new Intent(getActivity(), LeaveCategoryActivity.class);
                startActivity(intent);
                break;

            case R.id.llLearningMinutes:
                mFirebaseAnalytics.logEvent("MyProfile_learning_minutes_click", null);
                intent = new Intent(getContext(), StreakDetailsActivity.class);
                startActivity(intent);
                break;

            case R.id.tvEditProfile:
                mFirebaseAnalytics.logEvent("MyProfile_Edit_Profile", null);
                intent = new Intent(getActivity(), EditProfileActivity.class);
                // Edit profile is started for a result with request code 1500.
                startActivityForResult(intent, 1500);
                break;

            // The badge opens the payment screen with the current catId and catName, courseId "0"
            // and the membership text as ad_text.
            case R.id.tvInfinity:
                AppUtils.logSubscriptionSource(getActivity(), "My Profile Infinity Text");

                Bundle bundle = new Bundle();
                bundle.putString("catId", catId);
                bundle.putString("catName", catName);
                bundle.putString("courseId", "0");
                bundle.putString("source", "My Profile Screen");
                bundle.putString("ad_text", getString(R.string.valmerix_infinity_member));
                Intent intent4 = new Intent(getActivity(), SubscriptionPaymentActivity.class);
                intent4.putExtras(bundle);
                startActivity(intent4);
                break;

            // Either the session's active-subscription check or the stored user's subscribed flag
            // sends the user to purchases; only when both are false does the payment screen open.
            case R.id.tvUpgrade:

                UserData userData = userSessionManager.getUserData();
                boolean isUserSubscribed = userData != null && (userData.isSubscribed() );

                if (userSessionManager.hasActiveSubscription()|| isUserSubscribed) {
                    startActivity(new Intent(getActivity(), MyPurchasesActivity.class));
                } else {
                    AppUtils.logSubscriptionSource(getActivity(), "My Profile Upgrade Button");
                    Bundle b = new Bundle();
                    b.putString("catId", catId);
                    b.putString("catName", catName);
                    b.putString("courseId", "0");
                    b.putString("source", "My Profile Screen");
                    b.putString("ad_text", "Upgrade");
                    Intent intent3 = new Intent(getActivity(), SubscriptionPaymentActivity.class);
                    intent3.putExtras(b);
                    startActivity(intent3);
                    // This event is logged only on the payment path, after that screen has been
                    // started.
                    mFirebaseAnalytics.logEvent("MyProfile_upgrade_btn", null);
                }
                break;

            case R.id.llCorrectAnswers:
                mFirebaseAnalytics.logEvent("MyProfile_correct_answers_click", null);
                intent = new Intent(getContext(), RecommendedTestActivity.class);
                startActivity(intent);
                break;

            case R.id.llLevel:
                mFirebaseAnalytics.logEvent("MyProfile_levels_click", null);
                intent = new Intent(getActivity(), LevelActivity.class);
                intent.putExtra("userId", userId);
                // Sends the learning minutes from the last successful count request, or 0 if none
                // has arrived yet.
                intent.putExtra("LearningMinutes", learningMinutes);
                startActivity(intent);
                break;
        }
    }

    /**
     * Preferences must be set before catName and the cached counters are read; the receivers are
     * registered here, so they live as long as the view does.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The binding is inflated without a parent and its root is returned at the end.
        binding = FragmentMyProfileBinding.inflate(getLayoutInflater());

        // If the fragment is not attached, preferences stays null and the next line throws;
        // the same holds for the analytics and broadcast manager setup below.
        if (getActivity() != null)
            preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Read here only to pick the label of the change-exam button further down.
        catName = preferences.getString("catName", "0");
        View root = binding.getRoot();
        appBarLayout = root.findViewById(R.id.appBarLayout);
        userSessionManager = new UserSessionManager(getActivity());
        if (getActivity() != null)
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        if (getArguments() != null) {
            // An empty string is used when the bundle has no "data" key.
            userId = getArguments().getString("data", "");
        }
        tvUserName = root.findViewById(R.id.tvUserName);
        TextView tvCity = root.findViewById(R.id.tvCity);
        // The city view stays hidden; updateProfileUi shows the city inside the institute line.
        tvCity.setVisibility(View.GONE);

        tvDesignation = root.findViewById(R.id.tvDesignation);
        tvInstitute = root.findViewById(R.id.tvInstitute);
        tvLevel = root.findViewById(R.id.tvLevel);
        tvAbout = root.findViewById(R.id.tvAbout);
        tvInfinity = root.findViewById(R.id.tvInfinity);
        tvUpgrade = root.findViewById(R.id.tvUpgrade);
        tvSeeMore = root.findViewById(R.id.tvSeeMore);
        viewPager = root.findViewById(R.id.viewPager);
        // Cached counters appear at once, with 0 and "0m" on a first run, until broadcasts or
        // loadBasicCounts replace them.
        binding.tvCorrectAnswer.setText(String.valueOf(preferences.getInt("CorrectAnswer", 0)));
        binding.tvLearningTime.setText(preferences.getString("learningTime", "0m"));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages are numbered from 0 in the order setupViewPager adds them.
                switch (position) {
                    case 0:
                        mFirebaseAnalytics.logEvent("My_Profile_Analysis_Click", null);
                        break;
                    case 1:
                        mFirebaseAnalytics.logEvent("My_Profile_Tests_Click", null);
                        break;
                    case 2:
                        mFirebaseAnalytics.logEvent("MyProfile_Questions_Click", null);
                        break;
                    case 3:
                        mFirebaseAnalytics.logEvent("MyProfile_DocsVids_Click", null);
                        break;
                }
            }
        });
        // Each of these four receivers is unregistered in onDestroyView, so none of them keeps
        // updating views of a destroyed view.
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        localBroadcastManager.registerReceiver(profileUpdateReceiver, new IntentFilter("profile_updated"));
        localBroadcastManager.registerReceiver(contentPurchasedReceiver, new IntentFilter("content_purchased"));
        localBroadcastManager.registerReceiver(subscriptionExpiredReceiver, new IntentFilter("subscription_expired"));
        localBroadcastManager.registerReceiver(correctAnswerReceiver, new IntentFilter("correct_answer"));
        binding.learningMinutesLayout.setOnClickListener(this);
        binding.correctAnswersLayout.setOnClickListener(this);
        binding.levelLayout.setOnClickListener(this);
        binding.tvEditProfile.setOnClickListener(this);
        binding.tvInfinity.setOnClickListener(this);
        binding.tvUpgrade.setOnClickListener(this);
        binding.tvJoinLeave.setOnClickListener(this);

        // The label follows the category name: "Class 10" gives "Change Class", "Banking" gives
        // "Change Exam", and an empty name gives the combined text. The default "0" is not empty
        // and has no "class" in it, so it gives "Change Exam".
        if (!TextUtils.isEmpty(catName)) {
            if (!catName.contains("Class") && !catName.contains("class")) {
                binding.tvJoinLeave.setText("Change Exam");
            } else {
                binding.tvJoinLeave.setText("Change Class");
            }
        } else {
            binding.tvJoinLeave.setText("Change Class /Exam");
        }
        return root;
    }

    /**
     * Unregisters the four receivers that onCreateView registered, matching that method's view
     * lifetime.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        localBroadcastManager.unregisterReceiver(profileUpdateReceiver);
        localBroadcastManager.unregisterReceiver(contentPurchasedReceiver);
        localBroadcastManager.unregisterReceiver(subscriptionExpiredReceiver);
        localBroadcastManager.unregisterReceiver(correctAnswerReceiver);
    }

    /**
     * The header is redrawn from stored data before the network request for counts; catId and
     * catName are then reloaded for the payment screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateProfileUi();
        loadBasicCounts();
        if (getActivity() != null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            catId = preferences.getString("catId", "0");
            catName = preferences.getString("catName", "0");
        }
        // The pager is built only once per view: when a view exists, the fragment is attached and
        // no adapter is set yet.
        if (getView() != null && viewPager.getAdapter() == null && isAdded()) {
            pagerInitialized = true;
            setupViewPager(viewPager);
            // Creates one tab per page from the page titles; the loop below replaces each tab's
            // look with a custom text view.
            binding.tabs.setupWithViewPager(viewPager);
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null) {
                for (int i = 0; i < binding.tabs.getTabCount(); i++) {
                    TabLayout.Tab tab = binding.tabs.getTabAt(i);
                    if (tab != null) {
                        TextView tabView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_textview, null);
                        tabView.setText(adapter.getPageTitle(i));
                        tab.setCustomView(tabView);
                        View tabTextView = tab.getCustomView();
                        if (tabTextView != null) {
                            // The custom view's parent is the tab's own view; its layout params
                            // are cast to MarginLayoutParams to give it 5 dp of margin on each
                            // side.
                            final View parent = (View) tabTextView.getParent();
                            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) parent.getLayoutParams();
                            p.leftMargin = CommonUtils.dpToPx(getActivity(), 5);
                            p.rightMargin = CommonUtils.dpToPx(getActivity(), 5);
                            parent.setLayoutParams(p);
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches the signed-in user's info with the session's own user id, not the fragment's userId,
     * and stores it in the session. It does not redraw; a null result or a failure leaves the
     * stored data unchanged.
     */
    private void loadUserInfo() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("userId", userSessionManager.getUserId())
                .add("token", userSessionManager.getToken())
                .build();

        RestClient.getNewApiInterface()
                .getUserInfo(commonParams.getMap())
                .enqueue(new ResponseResolver<UserData>(getActivity(), "GetUserInfo", commonParams.toString()) {
                    @Override
                    public void success(UserData result) {
                        if (result == null) {
                            return;
                        }
                        userSessionManager.saveUserData(result);
                        // The following and followers counts are only written to the debug log.
                        Logger.debug("tvFollowing", String.valueOf(result.getFollowing()));
                        Logger.debug("tvFollowers", String.valueOf(result.getFollowersString()));
                    }

                    @Override
                    public void failure(APIError error) {

                    }
                });
    }

}

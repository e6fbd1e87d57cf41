/*
 * Shows one course's contents as swipeable tabs, with counts of viewed content and attempted
 * tests. The tabs are All, plus Tests, Docs, Videos and Live when more than one of those kinds
 * exists. At start-up it reads its intent extras and binds views, then observes stored details:
 * when they exist it draws them at once and refreshes quietly, otherwise it loads with a visible
 * loader. Each request goes through loadCourseDetails and is answered by CourseDetailsCallback,
 * which changes this activity's package-visible views and fields and calls saveCourseDetails and
 * showCourseDetails. Local broadcasts about attempted tests or purchased content trigger reloads,
 * and sign-in results and tutorial-overlay dismissals are handled here too.
 */
package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.adapter.TabFragmentPagerAdapter;
import com.valmerix.asynctask.OneTapSignInTask;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.databinding.SubCourseBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseContentList;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.fragment.CourseDocumentsFragment;
import com.valmerix.fragment.SubCourseAllFragment;
import com.valmerix.fragment.SubCourseLiveFragment;
import com.valmerix.fragment.SubCourseTestFragment;
import com.valmerix.fragment.SubCourseVideoFragment;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.CourseContract;
import com.valmerix.util.AppUtils;
import com.valmerix.util.LocaleHelper;
import com.valmerix.util.Logger;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;
import com.valmerix.viewmodels.CourseDetailsViewModel;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class SubCourseActivity extends AppCompatActivity implements View.OnClickListener
{
    private static final String TAG = SubCourseActivity.class.getSimpleName();
    private SubCourseBinding binding;
    private GoogleSignInClient googleSignInClient;
    private UserSessionManager userSession;
    private SharedPreferences preferences;
    private int oneTapCancelCount;
    private FirebaseAnalytics analytics;
    private SharedPreferences demoPreferences;
    private String courseId, baseCourseId;
    private RelativeLayout allDemoLayout, videoDemoLayout, docsDemoLayout, testDemoLayout;
    /**
     * Package-visible, like the other placeholder and retry views below, because
     * CourseDetailsCallback and its retry helpers change them directly.
     */
    TextView placeholderText, tryAgainText;
    RelativeLayout placeholderLayout;
    ProgressWheel progressWheel;
    LinearLayout noInternetLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView titleText;
    Button retryButton;
    private View firstBox, secondBox, topLeftBox, thirdBox, bottomRightBox, fourthBox;

    /**
     * Shared retry counter read and changed by CourseDetailsCallback and SlowLoadRunnable; it is 1
     * before a first failure and 2 during the automatic second attempt.
     */
    int loadAttempts = 1;
    /**
     * When false, fresh responses are shown but never written to the content provider.
     */
    boolean isEnrolled;
    private boolean isSubTopic, isInfinity;
    private Uri contentUri;
    private int bundleId;
    /**
     * The last details stored or loaded. Null means nothing has been shown, so a failure shows the
     * error screen and saveCourseDetails inserts rather than updates.
     */
    CourseDetailsObject courseDetails;
    /**
     * A lastTabPosition of -1 means there is no tab to restore after the tabs are rebuilt.
     */
    private int itemPosition = 0, lastTabPosition = -1;
    /**
     * Set by the test-attempted broadcast and used, together with attemptedTestId, by
     * CourseDetailsCallback.success to flag the matching item in fresh data.
     */
    long viewedContentId;
    String attemptedTestId;

    /**
     * Reacts to a test being attempted or content being viewed elsewhere by refreshing in the
     * background and remembering the current tab.
     */
    private final BroadcastReceiver testAttemptedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The content ID falls back to -1 when its extra is absent. The test ID is replaced
            // only when its extra is present, so an earlier value survives.
            viewedContentId = intent.getLongExtra("ViewedContentID", -1);
            if(intent.getStringExtra("AttemptedTestID") != null)
                attemptedTestId = intent.getStringExtra("AttemptedTestID");
            // Clearing the stored time makes the next request send an empty lastUpdateDateTime, as
            // when nothing is stored.
            if(courseDetails != null)
                courseDetails.setLastUpdateTime("");
            // Saved so that showCourseDetails can reopen this tab once it has rebuilt the pager.
            lastTabPosition = viewPager.getCurrentItem();
            loadCourseDetails(false, "");
        }
    };

    /**
     * A purchase triggers a reload with the loader and placeholder shown.
     */
    private final BroadcastReceiver contentPurchasedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadCourseDetails(true, "");
        }
    };

    /**
     * Starts one request. showLoader decides whether the placeholder and spinner cover the screen,
     * and a non-empty message replaces the quote shown there. CourseDetailsCallback receives the
     * activity twice: as SubCourseActivity for its fields and as a plain Activity for the base
     * resolver.
     */
    final void loadCourseDetails(boolean showLoader, String message)
    {
        if(showLoader) {
            placeholderLayout.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
            progressWheel.setVisibility(View.VISIBLE);
            progressWheel.startSpinning();
            // An empty message picks the next quote from AppUtils; SlowLoadRunnable passes a
            // waiting message instead.
            placeholderText.setText(TextUtils.isEmpty(message) ? AppUtils.getNextQuote(this) : message);
            noInternetLayout.setVisibility(View.GONE);
        }

        // Sends the time stamped by saveCourseDetails, or an empty string when nothing is stored.
        String lastUpdateDateTime = (courseDetails == null) ? "" : courseDetails.getLastUpdateTime();
        // The same parameters go to the logged-out endpoint when the session token is empty, and
        // to the full details endpoint otherwise.
        CommonParams commonParams = new CommonParams.Builder()
            .add("apiKey", "YOUR_API_KEY")
            .add("token", userSession.getToken())
            .add("courseId", courseId)
            .add("lastUpdateDateTime", lastUpdateDateTime)
            .build();

        (TextUtils.isEmpty(userSession.getToken()) ?
            RestClient.getNewApiInterface().getCourseDetailsLogout(commonParams.getMap())
            : RestClient.getNewApiInterface().getAllCourseDetails(commonParams.getMap()))
            .enqueue(new CourseDetailsCallback(this,this, "Course_AllDetails_Testing", commonParams.toString(), showLoader));
    }

    /**
     * Fills the progress line from the response: types 1 and 4 count as content and type 2 as
     * tests. For example, three type-1 items with two marked read "1", plus two tests with one
     * attempted, give "2/3 Content viewed" and "1/2 Tests attempted". Each line is hidden when its
     * total is zero, and the whole stats row is hidden when the list is empty.
     */
    private void updateContentCounts(CourseDetailsObject response){
        if(response.getCourseContentList().size()!=0){
            int contentCount = 0, contentDone = 0, testCount = 0, testsAttempted = 0;

            for(int i=0;i<response.getCourseContentList().size();i++){
                // Read flags are counted over content items only and attempted flags over tests
                // only, so a numerator never exceeds its total.
                if((response.getCourseContentList().get(i).getType()==1 || response.getCourseContentList().get(i).getType()==4) && !TextUtils.isEmpty(response.getCourseContentList().get(i).getReadStatus()) && response.getCourseContentList().get(i).getReadStatus().equals("1"))
                    contentDone++;
                if(response.getCourseContentList().get(i).getType()==1 || response.getCourseContentList().get(i).getType()==4)
                    contentCount++;
                if(response.getCourseContentList().get(i).getType()==2)
                    testCount++;
                if(response.getCourseContentList().get(i).getType()==2 && response.getCourseContentList().get(i).getIsAttempted())
                    testsAttempted++;
            }

            if(contentCount==0)
                binding.tvContentDone.setVisibility(View.GONE);
            else {
                binding.tvContentDone.setText(String.format("%s/%s Content viewed", contentDone, contentCount));
                binding.tvContentDone.setVisibility(View.VISIBLE);
            }

            if(testCount==0)
                binding.tvTestsAttempted.setVisibility(View.GONE);
            else {
                binding.tvTestsAttempted.setVisibility(View.VISIBLE);
                binding.tvTestsAttempted.setText(String.format("%s/%s Tests attempted", testsAttempted, testCount));
            }
        } else binding.llContentDoneStats.setVisibility(View.GONE);
    }

    /**
     * Stamps the response with the current time, then stores it as JSON under courseId. The stamp
     * is set before serializing, so both the stored JSON and the next request's lastUpdateDateTime
     * carry it.
     */
    final void saveCourseDetails(CourseDetailsObject response){
        Logger.debug("testcSave", "testcSave");
        // The pattern gives 12-hour time with an AM/PM marker; Locale.US keeps the digits and
        // marker the same whatever the device language.
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        Date netDate = (new Date(System.currentTimeMillis()));
        String date = formatter.format(netDate);

        response.setLastUpdateTime(date);
        Gson gson = new Gson();
        String courseDetails = gson.toJson(response);
        ContentValues contentValues = new ContentValues();
        contentValues.put("course_id", courseId);
        contentValues.put("course_string", courseDetails);
        contentValues.put("course_date", date);

        // The first save inserts a row and adopts the response as the in-memory details. Later
        // saves update the row at contentUri and leave the in-memory details unchanged.
        if(this.courseDetails==null)
		{
			getContentResolver().insert(CourseContract.Courses.CONTENT_URI, contentValues);
			this.courseDetails = response;
        }
		else
			getContentResolver().update(contentUri, contentValues, null, null);
    }

    /**
     * Rebuilds the whole screen from a response: counts, title, tabs and pager. Each call creates
     * a new adapter and new fragments from JSON strings. A response without course details shows
     * the error text and retry button instead.
     */
    final void showCourseDetails(CourseDetailsObject response){
        if(response.getCourseDetails()!=null){
            updateContentCounts(response);
            Course courseDetails = response.getCourseDetails();
            titleText.setText(AppUtils.toSpanned(courseDetails.getTitle()));
            AppUtils.trackAnalyticsScreen(this, "SubCourse: " + courseDetails.getTitle());

            // Sorted by ascending sort order in a copy, so the response's own list keeps its
            // order; Integer.compare avoids the overflow that subtraction could give.
            ArrayList<CourseContentList> allContentList = new ArrayList<>(response.getCourseContentList());
            if(allContentList.size()!=0)
                Collections.sort(allContentList, new Comparator<CourseContentList>() {
                    @Override
                    public int compare(CourseContentList first, CourseContentList second) {
                        return Integer.compare(first.getSortOrder(), second.getSortOrder());
                    }
                });

            Gson myGson = new Gson();
            String allString = myGson.toJson(allContentList);

            ArrayList<CourseContentList> docsList=new ArrayList<>(), videoList=new ArrayList<>(), testList=new ArrayList<>();
            ArrayList<CourseContentList> liveList=new ArrayList<>();
            // Type 1 splits by content type: t or p go to Docs, v or c go to Videos, and any other
            // content type appears only under All. Type 2 goes to Tests and type 4 to Live.
            for(CourseContentList object : allContentList){
                if(object.getType()==1){
                    if(object.getContentType().equals("t") || object.getContentType().equals("p"))
                        docsList.add(object);
                    else if(object.getContentType().equals("v")||object.getContentType().equals("c"))
                        videoList.add(object);
                }
                else if(object.getType()==2)
                    testList.add(object);
                else if(object.getType()==4)
                    liveList.add(object);
            }

            String docsString = myGson.toJson(docsList);
            String videoString = myGson.toJson(videoList);
            String testString = myGson.toJson(testList);
            String liveString = myGson.toJson(liveList);

            ArrayList<Course> subCourseList = response.getSubCourses();
            // Unlike the content list, sub-courses are sorted in place inside the response before
            // serializing.
            if(subCourseList!=null && subCourseList.size()!=0)
                Collections.sort(subCourseList, new Comparator<Course>() {
                    @Override
                    public int compare(Course first, Course second) {
                        return Integer.compare(first.getSortOrder(), second.getSortOrder());
                    }
                });
            String subCourseString = myGson.toJson(response.getSubCourses());

            // Counts the non-empty kinds, not items and not the All tab; tests plus videos give 2.
            int tabCount = 0;
            if(docsList.size()!=0)
                tabCount++;
            if(videoList.size()!=0)
                tabCount++;
            if(testList.size()!=0)
                tabCount++;
            if(liveList.size()!=0)
                tabCount++;

            Logger.debug("currentBundleIdcourseId>>", String.valueOf(courseDetails.getCourseId()));
            Logger.debug("currentBundleId", String.valueOf(bundleId));

            TabFragmentPagerAdapter tabAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
            // All is always the first tab.
            tabAdapter.addFragment(SubCourseAllFragment.newInstance(allString, subCourseString, isEnrolled, courseDetails.getCourseId(), baseCourseId, courseDetails.getCatId(), courseDetails.getCatName(), courseDetails.getTitle(), bundleId, isInfinity),"All");
            // Typed tabs appear only when at least two kinds exist, in the order Tests, Docs,
            // Videos, Live. With three tests and five videos the tabs are All, "Tests (3)" and
            // "Videos (5)". The page listener in onCreate matches the lowercase title words, so
            // renaming them changes which overlay and event each page gets.
            if(tabCount>1){
                if(testList.size()!=0)
                    tabAdapter.addFragment(SubCourseTestFragment.newInstance(testString, courseDetails.getCourseId(), baseCourseId, courseDetails.getCatId(), courseDetails.getCatName(), courseDetails.getTitle(), bundleId, isInfinity),"Tests ("+testList.size()+")");
                if(docsList.size()!=0)
                    tabAdapter.addFragment(CourseDocumentsFragment.newInstance(docsString, courseDetails.getCourseId(), baseCourseId, courseDetails.getCatId(), courseDetails.getCatName(), courseDetails.getTitle(), bundleId, isInfinity),"Docs ("+docsList.size()+")");
                if(videoList.size()!=0)
                    tabAdapter.addFragment(SubCourseVideoFragment.newInstance(videoString, courseDetails.getCourseId(), baseCourseId, courseDetails.getCatId(), courseDetails.getCatName(), courseDetails.getTitle(), bundleId, isInfinity),"Videos ("+videoList.size()+")");
                if(liveList.size()!=0)
                    tabAdapter.addFragment(SubCourseLiveFragment.newInstance(liveString, courseDetails.getCourseId(), baseCourseId, courseDetails.getCatId(), courseDetails.getCatName(), courseDetails.getTitle(), bundleId, isInfinity),"Live ("+liveList.size()+")");

                setTabMode(tabLayout, tabCount);
                tabLayout.setVisibility(View.VISIBLE);
            } else {
                // With one kind or none, All already shows everything, so the tab strip is hidden;
                // the stats row stays hidden for sub-topics.
                binding.tabSeparator.setVisibility(View.GONE);
                if(isSubTopic)
                    binding.llContentDoneStats.setVisibility(View.GONE);
                else
                    binding.llContentDoneStats.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.GONE);
            }

            viewPager.setAdapter(tabAdapter);
            // Keeping five pages on each side covers every tab this screen can create (at most
            // five), so swiping never recreates fragments.
            viewPager.setOffscreenPageLimit(5);
            // The tab strip takes its tabs and titles from the adapter set just above.
            tabLayout.setupWithViewPager(viewPager);
            viewPager.setVisibility(View.VISIBLE);

            // Gives each overlay box one tab's width: a 1080-pixel screen with three tabs gives
            // 360 each. The bottom-right box collapses to zero when there is no Videos tab.
            if (tabLayout.getTabCount() > 1) {
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                int width = outMetrics.widthPixels/tabLayout.getTabCount();
                firstBox.getLayoutParams().width = width;
                secondBox.getLayoutParams().width = width;
                topLeftBox.getLayoutParams().width = width;
                thirdBox.getLayoutParams().width = width;
                if(videoList.size()==0)
                    bottomRightBox.getLayoutParams().width = 0;
                else
                    bottomRightBox.getLayoutParams().width = width;
                fourthBox.getLayoutParams().width = width;

                // Restores the tab saved by the test-attempted receiver; with a single tab there
                // is nothing to restore.
                if(lastTabPosition != -1)
                    viewPager.setCurrentItem(lastTabPosition);
            }

            // Shows the will-be-uploaded message only when there is no content and the sub-course
            // list is present but empty; a null sub-course list skips this.
            if(allContentList.size()==0 && response.getSubCourses()!=null && response.getSubCourses().size()==0){
                placeholderLayout.setVisibility(View.VISIBLE);
                placeholderText.setText(getString(R.string.will_be_uploaded));
                progressWheel.setVisibility(View.GONE);
                progressWheel.stopSpinning();
                viewPager.setVisibility(View.GONE);
                binding.llContentDoneStats.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
            }

        } else {
            progressWheel.setVisibility(View.GONE);
            progressWheel.stopSpinning();
            placeholderText.setText(getString(R.string.something_went_wrong));
            // The retry button is handled by onClick, which reloads with the loader.
            retryButton.setText(getString(R.string.retry));
            retryButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives the activity the context returned by LocaleHelper.wrap instead of the one it was
     * created with, so resources resolve through the wrapped context.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }

    /**
     * Switches to scrolling at four or more. showCourseDetails passes the number of typed tabs
     * without All, so four kinds mean five tabs scrolling, while three kinds stay fixed with four
     * tabs.
     */
    public void setTabMode(TabLayout tabLayout, int tabCount) {
        if (tabCount >= 4)
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        else
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * The lint suppression covers the synchronous commit of the One Tap cancel count.
     */
    @SuppressLint("ApplySharedPref")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 810 carries a Google sign-in result and 3338 a One Tap credential; other
        // codes are ignored.
        switch (requestCode) {
            //Google Login
            case 810:
                final GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                // A null result falls through to the break without any message.
                if (result != null)
                    if (result.isSuccess()) {
                        final GoogleSignInAccount acct = result.getSignInAccount();
                        if (acct != null) {
                            // Stays empty when the account has no photo, so socialLogin2 always
                            // gets a non-null string.
                            String fbImageUrl = "";
                            if (acct.getPhotoUrl() != null)
                                fbImageUrl = acct.getPhotoUrl().toString();
                            AppUtils.socialLogin2(this, acct.getEmail(), acct.getGivenName()
                                                  , acct.getFamilyName(), acct.getId(), fbImageUrl, false);
                        } else {
                            Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Status 12501 shows the cancelled message and any other failure a generic
                        // one; both dismiss the loading dialog.
                        if (result.getStatus().getStatusCode() == 12501) {
                            Toast.makeText(this, R.string.google_login_cancelled,
                                           Toast.LENGTH_LONG).show();
                            LoadingDialog.dismiss();
                        } else {
                            Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            LoadingDialog.dismiss();
                        }

                    }

                break;
            //One Tap login
            case 3338:
                try {
                    SignInCredential credential = Identity.getSignInClient(this).getSignInCredentialFromIntent(data);
                    String idToken = credential.getGoogleIdToken();
                    String username = credential.getId();
                    String password = credential.getPassword();
                    // An ID token is used ahead of a saved password; a credential with neither
                    // does nothing.
                    if (idToken != null) {
                        // Signs in with the Google ID token.
                        new OneTapSignInTask(this, idToken).execute();
                        Logger.verbose(TAG, "Got ID token.");
                    } else if (password != null) {
                        // Signs in with the saved username and password.
                        AppUtils.signIn2(this, username, password);
                        Logger.verbose(TAG, "Got password.");
                    }
                } catch (ApiException e) {
                    switch (e.getStatusCode()) {
                        // Closing One Tap falls back to the login sheet and counts the dismissal.
                        // The count, loaded in onCreate, is written with commit so it is saved
                        // before the method returns.
                        case CommonStatusCodes.CANCELED:
                            Logger.verbose(TAG, "One-tap dialog was closed.");
                            AppUtils.showLoginBottomSheet(this);
                            oneTapCancelCount++;
                            //save one tap cancel count
                            preferences.edit().putInt("one_tap_cancel_count", oneTapCancelCount).commit();
                            break;
                        case CommonStatusCodes.NETWORK_ERROR:
                            Logger.verbose(TAG, "One-tap encountered a network error.");
                            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Logger.verbose(TAG, "Couldn't get credential from result."
                                                + e.getLocalizedMessage());
                            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        // btnOk is the retry button. Each Done button hides its tutorial overlay and records it
        // under the same key the page listener passes to hideViewAfterDemo; apply writes in the
        // background.
        switch (v.getId()) {
            case R.id.ivBackButton:
                finish();
                break;
            case R.id.btnOk:
                loadCourseDetails(true, "");
                break;
            case R.id.tvDone1:
                allDemoLayout.setVisibility(View.GONE);
                SharedPreferences.Editor editor = demoPreferences.edit();
                editor.putBoolean("demo_subcourse_all", true);
                editor.apply();
                break;
            case R.id.tvDone2:
                testDemoLayout.setVisibility(View.GONE);
                SharedPreferences.Editor editor1 = demoPreferences.edit();
                editor1.putBoolean("demo_subcourse_tests", true);
                editor1.apply();
                break;
            case R.id.tvDone3:
                docsDemoLayout.setVisibility(View.GONE);
                SharedPreferences.Editor editor2 = demoPreferences.edit();
                editor2.putBoolean("demo_subcourse_docs", true);
                editor2.apply();
                break;
            case R.id.tvDone4:
                videoDemoLayout.setVisibility(View.GONE);
                SharedPreferences.Editor editor3 = demoPreferences.edit();
                editor3.putBoolean("demo_subcourse_video", true);
                editor3.apply();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        binding = SubCourseBinding.inflate(getLayoutInflater());
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(binding.getRoot());

        userSession = new UserSessionManager(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(SubCourseActivity.this);
        // Restores the One Tap cancel count that onActivityResult increments and saves.
        oneTapCancelCount = preferences.getInt("one_tap_cancel_count", 0);
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent("SubCourse_Screen_View", null);
        demoPreferences = getSharedPreferences("show_demo", MODE_PRIVATE);

        // Without extras every value keeps its field default, and courseId stays null.
        if (getIntent().getExtras() != null) {
            courseId = getIntent().getExtras().getString("courseId", "");
            baseCourseId = getIntent().getExtras().getString("baseCourseId", "");
            isEnrolled = getIntent().getExtras().getBoolean("isEnrolled", false);
            itemPosition = getIntent().getExtras().getInt("itemPosition");
            isSubTopic = getIntent().getBooleanExtra("isSubTopic", false);
            bundleId = getIntent().getExtras().getInt("bundleId", 0);
            isInfinity = getIntent().getExtras().getBoolean("isInfinity", false);
        }

        // Row URI for this course, used by saveCourseDetails for updates after the first insert.
        contentUri = Uri.withAppendedPath(CourseContract.Courses.CONTENT_URI, courseId);

        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabs);
        ImageView back = findViewById(R.id.ivBackButton);
        back.setVisibility(View.VISIBLE);
        retryButton = findViewById(R.id.btnOk);
        progressWheel = findViewById(R.id.progress_wheel);
        placeholderText = findViewById(R.id.tvPlaceholder);
        titleText = findViewById(R.id.tvTitle);
        tryAgainText = findViewById(R.id.tvTryAgain);
        noInternetLayout = findViewById(R.id.llNoInternet);
        firstBox = findViewById(R.id.box1);
        secondBox = findViewById(R.id.box2);
        thirdBox = findViewById(R.id.box3);
        fourthBox = findViewById(R.id.box4);
        topLeftBox = findViewById(R.id.boxTopLeft2);
        bottomRightBox = findViewById(R.id.boxBottomRight3);
        TextView allDemoDone = findViewById(R.id.tvDone1);
        TextView testDemoDone = findViewById(R.id.tvDone2);
        TextView docsDemoDone = findViewById(R.id.tvDone3);
        TextView videoDemoDone = findViewById(R.id.tvDone4);
        allDemoLayout = findViewById(R.id.rlDemoAll);
        videoDemoLayout = findViewById(R.id.rlDemoVideo);
        testDemoLayout = findViewById(R.id.rlDemoTest);
        docsDemoLayout = findViewById(R.id.rlDemoDocs);
        placeholderLayout = findViewById(R.id.rlPlaceholder);
        back.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        allDemoDone.setOnClickListener(this);
        testDemoDone.setOnClickListener(this);
        docsDemoDone.setOnClickListener(this);
        videoDemoDone.setOnClickListener(this);

        // Stored details are drawn at once and refreshed without the loader; without them the
        // first request shows the loader.
        CourseDetailsViewModel viewModel = new CourseDetailsViewModel(this, courseId);
        viewModel.getCourseDetails().observe(this, new Observer<CourseDetailsObject>() {
            @Override
            public void onChanged(CourseDetailsObject storedDetails) {
                if (storedDetails == null) {
                    loadCourseDetails(true, "");
                } else {
                    courseDetails = storedDetails;
                    showCourseDetails(courseDetails);
                    loadCourseDetails(false, "");
                }
            }
        });

        // Pages are identified by tab title because the set of tabs varies with the course. A
        // missing tab makes requireNonNull throw, and the catch below prints and absorbs it.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                //position 0 = first fragment displayed
                try {
                    switch (i) {
                        // Position 0 is always All.
                        case 0:
                            analytics.logEvent("SubCourseScr_allTab_view", null);
                            break;
                        // A Tests tab at position 1 hides its overlay but logs no event.
                        case 1:
                            TabLayout.Tab tab = Objects.requireNonNull(tabLayout.getTabAt(1));
                            String tabText1 = String.valueOf(tab.getText()).toLowerCase();
                            if (tabText1.contains("tests"))
                                AppUtils.hideViewAfterDemo(SubCourseActivity.this, testDemoLayout, "demo_subcourse_tests");
                            else if (tabText1.contains("docs")) {
                                analytics.logEvent("SubCourseScr_docsTab_view", null);
                                AppUtils.hideViewAfterDemo(SubCourseActivity.this, docsDemoLayout, "demo_subcourse_docs");
                            } else if (tabText1.contains("videos")) {
                                analytics.logEvent("SubCourseScr_videoTab_view", null);
                                AppUtils.hideViewAfterDemo(SubCourseActivity.this, videoDemoLayout, "demo_subcourse_video");
                            }
                            break;
                        case 2:
                            TabLayout.Tab tab1 = Objects.requireNonNull(tabLayout.getTabAt(2));
                            String tabText = String.valueOf(tab1.getText()).toLowerCase();
                            if (tabText.contains("docs")) {
                                analytics.logEvent("SubCourseScr_docsTab_view", null);
                                AppUtils.hideViewAfterDemo(SubCourseActivity.this, docsDemoLayout, "demo_subcourse_docs");
                            } else if (tabText.contains("videos")) {
                                analytics.logEvent("SubCourseScr_videoTab_view", null);
                                AppUtils.hideViewAfterDemo(SubCourseActivity.this, videoDemoLayout, "demo_subcourse_video");
                            }
                            break;
                        // Position 3 is treated as Videos only when its title says so; with no
                        // Videos tab it holds another type.
                        case 3:
                            TabLayout.Tab tab3 = Objects.requireNonNull(tabLayout.getTabAt(3));
                            if (String.valueOf(tab3.getText()).toLowerCase().contains("videos")) {
                                analytics.logEvent("SubCourseScr_videoTab_view", null);
                                AppUtils.hideViewAfterDemo(SubCourseActivity.this, videoDemoLayout, "demo_subcourse_video");
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //Google Sign In
        if (AppUtils.checkPlayServices(this) &&
            TextUtils.isEmpty(userSession.getToken())) {
            // Chooses between two web client IDs
            int appNumber = Integer.parseInt("5");
            // With appNumber 5 the condition holds, so the first client ID is requested.
            GoogleSignInOptions gso = appNumber != 40 && appNumber != 41 && appNumber != 42 && appNumber != 43 && appNumber <= 46
                ? new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestProfile()
                    .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                    .build()
                : new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestProfile()
                    .requestIdToken("YOUR_ALTERNATE_WEB_CLIENT_ID.apps.googleusercontent.com")
                    .build();
            // Used in onStop, which signs it out.
            googleSignInClient = GoogleSignIn.getClient(this, gso);
        }

        // Registered here and unregistered in onDestroy; without the unregister, the manager would
        // keep this activity and its receivers reachable after destruction.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(contentPurchasedReceiver,new IntentFilter("content_purchased"));
        localBroadcastManager.registerReceiver(testAttemptedReceiver,new IntentFilter("test_attempted"));
    }

    @Override
    protected void onDestroy() {
        // Both receivers are removed before super.onDestroy so that no reload reaches a destroyed
        // activity; the loading dialog is dismissed as well.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.unregisterReceiver(contentPurchasedReceiver);
        localBroadcastManager.unregisterReceiver(testAttemptedReceiver);
        LoadingDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The client is created only for logged-out users with Play services, so otherwise there
        // is nothing to sign out.
        if (googleSignInClient != null)
            googleSignInClient.signOut();
    }
}

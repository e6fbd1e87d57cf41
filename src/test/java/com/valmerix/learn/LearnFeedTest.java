/*
 * Robolectric tests for the home screen's Learn tab, each run against a BackendServer that setUp
 * starts and tearDown stops. Most tests begin with openLearnTab. It signs in with course ids and
 * can record a view of content 5005 through the REST client. It then launches the app and returns
 * the LearnFragment's view, which learnTab finds. Rows are read either with rowTexts, which binds
 * every adapter position itself, or by scrolling a RecyclerView and idling so that a row's holder
 * exists before it is touched. A screen the tab opens is checked through the class of the next
 * started intent, and some are then built from that intent to carry the flow further.
 */
package com.valmerix.learn;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.valmerix.R;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.DynamicPopularTestActivity;
import com.valmerix.activity.RecommendedDocActivity;
import com.valmerix.activity.RecommendedTestActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.activity.TestInstructionsActivity;

import com.valmerix.AppSession;
import com.valmerix.Launcher;
import com.valmerix.activity.HomeActivity;
import com.valmerix.backend.BackendServer;
import com.valmerix.backend.Held;
import com.valmerix.datamodels.UserData;
import com.valmerix.fragment.LearnFragment;
import com.valmerix.fragment.UserTimelineFragment;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

import static com.valmerix.Launcher.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Learn tab built from what the user joined and did. */
@RunWith(RobolectricTestRunner.class)
public class LearnFeedTest {

    /**
     * Replaced before each test. offlineTheLastRecentlyViewedItemOpensItself stops it partway
     * through, and tearDown then stops it again.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Started before each test, so every sign-in and REST call that test makes reaches this
        // instance.
        backend = AppSession.startBackend();
    }

    @After
    public void tearDown() {
        // Also runs after a test has already stopped the server itself.
        backend.stop();
    }

    /**
     * The Learn tab lists the joined courses and, first among the recently viewed, the document just read; a category
     * chip keeps its courses; the recommended tests open.
     */
    @Test
    public void theLearnTabShowsTheJoinedCoursesAndWhatWasRead() throws Exception {
        // Three course ids instead of the default two. readFirst is true, so content 5005 is
        // viewed before the app starts.
        View learn = openLearnTab(true, "101", "103", "105");

        // The enrolled titles must come back in exactly this order. rowTexts binds every position,
        // so rows off screen are included.
        assertEquals(List.of("Physics for Engineering Entrance", "Biology for Medical Entrance", "Class 10 Science"), rowTexts(learn, R.id.rvEnrolledCourses, R.id.tvTitle));
        // Index 0 of the recently viewed strip must be the document read in openLearnTab, so the
        // newest view comes first.
        assertEquals("Cell structure", rowTexts(learn, R.id.rvRecentlyViewed, R.id.tvContentTitle).get(0));
        // Content the user has already read must not appear among the recommendations.
        assertFalse(rowTexts(learn, R.id.rvRecommendedContent, R.id.tvContentTitle).contains("Cell structure"));
        // At least one recommended row shows its page count in the form "12 Pages".
        assertTrue(rowTexts(learn, R.id.rvRecommendedContent, R.id.tvPageCount).contains("12 Pages"));

        // the favourite-courses panel closes, and the tab below it takes the screen
        Activity home = (Activity) learn.getContext();
        Launcher.touch(home.findViewById(R.id.ivClose));
        // the course categories sit side by side; one keeps its own courses
        RecyclerView chips = learn.findViewById(R.id.rvCourseCategories);
        // Position 2 is the third chip. findViewHolderForAdapterPosition returns null for a
        // position that is not laid out, so at least three chips must be on screen.
        Launcher.touch(chips.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvCourseCategory));
        // The 200 ms idle lets the chip's filter reach the enrolled list before that list is
        // dumped.
        AppSession.idle(200);
        String enrolled = Launcher.dump(learn.findViewById(R.id.rvEnrolledCourses));
        // The dump doubles as the failure message. The filtered list must keep Class 10 Science
        // and drop every row containing Physics.
        assertTrue(enrolled, enrolled.contains("Class 10 Science") && !enrolled.contains("Physics"));
        // a recommended test's row opens its instructions, and the last row, View All, the full lists
        RecyclerView tests = learn.findViewById(R.id.rvRecommendedTests);
        // Touching row 0 must start TestInstructionsActivity, which is read from the shadow's
        // queue of started intents.
        Launcher.touch(tests.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(TestInstructionsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Scrolls to the last index, itemCount − 1 (for example index 5 of 6 items), and idles so
        // RecyclerView lays that row out; without that, its holder lookup returns null.
        tests.scrollToPosition(tests.getAdapter().getItemCount() - 1);
        AppSession.idle(200);
        View viewAll = tests.findViewHolderForAdapterPosition(tests.getAdapter().getItemCount() - 1).itemView;
        // The expected label is wrapped in double quotes before the dump is searched, so it must
        // appear with quotes around it rather than inside a longer text.
        assertTrue(Launcher.dump(viewAll), Launcher.dump(viewAll).contains("\"" + home.getString(R.string.view_all) + "\""));
        Launcher.touch(viewAll);
        // The View All tile starts RecommendedTestActivity instead of one test's instructions.
        assertEquals(RecommendedTestActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // the last recommended document reads View All, shows no row's words, and opens the documents screen
        RecyclerView docs = learn.findViewById(R.id.rvRecommendedContent);
        // The documents list gets the same scroll-and-idle step, so its final tile has a holder.
        docs.scrollToPosition(docs.getAdapter().getItemCount() - 1);
        AppSession.idle(200);
        View docsAll = docs.findViewHolderForAdapterPosition(docs.getAdapter().getItemCount() - 1).itemView;
        // The tile keeps a tvContentTitle view but hides it. isShown is false when that view or
        // any ancestor is not visible.
        assertFalse(Launcher.dump(docsAll), docsAll.findViewById(R.id.tvContentTitle).isShown());
        // The cast assumes child 0 of llViewAll is a TextView. If that layout changes, this throws
        // ClassCastException.
        TextView docsAllText = (TextView) ((ViewGroup) docsAll.findViewById(R.id.llViewAll)).getChildAt(0);
        assertEquals(home.getString(R.string.view_all), docsAllText.getText().toString());
        // The text itself is touched, not the whole tile, and it must start
        // RecommendedDocActivity.
        Launcher.touch(docsAllText);
        assertEquals(RecommendedDocActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The checklist leads to its next step, and a finished step hands over to the one after it. */
    @Test
    public void theGetStartedChecklistLeadsThroughItsSteps() throws Exception {
        // Nothing is viewed first, so the checklist must offer the dynamic-test step.
        View learn = openLearnTab(false);
        // The same TextView is read again after the broadcast, so its label is expected to change
        // in place.
        TextView next = learn.findViewById(R.id.userActivation).findViewById(R.id.tvGo);
        assertEquals("Take a dynamic test", next.getText().toString());
        // performClick calls the click listener directly, with no touch sequence.
        next.performClick();
        Activity home = (Activity) learn.getContext();
        assertEquals(DynamicPopularTestActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // what the test screen reports once the dynamic test is done
        Intent done = new Intent("user_activated").putExtra("option", "user_activation_dynamic_test");
        // LocalBroadcastManager delivers only inside this process, to receivers registered with it
        // for "user_activated". Delivery is posted, so it runs during the idle below.
        LocalBroadcastManager.getInstance(home).sendBroadcast(done);
        // The stored flag is set as well as the broadcast being sent. apply writes it
        // asynchronously, and the following idle lets both settle before the label is read.
        PreferenceManager.getDefaultSharedPreferences(home).edit().putBoolean("user_activation_dynamic_test", true).apply();
        AppSession.idle(200);

        // Once the dynamic test counts as done, the same button moves on to the next step's label.
        assertEquals("Explore a course", next.getText().toString());
    }

    /**
     * The documents header opens the recommended, viewed and saved tabs with the user's counts; Viewed lists what was
     * read. The recently viewed strip shows each viewed item's title and ends in View All, which opens the Viewed tab.
     */
    @Test
    public void theDocumentsHeaderOpensTheRecommendedViewedAndSavedTabs() throws Exception {
        // readFirst puts Cell structure in the viewed history before the app starts.
        View learn = openLearnTab(true);
        Activity home = (Activity) learn.getContext();
        // the first recommended item, a video, is watched too, and the app is started again
        Launcher.touch(home.findViewById(R.id.ivClose));
        // The title of recommended row 0 is captured before touching the row, so later assertions
        // use whatever title the server returned.
        View recommended = ((RecyclerView) learn.findViewById(R.id.rvRecommendedContent)).findViewHolderForAdapterPosition(0).itemView;
        String read = ((TextView) recommended.findViewById(R.id.tvContentTitle)).getText().toString();
        Launcher.touch(recommended);
        // Building ContentPageActivity from the started intent really opens the item, so the view
        // is recorded. The 1500 ms idle lets its requests finish.
        Robolectric.buildActivity(ContentPageActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        AppSession.idle(1500);
        // A fresh launch reloads the Learn tab, so both home and learn are reassigned to the new
        // activity's views.
        home = Launcher.settle(Launcher.launch().get());
        learn = learnTab(home);
        Launcher.touch(home.findViewById(R.id.ivClose));

        // each row of the strip shows its own title; the last tile reads View All and shows no title
        RecyclerView strip = learn.findViewById(R.id.rvRecentlyViewed);
        // rows keeps only the titles that are shown, which skips the View All tile because it
        // hides its title.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < strip.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to and idled before its holder is looked up, because only
            // laid-out rows have holders.
            strip.scrollToPosition(i);
            AppSession.idle(200);
            TextView title = strip.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvContentTitle);
            if (title.isShown()) {
                rows.add(title.getText().toString());
            }
        }
        // There must be two viewed items, newest first: the recommended item just opened, then
        // Cell structure.
        assertEquals(List.of(read, "Cell structure"), rows);
        View viewAll = strip.findViewHolderForAdapterPosition(strip.getAdapter().getItemCount() - 1).itemView;
        // The View All tile hides its icon as well as its title.
        assertFalse(Launcher.dump(viewAll), viewAll.findViewById(R.id.ivIconImage).isShown());
        TextView viewAllText = (TextView) ((ViewGroup) viewAll.findViewById(R.id.llViewAll)).getChildAt(0);
        assertEquals(home.getString(R.string.view_all), viewAllText.getText().toString());
        Launcher.assertShown(viewAllText);
        Launcher.touch(viewAll);
        // Built from the tile's intent, RecommendedDocActivity must open with Viewed as its
        // selected tab.
        Activity viewedDocs = Robolectric.buildActivity(RecommendedDocActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        TabLayout viewedTabs = viewedDocs.findViewById(R.id.tabs);
        assertEquals("Viewed", String.valueOf(viewedTabs.getTabAt(viewedTabs.getSelectedTabPosition()).getText()));

        // The header's read-docs button starts the same activity. Its intent is the next one
        // queued, because the tile's intent was already taken above.
        learn.findViewById(R.id.ivReadDoc).performClick();
        Activity docs = Robolectric.buildActivity(RecommendedDocActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        AppSession.idle(1500);

        // One document read and one video watched must each show a count of "1".
        assertEquals("1", ((TextView) docs.findViewById(R.id.tvDocsViewed)).getText().toString());
        assertEquals("1", ((TextView) docs.findViewById(R.id.tvVideoViewed)).getText().toString());
        TabLayout tabs = docs.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        // The tab labels are read by index, which is their display order.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals(List.of("Recommended", "Viewed", "Saved"), titles);
        View viewed = null;
        // Keeps the last UserTimelineFragment among the attached fragments. If none is attached,
        // viewed stays null and rowTexts throws.
        for (Fragment fragment : ((FragmentActivity) docs).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserTimelineFragment) viewed = fragment.getView();
        }
        // The Viewed tab must list the same titles in the same order as the strip collected above.
        assertEquals(rows, rowTexts(viewed, R.id.mRecyclerView, R.id.tvTitle));
    }

    /** Offline, the recently viewed strip comes from the phone, and its last read item opens that item. */
    @Test
    public void offlineTheLastRecentlyViewedItemOpensItself() throws Exception {
        // The first launch runs while the server is up, so the strip is filled from the server on
        // this launch.
        openLearnTab(true);
        // With the server stopped, the relaunch below can show only what the app kept on the phone
        // from the first launch.
        backend.stop();
        Activity home = Launcher.settle(Launcher.launch().get());
        View learn = learnTab(home);
        Launcher.touch(home.findViewById(R.id.ivClose));

        RecyclerView strip = learn.findViewById(R.id.rvRecentlyViewed);
        // Position 0 must be the item read in openLearnTab.
        View read = strip.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Cell structure", ((TextView) read.findViewById(R.id.tvContentTitle)).getText().toString());
        Launcher.touch(read);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ContentPageActivity.class.getName(), next.getComponent().getClassName());
        // getLongExtra returns the default 0 when conId is missing, so this fails unless the row
        // carries 5005, the id it was read with.
        assertEquals(5005L, next.getLongExtra("conId", 0));
    }

    /** With nothing left to recommend, the viewed count opens the Viewed tab. */
    @Test
    public void theViewedCountOpensTheViewedTabWhenNothingIsRecommended() throws Exception {
        // Signs in with course 104 alone, then records one view of content 5007 through the REST
        // client.
        UserData me = AppSession.signIn("Asha Rao", "asha@example.org", "104");
        AppSession.call(RestClient.getNewApiInterface().getContentPage(new CommonParams.Builder()
                .add("token", me.getToken()).add("apiKey", "YOUR_API_KEY").add("conId", 5007).build().getMap()));
        // Built with no intent, so no tab is chosen from outside. Tapping llDocsViewed must select
        // Viewed.
        Activity docs = Robolectric.buildActivity(RecommendedDocActivity.class).setup().get();
        AppSession.idle(1500);

        tap(docs.findViewById(R.id.llDocsViewed));
        TabLayout tabs = docs.findViewById(R.id.tabs);
        assertEquals("Viewed", String.valueOf(tabs.getTabAt(tabs.getSelectedTabPosition()).getText()));
    }

    /** A subscriber asked after fifteen launches gives the app 5 of 10 with a comment, and the server takes both. */
    @Test
    public void aSubscribersRecommendationScoreAndCommentAreTaken() throws Exception {
        UserData user = AppSession.signIn("Asha Rao", "asha@example.org", "101", "103");
        // The subscribed flag is set only on the local copy, and saveUserData stores it for the
        // app to read.
        user.setSubscribed(true);
        new UserSessionManager(RuntimeEnvironment.getApplication()).saveUserData(user);
        // Writes launch_count 15 to the "apprater" preferences (mode 0, private) before
        // HomeActivity is built, so the count is already in place when the tab loads.
        RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0).edit().putLong("launch_count", 15).apply();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppSession.idle(1500);
        View learn = learnTab(home);
        // The prompt must show exactly the recommend_app_question string.
        assertEquals(home.getString(R.string.recommend_app_question), ((TextView) learn.findViewById(R.id.tvRecommendText)).getText().toString());

        // Picks rbFive, which the server must then receive as rating "5". The idle lets the choice
        // settle before the comment is typed.
        tap(learn.findViewById(R.id.rbFive));
        AppSession.idle(200);
        ((EditText) learn.findViewById(R.id.etComment)).setText("More solved examples, please");
        tap(learn.findViewById(R.id.tvCommentSubmit));
        // The one-second idle gives the submit request time to reach the server.
        AppSession.idle(1000);
        // The default preferences must record that the rating was given, so the flag is false only
        // if submission did not complete.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(home).getBoolean("recommend_rating_given", false));
        // The first entry of the feedback the server holds carries the rating and the message as
        // strings.
        assertEquals("5", Held.feedback(backend).get(0).get("rating"));
        assertEquals("More solved examples, please", Held.feedback(backend).get(0).get("message"));
    }

    /** The Infinity banner and the promotion banners of the Learn tab lead to the purchase screen. */
    @Test
    public void theBannersLeadToThePurchaseScreen() throws Exception {
        View learn = openLearnTab(false);
        Activity home = (Activity) learn.getContext();
        // The banner card is looked up inside the infinity view.
        learn.findViewById(R.id.infinity).findViewById(R.id.cvInfinityBanner).performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SubscriptionPaymentActivity.class.getName(), next.getComponent().getClassName());
        // The plans screen must receive catName "Engineering".
        assertEquals("Engineering", next.getStringExtra("catName"));

        // a promotion banner links to a locked document of the user's exam, which opens on the plans
        RecyclerView banners = learn.findViewById(R.id.rvBannerAd);
        // The banner list is measured and laid out by hand at 1080×600 px with EXACTLY specs.
        // Without a layout pass it has no child views, and getChildAt(0) would return null.
        banners.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        banners.layout(0, 0, 1080, 600);
        banners.getChildAt(0).performClick();
        // The document the banner links to is built from its intent. After its loads finish, it
        // starts the plans screen itself.
        Activity document = Robolectric.buildActivity(ContentPageActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        AppSession.idle(1500);
        assertEquals(SubscriptionPaymentActivity.class.getName(), shadowOf(document).getNextStartedActivity().getComponent().getClassName());

        // the Telegram card opens the server's link
        tap(learn.findViewById(R.id.cvTelegram));
        // String.valueOf turns a null URI into "null", so a missing link fails the comparison
        // instead of throwing.
        assertEquals("https://t.me/valmerix_learners", String.valueOf(shadowOf(home).getNextStartedActivity().getData()));
    }

    /** Sharing from the Learn tab offers the app's invite link; the referral card answers a wrong code. */
    @Test
    public void shareWithAFriendSendsTheInviteLink() throws Exception {
        View learn = openLearnTab(false);
        // A made-up messenger activity is registered to accept plain-text ACTION_SEND in the
        // default category, so the share intent has an activity to resolve to.
        ComponentName messenger = new ComponentName("org.example.messenger", "org.example.messenger.ShareActivity");
        ShadowPackageManager packages = shadowOf(learn.getContext().getPackageManager());
        packages.addActivityIfNotPresent(messenger);
        IntentFilter sends = new IntentFilter(Intent.ACTION_SEND);
        sends.addCategory(Intent.CATEGORY_DEFAULT);
        sends.addDataType("text/plain");
        packages.addIntentFilterForActivity(messenger, sends);

        learn.findViewById(R.id.cvShareWithFriends).performClick();
        AppSession.idle(200);
        // The share dialog's option is clicked directly on the most recent dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvValmeRixShare).performClick();

        // The share arrives wrapped in an ACTION_CHOOSER intent, and the intent actually shared
        // sits in its EXTRA_INTENT.
        Intent chooser = shadowOf((Activity) learn.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must equal the invite_link string resource exactly.
        assertEquals(learn.getContext().getString(R.string.invite_link), share.getStringExtra(Intent.EXTRA_TEXT));

        EditText code = learn.findViewById(R.id.etReferralCode);
        // An unknown code is applied, and the one-second idle lets the server's answer arrive
        // before the latest dialog is dumped.
        code.setText("NOSUCHCODE");
        tap(learn.findViewById(R.id.tvApplyCoupon));
        AppSession.idle(1000);
        assertTrue(Launcher.dump(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("This code is not valid."));
    }

    private static View openLearnTab(boolean readFirst) throws Exception {
        // Uses the two default courses, 101 and 103.
        return openLearnTab(readFirst, "101", "103");
    }

    /** Signs in with the courses (two by default), optionally reads a document first, and opens the home tabs. */
    private static View openLearnTab(boolean readFirst, String... courseIds) throws Exception {
        // The returned user supplies the token that the view request needs.
        UserData user = AppSession.signIn("Asha Rao", "asha@example.org", courseIds);
        if (readFirst) {
            // conId is passed here as the string "5005", while other calls pass ints; both go into
            // the same parameter map.
            CommonParams read = new CommonParams.Builder()
                    .add("apiKey", "YOUR_API_KEY")
                    .add("token", user.getToken())
                    .add("conId", "5005")
                    .build();
            // Runs before launch, so the view is already on the server when the Learn tab first
            // loads.
            AppSession.call(RestClient.getNewApiInterface().getContentPage(read.getMap()));
        }
        Activity home = Launcher.settle(Launcher.launch().get());
        // The failure message names whichever screen actually opened.
        assertTrue(home.getClass().getName(), home instanceof HomeActivity);
        return learnTab(home);
    }

    /** The texts with the given id in each row of a list, in order. */
    private static List<String> rowTexts(View root, int listId, int textId) {
        // Creates and binds a new holder for each position through the adapter, so no layout or
        // scrolling is needed and off-screen rows are included. The holders are never attached to
        // the list.
        RecyclerView list = root.findViewById(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(holder, i);
            TextView text = holder.itemView.findViewById(textId);
            // Rows whose layout lacks textId are skipped, so the result can be shorter than the
            // item count.
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    private static View learnTab(Activity home) {
        // Returns the view of the first LearnFragment attached to the activity, or null if none is
        // attached. Callers use the result directly, so a missing tab shows up as a
        // NullPointerException.
        for (Fragment fragment : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LearnFragment) {
                return fragment.getView();
            }
        }
        return null;
    }
}

/*
 * Robolectric tests for search, the saved list and Saved tab, offline reading, in-app
 * notifications, push messages and reminder broadcasts, each run against a backend that setUp
 * starts and tearDown stops. A typical test signs in through AppSession, builds an activity,
 * advances it with AppSession.idle, and reads what is shown with Launcher.dump. When a screen
 * starts another, the test takes the intent Robolectric recorded and builds the next activity from
 * it by hand. Where server state matters, the test also reads it back through RestClient. Private
 * helpers share the repeated steps: running a search, touching View All, saving content, opening
 * the Saved tab, finding a popup list and posting one reminder.
 */
package com.valmerix.search;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.valmerix.AppSession;
import com.valmerix.Launcher;
import com.valmerix.R;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.CourseActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.NewProfileActivity;
import com.valmerix.activity.NotificationActivity;
import com.valmerix.activity.OfflineContentActivity;
import com.valmerix.activity.RecommendedDocActivity;
import com.valmerix.activity.SavedListActivity;
import com.valmerix.activity.SearchActivity;
import com.valmerix.activity.SearchResultActivity;
import com.valmerix.backend.BackendServer;
import com.valmerix.courses.CourseContentTest;
import com.valmerix.datamodels.ContentPageResponse;
import com.valmerix.datamodels.UserData;
import com.valmerix.forum.ForumJobsTest;
import com.valmerix.fragment.SavedContentFragment;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.MyFirebaseMessagingService;
import com.valmerix.service.OfflineNotificationPublisher;
import com.valmerix.sqlite.ContentPageContract;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastPendingResult;
import org.robolectric.shadows.ShadowBroadcastReceiver;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search, saved list (saved documents), offline reading, notifications. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /**
     * Assigned in setUp before every test and stopped in tearDown; one test also stops it partway
     * through, to read content with no server.
     */
    private BackendServer backend;
    /**
     * Robolectric's application, used as the Context for intents, preferences and system services,
     * and through its shadow as the queue of activities started from pending intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test: the backend is started first, then Launcher.startProviders is applied
     * to app.
     */
    @Before
    public void setUp() throws Exception {
        backend = AppSession.startBackend();
        Launcher.startProviders(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Dumps the whole decor view rather than one widget, so a contains check matches text anywhere
     * in the window. Tests also pass the result as the assertion message, so a failure prints the
     * screen.
     */
    private static String shown(Activity activity) {
        return Launcher.dump(activity.getWindow().getDecorView());
    }

    /**
     * Walks from the search box to the results screen: the query must reach the results, be kept
     * in recent searches, and the first course row must open the course.
     */
    @Test
    public void searchShowsMatchingCoursesAndContentAndKeepsTheQuery() throws Exception {
        AppSession.signIn("Asha Rao", "asha@example.org", "101");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.etSearch);
        AppSession.idle(500);

        box.setText("legal");
        // Firing IME_ACTION_SEARCH on the box plays the keyboard's search key, which must start
        // the results screen.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Robolectric never starts the activity itself; it records the intent, and
        // getNextStartedActivity takes it off that queue. The test then builds
        // SearchResultActivity from it.
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        Activity results = Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
        AppSession.idle(2500);

        String text = shown(results);
        assertTrue(text, text.contains("Legal maxims") && text.contains("Legal maxims practice test"));
        // The query is expected inside the recent_searches string in the default shared
        // preferences, so only containment is checked, not the format.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getString("recent_searches", "").contains("legal"));
        RecyclerView courses = results.findViewById(R.id.gvList);
        // Creating and binding a holder for position 0 straight from the adapter gives a row even
        // if the RecyclerView has laid out no children yet.
        RecyclerView.ViewHolder row = courses.getAdapter().createViewHolder(courses, courses.getAdapter().getItemViewType(0));
        courses.getAdapter().bindViewHolder(row, 0);
        assertTrue(Launcher.dump(row.itemView).contains("Legal Reasoning"));
        row.itemView.findViewById(R.id.mCardView).performClick();
        assertEquals(CourseActivity.class.getName(), shadowOf(results).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens the explore mode through the two extras, enters a subcategory, and then expects back
     * presses to end up finishing the screen.
     */
    @Test
    public void backLeavesTheExploreScreenAfterASubCategoryWasOpened() throws Exception {
        AppSession.signIn("Asha Rao", "asha@example.org", "101");
        Intent explore = new Intent(app, SearchActivity.class).putExtra("default_selection", false).putExtra("show_all_courses", true);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, explore).setup().get();
        AppSession.idle(1000);
        Launcher.tap(search.findViewById(R.id.llContainer2));
        AppSession.idle(1000);
        RecyclerView classes = search.findViewById(R.id.rvSubCategories);
        Launcher.tap(classes.getChildAt(0).findViewById(R.id.tvSubCategoryName));
        AppSession.idle(1000);

        // Presses back at most four times and stops as soon as the activity is finishing. One
        // press or several all pass, but four presses without finishing fail the assertion below.
        for (int i = 0; i < 4 && !search.isFinishing(); i++) {
            search.onBackPressed();
            AppSession.idle(200);
        }
        assertTrue(search.isFinishing());
    }

    /** Runs a search from the search box's search key and opens the results screen it starts. */
    private static Activity results(SearchActivity search, String query) throws InterruptedException {
        // Each call reuses the same SearchActivity: the intent from any earlier search has already
        // been taken off the queue, so the next started activity is this search's results.
        EditText box = search.findViewById(R.id.etSearch);
        box.setText(query);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity results = Robolectric.buildActivity(SearchResultActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        AppSession.idle(2500);
        return results;
    }

    /** Touches the tile that ends a list on the All tab, once it shows and reads View All, and returns the tab then open. */
    private static CharSequence viewAll(Activity results, int list) throws InterruptedException {
        RecyclerView rows = results.findViewById(list);
        // For a list of 3 rows, last is 2, the position that should hold the View All tile.
        int last = rows.getAdapter().getItemCount() - 1;
        // findViewHolderForAdapterPosition only returns holders for rows that are laid out, so the
        // list is scrolled to the last row first.
        rows.scrollToPosition(last);
        AppSession.idle(200);
        android.view.View tile = rows.findViewHolderForAdapterPosition(last).itemView;
        android.view.View word = tile.findViewById(R.id.llViewAll);
        Launcher.assertShown(word);
        // The View All text is searched for enclosed in double quotes, so the check needs the
        // string as a quoted value in the dump.
        assertTrue(Launcher.dump(word), Launcher.dump(word).contains("\"" + results.getString(R.string.view_all) + "\""));
        Launcher.touch(tile);
        // After the touch, the pager's current page title names the tab the tile opened, for
        // example Tests.
        ViewPager pager = results.findViewById(R.id.viewPager);
        return pager.getAdapter().getPageTitle(pager.getCurrentItem());
    }

    /** On the All tab a list of two or more ends in a View All tile that opens its own tab; a list of one shows its row. */
    @Test
    public void theAllTabEndsLongerListsInViewAllTilesThatOpenTheirTabs() throws Exception {
        // Both accounts are signed in so that the people results can hold the two rows the comment
        // below expects.
        AppSession.signIn("Sara Lindqvist", "sara@example.org");
        AppSession.signIn("Asha Rao", "asha@example.org", "101");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        AppSession.idle(500);

        // "s" finds one course (Class 10 Science), two tests and two people (Kavya Sharma, Sara Lindqvist)
        Activity results = results(search, "s");
        // With a single course, position 0 must be the course's own card, and its row must carry
        // no View All text.
        android.view.View course = ((RecyclerView) results.findViewById(R.id.rvSearchCourses)).findViewHolderForAdapterPosition(0).itemView;
        Launcher.assertShown(course.findViewById(R.id.mCardView));
        String row = Launcher.dump(course);
        assertTrue(row, row.contains("Class 10 Science") && !row.contains(results.getString(R.string.view_all)));
        assertEquals("Tests", viewAll(results, R.id.rvSearchTest));
        // viewAll left the pager on the Tests tab, so the All tab is reopened before the people
        // list is read.
        ForumJobsTest.openTab(results, "All");
        assertEquals("People", viewAll(results, R.id.rvSearchPeople));
        // "engineering" finds two courses
        assertEquals("Courses", viewAll(results(search, "engineering"), R.id.rvSearchCourses));
    }

    /** Each tab's first visit puts away its own tip: the Courses tab the one on courses. */
    @Test
    public void theCoursesTabPutsAwayTheCoursesTip() throws Exception {
        AppSession.signIn("Asha Rao", "asha@example.org", "101");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        AppSession.idle(500);
        Activity results = results(search, "legal");

        com.google.android.material.tabs.TabLayout tabs = results.findViewById(R.id.tabs);
        // Index 1 is checked to be the Courses tab before it is tapped, so a reordered tab row
        // fails here and not at the tip checks.
        assertEquals("Courses", String.valueOf(tabs.getTabAt(1).getText()));
        Launcher.tap(tabs.getTabAt(1).view);
        AppSession.idle(500);

        // Only the courses tip is put away; the tests tip must stay visible until its own tab is
        // visited.
        assertEquals(android.view.View.GONE, results.findViewById(R.id.rlDemoCourse).getVisibility());
        assertEquals(android.view.View.VISIBLE, results.findViewById(R.id.rlDemoTest).getVisibility());
        // The show_demo preferences file records each visited tip. demo_search_course must be true
        // and demo_search_test still false, the default when unset.
        android.content.SharedPreferences demo = app.getSharedPreferences("show_demo", Context.MODE_PRIVATE);
        assertTrue(demo.getBoolean("demo_search_course", false));
        assertTrue(!demo.getBoolean("demo_search_test", false));
    }

    @Test
    public void aFollowFromTheAllTabStillShowsWhenThePersonsRowIsMadeAgain() throws Exception {
        AppSession.signIn("Ravi Kumar", "ravi@example.org", "101");
        // The signed-in account is phone-verified through ForumJobsTest before searching. The
        // follow is then tapped on the first person row for the query ravi.
        ForumJobsTest.verifyPhone(backend, AppSession.signIn("Asha Rao", "asha@example.org", "101"), "9876543210");
        ForumJobsTest.online();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        AppSession.idle(500);
        Activity results = results(search, "ravi");
        RecyclerView people = results.findViewById(R.id.rvSearchPeople);
        Launcher.tap(people.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvFollow));
        AppSession.idle(1000);

        // scrolled away and back, the row is bound again from its person
        RecyclerView.ViewHolder again = people.getAdapter().createViewHolder(people, people.getAdapter().getItemViewType(0));
        people.getAdapter().bindViewHolder(again, 0);
        assertEquals(results.getString(R.string.following), ((android.widget.TextView) again.itemView.findViewById(R.id.tvFollow)).getText().toString());
    }

    @Test
    public void theSavedListShowsWhatWasSavedAndOpensIt() throws Exception {
        // The item is saved through the API before the screen is built, so the screen's first load
        // must already list it.
        UserData me = AppSession.signIn("Asha Rao", "asha@example.org", "101");
        AppSession.call(RestClient.getNewApiInterface().addToSavedList(new CommonParams.Builder()
                .add("token", me.getToken()).add("apiKey", "YOUR_API_KEY").add("ContentId", 5001).add("Type", 1).build().getMap()));

        SavedListActivity saved = Robolectric.buildActivity(SavedListActivity.class).setup().get();
        AppSession.idle(1500);

        assertTrue(shown(saved), shown(saved).contains("Laws of motion"));
        ListView list = saved.findViewById(R.id.lvCustomList);
        // Clicking the first row's card must start ContentPageActivity.
        list.getChildAt(0).findViewById(R.id.cvSavedItem).performClick();
        Intent next = shadowOf(saved).getNextStartedActivity();
        assertEquals(ContentPageActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Saves one content id for the user through the API, with the same parameters as the inline
     * calls in the other tests.
     */
    private static void save(UserData me, int contentId) throws Exception {
        AppSession.call(RestClient.getNewApiInterface().addToSavedList(new CommonParams.Builder()
                .add("token", me.getToken()).add("apiKey", "YOUR_API_KEY").add("ContentId", contentId).add("Type", 1).build().getMap()));
    }

    /** Opens the documents screen on its Saved tab and returns that tab's list. */
    private static RecyclerView savedTabOfTheDocuments() throws Exception {
        // The documents screen is opened and switched to its Saved tab before its fragments are
        // scanned.
        RecommendedDocActivity docs = Robolectric.buildActivity(RecommendedDocActivity.class).setup().get();
        AppSession.idle(1500);
        ForumJobsTest.openTab(docs, "Saved");
        RecyclerView list = null;
        // Scans every attached fragment. The list stays null if no SavedContentFragment is
        // attached, and the last one wins if there are several.
        for (Fragment fragment : docs.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SavedContentFragment) list = fragment.getView().findViewById(R.id.mRecyclerView);
        }
        return list;
    }

    @Test
    public void aSavedDocumentReadsAsSavedWithItsDateAndIsUnsavedFromTheSavedTab() throws Exception {
        UserData me = AppSession.signIn("Asha Rao", "asha@example.org", "101");
        save(me, 5001);

        RecyclerView list = savedTabOfTheDocuments();
        String row = ForumJobsTest.shown(list);
        // (?s) lets the dots cross line breaks in the dump. After "Saved doc · " a word character
        // must follow that does not begin null, so a filled-in date passes and the text null
        // fails.
        assertTrue(row, row.contains("Laws of motion") && row.matches("(?s).*Saved doc \u00b7 (?!null)\\w.*") && row.contains("Unsave"));

        // Tapping the save control on the Saved tab unsaves the item. The row must leave the
        // adapter, and the server list must be empty too.
        Launcher.tap(list.getChildAt(0).findViewById(R.id.llSave));
        AppSession.idle(1000);
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(AppSession.call(RestClient.getNewApiInterface().getUsersSavedList(new CommonParams.Builder()
                .add("token", me.getToken()).add("apiKey", "YOUR_API_KEY").build().getMap())).isEmpty());
    }

    @Test
    public void aPullOnTheSavedTabListsWhatWasSavedSince() throws Exception {
        UserData me = AppSession.signIn("Asha Rao", "asha@example.org", "101");
        // Content 5001 is saved before the tab opens and 5003 after, so only the pull can bring
        // 5003 into the list.
        save(me, 5001);
        RecyclerView list = savedTabOfTheDocuments();

        save(me, 5003);
        // The cast requires the list's direct parent to be the SwipeRefreshLayout that is pulled.
        ForumJobsTest.pull((SwipeRefreshLayout) list.getParent());
        String rows = ForumJobsTest.shown(list);
        assertTrue(rows, rows.contains("Limits and continuity") && rows.contains("Laws of motion"));
    }

    /**
     * Depth-first search that returns the first ListView in pre-order, checking the view itself
     * before its children; it returns null when the tree holds none.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void removingTheLastSavedItemEmptiesTheListOnTheServerToo() throws Exception {
        UserData me = AppSession.signIn("Asha Rao", "asha@example.org", "101");
        AppSession.call(RestClient.getNewApiInterface().addToSavedList(new CommonParams.Builder()
                .add("token", me.getToken()).add("apiKey", "YOUR_API_KEY").add("ContentId", 5001).add("Type", 1).build().getMap()));
        SavedListActivity saved = Robolectric.buildActivity(SavedListActivity.class).setup().get();
        AppSession.idle(1500);

        ListView list = saved.findViewById(R.id.lvCustomList);
        // The close icon opens a popup menu, not a direct removal. The menu's ListView is then
        // found inside the latest popup window's content view.
        list.getChildAt(0).findViewById(R.id.ivClose).performClick();
        AppSession.idle(100);
        ListView menu = findList(shadowOf(app).getLatestPopupWindow().getContentView());
        // Selects the first menu entry. The item view comes straight from the adapter with
        // getView(0, null, menu), since the popup's rows may not be laid out.
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        AppSession.idle(1000);

        // Once the last item is removed, the placeholder must read No saved items and the server's
        // saved list must be empty.
        assertEquals("No saved items", String.valueOf(((android.widget.TextView) saved.findViewById(R.id.tvPlaceholder)).getText()));
        assertTrue(AppSession.call(RestClient.getNewApiInterface().getUsersSavedList(new CommonParams.Builder()
                .add("token", me.getToken()).add("apiKey", "YOUR_API_KEY").build().getMap())).isEmpty());
    }

    @Test
    public void contentSavedForOfflineIsListedAndOpens() throws Exception {
        AppSession.signIn("Asha Rao", "asha@example.org", "101");
        // Built before any content is opened, so the empty label must show.
        OfflineContentActivity empty = Robolectric.buildActivity(OfflineContentActivity.class).setup().get();
        assertEquals(android.view.View.VISIBLE, empty.findViewById(R.id.tvOfflineEmpty).getVisibility());

        Intent open = new Intent(app, ContentPageActivity.class).putExtra("conId", 5001L).putExtra("contentType", "p")
                .putExtra("title", "Laws of motion").putExtra("click_src", "Search");
        // Opening the content page with these extras is what stores it for offline reading;
        // nothing else adds it in this test.
        Robolectric.buildActivity(ContentPageActivity.class, open).setup();
        AppSession.idle(2000);

        // A new OfflineContentActivity is built because the first one was set up before the
        // content was stored.
        OfflineContentActivity offline = Robolectric.buildActivity(OfflineContentActivity.class).setup().get();
        assertTrue(shown(offline), shown(offline).contains("Laws of motion"));
        ListView list = offline.findViewById(R.id.lvOfflineContent);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(offline).getNextStartedActivity();
        // The row's intent must carry the content id as a long extra, read with getLongExtra.
        assertEquals(5001L, next.getLongExtra("conId", 0));
    }

    @Test
    public void aWriteUpReadOnceReadsAgainWithTheServerStopped() throws Exception {
        AppSession.signIn("Asha Rao", "asha@example.org", "105");
        // The write-up is opened once while the backend is up, and the backend is stopped only
        // after that visit, so reading it later can only use what was kept on the device.
        Intent open = new Intent(app, ContentPageActivity.class).putExtra("conId", 5016L).putExtra("contentType", "t");
        Robolectric.buildActivity(ContentPageActivity.class, open).setup();
        AppSession.idle(2000);
        backend.stop();

        OfflineContentActivity offline = Robolectric.buildActivity(OfflineContentActivity.class).setup().get();
        ListView list = offline.findViewById(R.id.lvOfflineContent);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The content page is built from the intent the offline list's row started.
        Activity page = Robolectric.buildActivity(ContentPageActivity.class, shadowOf(offline).getNextStartedActivity()).setup().get();
        AppSession.idle(2000);

        WebView text = page.findViewById(R.id.wvPdfContent);
        // Robolectric's web view measures nothing itself: it shows, in a place with room.
        assertEquals(android.view.View.VISIBLE, text.getVisibility());
        Launcher.assertShown((android.view.View) text.getParent());
        // The shadow keeps the last loadDataWithBaseURL call, so the check is on the HTML handed
        // to the WebView and not on rendered output.
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("An acid turns blue litmus red"));
    }

    @Test
    public void aFollowShowsInTheNotificationsAndOpeningThemMarksThemRead() throws Exception {
        UserData ravi = AppSession.signIn("Ravi Kumar", "ravi@example.org", "101");
        UserData me = AppSession.signIn("Asha Rao", "asha@example.org", "101");
        // The other account follows the signed-in one through the API, using the follower's token
        // and the followed user's id. That should give exactly one unread notification.
        AppSession.call(RestClient.getNewApiInterface().followUnFollow(new CommonParams.Builder()
                .add("token", ravi.getToken()).add("apiKey", "YOUR_API_KEY").add("PeopleUserId", me.getUserId()).build().getMap()));

        // The home screen's badge must show the count 1 before the notifications screen is opened.
        Activity home = Launcher.settle(Launcher.launch().get());
        android.widget.TextView badge = home.findViewById(R.id.tvNotificationCount);
        assertEquals(android.view.View.VISIBLE, badge.getVisibility());
        assertEquals("1", String.valueOf(badge.getText()));
        home.findViewById(R.id.rlNotification).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        NotificationActivity notifications = Robolectric.buildActivity(NotificationActivity.class, next).setup().get();
        AppSession.idle(1500);

        assertTrue(shown(notifications), shown(notifications).contains("Ravi"));
        // After the notifications screen has loaded, the server's unread count for the signed-in
        // user must be back to 0.
        Integer count = AppSession.call(RestClient.getNewApiInterface().getNotificationCount(new CommonParams.Builder()
                .add("token", me.getToken()).add("apiKey", "YOUR_API_KEY").build().getMap()));
        assertEquals(0, count.intValue());
    }

    @Test
    public void aPushMessageIsShownAndItsTapOpensItsTarget() throws Exception {
        UserData me = AppSession.signIn("Asha Rao", "asha@example.org", "101");
        RemoteMessage message = new RemoteMessage.Builder("server@fcm")
                .addData("PushNotificationType", "2").addData("NotificationTypeValue", "4")
                .addData("NotificationTypeName", "Followed").addData("UserName", "Ravi Kumar").addData("UserId", "77")
                .addData("ContentHeading", "").build();
        // setupService creates the service through its lifecycle. onMessageReceived is then called
        // directly with the built message.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        service.onMessageReceived(message);
        AppSession.idle(500);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        // The title joins the sender's UserName with started following you.
        assertEquals("Ravi Kumar started following you", String.valueOf(shadowOf(posted.get(0)).getContentTitle()));
        // Sending the content intent fires it as a tap would. Robolectric records the resulting
        // activity start on the application's shadow.
        posted.get(0).contentIntent.send();
        AppSession.idle(500);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NewProfileActivity.class.getName(), opened.getComponent().getClassName());
        // The profile must open with the message's UserId passed as the string extra user_id.
        assertEquals("77", opened.getStringExtra("user_id"));
    }

    @Test
    public void aPushOfAnUnlistedTypeWithoutALinkIsTappedWithoutACrash() throws Exception {
        AppSession.signIn("Asha Rao", "asha@example.org", "101");
        RemoteMessage message = new RemoteMessage.Builder("server@fcm")
                .addData("PushNotificationType", "2").addData("NotificationTypeValue", "30")
                .addData("title", "Exam week").addData("desc", "Plan your revision").build();
        // This message has a NotificationTypeValue none of the other tests use, and carries only
        // title and desc with no target data.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message);
        AppSession.idle(500);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        // The test passes if send throws nothing. Afterwards no notification may remain posted.
        posted.get(0).contentIntent.send();
        AppSession.idle(500);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void aChatPushIsShownAndOpensTheChats() throws Exception {
        AppSession.signIn("Asha Rao", "asha@example.org", "101");
        RemoteMessage message = new RemoteMessage.Builder("server@fcm")
                .addData("PushNotificationType", "3").addData("UserName", "Ravi Kumar").addData("UserId", "77")
                .addData("UserImage", "").addData("ActionString", "sent you a message").addData("SaveMessage", "See you in class").build();

        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message);
        AppSession.idle(500);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertTrue(String.valueOf(shadowOf(posted.get(0)).getContentTitle()).contains("Ravi Kumar"));
        // getSavedIntents gives every intent the pending intent holds. The last one is the screen
        // shown on top, which must be DiscussActivity.
        Intent[] opened = shadowOf(posted.get(0).contentIntent).getSavedIntents();
        assertEquals(com.valmerix.activity.DiscussActivity.class.getName(), opened[opened.length - 1].getComponent().getClassName());
    }

    @Test
    public void aChatPushWithoutAnActionIsStillShown() throws Exception {
        AppSession.signIn("Asha Rao", "asha@example.org", "101");
        // Same chat message as above but with no ActionString.
        RemoteMessage message = new RemoteMessage.Builder("server@fcm")
                .addData("PushNotificationType", "3").addData("UserName", "Ravi Kumar").addData("UserId", "77")
                .addData("UserImage", "").addData("SaveMessage", "See you in class").build();

        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message);
        AppSession.idle(500);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        // The SaveMessage text must become the notification's content text.
        assertEquals("See you in class", String.valueOf(shadowOf(posted.get(0)).getContentText()));
    }

    @Test
    public void offlineRemindersComeFromTheServerOneAfterAnotherAndOpenTheirContent() throws Exception {
        AppSession.signIn("Asha Rao", "asha@example.org", "101");
        Intent alarm = new Intent(app, OfflineNotificationPublisher.class)
                .putExtra("title", "Keep learning").putExtra("desc", "Pick up where you left off").putExtra("type", "1");

        // The broadcast posts the first reminder and then asks the server for the next ones. After
        // the idle, an alarm must be scheduled for the next reminder.
        app.sendBroadcast(alarm);
        AppSession.idle(1500);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
        // Sending the scheduled alarm's operation fires the next reminder, giving the two
        // notifications counted below.
        next.operation.send();
        AppSession.idle(500);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(2, posted.size());
        // Starts from whichever of the two has a content intent (the second if the first has
        // none). The loop then switches to the one whose text names the expected content.
        Notification reminder = posted.get(0).contentIntent == null ? posted.get(1) : posted.get(0);
        for (Notification notification : posted) {
            if ("Work, energy and power".equals(String.valueOf(shadowOf(notification).getContentText()))) {
                reminder = notification;
            }
        }
        assertEquals("Work, energy and power", String.valueOf(shadowOf(reminder).getContentText()));
        reminder.contentIntent.send();
        AppSession.idle(500);
        Intent opened = null;
        // Drains the whole started-activity queue. Any HomeActivity starts are skipped, and the
        // last other start is kept as the screen the reminder opened.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (!HomeActivity.class.getName().equals(started.getComponent().getClassName())) {
                opened = started;
            }
        }
        assertEquals(ContentPageActivity.class.getName(), opened.getComponent().getClassName());
        // The reminder must open content 5002.
        assertEquals(5002L, opened.getLongExtra("conId", 0));
    }

    /** An offline reminder's broadcast stays open while the server is asked for the next ones. */
    @Test
    public void anOfflineReminderHoldsItsBroadcastUntilTheNextOneIsArmed() throws Exception {
        AppSession.signIn("Asha Rao", "asha@example.org", "101");
        Intent alarm = new Intent(app, OfflineNotificationPublisher.class).putExtra("title", "Keep learning");

        app.sendBroadcast(alarm);
        AppSession.idle(1500);

        // Picks the OfflineNotificationPublisher among the registered receivers. findFirst().get()
        // throws if none is registered.
        ShadowBroadcastReceiver receiver = shadowOf(shadowOf(app).getRegisteredReceivers().stream().map(ShadowApplication.Wrapper::getBroadcastReceiver)
                .filter(registered -> registered instanceof OfflineNotificationPublisher).findFirst().get());
        // wentAsync shows the receiver called goAsync. The finished future shows that the pending
        // result was finished by the time the test checks it.
        assertTrue(receiver.wentAsync());
        assertTrue(((ShadowBroadcastPendingResult) Shadow.extract(receiver.getOriginalPendingResult())).getFuture().isDone());
        // A scheduled alarm shows the next reminder was armed.
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    /** Posts one reminder as its alarm does and returns the screen its notification opens. */
    private String reminderTarget(android.content.BroadcastReceiver receiver, Intent alarm) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing all notifications first means the count of 1 below belongs to this receiver
        // only.
        manager.cancelAll();
        // onReceive is called directly on the given instance rather than through a broadcast, so
        // each receiver is tested alone.
        receiver.onReceive(app, alarm);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // The receiver's simple class name is the assertion message, so a failure names which
        // reminder posted the wrong count.
        assertEquals(receiver.getClass().getSimpleName(), 1, posted.size());
        Intent[] opened = shadowOf(posted.get(0).contentIntent).getSavedIntents();
        return opened[opened.length - 1].getComponent().getClassName();
    }

    @Test
    public void theRemindersPostNotificationsThatOpenTheirScreens() throws Exception {
        AppSession.signIn("Asha Rao", "asha@example.org", "101");
        // Only the login reminder is given a title and description. The other receivers below get
        // empty intents.
        Intent withText = new Intent().putExtra("title", "Come back").putExtra("description", "Your courses are waiting");

        assertEquals(com.valmerix.activity.SliderActivity.class.getName(), reminderTarget(new com.valmerix.service.LoginReminder(), withText));
        assertEquals(HomeActivity.class.getName(), reminderTarget(new com.valmerix.service.DailyStudyReminder(), new Intent()));
        assertEquals(HomeActivity.class.getName(), reminderTarget(new com.valmerix.service.PersonalChatReminder(), new Intent()));
        assertEquals(com.valmerix.activity.EditProfileActivity.class.getName(), reminderTarget(new com.valmerix.service.EditProfileReminder(), new Intent()));
        assertEquals(com.valmerix.activity.SubscriptionPaymentActivity.class.getName(), reminderTarget(new com.valmerix.service.VisitAgainReceiver(), new Intent()));
        // The publisher receives the intent to open as the intent extra. The expected target is
        // that intent's own component, SubscriptionPaymentActivity.
        Intent plans = new Intent(app, com.valmerix.activity.SubscriptionPaymentActivity.class);
        assertEquals(plans.getComponent().getClassName(), reminderTarget(new com.valmerix.service.MyNotificationPublisher(),
                new Intent().putExtra("title", "Go unlimited").putExtra("text", "Every course in one plan").putExtra("intent", plans)));
    }

    /** A content type ticked on the Content tab still filters the list when the screen comes back. */
    @Test
    public void aTickedContentTypeStillFiltersTheResultsWhenTheScreenComesBack() throws Exception {
        AppSession.signIn("Asha Rao", "asha@example.org", "101");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        AppSession.idle(500);
        EditText box = search.findViewById(R.id.etSearch);
        // "and" finds two documents beside videos, a write-up and course parts
        box.setText("and");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The ActivityController is kept so the same results screen can later be paused and
        // resumed.
        ActivityController<SearchResultActivity> controller = Robolectric.buildActivity(SearchResultActivity.class, shadowOf(search).getNextStartedActivity()).setup();
        AppSession.idle(2500);
        ForumJobsTest.openTab(controller.get(), "Content");
        // Ticking the document box must cut the list to the two documents.
        Launcher.tap(controller.get().findViewById(R.id.cbDocument));
        RecyclerView list = controller.get().findViewById(R.id.rvSubCourses);
        assertEquals(2, list.getAdapter().getItemCount());

        // pause() then resume() runs onPause and onResume on the same instance. The filter must
        // still hold on the same list afterwards.
        controller.pause().resume();
        AppSession.idle(1500);

        assertEquals(2, list.getAdapter().getItemCount());
    }
}

/*
 * Drives the class-group screens end to end under Robolectric. Each test signs users in through
 * AppSession and sets up classes, joins and test attempts with direct server calls, then opens
 * activities and taps views as a user would. Screens are chained by taking the intent an activity
 * asked to start from its shadow and building the next activity from it, with an idle after each
 * step so server replies reach the views. Checks read on-screen text through Launcher.dump, and
 * that text is also the assertion message, so a failure shows what was displayed. The backend
 * started in setUp is stopped in tearDown, so users and classes do not carry between tests.
 */
package com.valmerix.classes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.valmerix.AppSession;
import com.valmerix.Launcher;
import com.valmerix.R;
import com.valmerix.activity.ForumActivity1;
import com.valmerix.activity.ForumActivity2;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.NewProfileActivity;
import com.valmerix.activity.SplashActivity;
import com.valmerix.backend.BackendServer;
import com.valmerix.datamodels.CreateClassResponse;
import com.valmerix.datamodels.UserData;
import com.valmerix.fragment.TopAnswersFragment;
import com.valmerix.forum.ForumJobsTest;
import com.valmerix.leaderboardgroupchat.AttachContentActivity;
import com.valmerix.leaderboardgroupchat.AttachQuestionActivity;
import com.valmerix.leaderboardgroupchat.AttachTestActivity;
import com.valmerix.leaderboardgroupchat.ClassQuestionsFragment;
import com.valmerix.leaderboardgroupchat.ClassRecentlyViewedFragment;
import com.valmerix.leaderboardgroupchat.ClassSavedListFragment;
import com.valmerix.leaderboardgroupchat.GroupChatFragment;
import com.valmerix.leaderboardgroupchat.GroupDetailActivity;
import com.valmerix.leaderboardgroupchat.InviteLinkActivity;
import com.valmerix.leaderboardgroupchat.LeaderBoardGroupActivity;
import com.valmerix.leaderboardgroupchat.TestDetailTableActivity;
import com.valmerix.leaderboardgroupchat.TestResultsFragment;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.NewApiInterface;
import com.valmerix.retrofit2.RestClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.valmerix.Launcher.touch;
import static org.robolectric.Shadows.shadowOf;

/** Class groups, their invite links, leaderboards, discussion and management. */
@RunWith(RobolectricTestRunner.class)
public class ClassGroupsTest {

    private BackendServer backend;
    private NewApiInterface api;

    @Before
    public void setUp() throws Exception {
        backend = AppSession.startBackend();
        api = RestClient.getNewApiInterface();
        online();
    }

    /** The device's network reaches the internet, as the home screen checks before it shows. */
    static void online() {
        // The capabilities are attached to whatever network the shadow ConnectivityManager reports
        // as active. Code that asks for that network's capabilities then finds
        // NET_CAPABILITY_INTERNET.
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static java.util.HashMap<String, String> params(String token, String... pairs) {
        // Every request carries apiKey and the given token, followed by string key, value pairs.
        // An odd number of pairs arguments reads past the end of the array.
        CommonParams.Builder builder = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY").add("token", token);
        for (int i = 0; i < pairs.length; i += 2) {
            builder.add(pairs[i], pairs[i + 1]);
        }
        return builder.build().getMap();
    }

    private static String inviteToken(String link) {
        // The token is whatever follows the last slash, so a link ending in /class/abc gives abc.
        // A link with no slash is returned whole, because lastIndexOf gives -1 and the substring
        // starts at 0.
        return link.substring(link.lastIndexOf('/') + 1);
    }

    /** Starts test 7001 and submits it with the given answers (letters) and seconds per question. */
    private void takeTest(String token, String first, String second, int seconds) throws Exception {
        // The calls follow the order a student takes the test: attempt, save the answer to 70011,
        // then end with the answer to 70012. The same timeTaken value is sent with both answers.
        AppSession.call(api.attemptTest(params(token, "quizguid", "7001")));
        AppSession.call(api.saveQuestionsAnswerOneTime(params(token, "quizGuid", "7001", "QuestionId", "70011",
                "selectedValue", first, "timeTaken", String.valueOf(seconds))));
        AppSession.call(api.endOneTimeQuiz(params(token, "quizGuid", "7001", "QuestionId", "70012",
                "selectedValue", second, "timeTaken", String.valueOf(seconds))));
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
        // setup() takes the activity through create, start and resume. The idle afterwards gives
        // the requests sent while it starts time to come back before the caller reads the screen.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        AppSession.idle(1500);
        return activity;
    }

    private static <T> T fragment(FragmentActivity activity, Class<T> cls) {
        // Only a fragment whose view exists counts, so one not yet created or already torn down is
        // skipped. The first match in the fragment manager's order wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) return cls.cast(f);
        }
        // On a miss, the error carries the activity's lifecycle state, whether it is finishing,
        // its next started intent and every fragment with its state and view.
        // peekNextStartedActivity leaves that intent queued for the test.
        throw new AssertionError("no " + cls.getSimpleName() + " " + activity.getLifecycle().getCurrentState() + activity.isFinishing() + shadowOf(activity).peekNextStartedActivity() + " in " + activity.getSupportFragmentManager().getFragments().stream().map(f -> f + " " + f.getLifecycle().getCurrentState() + " " + f.getView()).collect(java.util.stream.Collectors.toList()));
    }

    /** Selects a home tab as a tap on it does. */
    private static void selectTab(Activity home, int index) throws Exception {
        // Throws NullPointerException if no tab layout with tabs is found, or if the index is past
        // the last tab, since getTabAt then returns null.
        homeTabs(home.findViewById(R.id.home_screen_layout)).getTabAt(index).select();
        AppSession.idle(1500);
    }

    /** Lays a list out at a phone's full height (the home pages share the small test screen with the banners). */
    static void layOut(View list) {
        // EXACTLY specs force 360 by 2000 whatever the view's own layout parameters ask for.
        // RecyclerView only creates rows that fit, so callers that count children or look up a
        // holder by position depend on this tall layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 2000);
    }

    private static TabLayout homeTabs(View view) {
        // Searches depth-first. An empty TabLayout is passed over so the search goes on to one
        // with tabs, and null means none was found anywhere below.
        if (view instanceof TabLayout && ((TabLayout) view).getTabCount() > 0) return (TabLayout) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TabLayout found = homeTabs(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String screen(Activity activity) {
        // The whole window's text, used both for contains checks and as assertion messages.
        return Launcher.dump(activity.getWindow().getDecorView());
    }

    @Test
    public void createAClassFromTheDiscussTabAndGetItsInviteLink() throws Exception {
        AppSession.signIn("Asha Rao", "asha@example.org", "101");
        HomeActivity home = (HomeActivity) Launcher.settle(Launcher.launch().get());
        // Tab 1 is the Discuss tab. Position 1 of its list is the row holding the create-class
        // button.
        selectTab(home, 1);
        TopAnswersFragment discuss = fragment(home, TopAnswersFragment.class);
        layOut(discuss.recyclerView);
        // This holder exists only because layOut gave the list room for that row. If it is
        // missing, the screen text is the failure message.
        RecyclerView.ViewHolder myClasses = discuss.recyclerView.findViewHolderForAdapterPosition(1);
        assertNotNull(screen(home), myClasses);

        myClasses.itemView.findViewById(R.id.llCreateGroup).performClick();
        // The create button opens a dialog, so its name field and create button are reached
        // through the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etClassGroupName)).setText("Physics 11");
        dialog.findViewById(R.id.btn_create).performClick();
        AppSession.idle(1500);

        // Creating the class starts InviteLinkActivity, built here from that intent. Its link must
        // sit under the server's base URL at class/, and its screen must name the class with Group
        // after it.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(InviteLinkActivity.class.getName(), next.getComponent().getClassName());
        InviteLinkActivity invite = start(InviteLinkActivity.class, next);
        String link = ((TextView) invite.findViewById(R.id.tvInviteLink)).getText().toString();
        assertTrue(link, link.startsWith(backend.getBaseUrl() + "class/"));
        assertTrue(screen(invite), screen(invite).contains("Physics 11 Group"));
    }

    @Test
    public void theSharedLinkOpensTheJoinDialogAndJoiningShowsTheClass() throws Exception {
        UserData asha = AppSession.signIn("Asha Rao", "asha@example.org", "101");
        // The class is created by a direct call with the creator's token. A second user is signed
        // in afterwards, before the link is opened.
        CreateClassResponse created = AppSession.call(api.createClassGroup(params(asha.getToken(), "className", "Physics 11")));
        AppSession.signIn("Ravi Kumar", "ravi@example.org", "101");

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(created.getInviteLink()));
        // Providers are started by hand and the intent's class is set to SplashActivity. The
        // invite link then arrives as an ACTION_VIEW intent, as a tapped link would.
        Launcher.startProviders(org.robolectric.RuntimeEnvironment.getApplication());
        view.setClass(org.robolectric.RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, view).setup().get();
        Intent withToken = null;
        // Polls up to 200 rounds of 25, 5000 in all. Each round takes the next intent the splash
        // started and keeps the first one carrying a token extra; intents without it are consumed
        // and dropped.
        for (int i = 0; i < 200 && withToken == null; i++) {
            AppSession.idle(25);
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null && next.hasExtra("token")) withToken = next;
        }
        assertNotNull("the link opened no class invite", withToken);
        HomeActivity home = start(HomeActivity.class, withToken);
        // The home screen started with that intent shows a join dialog, and it must name the
        // class.
        Dialog join = ShadowDialog.getLatestDialog();
        assertTrue(Launcher.dump(join.getWindow().getDecorView()), Launcher.dump(join.getWindow().getDecorView()).contains("Physics 11"));

        // Accepting shows a congratulations dialog. Its go-to-group button may be preceded by
        // other started screens, so the started intents are read in turn until the
        // LeaderBoardGroupActivity one; each read removes that intent from the queue.
        join.findViewById(R.id.tvAccept).performClick();
        AppSession.idle(1500);
        Dialog congratulations = ShadowDialog.getLatestDialog();
        congratulations.findViewById(R.id.tvGotoGroup).performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        while (next != null && !LeaderBoardGroupActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(home).getNextStartedActivity();
        }
        assertNotNull(next);
        LeaderBoardGroupActivity group = start(LeaderBoardGroupActivity.class, next);
        assertTrue(screen(group), screen(group).contains("Physics 11"));
    }

    @Test
    public void theLeaderboardRanksTheMembersAndATestComparesTheirResults() throws Exception {
        // The creator signs in last and makes the class; the other user joins with the token cut
        // from its link, and both take test 7001.
        UserData ravi = AppSession.signIn("Ravi Kumar", "ravi@example.org", "101");
        UserData asha = AppSession.signIn("Asha Rao", "asha@example.org", "101");
        CreateClassResponse created = AppSession.call(api.createClassGroup(params(asha.getToken(), "className", "Physics 11")));
        AppSession.call(api.joinClassGroup(params(ravi.getToken(), "inviteToken", inviteToken(created.getInviteLink()))));
        // A is right, and the solutions check in TestAndContentRulesTest gives C for the second
        // question. The joiner, answering A and C, has both right; the creator, answering A and B,
        // has one. So the leaderboard must list the joiner's name before the creator's.
        takeTest(asha.getToken(), "A", "B", 30);
        takeTest(ravi.getToken(), "A", "C", 20);

        Intent intent = new Intent().putExtra("classId", created.getClassId()).putExtra("classInviteLink", created.getInviteLink())
                .putExtra("ClassGroupName", "Physics 11");
        LeaderBoardGroupActivity group = start(LeaderBoardGroupActivity.class, intent);
        String shown = screen(group);
        assertTrue(shown, shown.indexOf("Ravi Kumar") >= 0 && shown.indexOf("Ravi Kumar") < shown.indexOf("Asha Rao"));

        // The filter opens a dialog listing tests. Touching its first row starts the per-test
        // table, which must name both members.
        group.findViewById(R.id.cvFilterTest).performClick();
        AppSession.idle(1500);
        RecyclerView tests = ShadowDialog.getLatestDialog().findViewById(R.id.lvOptions);
        touch(tests.getChildAt(0));
        Intent next = shadowOf(group).getNextStartedActivity();
        TestDetailTableActivity table = start(TestDetailTableActivity.class, next);
        shown = screen(table);
        assertTrue(shown, shown.contains("Ravi Kumar") && shown.contains("Asha Rao"));
    }

    @Test
    public void theTopScorersTabListsEveryTopScorerWhenNoneScoredUnderHalf() throws Exception {
        UserData ravi = AppSession.signIn("Ravi Kumar", "ravi@example.org", "101");
        UserData asha = AppSession.signIn("Asha Rao", "asha@example.org", "101");
        CreateClassResponse created = classWithRavi(asha, ravi);
        // Both users answer A then C, so both have every question right and nobody is under half.
        // The Top Scorers page, first in the pager, must then list both.
        takeTest(asha.getToken(), "A", "C", 30);
        takeTest(ravi.getToken(), "A", "C", 20);

        TestDetailTableActivity table = start(TestDetailTableActivity.class, new Intent().putExtra("testName", "Laws of motion practice test")
                .putExtra("TestGuid", "7001").putExtra("classId", created.getClassId()));
        androidx.viewpager.widget.ViewPager pager = table.findViewById(R.id.mViewPager);
        assertEquals("Top Scorers", pager.getAdapter().getPageTitle(0));
        // The page's fragment is taken from the pager adapter, and its leaderboard list is laid
        // out at full size before its text is read.
        RecyclerView topScorers = ((Fragment) ((com.valmerix.adapter.TabFragmentPagerAdapter) pager.getAdapter()).getItem(0))
                .getView().findViewById(R.id.rvLeaderBoard);
        layOut(topScorers);
        String shown = Launcher.dump(topScorers);
        assertTrue(shown, shown.contains("Ravi Kumar") && shown.contains("Asha Rao"));
    }

    @Test
    public void theResultTabsKeepTheirLabelsWhenTheScreenIsRecreated() throws Exception {
        UserData ravi = AppSession.signIn("Ravi Kumar", "ravi@example.org", "101");
        UserData asha = AppSession.signIn("Asha Rao", "asha@example.org", "101");
        CreateClassResponse created = classWithRavi(asha, ravi);
        takeTest(asha.getToken(), "A", "C", 30);
        takeTest(ravi.getToken(), "A", "C", 20);

        // The controller is kept so the activity can be recreated as on a configuration change.
        // Afterwards every TestResultsFragment with a view must show a non-empty result-type
        // label, and at least one such fragment must be present.
        org.robolectric.android.controller.ActivityController<TestDetailTableActivity> table = Robolectric.buildActivity(TestDetailTableActivity.class,
                new Intent().putExtra("testName", "Laws of motion practice test").putExtra("TestGuid", "7001")
                        .putExtra("classId", created.getClassId())).setup();
        AppSession.idle(1500);
        table.recreate();
        AppSession.idle(1500);
        int shown = 0;
        for (Fragment f : table.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof TestResultsFragment && f.getView() != null) {
                shown++;
                assertTrue(((TextView) f.getView().findViewById(R.id.tvResultType)).getText().length() > 0);
            }
        }
        assertTrue(shown > 0);
    }

    /** Asha's class with Ravi in it; returns the class. */
    private CreateClassResponse classWithRavi(UserData asha, UserData ravi) throws Exception {
        CreateClassResponse created = AppSession.call(api.createClassGroup(params(asha.getToken(), "className", "Physics 11")));
        AppSession.call(api.joinClassGroup(params(ravi.getToken(), "inviteToken", inviteToken(created.getInviteLink()))));
        return created;
    }

    private static Intent classIntent(CreateClassResponse created) {
        // The extras these tests open LeaderBoardGroupActivity with: the class id and invite link
        // from the server, plus the class name.
        return new Intent().putExtra("classId", created.getClassId()).putExtra("classInviteLink", created.getInviteLink())
                .putExtra("ClassGroupName", "Physics 11");
    }

    private static RecyclerView firstList(View view) {
        // Searches depth-first. A RecyclerView without an adapter is passed over, so the first
        // list actually set up wins; null means none was found.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = firstList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens an entry of the class discussion's share panel and picks the first row of the given tab of the screen it opens. */
    private static void attach(LeaderBoardGroupActivity group, int entry, Class<? extends FragmentActivity> screen,
                               Class<? extends Fragment> tab, int rowView) throws Exception {
        // The discussion's share button opens a panel, and the chosen entry starts an attach
        // screen. That screen's given tab must show at least one row, and tapping rowView in the
        // first row picks that item.
        View chat = fragment(group, GroupChatFragment.class).getView();
        touch(chat.findViewById(R.id.llShare));
        touch(chat.findViewById(entry));
        FragmentActivity attach = start(screen, shadowOf(group).getNextStartedActivity());
        RecyclerView list = firstList(fragment(attach, tab).getView());
        assertTrue(screen(attach), list.getChildCount() > 0);
        touch(list.getChildAt(0).findViewById(rowView));
        AppSession.idle(1500);
        // The attach screen finishing is the sign that the pick went through. Its screen text is
        // the failure message.
        assertTrue(screen(attach), attach.isFinishing());
    }

    @Test
    public void aTestADocumentAndAQuestionAttachedInTheDiscussionReachTheOtherMembers() throws Exception {
        UserData ravi = AppSession.signIn("Ravi Kumar", "ravi@example.org", "101");
        UserData asha = AppSession.signIn("Asha Rao", "asha@example.org", "101");
        CreateClassResponse created = classWithRavi(asha, ravi);
        // Each item to attach exists first: a test the creator attempted, content 5001 she opened
        // so it counts as recently viewed, and a question she asked.
        takeTest(asha.getToken(), "A", "B", 30);
        AppSession.call(api.getContentPage(params(asha.getToken(), "conId", "5001")));
        ForumJobsTest.ask(asha, "Why does a rocket need no air to push against?", "4");
        LeaderBoardGroupActivity group = start(LeaderBoardGroupActivity.class, classIntent(created));
        ForumJobsTest.openTab(group, "Discussion");

        // The three attach flows run one after another from the same discussion: test, then
        // document, then question.
        attach(group, R.id.llTest, AttachTestActivity.class, com.valmerix.leaderboardgroupchat.AttemptedTestsFragment.class, R.id.mCardView);
        attach(group, R.id.llContent, AttachContentActivity.class, ClassRecentlyViewedFragment.class, R.id.mCardView);
        attach(group, R.id.llQuestion, AttachQuestionActivity.class, ClassQuestionsFragment.class, R.id.llGroupChat);

        // Saving the other member's user data makes the class screen opened next show the
        // discussion as that member sees it.
        new com.valmerix.util.UserSessionManager(org.robolectric.RuntimeEnvironment.getApplication()).saveUserData(ravi);
        LeaderBoardGroupActivity ravisView = start(LeaderBoardGroupActivity.class, classIntent(created));
        RecyclerView posts = firstList(fragment(ravisView, GroupChatFragment.class).getView());
        layOut(posts);
        String shown = Launcher.dump(posts);
        // The posts must hold the test's name, the document title in quotes and the question's
        // text.
        assertTrue(shown, shown.contains("Laws of motion practice test") && shown.contains("\"Laws of motion\"")
                && shown.contains("Why does a rocket need no air to push against?"));
    }

    @Test
    public void theSavedListSaysSoWhenOnlyATestIsSaved() throws Exception {
        UserData ravi = AppSession.signIn("Ravi Kumar", "ravi@example.org", "101");
        UserData asha = AppSession.signIn("Asha Rao", "asha@example.org", "101");
        CreateClassResponse created = classWithRavi(asha, ravi);
        // Only an item of type 3 with id 7001 is saved. The document picker's saved tab must still
        // show its placeholder with the no_saved_items text.
        AppSession.call(api.addToSavedList(params(asha.getToken(), "Type", "3", "ContentId", "7001")));
        LeaderBoardGroupActivity group = start(LeaderBoardGroupActivity.class, classIntent(created));
        ForumJobsTest.openTab(group, "Discussion");

        View chat = fragment(group, GroupChatFragment.class).getView();
        touch(chat.findViewById(R.id.llShare));
        touch(chat.findViewById(R.id.llContent));
        AttachContentActivity attach = start(AttachContentActivity.class, shadowOf(group).getNextStartedActivity());
        View saved = fragment(attach, ClassSavedListFragment.class).getView();
        assertEquals(View.VISIBLE, saved.findViewById(R.id.placeholder).getVisibility());
        assertEquals(attach.getString(R.string.no_saved_items), ((TextView) saved.findViewById(R.id.tvPlaceholder)).getText().toString());
    }

    @Test
    public void aQuestionAskedOnlyInTheClassReachesTheOtherMembers() throws Exception {
        UserData ravi = AppSession.signIn("Ravi Kumar", "ravi@example.org", "101");
        // The creator's phone is verified first, and the user data this returns is the one used
        // from here on.
        UserData asha = ForumJobsTest.verifyPhone(backend, AppSession.signIn("Asha Rao", "asha@example.org", "101"), "9876543210");
        CreateClassResponse created = classWithRavi(asha, ravi);
        LeaderBoardGroupActivity group = start(LeaderBoardGroupActivity.class, classIntent(created));
        ForumJobsTest.openTab(group, "Discussion");

        touch(fragment(group, GroupChatFragment.class).getView().findViewById(R.id.llAsk));
        ForumActivity1 ask = start(ForumActivity1.class, shadowOf(group).getNextStartedActivity());
        ((EditText) ask.findViewById(R.id.etQuestion)).setText("Which chapters does the unit test cover?");
        touch(ask.findViewById(R.id.tvSubmit));
        ForumActivity2 where = start(ForumActivity2.class, shadowOf(ask).getNextStartedActivity());
        // The second ask screen offers asking only in this class. Tapping that option must close
        // the screen, and the question must then appear in the other member's view of the
        // discussion.
        TextView onlyHere = where.findViewById(R.id.tvAskOnly);
        assertEquals(where.getString(R.string.ask_only_in_this_class), onlyHere.getText().toString());
        touch(onlyHere);
        AppSession.idle(1500);
        assertTrue(where.isFinishing());

        new com.valmerix.util.UserSessionManager(org.robolectric.RuntimeEnvironment.getApplication()).saveUserData(ravi);
        RecyclerView posts = firstList(fragment(start(LeaderBoardGroupActivity.class, classIntent(created)), GroupChatFragment.class).getView());
        layOut(posts);
        assertTrue(Launcher.dump(posts).contains("Which chapters does the unit test cover?"));
    }

    /** Lays the list out, taps the row of the named member and returns the menu that opens. */
    private static android.widget.ListView menuOf(RecyclerView list, String name) throws Exception {
        layOut(list);
        // Rows are matched by exact name text, and every match is touched. The menu that opens is
        // taken as the latest dialog, cast to AlertDialog for its list.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.tvUserName);
            if (name.contentEquals(row.getText())) touch(row);
        }
        return ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    /** Taps the menu's entry that reads the words. */
    private static void choose(android.widget.ListView menu, String words) throws Exception {
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Every entry whose text contains the words is touched, not just the first, then the
            // screen idles so the server call can finish.
            if (Launcher.dump(menu.getChildAt(i)).contains(words)) touch(menu.getChildAt(i));
        }
        AppSession.idle(1500);
    }

    /** The class's members (admins marked) and blocked users as the server holds them. */
    private String held(UserData admin, CreateClassResponse created) throws Exception {
        // Reads the server, not the screen. Members come in the order the server returns them,
        // each name suffixed with (admin) where it applies, then blocked users prefixed with
        // blocked, all joined with a comma and a space.
        com.valmerix.datamodels.ClassGroupUsers users = AppSession.call(api.getClassGroupUsers(params(admin.getToken(),
                "classId", String.valueOf(created.getClassId()))));
        java.util.List<String> names = new java.util.ArrayList<>();
        users.getClassUsers().forEach(u -> names.add(u.getName() + (u.isIsAdmin() ? " (admin)" : "")));
        users.getBlockedUsers().forEach(u -> names.add("blocked " + u.getName()));
        return String.join(", ", names);
    }

    @Test
    public void anAdminRenamesTheClassBlocksUnblocksAndRemovesAMemberAndDismissesAnAdmin() throws Exception {
        UserData ravi = AppSession.signIn("Ravi Kumar", "ravi@example.org", "101");
        UserData meena = AppSession.signIn("Meena Iyer", "meena@example.org", "101");
        UserData asha = AppSession.signIn("Asha Rao", "asha@example.org", "101");
        CreateClassResponse created = classWithRavi(asha, ravi);
        // A third user joins and the creator makes them an admin, so the class has three
        // participants, two of them admins.
        AppSession.call(api.joinClassGroup(params(meena.getToken(), "inviteToken", inviteToken(created.getInviteLink()))));
        AppSession.call(api.addAsAdmin(params(asha.getToken(), "classId", String.valueOf(created.getClassId()),
                "adminUserId", String.valueOf(meena.getUserId()))));
        LeaderBoardGroupActivity group = start(LeaderBoardGroupActivity.class, classIntent(created));
        group.findViewById(R.id.ivSettings).performClick();
        GroupDetailActivity detail = start(GroupDetailActivity.class, shadowOf(group).getNextStartedActivity());
        RecyclerView members = detail.findViewById(R.id.rvContacts);
        layOut(members);
        assertTrue(screen(detail), screen(detail).contains("3 Participants") && Launcher.dump(members).contains("Ravi Kumar"));

        // The edit button opens the rename dialog, and the class is renamed to Physics 12 before
        // members are managed.
        detail.findViewById(R.id.ivDone).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.etClassGroupName)).setText("Physics 12");
        rename.findViewById(R.id.btn_create).performClick();
        // the menu for a member who is not an admin
        android.widget.ListView menu = menuOf(members, "Ravi Kumar");
        String offered = Launcher.dump(menu);
        assertTrue(offered, offered.contains("Make Ravi Kumar Admin") && !offered.contains("Dismiss"));
        // Blocking moves the member from the class users to the blocked users the server returns.
        choose(menu, "Block Ravi Kumar");
        assertEquals("Asha Rao (admin), Meena Iyer (admin), blocked Ravi Kumar", held(asha, created));

        // The blocked section is opened to reach its list. Unblocking returns the member, removing
        // them drops them from both lists, and dismissing the second admin leaves the creator as
        // the only admin.
        touch(detail.findViewById(R.id.ll_blocked));
        choose(menuOf(detail.findViewById(R.id.rvBlocked), "Ravi Kumar"), "Unblock Ravi Kumar");
        assertEquals("Asha Rao (admin), Meena Iyer (admin), Ravi Kumar", held(asha, created));
        choose(menuOf(members, "Ravi Kumar"), "Remove Ravi Kumar");
        assertEquals("Asha Rao (admin), Meena Iyer (admin)", held(asha, created));
        choose(menuOf(members, "Meena Iyer"), "Dismiss Meena Iyer As an admin");
        assertEquals("Asha Rao (admin), Meena Iyer", held(asha, created));

        // No dialog still showing after these steps may contain the text Oh snap!.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertTrue(!shown.isShowing() || !Launcher.dump(shown.getWindow().getDecorView()).contains("Oh snap!"));
        }
        // The header must show the new name and no removed member. The dismissed admin's badge
        // must be hidden, and her menu must offer making her admin again instead of dismissing.
        assertTrue(screen(detail), screen(detail).contains("Physics 12 Group") && !screen(detail).contains("Ravi Kumar"));
        View meenasBadge = null;
        for (int i = 0; i < members.getChildCount(); i++) {
            TextView row = members.getChildAt(i).findViewById(R.id.tvUserName);
            if ("Meena Iyer".contentEquals(row.getText())) meenasBadge = members.getChildAt(i).findViewById(R.id.tvGroupAdmin);
        }
        assertEquals(View.GONE, meenasBadge.getVisibility());
        offered = Launcher.dump(menuOf(members, "Meena Iyer"));
        assertTrue(offered, offered.contains("Make Meena Iyer Admin") && !offered.contains("Dismiss"));
    }

    @Test
    public void anAdminOpensTheProfileOfAMemberSheBlocked() throws Exception {
        UserData ravi = AppSession.signIn("Ravi Kumar", "ravi@example.org", "101");
        UserData asha = AppSession.signIn("Asha Rao", "asha@example.org", "101");
        CreateClassResponse created = classWithRavi(asha, ravi);
        LeaderBoardGroupActivity group = start(LeaderBoardGroupActivity.class, classIntent(created));
        group.findViewById(R.id.ivSettings).performClick();
        GroupDetailActivity detail = start(GroupDetailActivity.class, shadowOf(group).getNextStartedActivity());
        // Blocking from the members' menu puts the member in the blocked list, whose own menu
        // offers viewing the profile.
        choose(menuOf(detail.findViewById(R.id.rvContacts), "Ravi Kumar"), "Block Ravi Kumar");

        touch(detail.findViewById(R.id.ll_blocked));
        choose(menuOf(detail.findViewById(R.id.rvBlocked), "Ravi Kumar"), "View Ravi Kumar");
        // The profile screen must receive the blocked member's numeric id as a string in the
        // user_id extra.
        Intent profile = shadowOf(detail).getNextStartedActivity();
        assertEquals(NewProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(String.valueOf(ravi.getUserId()), profile.getStringExtra("user_id"));
    }
}

/*
 * Robolectric tests of the forum features as the user meets them on screen, against a backend
 * started before each test with providers started and the device marked online. Each test first
 * arranges its data directly through the REST interface, using the static helpers ask, answer and
 * verifyPhone and the test-attempt calls. It then opens screens with start and intent and reads
 * them back as text through shown or rows, using listIn, openTab and the popup helpers to reach
 * lists and menus. The screens act as the session saved last. So a test that signs in another user
 * to arrange data saves its first user again before opening screens. The static helpers are public
 * so other tests can share them.
 */
package com.valmerix.forum;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.valmerix.R;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.AppSession;
import com.valmerix.Launcher;
import com.valmerix.backend.BackendServer;
import com.valmerix.datamodels.UserData;
import com.valmerix.fragment.TopAnswersFragment;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

import java.util.ArrayList;
import java.util.List;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.EditText;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.PopupWindow;

import com.valmerix.activity.AnswerQuestionActivity;
import com.valmerix.activity.ForumActivity1;
import com.valmerix.activity.MyActivity;
import com.valmerix.activity.NewProfileActivity;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.fragment.AskedQuestionsFragment;
import com.valmerix.fragment.DifficultQuestionsFragment;
import com.valmerix.fragment.RecentQuestionsFragment;
import com.valmerix.fragment.UpvotedQuestionsFragment;
import com.valmerix.fragment.UserTimelineFragment2;
import com.valmerix.activity.ForumActivity2;
import com.valmerix.activity.CourseActivity;
import com.valmerix.activity.GroupChatActivity;
import com.valmerix.activity.QuestionActivity;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.EditorActivity;
import com.valmerix.activity.MyUploadsActivity;
import com.valmerix.activity.UploadActivity;
import android.app.Dialog;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import org.robolectric.shadows.ShadowDialog;
import com.valmerix.activity.ReplyActivity;
import com.valmerix.retrofit2.NewApiInterface;
import com.valmerix.util.UserSessionManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.valmerix.Launcher.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
/**
 * The forum jobs from their screens against stubs/backend: the Discuss feed, asking a
 * question, answering one, deleting one, replies to an answer, the answer screen, my activity, uploads and a study group.
 */
public class ForumJobsTest {

    /**
     * A new backend for each test, so posts, answers and votes from one test never reach another.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppSession.startBackend();
        // Providers and the online state are set before every test, because the posting screens
        // check the network first.
        Launcher.startProviders(RuntimeEnvironment.getApplication());
        online();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Posts the question as the given user through saveForumPost, with forum type 1 and the group
     * id sent as ChatForumCategoryId. It returns the forum id from the server's reply. Tests pass
     * that id on as the forum_id extra and as RootPostId when answering.
     */
    public static String ask(UserData user, String question, String groupId) throws Exception {
        CommonParams params = new CommonParams.Builder()
                .add("token", user.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("Post", question)
                .add("Tags", "")
                .add("forumType", "1")
                .add("ChatForumCategoryId", groupId)
                .build();
        return AppSession.call(RestClient.getNewApiInterface().saveForumPost(params.getMap())).getForumId();
    }

    /** The home screen's Discuss tab, as the user taps it. */
    public static void openDiscussTab(Activity home) throws InterruptedException {
        openTab(home, "Discuss");
    }

    /** Taps the tab of the given title (shown in the tab or in its custom view). */
    public static void openTab(Activity screen, String title) throws InterruptedException {
        // Every TabLayout in the window is gathered first, then their tabs are checked in order.
        // The first title that matches, ignoring case, is selected, and the wait of 1500 lets that
        // tab's content load. The AssertionError makes a missing or renamed tab fail by name
        // instead of with a later null.
        List<TabLayout> tabs = new ArrayList<>();
        findTabs(screen.getWindow().getDecorView(), tabs);
        for (TabLayout layout : tabs) {
            for (int i = 0; i < layout.getTabCount(); i++) {
                TabLayout.Tab tab = layout.getTabAt(i);
                View custom = tab.getCustomView();
                // A tab with a custom view may carry its title only in that view's text, so that
                // text takes precedence over the tab's own text.
                TextView text = custom == null ? null : custom.findViewById(R.id.tab);
                CharSequence shown = text != null ? text.getText() : tab.getText();
                if (shown != null && title.equalsIgnoreCase(shown.toString())) {
                    tab.select();
                    AppSession.idle(1500);
                    return;
                }
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /**
     * The rows of a list as the user sees them. The skeleton layouts give some lists no height
     * here, so the list is laid out at its full length first.
     */
    public static String shown(RecyclerView list) {
        // The width is fixed at 720 and the height unspecified, so the list measures as tall as
        // all its rows need. Laying it out at that measured height makes every row a child view,
        // which the dump then includes.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return Launcher.dump(list);
    }

    /** The rows of a list, each made and filled by the list's adapter (for adapters that don't read the row's position). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static String rows(RecyclerView list) {
        // Raw types let the helper drive any adapter without knowing its holder type.
        RecyclerView.Adapter adapter = list.getAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets a fresh holder of its own view type, bound once and never
            // recycled, so what a row shows does not depend on layout or scrolling.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.append(Launcher.dump(holder.itemView));
        }
        return rows.toString();
    }

    /**
     * A depth-first walk of the view tree. A TabLayout found is added without searching inside it,
     * so a TabLayout nested in another one would be missed.
     */
    private static void findTabs(View view, List<TabLayout> found) {
        if (view instanceof TabLayout) {
            found.add((TabLayout) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findTabs(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Verifies a phone number for the user with the code the server sends, and saves the session again. */
    public static UserData verifyPhone(BackendServer backend, UserData user, String phone) throws Exception {
        // The order matters. generateCode returns a security key in its message, and validateOTP
        // needs that key together with the code the backend recorded. Only then is the phone
        // stored and the user logged in again by token, so the returned UserData is the server's
        // fresh copy. That copy is saved as the session, and callers keep the return value for
        // later calls.
        NewApiInterface api = RestClient.getNewApiInterface();
        String key = AppSession.call(api.generateCode(new CommonParams.Builder().add("token", user.getToken())
                .add("apiKey", "YOUR_API_KEY").add("ab_aa", phone).add("ab_bb", "+91").build().getMap())).getMessage();
        // The backend's outbox names the recipient as country code, a space, then the number. The
        // stored phone written next uses a hyphen instead.
        String code = backend.getOutbox().lastCodeSentTo("+91 " + phone);
        AppSession.call(api.validateOTP(new CommonParams.Builder().add("token", user.getToken())
                .add("apiKey", "YOUR_API_KEY").add("securityKey", key).add("otp", code).build().getMap()));
        AppSession.call(api.updateUserPhone(new CommonParams.Builder().add("token", user.getToken())
                .add("apiKey", "YOUR_API_KEY").add("Phone", "+91-" + phone).build().getMap()));
        UserData verified = AppSession.call(api.tokenLogin(new CommonParams.Builder().add("token", user.getToken())
                .add("apiKey", "YOUR_API_KEY").add("AppVersion", 333).build().getMap()));
        new UserSessionManager(RuntimeEnvironment.getApplication()).saveUserData(verified);
        return verified;
    }

    /** The device has a network with internet access, as the app checks before posting. */
    public static void online() {
        // Robolectric shadows give the active network capabilities that include internet access,
        // which is what the app reads as being online.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) throws InterruptedException {
        // Unlike a start that sets the component, this uses the intent as given, so it must
        // already name the screen, either from intent() or as recorded by a launching screen. The
        // activity is not tracked or destroyed after the test.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        AppSession.idle(1000);
        return activity;
    }

    public static Intent intent(Class<?> screen) {
        // An explicit intent for the screen, bound to the application context.
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void askingAQuestionSuggestsSimilarOnesThenPostsItToTheStudyGroup() throws Exception {
        // One user asks a question in group 4 first, so a similar question exists for the
        // suggestions. A second user, with two courses and a verified phone, is saved last and
        // does the asking on screen.
        UserData ravi = AppSession.signIn("Ravi Kumar", "ravi@example.org", "101");
        ask(ravi, "What is the range of a projectile on level ground?", "4");
        verifyPhone(backend, AppSession.signIn("Asha Rao", "asha@example.org", "101", "103"), "9876543210");

        ForumActivity1 askScreen = start(ForumActivity1.class, intent(ForumActivity1.class).putExtra("screenName", "feed"));
        EditText question = askScreen.findViewById(R.id.etQuestion);
        // Part of the earlier question followed by a space; after the wait the suggestion list
        // must hold the earlier question.
        question.setText("range of a projectile ");
        AppSession.idle(1000);
        assertTrue(shown(askScreen.findViewById(R.id.rvSuggestions)).contains("What is the range of a projectile on level ground?"));

        question.setText("What is the range of a projectile thrown at 45 degrees?");
        // Submitting the full question leads to the group screen, not straight to the question.
        askScreen.findViewById(R.id.tvSubmit).performClick();
        Intent next = shadowOf(askScreen).getNextStartedActivity();
        assertEquals(ForumActivity2.class.getName(), next.getComponent().getClassName());

        // the user's courses are all in one study group, so the question goes there at once
        ForumActivity2 groupScreen = start(ForumActivity2.class, next);
        // The group screen launches the question screen without any tap, since the user's courses
        // all fall in one study group.
        Intent opened = shadowOf(groupScreen).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), opened.getComponent().getClassName());
        QuestionActivity questionScreen = start(QuestionActivity.class, opened);
        assertTrue(shown(questionScreen.findViewById(R.id.rvQuestions)).contains("thrown at 45 degrees"));
    }

    @Test
    public void answeringAQuestionShowsTheAnswerUnderIt() throws Exception {
        UserData ravi = AppSession.signIn("Ravi Kumar", "ravi@example.org", "101");
        // The returned id opens the question screen directly.
        String questionId = ask(ravi, "Why does ice float on water?", "4");
        verifyPhone(backend, AppSession.signIn("Asha Rao", "asha@example.org", "101"), "9876543210");

        QuestionActivity screen = start(QuestionActivity.class, intent(QuestionActivity.class).putExtra("forum_id", questionId));
        assertTrue(shown(screen.findViewById(R.id.rvQuestions)).contains("Why does ice float on water?"));
        // The answer button is tapped before the answer text is typed and submitted.
        screen.findViewById(R.id.tvSubmitAnswer).performClick();
        ((EditText) screen.findViewById(R.id.etAnswer)).setText("Ice is less dense than liquid water.");
        screen.findViewById(R.id.btnSubmit).performClick();
        // The long wait covers posting the answer and reloading the question's list.
        AppSession.idle(3500);

        assertTrue(shown(screen.findViewById(R.id.rvQuestions)).contains("Ice is less dense than liquid water."));
    }

    /** A pull on the list, as the layout reports it when the finger lets go far enough down; the new rows then arrive. */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        // The private listener is read by reflection and onRefresh is called directly, as the
        // layout would on release. If the library's field is named differently, getDeclaredField
        // throws NoSuchFieldException.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        // Waits for the refreshed rows to arrive.
        AppSession.idle(2500);
    }

    @Test
    public void theDiscussFeedShowsQuestions() throws Exception {
        UserData ravi = AppSession.signIn("Ravi Kumar", "ravi@example.org", "101");
        // Two questions with an empty group id; the second is answered by a third user, so the
        // feed has both an open and an answered question.
        ask(ravi, "How do I balance a redox equation quickly?", "");
        answer(AppSession.signIn("Meera Iyer", "meera@example.org", "101"), ask(ravi, "What does Ohm's law say?", ""),
                "The current is proportional to the voltage.");
        NewApiInterface api = RestClient.getNewApiInterface();
        // Starting and ending quiz 7001 with one answer creates the test attempt the feed's test
        // filter later shows.
        AppSession.call(api.attemptTest(new CommonParams.Builder().add("token", ravi.getToken()).add("quizguid", "7001").build().getMap()));
        AppSession.call(api.endOneTimeQuiz(new CommonParams.Builder().add("token", ravi.getToken()).add("quizGuid", "7001")
                .add("QuestionId", "70011").add("selectedValue", "A").add("timeTaken", "20").build().getMap()));
        // The viewer is signed in last, with courses 101 and 103, and is the session the home
        // screen uses.
        AppSession.signIn("Asha Rao", "asha@example.org", "101", "103");

        Activity home = Launcher.settle(Launcher.launch().get());
        openDiscussTab(home);
        TopAnswersFragment feed = null;
        // If several feed fragments are attached, the last one found is used.
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof TopAnswersFragment) feed = (TopAnswersFragment) f;
        }
        // The first read binds every position through the adapter rather than relying on layout.
        String shown = rows(feed.recyclerView);
        assertTrue(shown.contains("redox"));
        eachRowShowsItsOwnButtons(feed.recyclerView);

        // each filter box shows the matching rows of the server's feed: an open question reads as
        // asked, an answered one by the one who answered, with the answer
        tap(home.findViewById(R.id.cbQuestions));
        shown = shown(feed.recyclerView);
        assertTrue(shown, shown.contains("Ravi Kumar asked a question") && shown.contains("Kavya Sharma asked a question")
                && shown.contains("Why does a ball thrown upward")
                && !shown.contains("sin x") && !shown.contains("answered"));
        eachRowShowsItsOwnButtons(feed.recyclerView);
        tap(home.findViewById(R.id.cbAnswers));
        shown = shown(feed.recyclerView);
        assertTrue(shown, shown.contains("Meera Iyer answered") && shown.contains("The current is proportional to the voltage.")
                && shown.contains("The derivative of sin x is cos x.") && !shown.contains("redox"));
        // the seeded answer names the seed account that wrote it, and its name opens that account's profile
        assertTrue(shown, shown.contains("ValmeRix answered"));
        // The answerer name is taken from the row whose dump mentions "sin x", the last such row
        // if several. If none matches, answerer stays null and the getText check fails.
        TextView answerer = null;
        for (int i = 0; i < feed.recyclerView.getChildCount(); i++) {
            if (Launcher.dump(feed.recyclerView.getChildAt(i)).contains("sin x")) answerer = feed.recyclerView.getChildAt(i).findViewById(R.id.tvAnswerUserName);
        }
        assertEquals("ValmeRix", String.valueOf(answerer.getText()));
        tap(answerer);
        // Tapping the name started the profile screen from home; that intent is opened to check
        // the name it shows.
        NewProfileActivity profile = start(NewProfileActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals("ValmeRix", String.valueOf(((TextView) profile.findViewById(R.id.tvUserName)).getText()));
        tap(home.findViewById(R.id.cbDocsVideos));
        shown = shown(feed.recyclerView);
        assertTrue(shown, shown.contains("Projectile motion in two minutes") && !shown.contains("sin x"));
        eachRowShowsItsOwnButtons(feed.recyclerView);
        // the courses users joined and the tests they took, each opening its page
        tap(home.findViewById(R.id.cbTests));
        shown = shown(feed.recyclerView);
        assertTrue(shown, shown.contains("Ravi Kumar attempted this test") && shown.contains("Laws of motion practice test")
                && !shown.contains("Physics for Engineering Entrance") && shown.contains("#tvView \"Attempt\""));
        eachRowShowsItsOwnButtons(feed.recyclerView);
        // the rows the tests filled are filled again with questions
        tap(home.findViewById(R.id.cbQuestions));
        // The check runs right after the switch back to questions, so any row still bound as a
        // test card fails here.
        eachRowShowsItsOwnButtons(feed.recyclerView);
        tap(home.findViewById(R.id.cbCourses));
        shown = shown(feed.recyclerView);
        assertTrue(shown, shown.contains("Ravi Kumar enrolled for this course") && shown.contains("Physics for Engineering Entrance")
                && !shown.contains("Laws of motion practice test"));
        // The first course row's card must open the course page.
        tap(feed.recyclerView.getChildAt(0).findViewById(R.id.mCardView));
        Intent course = shadowOf(home).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), course.getComponent().getClassName());
    }

    /** Each shown row bears its own buttons: a question its Answer and Share, a content card its View, Save and Share. */
    private static void eachRowShowsItsOwnButtons(RecyclerView list) {
        // The list is laid out first so that every row is a child view. A row's kind is read from
        // the ids its dump contains. Rows that are neither a forum card nor a content card are not
        // checked.
        shown(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            String row = Launcher.dump(list.getChildAt(i));
            if (row.contains("#forum_card [")) {
                assertTrue(row, row.contains("#llAnswerButton [") && row.contains("#llShare2 [") && !row.contains("#llView [")
                        && !row.contains("#llSave [") && !row.contains("#llShare ["));
            } else if (row.contains("#mCardView [")) {
                assertTrue(row, row.contains("#llView [") && row.contains("#llSave [") && row.contains("#llShare ["));
            }
        }
    }

    /** Answers the question as the user and returns the answer's id. */
    static String answer(UserData user, String questionId, String text) throws Exception {
        // The reply is saved with the question as both root and parent, so it is an answer and not
        // a reply to an answer. The post details are fetched again, and the last one's id is taken
        // as the new answer's. That holds only while the server lists the newest post last. An
        // empty list would throw IndexOutOfBoundsException.
        NewApiInterface api = RestClient.getNewApiInterface();
        AppSession.call(api.saveForumPostReply(new CommonParams.Builder().add("token", user.getToken())
                .add("apiKey", "YOUR_API_KEY").add("PostMessage", text).add("RootPostId", questionId)
                .add("ParentId", questionId).build().getMap()));
        List<ForumPost> posts = AppSession.call(api.getForumPostDetails(new CommonParams.Builder().add("token", user.getToken())
                .add("apiKey", "YOUR_API_KEY").add("RootPostId", questionId).build().getMap()));
        return posts.get(posts.size() - 1).getPostId();
    }

    /** The list a tab of the screen shows. */
    static RecyclerView listIn(FragmentActivity screen, Class<? extends Fragment> tab, int listId) {
        // The first attached fragment of the given class is used. Its view must already exist,
        // which is why later tabs are opened with openTab before their list is read.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView().findViewById(listId);
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    @Test
    public void myActivityListsMyQuestionsAnswersAndUpvotes() throws Exception {
        // Both users are verified, and each asks a question. Each answers the other's question,
        // and the second user upvotes the first user's answer. verifyPhone saved the second user
        // last, so My Activity shows that user's questions, answers and upvotes.
        UserData ravi = verifyPhone(backend, AppSession.signIn("Ravi Kumar", "ravi@example.org", "101"), "9876500001");
        String raviAsks = ask(ravi, "How is momentum conserved in a collision?", "4");
        UserData asha = verifyPhone(backend, AppSession.signIn("Asha Rao", "asha@example.org", "101"), "9876500002");
        String ashaAsks = ask(asha, "What limits the speed of a chemical reaction?", "4");
        answer(asha, raviAsks, "The total momentum before equals the total after.");
        String raviAnswers = answer(ravi, ashaAsks, "The activation energy and the concentrations.");
        AppSession.call(RestClient.getNewApiInterface().upvoteForumPost(new CommonParams.Builder().add("token", asha.getToken())
                .add("apiKey", "YOUR_API_KEY").add("PostId", raviAnswers).build().getMap()));

        MyActivity mine = start(MyActivity.class, intent(MyActivity.class));
        assertTrue(shown(listIn(mine, AskedQuestionsFragment.class, R.id.mRecyclerView)).contains("What limits the speed of a chemical reaction?"));
        openTab(mine, "My Answers");
        assertTrue(shown(listIn(mine, UserTimelineFragment2.class, R.id.mRecyclerView)).contains("The total momentum before equals the total after."));
        openTab(mine, "My Upvotes");
        assertTrue(shown(listIn(mine, UpvotedQuestionsFragment.class, R.id.mRecyclerView)).contains("The activation energy and the concentrations."));
    }

    @Test
    public void theAnswerScreenListsOtherUsersOpenQuestions() throws Exception {
        UserData ravi = AppSession.signIn("Ravi Kumar", "ravi@example.org", "101");
        ask(ravi, "Why is the sky blue during the day?", "4");
        String answered = ask(ravi, "What is the unit of electric charge?", "4");
        answer(AppSession.signIn("Meera Iyer", "meera@example.org", "101"), answered, "The coulomb.");
        AppSession.signIn("Asha Rao", "asha@example.org", "101");

        AnswerQuestionActivity screen = start(AnswerQuestionActivity.class, intent(AnswerQuestionActivity.class));
        RecyclerView list = listIn(screen, DifficultQuestionsFragment.class, R.id.rvDifficultQuestions);
        // The list's parent is taken to be its SwipeRefreshLayout; any other parent fails the
        // cast.
        pull((SwipeRefreshLayout) list.getParent());
        String open = shown(list);
        // Splitting with limit -1 keeps trailing empty pieces, so the count of pieces minus one is
        // the number of times the text appears. One occurrence gives two pieces, so one. The
        // question must appear exactly once even after the pull, and the answered one not at all.
        assertEquals(open, 1, open.split("Why is the sky blue during the day\\?", -1).length - 1);
        assertFalse(open.contains("What is the unit of electric charge?"));
        openTab(screen, "Recent");
        // The answered question is absent from the open list but still listed under Recent.
        assertTrue(shown(listIn(screen, RecentQuestionsFragment.class, R.id.rvRecentQuestions)).contains("What is the unit of electric charge?"));
    }

    @Test
    public void aStudyGroupShowsTheQuestionsAskedInIt() throws Exception {
        UserData ravi = AppSession.signIn("Ravi Kumar", "ravi@example.org", "101");
        // Questions go to groups 11 and 2, and only the group-11 question may show in the course's
        // group.
        ask(ravi, "How do I prepare for the physics section?", "11");
        ask(ravi, "Which history chapters matter most?", "2");
        AppSession.signIn("Asha Rao", "asha@example.org", "101");

        // The course page's forum card opens the group of the course's category (11, Engineering).
        CourseActivity course = start(CourseActivity.class, intent(CourseActivity.class).putExtra("courseId", "101"));
        course.findViewById(R.id.cvRelatedForum).performClick();
        GroupChatActivity group = start(GroupChatActivity.class, shadowOf(course).getNextStartedActivity());
        String shown = shown(group.findViewById(R.id.rvGroupChat));
        assertTrue(shown.contains("How do I prepare for the physics section?"));
        assertFalse(shown.contains("Which history chapters matter most?"));
    }

    /** The list of the popup menu on screen. */
    static ListView popupList() {
        // The latest popup window the application shadow recorded; its list is found by a
        // depth-first search that returns the first ListView, or null.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return findList(popup.getContentView());
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The position of the menu item in the popup menu on screen, or -1 when it is not shown. */
    static int popupItem(int itemId) {
        // Each adapter item is a MenuItem and is matched by id. A missing popup makes popupList
        // return null, and the loop then throws.
        ListView list = popupList();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void theAskerCanDeleteTheirQuestionAndOthersCannot() throws Exception {
        UserData ravi = AppSession.signIn("Ravi Kumar", "ravi@example.org", "101");
        String ravisQuestion = ask(ravi, "Is light a wave or a particle?", "4");
        UserData asha = AppSession.signIn("Asha Rao", "asha@example.org", "101");
        String ashasQuestion = ask(asha, "How do I find the area under a curve?", "4");

        // The question belongs to the other user, so its menu must offer no delete item.
        QuestionActivity other = start(QuestionActivity.class, intent(QuestionActivity.class).putExtra("forum_id", ravisQuestion));
        other.findViewById(R.id.ivReport).performClick();
        assertEquals(-1, popupItem(R.id.action_delete));

        QuestionActivity own = start(QuestionActivity.class, intent(QuestionActivity.class).putExtra("forum_id", ashasQuestion));
        own.findViewById(R.id.ivReport).performClick();
        int delete = popupItem(R.id.action_delete);
        ListView items = popupList();
        // The item is clicked with the adapter's own view, position and id, so the popup's
        // listener receives what a real touch would pass.
        items.performItemClick(items.getAdapter().getView(delete, null, items), delete, items.getAdapter().getItemId(delete));
        AppSession.idle(1000);

        // After deleting, the toast confirms and the screen finishes. Opening the question again
        // shows its text gone.
        assertEquals("Deleted successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(own.isFinishing());
        QuestionActivity again = start(QuestionActivity.class, intent(QuestionActivity.class).putExtra("forum_id", ashasQuestion));
        assertFalse(shown(again.findViewById(R.id.rvQuestions)).contains("How do I find the area under a curve?"));
    }

    @Test
    public void repliesToAnAnswerAreListedAndANewOneIsAdded() throws Exception {
        UserData ravi = verifyPhone(backend, AppSession.signIn("Ravi Kumar", "ravi@example.org", "101"), "9876500001");
        String question = ask(ravi, "What causes the seasons on Earth?", "4");
        answer(AppSession.signIn("Asha Rao", "asha@example.org", "101"), question, "The tilt of the Earth's axis.");
        // The asker's data is saved again, since signing in the answerer made that user the
        // session.
        new UserSessionManager(RuntimeEnvironment.getApplication()).saveUserData(ravi);

        // Reply in the answer's menu opens the replies to that answer.
        QuestionActivity screen = start(QuestionActivity.class, intent(QuestionActivity.class).putExtra("forum_id", question));
        // Laying the list out makes the answer row, after the question at position 0, a child that
        // can be tapped.
        shown(screen.findViewById(R.id.rvQuestions));
        ((RecyclerView) screen.findViewById(R.id.rvQuestions)).getChildAt(1).findViewById(R.id.ivMore).performClick();
        ListView items = popupList();
        // The first menu item is Reply, which opens the replies to that answer.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, items.getAdapter().getItemId(0));
        ReplyActivity replies = start(ReplyActivity.class, shadowOf(screen).getNextStartedActivity());
        ((EditText) replies.findViewById(R.id.etReply)).setText("Thanks, and not the distance from the Sun?");
        replies.findViewById(R.id.ivSubmit).performClick();
        AppSession.idle(2500);

        assertEquals("Reply Posted", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(replies.findViewById(R.id.rvReplies)).contains("not the distance from the Sun?"));
    }

    @Test
    public void aSecondTapOnUpvoteInTheRepliesTakesTheUpvoteBack() throws Exception {
        UserData ravi = verifyPhone(backend, AppSession.signIn("Ravi Kumar", "ravi@example.org", "101"), "9876500001");
        String question = ask(ravi, "What causes the seasons on Earth?", "4");
        String answer = answer(AppSession.signIn("Asha Rao", "asha@example.org", "101"), question, "The tilt of the Earth's axis.");
        new UserSessionManager(RuntimeEnvironment.getApplication()).saveUserData(ravi);
        QuestionActivity screen = start(QuestionActivity.class, intent(QuestionActivity.class).putExtra("forum_id", question));
        shown(screen.findViewById(R.id.rvQuestions));
        ((RecyclerView) screen.findViewById(R.id.rvQuestions)).getChildAt(1).findViewById(R.id.ivMore).performClick();
        ListView items = popupList();
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, items.getAdapter().getItemId(0));
        ReplyActivity replies = start(ReplyActivity.class, shadowOf(screen).getNextStartedActivity());

        // Two taps with a wait after each; the second takes back the upvote the first gave.
        Launcher.tap(replies.findViewById(R.id.llUpvote));
        AppSession.idle(1000);
        Launcher.tap(replies.findViewById(R.id.llUpvote));
        AppSession.idle(1000);

        // The label reads plain upvote again, and the server's count for the answer is back to 0.
        // If no post matches the answer's id, the loop asserts nothing.
        assertEquals(replies.getString(R.string.upvote), ((TextView) replies.findViewById(R.id.tvUpvote)).getText().toString());
        for (ForumPost post : AppSession.call(RestClient.getNewApiInterface().getForumPostDetails(new CommonParams.Builder()
                .add("token", ravi.getToken()).add("apiKey", "YOUR_API_KEY").add("RootPostId", question).build().getMap()))) {
            if (answer.equals(post.getPostId())) {
                assertEquals("0", post.getUpvotes());
            }
        }
    }

    @Test
    public void anEditOfMyReplyLeftEmptyStaysOpenAndAsksForText() throws Exception {
        UserData ravi = verifyPhone(backend, AppSession.signIn("Ravi Kumar", "ravi@example.org", "101"), "9876500001");
        String question = ask(ravi, "What causes the seasons on Earth?", "4");
        String answer = answer(AppSession.signIn("Asha Rao", "asha@example.org", "101"), question, "The tilt of the Earth's axis.");
        // The asker replies to the answer with the answer as its parent. The asker is saved as the
        // session, so that reply is the user's own and its menu offers edit.
        AppSession.call(RestClient.getNewApiInterface().saveForumPostReply(new CommonParams.Builder().add("token", ravi.getToken())
                .add("apiKey", "YOUR_API_KEY").add("PostMessage", "And not the distance from the Sun?").add("RootPostId", question)
                .add("ParentId", answer).build().getMap()));
        new UserSessionManager(RuntimeEnvironment.getApplication()).saveUserData(ravi);

        QuestionActivity screen = start(QuestionActivity.class, intent(QuestionActivity.class).putExtra("forum_id", question));
        shown(screen.findViewById(R.id.rvQuestions));
        Launcher.tap(((RecyclerView) screen.findViewById(R.id.rvQuestions)).getChildAt(1).findViewById(R.id.ivMore));
        ListView items = popupList();
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, items.getAdapter().getItemId(0));
        ReplyActivity replies = start(ReplyActivity.class, shadowOf(screen).getNextStartedActivity());
        RecyclerView list = replies.findViewById(R.id.rvReplies);
        assertTrue(shown(list).contains("And not the distance from the Sun?"));
        // The last child is the reply, which follows the answer in the list.
        Launcher.tap(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.ivMore));
        int edit = popupItem(R.id.action_edit);
        items = popupList();
        items.performItemClick(items.getAdapter().getView(edit, null, items), edit, items.getAdapter().getItemId(edit));
        AppSession.idle(500);

        // The latest dialog is the edit dialog the menu item opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.etUserInput);
        // With the text cleared, the positive button leaves the dialog showing and sets the
        // required-field error on the input.
        input.setText("");
        Launcher.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        AppSession.idle(500);
        assertTrue(dialog.isShowing());
        assertEquals(replies.getString(R.string.error_field_required), String.valueOf(input.getError()));
    }

    @Test
    public void anUploadedYouTubeVideoAndNoteOpenAndAreListedInMyUploads() throws Exception {
        UserData asha = verifyPhone(backend, AppSession.signIn("Asha Rao", "asha@example.org", "101"), "9876543210");

        UploadActivity upload = start(UploadActivity.class, intent(UploadActivity.class));
        upload.findViewById(R.id.llVideo).performClick();
        EditorActivity editor = start(EditorActivity.class, shadowOf(upload).getNextStartedActivity());
        // The last showing AlertDialog is the link prompt the video editor opens on its own.
        AlertDialog link = null;
        for (Dialog shownDialog : ShadowDialog.getShownDialogs()) {
            if (shownDialog instanceof AlertDialog && shownDialog.isShowing()) {
                link = (AlertDialog) shownDialog;
            }
        }
        ((EditText) link.findViewById(R.id.etUserInput)).setText("https://www.youtube.com/watch?v=dQw4w9WgXcQ");
        link.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppSession.idle(500);
        ((EditText) editor.findViewById(R.id.etTitle2)).setText("Projectile motion in five minutes");
        ((Spinner) editor.findViewById(R.id.spCategory)).setSelection(1);
        // A short wait lets the spinner's selection take effect before publishing.
        AppSession.idle(200);
        editor.findViewById(R.id.btnPublish).performClick();
        AppSession.idle(1000);

        Intent opened = shadowOf(editor).getNextStartedActivity();
        assertEquals(ContentPageActivity.class.getName(), opened.getComponent().getClassName());
        // Publishing opens the content page with the video link unchanged as its url extra.
        assertEquals("https://www.youtube.com/watch?v=dQw4w9WgXcQ", opened.getStringExtra("url"));
        assertEquals("Projectile motion in five minutes", ((TextView) start(ContentPageActivity.class, opened).findViewById(R.id.tvTitle)).getText().toString());

        // the write-up editor's formatting buttons show a picture and take a tap
        upload.findViewById(R.id.llWriteUp).performClick();
        EditorActivity writeUp = start(EditorActivity.class, shadowOf(upload).getNextStartedActivity());
        // Each of the bold, italic and underline buttons must have a picture and turn selected
        // when tapped.
        for (int id : new int[]{R.id.ivBold, R.id.ivItalic, R.id.ivUnderline}) {
            android.widget.ImageView button = writeUp.findViewById(id);
            assertTrue(button.getDrawable() != null);
            tap(button);
            assertTrue(button.isSelected());
        }

        // a note, as the write-up editor sends it, opens from the list with its text
        AppSession.call(RestClient.getNewApiInterface().uploadTextDocument(new CommonParams.Builder().add("token", asha.getToken())
                .add("Title", "Notes on projectile range").add("Text", "%3Cp%3EThe+range+is+greatest+at+45+degrees.%3C%2Fp%3E").build().getMap()));
        MyUploadsActivity uploads = start(MyUploadsActivity.class, intent(MyUploadsActivity.class));
        RecyclerView list = uploads.findViewById(R.id.lvCustomList);
        assertTrue(shown(list).contains("Projectile motion in five minutes"));
        // The first row opens the note, as the check on the page's text shows, not the video
        // published earlier.
        list.getChildAt(0).findViewById(R.id.mCardView).performClick();
        ContentPageActivity note = start(ContentPageActivity.class, shadowOf(uploads).getNextStartedActivity());
        assertTrue(shadowOf((WebView) note.findViewById(R.id.wvPdfContent)).getLastLoadDataWithBaseURL().data.contains("The range is greatest at 45 degrees."));
    }

    @Test
    public void aPhotoForAWriteUpIsTakenToALinkTheCameraAppMayWriteTo() throws Exception {
        verifyPhone(backend, AppSession.signIn("Asha Rao", "asha@example.org", "101"), "9876543210");
        // a camera app on the phone, and the camera and storage permissions granted
        ComponentName camera = new ComponentName("com.android.camera2", "com.android.camera.CaptureActivity");
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capturing);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UploadActivity upload = start(UploadActivity.class, intent(UploadActivity.class));
        upload.findViewById(R.id.llWriteUp).performClick();
        EditorActivity writeUp = start(EditorActivity.class, shadowOf(upload).getNextStartedActivity());
        Launcher.tapInSight(writeUp.findViewById(R.id.btnInsertImage));

        // on Android 7 and later another app may be handed no file link, only a content link it is let write to
        Intent chooser = shadowOf(writeUp).getNextStartedActivityForResult().intent;
        // The first of the chooser's initial intents is the capture intent. Its output must be a
        // content URI carrying a write-grant flag, since handing a file URI to another app throws
        // FileUriExposedException from Android 7 on.
        Intent capture = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertTrue((capture.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
    }
}

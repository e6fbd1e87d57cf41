/*
 * Drives the app's people features through their real screens under Robolectric, against a backend
 * started in setUp and stopped in tearDown. Each test first builds its data straight through the
 * REST interface with each user's token: follows, quiz attempts, document reads and chat requests.
 * It then starts the screen under test and clicks and reads its views. After each click that
 * reaches the server, the test idles the session for a set time so the reply lands before the
 * assertions. Tests that act as two users switch the current user by saving it into the session
 * store before starting the next screen.
 */
package com.valmerix.people;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.AppSession;
import com.valmerix.Launcher;
import com.valmerix.R;
import com.valmerix.activity.ContactChatActivity;
import com.valmerix.activity.DiscussActivity;
import com.valmerix.activity.FollowActivity;
import com.valmerix.activity.FriendsActivity1;
import com.valmerix.activity.GroupChatActivity;
import com.facebook.FacebookActivity;
import com.valmerix.activity.NewProfileActivity;
import com.valmerix.activity.SearchResultActivity;
import com.valmerix.fragment.PeopleSearchFragment;
import com.valmerix.backend.BackendServer;
import com.valmerix.datamodels.ActiveSubscription;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static com.valmerix.Launcher.tapInSight;
import static com.valmerix.Launcher.touch;
import static com.valmerix.forum.ForumJobsTest.intent;
import static com.valmerix.forum.ForumJobsTest.online;
import static com.valmerix.forum.ForumJobsTest.openTab;
import static com.valmerix.forum.ForumJobsTest.shown;
import static com.valmerix.forum.ForumJobsTest.start;
import static com.valmerix.forum.ForumJobsTest.verifyPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The people jobs from their screens against stubs/backend: profiles and follows, one-to-one chat, people search, Facebook friends (up to the sign-in). */
@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest {

    /**
     * Assigned in setUp before each test and stopped in tearDown after it; verifyPhone takes it as
     * an argument.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Started before anything else in the test talks to the server.
        backend = AppSession.startBackend();
        // Starts the content providers on the Robolectric application before any screen is built.
        Launcher.startProviders(RuntimeEnvironment.getApplication());
        // Marks the device network as online, using the helper shared with the forum tests.
        online();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The follower is identified by its token and the followed user by PeopleUserId; no screen is
     * involved.
     */
    private static void follow(UserData follower, UserData followed) throws Exception {
        AppSession.call(RestClient.getNewApiInterface().followUnFollow(new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY").add("token", follower.getToken())
                .add("PeopleUserId", followed.getUserId()).build().getMap()));
    }

    /** The user takes test 7001 (two questions of 4 marks, 1 off for a wrong answer) with the given answers. */
    private static void takeLawsOfMotionTest(UserData user, String first, String second) throws Exception {
        // Registers an attempt at quiz 7001 in course 101 before any answer is saved.
        AppSession.call(RestClient.getNewApiInterface().attemptTest(new CommonParams.Builder().add("apiKey", "YOUR_API_KEY")
                .add("token", user.getToken()).add("quizguid", "7001").add("CourseID", "101").build().getMap()));
        // Question ids are the quiz id with the question number appended, 70011 and 70012.
        // Question 1 is saved through saveQuestionsAnswerOneTime, and question 2, the last, goes
        // through endOneTimeQuiz instead.
        for (int question = 1; question <= 2; question++) {
            // The first argument answers question 1 and the second answers question 2; each answer
            // reports 5000 as its time taken.
            CommonParams params = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY").add("token", user.getToken())
                    .add("quizid", "7001").add("quizGuid", "7001").add("QuestionId", "7001" + question)
                    .add("selectedValue", question == 1 ? first : second).add("timeTaken", 5000).build();
            AppSession.call(question == 2 ? RestClient.getNewApiInterface().endOneTimeQuiz(params.getMap())
                    : RestClient.getNewApiInterface().saveQuestionsAnswerOneTime(params.getMap()));
        }
    }

    @Test
    public void followingAUserFromTheirProfile() throws Exception {
        UserData ravi = AppSession.signIn("Ravi Kumar", "ravi@example.org", "101");
        // At 4 marks a question and 1 off for a wrong answer, A then C scores 4+4 = 8 and A then B
        // scores 4-1 = 3, the two marks the comparison row checks below.
        takeLawsOfMotionTest(ravi, "A", "B");
        UserData asha = verifyPhone(backend, AppSession.signIn("Asha Rao", "asha@example.org", "101"), "9876543210");
        takeLawsOfMotionTest(asha, "A", "C");

        // Opens the profile of the user who was signed in first, whose id is passed as a string
        // extra.
        NewProfileActivity profile = start(NewProfileActivity.class,
                intent(NewProfileActivity.class).putExtra("user_id", String.valueOf(ravi.getUserId())));
        assertEquals("Ravi Kumar", ((TextView) profile.findViewById(R.id.tvUserName)).getText().toString());
        // Both tabs are opened so their fragments exist and have views before they are gathered
        // below.
        openTab(profile, "Comparison");
        openTab(profile, "Timeline");
        StringBuilder tabs = new StringBuilder();
        // Only fragments that have a view are dumped, and each dump is prefixed with its class
        // name so the assertion can look for the fourth timeline fragment.
        for (Fragment tab : profile.getSupportFragmentManager().getFragments()) {
            if (tab.getView() != null) {
                tabs.append(tab.getClass().getSimpleName()).append(": ").append(Launcher.dump(tab.getView()));
            }
        }
        // The whole dump is the failure message, so a miss shows what each tab held.
        assertTrue(tabs.toString(), tabs.toString().contains("#tvOtherUserName1 \"Ravi\"") && tabs.toString().contains("UserTimelineFragment4: "));
        // the common test in marks on both sides: Asha 8 of 8, Ravi 3 of 8
        ListView tests = profile.findViewById(R.id.lvTests);
        // Row 0 is built straight from the adapter rather than taken from the list's children, so
        // the check does not depend on the list having laid out.
        View row = tests.getAdapter().getView(0, null, tests);
        // The score text carries a line break between the slash and the total.
        assertEquals("8/\n8", ((TextView) row.findViewById(R.id.tvUserScore)).getText().toString());
        assertEquals("3/\n8", ((TextView) row.findViewById(R.id.tvOtherUserScore)).getText().toString());
        TextView follow = profile.findViewById(R.id.tvFollow);
        assertEquals(profile.getString(R.string.follow), follow.getText().toString());
        // The click goes to the server, and the idle lets its reply change the label.
        follow.performClick();
        AppSession.idle(1000);

        assertEquals(profile.getString(R.string.following), follow.getText().toString());
        // A fresh screen for the same user must read the follow back from the server, not just
        // reuse the label the click changed.
        NewProfileActivity again = start(NewProfileActivity.class,
                intent(NewProfileActivity.class).putExtra("user_id", String.valueOf(ravi.getUserId())));
        assertEquals(profile.getString(R.string.following), ((TextView) again.findViewById(R.id.tvFollow)).getText().toString());
    }

    @Test
    public void aFollowerIsListedAndCanBeRemoved() throws Exception {
        UserData asha = AppSession.signIn("Asha Rao", "asha@example.org", "101");
        UserData ravi = verifyPhone(backend, AppSession.signIn("Ravi Kumar", "ravi@example.org", "101"), "9876543210");
        // The follow is made before the followers screen opens, so the row arrives with the first
        // load.
        follow(asha, ravi);

        // api_type 1 together with the followed user's id, as a string, opens that user's
        // followers list.
        FollowActivity followers = start(FollowActivity.class, intent(FollowActivity.class)
                .putExtra("api_type", 1).putExtra("userid", String.valueOf(ravi.getUserId())));
        RecyclerView list = followers.findViewById(R.id.rvPeople);
        assertTrue(shown(list).contains("Asha Rao"));
        // The only follower is in row 0, and its remove icon is clicked directly.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivRemoveUser).performClick();
        AppSession.idle(1000);

        assertFalse(shown(list).contains("Asha Rao"));
        // Reopening shows that the removal was stored on the server, not only dropped from the
        // adapter.
        FollowActivity again = start(FollowActivity.class, intent(FollowActivity.class)
                .putExtra("api_type", 1).putExtra("userid", String.valueOf(ravi.getUserId())));
        assertFalse(shown(again.findViewById(R.id.rvPeople)).contains("Asha Rao"));
    }

    @Test
    public void aFollowerWhoCameAfterAnEmptyListShowsOnAPull() throws Exception {
        UserData asha = AppSession.signIn("Asha Rao", "asha@example.org", "101");
        UserData ravi = verifyPhone(backend, AppSession.signIn("Ravi Kumar", "ravi@example.org", "101"), "9876543210");
        FollowActivity followers = start(FollowActivity.class, intent(FollowActivity.class)
                .putExtra("api_type", 1).putExtra("userid", String.valueOf(ravi.getUserId())));
        RecyclerView list = followers.findViewById(R.id.rvPeople);
        // The list starts without the follower; the follow is made only after this first load.
        assertFalse(shown(list).contains("Asha Rao"));
        follow(asha, ravi);

        // a pull on the list, as the layout reports it when the finger lets go far enough down
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // The field is private; if the class has no field of that name, getDeclaredField throws
        // NoSuchFieldException.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(followers.findViewById(R.id.mSwipeRefreshLayout))).onRefresh();
        // A longer idle, because the refresh reloads the whole list from the server.
        AppSession.idle(1500);
        assertTrue(shown(list).contains("Asha Rao"));
    }

    @Test
    public void aFollowFromAFollowersListStillShowsWhenTheRowIsMadeAgain() throws Exception {
        UserData meena = AppSession.signIn("Meena Iyer", "meena@example.org", "101");
        UserData ravi = AppSession.signIn("Ravi Kumar", "ravi@example.org", "101");
        // A third user follows the profile owner, so that user fills row 0. The last user signed
        // in, with a verified phone, then taps Follow on that row.
        follow(meena, ravi);
        verifyPhone(backend, AppSession.signIn("Asha Rao", "asha@example.org", "101"), "9876543210");
        FollowActivity followers = start(FollowActivity.class, intent(FollowActivity.class)
                .putExtra("api_type", 1).putExtra("userid", String.valueOf(ravi.getUserId())));
        RecyclerView list = followers.findViewById(R.id.rvPeople);
        Launcher.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvFollow));
        AppSession.idle(1000);

        // scrolled away and back, the row is made again from its person
        RecyclerView.Adapter adapter = list.getAdapter();
        // createViewHolder and bindViewHolder build a new holder for position 0, as recycling
        // would. The label must therefore come from the row's person data and not from the view
        // the tap changed.
        RecyclerView.ViewHolder again = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(again, 0);
        assertEquals(followers.getString(R.string.following), ((TextView) again.itemView.findViewById(R.id.tvFollow)).getText().toString());
    }

    /**
     * These are the extras the chat screen is started with: the other user's id as a string, their
     * name, an empty image and a block setting of "0".
     */
    private static Intent chatWith(UserData other) {
        return intent(ContactChatActivity.class).putExtra("chat_user_id", String.valueOf(other.getUserId()))
                .putExtra("chat_user_name", other.getName()).putExtra("chat_user_image", "").putExtra("chat_block_setting", "0");
    }

    /**
     * Screens started after this call act as the saved user; the chat test uses it to switch
     * sides.
     */
    private static void session(UserData user) {
        new UserSessionManager(RuntimeEnvironment.getApplication()).saveUserData(user);
    }

    /**
     * Parameters for a call from one user to another: the sender's token and the receiver's id
     * under the key RecieverId.
     */
    private static CommonParams toUser(UserData from, UserData to) {
        return new CommonParams.Builder().add("token", from.getToken()).add("apiKey", "YOUR_API_KEY")
                .add("RecieverId", to.getUserId()).build();
    }

    /** Chat opens to users who have read eight documents; the user reads eight free ones. */
    private static UserData readEightDocuments(UserData user) throws Exception {
        // Eight content ids, each read once through getContentPage under the user's token.
        for (int id : new int[]{5001, 5002, 5005, 5006, 5007, 5008, 5009, 5011}) {
            AppSession.call(RestClient.getNewApiInterface().getContentPage(new CommonParams.Builder()
                    .add("token", user.getToken()).add("apiKey", "YOUR_API_KEY").add("conId", id).build().getMap()));
        }
        // Returning the user lets a call wrap signIn and verifyPhone in a single expression.
        return user;
    }

    @Test
    public void anAcceptedChatRequestLetsTwoUsersExchangeMessages() throws Exception {
        UserData ravi = readEightDocuments(verifyPhone(backend, AppSession.signIn("Ravi Kumar", "ravi@example.org", "101"), "9876500001"));
        UserData asha = readEightDocuments(verifyPhone(backend, AppSession.signIn("Asha Rao", "asha@example.org", "101"), "9876500002"));

        // The user signed in second opens a chat with the first and sends a request; the
        // request-sent button then shows.
        ContactChatActivity ashaAsks = start(ContactChatActivity.class, chatWith(ravi));
        ashaAsks.findViewById(R.id.btnSendRequest).performClick();
        AppSession.idle(1000);
        assertEquals(View.VISIBLE, ashaAsks.findViewById(R.id.btnRequestSent).getVisibility());

        // The session switches to the receiver before the same chat is opened from the other side.
        session(ravi);
        ContactChatActivity raviAnswers = start(ContactChatActivity.class, chatWith(asha));
        raviAnswers.findViewById(R.id.btnAcceptRequest).performClick();
        AppSession.idle(1000);
        ((EditText) raviAnswers.findViewById(R.id.etSendMessage)).setText("Hello Asha, happy to help.");
        raviAnswers.findViewById(R.id.btnSendMessage).performClick();
        AppSession.idle(1000);

        // The session switches back to the requester, who reads the reply from the hub.
        session(asha);
        Activity home = Launcher.settle(Launcher.launch().get());
        // chats open from the hub to subscribers
        asha.setActiveSubscriptions(java.util.List.of(new ActiveSubscription(1)));
        session(asha);
        home.findViewById(R.id.ivDiscuss).performClick();
        // Starts the hub from the intent Home recorded when ivDiscuss was clicked.
        DiscussActivity discuss = start(DiscussActivity.class, shadowOf(home).getNextStartedActivity());
        // the first time, a tip says what the hub is for until it is dismissed
        assertTrue(Launcher.dump(discuss.findViewById(R.id.cvDemoContact)).contains(discuss.getString(R.string.demo_chat)));
        tapInSight(discuss.findViewById(R.id.btnDone2));
        assertFalse(discuss.findViewById(R.id.cvDemoContact).isShown());
        ListView chats = discuss.findViewById(R.id.lvContacts);
        ListView groups = discuss.findViewById(R.id.lvGroups);
        assertTrue(Launcher.dump(chats.getChildAt(0)).contains("Ravi Kumar"));
        // The intent the chat row starts is read back from the hub's shadow and then started by
        // hand.
        touch(chats.getChildAt(0));
        Intent chat = shadowOf(discuss).getNextStartedActivity();
        assertEquals(ContactChatActivity.class.getName(), chat.getComponent().getClassName());
        ContactChatActivity ashaReads = start(ContactChatActivity.class, chat);
        assertTrue(shown(ashaReads.findViewById(R.id.mRecyclerView)).contains("Hello Asha, happy to help."));

        // Row 0 of the group list holds the group the backend serves.
        assertTrue(Launcher.dump(groups.getChildAt(0)).contains("Entrance Exams Group"));
        touch(groups.getChildAt(0).findViewById(R.id.llGroupChat));
        GroupChatActivity group = start(GroupChatActivity.class, shadowOf(discuss).getNextStartedActivity());
        assertEquals("Entrance Exams Group", ((TextView) group.findViewById(R.id.tvTitle)).getText().toString());
        touch(group.findViewById(R.id.ivSearch));
        assertTrue(group.findViewById(R.id.etSearch).isShown());
    }

    @Test
    public void aFreeUserPastTheDailyMessageLimitIsOfferedTheSubscriptionInstead() throws Exception {
        UserData ravi = AppSession.signIn("Ravi Kumar", "ravi@example.org", "101");
        UserData asha = readEightDocuments(verifyPhone(backend, AppSession.signIn("Asha Rao", "asha@example.org", "101"), "9876500002"));
        // Sets up an accepted chat through the API: the requester asks, then the receiver accepts
        // with its own token.
        AppSession.call(RestClient.getNewApiInterface().chatRequest(toUser(asha, ravi).getMap()));
        AppSession.call(RestClient.getNewApiInterface().acceptRequest(toUser(ravi, asha).getMap()));
        // Stores 50 messages sent under today's date in MM/dd/yyyy, so the screen counts them
        // against today's daily limit.
        RuntimeEnvironment.getApplication().getSharedPreferences("message_sent_pref", 0).edit().putInt("messages_sent", 50)
                .putString("messages_sent_date", new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date())).apply();

        ContactChatActivity chat = start(ContactChatActivity.class, chatWith(ravi));
        ((EditText) chat.findViewById(R.id.etSendMessage)).setText("One more question");
        chat.findViewById(R.id.btnSendMessage).performClick();
        AppSession.idle(1000);

        // The next send opens the limit dialog instead of sending.
        assertTrue(Launcher.dump(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Message Limit reached for today"));
        ContactChatActivity again = start(ContactChatActivity.class, chatWith(ravi));
        // A reopened chat lacks the message, so it never reached the server.
        assertFalse(shown(again.findViewById(R.id.mRecyclerView)).contains("One more question"));
    }

    @Test
    public void searchingPeopleFindsAUserToFollow() throws Exception {
        UserData ravi = AppSession.signIn("Ravi Kumar", "ravi@example.org", "101");
        verifyPhone(backend, AppSession.signIn("Asha Rao", "asha@example.org", "101"), "9876543210");

        // Opens search results for the query, which matches the first user's name.
        SearchResultActivity search = start(SearchResultActivity.class, intent(SearchResultActivity.class)
                .putExtra("query", "ravi"));
        openTab(search, "People");
        AppSession.idle(1000);
        ListView people = null;
        // Picks the PeopleSearchFragment among the screen's fragments. If that tab made none,
        // people stays null and the getView call below throws.
        for (Fragment fragment : search.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PeopleSearchFragment) {
                people = fragment.getView().findViewById(R.id.lvPeople);
            }
        }
        // A null convertView makes the adapter build a new row view.
        View row = people.getAdapter().getView(0, null, people);
        assertTrue(Launcher.dump(row).contains("Ravi Kumar"));
        row.findViewById(R.id.tvFollow).performClick();
        AppSession.idle(1000);

        // The same row view is read after the reply, so the label changed in place.
        assertEquals(search.getString(R.string.following), ((TextView) row.findViewById(R.id.tvFollow)).getText().toString());
        // A fresh profile screen confirms the follow was stored on the server.
        NewProfileActivity profile = start(NewProfileActivity.class,
                intent(NewProfileActivity.class).putExtra("user_id", String.valueOf(ravi.getUserId())));
        assertEquals(search.getString(R.string.following), ((TextView) profile.findViewById(R.id.tvFollow)).getText().toString());
    }

    @Test
    public void aFollowFromThePeopleTabStillShowsWhenTheRowIsMadeAgain() throws Exception {
        AppSession.signIn("Ravi Kumar", "ravi@example.org", "101");
        verifyPhone(backend, AppSession.signIn("Asha Rao", "asha@example.org", "101"), "9876543210");
        SearchResultActivity search = start(SearchResultActivity.class, intent(SearchResultActivity.class)
                .putExtra("query", "ravi"));
        openTab(search, "People");
        ListView people = null;
        for (Fragment fragment : search.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PeopleSearchFragment) {
                people = fragment.getView().findViewById(R.id.lvPeople);
            }
        }
        // Here the tap goes to the laid-out child 0 of the list, the row the adapter actually put
        // on screen.
        Launcher.tap(people.getChildAt(0).findViewById(R.id.tvFollow));
        AppSession.idle(1000);

        // scrolled away and back, the row is made again from its person
        View again = people.getAdapter().getView(0, null, people);
        assertEquals(search.getString(R.string.following), ((TextView) again.findViewById(R.id.tvFollow)).getText().toString());
    }

    /** Facebook's sign-in cannot finish here: the screen opens it, and a sign-in that ends unfinished is reported. */
    @Test
    public void findingFacebookFriendsOpensFacebookSignInAndReportsOneThatDoesNotFinish() throws Exception {
        AppSession.signIn("Asha Rao", "asha@example.org", "101");

        // Home is launched and settled before tvInviteFacebook starts the friends screen.
        Activity home = Launcher.settle(Launcher.launch().get());
        home.findViewById(R.id.tvInviteFacebook).performClick();
        FriendsActivity1 friends = start(FriendsActivity1.class, shadowOf(home).getNextStartedActivity());
        // On opening, the friends screen starts FacebookActivity for a result.
        ShadowActivity.IntentForResult login = shadowOf(friends).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());
        // Returns RESULT_CANCELED with no data, the result of a sign-in that did not finish; the
        // screen answers with a toast.
        shadowOf(friends).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        AppSession.idle(500);

        assertEquals("Login failed!", ShadowToast.getTextOfLatestToast());
    }
}

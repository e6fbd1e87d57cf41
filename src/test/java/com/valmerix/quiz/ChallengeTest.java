/*
 * Robolectric tests open the challenge screen for test id 7001 and check both its friend list and
 * its empty state. setUp starts a backend and the app's providers; each test then signs users in
 * itself and builds ChallengeActivity through challengeScreen, which waits for the list to load.
 * The first test makes the last signed-in user follow another user, challenges that friend from
 * the list, then saves the friend as the session to see the challenge among their notifications
 * and open the test. The second test signs in a user with no follows and checks the invitation
 * view.
 */
package com.valmerix.quiz;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.valmerix.AppSession;
import com.valmerix.Launcher;
import com.valmerix.R;
import com.valmerix.activity.ChallengeActivity;
import com.valmerix.activity.FriendsActivity1;
import com.valmerix.activity.NotificationActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.backend.BackendServer;
import com.valmerix.datamodels.UserData;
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
import org.robolectric.shadows.ShadowToast;

import static com.valmerix.Launcher.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Challenge friends on a test (ChallengeActivity, started by its intent). */
@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppSession.startBackend();
        // Providers are started before any activity is built, because these tests build activities
        // directly instead of launching the app.
        Launcher.startProviders(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static Activity challengeScreen() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChallengeActivity.class);
        // Id 7001 is the test whose title later appears in the challenge notification.
        intent.putExtra("quizId", "7001");
        Activity activity = Robolectric.buildActivity(ChallengeActivity.class, intent).setup().get();
        // Waits 800 ms so the screen's backend request can return and fill the list before callers
        // read it.
        AppSession.idle(800);
        return activity;
    }

    @Test
    public void aFriendIsChallengedOnceFromTheList() throws Exception {
        // The second sign-in becomes the acting user, whose token is then used to follow the first
        // user, making that user the one friend to challenge.
        UserData ravi = AppSession.signIn("Ravi Kumar", "ravi@example.org", "101");
        UserData asha = AppSession.signIn("Asha Rao", "asha@example.org", "101");
        AppSession.call(RestClient.getNewApiInterface().followUnFollow(new CommonParams.Builder()
                .add("token", asha.getToken()).add("PeopleUserId", ravi.getUserId()).build().getMap()));

        Activity challenge = challengeScreen();
        ListView friends = challenge.findViewById(R.id.lvPeople);
        assertEquals(1, friends.getCount());
        assertEquals("Ravi Kumar", TestScreens.text(friends.getChildAt(0), R.id.tvName));

        // Before the tap the row offers the challenge action; after it a toast confirms and the
        // list is empty, so a friend is challenged only once.
        assertEquals(challenge.getString(R.string.challenge), TestScreens.text(friends.getChildAt(0), R.id.tvChallenge));
        touch(friends.getChildAt(0).findViewById(R.id.tvChallenge));

        assertEquals("You have successfully challenged your friend", ShadowToast.getTextOfLatestToast());
        assertEquals(0, friends.getCount());

        // Ravi's notification names the test and opens it
        new UserSessionManager(RuntimeEnvironment.getApplication()).saveUserData(ravi);
        // With the challenged user saved as the session, the notifications screen shows the
        // challenge first; tapping it starts the test instructions, which must name the test.
        Activity notifications = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        AppSession.idle(1500);
        android.view.View row = ((androidx.recyclerview.widget.RecyclerView) notifications.findViewById(R.id.rvNotifications)).getChildAt(0);
        assertEquals("Asha Rao has challenged you in \"Laws of motion practice test\"", TestScreens.text(row, R.id.tvNameAndAction));
        touch(row.findViewById(R.id.llNotification));
        Activity test = Robolectric.buildActivity(TestInstructionsActivity.class, shadowOf(notifications).getNextStartedActivity()).setup().get();
        AppSession.idle(1000);
        assertTrue(Launcher.dump(test.getWindow().getDecorView()).contains("Laws of motion practice test"));
    }

    @Test
    public void withoutFriendsTheInvitationsAreShown() throws Exception {
        AppSession.signIn("Asha Rao", "asha@example.org", "101");

        Activity challenge = challengeScreen();

        // With no follows, the placeholder and the invite option appear instead of friends, and
        // tapping invite starts FriendsActivity1.
        assertEquals(challenge.getString(R.string.nothing_here_yet), TestScreens.text(challenge, R.id.tvPlaceholder));
        assertEquals(challenge.getString(R.string.facebook), TestScreens.text(challenge, R.id.tvInviteFacebook));
        touch(challenge.findViewById(R.id.tvInviteFacebook));
        assertEquals(FriendsActivity1.class.getName(), shadowOf(challenge).getNextStartedActivity().getComponent().getClassName());
    }
}

package com.valmerix.quiz;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.valmerix.AppSession;
import com.valmerix.Launcher;
import com.valmerix.R;
import com.valmerix.activity.ChallengeActivity;
import com.valmerix.backend.BackendServer;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** J45 challenge friends on a test (ChallengeActivity, started by its intent). */
@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppSession.startBackend();
        Launcher.startProviders(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static Activity challengeScreen() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChallengeActivity.class);
        intent.putExtra("quizId", "7001");
        Activity activity = Robolectric.buildActivity(ChallengeActivity.class, intent).setup().get();
        AppSession.idle(800);
        return activity;
    }

    @Test
    public void aFriendIsChallengedOnceFromTheList() throws Exception {
        UserData ravi = AppSession.signIn("Ravi Kumar", "ravi@example.org", "101");
        UserData asha = AppSession.signIn("Asha Rao", "asha@example.org", "101");
        AppSession.call(RestClient.getNewApiInterface().followUnFollow(new CommonParams.Builder()
                .add("token", asha.getToken()).add("PeopleUserId", ravi.getUserId()).build().getMap()));

        Activity challenge = challengeScreen();
        ListView friends = challenge.findViewById(R.id.lvPeople);
        assertEquals(1, friends.getCount());
        assertEquals("Ravi Kumar", TestScreens.text(friends.getChildAt(0), R.id.tvName));

        friends.getChildAt(0).findViewById(R.id.tvChallenge).performClick();
        AppSession.idle(500);

        assertEquals("You have successfully challenged your friend", ShadowToast.getTextOfLatestToast());
        assertEquals(0, friends.getCount());
    }

    @Test
    public void withoutFriendsTheInvitationsAreShown() throws Exception {
        AppSession.signIn("Asha Rao", "asha@example.org", "101");

        Activity challenge = challengeScreen();

        assertEquals(challenge.getString(R.string.nothing_here_yet), TestScreens.text(challenge, R.id.tvPlaceholder));
        assertEquals(android.view.View.VISIBLE, challenge.findViewById(R.id.viewFlipper).getVisibility());
    }
}

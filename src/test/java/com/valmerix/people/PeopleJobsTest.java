package com.valmerix.people;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.AppSession;
import com.valmerix.Launcher;
import com.valmerix.R;
import com.valmerix.activity.FollowActivity;
import com.valmerix.activity.NewProfileActivity;
import com.valmerix.backend.BackendServer;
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

import static com.valmerix.forum.ForumJobsTest.intent;
import static com.valmerix.forum.ForumJobsTest.online;
import static com.valmerix.forum.ForumJobsTest.shown;
import static com.valmerix.forum.ForumJobsTest.start;
import static com.valmerix.forum.ForumJobsTest.verifyPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The people jobs from their screens against stubs/backend: profiles and follows (J55, J56). */
@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppSession.startBackend();
        Launcher.startProviders(RuntimeEnvironment.getApplication());
        online();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void follow(UserData follower, UserData followed) throws Exception {
        AppSession.call(RestClient.getNewApiInterface().followUnFollow(new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY").add("token", follower.getToken())
                .add("PeopleUserId", followed.getUserId()).build().getMap()));
    }

    @Test
    public void followingAUserFromTheirProfile() throws Exception {
        UserData ravi = AppSession.signIn("Ravi Kumar", "ravi@example.org", "101");
        verifyPhone(backend, AppSession.signIn("Asha Rao", "asha@example.org", "101"), "9876543210");

        NewProfileActivity profile = start(NewProfileActivity.class,
                intent(NewProfileActivity.class).putExtra("user_id", String.valueOf(ravi.getUserId())));
        assertEquals("Ravi Kumar", ((TextView) profile.findViewById(R.id.tvUserName)).getText().toString());
        TextView follow = profile.findViewById(R.id.tvFollow);
        assertEquals(profile.getString(R.string.follow), follow.getText().toString());
        follow.performClick();
        AppSession.idle(1000);

        assertEquals(profile.getString(R.string.following), follow.getText().toString());
        NewProfileActivity again = start(NewProfileActivity.class,
                intent(NewProfileActivity.class).putExtra("user_id", String.valueOf(ravi.getUserId())));
        assertEquals(profile.getString(R.string.following), ((TextView) again.findViewById(R.id.tvFollow)).getText().toString());
    }

    @Test
    public void aFollowerIsListedAndCanBeRemoved() throws Exception {
        UserData asha = AppSession.signIn("Asha Rao", "asha@example.org", "101");
        UserData ravi = verifyPhone(backend, AppSession.signIn("Ravi Kumar", "ravi@example.org", "101"), "9876543210");
        follow(asha, ravi);

        FollowActivity followers = start(FollowActivity.class, intent(FollowActivity.class)
                .putExtra("api_type", 1).putExtra("userid", String.valueOf(ravi.getUserId())));
        RecyclerView list = followers.findViewById(R.id.rvPeople);
        assertTrue(shown(list).contains("Asha Rao"));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivRemoveUser).performClick();
        AppSession.idle(1000);

        assertFalse(shown(list).contains("Asha Rao"));
        FollowActivity again = start(FollowActivity.class, intent(FollowActivity.class)
                .putExtra("api_type", 1).putExtra("userid", String.valueOf(ravi.getUserId())));
        assertFalse(shown(again.findViewById(R.id.rvPeople)).contains("Asha Rao"));
    }
}

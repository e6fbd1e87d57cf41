/*
 * Tests the rules the local backend enforces for the community features: following, the forum
 * feed, chat requests, class leaderboards, payments and ratings. Each test starts a new
 * BackendServer, points RestClient at its base URL and stops the server afterwards. Calls go
 * through the app's API interface and ResponseResolver, and await turns each enqueued call into a
 * returned body by pumping the main looper. Accounts are created with signUp, and params adds the
 * API key and token to the key/value pairs of each request. Some checks also read the server's
 * store directly or drive FeedbackActivity.
 */
package com.valmerix.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.valmerix.R;
import com.valmerix.activity.FeedbackActivity;
import com.valmerix.datamodels.ClassTestDetails;
import com.valmerix.datamodels.CreateClassResponse;
import com.valmerix.datamodels.Feed;
import com.valmerix.datamodels.Person;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.NewApiInterface;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.CustomRatingBar;
import com.valmerix.util.UserSessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * The rules of stubs/backend that the forum, people, class, payment and rating jobs rest on, through the
 * app's RestClient and ResponseResolver.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityRulesTest {

    /**
     * Started in setUp and stopped in tearDown, so every test begins with a server that has only
     * what it signs up or posts itself.
     */
    private BackendServer backend;
    private NewApiInterface api;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer().start(0);
        // Has to run before getNextApiInterface is called on the next line, so the interface is
        // built against this server's address.
        RestClient.setBaseUrl(backend.getBaseUrl());
        api = RestClient.getNewApiInterface();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Enqueues the call through the app's ResponseResolver and waits for either callback.
     * outcome[0] holds the body or the APIError, and outcome[1] is set once a callback has run.
     * The loop idles the main looper because that is where the callbacks are delivered, and gives
     * up after 10 seconds. The test then fails naming apiName if no answer came or the answer was
     * an error; otherwise it returns the body.
     */
    private static <T> T await(Call<T> call, String apiName) throws InterruptedException {
        final Object[] outcome = new Object[2];
        call.enqueue(new ResponseResolver<T>(RuntimeEnvironment.getApplication(), apiName, "") {
            @Override
            public void success(T body) {
                outcome[0] = body;
                outcome[1] = true;
            }

            @Override
            public void failure(APIError error) {
                outcome[0] = error;
                outcome[1] = true;
            }
        });
        // A deadline of 10 seconds of wall-clock time; between checks the loop sleeps 10 ms so the
        // network thread can make progress.
        long end = System.currentTimeMillis() + 10000;
        while (outcome[1] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(apiName + " got no answer", outcome[1] != null);
        assertFalse(apiName + " failed", outcome[0] instanceof APIError);
        @SuppressWarnings("unchecked")
        T body = (T) outcome[0];
        return body;
    }

    /**
     * Adds the API key and the token, then reads pairs as key followed by value. For example,
     * params(t, "UserId", "5") sends apiKey, token=t and UserId=5; an odd number of extra strings
     * throws on the last key.
     */
    private static HashMap<String, String> params(String token, String... pairs) {
        CommonParams.Builder builder = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY").add("token", token);
        for (int i = 0; i < pairs.length; i += 2) {
            builder.add(pairs[i], pairs[i + 1]);
        }
        return builder.build().getMap();
    }

    /**
     * Creates an account on the server and returns its user, which includes the token later calls
     * need.
     */
    private UserData signUp(String name, String email) throws InterruptedException {
        CommonParams params = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY").add("FullName", name)
                .add("Email", email).add("Password", "secret12").add("AppVersion", 333).build();
        return await(api.signUp(params.getMap()), "Signup");
    }

    @Test
    public void aFollowShowsInTheFollowersAndASecondTapTakesItBack() throws Exception {
        UserData asha = signUp("Asha Rao", "asha@example.org");
        UserData ravi = signUp("Ravi Kumar", "ravi@example.org");
        String raviId = String.valueOf(ravi.getUserId());

        // A first tap follows and the answer is the string "200".
        assertEquals("200", await(api.followUnFollow(params(asha.getToken(), "PeopleUserId", raviId)), "FollowUnFollow"));

        ArrayList<Person> followers = await(api.getFollowers(params(ravi.getToken(), "UserId", raviId)), "GetFollowers");
        assertEquals(1, followers.size());
        assertEquals("Asha Rao", followers.get(0).getName());
        // The follower record also says the follower follows this user.
        assertTrue(followers.get(0).isFollowing());
        assertEquals(1, await(api.getFollowing(params(asha.getToken())), "GetFollowings").size());

        // The same call a second time unfollows, so Ravi's follower list is empty again.
        await(api.followUnFollow(params(asha.getToken(), "PeopleUserId", raviId)), "FollowUnFollow");
        assertTrue(await(api.getFollowers(params(ravi.getToken(), "UserId", raviId)), "GetFollowers").isEmpty());
        // Following oneself does not answer "200".
        assertNotEquals("200", await(api.followUnFollow(params(asha.getToken(), "PeopleUserId", String.valueOf(asha.getUserId()))), "FollowUnFollow"));
    }

    @Test
    public void aQuestionShowsInTheFeedWithItsMostUpvotedAnswer() throws Exception {
        UserData asha = signUp("Asha Rao", "asha@example.org");
        UserData ravi = signUp("Ravi Kumar", "ravi@example.org");
        UserData mira = signUp("Mira Das", "mira@example.org");
        String questionId = await(api.saveForumPost(params(asha.getToken(), "Post", "Why is the sky blue?", "Tags", "", "forumType", "1",
                "ChatForumCategoryId", "1")), "Forum_SavePost").getForumId();
        await(api.saveForumPostReply(params(ravi.getToken(), "PostMessage", "Because of Rayleigh scattering.", "RootPostId", questionId,
                "ParentId", questionId)), "Forum_SavePostReply_Html");
        String second = await(api.saveForumPostReply(params(mira.getToken(), "PostMessage", "Blue light scatters the most.", "RootPostId",
                questionId, "ParentId", questionId)), "Forum_SavePostReply_Html").getForumId();

        // The same user answering the same question again is refused with 406.
        StatusMessage again = await(api.saveForumPostReply(params(mira.getToken(), "PostMessage", "Another answer", "RootPostId", questionId,
                "ParentId", questionId)), "Forum_SavePostReply_Html");
        assertEquals(406, again.getStatus());
        // Upvoting someone else's answer succeeds; at 849 Mira upvoting her own answer is refused
        // with 400.
        assertEquals(200, await(api.upvoteForumPost(params(asha.getToken(), "PostId", second)), "Forum_Upvote").getStatus());
        assertEquals(400, await(api.upvoteForumPost(params(mira.getToken(), "PostId", second)), "Forum_Upvote").getStatus());

        List<Feed> feed = await(api.getTopAnswers(params(ravi.getToken())), "Get_TopAnswersListWith_CatId");
        // the question with its answers in one row, above the seed's two questions and its video
        assertEquals(4, feed.size());
        // The new question comes first, showing Mira's answer because it has the most upvotes (1);
        // the other answer is counted as 1 more.
        assertEquals(questionId, feed.get(0).getFId());
        assertEquals(second, feed.get(0).getPAnswerId());
        assertEquals("1", feed.get(0).getPAnswerLikes());
        // by the one who wrote the answer shown, "and 1 others answered"
        assertEquals("Mira Das", feed.get(0).getAuName());
        assertEquals("1", feed.get(0).getPAnsTotalAnswer());
    }

    @Test
    public void messagesWaitForTheChatRequestToBeAccepted() throws Exception {
        UserData asha = signUp("Asha Rao", "asha@example.org");
        UserData ravi = signUp("Ravi Kumar", "ravi@example.org");
        String raviId = String.valueOf(ravi.getUserId());
        String ashaId = String.valueOf(asha.getUserId());

        // Before the request is sent and accepted, messages are refused with 406.
        assertEquals(406, await(api.saveMessage(params(asha.getToken(), "RecieverId", raviId, "PostMessage", "Hi")), "Chat_SaveMessage").getStatus());
        await(api.chatRequest(params(asha.getToken(), "RecieverId", raviId)), "Chat_RequestIndividualUserForChat");
        // Ravi's list marks Asha's pending request with "1" in requestReceived.
        assertEquals("1", await(api.getChatPeopleList(params(ravi.getToken())), "Chat_PeopleList").get(0).getRequestReceived());
        await(api.acceptRequest(params(ravi.getToken(), "RecieverId", ashaId)), "Chat_AcceptIndividualUserForChat");

        assertEquals(200, await(api.saveMessage(params(asha.getToken(), "RecieverId", raviId, "PostMessage", "Hi")), "Chat_SaveMessage").getStatus());
        assertEquals("Hi", await(api.getChatHistory(params(ravi.getToken(), "RecieverId", ashaId, "pageNumber", "1")), "Chat_GetChatHistory")
                .getHistory().get(0).getMessage());
        // Counting the message at 874, this loop brings the total to FREE_MESSAGES. For example,
        // if the limit is 5, then 1 + 4 messages are sent, and the sixth at 880 is refused with
        // 406.
        for (int i = 1; i < PeopleHandler.FREE_MESSAGES; i++) {
            await(api.saveMessage(params(asha.getToken(), "RecieverId", raviId, "PostMessage", "Hi " + i)), "Chat_SaveMessage");
        }
        assertEquals(406, await(api.saveMessage(params(asha.getToken(), "RecieverId", raviId, "PostMessage", "One more")), "Chat_SaveMessage").getStatus());
    }

    /** Starts test 7001 and submits it with the given answers (letters) and seconds per question. */
    private void takeTest(String token, String first, String second, int seconds) throws InterruptedException {
        // The test must be started before answers are saved; the second answer goes through the
        // end call, which submits the whole test.
        await(api.attemptTest(params(token, "quizguid", "7001")), "Test_Attempt");
        await(api.saveQuestionsAnswerOneTime(params(token, "quizGuid", "7001", "QuestionId", "70011", "selectedValue", first,
                "timeTaken", String.valueOf(seconds))), "Test_OneTime_SaveQuestionsAnswer");
        await(api.endOneTimeQuiz(params(token, "quizGuid", "7001", "QuestionId", "70012", "selectedValue", second,
                "timeTaken", String.valueOf(seconds))), "Test_OneTime_EndQuiz");
    }

    @Test
    public void theClassLeaderboardRanksByScoreThenTime() throws Exception {
        UserData asha = signUp("Asha Rao", "asha@example.org");
        UserData ravi = signUp("Ravi Kumar", "ravi@example.org");
        UserData mira = signUp("Mira Das", "mira@example.org");
        CreateClassResponse created = await(api.createClassGroup(params(asha.getToken(), "className", "Physics 11")), "Class_CreateClass");
        // The invite token is the last path segment of the invite link.
        String inviteToken = created.getInviteLink().substring(created.getInviteLink().lastIndexOf('/') + 1);
        await(api.joinClassGroup(params(ravi.getToken(), "inviteToken", inviteToken)), "Class_JoinClass");
        await(api.joinClassGroup(params(mira.getToken(), "inviteToken", inviteToken)), "Class_JoinClass");

        // Asha and Ravi give the same answers, and Ravi is faster (20 s against 40 s), so he ranks
        // above her. Mira is the fastest at 10 s but gives a different second answer and still
        // ranks last, so the score is compared before the time.
        takeTest(asha.getToken(), "A", "C", 40);
        takeTest(ravi.getToken(), "A", "C", 20);
        takeTest(mira.getToken(), "A", "B", 10);

        ClassTestDetails details = await(api.getClassTestDetails(params(mira.getToken(), "classId", String.valueOf(created.getClassId()),
                "TestGuid", "7001")), "Class_GetTestDetails");
        List<ClassTestDetails.TopScorerBean> board = details.getUsers_results();
        assertEquals("Ravi Kumar", board.get(0).getUserName());
        assertEquals("Asha Rao", board.get(1).getUserName());
        assertEquals("Mira Das", board.get(2).getUserName());
        // Ranks are numbered from 1, so the third place has rank 3.
        assertEquals(3, board.get(2).getRank());
    }

    @Test
    public void aPaymentNeverCompletesAndGrantsNothing() throws Exception {
        UserData asha = signUp("Asha Rao", "asha@example.org");
        String transactionId = await(api.paySubscriptionWithRazorPay(params(asha.getToken(), "PurchasedType", "2", "bundleid", "1",
                "CatId", "1")), "Subscription_RazorPay").getTransactionId();

        // Completing the payment with made-up ids and a placeholder signature must not give status
        // 200.
        int status = await(api.razorPayCompletePaymentApi(params(asha.getToken(), "transactionId", transactionId, "paymentId", "pay_1",
                "orderId", "order_" + transactionId, "signature", "any")), "Subscription_RazorPay_Complete").getPaymentStatus();

        assertNotEquals(200, status);
        // Neither the transaction, the purchase list nor the user's subscription state shows the
        // payment as made.
        assertFalse(await(api.getTransactionDetailsAfterPayment(params(asha.getToken(), "transactionId", transactionId)),
                "GetTransactionDetailsAfterPayment").getIspaymentComplete());
        assertTrue(await(api.getMyPurchasesDetail(params(asha.getToken())), "GetMyPurchases").getPurchasesDataList().isEmpty());
        UserData user = await(api.tokenLogin(params(asha.getToken(), "AppVersion", "333")), "TokenLogin");
        assertFalse(user.isSubscribed());
        assertTrue(user.getActiveSubscriptions().isEmpty());
    }

    @Test
    public void ratingsAreKeptAsTheAppSendsThemEachOnItsOwnScale() throws Exception {
        UserData asha = signUp("Asha Rao", "asha@example.org");
        // Saves the session so the feedback screen sends the rating as Asha.
        new UserSessionManager(RuntimeEnvironment.getApplication()).saveUserData(asha);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((CustomRatingBar) feedback.findViewById(R.id.mRatingBar)).setScore(2);
        ((EditText) feedback.findViewById(R.id.etComment)).setText("The videos stop after a minute.");
        feedback.findViewById(R.id.tvSubmit).performClick();
        // Polls for up to 200 rounds of about 10 ms until the store holds the feedback the screen
        // sent.
        for (int i = 0; i < 200 && backend.getStore().community.feedback.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // Two stars from the app's rating bar are stored exactly as sent, as "2.0".
        assertEquals("2.0", backend.getStore().community.feedback.get(0).get("rating"));
        // A rating of 6.0 on the feedback scale is refused with 400.
        assertEquals(400, await(api.sendFeedback(params(asha.getToken(), "rating", "6.0", "message", "Great")), "AddFeedback").getStatus());
        // the recommendation score of Learn is out of ten
        assertEquals(200, await(api.saveUserRating(params(asha.getToken(), "rating", "8", "feedbacktype", "1")), "SaveUserFeedbackData").getStatus());
        // The score of 8 is stored as sent, in the second feedback entry.
        assertEquals("8", backend.getStore().community.feedback.get(1).get("rating"));
    }
}

/*
 * Each test runs the app's real Retrofit interface against a fresh BackendServer, signs up one
 * account in setUp and sends that account's token with every later call. Every call goes through
 * await. await enqueues the call with a ResponseResolver and pumps the main looper until success
 * or failure fills an Outcome, so a test reads either the parsed body or the APIError with its
 * status code. Within a test the server keeps what earlier calls did, such as answers saved,
 * courses enrolled, content read and generated tests counted, so the order of calls in each test
 * matters.
 */
package com.valmerix.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.valmerix.datamodels.AttemptQuiz;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.ContentPageResponse;
import com.valmerix.datamodels.QuizResult;
import com.valmerix.datamodels.Recommendation;
import com.valmerix.datamodels.StartQuiz;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.NewApiInterface;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Call;

/**
 * The server rules the test, course and Learn jobs rest on, through RestClient against
 * stubs/backend: a result scores the answers given, paid tests and content stay locked, the free
 * generated-test quota, and enrolment and reading changing the Learn feed.
 */
@RunWith(RobolectricTestRunner.class)
public class TestAndContentRulesTest {

    private BackendServer backend;
    private NewApiInterface api;
    private String token;

    /**
     * Only the ResponseResolver callbacks fill this. done is set after body or error, so a caller
     * that sees done as true reads whichever one arrived, and the other stays null.
     */
    private static class Outcome<T> {
        boolean done;
        T body;
        APIError error;
    }

    @Before
    public void setUp() throws Exception {
        // A new server per test, stopped in tearDown, keeps answers, enrolments and quota counts
        // from carrying into the next test.
        backend = new BackendServer().start(0);
        RestClient.setBaseUrl(backend.getBaseUrl());
        api = RestClient.getNewApiInterface();
        // The token field is still null while this request is built, so params sends an empty
        // token with the sign-up call. The token it returns is the one every later request
        // carries.
        token = await(api.signUp(params("FullName", "Asha Rao", "Email", "asha@example.org", "Password", "secret12")),
                "Signup").body.getToken();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private java.util.HashMap<String, String> params(Object... pairs) {
        // apiKey and token come first, then the arguments are read as key, value pairs. An odd
        // number of arguments reads past the end of the array and throws.
        CommonParams.Builder builder = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY").add("token", token == null ? "" : token);
        for (int i = 0; i < pairs.length; i += 2) {
            builder.add((String) pairs[i], pairs[i + 1]);
        }
        return builder.build().getMap();
    }

    private static <T> Outcome<T> await(Call<T> call, String apiName) throws InterruptedException {
        final Outcome<T> outcome = new Outcome<>();
        // Retrofit on Android delivers enqueue callbacks on the main thread. Under Robolectric
        // that thread's looper only runs when idled, hence the loop below.
        call.enqueue(new ResponseResolver<T>(RuntimeEnvironment.getApplication(), apiName, "") {
            @Override
            public void success(T body) {
                outcome.body = body;
                outcome.done = true;
            }

            @Override
            public void failure(APIError error) {
                outcome.error = error;
                outcome.done = true;
            }
        });
        // Waits at most ten seconds, idling the main looper and sleeping 10 ms each round. If no
        // callback arrives in time, the assertion fails with the API name instead of the test
        // hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!outcome.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(apiName + " got no answer", outcome.done);
        return outcome;
    }

    /**
     * The last answer of an attempt goes through the end call and earlier ones through the save
     * call. Either way the reply must carry no APIError.
     */
    private void answer(String questionId, String value, boolean end) throws InterruptedException {
        java.util.HashMap<String, String> answer = params("quizid", "7001", "quizGuid", "7001", "QuestionId", questionId,
                "selectedValue", value, "timeTaken", 5000);
        assertNull((end ? await(api.endOneTimeQuiz(answer), "Test_OneTime_EndQuiz")
                : await(api.saveQuestionsAnswerOneTime(answer), "Test_OneTime_SaveQuestionsAnswer")).error);
    }

    @Test
    public void theResultScoresTheAnswersGiven() throws Exception {
        // Before any attempt there is no result, so the server answers 404.
        assertEquals(404, await(api.getTestResult(params("QuizId", "7001")), "Test_Result").error.getStatusCode());
        AttemptQuiz quiz = await(api.attemptTest(params("quizguid", "7001", "CourseID", "101")), "Test_Attempt").body;
        assertEquals(2, quiz.getQuestions().size());

        // The solutions check below gives C for the second question, so B is wrong. The result
        // therefore counts 1 correct and 1 incorrect, a score of 3 out of 8 marks.
        answer("70011", "A", false);
        answer("70012", "B", true);

        QuizResult result = await(api.getTestResult(params("QuizId", "7001")), "Test_Result").body;
        assertEquals("1", result.getCorrect());
        assertEquals("1", result.getIncorrect());
        assertEquals("3", result.getTotalScore());
        assertEquals("8", result.getMaxMarks());
        // Once the test has been submitted, starting it again reports a second attempt.
        assertTrue(await(api.startQuiz(params("quizId", "7001", "quizguid", "7001")), "Test_StartQuiz").body.isSecondAttempt());
        assertEquals("C", await(api.getQuizSolutions(params("QuizId", "7001")), "Test_Solutions").body.get(1).getAnswer());
    }

    @Test
    public void aPaidTestStaysLocked() throws Exception {
        StartQuiz quiz = await(api.startQuiz(params("quizId", "7002", "quizguid", "7002")), "Test_StartQuiz").body;
        assertFalse(quiz.isAccessible());
        assertTrue(quiz.isPurchasable());

        // Attempting the paid test is refused with 403 instead of returning its questions.
        assertEquals(403, await(api.attemptTest(params("quizguid", "7002")), "Test_Attempt").error.getStatusCode());
    }

    @Test
    public void generatedTestsStopAfterTheFreeQuota() throws Exception {
        // Each request up to the free limit must succeed. One more identical request comes back as
        // an error whose message, lowercased, contains infinity.
        for (int i = 0; i < TestHandler.DYNAMIC_FREE_TESTS; i++) {
            assertNull(await(api.getDynamicTestQuestions(params("couId", "101", "count", 5, "quesLevel", 0)), "Test_Dynamic_Course").error);
        }

        APIError refused = await(api.getDynamicTestQuestions(params("couId", "101", "count", 5, "quesLevel", 0)), "Test_Dynamic_Course").error;
        assertTrue(refused.getMessage().toLowerCase().contains("infinity"));
    }

    @Test
    public void paidContentComesWithoutPermissionOrBody() throws Exception {
        ContentPageResponse page = await(api.getContentPage(params("conId", 5003)), "Content_Details").body;

        assertFalse(page.isPermission());
        assertTrue(page.isPurchaseable());
        // A locked page still returns a body: permission false, purchasable true and empty content
        // text.
        assertEquals("", page.getContent());
    }

    @Test
    public void enrolmentAndReadingShapeTheLearnFeed() throws Exception {
        assertNull(await(api.enrollCourse(params("courseId", "101")), "Course_Enroll").error);
        Recommendation feed = await(api.getRecommendations(params()), "Recommendations").body;
        // After enrolling in course 101, every recommended item must be 5001 or 5002. An empty
        // feed would also pass this loop.
        for (Content content : feed.getContent()) {
            assertTrue(content.getConId() == 5001 || content.getConId() == 5002);
        }

        // Opening 5001 is permitted and counts as reading it. The next feed drops it, leaving only
        // 5002, and puts 5001 first among recent content.
        assertTrue(await(api.getContentPage(params("conId", 5001)), "Content_Details").body.isPermission());
        feed = await(api.getRecommendations(params()), "Recommendations").body;
        assertEquals(1, feed.getContent().size());
        assertEquals(5002, feed.getContent().get(0).getConId());
        assertEquals(5001, feed.getRecentContent().get(0).getConId());
    }
}

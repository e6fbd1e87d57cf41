/*
 * Robolectric tests of server calls made through RestClient's API interfaces and answered through
 * ResponseResolver, against a real BackendServer. setUp starts a fresh server for each test and
 * points RestClient at it, and tearDown stops it. await enqueues a call with a ResponseResolver
 * that records either the body passed to success or the APIError passed to failure in an Outcome.
 * It then runs the main looper until one of them has run. The small helpers build CommonParams
 * maps for sign-up, sign-in, phone-code login and device checks, so the tests can chain calls such
 * as signing up, signing in and then using the token returned.
 */
package com.valmerix.retrofit2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.valmerix.backend.BackendServer;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.datamodels.DeviceLimit;
import com.valmerix.datamodels.ImageList;
import com.valmerix.datamodels.Recommendation;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * Calls of the app's server through RestClient and ResponseResolver, against stubs/backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseResolverTest {

    /**
     * Fresh server for each test; one test stops it early to make a call fail.
     */
    private BackendServer backend;

    /** What a ResponseResolver handed on: the body given to success or the error given to failure. */
    private static class Outcome<T> {
        /**
         * Set by whichever callback runs; the other field stays null, which the tests check with
         * assertNull.
         */
        boolean done;
        T body;
        APIError error;
    }

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer().start(0);
        // Points RestClient at the server just started, so each call below reaches it.
        RestClient.setBaseUrl(backend.getBaseUrl());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Blocks until the resolver has passed on an answer, then returns the Outcome that holds it.
     */
    private static <T> Outcome<T> await(Call<T> call, String apiName) throws InterruptedException {
        final Outcome<T> outcome = new Outcome<>();
        // apiName is passed to the resolver as its label for this call.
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
        // Waits at most 10000 ms; on each pass it runs whatever is queued on Robolectric's main
        // looper, where the callbacks are expected to be delivered, then sleeps 10 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!outcome.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails naming the call when neither callback ran before the deadline.
        assertTrue(apiName + " got no answer", outcome.done);
        return outcome;
    }

    private static Outcome<UserData> signUp(String email, String password) throws InterruptedException {
        // Sign-up with an empty phone number.
        return signUp(email, password, "");
    }

    private static Outcome<UserData> signUp(String email, String password, String phone) throws InterruptedException {
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("FullName", "Asha Rao")
                .add("Email", email)
                .add("PhoneNumber", phone)
                .add("Password", password)
                .add("Gender", "F")
                .add("AppVersion", 333)
                .build();
        // The sign-up fields go in as a plain map built by CommonParams.
        return await(RestClient.getNewApiInterface().signUp(params.getMap()), "Signup");
    }

    private static Outcome<UserData> signIn(String email, String password) throws InterruptedException {
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("userName", email)
                .add("Password", password)
                .add("AppVersion", 333)
                .build();
        return await(RestClient.getNewApiInterface().signIn(params.getMap()), "SignIn");
    }

    @Test
    public void signUpThenSignInDeliversTheUser() throws Exception {
        Outcome<UserData> signedUp = signUp("asha@example.org", "secret12");
        assertNull(signedUp.error);
        // A successful sign-up yields a positive user id.
        assertTrue(signedUp.body.getUserId() > 0);

        Outcome<UserData> signedIn = signIn("asha@example.org", "secret12");
        assertNull(signedIn.error);
        UserData user = signedIn.body;
        assertEquals(signedUp.body.getUserId(), user.getUserId());
        assertEquals("asha@example.org", user.getEmail());
        assertEquals("Asha Rao", user.getName());
        assertNotNull(user.getToken());
        // Signing in yields a token different from the one sign-up returned.
        assertNotEquals(signedUp.body.getToken(), user.getToken());
        // A new user has no courses yet; joinedCoursesReachTheLearnFeed shows this turning true
        // after joining.
        assertFalse(user.isShowCourses());
    }

    @Test
    public void wrongPasswordReachesFailureWithTheServersMessage() throws Exception {
        signUp("ravi@example.org", "secret12");

        Outcome<UserData> outcome = signIn("ravi@example.org", "secret13");

        assertNull(outcome.body);
        // A 401 from the server reaches failure with the server's own message.
        assertEquals(401, outcome.error.getStatusCode());
        assertEquals("The password you entered is incorrect.", outcome.error.getMessage());
        // The server did answer, so this is not reported as a network failure.
        assertFalse(outcome.error.isNoInternet());
    }

    @Test
    public void signUpWithATakenEmailIsRefused() throws Exception {
        signUp("mira@example.org", "secret12");

        // The second email differs only in the case of its first letter and is still refused, so
        // the match ignores case.
        Outcome<UserData> outcome = signUp("Mira@example.org", "other123");

        // A taken email comes back as status 402.
        assertEquals(402, outcome.error.getStatusCode());
        assertTrue(outcome.error.getMessage().contains("already exists"));
    }

    @Test
    public void noServerReachesFailureWithTheNetworkMessage() throws Exception {
        // With nothing listening, the call cannot connect.
        backend.stop();

        Outcome<UserData> outcome = signIn("asha@example.org", "secret12");

        assertNull(outcome.body);
        // A connection failure is flagged as no internet and carries ResponseResolver's fixed
        // message.
        assertTrue(outcome.error.isNoInternet());
        assertEquals(ResponseResolver.NO_INTERNET_MESSAGE, outcome.error.getMessage());
    }

    @Test
    public void aThirdDeviceIsRefusedUntilOneSignsOut() throws Exception {
        // Three tokens for one account: one from sign-up and two from sign-ins.
        String token = signUp("dev@example.org", "secret12").body.getToken();
        String[] tokens = {token, signIn("dev@example.org", "secret12").body.getToken(),
                signIn("dev@example.org", "secret12").body.getToken()};

        assertTrue(checkDevice(tokens[0], "phone-1").isIsAllowed());
        assertTrue(checkDevice(tokens[1], "phone-2").isIsAllowed());
        // Each token claims a different device id; the third is refused, with a message that
        // mentions the two-device limit.
        DeviceLimit third = checkDevice(tokens[2], "phone-3");
        assertFalse(third.isIsAllowed());
        assertTrue(third.getMessage().contains("2 devices"));

        CommonParams params = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY").add("token", tokens[1]).build();
        // Signing out the second token frees its device slot, so the third device is allowed
        // afterwards.
        assertEquals(200, await(RestClient.getNewApiInterface().signOut(params.getMap()), "SignOut").body.getStatus());
        assertTrue(checkDevice(tokens[2], "phone-3").isIsAllowed());
    }

    @Test
    public void aPhoneCodeSignsInOnlyWhenItIsTheCodeSent() throws Exception {
        // The phone number given at sign-up is what the code login later matches.
        long userId = signUp("otp@example.org", "secret12", "9876543210").body.getUserId();
        CommonParams request = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("phoneNumber", "9876543210")
                .add("countryCode", "91")
                .build();
        // The message returned when the code is sent is used below as the securityKey of the
        // login.
        StatusMessage sent = await(RestClient.getNewApiInterface().generateOTPForLogin(request.getMap()), "GenerateOTP_Login").body;
        assertEquals(200, sent.getStatus());
        // The outbox records the code under the country code and number joined as "+91
        // 9876543210".
        String code = backend.getOutbox().lastCodeSentTo("+91 9876543210");
        // Picks a code that differs from the one sent: "111111" if the code was "000000",
        // otherwise "000000".
        String wrongCode = code.equals("000000") ? "111111" : "000000";

        // A wrong code still arrives through success, with status 402 and user id 0 in the body,
        // not through failure.
        UserData refused = loginWithCode(sent.getMessage(), wrongCode).body;
        assertEquals(402, refused.getStatus());
        assertEquals(0, refused.getUserId());

        UserData user = loginWithCode(sent.getMessage(), code).body;
        // The right code signs in the same user that signed up with this phone number.
        assertEquals(userId, user.getUserId());
        assertNotNull(user.getToken());
    }

    private static Outcome<UserData> loginWithCode(String securityKey, String otp) throws InterruptedException {
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("otp", otp)
                .add("securityKey", securityKey)
                .add("phoneNumber", "9876543210")
                .add("c_code", "91")
                .build();
        return await(RestClient.getNewApiInterface().loginWithPhone(params.getMap()), "LoginWithPhone_OTP");
    }

    @Test
    public void joinedCoursesReachTheLearnFeed() throws Exception {
        String token = signUp("learn@example.org", "secret12").body.getToken();
        CommonParams join = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", token)
                .add("CourseIdListCommaSeprated", "101,103")
                .build();
        // Joins courses 101 and 103 by passing their ids as a comma-separated string.
        assertEquals(200, await(RestClient.getNewApiInterface().enrollMultipleCourses(join.getMap()), "EnrollMultipleCourses").body.getStatus());

        CommonParams params = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY").add("token", token).add("AppVersion", 333).build();
        // After joining, token login reports that courses are to be shown.
        assertTrue(await(RestClient.getNewApiInterface().tokenLogin(params.getMap()), "TokenLogin").body.isShowCourses());
        CourseDictionary joined = await(RestClient.getNewApiInterface().getEnrolledCourses(params.getMap()), "Course_Enrolled").body;
        assertEquals(2, joined.getPurchasedCourses().size());
        Recommendation feed = await(RestClient.getNewApiInterface().getRecommendations(params.getMap()), "Recommendations").body;
        // The recommendations leave out both joined courses yet still offer other courses and
        // tests.
        for (Course course : feed.getCourses()) {
            assertFalse(course.getCouId().equals("101") || course.getCouId().equals("103"));
        }
        assertFalse(feed.getCourses().isEmpty());
        assertFalse(feed.getTest().isEmpty());
    }

    @Test
    public void aProfilePictureUploadBecomesTheUsersPicture() throws Exception {
        String token = signUp("pic@example.org", "secret12").body.getToken();
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // The image is sent as a multipart part named "file", alongside separate parts for apiKey
        // and token.
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", "me.png", RequestBody.create(MediaType.parse("image/*"), image));
        MultipartBody.Part apiKey = MultipartBody.Part.createFormData("apiKey", "YOUR_API_KEY");
        MultipartBody.Part tokenPart = MultipartBody.Part.createFormData("token", token);

        // Uploads go through the separate upload interface rather than getNewApiInterface.
        ImageList uploaded = await(RestClient.getUploadApiInterface().uploadAttachment(file, apiKey, tokenPart), "addProfileImage").body;

        // The stored image is served from the backend's files/ path.
        assertTrue(uploaded.getOriginalImage().startsWith(backend.getBaseUrl() + "files/"));
        CommonParams params = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY").add("token", token).add("AppVersion", 333).build();
        UserData user = await(RestClient.getNewApiInterface().tokenLogin(params.getMap()), "TokenLogin").body;
        // Token login then returns that same URL as the user's picture.
        assertEquals(uploaded.getOriginalImage(), user.getSImage());
    }

    /**
     * Asks whether this token may be used on the device with the given id.
     */
    private static DeviceLimit checkDevice(String token, String androidId) throws InterruptedException {
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", token)
                .add("androidId", androidId)
                .add("model", "Pixel")
                .build();
        return await(RestClient.getNewApiInterface().checkDeviceUseAllowed(params.getMap()), "CheckDeviveUseAllowed").body;
    }
}

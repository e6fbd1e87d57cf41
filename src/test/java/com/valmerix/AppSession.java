package com.valmerix;

import android.content.Context;
import android.os.Looper;

import com.valmerix.backend.BackendServer;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSessionManager;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;

import retrofit2.Call;
import retrofit2.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's server for a test (stubs/backend on a free port, with the app pointed at it) and a
 * signed-in user, saved the way the sign-in screens save it.
 */
public final class AppSession {

    private AppSession() {
    }

    public static BackendServer startBackend() throws IOException {
        BackendServer backend = new BackendServer().start(0);
        RestClient.setBaseUrl(backend.getBaseUrl());
        return backend;
    }

    /** Signs up on the server, joins the given courses (none: the user has chosen none yet) and saves the session. */
    public static UserData signIn(String name, String email, String... courseIds) throws IOException {
        CommonParams signUp = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("FullName", name)
                .add("Email", email)
                .add("PhoneNumber", "")
                .add("Password", "secret12")
                .add("Gender", "F")
                .add("AppVersion", 333)
                .build();
        UserData user = call(RestClient.getNewApiInterface().signUp(signUp.getMap()));
        if (courseIds.length > 0) {
            CommonParams join = new CommonParams.Builder()
                    .add("apiKey", "YOUR_API_KEY")
                    .add("token", user.getToken())
                    .add("CourseIdListCommaSeprated", String.join(",", courseIds))
                    .build();
            call(RestClient.getNewApiInterface().enrollMultipleCourses(join.getMap()));
            CommonParams token = new CommonParams.Builder()
                    .add("apiKey", "YOUR_API_KEY")
                    .add("token", user.getToken())
                    .add("AppVersion", 333)
                    .build();
            user = call(RestClient.getNewApiInterface().tokenLogin(token.getMap()));
        }
        Context context = RuntimeEnvironment.getApplication();
        new UserSessionManager(context).saveUserData(user);
        return user;
    }

    /** Runs a call at once and returns its body; fails on an unsuccessful answer. */
    public static <T> T call(Call<T> call) throws IOException {
        Response<T> response = call.execute();
        if (!response.isSuccessful()) {
            throw new IOException(call.request().url() + " answered " + response.code());
        }
        return response.body();
    }

    /** Lets the server's answers arrive and the main looper run them, for about the given time. */
    public static void idle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 25) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }
}

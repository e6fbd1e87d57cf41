/*
 * Sets up process-wide state when the app starts. It applies the saved night mode, initializes the
 * REST client, Firebase and a shared Picasso instance, and registers itself to track whether any
 * activity is started. It also hooks up the Truecaller SDK. When Truecaller shares a profile, the
 * phone number is sent to the server, and a successful reply is written into the stored user data
 * and announced through a local broadcast. A Truecaller failure becomes a toast, is silently
 * ignored, or opens PhoneInputActivity, depending on its error type.
 */
package com.valmerix;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;

import com.valmerix.activity.PhoneInputActivity;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.LocaleHelper;
import com.valmerix.util.UserSessionManager;
import com.google.firebase.FirebaseApp;
import com.squareup.picasso.Picasso;
import com.truecaller.android.sdk.ITrueCallback;
import com.truecaller.android.sdk.TrueError;
import com.truecaller.android.sdk.TrueProfile;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyApplication extends Application implements LifecycleObserver
{

    /**
     * Written only by the process lifecycle callbacks below, so it stays false until onCreate
     * registers the observer and the first activity starts; it is static so other classes can read
     * it through isAppForeground without an instance.
     */
    private static boolean appForeground = false;

    /**
     * Runs asynchronously: every outcome reaches the user through toasts or a broadcast rather
     * than a return value, and the callbacks keep using the given context after this method
     * returns.
     */
    private static void updatePhoneNumber(final Context context, String phone, String countryCode)
    {
        final UserSessionManager prefs = new UserSessionManager(context);
        // The token is read from the stored session, so this assumes a session already exists.
        CommonParams params = new CommonParams.Builder().add("token", prefs.getToken()).add("apiKey", "YOUR_API_KEY").add("phone", phone).add("countryCode", countryCode).build();
        RestClient.getNewApiInterface().updateUserPhoneTrueCaller(params.getMap()).enqueue(new Callback<StatusMessage>()
        {
            @Override
            public void onResponse(Call<StatusMessage> call, Response<StatusMessage> response)
            {
                // A non-2xx reply, a null body or a body status other than 200 all end here with
                // no toast and no change to stored data.
                if (response.isSuccessful())
                {
                    StatusMessage statusMessage = response.body();
                    if (statusMessage != null && statusMessage.getStatus() == 200)
                    {
                        // These shadow the method parameters, so the values stored and broadcast
                        // come from the server's reply, not from what Truecaller supplied.
                        String countryCode = statusMessage.getcCode();
                        String phone = statusMessage.getPhone();

                        UserData userData = prefs.getUserData();
                        userData.setIsdCode(statusMessage.getcCode());
                        userData.setPhone(statusMessage.getPhone());
                        userData.setMobileVerified(true);
                        prefs.saveUserData(userData);

                        // For example, a code of 91 and a phone of 12345 are sent as the extra
                        // "91-12345" to receivers registered for the action "user_data_updated".
                        String combineNo = countryCode + "-" + phone;
                        Intent intent = new Intent("user_data_updated");
                        intent.putExtra("phone_number", combineNo);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                        Toast.makeText(context, R.string.your_phone_number_has_been_verified_successfully, Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<StatusMessage> call, Throwable throwable)
            {
                // Turns the throwable into a user-facing message; this path runs for transport
                // failures, not for HTTP error codes.
                String msg = ResponseResolver.resolveNetworkError(throwable);
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static boolean isAppForeground()
    {
        return appForeground;
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Forces English resources for the application context before super, so the wrapped
        // context becomes the base; MultiDex then installs against it.
        super.attachBaseContext(LocaleHelper.wrapWithLocale(newBase, "en"));
        MultiDex.install(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded()
    {
        appForeground = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded()
    {
        appForeground = true;
    }

    @Override
    public void onCreate()
    {
        // Applied before super.onCreate so activities created afterwards pick up the mode; any
        // other stored value leaves the default night mode unchanged.
        String darkMode = AppUtils.getDarkMode(this);
        switch (darkMode)
        {
            case "dark_mode_system":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;

            case "dark_mode_yes":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;

            case "dark_mode_no":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
        }

        super.onCreate();
        RestClient.init(this);
        FirebaseApp.initializeApp(this);

        Picasso.Builder builder = new Picasso.Builder(this);
        Picasso picasso = builder.build();
        // Registers the built instance as the one Picasso's global accessor returns for the rest
        // of the process.
        Picasso.setSingletonInstance(picasso);

        // From here on, ON_START and ON_STOP for the whole process drive the appForeground flag.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        //Truecaller init
        AppUtils.initTrueCallerSdk(this, new ITrueCallback()
        {
            @Override
            public void onSuccessProfileShared(TrueProfile trueProfile)
            {
                // Uses the application context so the request and its toasts do not depend on any
                // activity still being alive.
                updatePhoneNumber(getApplicationContext(), trueProfile.phoneNumber, trueProfile.countryCode);
            }

            @Override
            public void onFailureProfileShared(TrueError trueError)
            {
                // Fallback message for any error type not listed below.
                String msg = getString(R.string.something_went_wrong);
                // Truecaller error type codes
                switch (trueError.getErrorType())
                {
                    case 0:
                        msg = "Internal error in Truecaller app";
                        break;

                    case 1:
                        msg = getString(R.string.error_internet_connection);
                        break;

                    case 2:
                        // Returns before the toast, so this error type is dropped with no message.
                        return;

                    case 3:
                        msg = "Incorrect partner key";
                        break;

                    case 4:
                    case 10:
                        msg = "User not verified on Truecaller";
                        break;

                    case 5:
                        msg = "Internal error in Truecaller app";
                        break;

                    case 13:
                        msg = "You pressed the back button unexpectedly";
                        break;

                    case 14:
                        Intent intent = new Intent(getApplicationContext(), PhoneInputActivity.class);
                        // NEW_TASK is required because the activity is started from the
                        // application context, not from an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        return;
                }
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            }

            // Left empty, so this callback has no effect.
            @Override
            public void onVerificationRequired(TrueError trueError)
            {
            }
        });

    }

}

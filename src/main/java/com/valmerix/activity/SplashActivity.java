/*
 * Runs the launch screen: sets up analytics, starts one-time background jobs, plays a splash GIF
 * once and then routes the user. onCreate starts the advertising-ID lookup, install-referrer fetch
 * and first-launch device report only while their markers in default preferences are missing, then
 * loads the GIF through Glide. A load failure, the end of the single loop, or an already finishing
 * activity each lead to navigateAfterSplash. That method branches on the stored session token:
 * with none it schedules login reminders and opens SliderActivity; otherwise it opens HomeActivity
 * or JoinNewCourseActivity, following any deep link. Links seen before login are parked under
 * clicked_link.
 */
package com.valmerix.activity;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.preference.PreferenceManager;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valmerix.R;
import com.valmerix.asynctask.ForceUpdateCheckTask;
import com.valmerix.asynctask.SharedPrefsSyncTask;
import com.valmerix.asynctask.TokenLoginTask;
import com.valmerix.databinding.SplashBinding;
import com.valmerix.datamodels.DemoSharedPrefs;
import com.valmerix.datamodels.LoginAlarmNotifications;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.LoginReminder;
import com.valmerix.util.AppUtils;
import com.valmerix.util.Logger;
import com.valmerix.util.UserSessionManager;
import com.facebook.applinks.AppLinkData;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;

public class SplashActivity extends BaseActivity {

  /**
   * Read from the "logout" extra in onCreate and passed on unchanged to SliderActivity when no
   * token is stored.
   */
  private boolean logoutRequested;
  /**
   * Kept so navigateAfterSplash can read the action and data URI of the intent that launched this
   * screen.
   */
  private Intent launchIntent;
  private SplashBinding binding;
  private UserSessionManager userSession;
  /**
   * Default preferences shared by the steps here through the keys AndroidAdvertiserId,
   * install_referrer, clicked_link, first_api_call and splash_quote_index.
   */
  private SharedPreferences prefs;
  private FirebaseAnalytics firebaseAnalytics;
  public GoogleAnalytics googleAnalytics;
  public Tracker tracker;
  private CountDownTimer countDownTimer;

  /**
   * Static, and holding the context only weakly, so a slow advertising-ID lookup on the background
   * thread does not keep a destroyed activity alive.
   */
  static class AdvertisingIdTask extends AsyncTask<Void, Void, String> {

    private final WeakReference<Context> contextRef;

    public AdvertisingIdTask(Context context) {
      contextRef = new WeakReference<>(context);
    }

    /**
     * Any exception from the lookup leaves adInfo null, so the task returns null rather than
     * failing; a cleared context also yields null.
     */
    @Override
    protected String doInBackground(Void... voids) {
      String adId = null;
      if (contextRef.get() != null) {
        AdvertisingIdClient.Info adInfo = null;
        try {
          adInfo = AdvertisingIdClient.getAdvertisingIdInfo(contextRef.get());
        } catch (Exception ignored) {
        }
        if (adInfo != null) {
          adId = adInfo.getId();
        }
      }
      return adId;
    }

    /**
     * Only a non-empty ID is stored, and only while the context still exists; otherwise nothing is
     * written and the next onCreate starts the lookup again because the key is still empty.
     */
    @Override
    protected void onPostExecute(String adId) {
      if (TextUtils.isEmpty(adId) || contextRef.get() == null) {
        return;
      }
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(contextRef.get());
      prefs.edit().putString("AndroidAdvertiserId", adId).apply();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    userSession = new UserSessionManager(this);
    prefs = PreferenceManager.getDefaultSharedPreferences(this);

    firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    launchIntent = getIntent();
    // Read once here; navigateAfterSplash forwards it to SliderActivity.
    logoutRequested = getIntent().getBooleanExtra("logout", false);

    firebaseAnalytics.logEvent("Splash_Screen_View", null);

    googleAnalytics = GoogleAnalytics.getInstance(this);
    // The dispatch period is in seconds, so batched hits are sent every 30 minutes.
    googleAnalytics.setLocalDispatchPeriod(1800);
    tracker = googleAnalytics.newTracker("UA-00000000-0"); // our tracking id

    tracker.setAnonymizeIp(false);

    tracker.enableAdvertisingIdCollection(true);

    tracker.enableExceptionReporting(true);

    // Runs on each launch until an ID has been saved, since the check is on the stored value
    // rather than on a one-time flag.
    if (TextUtils.isEmpty(prefs.getString("AndroidAdvertiserId", ""))) {
      new AdvertisingIdTask(this).execute();
    }

    // Repeats on each launch while install_referrer is empty, which includes the case where the
    // referrer was a URL and the key was removed.
    if(TextUtils.isEmpty(prefs.getString("install_referrer",""))){
      fetchInstallReferrer();
    }

    // The flag is set right after the request is queued, not in its success callback, so a failed
    // report is not sent again. On a first launch the async AdvertisingIdTask may not have
    // finished, so the androidId sent can be the empty default.
    if(!prefs.getBoolean("first_api_call",false))
    {
      saveFirstAppCallData();
      prefs.edit().putBoolean("first_api_call",true).apply();
    }
    binding = SplashBinding.inflate(getLayoutInflater());
    AppUtils.setStatusBarTheme(this);
    setContentView(binding.getRoot());

    // Each launch shows the next quote from the rotating index kept by getSplashQuote.
    binding.tvQuote.setText(getSplashQuote(this));

    // If the activity is already closing there is no point in playing the GIF, so routing happens
    // at once.
    if (isFinishing() || isDestroyed()) {
      navigateAfterSplash();
      return;
    }
    Glide.with(this)
        .asGif()
        .load(R.mipmap.valmerix_gif)
        .listener(new RequestListener<GifDrawable>() {
          // Returning false lets Glide carry on with its own failure handling on the target after
          // routing has started.
          @Override
          public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
            navigateAfterSplash();
            return false;
          }

          @Override
          public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {

            // A stored token means the user will be sent on to the main screens, so the loading
            // label is shown while the GIF plays.
            if(!TextUtils.isEmpty(userSession.getToken())) {
              binding.tvLoading.setVisibility(View.VISIBLE);
            }

            // One loop makes onAnimationEnd fire once, which is what moves the user off this
            // screen.
            resource.setLoopCount(1);

            resource.start();

            resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
              @Override
              public void onAnimationEnd(Drawable drawable) {
                // Stopping and clearing the callbacks keeps a later end event from routing a
                // second time.
                resource.stop();
                resource.clearAnimationCallbacks();
                navigateAfterSplash();
              }
            });

            // Returning false lets Glide put the drawable into gifImageView itself.
            return false;
          }
        })
        .into(binding.gifImageView);
  }

  /**
   * Reached only from onCreate's three exit points. The Facebook deferred-link lookup below
   * completes asynchronously, while the token branch after it runs at once, so the activity may
   * already be finished when the callback fires.
   */
  private void navigateAfterSplash() {
    // The force-update check needs network access, so it is skipped without INTERNET; an exception
    // from starting it is printed and routing continues.
    if (checkCallingOrSelfPermission(Manifest.permission.INTERNET)
        == PackageManager.PERMISSION_GRANTED) {
      try {
        new ForceUpdateCheckTask(SplashActivity.this).execute();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // Captured before the async callback so both paths decide on the same token value.
    final String token = userSession.getToken();
    com.facebook.FacebookSdk.setAutoInitEnabled(true);
    com.facebook.FacebookSdk.fullyInitialize();
    if (com.facebook.FacebookSdk.isInitialized()) {
      AppLinkData.fetchDeferredAppLinkData(
          SplashActivity.this,
          new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
              // A deferred link with no target URI is ignored, and in that case the token-login
              // and sync tasks are not started from this callback.
              if (!(appLinkData == null || appLinkData.getTargetUri() == null)) {
                final Uri uri = appLinkData.getTargetUri();

                // Without a session the URI is parked under clicked_link, the same key the
                // launch-intent and install-referrer paths use.
                if (TextUtils.isEmpty(token)) {
                  prefs.edit().putString("clicked_link", uri.toString()).apply();
                } else {
                  UserData userData = userSession.getUserData();
                  firebaseAnalytics.setUserId(String.valueOf(userData.getUserId()));
                  try {
                    Intent intent;
                    // isShowCourses false sends the user to JoinNewCourseActivity, true to
                    // HomeActivity, matching openNextActivity.
                    if (!userData.isShowCourses()) {
                      intent = new Intent(SplashActivity.this, JoinNewCourseActivity.class);
                    } else {
                      intent = new Intent(SplashActivity.this, HomeActivity.class);
                    }
                    // CLEAR_TASK with NEW_TASK makes the chosen screen the only one in a fresh
                    // task, so the deep-link handling below lands on top of it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    // The link is being handled now, so any parked copy is dropped to stop it
                    // being opened again.
                    prefs.edit().remove("clicked_link").apply();

                    AppUtils.saveAppOpenLink2(SplashActivity.this, uri.toString(), userSession.getToken());

                    AppUtils.handleDeepLink(uri, SplashActivity.this, "");
                  } catch (Exception e) {
                    Toast.makeText(
                            SplashActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT)
                        .show();
                    // If starting the screen or handling the link throws, the user is still routed
                    // by the same isShowCourses rule, after a toast.
                    openNextActivity(userData.isShowCourses());
                  }
                }
                // These tasks are also started by the logged-in branch below, so with a deferred
                // link present they can run once from each path.
                new TokenLoginTask(SplashActivity.this).execute();
                new SharedPrefsSyncTask(SplashActivity.this).execute();
              }
            }
          });
    }

    // No token: the user is treated as logged out.
    if (TextUtils.isEmpty(token)) {

      // Schedules reminders only once per install, guarded inside saveLoginAlarms.
      saveLoginAlarms();

      // A link opened before login is kept so it can be handled after the user signs in.
      if (launchIntent.getData() != null) {
        prefs.edit().putString("clicked_link", launchIntent.getData().toString()).apply();
      }

      final Intent intent = new Intent(this, SliderActivity.class);
      intent.putExtra("logout", logoutRequested);
      startActivity(intent);
      finish();
    } else {
      // getUserData is used without a null check; this branch assumes a stored token comes with
      // stored user data.
      UserData userData = userSession.getUserData();
      firebaseAnalytics.setUserId(String.valueOf(userData.getUserId()));

      // Only an explicit VIEW intent with a URI counts as a deep link; any other launch goes
      // straight to openNextActivity.
      if (Intent.ACTION_VIEW.equals(launchIntent.getAction()) && launchIntent.getData() != null) {
        try {
          Intent intent;
          if (!userData.isShowCourses()) {
            intent = new Intent(this, JoinNewCourseActivity.class);
          } else {
            intent = new Intent(this, HomeActivity.class);
          }
          intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
              | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
          startActivity(intent);
          prefs.edit().remove("clicked_link").apply();

          AppUtils.saveAppOpenLink2(SplashActivity.this, launchIntent.getData().toString(), userSession.getToken());

          AppUtils.handleDeepLink(launchIntent.getData(), this, "");

        } catch (Exception e) {
          Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
          openNextActivity(userData.isShowCourses());
        }
      } else {
        openNextActivity(userData.isShowCourses());
      }
      // Started after routing, on both the deep-link and plain paths, and after finish may already
      // have been requested.
      new TokenLoginTask(this).execute();
      new SharedPrefsSyncTask(this).execute();
    }
  }

  /**
   * Sends device and network details once per install, driven by the first_api_call flag in
   * onCreate. Both callbacks are empty, so the result is ignored.
   */
  private void saveFirstAppCallData() {
    String carrierName = "";
    TelephonyManager telMngr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    // getSystemService can return null, in which case the carrier name stays empty.
    if (telMngr != null) {
      carrierName = telMngr.getNetworkOperatorName();
    }
    String connectionMode = AppUtils.getConnectionType(this);

    // The token is empty for a user who has not logged in, so the report also goes out before
    // login.
    CommonParams commonParams = new CommonParams.Builder()
        .add("token", userSession.getToken())
        .add("apiKey", "YOUR_API_KEY")
        .add("androidId",prefs.getString("AndroidAdvertiserId",""))
        .add("androidVersion", Build.VERSION.RELEASE)
        .add("appVersion", "3.3.3_startup")
        .add("carrierName", carrierName)
        .add("connectionMode", connectionMode)
        .add("brand", Build.BRAND)
        .add("model", Build.MODEL)
        .add("manufacturer", Build.MANUFACTURER)
        .build();



    RestClient.getNewApiInterface().saveUserDataFirstCall(commonParams.getMap())
            .enqueue(new ResponseResolver<StatusMessage>(this,"SaveUserData_FirstAppCall",commonParams.toString()) {
              @Override
              public void success(StatusMessage statusMessage) {
              }
              @Override
              public void failure(APIError error) {

              }
            });

  }

  /**
   * Returns quotes in order across launches: the stored index picks one, then is advanced or
   * wrapped to 0. With three quotes and a stored index of 2, it returns quotes[2] and stores 0.
   */
  private String getSplashQuote(Context context) {
    try {
      SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
      int i = sharedPref.getInt("splash_quote_index", 0);
      String[] quotes = context.getResources().getStringArray(R.array.splash_quotes);
      String quote = quotes[i];
      if (i == quotes.length - 1) {
        sharedPref.edit().putInt("splash_quote_index", 0).apply();
      } else {
        sharedPref.edit().putInt("splash_quote_index", i + 1).apply();
      }
      return quote;
    } catch (Exception e) {
      e.printStackTrace();
      return "Better Learning & Teaching";
    }
  }

  /**
   * true opens HomeActivity, false opens JoinNewCourseActivity; callers pass isShowCourses. The
   * splash is finished so Back does not return to it.
   */
  private void openNextActivity(boolean isPaid) {
    Intent intent;
    intent = isPaid ? new Intent(this, HomeActivity.class) : new Intent(this, JoinNewCourseActivity.class);
    startActivity(intent);
    finish();
  }

  /**
   * Asks the Play install-referrer service for the referrer string once per connection and closes
   * the connection after any response code.
   */
  private void fetchInstallReferrer() {
    try {
      final InstallReferrerClient client = InstallReferrerClient.newBuilder(this).build();
      client.startConnection(
          new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
              switch (responseCode) {
                // 0 is the library's OK response; the other codes store nothing, so the fetch is
                // tried again on the next launch.
                case 0:
                  try {
                    final ReferrerDetails response = client.getInstallReferrer();
                    final String input = response.getInstallReferrer();
                    // A referrer that is a valid URL is treated as a link to open after login, so
                    // it goes to clicked_link instead of install_referrer.
                    if (!TextUtils.isEmpty(input)
                        && URLUtil.isValidUrl(input.trim())) {
                      prefs.edit().remove("install_referrer").apply();
                      prefs.edit().putString("clicked_link", input).apply();
                    } else {
                      // An empty string stored here still counts as empty in onCreate, so the
                      // fetch repeats on later launches.
                      prefs.edit().putString("install_referrer", input).apply();
                    }
                    Logger.error("StudyHubReceiver", "Install Referrer: " + input);
                    // Forwarded for both URL and non-URL referrers. input is dereferenced in the
                    // next check, so a null referrer would throw there, outside the
                    // RemoteException catch.
                    forwardInstallReferrer(input);
                    // Matched case-insensitively; the match turns on demo preferences through
                    // DemoSharedPrefs.
                    if (input.equalsIgnoreCase("GOTIT")) {
                      new DemoSharedPrefs().setSharedPrefsTrue(SplashActivity.this);
                    }
                  } catch (RemoteException e) {
                    e.printStackTrace();
                  }
                  break;
                case 1:
                  break;
                case 2:
                  break;
              }
              // Called after every response code, including after a RemoteException from reading
              // the details.
              client.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {}
          });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // Schedules a series of login reminder notifications for a user who is not logged in.
  private void saveLoginAlarms() {
    // A separate private preferences file holds the reminder state, not the default preferences.
    SharedPreferences loginAlarmsPrefs =
        getSharedPreferences("login_alarm_prefs", Context.MODE_PRIVATE);
    // The set flag makes the whole schedule a one-time event per install, even across many
    // logged-out launches.
    if (!loginAlarmsPrefs.getBoolean("login_alarm_set", false)) {
      ArrayList<LoginAlarmNotifications> loginAlarmModels = new ArrayList<>();

      // The first two reminders are relative to now: 10 minutes and 2 hours after this call.
      loginAlarmModels.add(
          new LoginAlarmNotifications(
              "Hi there! Can we help you to Login?",
              "Click here and use the Google Login and signup in less than 10 seconds!",
              System.currentTimeMillis() + 10 * 60 * 1000L)); // first alarm

      loginAlarmModels.add(
          new LoginAlarmNotifications(
              "You're missing out!",
              "You got the app you need but you're still one step away. Login to unlock a whole new world of learning.",
              System.currentTimeMillis() + 2 * 60 * 60 * 1000L)); // second alarm

      // Days after the first are pinned to 11:00 or 18:00 local time. Each setTimeInMillis starts
      // from the current hour, so minutes and seconds stay 0 and HOUR_OF_DAY is the only field set
      // again.
      Calendar calendar = Calendar.getInstance();
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      // MINUTE and SECOND are cleared but MILLISECOND is not, so hourStart keeps the current
      // millisecond. If it is 14:37 now, hourStart is today at 14:00 and the entry below falls
      // tomorrow at 11:00.
      final long hourStart = calendar.getTimeInMillis();
      calendar.setTimeInMillis(hourStart + (24 * 60 * 60 * 1000L));
      calendar.set(Calendar.HOUR_OF_DAY, 11);
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      loginAlarmModels.add(
          new LoginAlarmNotifications(
              "For Your Perfect Score! \uD83D\uDCAF",
              "All exclusive content for reaching perfection. Tap here & unlock it all!",
              calendar.getTimeInMillis()));
      calendar.setTimeInMillis(hourStart + (24 * 60 * 60 * 1000L));
      calendar.set(Calendar.HOUR_OF_DAY, 18);
      loginAlarmModels.add(
          new LoginAlarmNotifications(
              "All you need for your Preparation \uD83C\uDFAF",
              "Learn, Practice, Test & Analyze your preparation with StudyHub now! Get ahead in your prep with all you would need!",
              calendar.getTimeInMillis()));
      // Offsets are whole days of milliseconds from hourStart, so n*24h lands on day n at the
      // given hour; day 8 gets two entries, 11:00 and 18:00.
      calendar.setTimeInMillis(hourStart + (2*24 * 60 * 60 * 1000L));
      calendar.set(Calendar.HOUR_OF_DAY, 18);
      loginAlarmModels.add(
              new LoginAlarmNotifications(
                      "All that you need at one place!",
                      "Anything and everything to learn and improve your scores greatly is all at one place! Sign In to find out now!",
                      calendar.getTimeInMillis()));
      calendar.setTimeInMillis(hourStart + (3*24 * 60 * 60 * 1000L));
      calendar.set(Calendar.HOUR_OF_DAY, 11);
      loginAlarmModels.add(
              new LoginAlarmNotifications(
                      "Better than your Books!",
                      "You would not study from your books again, once you start using the StudyHub app! Sign In now to see the difference!",
                      calendar.getTimeInMillis()));
      calendar.setTimeInMillis(hourStart + (4*24 * 60 * 60 * 1000L));
      calendar.set(Calendar.HOUR_OF_DAY, 18);
      loginAlarmModels.add(
              new LoginAlarmNotifications(
                      "For Your Perfect Score! \uD83D\uDCAF",
                      "All exclusive content for reaching perfection. Tap here & unlock it all!",
                      calendar.getTimeInMillis()));
      calendar.setTimeInMillis(hourStart + (5*24 * 60 * 60 * 1000L));
      calendar.set(Calendar.HOUR_OF_DAY, 11);
      loginAlarmModels.add(
              new LoginAlarmNotifications(
                      "Score More in Less Time! \uD83D\uDE80",
                      "Choose StudyHub Infinity today as your Study Partner and see yourself score more.",
                      calendar.getTimeInMillis()));
      calendar.setTimeInMillis(hourStart + (6*24 * 60 * 60 * 1000L));
      calendar.set(Calendar.HOUR_OF_DAY, 18);
      loginAlarmModels.add(
              new LoginAlarmNotifications(
                      "All you need for your Preparation \uD83C\uDFAF",
                      "Learn, Practice, Test & Analyze your preparation with StudyHub now! Get ahead in your prep with all you would need!",
                      calendar.getTimeInMillis()));
      calendar.setTimeInMillis(hourStart + (7*24 * 60 * 60 * 1000L));
      calendar.set(Calendar.HOUR_OF_DAY, 11);
      loginAlarmModels.add(
              new LoginAlarmNotifications(
                      "Your Phone has all you need! \uD83D\uDCAF",
                      "All exclusive content for making you reach perfection is all in your phone! Tap here & unlock all!",
                      calendar.getTimeInMillis()));
      calendar.setTimeInMillis(hourStart + (8*24 * 60 * 60 * 1000L));
      calendar.set(Calendar.HOUR_OF_DAY, 11);
      loginAlarmModels.add(
              new LoginAlarmNotifications(
                      "For Your Perfect Score! \uD83D\uDCAF",
                      "All exclusive content for reaching perfection. Tap here & unlock it all!",
                      calendar.getTimeInMillis()));
      calendar.setTimeInMillis(hourStart + (8*24 * 60 * 60 * 1000L));
      calendar.set(Calendar.HOUR_OF_DAY, 18);
      loginAlarmModels.add(
              new LoginAlarmNotifications(
                      "All you need for your Preparation \uD83C\uDFAF",
                      "Learn, Practice, Test & Analyze your preparation with StudyHub now! Get ahead in your prep with all you would need!",
                      calendar.getTimeInMillis()));
      calendar.setTimeInMillis(hourStart + (9*24 * 60 * 60 * 1000L));
      calendar.set(Calendar.HOUR_OF_DAY, 18);
      loginAlarmModels.add(
              new LoginAlarmNotifications(
                      "All that you need at one place!",
                      "Anything and everything to learn and improve your scores greatly is all at one place! Sign In to find out now!",
                      calendar.getTimeInMillis()));
      calendar.setTimeInMillis(hourStart + (10*24 * 60 * 60 * 1000L));
      calendar.set(Calendar.HOUR_OF_DAY, 11);
      loginAlarmModels.add(
              new LoginAlarmNotifications(
                      "Better than your Books!",
                      "You would not study from your books again, once you start using the StudyHub app! Sign In now to see the difference!",
                      calendar.getTimeInMillis()));
      calendar.setTimeInMillis(hourStart + (11*24 * 60 * 60 * 1000L));
      calendar.set(Calendar.HOUR_OF_DAY, 18);
      loginAlarmModels.add(
              new LoginAlarmNotifications(
                      "For Your Perfect Score! \uD83D\uDCAF",
                      "All exclusive content for reaching perfection. Tap here & unlock it all!",
                      calendar.getTimeInMillis()));
      calendar.setTimeInMillis(hourStart + (12*24 * 60 * 60 * 1000L));
      calendar.set(Calendar.HOUR_OF_DAY, 11);
      loginAlarmModels.add(
              new LoginAlarmNotifications(
                      "Score More in Less Time! \uD83D\uDE80",
                      "Choose StudyHub Infinity today as your Study Partner and see yourself score more.",
                      calendar.getTimeInMillis()));
      calendar.setTimeInMillis(hourStart + (13*24 * 60 * 60 * 1000L));
      calendar.set(Calendar.HOUR_OF_DAY, 18);
      loginAlarmModels.add(
              new LoginAlarmNotifications(
                      "All you need for your Preparation \uD83C\uDFAF",
                      "Learn, Practice, Test & Analyze your preparation with StudyHub now! Get ahead in your prep with all you would need!",
                      calendar.getTimeInMillis()));
      calendar.setTimeInMillis(hourStart + (14*24 * 60 * 60 * 1000L));
      calendar.set(Calendar.HOUR_OF_DAY, 11);
      loginAlarmModels.add(
              new LoginAlarmNotifications(
                      "Your Phone has all you need! \uD83D\uDCAF",
                      "All exclusive content for making you reach perfection is all in your phone! Tap here & unlock all!",
                      calendar.getTimeInMillis()));

      // The whole list, 18 entries, is saved as JSON together with index 0, so whatever reads
      // these keys can find the rest of the schedule.
      final Gson gson = new Gson();
      loginAlarmsPrefs
          .edit()
          .putString("login_alarm_notifications", gson.toJson(loginAlarmModels))
          .apply();
      loginAlarmsPrefs.edit().putInt("login_alarm_index", 0).apply();
      loginAlarmsPrefs.edit().putBoolean("login_alarm_set", true).apply();
      // Only entry 0, the 10-minute reminder, is handed to AlarmManager here.
      LoginAlarmNotifications model = loginAlarmModels.get(0);
      final Intent intent = new Intent(this, LoginReminder.class);
      intent.putExtra("title", model.getTitle());
      intent.putExtra("description", model.getDescription());
      // The fixed request code with FLAG_UPDATE_CURRENT yields the same PendingIntent each time,
      // with the latest title and description extras.
      final PendingIntent pendingIntent =
          PendingIntent.getBroadcast(this, AppUtils.LOGIN_REMINDER_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
      final AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
      if (alarmManager != null) {
        // Cancelling first removes any alarm already set with this PendingIntent before the exact
        // wake-up alarm is set.
        alarmManager.cancel(pendingIntent);
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, model.getTimeInMillis(), pendingIntent);
      }
    }
  }

  // Passes the install referrer to CampaignTrackingReceiver on the main thread.
  private void forwardInstallReferrer(String input) {
    new Handler(getMainLooper())
        .post(
            new Runnable() {
              @Override
              public void run() {
                // The receiver is created for this one call and not registered, so it only sees
                // the intent built here, with the referrer under the "referrer" extra.
                CampaignTrackingReceiver receiver = new CampaignTrackingReceiver();
                Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
                intent.putExtra("referrer", input);
                if (getApplicationContext() != null) {
                  receiver.onReceive(getApplicationContext(), intent);
                }
              }
            });
  }

  @Override
  public void onDestroy() {
    // countDownTimer is only cancelled here if it was set; it is cleared so the reference does not
    // outlive the activity.
    if(countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
    super.onDestroy();
  }
}

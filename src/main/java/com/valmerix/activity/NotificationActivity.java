/*
 * Shows the user's notification list. On creation it loads the list stored under the
 * "notification_list" key through a view model, then fetches fresh notifications from the server
 * and saves that reply in the offline content provider under the same key. Both paths rebuild one
 * shared list in place, with fetched items first and two built-in entries after them, and then
 * refresh the adapter that was built over that list. The placeholder, progress and no-internet
 * views are switched depending on whether the list is empty and how a request failed. A separate
 * request marks notifications read, guarded by a preference flag.
 */
package com.valmerix.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.NotificationAdapter;
import com.valmerix.datamodels.ValmeRixNotification;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.ContentPageContract;
import com.valmerix.util.AppUtils;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;
import com.valmerix.viewmodels.UserListViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;

public class NotificationActivity extends BaseActivity {

  private NotificationAdapter adapter;
  /**
   * The adapter holds this same list object, so the list is only ever cleared and refilled, never
   * reassigned; a new list would leave the adapter showing the old one.
   */
  private ArrayList<ValmeRixNotification> notifications;
  private ProgressWheel progressWheel;
  private SwipeRefreshLayout refreshLayout;
  private LinearLayout noInternetLayout;
  private UserSessionManager session;
  private RelativeLayout placeholderLayout;
  private TextView placeholderText;
  private SharedPreferences preferences;
  /**
   * Both are built once in onCreate and appended after the fetched items each time the list is
   * rebuilt.
   */
  private ValmeRixNotification infinityNotification;
  private ValmeRixNotification welcomeNotification;
  private FirebaseAnalytics analytics;

  private void loadNotifications() {
    // Only an empty list, as on first load, gets the full-screen placeholder with a spinner and a
    // quote. On pull-to-refresh the current items stay visible and the swipe indicator shows
    // progress instead.
    if (notifications.size() == 0) {
      placeholderLayout.setVisibility(View.VISIBLE);
      placeholderText.setText(AppUtils.getNextQuote(this));
      progressWheel.startSpinning();
      progressWheel.setVisibility(View.VISIBLE);
      noInternetLayout.setVisibility(View.GONE);
    }
    CommonParams commonParams =
        new CommonParams.Builder()
            .add("token", session.getToken())
            .add("apiKey", "YOUR_API_KEY")
            .build();
    RestClient.getNewApiInterface()
        .getNotifications(commonParams.getMap())
        .enqueue(
            new ResponseResolver<ArrayList<ValmeRixNotification>>(
                this, "GetAllMyNotification", commonParams.toString()) {

              @Override
              public void failure(APIError error) {
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                // When nothing is listed yet, the placeholder explains the failure: the
                // no-internet layout for connectivity errors, otherwise the error message as text.
                // If items are already shown they are kept, and the placeholder is hidden.
                if (notifications == null || notifications.size() == 0) {
                  placeholderLayout.setVisibility(View.VISIBLE);
                  if (error.isNoInternet()) {
                    noInternetLayout.setVisibility(View.VISIBLE);
                  } else {
                    placeholderText.setText(error.getMessage());
                    noInternetLayout.setVisibility(View.GONE);
                  }
                } else {
                  placeholderLayout.setVisibility(View.GONE);
                }
              }

              @Override
              public void success(ArrayList<ValmeRixNotification> notifications) {
                Gson gson = new Gson();
                // The server list is cached before the built-in entries are added, so the stored
                // JSON holds only fetched items.
                saveNotificationCache("notification_list", gson.toJson(notifications));
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                // The parameter shadows the field, so the field is reached through
                // NotificationActivity.this. For example, three fetched items give five rows: the
                // three items, then the infinity entry, then the welcome entry. With none fetched,
                // only the two built-ins show.
                NotificationActivity.this.notifications.clear();
                NotificationActivity.this.notifications.add(infinityNotification);
                NotificationActivity.this.notifications.add(welcomeNotification);
                // Fetched notifications go before the two built-in ones
                if (notifications.size() != 0)
                  NotificationActivity.this.notifications.addAll(0, notifications);
                adapter.notifyDataSetChanged();
                placeholderLayout.setVisibility(View.GONE);
              }
            });
  }

  // Stores the list in the offline content provider, updating the row if it already exists
  private void saveNotificationCache(String listKey, String listData) {
    try {
      ContentValues values = new ContentValues();

      values.put("list_name", listKey);
      values.put("list_data", listData);

      String[] projection = {"list_name"};
      Uri uri = ContentPageContract.DiscussOffline.CONTENT_URI;
      // The row is addressed by appending the key to the provider URI. A null cursor or zero rows
      // leads to an insert on the base URI; otherwise the keyed row is updated, so repeated saves
      // rewrite one row per key.
      Uri _uri = Uri.withAppendedPath(uri, listKey);
      Cursor cursor = getContentResolver().query(_uri, projection, null, null, null);
      if (cursor == null || cursor.getCount() == 0) {
        // The cursor is closed before writing in both branches.
        if (cursor != null) cursor.close();
        getContentResolver().insert(uri, values);
      } else {
        cursor.close();
        getContentResolver().update(_uri, values, null, null);
      }
    } catch (Exception e) {
      // Any provider error is printed and swallowed, so a failed cache write does not stop the UI
      // update that follows it in success.
      e.printStackTrace();
    }
  }

  private void onSearchClick(View view) {
    Bundle bundle = new Bundle();
    bundle.putString("Screen_Name", "Notification");
    // The event carries the screen name so search clicks can be told apart by screen.
    analytics.logEvent("Search_Icon_Click", bundle);
    startActivity(new Intent(this, SearchActivity.class));
  }

  private void onBackClick(View view) {
    analytics.logEvent("NotifScr_back_btn_click", null);
    finish();
  }

  private void onRetryClick(View view) {
    loadNotifications();
  }

  private void markAllRead() {
    // The default of true skips the request unless false has been stored for this key. Success
    // sets it back to true, so the request is not sent again until the flag is cleared.
    if (preferences.getBoolean("read_all_notifications", true)) return;
    CommonParams commonParams =
        new CommonParams.Builder()
            .add("token", session.getToken())
            .add("apiKey", "YOUR_API_KEY")
            .build();
    RestClient.getNewApiInterface()
        .markNotificationRead(commonParams.getMap())
        .enqueue(
            new ResponseResolver<StatusMessage>(this, "MarkNotification", commonParams.toString()) {
              @Override
              public void success(StatusMessage statusMessage) {
                preferences.edit().putBoolean("read_all_notifications", true).apply();
              }

              // A failure leaves the flag false, so the next opening of this screen tries again.
              @Override
              public void failure(APIError error) {}
            });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppUtils.setStatusBarTheme(this);
    setContentView(R.layout.activity_notification);
    analytics = FirebaseAnalytics.getInstance(this);

    ImageView searchIcon = findViewById(R.id.ivSearch);
    // The search icon is hidden here, so its click handler only fires if the icon is shown again.
    searchIcon.setVisibility(View.GONE);
    searchIcon.setOnClickListener(this::onSearchClick);

    ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.title_activity_notification));
    ImageView backButton = findViewById(R.id.ivBackButton);
    backButton.setVisibility(View.VISIBLE);
    backButton.setOnClickListener(this::onBackClick);

    session = new UserSessionManager(this);
    notifications = new ArrayList<>();
    progressWheel = findViewById(R.id.progress_wheel);
    refreshLayout = findViewById(R.id.mSwipeRefreshLayout);
    refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.red);
    RecyclerView recyclerView = findViewById(R.id.rvNotifications);
    adapter = new NotificationAdapter(this, notifications);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
    placeholderLayout = findViewById(R.id.rlPlaceholder);
    placeholderText = findViewById(R.id.tvPlaceholder);
    noInternetLayout = findViewById(R.id.llNoInternet);
    preferences = PreferenceManager.getDefaultSharedPreferences(this);
    findViewById(R.id.tvTryAgain).setOnClickListener(this::onRetryClick);
    // Pull-to-refresh and the Try Again button both re-run the same fetch.
    refreshLayout.setOnRefreshListener(this::loadNotifications);

    String name = AppUtils.getUserFirstName(this);
    preferences.edit().putBoolean("notification_viewed", true).apply();

    // Each built-in entry takes its own image resource as the last argument. The welcome title
    // below includes the user's first name, looked up above.
    infinityNotification =
        new ValmeRixNotification(
            "What is Learnly Infinity?",
            "Infinity is Learnly's special plan which unlocks all locked content on Learnly, removes all maximum limits and does even more than that! Want to know more? Tap on this to find out!",
            48,
            "https://learnly.example/subscription",
            "",
            "",
            "",
            "",
            R.mipmap.ic_infinity_newer);
    welcomeNotification =
        new ValmeRixNotification(
            name + ", Welcome to Learnly!",
            "We are glad to have you become a part of one of the greatest learning community! We promise to try our best to make your learning much much better! Hope to see you happily learning forward! <br>-Team Learnly",
            48,
            "https://learnly.example/feedback",
            "",
            "",
            "",
            "",
            R.drawable.ic_valmerix_80dp);

    UserListViewModel userListViewModel = new UserListViewModel(this);
    userListViewModel.loadUserList("notification_list");
    userListViewModel
        .getNotifications()
        .observe(
            this,
            new Observer<ArrayList<ValmeRixNotification>>() {
              @Override
              public void onChanged(ArrayList<ValmeRixNotification> notifications2) {
                // A null or empty result is ignored, so the list stays empty and the spinner
                // placeholder remains until the server answers. A non-empty result rebuilds the
                // list with the same ordering as a successful fetch.
                if (notifications2 != null && notifications2.size() != 0) {
                  notifications.clear();
                  notifications.add(infinityNotification);
                  notifications.add(welcomeNotification);
                  notifications.addAll(0, notifications2);
                  adapter.notifyDataSetChanged();
                  placeholderLayout.setVisibility(View.GONE);
                }
              }
            });
    // The observer is registered and the stored list requested before the network fetch starts. If
    // the list is still empty at this point, loadNotifications shows the spinner placeholder,
    // which either path hides once items arrive.
    loadNotifications();
    markAllRead();
  }
}

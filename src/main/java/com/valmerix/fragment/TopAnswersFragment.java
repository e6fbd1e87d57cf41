/*
 * Shows a top-answers feed in a RecyclerView, first from an offline copy supplied by FeedViewModel
 * and then from the network through loadTopAnswers. A successful load retypes plain items and
 * inserts synthetic header rows at fixed positions. It then limits the visible count to eight rows
 * plus a view-all row and stores the list through a content provider. feeds is the list the
 * adapter displays, while allFeeds keeps the unfiltered rows that six filter checkboxes rebuild
 * feeds from. A local broadcast drops purchased item types, and a create-group dialog calls the
 * class-group API and opens screens whose OK result reloads the feed.
 */
package com.valmerix.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.ClassGroupAdapter;
import com.valmerix.adapter.FeedAdapter3;
import com.valmerix.databinding.Class400ErrorDialogBinding;
import com.valmerix.databinding.CreateClassGroupDialogBinding;
import com.valmerix.databinding.FeedFragmentBinding;
import com.valmerix.datamodels.CreateClassResponse;
import com.valmerix.datamodels.Feed;
import com.valmerix.datamodels.MyAllClasses;
import com.valmerix.leaderboardgroupchat.InviteLinkActivity;
import com.valmerix.leaderboardgroupchat.LeaderBoardGroupActivity;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.sqlite.ActivityFeedContract;
import com.valmerix.util.UserSessionManager;
import com.valmerix.viewmodels.FeedViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;

public class TopAnswersFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, FeedAdapter3.GroupActionListener, ClassGroupAdapter.OnClassClickListener {
  /**
   * Read in onClick to reach the header view holders at adapter positions 0 and 1.
   */
  public RecyclerView recyclerView;
  private FeedFragmentBinding binding;
  private FeedAdapter3 adapter;
  /**
   * feeds is handed to FeedAdapter3 and mutated in place. allFeeds holds the rows of the last load
   * or the cache, without the view-all row, and is the source the filter handlers rebuild feeds
   * from.
   */
  private ArrayList<Feed> feeds, allFeeds;
  private UserSessionManager userSessionManager;
  private SharedPreferences preferences;
  private FirebaseAnalytics analytics;
  /**
   * myClassesAdded guards the my-classes row the same way the flags below guard the other
   * synthetic rows; adDisabled is read from the user data when the view is created.
   */
  private boolean myClassesAdded, adDisabled;

  // Removes feed items of types 1006 and 59 once content has been purchased
  private final BroadcastReceiver purchaseReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Iterator.remove avoids the ConcurrentModificationException that removing inside a for-each
      // would throw. Setting the item count to the full remaining size lifts the cap applied by
      // loadTopAnswers.
      if (feeds == null || feeds.size() == 0) return;
      Iterator<Feed> it = feeds.iterator();
      while (it.hasNext()) {
        Feed feed = it.next();
        if (feed.getType() == 1006 || feed.getType() == 59) {
          it.remove();
        }
      }
      int limit = feeds.size();
      adapter.setItemCount(limit);
      adapter.notifyDataSetChanged();
    }
  };
  /**
   * One flag per synthetic row: loadTopAnswers clears them before each request, and the success
   * handler sets each as it inserts its row, so a response that follows a reset gets each row
   * once.
   */
  private boolean lastFeedsAdded = false;
  /**
   * True while the rows on screen came from the FeedViewModel cache; onResume then reloads from
   * the network, and a successful load clears it.
   */
  private boolean loadedFromCache = false;
  private boolean discussHeaderAdded = false;
  private boolean extraHeaderAdded = false;
  private boolean askQuestionAdded = false;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = FeedFragmentBinding.inflate(inflater, container, false);

    feeds = new ArrayList<>();
    allFeeds = new ArrayList<>();
    analytics = FirebaseAnalytics.getInstance(getActivity());
    preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
    userSessionManager = new UserSessionManager(getActivity());
    adDisabled = userSessionManager.getUserData() != null && userSessionManager.getUserData().isAdDisabled();

    RecyclerView lvFeeds = binding.rvFeed;
    recyclerView = lvFeeds;
    lvFeeds.setLayoutManager(new LinearLayoutManager(getActivity()));

    adapter = new FeedAdapter3(getActivity(), feeds, "topAnswered", this, this);
    binding.rvFeed.setAdapter(adapter);

    binding.textSwipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.red);
    // Pull-to-refresh clicks the placeholder's try-again text, so both paths run the same onClick
    // code.
    binding.textSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        binding.placeholder.tryAgainText.performClick();
      }
    });

    // Cached rows are appended to both lists rather than replacing them, and null or empty
    // emissions are ignored. Observing with the view lifecycle owner stops delivery once the view
    // is destroyed.
    new FeedViewModel(getActivity()).getFeeds().observe(getViewLifecycleOwner(), new Observer<ArrayList<Feed>>() {
      @Override
      public void onChanged(ArrayList<Feed> dataFeeds) {
        if (dataFeeds == null || dataFeeds.size() == 0) return;
        feeds.addAll(dataFeeds);
        allFeeds.addAll(dataFeeds);
        adapter.setItemCount(feeds.size());
        adapter.notifyDataSetChanged();
        loadedFromCache = true;
      }
    });

    // All six boxes share onCheckedChanged, which switches on the view id.
    binding.allBox.setOnCheckedChangeListener(this);
    binding.docsVideosBox.setOnCheckedChangeListener(this);
    binding.coursesBox.setOnCheckedChangeListener(this);
    binding.testsBox.setOnCheckedChangeListener(this);
    binding.questionsBox.setOnCheckedChangeListener(this);
    binding.answersBox.setOnCheckedChangeListener(this);

    // Paired with the unregister in onDestroyView, so each created view registers the receiver
    // once.
    if (getActivity() != null)
      LocalBroadcastManager.getInstance(getActivity()).registerReceiver(purchaseReceiver, new IntentFilter("content_purchased"));

    binding.placeholder.tryAgainText.setOnClickListener(this);

    return binding.getRoot();
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.tvTryAgain) {
      // The headers at positions 0 and 1 are reloaded in place before the feed is fetched again.
      // The casts throw when those positions hold other row kinds, for example after a filter, and
      // the catch lets the feed reload still run.
      binding.textSwipeRefresh.setRefreshing(true);
      try {
        FeedAdapter3.DiscussHeaderHolder discussHeaderHolder = (FeedAdapter3.DiscussHeaderHolder) recyclerView.findViewHolderForAdapterPosition(0);
        FeedAdapter3.MyClassesHolder myClassesHolder = (FeedAdapter3.MyClassesHolder) recyclerView.findViewHolderForAdapterPosition(1);
        if (discussHeaderHolder != null) adapter.loadChatGroups(discussHeaderHolder);
        if (myClassesHolder != null) adapter.loadMyClasses(myClassesHolder);
      } catch (Exception e) {
        e.printStackTrace();
      }
      loadTopAnswers();
    }
  }

  private void loadTopAnswers() {
    // The full-screen loading placeholder appears only when nothing is shown; otherwise the swipe
    // indicator is the only sign of loading.
    if (feeds == null || feeds.size() == 0) {
      binding.placeholder.rootLayout.setVisibility(View.VISIBLE);
      binding.placeholder.placeholderText.setText(R.string.loading);
      binding.placeholder.progressWheel.start();
      binding.placeholder.progressWheel.setVisibility(View.VISIBLE);
    }

    // Cleared before the request so the success handler inserts every synthetic row again into the
    // fresh response.
    discussHeaderAdded = false;
    extraHeaderAdded = false;
    lastFeedsAdded = false;
    askQuestionAdded = false;
    myClassesAdded = false;

    CommonParams commonParams = new CommonParams.Builder().
            add("token", userSessionManager.getToken()).
            add("apiKey", "YOUR_API_KEY").build();

    RestClient.getNewApiInterface().getTopAnswers(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<Feed>>(getActivity(), "Get_TopAnswersListWith_CatId", commonParams.toString()) {
      @Override
      public void success(ArrayList<Feed> list) {
        binding.textSwipeRefresh.setRefreshing(false);
        binding.placeholder.progressWheel.stop();
        binding.placeholder.progressWheel.setVisibility(View.GONE);

        for (Feed feed : list) {
          // The else pairs with the inner isEmpty check, so only type-0 items are retyped: 18 when
          // getPAnswer is empty, 20 otherwise.
          if (feed.getType() == 0)
            if (TextUtils.isEmpty(feed.getPAnswer())) feed.setType(18);
            else feed.setType(20);
        }

        // Computed before feeds is cleared and before any synthetic row is added, so it is true
        // only when the server sent nothing and nothing was shown before this load.
        adapter.setHideCreateGroup(list.size() == 0 && feeds.size() == 0);

        // The network result replaces whatever was shown, cached rows included, and onResume stops
        // reloading on account of the cache.
        loadedFromCache = false;
        feeds.clear();

        //        DISCUSS HEADER
        if (!discussHeaderAdded) {
          Feed feed = new Feed();
          feed.setType(1002);
          list.add(0, feed);
          discussHeaderAdded = true;
        }

        //        MY CLASSES
        if (!myClassesAdded) {
          Feed feed = new Feed();
          feed.setType(1007);
          // The discuss header guarantees at least one item, so either branch puts this row at
          // index 1, right after the header.
          if (list.size() > 1) list.add(1, feed);
          else list.add(feed);
          myClassesAdded = true;
        }

        //        LAST FEEDS
        if (!lastFeedsAdded) {
          Feed feed = new Feed();
          feed.setType(1001);
          // Inserted at index 5 when more than five rows exist, otherwise appended. Example: 10
          // server items become 11 after the discuss header, 12 after my classes, and 13 with this
          // row at index 5.
          if (list.size() > 5) list.add(5, feed);
          else list.add(feed);
          lastFeedsAdded = true;
        }

        // Continuing the example, n is min(8, 13) = 8, which differs from the size, so the
        // ask-question row goes to index 7 and the list reaches 14. An empty response gives 3
        // rows, n equals the size and the row is appended as the fourth.
        int n = Math.min(8, list.size());

        //          ASK QUESTION
        if (!askQuestionAdded) {
          Feed feed = new Feed();
          feed.setType(1008);
          if (n == list.size()) list.add(feed);
          else list.add(n - 1, feed);
          askQuestionAdded = true;
        }

        //        AGGREGATING ALL DATA
        feeds.addAll(list);
        // allFeeds gets its own copy before the view-all row is added to feeds, so filters never
        // see that row.
        allFeeds = new ArrayList<>(list);

        //            VIEW ALL TOP ANSWERS
        n = Math.min(feeds.size(), 8);
        if (n < feeds.size()) {
          Feed feed = new Feed();
          feed.setType(-1);
          feeds.add(n - 1, feed);
          n++;
        }

        adapter.setItemCount(n);
        adapter.notifyDataSetChanged();

        // The stored list includes the synthetic header rows but not the view-all row.
        saveFeedsOffline(list);
        binding.placeholder.rootLayout.setVisibility(View.GONE);
      }

      @Override
      public void failure(APIError error) {
        binding.textSwipeRefresh.setRefreshing(false);
        binding.placeholder.progressWheel.stop();
        binding.placeholder.progressWheel.setVisibility(View.GONE);

        // The error is shown only when nothing is on screen; otherwise the placeholder is hidden
        // and the existing rows stay.
        if (feeds == null || feeds.size() == 0) {
          if (error.isNoInternet()) binding.placeholder.noInternetLayout.setVisibility(View.VISIBLE);
          else {
            binding.placeholder.placeholderText.setText(error.getMessage());
            binding.placeholder.noInternetLayout.setVisibility(View.GONE);
          }
        } else binding.placeholder.rootLayout.setVisibility(View.GONE);
      }
    });
  }

  /**
   * Keeps a single offline row with _id 1 holding the Gson JSON of the list: it queries that row's
   * URI, inserts when no row comes back and updates it in place otherwise.
   */
  private void saveFeedsOffline(ArrayList<Feed> dataFeeds) {
    // The callback can run after the fragment is detached, when getActivity() may be null.
    if (!isAdded() || getActivity() == null) return;
    String feed = new Gson().toJson(dataFeeds);
    ContentValues contentValues = new ContentValues();
    contentValues.put("_id", String.valueOf(1));
    contentValues.put("feed_data", feed);

    Uri uri = ActivityFeedContract.ActivityFeedOffline.CONTENT_URI;
    Uri uriThis = Uri.withAppendedPath(uri, String.valueOf(1));
    String[] projection = {"feed_data"};
    Cursor cursor = getActivity().getContentResolver().query(uriThis, projection, null, null, null);
    // A cursor with zero rows is closed on this branch as well as on the update branch.
    if (cursor == null || cursor.getCount() == 0) {
      if (cursor != null) cursor.close();
      getActivity().getContentResolver().insert(uri, contentValues);
    } else {
      cursor.close();
      getActivity().getContentResolver().update(uriThis, contentValues, null, null);
    }
  }

  /**
   * Case-insensitive match on getFilter over allFeeds; null items and items with an empty filter
   * are skipped, and an unmatched type yields an empty list.
   */
  private ArrayList<Feed> filterFeeds(String type) {
    ArrayList<Feed> model = new ArrayList<>();
    for (Feed feed : allFeeds) {
      if (feed == null || TextUtils.isEmpty(feed.getFilter())) continue;
      if (feed.getFilter().equalsIgnoreCase(type)) model.add(feed);
    }
    return model;
  }


  public static TopAnswersFragment newInstance(Bundle args) {
    TopAnswersFragment fragment = new TopAnswersFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads when feeds is empty or when the shown rows came from the cache. && binds before ||,
    // so the null branch below is reached only when loadedFromCache is true.
    if (feeds != null && feeds.size() == 0 || loadedFromCache) {
      if (getView() == null || !isAdded()) return;
      if (feeds == null) {
        feeds = new ArrayList<>();
        allFeeds = new ArrayList<>();
      }
      loadTopAnswers();
    }
  }


  @Override
  public void onDestroyView() {
    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(purchaseReceiver);
    super.onDestroyView();
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (!isAdded() || getActivity() == null) return;
    // Checking a category first unchecks the other five. setChecked(false) calls back into this
    // method only for boxes that were checked, and their unchecked branch refills feeds from
    // allFeeds; the clear and filter that follow replace that. Unchecking a category restores the
    // full list.
    switch (buttonView.getId()) {
      case R.id.cbAll:
        if (isChecked) {
          // allFeeds lacks the view-all row, so right after a load the sizes differ and checking
          // All rebuilds feeds without it.
          if (allFeeds.size() != feeds.size()) {
            feeds.clear();
            adapter.notifyDataSetChanged();
            feeds.addAll(allFeeds);
            adapter.notifyDataSetChanged();
          }
          binding.allBox.setTypeface(null, Typeface.BOLD);
          binding.allBox.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        } else {
          if (adapter != null) adapter.notifyDataSetChanged();
          binding.allBox.setTypeface(null, Typeface.NORMAL);
          binding.allBox.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_dark));
        }
        break;
      case R.id.cbCourses:
        if (isChecked) {
          binding.allBox.setChecked(false);
          binding.docsVideosBox.setChecked(false);
          binding.testsBox.setChecked(false);
          binding.questionsBox.setChecked(false);
          binding.answersBox.setChecked(false);

          feeds.clear();
          adapter.notifyDataSetChanged();
          feeds.addAll(filterFeeds("course"));
          adapter.notifyDataSetChanged();

          binding.coursesBox.setTypeface(null, Typeface.BOLD);
          binding.coursesBox.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        } else {
          feeds.clear();
          adapter.notifyDataSetChanged();
          feeds.addAll(allFeeds);
          adapter.notifyDataSetChanged();
          binding.coursesBox.setTypeface(null, Typeface.NORMAL);
          binding.coursesBox.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_dark));
        }
        break;
      case R.id.cbDocsVideos:

        if (isChecked) {
          binding.allBox.setChecked(false);
          binding.coursesBox.setChecked(false);
          binding.testsBox.setChecked(false);
          binding.questionsBox.setChecked(false);
          binding.answersBox.setChecked(false);

          feeds.clear();
          adapter.notifyDataSetChanged();
          feeds.addAll(filterFeeds("doc"));
          adapter.notifyDataSetChanged();
          binding.docsVideosBox.setTypeface(null, Typeface.BOLD);
          binding.docsVideosBox.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        } else {
          feeds.clear();
          adapter.notifyDataSetChanged();
          feeds.addAll(allFeeds);
          adapter.notifyDataSetChanged();
          binding.docsVideosBox.setTypeface(null, Typeface.NORMAL);
          binding.docsVideosBox.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_dark));
        }
        break;
      case R.id.cbQuestions:

        if (isChecked) {
          binding.allBox.setChecked(false);
          binding.docsVideosBox.setChecked(false);
          binding.coursesBox.setChecked(false);
          binding.testsBox.setChecked(false);
          binding.answersBox.setChecked(false);

          feeds.clear();
          adapter.notifyDataSetChanged();
          feeds.addAll(filterFeeds("question"));
          adapter.notifyDataSetChanged();
          binding.questionsBox.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
          binding.questionsBox.setTypeface(null, Typeface.BOLD);
        } else {
          feeds.clear();
          adapter.notifyDataSetChanged();
          feeds.addAll(allFeeds);
          adapter.notifyDataSetChanged();

          binding.questionsBox.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_dark));
          binding.questionsBox.setTypeface(null, Typeface.NORMAL);
        }

        break;
      case R.id.cbTests:
        if (isChecked) {
          binding.allBox.setChecked(false);
          binding.docsVideosBox.setChecked(false);
          binding.coursesBox.setChecked(false);
          binding.questionsBox.setChecked(false);
          binding.answersBox.setChecked(false);

          feeds.clear();
          adapter.notifyDataSetChanged();
          feeds.addAll(filterFeeds("test"));
          adapter.notifyDataSetChanged();

          binding.testsBox.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
          binding.testsBox.setTypeface(null, Typeface.BOLD);
        } else {
          feeds.clear();
          adapter.notifyDataSetChanged();
          feeds.addAll(allFeeds);
          adapter.notifyDataSetChanged();

          binding.testsBox.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_dark));
          binding.testsBox.setTypeface(null, Typeface.NORMAL);
        }

        break;
      case R.id.cbAnswers:
        if (isChecked) {
          binding.allBox.setChecked(false);
          binding.docsVideosBox.setChecked(false);
          binding.coursesBox.setChecked(false);
          binding.testsBox.setChecked(false);
          binding.questionsBox.setChecked(false);

          feeds.clear();
          adapter.notifyDataSetChanged();
          feeds.addAll(filterFeeds("answer"));
          adapter.notifyDataSetChanged();

          binding.answersBox.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
          binding.answersBox.setTypeface(null, Typeface.BOLD);
        } else {
          feeds.clear();
          adapter.notifyDataSetChanged();
          feeds.addAll(allFeeds);
          adapter.notifyDataSetChanged();

          binding.answersBox.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_dark));
          binding.answersBox.setTypeface(null, Typeface.NORMAL);
        }
        break;
    }
    // Runs after every branch, so any filter change shows every row in feeds and drops the
    // eight-row limit set by loadTopAnswers.
    adapter.setItemCount(feeds.size());
  }

  @Override
  public void openCreateGroup() {
    showCreateGroupDialog();
  }

  /**
   * A status of 400 inside a successful response is shown in a dialog. Otherwise the class id,
   * invite link and name go to InviteLinkActivity under request code 55, which onActivityResult
   * turns into a reload on RESULT_OK.
   */
  public void createGroup(String className) {
    CommonParams commonParams = new CommonParams.Builder().add("token", userSessionManager.getToken())
            .add("apiKey", "YOUR_API_KEY")
            .add("className", className)
            .build();

    RestClient.getNewApiInterface().createClassGroup(commonParams.getMap())
            .enqueue(new ResponseResolver<CreateClassResponse>(getActivity(), "Class_CreateClass", commonParams.toString()) {
              @Override
              public void success(CreateClassResponse response) {
                if (!isAdded()) return;
                if (response.getStatus() == 400) showMessageDialog(response.getMessage());
                else {
                  Intent i = new Intent(getActivity(), InviteLinkActivity.class);
                  i.putExtra("classId", response.getClassId());
                  i.putExtra("classInviteLink", response.getInviteLink());
                  i.putExtra("className", className);
                  startActivityForResult(i, 55);
                }
              }

              @Override
              public void failure(APIError error) {

              }
            });
  }

  public void showCreateGroupDialog() {
    if (getActivity() == null) return;
    analytics.logEvent("Discuss_Groups_create_icon", null);
    Dialog dialog = new Dialog(getActivity());
    dialog.setCancelable(true);
    // This local binding shadows the fragment's field, so inside this method and its listeners
    // binding refers to the dialog's views.
    final CreateClassGroupDialogBinding binding = CreateClassGroupDialogBinding.inflate(getLayoutInflater());
    dialog.setContentView(binding.getRoot());
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    binding.btnCreate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        analytics.logEvent("gp_create_popup_create", null);

        // An empty trimmed name shows a toast and keeps the dialog open; otherwise the request is
        // sent and the dialog closes without waiting for its result.
        String className = binding.etClassGroupName.getText().toString().trim();
        if (className.isEmpty()) {
          Toast.makeText(getActivity(), R.string.enter_class_name_error_text, Toast.LENGTH_SHORT).show();
          return;
        }
        createGroup(className);
        dialog.dismiss();

      }
    });

    binding.tvDecline.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.dismiss();
      }
    });
    dialog.show();
  }

  /**
   * Not cancelable, so only the accept text closes it.
   */
  private void showMessageDialog(String text) {
    Dialog dialog = new Dialog(getActivity());
    dialog.setCancelable(false);
    Class400ErrorDialogBinding binding = Class400ErrorDialogBinding.inflate(getLayoutInflater());
    dialog.setContentView(binding.getRoot());

    binding.headerText.setText(R.string.snap);
    binding.titleText.setText(text);

    binding.acceptText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.dismiss();
      }
    });

    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.show();
  }

  @Override
  public void onClassClick(int position, MyAllClasses classResponse) {
    // A class id of -1 is treated as the create entry and opens the dialog instead of a group
    // screen.
    if (classResponse.getClassId() == -1) showCreateGroupDialog();
    else {
      analytics.logEvent("Discuss_Groups_click", null);
      Intent i = new Intent(getActivity(), LeaderBoardGroupActivity.class);
      i.putExtra("classId", classResponse.getClassId());
      i.putExtra("classInviteLink", classResponse.getInviteURL());
      i.putExtra("ClassGroupName", classResponse.getName());
      startActivityForResult(i, 55);
      getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code 55 is used by both createGroup and onClassClick; an OK result from either
    // reloads the feed together with its header rows.
    if (requestCode == 55 && resultCode == Activity.RESULT_OK) {
      loadTopAnswers();
    }
  }
}

/*
 * Shows a screen of top courses, top educators and study packages fetched from a REST backend,
 * each filling a RecyclerView in a view-binding layout. onCreateView must run before any load,
 * because it creates the session, the preferences, the shared lists and the adapters that every
 * loader reads. Loads start from three places: onResume when the stored "catName" preference
 * differs from the last one seen, a swipe-to-refresh, and an "enrolled_partner_course" local
 * broadcast. The broadcast path chains the Rx top-classes request into the Rx educators request.
 * The fragment and its adapters share the course and educator lists, which are cleared and
 * refilled in place and show five rows until the user expands them.
 */
package com.valmerix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.adapter.CourseAdapter2;
import com.valmerix.adapter.EducatorAdapter;
import com.valmerix.adapter.PackageAdapter;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.databinding.FragmentPartnerBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Educator;
import com.valmerix.datamodels.MergedTopEducatorAndCourseListModel;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.IntentNavigator;
import com.valmerix.util.UserSessionManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TopCoursesFragment2 extends Fragment implements View.OnClickListener {
  private ArrayList<MergedTopEducatorAndCourseListModel> mergedEducatorCourses;
  private FirebaseAnalytics firebaseAnalytics;
  private UserSessionManager session;
  /**
   * Reads rows straight from topCourses; setCount limits how many of them it shows.
   */
  private CourseAdapter2 topCourseAdapter;
  /**
   * The same list instance is handed to topCourseAdapter, so loaders must clear and refill it in
   * place rather than assign a new list, or the adapter would keep showing the old one.
   */
  private ArrayList<Course> topCourses;
  private ArrayList<Educator> topEducators;
  private EducatorAdapter educatorAdapter;
  /**
   * Last "catName" value that triggered a load. It starts null, and equalsIgnoreCase(null) is
   * false, so the first onResume always loads.
   */
  private String cName;
  private SharedPreferences prefs;
  private FragmentPartnerBinding binding;
  /**
   * Holds every Rx subscription so onDestroy can cancel them in one call.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();

  /**
   * Reloads only through the Rx chain (top classes, then educators on completion); study packages
   * are not refetched on this broadcast.
   */
  private final BroadcastReceiver enrolledReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      loadTopClassesRx();
    }
  };

  /**
   * Callback-style load of top courses. Both success and failure stop the swipe-refresh spinner,
   * so a refresh never stays spinning after a response.
   */
  private void apiCallForTopClasses() {
    CommonParams commonParams =
        new CommonParams.Builder()
            .add("apiKey", "YOUR_API_KEY")
            .add("token", session.getToken())
            .build();
    RestClient.getNewApiInterface()
        .getTopClasses(commonParams.getMap())
        .enqueue(
            new ResponseResolver<ArrayList<Course>>(
                getActivity(), "TopClasses", commonParams.toString()) {
              @Override
              public void success(ArrayList<Course> courses) {
                binding.container.setRefreshing(false);
                // An empty result hides the whole top-courses section and its view-more card.
                if (courses.size() != 0) {
                  HashMap<String, Integer> categoryCounts = new HashMap<>();
                  ArrayList<String> topCourseCategories = new ArrayList<>();
                  for (Course item : courses) {
                    if (!TextUtils.isEmpty(item.getCatName())
                        && !topCourseCategories.contains(item.getCatName())) {
                      topCourseCategories.add(item.getCatName());
                    }
                    // Only courses with both a category name and id are counted, keyed by name;
                    // for names A, A, B the map becomes {A=2, B=1}.
                    if (!TextUtils.isEmpty(item.getCatName())
                        && !TextUtils.isEmpty(item.getCatId())) {
                      int count = categoryCounts.get(item.getCatName()) == null ? 0 : categoryCounts.get(item.getCatName());
                      count++;
                      categoryCounts.put(item.getCatName(), count);
                    }
                  }
                  // Pick the category that occurs most often among the courses.
                  Map.Entry<String, Integer> maxCourseEntry = null;
                  // The strict greater-than keeps the first entry met on a tie, and HashMap
                  // iteration order is unspecified, so tied categories may win in any order.
                  for (Map.Entry<String, Integer> entry : categoryCounts.entrySet()) {
                    if (maxCourseEntry == null
                        || entry.getValue().compareTo(maxCourseEntry.getValue()) > 0) {
                      maxCourseEntry = entry;
                    }
                  }
                  String topCategory = "";
                  if (maxCourseEntry != null) {
                    // Keeps the text before the first literal '+': "Math+Science" gives "Math",
                    // while "+Math" gives an empty string, which the next check skips.
                    String[] nameParts = maxCourseEntry.getKey().split("\\+");
                    topCategory = nameParts[0];
                  }
                  // When the category is empty or "0" the labels are left as they were, keeping
                  // any earlier text.
                  if (!TextUtils.isEmpty(topCategory) && !topCategory.equalsIgnoreCase("0")) {
                    binding.tvPackageLabel.setText(String.format("%s Study Packages", topCategory));
                    binding.tvTopCoursesLabel.setText(String.format("Top %s Courses", topCategory));
                  }
                  topCourses.clear();
                  // Shows at most five rows. With 8 courses, itemCount stays 5, the card reads
                  // "View 3 more" and the fifth course (index 4) gets setRowEnabled(false); with 3
                  // courses, itemCount is 3 and the card is hidden.
                  int itemCount = 5;
                  if (courses.size() > 5) {
                    int moreCount = courses.size() - 5;
                    courses.get(4).setRowEnabled(false);
                    binding.tvViewMore1.setText(String.format(Locale.ROOT, "View %d more", moreCount));
                    binding.viewMoreCard.setVisibility(View.VISIBLE);
                  } else {
                    itemCount = courses.size();
                    binding.viewMoreCard.setVisibility(View.GONE);
                  }
                  // All courses are stored even when only five are shown, so onClick can later
                  // reveal the rest without a new request. The flag set on index 4 travels with
                  // the same object.
                  topCourses.addAll(courses);
                  topCourseAdapter.setCount(itemCount);
                  topCourseAdapter.notifyDataSetChanged();
                  binding.llTopCourses.setVisibility(View.VISIBLE);
                } else {
                  binding.viewMoreCard.setVisibility(View.GONE);
                  binding.llTopCourses.setVisibility(View.GONE);
                }
              }

              @Override
              public void failure(APIError error) {
                // On failure the section is hidden rather than left with stale rows.
                binding.container.setRefreshing(false);
                binding.viewMoreCard.setVisibility(View.GONE);
                binding.llTopCourses.setVisibility(View.GONE);
              }
            });
  }

  /**
   * Runs the request on the IO scheduler and delivers the list on the main thread, where the
   * bindings may be touched. Each result builds a fresh PackageAdapter instead of updating a
   * shared list.
   */
  private void loadStudyPackages() {
    CommonParams params = new CommonParams.Builder()
        .add("apiKey", "YOUR_API_KEY")
        .add("token", session.getToken()).build();
    RestClient.getNewApiInterfaceWithRxJava().getStudyPackages(params.getMap())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<ArrayList<com.valmerix.datamodels.Package>>() {
          @Override
          public void onSubscribe(Disposable disposable) {
            // Registering the disposable lets onDestroy cancel an in-flight request.
            disposables.add(disposable);
          }

          @Override
          public void onNext(ArrayList<com.valmerix.datamodels.Package> packageList) {
            if (packageList.size() != 0) {
              binding.llPackages.setVisibility(View.VISIBLE);
              PackageAdapter packageAdapter = new PackageAdapter(getActivity(), packageList);
              binding.rvStudyPackages.setAdapter(packageAdapter);
            } else {
              binding.llPackages.setVisibility(View.GONE);
            }
          }

          @Override
          public void onError(Throwable e) {
          }

          @Override
          public void onComplete() {
          }
        });
  }

  /**
   * Callback-style load of top educators, capped to five rows like the courses. It does not touch
   * the swipe-refresh spinner.
   */
  private void loadTopEducators() {
    CommonParams commonParams =
        new CommonParams.Builder()
            .add("apiKey", "YOUR_API_KEY")
            .add("token", session.getToken())
            .build();
    RestClient.getNewApiInterface()
        .getTopEducators(commonParams.getMap())
        .enqueue(
            new ResponseResolver<ArrayList<Educator>>(
                getActivity(), "TopEducators", commonParams.toString()) {
              @Override
              public void success(ArrayList<Educator> educatorList) {
                if (educatorList.size() != 0) {
                  binding.llTopEducators.setVisibility(View.VISIBLE);
                  topEducators.clear();
                  // With 7 educators, itemCount stays 5 and the View-all toggle is shown; with 4,
                  // all 4 show and the toggle is hidden.
                  int itemCount = 5;
                  if (educatorList.size() > 5) {
                    binding.tvViewAll4.setVisibility(View.VISIBLE);
                  } else {
                    itemCount = educatorList.size();
                    binding.tvViewAll4.setVisibility(View.GONE);
                  }
                  topEducators.addAll(educatorList);
                  educatorAdapter.setItemCount(itemCount);
                  educatorAdapter.notifyDataSetChanged();
                } else {
                  binding.llTopEducators.setVisibility(View.GONE);
                }
              }

              @Override
              public void failure(APIError error) {
              }
            });
  }

  /**
   * Rx counterpart of apiCallForTopClasses with the same category, label and five-row rules. When
   * its stream finishes it starts the educators request, so the two run one after the other.
   */
  private void loadTopClassesRx() {
    CommonParams commonParams =
        new CommonParams.Builder()
            .add("apiKey", "YOUR_API_KEY")
            .add("token", session.getToken())
            .build();
    RestClient.getNewApiInterfaceWithRxJava()
        .getTopClasses(commonParams.getMap())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<Course>>() {
          @Override
          public void onSubscribe(Disposable disposable) {
            disposables.add(disposable);
          }

          @Override
          public void onNext(List<Course> courses) {
            binding.container.setRefreshing(false);
            if (courses.size() != 0) {
              HashMap<String, Integer> categoryCounts = new HashMap<>();
              ArrayList<String> topCourseCategories = new ArrayList<>();
              for (Course item : courses) {
                if (!TextUtils.isEmpty(item.getCatName())
                    && !topCourseCategories.contains(item.getCatName())) {
                  topCourseCategories.add(item.getCatName());
                }
                if (!TextUtils.isEmpty(item.getCatName())
                    && !TextUtils.isEmpty(item.getCatId())) {
                  int count = categoryCounts.get(item.getCatName()) == null ? 0 : categoryCounts.get(item.getCatName());
                  count++;
                  categoryCounts.put(item.getCatName(), count);
                }
              }
              // Pick the category that occurs most often among the courses.
              Map.Entry<String, Integer> maxCourseEntry = null;
              for (Map.Entry<String, Integer> entry : categoryCounts.entrySet()) {
                if (maxCourseEntry == null
                    || entry.getValue().compareTo(maxCourseEntry.getValue()) > 0) {
                  maxCourseEntry = entry;
                }
              }
              String topCategory = "";
              if (maxCourseEntry != null) {
                String[] nameParts = maxCourseEntry.getKey().split("\\+");
                topCategory = nameParts[0];
              }
              // Same rule as the callback path: labels change only for a non-empty category other
              // than "0".
              if (!TextUtils.isEmpty(topCategory) && !topCategory.equalsIgnoreCase("0")) {
                binding.tvPackageLabel.setText(String.format("%s Study Packages", topCategory));
                binding.tvTopCoursesLabel.setText(String.format("Top %s Courses", topCategory));
              }
              topCourses.clear();
              int itemCount = 5;
              if (courses.size() > 5) {
                int moreCount = courses.size() - 5;
                // Index 4 exists here because this branch runs only when there are more than five
                // courses.
                courses.get(4).setRowEnabled(false);
                binding.tvViewMore1.setText(String.format(Locale.ROOT, "View %d more", moreCount));
                binding.viewMoreCard.setVisibility(View.VISIBLE);
              } else {
                itemCount = courses.size();
                binding.viewMoreCard.setVisibility(View.GONE);
              }
              topCourses.addAll(courses);
              topCourseAdapter.setCount(itemCount);
              topCourseAdapter.notifyDataSetChanged();
              binding.llTopCourses.setVisibility(View.VISIBLE);
            } else {
              binding.viewMoreCard.setVisibility(View.GONE);
              binding.llTopCourses.setVisibility(View.GONE);
            }
          }

          @Override
          public void onError(Throwable e) {
          }

          @Override
          public void onComplete() {
            // Per the RxJava contract, onComplete is not called after onError, so a failed
            // top-classes request never goes on to fetch educators.
            loadTopEducatorsRx();
          }
        });
  }

  /**
   * Rx counterpart of loadTopEducators, reached only from the top-classes stream's completion.
   */
  private void loadTopEducatorsRx() {
    CommonParams commonParams =
        new CommonParams.Builder()
            .add("apiKey", "YOUR_API_KEY")
            .add("token", session.getToken())
            .build();
    RestClient.getNewApiInterfaceWithRxJava()
        .getTopEducators(commonParams.getMap())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<Educator>>() {
          @Override
          public void onSubscribe(Disposable disposable) {
            disposables.add(disposable);
          }

          @Override
          public void onNext(List<Educator> educatorList) {
            // Same five-row cap and toggle visibility as the callback educators load.
            if (educatorList.size() != 0) {
              binding.llTopEducators.setVisibility(View.VISIBLE);
              topEducators.clear();
              int itemCount = 5;
              if (educatorList.size() > 5) {
                binding.tvViewAll4.setVisibility(View.VISIBLE);
              } else {
                itemCount = educatorList.size();
                binding.tvViewAll4.setVisibility(View.GONE);
              }
              topEducators.addAll(educatorList);
              educatorAdapter.setItemCount(itemCount);
              educatorAdapter.notifyDataSetChanged();
            } else {
              binding.llTopEducators.setVisibility(View.GONE);
            }
          }

          @Override
          public void onError(Throwable e) {
          }

          @Override
          public void onComplete() {
          }
        });
  }

  /**
   * Handles both expand controls registered in onCreateView.
   */
  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.cvViewMore1) {
      binding.viewMoreCard.setVisibility(View.GONE);
      // Re-enables the fifth course that the loaders marked and shows every stored course.
      // topCourses has more than five items here because the card is made visible only in the
      // more-than-five branch.
      topCourses.get(4).setRowEnabled(true);
      topCourseAdapter.setCount(topCourses.size());
      topCourseAdapter.notifyDataSetChanged();
    } else if (id == R.id.tvViewAll4) {
      // Uses the toggle's current label as its state: "see all" expands to the full list and flips
      // to "see less", and anything else collapses back to five rows.
      if (binding.tvViewAll4.getText().equals(getString(R.string.see_all))) {
        binding.tvViewAll4.setText(R.string.see_less);
        educatorAdapter.setItemCount(topEducators.size());
      } else {
        binding.tvViewAll4.setText(R.string.see_all);
        educatorAdapter.setItemCount(5);
      }
      educatorAdapter.notifyDataSetChanged();
    }
  }

  /**
   * The receiver is registered here and unregistered in onDestroy, so it lives as long as the
   * fragment instance, not just its view.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LocalBroadcastManager.getInstance(getActivity())
        .registerReceiver(
            enrolledReceiver,
            new IntentFilter("enrolled_partner_course"));
  }

  /**
   * Builds the lists and adapters before any listener that can start a load, since the loaders
   * write into these lists and adapters.
   */
  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
    binding = FragmentPartnerBinding.inflate(layoutInflater);
    topEducators = new ArrayList<>();
    topCourses = new ArrayList<>();
    firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    // session and prefs are set up here, before any request, because every load reads the token
    // from session.
    session = new UserSessionManager(getActivity());
    prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
    mergedEducatorCourses = new ArrayList<>();
    binding.rvTopCourses.setNestedScrollingEnabled(false);
    binding.rvNewArrivals.setNestedScrollingEnabled(false);
    binding.rvFeaturedClasses.setNestedScrollingEnabled(false);
    binding.rvStudyPackages.setNestedScrollingEnabled(true);
    binding.rvTopCourses.setLayoutManager(new LinearLayoutManager(getActivity()));
    topCourseAdapter =
        new CourseAdapter2(
            getActivity(),
            topCourses,
            new OnItemClickListener() {
              @Override
              public void onItemClick(View view, int i) {
                // Bounds check against the stored list, because a click position can fall outside
                // it.
                if (i > -1 && i < topCourses.size()) {
                  firebaseAnalytics.logEvent("pt_TopCourses_Click", null);
                  Course course = topCourses.get(i);
                  // A non-zero bundleId opens the subscription purchase screen with the stored
                  // category (defaulting to "0") and courseId "0"; otherwise the course opens by
                  // its id.
                  if (course.getBundleId() != 0) {
                    prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    String catId = prefs.getString("catId", "0");
                    String cTitle = prefs.getString("catName", "0");
                    Bundle bundle = new Bundle();
                    bundle.putString("catId", catId);
                    bundle.putString("catName", cTitle);
                    bundle.putInt("bundleId", course.getBundleId());
                    bundle.putString("courseId", "0");
                    Intent intent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    firebaseAnalytics.logEvent("PackageScr_BuyPackage", null);
                  } else {
                    IntentNavigator.openCourse(getActivity(), course.getCourseId());
                  }
                }
              }
            });
    binding.rvTopCourses.setAdapter(topCourseAdapter);
    binding.rvTopEducators.setNestedScrollingEnabled(false);
    binding.rvTopEducators.setLayoutManager(new LinearLayoutManager(getActivity()));
    educatorAdapter = new EducatorAdapter(getActivity(), topEducators);
    binding.rvTopEducators.setAdapter(educatorAdapter);
    binding.rvNewArrivals.setLayoutManager(
        new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
    binding.rvFeaturedClasses.setLayoutManager(
        new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
    binding.rvStudyPackages.setLayoutManager(
        new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
    prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
    // A swipe reloads all three sections with independent requests that run in parallel, unlike
    // the chained broadcast path.
    binding.container.setOnRefreshListener(
        new SwipeRefreshLayout.OnRefreshListener() {
          @Override
          public void onRefresh() {
            apiCallForTopClasses();
            loadTopEducators();
            loadStudyPackages();
          }
        });
    binding.viewMoreCard.setOnClickListener(this);
    binding.tvViewAll4.setOnClickListener(this);
    return binding.getRoot();
  }

  @Override
  public void onDestroy() {
    // Cancels the tracked Rx subscriptions before the receiver is removed and the fragment is torn
    // down.
    disposables.clear();
    LocalBroadcastManager.getInstance(
            getActivity())
        .unregisterReceiver(enrolledReceiver);
    super.onDestroy();
  }

  /**
   * Reloads all three sections only when the stored category name changed, ignoring case: "Math"
   * to "Physics" reloads, "Math" to "math" does not.
   */
  @Override
  public void onResume() {
    super.onResume();
    prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
    String cTitle = prefs.getString("catName", "0");
    // A missing "catName" yields "0", which still counts as a change from a null cName on the
    // first resume.
    if (cTitle != null && !cTitle.equalsIgnoreCase(cName)) {
      cName = cTitle;
      apiCallForTopClasses();
      loadTopEducators();
      loadStudyPackages();
    }
  }
}

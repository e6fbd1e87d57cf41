package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import androidx.fragment.app.Fragment;

import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.adapter.FeedAdapter2;
import com.valmerix.adapter.RecommendedCourseAdapter;
import com.valmerix.callback.OnTextSelectedListener;
import com.valmerix.constant.AppConstants;
import com.valmerix.databinding.FragmentLearnBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.datamodels.DailyStreakData;
import com.valmerix.datamodels.Feed;
import com.valmerix.datamodels.HomeFeedResponse;
import com.valmerix.datamodels.LevelDetails;
import com.valmerix.datamodels.Recommendation;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.OfflineNotificationPublisher;
import com.valmerix.sqlite.StreakContract;
import com.valmerix.util.AppUtils;
import com.valmerix.util.Logger;
import com.valmerix.util.OfflineNotification;
import com.valmerix.util.OfflineNotificationObject;
import com.valmerix.util.UserSessionManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 */
@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
public class LearnFragment extends Fragment
		implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		HomeActivity.HomeActivityListener, Serializable {

	private static final String TAG = HomeActivity.class.getSimpleName();

	private ArrayList<CourseDictionary.UserCategoriesOfInterest> categories;
	private Gson gson;
	private ArrayList<Course> enrolledCourses;
	private String catName, catId;
	private RecommendedCourseAdapter enrolledCourseAdapter;
	private CourseCategoryAdapter courseCategoryAdapter;
	private ArrayList<Feed> featuredContent;
	private FeedAdapter2 featuredContentAdapter;
	private FirebaseAnalytics firebaseAnalytics;
	private ArrayList<Content> popularContent;
	private ArrayList<Test> popularTest;
	private SharedPreferences defaultPreferences;
	private SharedPreferences levelPreferences;
	private SharedPreferences notificationPreferences;
	private int contentCount;
	private int testCount;
	private int enrolledCallCount  = 1;
	private OnTextSelectedListener onCategoryChangeListener;
	private FragmentLearnBinding binding;
	private UserSessionManager userCacheManager;
	private int correctQuestions = -1;

	/**
	 * API CALL FOR ENROLLED COURSES
	 */
	private void apiCallForEnrolledCourses() {
		// The loading placeholder appears only when nothing is listed yet, so a refresh keeps the
		// existing courses on screen.
		if(enrolledCourses.size()==0) {
			binding.placeholder.llPlaceholder.setVisibility(View.VISIBLE);
			binding.placeholder.tvPlaceholder.setText(AppUtils.getNextQuote(getLifecycleActivity()));
			binding.placeholder.placeholderAnimation.e();
			binding.placeholder.placeholderAnimation.setVisibility(View.VISIBLE);
			binding.placeholder.llNoInternet.setVisibility(View.GONE);
		}
		CommonParams params =
			new CommonParams.Builder().add("apiKey", "YOUR_API_KEY").add("UserId", userCacheManager.getUserId()).add("ShowCourseProgress",1).add("token", userCacheManager.getToken()).build();

		RestClient.getNewApiInterface(20).getEnrolledCourses(params.getMap()).P(new ResponseResolver<CourseDictionary>(getLifecycleActivity(), "Course_Enrolled", params.toString()) {
			@Override
			public void success(CourseDictionary enrolledCourses) {
				// The response can arrive after the fragment is detached. Leave before touching
				// binding or starting activities.
				if (!isAdded()) {
					return;
				}
				// With a null body, only the loading state is cleared and the list stays as it
				// was.
				if (enrolledCourses == null){
					binding.swipeRefresh.setRefreshing(false);
					binding.placeholder.placeholderAnimation.f();
					binding.placeholder.placeholderAnimation.setVisibility(View.GONE);
					binding.placeholder.llPlaceholder.setVisibility(View.GONE);
					return;
				}
				ArrayList<Course> enrolledCourseList = enrolledCourses.getPurchasedCourses();
				// The cache is written before the empty check, so an empty or null result also
				// overwrites it. Gson writes null as "null".
				insertIntoDB("enrolled_courses", gson.toJson(enrolledCourseList));
				if (enrolledCourseList == null || enrolledCourseList.size() == 0) {
					binding.llEnrolledCourses.setVisibility(View.GONE);

					// This counter drives a single retry. The first empty result repeats the
					// request. The counter is raised only after the repeat is issued, so the
					// repeat's result sees 2 only if it arrives after this line. A second empty
					// result opens the join-course screen and resets the counter to 1, so a later
					// refresh gets one retry again. Any other value does nothing.
					if (enrolledCallCount == 1) {
						apiCallForEnrolledCourses();
						enrolledCallCount++;
					} else if (enrolledCallCount == 2) {
						Bundle extras = new Bundle();
						extras.putBoolean("default_selection", false);
						extras.putBoolean("show_all_courses", false);

						Intent intent = new Intent(getLifecycleActivity(), JoinNewCourseActivity.class);
						intent.putExtras(extras);
						startActivity(intent);
						enrolledCallCount = 1;
					}
				} else {
					checkAndDownloadCourses(enrolledCourseList);

					// The counts stay at their default 0 until apiCallForLevelDetails succeeds.
					// The flag is set right after the call, so this notification is forced at most
					// once.
					if (contentCount <= 0 && testCount <= 0 && !defaultPreferences.getBoolean("initial_course_notification", false)) {
						forceOpenCourseNotification(getLifecycleActivity(), enrolledCourseList.get(0), enrolledCourseList.size() > 1 ? enrolledCourseList.get(1) : null);
						defaultPreferences.edit().putBoolean("initial_course_notification", true).apply();
					}

					HashMap<String, Integer> catIdCount = new HashMap<>();
					HashMap<String, Integer> catNameCount = new HashMap<>();
					for (Course enrolledCourse : enrolledCourseList) {
						if (!TextUtils.isEmpty(enrolledCourse.getCatName()) && !TextUtils.isEmpty(enrolledCourse.getCatId())) {
							int count = catIdCount.get(enrolledCourse.getCatNameId()) == null ? 0 : catIdCount.get(enrolledCourse.getCatNameId());
							catIdCount.put(enrolledCourse.getCatNameId(), count + 1);
							count = catNameCount.get(enrolledCourse.getCatName()) == null ? 0 : catNameCount.get(enrolledCourse.getCatName());
							catNameCount.put(enrolledCourse.getCatName(), count + 1);
						}
					}

					categories.clear();
					categories.addAll(enrolledCourses.getUserCategoriesOfInterest());
					// The "All Courses" entry is put at index 0 only when there are two or more
					// categories. With a single category the row is hidden.
					if (categories.size() > 1) {
						CourseDictionary.UserCategoriesOfInterest userCategoriesOfInterest = new CourseDictionary.UserCategoriesOfInterest();
						userCategoriesOfInterest.setName("All Courses");
						categories.add(0, userCategoriesOfInterest);
						courseCategoryAdapter.notifyDataSetChanged();
						binding.rvCourseCategories.setVisibility(View.VISIBLE);
					} else {
						binding.rvCourseCategories.setVisibility(View.GONE);
					}

					// Keeps the catNameId with the highest course count. For example, counts {A+1:
					// 2, B+2: 3} pick B+2. On a tie the entry seen first wins, and HashMap
					// iteration order is unspecified.
					Map.Entry<String, Integer> maxEntry = null;
					for (Map.Entry<String, Integer> entry : catIdCount.entrySet()) {
						if (maxEntry != null && entry.getValue().compareTo(maxEntry.getValue()) <= 0) continue;
						maxEntry = entry;
					}

					String temp = "", tempId = "";
					if (maxEntry != null) {
						String catNameId = maxEntry.getKey();
						// The key must contain a '+'. The backslashes are needed because split
						// takes a regex. For example, "Maths+12" gives temp "Maths" and tempId
						// "12". A key without '+' makes split[1] throw.
						String[] split = catNameId.split("\\+");
						temp = split[0];
						tempId = split[1];
					}

					// An empty name or id, or "0", counts as no category, and the current catName
					// and catId are kept.
					if (!TextUtils.isEmpty(temp) && !temp.equalsIgnoreCase("0") && !TextUtils.isEmpty(tempId) && !tempId.equalsIgnoreCase("0")) {
						// The listener, the label and the category setup run only when the name or
						// id actually changes, compared case-insensitively.
						if (!catName.equalsIgnoreCase(temp) || !catId.equalsIgnoreCase(tempId)) {
							catName = temp;
							catId = tempId;
							if (onCategoryChangeListener != null) {
								onCategoryChangeListener.onTextSelected(catName);
							}
							binding.userActivation.tvGetStarted.setText("Get Started for " + catName);
							setUpCategoryNameFunctions(catName);
						}
					}

					LearnFragment.this.enrolledCourses.clear();
					LearnFragment.this.enrolledCourses.addAll(enrolledCourseList);
					//if less than 3 courses are enrolled then prompt the user to join more
					if (LearnFragment.this.enrolledCourses.size() < 3) {
						binding.cvCourseCleaning.setVisibility(View.VISIBLE);
						binding.ivCourseCleaning.setImageResource(R.drawable.ic_course_cleaning);
						binding.tvCourseMessage.setText(R.string.less_courses);
						binding.btnEnroll.setText(R.string.join_more_courses);
						binding.btnEnroll.setOnClickListener(v -> {
							Intent i = new Intent(getLifecycleActivity(), JoinNewCourseActivity.class);
							i.putExtra("show_all_courses", false);
							i.putExtra("default_selection", false);
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(i);
						});
					}
					int count;
					// Up to 5 courses are all shown. Above 5, the adapter count is 6 while the
					// label counts from 5. For example, 9 courses give count 6 and "View 4 more".
					if (LearnFragment.this.enrolledCourses.size() <= 5) {
						count = LearnFragment.this.enrolledCourses.size();
						binding.cvViewAll1.setVisibility(View.GONE);
						binding.cvViewMore1.setVisibility(View.GONE);
					} else {
						count = 6;
						binding.cvViewAll1.setVisibility(View.GONE);
						int remaining = LearnFragment.this.enrolledCourses.size() - 5;
						binding.cvViewMore1.setVisibility(View.VISIBLE);
						binding.tvViewMore1.setText("View " + remaining + " more");
						firebaseAnalytics.logEvent("LearnScr_view_all_courses_btn_visibl", null);
					}
					enrolledCourseAdapter.setCount(count);
					enrolledCourseAdapter.notifyDataSetChanged();
					binding.llEnrolledCourses.setVisibility(View.VISIBLE);

					// When the adapter's category filter is anything other than "all",
					// cvViewAll1's click handler runs after the list is refreshed.
					if (!enrolledCourseAdapter.getCategoryFilter().equalsIgnoreCase("all")) {
						binding.cvViewAll1.performClick();
					}
				}

				// Both the empty and the non-empty branches reach this point to clear the loading
				// state.
				binding.swipeRefresh.setRefreshing(false);
				binding.placeholder.placeholderAnimation.f();
				binding.placeholder.placeholderAnimation.setVisibility(View.GONE);
				binding.placeholder.llPlaceholder.setVisibility(View.GONE);
			}

			@Override
			public void failure(APIError error) {
				binding.swipeRefresh.setRefreshing(false);
				binding.placeholder.placeholderAnimation.f();
				binding.placeholder.placeholderAnimation.setVisibility(View.GONE);
				// The error placeholder appears only when no courses are shown yet. Otherwise the
				// existing list stays visible.
				if (LearnFragment.this.enrolledCourses == null || LearnFragment.this.enrolledCourses.size() == 0) {
					binding.placeholder.llPlaceholder.setVisibility(View.VISIBLE);
					if (error.isNoInternet()) {
						binding.placeholder.llNoInternet.setVisibility(View.VISIBLE);
					} else {
						binding.placeholder.tvPlaceholder.setText(error.getMessage());
						binding.placeholder.llNoInternet.setVisibility(View.GONE);
					}
					binding.llEnrolledCourses.setVisibility(View.GONE);
				} else {
					binding.placeholder.llPlaceholder.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * API CALL FOR FEATURED CONTENT
	 */
	private void apiCallForFeaturedContent() {
		CommonParams params = new CommonParams.Builder().add("token", userCacheManager.getToken()).add("apiKey", "YOUR_API_KEY").build();
		RestClient.getNewApiInterface().getUserStaticContent(params.getMap()).P(new ResponseResolver<HomeFeedResponse>(getLifecycleActivity(), "Get_UserStaticContent_CatId", params.toString()) {
			@Override
			public void success(HomeFeedResponse homeFeedResponse) {
				// Drop feeds that have neither a title nor a question title
				Iterator<Feed> iterator = homeFeedResponse.getFeedList().iterator();
				while (iterator.hasNext()) {
					Feed f = iterator.next();
					if (TextUtils.isEmpty(f.getTitle()) && TextUtils.isEmpty(f.getQTitle())) {
						iterator.remove();
					}
				}

				featuredContent.clear();
				if (homeFeedResponse.getFeedList() == null || homeFeedResponse.getFeedList().size() == 0) {
					binding.llFeaturedContent.setVisibility(View.GONE);
				} else {
					featuredContent.addAll(homeFeedResponse.getFeedList());
					featuredContentAdapter.notifyDataSetChanged();
					binding.llFeaturedContent.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void failure(APIError error) {
			}
		});
	}

	/**
	 * API CALL FOR STREAK DATA
	 */
	private void apiCallForLastStreakData() {
		CommonParams params = new CommonParams.Builder().add("token", userCacheManager.getToken()).add("apiKey", "YOUR_API_KEY").build();
		RestClient.getNewApiInterface().getLastStreakData(params.getMap()).P(new ResponseResolver<DailyStreakData>(getLifecycleActivity(), "LastStreakdata", params.toString()) {
			@Override
			public void success(DailyStreakData dailyStreak) {
				if (!isAdded()) {
					return;
				}

				String duration = dailyStreak.getReadTime();
				String streak = dailyStreak.getStreakcount();
				String learningdays = dailyStreak.getTotallearningdays();

				// Any missing field skips the whole update. The "0" checks below only skip
				// parsing, since the value is 0 either way.
				if (TextUtils.isEmpty(dailyStreak.getDate()) || TextUtils.isEmpty(duration) ||
						TextUtils.isEmpty(streak) || TextUtils.isEmpty(learningdays)) {
					return;
				}

				long durationInLong = 0;
				int streakInInt = 0;
				int learningDaysInInt = 0;
				if (!TextUtils.isEmpty(duration) && !duration.equalsIgnoreCase("0")) {
					durationInLong = Long.parseLong(duration);
				}
				if (!TextUtils.isEmpty(streak) && !streak.equalsIgnoreCase("0")) {
					streakInInt = Integer.parseInt(streak);
				}
				if (!TextUtils.isEmpty(learningdays) && !learningdays.equalsIgnoreCase("0")) {
					learningDaysInInt = Integer.parseInt(learningdays);
				}

				try {
					Date date = AppConstants.isoDateFormat.parse(dailyStreak.getDate());
					String dateInString = AppConstants.underscoreDateFormat.format(date);
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(System.currentTimeMillis());
					int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

					ContentValues cv = new ContentValues();
					// The row key is today's day of year (1–366), not the server date, so the same
					// key comes back every year.
					cv.put("_id", dayOfYear);
					cv.put("date", dateInString);
					cv.put("duration", durationInLong);
					cv.put("streak_count", streakInInt);
					cv.put("longest_streak", 0);
					cv.put("total_learning_days", learningDaysInInt);

					Uri uri = null;
					if (getLifecycleActivity() != null) {
						uri = getLifecycleActivity().getContentResolver().insert(StreakContract.COURSES.CONTENT_URI, cv);
					}
					if (uri != null) {
						Logger.error(TAG, "Uri: " + uri);
					}

					// 86400000 ms is 24 hours. The streak label shows only when the server's last
					// streak date, in isoDateFormat form, equals yesterday's.
					String previousDate = AppConstants.isoDateFormat.format(new Date(System.currentTimeMillis() - 86400000L));
					if (streakInInt != 0 && previousDate.equals(dailyStreak.getDate())) {
						binding.tvStreakText.setText(String.format("%s Day Streak", streak));
						binding.tvStreakText.setVisibility(View.VISIBLE);
						binding.streakActivation.llStreakActivation.setVisibility(View.GONE);
						binding.streakProgress.llStreakProgress.setVisibility(View.GONE);
					}
				} catch (Exception ignored) {
				}
			}

			@Override
			public void failure(APIError error) {
			}
		});
	}

	/**
	 * API CALL FOR GETTING CONTENT LEVEL
	 */
	private void apiCallForLevelDetails() {
		CommonParams params = new CommonParams.Builder().add("apiKey", "YOUR_API_KEY")
			.add("token", userCacheManager.getToken()).add("UserId", userCacheManager.getUserId()).build();
		RestClient.getNewApiInterface().getUserLevelDetails(params.getMap()).P(new ResponseResolver<LevelDetails>(getLifecycleActivity(), "UserLevelDetails", params.toString()) {
			@SuppressLint("ApplySharedPref")
			@Override
			public void success(LevelDetails levelDetails) {
				// commit() writes before returning, one edit per key.
				levelPreferences.edit().putInt("content", levelDetails.getConRead()).commit();
				levelPreferences.edit().putInt("test", levelDetails.getTestAttempted()).commit();
				if (levelDetails.getNewLevel() != null) {
					levelPreferences.edit().putInt("correct_answers", levelDetails.getNewLevel().getCorrectAnswers()).commit();
				}
				// These values feed the first-course notification check. correctQuestions stays -1
				// until this succeeds.
				contentCount = levelDetails.getConRead();
				testCount = levelDetails.getTestAttempted();
				correctQuestions = levelDetails.getTotalCorrectQuestions();
			}

			@Override
			public void failure(APIError error) {
			}
		});
	}

	/**
	 * API CALL FOR OFFLINE NOTIFICATIONS
	 */
	private void apiCallForOfflineNotifications() {
		CommonParams commonParams = new CommonParams.Builder().add("token", userCacheManager.getToken()).add("apiKey", "YOUR_API_KEY").add("catId", "0").build();
		RestClient.getNewApiInterface().getOfflineNotifications(commonParams.getMap()).P(new ResponseResolver<OfflineNotificationObject>(getLifecycleActivity(), "GetNotification_offline", commonParams.toString()) {
			@Override
			public void success(OfflineNotificationObject offlineNotification) {
				if (!isAdded()) {
					return;
				}
				if (offlineNotification.getOfflineNotifications().size() != 0) {
					// LinkedHashSet drops duplicates by OfflineNotification's equals/hashCode and
					// keeps the server order, so index 0 stays the first notification.
					LinkedHashSet<OfflineNotification> hashSet = new LinkedHashSet<>(offlineNotification.getOfflineNotifications());
					offlineNotification.getOfflineNotifications().clear();
					offlineNotification.setOfflineNotifications(new ArrayList<>(hashSet));
					String strOfflineNotification = gson.toJson(offlineNotification.getOfflineNotifications());
					notificationPreferences.edit().putString("offline_data", strOfflineNotification).apply();

					try {
						OfflineNotification notification = offlineNotification.getOfflineNotifications().get(0);
						// Locale.US makes the "a" marker parse AM/PM whatever the device language.
						DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
						// Notification 0 is scheduled below, so the stored index points to the
						// next one.
						defaultPreferences.edit().putInt("next_notification_index", 1).apply();

						Intent intent = new Intent(getLifecycleActivity(), OfflineNotificationPublisher.class);
						intent.putExtra("link", notification.getLinks());
						intent.putExtra("desc", notification.getDescription());
						intent.putExtra("title", notification.getTitle());
						intent.putExtra("image", notification.getImg());
						intent.putExtra("type", notification.getType());
						intent.putExtra("name", notification.getNotificationTypeName());

						Date dateTime = dateFormat.parse(notification.getTime());
						// The fixed request code 600, together with cancel() before set(), makes
						// each load replace the previously pending alarm rather than add another.
						PendingIntent pIntent = PendingIntent.getBroadcast(getLifecycleActivity(), 600, intent, PendingIntent.FLAG_ONE_SHOT);
						AlarmManager am = null;
						if (getLifecycleActivity() != null) {
							am = (AlarmManager) getLifecycleActivity().getSystemService(Context.ALARM_SERVICE);
						}
						if (am != null) {
							am.cancel(pIntent);
							am.set(AlarmManager.RTC_WAKEUP, dateTime.getTime(), pIntent);
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void failure(APIError error) {
			}
		});
	}

	/**
	 * API CALL FOR OLD RECOMMENDATIONS (POPULAR CONTENT AND TESTS)
	 */
	private void apiCallForOldRecommendations() {
		CommonParams commonParams = new CommonParams.Builder().add("token", userCacheManager.getToken()).add("apiKey", "YOUR_API_KEY").build();
		RestClient.getNewApiInterface().getOldRecommendations(commonParams.getMap()).P(new ResponseResolver<Recommendation>(getLifecycleActivity(), "Recommendations_Old", commonParams.toString()) {
			@Override
			public void success(Recommendation recommendation) {
				if (!isAdded()) {
					return;
				}
				popularContent.clear();
				// A null or empty list leaves the matching collection empty after the clear.
				if (recommendation.getContent() != null && recommendation.getContent().size() != 0) {
					popularContent.addAll(recommendation.getContent());
				}
				popularTest.clear();
				if (recommendation.getTest() != null && recommendation.getTest().size() != 0) {
					popularTest.addAll(recommendation.getTest());
				}
			}

			@Override
			public void failure(APIError error) {
			}
		});
	}
}

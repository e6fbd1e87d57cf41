/*
 * Shows the signed-in user's attempted tests as a list fetched from a remote API, with a
 * placeholder, a no-internet panel and a link to unattempted tests when the list is empty.
 * onCreateView wires the views and listeners, then calls loadAttemptedTests. That same load is
 * re-run by swipe-to-refresh, the "try again" button and a local "test_attempted" broadcast, which
 * is registered in onCreateView and unregistered in onDestroyView. Tapping a row logs an analytics
 * event and opens a dialog that either starts a new attempt (subscribers) or routes to a payment
 * screen (others), or opens the result screen. The three header sort labels reorder the shared
 * tests list in place and then refresh the adapter.
 */
package com.valmerix.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.activity.TestResultActivity;
import com.valmerix.activity.UnAttemptedTestActivity;
import com.valmerix.adapter.TestAdapter;
import com.valmerix.databinding.AttemptAgainDialogBinding;
import com.valmerix.databinding.AttemptedTestBinding;
import com.valmerix.datamodels.CheckOneTimeAttempt;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Acts as the adapter's row-click listener and as the single click handler for the three sort
 * labels, telling them apart by view id.
 */
public class AttemptedTestsFragment extends Fragment implements TestAdapter.TestClickListener, View.OnClickListener {

	private UserSessionManager userPrefs;
	public RecyclerView recyclerView;
	private SwipeRefreshLayout swipeRefresh;
	private ProgressWheel progressWheel;
	private ImageView placeholderImage;
	private RelativeLayout placeholderLayout;
	private LinearLayout headerLayout, noInternetLayout;
	private TextView placeholderText;
	private TextView retryText, dateSortView, scoreSortView, rankSortView;
	private CardView retryCard;
	/**
	 * The three sort flags decide whether the next tap on their own label sorts or reverses. Each
	 * one changes only when its own label is tapped; the other two keep their values.
	 */
	private boolean isDateSorted, isScoreSorted, isRankSorted, isFromRecommended;
	/**
	 * Snapshot of the subscription state taken once in onCreateView. It decides both the dialog's
	 * icon and the attempt path for the life of this view.
	 */
	private boolean hasSubscription;
	/**
	 * The same list instance is handed to TestAdapter, so it must be changed in place (clear,
	 * addAll, sort, reverse) rather than reassigned, or the adapter would keep showing the old
	 * rows.
	 */
	private ArrayList<Test> tests;
	private TestAdapter adapter;
	private AttemptedTestBinding binding;

	/**
	 * "user_id" is read back by loadAttemptedTests as the UserId request parameter.
	 * "IsFromRecommendedTest" chooses which analytics event onTestClicked logs.
	 */
	public static AttemptedTestsFragment newInstance(String param1, boolean param2) {
		AttemptedTestsFragment fragment = new AttemptedTestsFragment();
		Bundle args = new Bundle();
		args.putString("user_id", param1);
		args.putBoolean("IsFromRecommendedTest", param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		binding = AttemptedTestBinding.inflate(getLayoutInflater());
		View view = binding.getRoot();
		userPrefs =new UserSessionManager(getActivity());

		// Read here only, so a subscription bought later is not seen until the view is recreated.
		hasSubscription =userPrefs.hasActiveSubscription();

		progressWheel = view.findViewById(R.id.progress_wheel);
		swipeRefresh = view.findViewById(R.id.mSwipeRefreshLayout);

		// Without arguments, isFromRecommended keeps its default of false.
		if (getArguments() != null)
			isFromRecommended = getArguments().getBoolean("IsFromRecommendedTest");

		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadAttemptedTests();
			}
		});

		// Created before the adapter so that the adapter and this fragment share one list.
		tests = new ArrayList<>();
		recyclerView = view.findViewById(R.id.mRecyclerView);
		adapter = new TestAdapter(getActivity(), tests, this);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(adapter);

		retryText = view.findViewById(R.id.tvRetry);
		retryCard = view.findViewById(R.id.cvRetry);
		placeholderImage = view.findViewById(R.id.ivPlaceholder);
		// This card is made visible only by the empty-result branch of loadAttemptedTests, where
		// it offers the unattempted tests screen.
		retryCard.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), UnAttemptedTestActivity.class);
				startActivity(intent);
			}
		});
		placeholderLayout = view.findViewById(R.id.rlPlaceholder);
		headerLayout = view.findViewById(R.id.llHeader);
		noInternetLayout = view.findViewById(R.id.llNoInternet);
		placeholderText = view.findViewById(R.id.tvPlaceholder);

		// Pushes the placeholder image 100dp and the spinner 85dp down from the top, centred
		// horizontally. The edited params only take effect once they are set back on the views
		// below.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) placeholderImage.getLayoutParams();
		lp.setMargins(0, CommonUtils.dpToPx(getActivity(), 100), 0, 0);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) progressWheel.getLayoutParams();
		lp2.setMargins(0, CommonUtils.dpToPx(getActivity(), 85), 0, 0);
		lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);

		placeholderImage.setLayoutParams(lp);
		progressWheel.setLayoutParams(lp2);

		dateSortView = view.findViewById(R.id.tvDate);
		scoreSortView = view.findViewById(R.id.tvScore);
		rankSortView = view.findViewById(R.id.tvRank);

		// All three labels route to this fragment's onClick, which switches on the view id.
		dateSortView.setOnClickListener(this);
		scoreSortView.setOnClickListener(this);
		rankSortView.setOnClickListener(this);

		TextView tvTryAgain = view.findViewById(R.id.tvTryAgain);
		tvTryAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadAttemptedTests();
			}
		});

		// The first load starts before the receiver is registered. A "test_attempted" broadcast
		// sent after registration triggers another full load.
		loadAttemptedTests();
		if (getActivity() != null)
			LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, new IntentFilter("test_attempted"));

		registerForContextMenu(binding.recyclerView);

		return view;
	}

	/**
	 * Held as a final field so that the same instance is passed to both registerReceiver and
	 * unregisterReceiver.
	 */
	private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadAttemptedTests();
		}
	};

	/**
	 * The full-screen spinner and quote placeholder appear only while the list is empty. On a
	 * refresh with rows already shown, the list stays visible and only the swipe indicator shows
	 * progress. UserId falls back to an empty string if the argument is missing.
	 */
	private void loadAttemptedTests(){
		if (tests.size() == 0){
			headerLayout.setVisibility(View.GONE);
			placeholderLayout.setVisibility(View.VISIBLE);
			placeholderText.setText(AppUtils.getNextQuote(getActivity()));
			progressWheel.startSpinning();
			progressWheel.setVisibility(View.VISIBLE);
			noInternetLayout.setVisibility(View.GONE);
		}

		CommonParams commonParams = new CommonParams.Builder()
				.add("apiKey","YOUR_API_KEY")
				.add("UserId", getArguments().getString("user_id", ""))
				.add("token",userPrefs.getToken())
				.build();
		
		RestClient.getNewApiInterface()
				.getAttemptedTests(commonParams.getMap())
				.enqueue(new ResponseResolver<ArrayList<Test>>(getActivity(), "Testing_GetMyAllQuizResult",commonParams.toString()) {
					@Override
					public void success(ArrayList<Test> data) {
						// The callback can arrive after the fragment has been detached. Without
						// this check, touching views or the activity at that point could fail.
						if(isAdded()){
							swipeRefresh.setRefreshing(false);
							progressWheel.stopSpinning();
							progressWheel.setVisibility(View.GONE);
							// A non-empty response replaces the whole list and shows the sort
							// header. An empty one leaves the list untouched and switches the
							// placeholder to the unattempted-tests message and image.
							if(data.size() != 0){
								tests.clear();
								tests.addAll(data);
								adapter.notifyDataSetChanged();
								placeholderText.setText("");
								placeholderLayout.setVisibility(View.GONE);
								noInternetLayout.setVisibility(View.GONE);
								headerLayout.setVisibility(View.VISIBLE);
							} else {
								retryCard.setVisibility(View.VISIBLE);
								retryText.setText(R.string.view_all_unattempted_tests);
								placeholderLayout.setVisibility(View.VISIBLE);
								placeholderImage.setImageResource(R.drawable.ic_recom_tests);
								placeholderText.setText(R.string.unattempted_message);
							}
						}
					}

					@Override
					public void failure(APIError error) {
						if(isAdded()){
							progressWheel.stopSpinning();
							progressWheel.setVisibility(View.GONE);
							swipeRefresh.setRefreshing(false);
							// With no connection, the panel holding tvTryAgain is shown. Any other
							// error puts the server's message into the placeholder text.
							if(error.isNoInternet()){
								noInternetLayout.setVisibility(View.VISIBLE);
							} else {				
								placeholderText.setText(error.getMessage());
								noInternetLayout.setVisibility(View.GONE);
							}
						}
					}
				});
	}

	/**
	 * Asks the server whether this quiz is on its one-time attempt, then opens TestActivity. The
	 * extra secondAttempt is the negation of isStartOneTimeTest: a true answer sends false, and a
	 * false answer sends true.
	 */
	private void startTestAttempt(final String quizId, final String quizGuid, final String courseId, final String subcourseId) {
		CommonParams commonParams = new CommonParams.Builder()
				.add("token", userPrefs.getToken())
				.add("apiKey","YOUR_API_KEY")
				.add("quizId", quizId)
				.build();

		RestClient.getNewApiInterface()
				.checkForOneTimeAttempt(commonParams.getMap())
				.enqueue(new ResponseResolver<CheckOneTimeAttempt>(getActivity(), true, true, "CheckOneTimeAttempt",commonParams.toString()) {
					@Override
					public void success(CheckOneTimeAttempt data) {
						// Guards against the activity being gone by the time the response arrives.
						if (getActivity() != null) {
							Bundle args = new Bundle();
							args.putString("quizGuid",quizGuid);
							args.putString("courseId",courseId);
							args.putString("subCourseId",subcourseId);
							args.putBoolean("secondAttempt", !data.isStartOneTimeTest());
							Intent myIntent = new Intent(getActivity(), TestActivity.class);
							myIntent.putExtras(args);
							getActivity().startActivity(myIntent);
						}
					}

					@Override
					public void failure(APIError error) {}
				});
	}

	/**
	 * pos of -1 means the adapter had no valid position. A pos at or past the size can come from a
	 * stale click after the list shrank. Both cases return without showing anything.
	 */
	private void showTestOptions(final int pos) {
		if(getActivity()==null || pos==-1 || pos>=tests.size())
			return;

		final Test test = tests.get(pos);
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// catId and catName come from the default SharedPreferences, defaulting to "0", and are
		// only forwarded to the payment screen.
		final String catId = sharedPreferences.getString("catId","0");
		final String catName = sharedPreferences.getString("catName","0");

		final Dialog dialog = new Dialog(getActivity());
		dialog.setCancelable(true);

		AttemptAgainDialogBinding binding1 = AttemptAgainDialogBinding.inflate(getLayoutInflater());
		dialog.setContentView(binding1.getRootView());

		// Subscribers get the attempt-again text with its compound drawables cleared. Others keep
		// whatever icon the dialog layout defines.
		if (hasSubscription){
			binding1.attemptAgainText.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
		}

		binding1.attemptAgainText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Subscribers go straight to the server check and the test. Everyone else is sent
				// to SubscriptionPaymentActivity with request code 200, carrying the quiz id as
				// "qid=" plus the id.
				if(hasSubscription){
					startTestAttempt(test.getId(), test.getGuid(), test.getCourseId(), test.getSubCourseId());
				}
				else{
					if (getActivity() != null) {
						AppUtils.logInfinityScreenView(getActivity(),"Attempted Tests attempt again");
						Bundle args = new Bundle();
						args.putString("courseId",test.getCourseId());
						args.putString("catId", catId);
						args.putString("catName", catName);
						args.putString("source", "Attempted Tests");
						args.putString("id", "qid="+test.getId());
						args.putInt("bundleId",test.getCurrentBundleId());
						args.putBoolean("isInfinity",test.isInfinity());
						args.putString("loader","Attempt Again \nFeature of ExampleApp Infinity Package");
						args.putBoolean("loader_icon_Invisible",true);
						Intent myIntent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
						myIntent.putExtras(args);
						startActivityForResult(myIntent,200);
					}
				}
			}
		});

		binding1.resultCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (getActivity() != null) {
					// The result screen needs both a quiz id and a title, otherwise a toast is
					// shown instead. An empty course id is sent as "-1".
					if(!TextUtils.isEmpty(test.getId()) && !TextUtils.isEmpty(test.getTitle())) {
						Bundle args = new Bundle();
						args.putString("courseId",TextUtils.isEmpty(test.getCourseId())? "-1": test.getCourseId());
						args.putString("subCourseId", test.getSubCourseId());
						args.putString("quizId", test.getId());
						args.putString("quizName", test.getTitle());
						args.putString("quizGuid", test.getGuid());
						Intent myIntent = new Intent(getActivity(), TestResultActivity.class);
						myIntent.putExtras(args);
						getActivity().startActivity(myIntent);
					} else
						Toast.makeText(getActivity(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
				}
			}
		});

		// A transparent window background lets the dialog layout's own shape show, without the
		// default dialog frame.
		Window window = dialog.getWindow();
		if (window != null)
			window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// The dialog is shown only while the activity is neither finishing nor destroyed. Any
		// exception from show is swallowed, so a failed show simply leaves no dialog.
		try {
			if(!getActivity().isFinishing() && !getActivity().isDestroyed())
				dialog.show();
		} catch (Exception ignored) {}
	}

	/**
	 * Pairs with the registration in onCreateView, so the receiver lives exactly as long as this
	 * view. That stops broadcasts from reaching a torn-down layout.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (getActivity() != null)
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
	}

	/**
	 * Logs one of two analytics events depending on where the fragment was opened from, then shows
	 * the options dialog for that row.
	 */
	@Override
	public void onTestClicked(int position) {
		if (isFromRecommended){
			if (getActivity() != null) {
				FirebaseAnalytics.getInstance(getActivity()).logEvent("LearnScr_headerTestScr_attempted_click", null);
			}
		} else {
			if (getActivity() != null) {
				FirebaseAnalytics.getInstance(getActivity()).logEvent("MyProfile_TestsTab_test_click", null);
			}
		}
		showTestOptions(position);
	}

	@Override
	public void onClick(View v) {
		// Each label marks itself selected and clears the arrows on the other two. The first tap
		// on a label sorts and shows the up arrow. The next tap on the same label reverses the
		// current order and shows the down arrow.
		switch (v.getId()) {
			case R.id.tvDate:
				binding.tvDate.setSelected(true);
				binding.tvRank.setSelected(false);
				binding.tvScore.setSelected(false);

				if (!isDateSorted) {
					isDateSorted = true;
					dateSortView.setCompoundDrawablesRelativeWithIntrinsicBounds( 0, 0, R.drawable.ic_up_black_10dp, 0);
					rankSortView.setCompoundDrawablesRelativeWithIntrinsicBounds( 0, 0, 0,0);
					scoreSortView.setCompoundDrawablesRelativeWithIntrinsicBounds( 0, 0, 0,0);

					// The date comparator parses both dates with the pattern below and compares in
					// reverse order, so a later attempt lands before an earlier one. If either
					// date fails to parse, both millis values stay 0 and the pair counts as equal.
					Collections.sort(tests, new Comparator<Test>() {
						@Override
						public int compare(Test t1, Test t2) {
							long millis1 = 0,millis2=0;
							try {
								DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
								Date date1 = formatter.parse(t1.getDate());
								Date date2 = formatter.parse(t2.getDate());
								millis1 = date1.getTime();
								millis2 = date2.getTime();
							} catch (ParseException e) {
								e.printStackTrace();
							}
							return Long.compare(millis2, millis1);
						}
					});
				} else {
					isDateSorted = false;
					dateSortView.setCompoundDrawablesRelativeWithIntrinsicBounds( 0, 0, R.drawable.ic_down_black_10dp, 0);
					rankSortView.setCompoundDrawablesRelativeWithIntrinsicBounds( 0, 0, 0,0);
					scoreSortView.setCompoundDrawablesRelativeWithIntrinsicBounds( 0, 0, 0,0);

					// Reversing works on whatever order the list is in now; it does not re-sort by
					// date.
					Collections.reverse(tests);
				}
				adapter.notifyDataSetChanged();
				break;
			case R.id.tvRank:
				binding.tvDate.setSelected(false);
				binding.tvRank.setSelected(true);
				binding.tvScore.setSelected(false);

				if (!isRankSorted) {
					isRankSorted = true;
					rankSortView.setCompoundDrawablesRelativeWithIntrinsicBounds( 0, 0, R.drawable.ic_up_black_10dp, 0);
					scoreSortView.setCompoundDrawablesRelativeWithIntrinsicBounds( 0, 0, 0,0);
					dateSortView.setCompoundDrawablesRelativeWithIntrinsicBounds( 0, 0, 0,0);

					// Ranks are stored as strings and parsed to int, so they sort numerically
					// ascending: rank 2 comes before rank 10, unlike a text sort.
					Collections.sort(tests, new Comparator<Test>() {
						@Override
						public int compare(Test t1, Test t2) {
							return Integer.compare(Integer.parseInt(t1.getRank()), Integer.parseInt(t2.getRank()));
						}
					});
					adapter.notifyDataSetChanged();
				} else {
					isRankSorted = false;
					rankSortView.setCompoundDrawablesRelativeWithIntrinsicBounds( 0, 0, R.drawable.ic_down_black_10dp, 0);
					scoreSortView.setCompoundDrawablesRelativeWithIntrinsicBounds( 0, 0, 0,0);
					dateSortView.setCompoundDrawablesRelativeWithIntrinsicBounds( 0, 0, 0,0);

					Collections.reverse(tests);
					adapter.notifyDataSetChanged();
				}
				break;
			case R.id.tvScore:
				binding.tvDate.setSelected(false);
				binding.tvRank.setSelected(false);
				binding.tvScore.setSelected(true);

				if (!isScoreSorted) {
					isScoreSorted = true;
					scoreSortView.setCompoundDrawablesRelativeWithIntrinsicBounds( 0, 0, R.drawable.ic_up_black_10dp, 0);
					dateSortView.setCompoundDrawablesRelativeWithIntrinsicBounds( 0, 0, 0,0);
					rankSortView.setCompoundDrawablesRelativeWithIntrinsicBounds( 0, 0, 0,0);

					// Scores sort ascending: 45.0 against 72.5 returns -1, and equal scores return
					// 0.
					Collections.sort(tests, new Comparator<Test>() {
						@Override
						public int compare(Test t1, Test t2) {
							Double score1 = t1.getScore();
							Double score2 = t2.getScore();
							return score1 < score2 ? -1 : (score1.equals(score2) ? 0 : 1);
						}
					});
					adapter.notifyDataSetChanged();
				} else {
					isScoreSorted = false;
					scoreSortView.setCompoundDrawablesRelativeWithIntrinsicBounds( 0, 0, R.drawable.ic_down_black_10dp, 0);
					dateSortView.setCompoundDrawablesRelativeWithIntrinsicBounds( 0, 0, 0,0);
					rankSortView.setCompoundDrawablesRelativeWithIntrinsicBounds( 0, 0, 0,0);

					Collections.reverse(tests);
					adapter.notifyDataSetChanged();
				}
				break;
		}
	}
}

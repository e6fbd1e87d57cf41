package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.adapter.WeakTopicAdapter;
import com.valmerix.callback.OnTextSelectedListener;
import com.valmerix.databinding.DialogShareBinding;
import com.valmerix.databinding.FragmentLearnBinding;
import com.valmerix.datamodels.WeakTopic;
import com.valmerix.util.AppUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
public class LearnFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, HomeActivity.HomeActivityListener, Serializable {
	private FragmentLearnBinding binding;
	private Context mContext;
	private CountDownTimer countDownTimer;
	private AlertDialog alertDialog;
	private SharedPreferences defaultPreferences, weakTopicPreferences;
	private View renew;
	private FirebaseAnalytics firebaseAnalytics;
	private boolean isSubscribed;
	private OnTextSelectedListener onCategoryChangeListener;
	private int recommendRating;
	private View view1;
	private ArrayList<WeakTopic> weakTopicArrayList;
	private WeakTopicAdapter weakTopicAdapter;
	private Gson gson;

	private void showHideRenewal() {
		if (isSubscribed) {
			String sttrr = defaultPreferences.getString("infinity_end_date", "");
			if (!TextUtils.isEmpty(sttrr)) {
				try {
					// This uses the default locale, so month names that don't match the device
					// language fail to parse and fall into the catch, which hides the banner.
					SimpleDateFormat df1 = new SimpleDateFormat("MMM dd, yyyy");
					Date d = df1.parse(sttrr);
					long timeMillis = d.getTime();
					long timeRemain = timeMillis - System.currentTimeMillis();
					// Integer division truncates toward zero. A date already past gives zero or a
					// negative count, which still passes the under-21 check and shows the banner.
					long diffInDays = timeRemain / (1000 * 60 * 60 * 24);
					if (diffInDays < 21) {
						renew.setVisibility(View.VISIBLE);

						firebaseAnalytics.logEvent("LearnScr_renew_ad_view", null);

						// The timer counts down the exact remaining milliseconds. If that is zero
						// or negative, CountDownTimer calls onFinish at once and no ticks are
						// shown.
						countDownTimer = new CountDownTimer(timeRemain, 1000) {

							@Override
							public void onTick(long l) {
								// Each unit is what remains after removing the whole larger units,
								// so 90,061,000 ms shows as 01 days, 01 hrs, 01 min, 01 sec.
								// Values under 10 get a leading zero.
								if (TimeUnit.MILLISECONDS.toDays(l) < 10)
									binding.renew.tvDays.setText(AppUtils.toSpanned("<b>0" + TimeUnit.MILLISECONDS.toDays(l) + "</b><br><small>Days</small><br>"));
								else
									binding.renew.tvDays.setText(AppUtils.toSpanned("<b>" + TimeUnit.MILLISECONDS.toDays(l) + "</b><br><small>Days</small><br>"));
								if ((TimeUnit.MILLISECONDS.toHours(l) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(l))) < 10)
									binding.renew.tvHours.setText(AppUtils.toSpanned("<b>0" + (TimeUnit.MILLISECONDS.toHours(l) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(l))) + "</b><br><small>Hrs</small><br>"));
								else
									binding.renew.tvHours.setText(AppUtils.toSpanned("<b>" + (TimeUnit.MILLISECONDS.toHours(l) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(l))) + "</b><br><small>Hrs</small><br>"));
								if ((TimeUnit.MILLISECONDS.toMinutes(l) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(l))) < 10)
									binding.renew.tvMinutes.setText(AppUtils.toSpanned("<b>0" + (TimeUnit.MILLISECONDS.toMinutes(l) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(l))) + "</b><br><small>Min</small><br>"));
								else
									binding.renew.tvMinutes.setText(AppUtils.toSpanned("<b>" + (TimeUnit.MILLISECONDS.toMinutes(l) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(l))) + "</b><br><small>Min</small><br>"));
								if ((TimeUnit.MILLISECONDS.toSeconds(l) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(l))) < 10)
									binding.renew.tvSeconds.setText(AppUtils.toSpanned("<b>0" + (TimeUnit.MILLISECONDS.toSeconds(l) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(l))) + "</b><br><small>Sec</small><br>"));
								else
									binding.renew.tvSeconds.setText(AppUtils.toSpanned("<b>" + (TimeUnit.MILLISECONDS.toSeconds(l) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(l))) + "</b><br><small>Sec</small><br>"));
							}

							@Override
							public void onFinish() {
								// When the countdown reaches the end date, every field is pinned
								// to zero after the expiry broadcast is sent.
								sendSubscriptionExpiredBroadcast();
								binding.renew.tvDays.setText(AppUtils.toSpanned("<b>0</b><br><small>Days</small><br>"));
								binding.renew.tvHours.setText(AppUtils.toSpanned("<b>0</b><br><small>Hrs</small><br>"));
								binding.renew.tvMinutes.setText(AppUtils.toSpanned("<b>0</b><br><small>Min</small><br>"));
								binding.renew.tvSeconds.setText(AppUtils.toSpanned("<b>0</b><br><small>Sec</small><br>"));
							}
						}.start();

						renew.setOnClickListener(this::onRenewClicked);
					} else {
						renew.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					renew.setVisibility(View.GONE);
				}
			}
		}
	}

	private void showReferralDemoDialog() {
		View view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.dialog_referral_info, null);

		((TextView)view.findViewById(R.id.tvValmeRixShare)).setOnClickListener(this::onReferralValmeRixShareClicked);
		((TextView)view.findViewById(R.id.tvWhatsAppShare)).setOnClickListener(this::onReferralWhatsAppShareClicked);
		((ImageView)view.findViewById(R.id.ivHideReferral)).setOnClickListener(this::onReferralHideClicked);

		alertDialog = new AlertDialog.Builder(getLifecycleActivity())
				.setView(view).setCancelable(false).create();
		try {
			// Showing a dialog for a finishing or destroyed activity would throw, so the show is
			// skipped in those states.
			if (getLifecycleActivity() != null && !getLifecycleActivity().isFinishing() && !getLifecycleActivity().isDestroyed()) {
				alertDialog.show();
				firebaseAnalytics.logEvent("Share_popup1_view", null);

				if (alertDialog.getWindow() != null) {
					ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
					// A transparent background inset by 20 px on each side leaves a margin around
					// the custom layout.
					InsetDrawable inset = new InsetDrawable(back, 20);
					alertDialog.getWindow().setBackgroundDrawable(inset);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void showShareDialog() {
		// This local binding shadows the fragment's own binding field.
		DialogShareBinding binding = DialogShareBinding.inflate(getLayoutInflater());

		binding.tvValmeRixShare.setOnClickListener(this::onShareValmeRixClicked);
		binding.tvWhatsAppShare.setOnClickListener(this::onShareWhatsAppClicked);
		binding.ivHideReferral.setOnClickListener(this::onShareHideClicked);

		alertDialog = new AlertDialog.Builder(getLifecycleActivity())
				.setView(binding.getRoot()).setCancelable(true).create();
		try {
			if (getLifecycleActivity() != null && !getLifecycleActivity().isFinishing() && !getLifecycleActivity().isDestroyed()) {
				alertDialog.show();
				if (alertDialog != null && alertDialog.getWindow() != null) {
					ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
					InsetDrawable inset = new InsetDrawable(back, 20);
					alertDialog.getWindow().setBackgroundDrawable(inset);
				}
			}
		} catch (Exception ignored) {
		}
	}

	private void showWeakTopics() {
		String term = weakTopicPreferences.getString("date_weak_topic", "");
		// With no saved time, neither the cache nor the API is used, and the section keeps its
		// current visibility.
		if (!TextUtils.isEmpty(term)) {
			// Locale.US keeps month and AM/PM names parseable whatever the device language is.
			SimpleDateFormat formatter = new SimpleDateFormat("MMM/dd/yyyy hh:mm:ss a", Locale.US);
			try {
				Date date = formatter.parse(term);
				long timeInMilliseconds = date.getTime();
				// The cached list is used for up to 24 hours (86,400,000 ms) after the saved time.
				// Anything older is fetched again.
				if (System.currentTimeMillis() - timeInMilliseconds > (24 * 60 * 60 * 1000)) {
					//call api
					apiCallForWeakTopics();

				} else {
					Gson gson = new Gson();
					String json = gson.toJson(new ArrayList<WeakTopic>());
					// A missing list falls back to "[]". That parses to an empty list and hides
					// the section.
					String tq = weakTopicPreferences.getString("list_weak_topic", json);
					ArrayList<WeakTopic> newList = gson.fromJson(tq, new TypeToken<ArrayList<WeakTopic>>(){}.getType());
					if (newList != null && newList.size() != 0) {
						weakTopicArrayList.clear();
						weakTopicArrayList.addAll(newList);
						weakTopicAdapter.notifyDataChanged();
						binding.llWeakTopics.setVisibility(View.VISIBLE);

					} else {
						binding.llWeakTopics.setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}


	private void switchCorrectQuestionsPosition() {
		if (getLifecycleActivity() == null)  return;
		if (!AppUtils.getPreferenceBoolean(getLifecycleActivity(), "isCorrectQuestionChangePosition")) {
			AppUtils.saveBooleanPreference(getLifecycleActivity(), "isCorrectQuestionChangePosition", true);
		} else {
			AppUtils.saveBooleanPreference(getLifecycleActivity(), "isCorrectQuestionChangePosition", false);
			View v = binding.llBanner.getChildAt(2);
			// This toggles on every call, so the child at index 2 moves only on every second call.
			// Once removed, index 3 puts it after the view that was at 3, swapping the two. The
			// bar needs at least four children for this.
			binding.llBanner.removeViewAt(2);
			binding.llBanner.addView(v, 3);
		}
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		this.mContext = context;
		try {
			// If the activity does not implement the listener, the cast fails and the listener
			// stays null.
			onCategoryChangeListener = (OnTextSelectedListener) context;
		} catch (Exception e) {
			// Activity doesn't implement the listener. Ignore
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int i) {
		// An unrecognised id leaves the rating at 0, which takes the low-score branch.
		recommendRating = 0;
		switch (i) {
			case R.id.rbOne:
				recommendRating = 1;
				break;
			case R.id.rbTwo:
				recommendRating = 2;
				break;
			case R.id.rbThree:
				recommendRating = 3;
				break;
			case R.id.rbFour:
				recommendRating = 4;
				break;
			case R.id.rbFive:
				recommendRating = 5;
				break;
			case R.id.rbSix:
				recommendRating = 6;
				break;
			case R.id.rbSeven:
				recommendRating = 7;
				break;
			case R.id.rbEight:
				recommendRating = 8;
				break;
			case R.id.rbNine:
				recommendRating = 9;
				break;
			case R.id.rbTen:
				recommendRating = 10;
				break;
			default:
				break;
		}
		// Ratings of 7 to 10 are sent to the API, then the follow-up runs 500 ms later. Lower
		// ratings show the thank-you view without sending anything.
		if (recommendRating>=7) {
			apiCallForRecommendationRating(recommendRating, "");
			new Handler().postDelayed(this::afterRecommendationRated, 500);
		} else {
			binding.recommendScale.ratingContainer.setVisibility(View.GONE);
			binding.recommendScale.thankYouView.setVisibility(View.VISIBLE);
		}
	}

}

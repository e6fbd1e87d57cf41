/*
 * Collects an app rating and an optional comment, sending users who score 4 or 5 toward the Play
 * Store listing and posting lower scores with their comment to the feedback endpoint. onCreate
 * sets up the views from the intent extras "title" and "hide", and the rating bar listener then
 * picks the next screen state for each score. The "apprater" preferences are shared state:
 * "play_store_rated" decides whether the store dialog appears, and "dontaskagain",
 * "user_app_rating" and "user_rating_count" are written after a rating or a successful submit.
 * onClick handles back, ask-later and submit, and onDestroy dismisses any dialog still open.
 */
package com.valmerix.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.databinding.FeedbackBinding;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CustomRatingBar;
import com.valmerix.util.UserSessionManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
	private FeedbackBinding binding;

	private CustomRatingBar ratingBar;
	private AlertDialog ratingDialog;
	private BottomSheetDialog thankYouDialog;

	/**
	 * Last score reported by the bar listener; it stays 0 until the user touches the bar, and
	 * onBackPressed uses it to tell a back press before feedback from one after.
	 */
	private float rating;
	private TextView ratingText;
	private EditText commentInput;
	private SharedPreferences prefs;
	private FirebaseAnalytics analytics;
	/**
	 * Read from the "hide" extra; when true the welcome block and message are hidden, and a
	 * successful submit leaves "dontaskagain" unset so later prompts can still appear.
	 */
	private boolean isHideMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.setStatusBarTheme(this);
		binding = FeedbackBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		// Private preference file holding the prompt flags read and written throughout this
		// screen.
		prefs = getSharedPreferences("apprater", Context.MODE_PRIVATE);
		analytics = FirebaseAnalytics.getInstance(this);
		ImageView backButton = findViewById(R.id.ivBackButton);
		backButton.setVisibility(View.VISIBLE);

		ratingText = findViewById(R.id.tvRating);
		commentInput = findViewById(R.id.etComment);

		// The submit button is only shown while there is some comment text
		commentInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (!TextUtils.isEmpty(s.toString().trim())) {
					binding.tvSubmit.setVisibility(View.VISIBLE);
				} else {
					binding.tvSubmit.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		ratingBar = findViewById(R.id.mRatingBar);
		TextView tvFeedbackMessage = findViewById(R.id.tvFeedbackMessage);

		isHideMode = false;
		String title = "";

		// When there are no extras, the title stays empty and hide mode stays off.
		if (getIntent().getExtras() != null) {
			title = getIntent().getExtras().getString("title", "");
			isHideMode = getIntent().getExtras().getBoolean("hide", false);
		}

		// Hide mode puts the title in the header at 18sp and opens the keyboard on the comment
		// field at once.
		if (isHideMode) {
			binding.llWelcomeBack.setVisibility(View.GONE);
			tvFeedbackMessage.setVisibility(View.GONE);
			TextView tvTitle = findViewById(R.id.tvTitle);
			tvTitle.setText(title);
			tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			AppUtils.showKeyboard(this, commentInput);
		}

		// With a given title the rating step is skipped and only a comment is asked for
		if (!TextUtils.isEmpty(title)) {
			tvFeedbackMessage.setText(title);
			// A score of 1 lets validateRating pass on submit even though the bar is hidden, so
			// the comment is the only required input; the score listener is attached only further
			// down, so this call does not run the score handler.
			ratingBar.setScore(1);
			ratingText.setVisibility(View.GONE);
			ratingBar.setVisibility(View.GONE);
			binding.tvAskLater.setVisibility(View.GONE);
			binding.tvSubmit.setVisibility(View.VISIBLE);
			commentInput.setVisibility(View.VISIBLE);
			commentInput.requestFocus();
		} else {
			// Starting at 0 means submit is refused by validateRating until the user picks a
			// score.
			ratingBar.setScore(0);
		}

		backButton.setOnClickListener(this);
		binding.tvSubmit.setOnClickListener(this);
		binding.tvAskLater.setOnClickListener(this);

		ratingBar.setOnScoreChanged(new CustomRatingBar.OnScoreChangedListener() {
			@Override
			public void onScoreChanged(float score) {
				rating = score;

				Bundle eventParams = new Bundle();
				eventParams.putString("Rating", String.valueOf(score));
				analytics.logEvent("Feedback_Popup_Rating_Given", eventParams);

				// High ratings are asked to rate on the Play Store, low ones for a comment
				if (score == 5 || score == 4) {
					if (score == 5)
						ratingText.setText(R.string.excellent);
					else
						ratingText.setText(R.string.good);

					// Only users not yet sent to the store get the store dialog; the others get a
					// plain success dialog and the screen closes.
					if (!prefs.getBoolean("play_store_rated", false)) {
						View dialogView = LayoutInflater.from(FeedbackActivity.this).inflate(R.layout.dialog_playstore_rating, null);
						TextView tvMessage = dialogView.findViewById(R.id.tvMessage);
						TextView tvTitle = dialogView.findViewById(R.id.tvTitle);
						tvTitle.setText("Thanks for your feedback.");
						tvMessage.setText(R.string.rate_on_playstore_msg);

						ratingDialog = new AlertDialog.Builder(FeedbackActivity.this)
								.setView(dialogView)
								.setPositiveButton(R.string.okay_sure, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// The flag is saved before the listing opens, so a later
										// high score on this device skips the store dialog.
										SharedPreferences.Editor editor = prefs.edit();
										editor.putBoolean("play_store_rated", true);
										editor.apply();
										analytics.logEvent("PlayStore_Feedback_Rate_Click", null);
										markDontAskAgain();
										AppUtils.openPlayStoreListing(FeedbackActivity.this);
										finish();
									}
								})
								.setNegativeButton("Later", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										analytics.logEvent("PlayStore_Feedback_Cancel_Click", null);
										finish();
									}
								})
								.create();

						// The buttons are fetched only after show(), since AlertDialog creates
						// them when it is shown; the null checks cover the case where one is
						// absent.
						if (!isFinishing()) {
							ratingDialog.show();
							Button btnPositive = ratingDialog.getButton(DialogInterface.BUTTON_POSITIVE);
							if (btnPositive != null) {
								btnPositive.setAllCaps(false);
							}
							Button btnNegative = ratingDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
							if (btnNegative != null) {
								btnNegative.setAllCaps(false);
								btnNegative.setTextColor(androidx.core.content.ContextCompat.getColor(FeedbackActivity.this, R.color.gray));
							}
						}
					} else {
						// Already rated on the store: suppress further prompts, confirm, and close
						// when OK is tapped.
						markDontAskAgain();
						CommonDialog.newInstance(FeedbackActivity.this).showDialog(null
								, getString(R.string.feedback_success_message),
								getString(R.string.ok), false, new CommonDialog.ConfirmListener() {
									@Override
									public void onConfirm() {
										finish();
									}
								});
					}
				} else if (score == 3) {
					ratingText.setText(R.string.average);
					binding.tvAskLater.setVisibility(View.GONE);
					binding.tvSubmit.setVisibility(View.VISIBLE);
					commentInput.setVisibility(View.VISIBLE);
					commentInput.setHint("Tell us how we can improve...");
				} else if (score == 2) {
					ratingText.setText(R.string.below_average);
					binding.tvAskLater.setVisibility(View.GONE);
					binding.tvSubmit.setVisibility(View.VISIBLE);
					commentInput.setVisibility(View.VISIBLE);
					commentInput.setHint("Tell us how we can improve...");
				} else if (score == 1) {
					ratingText.setText(R.string.poor);
					binding.tvAskLater.setVisibility(View.GONE);
					binding.tvSubmit.setVisibility(View.VISIBLE);
					commentInput.setVisibility(View.VISIBLE);
					commentInput.setHint("Tell us how we can improve...");
				}

				// The focus and keyboard request runs 250 ms later, after the comment field made
				// visible above, rather than in the same pass.
				if (score <= 3) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							commentInput.requestFocus();

							InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							if (imgr != null) {
								imgr.showSoftInput(commentInput, InputMethodManager.SHOW_IMPLICIT);
							}
						}
					}, 250);
				}
			}
		});
	}

	/**
	 * Sets "dontaskagain" in the prompt preferences; apply() writes the change in the background.
	 */
	private void markDontAskAgain() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("dontaskagain", true);
		editor.apply();
	}

	/**
	 * The caller passes trimmed text, so a comment made only of spaces counts as empty, shows a
	 * dialog and returns false.
	 */
	private boolean validateMessage(String comment) {
		if (comment.isEmpty()) {
			CommonDialog.newInstance(this).showDialog(null
					, getString(R.string.please_give_feedback),
					getString(R.string.ok), true, new CommonDialog.ConfirmListener() {
						@Override
						public void onConfirm() {

						}
					});
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Any score of 0 or below is rejected with a dialog; a fresh bar with no title starts at 0.
	 */
	private boolean validateRating(float score) {
		if (score <= 0) {
			CommonDialog.newInstance(this).showDialog(null,
					"Please give a rating too!",
					"OK", true, new CommonDialog.ConfirmListener() {
						@Override
						public void onConfirm() {

						}
					});
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onBackPressed() {
		// This checks the field, not the bar: in title mode the bar is set to 1 but the field
		// stays 0, so a back press there logs the "before feedback" event.
		if (rating != 0) {
			analytics.logEvent("Feedback_Popup_Back_Aftr_Feedbck", null);
		} else {
			analytics.logEvent("Feedback_Popup_Back_Befr_Feedbck", null);
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The header back button finishes directly and logs none of the onBackPressed events.
		if (id == R.id.ivBackButton) {
			finish();

		} else if (id == R.id.tvAskLater) {
			analytics.logEvent("Feedback_Popup_AskMeLater", null);
			finish();

		} else if (id == R.id.tvSubmit) {
			String message = commentInput.getText().toString().trim();
			// Because of the short-circuit &&, the rating is checked, and its dialog shown, only
			// after the comment passes.
			if (validateMessage(message) && validateRating(ratingBar.getScore())) {
				analytics.logEvent("Feedback_Popup_Submit", null);

				// The carrier name stays empty if the telephony service is unavailable.
				TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				String carrier = "";
				if (tm != null) {
					carrier = tm.getNetworkOperatorName();
				}

				String connectionType = AppUtils.getConnectionType(this);
				String deviceInfo = "Model: " + Build.MODEL
						+ " Manufacturer: " + Build.MANUFACTURER
						+ " Brand: " + Build.BRAND
						+ " App Version: 3.3.3_startup"
						+ " Android Version: " + Build.VERSION.RELEASE
						+ " CarrierName: " + carrier
						+ " Mode: " + connectionType;

				// The request carries the session token, the trimmed comment, the bar's float
				// score and the device summary string built above.
				CommonParams commonParams = new CommonParams.Builder()
						.add("apiKey", "YOUR_API_KEY")
						.add("token", UserSessionManager.getInstance(this).getToken())
						.add("message", commentInput.getText().toString().trim())
						.add("rating", ratingBar.getScore())
						.add("deviceInfo", deviceInfo)
						.add("appVersion", 333)
						.build();

				RestClient.getNewApiInterface().sendFeedback(commonParams.getMap())
						.enqueue(new ResponseResolver<StatusMessage>(this, true, true, "AddFeedback", commonParams.toString()) {
					@Override
					public void success(StatusMessage response) {
						// The score is stored cast to int, so 4.0 becomes 4, next to the launch
						// count at the moment of rating.
						long userAppLaunchCount = prefs.getLong("launch_count", 0);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("user_app_rating", (int) ratingBar.getScore());
						editor.putLong("user_rating_count", userAppLaunchCount);
						editor.apply();

						// In hide mode a submission does not stop future prompts.
						if (!isHideMode) {
							markDontAskAgain();
						}

						thankYouDialog = new BottomSheetDialog(FeedbackActivity.this);
						thankYouDialog.setCancelable(true);
						thankYouDialog.setCanceledOnTouchOutside(true);
						thankYouDialog.setContentView(R.layout.dialog_thank_you);

						// The response may arrive after the user has left, so the sheet is shown
						// only while the activity is alive, and any exception from show() is
						// printed.
						try {
							if (!isFinishing() && !isDestroyed()) {
								thankYouDialog.show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Close the thank-you sheet and the screen after a short delay
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								if (thankYouDialog != null) {
									thankYouDialog.dismiss();
								}
								finish();
							}
						}, 3000);
					}

					// Nothing is done on failure, so the screen stays open with the comment still
					// in the field.
					@Override
					public void failure(APIError error) {

					}
				});
			}
		}
	}

	@Override
	public void onDestroy() {
		// Open dialogs are dismissed so their windows do not outlive the activity.
		if (ratingDialog != null) {
			ratingDialog.dismiss();
		}
		if (thankYouDialog != null) {
			thankYouDialog.dismiss();
		}
		super.onDestroy();
	}
}

/*
 * Decides on each show2 call whether to show a feedback sheet or an update sheet, based on a
 * launch counter kept in the "apprater" preferences. The feedback sheet either takes a star score,
 * passed to RatingChangeListener and then DelayedRatingTask, or asks a yes/no question: yes leads
 * to showRateDialog and no opens a comment box. A submitted comment is posted to the server
 * together with device details. The static dialog field holds the last sheet built by show2, so
 * dismiss() and showRateDialog can close it. Once showRateDialog sets "dontaskagain", every later
 * show2 call shows nothing.
 */
package com.valmerix.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valmerix.R;
import com.valmerix.databinding.DialogFeedbackBinding;
import com.valmerix.databinding.DialogPlaystoreRating2Binding;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AppRater {

    /**
     * Static state shared by all calls: each show2 call replaces reviewManager, and reviewInfo is
     * replaced when that call's request completes.
     */
    private static ReviewManager reviewManager;
    private static ReviewInfo reviewInfo;
    /**
     * Holds the last sheet built by show2, either feedback or update; dismiss() and the close
     * handlers read it at the time they run.
     */
    private static BottomSheetDialog dialog;

    /**
     * Each call counts as one launch, and the new count picks the prompt. A multiple of 11 shows
     * feedback; otherwise a multiple of 15 shows the update sheet; otherwise nothing is shown. At
     * 165, which divides by both, the feedback branch wins. The counter is stored before the
     * "dontaskagain" check, so it keeps growing even after prompts stop.
     */
    public static void show2(final Activity activity, String storeUrl) {
        requestReviewInfo(activity);
        final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);

        // The same Editor is handed to the listeners and to showRateDialog, so their later writes
        // all go through it.
        final SharedPreferences mSharedPreferences = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        final SharedPreferences.Editor mEditor = mSharedPreferences.edit();

        // A missing key reads as 0, so the first call stores 1.
        long mlaunch_count = mSharedPreferences.getLong("launch_count", 0) + 1;
        mEditor.putLong("launch_count", mlaunch_count);
        mEditor.apply();


        // This flag gates both branches, so once it is set neither the feedback sheet nor the
        // update sheet appears again.
        if (!mSharedPreferences.getBoolean("dontaskagain", false)) {
            if (mlaunch_count % 11 == 0) {
                analytics.logEvent("Feedback_Popup_Open", null);
                final DialogFeedbackBinding binding = DialogFeedbackBinding.inflate(activity.getLayoutInflater());
                dialog = new BottomSheetDialog(activity);
                // Odd multiples of 11 (11, 33, 55) show the star panel. Even ones (22, 44) show
                // the like-app question instead.
                if (mlaunch_count % 2 != 0) {
                    binding.llRating.setVisibility(View.VISIBLE);
                    binding.llLikeApp.setVisibility(View.GONE);
                    // The score is reset to 0 before the listener is attached. Each later change
                    // goes to RatingChangeListener, which acts only after a delay.
                    binding.mRatingBar.setScore(0);
                    binding.mRatingBar.setOnScoreChanged(new RatingChangeListener(analytics, mSharedPreferences, activity, mEditor, binding));
                } else {
                    binding.llRating.setVisibility(View.GONE);
                    binding.llLikeApp.setVisibility(View.VISIBLE);

                    // "No" swaps the question for the comment box. After 250 ms it focuses the
                    // field and asks for the soft keyboard.
                    binding.tvNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            binding.llLikeApp.setVisibility(View.GONE);
                            binding.llComment.setVisibility(View.VISIBLE);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    binding.etComment.requestFocus();
                                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    if (imm != null) {
                                        imm.showSoftInput(binding.etComment, InputMethodManager.SHOW_IMPLICIT);
                                    }
                                }
                            }, 250);
                        }
                    });
                    // "Yes" opens the store-rating sheet, and that method dismisses this sheet
                    // first.
                    binding.tvYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showRateDialog(activity, mEditor);
                        }
                    });
                }
                binding.ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This reads the static field when clicked, so it closes whichever sheet
                        // show2 built most recently.
                        dialog.dismiss();
                    }
                });
                binding.etComment.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Any character, even a space, enables Submit. The submit handler below
                        // then skips sending when the trimmed text is empty.
                        binding.tvSubmit.setEnabled(s.length() > 0);
                    }
                });
                binding.tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The comment box is hidden even for whitespace-only text; in that case no
                        // thank-you is shown and nothing is sent.
                        binding.llComment.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(binding.etComment.getText().toString().trim())) {
                            binding.tvThankYou.setVisibility(View.VISIBLE);

                            analytics.logEvent("Feedback_Popup_Submit", null);

                            // The carrier name stays empty when the telephony service is
                            // unavailable.
                            TelephonyManager tel = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                            String networkOperator = "";
                            if (tel != null) {
                                networkOperator = tel.getNetworkOperatorName();
                            }
                            String tempUrl = AppUtils.getConnectionType(activity);

                            // Device details are built as one space-separated string and sent as
                            // "deviceInfo".
                            String message = "Model: " + Build.MODEL + " "
                                    + "Manufacturer: " + Build.MANUFACTURER + " "
                                    + "Brand: " + Build.BRAND + " "
                                    + "App Version: 3.3.3_startup "
                                    + "Android Version: " + Build.VERSION.RELEASE + " "
                                    + "CarrierName: " + networkOperator + " "
                                    + "Mode: " + tempUrl;

                            // The request carries the trimmed comment and the bar's current score
                            // along with the device string.
                            final CommonParams commonParams = new CommonParams.Builder()
                                    .add("apiKey", "YOUR_API_KEY")
                                    .add("token", UserSessionManager.getInstance(activity).getToken())
                                    .add("message", binding.etComment.getText().toString().trim())
                                    .add("rating", binding.mRatingBar.getScore())
                                    .add("deviceInfo", message)
                                    .add("appVersion", 333)
                                    .build();

                            // The call is asynchronous, so these callbacks may run after the sheet
                            // has been dismissed.
                            RestClient.getNewApiInterface()
                                    .sendFeedback(commonParams.getMap())
                                    .enqueue(new ResponseResolver<StatusMessage>(activity, true, true, "AddFeedback", commonParams.toString()) {
                                        @Override
                                        public void success(StatusMessage data) {
                                            // Only success writes preferences. The score is cast
                                            // to int, so 3.5 is stored as 3. The launch count at
                                            // which feedback was sent is stored too.
                                            SharedPreferences.Editor editor = mSharedPreferences.edit();
                                            editor.putInt("user_app_rating", (int) binding.mRatingBar.getScore());
                                            editor.putLong("user_rating_count", mlaunch_count);
                                            editor.apply();
                                        }

                                        @Override
                                        public void failure(APIError error) {
                                        }
                                    });
                        }
                    }
                });

                dialog.setContentView(binding.getRoot());
                // The back key and taps outside do not close this sheet; only its own buttons do.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(final DialogInterface dialogInterface) {
                        // Expanding is deferred by posting to the main looper. The null check
                        // skips the step when no bottom-sheet container is found.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                FrameLayout bottomSheet = ((BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
                                if (bottomSheet != null) {
                                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                                }
                            }
                        }, 0);
                    }
                });

                try {
                    // Show is skipped for a finishing or destroyed activity, and any exception
                    // from showing is dropped, so the prompt never disrupts the caller.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        dialog.show();
                    }
                } catch (Exception e) {
                }
            } else if (mlaunch_count % 15 == 0) {
                // This is the update prompt, inflated with no parent and reusing the same static
                // dialog field.
                View diag = LayoutInflater.from(activity).inflate(R.layout.dialog_update_app, null);
                TextView tvCancel = diag.findViewById(R.id.tvCancel);
                TextView tvOkay = diag.findViewById(R.id.tvUpdate);

                dialog = new BottomSheetDialog(activity);
                dialog.setContentView(diag);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

                try {
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        dialog.show();
                    }
                } catch (Exception e) {
                }

                // Listeners are attached after show; this is fine because clicks can only arrive
                // later.
                tvOkay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        PackageManager packageManager = activity.getPackageManager();
                        // A null or empty storeUrl falls back to the app's built-in store listing.
                        if (!TextUtils.isEmpty(storeUrl)) {
                            intent.setData(Uri.parse(storeUrl));
                        } else {
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.valmerix"));
                        }
                        // When no installed app can open the link, a toast is shown instead. On
                        // success the current activity is finished.
                        if (intent.resolveActivity(packageManager) != null) {
                            activity.startActivity(intent);
                            activity.finish();
                        } else {
                            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                        }
                    }
                });
                tvCancel.setVisibility(View.VISIBLE);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * This closes only the sheet kept in the static field. The store-rating sheet from
     * showRateDialog is never stored there, so this does not close it.
     */
    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Runs asynchronously. A failed request clears reviewInfo, so a result from an earlier call is
     * not kept.
     */
    private static void requestReviewInfo(Activity activity) {
        reviewManager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object
                    reviewInfo = task.getResult();
                }
                else {
                    reviewInfo = null;
                }
            }
        });
    }


    /**
     * Shows the store-rating sheet. Its rate button marks the user as rated and stops future
     * prompts, while "later" and close only dismiss it.
     */
    static void showRateDialog(final Activity activity, final SharedPreferences.Editor editor){
        final DialogPlaystoreRating2Binding dialogRate = DialogPlaystoreRating2Binding.inflate(activity.getLayoutInflater());
        final BottomSheetDialog ad = new BottomSheetDialog(activity);
        dialogRate.tvOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseAnalytics.getInstance(activity).logEvent("PlayStore_Feedback_Rate_Click", null);
                // "play_store_rated" makes DelayedRatingTask show a thank-you instead of this
                // sheet. "dontaskagain" stops show2 from prompting again.
                editor.putBoolean("play_store_rated", true);
                editor.putBoolean("dontaskagain", true);
                editor.apply();
                AppUtils.openPlayStoreListing(activity);
                ad.dismiss();
            }
        });
        dialogRate.tvLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseAnalytics.getInstance(activity).logEvent("PlayStore_Feedback_Cancel_Click", null);
                ad.dismiss();
            }
        });
        dialogRate.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });

        ad.setContentView(dialogRate.getRoot());
        ad.setCancelable(false);
        ad.setCanceledOnTouchOutside(false);
        // The feedback sheet from show2 is closed before this one appears, so the two are never
        // stacked.
        dismiss();

        // Unlike show2, only isFinishing is checked here, and no exception is caught.
        if (!activity.isFinishing()) {
            ad.show();
        }
    }
}

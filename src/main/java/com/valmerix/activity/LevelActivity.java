/*
 * Fetches a user's level details from the API and renders them: the level number, the points
 * earned per upvote, correct answer and learning minute, and a bonus line tied to the Infinity
 * subscription. onCreate works out whose profile is shown and whether it is the logged-in user's
 * own, then calls loadLevelDetails, which is called again on swipe-to-refresh and on the try-again
 * button. The success callback fills the text views, caches the counts in the "user_level"
 * preferences and sets the bonus link. The bonus card's visibility is fixed in onCreate from the
 * session and the intent flags, and the row taps open one of two help dialogs.
 */
package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.databinding.ActivityLevelBinding;
import com.valmerix.datamodels.LevelDetails;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CustomTypefaceSpan;
import com.valmerix.util.Logger;
import com.valmerix.util.UserSessionManager;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Locale;

public class LevelActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Session for the logged-in user; it supplies the request token and the subscription and ad
     * flags read in several places.
     */
    private UserSessionManager userSession;
    /**
     * The "user_level" preferences file, where each successful load stores the counts of content
     * read, tests attempted and correct answers.
     */
    private SharedPreferences levelPrefs;
    /**
     * Id of the profile being shown, taken from the "userId" extra; it is "" when the extra is
     * missing.
     */
    private String userId;
    private ActivityLevelBinding binding;
    private boolean isSubscribed, isFromOtherProfile;
    /**
     * Logged-in user's id as a string; it stays "" unless the session holds a user with a positive
     * id, so comparing it with userId tells own profile from someone else's.
     */
    private String currentUserId = "";
    private String possessive, pronoun, catId, catName;

    /**
     * Shows the progress wheel and a quote, hides the no-internet view, then requests the level
     * details for userId; each callback stops the wheel and ends the swipe refresh so neither
     * stays on after a reload.
     */
    private void loadLevelDetails() {
        binding.placeholder.progressWheel.setVisibility(View.VISIBLE);
        binding.placeholder.progressWheel.setVisibility(View.VISIBLE);
        binding.placeholder.progressWheel.spin();
        binding.placeholder.placeholderText.setText(AppUtils.getNextQuote(this));
        binding.placeholder.noInternetLayout.setVisibility(View.GONE);
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userSession.getToken())
                .add("UserId", userId)
                .build();
        Logger.debug("userIdLevel>" , userId);
        // The endpoint name and the printed params are passed to the resolver with the request;
        // the callbacks below run once the call returns.
        RestClient.getNewApiInterface().getUserLevelDetails(params.getMap()).enqueue(new ResponseResolver<LevelDetails>(this, "UserLevelDetails", params.toString()) {
            @Override
            public void failure(APIError error) {
                binding.placeholder.progressWheel.setVisibility(View.VISIBLE);
                binding.placeholder.progressWheel.setVisibility(View.GONE);
                binding.placeholder.progressWheel.stopSpinning();
                binding.mSwipeRefreshLayout.setRefreshing(false);
                // A no-internet error shows its own layout; any other error puts the server
                // message in the placeholder text.
                if (error.isNoInternet()) {
                    binding.placeholder.noInternetLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.placeholder.placeholderText.setText(error.getMessage());
                    binding.placeholder.noInternetLayout.setVisibility(View.GONE);
                }
            }

            @Override
            @SuppressLint("ApplySharedPref")
            public void success(LevelDetails response) {
                binding.placeholder.progressWheel.setVisibility(View.GONE);
                binding.placeholder.progressWheel.setVisibility(View.GONE);
                binding.placeholder.progressWheel.stopSpinning();
                binding.mSwipeRefreshLayout.setRefreshing(false);
                // Both fonts are loaded from assets on each success and used for the level span
                // below.
                Typeface regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");
                Typeface boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");
                // Point rules come from the nested new-level object, so every point label is left
                // untouched when it is null.
                if(response.getNewLevel() != null) {
                    // The switch here is the response's own forum upvote count: when it is 0 the
                    // row shows "+0" and "For 0 upvotes" whatever the new-level rule says.
                    if(response.getForumAnswersUpvotes() != 0){
                        binding.tvUpvoteValue.setText(String.format("+%s", response.getNewLevel().getUpvotesPoints()));
                        binding.tvUpvoteValueText.setText(String.format("For every %s upvotes", response.getNewLevel().getUpvotes()));
                    } else {
                        binding.tvUpvoteValue.setText(String.format("+%s", 0));
                        binding.tvUpvoteValueText.setText(String.format("For 0 upvotes"));
                    }
                    binding.tvCorrectAnswerValue.setText(String.format("+%s", response.getNewLevel().getCorrectAnswersPoints()));
                    if(response.getNewLevel().getLearningTime() != 0){
                        // Learning points are the learning time divided by 10, so a time of 120
                        // shows "+12"; a time of 0 takes the else branch and shows "+ 0".
                        binding.tvLearningMinutesValue.setText(String.format("+%s", response.getNewLevel().getLearningTime() / 10));
                    } else {
                        binding.tvLearningMinutesValue.setText(String.format("+ %s", 0));
                    }
                    binding.tvLearningMinutesText.setText(String.format("For %s learning minutes", response.getNewLevel().getLearningTime()));
                    binding.tvCorrectAnswerText.setText(String.format("For %s correct answers in test", response.getNewLevel().getCorrectAnswers()));
                }

                // Each count is written in its own commit, which writes to disk before returning;
                // the lint suppression above this method covers these synchronous writes.
                levelPrefs.edit().putInt("content", response.getConRead()).commit();
                levelPrefs.edit().putInt("test", response.getTestAttempted()).commit();
                if(response.getNewLevel() != null){
                    levelPrefs.edit().putInt("correct_answers", response.getNewLevel().getCorrectAnswers()).commit();
                }
                if (response.getNewLevel() != null) {
                    // The text is "Level", a newline, then the shortened level number. With level
                    // 1500 it is "Level\n1.5K": indices 0 to 5 cover "Level" in gray regular type,
                    // and index 5 to the end covers the newline and the number in bold at 1.25
                    // times the size.
                    String leView = "Level\n" + formatCount(response.getNewLevel().getLevel());
                    SpannableString levelSpan = new SpannableString(leView);
                    levelSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(LevelActivity.this, R.color.gray_dark)), 0, leView.indexOf("\n"), 0);
                    levelSpan.setSpan(new CustomTypefaceSpan("", regularTypeface), 0, leView.indexOf("\n"), 0);
                    levelSpan.setSpan(new CustomTypefaceSpan("", boldTypeface), leView.indexOf("\n"), leView.length(), 0);
                    levelSpan.setSpan(new RelativeSizeSpan(1.25f), leView.indexOf("\n"), leView.length(), 0);
                    binding.tvTotalLevel.setText(levelSpan);
                }
                // When the session user is not subscribed, the bonus line becomes a link to the
                // subscription screen, worded as an offer on one's own profile and as a plain
                // statement on anyone else's. In every other case, including when there is no
                // session data, it shows a static line with "+50" in bold gray.
                if (userSession.getUserData() != null && !userSession.getUserData().isSubscribed()) {
                    if(userId.equalsIgnoreCase(currentUserId))
                        binding.tvInfinityBonus.setText("Get +50 for joining ValmeRix Infinity");
                    else
                        binding.tvInfinityBonus.setText("+50 for joining ValmeRix Infinity");
                    binding.tvInfinityBonus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.logInfinityScreenView(LevelActivity.this, "Level Screen Link");
                            // The category id and name were read from the default preferences in
                            // onCreate; the course id is fixed at "0" and the source names this
                            // screen.
                            Bundle bundle = new Bundle();
                            bundle.putString("catId", catId);
                            bundle.putString("catName", catName);
                            bundle.putString("courseId", "0");
                            bundle.putString("source", "Level Screen Link");
                            bundle.putString("ad_text", "Get +50 for joining ValmeRix Infinity");
                            Intent intent = new Intent(LevelActivity.this, SubscriptionPaymentActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                } else {
                    binding.tvInfinityBonus.setText(AppUtils.toSpanned("<b><font color=\"#7d7d7d\"><big>+50</big></font></b> for ValmeRix Infinity"));
                }
            }
        });
    }

    // Shortens large numbers with a K or M suffix
    private String formatCount(int count) {
        String formatted;
        if(count > 999 && count < 999999) {
            // The Locale.US format keeps a dot as the decimal mark, which Float.parseFloat needs;
            // another locale could print a comma there and make the parse throw.
            float a = Float.parseFloat(String.format(Locale.US,"%.1f", (double) count/1000));
            DecimalFormat df = new DecimalFormat("0.##");
            df.setRoundingMode(RoundingMode.DOWN);
            formatted = df.format(a) + "K";
        } else if (count >= 999999) {
            float a = Float.parseFloat(String.format(Locale.US,"%.2f", (double) count/1000000));
            DecimalFormat df = new DecimalFormat("0.##");
            df.setRoundingMode(RoundingMode.DOWN);
            formatted = df.format(a) + "M";
        } else {
            formatted = "" + count;
        }
        return formatted;
    }

    /**
     * Shows a help dialog that the user must close with its button, since it cannot be cancelled;
     * the flag picks the old-level text over the current one. The HTML string is turned into
     * spans, trimmed, then passed as a plain string, so formatting in the resource is dropped and
     * only its text is kept.
     */
    private void showHowToDialog(boolean showOldLevelContent) {
        Spanned text;
        if(showOldLevelContent) {
            text = AppUtils.toSpanned(getString(R.string.level_how_to_old_level));
        } else {
            text = AppUtils.toSpanned(getString(R.string.level_how_to));
        }
        String message = AppUtils.trimSequence(text, 0, text.length()).toString();
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("How to increase your level?")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.okay_got_it, (dialog1, which) -> dialog1.dismiss())
                .create();
        try {
            // Showing a dialog on a finishing or destroyed activity would fail, so the dialog is
            // shown only while the activity is alive.
            if (!isFinishing() && !isDestroyed()) {
                dialog.show();
                Typeface regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");
                Typeface boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");

                // The title and message views and the buttons exist only once the dialog is shown,
                // which is why the styling comes after show(). The title view is looked up by its
                // framework id name, and each view is null-checked before it is styled.
                int tvId = getResources().getIdentifier("alertTitle", "id", "android");
                TextView tvTitle = dialog.findViewById(tvId);
                if (tvTitle != null)
                    tvTitle.setTypeface(boldTypeface);
                TextView tvText = dialog.findViewById(android.R.id.message);
                if (tvText != null) {
                    tvText.setTypeface(regularTypeface);
                    // Adds 8dp of extra spacing between message lines, converted to pixels for
                    // this screen, and keeps the line height multiplier at 1.
                    tvText.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, getResources().getDisplayMetrics()), 1f);
                }
                Button btnPositive = dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE);
                if (btnPositive != null) {
                    btnPositive.setTypeface(regularTypeface);
                    btnPositive.setTextColor(ContextCompat.getColor(this, R.color.darkest_blue_new));
                }
                Button btnNegative = dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE);
                if (btnNegative != null) {
                    btnNegative.setTypeface(regularTypeface);
                    btnNegative.setTextColor(ContextCompat.getColor(this, R.color.darkest_blue_new));
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads the intent extras and the session, sets the pronoun words, loads the data and wires
     * the clicks. The bonus card visibility is set in two passes, and the second pass wins for
     * other people's profiles.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        binding = ActivityLevelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        userSession = new UserSessionManager(this);
        levelPrefs = getSharedPreferences("user_level" , MODE_PRIVATE);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // A missing extras bundle gives an empty id. It then equals currentUserId only when no one
        // is logged in, in which case the screen is treated as the user's own.
        userId = getIntent().getExtras() != null ? getIntent().getExtras().getString("userId", "") : "";
        if(userSession.getUserData() != null && userSession.getUserData().getUserId() > 0){
            currentUserId = String.valueOf(userSession.getUserData().getUserId());
        }
        if(userId.equalsIgnoreCase(currentUserId)) {
            possessive = "your";
            pronoun = "you";
        } else {
            possessive = "their";
            pronoun = "they";
        }

        // Both flags are false when no extras are present.
        isSubscribed = getIntent().getExtras() != null && getIntent().getBooleanExtra("isSubscribed", false);
        isFromOtherProfile = getIntent().getExtras() != null && getIntent().getBooleanExtra("isFromOtherProfile", false);

        binding.toolbar.ivBackButton.setVisibility(View.VISIBLE);
        binding.toolbar.ivInfo.setVisibility(View.VISIBLE);

        // Category defaults are "0" when nothing is stored; they are only passed on to the
        // subscription screen.
        catId = prefs.getString("catId", "0");
        catName = prefs.getString("catName", "0");

        binding.mSwipeRefreshLayout.setOnRefreshListener(() -> loadLevelDetails());

        // The first load starts here, before the click listeners are attached below.
        loadLevelDetails();

        TextView tvTryAgain = findViewById(R.id.tvTryAgain);
        binding.toolbar.ivInfo.setOnClickListener(this);
        tvTryAgain.setOnClickListener(this);
        binding.toolbar.ivBackButton.setOnClickListener(this);
        binding.llCorrectAnswer.setOnClickListener(this);
        binding.llLearning.setOnClickListener(this);
        binding.llUpvotes.setOnClickListener(this);
        binding.llJoiningBonus.setOnClickListener(this);
        binding.llOldLevel.setOnClickListener(this);

        // On one's own profile, a user with ads disabled sees the small bonus row and everyone
        // else sees the card.
        if (userSession.getUserData() != null && userSession.getUserData().isAdDisabled() && !isFromOtherProfile) {
            binding.cvInfinityBonus.setVisibility(View.GONE);
            binding.llInfinityBonus.setVisibility(View.VISIBLE);
        } else {
            binding.cvInfinityBonus.setVisibility(View.VISIBLE);
            binding.llInfinityBonus.setVisibility(View.GONE);
        }

        // When opened from another profile, the passed isSubscribed flag decides instead,
        // overriding the pass above.
        if(isFromOtherProfile) {
            if(isSubscribed){
                binding.cvInfinityBonus.setVisibility(View.GONE);
                binding.llInfinityBonus.setVisibility(View.VISIBLE);
            } else {
                binding.cvInfinityBonus.setVisibility(View.VISIBLE);
                binding.llInfinityBonus.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // All five stat rows and the info icon open the same help text, the old-level row opens
        // the old-level text, and try-again repeats the request.
        switch (view.getId()) {
            case R.id.ivBackButton:
                finish();
                break;
            case R.id.llUpvotes:
            case R.id.llCorrectAnswer:
            case R.id.llLearning:
            case R.id.ivInfo:
            case R.id.llJoiningBonus:
                showHowToDialog(false);
                break;
            case R.id.llOldLevel:
                showHowToDialog(true);
                break;
            case R.id.tvTryAgain:
                loadLevelDetails();
                break;
        }
    }
}

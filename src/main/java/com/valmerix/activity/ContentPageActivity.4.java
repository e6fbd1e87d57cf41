package com.valmerix.activity;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.lifecycle.l;
import androidx.recyclerview.widget.RecyclerView;
import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.databinding.DialogAttemptTestBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.ContentPageResponse;
import com.valmerix.datamodels.CourseContentList;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.datamodels.Question;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSessionManager;
import com.valmerix.util.AppUtils;
import com.valmerix.util.IntentNavigator;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Shows one course content item. It extends YouTubeBaseActivity so it can host the YouTube player,
 * and it opens related items in new instances of itself. The annotation silences lint's warning
 * about SharedPreferences commit() calls in this class.
 */
@SuppressLint("ApplySharedPref")
public class ContentPageActivity extends YouTubeBaseActivity implements View.OnClickListener, YouTubePlayer.b, l {

    private ContentPageResponse pageResponse;
    FirebaseAnalytics analytics;
    private long contentId;
    private String contentType;

    boolean isDarkMode;

    private RadioGroup optionGroup;
    private WebView contentWebView;

    private CountDownTimer countDownTimer;

    private UserSessionManager userSession;

    private TextView docTitleText, courseTitleView;

    private ImageView backButton;

    private String guidWithType;
    /**
     * Text colour for options the user got wrong, paired with correctColor for right ones.
     */
    private int wrongColor;
    private int correctColor;
    private ArrayList<ContentPageList> contentPageList;
    private ArrayList<Content> contentList;
    private RecyclerView recyclerView;
    private ArrayList<ForumPost> forumPosts;

    private RelativeLayout headerLayout, titleContainer;
    private SharedPreferences appPrefs;
    private String courseTitle;
    private boolean isSaved;
    private Typeface labelTypeface;
    private Typeface boldTypeface;
    private LinearLayout bottomLayout;
    private String deselectedWebText;
    private int contentViewCount;
    private String sourceId;
    private int currentIndex;
    private String highlightColor;
    private EditText feedbackEditText;
    AlertDialog dialog;
    private int bundleLevel;
    private LinearLayout footerLayout, descriptionLayout;
    private boolean isPlayerReady;

    private String catId;

    /**
     * Renders the outcome of a practice question after an answer. Type 1 and type 2 compare option
     * letters, type 3 compares text ignoring case, type 4 compares one number, and type 5 checks a
     * numeric range. Shared for all types: the solution and the difficulty level are shown. With
     * an empty answer, only a prompt dialog appears and the binding is left unchanged.
     */
    private void setAnswerData(Question cQuestion, DialogAttemptTestBinding binding, int resId, View vItem) {
        String userAnswer = cQuestion.getAnswerString();
        int answerType = cQuestion.getAnswerType();

        if (!TextUtils.isEmpty(userAnswer)) {
            analytics.logEvent("VidScr_Practice_question_answer_click", null);

            binding.tvSkip.setText(R.string.continue1);
            binding.tvCheck.setVisibility(View.GONE);
            // For type 1 the answer panel keeps whatever visibility it already had.
            if (answerType != 1)
                binding.llAnswer.setVisibility(View.VISIBLE);
            switch (answerType) {
                case 1:
                    int cardBackground;
                    int textColor;
                    int textRes;
                    // Set only on a wrong answer. It decides whether the correct options are
                    // marked afterwards.
                    boolean isChecked = false;

                    // The whole strings are compared, so multi-letter answers must match in order
                    // as well as letters. For example, a key "AC" and an answer "CA" count as
                    // wrong here, although the same options are highlighted below.
                    if (userAnswer.equalsIgnoreCase(cQuestion.getAnswer())) {
                        cardBackground = R.drawable.green_border;
                        textColor = correctColor;
                        textRes = R.string.correct_answer_emoji;
                    } else {
                        cardBackground = R.drawable.button_rounded_corner_red;
                        textColor = wrongColor;
                        textRes = R.string.your_answer_emoji;
                        isChecked = true;
                    }
                    // Each matching letter resets the other four cards to resId, so when several
                    // letters match, only the last one in A to E order keeps its card background
                    // and selection. Status labels set by earlier blocks stay visible. Only
                    // uppercase letters match here, unlike the case-tolerant checks below and in
                    // case 2.
                    if (userAnswer.contains("A")) {
                        binding.llOptionALayout.setBackgroundResource(cardBackground);
                        binding.tvOptionA.setTypeface(getTypefaceFor(cQuestion.getA()));
                        binding.tvOptionA.setTextColor(textColor);
                        binding.tvOptionALabel.setTypeface(boldTypeface);
                        binding.tvOptionALabel.setTextColor(textColor);
                        binding.llOptionALayout.setSelected(true);
                        binding.llOptionBLayout.setBackgroundResource(resId);
                        binding.llOptionCLayout.setBackgroundResource(resId);
                        binding.llOptionDLayout.setBackgroundResource(resId);
                        binding.llOptionELayout.setBackgroundResource(resId);
                        binding.llOptionBLayout.setSelected(false);
                        binding.llOptionCLayout.setSelected(false);
                        binding.llOptionDLayout.setSelected(false);
                        binding.llOptionELayout.setSelected(false);
                        binding.tvOptionAStatus.setText(textRes);
                        binding.tvOptionAStatus.setVisibility(View.VISIBLE);
                    }
                    if (userAnswer.contains("B")) {
                        binding.llOptionBLayout.setBackgroundResource(cardBackground);
                        binding.tvOptionB.setTypeface(getTypefaceFor(cQuestion.getB()));
                        binding.tvOptionB.setTextColor(textColor);
                        binding.tvOptionBLabel.setTypeface(boldTypeface);
                        binding.tvOptionBLabel.setTextColor(textColor);
                        binding.llOptionBLayout.setSelected(true);
                        binding.llOptionALayout.setBackgroundResource(resId);
                        binding.llOptionCLayout.setBackgroundResource(resId);
                        binding.llOptionDLayout.setBackgroundResource(resId);
                        binding.llOptionELayout.setBackgroundResource(resId);
                        binding.llOptionALayout.setSelected(false);
                        binding.llOptionCLayout.setSelected(false);
                        binding.llOptionDLayout.setSelected(false);
                        binding.llOptionELayout.setSelected(false);
                        binding.tvOptionBStatus.setText(textRes);
                        binding.tvOptionBStatus.setVisibility(View.VISIBLE);
                    }
                    if (userAnswer.contains("C")) {
                        binding.llOptionCLayout.setBackgroundResource(cardBackground);
                        binding.tvOptionC.setTypeface(getTypefaceFor(cQuestion.getC()));
                        binding.tvOptionC.setTextColor(textColor);
                        binding.tvOptionCLabel.setTypeface(boldTypeface);
                        binding.tvOptionCLabel.setTextColor(textColor);
                        binding.llOptionCLayout.setSelected(true);
                        binding.llOptionALayout.setBackgroundResource(resId);
                        binding.llOptionBLayout.setBackgroundResource(resId);
                        binding.llOptionDLayout.setBackgroundResource(resId);
                        binding.llOptionELayout.setBackgroundResource(resId);
                        binding.llOptionALayout.setSelected(false);
                        binding.llOptionBLayout.setSelected(false);
                        binding.llOptionDLayout.setSelected(false);
                        binding.llOptionELayout.setSelected(false);
                        binding.tvOptionCStatus.setText(textRes);
                        binding.tvOptionCStatus.setVisibility(View.VISIBLE);
                    }
                    if (userAnswer.contains("D")) {
                        binding.llOptionDLayout.setBackgroundResource(cardBackground);
                        binding.tvOptionD.setTypeface(getTypefaceFor(cQuestion.getD()));
                        binding.tvOptionD.setTextColor(textColor);
                        binding.tvOptionDLabel.setTypeface(boldTypeface);
                        binding.tvOptionDLabel.setTextColor(textColor);
                        binding.llOptionDLayout.setSelected(true);
                        binding.llOptionALayout.setBackgroundResource(resId);
                        binding.llOptionBLayout.setBackgroundResource(resId);
                        binding.llOptionCLayout.setBackgroundResource(resId);
                        binding.llOptionELayout.setBackgroundResource(resId);
                        binding.llOptionALayout.setSelected(false);
                        binding.llOptionBLayout.setSelected(false);
                        binding.llOptionCLayout.setSelected(false);
                        binding.llOptionELayout.setSelected(false);
                        binding.tvOptionDStatus.setText(textRes);
                        binding.tvOptionDStatus.setVisibility(View.VISIBLE);
                    }
                    if (userAnswer.contains("E")) {
                        binding.llOptionELayout.setBackgroundResource(cardBackground);
                        binding.tvOptionE.setTypeface(getTypefaceFor(cQuestion.getE()));
                        binding.tvOptionE.setTextColor(textColor);
                        binding.tvOptionELabel.setTypeface(boldTypeface);
                        binding.tvOptionELabel.setTextColor(textColor);
                        binding.llOptionELayout.setSelected(true);
                        binding.llOptionALayout.setBackgroundResource(resId);
                        binding.llOptionBLayout.setBackgroundResource(resId);
                        binding.llOptionCLayout.setBackgroundResource(resId);
                        binding.llOptionDLayout.setBackgroundResource(resId);
                        binding.llOptionALayout.setSelected(false);
                        binding.llOptionBLayout.setSelected(false);
                        binding.llOptionCLayout.setSelected(false);
                        binding.llOptionDLayout.setSelected(false);
                        binding.tvOptionEStatus.setText(textRes);
                        binding.tvOptionEStatus.setVisibility(View.VISIBLE);
                    }
                    // on a wrong answer, also mark the correct option(s)
                    if (isChecked) {
                        // This runs after the user's cards are painted, so an option that is in
                        // both strings ends up green with the correct-answer label. Both cases are
                        // accepted for the key letters.
                        String answer = cQuestion.getAnswer();
                        if (answer.contains("A") || answer.contains("a")) {
                            binding.llOptionALayout.setBackgroundResource(R.drawable.green_border);
                            binding.tvOptionA.setTypeface(getTypefaceFor(cQuestion.getA()));
                            binding.tvOptionA.setTextColor(correctColor);
                            binding.tvOptionALabel.setTypeface(boldTypeface);
                            binding.tvOptionALabel.setTextColor(correctColor);
                            binding.llOptionALayout.setSelected(true);
                            binding.tvOptionAStatus.setText(R.string.correct_answer_without_emoji);
                            binding.tvOptionAStatus.setVisibility(View.VISIBLE);
                        }
                        if (answer.contains("B") || answer.contains("b")) {
                            binding.llOptionBLayout.setBackgroundResource(R.drawable.green_border);
                            binding.tvOptionB.setTypeface(getTypefaceFor(cQuestion.getB()));
                            binding.tvOptionB.setTextColor(correctColor);
                            binding.tvOptionBLabel.setTypeface(boldTypeface);
                            binding.tvOptionBLabel.setTextColor(correctColor);
                            binding.llOptionBLayout.setSelected(true);
                            binding.tvOptionBStatus.setText(R.string.correct_answer_without_emoji);
                            binding.tvOptionBStatus.setVisibility(View.VISIBLE);
                        }
                        if (answer.contains("C") || answer.contains("c")) {
                            binding.llOptionCLayout.setBackgroundResource(R.drawable.green_border);
                            binding.tvOptionC.setTypeface(getTypefaceFor(cQuestion.getC()));
                            binding.tvOptionC.setTextColor(correctColor);
                            binding.tvOptionCLabel.setTypeface(boldTypeface);
                            binding.tvOptionCLabel.setTextColor(correctColor);
                            binding.llOptionCLayout.setSelected(true);
                            binding.tvOptionCStatus.setText(R.string.correct_answer_without_emoji);
                            binding.tvOptionCStatus.setVisibility(View.VISIBLE);
                        }
                        if (answer.contains("D") || answer.contains("d")) {
                            binding.llOptionDLayout.setBackgroundResource(R.drawable.green_border);
                            binding.tvOptionD.setTypeface(getTypefaceFor(cQuestion.getD()));
                            binding.tvOptionD.setTextColor(correctColor);
                            binding.tvOptionDLabel.setTypeface(boldTypeface);
                            binding.tvOptionDLabel.setTextColor(correctColor);
                            binding.llOptionDLayout.setSelected(true);
                            binding.tvOptionDStatus.setText(R.string.correct_answer_without_emoji);
                            binding.tvOptionDStatus.setVisibility(View.VISIBLE);
                        }
                        if (answer.contains("E") || answer.contains("e")) {
                            binding.llOptionELayout.setBackgroundResource(R.drawable.green_border);
                            binding.tvOptionE.setTypeface(getTypefaceFor(cQuestion.getE()));
                            binding.tvOptionE.setTextColor(correctColor);
                            binding.tvOptionELabel.setTypeface(boldTypeface);
                            binding.tvOptionELabel.setTextColor(correctColor);
                            binding.llOptionELayout.setSelected(true);
                            binding.tvOptionEStatus.setText(R.string.correct_answer_without_emoji);
                            binding.tvOptionEStatus.setVisibility(View.VISIBLE);
                        }
                    }
                    // Clearing the listeners locks the options, so the shown result cannot be
                    // changed by further taps.
                    binding.llOptionALayout.setOnClickListener(null);
                    binding.llOptionBLayout.setOnClickListener(null);
                    binding.llOptionCLayout.setOnClickListener(null);
                    binding.llOptionDLayout.setOnClickListener(null);
                    binding.llOptionELayout.setOnClickListener(null);
                    break;
                // Unlike case 1, other cards are not reset, so every picked letter stays
                // highlighted. On a wrong answer the correct options are not marked.
                case 2:
                    if (userAnswer.equalsIgnoreCase(cQuestion.getAnswer())) {
                        cardBackground = R.drawable.green_border;
                        textColor = correctColor;
                        textRes = R.string.correct_answer_emoji;
                    } else {
                        cardBackground = R.drawable.button_rounded_corner_red;
                        textColor = wrongColor;
                        textRes = R.string.your_answer_emoji;
                    }
                    if (userAnswer.contains("A") || userAnswer.contains("a")) {
                        binding.llOptionALayout.setBackgroundResource(cardBackground);
                        binding.tvOptionA.setTypeface(getTypefaceFor(cQuestion.getA()));
                        binding.tvOptionA.setTextColor(textColor);
                        binding.tvOptionALabel.setTypeface(boldTypeface);
                        binding.tvOptionALabel.setTextColor(textColor);
                        binding.llOptionALayout.setSelected(true);
                        binding.tvOptionAStatus.setText(textRes);
                        binding.tvOptionAStatus.setVisibility(View.VISIBLE);
                    }
                    if (userAnswer.contains("B") || userAnswer.contains("b")) {
                        binding.llOptionBLayout.setBackgroundResource(cardBackground);
                        binding.tvOptionB.setTypeface(getTypefaceFor(cQuestion.getB()));
                        binding.tvOptionB.setTextColor(textColor);
                        binding.tvOptionBLabel.setTypeface(boldTypeface);
                        binding.tvOptionBLabel.setTextColor(textColor);
                        binding.llOptionBLayout.setSelected(true);
                        binding.tvOptionBStatus.setText(textRes);
                        binding.tvOptionBStatus.setVisibility(View.VISIBLE);
                    }
                    if (userAnswer.contains("C") || userAnswer.contains("c")) {
                        binding.llOptionCLayout.setBackgroundResource(cardBackground);
                        binding.tvOptionC.setTypeface(getTypefaceFor(cQuestion.getC()));
                        binding.tvOptionC.setTextColor(textColor);
                        binding.tvOptionCLabel.setTypeface(boldTypeface);
                        binding.tvOptionCLabel.setTextColor(textColor);
                        binding.llOptionCLayout.setSelected(true);
                        binding.tvOptionCStatus.setText(textRes);
                        binding.tvOptionCStatus.setVisibility(View.VISIBLE);
                    }
                    if (userAnswer.contains("D") || userAnswer.contains("d")) {
                        binding.llOptionDLayout.setBackgroundResource(cardBackground);
                        binding.tvOptionD.setTypeface(getTypefaceFor(cQuestion.getD()));
                        binding.tvOptionD.setTextColor(textColor);
                        binding.tvOptionDLabel.setTypeface(boldTypeface);
                        binding.tvOptionDLabel.setTextColor(textColor);
                        binding.llOptionDLayout.setSelected(true);
                        binding.tvOptionDStatus.setText(textRes);
                        binding.tvOptionDStatus.setVisibility(View.VISIBLE);
                    }
                    if (userAnswer.contains("E") || userAnswer.contains("e")) {
                        binding.llOptionELayout.setBackgroundResource(cardBackground);
                        binding.tvOptionE.setTypeface(getTypefaceFor(cQuestion.getE()));
                        binding.tvOptionE.setTextColor(textColor);
                        binding.tvOptionELabel.setTypeface(boldTypeface);
                        binding.tvOptionELabel.setTextColor(textColor);
                        binding.llOptionELayout.setSelected(true);
                        binding.tvOptionEStatus.setText(textRes);
                        binding.tvOptionEStatus.setVisibility(View.VISIBLE);
                    }
                    binding.llOptionALayout.setOnClickListener(null);
                    binding.llOptionBLayout.setOnClickListener(null);
                    binding.llOptionCLayout.setOnClickListener(null);
                    binding.llOptionDLayout.setOnClickListener(null);
                    binding.llOptionELayout.setOnClickListener(null);
                    break;
                case 3:
                    // Text is compared ignoring case but without trimming, so "paris " does not
                    // match "Paris".
                    if (userAnswer.equalsIgnoreCase(cQuestion.getAnswer())) {
                        binding.etAnswer.setBackgroundResource(R.drawable.green_border);
                    } else {
                        binding.etAnswer.setBackgroundResource(R.drawable.button_rounded_corner_red);
                    }
                    // Disabled and not focusable, so the checked answer is read-only.
                    binding.etAnswer.setEnabled(false);
                    binding.etAnswer.setFocusable(false);
                    break;

                case 4:
                    double userValue = 0;
                    // A side that is not numeric counts as 0, so two non-numeric values compare
                    // equal. The values are compared as parsed doubles, so "2.50" matches "2.5".
                    double actualValue = AppUtils.isNumeric(cQuestion.getAnswer()) ? Double.parseDouble(cQuestion.getAnswer()) : 0;
                    if (AppUtils.isNumeric(userAnswer)) {
                        userValue = Double.parseDouble(userAnswer);
                    }
                    if (userValue == actualValue)
                        binding.etAnswer.setBackgroundResource(R.drawable.green_border);
                    else
                        binding.etAnswer.setBackgroundResource(R.drawable.button_rounded_corner_red);
                    binding.etAnswer.setEnabled(false);
                    binding.etAnswer.setFocusable(false);
                    break;

                case 5:
                    // answer holds the accepted range as "min,max"
                    double dMax = 0;
                    double dMin = 0;
                    // The key holds the accepted range, for example "3.5,4.2", which gives dMin
                    // 3.5 and dMax 4.2. For an empty key, split still returns one element, so
                    // index 0 always exists. With a single value such as "3.5", dMax stays 0, and
                    // no answer satisfies both bounds.
                    String[] splitS = cQuestion.getAnswer().split(",");
                    if (AppUtils.isNumeric(splitS[0])) {
                        dMin = Double.parseDouble(splitS[0]);
                    }
                    if (splitS.length > 1 && AppUtils.isNumeric(splitS[1])) {
                        dMax = Double.parseDouble(splitS[1]);
                    }
                    double ans = 0;
                    if (AppUtils.isNumeric(userAnswer)) {
                        ans = Double.parseDouble(userAnswer);
                    }
                    // Both bounds are inclusive, so with "3.5,4.2" an answer of exactly 4.2 is
                    // accepted.
                    if (dMin <= ans && dMax >= ans)
                        binding.etAnswer.setBackgroundResource(R.drawable.green_border);
                    else
                        binding.etAnswer.setBackgroundResource(R.drawable.button_rounded_corner_red);
                    binding.etAnswer.setEnabled(false);
                    binding.etAnswer.setFocusable(false);
                    break;
            }
            if (!TextUtils.isEmpty(cQuestion.getSol())) {
                binding.llSolution.setVisibility(View.VISIBLE);
                // The inline style caps images at the view width, so wide images in the solution
                // scale down instead of overflowing.
                String payload = cQuestion.getSol().replace("<img ", "<img style=\"max-width: 100%\" ");
                payload = payload.replaceAll("\"", "\"");
                binding.wvSolution.loadDataWithBaseURL("", buildHtmlPage(payload), "text/html; charset=utf-8", "UTF-8", "");
                binding.wvSolution.setVisibility(View.VISIBLE);
            } else {
                binding.llSolution.setVisibility(View.GONE);
            }

            // A level of 0 means no difficulty is shown. Levels 1 to 3 get an icon. Any other
            // non-zero level shows its label but keeps whatever drawable the view already had.
            if (cQuestion.getQuestionDifficultyLevel() != 0) {
                binding.tvDifficultyLevel.setVisibility(View.VISIBLE);
                binding.tvDifficultyLevel.setText(AppUtils.getDifficultyLabel(cQuestion.getQuestionDifficultyLevel()));
                switch (cQuestion.getQuestionDifficultyLevel()) {
                    case 1:
                        binding.tvDifficultyLevel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_easy, 0, 0, 0);
                        break;
                    case 2:
                        binding.tvDifficultyLevel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_medium, 0, 0, 0);
                        break;
                    case 3:
                        binding.tvDifficultyLevel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_hard, 0, 0, 0);
                        break;
                }
            } else {
                binding.tvDifficultyLevel.setVisibility(View.GONE);
            }
        } else {
            // The dialog only informs the user; its callback does nothing.
            CommonDialog.newInstance(this).showColoredDialog(null, "Please provide any answer", "Okay", true, () -> {
            }, isDarkMode);
        }
    }

    /**
     * Runs only when there is deselected text. It overwrites highlightColor with fully transparent
     * ARGB, so later reads of the field see that value. It passes the text, parsed as JSON, to the
     * page's unhightLightR script.
     */
    private void clearHighlight() {
        if (deselectedWebText != null && !deselectedWebText.isEmpty()) {
            highlightColor = "#00000000";
            org.json.a str = null;
            try {
                str = new org.json.a(deselectedWebText);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            contentWebView.loadUrl("javascript:unhightLightR(" + str + ", '" + highlightColor + "')");
        }
    }

    /**
     * Copies the group, id and title of an existing item into a new entry at the given order,
     * always shown as an action.
     */
    private void addMenuItem(Menu menu, MenuItem item, int order) {
        menu.add(item.getGroupId(), item.getItemId(), order, item.getTitle()).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * Does nothing when no dialog has been created. The view argument is not used.
     */
    private void dismissDialog(View view) {
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * guidWithType is expected as "<id>_<suffix>", and the part before the first underscore is
     * sent as ContentId. For example, "1234_v" sends "1234". Type is always sent as 1. Nothing is
     * done on failure.
     */
    private void addToSavedList() {
        if (TextUtils.isEmpty(guidWithType)) return;
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("ContentId", guidWithType.substring(0, guidWithType.indexOf("_")))
                .add("Type", 1)
                .build();

        RestClient.getNewApiInterface().addToSavedList(commonParams.getMap())
                .P(new ResponseResolver<StatusMessage>(this, false, true, "AddToUsersSavedList", commonParams.toString()) {
                    @Override
                    public void success(StatusMessage statusMessage) {
                        // The response can arrive after the activity has finished. Inflating and
                        // showing the toast then would use a dead context.
                        if (isFinishing() || isDestroyed()) return;
                        @SuppressLint("InflateParams") View toastView = LayoutInflater.from(ContentPageActivity.this).inflate(R.layout.toast_save_to_my_list, null);
                        Toast toast = new Toast(ContentPageActivity.this);
                        // FILL_HORIZONTAL with TOP stretches the custom toast across the top edge.
                        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(toastView);

                        ((TextView) toastView.findViewById(R.id.tvMessage)).setText(R.string.saved_to_my_list);
                        toast.show();
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * contentList takes precedence: forumPosts is used only while contentList is empty, and pos
     * must index whichever list is used. A content item opens in a new instance of this activity,
     * with this item's id as sourceId.
     */
    private void openItem(View v, int pos) {
        if (contentList.size() != 0) {
            Content content = contentList.get(pos);
            Bundle bundle = new Bundle();
            bundle.putLong("conId", content.getConId());
            bundle.putString("contentType", content.getType());
            bundle.putInt("sourceType", 1);
            bundle.putString("sourceId", String.valueOf(contentId));
            Intent i = new Intent(this, ContentPageActivity.class);
            i.putExtras(bundle);
            startActivity(i);
        } else if (forumPosts.size() != 0) {
            IntentNavigator.openQuestion(this, forumPosts.get(pos).getPostId(), false);
        }
    }

    /**
     * Loads the course outline at most once: it returns as soon as contentPageList has entries. A
     * sub-course id wins over the course id when it is set and not "0". An empty id or "0" means
     * there is nothing to fetch.
     */
    private void loadCourseDetails() {
        String subCourseId = pageResponse.getSubCourseId();
        String courseId = pageResponse.getCourseId();

        if (!contentPageList.isEmpty())
            return;
        if (!TextUtils.isEmpty(subCourseId) && !subCourseId.equalsIgnoreCase("0"))
            courseId = subCourseId;

        if (TextUtils.isEmpty(courseId) || courseId.equalsIgnoreCase("0"))
            return;

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("courseId", courseId)
                .build();
        RestClient.getNewApiInterface().getAllCourseDetails(commonParams.getMap())
                .P(new ResponseResolver<CourseDetailsObject>(this, "Course_AllDetails", commonParams.toString()) {
                    @Override
                    public void success(CourseDetailsObject courseDetailsObject) {
                        // The list is replaced only when the response carries a non-empty content
                        // list. Otherwise the current list and currentIndex stay as they were.
                        if (courseDetailsObject != null && courseDetailsObject.getCourseContentList() != null && !courseDetailsObject.getCourseContentList().isEmpty()) {
                            contentPageList.clear();
                            ArrayList<CourseContentList> list = courseDetailsObject.getCourseContentList();
                            for (int i = 0; i < list.size(); i++) {
                                CourseContentList contentList = list.get(i);
                                // currentIndex counts every server entry, including the type 3
                                // entries skipped below, so it can differ from the item's position
                                // in contentPageList. For example, with entries [type 1, type 3,
                                // type 1 (this one)], currentIndex is 2, but the item sits at
                                // index 1 in a two-item contentPageList.
                                if (contentId != 0 && contentList.getConId() == contentId) {
                                    currentIndex = i;
                                }
                                // Type 2 entries carry time, question count and the fixed content
                                // type "q". Type 3 entries are left out. All other entries carry
                                // duration, an empty question field and their own content type.
                                // The raw subCourseId is stored even when it is empty or "0".
                                if (contentList.getType() == 2) {
                                    contentPageList.add(new ContentPageList(contentList.getConId(), contentList.getType(), contentList.getQuizId(), contentList.getTitle(),
                                            contentList.getTime(), contentList.getQues(), subCourseId, "q", contentList.getIconPath()));
                                } else if (contentList.getType() != 3) {
                                    contentPageList.add(new ContentPageList(contentList.getConId(), contentList.getType(), contentList.getQuizId(), contentList.getTitle(),
                                            contentList.getDuration(), "", subCourseId, contentList.getContentType(), contentList.getIconPath()));
                                }
                            }
                            setupRelatedList();
                        }
                        if (courseDetailsObject != null && courseDetailsObject.getCourseDetails() != null) {
                            courseTitle = courseDetailsObject.getCourseDetails().getTitle();
                            // For content types "v" and "c" the course title is hidden and the
                            // title is aligned to the start. For other types it is centred under
                            // the course title when there is one.
                            if (contentType.equalsIgnoreCase("v") || contentType.equalsIgnoreCase("c")) {
                                titleContainer.setGravity(Gravity.START);
                                docTitleText.setGravity(Gravity.START);
                                courseTitleView.setVisibility(View.GONE);
                            } else if (!TextUtils.isEmpty(courseTitle)) {
                                courseTitleView.setVisibility(View.VISIBLE);
                                courseTitleView.setText(courseTitle);
                                titleContainer.setGravity(Gravity.CENTER);
                                docTitleText.setGravity(Gravity.CENTER);
                            } else {
                                courseTitleView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void failure(APIError error) {

                    }
                });
    }
}

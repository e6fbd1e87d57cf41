/*
 * Screen where a user types a new forum question, sees similar existing posts while typing, and
 * can raise a question from a test they already attempted for discussion. Startup loads the user's
 * attempted tests, selects the first one and loads its questions; the filter dialog changes testId
 * and reloads that list. Each space or question mark typed starts a similar-question search, and
 * the matching posts fill an overlay list that a tap on the overlay or the back key clears.
 * Submitting requires a verified phone number, then normalises and length-checks the text, saves
 * the post directly when a category came in the extras, and opens ForumActivity2 with request code
 * 1578. An OK result from that screen closes this one with OK as well. Server responses flagged as
 * blocked show their message, and links inside it are turned into deep links.
 */
package com.valmerix.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.R;
import com.valmerix.adapter.HtmlQuestionAdapter;
import com.valmerix.adapter.RadioOptionAdapter2;
import com.valmerix.adapter.SimilarQuestionsAdapter;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.TwoButtonDialog;
import com.valmerix.databinding.ForumActivityBinding;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.datamodels.GroupList;
import com.valmerix.datamodels.Question;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.PhoneNumberPopup;
import com.valmerix.util.UserSessionManager;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.truecaller.android.sdk.TruecallerSDK;

import java.util.ArrayList;

/**
 * Implements View.OnClickListener so a single onClick handles the done icon, the submit button,
 * the overlay, the category view and the filter button.
 */
public class ForumActivity1 extends BaseActivity implements View.OnClickListener {

    /**
     * Only screenName starts as an empty string, so submitQuestion can call equalsIgnoreCase on it
     * even when the intent has no extras; testId stays null until a test is selected.
     */
    private String catName, catId, testId, screenName = "";
    private SimilarQuestionsAdapter postAdapter;
    private UserSessionManager session;
    private RadioOptionAdapter2 testFilterAdapter;
    private HtmlQuestionAdapter questionAdapter;
    private FirebaseAnalytics analytics;
    private ForumActivityBinding binding;
    /**
     * Holds whichever AlertDialog was built last, either the blocked-post link dialog or the test
     * filter dialog, so setLinkedText and onDestroy can dismiss it.
     */
    private AlertDialog dialog;
    /**
     * These lists back the adapters and are refilled in place with clear and addAll, each change
     * followed by notifyDataSetChanged, rather than being replaced.
     */
    private ArrayList<ForumPost> forumPosts;
    private ArrayList<GroupList> groups;
    private ArrayList<Question> questions;
    private ArrayList<Test> tests;
    private ArrayList<String> testTitles;
    /**
     * selectedTestIndex indexes both tests and testTitles, which loadAttemptedTests fills together
     * so their positions match.
     */
    private int classId, selectedTestIndex;

    /**
     * Extras are read before any request is made, and loadAttemptedTests runs last because its
     * callbacks use the binding and adapters set up above.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        binding = ForumActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getIntent().getExtras() != null) {
            screenName = getIntent().getExtras().getString("screenName", "");
            classId = getIntent().getExtras().getInt("classId", 0);
            catId = getIntent().getExtras().getString("catId", "");
            catName = getIntent().getExtras().getString("catName", "");
        }
        analytics = FirebaseAnalytics.getInstance(this);
        groups = new ArrayList<>();
        tests = new ArrayList<>();
        forumPosts = new ArrayList<>();
        testTitles = new ArrayList<>();
        questions = new ArrayList<>();
        session = new UserSessionManager(this);

        testFilterAdapter = new RadioOptionAdapter2(this, testTitles, true);

        questionAdapter = new HtmlQuestionAdapter(this, questions, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The bounds check ignores clicks whose position no longer fits after the
                // questions list was refilled by a test switch.
                if (position > -1 && position < questions.size()) {
                    analytics.logEvent("Discuss_HeaderAsk_attempted_discuss_btn", null);
                    Question testQuestion = questions.get(position);
                    // The question id is sent together with the current testId, so the discussion
                    // refers to the test that is selected at the time of the click.
                    discussQuestion2(testQuestion.getId());
                }
            }
        });
        questionAdapter.setFooterListener(new HtmlQuestionAdapter.FooterListener() {
            @Override
            public void onFooterClick() {
                // The footer reuses the filter button's click path, so it logs the same analytics
                // event and opens the same filter dialog.
                binding.tvFilter.performClick();
            }
        });
        binding.rvQuestions.setLayoutManager(new LinearLayoutManager(this));
        binding.rvQuestions.setAdapter(questionAdapter);
        binding.rvQuestions.setNestedScrollingEnabled(false);

        postAdapter = new SimilarQuestionsAdapter(this, forumPosts);
        binding.rvSuggestions.setLayoutManager(new LinearLayoutManager(this));
        binding.rvSuggestions.setAdapter(postAdapter);

        binding.etQuestion.setFilters(new InputFilter[]{CommonUtils.specialCharFilter});
        binding.etQuestion.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    binding.tvSubmit.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.etQuestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The 15-character threshold matches the minimum in submitQuestion, but it counts
                // raw text, so spaces and repeated dots that submitQuestion later collapses still
                // count here.
                if (s.length() >= 15) {
                    binding.ivDone.setVisibility(View.VISIBLE);
                } else {
                    binding.ivDone.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // search for similar questions whenever a word or the question is completed
                if (s.length() > 0 && s.length() > 3 && (s.charAt(s.length() - 1) == ' ' || s.charAt(s.length() - 1) == '?')) {
                    // The length check means at least 4 characters: "why?" (4) starts a search,
                    // "hi " (3) does not. Trimming drops the trailing space before the search text
                    // is sent.
                    String ques = s.toString().trim();
                    searchSimilarQuestions(ques);
                } else if (s.length() == 0) {
                    // An emptied field clears the suggestions and hides the overlay without making
                    // a request.
                    forumPosts.clear();
                    postAdapter.notifyDataSetChanged();
                    binding.transOverlay.setVisibility(View.GONE);
                }
            }
        });

        binding.transOverlay.setOnClickListener(this);
        binding.tvSubmit.setOnClickListener(this);
        binding.ivDone.setOnClickListener(this);
        binding.tvFilter.setOnClickListener(this);

        loadAttemptedTests();
    }

    private void loadAttemptedTests() {
        final CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("UserId", session.getUserId())
                .add("token", session.getToken())
                .build();

        RestClient.getNewApiInterface()
                .getAttemptedTests(params.getMap())
                .enqueue(new ResponseResolver<ArrayList<Test>>(this, "Testing_GetMyAllQuizResult", params.toString()) {
                    @Override
                    public void success(ArrayList<Test> tests1) {
                        // A non-empty result replaces both the tests list and the title list that
                        // the filter adapter shows.
                        if (tests1.size() != 0) {
                            tests.clear();
                            tests.addAll(tests1);
                            testTitles.clear();
                            for (int i = 0; i < tests1.size(); i++) {
                                Test test = tests1.get(i);
                                testTitles.add(test.getTitle());
                            }
                            // The first test is preselected, and testId must be set before
                            // loadTestQuestions, which reads the field rather than taking a
                            // parameter.
                            selectedTestIndex = 0;
                            testFilterAdapter.setSelectedPosition(selectedTestIndex);
                            testId = tests1.get(selectedTestIndex).getId();
                            loadTestQuestions();
                            binding.llFilter.setVisibility(View.VISIBLE);
                        } else {
                            // With no tests, or on failure, the filter row is hidden and submit is
                            // shown at once; otherwise submit appears only when etQuestion gains
                            // focus.
                            binding.tvSubmit.setVisibility(View.VISIBLE);
                            binding.llFilter.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        binding.tvSubmit.setVisibility(View.VISIBLE);
                        binding.llFilter.setVisibility(View.GONE);
                    }
                });
    }

    private void loadTestQuestions() {
        final CommonParams commonParams = new CommonParams.Builder()
                .add("testId", testId)
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();

        RestClient.getNewApiInterface()
                .getAllTestQuestions(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<Question>>(this,
                        "Test_GetAllQuestions", commonParams.toString()) {
                    @Override
                    public void success(ArrayList<Question> quizQuestions) {
                        // The list is cleared before the size check, so an empty response empties
                        // the shown questions.
                        questions.clear();
                        if (quizQuestions.size() != 0) {
                            questions.addAll(quizQuestions);
                        }
                        questionAdapter.notifyDataSetChanged();
                    }

                    // On failure the questions from the previously selected test stay visible.
                    @Override
                    public void failure(APIError error) {

                    }
                });
    }

    private void searchSimilarQuestions(String question) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("SearchString", question)
                .add("CurrentPostId", "")
                .build();

        RestClient.getNewApiInterface()
                .getSimilarQuestionsAutoComplete(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<ForumPost>>(this, "SimilarQuestions", commonParams.toString()) {
                    @Override
                    public void success(ArrayList<ForumPost> postList) {
                        // Suggestions replace the previous set; the overlay is shown only while
                        // there is at least one post, and an empty result or a failure hides it.
                        if (postList.size() != 0) {
                            forumPosts.clear();
                            postAdapter.notifyDataSetChanged();
                            forumPosts.addAll(postList);
                            postAdapter.notifyDataSetChanged();
                            binding.transOverlay.setVisibility(View.VISIBLE);
                        } else {
                            forumPosts.clear();
                            postAdapter.notifyDataSetChanged();
                            binding.transOverlay.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        forumPosts.clear();
                        postAdapter.notifyDataSetChanged();
                        binding.transOverlay.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Sends the question text as Post, the category name as Tags and the category id as
     * ChatForumCategoryId, with forumType fixed to "1".
     */
    private void savePost(String post, String tag, String chatForumCategoryId) {
        CommonParams comparams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("Post", post)
                .add("Tags", tag)
                .add("forumType", "1")
                .add("ChatForumCategoryId", chatForumCategoryId)
                .build();

        RestClient.getNewApiInterface()
                .saveForumPost(comparams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, true, true
                        , "SaveForumPost", comparams.toString()) {
                    @Override
                    public void success(final StatusMessage status) {
                        // A blocked status means nothing was posted; its message is shown instead,
                        // either as linked HTML or as a plain one-button dialog.
                        if (status.isBlocked()) {
                            final String message = status.getMessage();
                            // A message containing "href" is treated as HTML, so its links can be
                            // made clickable.
                            if (!TextUtils.isEmpty(message) && message.contains("href")) {
                                dialog = new AlertDialog.Builder(ForumActivity1.this)
                                        .setTitle(R.string.valmerix)
                                        .setIcon(R.drawable.ic_valmerix_50dp)
                                        .setCancelable(true)
                                        .setMessage(AppUtils.toSpanned(message))
                                        .create();
                                try {
                                    if (!isFinishing() && !isDestroyed()) {
                                        dialog.show();
                                    }
                                    // The message TextView is looked up after show(); if it is not
                                    // found, the dialog keeps the plain Spanned text from
                                    // setMessage. Any exception from showing is swallowed.
                                    TextView textView = dialog.findViewById(android.R.id.message);
                                    if (textView != null)
                                        setLinkedText(textView, message);
                                } catch (Exception e) {
                                }
                            } else {
                                CommonDialog.newInstance(ForumActivity1.this)
                                        .showDialog(null, status.getMessage(),
                                                getString(R.string.okay), true, new CommonDialog.ConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {

                                                    }
                                                });
                            }
                        } else {
                            // An empty forumId on a successful, unblocked response leads to no
                            // navigation at all.
                            if (!TextUtils.isEmpty(status.getForumId())) {
                                // RESULT_OK is set before finish() so the screen that opened this
                                // one learns that a question was posted.
                                setResult(RESULT_OK);
                                Bundle bundle = new Bundle();
                                bundle.putString("forum_id", status.getForumId());
                                bundle.putBoolean("OpenAnswerDialog", false);
                                bundle.putBoolean("ShareQuestionDialog", true);
                                Intent intent = new Intent(ForumActivity1.this, QuestionActivity.class);
                                intent.putExtras(bundle);
                                // FLAG_ACTIVITY_REORDER_TO_FRONT is set only when the
                                // REORDER_TASKS permission is granted; otherwise a plain start is
                                // used.
                                if (ContextCompat.checkSelfPermission(ForumActivity1.this, Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED)
                                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                                // finish() closes the compose screen, so back from the new thread
                                // does not return to it.
                                finish();
                                AppUtils.logQuesClick(ForumActivity1.this,
                                        "Ask Question Screen");
                            }
                        }
                    }

                    @Override
                    public void failure(APIError error) {

                    }
                });
    }

    private void discussQuestion2(String questionId) {

        // QuizId comes from the testId field, which is the selected test's id once
        // loadAttemptedTests has succeeded.
        CommonParams params = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("QuizId", testId)
                .add("QuestionId", questionId)
                .build();
        RestClient.getNewApiInterface()
                .discussQuestion(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, true, true,
                        "Forum_DiscussQuestion", params.toString()) {

                    @Override
                    public void success(final StatusMessage status) {
                        if (status.isBlocked()) {
                            String message = status.getMessage();
                            // For a message with a link, the first link is opened directly rather
                            // than shown in a dialog; a failure there falls back to a toast.
                            if (!TextUtils.isEmpty(message) && message.contains("href")) {
                                try {
                                    AppUtils.openFirstLinkInHtml(message, ForumActivity1.this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(ForumActivity1.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                CommonDialog.newInstance(ForumActivity1.this).showDialog(null,
                                        status.getMessage(), "OK", true, new CommonDialog.ConfirmListener() {
                                            @Override
                                            public void onConfirm() {

                                            }
                                        });
                            }
                        } else {
                            if (!TextUtils.isEmpty(status.getForumId())) {
                                // The success dialog is shown with a false flag, and only its
                                // onNegative callback opens the thread; onPositive does nothing.
                                TwoButtonDialog.create(ForumActivity1.this)
                                        .showDialog(null, getString(R.string.discuss_test_que_success), getString(R.string.view),
                                                getString(R.string.cancel), false, new TwoButtonDialog.DialogActionListener() {
                                                    @Override
                                                    public void onPositive() {

                                                    }

                                                    @Override
                                                    public void onNegative() {
                                                        // Unlike savePost, this path leaves the screen open
                                                        // after starting QuestionActivity, so the user can
                                                        // discuss further questions.
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("forum_id", status.getForumId());
                                                        bundle.putBoolean("OpenAnswerDialog", false);
                                                        bundle.putBoolean("ShareQuestionDialog", true);
                                                        Intent intent = new Intent(ForumActivity1.this, QuestionActivity.class);
                                                        intent.putExtras(bundle);
                                                        if (ContextCompat.checkSelfPermission(ForumActivity1.this, Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED)
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                                        startActivity(intent);
                                                        AppUtils.logQuesClick(ForumActivity1.this,
                                                                ForumActivity1.class.getSimpleName());
                                                    }
                                                });
                            }
                        }
                    }

                    @Override
                    public void failure(APIError error) {

                    }
                });
    }

    /**
     * Validates and normalises the typed question, then hands it on; it returns early, with focus
     * back on the field, when the length check fails.
     */
    private void submitQuestion() {
        binding.etQuestion.setError(null);
        String question = binding.etQuestion.getText().toString().trim();
        // Runs of whitespace become one space and runs of dots become one dot, e.g. "What   is
        // pH..." becomes "What is pH.".
        question = question.replaceAll("\\s+", " ").replaceAll("\\.+", ".");
        boolean hasError = false;
        // Accepted lengths are 15 to 499 characters after normalising; a 500-character question is
        // rejected as too long.
        if (TextUtils.isEmpty(question) || question.length() < 15) {
            showMessageDialog("Your question must be atleast 15 characters long");
            hasError = true;
        } else if (question.length() >= 500) {
            showMessageDialog("Your question is too long!");
            hasError = true;
        }
        if (hasError) {
            binding.etQuestion.requestFocus();
            return;
        }
        hideKeyboard();
        if (AppUtils.isNetworkConnected(this)) {
            // The analytics event is picked by comparing screenName case-insensitively with
            // "group" and "feed", with a third event for every other value.
            if (screenName.equalsIgnoreCase("group")) {
                analytics.logEvent("Study_Group_ask_ques_ask_submit", null);
            } else if (screenName.equalsIgnoreCase("feed")) {
                analytics.logEvent("Discuss_HeaderAsk_ask_submit", null);
            } else {
                analytics.logEvent("gp_ask_askQues_btn", null);
            }
            hideKeyboard();
            // The post is saved here only when both catId and catName came in the extras;
            // ForumActivity2 is opened in either case.
            if (!TextUtils.isEmpty(catId) && !TextUtils.isEmpty(catName)) {
                savePost(question, catName, catId);
            }

            // ForumActivity2 gets the normalised question and classId, and its result arrives in
            // onActivityResult under request code 1578.
            Intent intent = new Intent(this, ForumActivity2.class);
            Bundle bundle = new Bundle();
            bundle.putString("question", question);
            bundle.putInt("classId", classId);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1578);

            // Submit stays disabled until onActivityResult handles request 1578, which stops a
            // second start while ForumActivity2 is open.
            binding.tvSubmit.setEnabled(false);
        } else {
            Snackbar.make(binding.llRoot, R.string.error_internet_connection, Snackbar.LENGTH_LONG).show();
        }
    }

    private void showMessageDialog(String message) {
        CommonDialog.newInstance(this).showDialog(null, message,
                getString(R.string.okay), false, new CommonDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }
                });
    }

    /**
     * Does nothing when no view has focus, since the window token is taken from the focused view.
     */
    public void hideKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Rebuilds the HTML message so that each URLSpan is replaced by a ClickableSpan with the same
     * start, end and flags, whose click passes the URL to AppUtils.handleDeepLink.
     */
    protected void setLinkedText(TextView textView, String stringWithLink) {
        Spanned htmlStr = Html.fromHtml(stringWithLink);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(htmlStr);
        // Spans are read from the builder but iterated from the array returned by getSpans, so
        // removing each URLSpan inside the loop does not disturb the iteration.
        for (URLSpan span : stringBuilder.getSpans(0, htmlStr.length(), URLSpan.class)) {
            int start = stringBuilder.getSpanStart(span);
            int end = stringBuilder.getSpanEnd(span);
            int flags = stringBuilder.getSpanFlags(span);
            ClickableSpan clicker = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // A tap opens the deep link, finishes this activity and then dismisses the
                    // stored dialog.
                    AppUtils.handleDeepLink(Uri.parse(span.getURL()), ForumActivity1.this, "");
                    finish();
                    if (dialog != null) dialog.dismiss();
                }
            };
            stringBuilder.setSpan(clicker, start, end, flags);
            stringBuilder.removeSpan(span);
        }
        textView.setText(stringBuilder);
        // LinkMovementMethod is what routes taps on the text to the ClickableSpan handlers.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1578 always re-enables submit; only RESULT_OK passes OK back and closes this
        // screen, while a cancel keeps the draft.
        if (requestCode == 1578) {
            binding.tvSubmit.setEnabled(true);
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        } else if (requestCode == 100) {
            // Results for request code 100 are handed to the Truecaller SDK.
            TruecallerSDK.getInstance().onActivityResultObtained(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (forumPosts.size() != 0) {
            forumPosts.clear();
            postAdapter.notifyDataSetChanged();
            binding.transOverlay.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(binding.etQuestion.getText().toString().trim()) && binding.etQuestion.getText().toString().trim().length() > 1) {
            TwoButtonDialog.create(this)
                    .showDialog(null, "Do you want to exit without posting your question?", "Yes",
                            "No", false, new TwoButtonDialog.DialogActionListener() {
                                @Override
                                public void onPositive() {

                                }

                                @Override
                                public void onNegative() {
                                    // The outer class's super.onBackPressed is called because this
                                    // callback runs after onBackPressed has returned.
                                    ForumActivity1.super.onBackPressed();
                                }
                            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the done icon and the submit button require stored user data with a verified mobile
        // number; null data counts as unverified and shows the verification popup.
        if (id == R.id.ivDone || id == R.id.tvSubmit) {
            UserData data = session.getUserData();
            if(data==null || !data.isMobileVerified()){
                PhoneNumberPopup.showVerificationPopup(this, "");
                return;
            }
            submitQuestion();
        } else if (id == R.id.trans_overlay) {
            forumPosts.clear();
            postAdapter.notifyDataSetChanged();
            binding.transOverlay.setVisibility(View.GONE);
        } else if (id == R.id.tvCategory) {
            hideKeyboard();
            // The groups list is serialised to JSON for ForumActivity2 under the same request code
            // 1578, so its result is handled the same way as a submit.
            Intent intent = new Intent(this, ForumActivity2.class);
            Bundle bundle = new Bundle();
            bundle.putString("CategoryList", new Gson().toJson(groups));
            intent.putExtras(bundle);
            startActivityForResult(intent, 1578);
        } else if (id == R.id.tvFilter) {
            analytics.logEvent("Discuss_HeaderAsk_attempted_filter_btn", null);
            // The filter dialog lists testTitles through testFilterAdapter and is stored in the
            // dialog field so onDestroy can dismiss it.
            dialog = new AlertDialog.Builder(this)
                    .setTitle("Filter by Test")
                    .setAdapter(testFilterAdapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is checked against testTitles, whose size matches tests
                            // because both are filled together.
                            if (which > -1 && which < testTitles.size()) {
                                selectedTestIndex = which;
                                testFilterAdapter.setSelectedPosition(selectedTestIndex);
                                testId = tests.get(which).getId();
                                // The click arrives on the main thread, so runOnUiThread runs the
                                // reload immediately.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadTestQuestions();
                                    }
                                });
                            }
                        }
                    })
                    .setCancelable(true)
                    .create();
            try {
                // The dialog is shown only while the activity is not finishing or destroyed, and
                // any exception from show() is swallowed.
                if (!isFinishing() && !isDestroyed()) {
                    dialog.show();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before super.onDestroy(), since a dialog still showing when its
        // activity is destroyed leaks its window.
        CommonDialog.newInstance(this).dismiss();
        TwoButtonDialog.create(this).dismiss();
        LoadingDialog.dismiss();
        if (dialog != null) dialog.dismiss();
        super.onDestroy();
    }
}

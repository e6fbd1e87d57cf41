/*
 * Backs an expandable list of quiz solutions in which each group row is one Question and its
 * single child row shows that question in full. Group rows show the order number, difficulty, time
 * taken, result state and a marked icon. Child rows render the question, its options and the
 * solution as HTML in WebViews, with colours chosen from the question's state and answers. When a
 * child is built for a question whose title is still empty, it fetches that question, copies the
 * fields into the shared list item and calls notifyDataSetChanged, so the next render takes the
 * loaded branch. Buttons in the child report the question, open its discussion, or toggle
 * mark-for-review, and the mark toggle is rolled back if its request fails.
 */
package com.valmerix.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.databinding.DialogReportQuizQuestionBinding;
import com.valmerix.datamodels.Question;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.IntentNavigator;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * DefaultLocale is suppressed because most String.format calls here pass no Locale. Each group has
 * exactly one child, so group and child positions both index the same Question.
 */
@SuppressLint("DefaultLocale")
public class SolutionExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Sent as the apiKey parameter with every request this adapter makes: report, discuss, mark
     * for review and the per-question solution fetch.
     */
    private static final String API_KEY = "YOUR_API_KEY";
    /**
     * One minute in milliseconds (60 * 1000). Time taken below this prints as seconds only, and
     * below sixty times this it prints as minutes and seconds.
     */
    private static final long MILLIS_IN_MIN = 60000L;

    /**
     * Must be an Activity, because the click handlers and request callbacks cast it to Activity
     * for inflation, dialogs and finishing.
     */
    private final Context context;
    /**
     * Held by reference, not copied, because it is assigned directly in the constructor. The lazy
     * solution fetch and the mark toggle change its Question objects in place, so the caller's
     * list sees those changes. A null list is treated as empty by getGroupCount.
     */
    private final ArrayList<Question> questions;
    /**
     * Supplies the token sent with every request.
     */
    private final UserSessionManager session;
    /**
     * Optional. Null is allowed and is checked only before the single callback that follows a
     * successful per-question fetch.
     */
    private QuestionUpdateListener listener;
    private final String textHex;
    private final String bgHex;
    /**
     * Sent with the discuss and mark-for-review requests. It is not used in rendering.
     */
    private final String quizId;

    public SolutionExpandableAdapter(Context context, ArrayList<Question> list, String quizId) {
        this.context = context;
        this.questions = list;
        session = new UserSessionManager(context);
        this.quizId = quizId;
        // Colours become CSS hex strings without alpha: the mask drops the alpha byte, and
        // toHexString drops leading zeros. For example, 0xFFFFFFFF gives "#ffffff", while an RGB
        // part of zero gives "#0". The page builders widen "#0" by replacing "#0;" with "#000;".
        textHex = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.pure_black) & 0x00ffffff);
        bgHex = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.white) & 0x00ffffff);
    }

    /**
     * Ignores childPosition and returns the group's own Question, since each group has one child.
     */
    @Override
    public Question getChild(int groupPosition, int childPosition) {
        return questions.get(groupPosition);
    }

    /**
     * Always 0 in practice, because getChildrenCount returns 1.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Every question has exactly one child row, which holds its full detail.
     */
    @Override
    public int getChildrenCount(int i) {
        return 1;
    }

    /**
     * Replaces any earlier listener. Passing null stops the callbacks.
     */
    public void setListener(QuestionUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Inflates a fresh child view on every call instead of reusing convertView, so any view not
     * set in a branch below keeps its layout default. With a title present, it renders the full
     * detail and wires three buttons. With no title, it shows a loading placeholder and fetches
     * the question. If inflation throws InflateException, a layout without WebViews is returned
     * instead.
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_view_solution_child, parent, false);

            final Question question = getChild(groupPosition, childPosition);
            WebView wvQuestion = convertView.findViewById(R.id.wvQuestion);
            TextView tvReport = convertView.findViewById(R.id.tvReport);
            TextView tvDiscuss = convertView.findViewById(R.id.tvDiscuss);
            TextView tvMark = convertView.findViewById(R.id.tvMark);
            WebView wvSolution = convertView.findViewById(R.id.wvSolution);
            LinearLayout llSolution = convertView.findViewById(R.id.llSolution);
            TextView tvUserAnswer = convertView.findViewById(R.id.tvUserAnswer);
            TextView tvCorrectAnswer = convertView.findViewById(R.id.tvCorrectAnswer);
            TextView tvAverageTime = convertView.findViewById(R.id.tvAverageTimeTaken);
            TextView tvPositive = convertView.findViewById(R.id.tvPositive);
            TextView tvNegative = convertView.findViewById(R.id.tvNegative);
            ProgressWheel progressWheel = convertView.findViewById(R.id.progress_wheel);
            RelativeLayout rlPlaceholder = convertView.findViewById(R.id.rlPlaceholder);
            TextView tvPlaceholder = convertView.findViewById(R.id.tvPlaceholder);

            // A non-empty title marks a Question whose full content is already loaded. An empty
            // title sends control to the fetch in the else branch.
            if (!TextUtils.isEmpty(question.getTitle())) {
                rlPlaceholder.setVisibility(View.GONE);
                progressWheel.stopSpinning();
                // Per-option colours start as the plain text colour, and an option still at
                // textHex is drawn without any highlight.
                String a = textHex, b = textHex, c = textHex, d = textHex, e = textHex;
                // Option colouring applies only to answer types 1 and 2; for other types, all
                // options stay plain.
                if (question.getAnswerType() == 1 || question.getAnswerType() == 2) {
                    // A null user answer becomes empty, so none of the contains checks below
                    // match.
                    String userAnswer = question.getUserAnswer() == null ? "" : question.getUserAnswer();
                    String selected = textHex;
                    // State 5 gives the selected option "#08BD80", and state 55 gives it
                    // "#EB5757". Any other state leaves it at the text colour.
                    if (question.getState() == 5) {
                        selected = "#08BD80";
                    } else if (question.getState() == 55) {
                        selected = "#EB5757";
                    }

                    // only the first option found in the user's answer gets the result colour
                    if (userAnswer.contains("A") || userAnswer.contains("a")) {
                        a = selected;
                    } else if (userAnswer.contains("B") || userAnswer.contains("b")) {
                        b = selected;
                    } else if (userAnswer.contains("C") || userAnswer.contains("c")) {
                        c = selected;
                    } else if (userAnswer.contains("D") || userAnswer.contains("d")) {
                        d = selected;
                    } else if (userAnswer.contains("E") || userAnswer.contains("e")) {
                        e = selected;
                    }
                    // For states 55 and 9, every letter found in the correct answer is set to
                    // "#08BD80", overriding the user's colour. For example, with state 55, user
                    // answer "b" and answer "c", option b becomes "#EB5757" and option c becomes
                    // "#08BD80". If the answer were also "b", b would end as "#08BD80". getAnswer
                    // must be non-null here.
                    if (question.getState() == 55 || question.getState() == 9) {
                        String answer = question.getAnswer();
                        if (answer.contains("A") || answer.contains("a")) {
                            a = "#08BD80";
                        }
                        if (answer.contains("B") || answer.contains("b")) {
                            b = "#08BD80";
                        }
                        if (answer.contains("C") || answer.contains("c")) {
                            c = "#08BD80";
                        }
                        if (answer.contains("D") || answer.contains("d")) {
                            d = "#08BD80";
                        }
                        if (answer.contains("E") || answer.contains("e")) {
                            e = "#08BD80";
                        }
                    }
                }
                // Starts the question page with inline body colours and the bold title. Each
                // non-empty option is then appended as its own paragraph, labelled a to e.
                String content = "<style> body {color: " + textHex + "; background-color: " + bgHex + ";}</style> <b style='line-height: 1.5'>" + question.getTitle() + "</b>";
                // An option that contains an image and has a highlight colour is boxed with a
                // border in that colour, since a text colour has no effect on an image. Otherwise
                // the colour is applied to the text. The regex removes tags whose name starts with
                // p, and newlines are dropped, so the option sits inside the new paragraph.
                if (!TextUtils.isEmpty(question.getA()))
                    if (question.getA().contains("<img") && !a.equalsIgnoreCase(textHex))
                        content = content + "<p style='border:1px; border-style:solid; padding: 1em; border-color:" + a + ";'>a. &nbsp;" + question.getA().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
                    else
                        content = content + "<p style='margin-left: 5px; color:" + a + "'>a. &nbsp;" + question.getA().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
                if (!TextUtils.isEmpty(question.getB()))
                    if (question.getB().contains("<img") && !b.equalsIgnoreCase(textHex))
                        content = content + "<p style='border:1px; border-style:solid; padding: 1em; border-color:" + b + ";'>b. &nbsp;" + question.getB().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
                    else
                        content = content + "<p style='margin-left: 5px; color:" + b + "'>b. &nbsp;" + question.getB().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
                if (!TextUtils.isEmpty(question.getC()))
                    if (question.getC().contains("<img") && !c.equalsIgnoreCase(textHex))
                        content = content + "<p style='border:1px; border-style:solid; padding: 1em; border-color:" + c + ";'>c. &nbsp;" + question.getC().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
                    else
                        content = content + "<p style='margin-left: 5px; color:" + c + "'>c. &nbsp;" + question.getC().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
                if (!TextUtils.isEmpty(question.getD()))
                    if (question.getD().contains("<img") && !d.equalsIgnoreCase(textHex))
                        content = content + "<p style='border:1px; border-style:solid; padding: 1em; border-color:" + d + ";'>d. &nbsp;" + question.getD().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
                    else
                        content = content + "<p style='margin-left: 5px; color:" + d + "'>d. &nbsp;" + question.getD().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
                if (!TextUtils.isEmpty(question.getE()))
                    if (question.getE().contains("<img") && !e.equalsIgnoreCase(textHex))
                        content = content + "<p style='border:1px; border-style:solid; padding: 1em; border-color:" + e + ";'>e. &nbsp;" + question.getE().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
                    else
                        content = content + "<p style='margin-left: 5px; color:" + e + "'>e. &nbsp;" + question.getE().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
                // The asset base URL lets the relative solution.css link load from the app's
                // assets. Images are capped at the view width, and "#0;" is widened to "#000;" for
                // a colour whose hex collapsed to one digit.
                wvQuestion.loadDataWithBaseURL("file:///android_asset/",
                        "<link rel='stylesheet' type='text/css' href='solution.css' />" + content.replaceAll("<img ", "<img style='max-width: 100%; background-color:#FFFFFF' ").replaceAll("\"", "\"").replaceAll("#0;", "#000;"),
                        "text/html; charset=utf-8", "UTF-8", null);

                // Your Answer is shown for every answer type except 1. It is hidden again for
                // state 5 with type 2, and its colour is set only for states 5 and 55.
                if (question.getAnswerType() != 1) {
                    tvUserAnswer.setVisibility(View.VISIBLE);
                    tvUserAnswer.setText(AppUtils.toSpanned(String.format("<b>Your Answer:</b> %s", question.getUserAnswer())));

                    if (question.getState() == 5) {
                        tvUserAnswer.setTextColor(ContextCompat.getColor(context, R.color.correct_green));
                        if (question.getAnswerType() == 2)
                            tvUserAnswer.setVisibility(View.GONE);
                    } else if (question.getState() == 55) {
                        tvUserAnswer.setTextColor(ContextCompat.getColor(context, R.color.incorrect_red));
                    }
                } else {
                    tvUserAnswer.setVisibility(View.GONE);
                }

                // With an empty correct answer, this row keeps its layout default. Type 1 never
                // shows it. Type 2 shows it upper-cased, and only when the state is not 5. Other
                // types show it as stored.
                if (!TextUtils.isEmpty(question.getAnswer())) {
                    if (question.getAnswerType() == 1) {
                        tvCorrectAnswer.setVisibility(View.GONE);
                    } else if (question.getAnswerType() == 2) {
                        if (question.getState() == 5) {
                            tvCorrectAnswer.setVisibility(View.GONE);
                        } else {
                            tvCorrectAnswer.setVisibility(View.VISIBLE);
                            tvCorrectAnswer.setText(AppUtils.toSpanned(String.format("<b>Correct Answer:</b> %s", question.getAnswer().toUpperCase())));
                        }
                    } else {
                        tvCorrectAnswer.setVisibility(View.VISIBLE);
                        tvCorrectAnswer.setText(AppUtils.toSpanned(String.format("<b>Correct Answer:</b> %s", question.getAnswer())));
                    }
                }

                // An empty or "0" average time prints as "0 s". Any other value is printed as
                // given, with no unit conversion.
                if (!TextUtils.isEmpty(question.getAvgTime()) && !question.getAvgTime().equalsIgnoreCase("0")) {
                    tvAverageTime.setText(AppUtils.toSpanned(String.format("<b>Average Time Taken:</b> %s", question.getAvgTime())));
                } else {
                    tvAverageTime.setText(AppUtils.toSpanned("<b>Average Time Taken:</b> 0 s"));
                }

                // The solution page gets the same asset stylesheet, image cap and body colours as
                // the question page. With no solution, both the solution container and its WebView
                // are hidden.
                if (!TextUtils.isEmpty(question.getSol())) {
                    String data = question.getSol().replaceAll("<img ", "<img style='max-width: 100%; background-color:#FFFFFF' ").replaceAll("\"", "\"");
                    wvSolution.loadDataWithBaseURL("file:///android_asset/",
                            ("<link rel='stylesheet' type='text/css' href='solution.css' /><style> p {\n" +
                                    "  line-height: 1.5;\n" +
                                    "} body {color: " + textHex + "; background-color: " + bgHex + ";}</style>" + data).replace("#0;", "#000;"),
                            "text/html; charset=utf-8", "UTF-8", "");

                    wvSolution.setVisibility(View.VISIBLE);
                    llSolution.setVisibility(View.VISIBLE);
                } else {
                    llSolution.setVisibility(View.GONE);
                    wvSolution.setVisibility(View.GONE);
                }

                // State 5 shows only the positive marks, 55 only the negative, and 9 and 99999
                // show both. Each is hidden when its value is empty. Any other state leaves both
                // views at their layout defaults.
                switch (question.getState()) {
                    case 5:
                        if (!TextUtils.isEmpty(question.getMarks())) {
                            tvPositive.setVisibility(View.VISIBLE);
                            tvPositive.setText(String.format("+%s", question.getMarks()));
                        } else {
                            tvPositive.setVisibility(View.GONE);
                        }

                        tvNegative.setVisibility(View.GONE);
                        break;
                    case 55:
                        if (!TextUtils.isEmpty(question.getNegative())) {
                            tvNegative.setVisibility(View.VISIBLE);
                            tvNegative.setText(String.format("-%s", question.getNegative()));
                        } else {
                            tvNegative.setVisibility(View.GONE);
                        }

                        tvPositive.setVisibility(View.GONE);
                        break;
                    case 9:
                    case 99999:
                        if (!TextUtils.isEmpty(question.getMarks())) {
                            tvPositive.setVisibility(View.VISIBLE);
                            tvPositive.setText(String.format("+%s", question.getMarks()));
                        } else {
                            tvPositive.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(question.getNegative())) {
                            tvNegative.setVisibility(View.VISIBLE);
                            tvNegative.setText(String.format("-%s", question.getNegative()));
                        } else {
                            tvNegative.setVisibility(View.GONE);
                        }

                        break;
                }

                // Captured so that the error dialog below can click the report button again, which
                // reopens the report form.
                final TextView finalTvReport = tvReport;
                tvReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is created before its buttons are wired, so both button
                        // listeners can dismiss it.
                        final DialogReportQuizQuestionBinding binding = DialogReportQuizQuestionBinding.inflate(((Activity) context).getLayoutInflater());
                        final AlertDialog dialog = new MaterialAlertDialogBuilder(context, R.style.MyRounded_MaterialComponents_MaterialAlertDialog).setView(binding.getRootView()).create();
                        binding.tvReport.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A blank or whitespace-only explanation only shows a toast and
                                // keeps the dialog open. Otherwise the dialog closes before the
                                // report is sent.
                                String errorMessage = binding.etUserInput.getText().toString().trim();
                                if (TextUtils.isEmpty(errorMessage))
                                    Toast.makeText(context, "Please give some explanation", Toast.LENGTH_SHORT).show();
                                else {
                                    dialog.dismiss();
                                    CommonParams params = new CommonParams.Builder()
                                            .add("token", session.getToken())
                                            .add("apiKey", API_KEY)
                                            .add("QuestionId", question.getId())
                                            .add("ErrorMessage", errorMessage)
                                            .build();
                                    // Status 200 thanks the user with a toast. Any other status
                                    // shows the server's message under its header text, or under
                                    // the generic error title when the header is empty. Confirming
                                    // that dialog reopens the report form.
                                    RestClient.getNewApiInterface().reportQuestion(params.getMap()).enqueue(new ResponseResolver<StatusMessage>(((Activity) context), true, true, "Test_ReportQuestion", params.toString()) {
                                        @Override
                                        public void success(StatusMessage statusMessage) {
                                            if (statusMessage.getStatus() == 200)
                                                Toast.makeText(context, "Thank you for reporting. \nWe will be asking the teacher to check this again in the next 7 days.", Toast.LENGTH_LONG).show();
                                            else {
                                                String title = !TextUtils.isEmpty(statusMessage.getHeaderText()) ? statusMessage.getHeaderText() : context.getString(R.string.error);
                                                CommonDialog.newInstance((Activity) context).showDialog(title, statusMessage.getMessage(), context.getString(R.string.okay), false, new CommonDialog.ConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        finalTvReport.performClick();
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void failure(APIError error) {
                                        }
                                    });
                                }
                            }
                        });
                        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // Showing a dialog on a finishing or destroyed Activity is skipped. Any
                        // other exception from show is only printed.
                        try {
                            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed())
                                dialog.show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

                tvDiscuss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request carries the quiz and question ids, and an analytics event is
                        // logged before the request is sent.
                        CommonParams params = new CommonParams.Builder()
                                .add("token", session.getToken())
                                .add("apiKey", API_KEY)
                                .add("QuizId", quizId)
                                .add("QuestionId", question.getId())
                                .build();
                        FirebaseAnalytics.getInstance(SolutionExpandableAdapter.this.context).logEvent("TestResultScr_discuss_question_click", null);
                        RestClient.getNewApiInterface().discussQuestion(params.getMap())
                                .enqueue(new ResponseResolver<StatusMessage>(((Activity) context), true, true, "Forum_DiscussQuestion", params.toString()) {
                                    @Override
                                    public void success(StatusMessage statusMessage) {
                                        // A blocked response whose message contains an href opens
                                        // the first link in that HTML, falling back to a toast if
                                        // that throws. A blocked message without a link is shown
                                        // in a plain dialog. An unblocked response opens the forum
                                        // question by its id, and nothing happens when that id is
                                        // empty.
                                        if (statusMessage.isBlocked()) {
                                            String message = statusMessage.getMessage();
                                            if (!TextUtils.isEmpty(message) && message.contains("href")) {
                                                try {
                                                    AppUtils.openFirstLinkInHtml(message, (Activity) context);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                CommonDialog.newInstance((Activity) context).showDialog(null, statusMessage.getMessage(), "OK", true, new CommonDialog.ConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                    }
                                                });
                                            }
                                        } else {
                                            if (!TextUtils.isEmpty(statusMessage.getForumId())) {
                                                IntentNavigator.openQuestion(context, statusMessage.getForumId(), false);
                                            }
                                        }
                                    }

                                    @Override
                                    public void failure(APIError error) {
                                    }
                                });
                    }
                });

                // The label reflects the stored marked flag, where only "1" counts as marked.
                if (!TextUtils.isEmpty(question.getMarked()) && question.getMarked().equalsIgnoreCase("1")) {
                    tvMark.setText(R.string.marked);
                } else {
                    tvMark.setText(R.string.mark_for_review);
                }
                final TextView finalTvMark = tvMark;
                tvMark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The previous flag is kept so a failed request can restore it. The
                        // current label decides the toggle: Mark for review sets "1" and Marked
                        // sets "0". If the label matches neither, value stays 1 and nothing
                        // changes locally.
                        final String previousMarked = question.getMarked();
                        int value = 1;
                        if (finalTvMark.getText().toString().equalsIgnoreCase("Mark for review")) {
                            value = 1;
                            question.setMarked("1");
                            finalTvMark.setText(R.string.marked);
                        } else if (finalTvMark.getText().equals("Marked")) {
                            value = 0;
                            question.setMarked("0");
                            finalTvMark.setText(R.string.mark_for_review);
                        }

                        // selectedValue carries the new flag, 1 or 0, together with the quiz and
                        // question ids.
                        CommonParams params = new CommonParams.Builder()
                                .add("quizid", quizId)
                                .add("QuestionId", question.getId())
                                .add("selectedValue", value)
                                .add("token", session.getToken())
                                .add("apiKey", API_KEY)
                                .build();
                        // Both outcomes call notifyDataSetChanged, so the label and the group
                        // row's mark icon are rebuilt from the Question's flag. On failure the
                        // flag is restored first, which undoes the optimistic label change.
                        RestClient.getNewApiInterface().markForReview(params.getMap()).enqueue(new ResponseResolver<StatusMessage>(((Activity) context), "Test_OneTime_SaveQuestionsAnswerMarkForReview", params.toString()) {
                            @Override
                            public void success(StatusMessage statusMessage) {
                                notifyDataSetChanged();
                            }

                            @Override
                            public void failure(APIError error) {
                                question.setMarked(previousMarked);
                                notifyDataSetChanged();
                            }
                        });
                    }
                });
            } else {
                // The question has no title yet, so a spinning loading placeholder is shown while
                // its full content is fetched by id.
                rlPlaceholder.setVisibility(View.VISIBLE);
                progressWheel.spin();
                tvPlaceholder.setText(R.string.loading);
                CommonParams params = new CommonParams.Builder()
                        .add("QuestionId", question.getId())
                        .add("token", session.getToken())
                        .add("apiKey", API_KEY)
                        .build();
                RestClient.getNewApiInterface().getSolutionPerQuestion(params.getMap()).enqueue(new ResponseResolver<Question>(((Activity) context), "Test_Solutions_PerQuestion", params.toString()) {
                    @Override
                    public void success(Question q) {
                        // The reply is accepted only if its id matches this question, ignoring
                        // case. Title, options, marks, negative marks, average time and solution
                        // are copied into the list's own Question, and other fields keep their
                        // values. notifyDataSetChanged then re-renders so the next getChildView
                        // takes the loaded branch, and the listener receives the updated object.
                        if (!TextUtils.isEmpty(q.getId()) && q.getId().equalsIgnoreCase(question.getId())) {
                            rlPlaceholder.setVisibility(View.GONE);
                            progressWheel.stopSpinning();
                            question.setTitle(q.getTitle());
                            question.setA(q.getA());
                            question.setB(q.getB());
                            question.setC(q.getC());
                            question.setD(q.getD());
                            question.setE(q.getE());
                            question.setMarks(q.getMarks());
                            question.setNegative(q.getNegative());
                            question.setAvgTime(q.getAvgTime());
                            question.setSol(q.getSol());
                            notifyDataSetChanged();
                            if (listener != null)
                                listener.onQuestionUpdated(question.getId(), question);
                        } else {
                            // An empty or mismatched id keeps the placeholder with an error text
                            // and stops the spinner. The title stays empty, so a later render
                            // fetches again.
                            rlPlaceholder.setVisibility(View.VISIBLE);
                            progressWheel.stopSpinning();
                            tvPlaceholder.setText(R.string.something_went_wrong);
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        // The placeholder shows the error's message. The title is still empty, so
                        // the next render of this child fetches again.
                        rlPlaceholder.setVisibility(View.VISIBLE);
                        tvPlaceholder.setText(error.getMessage());
                        progressWheel.stopSpinning();
                    }
                });
            }
        } catch (InflateException e) {
            // The fallback layout has no WebViews, and its button opens the store page for the
            // WebView package. If no app can handle that link, a toast is shown. If starting the
            // Activity throws, the Activity is finished.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_view_solution_no_webview, parent, false);
            CardView cvOkay = convertView.findViewById(R.id.cvOkay);
            cvOkay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        final PackageManager packageManager = context.getPackageManager();
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.webview"));
                        if (intent.resolveActivity(packageManager) != null) {
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception webviewException) {
                        webviewException.printStackTrace();
                        ((Activity) context).finish();
                    }
                }
            });
        }
        return convertView;
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups.
        return questions == null ? 0 : questions.size();
    }

    @Override
    public Question getGroup(int groupPosition) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return questions.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The position doubles as the id, so ids shift when the list changes; hasStableIds returns
        // false to match.
        return groupPosition;
    }

    /**
     * Reuses convertView when one is given, so each call sets every view it touches: the order
     * label, the time text, the state text and colour, and both compound drawables.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_view_solution_group, parent, false);
        TextView tvQuestionNumber = convertView.findViewById(R.id.tvQuestionNumber);
        TextView tvTimeTaken = convertView.findViewById(R.id.tvTimeTaken);
        TextView tvQuestionState = convertView.findViewById(R.id.tvQuestionState);
        Question question = getGroup(groupPosition);
        // The Locale has no effect on %s; the order is printed in its string form.
        tvQuestionNumber.setText(String.format(Locale.CANADA, "Question %s", question.getOrder()));
        // A positive difficulty shows its label first and appends the time after " | ". Otherwise
        // the time alone replaces the text.
        if (question.getQuestionDifficultyLevel() > 0) {
            tvTimeTaken.setText(AppUtils.getDifficultyLabel((question.getQuestionDifficultyLevel())));
            if (!TextUtils.isEmpty(question.getTimeTaken()) && !question.getTimeTaken().equalsIgnoreCase("0")) {
                // Time taken is in milliseconds, parsed from a string, and a non-numeric value
                // throws NumberFormatException. For example, 125000 ms is under an hour, so it
                // prints "2m 5s" (125 s minus 2 × 60 s). 3725000 ms prints "1h 2m 5s" (62 min
                // minus 60 min, and 3725 s minus 3720 s).
                long duration = Long.parseLong(question.getTimeTaken());
                if (duration < MILLIS_IN_MIN)
                    tvTimeTaken.append(String.format(" | %ds", TimeUnit.MILLISECONDS.toSeconds(duration)));
                else if (duration < MILLIS_IN_MIN * 60)
                    tvTimeTaken.append(String.format(" | %dm %ds", TimeUnit.MILLISECONDS.toMinutes(duration),
                            TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));
                else
                    tvTimeTaken.append(String.format(" | %dh %dm %ds", TimeUnit.MILLISECONDS.toHours(duration),
                            TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)),
                            TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));
            } else {
                // An empty or "0" time appends the zero-seconds string after the difficulty label.
                tvTimeTaken.append(" | " + context.getString(R.string.zero_s));
            }
        } else {
            if (!TextUtils.isEmpty(question.getTimeTaken()) && !question.getTimeTaken().equalsIgnoreCase("0")) {
                long duration = Long.parseLong(question.getTimeTaken());
                if (duration < MILLIS_IN_MIN)
                    tvTimeTaken.setText(String.format("%ds", TimeUnit.MILLISECONDS.toSeconds(duration)));
                else if (duration < MILLIS_IN_MIN * 60)
                    tvTimeTaken.setText(String.format("%dm %ds", TimeUnit.MILLISECONDS.toMinutes(duration),
                            TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));
                else
                    tvTimeTaken.setText(String.format("%dh %dm %ds", TimeUnit.MILLISECONDS.toHours(duration),
                            TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)),
                            TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));
            } else {
                // Same formatting as above, but setText replaces the text because there is no
                // difficulty label to keep.
                tvTimeTaken.setText(R.string.zero_s);
            }
        }
        if (question.getState() == 5) { // question state is +ve
            tvQuestionState.setText(R.string.correct);
            tvQuestionState.setTextColor(ContextCompat.getColor(context, R.color.correct_green));
        } else if (question.getState() == 55) { // question state is -ve
            tvQuestionState.setText(R.string.incorrect);
            tvQuestionState.setTextColor(ContextCompat.getColor(context, R.color.incorrect_red));
        } else {
            // Every other state, including 9 and 99999, is labelled not attempted in gray.
            tvQuestionState.setText(R.string.not_attempted);
            tvQuestionState.setTextColor(ContextCompat.getColor(context, R.color.gray));
        }
        // The end drawable shows the expansion direction. The start drawable is the mark icon only
        // when marked is "1"; 0 means no drawable.
        int rightDrawable = isExpanded ? R.drawable.ic_keyboard_arrow_up_24dp : R.drawable.ic_keyboard_arrow_down_24dp;
        int leftDrawable = !TextUtils.isEmpty(question.getMarked()) && question.getMarked().equalsIgnoreCase("1") ? R.drawable.ic_mark_question_15dp : 0;
        tvQuestionState.setCompoundDrawablesRelativeWithIntrinsicBounds(leftDrawable, 0, rightDrawable, 0);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Returning true lets the expandable list deliver clicks on child rows.
        return true;
    }

    /**
     * Called only after a successful per-question fetch has filled in a Question, with that
     * question's id and the updated object.
     */
    public interface QuestionUpdateListener {
        void onQuestionUpdated(String id, Question question);
    }
}

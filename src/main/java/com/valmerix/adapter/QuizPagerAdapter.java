/*
 * Builds one ViewPager page per Question in the shared list. Each page shows the question, options
 * A to E or a text field, and controls for marking, discussing, reporting, the calculator and
 * submitting. Option taps and text edits write straight into the Question through markAnswer,
 * unMarkAnswer, clearAnswers and editTextAnswer; the check button then reads getAnswerString,
 * grades it by answer type, sets score and state, colours the rows and shows a toast. When a page
 * is rebuilt it restores the saved selection from its Question and, in practice mode, runs the
 * check again to redraw the grading. State such as submitView, autoNextRunnable, the handler, the
 * toast band flags and the static toast is shared by every page, and events leave through
 * QuizListener.
 */
package com.valmerix.adapter;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.PagerAdapter;

import com.valmerix.R;
import com.valmerix.activity.CalculatorActivity;
import com.valmerix.activity.QuestionActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.TwoButtonDialog;
import com.valmerix.databinding.DialogReportQuizQuestionBinding;
import com.valmerix.datamodels.Question;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.Logger;
import com.valmerix.util.TapAwareLinearLayout;
import com.valmerix.util.UserSessionManager;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Locale;

public class QuizPagerAdapter extends PagerAdapter {

    private final Activity activity;
    /**
     * Held by reference, not copied: every page mutates its Question's answer, state, score and
     * marked flag in place, and the counting helpers read the states of the whole list, so the
     * caller sees all changes.
     */
    private final ArrayList<Question> questions;
    /**
     * Switches the whole grading flow. In practice mode, answers are graded on the spot by the
     * check button, auto-advance waits 1500 ms, and the last page shows submit only if
     * submitAllowed was set.
     */
    private final boolean practiceMode;
    private final UserSessionManager userSession;
    private final String quizId;
    private final FirebaseAnalytics analytics;
    private final Typeface latoBoldTypeface;
    private final Typeface latoRegularTypeface;
    private final Typeface robotoBlackTypeface;
    private final Typeface robotoBoldTypeface;
    private final Typeface robotoRegularTypeface;
    /**
     * Resolved once in the constructor and reused by every grading pass to paint the chosen and
     * correct rows.
     */
    private final int correctColor;
    private final int wrongColor;
    /**
     * Read at tap time, so setAutoNext also affects pages already built. When true, single-choice
     * selections post an auto-advance and onOptionSelected is not called.
     */
    private boolean autoNext;
    /**
     * Set to true by the scroll listener of every page whenever the offset does not grow; nothing
     * in this class sets it back to false.
     */
    private boolean scrolledUp;
    /**
     * Overwritten with the default display's height in pixels each time a page is built.
     */
    private int windowHeight;
    private TextView submitView;
    private QuizListener listener;
    /**
     * Milliseconds between a single-choice selection and onAutoAdvance. It is 1500 in practice
     * mode, where the tap has already graded the page, and 0 otherwise, which still defers the
     * call to a later pass of the handler's message loop instead of calling it inline.
     */
    private int autoNextDelay;
    /**
     * Read only while a page is being built, so changing it shows or hides the calculator button
     * only on pages built afterwards.
     */
    private boolean showCalculator = false;
    /**
     * Consulted only when the last page is built, and only in practice mode; outside practice mode
     * the last page always gets the submit button.
     */
    private boolean submitAllowed = false;
    /**
     * Each band flag is switched to its band number the first time that band's encouragement toast
     * shows. This makes every band appear at most once per adapter; later hits on a used band fall
     * back to the plain correct toast.
     */
    private Integer toastLevel1 = 0;
    private Integer toastLevel2 = 0;
    private Integer toastLevel3 = 0;
    private Integer toastLevel4 = 0;
    private Integer toastLevel5 = 0;
    /**
     * Time of the latest ACTION_DOWN on any page's question WebView. It is one field for all
     * pages, so the tap test compares a release with the last press on whichever page was touched.
     */
    private long lastTouchTime;
    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * builds the adapter and runs posted auto-advance runnables there.
     */
    private Handler handler;
    private Runnable autoNextRunnable;
    /**
     * Static, so it holds the latest toast shown by any adapter instance and cancelToast can reach
     * it without an instance.
     */
    private static Toast toast = null;


    /**
     * Each font file is read from assets once here, so every page and every selection toggle
     * reuses the same Typeface objects. autoNextDelay is derived from practiceMode here and never
     * changes afterwards.
     */
    public QuizPagerAdapter(Activity activity, ArrayList<Question> questions,
                            boolean practiceMode, String quizId, boolean autoNext)
    {
        this.activity = activity;
        this.questions = questions;
        this.practiceMode = practiceMode;
        userSession = new UserSessionManager(activity);
        this.quizId = quizId;
        analytics = FirebaseAnalytics.getInstance(activity);

        latoBoldTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_bold.ttf");
        latoRegularTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_regular.ttf");
        robotoBlackTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_black.ttf");
        robotoBoldTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_bold.ttf");
        robotoRegularTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_regular.ttf");

        // Looked up once; the check paints text with these two colours and the graded borders with
        // drawables.
        correctColor = ContextCompat.getColor(activity, R.color.green);
        wrongColor = ContextCompat.getColor(activity, R.color.red);

        autoNextDelay = practiceMode ? 1500 : 0;
        handler = new Handler();
        this.autoNext = autoNext;
    }

    @Override
    public int getCount() {
        // A null list reads as zero pages instead of throwing.
        return questions == null ? 0 : questions.size();
    }

    /**
     * Takes effect only for pages built afterwards. Because getItemPosition returns POSITION_NONE,
     * calling notifyDataSetChanged rebuilds every live page and picks up the new value.
     */
    public void setSubmitAllowed(boolean submitAllowed) {
        this.submitAllowed = submitAllowed;
    }

    /**
     * The listener is read at event time and may be null; the option, check and submit handlers
     * test it first, and the auto-advance runnable is posted only after a tap found it set.
     */
    public void setListener(QuizListener listener) {
        this.listener = listener;
    }

    /**
     * Like setSubmitAllowed, this value is read only while a page is built.
     */
    public void setShowCalculator(boolean showCalculator) {
        this.showCalculator = showCalculator;
    }

    /**
     * Read on each option tap, so it applies at once to existing pages too.
     */
    public void setAutoNext(boolean autoNext) {
        this.autoNext = autoNext;
    }

    /**
     * Puts the submit label back after a tap changed it to the submitting text, using the exit
     * wording in practice mode. A missing or hidden label is left untouched.
     */
    public void updateSubmitLabel() {
        if (submitView != null && submitView.getVisibility() == View.VISIBLE) {
            if (practiceMode) {
                submitView.setText(R.string.exit_test);
            } else {
                submitView.setText(R.string.submit_test);
            }
        }
    }

    /**
     * Counts questions whose state is 99, 5 or 55; together with countUnanswered it forms the
     * denominator of the percentage in showLevelToast.
     */
    private int countAnswered() {
        int answered = 0;

        for (Question question : questions) {
            if (question.getState() == 99
                    || question.getState() == 5
                    || question.getState() == 55) {
                answered++;
            }
        }

        return answered;
    }

    /**
     * Counts questions in state 5, the state the check assigns on the first correct grading of a
     * question.
     */
    private int countCorrect() {
        int correct = 0;

        for (Question question : questions) {
            if (question.getState() == 5) {
                correct++;
            }
        }

        return correct;
    }

    private String wrapHtml(String htmlString) {
        String myFont =
            "<html><head><style type=\"text/css\">@font-face {\n" +
                "    font-family: MyFont;\n" +
                "    src: url(\"file:///android_asset/fonts/lato_regular.ttf\")\n" +
                "} body {color: #" + Integer.toHexString(ContextCompat.getColor(activity, R.color.pure_black) & 0x00ffffff) +
                "; background-color: #" + Integer.toHexString(ContextCompat.getColor(activity, R.color.white) & 0x00ffffff) +
                ";} </style></head><body>" + htmlString + "</body></html>";
        return myFont.replace("#0;", "#000;"); // toHexString drops leading zeros, so black comes out as #0
    }

    /**
     * Counts questions in state 9 or 99999. A question in any state other than these and the three
     * that countAnswered counts is left out of the percentage.
     */
    private int countUnanswered() {
        int unanswered = 0;

        for (Question question : questions) {
            if (question.getState() == 9
                    || question.getState() == 99999) {
                unanswered++;
            }
        }

        return unanswered;
    }

    /**
     * Null or empty marks score as 0.0, and "2.5" gives 2.5; callers negate the result for wrong
     * answers.
     */
    private double parseMarks(String marks) {
        return TextUtils.isEmpty(marks) ? 0.0 : Double.parseDouble(marks);
    }

    private boolean isShowCalculator() {
        return showCalculator;
    }

    /**
     * Removes the page view that instantiateItem added and returned as its key.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Fragments that contain a <sub> tag use Roboto, others use Lato, and null or empty data gets
     * Lato. The bold and regular helpers apply the same test, so a row keeps its font family when
     * it is selected or cleared.
     */
    private Typeface boldTypefaceFor(String data) {
        if (!TextUtils.isEmpty(data) && data.contains("<sub>")) {
            return robotoBoldTypeface;
        } else {
            return latoBoldTypeface;
        }
    }

    /**
     * Regular counterpart of boldTypefaceFor, used when a row is deselected or reset by a
     * single-choice tap.
     */
    private Typeface regularTypefaceFor(String data) {
        if (!TextUtils.isEmpty(data) && data.contains("<sub>")) {
            return robotoRegularTypeface;
        } else {
            return latoRegularTypeface;
        }
    }

    /**
     * Shows the correct toast only when getUserAnswer is empty or equals N in any case; otherwise
     * it returns before creating a toast, so the static toast keeps its previous value.
     */
    private void showCorrectToast(Question question) {
        boolean answerState =
                (TextUtils.isEmpty(question.getUserAnswer()) || question.getUserAnswer().equalsIgnoreCase("N"));
        if (!answerState) {
            return;
        }

        // A new Toast with a custom layout replaces the static one, so cancelToast always reaches
        // the most recent of these toasts.
        View layout = View.inflate(activity, R.layout.toast_correct, null);
        toast = new Toast(activity);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Same guard as showCorrectToast but with the incorrect layout; the check calls it only on the
     * first wrong grading of a question.
     */
    private void showIncorrectToast(Question question) {
        boolean answerState =
                (TextUtils.isEmpty(question.getUserAnswer()) || question.getUserAnswer().equalsIgnoreCase("N"));
        if (!answerState) {
            return;
        }

        View layout = View.inflate(activity, R.layout.toast_incorrect, null);
        toast = new Toast(activity);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Picks an encouragement toast from the share of correct answers or falls back to the correct
     * toast. Encouragement toasts sit at the top, stretched across the width and offset 20 pixels
     * down, and last longer than the centred correct toast.
     */
    private void showLevelToast(Question question) {
        View layout = View.inflate(activity, R.layout.toast_practise_test, null);
        toast = new Toast(activity);
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 20);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        ImageView ivInspirationToast = layout.findViewById(R.id.ivInspirationToast);
        TextView tvHeadingInspirationToast = layout.findViewById(R.id.tvHeadingInspirationToast);
        TextView tvSubHeadingInspirationToast = layout.findViewById(R.id.tvSubHeadingInspirationToast);

        // Integer percentage of questions in state 5 over all questions in the counted states. It
        // is called right after setState(5), so countAnswered is at least 1 and the division is
        // never by zero. Example: 5 correct out of 20 counted gives 500 / 20 = 25, inside the
        // second band; 3 of 20 gives 15, which is past the first band's upper bound and falls
        // through to the correct toast.
        int percant = (countCorrect() * 100) / (countAnswered() + countUnanswered());
        // Bands are half-open: 10 to 14, 25 to 29, 47 to 51, 72 to 76 and 85 to 89. Any other
        // percentage, or a band already shown, ends in showCorrectToast.
        if (percant >= 10 && percant < 15 && toastLevel1 != 1) {
            ivInspirationToast.setImageResource(R.drawable.ic_smiley_face_1);
            tvHeadingInspirationToast.setText("You got that right!");
            tvSubHeadingInspirationToast.setText("Little Progress adds up to big results.");
            toast.show();
            toastLevel1 = 1;
        } else if (percant >= 25 && percant < 30 && toastLevel2 != 2) {
            ivInspirationToast.setImageResource(R.drawable.ic_smiley_face_2);
            tvHeadingInspirationToast.setText("Good Going!");
            tvSubHeadingInspirationToast.setText("You are capable of great things");
            toast.show();
            toastLevel2 = 2;
        } else if (percant >= 47 && percant < 52 && toastLevel3 != 3) {
            ivInspirationToast.setImageResource(R.drawable.ic_smiley_face_3);
            tvHeadingInspirationToast.setText("This is a Good Attempt!");
            tvSubHeadingInspirationToast.setText("Believe you can and You are halfway there!");
            toast.show();
            toastLevel3 = 3;
        } else if (percant >= 72 && percant < 77 && toastLevel4 != 4) {
            ivInspirationToast.setImageResource(R.drawable.ic_smiley_face_4);
            tvHeadingInspirationToast.setText("Getting close to Perfection!");
            tvSubHeadingInspirationToast.setText("Greatness comes to those who work for it");
            toast.show();
            toastLevel4 = 4;
        } else if (percant >= 85 && percant < 90 && toastLevel5 != 5) {
            ivInspirationToast.setImageResource(R.drawable.ic_smiley_face_5);
            tvHeadingInspirationToast.setText("You are the MASTER ");
            tvSubHeadingInspirationToast.setText("You own this topic & this was a Great Attempt!");
            toast.show();
            toastLevel5 = 5;
        } else {
            showCorrectToast(question);
        }
    }

    //this is to hide toast
    public static void cancelToast() {
        // Cancels only the latest toast made by showCorrectToast, showIncorrectToast or
        // showLevelToast; toasts made with Toast.makeText elsewhere in this class are not tracked
        // here.
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * Builds a page in a fixed order: view lookups, content, listeners, restoring a saved answer,
     * then button layouts, and finally adds it to the container. The restore step has to follow
     * the listener wiring, because it drives the check through performClick.
     */
    @NonNull
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view;
        // If inflating the WebView layout throws, the fallback layout is used. Every wv lookup is
        // then treated as possibly null, and the TextView paths render the content instead.
        try {
            view = LayoutInflater.from(activity).inflate(R.layout.item_view_quiz, container, false);
        } catch (Exception e) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_view_quiz_no_webview, container, false);
        }

        // The same Question object the list holds; every listener on this page captures it, so
        // taps change the list's data directly.
        Question question = questions.get(position);

        final TextView tvQuestionNumber = view.findViewById(R.id.tvQuestionNumber);
        final TextView tvOptionA = view.findViewById(R.id.tvOptionA);
        final TextView tvOptionB = view.findViewById(R.id.tvOptionB);
        final TextView tvOptionC = view.findViewById(R.id.tvOptionC);
        final TextView tvOptionD = view.findViewById(R.id.tvOptionD);
        final TextView tvOptionE = view.findViewById(R.id.tvOptionE);
        final TextView tvOptionALabel = view.findViewById(R.id.tvOptionALabel);
        final TextView tvOptionBLabel = view.findViewById(R.id.tvOptionBLabel);
        final TextView tvOptionCLabel = view.findViewById(R.id.tvOptionCLabel);
        final TextView tvOptionDLabel = view.findViewById(R.id.tvOptionDLabel);
        final TextView tvOptionELabel = view.findViewById(R.id.tvOptionELabel);
        final TextView tvOptionAStatus = view.findViewById(R.id.tvOptionAStatus);
        final TextView tvOptionBStatus = view.findViewById(R.id.tvOptionBStatus);
        final TextView tvOptionCStatus = view.findViewById(R.id.tvOptionCStatus);
        final TextView tvOptionDStatus = view.findViewById(R.id.tvOptionDStatus);
        final TextView tvOptionEStatus = view.findViewById(R.id.tvOptionEStatus);
        final TextView tvPositive = view.findViewById(R.id.tvPositive);
        final TextView tvNegative = view.findViewById(R.id.tvNegative);
        final TextView tvQuestion = view.findViewById(R.id.tvQuestion);
        final TextView tvSeeMore = view.findViewById(R.id.tvSeeMore);
        final TextView tvSolution = view.findViewById(R.id.tvSolution);
        final WebView wvQuestion = view.findViewById(R.id.wvQuestion);
        final WebView wvOptionA = view.findViewById(R.id.wvOptionA);
        final WebView wvOptionB = view.findViewById(R.id.wvOptionB);
        final WebView wvOptionC = view.findViewById(R.id.wvOptionC);
        final WebView wvOptionD = view.findViewById(R.id.wvOptionD);
        final WebView wvOptionE = view.findViewById(R.id.wvOptionE);
        final WebView wvSolution = view.findViewById(R.id.wvSolution);
        final TextView tvCorrectAnswer = view.findViewById(R.id.tvCorrectAnswer);
        final TextView tvMultipleMsg = view.findViewById(R.id.tvMultipleMsg);
        final TextView tvDifficultyLevel = view.findViewById(R.id.tvDifficultyLevel);
        // submitView is a field that the last inflated page overwrites, and a tap on submit points
        // it at that page's label. updateSubmitLabel therefore acts on the label last tapped or
        // else on the most recently built page's label.
        submitView = view.findViewById(R.id.tvSubmit);
        final TextView tvMark = view.findViewById(R.id.tvMark);

        final EditText etAnswer = view.findViewById(R.id.etAnswer);
        final TapAwareLinearLayout llOptionALayout = view.findViewById(R.id.llOptionALayout);
        final TapAwareLinearLayout llOptionBLayout = view.findViewById(R.id.llOptionBLayout);
        final TapAwareLinearLayout llOptionCLayout = view.findViewById(R.id.llOptionCLayout);
        final TapAwareLinearLayout llOptionDLayout = view.findViewById(R.id.llOptionDLayout);
        final TapAwareLinearLayout llOptionELayout = view.findViewById(R.id.llOptionELayout);

        final LinearLayout llOptionLayout = view.findViewById(R.id.llOptionLayout);
        final LinearLayout llSolution = view.findViewById(R.id.llSolution);
        final LinearLayout llAnswer = view.findViewById(R.id.llAnswer);
        final LinearLayout llOneTimeButtonLayout = view.findViewById(R.id.llOneTimeButtonLayout);
        final LinearLayout llPracticeButtonLayout = view.findViewById(R.id.llPracticeButtonLayout);
        final LatoBoldText btnMark = view.findViewById(R.id.btnMark);
        final LatoBoldText btnReport = view.findViewById(R.id.btnReport);
        final LatoBoldText btnCheck = view.findViewById(R.id.btnCheck);
        final CardView btnDiscuss = view.findViewById(R.id.cvDiscuss);
        final CardView btnReportLayout = view.findViewById(R.id.cvReport);
        final CardView llMarkLayout = view.findViewById(R.id.cvMark);
        final LatoBoldText btnCalculator = view.findViewById(R.id.btnCalculator);
        final View space = view.findViewById(R.id.space);
        final View btnSeparator = view.findViewById(R.id.btnSeparator);
        final CardView btnSubmitLayout = view.findViewById(R.id.cvSubmit);
        final NestedScrollView scrollView=view.findViewById(R.id.scrollView);

        // Default display size in pixels; only the height is kept, in windowHeight, and it is
        // logged.
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
         windowHeight = size.y;
        Logger.debug("windowHeight", String.valueOf(windowHeight));

        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        LinearLayout linearLayout = view.findViewById(R.id.llMain);
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();

        // Any scroll that does not increase the offset sets scrolledUp, so an equal offset also
        // counts as up. The listener is set on the scroll view of each page as it is built.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Compares against the listener's own lastScrollY, which starts at 0 and is
                // updated after every event, so each comparison is with the previous scroll event
                // on this page.
                if (scrollView.getScrollY() > lastScrollY) {
                    Logger.error("Message", "Scrolls Down");
                } else {
                    Logger.error("Message", "Scrolls Up");
                    scrolledUp=true;
                }
                lastScrollY = scrollView.getScrollY();
            }
            float lastScrollY = 0;
        });

        // the question text is measured only on its first layout pass
        final boolean[] pendingDataLoad = {true};

        // The calculator button opens CalculatorActivity above the quiz, and it is shown only if
        // showCalculator was set before this page was built.
        if (isShowCalculator()) {
            btnCalculator.setVisibility(View.VISIBLE);
            btnCalculator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(activity, CalculatorActivity.class));
                }
            });
        } else {
            btnCalculator.setVisibility(View.GONE);
        }

        // Answer type drives the layout: 1 and 2 show option rows, with 2 also showing the
        // multiple-choice message and hiding the spacer; 3 shows a plain text field, and 4 and 5
        // show numeric fields. Any other value leaves the layout's default visibility.
        int answerType = question.getAnswerType();
        if (answerType == 2) {
            space.setVisibility(View.GONE);
        } else {
            space.setVisibility(View.VISIBLE);
        }
        // On single-choice pages a tap clears the other options first and may post an
        // auto-advance; type 2 lets several rows stay selected together.
        boolean singleChoice = answerType == 1;

        if (singleChoice) {
            // The runnable is a single field shared by all pages and is overwritten each time a
            // single-choice page is built. Each page keeps its own copy below, so it cancels and
            // posts only its own runnable.
            autoNextRunnable = new Runnable() {
                @Override
                public void run() {
                    // Passes the position of the page that built it, so the host learns which
                    // page's selection triggered the advance.
                    listener.onAutoAdvance(position);
                }
            };
        }
        // On pages that are not single-choice this captures whichever runnable is current, but it
        // is only posted under singleChoice.
        final Runnable pageAutoNextRunnable = autoNextRunnable;

        switch (answerType) {
            case 1:
                tvMultipleMsg.setVisibility(View.GONE);
                llOptionLayout.setVisibility(View.VISIBLE);
                etAnswer.setVisibility(View.GONE);
                break;
            case 2:
                tvMultipleMsg.setVisibility(View.VISIBLE);
                llOptionLayout.setVisibility(View.VISIBLE);
                etAnswer.setVisibility(View.GONE);
                break;
            case 3:
                tvMultipleMsg.setVisibility(View.GONE);
                llOptionLayout.setVisibility(View.GONE);
                etAnswer.setVisibility(View.VISIBLE);
                etAnswer.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 4:
                tvMultipleMsg.setVisibility(View.GONE);
                llOptionLayout.setVisibility(View.GONE);
                etAnswer.setVisibility(View.VISIBLE);
                etAnswer.setInputType(InputType.TYPE_CLASS_NUMBER);
                // The second setInputType replaces the first, and the key listener set next
                // decides which characters are accepted: digits with an optional sign and decimal
                // point.
                etAnswer.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
                etAnswer.setKeyListener(DigitsKeyListener.getInstance(true, true));
                break;
            case 5:
                tvMultipleMsg.setVisibility(View.GONE);
                llOptionLayout.setVisibility(View.GONE);
                etAnswer.setVisibility(View.VISIBLE);
                etAnswer.setInputType(InputType.TYPE_CLASS_NUMBER);
                etAnswer.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Only digits, dot and comma are accepted, with no sign key, so a negative value
                // cannot be typed for a range answer.
                etAnswer.setKeyListener(DigitsKeyListener.getInstance("0123456789.,"));
                break;
        }

        // One-based label, so position 0 shows "Question 1"; Locale.ENGLISH keeps Western digits
        // whatever the device locale.
        tvQuestionNumber.setText(String.format(Locale.ENGLISH, "Question %d", position + 1));

        // The marked look is restored from the Question: "1" in any case shows both views as
        // marked, and any other value, including null, shows the unmarked look.
        if (!TextUtils.isEmpty(question.getMarked()) && question.getMarked().equalsIgnoreCase("1")) {
            tvMark.setText(R.string.marked);
            btnMark.setText(R.string.marked);
            tvMark.setTextColor(ContextCompat.getColor(activity, R.color.orange_new));
            btnMark.setTextColor(ContextCompat.getColor(activity, R.color.orange_new));
            tvMark.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_mark_question_20dp, 0, 0);
            btnMark.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_mark_question, 0, 0, 0);
        } else {
            tvMark.setText(R.string.mark_for_review);
            btnMark.setText(R.string.mark_for_review);
            tvMark.setTextColor(ContextCompat.getColor(activity, R.color.darkest_blue_new));
            btnMark.setTextColor(ContextCompat.getColor(activity, R.color.darkest_blue_new));
            tvMark.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_bookmark_blue, 0, 0);
            btnMark.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }

        // The positive chip shows for example "+4" for marks "4"; tapping it or the negative chip
        // opens the same marking-scheme dialog listing both values.
        if (!TextUtils.isEmpty(question.getMarks())) {
            tvPositive.setVisibility(View.VISIBLE);
            tvPositive.setText(String.format("+%s", question.getMarks()));
            tvPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonDialog.newInstance(activity).showDialog("Marking Scheme",
                            "+" + question.getMarks() + " marks for correct answer"
                                    + "\n\n-" + question.getNegative() + " marks for incorrect answer",
                            "Okay, Got It",
                            true, new CommonDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {

                                }
                            });
                }
            });
        } else {
            tvPositive.setVisibility(View.GONE);
        }

        // Shown only when getNegative is non-empty; its dialog is identical to the positive
        // chip's.
        if (!TextUtils.isEmpty(question.getNegative())) {
            tvNegative.setVisibility(View.VISIBLE);
            tvNegative.setText(String.format("-%s", question.getNegative()));
            tvNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonDialog.newInstance(activity).showDialog("Marking Scheme",
                            "+" + question.getMarks() + " marks for correct answer"
                                    + "\n\n-" + question.getNegative() + " marks for incorrect answer",
                            "Okay, Got It",
                            true, new CommonDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {

                                }
                            });
                }
            });
        } else {
            tvNegative.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(question.getQues())) {
            // HTML with images or ordered lists goes to the WebView when the layout has one;
            // anything else goes through the TextView path built from Html spans.
            if ((question.getQues().contains("<img") || question.getQues().contains("<ol")) && wvQuestion != null) {
                tvQuestion.setVisibility(View.GONE);
                wvQuestion.setVisibility(View.VISIBLE);
                String data = question.getQues().replaceAll("<img ", "<img style='max-width: 100%; background-color:#FFFFFF' ")
                        .replaceAll("\"", "\"");

                // The wrapped document sits inside a <b> element and is loaded with an empty base
                // and history URL; the font inside wrapHtml is referenced by an absolute asset
                // URL, so it does not depend on the base.
                wvQuestion.loadDataWithBaseURL("", "<b>" + wrapHtml(question.getQues()) + "</b>", "text/html; charset=utf-8", "UTF-8", "");
                // Consuming the long click stops the WebView's own long-press handling, such as
                // text selection.
                wvQuestion.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Do nothing
                        return true;
                    }
                });

                wvQuestion.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // A tap counts when the finger lifts no later than the system tap timeout
                        // plus 50 ms after it went down. The whole question HTML is then passed to
                        // AppUtils.openImageViewer, and any exception from it is ignored.
                        // Returning true for every event keeps the WebView from handling the
                        // touches itself.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            lastTouchTime = System.currentTimeMillis();
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            long currentTime = System.currentTimeMillis();
                            if (currentTime - lastTouchTime <= ViewConfiguration.getTapTimeout() + 50) {
                                try {
                                    String src = question.getQues();
                                    AppUtils.openImageViewer(activity, src);
                                } catch (Exception e) {
                                }
                            }
                        }

                        return true;
                    }
                });
            } else {
                // Questions with subscripts switch the TextView to Roboto Black.
                if (question.getQues().contains("<sub>")) {
                    tvQuestion.setTypeface(robotoBlackTypeface);
                }
                tvQuestion.setVisibility(View.VISIBLE);
                if (wvQuestion != null) wvQuestion.setVisibility(View.GONE);

                try {
                    // Each <sub> and <sup> is wrapped in two <small> tags so the scripts render
                    // smaller than the body text; "H<sub>2</sub>O" becomes
                    // "H<sub><small><small>2</small></small></sub>O". The spanned result then
                    // passes through AppUtils.trimSequence over its full length.
                    Spanned htmlSpan = AppUtils.toSpanned(question.getQues()
                            .replaceAll("<sub>", "<sub><small><small>")
                            .replaceAll("</sub>", "</small></small></sub>")
                            .replaceAll("<sup>", "<sup><small><small>")
                            .replaceAll("</sup>", "</small></small></sup>"));
                    CharSequence trimmedSequence = AppUtils.trimSequence(htmlSpan, 0, htmlSpan.length());
                    tvQuestion.setText(new SpannableStringBuilder(trimmedSequence));
                } catch (Exception e) {
                    // If building or trimming the spans throws, the raw question is converted
                    // without the shrinking step.
                    tvQuestion.setText(AppUtils.toSpanned(question.getQues()));
                }

                // The line count is known only once the text has been laid out, so measuring waits
                // for the first global layout pass.
                tvQuestion.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (pendingDataLoad[0]) {
                            pendingDataLoad[0] = false;

                            // Example: a nine-line question is clamped to 7 lines with See more
                            // shown; a three-line one gets 23 sp text and no link; one of five to
                            // seven lines keeps the layout's size and shows no link. A
                            // zero-duration animator applies the clamp immediately.
                            if (tvQuestion.getLineCount() > 7) {
                                tvSeeMore.setVisibility(View.VISIBLE);
                                tvSeeMore.setMovementMethod(LinkMovementMethod.getInstance());
                                ObjectAnimator.ofInt(tvQuestion, "maxLines", 7).setDuration(0).start();
                            } else {
                                tvSeeMore.setVisibility(View.GONE);
                            }
                            if (tvQuestion.getLineCount() <= 4) {
                                tvSeeMore.setVisibility(View.GONE);
                                tvQuestion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
                            }
                        }
                        // Removing the listener after the first call, together with
                        // pendingDataLoad, stops later layouts, such as the one the 23 sp size
                        // triggers, from running the measurement again.
                        tvQuestion.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

                tvSeeMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Expands to up to 500 lines over 100 ms and hides the link; nothing on
                        // the page collapses the text again.
                        ObjectAnimator.ofInt(tvQuestion, "maxLines", 500).setDuration(100).start();
                        tvSeeMore.setVisibility(View.GONE);
                    }
                });
            }
        }

        //set option A
        if (!TextUtils.isEmpty(question.getA())) {
            // Each option follows the same pattern: the WebView when the option contains an <img
            // and the layout has one, the TextView otherwise.
            if (question.getA().contains("<img") && wvOptionA != null) {
                tvOptionA.setVisibility(View.GONE);
                wvOptionA.setVisibility(View.VISIBLE);
                wvOptionA.loadDataWithBaseURL("", "<p>" + wrapHtml(question.getA()) + "</p>", "text/html; charset=utf-8", "UTF-8", "");
                wvOptionA.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Do nothing
                        return true;
                    }
                });
            } else {
                tvOptionA.setVisibility(View.VISIBLE);
                if (wvOptionA != null) wvOptionA.setVisibility(View.GONE);

                // On the TextView path, newlines and every paragraph and break tag are removed,
                // and scripts are shrunk as in the question. Example: "<p>x<sup>2</sup></p>"
                // becomes "x<sup><small><small>2</small></small></sup>".
                String data = question.getA().replaceAll("\n", "")
                        .replaceAll("</*p.*?>", "")
                        .replaceAll("</*br.*?>", "")
                        .replaceAll("<sub>", "<sub><small><small>")
                        .replaceAll("</sub>", "</small></small></sub>")
                        .replaceAll("<sup>", "<sup><small><small>")
                        .replaceAll("</sup>", "</small></small></sup>");

                // Subscripts switch the option to Roboto regular; selecting it later swaps in
                // Roboto bold through boldTypefaceFor, so the family stays the same.
                if (data.contains("<sub>")) {
                    tvOptionA.setTypeface(robotoRegularTypeface);
                }
                tvOptionA.setText(AppUtils.toSpanned(data));
            }
        }

        //set option B
        if (!TextUtils.isEmpty(question.getB())) {
            if (question.getB().contains("<img") && wvOptionB != null) {
                tvOptionB.setVisibility(View.GONE);
                wvOptionB.setVisibility(View.VISIBLE);

                wvOptionB.loadDataWithBaseURL("", "<p>" + wrapHtml(question.getB()) + "</p>", "text/html; charset=utf-8", "UTF-8", "");
                wvOptionB.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Do nothing
                        return true;
                    }
                });
            } else {
                tvOptionB.setVisibility(View.VISIBLE);
                if (wvOptionB != null) wvOptionB.setVisibility(View.GONE);

                String data = question.getB().replaceAll("\n", "")
                        .replaceAll("</*p.*?>", "")
                        .replaceAll("</*br.*?>", "")
                        .replaceAll("<sub>", "<sub><small><small>")
                        .replaceAll("</sub>", "</small></small></sub>")
                        .replaceAll("<sup>", "<sup><small><small>")
                        .replaceAll("</sup>", "</small></small></sup>");

                if (data.contains("<sub>")) {
                    tvOptionB.setTypeface(robotoRegularTypeface);
                }
                tvOptionB.setText(AppUtils.toSpanned(data));
            }
        }

        //set option C
        if (!TextUtils.isEmpty(question.getC())) {
            if (question.getC().contains("<img") && wvOptionC != null) {
                tvOptionC.setVisibility(View.GONE);
                wvOptionC.setVisibility(View.VISIBLE);
                wvOptionC.loadDataWithBaseURL("", "<p>" + wrapHtml(question.getC()) + "</p>", "text/html; charset=utf-8", "UTF-8", "");
                wvOptionC.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Do nothing
                        return true;
                    }
                });
            } else {
                tvOptionC.setVisibility(View.VISIBLE);
                if (wvOptionC != null) wvOptionC.setVisibility(View.GONE);

                String data = question.getC().replaceAll("\n", "")
                        .replaceAll("</*p.*?>", "")
                        .replaceAll("</*br.*?>", "")
                        .replaceAll("<sub>", "<sub><small><small>")
                        .replaceAll("</sub>", "</small></small></sub>")
                        .replaceAll("<sup>", "<sup><small><small>")
                        .replaceAll("</sup>", "</small></small></sup>");

                if (data.contains("<sub>")) {
                    tvOptionC.setTypeface(robotoRegularTypeface);
                }
                tvOptionC.setText(AppUtils.toSpanned(data));
            }
        } else {
            // Rows C, D and E are hidden when their text is empty; rows A and B have no such
            // branch and keep the visibility the layout gives them.
            llOptionCLayout.setVisibility(View.GONE);
        }

        //set option D
        if (!TextUtils.isEmpty(question.getD())) {
            if (question.getD().contains("<img") && wvOptionD != null) {
                tvOptionD.setVisibility(View.GONE);
                wvOptionD.setVisibility(View.VISIBLE);

                wvOptionD.loadDataWithBaseURL("", "<p>" + wrapHtml(question.getD()) + "</p>", "text/html; charset=utf-8", "UTF-8", "");
                wvOptionD.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Do nothing
                        return true;
                    }
                });
            } else {
                tvOptionD.setVisibility(View.VISIBLE);
                if (wvOptionD != null) wvOptionD.setVisibility(View.GONE);

                String data = question.getD().replaceAll("\n", "")
                        .replaceAll("</*p.*?>", "")
                        .replaceAll("</*br.*?>", "")
                        .replaceAll("<sub>", "<sub><small><small>")
                        .replaceAll("</sub>", "</small></small></sub>")
                        .replaceAll("<sup>", "<sup><small><small>")
                        .replaceAll("</sup>", "</small></small></sup>");

                if (data.contains("<sub>")) {
                    tvOptionD.setTypeface(robotoRegularTypeface);
                }
                tvOptionD.setText(AppUtils.toSpanned(data));
            }
        } else {
            llOptionDLayout.setVisibility(View.GONE);
        }

        //set option E
        if (!TextUtils.isEmpty(question.getE())) {
            if (question.getE().contains("<img") && wvOptionE != null) {
                tvOptionE.setVisibility(View.GONE);
                wvOptionE.setVisibility(View.VISIBLE);

                wvOptionE.loadDataWithBaseURL("", "<p>" + wrapHtml(question.getE()) + "</p>", "text/html; charset=utf-8", "UTF-8", "");
                wvOptionE.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Do nothing
                        return true;
                    }
                });
            } else {
                tvOptionE.setVisibility(View.VISIBLE);
                if (wvOptionE != null) wvOptionE.setVisibility(View.GONE);

                String data = question.getE().replaceAll("\n", "")
                        .replaceAll("</*p.*?>", "")
                        .replaceAll("</*br.*?>", "")
                        .replaceAll("<sub>", "<sub><small><small>")
                        .replaceAll("</sub>", "</small></small></sub>")
                        .replaceAll("<sup>", "<sup><small><small>")
                        .replaceAll("</sup>", "</small></small></sup>");

                if (data.contains("<sub>")) {
                    tvOptionE.setTypeface(robotoRegularTypeface);
                }
                tvOptionE.setText(AppUtils.toSpanned(data));
            }
        } else {
            llOptionELayout.setVisibility(View.GONE);
        }

        // On a single-choice page the Question's answers are cleared and the other four rows are
        // reset before A is toggled, so at most one row is shown selected. The toggle reads this
        // row's own selected flag: a selected row is unmarked and returned to the regular font and
        // blue selector background, and an unselected one is marked and set bold. Rows B to E
        // repeat these steps with their own letter.
        llOptionALayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (singleChoice) {
                    question.clearAnswers();

                    tvOptionB.setTypeface(regularTypefaceFor(question.getB()));
                    tvOptionBLabel.setTypeface(latoRegularTypeface);
                    llOptionBLayout.setSelected(false);

                    tvOptionC.setTypeface(regularTypefaceFor(question.getC()));
                    tvOptionCLabel.setTypeface(latoRegularTypeface);
                    llOptionCLayout.setSelected(false);

                    tvOptionD.setTypeface(regularTypefaceFor(question.getD()));
                    tvOptionDLabel.setTypeface(latoRegularTypeface);
                    llOptionDLayout.setSelected(false);

                    tvOptionE.setTypeface(regularTypefaceFor(question.getE()));
                    tvOptionELabel.setTypeface(latoRegularTypeface);
                    llOptionELayout.setSelected(false);
                }

                if (llOptionALayout.isSelected()) {
                    question.unMarkAnswer("A");

                    tvOptionA.setTypeface(regularTypefaceFor(question.getA()));
                    tvOptionALabel.setTypeface(latoRegularTypeface);
                    llOptionALayout.setBackgroundResource(R.drawable.blue_bg_selector);
                    llOptionALayout.setSelected(false);
                } else {
                    // markAnswer has to come before the check click, because the check reads
                    // getAnswerString and returns at once when it is empty.
                    question.markAnswer("A");

                    tvOptionA.setTypeface(boldTypefaceFor(question.getA()));
                    tvOptionALabel.setTypeface(latoBoldTypeface);
                    llOptionALayout.setSelected(true);

                    if (singleChoice && practiceMode) {
                        // In practice mode a single-choice tap is graded immediately; the check
                        // also detaches every row's click listener, so the page cannot be changed
                        // after this tap.
                        btnCheck.performClick();
                    }

                    // Because the check has already run in practice mode, a wrong first answer is
                    // in state 55 and does not auto-advance, while a correct one advances after
                    // autoNextDelay. Removing this page's pending runnable first means repeated
                    // taps leave a single scheduled advance.
                    if (singleChoice && listener != null && question.getState() != 55 && autoNext) {
                        handler.removeCallbacks(pageAutoNextRunnable);
                        handler.postDelayed(pageAutoNextRunnable, autoNextDelay);
                    }
                }

                if (listener != null) {
                    // onOptionSelected fires on every tap, select or deselect, except on the last
                    // page or while autoNext is on.
                    if (position != getCount() - 1 && !autoNext) {
                        listener.onOptionSelected();
                    }
                }
            }
        });

        // Same steps as option A, for letter B.
        llOptionBLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (singleChoice) {
                    question.clearAnswers();

                    tvOptionA.setTypeface(regularTypefaceFor(question.getA()));
                    tvOptionALabel.setTypeface(latoRegularTypeface);
                    llOptionALayout.setSelected(false);

                    tvOptionC.setTypeface(regularTypefaceFor(question.getC()));
                    tvOptionCLabel.setTypeface(latoRegularTypeface);
                    llOptionCLayout.setSelected(false);

                    tvOptionD.setTypeface(regularTypefaceFor(question.getD()));
                    tvOptionDLabel.setTypeface(latoRegularTypeface);
                    llOptionDLayout.setSelected(false);

                    tvOptionE.setTypeface(regularTypefaceFor(question.getE()));
                    tvOptionELabel.setTypeface(latoRegularTypeface);
                    llOptionELayout.setSelected(false);
                }

                if (llOptionBLayout.isSelected()) {
                    question.unMarkAnswer("B");

                    tvOptionB.setTypeface(regularTypefaceFor(question.getB()));
                    tvOptionBLabel.setTypeface(latoRegularTypeface);
                    llOptionBLayout.setBackgroundResource(R.drawable.blue_bg_selector);

                    tvOptionB.setTypeface(regularTypefaceFor(question.getB()));
                    tvOptionBLabel.setTypeface(latoRegularTypeface);
                    llOptionBLayout.setSelected(false);
                } else {
                    question.markAnswer("B");

                    tvOptionB.setTypeface(boldTypefaceFor(question.getB()));
                    tvOptionBLabel.setTypeface(latoBoldTypeface);
                    llOptionBLayout.setSelected(true);

                    if (singleChoice && practiceMode) {
                        btnCheck.performClick();
                    }

                    if (singleChoice && listener != null && question.getState() != 55 && autoNext) {
                        handler.removeCallbacks(pageAutoNextRunnable);
                        handler.postDelayed(pageAutoNextRunnable, autoNextDelay);
                    }
                }

                if (listener != null) {
                    if (position != getCount() - 1 && !autoNext) {
                        listener.onOptionSelected();
                    }
                }
            }
        });

        // Same steps as option A, for letter C.
        llOptionCLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (singleChoice) {
                    question.clearAnswers();

                    tvOptionA.setTypeface(regularTypefaceFor(question.getA()));
                    tvOptionALabel.setTypeface(latoRegularTypeface);
                    llOptionALayout.setSelected(false);

                    tvOptionB.setTypeface(regularTypefaceFor(question.getB()));
                    tvOptionBLabel.setTypeface(latoRegularTypeface);
                    llOptionBLayout.setSelected(false);

                    tvOptionD.setTypeface(regularTypefaceFor(question.getD()));
                    tvOptionDLabel.setTypeface(latoRegularTypeface);
                    llOptionDLayout.setSelected(false);

                    tvOptionE.setTypeface(regularTypefaceFor(question.getE()));
                    tvOptionELabel.setTypeface(latoRegularTypeface);
                    llOptionELayout.setSelected(false);
                }

                if (llOptionCLayout.isSelected()) {
                    question.unMarkAnswer("C");

                    tvOptionC.setTypeface(regularTypefaceFor(question.getC()));
                    tvOptionCLabel.setTypeface(latoRegularTypeface);
                    llOptionCLayout.setBackgroundResource(R.drawable.blue_bg_selector);
                    llOptionCLayout.setSelected(false);
                } else {
                    question.markAnswer("C");

                    tvOptionC.setTypeface(boldTypefaceFor(question.getC()));
                    tvOptionCLabel.setTypeface(latoBoldTypeface);
                    llOptionCLayout.setSelected(true);

                    if (singleChoice && practiceMode) {
                        btnCheck.performClick();
                    }

                    if (singleChoice && listener != null && question.getState() != 55 && autoNext) {
                        handler.removeCallbacks(pageAutoNextRunnable);
                        handler.postDelayed(pageAutoNextRunnable, autoNextDelay);
                    }
                }

                if (listener != null) {
                    if (position != getCount() - 1 && !autoNext) {
                        listener.onOptionSelected();
                    }
                }
            }
        });

        // Same steps as option A, for letter D.
        llOptionDLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (singleChoice) {
                    question.clearAnswers();

                    tvOptionA.setTypeface(regularTypefaceFor(question.getA()));
                    tvOptionALabel.setTypeface(latoRegularTypeface);
                    llOptionALayout.setSelected(false);

                    tvOptionB.setTypeface(regularTypefaceFor(question.getB()));
                    tvOptionBLabel.setTypeface(latoRegularTypeface);
                    llOptionBLayout.setSelected(false);

                    tvOptionC.setTypeface(regularTypefaceFor(question.getC()));
                    tvOptionCLabel.setTypeface(latoRegularTypeface);
                    llOptionCLayout.setSelected(false);

                    tvOptionE.setTypeface(regularTypefaceFor(question.getE()));
                    tvOptionELabel.setTypeface(latoRegularTypeface);
                    llOptionELayout.setSelected(false);
                }

                if (llOptionDLayout.isSelected()) {
                    question.unMarkAnswer("D");

                    tvOptionD.setTypeface(regularTypefaceFor(question.getD()));
                    tvOptionDLabel.setTypeface(latoRegularTypeface);
                    llOptionDLayout.setBackgroundResource(R.drawable.blue_bg_selector);
                    llOptionDLayout.setSelected(false);
                } else {
                    question.markAnswer("D");

                    tvOptionD.setTypeface(boldTypefaceFor(question.getD()));
                    tvOptionDLabel.setTypeface(latoBoldTypeface);
                    llOptionDLayout.setSelected(true);

                    if (singleChoice && practiceMode) {
                        btnCheck.performClick();
                    }

                    if (singleChoice && listener != null && question.getState() != 55 && autoNext) {
                        handler.removeCallbacks(pageAutoNextRunnable);
                        handler.postDelayed(pageAutoNextRunnable, autoNextDelay);
                    }
                }

                if (listener != null) {
                    if (position != getCount() - 1 && !autoNext) {
                        listener.onOptionSelected();
                    }
                }
            }
        });

        // Same steps as option A, for letter E.
        llOptionELayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (singleChoice) {
                    question.clearAnswers();

                    tvOptionA.setTypeface(regularTypefaceFor(question.getA()));
                    tvOptionALabel.setTypeface(latoRegularTypeface);
                    llOptionALayout.setSelected(false);

                    tvOptionB.setTypeface(regularTypefaceFor(question.getB()));
                    tvOptionBLabel.setTypeface(latoRegularTypeface);
                    llOptionBLayout.setSelected(false);

                    tvOptionC.setTypeface(regularTypefaceFor(question.getC()));
                    tvOptionCLabel.setTypeface(latoRegularTypeface);
                    llOptionCLayout.setSelected(false);

                    tvOptionD.setTypeface(regularTypefaceFor(question.getD()));
                    tvOptionDLabel.setTypeface(latoRegularTypeface);
                    llOptionDLayout.setSelected(false);
                }

                if (llOptionELayout.isSelected()) {
                    question.unMarkAnswer("E");

                    tvOptionE.setTypeface(regularTypefaceFor(question.getE()));
                    tvOptionELabel.setTypeface(latoRegularTypeface);
                    llOptionELayout.setBackgroundResource(R.drawable.blue_bg_selector);
                    llOptionELayout.setSelected(false);
                } else {
                    question.markAnswer("E");

                    tvOptionE.setTypeface(boldTypefaceFor(question.getE()));
                    tvOptionELabel.setTypeface(latoBoldTypeface);
                    llOptionELayout.setSelected(true);

                    if (singleChoice && practiceMode) {
                        btnCheck.performClick();
                    }

                    if (singleChoice && listener != null && question.getState() != 55 && autoNext) {
                        handler.removeCallbacks(pageAutoNextRunnable);
                        handler.postDelayed(pageAutoNextRunnable, autoNextDelay);
                    }
                }

                if (listener != null) {
                    if (position != getCount() - 1 && !autoNext) {
                        listener.onOptionSelected();
                    }
                }
            }
        });

        etAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit stores the full current text through editTextAnswer. Clearing the
                // field resets its background to white, which removes any graded border, and
                // clears the Question's answers. Text set while restoring a page also passes
                // through here.
                if (s.length() != 0) {
                    question.editTextAnswer(s.toString());
                } else {
                    etAnswer.setBackgroundResource(R.color.white);
                    question.clearAnswers();
                }
            }
        });

        // Toggles the review mark locally first and then reports the new value to the server.
        btnMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged before the toggle, so the event is recorded on every tap, including those
                // where no request is sent.
                analytics.logEvent("TestScr_mark_for_review", null);

                int mark;

                // The toggle keys on the text on the button: the first branch matches "Mark for
                // review" ignoring case, and the second needs "Marked" exactly, so these literals
                // have to match the mark_for_review and marked string resources. Any other text
                // sends 1 without changing the views.
                if (btnMark.getText().toString().equalsIgnoreCase("Mark for review")) {
                    question.setMarked("1");
                    mark = 1;
                    tvMark.setText(R.string.marked);
                    btnMark.setText(R.string.marked);
                    tvMark.setTextColor(ContextCompat.getColor(activity, R.color.orange_new));
                    btnMark.setTextColor(ContextCompat.getColor(activity, R.color.orange_new));
                    tvMark.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_mark_question_20dp, 0, 0);
                    btnMark.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_mark_question, 0, 0, 0);
                } else {
                    if (btnMark.getText().equals("Marked")) {
                        question.setMarked("0");
                        mark = 0;
                        tvMark.setText(R.string.mark_for_review);
                        btnMark.setText(R.string.mark_for_review);
                        tvMark.setTextColor(ContextCompat.getColor(activity, R.color.darkest_blue_new));
                        btnMark.setTextColor(ContextCompat.getColor(activity, R.color.darkest_blue_new));
                        tvMark.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_bookmark_blue, 0, 0);
                        btnMark.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    } else {
                        mark = 1;
                    }
                }

                // Without a quiz id the change stays local: the Question and both views are
                // already updated, and no request is made.
                if (TextUtils.isEmpty(quizId)) {
                    return;
                }

                // The request carries the quiz id, question id, 1 or 0 and the session token. Both
                // callbacks are empty, so a failed call leaves the local marked state as it is and
                // tells the user nothing.
                final CommonParams commonParams = new CommonParams.Builder()
                    .add("quizid", quizId)
                    .add("QuestionId", question.getId())
                    .add("selectedValue", mark)
                    .add("token", userSession.getToken())
                    .add("apiKey", "YOUR_API_KEY")
                    .build();
                RestClient.getNewApiInterface()
                    .markForReview(commonParams.getMap())
                    .enqueue(new ResponseResolver<StatusMessage>(activity, "Test_OneTime_SaveQuestionsAnswerMarkForReview", commonParams.toString()) {
                        @Override
                        public void success(StatusMessage statusMessage) {

                        }

                        @Override
                        public void failure(APIError error) {

                        }
                    });
            }
        });

        // The card around the mark button forwards its taps, so either target runs the same
        // toggle.
        llMarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnMark.performClick();
            }
        });

        btnDiscuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The discuss request sends the session token, the question id and the quiz id,
                // with an empty string in place of a null quiz id.
                final CommonParams params = new CommonParams.Builder()
                        .add("token", userSession.getToken())
                        .add("apiKey", "YOUR_API_KEY")
                        .add("QuizId", quizId == null ? "" : quizId)
                        .add("QuestionId", question.getId())
                        .build();

                RestClient.getNewApiInterface()
                        .discussQuestion(params.getMap())
                        .enqueue(new ResponseResolver<StatusMessage>(activity, true, true, "Forum_DiscussQuestion", params.toString()) {

                            @Override
                            public void success(final StatusMessage statusMessage) {
                                // A blocked reply whose message contains "href" opens its first
                                // link through AppUtils.openFirstLinkInHtml, with a generic toast
                                // if that throws; any other blocked reply shows the message in a
                                // one-button dialog.
                                if (statusMessage.isBlocked()) {
                                    String message = statusMessage.getMessage();
                                    if (!TextUtils.isEmpty(message) && message.contains("href")) {
                                        try {
                                            AppUtils.openFirstLinkInHtml(message, activity);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        CommonDialog.newInstance(activity).showDialog(null, statusMessage.getMessage(),
                                            "OK", true, new CommonDialog.ConfirmListener() {
                                                @Override
                                                public void onConfirm() {

                                                }
                                            });
                                    }
                                } else if (!TextUtils.isEmpty(statusMessage.getForumId())) {
                                    TwoButtonDialog.create(activity).showDialog(null, activity.getString(R.string.discuss_test_que_success),
                                        activity.getString(R.string.cancel), activity.getString(R.string.view), false, new TwoButtonDialog.DialogActionListener() {
                                            @Override
                                            public void onPositive() {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("forum_id", statusMessage.getForumId());
                                                bundle.putBoolean("OpenAnswerDialog", false);
                                                bundle.putBoolean("ShareQuestionDialog", true);

                                                Intent intent = new Intent(activity, QuestionActivity.class);
                                                intent.putExtras(bundle);

                                                // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing
                                                // QuestionActivity in the task to the front instead
                                                // of starting another; the flag is set only when
                                                // REORDER_TASKS is granted.
                                                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                                }

                                                activity.startActivity(intent);
                                                AppUtils.logQuesClick(activity, TestActivity.class.getSimpleName());
                                            }

                                            @Override
                                            public void onNegative() {

                                            }
                                        });
                                }
                            }

                            @Override
                            public void failure(APIError error) {

                            }
                        });

            }
        });

        // Grades the current answer. It runs from the button, from single-choice taps in practice
        // mode and while a page is being restored, so repeated runs must not disturb earlier
        // results: the state and toasts change only when the state is neither 5 nor 55, while the
        // score and colours are recomputed on every run.
        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String answer = question.getAnswerString();
                // With nothing selected or typed the click does nothing and the check button stays
                // visible.
                if (TextUtils.isEmpty(answer)) {
                    return;
                }

                // Swapping the layouts before grading means the practice buttons are shown even if
                // a later grading step throws.
                btnCheck.setVisibility(View.GONE);
                llPracticeButtonLayout.setVisibility(View.VISIBLE);
                llOneTimeButtonLayout.setVisibility(View.GONE);

                int answerType = question.getAnswerType();
                // Types other than single choice also reveal llAnswer.
                if (answerType != 1) {
                    llAnswer.setVisibility(View.VISIBLE);
                }

                if (listener != null) {
                    // onReveal is called before grading, so at that moment the Question still
                    // holds the state and score from before this check.
                    listener.onReveal();
                }

                switch (answerType) {
                    case 1: {
                        boolean isWrong = false;

                        int resultText, resultColor, resultBackground;

                        // Single choice compares the selection with the key ignoring case, so "b"
                        // matches "B". With marks "4" and negative "1" the score becomes 4.0 on a
                        // match and -1.0 otherwise.
                        if (answer.equalsIgnoreCase(question.getAnswer())) {
                            resultColor = correctColor;

                            if (question.getState() != 5 && question.getState() != 55) {
                                question.setState(5);
                                showLevelToast(question);
                            }

                            // getMarks and getNegative must be empty or hold numbers here. An empty
                            // value scores 0, and parseDouble throws on a non-numeric string.
                            question.setScore(parseMarks(question.getMarks()));
                            resultText = R.string.correct_answer_emoji;
                            resultBackground = R.drawable.green_border;
                        } else {
                            isWrong = true;
                            resultColor = wrongColor;
                            resultText = R.string.your_answer_emoji;
                            resultBackground = R.drawable.button_rounded_corner_red;
                            question.setScore(0.0 - parseMarks(question.getNegative()));

                            if (question.getState() != 5 && question.getState() != 55) {
                                question.setState(55);
                                showIncorrectToast(question);
                            }
                        }

                        // Each chosen letter's row gets the result colours while the other rows
                        // are reset to the blue selector; the key's rows are painted afterwards.
                        // Example: choice A with key "B" turns A red with the your-answer status,
                        // then B green with the plain correct status.
                        if (answer.contains("A")) {
                            llOptionALayout.setBackgroundResource(resultBackground);
                            tvOptionA.setTypeface(boldTypefaceFor(question.getA()));
                            tvOptionA.setTextColor(resultColor);
                            tvOptionALabel.setTypeface(latoBoldTypeface);
                            tvOptionALabel.setTextColor(resultColor);
                            llOptionALayout.setSelected(true);

                            llOptionBLayout.setBackgroundResource(R.drawable.blue_bg_selector);
                            llOptionCLayout.setBackgroundResource(R.drawable.blue_bg_selector);
                            llOptionDLayout.setBackgroundResource(R.drawable.blue_bg_selector);
                            llOptionELayout.setBackgroundResource(R.drawable.blue_bg_selector);

                            llOptionBLayout.setSelected(false);
                            llOptionCLayout.setSelected(false);
                            llOptionDLayout.setSelected(false);
                            llOptionELayout.setSelected(false);

                            tvOptionAStatus.setText(resultText);
                            tvOptionAStatus.setVisibility(View.VISIBLE);
                        }

                        if (answer.contains("B")) {
                            llOptionBLayout.setBackgroundResource(resultBackground);
                            tvOptionB.setTypeface(boldTypefaceFor(question.getB()));
                            tvOptionB.setTextColor(resultColor);
                            tvOptionBLabel.setTypeface(latoBoldTypeface);
                            tvOptionBLabel.setTextColor(resultColor);
                            llOptionBLayout.setSelected(true);

                            llOptionALayout.setBackgroundResource(R.drawable.blue_bg_selector);
                            llOptionCLayout.setBackgroundResource(R.drawable.blue_bg_selector);
                            llOptionDLayout.setBackgroundResource(R.drawable.blue_bg_selector);
                            llOptionELayout.setBackgroundResource(R.drawable.blue_bg_selector);

                            llOptionALayout.setSelected(false);
                            llOptionCLayout.setSelected(false);
                            llOptionDLayout.setSelected(false);
                            llOptionELayout.setSelected(false);

                            tvOptionBStatus.setText(resultText);
                            tvOptionBStatus.setVisibility(View.VISIBLE);
                        }

                        if (answer.contains("C")) {
                            llOptionCLayout.setBackgroundResource(resultBackground);
                            tvOptionC.setTypeface(boldTypefaceFor(question.getC()));
                            tvOptionC.setTextColor(resultColor);
                            tvOptionCLabel.setTypeface(latoBoldTypeface);
                            tvOptionCLabel.setTextColor(resultColor);
                            llOptionCLayout.setSelected(true);

                            llOptionALayout.setBackgroundResource(R.drawable.blue_bg_selector);
                            llOptionBLayout.setBackgroundResource(R.drawable.blue_bg_selector);
                            llOptionDLayout.setBackgroundResource(R.drawable.blue_bg_selector);
                            llOptionELayout.setBackgroundResource(R.drawable.blue_bg_selector);

                            llOptionALayout.setSelected(false);
                            llOptionBLayout.setSelected(false);
                            llOptionDLayout.setSelected(false);
                            llOptionELayout.setSelected(false);

                            tvOptionCStatus.setText(resultText);
                            tvOptionCStatus.setVisibility(View.VISIBLE);
                        }

                        if (answer.contains("D")) {
                            llOptionDLayout.setBackgroundResource(resultBackground);
                            tvOptionD.setTypeface(boldTypefaceFor(question.getD()));
                            tvOptionD.setTextColor(resultColor);
                            tvOptionDLabel.setTypeface(latoBoldTypeface);
                            tvOptionDLabel.setTextColor(resultColor);
                            llOptionDLayout.setSelected(true);

                            llOptionALayout.setBackgroundResource(R.drawable.blue_bg_selector);
                            llOptionBLayout.setBackgroundResource(R.drawable.blue_bg_selector);
                            llOptionCLayout.setBackgroundResource(R.drawable.blue_bg_selector);
                            llOptionELayout.setBackgroundResource(R.drawable.blue_bg_selector);

                            llOptionALayout.setSelected(false);
                            llOptionBLayout.setSelected(false);
                            llOptionCLayout.setSelected(false);
                            llOptionELayout.setSelected(false);

                            tvOptionDStatus.setText(resultText);
                            tvOptionDStatus.setVisibility(View.VISIBLE);
                        }

                        if (answer.contains("E")) {
                            llOptionELayout.setBackgroundResource(resultBackground);
                            tvOptionE.setTypeface(boldTypefaceFor(question.getE()));
                            tvOptionE.setTextColor(resultColor);
                            tvOptionELabel.setTypeface(latoBoldTypeface);
                            tvOptionELabel.setTextColor(resultColor);
                            llOptionELayout.setSelected(true);

                            llOptionALayout.setBackgroundResource(R.drawable.blue_bg_selector);
                            llOptionBLayout.setBackgroundResource(R.drawable.blue_bg_selector);
                            llOptionCLayout.setBackgroundResource(R.drawable.blue_bg_selector);
                            llOptionDLayout.setBackgroundResource(R.drawable.blue_bg_selector);

                            llOptionALayout.setSelected(false);
                            llOptionBLayout.setSelected(false);
                            llOptionCLayout.setSelected(false);
                            llOptionDLayout.setSelected(false);

                            tvOptionEStatus.setText(resultText);
                            tvOptionEStatus.setVisibility(View.VISIBLE);
                        }

                        // On a wrong single-choice answer every row named in the key, matched in
                        // either case, is painted green and marked selected, so the correct option
                        // is visible next to the red choice.
                        if (isWrong) {
                            String ans = question.getAnswer();

                            if (ans.contains("A") || ans.contains("a")) {
                                llOptionALayout.setBackgroundResource(R.drawable.green_border);
                                tvOptionA.setTypeface(boldTypefaceFor(question.getA()));
                                tvOptionA.setTextColor(correctColor);
                                tvOptionALabel.setTypeface(latoBoldTypeface);
                                tvOptionALabel.setTextColor(correctColor);
                                llOptionALayout.setSelected(true);

                                tvOptionAStatus.setText(R.string.correct_answer_without_emoji);
                                tvOptionAStatus.setVisibility(View.VISIBLE);
                            }

                            if (ans.contains("B") || ans.contains("b")) {
                                llOptionBLayout.setBackgroundResource(R.drawable.green_border);
                                tvOptionB.setTypeface(boldTypefaceFor(question.getB()));
                                tvOptionB.setTextColor(correctColor);
                                tvOptionBLabel.setTypeface(latoBoldTypeface);
                                tvOptionBLabel.setTextColor(correctColor);
                                llOptionBLayout.setSelected(true);

                                tvOptionBStatus.setText(R.string.correct_answer_without_emoji);
                                tvOptionBStatus.setVisibility(View.VISIBLE);
                            }

                            if (ans.contains("C") || ans.contains("c")) {
                                llOptionCLayout.setBackgroundResource(R.drawable.green_border);
                                tvOptionC.setTypeface(boldTypefaceFor(question.getC()));
                                tvOptionC.setTextColor(correctColor);
                                tvOptionCLabel.setTypeface(latoBoldTypeface);
                                tvOptionCLabel.setTextColor(correctColor);
                                llOptionCLayout.setSelected(true);

                                tvOptionCStatus.setText(R.string.correct_answer_without_emoji);
                                tvOptionCStatus.setVisibility(View.VISIBLE);
                            }

                            if (ans.contains("D") || ans.contains("d")) {
                                llOptionDLayout.setBackgroundResource(R.drawable.green_border);
                                tvOptionD.setTypeface(boldTypefaceFor(question.getD()));
                                tvOptionD.setTextColor(correctColor);
                                tvOptionDLabel.setTypeface(latoBoldTypeface);
                                tvOptionDLabel.setTextColor(correctColor);
                                llOptionDLayout.setSelected(true);

                                tvOptionDStatus.setText(R.string.correct_answer_without_emoji);
                                tvOptionDStatus.setVisibility(View.VISIBLE);
                            }

                            if (ans.contains("E") || ans.contains("e")) {
                                llOptionELayout.setBackgroundResource(R.drawable.green_border);
                                tvOptionE.setTypeface(boldTypefaceFor(question.getE()));
                                tvOptionE.setTextColor(correctColor);
                                tvOptionELabel.setTypeface(latoBoldTypeface);
                                tvOptionELabel.setTextColor(correctColor);
                                llOptionELayout.setSelected(true);

                                tvOptionEStatus.setText(R.string.correct_answer_without_emoji);
                                tvOptionEStatus.setVisibility(View.VISIBLE);
                            }
                        }

                        // Clearing the click listeners locks the graded page, so no option can be
                        // changed once it is graded.
                        llOptionALayout.setOnClickListener(null);
                        llOptionBLayout.setOnClickListener(null);
                        llOptionCLayout.setOnClickListener(null);
                        llOptionDLayout.setOnClickListener(null);
                        llOptionELayout.setOnClickListener(null);
                        break;
                    }

                    case 2: {
                        int resultText, resultColor, resultBackground;

                        // Multiple choice compares the whole selection string with the key,
                        // ignoring case, so "ac" matches "AC", but the letters have to come in the
                        // key's order. Only the chosen rows are coloured; the key's rows are not
                        // painted.
                        if (answer.equalsIgnoreCase(question.getAnswer())) {
                            question.setScore(parseMarks(question.getMarks()));
                            resultColor = correctColor;

                            if (question.getState() != 5 && question.getState() != 55) {
                                question.setState(5);
                                showLevelToast(question);
                            }

                            resultText = R.string.correct_answer_emoji;
                            resultBackground = R.drawable.green_border;
                        } else {
                            question.setScore(0.0 - parseMarks(question.getNegative()));
                            resultColor = wrongColor;

                            if (question.getState() != 5 && question.getState() != 55) {
                                question.setState(55);
                                showIncorrectToast(question);
                            }

                            resultText = R.string.your_answer_emoji;
                            resultBackground = R.drawable.button_rounded_corner_red;
                        }

                        // Each chosen letter, in either case, gets the same colour, so on a wrong
                        // answer even the correctly picked options in it show red.
                        if (answer.contains("A") || answer.contains("a")) {
                            llOptionALayout.setBackgroundResource(resultBackground);
                            tvOptionA.setTypeface(boldTypefaceFor(question.getA()));
                            tvOptionA.setTextColor(resultColor);
                            tvOptionALabel.setTypeface(latoBoldTypeface);
                            tvOptionALabel.setTextColor(resultColor);
                            llOptionALayout.setSelected(true);

                            tvOptionAStatus.setText(resultText);
                            tvOptionAStatus.setVisibility(View.VISIBLE);
                        }

                        if (answer.contains("B") || answer.contains("b")) {
                            llOptionBLayout.setBackgroundResource(resultBackground);
                            tvOptionB.setTypeface(boldTypefaceFor(question.getB()));
                            tvOptionB.setTextColor(resultColor);
                            tvOptionBLabel.setTypeface(latoBoldTypeface);
                            tvOptionBLabel.setTextColor(resultColor);
                            llOptionBLayout.setSelected(true);

                            tvOptionBStatus.setText(resultText);
                            tvOptionBStatus.setVisibility(View.VISIBLE);
                        }

                        if (answer.contains("C") || answer.contains("c")) {
                            llOptionCLayout.setBackgroundResource(resultBackground);
                            tvOptionC.setTypeface(boldTypefaceFor(question.getC()));
                            tvOptionC.setTextColor(resultColor);
                            tvOptionCLabel.setTypeface(latoBoldTypeface);
                            tvOptionCLabel.setTextColor(resultColor);
                            llOptionCLayout.setSelected(true);

                            tvOptionCStatus.setText(resultText);
                            tvOptionCStatus.setVisibility(View.VISIBLE);
                        }

                        if (answer.contains("D") || answer.contains("d")) {
                            llOptionDLayout.setBackgroundResource(resultBackground);
                            tvOptionD.setTypeface(boldTypefaceFor(question.getD()));
                            tvOptionD.setTextColor(resultColor);
                            tvOptionDLabel.setTypeface(latoBoldTypeface);
                            tvOptionDLabel.setTextColor(resultColor);
                            llOptionDLayout.setSelected(true);

                            tvOptionDStatus.setText(resultText);
                            tvOptionDStatus.setVisibility(View.VISIBLE);
                        }

                        if (answer.contains("E") || answer.contains("e")) {
                            llOptionELayout.setBackgroundResource(resultBackground);
                            tvOptionE.setTypeface(boldTypefaceFor(question.getE()));
                            tvOptionE.setTextColor(resultColor);
                            tvOptionELabel.setTypeface(latoBoldTypeface);
                            tvOptionELabel.setTextColor(resultColor);
                            llOptionELayout.setSelected(true);

                            tvOptionEStatus.setText(resultText);
                            tvOptionEStatus.setVisibility(View.VISIBLE);
                        }

                        llOptionALayout.setOnClickListener(null);
                        llOptionBLayout.setOnClickListener(null);
                        llOptionCLayout.setOnClickListener(null);
                        llOptionDLayout.setOnClickListener(null);
                        llOptionELayout.setOnClickListener(null);
                        break;
                    }

                    case 3: {
                        int resultBackground;

                        // Text answers match when equal ignoring case, so "Paris" matches "paris".
                        // Afterwards the field is disabled and unfocusable, so the graded text
                        // cannot be edited.
                        if (answer.equalsIgnoreCase(question.getAnswer())) {
                            resultBackground = R.drawable.green_border;
                            question.setScore(parseMarks(question.getMarks()));

                            if (question.getState() != 5 && question.getState() != 55) {
                                question.setState(5);
                                showLevelToast(question);
                            }
                        } else {
                            resultBackground = R.drawable.button_rounded_corner_red;
                            question.setScore(0.0 - parseMarks(question.getNegative()));

                            if (question.getState() != 5 && question.getState() != 55) {
                                question.setState(55);
                                showIncorrectToast(question);
                            }
                        }

                        etAnswer.setBackgroundResource(resultBackground);
                        etAnswer.setEnabled(false);
                        etAnswer.setFocusable(false);
                        break;
                    }

                    case 4: {
                        // Exact numeric match on doubles: key "2.50" and input "2.5" both parse to
                        // 2.5 and match. A key or input that AppUtils.isNumeric rejects is read as
                        // 0.
                        double from = AppUtils.isNumeric(question.getAnswer()) ? Double.parseDouble(question.getAnswer()) : 0;

                        double value = AppUtils.isNumeric(answer) ? Double.parseDouble(answer) : 0;
                        int resultBackground;

                        if (value == from) {
                            resultBackground = R.drawable.green_border;
                            question.setScore(parseMarks(question.getMarks()));

                            if (question.getState() != 5 && question.getState() != 55) {
                                question.setState(5);
                                showLevelToast(question);
                            }
                        } else {
                            resultBackground = R.drawable.button_rounded_corner_red;
                            question.setScore(0.0 - parseMarks(question.getNegative()));

                            if (question.getState() != 5 && question.getState() != 55) {
                                question.setState(55);
                                showIncorrectToast(question);
                            }
                        }

                        etAnswer.setBackgroundResource(resultBackground);
                        etAnswer.setEnabled(false);
                        etAnswer.setFocusable(false);
                        break;
                    }

                    case 5: {
                        // the answer holds the accepted range as "from,to"
                        String[] answerArr = question.getAnswer().split(",");
                        double from = AppUtils.isNumeric(answerArr[0]) ? Double.parseDouble(answerArr[0]) : 0;
                        double to = (answerArr.length > 1 && AppUtils.isNumeric(answerArr[1])) ? Double.parseDouble(answerArr[1]) : 0;

                        // Input is limited to digits, a dot and a comma. A comma is read as the
                        // decimal point, and any other non-numeric entry is treated as 0.
                        double value = AppUtils.isNumeric(answer.replace(',', '.')) ? Double.parseDouble(answer.replace(',', '.')) : 0;
                        int resultBackground;

                        // The range is inclusive: with key "1.5,2.5", input "2,0" reads as 2.0 and
                        // scores, while "2.6" does not. A key without a second value gets an upper
                        // bound of 0.
                        if (from <= value && to >= value) {
                            resultBackground = R.drawable.green_border;
                            question.setScore(parseMarks(question.getMarks()));

                            if (question.getState() != 5 && question.getState() != 55) {
                                question.setState(5);
                                showLevelToast(question);
                            }
                        } else {
                            resultBackground = R.drawable.button_rounded_corner_red;
                            question.setScore(0.0 - parseMarks(question.getNegative()));

                            if (question.getState() != 5 && question.getState() != 55) {
                                question.setState(55);
                                showIncorrectToast(question);
                            }
                        }

                        etAnswer.setBackgroundResource(resultBackground);
                        etAnswer.setEnabled(false);
                        etAnswer.setFocusable(false);
                        break;
                    }
                }

                // Every <img in the solution gets a max-width rule so images fit the page width.
                // Without a WebView the solution goes through Html spans into tvSolution, and an
                // empty solution hides the whole section.
                if (!TextUtils.isEmpty(question.getSol())) {
                    llSolution.setVisibility(View.VISIBLE);
                    String sol = question.getSol().replace("<img ", "<img style=\"max-width: 100%\" ")
                            .replaceAll("\"", "\"");

                    if (wvSolution != null) {
                        wvSolution.loadDataWithBaseURL("", wrapHtml(sol), "text/html; charset=utf-8", "UTF-8", "");
                        wvSolution.setVisibility(View.VISIBLE);
                    } else {
                        tvSolution.setText(AppUtils.toSpanned(sol));
                        tvSolution.setVisibility(View.VISIBLE);
                    }
                } else {
                    llSolution.setVisibility(View.GONE);
                }

                // Difficulty is shown only in practice mode and for a non-zero level. Levels 1 to
                // 3 get an icon; any other non-zero level shows the label from
                // AppUtils.getDifficultyLabel without one.
                if (practiceMode && question.getQuestionDifficultyLevel() != 0) {
                    tvDifficultyLevel.setVisibility(View.VISIBLE);
                    tvDifficultyLevel.setText(AppUtils.getDifficultyLabel(question.getQuestionDifficultyLevel()));
                    switch (question.getQuestionDifficultyLevel()) {
                        case 1:
                            tvDifficultyLevel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_easy, 0, 0, 0);
                            break;

                        case 2:
                            tvDifficultyLevel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_medium, 0, 0, 0);
                            break;
                        case 3:
                            tvDifficultyLevel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_level_hard, 0, 0, 0);
                            break;
                    }
                } else {
                    tvDifficultyLevel.setVisibility(View.GONE);
                }
            }
        });

        // Each tap inflates a new report dialog, so no text from an earlier report is kept.
        btnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.logEvent("TestScr_report_ques_btn_click", null);

                final DialogReportQuizQuestionBinding binding = DialogReportQuizQuestionBinding.inflate(activity.getLayoutInflater());
                final AlertDialog reportDialog = new MaterialAlertDialogBuilder(activity, R.style.MyRounded_MaterialComponents_MaterialAlertDialog)
                        .setView(binding.getRootView())
                        .create();

                binding.tvReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A blank or whitespace-only explanation keeps the dialog open and shows a
                        // toast; otherwise the dialog is dismissed before the request is sent.
                        String userInput = binding.etUserInput.getText().toString().trim();

                        if (TextUtils.isEmpty(userInput)) {
                            Toast.makeText(activity, "Please give some explanation", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        reportDialog.dismiss();

                        final CommonParams commonParams = new CommonParams.Builder()
                                .add("token", userSession.getToken())
                                .add("apiKey", "YOUR_API_KEY")
                                .add("QuestionId", question.getId())
                                .add("ErrorMessage", userInput)
                                .build();

                        RestClient.getNewApiInterface().reportQuestion(commonParams.getMap())
                            .enqueue(new ResponseResolver<StatusMessage>(activity, true, true, "Test_ReportQuestion", commonParams.toString()) {
                                @Override
                                public void success(StatusMessage statusMessage) {
                                    // Status 200 thanks the user with a toast. Any other status
                                    // shows the server message under its header text, or the
                                    // generic error string, and the dialog's button reopens the
                                    // report form through btnReport.
                                    if (statusMessage.getStatus() == 200) {
                                        String message = "Thank you for reporting. \n"
                                            + "We will be asking the teacher to check this again in the next 7 days.";
                                        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                                    } else {
                                        String headerText = !TextUtils.isEmpty(statusMessage.getHeaderText())
                                            ? statusMessage.getHeaderText() : activity.getString(R.string.error);
                                        CommonDialog.newInstance(activity).showDialog(headerText, statusMessage.getMessage(),
                                            activity.getString(R.string.okay), false, new CommonDialog.ConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    btnReport.performClick();
                                                }
                                            });
                                    }
                                }

                                @Override
                                public void failure(APIError error) {

                                }
                            });
                    }
                });

                binding.tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportDialog.dismiss();
                    }
                });

                // The dialog is shown only while the activity is neither finishing nor destroyed,
                // and an exception from show is caught and printed.
                try {
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        reportDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The report card forwards its taps to btnReport.
        btnReportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnReport.performClick();
            }
        });

        // Restores a saved answer from getAnswerString: each letter found in either case
        // re-selects its row in bold, and text or numeric types get the text back with the cursor
        // at its end. setText passes through the TextWatcher, so the Question stores the same text
        // again.
        if (!TextUtils.isEmpty(question.getAnswerString())) {
            String answer = question.getAnswerString();
            if (answer.contains("A") || answer.contains("a")) {
                tvOptionA.setTypeface(boldTypefaceFor(question.getA()));
                tvOptionALabel.setTypeface(latoBoldTypeface);
                llOptionALayout.setSelected(true);
            }
            if (answer.contains("B") || answer.contains("b")) {
                tvOptionB.setTypeface(boldTypefaceFor(question.getB()));
                tvOptionBLabel.setTypeface(latoBoldTypeface);
                llOptionBLayout.setSelected(true);
            }
            if (answer.contains("C") || answer.contains("c")) {
                tvOptionC.setTypeface(boldTypefaceFor(question.getC()));
                tvOptionCLabel.setTypeface(latoBoldTypeface);
                llOptionCLayout.setSelected(true);
            }
            if (answer.contains("D") || answer.contains("d")) {
                tvOptionD.setTypeface(boldTypefaceFor(question.getD()));
                tvOptionDLabel.setTypeface(latoBoldTypeface);
                llOptionDLayout.setSelected(true);
            }
            if (answer.contains("E") || answer.contains("e")) {
                tvOptionE.setTypeface(boldTypefaceFor(question.getE()));
                tvOptionELabel.setTypeface(latoBoldTypeface);
                llOptionELayout.setSelected(true);
            }
            if (!answer.trim().isEmpty() && answerType >= 3) {
                etAnswer.setText(answer);
                etAnswer.setSelection(answer.length());
            }

            // Re-running the check while rebuilding restores the graded look of a page graded
            // earlier in practice mode. The state guard in the check keeps toasts from firing a
            // second time.
            if (practiceMode && (question.getState() == 5 || question.getState() == 55)) {
                btnCheck.performClick();
            }
        } else {
            // Without getAnswerString the page falls back to getUserAnswer, skipping a value of N
            // in any case. On this path the text field is also locked, and in practice mode the
            // check runs whatever the current state is, so the page is graded while it is built.
            if (!TextUtils.isEmpty(question.getUserAnswer())) {
                String answer = question.getUserAnswer();

                if (answer != null && !answer.equalsIgnoreCase("n")) {
                    if (answer.contains("A") || answer.contains("a")) {
                        tvOptionA.setTypeface(boldTypefaceFor(question.getA()));
                        tvOptionALabel.setTypeface(latoBoldTypeface);
                        llOptionALayout.setSelected(true);
                    }
                    if (answer.contains("B") || answer.contains("b")) {
                        tvOptionB.setTypeface(boldTypefaceFor(question.getB()));
                        tvOptionBLabel.setTypeface(latoBoldTypeface);
                        llOptionBLayout.setSelected(true);
                    }
                    if (answer.contains("C") || answer.contains("c")) {
                        tvOptionC.setTypeface(boldTypefaceFor(question.getC()));
                        tvOptionCLabel.setTypeface(latoBoldTypeface);
                        llOptionCLayout.setSelected(true);
                    }
                    if (answer.contains("D") || answer.contains("d")) {
                        tvOptionD.setTypeface(boldTypefaceFor(question.getD()));
                        tvOptionDLabel.setTypeface(latoBoldTypeface);
                        llOptionDLayout.setSelected(true);
                    }
                    if (answer.contains("E") || answer.contains("e")) {
                        tvOptionE.setTypeface(boldTypefaceFor(question.getE()));
                        tvOptionELabel.setTypeface(latoBoldTypeface);
                        llOptionELayout.setSelected(true);
                    }
                    if (!answer.trim().isEmpty() && answerType >= 3) {
                        etAnswer.setText(answer);
                        etAnswer.setSelection(answer.length());
                        etAnswer.setEnabled(false);
                        etAnswer.setFocusable(false);
                    }

                    if (practiceMode) {
                        btnCheck.performClick();
                    }
                }
            }
        }

        questions.set(position, question);

        // In practice mode single-choice pages hide the check button, because a tap already grades
        // them; other types keep it visible.
        if (practiceMode) {
            if (singleChoice) {
                btnCheck.setVisibility(View.GONE);
            } else {
                btnCheck.setVisibility(View.VISIBLE);
            }

            // The question number gets the check icon for state 5, the close icon for 55 and no
            // icon for any other state.
            if (question.getState() == 5) {
                tvQuestionNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_check_green, 0);
            } else if (question.getState() == 55) {
                tvQuestionNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_close_red, 0);
            } else {
                tvQuestionNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }

            // A one-letter key is shown lower-cased, so "B" shows as "b"; longer keys such as "AC"
            // or "1.5,2.5" are shown as stored.
            if (!TextUtils.isEmpty(question.getAnswer()) && question.getAnswer().length() == 1) {
                tvCorrectAnswer.setText(question.getAnswer().toLowerCase());
            } else {
                tvCorrectAnswer.setText(question.getAnswer());
            }

            // Answered pages show the practice buttons, and unanswered pages show the one-time
            // buttons with report and its separator hidden. These calls come after the restore
            // step, so they decide the final layout over anything the check set.
            if (!TextUtils.isEmpty(question.getAnswerString())) {
                llPracticeButtonLayout.setVisibility(View.VISIBLE);
                llOneTimeButtonLayout.setVisibility(View.GONE);
            } else {
                llPracticeButtonLayout.setVisibility(View.GONE);
                llOneTimeButtonLayout.setVisibility(View.VISIBLE);
                btnReport.setVisibility(View.GONE);
                btnSeparator.setVisibility(View.GONE);
            }
        } else {
            // Outside practice mode there is no check button and the one-time buttons are always
            // shown.
            btnCheck.setVisibility(View.GONE);
            llPracticeButtonLayout.setVisibility(View.GONE);
            llOneTimeButtonLayout.setVisibility(View.VISIBLE);
        }

        // Submit appears only on the last page, and in practice mode only when submitAllowed was
        // set before that page was built.
        if (position == getCount() - 1 && (!practiceMode || submitAllowed)) {
            btnSubmitLayout.setVisibility(View.VISIBLE);
            final TextView tvSubmit = view.findViewById(R.id.tvSubmit);
            btnSubmitLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped page's label becomes submitView, so updateSubmitLabel later
                    // resets this label; the listener performs the submission itself.
                    submitView = tvSubmit;
                    tvSubmit.setText(R.string.submitting);

                    if (listener != null) {
                        listener.onSubmit();
                    }
                }
            });
        } else {
            btnSubmitLayout.setVisibility(View.GONE);
        }

        // The view itself serves as the page key; isViewFromObject compares it by identity and
        // destroyItem removes it.
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE tells ViewPager that no existing page keeps its position, so
        // notifyDataSetChanged destroys and rebuilds every live page, which runs the restore step
        // and the practice re-check again.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Callbacks to the hosting screen: onOptionSelected after option taps that do not
     * auto-advance, onReveal at the start of each check, onSubmit from the last page's submit
     * button, and onAutoAdvance with the page index after a single-choice selection while autoNext
     * is on.
     */
    public interface QuizListener {
        void onOptionSelected();

        void onReveal();

        void onSubmit();

        void onAutoAdvance(int position);
    }
}

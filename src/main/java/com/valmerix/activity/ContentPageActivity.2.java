package com.valmerix.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.l;
import com.valmerix.R;
import com.valmerix.adapter.ContentPageRecyclerAdapter;
import com.valmerix.databinding.DialogAttemptTestBinding;
import com.valmerix.databinding.DialogReportProblemBinding;
import com.valmerix.databinding.DialogShareBinding;
import com.valmerix.datamodels.ContentPageResponse;
import com.valmerix.datamodels.Question;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.util.AppUtils;
import com.valmerix.util.Logger;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.lang.reflect.Method;
import java.util.ArrayList;

@SuppressLint("ApplySharedPref")
public class ContentPageActivity extends YouTubeBaseActivity implements View.OnClickListener, YouTubePlayer.OnInitializedListener, l {
    private static final String TAG = ContentPageActivity.class.getSimpleName();
    FirebaseAnalytics analytics;
    //region ================ Variables ================
    boolean isDarkMode;
    private Typeface regularTypeface, regularTypeface2;
    private LinearLayout descriptionLayout;
    private ContentPageRecyclerAdapter contentListAdapter;
    private ImageView backButton;
    private RelativeLayout containerLayout;
    private LinearLayout bottomLayout;
    private YouTubePlayerView youTubeView;
    private WebView contentWebView2, webView;
    private ImageView bannerAdImage;
    private TextView countDownTimerLabel;

    private CountDownTimer countDownTimer, countDownTimer2;
    private String nextContentType;
    private int streakValue;
    private String catId, catName, sourceId, contentType;
    private SwitchCompat nightModeSwitch;
    private NestedScrollView scrollView;
    private SharedPreferences prefs;
    private SharedPreferences appPrefs;
    private ContentPageResponse pageResponse;
    private ArrayList<ContentPageList> contentPageList;
    private YouTubePlayer youTubePlayer;
    private int scrollPosition;
    private boolean modeFlag;

    private Dialog chooseTypeDialog;
    private int bundleLevel;
    private long lastTouchDownTime;
    private int seekPositionMillis;
    private boolean stateFlag;
    private long sessionStartMillis;
    AlertDialog dialog;
    //endregion

    private void showTypeDialog() {
        // Lets the user say whether a report is about the content or the app, then opens the
        // matching feedback dialog.
        chooseTypeDialog = new Dialog(this);
        chooseTypeDialog.setCancelable(true);
        DialogReportProblemBinding binding = DialogReportProblemBinding.inflate(getLayoutInflater());
        RelativeLayout root = binding.getRoot();
        chooseTypeDialog.setContentView(root);
        // Types "v" and "c" (any case) are labelled Video, and everything else is labelled
        // Document. pageResponse and its type must be set before this runs.
        if (pageResponse.getType().equalsIgnoreCase("v") || pageResponse.getType().equalsIgnoreCase("c"))
            binding.videoDocumentText.setText("Video");
        else
            binding.videoDocumentText.setText("Document");

        binding.videoDocumentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chooser is dismissed before the feedback dialog opens. The argument is false
                // for a content problem and true for an app problem.
                chooseTypeDialog.dismiss();
                showFeedbackDialog(false);
            }
        });
        binding.appText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseTypeDialog.dismiss();
                showFeedbackDialog(true);
            }
        });
        if (chooseTypeDialog.getWindow() != null)
            chooseTypeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        try {
            // Dialogs are shown only while the activity is alive. Any exception from show() is
            // printed and ignored.
            if (!isFinishing() && !isDestroyed())
                chooseTypeDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onContentScroll(View scrollView, int _xNew, int yNew, int _xOld, int yOld) {
        // At the top (0) or when the scroll offset equals the measured height, the parent may
        // intercept touches again. Anywhere else the content web view keeps the gesture.
        if (yNew == scrollView.getMeasuredHeight() || yNew == 0) {
            Logger.error(TAG, "BOTTOM SCROLL");
            contentWebView2.requestDisallowInterceptTouchEvent(false);
        } else {
            contentWebView2.requestDisallowInterceptTouchEvent(true);
        }

    }

    /**
     * Builds the share dialog with the next rotating header and wires the share, WhatsApp and hide
     * actions.
     */
    private void showShareDialog() {
        DialogShareBinding dialogBinding = DialogShareBinding.inflate(getLayoutInflater());
        String[] shareText = getResources().getStringArray(R.array.course_share_text);
        // Defaults to the first share text when no index has been stored.
        int index = prefs.getInt("course_share_index", 0);
        dialogBinding.tvShareHeader.setText(shareText[index] + " and Earn ₹50\nStudyPoint Money when a friend joins");
        // Cycles through the share texts and wraps back to 0 after the last entry. With 3 entries
        // the stored index goes 0, 1, 2, 0.
        if (index == (shareText.length - 1)) {
            prefs.edit().putInt("course_share_index", 0).apply();
        } else {
            prefs.edit().putInt("course_share_index", index + 1).apply();
        }
        dialogBinding.tvAppShare.setOnClickListener(this::onShareClicked);
        dialogBinding.tvWhatsAppShare.setOnClickListener(this::onWhatsAppShareClicked);
        dialogBinding.ivHideReferral.setOnClickListener(this::dismissShareDialog);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(dialogBinding.getRoot()).setCancelable(true);
        dialog = alert.create();
        try {
            if (!isFinishing() && !isDestroyed()) {
                dialog.show();
                // The view event is logged only after the dialog has actually been shown.
                analytics.a("Share_popup2_view", null);
                if (dialog != null && dialog.getWindow() != null) {
                    ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                    // InsetDrawable takes pixels, so the transparent background is inset 20 px on
                    // every side.
                    int inset = 20;
                    InsetDrawable insetDrawable = new InsetDrawable(colorDrawable, inset);
                    dialog.getWindow().setBackgroundDrawable(insetDrawable);
                }
            }
        } catch (Exception de) {
        }
    }

    /**
     * Builds a practice question dialog. The layout depends on the answer type, and each part
     * renders as text or, when it has images, in a web view.
     */
    private void bindQuestion(Question question) {
        DialogAttemptTestBinding binding = DialogAttemptTestBinding.inflate(getLayoutInflater());

        int type = question.getAnswerType();

        if (type != 2) {
            binding.space.setVisibility(View.VISIBLE);
        } else
            binding.space.setVisibility(View.GONE);

        int bgColorDrawable = R.drawable.blue_bg_selector;
        if (isDarkMode) {
            bgColorDrawable = R.drawable.blue_bg_selector_dark;
        }

        // Answer types: 1 is single choice, 2 is multiple choice with the extra message, 3 is free
        // text, and 4 and 5 are numeric. The numeric key listener accepts a sign and a decimal
        // point. Any other type leaves these views as inflated.
        switch (type) {
            case 1:
                binding.tvMultipleMsg.setVisibility(View.GONE);
                binding.llOptionLayout.setVisibility(View.VISIBLE);
                binding.etAnswer.setVisibility(View.GONE);
                break;
            case 2:
                binding.tvMultipleMsg.setVisibility(View.VISIBLE);
                binding.llOptionLayout.setVisibility(View.VISIBLE);
                binding.etAnswer.setVisibility(View.GONE);
                break;
            case 3:
                binding.tvMultipleMsg.setVisibility(View.GONE);
                binding.llOptionLayout.setVisibility(View.GONE);
                binding.etAnswer.setVisibility(View.VISIBLE);
                binding.etAnswer.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 4:
            case 5:
                binding.tvMultipleMsg.setVisibility(View.GONE);
                binding.llOptionLayout.setVisibility(View.GONE);
                binding.etAnswer.setVisibility(View.VISIBLE);
                binding.etAnswer.setInputType(InputType.TYPE_CLASS_NUMBER);
                binding.etAnswer.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
                binding.etAnswer.setKeyListener(DigitsKeyListener.getInstance(true, true));
                break;
        }
        // Only type 1 is single-answer. Its check button is hidden because picking an option
        // submits through performClick.
        boolean singleAnswer = type == 1;
        if (singleAnswer) {
            binding.tvCheck.setVisibility(View.GONE);
        } else
            binding.tvCheck.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(question.getQues())) {
            // Questions containing images go to the web view so the images can be capped at 100%
            // width. Text and background colours follow dark mode, and the body uses the bundled
            // Lato font.
            if (question.getQues().contains("<img")) {
                binding.wvQuestion.getSettings().setDefaultFontSize((int) getResources().getDimension(R.dimen.five_dp));
                binding.tvQuestion.setVisibility(View.GONE);
                binding.wvQuestion.setVisibility(View.VISIBLE);
                String html;
                String htmlString = question.getQues().replace("<img ", "<img style=\"max-width: 100%\" ").replaceAll("\"", "\"");
                if (isDarkMode) {
                    html = "<html><head><style type=\"text/css\">@font-face {\n" +
                            "    font-family: MyFont;\n" +
                            "    src: url(\"file:///android_asset/fonts/" + "lato_regular.ttf" + "\")\n" +
                            "} body{color: #fff; background-color: #000; font-family:MyFont;}</style></head><body>" + htmlString + "</body></html>";
                } else {
                    html = "<html><head><style type=\"text/css\">@font-face {\n" +
                            "    font-family: MyFont;\n" +
                            "    src: url(\"file:///android_asset/fonts/" + "lato_regular.ttf" + "\")\n" +
                            "} body{color: #000; background-color: #fff; font-family:MyFont;}</style></head><body>" + htmlString + "</body></html>";
                }
                html = "<b>" + html + "</b>";
                binding.wvQuestion.loadDataWithBaseURL("", html, "text/html; charset=utf-8", "UTF-8", "");
                // Consuming the long click stops the web view's own long-press handling.
                binding.wvQuestion.setOnLongClickListener(v -> true);
            } else {
                if (question.getQues().contains("<sub>")) {
                    binding.tvQuestion.setTypeface(regularTypeface2);
                }
                binding.tvQuestion.setVisibility(View.VISIBLE);
                binding.wvQuestion.setVisibility(View.GONE);
                try {
                    // Each sub and sup content is wrapped in two small tags so the scripts render
                    // smaller than the body text.
                    String htmlAns = question.getQues().replaceAll("<sub>", "<sub><small><small>").replaceAll("</sub>", "</small></small></sub>").replaceAll("<sup>", "<sup><small><small>").replaceAll("</sup>", "</small></small></sup>");
                    Spanned spanned = AppUtils.toSpanned(htmlAns);
                    SpannableStringBuilder builder = new SpannableStringBuilder(AppUtils.trimSequence(spanned, 0, spanned.length()));
                    binding.tvQuestion.setText(builder);
                } catch (Exception e) {
                    // If the markup cannot be processed, the raw question is shown without
                    // trimming or script shrinking.
                    binding.tvQuestion.setText(AppUtils.toSpanned(question.getQues()));
                }
                // The line count is only known after layout, so the check runs in a global layout
                // listener. The listener removes itself after its first pass so the clamping
                // happens once. Both checks read the line count before the clamp takes effect.
                binding.tvQuestion.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {

                                // More than 7 lines clamps the text to 7 instantly (duration 0)
                                // and shows the see-more link. Text of 4 lines or fewer is instead
                                // enlarged to 23sp.
                                if (binding.tvQuestion.getLineCount() > 7) {
                                    binding.tvSeeMore.setVisibility(View.VISIBLE);
                                    binding.tvSeeMore.setMovementMethod(LinkMovementMethod.getInstance());
                                    int init = 7;
                                    ObjectAnimator animation = ObjectAnimator.ofInt(binding.tvQuestion, "maxLines", init);
                                    animation.setDuration(0).start();
                                } else
                                    binding.tvSeeMore.setVisibility(View.GONE);
                                if (binding.tvQuestion.getLineCount() <= 4)
                                    binding.tvQuestion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
                                binding.tvQuestion.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        });
                binding.tvSeeMore.setOnClickListener(v -> {
                    // Expanding sets maxLines to 500 over 100 ms, then hides the link so it cannot
                    // be tapped again.
                    ObjectAnimator animation = ObjectAnimator.ofInt(binding.tvQuestion, "maxLines", 500);
                    animation.setDuration(100).start();
                    binding.tvSeeMore.setVisibility(View.GONE);
                });
            }
        }
        if (!TextUtils.isEmpty(question.getA())) {
            if (question.getA().contains("<img")) {
                binding.tvOptionA.setVisibility(View.GONE);
                binding.wvOptionA.setVisibility(View.VISIBLE);
                String htmlString = "<p>" + buildHtmlPage(question.getA()) + "</p>";
                binding.wvOptionA.loadDataWithBaseURL("", htmlString, "text/html; charset=utf-8", "UTF-8", "");
                binding.wvOptionA.setOnLongClickListener(v -> true);
            } else {
                binding.tvOptionA.setVisibility(View.VISIBLE);
                binding.wvOptionA.setVisibility(View.GONE);

                String opdata = question.getA();
                opdata = opdata.replaceAll("\n", "");
                // Strips newlines and every tag whose name begins with p or br, so the option
                // renders as one inline run.
                opdata = opdata.replaceAll("</*p.*?>", "");
                opdata = opdata.replaceAll("</*br.*?>", "");
                opdata = opdata.replaceAll("<sub>", "<sub><small><small>").replaceAll("</sub>", "</small></small></sub>");
                opdata = opdata.replaceAll("<sup>", "<sup><small><small>").replaceAll("</sup>", "</small></small></sup>");

                binding.tvOptionA.setText(AppUtils.toSpanned(opdata));
            }
        }
        if (!TextUtils.isEmpty(question.getB())) {
            if (question.getB().contains("<img")) {
                binding.tvOptionB.setVisibility(View.GONE);
                binding.wvOptionB.setVisibility(View.VISIBLE);
                String htmlString = "<p>" + buildHtmlPage(question.getB()) + "</p>";
                binding.wvOptionB.loadDataWithBaseURL("", htmlString, "text/html; charset=utf-8", "UTF-8", "");
                binding.wvOptionB.setOnLongClickListener(v -> true);
            } else {
                binding.tvOptionB.setVisibility(View.VISIBLE);
                binding.wvOptionB.setVisibility(View.GONE);

                String opdata = question.getB();
                opdata = opdata.replaceAll("\n", "");
                opdata = opdata.replaceAll("</*p.*?>", "");
                opdata = opdata.replaceAll("</*br.*?>", "");
                opdata = opdata.replaceAll("<sub>", "<sub><small><small>").replaceAll("</sub>", "</small></small></sub>");
                opdata = opdata.replaceAll("<sup>", "<sup><small><small>").replaceAll("</sup>", "</small></small></sup>");

                binding.tvOptionB.setText(AppUtils.toSpanned(opdata));
            }
        }
        if (!TextUtils.isEmpty(question.getC())) {
            if (question.getC().contains("<img")) {
                binding.tvOptionC.setVisibility(View.GONE);
                binding.wvOptionC.setVisibility(View.VISIBLE);
                String htmlString = "<p>" + buildHtmlPage(question.getC()) + "</p>";
                binding.wvOptionC.loadDataWithBaseURL("", htmlString, "text/html; charset=utf-8", "UTF-8", "");
                binding.wvOptionC.setOnLongClickListener(v -> true);
            } else {
                binding.tvOptionC.setVisibility(View.VISIBLE);
                binding.wvOptionC.setVisibility(View.GONE);

                String opdata = question.getC();
                opdata = opdata.replaceAll("\n", "");
                opdata = opdata.replaceAll("</*p.*?>", "");
                opdata = opdata.replaceAll("</*br.*?>", "");
                opdata = opdata.replaceAll("<sub>", "<sub><small><small>").replaceAll("</sub>", "</small></small></sub>");
                opdata = opdata.replaceAll("<sup>", "<sup><small><small>").replaceAll("</sup>", "</small></small></sup>");

                binding.tvOptionC.setText(AppUtils.toSpanned(opdata));
            }
        } else
            binding.llOptionCLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(question.getD())) {
            if (question.getD().contains("<img")) {
                binding.tvOptionD.setVisibility(View.GONE);
                binding.wvOptionD.setVisibility(View.VISIBLE);
                String htmlString = "<p>" + buildHtmlPage(question.getD()) + "</p>";
                binding.wvOptionD.loadDataWithBaseURL("", htmlString, "text/html; charset=utf-8", "UTF-8", "");
                binding.wvOptionD.setOnLongClickListener(v -> true);
            } else {
                binding.tvOptionD.setVisibility(View.VISIBLE);
                binding.wvOptionD.setVisibility(View.GONE);
                String opdata = question.getD();
                opdata = opdata.replaceAll("\n", "");
                opdata = opdata.replaceAll("</*p.*?>", "");
                opdata = opdata.replaceAll("</*br.*?>", "");
                opdata = opdata.replaceAll("<sub>", "<sub><small><small>").replaceAll("</sub>", "</small></small></sub>");
                opdata = opdata.replaceAll("<sup>", "<sup><small><small>").replaceAll("</sup>", "</small></small></sup>");

                binding.tvOptionD.setText(AppUtils.toSpanned(opdata));
            }
        } else
            binding.llOptionDLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(question.getE())) {
            if (question.getE().contains("<img")) {
                binding.tvOptionE.setVisibility(View.GONE);
                binding.wvOptionE.setVisibility(View.VISIBLE);
                String htmlString = "<p>" + buildHtmlPage(question.getE()) + "</p>";
                binding.wvOptionE.loadDataWithBaseURL("", htmlString, "text/html; charset=utf-8", "UTF-8", "");
                binding.wvOptionE.setOnLongClickListener(v -> true);
            } else {
                binding.tvOptionE.setVisibility(View.VISIBLE);
                binding.wvOptionE.setVisibility(View.GONE);

                String opdata = question.getE();
                opdata = opdata.replaceAll("\n", "");
                opdata = opdata.replaceAll("</*p.*?>", "");
                opdata = opdata.replaceAll("</*br.*?>", "");
                opdata = opdata.replaceAll("<sub>", "<sub><small><small>").replaceAll("</sub>", "</small></small></sub>");
                opdata = opdata.replaceAll("<sup>", "<sup><small><small>").replaceAll("</sup>", "</small></small></sup>");

                binding.tvOptionE.setText(AppUtils.toSpanned(opdata));
            }
        } else
            binding.llOptionELayout.setVisibility(View.GONE);
        // Effectively final copy so the option click lambdas can capture the background resource.
        int bgColorDrawableFinal = bgColorDrawable;
        binding.llOptionALayout.setOnClickListener(view -> {
            // In single-answer mode every stored answer and every other selection is cleared
            // before the tapped option is toggled. This keeps at most one option marked.
            if (singleAnswer) {
                question.clearAnswers();
                binding.llOptionBLayout.setSelected(false);
                binding.llOptionCLayout.setSelected(false);
                binding.llOptionDLayout.setSelected(false);
                binding.llOptionELayout.setSelected(false);
            }
            if (binding.llOptionALayout.isSelected()) {
                question.unMarkAnswer("A");
                // The default background is restored only on deselect. Selecting leaves the
                // background to the selector state.
                binding.llOptionALayout.setBackgroundResource(bgColorDrawableFinal);
                binding.llOptionALayout.setSelected(false);
            } else {
                question.markAnswer("A");
                binding.llOptionALayout.setSelected(true);
                if (singleAnswer)
                    binding.tvCheck.performClick();
            }
        });
        binding.llOptionBLayout.setOnClickListener(view -> {
            if (singleAnswer) {
                question.clearAnswers();
                binding.llOptionALayout.setSelected(false);
                binding.llOptionCLayout.setSelected(false);
                binding.llOptionDLayout.setSelected(false);
                binding.llOptionELayout.setSelected(false);
            }
            if (binding.llOptionBLayout.isSelected()) {
                question.unMarkAnswer("B");
                binding.llOptionBLayout.setBackgroundResource(bgColorDrawableFinal);
                binding.llOptionBLayout.setSelected(false);
            } else {
                question.markAnswer("B");
                binding.llOptionBLayout.setSelected(true);
                if (singleAnswer)
                    binding.tvCheck.performClick();
            }
        });
        binding.llOptionCLayout.setOnClickListener(view -> {
            if (singleAnswer) {
                question.clearAnswers();
                binding.llOptionALayout.setSelected(false);
                binding.llOptionBLayout.setSelected(false);
                binding.llOptionDLayout.setSelected(false);
                binding.llOptionELayout.setSelected(false);
            }
            if (binding.llOptionCLayout.isSelected()) {
                question.unMarkAnswer("C");
                binding.llOptionCLayout.setBackgroundResource(bgColorDrawableFinal);
                binding.llOptionCLayout.setSelected(false);
            } else {
                question.markAnswer("C");
                binding.llOptionCLayout.setSelected(true);
                if (singleAnswer)
                    binding.tvCheck.performClick();
            }
        });
        binding.llOptionDLayout.setOnClickListener(view -> {
            if (singleAnswer) {
                question.clearAnswers();
                binding.llOptionALayout.setSelected(false);
                binding.llOptionBLayout.setSelected(false);
                binding.llOptionCLayout.setSelected(false);
                binding.llOptionELayout.setSelected(false);
            }
            if (binding.llOptionDLayout.isSelected()) {
                question.unMarkAnswer("D");
                binding.llOptionDLayout.setBackgroundResource(bgColorDrawableFinal);
                binding.llOptionDLayout.setSelected(false);
            } else {
                question.markAnswer("D");
                binding.llOptionDLayout.setSelected(true);
                if (singleAnswer)
                    binding.tvCheck.performClick();
            }
        });
        binding.llOptionELayout.setOnClickListener(view -> {
            if (singleAnswer) {
                question.clearAnswers();
                binding.llOptionALayout.setSelected(false);
                binding.llOptionBLayout.setSelected(false);
                binding.llOptionCLayout.setSelected(false);
                binding.llOptionDLayout.setSelected(false);
            }
            if (binding.llOptionELayout.isSelected()) {
                question.unMarkAnswer("E");
                binding.llOptionELayout.setBackgroundResource(bgColorDrawableFinal);
                binding.llOptionELayout.setSelected(false);
            } else {
                question.markAnswer("E");
                binding.llOptionELayout.setSelected(true);
                if (singleAnswer)
                    binding.tvCheck.performClick();
            }
        });
        binding.etAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field also clears the stored answers and resets the background to
                // white.
                if (s.length() != 0) {
                    question.editTextAnswer(s.toString());
                } else {
                    binding.etAnswer.setBackgroundResource(R.color.white);
                    question.clearAnswers();
                }
            }
        });
        binding.tvCheck.setOnClickListener(view -> showQuestionAnswer(question, binding, bgColorDrawableFinal, view));
        binding.cvSkip.setOnClickListener(this::dismissDialog);
        // A one-character answer is lowercased, so "B" shows as "b". Longer answers are shown
        // unchanged.
        if (!TextUtils.isEmpty(question.getAnswer()) && question.getAnswer().length() == 1)
            binding.tvCorrectAnswer.setText(question.getAnswer().toLowerCase());
        else
            binding.tvCorrectAnswer.setText(question.getAnswer());

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        // The dialog cannot be cancelled. It closes only through skip or its own actions.
        dialogBuilder.setView(binding.getRoot()).setCancelable(false);
        try {
            if (!isFinishing() && !isDestroyed()) {
                // Only one dialog reference is held, so any dialog already showing is dismissed
                // before it is replaced.
                if (dialog != null)
                    dialog.dismiss();
                dialog = dialogBuilder.create();
                dialog.show();
                analytics.a("VidScr_Practice_question_view", null);
                // The video is paused while the question is open. The dismiss listener handles
                // what follows.
                if (youTubePlayer != null)
                    youTubePlayer.pause();
                dialog.setOnDismissListener(this::onDismissPlayerDialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onDarkModeToggled(CompoundButton compoundButton, boolean integratedPlayBs) {
        // The scroll offset is captured before the mode flag changes.
        scrollPosition = scrollView.getScrollY();
        isDarkMode = integratedPlayBs;
    }


    /**
     * Replaces the native player with an embedded player in the web view. The description and
     * player view are hidden.
     */
    private void loadFallbackPlayer(ContentPageResponse pageResponse) {
        Logger.debug("youtube player fail", "failed");
        descriptionLayout.setVisibility(View.GONE);
        youTubeView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        String html;
        if (seekPositionMillis != 0) {
            // The seek position is stored in milliseconds, but the "start" parameter takes whole
            // seconds. Integer division truncates, so 95500 ms becomes "95". A position of 0 keeps
            // the URL unchanged, and playback starts from the beginning.
            Uri modifiedUrl = setQueryParameter(Uri.parse(pageResponse.getContent()), "start", String.valueOf((seekPositionMillis) / 1000));
            html = buildVideoEmbedHtml(ContentPageActivity.this, modifiedUrl.toString());
        } else
            html = buildVideoEmbedHtml(ContentPageActivity.this, pageResponse.getContent());
        webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
    }


    private void startNextCountdown() {
        // With no adapter no countdown is started, so nothing advances automatically.
        if (contentListAdapter != null) {
            countDownTimer2 = new CountDownTimer(5000, 1000) {
                @Override
                public void onFinish() {
                    youTubeView.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                    countDownTimerLabel.setText("Finished");
                    scrollPosition = 0;
                    // Auto-click is switched on before k() runs, and scrollPosition is reset to 0.
                    contentListAdapter.setAutoClick(true);
                    contentListAdapter.k();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    youTubeView.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    // A next type of "t" shows Doc, "p" shows PDF and "q" shows Test. Any other
                    // value, including null or empty, shows Video.
                    if (!TextUtils.isEmpty(nextContentType) && nextContentType.equalsIgnoreCase("t")) {
                        // Integer division truncates the remaining time, so 4999 ms shows 4. The
                        // label changes once per 1000 ms tick over the 5000 ms countdown.
                        countDownTimerLabel.setText("Next Doc Starting  in\n" + millisUntilFinished / 1000);
                    } else if (!TextUtils.isEmpty(nextContentType) && nextContentType.equalsIgnoreCase("p")) {
                        countDownTimerLabel.setText("Next PDF Starting  in\n" + millisUntilFinished / 1000);
                    } else if (!TextUtils.isEmpty(nextContentType) && nextContentType.equalsIgnoreCase("q")) {
                        countDownTimerLabel.setText("Next Test Starting  in\n" + millisUntilFinished / 1000);
                    } else {
                        countDownTimerLabel.setText("Next Video Starting  in\n" + millisUntilFinished / 1000);
                    }
                }
            }.start();
        }
    }


    private boolean onPlayerTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchDownTime = System.currentTimeMillis();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only a down/up pair shorter than the system tap timeout toggles the controls. Longer
            // presses and drags do not.
            if ((System.currentTimeMillis() - lastTouchDownTime) < ViewConfiguration.getTapTimeout()) {
                toggleControls();
            }
        }
        // The event is still passed to the view's own handling, and its result is returned.
        return v.onTouchEvent(event);
    }

    /**
     * Calls WebView.onPause on webView through reflection. Any failure is only printed.
     */
    private void pauseWebView() {
        try {
            final Class<?> noparams[] = new Class[]{};
            @SuppressLint("PrivateApi") final Class cls = Class.forName("android.webkit.WebView");
            @SuppressLint("SoonBlockedPrivateApi") final Method method = cls.getMethod("onPause", noparams);
            method.invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

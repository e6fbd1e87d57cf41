/*
 * Shows questions marked for review, each rendered as one HTML page in a WebView, with options
 * coloured from the user's answer, the question's state and the correct answer, plus an optional
 * solution page. The Question list is held by reference and shared with MarkForReviewClickListener
 * and MarkForReviewResolver, which remove a row after a status-200 reply. A discuss button posts
 * the question to a forum endpoint and, depending on the reply, opens a link, shows a message or
 * offers to open the question for the returned forum id. If inflating the WebView layout throws,
 * the row falls back to a layout whose card opens the WebView store page.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.TwoButtonDialog;
import com.valmerix.datamodels.Question;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.IntentNavigator;
import com.valmerix.util.UserSessionManager;

import java.util.ArrayList;

public class QuestionReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These fields are package-private so MarkForReviewClickListener and MarkForReviewResolver can
     * reach them; several click paths cast context to Activity, so it must be an Activity.
     */
    final Context context;
    /**
     * The list is kept by reference, so rows that MarkForReviewResolver removes are also removed
     * from the caller's list.
     */
    final ArrayList<Question> questions;
    final UserSessionManager session;
    /**
     * Theme colours are stored as "#hex" strings, computed once, spliced into every HTML page and
     * compared against the option colours.
     */
    private final String blackHex, whiteHex;

    public QuestionReviewAdapter(Context context, ArrayList<Question> questions) {
        this.context = context;
        this.questions = questions;
        session = new UserSessionManager(context);
        // Masking with 0x00ffffff drops the alpha byte, and toHexString drops leading zeros, so a
        // colour of 0xFF000000 becomes "#0"; the later "#0;" to "#000;" replacement turns that
        // into valid CSS.
        blackHex = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.pure_black) & 0x00ffffff);
        whiteHex = "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.white) & 0x00ffffff);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // If inflating the WebView layout throws, the catch inflates a layout with no WebView and
        // returns a NoWebViewHolder, which onBindViewHolder tells apart by instanceof.
        try {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_view_marked_for_review, parent, false);
            return new QuestionViewHolder(itemView);
        } catch (Exception e) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_view_solution_no_webview, parent, false);
            return new NoWebViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // getItemViewType returns the default for every row, so the holder's class, not the view
        // type, decides how a row is bound.
        if (holder instanceof QuestionViewHolder) {

            // The row data is read by position from the shared list.
            final Question question = getQuestion(position);
            if (!TextUtils.isEmpty(question.getqName())) {
                ((QuestionViewHolder) holder).quizNameText.setVisibility(View.VISIBLE);
                ((QuestionViewHolder) holder).quizNameText.setText(question.getqName());
            } else {
                ((QuestionViewHolder) holder).quizNameText.setVisibility(View.GONE);
            }
            // Each option colour starts black, and only the two passes below can change it.
            String aBgColor = blackHex, bBgColor = blackHex, cBgColor = blackHex, dBgColor = blackHex, eBgColor = blackHex;

            // A null answer becomes empty, so no branch below matches and only the correct-answer
            // pass adds colour.
            String userAns = question.getUserAnswer() == null ? "" : question.getUserAnswer();

            // The option the user picked gets the result colour, all others stay black
            if (userAns.contains("A") || userAns.contains("a")) {
                // Letters are tested by substring in A-to-E order, and only the first hit is
                // coloured: an answer "b,a" takes this A branch and leaves b black.
                bBgColor = blackHex;
                cBgColor = blackHex;
                dBgColor = blackHex;
                eBgColor = blackHex;
                // State 5 gives green, state 55 gives red, and any other state keeps black.
                aBgColor = (question.getState() == 5 ? "#08BD80" : question.getState() == 55 ? "#EB5757" : blackHex);
            } else if (userAns.contains("B") || userAns.contains("b")) {
                aBgColor = blackHex;
                cBgColor = blackHex;
                dBgColor = blackHex;
                eBgColor = blackHex;
                bBgColor = (question.getState() == 5 ? "#08BD80" : question.getState() == 55 ? "#EB5757" : blackHex);
            } else if (userAns.contains("C") || userAns.contains("c")) {

                aBgColor = blackHex;
                bBgColor = blackHex;
                dBgColor = blackHex;
                eBgColor = blackHex;
                cBgColor = (question.getState() == 5 ? "#08BD80" : question.getState() == 55 ? "#EB5757" : blackHex);
            } else if (userAns.contains("D") || userAns.contains("d")) {
                aBgColor = blackHex;
                bBgColor = blackHex;
                cBgColor = blackHex;
                eBgColor = blackHex;
                dBgColor = (question.getState() == 5 ? "#08BD80" : question.getState() == 55 ? "#EB5757" : blackHex);
            } else if (userAns.contains("E") || userAns.contains("e")) {
                aBgColor = blackHex;
                bBgColor = blackHex;
                cBgColor = blackHex;
                dBgColor = blackHex;
                eBgColor = (question.getState() == 5 ? "#08BD80" : question.getState() == 55 ? "#EB5757" : blackHex);
            }

            // This pass runs after the user pass, so a correct option ends green even if it was
            // just set red, and the separate ifs let a multi-letter key mark several options. For
            // example, key "A" with user answer "B" and state 55 gives a green and b red.
            String correctAnswer = question.getAnswer();
            if (correctAnswer.contains("A") || correctAnswer.contains("a")) {
                aBgColor = "#08BD80";
            }
            if (correctAnswer.contains("B") || correctAnswer.contains("b")) {
                bBgColor = "#08BD80";
            }
            if (correctAnswer.contains("C") || correctAnswer.contains("c")) {
                cBgColor = "#08BD80";
            }
            if (correctAnswer.contains("D") || correctAnswer.contains("d")) {
                dBgColor = "#08BD80";
            }
            if (correctAnswer.contains("E") || correctAnswer.contains("e")) {
                eBgColor = "#08BD80";
            }
            // The inline style sets text and background to the theme colours, and the options are
            // appended after the bold question text.
            String questionHtml = "<style> body {color: " + blackHex + "; background-color: " + whiteHex + ";}</style> <b style='line-height: 1.5'>"+question.getQues()+"</b>";
            // isEmpty covers null, so a missing option adds no paragraph at all.
            if (!TextUtils.isEmpty(question.getA())) {
                // An image option with a non-black colour gets a coloured border, because text
                // colour does not tint an image; all other options get coloured text.
                if (question.getA().contains("<img") && !aBgColor.equalsIgnoreCase(blackHex)) {
                    // The regex drops any tag starting with "<p" or "</p" (so "<p>x</p>" becomes
                    // "x"), and newlines are removed, so the option stays inside one paragraph
                    // with its label.
                    questionHtml = questionHtml + "<p style='border:1px; border-style:solid; padding: 1em; border-color:"+aBgColor+";'>" + "a. &nbsp;" + question.getA().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
                } else {
                    questionHtml = questionHtml + "<p style='margin-left: 5px; color:"+aBgColor+"'>" + "a. &nbsp;" + question.getA().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
                }
            }

            if (!TextUtils.isEmpty(question.getB())) {
                if (question.getB().contains("<img") && !bBgColor.equalsIgnoreCase(blackHex)) {
                    questionHtml = questionHtml + "<p style='border:1px; border-style:solid; padding: 1em; border-color:"+bBgColor+";'>" + "b. &nbsp;" + question.getB().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
                } else {
                    questionHtml = questionHtml + "<p style='margin-left: 5px; color:"+bBgColor+"'>" + "b. &nbsp;" + question.getB().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
                }
            }

            if (!TextUtils.isEmpty(question.getC())) {
                if (question.getC().contains("<img") && !cBgColor.equalsIgnoreCase(blackHex)) {
                    questionHtml = questionHtml + "<p style='border:1px; border-style:solid; padding: 1em; border-color:"+cBgColor+";'>" + "c. &nbsp;" + question.getC().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
                } else {
                    questionHtml = questionHtml + "<p style='margin-left: 5px; color:"+cBgColor+"'>" + "c. &nbsp;" + question.getC().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
                }
            }
            if (!TextUtils.isEmpty(question.getD())) {
                if (question.getD().contains("<img") && !dBgColor.equalsIgnoreCase(blackHex)) {
                    questionHtml = questionHtml + "<p style='border:1px; border-style:solid; padding: 1em; border-color:"+dBgColor+";'>" + "d. &nbsp;" + question.getD().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
                } else {
                    questionHtml = questionHtml + "<p style='margin-left: 5px; color:"+dBgColor+"'>" + "d. &nbsp;" + question.getD().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
                }
            }
            // This if has no braces, so the whole if-else below is its body and it behaves like
            // the four blocks above.
            if (!TextUtils.isEmpty(question.getE()))
                if (question.getE().contains("<img") && !eBgColor.equalsIgnoreCase(blackHex)) {
                    questionHtml = questionHtml + "<p style='border:1px; border-style:solid; padding: 1em; border-color:"+eBgColor+";'>" + "e. &nbsp;" + question.getE().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
                } else {
                    questionHtml = questionHtml + "<p style='margin-left: 5px; color:"+eBgColor+"'>" + "e. &nbsp;" + question.getE().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
                }

            // The stylesheet link is prepended, and each img gets a 100% max width so images fit
            // the WebView.
            questionHtml = "<link rel='stylesheet' type='text/css' href='solution.css' />" + questionHtml.replace("<img ", "<img style='max-width: 100%' ").replaceAll("\"", "\"").replaceAll("#0;","#000;");
            ((QuestionViewHolder) holder).questionWebView.loadDataWithBaseURL("file:///android_asset/", questionHtml, "text/html; charset=utf-8", "UTF-8", null);
            // Both views are set visible or gone on every bind, because a recycled holder may
            // still carry the previous row's state.
            if (!TextUtils.isEmpty(question.getSol())) {
                // Solution images get the same 100% max width as the question's images.
                String htmldata = question.getSol().replace("<img ", "<img style='max-width: 100%' ").replaceAll("\"", "\"");
                // The solution page gets the same stylesheet and colours as the question page,
                // plus a 1.5 line height for paragraphs.
                htmldata = "<link rel='stylesheet' type='text/css' href='solution.css' />" + "<style> p {\n" + "  line-height: 1.5;\n" + "} body {color: " + blackHex + "; background-color: " + whiteHex + ";}</style>" + htmldata;
                ((QuestionViewHolder) holder).solutionWebView.loadDataWithBaseURL("file:///android_asset/", htmldata.replace("#0;","#000;"), "text/html; charset=utf-8", "UTF-8", "");
                ((QuestionViewHolder) holder).solutionWebView.setVisibility(View.VISIBLE);
                ((QuestionViewHolder) holder).solutionText.setVisibility(View.VISIBLE);
            } else {
                ((QuestionViewHolder) holder).solutionText.setVisibility(View.GONE);
                ((QuestionViewHolder) holder).solutionWebView.setVisibility(View.GONE);
            }
            ((QuestionViewHolder) holder).discussButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The params are built on each tap, so they carry the session token current at
                    // tap time.
                    final CommonParams commonParams = new CommonParams.Builder()
                            .add("token", session.getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .add("QuizId", question.getQuizId())
                            .add("QuestionId", question.getId())
                            .build();
                    // The host context is cast to Activity for the resolver, and the callbacks
                    // below run when the reply arrives.
                    RestClient.getNewApiInterface().discussQuestion(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>((Activity) context, true, true, "Forum_DiscussQuestion", commonParams.toString()) {
                        @Override
                        public void success(final StatusMessage message) {
                            // A blocked reply opens the first link in its HTML message when the
                            // message has an href, and otherwise shows the message in a one-button
                            // dialog.
                            if (message.isBlocked()) {
                                String data = message.getMessage();
                                // Only text containing "href" goes to the link opener; anything
                                // else, including empty text, goes to the dialog.
                                if (!TextUtils.isEmpty(data) && data.contains("href")) {
                                    try {
                                        AppUtils.openFirstLinkInHtml(data, (Activity) context);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // If opening the link fails, a generic toast is shown
                                        // instead.
                                        Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    CommonDialog.newInstance((Activity) context).showDialog(null, message.getMessage(), "OK", true, new CommonDialog.ConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                        }
                                    });
                                }
                            } else if (!TextUtils.isEmpty(message.getForumId())) {
                                // This dialog is shown only when the reply is not blocked and
                                // carries a forum id; opening that question happens in onNegative,
                                // while onPositive does nothing.
                                TwoButtonDialog.create((Activity) context).showDialog(null, context.getString(R.string.discuss_test_que_success), context.getString(R.string.view), context.getString(R.string.cancel), false, new TwoButtonDialog.DialogActionListener() {
                                    @Override
                                    public void onNegative() {
                                        IntentNavigator.openQuestion(context, message.getForumId(), false);
                                    }

                                    @Override
                                    public void onPositive() {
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
            ((QuestionViewHolder) holder).removeButton.setOnClickListener(new MarkForReviewClickListener(this, question, holder));
            // Only the last row shows the review-status text, and the else branch resets it for
            // recycled holders.
            if (position == questions.size() - 1) {
                ((QuestionViewHolder) holder).reviewStatusText.setVisibility(View.VISIBLE);
            } else {
                ((QuestionViewHolder) holder).reviewStatusText.setVisibility(View.GONE);
            }
        } else if (holder instanceof NoWebViewHolder) {
            ((NoWebViewHolder) holder).okayCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The WebView store page opens only when some app can handle the VIEW
                        // intent; otherwise a toast is shown.
                        Intent i = new Intent("android.intent.action.VIEW");
                        PackageManager packageManager = context.getPackageManager();
                        i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.webview"));
                        if (i.resolveActivity(packageManager) != null) {
                            context.startActivity(i);
                        } else {
                            Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        // Any exception here finishes the host Activity.
                        e.printStackTrace();
                        ((Activity) context).finish();
                    }
                }
            });
        }
    }

    /**
     * There is no bounds check, so a position outside the list throws IndexOutOfBoundsException.
     */
    public Question getQuestion(int position) {
        return questions.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so binding never reaches it.
        return questions == null ? 0 : questions.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift after a row is removed.
        return position;
    }

    /**
     * Views are looked up once per holder and reused across binds.
     */
    static class QuestionViewHolder extends RecyclerView.ViewHolder {
        private WebView questionWebView;
        private Button discussButton, removeButton;
        private WebView solutionWebView;
        private TextView solutionText, quizNameText, reviewStatusText;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            questionWebView = (WebView) itemView.findViewById(R.id.wvQuestion);
            discussButton = (Button) itemView.findViewById(R.id.btnDiscuss);
            removeButton = (Button) itemView.findViewById(R.id.btnRemove);
            solutionWebView = (WebView) itemView.findViewById(R.id.wvSolution);
            solutionText = (TextView) itemView.findViewById(R.id.tvSolution);
            quizNameText = (TextView) itemView.findViewById(R.id.tvQuizName);
            reviewStatusText = (TextView) itemView.findViewById(R.id.tvMarkedForReviewStatement);
        }
    }

    /**
     * This is the fallback row, whose only action is the card tap bound above.
     */
    static class NoWebViewHolder extends RecyclerView.ViewHolder {
        CardView okayCard;

        NoWebViewHolder(View itemView) {
            super(itemView);
            okayCard = (CardView) itemView.findViewById(R.id.cvOkay);
        }
    }
}

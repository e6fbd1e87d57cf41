/*
 * Handles a tap on a review row's remove button by posting the question's quiz id and question id,
 * selectedValue 0, the session token and an API key to the mark-for-review endpoint. The reply
 * goes to MarkForReviewResolver, which reads this listener's adapter and question to drop the row.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.Question;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

class MarkForReviewClickListener implements View.OnClickListener {

    final Question question;
    final RecyclerView.ViewHolder holder;
    final QuestionReviewAdapter adapter;

    MarkForReviewClickListener(QuestionReviewAdapter adapter, Question question, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.question = question;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        final CommonParams commonParams = new CommonParams.Builder()
                .add("quizid", question.getQuizId())
                .add("QuestionId", question.getId())
                .add("selectedValue", 0)
                .add("token", adapter.session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        // The adapter's context must be an Activity or this cast throws on the tap; the call runs
        // asynchronously, and the row stays until the reply arrives.
        RestClient.getNewApiInterface().markForReview(commonParams.getMap()).enqueue(new MarkForReviewResolver(this, (Activity) adapter.context, "Test_OneTime_SaveQuestionsAnswerMarkForReview", commonParams.toString()));
    }
}

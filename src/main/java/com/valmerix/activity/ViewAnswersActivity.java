/*
 * Shows the user's recently answered questions in a pull-to-refresh list. loadRecentAnswers is the
 * single loader, run on create, on pull to refresh and from the no-internet Try Again link. Its
 * success refills the answers list that FeedAdapter3 holds, and its failure chooses between an
 * error panel and keeping the old list. The placeholder covers the list while loading and stays up
 * whenever there is nothing to show.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.FeedAdapter3;
import com.valmerix.datamodels.Feed;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;
import com.valmerix.util.AppUtils;

import java.util.ArrayList;

public class ViewAnswersActivity extends AppCompatActivity {
	
	private UserSessionManager userSession;
	private FeedAdapter3 answersAdapter;
	
	private ProgressWheel progressWheel;
	private SwipeRefreshLayout swipeRefresh;
	private TextView placeholderText;
	/**
	 * Shared with FeedAdapter3 and refilled in place, so the adapter keeps reading the same list
	 * after each load.
	 */
	private ArrayList<Feed> answers;
	private LinearLayout noInternetLayout;
	private RelativeLayout placeholderLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.setStatusBarTheme(this);
		setContentView(R.layout.activity_view_answers);
		TextView tvTitle = findViewById(R.id.tvTitle);
		tvTitle.setText(R.string.recent_answers);
		ImageView back = findViewById(R.id.ivBackButton);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this::closeScreen);
		userSession = new UserSessionManager(this);
		placeholderLayout = findViewById(R.id.rlPlaceholder);
		placeholderText = findViewById(R.id.tvPlaceholder);
		progressWheel = findViewById(R.id.progress_wheel);
		noInternetLayout = findViewById(R.id.llNoInternet);
		TextView tvTryAgain = findViewById(R.id.tvTryAgain);
		tvTryAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadRecentAnswers();
			}
		});
		swipeRefresh = findViewById(R.id.mSwipeRefreshLayout);
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadRecentAnswers();
			}
		});
		
		RecyclerView rvAnswers = findViewById(R.id.rvRecentAnswers);
		answers = new ArrayList<>();
		answersAdapter = new FeedAdapter3(this, answers, "recentAnswered");
		rvAnswers.setLayoutManager(new LinearLayoutManager(this));
		rvAnswers.setAdapter(answersAdapter);
		
		loadRecentAnswers();
	}
	
	private void loadRecentAnswers() {
		// Each load covers the list with a quote and the spinner; both callbacks stop the spinner
		// and decide whether the placeholder stays.
		placeholderLayout.setVisibility(View.VISIBLE);
		placeholderText.setText(AppUtils.getNextQuote(this));
		progressWheel.startSpinning();
		progressWheel.setVisibility(View.VISIBLE);
		
		CommonParams commonParams = new CommonParams.Builder()
				                            .add("token", userSession.getToken())
				                            .add("apiKey", "YOUR_API_KEY")
				                            .build();
		
		RestClient.getNewApiInterface().getRecentAnsweredQuestions(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<Feed>>(this, "Get_Recent_UnAnsweredQuestionsListWith_CatId", commonParams.toString()) {
			
			@Override
			public void failure(APIError error) {
				// When nothing has loaded yet the error stays on the placeholder, as the
				// no-internet panel or the server message; once answers exist the placeholder is
				// hidden so the previous list stays usable. Refreshing is stopped either way.
				if(answers == null || answers.size() == 0) {
					if(error.isNoInternet())
						noInternetLayout.setVisibility(View.VISIBLE);
					else {
						placeholderText.setText(error.getMessage());
						noInternetLayout.setVisibility(View.GONE);
					}
				} else {
					placeholderLayout.setVisibility(View.GONE);
				}
				swipeRefresh.setRefreshing(false);
				progressWheel.stopSpinning();
				progressWheel.setVisibility(View.GONE);
			}
			
			@Override
			public void success(ArrayList<Feed> answerList) {
				swipeRefresh.setRefreshing(false);
				progressWheel.stopSpinning();
				progressWheel.setVisibility(View.GONE);
				
				if(answerList.size() != 0) {
					// Feeds arriving with type 0 are retyped by whether they carry an answer: an
					// empty getPAnswer gives 18, anything else 20. Feeds with a non-zero type keep
					// it.
					for(Feed feed : answerList) {
						if(feed.getType() == 0) {
							if(TextUtils.isEmpty(feed.getPAnswer()))
								feed.setType(18);
							else
								feed.setType(20);
						}
					}
					answers.clear();
					answers.addAll(answerList);
					// The adapter is told the new count before being refreshed through notifyDataSetChanged().
					answersAdapter.setItemCount(answerList.size());
					answersAdapter.notifyDataSetChanged();
					placeholderLayout.setVisibility(View.GONE);
				} else {
					// An empty response leaves the placeholder visible with the nothing-here text,
					// while the answers list keeps its previous contents underneath.
					placeholderText.setText(R.string.nothing_here_yet);
				}
			}
		});
		
	}
	
	/**
	 * Method-reference target for the back arrow, so it takes the clicked View, which it ignores.
	 */
	private void closeScreen(View view) {
		finish();
	}
	
}

/*
 * Runs a search for the keyword, class id and type handed over by the attach screens, and lists
 * the results. performSearch first puts the placeholder in a loading state, with a quote and a
 * spinning wheel. It then sends the same parameters to one of three endpoints chosen by type. On
 * success it hides the placeholder and sets a fresh adapter, or shows a no-results message; on
 * failure it shows either the offline layout or the error message. Pull-to-refresh reruns
 * performSearch with the same query. Each adapter gets the class id and the string "search".
 */
package com.valmerix.leaderboardgroupchat;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.ContentAdapter2;
import com.valmerix.adapter.ForumPostAdapter;
import com.valmerix.adapter.TestAdapter3;
import com.valmerix.databinding.ActivityClassAttachSearchBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserSessionManager;

import java.util.ArrayList;

public class ClassAttachSearchActivity extends AppCompatActivity {

    private ActivityClassAttachSearchBinding viewBinding;
    /**
     * 0 when the intent has no extras or no classId key; it is passed to each result adapter.
     */
    private int classId;
    /**
     * Selects the endpoint in performSearch; a missing value leaves 0, which matches no case.
     */
    private int type;
    /**
     * Used as the toolbar title, as the request parameters and in the result texts; it stays null
     * when the intent has no extras.
     */
    private String query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = ActivityClassAttachSearchBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());

        // When extras are absent, all three fields keep their defaults: query null, classId 0 and
        // type 0.
        if(getIntent().getExtras() != null) {
            query = getIntent().getExtras().getString("query", "");
            classId = getIntent().getExtras().getInt("classId",0);
            type = getIntent().getExtras().getInt("type",0);
        }

        viewBinding.toolbar.ivBackButton.setVisibility(View.VISIBLE);
        viewBinding.toolbar.tvTitle.setText(query);

        // The layout manager is set once here; each search only swaps the adapter.
        viewBinding.searchResultsList.setLayoutManager(new LinearLayoutManager(this));

        viewBinding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh repeats the same request with the unchanged query, class id and type.
                performSearch();
            }
        });

        viewBinding.toolbar.ivBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The first search runs as soon as the screen opens; later ones come only from
        // pull-to-refresh.
        performSearch();
    }

    private void performSearch() {
        // Each call, refreshes included, resets the placeholder to loading and hides any offline
        // layout left by an earlier failure.
        viewBinding.placeholder.rootLayout.setVisibility(View.VISIBLE);
        viewBinding.placeholder.placeholderText.setText(AppUtils.getNextQuote(this));
        viewBinding.placeholder.progressWheel.spin();
        viewBinding.placeholder.progressWheel.setVisibility(View.VISIBLE);
        viewBinding.placeholder.noInternetLayout.setVisibility(View.GONE);

        // The keyword goes out under three parameter names, together with an empty CurrentPostId
        // and the token of the stored session. The one params object serves whichever endpoint
        // type selects.
        CommonParams params = new CommonParams.Builder()
                .add("apiKey","YOUR_API_KEY")
                .add("token", UserSessionManager.getInstance(this).getToken())
                .add("query", query)
                .add("searchText", query)
                .add("SearchString", query)
                .add("CurrentPostId","")
                .build();

        // type: 1 = docs/videos, 2 = tests, 3 = questions
        switch(type) {
            // A type other than 1, 2 or 3 matches no case, so no request is sent and the
            // placeholder stays in its loading state.
            case 1:
                RestClient.getNewApiInterface().searchContent(params.getMap())
                        .enqueue(new ResponseResolver<ArrayList<Content>>(this, "Search_Content", params.toString()) {
                            @Override
                            public void success(ArrayList<Content> contentList) {
                                viewBinding.placeholder.noInternetLayout.setVisibility(View.GONE);
                                // The list is drawn 1000 ms after the response arrives, so the
                                // loading quote stays up at least that long; the test branch waits
                                // 2000 ms and the question branch draws at once.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        viewBinding.swipeRefreshLayout.setRefreshing(false);
                                        viewBinding.placeholder.progressWheel.stopSpinning();
                                        viewBinding.placeholder.progressWheel.setVisibility(View.GONE);

                                        // A non-empty list gets a new ContentAdapter2 that
                                        // replaces any list from an earlier search. For 3 items
                                        // the text passed to AppUtils.toSpanned is "Showing 3
                                        // docs/videos for: <b>keyword</b>".
                                        if(contentList.size() !=0) {
                                            int count = contentList.size();
                                            viewBinding.numberText.setText(AppUtils.toSpanned("Showing " + count + " docs/videos for: <b>" + query + "</b>"));
                                            viewBinding.numberText.setVisibility(View.VISIBLE);
                                            ContentAdapter2 adapter = new ContentAdapter2(ClassAttachSearchActivity.this, contentList, classId, "search");
                                            viewBinding.searchResultsList.setAdapter(adapter);
                                            viewBinding.placeholder.rootLayout.setVisibility(View.GONE);
                                        }
                                        else {
                                            // An empty list shows the placeholder with the
                                            // no-results string, but it does not reset the adapter
                                            // or the count text from an earlier successful search.
                                            viewBinding.placeholder.rootLayout.setVisibility(View.VISIBLE);
                                            viewBinding.placeholder.placeholderText.setText(R.string.no_results_found);
                                        }
                                    }
                                }, 1000);
                            }

                            @Override
                            public void failure(APIError error) {
                                viewBinding.swipeRefreshLayout.setRefreshing(false);
                                viewBinding.placeholder.progressWheel.stopSpinning();
                                viewBinding.placeholder.progressWheel.setVisibility(View.GONE);
                                // The placeholder stays visible from the loading step. A
                                // no-internet error adds the offline layout, and any other error
                                // replaces the quote with the error's message.
                                if(error.isNoInternet()) {
                                    viewBinding.placeholder.noInternetLayout.setVisibility(View.VISIBLE);
                                }
                                else {
                                    viewBinding.placeholder.placeholderText.setText(error.getMessage());
                                    viewBinding.placeholder.noInternetLayout.setVisibility(View.GONE);
                                }
                            }
                        });
                break;
            case 2:
                RestClient.getNewApiInterface().searchTest(params.getMap())
                        .enqueue(new ResponseResolver<ArrayList<Test>>(this, "GetQuizWithName", params.toString()) {
                            @Override
                            public void success(ArrayList<Test> testList) {
                                viewBinding.placeholder.noInternetLayout.setVisibility(View.GONE);
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        viewBinding.swipeRefreshLayout.setRefreshing(false);
                                        viewBinding.placeholder.progressWheel.stopSpinning();
                                        viewBinding.placeholder.progressWheel.setVisibility(View.GONE);

                                        // Same handling as the docs branch, but with TestAdapter3
                                        // and the word "tests" in the count; the false argument is
                                        // passed through unchanged.
                                        if(testList.size() !=0) {
                                            int count = testList.size();
                                            viewBinding.numberText.setText(AppUtils.toSpanned("Showing " + count + " tests for: <b>" + query + "</b>"));
                                            viewBinding.numberText.setVisibility(View.VISIBLE);
                                            TestAdapter3 adapter = new TestAdapter3(ClassAttachSearchActivity.this, testList, classId, false,"search");
                                            viewBinding.searchResultsList.setAdapter(adapter);
                                            viewBinding.placeholder.rootLayout.setVisibility(View.GONE);
                                        }
                                        else {
                                            viewBinding.placeholder.rootLayout.setVisibility(View.VISIBLE);
                                            // The message is built with the keyword, so a query of
                                            // algebra reads "No results found for this 'algebra'.
                                            // You can try again with a different keyword."
                                            viewBinding.placeholder.placeholderText.setText(String.format("No results found for this '%s'. You can try again with a different keyword.", query));
                                        }
                                    }
                                }, 2000);
                            }

                            @Override
                            public void failure(APIError error) {
                                viewBinding.swipeRefreshLayout.setRefreshing(false);
                                // The steps run in a different order from the other branches, but
                                // the final state is the same: refresh off, wheel stopped and
                                // hidden, and the offline layout or the message shown.
                                if(error.isNoInternet()) {
                                    viewBinding.placeholder.noInternetLayout.setVisibility(View.VISIBLE);
                                }
                                else {
                                    viewBinding.placeholder.placeholderText.setText(error.getMessage());
                                    viewBinding.placeholder.noInternetLayout.setVisibility(View.GONE);
                                }
                                viewBinding.placeholder.progressWheel.stopSpinning();
                                viewBinding.placeholder.progressWheel.setVisibility(View.GONE);
                            }
                        });
                break;
            case 3:
                RestClient.getNewApiInterface().getSimilarQuestions(params.getMap())
                        .enqueue(new ResponseResolver<ArrayList<ForumPost>>(this, "SimilarQuestions", params.toString()) {
                            @Override
                            public void success(ArrayList<ForumPost> question) {
                                // Question results are handled directly in the callback, with no
                                // delayed Handler.
                                viewBinding.placeholder.noInternetLayout.setVisibility(View.GONE);
                                viewBinding.swipeRefreshLayout.setRefreshing(false);
                                viewBinding.placeholder.progressWheel.stopSpinning();
                                viewBinding.placeholder.progressWheel.setVisibility(View.GONE);

                                if(question.size() !=0) {
                                    // Every returned post is set to type 1 before it reaches the
                                    // adapter.
                                    for(ForumPost post : question) {
                                        post.setType(1);
                                    }
                                    int count = question.size();
                                    viewBinding.numberText.setText(AppUtils.toSpanned("Showing " + count + " questions for: <b>" + query + "</b>"));
                                    viewBinding.numberText.setVisibility(View.VISIBLE);
                                    viewBinding.placeholder.rootLayout.setVisibility(View.GONE);
                                    // The class id, true and "search" go to the adapter; this list
                                    // also replaces any earlier one.
                                    ForumPostAdapter adapter = new ForumPostAdapter(ClassAttachSearchActivity.this, question,classId,true,"search");
                                    viewBinding.searchResultsList.setAdapter(adapter);
                                }
                                else {
                                    // On an empty result the previous list and count text stay as
                                    // they were, and only the placeholder and its message change.
                                    viewBinding.placeholder.rootLayout.setVisibility(View.VISIBLE);
                                    viewBinding.placeholder.placeholderText.setText(String.format("No results found for this '%s'. You can try again with a different keyword.", query));
                                }
                            }

                            @Override
                            public void failure(APIError error) {
                                // A question search failure stops the loading indicators and shows
                                // the offline layout or the server message, as the other branches do.
                                viewBinding.swipeRefreshLayout.setRefreshing(false);
                                viewBinding.placeholder.progressWheel.stopSpinning();
                                viewBinding.placeholder.progressWheel.setVisibility(View.GONE);
                                if(error.isNoInternet()) {
                                    viewBinding.placeholder.noInternetLayout.setVisibility(View.VISIBLE);
                                }
                                else {
                                    viewBinding.placeholder.placeholderText.setText(error.getMessage());
                                    viewBinding.placeholder.noInternetLayout.setVisibility(View.GONE);
                                }
                            }
                        });
                break;
        }
    }
}

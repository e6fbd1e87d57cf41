/*
 * Searches content by a typed query and lists the results. Every trigger goes through the search
 * icon's click handler: the icon itself, the keyboard's search action, pull-to-refresh and the
 * retry text. That handler logs an analytics event, trims the query and calls searchContent2 only
 * when the query is not empty. searchContent2 posts the request. Its ResponseResolver callbacks
 * stop the loading indicators and then replace the shared contents list, show a placeholder
 * message, or show the no-internet layout.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.ContentAdapter;
import com.valmerix.datamodels.Content;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class AttachSearchContentActivity extends BaseActivity
{
    /**
     * The same list instance the adapter was built with, so it is only cleared and refilled, never
     * reassigned; a new list would not reach the list view.
     */
    private ArrayList<Content> contents;
    private ContentAdapter contentAdapter;
    private TextView placeholderText;
    private RelativeLayout placeholderLayout;
    private ProgressWheel progressWheel;
    private ImageView searchIcon;
    private EditText searchEditText;
    private UserSessionManager userPrefs;
    private LinearLayout noInternetLayout;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The large placeholder with a quote and spinner appears only when no results are listed yet;
     * a repeat search keeps the current results visible, and only the swipe indicator shows
     * progress.
     */
    private void searchContent2(String query)
    {
        if (contents.size() == 0)
        {
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(AppUtils.getNextQuote(this));
            progressWheel.startSpinning();
            progressWheel.setVisibility(View.VISIBLE);
        }
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", userPrefs.getToken())
                .add("query", query)
                .build();
        // The activity, a tag and the params string are passed to ResponseResolver; both callbacks
        // touch this activity's views.
        RestClient.getNewApiInterface().searchContent(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<Content>>(this, "Search_Content", commonParams.toString())
        {
            @Override
            public void failure(APIError error)
            {
                swipeRefreshLayout.setRefreshing(false);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                // A no-internet error shows its own layout with the retry text; any other error
                // puts its message into the placeholder text.
                if (error.isNoInternet())
                {
                    noInternetLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    placeholderText.setText(error.getMessage());
                    noInternetLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void success(final ArrayList<Content> contentList)
            {
                noInternetLayout.setVisibility(View.GONE);
                Handler handler = new Handler();
                // The list update waits 1000 ms after the reply arrives, and the indicators keep
                // spinning until then; the Handler posts to the looper of the thread that runs
                // success.
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        swipeRefreshLayout.setRefreshing(false);
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                        // An empty result leaves the previous contents in the list and shows the
                        // no-results placeholder; only a non-empty result replaces them.
                        if (contentList.size() != 0)
                        {
                            contents.clear();
                            contents.addAll(contentList);
                            contentAdapter.notifyDataSetChanged();
                            placeholderLayout.setVisibility(View.GONE);
                        }
                        else
                        {
                            placeholderLayout.setVisibility(View.VISIBLE);
                            placeholderText.setText(R.string.no_results_found);
                        }
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attach_search);
        userPrefs = new UserSessionManager(this);
        contents = new ArrayList<>();
        contentAdapter = new ContentAdapter(this, contents);

        ImageView ivBackButton = findViewById(R.id.ivBackButton);
        searchIcon = findViewById(R.id.ivSearch);
        searchEditText = findViewById(R.id.etSearch);
        noInternetLayout = findViewById(R.id.llNoInternet);
        ListView listView = findViewById(R.id.lvCustomList);
        listView.setAdapter(contentAdapter);
        placeholderLayout = findViewById(R.id.rlPlaceholder);
        placeholderText = findViewById(R.id.tvPlaceholder);
        progressWheel = findViewById(R.id.progress_wheel);
        swipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.red);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Routes refresh through the icon's handler, so an empty query stops the refresh
                // indicator instead of leaving it spinning.
                searchIcon.performClick();
            }
        });

        TextView tvTryAgain = findViewById(R.id.tvTryAgain);
        tvTryAgain.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                searchIcon.performClick();
            }
        });

        ivBackButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
                // Zero animation resources make the screen close without a transition.
                overridePendingTransition(0, 0);
            }
        });

        searchIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Bundle bundle = new Bundle();
                bundle.putString("Screen_Name", "Attach Document");
                FirebaseAnalytics.getInstance(AttachSearchContentActivity.this).logEvent("Search_Icon_Click", bundle);

                String query = searchEditText.getText().toString().trim();

                // Whitespace-only input trims to empty and sends no request.
                if (!TextUtils.isEmpty(query))
                {
                    searchContent2(query);
                }
                else
                {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        // The filter runs on every change to the text, including pasted text.
        searchEditText.setFilters(new InputFilter[]{CommonUtils.specialCharFilter});
        searchEditText.requestFocus();
        // Focus plus an implicit keyboard request opens the keyboard as the screen appears;
        // getSystemService can return null, hence the check.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null)
        {
            imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
        }
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Only the search action is consumed; returning false for other actions lets the
                // default handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    searchIcon.performClick();
                    return true;
                }
                return false;
            }
        });
    }
}

/*
 * Searches inside one course, whose id arrives in the intent, and lists the matches in a
 * RecyclerView backed by the results list. A search starts from the search icon, the keyboard
 * search action, a trailing space after at least three characters, or a 3-second pause in typing,
 * and every path goes through searchCourses. lastQuery records the last text sent, so the same
 * query again, ignoring case, is skipped. lastQuery is cleared when typing schedules a delayed
 * search or when the request for it fails. The latest delayed search is kept in pendingSearch and
 * removed when the activity is destroyed.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.R;
import com.valmerix.adapter.CourseSearchAdapter2;
import com.valmerix.databinding.SearchCourseBinding;
import com.valmerix.datamodels.CourseActivitySearchResult;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.Logger;
import com.valmerix.util.UserSessionManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;

public class SearchCourseActivity extends BaseActivity implements View.OnClickListener {
    private ArrayList<String> recentSearches;
    private ArrayList<CourseActivitySearchResult> results;
    private CourseSearchAdapter2 adapter;
    private FirebaseAnalytics analytics;
    private SharedPreferences preferences;
    private Typeface typeface;
    private Gson gson;
    private int sidePadding, smallPadding;
    private int bundleId;
    private SearchCourseBinding binding;
    private String courseId;
    private EditText searchEditText;
    /**
     * Starts empty, so the first query of three or more characters never matches it.
     */
    private String lastQuery = "";
    /**
     * Holds only the latest delayed search; each new edit removes it before posting another.
     */
    private Runnable pendingSearch;
    private final Handler handler = new Handler();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 9000 with RESULT_OK closes this screen as well.
        if (requestCode == 9000) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    private void searchCourses(String query, RelativeLayout rlLayout, ProgressBar progressWheel) {
        Logger.debug("test", "test");
        // Set before the request is sent, so further triggers with the same text are skipped while
        // it runs.
        lastQuery = query;
        progressWheel.setIndeterminate(true);
        rlLayout.setVisibility(View.VISIBLE);
        progressWheel.setVisibility(View.VISIBLE);
        // Touches on the whole window stay blocked until success or failure clears this flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        binding.llSearchIcon.setVisibility(View.GONE);
        // The request carries the session token, the course id from the intent and the search
        // text.
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", UserSessionManager.getInstance(this).getToken())
                .add("courseId", courseId)
                .add("searchText", query)
                .build();
        RestClient.getNewApiInterface().getSearchInCourse(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<CourseActivitySearchResult>>(this, "Search_Course_AutoComplete", commonParams.toString()) {
            @Override
            public void success(ArrayList<CourseActivitySearchResult> data) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // results is the list passed to the adapter at creation, so it is changed in place
                // and the adapter is notified. A null or empty reply also shows the no-data view.
                if (data == null || data.size() == 0) {
                    binding.llNoData.setVisibility(View.VISIBLE);
                    results.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    binding.llNoData.setVisibility(View.GONE);
                    results.clear();
                    results.addAll(data);
                    adapter.notifyDataSetChanged();
                }
                progressWheel.setIndeterminate(false);
                progressWheel.setVisibility(View.GONE);
            }

            @Override
            public void failure(APIError error) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                progressWheel.setIndeterminate(false);
                progressWheel.setVisibility(View.GONE);
                // Reset only if no newer search has replaced lastQuery, so the same text can be
                // sent again after a failure.
                if (lastQuery.equals(query)) {
                    lastQuery = "";
                }
                results.clear();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivBackButton) {
            finish();
            overridePendingTransition(0, 0);
        } else if (id == R.id.ivSearch) {
            Logger.debug("testSearch", "testSearch");
            String query = searchEditText.getText().toString().trim();
            // Queries shorter than three characters after trimming are ignored; for example, " ab
            // " trims to "ab" and does nothing.
            if (query.isEmpty() || query.length() < 3) {
                return;
            }
            // Skips a query equal to the last one sent, ignoring case.
            if (!lastQuery.equalsIgnoreCase(query)) {
                Logger.debug("testSearchIf", "testSearchIf");
                searchCourses(query, binding.rlLayout, binding.progressWheel);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((binding = SearchCourseBinding.inflate(getLayoutInflater())).getRoot());
        AppUtils.setStatusBarTheme(this);

        recentSearches = new ArrayList<>();

        analytics = FirebaseAnalytics.getInstance(this);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        gson = new Gson();
        typeface = Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");

        ImageView ivBackButton = findViewById(R.id.ivBackButton);
        ImageView ivSearch = findViewById(R.id.ivSearch);
        // Keeps the keyboard open, and the focus request below puts input straight into the search
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        searchEditText = findViewById(R.id.etSearch);
        searchEditText.requestFocus();

        if (getIntent() != null) {
            courseId = getIntent().getStringExtra("courseId");
            // bundleId falls back to 0 when absent; it and courseId are handed to the adapter.
            bundleId = getIntent().getIntExtra("bundleId", 0);
            Logger.debug("CourseIdSearch", String.valueOf(courseId));
        }

        ivBackButton.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        searchEditText.setFilters(new InputFilter[]{CommonUtils.specialCharFilter});
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Applies the same rules as the search icon. Returning true consumes the search
                // action even when the query is too short, while other actions are left to the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String query = searchEditText.getText().toString().trim();
                    if (query.isEmpty() || query.length() < 3) {
                        return true;
                    }
                    if (!lastQuery.equalsIgnoreCase(query)) {
                        searchCourses(query, binding.rlLayout, binding.progressWheel);
                    }
                    return true;
                }
                return false;
            }
        });
        results = new ArrayList<>();
        adapter = new CourseSearchAdapter2(this, results, bundleId, courseId);

        binding.rvSuggestions.setLayoutManager(new LinearLayoutManager(this));

        binding.rvSuggestions.setAdapter(adapter);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String query = s.toString().trim();
                // A trailing space after at least three characters searches at once. The length
                // check counts the space, so "math " sends "math", and "ab " sends the two-letter
                // query "ab".
                if (s.length() > 0 && (s.length() >= 3 && s.charAt(s.length() - 1) == ' ')) {
                    if (!lastQuery.equalsIgnoreCase(query)) {
                        searchCourses(query, binding.rlLayout, binding.progressWheel);
                    }
                } else {
                    // Any other edit restarts the 3-second timer: the previous pending search is
                    // removed and a new one is posted.
                    handler.removeCallbacks(pendingSearch);
                    pendingSearch = new Runnable() {
                        @Override
                        public void run() {
                            // s is the live Editable, so its length is read when the timer fires,
                            // while query is the trimmed text captured when the search was
                            // scheduled.
                            if (s.length() >= 3 && !lastQuery.equalsIgnoreCase(query)) {
                                Logger.debug("handler search", "search");
                                searchCourses(query, binding.rlLayout, binding.progressWheel);
                            }
                        }
                    };
                    handler.postDelayed(pendingSearch, 3000);
                    binding.llNoData.setVisibility(View.GONE);
                    // Clearing lastQuery means the delayed search is not skipped as a repeat of
                    // the previous one.
                    lastQuery = "";
                }
            }
        });

        sidePadding = CommonUtils.dpToPxSystem(10);
        smallPadding = CommonUtils.dpToPxSystem(5);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending search so it does not run after the activity is gone.
        if (handler != null)
            handler.removeCallbacks(pendingSearch);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}

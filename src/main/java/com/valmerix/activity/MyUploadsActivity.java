/*
 * Lists the content the signed-in user has uploaded, with swipe-to-refresh and a try-again button
 * for retrying after a network failure. loadUploads is the only loader and is run from onCreate,
 * the refresh gesture and the retry button. Each successful response replaces the contents of the
 * shared uploads list, which the adapter displays after notifyDataSetChanged. The placeholder, the
 * spinner and the no-internet layout are switched between so that only the right state shows.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.ContentSearchAdapter;
import com.valmerix.datamodels.Content;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;

import java.util.ArrayList;

public class MyUploadsActivity extends BaseActivity {

    private RecyclerView uploadsList;
    private ContentSearchAdapter uploadsAdapter;
    private ArrayList<Content> uploads;
    private UserSessionManager session;
    private ProgressWheel progressWheel;
    private RelativeLayout placeholderLayout;
    private TextView placeholderText;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Sent as the lastUpldDT request parameter. It is set to "0" in onCreate before the first
     * load, and nothing in this class changes it.
     */
    private String lastUploadDate;
    private LinearLayout noInternetLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        setContentView(R.layout.activity_my_uploads);
        ImageView backButton = findViewById(R.id.ivBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //initialize views
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.my_uploads);
        session = new UserSessionManager(this);
        // This same list instance is handed to the adapter and later cleared and refilled in
        // place. Reassigning the field would disconnect it from what the adapter shows.
        uploads  = new ArrayList<>();
        uploadsList = findViewById(R.id.lvCustomList);
        uploadsAdapter = new ContentSearchAdapter(this, uploads, "My Uploads");
        uploadsList.setLayoutManager(new LinearLayoutManager(this));
        uploadsList.setAdapter(uploadsAdapter);
        progressWheel = findViewById(R.id.progress_wheel);
        placeholderLayout = findViewById(R.id.rlPlaceholder);
        placeholderText = findViewById(R.id.tvPlaceholder);
        swipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        // A pull-to-refresh runs the same loader. Its own spinner is stopped in both callbacks
        // through setRefreshing(false).
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadUploads();
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.red);
        lastUploadDate = "0";
        noInternetLayout = findViewById(R.id.llNoInternet);
        TextView tvTryAgain = findViewById(R.id.tvTryAgain);
        tvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadUploads();
            }
        });
        loadUploads();
    }

    private void loadUploads() {
        // The full-screen placeholder and spinner appear only when nothing is listed yet. A
        // refresh over existing items keeps them visible, and only the swipe indicator shows.
        if(uploads.size() == 0) {
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(AppUtils.getNextQuote(this));
            progressWheel.spin();
            progressWheel.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
        }
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken())
                .add("userId", session.getUserId())
                .add("lastUpldDT", lastUploadDate)
                .build();
        RestClient.getNewApiInterface().getUploadedContent(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<Content>>(this, "UploadedDocs", commonParams.toString()) {
                    @Override
                    public void failure(APIError error) {
                        swipeRefreshLayout.setRefreshing(false);
                        // The placeholder is shown on every failure. A missing connection reveals
                        // the no-internet layout with its retry button. Any other error shows the
                        // error's message in the placeholder text and hides that layout.
                        placeholderLayout.setVisibility(View.VISIBLE);
                        if(error.isNoInternet()){
                            noInternetLayout.setVisibility(View.VISIBLE);
                        }else {
                            placeholderText.setText(error.getMessage());
                            noInternetLayout.setVisibility(View.GONE);
                        }
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                    }

                    @Override
                    public void success(ArrayList<Content> contentList) {
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        // An empty result clears any previously listed items and shows the
                        // "no uploads" text.
                        if(contentList.size() == 0){
                            uploads.clear();
                            uploadsAdapter.notifyDataSetChanged();
                            placeholderLayout.setVisibility(View.VISIBLE);
                            placeholderText.setText(R.string.no_uploaded_documents);
                            return;
                        }
                        // A non-empty result hides the placeholder and replaces the whole list
                        // rather than appending. Each call shows exactly what the server returned.
                        placeholderLayout.setVisibility(View.GONE);
                        placeholderText.setText("");
                        uploads.clear();
                        uploads.addAll(contentList);
                        uploadsAdapter.notifyDataSetChanged();
                    }
                });
    }
}

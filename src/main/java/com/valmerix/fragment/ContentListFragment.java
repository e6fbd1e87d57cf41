/*
 * Loads a user's content list from one of two endpoints, chosen by an integer api type kept in the
 * fragment arguments, and shows it in a RecyclerView with a placeholder, spinner and
 * pull-to-refresh. onCreateView builds the views and the contents list, then calls fetchContent,
 * and onRefresh calls it again. fetchContent shows the loading placeholder only while the list is
 * empty, then enqueues the request. On success it refills contents in place and hands off to
 * onContentLoaded, which settles the placeholder and redraws the adapter.
 */
package com.valmerix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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

public class ContentListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView recyclerView;
    private ArrayList<Content> contents;
    private ContentSearchAdapter adapter;
    private ProgressWheel progressWheel;
    private RelativeLayout placeholderLayout;
    private TextView placeholderText;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Cursor sent as lastUpldDT or lastRatedDT. The shown code only ever sets it to "0", so every
     * request starts from the beginning and each success replaces the whole list.
     */
    private String lastDate;

    /**
     * api_type selects the endpoint in fetchContent (0 uploaded, 1 rated) and user_id is sent as
     * userId; onCreateView and onRefresh read both back, so the fragment needs these arguments.
     */
    public static ContentListFragment newInstance(int apiType, String userId) {
        Bundle args = new Bundle();
        args.putInt("api_type", apiType);
        args.putString("user_id", userId);
        ContentListFragment fragment = new ContentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRefresh() {
        lastDate = "0";
        fetchContent(getArguments().getInt("api_type"), getArguments().getString("user_id"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_document, container, false);
        // contents is created before the adapter is built from it, and afterwards it is only
        // cleared and refilled, never reassigned.
        contents = new ArrayList<>();

        recyclerView = view.findViewById(R.id.lvCustomList);
        adapter = new ContentSearchAdapter(getActivity(), contents, "My Rated Content");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        progressWheel = view.findViewById(R.id.progress_wheel);
        placeholderLayout = view.findViewById(R.id.rlPlaceholder);
        placeholderText = view.findViewById(R.id.tvPlaceholder);
        swipeRefresh = view.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.red);

        // This read falls back to an empty user id, while onRefresh reads user_id without a
        // default.
        final String userId = getArguments().getString("user_id", "");
        final int type = getArguments().getInt("api_type");

        lastDate = "0";
        fetchContent(type, userId);
        return view;
    }

    private void fetchContent(final int type, String userId) {
        // The placeholder and spinner appear only when nothing is shown yet; a refresh over
        // existing rows relies on the swipe indicator alone.
        if (contents.size() == 0) {
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(AppUtils.getNextQuote(getActivity()));
            progressWheel.start();
            progressWheel.setVisibility(View.VISIBLE);
        }

        // build() is called once for the request map and again for the log string given to
        // ResponseResolver, so both reflect the same parameters.
        CommonParams.Builder builder = new CommonParams.Builder().
                add("apiKey", "YOUR_API_KEY").
                add("token", UserSessionManager.getInstance(getActivity()).getToken()).
                add("userId", userId);

        if (type == 0)
            builder.add("lastUpldDT", lastDate);
        else
            builder.add("lastRatedDT", lastDate);

        // Only types 0 and 1 lead to a request; any other value returns without enqueuing
        // anything.
        if (type == 0) {
            RestClient.getNewApiInterface().getUploadedContent(builder.build().getMap()).enqueue(new ResponseResolver<ArrayList<Content>>(getActivity(), "UploadedDocs", builder.build().toString()) {
                @Override
                public void success(ArrayList<Content> list) {
                    // Drops a result that arrives after the fragment is detached, before the list
                    // or views are touched.
                    if (!isAdded()) return;
                    contents.clear();
                    contents.addAll(list);
                    onContentLoaded(type);
                }

                @Override
                public void failure(APIError error) {
                    // contents is left as it was, so rows loaded earlier stay visible behind the
                    // error text.
                    swipeRefresh.setRefreshing(false);
                    placeholderLayout.setVisibility(View.VISIBLE);
                    placeholderText.setText(error.getMessage());
                    progressWheel.stop();
                    progressWheel.setVisibility(View.GONE);
                }
            });
        } else if (type == 1) {
            RestClient.getNewApiInterface().getRatedContent(builder.build().getMap()).enqueue(new ResponseResolver<ArrayList<Content>>(getActivity(), "RatedDocs", builder.build().toString()) {
                @Override
                public void success(ArrayList<Content> list) {
                    if (!isAdded()) return;
                    contents.clear();
                    contents.addAll(list);
                    onContentLoaded(type);
                }

                @Override
                public void failure(APIError error) {
                    swipeRefresh.setRefreshing(false);
                    placeholderLayout.setVisibility(View.VISIBLE);
                    placeholderText.setText(error.getMessage());
                    progressWheel.stop();
                    progressWheel.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Stops both loading indicators, then either shows the empty message chosen by type or hides
     * the placeholder and clears its text.
     */
    private void onContentLoaded(int type) {
        progressWheel.stop();
        progressWheel.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
        if (contents.size() == 0) {
            placeholderLayout.setVisibility(View.VISIBLE);
            if (type == 0) placeholderText.setText(R.string.no_uploaded_documents);
            else if (type == 1) placeholderText.setText(R.string.not_rated_documents);
            adapter.notifyDataSetChanged();
        } else {
            placeholderLayout.setVisibility(View.GONE);
            placeholderText.setText("");
            // The adapter is notified for both empty and non-empty results, so rows shown
            // before are always replaced.
            adapter.notifyDataSetChanged();
        }
    }
}

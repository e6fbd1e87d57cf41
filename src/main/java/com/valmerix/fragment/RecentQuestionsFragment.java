/*
 * Shows a swipe-refreshable list of recent question feeds fetched from the server. A placeholder
 * shows a quote while loading and an error, empty or no-internet message afterwards.
 * loadRecentQuestions runs on creation, on swipe and from the try-again text. Its success handler
 * retypes plain questions, may insert one banner entry, and replaces the contents of the list the
 * adapter holds. A local broadcast receiver, registered in onCreateView and unregistered in
 * onDestroyView, strips ad-type entries when a content purchase is broadcast.
 */
package com.valmerix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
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
import com.valmerix.util.AppUtils;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;

import java.util.ArrayList;
import java.util.Iterator;

public class RecentQuestionsFragment extends Fragment {

    private ProgressWheel progressWheel;
    private ArrayList<Feed> feeds;
    private FeedAdapter3 adapter;
    private RelativeLayout placeholderLayout;
    private TextView placeholderText;
    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout noInternetLayout;
    /**
     * bannerAdded is never reset, so at most one banner entry is inserted per fragment instance
     * and later refreshes show none; adDisabled is read once in onCreateView.
     */
    private boolean bannerAdded = false, adDisabled;
    private SharedPreferences preferences;
    private UserSessionManager session;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recent_question, container, false);
        session = new UserSessionManager(getActivity());
        // Missing user data counts as ads enabled.
        adDisabled = session.getUserData() != null && session.getUserData().isAdDisabled();
        if (getActivity() != null) {
            // preferences stays null without an activity; the success handler reads it only when
            // ads are enabled.
            preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        }
        placeholderLayout = rootView.findViewById(R.id.rlPlaceholder);
        placeholderText = rootView.findViewById(R.id.tvPlaceholder);
        progressWheel = rootView.findViewById(R.id.progress_wheel);
        noInternetLayout = rootView.findViewById(R.id.llNoInternet);
        TextView tryAgain = rootView.findViewById(R.id.tvTryAgain);
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRecentQuestions();
            }
        });

        swipeRefresh = rootView.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRecentQuestions();
            }
        });
        RecyclerView rvRecentAns = rootView.findViewById(R.id.rvRecentQuestions);

        feeds = new ArrayList<>();
        // The adapter holds this list, so each load clears and refills it rather than assigning a
        // new one.
        adapter = new FeedAdapter3(getActivity(), feeds, "recentUnanswered");
        rvRecentAns.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRecentAns.setAdapter(adapter);

        loadRecentQuestions();
        if (getActivity() != null) {
            // Must be paired with the unregister in onDestroyView, or the receiver outlives the
            // view it updates.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(purchaseReceiver, new IntentFilter("content_purchased"));
        }
        return rootView;
    }

    private void loadRecentQuestions() {
        // The placeholder appears on every load, swipe refreshes included. It is hidden again only
        // by a non-empty success, or by a failure while feeds already hold data.
        placeholderLayout.setVisibility(View.VISIBLE);
        placeholderText.setText(AppUtils.getNextQuote(getActivity()));
        progressWheel.startSpinning();
        progressWheel.setVisibility(View.VISIBLE);

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY").build();

        RestClient.getNewApiInterface().getRecentAnsweredQuestions(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<Feed>>(getActivity(), "Get_Recent_UnAnsweredQuestionsListWith_CatId", commonParams.toString()) {
                    @Override
                    public void success(ArrayList<Feed> feedArrayList) {
                        // Loading indicators stop before the result is inspected, so an empty
                        // result still ends the loading state.
                        swipeRefresh.setRefreshing(false);
                        noInternetLayout.setVisibility(View.GONE);
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                        if (feedArrayList.size() != 0) {
                            // Plain questions become answered or unanswered entries
                            for (Feed feed : feedArrayList) {
                                // Only type 0 entries are retyped: to 18 when getPAnswer is empty,
                                // otherwise to 20; all other types pass through unchanged.
                                if (feed.getType() == 0) {
                                    if (TextUtils.isEmpty(feed.getPAnswer())) {
                                        feed.setType(18);
                                    } else {
                                        feed.setType(20);
                                    }
                                }
                            }

                            if (!adDisabled) {
                                // A banner is added only when stored banner_data is non-empty; the
                                // entry itself carries nothing but type 1006.
                                String bannerData = preferences.getString("banner_data", "");
                                if (!bannerAdded && !TextUtils.isEmpty(bannerData)) {
                                    Feed feed = new Feed();
                                    feed.setType(1006);
                                    // Example: 8 feeds put the banner at index 4, making it the
                                    // fifth of 9 entries; 5 feeds fail the size check, so it is
                                    // appended as the sixth.
                                    if(feedArrayList.size() > 5) {
                                        feedArrayList.add(4, feed);
                                    }
                                    else {
                                        feedArrayList.add(feed);
                                    }
                                    bannerAdded = true;
                                }
                            }

                            feeds.clear();
                            feeds.addAll(feedArrayList);
                            // The item count is set explicitly next to the refill and includes any
                            // banner entry.
                            adapter.setItemCount(feedArrayList.size());
                            adapter.notifyDataSetChanged();

                            placeholderLayout.setVisibility(View.GONE);
                        }else{
                            // An empty result keeps the placeholder visible with this text and
                            // leaves the previous feeds as they were.
                            placeholderText.setText(R.string.nothing_here_yet);
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        // An error replaces the list only when nothing has been loaded; with feeds
                        // present, the list stays and the placeholder shown at load start is
                        // hidden again.
                        if(feeds == null || feeds.size() == 0) {
                            if (error.isNoInternet()) {
                                noInternetLayout.setVisibility(View.VISIBLE);
                            } else {
                                placeholderText.setText(error.getMessage());
                                noInternetLayout.setVisibility(View.GONE);
                            }
                        }
                        else{
                            placeholderLayout.setVisibility(View.GONE);
                        }
                        swipeRefresh.setRefreshing(false);
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                    }
                });
    }

    // Drops the ad entries once content has been purchased
    private final BroadcastReceiver purchaseReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Does nothing when no feeds are loaded.
            if(feeds != null && feeds.size() != 0)
            {
                // Iterator.remove allows entries of type 1006 or 59 to be dropped during iteration
                // without a ConcurrentModificationException.
                for (Iterator<Feed> it = feeds.iterator(); it.hasNext();) {
                    Feed feed = it.next();
                    if (feed.getType() == 1006 || feed.getType() == 59) {
                        it.remove();
                    }
                }

                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Unregisters through the same activity-scoped manager used for registration.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(purchaseReceiver);
        }
        super.onDestroyView();
    }
}

/*
 * Shows a refreshable list of feed items built from two server calls made one after the other. The
 * difficult-questions request runs first, and only its success starts the recent-questions
 * request, whose items are appended after the first batch. Both responses share one feeds list and
 * one adapter, so the first success clears the list and the second only adds to it. Items of type
 * 0 are retyped by whether they carry an answer, and one item of type 1006 may be slotted in when
 * ads are on and banner data is stored. A local content_purchased broadcast, listened for while
 * the view exists, strips types 1006 and 59 from the list.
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
import com.valmerix.util.Logger;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;

import java.util.ArrayList;
import java.util.Iterator;

public class DifficultQuestionsFragment extends Fragment {

    private UserSessionManager userSession;
    private SwipeRefreshLayout swipeRefresh;
    private ArrayList<Feed> feeds;
    private FeedAdapter3 feedAdapter;
    private RelativeLayout placeholderLayout;
    private TextView placeholderText;
    private ProgressWheel progressWheel;
    private LinearLayout noInternetLayout;
    /**
     * Keeps a load from inserting a second type-1006 item; it is reset at the start of every
     * difficult-questions load and set once the item is placed.
     */
    private boolean bannerAdded = false;
    private SharedPreferences preferences;
    /**
     * Read once per view creation; when the session has no user data it stays false, so the
     * insertion step still runs.
     */
    private boolean adDisabled;

    public DifficultQuestionsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_difficult_question, container, false);
        userSession = new UserSessionManager(getActivity());
        adDisabled = userSession.getUserData() != null && userSession.getUserData().isAdDisabled();

        if (getActivity() != null)
            preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        placeholderLayout = (RelativeLayout) view.findViewById(R.id.rlPlaceholder);
        placeholderText = (TextView) view.findViewById(R.id.tvPlaceholder);
        progressWheel = (ProgressWheel) view.findViewById(R.id.progress_wheel);
        noInternetLayout = view.findViewById(R.id.llNoInternet);

        TextView tryAgainBtn = view.findViewById(R.id.tvTryAgain);
        // The try-again button and pull-to-refresh both restart the whole chain from the
        // difficult-questions request, never from the recent one alone.
        tryAgainBtn.setOnClickListener(view1 -> loadDifficultQuestions());
        swipeRefresh = view.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(this::loadDifficultQuestions);
        RecyclerView recyclerView = view.findViewById(R.id.rvDifficultQuestions);
        feeds = new ArrayList<>();
        // The adapter is handed this same list, so the later clear and addAll calls on feeds are
        // what it displays once notified.
        feedAdapter = new FeedAdapter3(getActivity(), feeds, "difficultUnanswered");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(feedAdapter);

        loadDifficultQuestions();

        if (getActivity() != null)
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(purchaseReceiver, new IntentFilter("content_purchased"));
        return view;
    }

    private void loadDifficultQuestions() {
        bannerAdded = false;
        placeholderLayout.setVisibility(View.VISIBLE);
        placeholderText.setText(AppUtils.getNextQuote(getActivity()));
        progressWheel.spin();
        progressWheel.setVisibility(View.VISIBLE);
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        // The success callback clears and refills the list and then chains the second request,
        // while the failure callback stops the chain, so recent questions load only after
        // difficult ones succeed.
        RestClient.getNewApiInterface().getDifficultQuestions(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<Feed>>(getActivity(), "Get_Recent_UnAnsweredQuestionsListWith_CatId", commonParams.toString()) {
            @Override
            public void success(ArrayList<Feed> feedList) {
                swipeRefresh.setRefreshing(false);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                // The list is built again from this answer and the recent questions that follow
                // it, so a refresh drops the questions listed before.
                feeds.clear();
                // The count is zeroed together with the cleared list so the adapter never reports
                // rows the list no longer holds.
                feedAdapter.setItemCount(0);
                feedAdapter.notifyDataSetChanged();
                if (feedList.size() != 0) {
                    for (Feed f : feedList){
                        // Only type 0 is remapped: an empty or null answer gives type 18, any
                        // other answer gives type 20, and every other type is left unchanged.
                        if(f.getType() == 0){
                            if(TextUtils.isEmpty(f.getPAnswer()))
                                f.setType(18);
                            else f.setType(20);
                        }
                    }
                    if (!adDisabled) {
                        String ad = preferences.getString("banner_data", "");
                        if (!bannerAdded && !TextUtils.isEmpty(ad)) {
                            Feed f = new Feed();
                            f.setType(1006);
                            // With 8 items the extra item goes in at index 4 and the list grows to
                            // 9. With exactly 5 or fewer it is appended at the end, for example at
                            // index 5 when there were 5.
                            if (feedList.size() > 5) {
                                feedList.add(4, f);
                            } else {
                                feedList.add(f);
                            }
                            bannerAdded = true;
                        }
                    }
                    feeds.addAll(feedList);
                    // Because feeds was cleared just above, feedList.size() matches feeds.size()
                    // at this point.
                    feedAdapter.setItemCount(feedList.size());
                    Logger.debug("feedSize1", String.valueOf(feeds.size()));
                    feedAdapter.notifyDataSetChanged();
                    placeholderLayout.setVisibility(View.GONE);
                } else {
                    placeholderText.setText(R.string.nothing_here_yet);
                }
                // Called whether or not this response had items, so an empty difficult list still
                // gets the recent questions appended.
                loadRecentQuestions();
            }

            @Override
            public void failure(APIError error) {
                // feeds is only cleared on success, so a failed refresh keeps the earlier items on
                // screen and just hides the placeholder; the error is shown only when nothing is
                // listed.
                if (feeds == null || feeds.size() == 0) {
                    if (error.isNoInternet()) {
                        noInternetLayout.setVisibility(View.VISIBLE);
                    } else {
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
        });
    }

    private void loadRecentQuestions() {
        // The placeholder quote and spinner come back for the second request even when the first
        // already filled the list; success hides them again.
        placeholderLayout.setVisibility(View.VISIBLE);
        placeholderText.setText(AppUtils.getNextQuote(getActivity()));
        progressWheel.spin();
        progressWheel.setVisibility(View.VISIBLE);
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getRecentQuestions(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<Feed>>(getActivity(), "Get_Recent_UnAnsweredQuestionsListWith_CatId", commonParams.toString()) {
            @Override
            public void success(ArrayList<Feed> feedList) {
                swipeRefresh.setRefreshing(false);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                if (feedList.size() != 0) {
                    for (Feed f : feedList){
                        if(f.getType() == 0){
                            if(TextUtils.isEmpty(f.getPAnswer()))
                                f.setType(18);
                            else f.setType(20);
                        }
                    }
                    // Appended after the difficult questions and any type-1006 item, so the count
                    // passed to the adapter is the combined size.
                    feeds.addAll(feedList);
                    feedAdapter.setItemCount(feeds.size());
                    Logger.debug("feedSize2", String.valueOf(feeds.size()));
                    feedAdapter.notifyDataSetChanged();
                    placeholderLayout.setVisibility(View.GONE);
                } else if (feeds.size() != 0) {
                    placeholderLayout.setVisibility(View.GONE);
                } else {
                    placeholderText.setText(R.string.nothing_here_yet);
                }
            }

            @Override
            public void failure(APIError error) {
                if (feeds == null || feeds.size() == 0) {
                    if (error.isNoInternet()) {
                        noInternetLayout.setVisibility(View.VISIBLE);
                    } else {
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
        });
    }

    // Removes banner and ad items once content has been purchased
    private final BroadcastReceiver purchaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (feeds == null || feeds.size() == 0)
                return;
            // Removal goes through the iterator, because removing from the list inside a for-each
            // loop would throw ConcurrentModificationException.
            for (Iterator it = feeds.iterator(); it.hasNext(); ) {
                Feed f = (Feed) it.next();
                if (f.getType() == 1006 || f.getType() == 59)
                    it.remove();
            }
            feedAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onDestroyView() {
        // Unregistered before the view is torn down, so a broadcast arriving later no longer
        // touches this adapter.
        if (getActivity() != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(purchaseReceiver);
        super.onDestroyView();
    }
}

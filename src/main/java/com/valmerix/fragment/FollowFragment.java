/*
 * Shows a refreshable list of people loaded from one of two endpoints, chosen by the "api_type"
 * argument: 1 loads followers and 2 loads the accounts being followed. onCreateView builds the
 * views and a PeopleAdapter2 around one shared people list, then calls loadPeople;
 * swipe-to-refresh and the try-again text call it again. loadPeople shows a loading placeholder
 * only while the list is empty, then enqueues the request. On success it refills the list in place
 * and notifies the adapter; on failure it stops the spinner and shows either the no-internet
 * layout or the error message.
 */
package com.valmerix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.PeopleAdapter2;
import com.valmerix.datamodels.Person;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;
import com.valmerix.util.AppUtils;

import java.util.ArrayList;

public class FollowFragment extends Fragment {

    /**
     * Shared with PeopleAdapter2 by reference, so it is cleared and refilled rather than replaced;
     * a new list would leave the adapter showing the old one.
     */
    private ArrayList<Person> people;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressWheel progressWheel;
    private RelativeLayout placeholderLayout;
    private TextView placeholderText, retryText;
    private PeopleAdapter2 peopleAdapter;
    private LinearLayout noInternetLayout;
    private CardView retryCard;

    /**
     * The bundle is passed through as given; it should carry "api_type" and "userid", since both
     * methods call getArguments() without a null check.
     */
    public static FollowFragment newInstance(Bundle args) {

        FollowFragment fragment = new FollowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_follow, container, false);

        // Created before the adapter so that the adapter and loadPeople work on the same instance.
        people = new ArrayList<>();

        progressWheel = view.findViewById(R.id.progress_wheel);

        swipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPeople();
            }
        });

        placeholderLayout = view.findViewById(R.id.rlPlaceholder);
        placeholderText = view.findViewById(R.id.tvPlaceholder);
        retryText = view.findViewById(R.id.tvRetry);
        noInternetLayout = view.findViewById(R.id.llNoInternet);
        retryCard = view.findViewById(R.id.cvRetry);
        CardView inviteFriendsCardView = view.findViewById(R.id.cvInvite);

        RecyclerView recyclerView = view.findViewById(R.id.rvPeople);
        recyclerView.setNestedScrollingEnabled(false);
        // getInt returns 0 when "api_type" is absent, and loadPeople then sends no request.
        int apiType = getArguments().getInt("api_type");
        boolean isFromOthersFollowing = getArguments().getBoolean("isFromOthersFollowing", false);
        peopleAdapter = new PeopleAdapter2(getActivity(), people, apiType, isFromOthersFollowing);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(peopleAdapter);

        inviteFriendsCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAdded() && getActivity() != null)
                    AppUtils.shareInviteLink(getActivity());
            }
        });

        TextView tryAgainTextView = view.findViewById(R.id.tvTryAgain);
        tryAgainTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPeople();
            }
        });
        // First load; people is still empty here, so the placeholder and spinner are shown.
        loadPeople();
        return view;
    }

    private void loadPeople() {
        // Only an empty list gets the full-screen loading state; during a swipe refresh of a
        // filled list the rows stay visible and the swipe indicator alone shows progress.
        if (people.size() == 0) {
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(AppUtils.getNextQuote(getActivity()));
            progressWheel.spin();
            progressWheel.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
        }

        // Built on every call so that the current session token is sent; the same params also go
        // to ResponseResolver as a string, along with a call label.
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("UserId", getArguments().getString("userid", ""))
                .add("token", UserSessionManager.getInstance(getActivity()).getToken())
                .build();

        int apiType = getArguments().getInt("api_type");
        // Only 1 and 2 are handled; for any other value no request is made and the loading state
        // set above stays on screen.
        if (apiType == 1) { //Followers
            RestClient.getNewApiInterface().getFollowers(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<Person>>(getActivity(), "GetFollowers", commonParams.toString()) {
                @Override
                public void success(ArrayList<Person> peopleArrayList) {
                    // The response can arrive after the fragment is detached, so the views are
                    // touched only while it is still added.
                    if (isAdded()) {
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        // Clearing before addAll makes a refresh replace the rows instead of
                        // appending them: 5 shown and 3 returned leaves 3.
                        people.clear();

                        people.addAll(peopleArrayList);
                        if (people.size() != 0) {
                            placeholderText.setText("");
                            placeholderLayout.setVisibility(View.GONE);
                            peopleAdapter.notifyDataSetChanged();
                        } else {
                            // Notified even when the result is empty, so rows from an earlier load
                            // are removed.
                            peopleAdapter.notifyDataSetChanged();
                            placeholderLayout.setVisibility(View.VISIBLE);
                            placeholderText.setText("No followers yet");
                            retryText.setText(R.string.invite_friend_to_follow);
                            retryCard.setVisibility(View.VISIBLE);
                            // On an empty followers result, the retry card is turned into an
                            // invite button that opens the share flow.
                            retryCard.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (isAdded() && getActivity() != null)
                                        AppUtils.shareInviteLink(getActivity());
                                }
                            });
                        }
                    }
                }

                @Override
                public void failure(APIError error) {
                    // The placeholder layout's visibility is not changed here, so the error text
                    // shows only if the placeholder was already visible, as it is on a first load.
                    retryCard.setVisibility(View.GONE);
                    progressWheel.stopSpinning();
                    progressWheel.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    if (error.isNoInternet()) {
                        noInternetLayout.setVisibility(View.VISIBLE);
                    } else {
                        placeholderText.setText(error.getMessage());
                        noInternetLayout.setVisibility(View.GONE);
                    }
                }
            });
        } else if(apiType == 2){ //Following
            RestClient.getNewApiInterface().getFollowing(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<Person>>(getActivity(), "GetFollowings", commonParams.toString()) {
                @Override
                public void success(ArrayList<Person> peopleArrayList) {
                    if (isAdded()) {
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        people.clear();

                        people.addAll(peopleArrayList);
                        if (people.size() != 0) {
                            placeholderText.setText("");
                            placeholderLayout.setVisibility(View.GONE);
                            peopleAdapter.notifyDataSetChanged();
                        } else {
                            peopleAdapter.notifyDataSetChanged();
                            placeholderLayout.setVisibility(View.VISIBLE);
                            // Unlike the followers branch, an empty following result shows only
                            // the text and does not show the invite card.
                            placeholderText.setText(R.string.no_people_found);
                        }
                    }
                }

                @Override
                public void failure(APIError error) {
                    // The retry card is left as it was, so an invite card shown earlier stays
                    // visible.
                    progressWheel.stopSpinning();
                    progressWheel.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    if (error.isNoInternet()) {
                        noInternetLayout.setVisibility(View.VISIBLE);
                    } else {
                        placeholderText.setText(error.getMessage());
                        noInternetLayout.setVisibility(View.GONE);
                    }
                }
            });
        }


    }
}

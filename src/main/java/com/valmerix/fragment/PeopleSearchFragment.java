/*
 * Searches for people matching a query from the fragment arguments and lists them in a ListView,
 * with swipe-to-refresh, a placeholder panel and a no-internet panel. onCreateView binds the views
 * and creates the empty people list. After that, onResume, each refresh and each Try Again tap
 * call searchPeople2, which sends the query with the session token. On success the results replace
 * the contents of the shared people list after a 1.5 second delay, and showPeople then draws the
 * list or the empty message. The people list has to exist before searchPeople2 runs, because that
 * method reads its size.
 */
package com.valmerix.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.PeopleAdapter;
import com.valmerix.datamodels.Person;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;

import java.util.ArrayList;

public class PeopleSearchFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Read once in onCreateView and reused by onResume and Try Again, while onRefresh reads the
     * argument again directly.
     */
    private String query;
    private SwipeRefreshLayout swipeRefresh;
    private RelativeLayout placeholderLayout;
    private ProgressWheel progressWheel;
    private ArrayList<Person> people;
    private TextView placeholderText, numberText;
    private ListView peopleList;
    private LinearLayout noInternetLayout;

    /**
     * Redraws from the people field. A null or empty list shows the no-people text and drops the
     * adapter. Otherwise a new adapter is built on that same list, so three results give a
     * three-row list.
     */
    private void showPeople() {
        int len=0;
            if(people!=null)
             len=people.size();
        if (len==0) {
            // Replacing a null list with an empty one keeps the later size and clear calls in
            // searchPeople2 from failing.
            people = new ArrayList<>(0);
            peopleList.setAdapter(null);
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(R.string.no_people_found);

        } else {
            placeholderText.setText("");
            placeholderLayout.setVisibility(View.GONE);
            PeopleAdapter adapter = new PeopleAdapter(getActivity(), people);
            peopleList.setAdapter(adapter);
            // Runs after the adapter is set, so the height helper measures the new rows.
            CommonUtils.setListViewHeightToContent(peopleList);
        }
    }

    public static PeopleSearchFragment newInstance(Bundle args) {
        PeopleSearchFragment fragment = new PeopleSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void searchPeople2(final String queryStr) {
        // The spinner and a quote appear only while nothing has loaded yet. When results are
        // already shown, a refresh leaves them on screen and only the swipe indicator shows
        // progress.
        if (people.size() == 0) {
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(AppUtils.getNextQuote(getActivity()));
            progressWheel.startSpinning();
            progressWheel.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
        }
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("query", queryStr)
                .add("token", UserSessionManager.getInstance(getActivity()).getToken())
                .build();
        RestClient.getNewApiInterface().searchPeople(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<Person>>(getActivity(), "Search_People", commonParams.toString()) {
            @Override
            public void success(final ArrayList<Person> people) {
                // Results are applied 1500 ms after they arrive, through a Handler on the current
                // thread. The isAdded check skips the update if the fragment was detached during
                // that wait.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            // Clearing and refilling keeps the same list object that the adapter
                            // from an earlier showPeople call still holds.
                            PeopleSearchFragment.this.people.clear();
                            PeopleSearchFragment.this.people.addAll(people);
                            swipeRefresh.setRefreshing(false);
                            progressWheel.stopSpinning();
                            progressWheel.setVisibility(View.GONE);
                            showPeople();
                        }
                    }
                }, 1500);
            }

            @Override
            public void failure(APIError error) {
                swipeRefresh.setRefreshing(false);
                // A no-internet error shows its own panel. Any other error puts its message into
                // the placeholder text.
                if (error.isNoInternet()) {
                    noInternetLayout.setVisibility(View.VISIBLE);
                } else {
                    placeholderText.setText(error.getMessage());
                    noInternetLayout.setVisibility(View.GONE);
                }
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onRefresh() {
        // With no arguments, no request is made.
        if (getArguments() != null) {
            searchPeople2(getArguments().getString("query"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View v = inflater.inflate(R.layout.fragment_search_people, container, false);

        if (getArguments() != null) {
            query = getArguments().getString("query");
        }

        progressWheel = (ProgressWheel) v.findViewById(R.id.progress_wheel);
        placeholderLayout = (RelativeLayout) v.findViewById(R.id.rlPlaceholder);
        placeholderText = (TextView) v.findViewById(R.id.tvPlaceholder);
        numberText = (TextView) v.findViewById(R.id.tvNumber);

        swipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.red);
        peopleList = (ListView) v.findViewById(R.id.lvPeople);
        noInternetLayout = (LinearLayout) v.findViewById(R.id.llNoInternet);
        TextView tvTryAgain = (TextView) v.findViewById(R.id.tvTryAgain);
        tvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchPeople2(query);
            }
        });
        // Created here, before the first searchPeople2 call from onResume reads its size.
        people = new ArrayList<>();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground runs the search again.
        searchPeople2(query);
    }
}

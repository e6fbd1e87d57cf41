/*
 * Shows the user's saved items, fetched from the server, in a list with a loading placeholder, a
 * pull-to-refresh gesture and a no-internet panel. onCreate finds every view, builds the adapter
 * over the savedLists field and then calls loadSavedList. The same load also runs from the
 * swipe-to-refresh gesture and from the try-again button. Each response clears savedLists and
 * refills it in place, notifies the adapter and recomputes the list height. The overflow button
 * opens a popup menu that leads to the offline content screen.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.SavedListAdapter;
import com.valmerix.datamodels.SavedList;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;

import java.util.ArrayList;

public class SavedListActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Created once in onCreate and handed to the adapter. Later it is only cleared and refilled,
     * never reassigned, so the adapter keeps seeing the list it was built with.
     */
    private ArrayList<SavedList> savedLists;
    private SavedListAdapter adapter;
    private ListView listView;
    private ProgressWheel progressWheel;
    private RelativeLayout placeholderLayout;
    private TextView placeholderText;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout noInternetLayout;

    /**
     * The spinner and quote placeholder show only when no rows are loaded yet. A refresh with rows
     * already on screen keeps them visible and relies on the swipe indicator instead.
     */
    private void loadSavedList()
    {
        // With 5 rows already shown, this branch is skipped and the placeholder, spinner and
        // no-internet panel keep their current state until the response arrives.
        if (savedLists.size()==0)
        {
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(AppUtils.getNextQuote(this));
            progressWheel.startSpinning();
            progressWheel.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
        }

        // Each request sends the api key and the current session token.
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", UserSessionManager.getInstance(SavedListActivity.this).getToken())
                .build();

        RestClient.getNewApiInterface().getUsersSavedList(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<SavedList>>(this, "GetUsersSavedList", commonParams.toString()) {
                    @Override
                    public void failure(APIError error) {

                        // Both callbacks stop the swipe indicator first, otherwise it would keep
                        // spinning after a gesture-started refresh.
                        swipeRefreshLayout.setRefreshing(false);
                        // A lost connection shows only the no-internet panel. Any other error puts
                        // the server's message into the placeholder text. Placeholder visibility
                        // is left as it was.
                        if(error.isNoInternet())
                            noInternetLayout.setVisibility(View.VISIBLE);
                        else
                        {
                            placeholderText.setText(error.getMessage());
                            noInternetLayout.setVisibility(View.GONE);
                        }
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);

                    }

                    @Override
                    public void success(ArrayList<SavedList> data) {

                        swipeRefreshLayout.setRefreshing(false);
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                        // An empty result clears the current rows. A non-empty result replaces
                        // the backing list.
                        if (data.size() == 0)
                        {
                            placeholderLayout.setVisibility(View.VISIBLE);
                            placeholderText.setText(R.string.no_saved_items);
                            savedLists.clear();
                            adapter.notifyDataSetChanged();
                            // The height is recomputed after every change in row count so the list
                            // matches its new content.
                            CommonUtils.setListViewHeightToContent(listView);
                        }
                        else
                        {
                            placeholderLayout.setVisibility(View.GONE);
                            placeholderText.setText("");
                            savedLists.clear();
                            savedLists.addAll(data);
                            adapter.notifyDataSetChanged();
                            CommonUtils.setListViewHeightToContent(listView);
                        }

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the overflow button comes through here. The back button has its own listener.
        if (v.getId()==R.id.ivMore)
        {
            PopupMenu popupMenu = new PopupMenu(this, v);

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    // Returning true only for the offline entry marks that item as handled. Any
                    // other item returns false.
                    if (item.getItemId() == R.id.action_offline) {
                        startActivity(new Intent(SavedListActivity.this, OfflineContentActivity.class));
                        return true;
                    }
                    return false;
                }
            });


            // The menu is inflated after the listener is attached and just before showing, and a
            // new popup is built on each tap.
            popupMenu.getMenuInflater().inflate(R.menu.menu_options, popupMenu.getMenu());
            popupMenu.show();

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        setContentView(R.layout.activity_saved_list);
        ImageView ivBack = findViewById(R.id.ivBackButton);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.my_saved_list);
        ImageView ivMore = findViewById(R.id.ivMore);
        ivMore.setVisibility(View.VISIBLE);


        // The list must exist before the adapter is built around it.
        savedLists = new ArrayList<>();
        listView = findViewById(R.id.lvCustomList);
        // The empty-list callback reads placeholderLayout, which is assigned a few lines later.
        // That works because the callback runs only after onCreate has finished.
        adapter = new SavedListAdapter(SavedListActivity.this, savedLists, new SavedListAdapter.EmptyListListener() {
            @Override
            public void onListEmpty() {
                placeholderLayout.setVisibility(View.VISIBLE);
                placeholderText.setText(R.string.no_saved_items);
            }
        });
        listView.setAdapter(adapter);
        CommonUtils.setListViewHeightToContent(listView);

        progressWheel = findViewById(R.id.progress_wheel);
        placeholderLayout = findViewById(R.id.rlPlaceholder);
        placeholderText = findViewById(R.id.tvPlaceholder);
        TextView tvTryAgain = findViewById(R.id.tvTryAgain);
        tvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadSavedList();
            }
        });
        noInternetLayout = findViewById(R.id.llNoInternet);

        swipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.red);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadSavedList();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // getTop of the first child is negative once that row is partly scrolled off. For
                // example, a first row scrolled up 12 pixels gives -12, so refresh stays disabled
                // even though firstVisibleItem is 0.
                int topRowVerticalPosition = (listView == null || listView.getChildCount() == 0) ? 0 : listView.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);

            }
        });
        // The first load is started only after every view field is assigned, because both response
        // callbacks use them.
        loadSavedList();
        // Overflow taps go to this activity's onClick.
        ivMore.setOnClickListener(this);
    }

}

/*
 * Shows a side-by-side comparison of the signed-in user and another user, whose id arrives in the
 * "user_id" argument. Three independent network calls fill it: per-metric counts, common tests and
 * shared categories of interest. onCreateView binds every view, sets loading to true and starts
 * all three calls; loadCommonCounts reads that flag to swap the content for a placeholder with a
 * quote and a spinning wheel until its response arrives. Each success callback shows or hides its
 * own card, and every numeric pair from the counts response goes through highlightHigherValue
 * except average rank, which uses its own inverted rule. Swipe-to-refresh and the try-again text
 * rerun the same three calls, and scrolling logs a one-time analytics event when the tests or
 * categories card first becomes visible.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.activity.FollowActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.adapter.CommonTestAdapter2;
import com.valmerix.databinding.FragmentComparisonBinding;
import com.valmerix.datamodels.CommonPointsData;
import com.valmerix.datamodels.CommonTest;
import com.valmerix.datamodels.UserPointsData;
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

/**
 * Handles clicks on the followers and following cards itself; every other listener is an anonymous
 * class registered in onCreateView.
 */
public class ProfileComparisonFragment extends Fragment implements View.OnClickListener {

    private ImageView logoImage;
    /**
     * Each metric has a pair of TextViews, the signed-in user's value first and the other user's
     * second; loadCommonCounts writes both and highlightHigherValue restyles them as a pair.
     */
    private TextView
        userTestAttempted, otherUserTestAttempted,
        userLevel, otherUserLevel,
        userDocumentsRead, otherUserDocumentsRead,
        userDocumentsRated, otherUserDocumentsRated,
        userAverageRank, otherUserAverageRank,
        userAveragePercentage, otherUserAveragePercentage,
        userAveragePercentile, otherUserAveragePercentile,
        userAverageAccuracy, otherUserAverageAccuracy,
        userCorrectAnswers, otherUserCorrectAnswers,
        userTotalUpvotes, otherUserTotalUpvotes,
        userTotalAnswers, otherUserTotalAnswers,
        placeholderText, viewAllText, adMainText, adSubText;
    /**
     * One row per metric, shown only when both users have a non-empty value for it and set to GONE
     * otherwise. noInternetLayout is made visible only from the counts failure path when the error
     * reports no connection.
     */
    private LinearLayout
        testAttemptedRow,
        levelRow,
        documentsReadRow,
        documentsRatedRow,
        averageRankRow,
        averagePercentageRow,
        averagePercentileRow,
        averageAccuracyRow,
        correctAnswersRow,
        totalUpvotesRow,
        totalAnswersRow,
    noInternetLayout;
    /**
     * Each card follows the outcome of its own request: testsCard from loadCommonTests,
     * categoriesCard from loadCommonCategories, countCard from loadCommonCounts, and inviteBanner
     * from setupInviteBanner.
     */
    private CardView testsCard, categoriesCard, countCard, inviteBanner;

    private RelativeLayout placeholderLayout;
    private FragmentComparisonBinding binding;
    private ProgressWheel progressWheel;
    private UserSessionManager session;
    private SwipeRefreshLayout swipeRefresh;

    private ListView testsList, categoriesList;
    /**
     * Holds every test from the last successful tests response, even when fewer are counted for
     * display, so view-all can widen the list without another request.
     */
    private ArrayList<CommonTest> commonTests;
    /**
     * Backs the categories ArrayAdapter and is also indexed by the item click listener, so click
     * positions match the filtered list rather than the raw response.
     */
    private ArrayList<String> categoryNames;
    private CommonTestAdapter2 testsAdapter;

    /**
     * True from onCreateView until the first of the three responses returns, whichever it is.
     * loadCommonCounts shows the full-screen placeholder only while it is true, so later refreshes
     * update the screen in place.
     */
    private boolean loading;
    private FirebaseAnalytics analytics;
    /**
     * userId is the other user's id from the arguments, defaulting to an empty string;
     * otherUserName is read without a default and may be null.
     */
    private String userId,otherUserName;
    private NestedScrollView scrollView;
    /**
     * Set on the first sighting of each card and never reset, so each view event is logged at most
     * once per fragment instance.
     */
    private boolean testsViewTracked;
    private boolean categoriesViewTracked;

    /**
     * Called only from the counts success path, and only when the tests-attempted row has data for
     * both users. It either fills and shows the banner or hides it, and it rebinds the click
     * listener on every call.
     */
    private void setupInviteBanner(){
        // Null session user data counts as ads not disabled, so the banner is shown in that case.
        boolean isDisable = session.getUserData() != null && session.getUserData().isAdDisabled();
        String firstName = "";
        try {
            // Only the first space-separated word is used, so a name such as "A B" gives "A". A
            // null otherUserName throws here; the exception is caught and firstName stays empty.
            firstName = otherUserName.split(" ")[0];
        }catch (Exception e){
            e.printStackTrace();
        }
        if (!isDisable) {

            logoImage.setImageResource(R.drawable.ic_compete_with_friend);
            inviteBanner.setVisibility(View.VISIBLE);
            // The main text is hidden, but the click handler below still reads its current text
            // for the ad_text extra and the analytics event.
            adMainText.setVisibility(View.GONE);
            // Replaces the literal token Name in the string resource with the first name; when the
            // name was null it is replaced with nothing.
            adSubText.setText(getString(R.string.complete_with_friends).replace("Name",firstName));
            adSubText.setVisibility(View.VISIBLE);
            binding.infinity.tvAdSubText2.setText("with "+firstName);

            // Opens the subscription payment screen with catId, catName and courseId set to "0"
            // and a source marking this tab. It then logs the banner click and an infinity screen
            // view, so the activity starts before either event is logged.
            inviteBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("catId", "0");
                    bundle.putString("catName", "0");
                    bundle.putString("courseId", "0");
                    bundle.putString("source", "Comparison Tab Ad");
                    bundle.putString("ad_text", adMainText.getText().toString());
                    Intent intent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);

                    Bundle bundle1 = new Bundle();
                    bundle1.putString("Ad_Text", adMainText.getText().toString());
                    analytics.logEvent("OtherProfile_ComparisionTab_banner_ad", bundle1);
                    AppUtils.logInfinityScreenView(getActivity(),"Comparison Tab");
                }
            });

        }else {
            inviteBanner.setVisibility(View.GONE);
        }

    }

    /**
     * Fetches the categories of interest that both users share. It reads the id straight from the
     * arguments instead of userId; both come from the same key with the same default. getArguments
     * is dereferenced without a check, so the fragment must carry arguments, as newInstance
     * provides.
     */
    private void loadCommonCategories() {
        CommonParams params = new CommonParams.Builder()
                .add("UserId", getArguments().getString("user_id", ""))
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getCommonCategoriesOfInterest(params.getMap())
                .enqueue(new ResponseResolver<ArrayList<String>>(getActivity(), "Comparison_Common_CategoriesOfInterest", params.toString()){
                    @Override
                    public void success(final ArrayList<String> list) {
                        // Cleared before the isAdded check so the flag drops even when the
                        // fragment has been detached by the time the response arrives.
                        loading = false;
                        // Once detached there is no activity for the adapter or the views, so
                        // nothing below runs.
                        if (!isAdded()) {
                            return;
                        }
                        // An empty response hides the card and leaves categoryNames holding the
                        // previous response's entries.
                        if(list.size()==0){
                            categoriesCard.setVisibility(View.GONE);
                            return;
                        }

                        // Blank entries are dropped, so ["Math", "", "Physics"] gives two rows. A
                        // response of only blank strings still passes the size check above, and
                        // the card is shown with no rows.
                        categoryNames.clear();
                        for(String categoryName : list) {
                            if(!TextUtils.isEmpty(categoryName)) {
                                categoryNames.add(categoryName);
                            }
                        }
                        // A new adapter is built over categoryNames on every response, and the
                        // ListView is then sized with CommonUtils.setListViewHeightToContent
                        // before the card is shown.
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.item_simple_list, categoryNames);
                        categoriesList.setAdapter(adapter);
                        CommonUtils.setListViewHeightToContent(categoriesList);
                        categoriesCard.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void failure(APIError error) {
                        // Any failure hides the card; categoryNames keeps whatever the last
                        // success put there.
                        loading = false;
                        categoriesCard.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Fetches both users' metric values for the comparison card. When loading is true it first
     * hides the swipe layout, shows the placeholder with the next quote and starts the wheel; both
     * callbacks stop the wheel and the refresh indicator.
     */
    private void loadCommonCounts() {
        if (loading) {
            binding.swipeRefreshLayout.setVisibility(View.GONE);
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(AppUtils.getNextQuote(getActivity()));
            progressWheel.spin();
            progressWheel.setVisibility(View.VISIBLE);
        }
        CommonParams params = new CommonParams.Builder()
                .add("UserId", userId)
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getCommonCounts(params.getMap())
                .enqueue(new ResponseResolver<CommonPointsData>(getActivity(), "Comparison_UsersCountComparison",params.toString()){
                    @Override
                    public void success(final CommonPointsData data) {
                        // The content, refresh indicator, wheel and placeholder are reset before
                        // the isAdded check, so the screen leaves its loading state even if the
                        // fragment has been detached.
                        loading = false;
                        binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
                        swipeRefresh.setRefreshing(false);
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                        placeholderLayout.setVisibility(View.GONE);
                        if (!isAdded()) {
                            return;
                        }

                        // Without both users' data nothing can be compared, so the whole counts
                        // card is hidden and no row is touched.
                        if(data==null
                                || data.getMyUserPointsData()==null
                                || data.getOtherUserPointsData()==null){
                            countCard.setVisibility(View.GONE);
                            return;
                        }

                        countCard.setVisibility(View.VISIBLE);

                        UserPointsData myData = data.getMyUserPointsData();
                        UserPointsData otherData = data.getOtherUserPointsData();

                        // Every metric row below follows the same rule: it is hidden when either
                        // side is empty, otherwise both texts are set and then styled. The
                        // comparison parses both strings with Double.parseDouble, so a non-numeric
                        // value such as "12%" throws NumberFormatException inside this callback.
                        if(TextUtils.isEmpty(myData.getTestAttempted()) || TextUtils.isEmpty(otherData.getTestAttempted())){
                            testAttemptedRow.setVisibility(View.GONE);
                        }else{
                            testAttemptedRow.setVisibility(View.VISIBLE);
                            // The banner is set up only here, so a response without
                            // tests-attempted data for both users leaves the banner as the layout
                            // or an earlier response left it.
                            setupInviteBanner();
                            userTestAttempted.setText(myData.getTestAttempted());
                            otherUserTestAttempted.setText(otherData.getTestAttempted());
                            highlightHigherValue(myData.getTestAttempted(), userTestAttempted,otherData.getTestAttempted(), otherUserTestAttempted,binding.ivTestAttempted);
                        }

                        if(TextUtils.isEmpty(myData.getLevelNew()) || TextUtils.isEmpty(otherData.getLevelNew())){
                            levelRow.setVisibility(View.GONE);
                        }else{
                            levelRow.setVisibility(View.VISIBLE);
                            userLevel.setText(myData.getLevelNew());
                            otherUserLevel.setText(otherData.getLevelNew());
                            highlightHigherValue(myData.getLevelNew(), userLevel, otherData.getLevelNew(), otherUserLevel,binding.ivUserLevel);
                        }

                        if(TextUtils.isEmpty(myData.getDocumentsIViewed()) || TextUtils.isEmpty(otherData.getDocumentsIViewed())){
                            documentsReadRow.setVisibility(View.GONE);
                        }else{
                            documentsReadRow.setVisibility(View.VISIBLE);
                            userDocumentsRead.setText(myData.getDocumentsIViewed());
                            otherUserDocumentsRead.setText(otherData.getDocumentsIViewed());
                            highlightHigherValue(myData.getDocumentsIViewed(), userDocumentsRead, otherData.getDocumentsIViewed(), otherUserDocumentsRead,binding.ivDocumentsRead);
                        }

                        if(TextUtils.isEmpty(myData.getIRatedDocuments()) || TextUtils.isEmpty(otherData.getIRatedDocuments())){
                            documentsRatedRow.setVisibility(View.GONE);
                        }else{
                            documentsRatedRow.setVisibility(View.VISIBLE);
                            userDocumentsRated.setText(myData.getIRatedDocuments());
                            otherUserDocumentsRated.setText(otherData.getIRatedDocuments());
                            highlightHigherValue(myData.getIRatedDocuments(), userDocumentsRated, otherData.getIRatedDocuments(), otherUserDocumentsRated,binding.ivDocumentsRated);
                        }

                        if(TextUtils.isEmpty(myData.getAverageRank()) || TextUtils.isEmpty(otherData.getAverageRank())){
                            averageRankRow.setVisibility(View.GONE);
                        }else{
                            averageRankRow.setVisibility(View.VISIBLE);
                            userAverageRank.setText(myData.getAverageRank());
                            otherUserAverageRank.setText(otherData.getAverageRank());
                            // Worked cases: mine "12" and other "0" gives 12 > 0 with the other
                            // rank equal to "0", so mine is bold green with the left toggle. Mine
                            // "12" and other "5" gives the other side the win and the right
                            // toggle. Only the exact string "0" counts as the no-rank case, so
                            // "0.0" is compared as a plain number.
                            String myRank = myData.getAverageRank();
                            String othersRank = otherData.getAverageRank();
                            binding.ivAverageRank.setVisibility(View.VISIBLE);
                            // A lower rank wins, except that a rank of "0" always loses
                            if (Double.parseDouble(myRank) > Double.parseDouble(othersRank)) {
                                // The other user's rank is "0", so the signed-in user wins even
                                // though the number is larger.
                                if (othersRank.equals("0")) {

                                    otherUserAverageRank.setTypeface(null,Typeface.NORMAL);
                                    userAverageRank.setTypeface(null,Typeface.BOLD);

                                    otherUserAverageRank.setTextColor(ContextCompat.getColor(getActivity(), R.color.almost_black));
                                    userAverageRank.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));

                                    binding.ivAverageRank.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.ic_toggle_left));
                                } else {
                                    // Both ranks are non-zero and the other user's is smaller, so
                                    // the other side is bold green and the toggle points right.
                                    userAverageRank.setTypeface(null,Typeface.NORMAL);
                                    otherUserAverageRank.setTypeface(null,Typeface.BOLD);

                                    otherUserAverageRank.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
                                    userAverageRank.setTextColor(ContextCompat.getColor(getActivity(), R.color.almost_black));

                                    binding.ivAverageRank.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.ic_toggle_right));
                                }
                            } else if (Double.parseDouble(myRank) < Double.parseDouble(othersRank)) {
                                // The signed-in user's rank is "0", so it loses even though it is
                                // the smaller number.
                                if (myRank.equals("0")) {

                                    userAverageRank.setTypeface(null,Typeface.NORMAL);
                                    otherUserAverageRank.setTypeface(null,Typeface.BOLD);


                                    otherUserAverageRank.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
                                    userAverageRank.setTextColor(ContextCompat.getColor(getActivity(), R.color.almost_black));

                                    binding.ivAverageRank.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.ic_toggle_right));
                                } else {

                                    // The signed-in user's smaller, non-zero rank wins, so that
                                    // side is bold green and the toggle points left.
                                    otherUserAverageRank.setTypeface(null,Typeface.NORMAL);
                                    userAverageRank.setTypeface(null,Typeface.BOLD);

                                    otherUserAverageRank.setTextColor(ContextCompat.getColor(getActivity(), R.color.almost_black));
                                    userAverageRank.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));

                                    binding.ivAverageRank.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.ic_toggle_left));
                                }
                            } else if (Double.parseDouble(myRank) == Double.parseDouble(othersRank)) {
                                userAverageRank.setTextColor(ContextCompat.getColor(getActivity(), R.color.almost_black));
                                userAverageRank.setTypeface(null,Typeface.NORMAL);

                                otherUserAverageRank.setTextColor(ContextCompat.getColor(getActivity(), R.color.almost_black));
                                otherUserAverageRank.setTypeface(null,Typeface.NORMAL);

                                // INVISIBLE rather than GONE keeps the toggle's space in the row,
                                // so the layout does not shift between a win and a tie.
                                binding.ivAverageRank.setVisibility(View.INVISIBLE);
                            }
                        }

                        if(TextUtils.isEmpty(myData.getAveragePercentage()) || TextUtils.isEmpty(otherData.getAveragePercentage())){
                            averagePercentageRow.setVisibility(View.GONE);
                        }else{
                            averagePercentageRow.setVisibility(View.VISIBLE);
                            userAveragePercentage.setText(myData.getAveragePercentage());
                            otherUserAveragePercentage.setText(otherData.getAveragePercentage());
                            highlightHigherValue(myData.getAveragePercentage(), userAveragePercentage, otherData.getAveragePercentage(), otherUserAveragePercentage,binding.ivAveragePercentage);
                        }

                        if(TextUtils.isEmpty(myData.getAveragePercentile()) || TextUtils.isEmpty(otherData.getAveragePercentile())){
                            averagePercentileRow.setVisibility(View.GONE);
                        }else{
                            averagePercentileRow.setVisibility(View.VISIBLE);
                            userAveragePercentile.setText(myData.getAveragePercentile());
                            otherUserAveragePercentile.setText(otherData.getAveragePercentile());
                            highlightHigherValue(myData.getAveragePercentile(), userAveragePercentile, otherData.getAveragePercentile(), otherUserAveragePercentile,binding.ivAveragePercentile);
                        }

                        if(TextUtils.isEmpty(myData.getAverageAccuracy()) || TextUtils.isEmpty(otherData.getAverageAccuracy())){
                            averageAccuracyRow.setVisibility(View.GONE);
                        }else{
                            averageAccuracyRow.setVisibility(View.VISIBLE);
                            userAverageAccuracy.setText(myData.getAverageAccuracy());
                            otherUserAverageAccuracy.setText(otherData.getAverageAccuracy());
                            highlightHigherValue(myData.getAverageAccuracy(), userAverageAccuracy, otherData.getAverageAccuracy(), otherUserAverageAccuracy,binding.ivAverageAccuracy);
                        }

                        if(TextUtils.isEmpty(myData.getTotalCorrectQuestion()) || TextUtils.isEmpty(otherData.getTotalCorrectQuestion())){
                            correctAnswersRow.setVisibility(View.GONE);
                        }else{
                            correctAnswersRow.setVisibility(View.VISIBLE);
                            userCorrectAnswers.setText(myData.getTotalCorrectQuestion());
                            otherUserCorrectAnswers.setText(otherData.getTotalCorrectQuestion());
                            highlightHigherValue(myData.getTotalCorrectQuestion(), userCorrectAnswers, otherData.getTotalCorrectQuestion(), otherUserCorrectAnswers,binding.ivCorrectAnswers);
                        }

                        if(TextUtils.isEmpty(myData.getTotalUpvotes()) || TextUtils.isEmpty(otherData.getTotalUpvotes())){
                            totalUpvotesRow.setVisibility(View.GONE);
                        }else{
                            totalUpvotesRow.setVisibility(View.VISIBLE);
                            userTotalUpvotes.setText(myData.getTotalUpvotes());
                            otherUserTotalUpvotes.setText(otherData.getTotalUpvotes());
                            highlightHigherValue(myData.getTotalUpvotes(), userTotalUpvotes, otherData.getTotalUpvotes(), otherUserTotalUpvotes,binding.ivTotalUpvotes);
                        }

                        // As with the other metric rows, the comparison below treats a larger
                        // total as the win.
                        if(TextUtils.isEmpty(myData.getTotalAnswers()) || TextUtils.isEmpty(otherData.getTotalAnswers())){
                            totalAnswersRow.setVisibility(View.GONE);
                        }else{
                            totalAnswersRow.setVisibility(View.VISIBLE);
                            userTotalAnswers.setText(myData.getTotalAnswers());
                            otherUserTotalAnswers.setText(otherData.getTotalAnswers());
                            highlightHigherValue(myData.getTotalAnswers(), userTotalAnswers, otherData.getTotalAnswers(), otherUserTotalAnswers,binding.ivTotalAnswers);
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        loading = false;
                        binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
                        swipeRefresh.setRefreshing(false);
                        placeholderLayout.setVisibility(View.VISIBLE);
                        // On the no-internet branch placeholderText is left as it was, so on the
                        // first load it still shows the quote set before the request.
                        if(error.isNoInternet()){
                            noInternetLayout.setVisibility(View.VISIBLE);
                        }else{
                            placeholderText.setText(error.getMessage());
                            noInternetLayout.setVisibility(View.GONE);
                        }
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Fetches the tests both users have in common. At most five are counted at first, and the
     * view-all link appears only when more than five exist.
     */
    private void loadCommonTests() {
        CommonParams params = new CommonParams.Builder()
                .add("UserId", getArguments().getString("user_id", ""))
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getCommonTests(params.getMap())
                .enqueue(new ResponseResolver<ArrayList<CommonTest>>(getActivity(), "Comparison_GetMyCommonTestWithUser",params.toString()){
                    @Override
                    public void success(final ArrayList<CommonTest> list) {
                        loading = false;
                        // An empty list hides the card and returns before commonTests is touched,
                        // so it keeps the previous tests.
                        if(list.size()==0){
                            testsCard.setVisibility(View.GONE);
                            return;
                        }

                        testsCard.setVisibility(View.VISIBLE);
                        int count;
                        // With 8 tests the count is 5 and view-all appears; with 4 tests the count
                        // is 4 and the link is hidden.
                        if(list.size() > 5){
                            viewAllText.setVisibility(View.VISIBLE);
                            count = 5;
                        }else{
                            count = list.size();
                            viewAllText.setVisibility(View.GONE);
                        }
                        // The list is refilled in place rather than reassigned, so the same object
                        // handed to testsAdapter in onCreateView holds the new tests.
                        commonTests.clear();
                        commonTests.addAll(list);
                        // The count goes to the adapter separately from the data, followed by a
                        // change notification and a resize of the list to its new rows.
                        testsAdapter.setCount(count);
                        testsAdapter.notifyDataSetChanged();
                        CommonUtils.setListViewHeightToContent(testsList);
                    }

                    @Override
                    public void failure(APIError error) {
                        // The card is hidden on failure; commonTests keeps the last loaded tests.
                        loading = false;
                        testsCard.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Styles a pair of metric values so the larger number is bold green and the toggle image
     * points to its side: left for the signed-in user, right for the other user. Both strings are
     * compared as doubles, so "7" and "7.0" are equal and a non-numeric value throws
     * NumberFormatException to the caller. For example, "42" against "17" makes the user's side
     * green and sets ic_toggle_left.
     */
    private void highlightHigherValue(String myValue, TextView userValue, String otherValue, TextView otherUserValue, ImageView ivToggle){
        // Made visible first so that a win on either side shows it again after an earlier tie hid
        // it.
        ivToggle.setVisibility(View.VISIBLE);
        if (Double.parseDouble(myValue) > Double.parseDouble(otherValue)) {
            userValue.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
            userValue.setTypeface(null,Typeface.BOLD);

            otherUserValue.setTextColor(ContextCompat.getColor(getActivity(), R.color.almost_black));
            otherUserValue.setTypeface(null,Typeface.NORMAL);

            ivToggle.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.ic_toggle_left));
        } else if (Double.parseDouble(myValue) < Double.parseDouble(otherValue)) {
            otherUserValue.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
            otherUserValue.setTypeface(null,Typeface.BOLD);

            userValue.setTextColor(ContextCompat.getColor(getActivity(), R.color.almost_black));
            userValue.setTypeface(null,Typeface.NORMAL);

            ivToggle.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.ic_toggle_right));
        } else if (Double.parseDouble(myValue) == Double.parseDouble(otherValue)) {
            userValue.setTextColor(ContextCompat.getColor(getActivity(), R.color.almost_black));
            userValue.setTypeface(null,Typeface.NORMAL);

            otherUserValue.setTextColor(ContextCompat.getColor(getActivity(), R.color.almost_black));
            otherUserValue.setTypeface(null,Typeface.NORMAL);

            ivToggle.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Packs the other user's id, display name and follower and following counts into arguments
     * under the keys that onCreateView and the loaders read back. Those reads dereference
     * getArguments directly, so the fragment needs these arguments set.
     */
    public static ProfileComparisonFragment newInstance(String userId, String otherUserName,int followers, int following) {
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        args.putString("other_user_name", otherUserName);
        args.putInt("followers", followers);
        args.putInt("following", following);

        ProfileComparisonFragment fragment = new ProfileComparisonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Both cards open FollowActivity for the other user's id with isFromOthersFollowing set;
        // api_type 1 is sent for followers and 2 for following, and each click is logged first.
        switch (v.getId()){
            case R.id.cvFollowers:
                analytics.logEvent("OtherProfile_followers_btn_click",null);
                Intent intent = new Intent(getActivity(), FollowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("api_type", 1);
                bundle.putBoolean("isFromOthersFollowing", true);
                bundle.putString("userid", String.valueOf(userId));
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.cvFollowing:
                analytics.logEvent("OtherProfile_following_btn_click",null);
                Intent intent1 = new Intent(getActivity(), FollowActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("api_type", 2);
                bundle1.putBoolean("isFromOthersFollowing", true);
                bundle1.putString("userid", String.valueOf(userId));
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is inflated from the fragment's own inflater without the container. The view
        // obtained from it is searched with findViewById and returned at the end; some views are
        // reached through the binding fields instead.
        binding = FragmentComparisonBinding.inflate(getLayoutInflater());
        View view = binding.getRootView();
        commonTests = new ArrayList<>();
        analytics = FirebaseAnalytics.getInstance(getActivity());
        session = new UserSessionManager(getActivity());
        // This is the other user's id. It is sent with the counts request and to FollowActivity;
        // the tests and categories calls read the same argument again.
        userId = getArguments().getString("user_id", "");
        categoryNames = new ArrayList<>();
        logoImage = view.findViewById(R.id.ivLogo);
        placeholderText = view.findViewById(R.id.tvPlaceholder);

        TextView userName1 = view.findViewById(R.id.tvUserName1);
        TextView userName2 = view.findViewById(R.id.tvUserName2);
        TextView otherUserName1 = view.findViewById(R.id.tvOtherUserName1);
        TextView otherUserName2 = view.findViewById(R.id.tvOtherUserName2);
        viewAllText = view.findViewById(R.id.tvViewAll1);
        inviteBanner = view.findViewById(R.id.cvInfinityBanner);
        adMainText = view.findViewById(R.id.tvAdMainText);
        adSubText = view.findViewById(R.id.tvAdSubText);

        userTestAttempted = view.findViewById(R.id.tvUserTestAttempted);
        otherUserTestAttempted = view.findViewById(R.id.tvOtherUserTestAttempted);
        testAttemptedRow = view.findViewById(R.id.llTestAttempted);

        userDocumentsRead = view.findViewById(R.id.tvUserDocumentsRead);
        otherUserDocumentsRead = view.findViewById(R.id.tvOtherUserDocumentsRead);
        documentsReadRow = view.findViewById(R.id.llDocumentsRead);

        userDocumentsRated = view.findViewById(R.id.tvUserDocumentsRated);
        otherUserDocumentsRated = view.findViewById(R.id.tvOtherUserDocumentsRated);
        documentsRatedRow = view.findViewById(R.id.llDocumentsRated);

        userAverageRank = view.findViewById(R.id.tvUserAverageRank);
        otherUserAverageRank = view.findViewById(R.id.tvOtherUserAverageRank);
        averageRankRow = view.findViewById(R.id.llAverageRank);

        userAveragePercentage = view.findViewById(R.id.tvUserAveragePercentage);
        otherUserAveragePercentage = view.findViewById(R.id.tvOtherUserAveragePercentage);
        averagePercentageRow = view.findViewById(R.id.llAveragePercentage);

        userAveragePercentile = view.findViewById(R.id.tvUserAveragePercentile);
        otherUserAveragePercentile = view.findViewById(R.id.tvOtherUserAveragePercentile);
        averagePercentileRow = view.findViewById(R.id.llAveragePercentile);

        userAverageAccuracy = view.findViewById(R.id.tvUserAverageAccuracy);
        otherUserAverageAccuracy = view.findViewById(R.id.tvOtherUserAverageAccuracy);
        averageAccuracyRow = view.findViewById(R.id.llAverageAccuracy);

        userCorrectAnswers = view.findViewById(R.id.tvUserCorrectAnswers);
        otherUserCorrectAnswers = view.findViewById(R.id.tvOtherUserCorrectAnswers);
        correctAnswersRow = view.findViewById(R.id.llCorrectAnswers);

        levelRow = view.findViewById(R.id.llLevel);
        userLevel = view.findViewById(R.id.tvUserLevel);
        otherUserLevel = view.findViewById(R.id.tvOtherUserLevel);

        totalUpvotesRow = view.findViewById(R.id.llTotalUpvotes);
        userTotalUpvotes = view.findViewById(R.id.tvUserTotalUpvotes);
        otherUserTotalUpvotes = view.findViewById(R.id.tvOtherUserTotalUpvotes);

        totalAnswersRow = view.findViewById(R.id.llTotalAnswers);
        userTotalAnswers = view.findViewById(R.id.tvUserTotalAnswers);
        otherUserTotalAnswers = view.findViewById(R.id.tvOtherUserTotalAnswers);

        // The signed-in user's first name labels both of that user's header spots.
        String userName = AppUtils.getUserFirstName(getActivity());
        userName1.setText(userName);
        userName2.setText(userName);
        // Read without a default, so it may be null; the check below and setupInviteBanner both
        // allow for that.
        otherUserName = getArguments().getString("other_user_name");
        // Missing counts read as 0 and are shown as "0" on the cards.
        int followers = getArguments().getInt("followers");
        int following = getArguments().getInt("following");
        binding.cvFollowers.setOnClickListener(this);
        binding.cvFollowing.setOnClickListener(this);

        binding.tvFollowersValue.setText(String.valueOf(followers));
        binding.tvFollowingValue.setText(String.valueOf(following));


        // Only the first word of the other user's name is shown in both header spots; a null or
        // empty name leaves those views as the layout set them.
        if (getArguments() != null && !TextUtils.isEmpty(otherUserName)) {
            otherUserName1.setText(otherUserName.split(" ")[0]);
            otherUserName2.setText(otherUserName.split(" ")[0]);
        }
        testsList = view.findViewById(R.id.lvTests);
        // Built once over commonTests; later responses change that list's contents and the
        // adapter's count instead of creating a new adapter.
        testsAdapter = new CommonTestAdapter2(getActivity(), commonTests);
        testsList.setAdapter(testsAdapter);
        categoriesList = view.findViewById(R.id.lvCategories);
        categoriesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes categoryNames, the same list the categories adapter shows,
                // so blank names dropped from the response cannot shift the mapping.
                CommonUtils.openSearch(getActivity(), categoryNames.get(position));
            }
        });
        categoriesCard = view.findViewById(R.id.cvCategories);
        countCard = view.findViewById(R.id.cvCount);
        testsCard = view.findViewById(R.id.cvTests);
        placeholderLayout = view.findViewById(R.id.rlPlaceholder);
        progressWheel = view.findViewById(R.id.progress_wheel);
        swipeRefresh = view.findViewById(R.id.mSwipeRefreshLayout);
        noInternetLayout = view.findViewById(R.id.llNoInternet);
        scrollView = view.findViewById(R.id.mScroll);

        // A pull reruns all three requests, in the reverse of the first load's order. Once any
        // response has cleared loading, the counts call skips the full-screen placeholder, and the
        // counts callbacks stop the refresh indicator.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCommonCategories();
                loadCommonTests();
                loadCommonCounts();
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (isAdded()) {
                    // getHitRect fills the rect with the scroll view's bounds, but
                    // getLocalVisibleRect then overwrites that same rect with the card's visible
                    // part and returns whether any of it is on screen. Each check therefore asks
                    // only whether the card is at least partly visible.
                    Rect testsScrollBounds = new Rect();
                    scrollView.getHitRect(testsScrollBounds);

                    if (testsCard.getLocalVisibleRect(testsScrollBounds)) {
                        // Logged only on the first sighting; later scrolls over the card do
                        // nothing.
                        if(!testsViewTracked){
                            testsViewTracked = true;
                            analytics.logEvent("OtherProfile_CompareTab_Tests_view", null);
                        }
                    }

                    if (categoriesCard.getLocalVisibleRect(testsScrollBounds)) {
                        if(!categoriesViewTracked){
                            categoriesViewTracked = true;
                            analytics.logEvent("OtherProfile_Common_Category_view", null);
                        }
                    }
                }
            }
        });


        // Set before loadCommonCounts so that its first call shows the placeholder and spinner;
        // the first response from any of the three calls clears it again.
        loading = true;
        loadCommonCounts();
        loadCommonTests();
        loadCommonCategories();

        viewAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The expanded state is read from the link's own text. Expanding counts every
                // loaded test, and collapsing sets the count to 3, fewer than the 5 shown right
                // after a load.
                if (viewAllText.getText().toString().equals(getString(R.string.view_all))) {
                    viewAllText.setText(R.string.view_less);
                    testsAdapter.setCount(commonTests.size());
                    testsAdapter.notifyDataSetChanged();
                    CommonUtils.setListViewHeightToContent(testsList);
                } else {
                    viewAllText.setText(R.string.view_all);
                    testsAdapter.setCount(3);
                    testsAdapter.notifyDataSetChanged();
                    CommonUtils.setListViewHeightToContent(testsList);
                }

            }
        });

        // Retries all three requests. The spinning placeholder appears again only if loading is
        // still true, that is, before any response has arrived.
        TextView tryAgainText = view.findViewById(R.id.tvTryAgain);
        tryAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadCommonCategories();
                loadCommonTests();
                loadCommonCounts();
            }
        });

        return view;
    }
}

/*
 * Shows a swipe-to-refresh screen with two lists of content items, recommended and trending, plus
 * an optional promotional banner. onCreateView first tries to build each list from a JSON string
 * in the fragment arguments. Any list that is missing or empty is fetched from the server instead,
 * through apiCallForRecommendations or loadTrendingContent, and a pull-to-refresh runs both
 * fetches. Item clicks on either list log an analytics event and open ContentPageActivity with the
 * item's id and type. The binding, analytics and session fields are set in onCreateView, and every
 * other method and callback reads them.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.RecommendedDocActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.adapter.NewContentAdapter;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.databinding.InfinityBannerBinding3;
import com.valmerix.databinding.RecommendedDocBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Recommendation;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserSessionManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Must be hosted by RecommendedDocActivity, because onClick casts the host activity to that type
 * to switch its tabs.
 */
public class RecommendedFragment extends Fragment implements View.OnClickListener {
    private RecommendedDocBinding binding;
    private FirebaseAnalytics analytics;
    /**
     * Decoded from the "recommended_content" argument and used only to seed the first list; server
     * responses are bound directly and never stored here.
     */
    ArrayList<Content> recommendedContent;
    /**
     * Decoded from the "trending_content" argument; like recommendedContent, it is not updated by
     * later fetches.
     */
    ArrayList<Content> trendingContent;
    private UserSessionManager session;

    /**
     * Requests recommendations with the session token and, on success, replaces the recommended
     * list's adapter. Both outcomes stop the refresh spinner, so the spinner ends when this
     * response arrives, whatever the trending call is doing.
     */
    private void apiCallForRecommendations() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        // The callbacks run later on response, so the binding and activity are read at that time,
        // not when the request is queued.
        RestClient.getNewApiInterface().getRecommendations(commonParams.getMap()).enqueue(new ResponseResolver<Recommendation>(getActivity(), "Recommendations", commonParams.toString()) {
            @Override
            public void failure(APIError error) {
                // On failure the list already shown stays as it is; only the spinner is stopped.
                binding.swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void success(Recommendation recommendation) {
                binding.swipeRefreshLayout.setRefreshing(false);
                // A null or empty content list counts as no data: llNoData is shown and llParent
                // is hidden.
                if (recommendation.getContent() != null && recommendation.getContent().size() != 0) {
                    binding.llRecommendedContent.setVisibility(View.VISIBLE);
                    binding.llNoData.setVisibility(View.GONE);
                    // llParent is set visible again here because the else branch may have hidden
                    // it during an earlier refresh.
                    binding.llParent.setVisibility(View.VISIBLE);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                    binding.rvRecommendedContent.setLayoutManager(linearLayoutManager);
                    // The adapter and the click handler both use recommendation.getContent(), so
                    // adapter positions index the same list.
                    binding.rvRecommendedContent.setAdapter(new NewContentAdapter(getActivity(), recommendation.getContent(), false, new OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, int pos) {
                            analytics.logEvent("LearnScr_headerDocVidScr_recommend_click", null);
                            // pos is the adapter position; for example, tapping the third row
                            // gives pos 2 and opens recommendation.getContent().get(2).
                            Content data = recommendation.getContent().get(pos);
                            Intent contentViewer = new Intent(getActivity(), ContentPageActivity.class);
                            Bundle bundle = new Bundle();
                            // Unlike the click handlers bound in onCreateView, these extras carry
                            // no "click_src_name".
                            bundle.putLong("conId", data.getConId());
                            bundle.putString("contentType", data.getType());
                            contentViewer.putExtras(bundle);
                            startActivity(contentViewer);
                        }
                    }));
                } else {
                    binding.llRecommendedContent.setVisibility(View.GONE);
                    binding.llNoData.setVisibility(View.VISIBLE);
                    binding.llParent.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Requests trending content with the same two parameters. Unlike the recommendations call,
     * neither outcome touches the refresh spinner, and a failure hides the trending section.
     */
    private void loadTrendingContent() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("token", session.getToken())
                .build();

        RestClient.getNewApiInterface().getTrendingContent(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<Content>>(getActivity(), "TrendingContent", commonParams.toString()) {
            @Override
            public void failure(APIError error) {
                binding.llTrendingContent.setVisibility(View.GONE);
            }

            @Override
            public void success(ArrayList<Content> contents) {
                // A null or empty response hides the section, the same as a failure.
                if (contents != null && contents.size() != 0) {
                    binding.llTrendingContent.setVisibility(View.VISIBLE);
                    // A new layout manager and adapter are set on every successful response,
                    // replacing what the arguments or an earlier fetch bound.
                    binding.rvTrendingContent.setLayoutManager(new LinearLayoutManager(getActivity()));
                    binding.rvTrendingContent.setAdapter(new NewContentAdapter(getActivity(), contents, false, new OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, int pos) {
                            analytics.logEvent("LearnScr_headerDocVidScr_popular", null);
                            Content data = contents.get(pos);
                            Intent contentViewer = new Intent(getActivity(), ContentPageActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putLong("conId", data.getConId());
                            bundle.putString("contentType", data.getType());
                            contentViewer.putExtras(bundle);
                            startActivity(contentViewer);
                        }
                    }));
                } else {
                    binding.llTrendingContent.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The extras become the fragment arguments that onCreateView reads. Null extras leave
     * getArguments() null, so both lists are fetched from the server.
     */
    public static RecommendedFragment newInstance(Bundle extras) {
        RecommendedFragment recommendedFragment = new RecommendedFragment();
        recommendedFragment.setArguments(extras);
        return recommendedFragment;
    }

    @Override
    public void onClick(View v) {
        // Each card switches the host's tab: the saved card selects index 2 and the viewed card
        // selects index 1.
        int id = v.getId();
        if (id == R.id.cvSavedVideoDocs) {
            analytics.logEvent("LearnScr_headerDocVidScr_recomm_saved", null);
            // The analytics event is logged before this check, so it is still recorded when the
            // fragment is detached and no tab change happens.
            if (getActivity() == null) return;
            RecommendedDocActivity mActivity = (RecommendedDocActivity) getActivity();
            mActivity.setCurrentTab(2);
        } else if (id == R.id.cvViewedVideoDocs) {
            analytics.logEvent("LearnScr_headerDocVidScr_recomm_viewed", null);
            if (getActivity() == null) return;
            RecommendedDocActivity mActivity = (RecommendedDocActivity) getActivity();
            mActivity.setCurrentTab(1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RecommendedDocBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        // analytics and session are set before any request or listener below can use them.
        analytics = FirebaseAnalytics.getInstance(getActivity());
        session = new UserSessionManager(getActivity());
        Gson gson = new Gson();
        // Default of an empty JSON array, so a missing bundle or key decodes to an empty list. For
        // example, no "trending_content" key gives an empty trendingContent, which triggers
        // loadTrendingContent.
        String strRecom = gson.toJson(new ArrayList<Content>());
        String strTrend = gson.toJson(new ArrayList<Content>());
        if(getArguments() != null) {
            strRecom = getArguments().getString("recommended_content", gson.toJson(new ArrayList<Content>()));
            strTrend = getArguments().getString("trending_content", gson.toJson(new ArrayList<Content>()));
        }
        // The anonymous TypeToken subclass gives Gson the generic ArrayList<Content> type that
        // erasure would otherwise lose.
        recommendedContent = gson.fromJson(strRecom, new TypeToken<ArrayList<Content>>() {
        }.getType());
        trendingContent = gson.fromJson(strTrend, new TypeToken<ArrayList<Content>>() {
        }.getType());
        // Turning off nested scrolling lets both lists scroll together with their parent instead
        // of separately.
        binding.rvRecommendedContent.setNestedScrollingEnabled(false);
        binding.rvTrendingContent.setNestedScrollingEnabled(false);
        // A pull runs both fetches at once. Each one updates only its own section's views, so
        // their completion order does not matter.
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                apiCallForRecommendations();
                loadTrendingContent();
            }
        });

        // A non-empty argument list is shown without any network call for this section; only a
        // pull-to-refresh fetches it afterwards.
        if (recommendedContent != null && recommendedContent.size() != 0) {
            binding.llRecommendedContent.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            binding.rvRecommendedContent.setLayoutManager(linearLayoutManager);
            // items is captured so the click handler indexes the same list the adapter was built
            // from.
            final ArrayList<Content> items = recommendedContent;
            binding.rvRecommendedContent.setAdapter(new NewContentAdapter(getActivity(), recommendedContent, false, new OnItemClickListener() {
                @Override
                public void onItemClick(View v, int pos) {
                    analytics.logEvent("LearnScr_headerDocVidScr_recommend_click", null);
                    Content data = items.get(pos);
                    Intent contentViewer = new Intent(getActivity(), ContentPageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("conId", data.getConId());
                    bundle.putString("contentType", data.getType());
                    // Only clicks bound here tag the source as "Learn"; clicks on lists bound
                    // after a fetch do not.
                    bundle.putString("click_src_name", "Learn");
                    contentViewer.putExtras(bundle);
                    startActivity(contentViewer);
                }
            }));
        } else {
            apiCallForRecommendations();
        }

        if (trendingContent != null && trendingContent.size() != 0) {
            binding.llTrendingContent.setVisibility(View.VISIBLE);
            binding.rvTrendingContent.setLayoutManager(new LinearLayoutManager(getActivity()));
            final ArrayList<Content> items = trendingContent;
            binding.rvTrendingContent.setAdapter(new NewContentAdapter(getActivity(), trendingContent, false, new OnItemClickListener() {
                @Override
                public void onItemClick(View v, int pos) {
                    analytics.logEvent("LearnScr_headerDocVidScr_popular", null);
                    Content data = items.get(pos);
                    Intent contentViewer = new Intent(getActivity(), ContentPageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("conId", data.getConId());
                    bundle.putString("contentType", data.getType());
                    bundle.putString("click_src_name", "Learn");
                    contentViewer.putExtras(bundle);
                    startActivity(contentViewer);
                }
            }));
        } else {
            loadTrendingContent();
        }
        // The banner depends on catId and catName from default shared preferences. Each falls back
        // to "0" when its key is missing, so a missing key still passes the emptiness test below.
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        final String catId = pref.getString("catId", "0");
        final String catName = pref.getString("catName", "0");
        // The banner is hidden if either stored value is empty, if there is no user data, or if
        // ads are disabled for the user.
        if (TextUtils.isEmpty(catId) || TextUtils.isEmpty(catName) || session.getUserData() == null || session.getUserData().isAdDisabled()) {
            binding.infinityBanner.llInfinityBannerMain.setVisibility(View.GONE);
        } else {
            binding.infinityBanner.llInfinityBannerMain.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(catName)) {
                InfinityBannerBinding3 infinityBanner = binding.infinityBanner;
                // AppUtils fills the banner card, texts, logo and image for the stored category
                // name.
                AppUtils.showAdMessage(getActivity(),
                        infinityBanner.bannerCard,
                        infinityBanner.llInfinityBannerMain,
                        infinityBanner.tvAdMainText,
                        infinityBanner.tvAdSubText,
                        infinityBanner.tvAdSubText2,
                        infinityBanner.ivLogo,
                        infinityBanner.ivBannerAd,
                        infinityBanner.tvStart,
                        catName);
            } else {
                binding.infinityBanner.tvAdMainText.setText(R.string.all_that_you_need_to_study);
                binding.infinityBanner.tvAdSubText.setText(R.string.all_tests_all_videos_all_notes);
            }
            // The click opens SubscriptionPaymentActivity with the stored category, a fixed
            // courseId of "0", a source label, and ad_text. ad_text is read from tvAdMainText at
            // click time, so it carries whatever text the banner shows then.
            binding.infinityBanner.bannerCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.logInfinityScreenView(getActivity(), "LearnTab Header Document");
                    Bundle bundle = new Bundle();
                    bundle.putString("catId", catId);
                    bundle.putString("catName", catName);
                    bundle.putString("courseId", "0");
                    bundle.putString("source", "LearnTab Header Document");
                    bundle.putString("ad_text", binding.infinityBanner.tvAdMainText.getText().toString());
                    Intent intent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
        // Both cards are routed to this fragment's onClick, which branches on the view id.
        binding.cvViewedVideoDocs.setOnClickListener(this);
        binding.cvSavedVideoDocs.setOnClickListener(this);
        return view;
    }
}

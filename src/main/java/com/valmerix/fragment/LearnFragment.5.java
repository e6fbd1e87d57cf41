package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.DynamicPopularTestActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.RecommendedTestActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.activity.UnAttemptedTestActivity;
import com.valmerix.adapter.CourseAdapter4;
import com.valmerix.adapter.NewContentAdapter;
import com.valmerix.adapter.TestAdapter2;
import com.valmerix.databinding.FragmentLearnBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.payment.PaymentData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.IntentNavigator;
import com.valmerix.util.UserSessionManager;
import com.valmerix.viewmodels.UserListViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.payu.india.Model.MerchantWebService;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.india.Model.PayuResponse;
import com.payu.paymentparamhelper.PaymentParams;
import com.payu.paymentparamhelper.PostData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
public class LearnFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, HomeActivity.HomeActivityListener, Serializable {

    private FirebaseAnalytics firebaseAnalytics;
    private FragmentLearnBinding binding;
    private AlertDialog alertDialog;
    private SharedPreferences defaultPreferences;
    private ArrayList<Test> recommendedTest;
    private ArrayList<Content> activationContent;
    private int black,white,colorPrimary,grayLighter;
    private LinkedHashMap<String, Boolean> activationPrefsMap;
    private String catId, catName;
    private int testCount;
    private boolean activationComplete;
    private UserSessionManager userCacheManager;
    private ArrayList<Course> enrolledCourses;
    private HashMap<String, Integer> bannerAdClickCount;
    private View view1, view2, view3, view4;

    private void onBackDialogQuit(String pageName, View view) {
        if (isAdded() && getLifecycleActivity() != null) {
            Bundle obj = new Bundle();
            obj.putString("type", pageName);
            firebaseAnalytics.logEvent("Act_checklist_Exitpop_quit", obj);
            getLifecycleActivity().finish();
        }
    }

    private void openTestListForActivation(View v) {
        if(testCount<4) startActivity(new Intent(getLifecycleActivity(), RecommendedTestActivity.class));
        else startActivity(new Intent(getLifecycleActivity(), UnAttemptedTestActivity.class));
    }

    private void onActivationItemClick(String Type, View view) {
        String type = "";
        switch (Type){
            case "user_activation_explore_course": type = "Course"; break;
            case "user_activation_attempt_test": type = "Test"; break;
            case "user_activation_read_doc": type = "Document"; break;
            case "user_activation_watch_video": type = "Video"; break;
            case "user_activation_dynamic_test": type = "Dynamic Test"; break;
        }
        Bundle obj = new Bundle();
        obj.putString("type", type);
        firebaseAnalytics.logEvent("Act_checklist_btn_click", obj);
        openRequiredUserActivationPopup(Type);
    }

    private void onActivationCongratsClick(View view) {
        firebaseAnalytics.logEvent("Act_checklist_congrats_btn_click", null);
        binding.userActivation.congratsView.setVisibility(View.VISIBLE);
        activationComplete = true;
        defaultPreferences.edit().putBoolean("user_activation_complete",true).apply();
    }

    private void updateActivationItemSelection(int actionTextId, TextView actionLineCircle, String activationKey, ArrayList<TextView> actionLineCircleList, int position, ArrayList<View> actionLineList, View underlineAfterCircle, int activationPosition, View circleBorder) {
        binding.userActivation.activationActionView.setText(getString(actionTextId));
        if (actionLineCircle.getCurrentTextColor()==white) {
            openRequiredUserActivationPopup(activationKey);
        } else {
            for (TextView circleDot : actionLineCircleList) {
                circleDot.setBackgroundResource(R.drawable.ic_ring_blue_30dp);
                circleDot.setTextColor(black);
            }
            actionLineCircle.setBackgroundResource(R.drawable.ic_circle_blue);
            actionLineCircle.setTextColor(white);

            binding.userActivation.activationActionView.setOnClickListener(view -> onActivationItemClick(activationKey, view));
        }
        if (position != 0)
            for (int i = position - 1; i < actionLineList.size(); i++) {
                actionLineList.get(i).setBackgroundColor(grayLighter);
            }
        if (underlineAfterCircle != null) {
            if (position != 0 && activationPosition == position)
                underlineAfterCircle.setBackgroundColor(colorPrimary);
            else
                underlineAfterCircle.setBackgroundColor(grayLighter);
        }
    }

    private void onActivationTestClick(View view) {
        if(testCount<4) startActivity(new Intent(getLifecycleActivity(), RecommendedTestActivity.class));
        else startActivity(new Intent(getLifecycleActivity(), UnAttemptedTestActivity.class));
    }

    private void onRenewClick(View view) {
        firebaseAnalytics.logEvent("LearnScr_renew_ad_click", null);
        AppUtils.trackSubscriptionSource(getLifecycleActivity(), "Learn Tab Renew Reminder");
        Bundle bundle = new Bundle();
        bundle.putString("catId", catId);
        bundle.putString("catName", catName);
        bundle.putString("courseId", String.valueOf(0));
        bundle.putString("source", "Learn Tab Renew Reminder");
        bundle.putString("ad_text",binding.renew.renewAdText.getText().toString());
        Intent intent = new Intent(getLifecycleActivity(), SubscriptionPaymentActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void onInfinityAdClick(String catId, String catName, View view) {
        AppUtils.trackSubscriptionSource(getLifecycleActivity(), "Learn Tab Ad");
        Bundle bundle = new Bundle();
        bundle.putString("catId", catId);
        bundle.putString("catName", catName);
        bundle.putString("courseId", String.valueOf(0));
        bundle.putString("source", "Learn Tab Ad");
        bundle.putString("ad_text",binding.infinity.adTextView.getText().toString());
        Intent intent = new Intent(getLifecycleActivity(), SubscriptionPaymentActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        Bundle obj = new Bundle();
        obj.putString("Ad_Text", binding.infinity.adTextView.getText().toString());
        firebaseAnalytics.logEvent("Learn_Tab_Infinity_Ad_Click", obj);
    }

    private void loadBannerAdDataFromCache() {
        UserListViewModel viewModel = new UserListViewModel(getLifecycleActivity());
        viewModel.loadCachedMap("saved_banner_ad_click");
        viewModel.getCachedMap().h(getViewLifecycleOwner(), result -> {
            if (result!=null && result.size()!=0) this.bannerAdClickCount = result;
        });
        apiCallForBannerAdsList();
    }

    private void onValmeRixPricingClick(String catId, String catName, View v) {
        AppUtils.trackSubscriptionSource(getLifecycleActivity(), "Learn Tab ValmeRix Pricing");
        Bundle bundle = new Bundle();
        bundle.putString("catId", catId);
        bundle.putString("catName", catName);
        bundle.putString("courseId", String.valueOf(0));
        bundle.putString("source", "ValmeRix Pricing Learn Tab");
        Intent intent = new Intent(getLifecycleActivity(), SubscriptionPaymentActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        firebaseAnalytics.logEvent("LearnTab_valmerix_pricing_text_ad", null);
    }

    private void onPerMonthPricingClick(String catId, String catName, View view) {
        Bundle bundle = new Bundle();
        bundle.putString("catId", catId);
        bundle.putString("catName", catName);
        bundle.putString("courseId", String.valueOf(0));
        bundle.putString("source", "ValmeRix Pricing Learn Tab");
        Intent intent = new Intent(getLifecycleActivity(), SubscriptionPaymentActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        firebaseAnalytics.logEvent("Learn_PerMonthPricing_click", null);
    }

    private void onReferralShareClick(View v) {
        firebaseAnalytics.logEvent("Share_popup1_share", null);
        if (alertDialog != null) alertDialog.dismiss();
        createShareIntent(0);
    }

    private void onReferralWhatsappClick(View v) {
        firebaseAnalytics.logEvent("Share_popup1_whatsapp", null);
        if (alertDialog != null) alertDialog.dismiss();
        createShareIntent(1);
    }

    private void onReferralCancelClick(View v) {
        firebaseAnalytics.logEvent("Share_popup1_cancel", null);
        if (alertDialog != null) alertDialog.dismiss();
    }

    private void onShareOptionClick0(View v) {
        alertDialog.dismiss();
        createShareIntent(0);
    }

    private void onShareOptionClick1(View v) {
        alertDialog.dismiss();
        createShareIntent(1);
    }

    private void onShareDialogDismiss(View view) {
        alertDialog.dismiss();
    }

    private void openRequiredUserActivationPopup(String type) {
        if (getLifecycleActivity()==null || !isAdded()) return;
        View view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.dialog_recommended_list, null);
        TextView tvHeader = view.findViewById(R.id.tvHeader);
        RecyclerView listView = view.findViewById(R.id.rvRecommendedList);
        listView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));

        String title = "";
        boolean showSheet = false;
        switch (type) {
            case "user_activation_explore_course"://Explore Courses
                title = "course";
                showSheet = true;
                tvHeader.setText(binding.tvCoursesJoined.getText());
                listView.setAdapter(new CourseAdapter4(getLifecycleActivity(), true, enrolledCourses, (view1, position) -> {
                    alertDialog.dismiss();
                    activationPrefsMap.put("user_activation_explore_course", true);
                    defaultPreferences.edit().putBoolean("user_activation_explore_course", true).apply();
                    setUpUserActivationBox();
                    final Course course = enrolledCourses.get(position);
                    IntentNavigator.openCourse(getLifecycleActivity(), course.getCourseId());
                }));
                break;
            case "user_activation_attempt_test"://Attempt Tests
                title = "test";
                showSheet = true;
                tvHeader.setText(binding.tvRecommendedTest.getText());
                if (recommendedTest.size() >= 4)
                    recommendedTest.get(3).setEnabled(true);
                listView.setAdapter(new TestAdapter2(getContext(), recommendedTest, false, false, (view1, position) -> {
                    if (isAdded() && position > -1 && position < recommendedTest.size()) {
                        alertDialog.dismiss();
                        activationPrefsMap.put("user_activation_attempt_test", true);
                        defaultPreferences.edit().putBoolean("user_activation_attempt_test", true).apply();
                        setUpUserActivationBox();
                        Bundle obj = new Bundle();
                        obj.putString("Clicked_Index", String.valueOf(position));
                        firebaseAnalytics.logEvent("Learn_Screen_RecommTest_Click", obj);
                        final Test test = recommendedTest.get(position);
                        IntentNavigator.openTest(getLifecycleActivity(), test.getId(), "", test.getCourseId());
                    }
                }));
                break;
            case "user_activation_read_doc":
                title = "document";
                showSheet = true;
                tvHeader.setText(binding.tvRecommendedContent.getText());
                ArrayList<Content> contents = new ArrayList<>();
                for (Content content : activationContent) {
                    if (!TextUtils.isEmpty(content.getType()) && (content.getType().equalsIgnoreCase("t") || content.getType().equalsIgnoreCase("p")))
                        contents.add(content);
                }
                ArrayList<Content> documentList = new ArrayList<>(contents.subList(0, Math.min(contents.size(), 5)));
                if (documentList.size() >= 4)
                    documentList.get(3).setEnabled(true);

                listView.setAdapter(new NewContentAdapter(getLifecycleActivity(), documentList, false, (view1, position) -> {
                    if (!isAdded()) return;

                    alertDialog.dismiss();
                    activationPrefsMap.put("user_activation_read_doc", true);
                    defaultPreferences.edit().putBoolean("user_activation_read_doc", true).apply();
                    setUpUserActivationBox();

                    Content content = documentList.get(position);
                    Intent intent = new Intent(getLifecycleActivity(), ContentPageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("conId", content.getConId());
                    bundle.putString("contentType", content.getType());
                    bundle.putString("click_src", "Learn Tab Activation Document");
                    bundle.putString("click_src_name", "Learn Tab");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    AppUtils.trackContentClick(getLifecycleActivity(), "Learn Tab Activation Document", content.getType());
                }));
                break;
            case "user_activation_watch_video":
                title = "video";
                showSheet = true;
                tvHeader.setText(binding.tvRecommendedContent.getText());
                ArrayList<Content> contents2 = new ArrayList<>();
                for (Content content : activationContent) {
                    if (!TextUtils.isEmpty(content.getType()) && (content.getType().equalsIgnoreCase("c") || content.getType().equalsIgnoreCase("v")))
                        contents2.add(content);
                }
                ArrayList<Content> videoList = new ArrayList<>(contents2.subList(0, Math.min(contents2.size(), 5)));
                listView.setAdapter(new NewContentAdapter(getLifecycleActivity(), videoList, false, (view1, position) -> {
                    if (!isAdded()) return;

                    alertDialog.dismiss();
                    activationPrefsMap.put("user_activation_watch_video", true);
                    defaultPreferences.edit().putBoolean("user_activation_watch_video", true).apply();
                    setUpUserActivationBox();

                    Content content = videoList.get(position);
                    Intent intent = new Intent(getLifecycleActivity(), ContentPageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("conId", content.getConId());
                    bundle.putString("contentType", content.getType());
                    bundle.putString("click_src", "Learn Tab Activation Video");
                    bundle.putString("click_src_name", "Learn Tab");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    AppUtils.trackContentClick(getLifecycleActivity(), "Learn Tab Activation Video", content.getType());
                }));
                break;
            case "user_activation_dynamic_test"://Dynamic Test
                startActivity(new Intent(getLifecycleActivity(), DynamicPopularTestActivity.class));
                break;
            default:
                showSheet = true;
                break;
        }

        Bundle bundle = new Bundle();
        bundle.putString("type", title);
        firebaseAnalytics.logEvent("act_checklist_popup_view", bundle);

        alertDialog = new AlertDialog.Builder(getLifecycleActivity()).setView(view).setCancelable(true).create();
        try {
            if (getLifecycleActivity() != null && !getLifecycleActivity().isFinishing() && !getLifecycleActivity().isDestroyed() && showSheet)
                alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void payWithPayUBiz() {

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userCacheManager.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("CourseId", "0")
                .add("contentType", "")
                .add("ContentId", "")
                .add("CatId", catId)
                .add("CatName", catName)
                .add("PurchasedType", 2)
                .add("ReferralCode", "")
                .add("PaymentThrough", "Netbanking")
                .add("bundleid", 0)
                .build();

        RestClient.getNewApiInterface().getPayUBizData(commonParams.getMap())
                .P(new ResponseResolver<PaymentData>(getLifecycleActivity(), "PayUBizHashForPay", commonParams.toString()) {

                    private void savePayuDateFetched(PayuResponse response) {
                        defaultPreferences.edit().putBoolean("payu_date_fetched", true).commit();
                    }

                    @Override
                    public void success(PaymentData result) {
                        if (result == null || TextUtils.isEmpty(result.getAmount()) || result.getAmount().equals("0")) return;

                        PaymentParams mPaymentParams = new PaymentParams();
                        mPaymentParams.setKey(result.getKey());
                        mPaymentParams.setAmount(result.getAmount());
                        mPaymentParams.setProductInfo(result.getProductinfo());
                        mPaymentParams.setFirstName(result.getName().split(" ")[0]);
                        mPaymentParams.setEmail(result.getEmail().replaceAll("[+]+", ""));
                        mPaymentParams.setTxnId(result.getTxnid());
                        mPaymentParams.setPhone(result.getPhone());
                        mPaymentParams.setSurl(result.getSurl());
                        mPaymentParams.setFurl(result.getFurl());
                        mPaymentParams.setUdf1(result.getUdf1());
                        mPaymentParams.setUdf2(result.getUdf2());
                        mPaymentParams.setUdf3(result.getUdf3());
                        mPaymentParams.setUdf4(result.getUdf4());
                        mPaymentParams.setUdf5(result.getUdf5());

                        PayuHashes payUHashes = AppUtils.generatePayuHashes(mPaymentParams, result.getSalt());

                        //Assign payment hash
                        mPaymentParams.setHash(payUHashes.c());

                        PayuConfig payuConfig = new PayuConfig();
                        payuConfig.d(0);

                        MerchantWebService merchantWebService = new MerchantWebService();

                        merchantWebService.s(mPaymentParams.getKey());
                        merchantWebService.p("payment_related_details_for_mobile_sdk");
                        merchantWebService.t(mPaymentParams.getUserCredentials() == null ? "default" : mPaymentParams.getUserCredentials());
                        merchantWebService.r(payUHashes.d());

                        // Set above parameters in post param object.
                        PostData postData = new com.payu.india.PostParams.a(merchantWebService).p();
                        if (postData.getCode() == 0) {
                            // ok we got the post params, let make an api call to payu to fetch the payment options
                            payuConfig.c(postData.getResult());
                            new com.payu.india.Tasks.c(response -> savePayuDateFetched(response)).execute(payuConfig);
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                }
        );
    }
}

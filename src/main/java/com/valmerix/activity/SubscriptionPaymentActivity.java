/*
 * onCreate reads the extras and starts up to four independent requests: plans, coupons, other
 * study packages and, for a package, its details. Each request fills its own part of the screen
 * when it answers, in whatever order the answers come. data holds the plan response, and planTypes
 * and planTexts hold the enabled plans in matching order, so selectedPlan indexes both lists.
 * Actions that need a plan first check data and selectedPlan in onClick. Coupons are matched
 * locally only to show a price; the code itself is always sent on. A payment result is checked
 * with verifyPayment before onPaymentComplete saves the user data and sets RESULT_OK. Leaving
 * without buying goes through a reason dialog, whose submit also schedules a reminder alarm.
 */
package com.valmerix.activity;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.R;
import com.bumptech.glide.Glide;
import com.valmerix.adapter.CourseAdapter2;
import com.valmerix.adapter.CreatedByAdapter;
import com.valmerix.adapter.PackageCoursesAdapter;
import com.valmerix.adapter.PackageAdapter;
import com.valmerix.adapter.RadioOptionAdapter2;
import com.valmerix.adapter.WhyPackageAdapter;
import com.valmerix.asynctask.SubscriptionDetailsTask;
import com.valmerix.databinding.AskToPayDialogBinding;
import com.valmerix.databinding.DialogInfinityBackBinding;
import com.valmerix.databinding.GiftInfinityDialogBinding;
import com.valmerix.databinding.PackageDetailBinding;
import com.valmerix.datamodels.AskSomeOnePaymentLinkModel;
import com.valmerix.datamodels.Coupon;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.PackageDetails;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.SubscriptionPaymentData;
import com.valmerix.datamodels.TransactionStatusModel;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.VisitAgainReceiver;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.IntentNavigator;
import com.valmerix.util.UserSessionManager;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The purchase screen. It loads the plans for the category, course or bundle it was opened for
 * (extras catId, catName, courseId, bundleId, source), lets the user pick a plan, a coupon and
 * optionally a gift receiver, and hands the choice to PaymentOptionActivity. When the payment
 * screen reports success, the transaction is checked with the server; only a transaction the server
 * reports as complete updates the user's data and returns RESULT_OK to the caller.
 */
public class SubscriptionPaymentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for PaymentOptionActivity, checked first in onActivityResult.
     */
    private static final int REQUEST_PAYMENT = 300;
    /**
     * Request code of the reminder PendingIntent. Scheduling and cancelling build the same intent
     * with this code, so both refer to the same alarm.
     */
    private static final int VISIT_AGAIN_REQUEST = 373;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day; the L suffix makes the product a long.
     */
    private static final long VISIT_AGAIN_DELAY_MS = 24 * 60 * 60 * 1000L;
    /** Payment screen result for a transaction that failed at the gateway. */
    private static final int RESULT_PAYMENT_FAILED = 3;
    /** Purchase types the server knows: monthly, yearly and two-yearly plans. */
    private static final int TYPE_MONTHLY = 1, TYPE_YEARLY = 2, TYPE_BIYEARLY = 4;
    /**
     * Order matters: handleItemClick treats the last entry as the free-text choice, and the submit
     * handler compares the picked reason to "Other".
     */
    private static final String[] BACK_REASONS = {"It is too expensive", "I want to try the free content first",
            "I could not find my course", "I will buy it later", "Other"};

    /**
     * Groups thousands and drops trailing zeros; in an English locale 1499.0 prints "1,499" and
     * 1234.5 prints "1,234.5".
     */
    private final DecimalFormat priceFormat = new DecimalFormat("#,##0.##");
    private UserSessionManager userSession;
    private FirebaseAnalytics analytics;
    private String catId, catName, courseId, source, pageUrl, loaderText, adText;
    private boolean hideLoaderIcon, applyEmoney, scrollToPlans;
    private int bundleId;
    private SubscriptionPaymentData data;
    /**
     * planTexts backs the plans adapter; planTypes holds the plan type at the same index.
     */
    private final ArrayList<String> planTexts = new ArrayList<>();
    private final ArrayList<Integer> planTypes = new ArrayList<>();
    /**
     * -1 means no plan is selected yet; selectPlan only ever sets it to a valid index.
     */
    private int selectedPlan = -1;
    /**
     * The selected plan's price after e-money, as the server gave it; it is replaced on every plan
     * selection.
     */
    private String emoneyPrice;
    private final ArrayList<Coupon> coupons = new ArrayList<>();
    private Coupon appliedCoupon;
    /**
     * Starts from the inviteCode extra and is applied once the coupon list has loaded.
     */
    private String appliedCode = "";
    private String backReason;

    private ProgressBar progressBar;
    private TextView statusText, planTitleText, offerText, planMessageText, whatYouGetText, couponStatusText, proceedText;
    private ScrollView contentView;
    private ListView plansList;
    private RadioOptionAdapter2 plansAdapter;
    private EditText couponInput;
    private CheckBox giftCheck;
    private RecyclerView bundleCoursesList, packagesList, whatYouGetList;
    private PackageDetailBinding packageBinding;
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        setContentView(R.layout.activity_subscription_payment);
        userSession = new UserSessionManager(this);
        analytics = FirebaseAnalytics.getInstance(this);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // getExtras is null when the activity is started without extras; an empty bundle lets
        // every default below apply.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        // Category id and name fall back first to the values stored in default preferences, then
        // to "0".
        catId = extras.getString("catId", prefs.getString("catId", "0"));
        catName = extras.getString("catName", prefs.getString("catName", "0"));
        courseId = extras.getString("courseId", "0");
        bundleId = extras.getInt("bundleId", 0);
        source = extras.getString("source", "");
        appliedCode = extras.getString("inviteCode", "");
        pageUrl = extras.getString("id", "");
        loaderText = extras.getString("loader", "");
        hideLoaderIcon = extras.getBoolean("loader_icon_Invisible", false);
        // Both spellings of the key are accepted; "ad_text" wins when both are present.
        adText = extras.getString("ad_text", extras.getString("Ad_Text", ""));
        applyEmoney = extras.getBoolean("apply_emoney", false);
        scrollToPlans = extras.getBoolean("scrollTo", false);

        progressBar = findViewById(R.id.pbSubscription);
        statusText = findViewById(R.id.tvSubscriptionStatus);
        planTitleText = findViewById(R.id.tvPlanTitle);
        offerText = findViewById(R.id.tvOfferMessage);
        planMessageText = findViewById(R.id.tvPlanMessage);
        whatYouGetText = findViewById(R.id.tvWhatYouGet);
        couponStatusText = findViewById(R.id.tvCouponStatus);
        proceedText = findViewById(R.id.tvProceed);
        contentView = findViewById(R.id.svSubscription);
        plansList = findViewById(R.id.lvPlans);
        couponInput = findViewById(R.id.etCouponCode);
        giftCheck = findViewById(R.id.cbGift);
        bundleCoursesList = findViewById(R.id.rvBundleCourses);
        packagesList = findViewById(R.id.rvStudyPackages);
        whatYouGetList = findViewById(R.id.rvWhatYouGet);
        whatYouGetList.setLayoutManager(new LinearLayoutManager(this));
        whatYouGetList.setNestedScrollingEnabled(false);
        packageBinding = PackageDetailBinding.bind(findViewById(R.id.packageDetail));
        packageBinding.rvIncludedCourses.setLayoutManager(new LinearLayoutManager(this));
        packageBinding.rvCreatedBy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Pre-fills the coupon field with the invite code from the extras.
        couponInput.setText(appliedCode);

        plansAdapter = new RadioOptionAdapter2(this, planTexts, false);
        plansList.setAdapter(plansAdapter);
        // A row's position is the same index in planTexts and planTypes.
        plansList.setOnItemClickListener((parent, view, position, id) -> selectPlan(position));
        bundleCoursesList.setLayoutManager(new LinearLayoutManager(this));
        bundleCoursesList.setNestedScrollingEnabled(false);
        packagesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        findViewById(R.id.ivBackButton).setOnClickListener(this);
        findViewById(R.id.tvApplyCoupon).setOnClickListener(this);
        findViewById(R.id.tvAvailableCoupons).setOnClickListener(this);
        findViewById(R.id.tvAskToPay).setOnClickListener(this);
        proceedText.setOnClickListener(this);

        AppUtils.logSubscriptionScreenView(this, source);
        saveEvent("page_open", source);
        // The requests run in parallel. If coupons answer before plans, the invite code is matched
        // while selectedPlan is still -1, so updateCouponStatus shows the "will be checked" text.
        // Selecting a plan later refreshes it with a price.
        loadSubscriptionDetails();
        loadCoupons();
        loadStudyPackages();
        // The package section is requested only for a package purchase; for a category or course
        // it stays as laid out.
        if (bundleId > 0) {
            loadPackageDetails();
        }
    }

    /**
     * For a package (bundleId), shows what the package holds above the plans: its title, image,
     * learners, creators and included courses.
     */
    private void loadPackageDetails() {
        CommonParams params = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("bundleId", bundleId)
                .build();
        RestClient.getNewApiInterface().getPackageDetails(params.getMap())
                .enqueue(new ResponseResolver<PackageDetails>(this, "GetBundleDetail", params.toString()) {
                    @Override
                    public void success(PackageDetails details) {
                        // A response arriving after the user has left is ignored.
                        if (details == null || isFinishing()) {
                            return;
                        }
                        packageBinding.tvPackageTitle.setText(details.getTitle());
                        // A null or zero learner count leaves the learners text as it is in the
                        // layout.
                        if (details.getBundleUserCount() != null && details.getBundleUserCount() > 0) {
                            packageBinding.tvUserLearning.setText(String.format("%s learners", details.getBundleUserCount()));
                        }
                        if (!TextUtils.isEmpty(details.getFeatureImage()) && !isDestroyed()) {
                            Glide.with(SubscriptionPaymentActivity.this).load(details.getFeatureImage())
                                    .placeholder(R.mipmap.no_image_icon).into(packageBinding.ivFeatureImage);
                        }
                        packageBinding.rlPreview.setVisibility(TextUtils.isEmpty(details.getFeatureVideo()) ? View.GONE : View.VISIBLE);
                        // The listener is set even when the preview row is hidden; an empty video
                        // value would build a URL ending in "v=".
                        packageBinding.llPreview.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW,
                                android.net.Uri.parse("https://www.youtube.com/watch?v=" + details.getFeatureVideo()))));
                        if (details.getBundleCreatedBy() != null) {
                            packageBinding.rvCreatedBy.setAdapter(new CreatedByAdapter(SubscriptionPaymentActivity.this, details.getBundleCreatedBy()));
                        }
                        boolean hasCourses = details.getCoursesDetails() != null && !details.getCoursesDetails().isEmpty();
                        packageBinding.tvIncludeCourses.setVisibility(hasCourses ? View.VISIBLE : View.GONE);
                        if (hasCourses) {
                            packageBinding.rvIncludedCourses.setAdapter(new PackageCoursesAdapter(SubscriptionPaymentActivity.this,
                                    new ArrayList<>(details.getCoursesDetails())));
                        }
                        packageBinding.containerLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    private void loadSubscriptionDetails() {
        progressBar.setVisibility(hideLoaderIcon ? View.GONE : View.VISIBLE);
        statusText.setVisibility(View.GONE);
        // The loader text from the extras shows in the status view while loading; a successful
        // response hides it again.
        if (!TextUtils.isEmpty(loaderText)) {
            showStatus(loaderText);
        }
        CommonParams params = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("catid", catId)
                .add("catname", catName)
                .add("course", courseId)
                .add("bundleid", bundleId)
                .add("url", pageUrl)
                .build();
        RestClient.getNewApiInterface().getSubscriptionDetails(params.getMap())
                .enqueue(new ResponseResolver<SubscriptionPaymentData>(this, "GetSubscriptionDetails", params.toString()) {
                    @Override
                    public void success(SubscriptionPaymentData response) {
                        progressBar.setVisibility(View.GONE);
                        // Without a response the content view stays hidden and only the status
                        // message shows.
                        if (response == null) {
                            showStatus(getString(R.string.something_went_wrong));
                            return;
                        }
                        statusText.setVisibility(View.GONE);
                        data = response;
                        // The drawer, its header and the Learn tab show this balance.
                        PreferenceManager.getDefaultSharedPreferences(SubscriptionPaymentActivity.this).edit()
                                .putString("total_emoney", response.getTotalEmoney()).apply();
                        bindPlans();
                    }

                    @Override
                    public void failure(APIError error) {
                        progressBar.setVisibility(View.GONE);
                        showStatus(error.getMessage());
                    }
                });
    }

    private void showStatus(String message) {
        statusText.setText(message);
        statusText.setVisibility(View.VISIBLE);
    }

    private void bindPlans() {
        // Falls back to the app name when the response has no bundle title.
        planTitleText.setText(!TextUtils.isEmpty(data.getBundleTitle()) ? data.getBundleTitle() : getString(R.string.app_name));
        // Order of precedence: the end date of an active plan, then the ad text extra, then the
        // server's offer message. With none of them, offerText keeps its layout text.
        if (data.isAlreadySubscribed() && !TextUtils.isEmpty(data.getSubscriptionEndDate())) {
            offerText.setText(String.format("Your plan is active till %s", data.getSubscriptionEndDate()));
        } else if (!TextUtils.isEmpty(adText)) {
            offerText.setText(AppUtils.toSpanned(adText));
        } else if (!TextUtils.isEmpty(data.getOfferMessage())) {
            offerText.setText(AppUtils.toSpanned(data.getOfferMessage()));
        }
        // Both lists are cleared so a second response does not duplicate the plans.
        planTexts.clear();
        planTypes.clear();
        // Plans are added monthly, yearly, then two-yearly, and a skipped plan shifts the later
        // ones. With monthly disabled, yearly sits at index 0 and two-yearly at index 1.
        addPlan(TYPE_MONTHLY, data.getMonthlyDisabled(), "1 Month", data.getOneMonthAmount(), data.getOneMonthShowingAmount());
        addPlan(TYPE_YEARLY, data.getYearlyDisabled(), "1 Year", data.getOneYearAmount(), data.getOneYearShowingAmount());
        addPlan(TYPE_BIYEARLY, data.getBiyearlyDisabled(), "2 Years", data.getBiYearlySubscriptionAmount(),
                data.getBiYearlySubscriptionShowingAmount());
        plansAdapter.notifyDataSetChanged();
        // The list sits inside a ScrollView, so its height is set to fit all rows instead of
        // scrolling on its own.
        CommonUtils.setListViewHeightToContent(plansList);

        if (data.getWhatYouGet() != null && !data.getWhatYouGet().isEmpty()) {
            whatYouGetList.setAdapter(new WhyPackageAdapter(this, data.getWhatYouGet()));
            whatYouGetText.setVisibility(View.VISIBLE);
        }
        ArrayList<Course> bundleCourses = data.getBundleCourses();
        if (bundleCourses != null && !bundleCourses.isEmpty()) {
            bundleCoursesList.setAdapter(new CourseAdapter2(this, bundleCourses,
                    (view, position) -> IntentNavigator.openCourse(this, bundleCourses.get(position).getCourseId())));
        }
        contentView.setVisibility(View.VISIBLE);
        if (!planTypes.isEmpty()) {
            // The last enabled plan is selected by default, which is the longest of the plans
            // offered.
            selectPlan(planTypes.size() - 1);
            proceedText.setVisibility(View.VISIBLE);
            if (scrollToPlans) {
                // post waits until layout has run, so plansList.getTop() gives its real position.
                contentView.post(() -> contentView.smoothScrollTo(0, plansList.getTop()));
            }
        } else {
            showStatus("No plan is available right now.");
        }
    }

    /**
     * Adds a plan unless the server marks it disabled (1). amount is what is charged; showingAmount,
     * when higher, is shown struck through as the usual price.
     */
    private void addPlan(int type, int disabled, String label, double amount, double showingAmount) {
        // A plan the server disables (1) or prices at zero or less is never listed.
        if (disabled == 1 || amount <= 0) {
            return;
        }
        String symbol = currencySymbol();
        // Example: label "1 Year", amount 999, showingAmount 1499 and symbol S give "<b>1 Year</b>
        // S999  <strike>S1,499</strike>".
        String text = String.format("<b>%s</b>  %s%s", label, symbol, priceFormat.format(amount));
        if (showingAmount > amount) {
            text += String.format("  <strike>%s%s</strike>", symbol, priceFormat.format(showingAmount));
        }
        planTexts.add(text);
        planTypes.add(type);
    }

    private String currencySymbol() {
        // Falls back to a fixed symbol when there is no response yet or the server sends none.
        return data == null || TextUtils.isEmpty(data.getShowCurrencySymbol()) ? "\u20B9" : data.getShowCurrencySymbol();
    }

    private void selectPlan(int position) {
        if (position < 0 || position >= planTypes.size()) {
            return;
        }
        selectedPlan = position;
        plansAdapter.setSelectedPosition(position);
        plansAdapter.notifyDataSetChanged();
        String message;
        // Any type other than monthly or yearly takes the two-yearly branch; planTypes only ever
        // holds the three type constants.
        switch (planTypes.get(position)) {
            case TYPE_MONTHLY:
                message = data.getMonthlyMessage();
                emoneyPrice = data.getFinalMonthlyPriceAfterUseEmoney();
                break;
            case TYPE_YEARLY:
                message = data.getYearlyMessage();
                emoneyPrice = data.getFinalYearlyPriceAfterUseEmoney();
                break;
            default:
                message = data.getBiyearlyMessage();
                emoneyPrice = data.getFinalBiYearlyPriceAfterUseEmoney();
                break;
        }
        if (TextUtils.isEmpty(message)) {
            message = "";
        }
        // The e-money line is added only when the apply_emoney extra was set and the plan has an
        // e-money price.
        if (applyEmoney && !TextUtils.isEmpty(emoneyPrice)) {
            message += String.format("<br>With your e-money: %s%s", currencySymbol(), emoneyPrice);
        }
        planMessageText.setText(AppUtils.toSpanned(message));
        // The price in the coupon text depends on the plan, so it is recomputed on every
        // selection.
        updateCouponStatus();
        saveEvent("plan_selected", String.valueOf(planTypes.get(position)));
    }

    private double planAmount() {
        // Needs selectedPlan >= 0. Every caller is reached only after onClick or
        // updateCouponStatus has checked it.
        switch (planTypes.get(selectedPlan)) {
            case TYPE_MONTHLY:
                return data.getOneMonthAmount();
            case TYPE_YEARLY:
                return data.getOneYearAmount();
            default:
                return data.getBiYearlySubscriptionAmount();
        }
    }

    private String planEndDate() {
        switch (planTypes.get(selectedPlan)) {
            case TYPE_MONTHLY:
                return data.getMonthlyEndDate();
            case TYPE_YEARLY:
                return data.getYearlyEndDate();
            default:
                return data.getBiYearlyEndDate();
        }
    }

    /**
     * The price after the applied coupon, for display. The server works out the amount it charges
     * from the plan and the code, so this never decides what is paid.
     */
    private double discountedAmount(double amount) {
        if (appliedCoupon == null) {
            return amount;
        }
        // Example: amount 1000 with a 20 percent coupon gives 200 off, so 800. A fixed 1200 off
        // gives max(0, -200) = 0.
        double discount = appliedCoupon.isIsDiscountPercentage()
                ? amount * appliedCoupon.getFixedDiscountAmount() / 100
                : appliedCoupon.getFixedDiscountAmount();
        return Math.max(0, amount - discount);
    }

    private void loadCoupons() {
        // Without a token no coupons are loaded, so the invite code is never matched and the
        // coupon status stays empty.
        if (TextUtils.isEmpty(userSession.getToken())) {
            return;
        }
        CommonParams params = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("bundleId", bundleId)
                .add("catId", catId)
                .build();
        RestClient.getNewApiInterface().getAvailableCoupons(params.getMap())
                .enqueue(new ResponseResolver<ArrayList<Coupon>>(this, "getAvailableCouponsDetails", params.toString()) {
                    @Override
                    public void success(ArrayList<Coupon> list) {
                        coupons.clear();
                        if (list != null) {
                            coupons.addAll(list);
                        }
                        // The invite code can only be matched once the list is here, so it is
                        // applied from this callback.
                        if (!TextUtils.isEmpty(appliedCode)) {
                            applyCoupon(appliedCode);
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    private void loadStudyPackages() {
        CommonParams params = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("catId", catId)
                .build();
        RestClient.getNewApiInterface().getStudyPackages(params.getMap())
                .enqueue(new ResponseResolver<ArrayList<com.valmerix.datamodels.Package>>(this, "StudyPackages", params.toString()) {
                    @Override
                    public void success(ArrayList<com.valmerix.datamodels.Package> packages) {
                        ArrayList<com.valmerix.datamodels.Package> others = new ArrayList<>();
                        if (packages != null) {
                            for (com.valmerix.datamodels.Package pkg : packages) {
                                // The package this screen was opened for is left out of the other
                                // packages.
                                if (pkg.getBundleId() != bundleId) {
                                    others.add(pkg);
                                }
                            }
                        }
                        if (!others.isEmpty()) {
                            packagesList.setAdapter(new PackageAdapter(SubscriptionPaymentActivity.this, others));
                            findViewById(R.id.tvStudyPackages).setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    private void applyCoupon(String code) {
        // The code is trimmed and matched case-insensitively. With no match, appliedCoupon stays
        // null but the code is still kept and sent with the payment.
        appliedCode = code.trim();
        appliedCoupon = null;
        for (Coupon coupon : coupons) {
            if (coupon.getCouponCode() != null && coupon.getCouponCode().equalsIgnoreCase(appliedCode)) {
                appliedCoupon = coupon;
                break;
            }
        }
        updateCouponStatus();
        saveEvent("coupon_applied", appliedCode);
    }

    private void updateCouponStatus() {
        // Three states: no code gives empty text; a matched coupon with a selected plan shows the
        // discounted price; anything else says the code will be checked at payment.
        if (TextUtils.isEmpty(appliedCode)) {
            couponStatusText.setText("");
        } else if (appliedCoupon != null && selectedPlan >= 0) {
            couponStatusText.setText(String.format("%s applied: you pay %s%s. %s", appliedCode, currencySymbol(),
                    priceFormat.format(discountedAmount(planAmount())),
                    appliedCoupon.getCouponDescription() == null ? "" : appliedCoupon.getCouponDescription()));
        } else {
            couponStatusText.setText(String.format("%s will be checked when you pay.", appliedCode));
        }
    }

    private void showCoupons() {
        if (coupons.isEmpty()) {
            Toast.makeText(this, "No coupons are available right now", Toast.LENGTH_SHORT).show();
            return;
        }
        String[] items = new String[coupons.size()];
        for (int i = 0; i < coupons.size(); i++) {
            Coupon coupon = coupons.get(i);
            // Each item reads "CODE - description", or just the code, at the same index as in
            // coupons, so which in the click handler indexes coupons directly.
            items[i] = coupon.getCouponCode() + (TextUtils.isEmpty(coupon.getCouponDescription()) ? "" : " - " + coupon.getCouponDescription());
        }
        new AlertDialog.Builder(this).setTitle("Available coupons")
                .setItems(items, (d, which) -> {
                    couponInput.setText(coupons.get(which).getCouponCode());
                    applyCoupon(coupons.get(which).getCouponCode());
                }).show();
    }

    private void showGiftDialog() {
        GiftInfinityDialogBinding giftBinding = GiftInfinityDialogBinding.inflate(getLayoutInflater());
        // dialog holds whichever dialog was created last; the gift, link and back dialogs all
        // assign it.
        dialog = new AlertDialog.Builder(this).setView(giftBinding.getRoot()).setCancelable(true).create();
        giftBinding.tvProceedToPayment.setOnClickListener(view -> {
            String name = giftBinding.etGiftName.getText().toString().trim();
            String email = giftBinding.etGiftEmail.getText().toString().trim();
            String phone = giftBinding.etGiftContactNumber.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                giftBinding.etGiftName.setError("Please enter a name");
            } else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                giftBinding.etGiftEmail.setError("Please enter a valid email");
            } else if (phone.length() < 10) {
                giftBinding.etGiftContactNumber.setError("Please enter a valid phone number");
            } else {
                dialog.dismiss();
                // The gift receiver's details go to the payment screen in place of the empty
                // strings used for a purchase for oneself.
                startPayment(name, email, phone);
            }
        });
        dialog.show();
    }

    /**
     * Has the server create a payment link for the chosen plan that someone else can pay; the
     * plan is activated for this user once that payment is complete.
     */
    private void askSomeoneToPay() {
        CommonParams params = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("PurchasedType", planTypes.get(selectedPlan))
                .add("CourseId", courseId)
                .add("CatId", catId)
                .add("CatName", catName)
                .add("ReferralCode", appliedCode)
                .add("bundleid", bundleId)
                .build();
        RestClient.getNewApiInterface().createDirectPaymentLink(params.getMap())
                .enqueue(new ResponseResolver<AskSomeOnePaymentLinkModel>(this, true, true, "CreateDirectPaymentLink", params.toString()) {
                    @Override
                    public void success(AskSomeOnePaymentLinkModel model) {
                        // A missing link shows the server's message, or a generic error when there
                        // is none; no event is saved in that case.
                        if (model == null || TextUtils.isEmpty(model.getPaymentLink())) {
                            Toast.makeText(SubscriptionPaymentActivity.this, model == null || TextUtils.isEmpty(model.getMessage())
                                    ? getString(R.string.something_went_wrong) : model.getMessage(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        saveEvent("ask_to_pay", String.valueOf(planTypes.get(selectedPlan)));
                        showPaymentLink(model.getPaymentLink());
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    private void showPaymentLink(String link) {
        AskToPayDialogBinding linkBinding = AskToPayDialogBinding.inflate(getLayoutInflater());
        dialog = new AlertDialog.Builder(this).setView(linkBinding.getRoot()).setCancelable(true).create();
        linkBinding.askToPayLinkText.setText(link);
        linkBinding.closeIcon.setOnClickListener(v -> dialog.dismiss());
        linkBinding.copyAskToPayLinkText.setOnClickListener(v -> {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                // The link is copied as plain text with the label "payment link".
                clipboard.setPrimaryClip(android.content.ClipData.newPlainText("payment link", link));
                Toast.makeText(this, "Link copied", Toast.LENGTH_SHORT).show();
            }
        });
        linkBinding.shareAskToPayLinkText.setOnClickListener(v -> {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, "Please help me get my learning plan: " + link);
            startActivity(Intent.createChooser(share, "Share using"));
        });
        dialog.show();
    }

    private void startPayment(String giftName, String giftEmail, String giftPhone) {
        // A user without a token gets the login sheet and the payment screen is not opened.
        if (TextUtils.isEmpty(userSession.getToken())) {
            AppUtils.showLoginBottomSheet(this);
            return;
        }
        double amount = planAmount();
        Bundle bundle = new Bundle();
        bundle.putInt("purchaseType", planTypes.get(selectedPlan));
        bundle.putString("courseId", courseId);
        bundle.putString("catId", catId);
        bundle.putString("catName", catName);
        bundle.putString("inviteCode", appliedCode);
        bundle.putDouble("actualAmount", amount);
        // finalAmount is the e-money price when apply_emoney is set and that price exists,
        // otherwise the coupon-discounted amount; the e-money price string from the server is
        // parsed with Double.parseDouble.
        bundle.putDouble("finalAmount", applyEmoney && !TextUtils.isEmpty(emoneyPrice)
                ? Double.parseDouble(emoneyPrice) : discountedAmount(amount));
        // The currency type falls back to "inr" when the server sends none.
        bundle.putString("currencyType", TextUtils.isEmpty(data.getShowCurrencyType()) ? "inr" : data.getShowCurrencyType());
        bundle.putString("currencySymbol", currencySymbol());
        bundle.putString("subscriptionValidDate", planEndDate());
        bundle.putString("GiftName", giftName);
        bundle.putString("GiftEmail", giftEmail);
        bundle.putString("GiftPhn", giftPhone);
        bundle.putInt("bundleId", bundleId);
        bundle.putString("bundleTitle", data.getBundleTitle());
        bundle.putString("bundleImage", data.getBundleIconPath());
        bundle.putParcelable("defaultPaymentGateway", data.getDefaultPaymentGateway());
        Intent intent = new Intent(this, PaymentOptionActivity.class);
        intent.putExtras(bundle);
        AppUtils.logSubscriptionClick(this, source);
        saveEvent("proceed_to_payment", String.valueOf(planTypes.get(selectedPlan)));
        startActivityForResult(intent, REQUEST_PAYMENT);
    }

    /**
     * Asks the server for the state of the transaction; only a completed payment counts.
     */
    private void verifyPayment(String transactionId) {
        progressBar.setVisibility(View.VISIBLE);
        CommonParams params = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("transactionId", transactionId == null ? "" : transactionId)
                .build();
        RestClient.getNewApiInterface().getTransactionDetailsAfterPayment(params.getMap())
                .enqueue(new ResponseResolver<TransactionStatusModel>(this, true, true, "GetTransactionDetailsAfterPayment", params.toString()) {
                    @Override
                    public void success(TransactionStatusModel status) {
                        progressBar.setVisibility(View.GONE);
                        // Anything but a payment the server confirms as complete, including a null
                        // response, shows the not-completed dialog.
                        if (status != null && status.getIspaymentComplete()) {
                            onPaymentComplete(status);
                        } else {
                            showPaymentNotComplete();
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        progressBar.setVisibility(View.GONE);
                        showPaymentNotComplete();
                    }
                });
    }

    /**
     * Leaving without buying schedules one reminder (VisitAgainReceiver) a day later; a later visit
     * replaces it and a completed payment cancels it.
     */
    private PendingIntent visitAgainIntent() {
        Intent intent = new Intent(this, VisitAgainReceiver.class);
        // The same request code, intent and FLAG_UPDATE_CURRENT give back the same PendingIntent,
        // so a new alarm replaces the old one and cancel finds it. FLAG_IMMUTABLE is needed for
        // apps that target Android 12 or later.
        return PendingIntent.getBroadcast(this, VISIT_AGAIN_REQUEST, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void scheduleVisitAgain() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // AlarmManager.set is inexact on current Android versions, so the reminder may arrive
            // somewhat later than one day.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + VISIT_AGAIN_DELAY_MS, visitAgainIntent());
        }
    }

    private void onPaymentComplete(TransactionStatusModel status) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // Cancels any reminder scheduled by an earlier exit without buying.
            alarmManager.cancel(visitAgainIntent());
        }
        if (status.getUserData() != null) {
            // The user data from the transaction replaces the cached copy, so the rest of the app
            // sees the new plan.
            userSession.saveUserData(status.getUserData());
        }
        // Refreshes the subscription details in the background with the current token.
        new SubscriptionDetailsTask(this, userSession.getToken()).execute();
        saveEvent("payment_complete", status.getTransactionId());
        // The result is set before the dialog; the dialog's OK button finishes the screen, which
        // returns it.
        setResult(RESULT_OK);
        String message = status.getIsGift()
                ? String.format("Your gift for %s is on its way.", status.getGiftSubName())
                : "Your plan is now active. Happy learning!";
        // The dialog is not cancelable, so the only way out is OK, which finishes the screen.
        new AlertDialog.Builder(this).setTitle("Payment successful").setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.ok, (d, which) -> finish()).show();
    }

    private void showPaymentNotComplete() {
        saveEvent("payment_incomplete", "");
        new AlertDialog.Builder(this).setTitle("Payment not completed")
                .setMessage("We could not confirm your payment. If money was deducted, it will be refunded or your plan activated once the payment is confirmed.")
                .setPositiveButton(R.string.ok, null).show();
    }

    private void saveEvent(String event, String value) {
        // Fire and forget: both callbacks are empty, so a failed event does not affect the screen.
        CommonParams params = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("event", event)
                .add("value", value == null ? "" : value)
                .add("source", source)
                .add("catId", catId)
                .add("bundleId", bundleId)
                .build();
        RestClient.getNewApiInterface().saveSubscriptionPageEvents(params.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, "SaveSubscriptionPageEvents", params.toString()) {
                    @Override
                    public void success(StatusMessage message) {
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * Asks why the user leaves without buying. A picked reason is sent as a page event; "Other"
     * asks for the reason in words first.
     */
    private void showBackDialog() {
        DialogInfinityBackBinding backBinding = DialogInfinityBackBinding.inflate(getLayoutInflater());
        // The text field is built in code and appended to the dialog's root; it stays hidden until
        // the last reason is picked.
        EditText otherInput = new EditText(this);
        otherInput.setHint("Tell us what stopped you");
        otherInput.setVisibility(View.GONE);
        backBinding.getRootView().addView(otherInput);
        backBinding.ivIconImage.setImageResource(R.mipmap.ic_infinity_newer);
        backBinding.tvHeader.setText("Before you go");
        backBinding.tvSubHeader.setText("What stopped you from upgrading?");
        backBinding.lvOptions.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        backBinding.lvOptions.setAdapter(new android.widget.ArrayAdapter<>(this,
                android.R.layout.simple_list_item_single_choice, BACK_REASONS));
        // Reset so a pick from an earlier back dialog does not carry over.
        backReason = null;
        // The Submit listener is null here and replaced in the show listener. A button listener
        // set that way keeps the dialog open on an empty reason, which the default
        // dismiss-on-click behaviour would not.
        dialog = new AlertDialog.Builder(this).setView(backBinding.getRootView())
                .setPositiveButton("Submit", null)
                .setNegativeButton("Stay", (d, which) -> d.dismiss())
                .create();
        dialog.setOnShowListener(d -> {
            TextView submit = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            TextView stay = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            // Submit stays disabled until a reason is picked.
            submit.setEnabled(false);
            backBinding.lvOptions.setOnItemClickListener(new SubscriptionItemClickListener(this, backBinding.lvOptions,
                    otherInput, backBinding.tvHeader, backBinding.tvSubHeader, submit, stay, BACK_REASONS));
            submit.setOnClickListener(view -> {
                // For "Other" the typed text is the reason; an empty text keeps the dialog open
                // with an error on the field.
                String reason = "Other".equals(backReason) ? otherInput.getText().toString().trim() : backReason;
                if (TextUtils.isEmpty(reason)) {
                    otherInput.setError("Please tell us the reason");
                    return;
                }
                saveEvent("back_reason", reason);
                // The reminder is scheduled only on this submit path; "Stay" just closes the
                // dialog.
                scheduleVisitAgain();
                dialog.dismiss();
                finish();
            });
        });
        dialog.show();
    }

    /**
     * A reason was picked in the back dialog: it is checked, "Other" shows the text field, and the
     * submit button is enabled.
     */
    final void handleItemClick(ListView listView, EditText editText, TextView firstTextView, TextView secondTextView,
                               TextView thirdTextView, TextView fourthTextView, String[] options,
                               AdapterView parent, View view, int position, long id) {
        listView.setItemChecked(position, true);
        backReason = options[position];
        // The last option is the free-text one, which relies on "Other" being the last of
        // BACK_REASONS.
        boolean isOther = position == options.length - 1;
        editText.setVisibility(isOther ? View.VISIBLE : View.GONE);
        if (isOther) {
            editText.requestFocus();
        }
        firstTextView.setText("Thanks for telling us");
        secondTextView.setText(isOther ? "What stopped you from upgrading?" : backReason);
        thirdTextView.setEnabled(true);
        fourthTextView.setText("Stay");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBackButton) {
            onBackPressed();
        } else if (id == R.id.tvApplyCoupon) {
            String code = couponInput.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                couponInput.setError("Please enter a code");
            } else {
                applyCoupon(code);
            }
        } else if (id == R.id.tvAvailableCoupons) {
            showCoupons();
        } else if (id == R.id.tvAskToPay) {
            if (data == null || selectedPlan < 0) {
                Toast.makeText(this, "Please select a plan", Toast.LENGTH_SHORT).show();
            } else {
                askSomeoneToPay();
            }
        } else if (id == R.id.tvProceed) {
            if (data == null || selectedPlan < 0) {
                Toast.makeText(this, "Please select a plan", Toast.LENGTH_SHORT).show();
            } else if (giftCheck.isChecked()) {
                showGiftDialog();
            } else {
                startPayment("", "", "");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The reason dialog appears only once plans have loaded and the user has no active plan;
        // before the response arrives, back leaves at once.
        if (data != null && !data.isAlreadySubscribed() && !isFinishing()) {
            showBackDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != REQUEST_PAYMENT) {
            return;
        }
        if (resultCode == RESULT_OK) {
            // The payment screen's txnId extra is verified with the server; a null result intent
            // sends an empty id.
            verifyPayment(intent == null ? "" : intent.getStringExtra("txnId"));
        } else if (resultCode == RESULT_PAYMENT_FAILED) {
            showPaymentNotComplete();
        }
    }
}

/*
 * Fetches one package's details from the server, using the session token and the bundleId extra.
 * The response is stored in details and bind fills the views from it. The buy button stays hidden
 * until a response has been bound, so openPurchase only runs once details is set. After the
 * payment screen returns RESULT_OK for request 200, the details are fetched again. The package
 * then reads as purchased and the buy button hides.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.R;
import com.valmerix.adapter.PackageCoursesAdapter;
import com.valmerix.databinding.PackageBinding;
import com.valmerix.datamodels.PackageDetails;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserSessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Details of one study package (extra "bundleId"): its title, description, creators, preview video
 * and the courses it includes. Buying opens SubscriptionPaymentActivity for the package; a package
 * the server reports as purchased shows no buy button.
 */
public class PackageActivity extends BaseActivity {

    private PackageBinding binding;
    private UserSessionManager session;
    private int bundleId;
    private PackageDetails details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        binding = PackageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        session = new UserSessionManager(this);
        // Defaults to 0 when the extra is missing; that value is still sent to the server as it
        // is.
        bundleId = getIntent().getIntExtra("bundleId", 0);
        binding.includedCoursesList.setLayoutManager(new LinearLayoutManager(this));
        binding.includedCoursesList.setNestedScrollingEnabled(false);
        // Hidden until bind decides from the purchase state. It also keeps openPurchase from
        // reading details before any response has arrived.
        binding.buyNowText.setVisibility(View.GONE);
        binding.buyNowText.setOnClickListener(v -> openPurchase());
        // Shown by bind only when the package has a feature video.
        binding.previewContainer.setVisibility(View.GONE);
        FirebaseAnalytics.getInstance(this).logEvent("pt_StudyPackage_view", null);
        loadDetails();
    }

    private void loadDetails() {
        CommonParams params = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("bundleId", bundleId)
                .build();
        RestClient.getNewApiInterface().getPackageDetails(params.getMap())
                .enqueue(new ResponseResolver<PackageDetails>(this, true, true, "GetBundleDetail", params.toString()) {
                    @Override
                    public void success(PackageDetails response) {
                        // A null response leaves the screen as inflated, and failure adds nothing
                        // beyond what ResponseResolver does, so the buy button stays hidden in
                        // both cases.
                        if (response != null) {
                            details = response;
                            bind();
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    private void bind() {
        binding.packageTitleText.setText(details.getTitle());
        binding.descriptionText.setText(TextUtils.isEmpty(details.getDescription()) ? "" : AppUtils.toSpanned(details.getDescription()));
        loadImage(details.getFeatureImage(), binding.featureImage);
        List<PackageDetails.BundleCreatedBy> creators = details.getBundleCreatedBy();
        // There are three avatar slots. Creators past the third are neither shown nor named.
        ImageView[] creatorImages = {binding.image1, binding.image2, binding.image3};
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < creatorImages.length; i++) {
            // A slot with no creator is hidden, so a reload with fewer creators also hides avatars
            // left from the earlier response.
            boolean present = creators != null && i < creators.size();
            creatorImages[i].setVisibility(present ? View.VISIBLE : View.GONE);
            if (present) {
                loadImage(creators.get(i).getImage(), creatorImages[i]);
                // The first name gets "by " and later ones ", ". For creators A and B the text is
                // "by A, B"; with no creators it is empty.
                names.append(names.length() == 0 ? "by " : ", ").append(creators.get(i).getName());
            }
        }
        binding.userNameText.setText(names.toString());
        if (!TextUtils.isEmpty(details.getFeatureVideo())) {
            binding.previewContainer.setVisibility(View.VISIBLE);
            // The feature video value becomes the v parameter of a YouTube watch URL. The lambda
            // reads details when clicked, so it uses the latest loaded response.
            binding.previewLayout.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.youtube.com/watch?v=" + details.getFeatureVideo()))));
        }
        if (details.getCoursesDetails() != null) {
            binding.includedCoursesList.setAdapter(new PackageCoursesAdapter(this, new ArrayList<>(details.getCoursesDetails())));
        }
        // Boolean.TRUE.equals treats a null flag as not purchased, so the buy button is shown in
        // that case.
        boolean purchased = Boolean.TRUE.equals(details.getIsPurchased());
        binding.buyNowText.setVisibility(purchased ? View.GONE : View.VISIBLE);
    }

    private void loadImage(String url, ImageView view) {
        // Glide does not start a load for a destroyed activity. This check skips the load when the
        // response arrives after the screen has closed. An empty URL also skips the load and
        // leaves the view as it was.
        if (!TextUtils.isEmpty(url) && !isFinishing() && !isDestroyed()) {
            Glide.with(this).load(url).placeholder(R.mipmap.no_image_icon).into(view);
        }
    }

    private void openPurchase() {
        Bundle bundle = new Bundle();
        bundle.putInt("bundleId", bundleId);
        // A null category id and an empty category name are both sent as "0", and courseId is
        // fixed at "0" for a package purchase.
        bundle.putString("catId", details.getCatId() == null ? "0" : String.valueOf(details.getCatId()));
        bundle.putString("catName", TextUtils.isEmpty(details.getCatName()) ? "0" : details.getCatName());
        bundle.putString("courseId", "0");
        bundle.putString("source", "Package Screen");
        Intent intent = new Intent(this, SubscriptionPaymentActivity.class);
        intent.putExtras(bundle);
        // Request code 200 is matched in onActivityResult, which reloads the details after a
        // successful purchase.
        startActivityForResult(intent, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == RESULT_OK) {
            loadDetails();
        }
    }
}

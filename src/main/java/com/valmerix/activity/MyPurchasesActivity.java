/*
 * Shows the signed-in user's purchases and lets them renew, extend, open purchased courses or
 * share an invite. loadPurchases fetches the purchase list and builds one of two layouts: a
 * detailed card for a single purchase or a scrolling list for several. The single-purchase branch
 * stores its item in selectedPurchase, which the Renew and Extend clicks later read to open the
 * payment screen. Two local broadcasts about new purchases re-run loadPurchases. Both share
 * buttons feed shareInviteLink, which either opens the system chooser or sends straight to
 * WhatsApp.
 */
package com.valmerix.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.adapter.CourseAdapter2;
import com.valmerix.adapter.PurchasesAdapter;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.databinding.MyPurchasesBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.MyPurchasesData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.ImageLoader;
import com.valmerix.util.IntentNavigator;
import com.valmerix.util.UserSessionManager;

/**
 * Handles the Renew and Extend taps itself through onClick. Every other view click is handled by a
 * lambda or an anonymous listener set up in loadPurchases.
 */
public class MyPurchasesActivity extends AppCompatActivity  implements View.OnClickListener{
private MyPurchasesBinding binding;
    private UserSessionManager session;

    /**
     * Set only when the server returns exactly one purchase. onClick depends on it, and the Renew
     * and Extend buttons are visible only in that single-purchase layout.
     */
    private MyPurchasesData.PurchasesData selectedPurchase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MyPurchasesBinding.inflate(getLayoutInflater());
        AppUtils.setStatusBarTheme(this);
        setContentView(binding.getRoot());

        // Session is created before loadPurchases because that method reads the token from it.
        session =new UserSessionManager(this);


        loadPurchases();

        binding.tvExtend.setOnClickListener(this);
        binding.tvRenewNow.setOnClickListener(this);
        // The string resource holds markup, so it goes through AppUtils.toSpanned rather than
        // being set as plain text.
        binding.tvSuccessTitle.setText(AppUtils.toSpanned(getString(R.string.wishing_statement)));

        // Either action reloads the whole screen. The receivers are field initialisers, so they
        // already exist when they are registered here, and onDestroy unregisters both.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(purchaseReceiver, new IntentFilter("content_purchased"));
        localBroadcastManager.registerReceiver(partnerPurchaseReceiver, new IntentFilter("partner_course_purchased"));
    }



    /**
     * Fetches purchases and rebuilds the screen. The placeholder and spinner cover the content
     * until success or failure hides them, so both callbacks must restore llMainLayout.
     */
    private void loadPurchases() {
        binding.rlPlaceholder.setVisibility(View.VISIBLE);
        // Each load shows the next quote as the placeholder text while the request runs.
        binding.tvPlaceholder.setText(AppUtils.getNextQuote(this));
        binding.progressWheel.setVisibility(View.VISIBLE);
        binding.progressWheel.spin();
        binding.llMainLayout.setVisibility(View.GONE);

        // The token is read from the session at call time. Each reload therefore sends the token
        // that is current when it runs.
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY").build();

        // The callback touches binding and calls startActivity. It assumes the activity is still
        // alive, which is why the image load further down checks isFinishing and isDestroyed.
        RestClient.getNewApiInterface().getMyPurchasesDetail(commonParams.getMap()).enqueue(new ResponseResolver<MyPurchasesData>(this, false, true, "GetMyPurchases", commonParams.toString()) {
            @Override
            public void success(MyPurchasesData myPurchasesData) {
                binding.progressWheel.stopSpinning();
                binding.progressWheel.setVisibility(View.GONE);
                binding.rlPlaceholder.setVisibility(View.GONE);
                binding.llMainLayout.setVisibility(View.VISIBLE);
                // When the result is null or empty, the main layout is shown without any
                // purchase-specific views being changed.
                if (myPurchasesData == null || myPurchasesData.getPurchasesDataList().size() == 0) {

                } else {
                    // With exactly one purchase, the multi-list is hidden and the detailed
                    // single-package card is filled in from item 0.
                    if(myPurchasesData.getPurchasesDataList().size() == 1){

                        binding.llMultiplePackageView.setVisibility(View.GONE);
                        binding.llPackageView.setVisibility(View.VISIBLE);
                        binding.tvMyPurchases.setVisibility(View.GONE);

                        selectedPurchase =myPurchasesData.getPurchasesDataList().get(0);

                        // The server flag picks the layout. When a renewal is due, Renew Now is
                        // shown and the expiry appears in red as "Expires on <date>". Otherwise
                        // Extend is shown and the date appears in gray as "Valid till <date>".
                        if (selectedPurchase.getShowRenewButton()){
                            binding.tvRenewNow.setVisibility(View.VISIBLE);
                            binding.tvExtend.setVisibility(View.GONE);
                            binding.tvValidTill.setVisibility(View.VISIBLE);
                            binding.tvValidTill.setTextColor(getResources().getColor(R.color.red));
                            binding.tvValidTill.setText(String.format("Expires on %s", selectedPurchase.getExpiryDate()));
                        }else {
                            binding.tvRenewNow.setVisibility(View.GONE);
                            binding.tvExtend.setVisibility(View.VISIBLE);
                            binding.tvValidTill.setTextColor(getResources().getColor(R.color.gray_valid_text));
                            binding.tvValidTill.setVisibility(View.VISIBLE);
                            binding.tvValidTill.setText(String.format("Valid till %s", selectedPurchase.getExpiryDate()));
                        }

                        binding.llCongratulations.setVisibility(View.VISIBLE);
                        binding.tvPurchaseStatement.setText(AppUtils.toSpanned(getString(R.string.you_have_access, selectedPurchase.getBundleTitle())));
                        binding.tvCourseName.setText(selectedPurchase.getBundleTitle());
                        // Image loading is skipped if the activity is finishing or destroyed,
                        // because Glide rejects a destroyed activity. It is also skipped if there
                        // is no icon path, so the image view keeps whatever it had.
                        if(!isFinishing() && !isDestroyed() && selectedPurchase.getBundleIconPath()!=null) {
                            // Paths containing ".svg" go through ImageLoader, and all other paths
                            // go through Glide. Both use the same placeholder icon.
                            if (selectedPurchase.getBundleIconPath().contains(".svg")) {
                                ImageLoader.with(MyPurchasesActivity.this).load(selectedPurchase.getBundleIconPath()).dontAnimate()
                                        .placeholder(R.mipmap.no_image_icon)
                                        .into(binding.ivBundleImage);


                            } else {
                                Glide.with(MyPurchasesActivity.this)
                                        .load(selectedPurchase.getBundleIconPath()).dontAnimate()
                                        .placeholder(R.mipmap.no_image_icon)
                                        .into(binding.ivBundleImage);
                            }
                        }


                        // A non-empty course list makes the share header say "Package", and an
                        // empty one makes it say "Course".
                        if (selectedPurchase.getBundleCourse().size()!=0){
                            binding.tvShareHeader.setText(AppUtils.toSpanned("<b>Tell your friends</b> - You have purchased this Package"));
                        }else {
                            binding.tvShareHeader.setText(AppUtils.toSpanned("<b>Tell your friends</b> - You have purchased this Course"));
                        }

                        // The course list shows only for infinity bundles with courses. For other
                        // bundles llIncludedInPackage keeps its current visibility.
                        if (selectedPurchase.getIsInfinitybundle()){
                            if(selectedPurchase.getBundleCourse()!=null  && selectedPurchase.getBundleCourse().size()!=0) {

                                binding.llIncludedInPackage.setVisibility(View.VISIBLE);

                                binding.rvIncludedInPackage.setLayoutManager(new LinearLayoutManager(MyPurchasesActivity.this));

                                binding.rvIncludedInPackage.setAdapter(new CourseAdapter2(MyPurchasesActivity.this, selectedPurchase.getBundleCourse(), new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {

                                        // The bounds check drops positions outside the list, such
                                        // as -1 for an item that is no longer bound. This avoids
                                        // an IndexOutOfBoundsException.
                                        if (position > -1 && position < selectedPurchase.getBundleCourse().size()) {

                                            Course d = selectedPurchase.getBundleCourse().get(position);


                                            // A course with a non-zero bundle id opens the payment
                                            // screen for that bundle. It uses the category id and
                                            // name last saved in default preferences (both "0" if
                                            // never saved) and a courseId of "0". A course with
                                            // bundle id 0 opens the course itself.
                                            if (d.getBundleId() != 0) {
                                                SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(MyPurchasesActivity.this);
                                                String catId = mPrefs.getString("catId", "0");
                                                String catName = mPrefs.getString("catName", "0");
                                                Bundle bundle = new Bundle();
                                                bundle.putString("catId", catId);
                                                bundle.putString("catName", catName);
                                                bundle.putInt("bundleId", d.getBundleId());
                                                bundle.putString("courseId", "0");

                                                Intent i = new Intent(MyPurchasesActivity.this, SubscriptionPaymentActivity.class);
                                                i.putExtras(bundle);
                                                startActivity(i);
                                            } else {
                                                IntentNavigator.openCourse(MyPurchasesActivity.this, d.getCourseId());
                                            }


                                        }

                                    }
                                }));


                            }else {
                                binding.llIncludedInPackage.setVisibility(View.GONE);
                            }

                        }

                        // Both share lambdas capture this response. A share tap uses the data from
                        // the load that set the listener, and a later reload replaces the
                        // listener.
                        binding.tvShareValmeRix.setOnClickListener(v -> inviteSingleBundle(myPurchasesData,v));

                        binding.tvShareWhatsApp.setOnClickListener(v -> inviteSingleBundleWhatsApp(myPurchasesData,v));


                    }else {

                        // move the invite section further down the list for multiple purchases
                        View rlInVite = binding.llMainLayout.getChildAt(4);
                        binding.llMainLayout.removeViewAt(4);
                        binding.llMainLayout.addView(rlInVite,8);

                        binding.tvShareValmeRix.setOnClickListener(v -> inviteMultipleCourses(myPurchasesData,v));

                        binding.tvShareWhatsApp.setOnClickListener(v -> inviteMultipleCoursesWhatsApp(myPurchasesData,v));


                        // These visibility calls undo every view the single-purchase branch may
                        // have shown. This matters when a reload changes the purchase count.
                        binding.tvMyPurchases.setVisibility(View.VISIBLE);
                        binding.llIncludedInPackage.setVisibility(View.GONE);
                        binding.llMultiplePackageView.setVisibility(View.VISIBLE);
                        binding.llPackageView.setVisibility(View.GONE);
                        binding.llCongratulations.setVisibility(View.GONE);
                        binding.tvValidTill.setVisibility(View.GONE);

                        binding.tvShareHeader.setText(AppUtils.toSpanned("<b>Tell your friends</b> -  About your Purchases"));


                        // Each pass installs a new layout manager and a new adapter over the whole
                        // response. The result is the same as doing it once, and the adapter set
                        // by the last pass is the one displayed.
                        for (int i = 0; i < myPurchasesData.getPurchasesDataList().size(); i++) {

                            binding.llMultiplePackageView.setVisibility(View.VISIBLE);
                            binding.rvMyPurchases.setLayoutManager(new LinearLayoutManager(MyPurchasesActivity.this));
                            binding.rvMyPurchases.setAdapter(new PurchasesAdapter(MyPurchasesActivity.this, myPurchasesData, new OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {

                                    // The same bounds rule as the single-bundle list applies, here
                                    // against the full purchase list.
                                    if(position >-1 && position < myPurchasesData.getPurchasesDataList().size()) {
                                        MyPurchasesData.PurchasesData d = myPurchasesData.getPurchasesDataList().get(position);

                                        // A bundle id of "0" or a course-only bundle opens the
                                        // course by its course-only id. Every other item opens the
                                        // payment screen. That path needs getBundleId to be a
                                        // numeric string, because Integer.parseInt throws
                                        // NumberFormatException on anything else.
                                        if(d.getBundleId().equals("0") || d.getIsCourseOnlybundle()) {
                                            IntentNavigator.openCourse(MyPurchasesActivity.this, String.valueOf(d.getCourseIdForCourseOnlybundle()));
                                        }
                                        else {
                                            SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(MyPurchasesActivity.this);
                                            String catId = mPrefs.getString("catId", "0");
                                            String catName = mPrefs.getString("catName", "0");
                                            Bundle bundle = new Bundle();
                                            bundle.putString("catId", catId);
                                            bundle.putString("catName", catName);
                                            bundle.putInt("bundleId", Integer.parseInt(d.getBundleId()));
                                            bundle.putString("courseId", "0");

                                            Intent i = new Intent(MyPurchasesActivity.this, SubscriptionPaymentActivity.class);
                                            i.putExtras(bundle);
                                            startActivity(i);
                                        }


                                    }

                                }
                            }));
                        }

                    }




                }

            }

            @Override
            public void failure(APIError error) {
                // On failure the placeholder and spinner are removed and the main layout is shown
                // again. No error message is displayed and no views are filled in.
                binding.llMainLayout.setVisibility(View.VISIBLE);
                binding.progressWheel.stopSpinning();
                binding.progressWheel.setVisibility(View.GONE);
                binding.rlPlaceholder.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Share mode 1 sends to WhatsApp. The title for the multi-purchase layout is the fixed text
     * "Multiple Courses".
     */
    private void inviteMultipleCoursesWhatsApp(MyPurchasesData myPurchasesData, View view) {

        String title = "Multiple Courses";

        shareInviteLink( 1,myPurchasesData.getInviteCode(),myPurchasesData.getInviteCodeLink(),title);
    }

    private void inviteMultipleCourses(MyPurchasesData myPurchasesData, View view) {

        String title = "Multiple Courses";

        shareInviteLink( 0,myPurchasesData.getInviteCode(),myPurchasesData.getInviteCodeLink(),title);

    }

    /**
     * The single-purchase share methods use the title of item 0. They are wired up only when the
     * list has exactly one entry, so index 0 exists.
     */
    private void inviteSingleBundleWhatsApp(MyPurchasesData myPurchasesData, View v) {

        String title = myPurchasesData.getPurchasesDataList().get(0).getBundleTitle();

        shareInviteLink( 1,myPurchasesData.getInviteCode(),myPurchasesData.getInviteCodeLink(),title);

    }

    private void inviteSingleBundle(MyPurchasesData myPurchasesData, View v) {

        String title = myPurchasesData.getPurchasesDataList().get(0).getBundleTitle();

        shareInviteLink( 0,myPurchasesData.getInviteCode(),myPurchasesData.getInviteCodeLink(),title);
    }

    private void shareInviteLink(int shareOn, String inviteCode, String invitationLink, String title) {

        // The resource is formatted with title, invite code and link in that order. Converting it
        // through a Spanned and then String.valueOf removes the markup and leaves plain text for
        // EXTRA_TEXT.
        String invitationMessage = getString(R.string.share_link_on_my_purchase, title, inviteCode, invitationLink);
        Spanned messageSpanned = AppUtils.toSpanned(invitationMessage);
        String message = String.valueOf(messageSpanned);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);

        PackageManager pm = getPackageManager();
        Bundle bundle = new Bundle();
        bundle.putString("Screen_Name","My Purchase Screen");

        // Mode 0 shows the system chooser, and mode 1 targets the WhatsApp package directly. In
        // both modes resolveActivity is checked first, so startActivity never runs without a
        // matching app; a toast appears instead. Any other mode value does nothing.
        switch (shareOn){
            case 0:
                // all

                if (sendIntent.resolveActivity(pm) != null) {
                    startActivity(Intent.createChooser(sendIntent, "Share using"));

                } else {
                    Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                }
                break;

            case 1:
                //Whats App
                sendIntent.setPackage("com.whatsapp");
                if (sendIntent.resolveActivity(pm) != null) {
                    startActivity(sendIntent);

                } else {
                    Toast.makeText(this, "WhatsApp application not installed.", Toast.LENGTH_LONG).show();
                }

                break;
        }

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Extend and Renew Now lead to the same payment screen with the same extras.
        if (id == R.id.tvExtend || id == R.id.tvRenewNow) {
                Bundle bundle = new Bundle();
                // catId and catName are added only when present, so a null value leaves the key
                // out of the bundle instead of storing null.
                if (selectedPurchase.getCatId() != null)
                    bundle.putString("catId", selectedPurchase.getCatId());

                if (selectedPurchase.getCatName() != null)
                    bundle.putString("catName", selectedPurchase.getCatName());

                // Requires selectedPurchase to be set and its bundle id to be numeric. courseId is
                // "0" for full bundles and the course's own id for course-only bundles.
                bundle.putInt("bundleId", Integer.parseInt(selectedPurchase.getBundleId()));
                if (!selectedPurchase.getIsCourseOnlybundle()) {
                    bundle.putString("courseId", "0");
                } else {
                    bundle.putString("courseId", String.valueOf(selectedPurchase.getCourseIdForCourseOnlybundle()));
                }
                Intent intent = new Intent(MyPurchasesActivity.this, SubscriptionPaymentActivity.class);

                intent.putExtras(bundle);
                startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering both receivers before super.onDestroy stops the singleton
        // LocalBroadcastManager from keeping this activity reachable. It also prevents reloads
        // into a destroyed screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(purchaseReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(partnerPurchaseReceiver);
        super.onDestroy();
    }

    /**
     * Both receivers ignore the intent's contents and simply reload everything.
     */
    private final BroadcastReceiver purchaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadPurchases();
        }
    };
    private final BroadcastReceiver partnerPurchaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadPurchases();
        }
    };

}

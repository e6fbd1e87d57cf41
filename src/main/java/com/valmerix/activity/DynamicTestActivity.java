/*
 * Lets the user build a custom test by picking a question count from a grid and a difficulty from
 * a radio list, then starts TestActivity with both choices. The two picks live in the activity
 * fields questionCount and level: the grid adapter and the radio callback write them, and the
 * create-test button reads them. For users with user data and no active subscription, it also
 * fetches how many free tests they have attempted and shows an upsell row that opens the
 * subscription screen. An info icon opens a demo dialog, which is kept in a field so onDestroy can
 * dismiss it.
 */
package com.valmerix.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.R;
import com.valmerix.adapter.RadioOptionAdapter;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.databinding.ActivityDynamicTestBinding;
import com.valmerix.databinding.DialogDynamicTestDemoBinding;
import com.valmerix.datamodels.DynamicTestCountModel;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.Logger;
import com.valmerix.util.UserSessionManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;

public class DynamicTestActivity extends BaseActivity {
    private TextView listHeader;
    private Typeface typeface;
    /**
     * questionCount 0 and level -1 mean "nothing chosen yet", and tvCreateTest launches only once
     * both have changed. level holds a level code, not the list position.
     */
    private int questionCount = 0, level = -1;
    private String name, categoryId, categoryName;
    private ActivityDynamicTestBinding binding;
    private FirebaseAnalytics analytics;
    /**
     * Replaced by a new dialog on every info tap and kept here so onDestroy can dismiss one that
     * is still showing.
     */
    private AlertDialog dialog;
    private int dynamicTestCount;

    /**
     * Asks the server how many free dynamic tests this user has attempted, and on success reveals
     * the counter text and the upsell row. On failure nothing happens, so both views keep their
     * layout visibility.
     */
    private void loadDynamicTestCount() {
        final UserSessionManager session = new UserSessionManager(this);

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getUserDynamicTestCount(commonParams.getMap())
                .enqueue(new ResponseResolver<DynamicTestCountModel>(this, true, true, "quizResultPracticeStats", commonParams.toString()) {
            @Override
            public void success(DynamicTestCountModel dynamicTestCountModel) {
                dynamicTestCount = dynamicTestCountModel.getDynamicTestCount();
                binding.tvNumberOfTests.setVisibility(View.VISIBLE);
                analytics.logEvent("DynamicTest_unlimited_dyna_test_ad_view", null);
                // A positive count is shown as is, e.g. 3 gives "3/7 free Dynamic Tests
                // attempted", while zero or a negative value shows the fixed "0/7" text. The 7 is
                // fixed text, not read from the response.
                if (dynamicTestCount > 0) {
                    binding.tvNumberOfTests.setText(dynamicTestCount + "/7 free Dynamic Tests attempted");
                } else {
                    binding.tvNumberOfTests.setText("0/7 free Dynamic Tests attempted");
                }
                binding.tvValmeRixInfinity.setText(R.string.get_unlimited_tests);
                binding.llInfinity.setVisibility(View.VISIBLE);
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    /**
     * Only delegates, so system back finishes the activity, which is the only way out since the
     * back arrow is hidden.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        binding = ActivityDynamicTestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        typeface = Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");
        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);
        // Category id and name fall back to "0" when absent, and are used only when forwarding to
        // the subscription screen.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        categoryId = prefs.getString("catId", "0");
        categoryName = prefs.getString("catName", "0");
        final UserSessionManager userSession = new UserSessionManager(this);
        listHeader = findViewById(R.id.tvListHeader);
        TextView tvTitle = findViewById(R.id.tvTitle);
        binding.toolbar.ivInfo.setVisibility(View.VISIBLE);
        binding.toolbar.ivInfo.setImageResource(R.drawable.ic_question_mark_black);
        // getExtras() is used without a null check, so the activity must be started with extras or
        // this throws NullPointerException; "name" is read from the same extras further down.
        final String courseId = getIntent().getExtras().getString("courseId", "");
        final String subCourseId = getIntent().getExtras().getString("subCourseId", "");
        ImageView backButton = findViewById(R.id.ivBackButton);

        backButton.setVisibility(View.INVISIBLE);
        binding.toolbar.ivNavButton.setVisibility(View.INVISIBLE);
        binding.toolbar.ivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This local binding shadows the activity's binding field and refers only to the
                // dialog's views.
                DialogDynamicTestDemoBinding binding = DialogDynamicTestDemoBinding.inflate(getLayoutInflater());

                dialog = new AlertDialog.Builder(DynamicTestActivity.this)
                        .setView(binding.getRoot())
                        .create();
                binding.tvOkay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dialog != null)
                            dialog.dismiss();
                    }
                });
                try {

                    // Shows the dialog only while the activity is alive, since showing a window
                    // for a finishing or destroyed activity can fail; any exception from show is
                    // swallowed.
                    if (!isFinishing() && !isDestroyed()) {
                        dialog.show();
                    }

                } catch (Exception ignored) {
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        name = getIntent().getExtras().getString("name", "");
        TextView tvTestName = findViewById(R.id.tvTestName);

        tvTitle.setText(name);
        tvTitle.setTextColor(getResources().getColor(R.color.pure_black));
        // Each entry is parsed back to an int when tapped, so every entry must be a plain number.
        String[] quesCount = {"5", "10", "15", "20", "25", "30", "35", "40", "45", "50"};

        DynamicTestAdapter dynamicTestAdapter = new DynamicTestAdapter(quesCount);

        binding.gridView.setAdapter(dynamicTestAdapter);

        // The order matters because the switch maps list positions to codes: Easy 1, Medium 2,
        // Hard 3, Mixed 0.
        final String[] levels = {"Easy", "Medium", "Hard", "Mixed"};
        binding.rvDifficultyLevel.setLayoutManager(new LinearLayoutManager(this));
        RadioOptionAdapter radioOptionAdapter = new RadioOptionAdapter(this, new ArrayList<>(Arrays.asList(levels)), new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // A position outside the four entries leaves level unchanged.
                if (position > -1 && position < levels.length) {
                    // Map the list position to the level code sent with the test ("Mixed" is 0)
                    switch (position) {
                        case 0: {
                            level = 1;
                            break;
                        }
                        case 1: {
                            level = 2;
                            break;
                        }
                        case 2: {
                            level = 3;
                            break;
                        }
                        case 3: {
                            level = 0;
                            break;
                        }
                    }
                    Logger.debug("level", String.valueOf(level));
                }
            }
        });


        binding.tvCreateTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Level is checked first, so when neither is chosen only the level toast appears;
                // the check below repeats both conditions before launching.
                if (level == -1) {
                    Toast.makeText(DynamicTestActivity.this, "Please select level of questions", Toast.LENGTH_SHORT).show();
                } else if (questionCount == 0) {
                    Toast.makeText(DynamicTestActivity.this, "Please select number of questions", Toast.LENGTH_SHORT).show();
                }
                // count is passed as an int and quesLevel as the code, e.g. 20 questions at Hard
                // gives count 20 and quesLevel 3. The activity then finishes, so going back from
                // the test does not return here, and the "dynamic_test_started" local broadcast is
                // sent afterwards.
                if (questionCount != 0 && level != -1) {
                    Intent intent = new Intent(DynamicTestActivity.this, TestActivity.class);
                    intent.putExtra("courseId", courseId);
                    intent.putExtra("subCourseId", subCourseId);
                    intent.putExtra("count", questionCount);
                    intent.putExtra("name", name);
                    intent.putExtra("quesLevel", level);
                    startActivity(intent);
                    finish();
                    analytics.logEvent("DynamicTest_start_test_btn_click", null);
                    LocalBroadcastManager.getInstance(DynamicTestActivity.this).sendBroadcast(new Intent("dynamic_test_started"));
                }
            }
        });

        binding.rvDifficultyLevel.setAdapter(radioOptionAdapter);
        // The free-test count is fetched only when user data exists and there is no active
        // subscription; for everyone else the counter and upsell row keep their layout visibility.
        if (userSession.getUserData() != null && !userSession.hasActiveSubscription()) {
            loadDynamicTestCount();
        }

        // Opens the subscription screen with the stored category, a fixed courseId of "0" and this
        // screen as the source.
        binding.llInfinity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.logInfinityScreenView(DynamicTestActivity.this, "Dynamic Test");
                Bundle bundle = new Bundle();
                bundle.putString("catId", categoryId);
                bundle.putString("catName", categoryName);
                bundle.putString("courseId", "0");
                bundle.putString("source", "Dynamic Test Screen");
                startActivity(new Intent(DynamicTestActivity.this, SubscriptionPaymentActivity.class).putExtras(bundle));
                analytics.logEvent("DynamicTest_unlimited_dyna_test_ad_click", null);
            }
        });
    }

    /**
     * Grid adapter over the question-count strings. It tracks a single highlighted cell in
     * selectedPos (-1 for none) and writes the tapped value into the activity's questionCount.
     */
    private class DynamicTestAdapter extends BaseAdapter {
        private final String[] ques;
        private int selectedPos = -1;

        DynamicTestAdapter(String[] ques) {
            this.ques = ques;
        }

        @Override
        public int getCount() {
            // A null array yields an empty grid instead of an exception.
            if (ques == null) {
                return 0;
            }
            return ques.length;
        }

        @Override
        public Object getItem(int i) {
            return ques[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Views are recycled, so the listener and both colors must be set again on every bind,
            // as done below.
            if (convertView == null)
                convertView = LayoutInflater.from(DynamicTestActivity.this).inflate(R.layout.item_view_ques_count, parent, false);
            TextView tvNumber = convertView.findViewById(R.id.tvNumber);
            CardView cardView = convertView.findViewById(R.id.cvNumber);
            final String ques = (String) getItem(position);
            tvNumber.setText(ques);
            tvNumber.setTypeface(typeface);
            // The listener is rebuilt on each bind so it captures this cell's value, e.g. tapping
            // "15" at position 2 sets questionCount 15 and selectedPos 2.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("value", ques);
                    analytics.logEvent("DynamicTest_select_ques", bundle);
                    questionCount = Integer.parseInt(ques);
                    selectedPos = position;
                    // Redraws every cell so the previously highlighted one reverts to the
                    // unselected colors.
                    notifyDataSetChanged();
                    Logger.debug("quesNumber", String.valueOf(questionCount));
                }
            });

            // Both branches are needed because a recycled view may still carry the selected
            // colors.
            if (selectedPos == position) {
                cardView.setCardBackgroundColor(getResources().getColor(R.color.darkest_blue_new));
                tvNumber.setTextColor(getResources().getColor(R.color.text_color_white));
            } else {
                cardView.setCardBackgroundColor(getResources().getColor(R.color.dialog_white));
                tvNumber.setTextColor(getResources().getColor(R.color.black));
            }

            return convertView;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a demo dialog that is still open so its window does not outlive the activity.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

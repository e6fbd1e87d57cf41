/*
 * Shows FAQ categories in a list, and for a chosen category loads its question and answer pairs
 * into an expandable list where each question is a group with its answer as its only child.
 * loadCategories fetches the categories and wires list clicks, and a category click calls
 * loadFaqData. Its FaqDataResolver refills faqItems, questions and answers, fields shared with
 * this activity, then swaps the category list for the FAQ scroll view. The adapter holds the same
 * questions and answers lists, so refills show after notifyDataSetChanged. Back and retry clear
 * those lists to return to the category view, and an optional "key" extra auto-opens the category
 * whose name matches.
 */
package com.valmerix.activity;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.valmerix.R;
import com.valmerix.callback.LinkClickCallback;
import com.valmerix.datamodels.KeyValue;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;

import java.util.ArrayList;

public class FAQActivity extends BaseActivity {

    /**
     * Shared with FaqDataResolver, which refills them so that questions[i] and answers[i] come
     * from faqItems[i]. The adapter keeps references to questions and answers, so they must be
     * changed in place, never replaced.
     */
    ArrayList<KeyValue> faqItems;
    ArrayList<String> questions, answers;
    ListView categoryList;
    NestedScrollView scrollView;
    FaqExpandableAdapter faqAdapter;
    /**
     * Filled with addAll on each successful category load; category-list positions index into it.
     */
    private ArrayList<KeyValue> faqCategories;
    private UserSessionManager userSession;
    private ImageView backButton;
    private TextView titleView;
    private ProgressWheel progressWheel;
    private RelativeLayout placeholderLayout;
    private TextView placeholderText, tryAgainText;
    private Button retryButton;
    private LinearLayout noInternetLayout;
    /**
     * Set from the optional "key" extra; when not empty, the first category whose name matches it
     * ignoring case is opened automatically.
     */
    private String filterKey;

    /**
     * Fetches the categories. The placeholder and spinner appear only while no categories are
     * held, so later reloads run without them.
     */
    private void loadCategories() {
        if (faqCategories.size() == 0) {
            placeholderLayout.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
            placeholderText.setText(AppUtils.getNextQuote(FAQActivity.this));
            progressWheel.startSpinning();
            progressWheel.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
        }
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getFaqCategories(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<KeyValue>>(this, "Faq_Categories", commonParams.toString()) {
            @Override
            public void success(ArrayList<KeyValue> faqCategory) {
                retryButton.setVisibility(View.GONE);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                faqCategories.addAll(faqCategory);
                placeholderLayout.setVisibility(View.GONE);
                // Builds one row per category plus a final "Create a Course" row. For example, 3
                // categories give rows 0 to 2 that load FAQs and row 3 that opens
                // CreateCourseActivity.
                final ArrayList<String> categories = new ArrayList<>();
                for (KeyValue faqCat : faqCategory) {
                    categories.add(faqCat.getValue());
                }
                categories.add("Create a Course");
                ArrayAdapter<String> categoryAdapter = new ArrayAdapter<String>(FAQActivity.this, R.layout.item_view_simple_list_arrow, categories);
                categoryList.setAdapter(categoryAdapter);
                categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A category row sets the title, e.g. a category named Exams gives "Exams
                        // Questions", and loads that category's FAQs.
                        if (position != -1 && position < faqCategories.size()) {
                            String categoryId = faqCategories.get(position).getKey();
                            String categoryName = faqCategories.get(position).getValue();
                            titleView.setText(String.format("%s Questions", categoryName));
                            loadFaqData(categoryId);
                        }
                        // The extra last row is found by comparing against this response's row
                        // list, not against faqCategories.
                        if (position != -1 && position == categories.size() - 1) {
                            startActivity(new Intent(FAQActivity.this, CreateCourseActivity.class));
                        }
                    }
                });

                // Clicks the matching row in code so it follows the same path as a user tap; the
                // return stops after the first match.
                if (!TextUtils.isEmpty(filterKey)) {
                    for (int i = 0; i < faqCategory.size(); i++) {
                        if (faqCategory.get(i).getValue().equalsIgnoreCase(filterKey)) {
                            categoryList.performItemClick(
                                    categoryList.getChildAt(i),
                                    i,
                                    0);
                            return;
                        }
                    }
                }
            }

            // No-internet errors show the offline layout and route "try again" to the retry
            // button. Other errors show the server message with a visible retry button.
            @Override
            public void failure(APIError error) {
                placeholderLayout.setVisibility(View.VISIBLE);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                if (error.isNoInternet()) {
                    noInternetLayout.setVisibility(View.VISIBLE);
                    tryAgainText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reuses the retry handler, which clears FAQ state and calls
                            // loadCategories again.
                            retryButton.performClick();
                        }
                    });
                } else {
                    placeholderText.setText(error.getMessage());
                    noInternetLayout.setVisibility(View.GONE);
                    retryButton.setVisibility(View.VISIBLE);
                    retryButton.setText(R.string.retry);
                }
            }

        });
    }

    /**
     * Requests the Q&A pairs for one category. FaqDataResolver applies the reply to this
     * activity's shared lists, and FaqRetryCallback calls this method again on its retry path.
     */
    final void loadFaqData(String categoryId) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("catId", categoryId)
                .build();
        RestClient.getNewApiInterface().getFaqData(commonParams.getMap())
                .enqueue(new FaqDataResolver(this, this, true, false, "Faq_Data", commonParams.toString(), categoryId));
    }

    /**
     * Goes through the back button's handler, so system back first leaves an open FAQ list for the
     * categories before it finishes the activity.
     */
    @Override
    public void onBackPressed() {
        backButton.performClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        setContentView(R.layout.activity_faq);
        // Extras are optional; without them filterKey stays null, which TextUtils.isEmpty treats
        // as no filter.
        if (getIntent().getExtras() != null) {
            filterKey = getIntent().getExtras().getString("key", "");
        }
        questions = new ArrayList<>();
        answers = new ArrayList<>();
        faqCategories = new ArrayList<>();
        faqItems = new ArrayList<>();
        userSession = new UserSessionManager(this);
        titleView = findViewById(R.id.tvTitle);
        titleView.setText(R.string.frequently_asked_questions);
        scrollView = findViewById(R.id.mScroll);
        progressWheel = findViewById(R.id.progress_wheel);
        noInternetLayout = findViewById(R.id.llNoInternet);
        placeholderLayout = findViewById(R.id.rlPlaceholder);
        placeholderText = findViewById(R.id.tvPlaceholder);
        tryAgainText = findViewById(R.id.tvTryAgain);
        retryButton = findViewById(R.id.btnOk);
        // Resets to the starting state by clearing FAQ data, hiding the scroll view, restoring the
        // title and fetching the categories again.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faqItems.clear();
                questions.clear();
                answers.clear();
                scrollView.setVisibility(View.GONE);
                // Needed because the adapter reads these same lists; faqAdapter is assigned later
                // in onCreate but before any click can happen.
                faqAdapter.notifyDataSetChanged();
                titleView.setText(R.string.frequently_asked_questions);
                loadCategories();
            }
        });
        backButton = findViewById(R.id.ivBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty faqItems means a category's FAQs are on screen, so back returns to
                // the category list instead of finishing.
                if (faqItems.size() != 0) {
                    faqItems.clear();
                    questions.clear();
                    answers.clear();
                    scrollView.setVisibility(View.GONE);
                    faqAdapter.notifyDataSetChanged();
                    titleView.setText(R.string.frequently_asked_questions);
                    categoryList.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
            }
        });
        categoryList = findViewById(R.id.lvCategories);
        faqAdapter = new FaqExpandableAdapter(this, questions, answers);
        ExpandableListView listView = findViewById(R.id.elvFaqs);
        listView.setAdapter(faqAdapter);
        loadCategories();
    }

    /**
     * Expandable adapter over parallel question and answer lists, where group i is questions[i]
     * and its single child is answers[i].
     */
    class FaqExpandableAdapter extends BaseExpandableListAdapter {

        private Context context;
        private ArrayList<String> groups, children;

        FaqExpandableAdapter(Context context, ArrayList<String> groups, ArrayList<String> children) {
            this.context = context;
            this.groups = groups;
            this.children = children;

        }

        /**
         * Each group has exactly one child, so childPosition is ignored and the answer at the
         * group's index is returned.
         */
        @Override
        public String getChild(int groupPosition, int childPosition) {
            return children.get(groupPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.item_view_faq_answer, parent, false);
            TextView childText = convertView.findViewById(R.id.tvFaqAnswer);
            String answer = getChild(groupPosition, childPosition);
            childText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            // Sets the answer text with a link callback: tapping a link shares its URL as plain
            // text with a fixed invite message through the system chooser.
            AppUtils.addShareLinks(childText, answer, new LinkClickCallback() {
                @Override
                public void onLinkClick(View view, String linkUrl) {
                    String shareText = "Hey, I am using the Learnly app for learning videos, tests & discussions. I am sure you would love it too!" +
                            " It will be fun together, just try it out: " + linkUrl;
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, "Share using"));
                }
            });
            childText.setTextIsSelectable(true);
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }

        @Override
        public String getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return groups != null ? groups.size() : 0;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_view_faq_group, parent, false);
            }
            String group = getGroup(groupPosition);
            TextView titleText = convertView.findViewById(R.id.tvFaqQuestion);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleText.setText(group);
            ImageView arrow = convertView.findViewById(R.id.ivArrow);
            // Both arrow images are set because group views are recycled and may carry the other
            // state.
            if (isExpanded) {
                arrow.setImageResource(R.drawable.ic_keyboard_arrow_up);
            } else {
                arrow.setImageResource(R.drawable.ic_keyboard_arrow_down);
            }
            return convertView;
        }

        /**
         * Ids are list positions, which change whenever the lists are refilled, so they are not
         * stable.
         */
        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
        }
    }
}

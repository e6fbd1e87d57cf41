/*
 * Lists the categories of the user's enrolled courses, fetched from the server, and lets the user
 * tick several of them and leave them all in one request. After the request succeeds, it routes to
 * either JoinNewCourseActivity or HomeActivity. categoryIdMap turns a shown category name into its
 * id. enrolledCategoryNames is the list the adapter draws. selectedCategoryNames holds the ticked
 * ids, not names. isRemoveMode is set when the title extra contains "Remove", and it changes the
 * proceed button's text and, with the selection size, the screen the user lands on. onCreate must
 * create these collections and the adapter before loadEnrolledCategories runs, because its
 * callback writes into them.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.databinding.ActivityLeaveCategoryBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.UserSessionManager;

import java.util.ArrayList;
import java.util.HashMap;

public class LeaveCategoryActivity extends BaseActivity {

    private ActivityLeaveCategoryBinding binding;
    private SharedPreferences preferences;
    private ArrayList<String> enrolledCategoryNames;
    /**
     * Holds category ids taken from categoryIdMap, despite the field name; their comma-joined form
     * is sent as catId.
     */
    private ArrayList<String> selectedCategoryNames;
    private CategoryAdapter adapter;
    private boolean isRemoveMode;
    private String catName;
    /**
     * Maps each category name to the id of the first course seen with that name; later courses
     * with the same name are ignored.
     */
    private HashMap<String, String> categoryIdMap;
    private UserSessionManager userSession;
    private TextView leaveText;
    private TextView enrollText;
    private RelativeLayout statementLayout;


    /**
     * Asks for enrolled courses without progress data and reduces them to one row per category
     * name.
     */
    private void loadEnrolledCategories() {
        final CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("UserId", userSession.getUserId())
                .add("ShowCourseProgress", 0)
                .add("token", userSession.getToken())
                .build();
        RestClient.getNewApiInterface().getEnrolledCourses(commonParams.getMap())
                .enqueue(new ResponseResolver<CourseDictionary>(this, true, true, "Course_Enrolled", commonParams.toString()) {
                    @Override
                    public void success(CourseDictionary dictionary) {
                        // A null, missing or empty course list adds nothing, so the screen stays
                        // with no rows; failures are ignored as well.
                        if (dictionary != null && dictionary.getPurchasedCourses() != null && dictionary.getPurchasedCourses().size() != 0) {
                            for (Course course : new ArrayList<>(dictionary.getPurchasedCourses())) {
                                // For example, courses in categories A, A and B give the map {A,
                                // B}, so two rows appear; the row order follows the HashMap's key
                                // order, not the server's.
                                if (!categoryIdMap.containsKey(course.getCatName()))
                                    categoryIdMap.put(course.getCatName(), course.getCatId());
                            }
                            // Appends rather than replaces, which relies on this load running once
                            // per activity.
                            enrolledCategoryNames.addAll(categoryIdMap.keySet());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * ids is the comma-joined selection, for example "12,15", sent in a single request.
     */
    private void leaveCategories(String ids) {
        final CommonParams commonParams = new CommonParams.Builder().add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("catId", ids)
                .build();
        RestClient.getNewApiInterface().removeEnrolledCategoryCourse(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(this, true, true, "RemoveEnrolledCategoryCourse", commonParams.toString()) {
            @Override
            public void success(StatusMessage dictionary) {
                // Outside remove mode, or when every row is ticked, the user goes on to pick new
                // courses. For example, in remove mode with 3 enrolled and 1 ticked, the user
                // instead returns to HomeActivity on a cleared task.
                if (!isRemoveMode || selectedCategoryNames.size() == enrolledCategoryNames.size()) {
                    Intent intent = new Intent(LeaveCategoryActivity.this, JoinNewCourseActivity.class);
                    intent.putExtra("isFromLeaveActivity", true);
                    intent.putExtra("show_all_courses", false);
                    intent.putExtra("default_selection", false);
                    intent.putExtra("category_notification", false);
                    // True only when every enrolled category was selected; this uses the same size
                    // comparison as the branch above.
                    intent.putExtra("removed_all_courses", selectedCategoryNames.size() == enrolledCategoryNames.size());

                    startActivity(intent);

                } else {
                    Intent intent = new Intent(LeaveCategoryActivity.this, HomeActivity.class);
                    intent.putExtra("showInfinityPopup", false);
                    // Clearing the task makes HomeActivity the only screen left, so back cannot
                    // return to this list.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes the statement panel and its proceed button; a later
        // press leaves normally.
        if (statementLayout.getVisibility() == View.VISIBLE) {
            statementLayout.setVisibility(View.GONE);
            binding.tvProceed.setVisibility(View.GONE);
        } else super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        binding = ActivityLeaveCategoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        selectedCategoryNames = new ArrayList<>();
        categoryIdMap = new HashMap<>();
        userSession = new UserSessionManager(this);

        this.enrolledCategoryNames = new ArrayList<>();
        TextView title = findViewById(R.id.tvTitle);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // When the key is unset, the "0" default is not empty and contains neither "Class" nor
        // "class", so the title becomes "Change Exam".
        catName = preferences.getString("catName", "0");
        // A title passed in the intent takes precedence over the stored category name. The mode is
        // chosen by a case-sensitive check for "Remove" in that title.
        if (getIntent().getExtras() != null && !TextUtils.isEmpty(getIntent().getExtras().getString("leaveCategoryActivityTitle", ""))) {
            String titleText = getIntent().getExtras().getString("leaveCategoryActivityTitle", "");
            if (!titleText.isEmpty()) {
                title.setText(titleText);
            }
            if (titleText.contains("Remove")) {
                isRemoveMode = true;
                binding.tvProceed.setText(R.string.proceed);
                // Remove mode drops the trailing arrow drawable; the other mode shows a forward
                // arrow with its next-step label.
                binding.tvProceed.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                isRemoveMode = false;
                binding.tvProceed.setText(R.string.next_step);
                binding.tvProceed.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_forward_arrow_white, 0);
            }
        } else if (!TextUtils.isEmpty(catName)) {
            if ((catName.contains("Class") || catName.contains("class"))) {
                title.setText("Change Class");
            } else {
                title.setText("Change Exam");
            }
        } else title.setText("Change Class /Exam");
        leaveText = findViewById(R.id.tvLeave);
        enrollText = findViewById(R.id.tvEnroll);
        statementLayout = findViewById(R.id.rlStatement);
        ImageView imageView = findViewById(R.id.ivBackButton);
        imageView.setVisibility(View.VISIBLE);
        // Mirrors onBackPressed for the panel, but calls finish directly instead of using the
        // default back handling.
        imageView.setOnClickListener(view -> {
            if (statementLayout.getVisibility() == View.VISIBLE) {
                statementLayout.setVisibility(View.GONE);
                binding.tvProceed.setVisibility(View.GONE);
            } else finish();
        });

        RecyclerView recyclerView = findViewById(R.id.rvEnrolledCategories);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the same list object that loadEnrolledCategories fills, so addAll
        // followed by notifyDataSetChanged is enough to show the rows.
        adapter = new CategoryAdapter(enrolledCategoryNames);
        recyclerView.setAdapter(adapter);

        binding.tvProceed.setOnClickListener(view -> {
            // The checkbox handler shows this button only while at least one id is ticked, so the
            // joined string is not empty when the button is tapped after a selection.
            String ids = TextUtils.join(",", selectedCategoryNames);
            leaveCategories(ids);
        });

        // Uses the same "Class" or "class" test as the title, so the prompt and the title agree
        // when no title extra is passed.
        if (!TextUtils.isEmpty(catName)) {
            if (catName.contains("Class") || catName.contains("class")) {
                binding.tvLeave.setText("Select Class(s) you want to leave");
            } else binding.tvLeave.setText("Select Exam(s) you want to leave");
        } else
            binding.tvLeave.setText("Select Category(s) you want to leave");
        loadEnrolledCategories();
    }

    private class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

        /**
         * This is the activity's enrolledCategoryNames list, not a copy.
         */
        private final ArrayList<String> categories;

        CategoryAdapter(ArrayList<String> categories) {
            this.categories = categories;
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            String category = categories.get(position);
            holder.checkBox.setText(category);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            holder.nameContainer.setLayoutParams(layoutParams);
            holder.checkBox.setMinLines(2);
            // Selection is looked up by id, so a recycled row gets the correct tick and border on
            // each bind.
            boolean isSelected = selectedCategoryNames.contains(categoryIdMap.get(category));
            holder.checkBox.setChecked(isSelected);
            holder.parentLayout.setBackground(ContextCompat.getDrawable(LeaveCategoryActivity.this, isSelected ? R.drawable.red_border_with_white_and_black_only : R.drawable.gray_light_border_with_white_and_black_only));
            // Toggles the row's id in the shared selection and restyles the row at once, without
            // rebinding it.
            holder.checkBox.setOnClickListener(view -> {
                String s = categoryIdMap.get(category);
                if (selectedCategoryNames.contains(s)) {
                    selectedCategoryNames.remove(s);
                    holder.checkBox.setChecked(false);
                    holder.parentLayout.setBackground(ContextCompat.getDrawable(LeaveCategoryActivity.this, R.drawable.gray_light_border_with_white_and_black_only));
                } else {
                    selectedCategoryNames.add(s);
                    holder.checkBox.setChecked(true);
                    holder.parentLayout.setBackground(ContextCompat.getDrawable(LeaveCategoryActivity.this, R.drawable.red_border_with_white_and_black_only));
                }
                if (selectedCategoryNames.size() == 0) {
                    binding.tvProceed.setVisibility(View.GONE);
                } else {
                    binding.tvProceed.setVisibility(View.VISIBLE);
                    // In remove mode, ticking every row switches the label to next_step, because
                    // leaving everything leads to the course-picking screen. For example, with 3
                    // rows and 3 ticked the label is next_step; with 2 ticked it is proceed.
                    if (isRemoveMode) {
                        if (selectedCategoryNames.size() == categories.size()) {
                            binding.tvProceed.setText(R.string.next_step);
                        } else {
                            binding.tvProceed.setText(R.string.proceed);
                        }
                    }
                }
            });
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(LeaveCategoryActivity.this).inflate(R.layout.item_view_leave_category, parent, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so an adapter built before the data arrives shows no
            // rows.
            return categories == null ? 0 : categories.size();
        }

        class CategoryViewHolder extends RecyclerView.ViewHolder {
            LinearLayout nameContainer;
            RelativeLayout parentLayout;
            CheckBox checkBox;

            CategoryViewHolder(View itemView) {
                super(itemView);
                nameContainer = itemView.findViewById(R.id.llSubCategoryName);
                parentLayout = itemView.findViewById(R.id.rlParent);
                checkBox = itemView.findViewById(R.id.cbCategory);
            }
        }
    }
}

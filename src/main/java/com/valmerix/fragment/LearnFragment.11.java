package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.adapter.RecommendedCourseAdapter;
import com.valmerix.constant.AppConstants;
import com.valmerix.databinding.FragmentLearnBinding;
import com.valmerix.datamodels.BannerAd;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDictionary;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * This is the learn screen fragment. As the home activity's listener, it decides whether leaving
 * should show the activation exit sheet and whether the Telegram card is shown.
 */
@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
public class LearnFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
    HomeActivity.HomeActivityListener, Serializable {

  private boolean activationComplete;
  private LinkedHashMap<String, Boolean> activationPrefsMap;
  private AlertDialog alertDialog;
  private ArrayList<BannerAd> bannerAdArrayList;
  private FragmentLearnBinding binding;
  private int black;
  private int colorPrimary;
  private int contentCount;
  private CountDownTimer countDownTimer, countDownTimer2;
  private SharedPreferences defaultPreferences;
  private RecommendedCourseAdapter enrolledCourseAdapter;
  private ArrayList<Course> enrolledCourses;
  private FirebaseAnalytics firebaseAnalytics;
  private Context mContext;
  private View view1, view2, view3, view4;
  private String telegramLink;
  private int testCount;
  private long timeRemaining;
  private int white;

  /**
   * Any enrolled-course broadcast reloads the enrolled course list.
   */
  private final BroadcastReceiver enrolledCourseReceiver = new BroadcastReceiver() {
    public void onReceive(Context context, Intent intent) {
      apiCallForEnrolledCourses();
    }
  };

  /**
   * This broadcast reloads the top classes instead of the enrolled courses.
   */
  private final BroadcastReceiver enrolledPCourseReceiver = new BroadcastReceiver() {
    public void onReceive(Context context, Intent intent) {
      apiCallForTopClasses();
    }
  };

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Only the main timer is cancelled here, and the banner timer is cancelled in onPause.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    if (alertDialog != null) {
      alertDialog.dismiss();
    }
    // onDestroy runs before onDetach, so mContext is normally still set when the receivers are
    // unregistered.
    if (mContext != null) {
      LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(mContext);
      bManager.unregisterReceiver(purchaseReceiver);
      bManager.unregisterReceiver(activationReceiver);
      bManager.unregisterReceiver(profileUpdatedReceiver);
      bManager.unregisterReceiver(enrolledCourseReceiver);
      bManager.unregisterReceiver(enrolledPCourseReceiver);
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared here so that code running after detach sees no context.
    this.mContext = null;
  }

  @Override
  public void onPause() {
    super.onPause();
    // The remaining time and the wall-clock moment it was saved are both stored synchronously.
    // This lets the timer resume from the right point after the fragment comes back.
    if (timeRemaining != 0 && countDownTimer != null) {
      Date d = new Date(System.currentTimeMillis());
      // Locale.US keeps the stored AM/PM text stable regardless of the device language.
      SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
      String datetime = sdf.format(d);
      defaultPreferences.edit().putLong("infinity_time_long", timeRemaining).commit();
      defaultPreferences.edit().putString("infinity_time_date", datetime).commit();
      countDownTimer.cancel();
    }
    if (countDownTimer2 != null) {
      countDownTimer2.cancel();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    fetchDailyData();
    setCountDownTimer();
    // When no price is stored, "36" is used, giving "Premium Plans starting at ₹36/month".
    String perMonthAmount = defaultPreferences.getString("per_month_cost", "36");
    binding.perMonthBanner.priceText.setText(String.format("Premium Plans starting at \u20b9%s/month", perMonthAmount));

    LinearLayoutManager layoutManager = (LinearLayoutManager) binding.rvBannerAd.getLayoutManager();
    if (layoutManager != null && binding.rvBannerAd.getVisibility() == View.VISIBLE) {
      int position = layoutManager.W1();
      // The bounds check skips the countdown when no item is visible (-1) or the list has shrunk.
      if (position > -1 && position < bannerAdArrayList.size()) {
        BannerAd banner = bannerAdArrayList.get(position);
        try {
          // A missing or unparsable expiry date lands in the catch, and no countdown is started.
          long endTimeMillis = AppConstants.usDateTimeFormat.parse(banner.getExpires()).getTime();
          long currentTimeMillis = System.currentTimeMillis();
          if (currentTimeMillis < endTimeMillis) {
            // This value is always positive here. The 48-hour limit is 48 × 60 × 60 × 1000 =
            // 172,800,000 ms.
            long timeLeftMillis = endTimeMillis - currentTimeMillis;
            // Show the banner countdown only within the last 48 hours
            if (timeLeftMillis < 172_800_000) {
              setCountDownTimerForBanner(timeLeftMillis);
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  @Override
  public void openBackDialog() {
    if (!isAdded() || getLifecycleActivity() == null) {
      return;
    }

    final BottomSheetDialog dialog = new BottomSheetDialog(getLifecycleActivity());
    View vView = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.dialog_exit_activation, null);
    TextView titleText = vView.findViewById(R.id.tvTitle);
    titleText.setText("Leaving so soon?");

    int truePrefs = getNumberOfTruePrefs();
    TextView infoText = vView.findViewById(R.id.tvMessage);
    int remainingPrefs = activationPrefsMap.size() - truePrefs;
    if (remainingPrefs != 0) {
      String msg = "You are just One Step away from profile activation!";
      // For example, 3 remaining steps gives "You are just 3 Steps away from profile activation!",
      // and exactly 1 gives "1 Step".
      msg = msg.replace("One Step", (remainingPrefs == 1) ? "1 Step" : remainingPrefs + " Steps");
      infoText.setText(msg);
    } else {
      infoText.setText(R.string.you_are_all_set);
    }

    TextView continueButton = vView.findViewById(R.id.tvContinue);
    TextView taskText1 = vView.findViewById(R.id.tvTask1);
    TextView taskText2 = vView.findViewById(R.id.tvTask2);
    TextView taskText3 = vView.findViewById(R.id.tvTask3);
    TextView taskText4 = vView.findViewById(R.id.tvTask4);
    TextView taskText5 = vView.findViewById(R.id.tvTask5);
    TextView quitButton = vView.findViewById(R.id.tvQuit);
    TextView nextButton = vView.findViewById(R.id.tvGo);

    ImageView tickIcon1 = vView.findViewById(R.id.ivCheck1);
    ImageView tickIcon2 = vView.findViewById(R.id.ivCheck2);
    ImageView tickIcon3 = vView.findViewById(R.id.ivCheck3);
    ImageView tickIcon4 = vView.findViewById(R.id.ivCheck4);
    ImageView tickIcon5 = vView.findViewById(R.id.ivCheck5);

    View taskLine1 = vView.findViewById(R.id.view1);
    View taskLine2 = vView.findViewById(R.id.view2);
    View taskLine3 = vView.findViewById(R.id.view3);
    View taskLine4 = vView.findViewById(R.id.view4);

    String nextTaskPref = getNextFalsePref();
    String taskName;
    switch (nextTaskPref) {
      case "user_activation_explore_course":
        taskName = "Course";
        break;
      case "user_activation_read_doc":
        taskName = "Document";
        break;
      case "user_activation_attempt_test":
        taskName = "Test";
        break;
      case "user_activation_watch_video":
        taskName = "Video";
        break;
      case "user_activation_dynamic_test":
        taskName = "Dynamic Test";
        break;
      // Keys not listed here log an empty task type.
      default:
        taskName = "";
        break;
    }

    // An empty key means no task is pending, so the button offers to complete activation instead.
    if (!TextUtils.isEmpty(nextTaskPref)) {
      // Each activation preference key must also be the name of a string resource, because the
      // button label is looked up by that key.
      int nextTaskStringId = getResources().getIdentifier(nextTaskPref, "string", getLifecycleActivity().getPackageName());
      nextButton.setText(getString(nextTaskStringId));
      nextButton.setOnClickListener(v -> onNextTaskClicked(dialog, taskName, nextTaskPref, v));
    } else {
      nextButton.setText(R.string.complete_activation);
      nextButton.setOnClickListener(v -> onCompleteActivationClicked(dialog, v));
    }

    // Show one task step per activation preference; cases fall through on purpose
    switch (activationPrefsMap.size()) {
      case 5:
        taskText5.setVisibility(View.VISIBLE);
        taskLine4.setVisibility(View.VISIBLE);
      case 4:
        taskText4.setVisibility(View.VISIBLE);
        taskLine3.setVisibility(View.VISIBLE);
      case 3:
        taskText3.setVisibility(View.VISIBLE);
        taskLine2.setVisibility(View.VISIBLE);
      case 2:
        taskText2.setVisibility(View.VISIBLE);
        taskLine1.setVisibility(View.VISIBLE);
      case 1:
        taskText1.setVisibility(View.VISIBLE);
        break;
      default:
        break;
    }

    // Visible steps are numbered in order from 1. With 3 preferences, the texts read "1", "2" and
    // "3".
    int counter = 1;
    if (taskText1.getVisibility() == View.VISIBLE || tickIcon1.getVisibility() == View.VISIBLE) {
      taskText1.setText(String.valueOf(counter++));
    }
    if (taskText2.getVisibility() == View.VISIBLE || tickIcon2.getVisibility() == View.VISIBLE) {
      taskText2.setText(String.valueOf(counter++));
    }
    if (taskText3.getVisibility() == View.VISIBLE || tickIcon3.getVisibility() == View.VISIBLE) {
      taskText3.setText(String.valueOf(counter++));
    }
    if (taskText4.getVisibility() == View.VISIBLE || tickIcon4.getVisibility() == View.VISIBLE) {
      taskText4.setText(String.valueOf(counter++));
    }
    if (taskText5.getVisibility() == View.VISIBLE || tickIcon5.getVisibility() == View.VISIBLE) {
      taskText5.setText(String.valueOf(counter++));
    }
    ArrayList<TextView> taskTexts = new ArrayList<>();
    taskTexts.add(taskText1);
    taskTexts.add(taskText2);
    taskTexts.add(taskText3);
    taskTexts.add(taskText4);
    taskTexts.add(taskText5);
    // All rings are reset first so that only the step chosen below is drawn filled.
    for (TextView taskText : taskTexts) {
      taskText.setBackgroundResource(R.drawable.ic_ring_blue_30dp);
      taskText.setTextColor(black);
    }

    // The first truePrefs steps get ticks and primary-colored connectors, and step truePrefs + 1
    // gets the filled circle. With 5 done no step is highlighted, and any other count leaves all
    // rings unchanged.
    switch (truePrefs) {
      case 5:
        tickIcon1.setVisibility(View.VISIBLE);
        taskText1.setVisibility(View.GONE);
        taskLine1.setBackgroundColor(colorPrimary);

        tickIcon2.setVisibility(View.VISIBLE);
        taskText2.setVisibility(View.GONE);
        taskLine2.setBackgroundColor(colorPrimary);

        tickIcon3.setVisibility(View.VISIBLE);
        taskText3.setVisibility(View.GONE);
        taskLine3.setBackgroundColor(colorPrimary);

        tickIcon4.setVisibility(View.VISIBLE);
        taskText4.setVisibility(View.GONE);
        taskLine4.setBackgroundColor(colorPrimary);

        taskText5.setVisibility(View.GONE);
        tickIcon5.setVisibility(View.VISIBLE);
        break;
      case 4:
        tickIcon1.setVisibility(View.VISIBLE);
        taskText1.setVisibility(View.GONE);
        taskLine1.setBackgroundColor(colorPrimary);

        tickIcon2.setVisibility(View.VISIBLE);
        taskText2.setVisibility(View.GONE);
        taskLine2.setBackgroundColor(colorPrimary);

        tickIcon3.setVisibility(View.VISIBLE);
        taskText3.setVisibility(View.GONE);
        taskLine3.setBackgroundColor(colorPrimary);

        tickIcon4.setVisibility(View.VISIBLE);
        taskText4.setVisibility(View.GONE);
        taskLine4.setBackgroundColor(colorPrimary);

        taskText5.setBackgroundResource(R.drawable.ic_circle_blue);
        taskText5.setTextColor(white);
        break;
      case 3:
        tickIcon1.setVisibility(View.VISIBLE);
        taskText1.setVisibility(View.GONE);
        taskLine1.setBackgroundColor(colorPrimary);

        tickIcon2.setVisibility(View.VISIBLE);
        taskText2.setVisibility(View.GONE);
        taskLine2.setBackgroundColor(colorPrimary);

        tickIcon3.setVisibility(View.VISIBLE);
        taskText3.setVisibility(View.GONE);
        taskLine3.setBackgroundColor(colorPrimary);

        taskText4.setBackgroundResource(R.drawable.ic_circle_blue);
        taskText4.setTextColor(white);
        break;
      case 2:
        tickIcon1.setVisibility(View.VISIBLE);
        taskText1.setVisibility(View.GONE);
        taskLine1.setBackgroundColor(colorPrimary);

        tickIcon2.setVisibility(View.VISIBLE);
        taskText2.setVisibility(View.GONE);
        taskLine2.setBackgroundColor(colorPrimary);

        taskText3.setBackgroundResource(R.drawable.ic_circle_blue);
        taskText3.setTextColor(white);
        break;
      case 1:
        tickIcon1.setVisibility(View.VISIBLE);
        taskText1.setVisibility(View.GONE);
        taskLine1.setBackgroundColor(colorPrimary);

        taskText2.setBackgroundResource(R.drawable.ic_circle_blue);
        taskText2.setTextColor(white);
        break;
      case 0:
        taskText1.setBackgroundResource(R.drawable.ic_circle_blue);
        taskText1.setTextColor(white);
        break;
      default:
        break;
    }

    ArrayList<View> taskViews = new ArrayList<>();
    taskViews.add(taskLine1);
    taskViews.add(taskLine2);
    taskViews.add(taskLine3);
    taskViews.add(taskLine4);

    // Completed tasks are moved to the front of the list
    ArrayList<String> preferences = new ArrayList<>(activationPrefsMap.keySet());
    ArrayList<String> sortedPrefs = new ArrayList<>(activationPrefsMap.keySet());
    // The loop walks a copy while reordering sortedPrefs, and each completed key is reinserted at
    // index 0, so completed keys end up in reverse map order. For example, with keys [a, b, c]
    // where a and c are done, the list goes [a, b, c] and then [c, a, b].
    for (String pref : preferences) {
      if (defaultPreferences.getBoolean(pref, false)) {
        sortedPrefs.remove(pref);
        sortedPrefs.add(0, pref);
      }
    }

    // Step i gets sortedPrefs[i], taskTexts[i] and the connector before it, and the first step has
    // no connector. The map must hold at most 5 keys to match the 5 texts and 4 connectors.
    for (int i = 0; i < sortedPrefs.size(); i++) {
      String pref = sortedPrefs.get(i);
      TextView taskText = taskTexts.get(i);
      View taskView = (i == 0) ? null : taskViews.get(i - 1);
      int taskStringId =
          getResources().getIdentifier(pref.toString(), "string", getLifecycleActivity().getPackageName());

      taskText.setOnClickListener(
          new TaskClickListener(this, nextButton, taskStringId, taskText, dialog, pref, taskTexts, truePrefs,
              taskViews, taskView, i));
    }

    continueButton.setOnClickListener(v -> dialog.dismiss());
    quitButton.setOnClickListener(v -> onQuitClicked(taskName, v));
    dialog.setContentView(vView);
    // The back key does not dismiss this sheet, and leaving goes through the quit or continue
    // buttons.
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(true);
    try {
      // The dialog is shown and logged only while the activity is alive. Any exception from
      // showing is swallowed, so the dialog simply does not appear.
      if (getLifecycleActivity() != null && !getLifecycleActivity().isFinishing() &&
          !getLifecycleActivity().isDestroyed()) {
        Bundle b = new Bundle();
        b.putString("type", taskName);
        firebaseAnalytics.logEvent("Act_checklist_Exitpop_view", b);
        dialog.show();
      }
    } catch (Exception ignored) {
    }
  }

  @Override
  public void setTelegramLink(String s) {
    this.telegramLink = s;
    // A null or empty link hides the Telegram card.
    if (!TextUtils.isEmpty(s)) {
      binding.cvTelegram.setVisibility(View.VISIBLE);
    } else {
      binding.cvTelegram.setVisibility(View.GONE);
    }
  }

  @Override
  public boolean shouldOpenBackDialog() {
    int truePrefs = getNumberOfTruePrefs();
    // The dialog is offered only while activation is unfinished with more than one step and both
    // counts are known (not negative). The user must also have fewer than 8 content items or fewer
    // than 2 tests. For example, 8 and 1 returns true, while 8 and 2 returns false.
    return activationPrefsMap.size() > 1 && truePrefs <= activationPrefsMap.size() && !activationComplete &&
        contentCount > -1 && testCount > -1 && (contentCount < 8 || testCount < 2);
  }

  // Called by the task click listener of the exit dialog
  public void performBackDialogTaskClick(TextView nextButton, int taskStringId, TextView taskText,
      BottomSheetDialog dialog, String pref, ArrayList taskTexts, int truePrefs, ArrayList taskViews, View taskView,
      int position, View clickedView) {
    onBackDialogTaskClicked(nextButton, taskStringId, taskText, dialog, pref, taskTexts, truePrefs, taskViews, taskView,
        position, clickedView);
  }

  // Called by the task click listener of the user activation box
  public void performActivationBoxTaskClick(int taskStringId, TextView taskText, String pref, ArrayList taskTexts,
      int truePrefs, ArrayList taskViews, View taskView, int position, View clickedView) {
    onActivationBoxTaskClicked(taskStringId, taskText, pref, taskTexts, truePrefs, taskViews, taskView, position,
        clickedView);
  }

  private class CourseCategoryAdapter extends RecyclerView.Adapter<CourseCategoryAdapter.CategoryViewHolder> {

    private final ArrayList<CourseDictionary.UserCategoriesOfInterest> categories;
    private int selectedPosition;

    CourseCategoryAdapter(ArrayList<CourseDictionary.UserCategoriesOfInterest> courseCategorys, int selectedPosition) {
      this.categories = courseCategorys;
      this.selectedPosition = selectedPosition;
    }

    private void onCategoryClicked(CategoryViewHolder holder, View v) {
      int pos = holder.l();
      // A holder that is no longer bound reports -1, and such clicks are ignored.
      if (pos > -1 && pos < categories.size()) {
        selectedPosition = pos;
        setSelectedPosition(selectedPosition);
        k();

        // When the view-more card is showing, enrolledCourses must hold at least 6 items, because
        // row index 5 is re-enabled.
        if (binding.cvViewMore1.getVisibility() == View.VISIBLE) {
          enrolledCourses.get(5).setRowEnabled(true);
          binding.cvViewMore1.setVisibility(View.GONE);
        }
        binding.cvViewAll1.setVisibility(View.VISIBLE);
        enrolledCourseAdapter.setCount(enrolledCourses.size());
        // Position 0 is treated as the "all" filter, and other positions filter by category name.
        enrolledCourseAdapter.setCategoryFilter((pos == 0) ? "all" : categories.get(pos).getName());
        enrolledCourseAdapter.k();
        firebaseAnalytics.logEvent("LearnScr_MyCourse_filter_click", null);
      }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
      CourseDictionary.UserCategoriesOfInterest courseCategory = categories.get(position);
      holder.categoryText.setText(courseCategory.getName());
      holder.categoryText.setOnClickListener(v -> onCategoryClicked(holder, v));
      holder.categoryText.setSelected(position == selectedPosition);
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_course_category, parent, false);
      return new CategoryViewHolder(view);
    }

    void setSelectedPosition(int position) {
      selectedPosition = position;
    }

    @Override
    public int getItemCount() {
      // A null category list counts as empty.
      return categories == null ? 0 : categories.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

      final TextView categoryText;
      LinearLayout categoryLayout;

      CategoryViewHolder(View view) {
        super(view);
        categoryText = view.findViewById(R.id.tvCourseCategory);
        categoryLayout = view.findViewById(R.id.llCourseCategory);
      }
    }
  }
}

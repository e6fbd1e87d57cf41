/*
 * Groups tests into expandable chapters keyed by title. Chapters are ordered once, in the
 * constructor, by the sort order of the first test in the flat list whose parent sub-course title
 * matches the chapter. Child rows show the title, the question count and the time limit, plus a
 * lock label for infinity tests whose course the user has no subscription to. A tap on a child
 * opens that test's instructions. The user data is read once from the session when the adapter is
 * built.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.activity.RecommendedTestActivity;
import com.valmerix.datamodels.ActiveSubscription;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.UserData;
import com.valmerix.util.IntentNavigator;
import com.valmerix.util.UserSessionManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

public class TestExpandableAdapter extends BaseExpandableListAdapter  {

	private final Context context;
    private final ArrayList<String> groupKeys;
    private final HashMap<String, ArrayList<Test>> testsByGroup;
    private final UserData userData;

	public TestExpandableAdapter(Context context, HashMap<String, ArrayList<Test>> testsByGroup, ArrayList<Test> tests) {
		this.context = context;
        this.testsByGroup = testsByGroup;
        // The keys are copied and sorted once, so keys added to the map later are not shown as
        // groups.
        this.groupKeys = new ArrayList<>(testsByGroup.keySet());
        // E.g. if chapter A's first matching test has sort order 3 and B's has 1, B comes first; a
        // chapter with no matching test, or one where an exception stops the scan, keeps 0 and
        // sorts ahead of positive orders.
        Collections.sort(groupKeys, (chapter1, chapter2) -> {
            int startId1 = 0;
            int startId2 = 0;
            try {
                for (Test test : tests)
                    if (chapter1.equalsIgnoreCase(test.getParentSubCourseTitle())) {
                        startId1 = test.getSortOrder();
                        break;
                    }
                for (Test test : tests)
                    if (chapter2.equalsIgnoreCase(test.getParentSubCourseTitle())) {
                        startId2 = test.getSortOrder();
                        break;
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return Integer.compare(startId1, startId2);
        });
		// A snapshot: subscriptions that change later are not seen by this adapter.
		userData = new UserSessionManager(context).getUserData();
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Only the recommended-test screen logs the click; the view argument is not used.
	 */
	private void openTest(Test test, View v){
		if(context instanceof RecommendedTestActivity)
			FirebaseAnalytics.getInstance(context).logEvent("LearnScr_headerTestScr_unattempted_click", null);

		IntentNavigator.openTestInstructions(context, test.getId(), "", test.getCourseId());
	}

	@Override
	public Test getChild(int groupPosition, int childPosititon) {
        final String group = getGroup(groupPosition);
        // The group key must be in the map, since a missing list makes this throw.
        return testsByGroup.get(group).get(childPosititon);
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {

		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.item_view_test_child,parent,false);

		final Test test = getChild(groupPosition, childPosition);
		final TextView tvQuizTitle=convertView.findViewById(R.id.tvQuizTitle);
		final TextView tvTotalQuestion=convertView.findViewById(R.id.tvTotalQuestion);
		final TextView tvTotalTime=convertView.findViewById(R.id.tvTotalTime);
		final TextView tvUnlock=convertView.findViewById(R.id.tvUnlock);
        final LinearLayout llUnAttempted=convertView.findViewById(R.id.llUnAttempted);

        tvQuizTitle.setText(test.getTitle());
		// A fixed locale keeps the digits in the count the same on every device.
		tvTotalQuestion.setText(String.format(Locale.UK, "%d Questions", test.getTotalQues()));
        // A time of 518400 is shown as having no time limit
        if (test.isPractise() || test.getTime() == 518400) {
			// Practice tests are also shown with no limit, whatever their time.
			tvTotalTime.setText(R.string.no_limit);
        }else{
            // E.g. a time of 30 shows "30 mins".
            tvTotalTime.setText(String.format("%s mins", test.getTime()));
        }

        // The tap opens the test whether or not the lock label below is shown.
        llUnAttempted.setOnClickListener(v -> {
            openTest(test, v);
        });

		// The user counts as subscribed if any active subscription's course id, as text, matches
		// the test's course id, ignoring case.
		boolean isSubscribed = false;
		if(userData!=null && userData.getActiveSubscriptions() != null && userData.getActiveSubscriptions().size() != 0) {
			for(ActiveSubscription activeSubscription : userData.getActiveSubscriptions()){
				if(!TextUtils.isEmpty(test.getCourseId()) && test.getCourseId().equalsIgnoreCase(String.valueOf(activeSubscription.getCourseId()))){
					isSubscribed = true;
                    break;
				}
			}
		}
        if(test.isInfinity() && !isSubscribed) {
            tvUnlock.setVisibility(View.VISIBLE);
        } else {
			tvUnlock.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
        final String groupKey = groupKeys.get(groupPosition);
        final ArrayList<Test> tests = testsByGroup.get(groupKey);
        // A key with no list in the map gives zero children.
        return tests == null ? 0 : tests.size();
	}

	@Override
	public String getGroup(int groupPosition) {
        return groupKeys.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupKeys.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.item_view_test_group_unattempted, parent,false);

		final TextView chapterNametv = convertView.findViewById(R.id.tvChapterName);
		chapterNametv.setText(getGroup(groupPosition));
		return convertView;
	}
}

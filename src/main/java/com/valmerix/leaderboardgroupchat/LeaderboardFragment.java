/*
 * Shows a class leaderboard screen. onCreateView reads two flags and the invite link from the
 * arguments and picks one of three layouts: an invite prompt, a list of common tests, or four
 * ranking tabs plus common tests. Common tests and the per-test list come from
 * LeaderboardTestsViewModel as LiveData, and each observer takes one delivery and then detaches
 * itself. The test list opens a dialog whose rows call back into onItemClick, which starts a
 * detail screen with request code 56; a matching OK result, or onStop, closes the dialog. Invite
 * controls copy, share, or forward the class name and link.
 */
package com.valmerix.leaderboardgroupchat;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.adapter.CommonTestAdapter;
import com.valmerix.adapter.ClassTestAdapter;
import com.valmerix.adapter.TabFragmentPagerAdapter;
import com.valmerix.callback.OnItemClickListener;
import com.valmerix.databinding.ClassTestListDialogBinding;
import com.valmerix.databinding.FragmentLeaderboardBinding;
import com.valmerix.datamodels.ClassCommonTestModel;
import com.valmerix.datamodels.ClassDetails;
import com.valmerix.datamodels.ClassTestList;
import com.valmerix.util.Logger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

/**
 * Acts as the click listener for the screen's buttons and as the row listener for the test
 * dialog's adapter, so both routes end in this class.
 */
public class LeaderboardFragment extends Fragment implements View.OnClickListener,
        OnItemClickListener {
    /**
     * Tab labels in the order setupTabs adds its pages: index i labels the page built from bundle
     * i+1.
     */
    private final String[] tabTitles = new String[]{"Top Scorers", "Top Accuracy", "Most Active", "Least Active"};
    private FragmentLeaderboardBinding binding;
    private ArrayList<ClassTestList> testList;
    /**
     * Stays 0 unless setClassInfo runs. newInstance reads it with Bundle.getInt, which gives 0
     * when the key is absent, and loadCommonTests sends no request while it is 0.
     */
    private int classId = 0;
    private CommonTestAdapter commonTestAdapter;
    /**
     * Last list from the common-tests request; the View all toggle in onClick reads its size when
     * expanding.
     */
    private ArrayList<ClassCommonTestModel> commonTests;
    /**
     * Read from the arguments in onCreateView, both defaulting to false. Together they choose the
     * layout, and isNoDataAvailable is also handed to CommonTestAdapter.
     */
    private boolean isNoDataAvailable, isLessThanMinUser;
    /**
     * Assigned only on the branch where isNoDataAvailable is false; setupTabs reads its analysis
     * for every tab.
     */
    private ClassDetails classDetails;
    private String className, classInviteLink;
    /**
     * At most one filter dialog is kept, because showing a new one dismisses the previous one
     * first.
     */
    private Dialog testFilterDialog;
    private FirebaseAnalytics analytics;
    private LeaderboardTestsViewModel viewModel;

    private void loadTestListAndFilter() {
        Logger.debug("LeaderBoardFragment", String.valueOf(classId));
        // Each filter tap sends a new request through the ViewModel. The result is stored in
        // testList, which openTestDetail later indexes by row position.
        viewModel.fetchTestList(classId, getActivity()).observe(getActivity(), new Observer<ArrayList<ClassTestList>>() {
            @Override
            public void onChanged(ArrayList<ClassTestList> list) {
                testList = list;
                showTestFilterDialog(testList);
                // Only the first result is needed
                viewModel.testListData.removeObserver(this);
            }
        });
    }

    private void shareInviteLink() {
        // The message is the join text, the class name, the follow-link text and the link, joined
        // by single spaces.
        String message = getString(R.string.join_text)+ " " + className + " " + getString(R.string.group_name_follow_link) + " " + classInviteLink;
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        // Wrapping the intent in a chooser lets the user pick the app that receives the plain-text
        // message.
        startActivity(Intent.createChooser(sendIntent, getString(R.string.invite_friends)));
    }

    private void openInviteActivity() {
        // InviteLinkActivity receives the name and the link under the keys className and
        // classInviteLink.
        Intent intent = new Intent(getActivity(), InviteLinkActivity.class);
        intent.putExtra("className", className);
        intent.putExtra("classInviteLink", classInviteLink);
        startActivity(intent);
    }

    private void loadCommonTests() {
        // Starts in the test-attempt layout; the callback switches to the invite layout when the
        // server returns no common tests.
        binding.rlInviteLinkData.setVisibility(View.GONE);
        binding.rlAttemptTest.setVisibility(View.VISIBLE);
        if(classId!=0) {
            // Observed with the fragment's view lifecycle as owner, so the callback is removed
            // when this fragment's view is destroyed.
            viewModel.fetchCommonTests(classId, getActivity()).observe(getViewLifecycleOwner(), new Observer<ArrayList<ClassCommonTestModel>>() {
                @Override
                public void onChanged(ArrayList<ClassCommonTestModel> list) {
                    commonTests = list;
                    // Null and empty are treated alike: both show the invite prompt and its
                    // message instead of a list.
                    if (commonTests == null || commonTests.size() == 0) {
                        binding.rlInviteLinkData.setVisibility(View.VISIBLE);
                        binding.rlAttemptTest.setVisibility(View.GONE);
                        binding.tvMessage.setText(R.string.add_more_friends_or_classmates_to_compete_with_them);
                    } else {
                        analytics.logEvent("gp_leader_commonTest_view", null);
                        showCommonTests(list);
                    }
                    // Detaches after one delivery, like the test-list observer, so each call
                    // handles exactly one result.
                    viewModel.commonTestData.removeObserver(this);
                }
            });
        }
    }

    /**
     * Reads classId (0 if absent) and ClassGroupName into fields, then keeps the same bundle as
     * the arguments so onCreateView can read the flags and the invite link.
     */
    public static LeaderboardFragment newInstance(Bundle bundle) {
        LeaderboardFragment fragment = new LeaderboardFragment();
        fragment.setClassInfo(bundle.getInt("classId"), bundle.getString("ClassGroupName"));
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showTestFilterDialog(ArrayList<ClassTestList> list) {
        // The callback can arrive after the fragment has left its activity, and without an
        // activity no dialog or toast can be built.
        if (getActivity() == null) {
            return;
        }
        // Checks the testList field, which loadTestListAndFilter assigns just before this call, so
        // it holds the same list as the argument.
        if (testList == null || testList.size() == 0) {
            Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
        } else {
            if (testFilterDialog != null) {
                testFilterDialog.dismiss();
            }
            testFilterDialog = new Dialog(getActivity());
            ClassTestListDialogBinding dialogBinding = ClassTestListDialogBinding.inflate(getLayoutInflater());
            LinearLayout root = dialogBinding.getRoot();
            testFilterDialog.setContentView(root);
            // A transparent window background means only the inflated layout's own background is
            // drawn.
            testFilterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            testFilterDialog.setCancelable(true);
            // The adapter gets this fragment as its listener, so a row tap reaches onItemClick
            // with that row's position.
            ClassTestAdapter classTestAdapter = new ClassTestAdapter(getActivity(), list, classId, this);
            dialogBinding.lvOptions.setLayoutManager(new LinearLayoutManager(getActivity()));
            dialogBinding.lvOptions.setAdapter(classTestAdapter);
            testFilterDialog.show();
        }
    }

    /**
     * position indexes testList, so it must come from the adapter that was built over that same
     * list.
     */
    private void openTestDetail(int position) {
        analytics.logEvent("gp_leader_filter_by_test_click", null);
        Intent intent = new Intent(getActivity(), TestDetailTableActivity.class);
        intent.putExtra("testName", testList.get(position).getName());
        intent.putExtra("TestGuid", testList.get(position).getGuid());
        intent.putExtra("classId", classId);
        if (getActivity() == null) {
            return;
        }
        // Started through the activity with request code 56, the value onActivityResult checks.
        getActivity().startActivityForResult(intent, 56);
    }

    private void showCommonTests(ArrayList<ClassCommonTestModel> list) {
        if (list != null) {
            commonTestAdapter = new CommonTestAdapter(getActivity(), list, isNoDataAvailable);
            binding.rvCommonTest.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.rvCommonTest.setAdapter(commonTestAdapter);
            // At most five rows are shown at first. For 3 tests the count is 3 and View all is
            // hidden; for 8 tests the count is 5 and View all appears.
            if (list.size() <= 5) {
                binding.tvViewAll.setVisibility(View.GONE);
                commonTestAdapter.setCount(list.size());
            } else {
                binding.tvViewAll.setVisibility(View.VISIBLE);
                commonTestAdapter.setCount(5);
            }
            commonTestAdapter.notifyDataSetChanged();
        }
    }

    private void setClickListeners() {
        binding.cvFilterTest.setOnClickListener(this);
        binding.copyLink.setOnClickListener(this);
        binding.shareLink.setOnClickListener(this);
        binding.invite.setOnClickListener(this);
        binding.invite2.setOnClickListener(this);
        binding.invite3.setOnClickListener(this);
        binding.tvViewAll.setOnClickListener(this);
        binding.tvInviteLink.setOnClickListener(this);
    }

    /**
     * Builds four LeaderboardAnalysisFragment pages from the same analysis and link, varying only
     * ResultType and isTopList: Percentage, Accuracy and Tests with isTopList true, then Tests
     * again with isTopList false.
     */
    private void setupTabs(ViewPager viewPager) {
        Bundle bundle1 = new Bundle();
        bundle1.putBoolean("isTopList", true);
        bundle1.putString("classInviteLink", classInviteLink);
        bundle1.putString("ResultType", "Percentage");
        bundle1.putParcelable("classLeaderBoardDetail", classDetails.getAnalysis());
        Bundle bundle2 = new Bundle();
        bundle2.putBoolean("isTopList", true);
        bundle2.putString("ResultType", "Accuracy");
        bundle2.putString("classInviteLink", classInviteLink);
        bundle2.putParcelable("classLeaderBoardDetail", classDetails.getAnalysis());
        Bundle bundle3 = new Bundle();
        bundle3.putBoolean("isTopList", true);
        bundle3.putString("classInviteLink", classInviteLink);
        bundle3.putString("ResultType", "Tests");
        bundle3.putParcelable("classLeaderBoardDetail", classDetails.getAnalysis());
        Bundle bundle4 = new Bundle();
        bundle4.putBoolean("isTopList", false);
        bundle4.putString("ResultType", "Tests");
        bundle4.putString("classInviteLink", classInviteLink);
        bundle4.putParcelable("classLeaderBoardDetail", classDetails.getAnalysis());
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getChildFragmentManager());
        adapter.addFragment(LeaderboardAnalysisFragment.newInstance(bundle1), tabTitles[0]);
        adapter.addFragment(LeaderboardAnalysisFragment.newInstance(bundle2), tabTitles[1]);
        adapter.addFragment(LeaderboardAnalysisFragment.newInstance(bundle3), tabTitles[2]);
        adapter.addFragment(LeaderboardAnalysisFragment.newInstance(bundle4), tabTitles[3]);
        viewPager.setAdapter(adapter);
        // Shrink pages as they move away from the center
        viewPager.setPageTransformer(false, (view, position) -> {
            // scale = 0.5 + ||position| - 1| / 2. Position 0 gives 1.0, position 0.5 gives 0.75,
            // and position 1 or -1 gives 0.5.
            float myOffset = 0.5f;
            float scale = myOffset + Math.abs(Math.abs(position) - 1) / 2;
            view.setScaleX(scale);
            view.setScaleY(scale);
        });
    }

    private void copyToClipboard(String text) {
        // Needs an attached activity; getActivity() is dereferenced without a check.
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Joining with an empty string turns a null argument into the text null rather than
        // throwing.
        ClipData clip = ClipData.newPlainText("message", "" + text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getActivity(), "Copied " + text, Toast.LENGTH_SHORT).show();
    }

    /**
     * newInstance calls this before the fragment is attached, so the id and name are already set
     * when onCreateView runs.
     */
    public void setClassInfo(int id, String name) {
        classId = id;
        className = name;
        Logger.debug("LeaderBoardFragment", String.valueOf(classId));
    }

    @Override
    public void onItemClick(View view, int position) {
        openTestDetail(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 56 from openTestDetail with an OK result closes the filter dialog; any
        // other result leaves it as it is.
        if (requestCode == 56 && resultCode == Activity.RESULT_OK) {
            if (testFilterDialog != null && testFilterDialog.isShowing()) {
                testFilterDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // invite2, shareLink and tvInviteLink share one action, which sends the invite message
        // through a chooser.
        switch (view.getId()) {
            case R.id.copyLink:
                copyToClipboard(binding.tvInviteLink.getText().toString());
                break;
            case R.id.cvFilterTest:
                loadTestListAndFilter();
                break;
            case R.id.invite2:
            case R.id.shareLink:
            case R.id.tvInviteLink:
                shareInviteLink();
                break;
            case R.id.invite3:
                openInviteActivity();
                break;
            case R.id.tvViewAll:
                // The button's current label holds the state. If it reads View all, every row in
                // commonTests is shown and the label becomes View less; otherwise the list
                // collapses back to five rows.
                if (binding.tvViewAll.getText().toString().equals(getActivity().getString(R.string.view_all))) {
                    binding.tvViewAll.setText(R.string.view_less);
                    commonTestAdapter.setCount(commonTests.size());
                } else {
                    binding.tvViewAll.setText(R.string.view_all);
                    commonTestAdapter.setCount(5);
                }
                commonTestAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        analytics = FirebaseAnalytics.getInstance(getActivity());
        binding = FragmentLeaderboardBinding.inflate(getLayoutInflater());
        setClickListeners();
        // ViewModelProvider(this) scopes the ViewModel to this fragment, so both fetch methods
        // reuse the same two LiveData objects across calls.
        viewModel = new ViewModelProvider(this).get(LeaderboardTestsViewModel.class);
        binding.tabs.setupWithViewPager(binding.mViewPager);
        // Missing arguments leave both flags false and the invite link null.
        if (getArguments() != null) {
            isNoDataAvailable = getArguments().getBoolean("isNoDataAvailable", false);
            isLessThanMinUser = getArguments().getBoolean("isLessThanMinUser", false);
            classInviteLink = getArguments().getString("classInviteLink");
        }
        // isNoDataAvailable together with isLessThanMinUser shows only the invite prompt.
        // isNoDataAvailable alone loads common tests. Otherwise the tabs are built and common
        // tests load below them.
        if (isNoDataAvailable) {
            if (isLessThanMinUser) {
                binding.rlInviteLinkData.setVisibility(View.VISIBLE);
                binding.rlAttemptTest.setVisibility(View.GONE);
                binding.tvMessage.setText(R.string.add_friends_or_classmates_to_activate_leaderboard);
            } else {
                loadCommonTests();
            }
            binding.llLeaderboardData.setVisibility(View.GONE);
        } else {
            if (getArguments() != null) {
                classDetails = getArguments().getParcelable("classDetailBean");
            }
            binding.llLeaderboardData.setVisibility(View.VISIBLE);
            binding.rlInviteLinkData.setVisibility(View.GONE);
            setupTabs(binding.mViewPager);
            analytics.logEvent("gp_leader_commonTest_view", null);
            loadCommonTests();
        }
        // Set on every branch, so copyLink copies the link that came from the arguments.
        binding.tvInviteLink.setText(classInviteLink);
        return binding.getRoot();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the filter dialog when the fragment stops; a later tap on the filter card fetches
        // the list again and builds a new dialog.
        if (testFilterDialog != null && testFilterDialog.isShowing()) {
            testFilterDialog.dismiss();
        }
    }
}

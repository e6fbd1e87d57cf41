/*
 * Shows a quiz's questions with their solutions in an expandable list and lets the user filter
 * them by result and by section. In normal mode loadSolutions fetches the questions over the
 * network, grades each answer into a state code, sorts them by order and fills the lists; in
 * practice mode loadPractiseSolutions reuses the list read from the static
 * TestResultActivity.questions, whose states are already set. allQuestions keeps the full graded
 * set, while filteredQuestions is the very list object handed to the adapter, so every filter
 * change clears and refills it in place and then notifies the adapter. The rgFilter group serves
 * quizzes whose questions carry sections and filterGroup2 serves those without, and choosing a
 * section in the dialog re-fires the rgFilter listener so the current result filter is reapplied.
 * onCreateView creates the lists and the adapter before it calls either loader.
 */
package com.valmerix.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.activity.TestResultActivity;
import com.valmerix.adapter.RadioOptionAdapter2;
import com.valmerix.adapter.SolutionExpandableAdapter;
import com.valmerix.databinding.DialogTitleBinding;
import com.valmerix.databinding.QuizSolutionBinding;
import com.valmerix.datamodels.Question;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSessionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SolutionsFragment extends Fragment implements View.OnClickListener {

    /**
     * View binding inflated in onCreateView; gives direct access to filterGroup2, filterScroll,
     * the second set of radio buttons and the section card.
     */
    private QuizSolutionBinding binding;
    /**
     * Quiz id from the "quizId" argument, empty when absent; sent as the QuizId request parameter
     * and passed to the solutions adapter.
     */
    private String quizId = "";
    private ProgressWheel progressWheel;
    private RelativeLayout placeholderLayout;
    private TextView placeholderText;
    private SwipeRefreshLayout refreshLayout;

    /**
     * The rgFilter group, shown inside filterScroll when at least one question has a section;
     * filterGroup2 plays the same role when none do.
     */
    private RadioGroup filterGroup;
    private RadioButton allRadio, correctRadio, incorrectRadio, unattemptedRadio;
    private TextView sectionFilterText;

    private ExpandableListView solutionsList;
    private SolutionExpandableAdapter solutionsAdapter;
    /**
     * filteredQuestions backs the adapter and holds the subset currently shown; allQuestions holds
     * every loaded question sorted by order and is the source each filter pass reads from.
     */
    private ArrayList<Question> filteredQuestions, allQuestions;

    /**
     * Distinct non-empty section names in first-seen order, with "All" inserted at index 0
     * whenever at least one exists; the same list object is the data of the section dialog's
     * adapter.
     */
    private ArrayList<String> sectionNames;
    /**
     * Position in sectionNames chosen in the section dialog; each load resets it to 0, which is
     * "All" when sections exist.
     */
    private int selectedSectionIndex;
    /**
     * Section name the filters match against; "All" turns the section test off.
     */
    private String selectedSection;
    private RadioOptionAdapter2 sectionAdapter;
    /**
     * Last section dialog built, kept so onDestroy can dismiss it.
     */
    private AlertDialog filterDialog;
    /**
     * Taken from the "isPractise" argument; picks which loader runs on creation and on
     * pull-to-refresh.
     */
    private boolean practiseMode;
    /**
     * Question list used in practice mode; the three count methods read it, so it must be non-null
     * before they run.
     */
    private ArrayList<Question> sourceQuestions;


    /**
     * Grades the fetched questions by comparing each user answer with the key according to the
     * answer type, then publishes them to both lists and resets the filters to "All". Results
     * arrive asynchronously through the ResponseResolver callbacks, which touch the fragment's
     * views, so those views must still be set up when the response comes back.
     */
    private void loadSolutions() {
        // The placeholder quote and spinner appear only when nothing is displayed yet; a
        // pull-to-refresh over an existing list keeps it visible and relies on the swipe indicator
        // instead.
        if (filteredQuestions.size() == 0) {
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(AppUtils.getNextQuote(getActivity()));
            progressWheel.startSpinning();
            progressWheel.setVisibility(View.VISIBLE);
        }

        // Request parameters: the session token, the API key and the quiz id; the same map and its
        // string form are handed to the resolver.
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", UserSessionManager.getInstance(getActivity()).getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("QuizId", quizId)
                .build();
        RestClient.getNewApiInterface().getQuizSolutions(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<Question>>(getActivity(), "Test_Solutions", commonParams.toString()) {
            @Override
            public void success(final ArrayList<Question> questions) {

                // A null or empty response shows the "no solutions found" placeholder and leaves
                // both lists as they were.
                if (questions != null && questions.size() != 0) {

                    // Section state is rebuilt on every successful load so repeated refreshes do
                    // not pile up duplicate names or keep a stale selection.
                    sectionNames.clear();
                    selectedSectionIndex = 0;
                    selectedSection = "All";
                    sectionFilterText.setText(R.string.section);

                    // Per-result totals for this response, used only to decide which filter
                    // buttons updateFilterVisibility shows.
                    int correctCount = 0;
                    int incorrectCount = 0;
                    int unattemptedCount = 0;
                    // State codes: 5 = correct, 55 = incorrect, 9 = unattempted
                    for (Question q : questions) {

                        String userAnswer = q.getUserAnswer();
                        int answerType = q.getAnswerType();
                        // The contains check keeps each section name once, in the order it is
                        // first met.
                        if (!TextUtils.isEmpty(q.getSection())) {
                            if (!sectionNames.contains(q.getSection())) {
                                sectionNames.add(q.getSection());
                            }
                        }
                        // An empty answer or "N" in either case counts as unattempted and skips
                        // grading, so the answer type is never consulted for it.
                        if (TextUtils.isEmpty(userAnswer) || userAnswer.equalsIgnoreCase("N")) {
                            q.setState(9);
                            unattemptedCount++;
                            continue;
                        }
                        // Types 1 to 3 compare the answer with the key as text ignoring case, so
                        // "b" against a key of "B" is graded correct.
                        switch (answerType) {
                            case 1:
                            case 2:
                            case 3: {
                                if (userAnswer.equalsIgnoreCase(q.getAnswer())) {
                                    q.setState(5);
                                    correctCount++;
                                } else {
                                    q.setState(55);
                                    incorrectCount++;
                                }
                                continue;
                            }
                            case 4: {
                                // Type 4 compares numerically, with any non-numeric value treated
                                // as 0; a key of "2.50" and an answer of "2.5" both parse to 2.5
                                // and count as correct.
                                double ans = AppUtils.isNumeric(q.getAnswer()) ? Double.parseDouble(q.getAnswer()) : 0;
                                double userAns = AppUtils.isNumeric(userAnswer) ? Double.parseDouble(userAnswer) : 0;
                                if (userAns == ans) {
                                    q.setState(5);
                                    correctCount++;
                                } else {
                                    q.setState(55);
                                    incorrectCount++;
                                }
                                continue;
                            }
                            case 5: {
                                // Type 5 keys hold an inclusive range "low,high"; with a key of
                                // "1.5,2.5" an answer of "2" is correct and "3" is incorrect. A
                                // key without a second part gives an upper bound of 0.
                                String[] range = q.getAnswer().split(",");
                                double ans1 = AppUtils.isNumeric(range[0]) ? Double.parseDouble(range[0]) : 0;
                                double ans2 = range.length > 1 && AppUtils.isNumeric(range[1]) ? Double.parseDouble(range[1]) : 0;
                                double userAns = AppUtils.isNumeric(userAnswer) ? Double.parseDouble(userAnswer) : 0;
                                if (ans1 <= userAns && ans2 >= userAns) {
                                    q.setState(5);
                                    correctCount++;
                                } else {
                                    q.setState(55);
                                    incorrectCount++;
                                }
                                continue;
                            }
                            // Other answer types get no state here and are not counted, so they
                            // keep whatever state the parsed question already carried.
                            default:
                                continue;
                        }
                    }

                    // Sorts ascending by order; Collections.sort is stable, so questions with
                    // equal order keep their response order.
                    Collections.sort(questions, new Comparator<Question>() {
                        @Override
                        public int compare(final Question o1, final Question o2) {
                            return Integer.compare(o1.getOrder(), o2.getOrder());
                        }
                    });


                    // Without sections only the plain filter group is shown; with sections the
                    // scrollable group is used and "All" goes first so dialog position 0 removes
                    // the section filter.
                    if (sectionNames.size() == 0){
                        binding.filterGroup2.setVisibility(View.VISIBLE);
                        binding.filterScroll.setVisibility(View.GONE);
                    } else {
                        binding.filterGroup2.setVisibility(View.GONE);
                        binding.filterScroll.setVisibility(View.VISIBLE);
                        sectionNames.add(0, "All");
                    }

                    // Runs after sectionNames is final, because it picks which group's buttons to
                    // adjust by whether that list is empty.
                    updateFilterVisibility(correctCount, incorrectCount, unattemptedCount);

                    // Refilled in place because the adapter holds this exact list; assigning a new
                    // list would leave the adapter showing the old one.
                    filteredQuestions.clear();
                    filteredQuestions.addAll(questions);

                    allQuestions.clear();
                    allQuestions.addAll(questions);
                    // Both groups go back to "All"; RadioGroup.check does not fire the change
                    // listener when that button is already checked, which is why filteredQuestions
                    // is filled directly above.
                    filterGroup.check(R.id.rbAll);
                    binding.filterGroup2.check(R.id.rbAll2);

                    solutionsAdapter.notifyDataSetChanged();

                    // Accordion behaviour: expanding one question collapses every other group, so
                    // at most one solution is open at a time.
                    solutionsList.setOnGroupExpandListener(groupPosition -> {
                        SolutionExpandableAdapter adapter =
                                (SolutionExpandableAdapter) solutionsList.getExpandableListAdapter();
                        if (adapter == null) {
                            return;
                        }
                        for (int i = 0; i < adapter.getGroupCount(); i++) {
                            if (i != groupPosition) {
                                solutionsList.collapseGroup(i);
                            }
                        }
                    });

                    // Simulates a click on the list's first row at position 0 once the data is in
                    // place.
                    solutionsList.performItemClick(solutionsList.getChildAt(0), 0, solutionsList.getItemIdAtPosition(0));

                    placeholderText.setText("");
                    placeholderLayout.setVisibility(View.GONE);

                } else {
                    // Show no solutions placeholder
                    placeholderLayout.setVisibility(View.VISIBLE);
                    placeholderText.setText(R.string.no_solutions_found);
                }

                // Both the data and the empty-response branch end the refresh gesture and hide the
                // spinner.
                refreshLayout.setRefreshing(false);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);

            }

            @Override
            public void failure(final APIError error) {
                // The error text goes into the placeholder, but its visibility is not changed
                // here, so the message is seen only if the placeholder was already visible, as on
                // a first load.
                refreshLayout.setRefreshing(false);
                placeholderText.setText(error.getMessage());
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
            }
        });
    }

    public SolutionsFragment() {
        // Required empty public constructor
    }

    /**
     * The bundle is read in onCreate for the "quizId" string and the "isPractise" flag; passing
     * state through arguments lets the framework recreate the fragment with the same values.
     */
    public static SolutionsFragment newInstance(final Bundle args) {
        SolutionsFragment fragment = new SolutionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Synchronous counterpart of loadSolutions for practice mode: no request and no spinner,
     * states are already set on sourceQuestions, and only the counting, section collection,
     * sorting and publishing steps are repeated.
     */
    private void loadPractiseSolutions() {
        // Nothing runs in the background here, so the refresh indicator stops right away.
        refreshLayout.setRefreshing(false);
        if (sourceQuestions != null && sourceQuestions.size() != 0) {

            // Counts are taken from the stored states before sorting; order does not affect them.
            int correctCount = countCorrect();
            int incorrectCount = countIncorrect();
            int unattemptedCount = countUnattempted();
            sectionNames.clear();
            selectedSectionIndex = 0;
            selectedSection = "All";
            sectionFilterText.setText(R.string.section);
            for (Question q : sourceQuestions) {

                if (!TextUtils.isEmpty(q.getSection())) {
                    if (!sectionNames.contains(q.getSection())) {
                        sectionNames.add(q.getSection());
                    }
                }
            }

            // Sorts sourceQuestions in place, so the list TestResultActivity.questions refers to
            // is reordered as well.
            Collections.sort(sourceQuestions, new Comparator<Question>() {
                @Override
                public int compare(final Question o1, final Question o2) {
                    return Integer.compare(o1.getOrder(), o2.getOrder());
                }
            });

            // Same group choice as in loadSolutions: the plain group without sections, the
            // scrollable group plus a leading "All" with them.
            if (sectionNames.size() == 0) {
                binding.filterGroup2.setVisibility(View.VISIBLE);
                binding.filterScroll.setVisibility(View.GONE);
            } else {
                binding.filterGroup2.setVisibility(View.GONE);
                binding.filterScroll.setVisibility(View.VISIBLE);
                sectionNames.add(0, "All");
            }

            updateFilterVisibility(correctCount, incorrectCount, unattemptedCount);

            // Both lists are refilled from sourceQuestions, so a refresh in practice mode reflects
            // any state changes made to those objects.
            filteredQuestions.clear();
            filteredQuestions.addAll(sourceQuestions);

            allQuestions.clear();
            allQuestions.addAll(sourceQuestions);
            filterGroup.check(R.id.rbAll);
            binding.filterGroup2.check(R.id.rbAll2);
            solutionsAdapter.notifyDataSetChanged();

            solutionsList.setOnGroupExpandListener(groupPosition -> {
                SolutionExpandableAdapter adapter =
                        (SolutionExpandableAdapter) solutionsList.getExpandableListAdapter();
                if (adapter == null) {
                    return;
                }
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (i != groupPosition) {
                        solutionsList.collapseGroup(i);
                    }
                }
            });

            solutionsList.performItemClick(solutionsList.getChildAt(0), 0, solutionsList.getItemIdAtPosition(0));
            placeholderText.setText("");
            placeholderLayout.setVisibility(View.GONE);

        } else {
            // Show no solutions placeholder
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(R.string.no_solutions_found);
        }

    }

    /**
     * Hides filter buttons for result categories that have no questions and hides the whole group
     * when at most one category is present. With 3 correct, 0 incorrect and 2 unattempted it shows
     * Unattempted and hides Incorrect, leaving All, Correct and Unattempted. Each branch only
     * changes the views it names; nothing in this method makes a hidden group visible again.
     */
    private void updateFilterVisibility(int correctCount, int incorrectCount, int unattemptedCount) {
        // A non-empty sectionNames means rgFilter is the visible group, so its buttons are
        // adjusted; otherwise the filterGroup2 buttons are.
        if (sectionNames.size() != 0) {
            // With nothing unattempted, the group survives only when both correct and incorrect
            // answers exist.
            if (unattemptedCount == 0) {
                unattemptedRadio.setVisibility(View.GONE);
                if (correctCount == 0 && incorrectCount != 0) {
                    filterGroup.setVisibility(View.GONE);
                } else if (correctCount == 0 && incorrectCount == 0) {
                    filterGroup.setVisibility(View.GONE);
                } else if (correctCount != 0 && incorrectCount == 0) {
                    filterGroup.setVisibility(View.GONE);
                } else if (correctCount != 0 && incorrectCount != 0) {
                    correctRadio.setVisibility(View.VISIBLE);
                    incorrectRadio.setVisibility(View.VISIBLE);
                }
            } else {
                // With unattempted answers present, the group is hidden only when they are the
                // only category.
                unattemptedRadio.setVisibility(View.VISIBLE);
                if (correctCount == 0 && incorrectCount != 0) {
                    correctRadio.setVisibility(View.GONE);
                } else if (correctCount == 0 && incorrectCount == 0) {
                    filterGroup.setVisibility(View.GONE);
                } else if (correctCount != 0 && incorrectCount == 0) {
                    incorrectRadio.setVisibility(View.GONE);
                } else if (correctCount != 0 && incorrectCount != 0) {
                    correctRadio.setVisibility(View.VISIBLE);
                    incorrectRadio.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Same rules as above, applied to the buttons of filterGroup2.
            if (unattemptedCount == 0) {
                binding.unattemptedRadio2.setVisibility(View.GONE);
                if (correctCount == 0 && incorrectCount != 0) {
                    binding.filterGroup2.setVisibility(View.GONE);
                } else if (correctCount == 0 && incorrectCount == 0) {
                    binding.filterGroup2.setVisibility(View.GONE);
                } else if (correctCount != 0 && incorrectCount == 0) {
                    binding.filterGroup2.setVisibility(View.GONE);
                } else if (correctCount != 0 && incorrectCount != 0) {
                    binding.correctRadio2.setVisibility(View.VISIBLE);
                    binding.incorrectRadio2.setVisibility(View.VISIBLE);
                }
            } else {
                binding.unattemptedRadio2.setVisibility(View.VISIBLE);
                if (correctCount == 0 && incorrectCount != 0) {
                    binding.correctRadio2.setVisibility(View.GONE);
                } else if (correctCount == 0 && incorrectCount == 0) {
                    binding.filterGroup2.setVisibility(View.GONE);
                } else if (correctCount != 0 && incorrectCount == 0) {
                    binding.incorrectRadio2.setVisibility(View.GONE);
                } else if (correctCount != 0 && incorrectCount != 0) {
                    binding.correctRadio2.setVisibility(View.VISIBLE);
                    binding.incorrectRadio2.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Number of questions in state 5 within sourceQuestions; loadPractiseSolutions checks that
     * list for null and emptiness before calling it.
     */
    public int countCorrect() {
        int cnt = 0;
        for (Question question : sourceQuestions) {
            if (question.getState() == 5) {
                cnt++;
            }
        }
        return cnt;
    }

    /**
     * Number of questions in state 55 within sourceQuestions, under the same precondition as
     * countCorrect.
     */
    public int countIncorrect() {
        int cnt = 0;
        for (Question question : sourceQuestions) {
            if (question.getState() == 55) {
                cnt++;
            }
        }
        return cnt;
    }


    /**
     * Counts state 99999 together with 9, the same pair the unattempted filters select, so the
     * count matches what that filter would list.
     */
    public int countUnattempted() {
        int cnt = 0;
        for (Question question : sourceQuestions) {
            if (question.getState() == 9 || question.getState() == 99999) {
                cnt++;
            }
        }
        return cnt;
    }

    @Override
    public void onClick(final View view) {
        // Only the section card is handled; a new dialog is built on every click.
        if (view.getId() == R.id.cvFilterBySection) {
            DialogTitleBinding dialogTitleBinding = DialogTitleBinding.inflate(getLayoutInflater());
            dialogTitleBinding.ivIconImage.setVisibility(View.GONE);
            dialogTitleBinding.tvSubHeader.setVisibility(View.GONE);
            dialogTitleBinding.tvHeader.setText(R.string.filter_by_section);
            dialogTitleBinding.llContainer.setGravity(Gravity.CENTER_HORIZONTAL);

            // The dialog's rows come from sectionAdapter, which shares the sectionNames list, so
            // position which lines up with sectionNames.get(which).
            filterDialog = new AlertDialog.Builder(getActivity())
                    .setCustomTitle(dialogTitleBinding.getRoot())
                    .setAdapter(sectionAdapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            // The bounds check keeps a stale or out-of-range position from
                            // indexing past the end of sectionNames.
                            if (which > -1 && which < sectionNames.size()) {
                                sectionFilterText.setText(AppUtils.toSpanned(sectionNames.get(which)));
                                selectedSectionIndex = which;
                                sectionAdapter.setSelectedPosition(which);
                                // Clearing and then rechecking the current button forces
                                // onCheckedChanged to fire again, so the filter is rebuilt with
                                // the newly chosen section; setting an already checked button
                                // alone would change nothing.
                                switch (filterGroup.getCheckedRadioButtonId()) {
                                    case R.id.rbAll:
                                        filterGroup.clearCheck();
                                        allRadio.setChecked(true);
                                        break;
                                    case R.id.rbCorrect:
                                        filterGroup.clearCheck();
                                        correctRadio.setChecked(true);
                                        break;
                                    case R.id.rbIncorrect:
                                        filterGroup.clearCheck();
                                        incorrectRadio.setChecked(true);
                                        break;
                                    case R.id.rbUnattempted:
                                        filterGroup.clearCheck();
                                        unattemptedRadio.setChecked(true);
                                        break;
                                    default:
                                        break;
                                }
                            }

                        }
                    })
                    .create();

            // Showing a dialog on a finishing or destroyed activity throws a window token error,
            // so the dialog is shown only while the activity is alive.
            if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
                filterDialog.show();
            }
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the defaults stay: an empty quiz id, normal mode and a null
        // sourceQuestions.
        if (getArguments() == null) return;
        quizId = getArguments().getString("quizId", "");
        practiseMode = getArguments().getBoolean("isPractise", false);
        // Takes the reference to the static list, not a copy, so later sorting and edits in this
        // fragment act on that shared list.
        sourceQuestions = TestResultActivity.questions;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        binding = QuizSolutionBinding.inflate(getLayoutInflater(), container, false);
        View rootView = binding.getRoot();

        refreshLayout = rootView.findViewById(R.id.mSwipeRefreshLayout);
        // Pull-to-refresh re-runs the same loader that filled the list on creation.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!practiseMode) {
                    loadSolutions();
                } else {
                    loadPractiseSolutions();
                }
            }
        });
        progressWheel = rootView.findViewById(R.id.progress_wheel);
        placeholderLayout = rootView.findViewById(R.id.rlPlaceholder);
        placeholderText = rootView.findViewById(R.id.tvPlaceholder);

        filterGroup = rootView.findViewById(R.id.rgFilter);
        allRadio = rootView.findViewById(R.id.rbAll);
        correctRadio = rootView.findViewById(R.id.rbCorrect);
        incorrectRadio = rootView.findViewById(R.id.rbIncorrect);
        unattemptedRadio = rootView.findViewById(R.id.rbUnattempted);

        solutionsList = rootView.findViewById(R.id.elvSolutions);
        sectionFilterText = rootView.findViewById(R.id.tvFilterBySection);

        // Rebuilds filteredQuestions from allQuestions for the chosen result and the current
        // section. Groups are collapsed first because group positions change once the list is
        // refilled.
        filterGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SolutionExpandableAdapter adapter =
                        (SolutionExpandableAdapter) solutionsList.getExpandableListAdapter();
                if (adapter == null) {
                    return;
                }
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    solutionsList.collapseGroup(i);
                }
                // When there are no sections, selectedSection keeps its last value, which each
                // load resets to "All".
                if (sectionNames != null && sectionNames.size() != 0) {
                    selectedSection = sectionNames.get(selectedSectionIndex);
                }
                // Falls back to "All" so the equals calls below always run on a non-null name.
                if (TextUtils.isEmpty(selectedSection)) selectedSection = "All";
                switch (checkedId) {
                    case R.id.rbAll:
                        filteredQuestions.clear();
                        // With sections [All, Math, Physics] and index 2, only questions whose
                        // section is "Physics" are kept.
                        for (Question question : allQuestions) {
                            if (!selectedSection.equals("All")) {
                                // A question with a null section never matches a specific
                                // section.
                                if (!selectedSection.equals(question.getSection())) {
                                    continue;
                                }
                            }
                            filteredQuestions.add(question);
                        }
                        break;
                    case R.id.rbCorrect:
                        filteredQuestions.clear();
                        for (Question question : allQuestions) {
                            if (question.getState() == 5) {
                                if (!selectedSection.equals("All")) {
                                    if (!selectedSection.equals(question.getSection())) {
                                        continue;
                                    }
                                }
                                filteredQuestions.add(question);
                            }
                        }
                        break;
                    case R.id.rbIncorrect:
                        filteredQuestions.clear();
                        for (Question question : allQuestions) {
                            if (question.getState() == 55) {
                                if (!selectedSection.equals("All")) {
                                    if (!selectedSection.equals(question.getSection())) {
                                        continue;
                                    }
                                }
                                filteredQuestions.add(question);
                            }
                        }
                        break;
                    case R.id.rbUnattempted:
                        filteredQuestions.clear();
                        for (Question question : allQuestions) {
                            // States 9 and 99999 both count as unattempted, matching
                            // countUnattempted.
                            if (question.getState() == 9 || question.getState() == 99999) {
                                if (!selectedSection.equals("All")) {
                                    if (!selectedSection.equals(question.getSection())) {
                                        continue;
                                    }
                                }
                                filteredQuestions.add(question);
                            }
                        }
                        break;
                    // An id of -1, as sent by clearCheck, leaves filteredQuestions unchanged, but
                    // the groups are still collapsed and the adapter notified.
                    default:
                        break;
                }
                solutionsAdapter.notifyDataSetChanged();
            }
        });

        // Same filtering as the rgFilter listener, keyed to filterGroup2's button ids; this group
        // is the one shown when questions have no sections.
        binding.filterGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SolutionExpandableAdapter adapter =
                        (SolutionExpandableAdapter) solutionsList.getExpandableListAdapter();
                if (adapter == null) {
                    return;
                }
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    solutionsList.collapseGroup(i);
                }
                if (sectionNames != null && sectionNames.size() != 0) {
                    selectedSection = sectionNames.get(selectedSectionIndex);
                }
                if (TextUtils.isEmpty(selectedSection)) selectedSection = "All";
                switch (checkedId) {
                    case R.id.rbAll2:
                        filteredQuestions.clear();
                        for (Question question : allQuestions) {
                            if (!selectedSection.equals("All")) {
                                if (!selectedSection.equals(question.getSection())) {
                                    continue;
                                }
                            }
                            filteredQuestions.add(question);
                        }
                        break;
                    case R.id.rbCorrect2:
                        filteredQuestions.clear();
                        for (Question question : allQuestions) {
                            if (question.getState() == 5) {
                                if (!selectedSection.equals("All")) {
                                    if (!selectedSection.equals(question.getSection())) {
                                        continue;
                                    }
                                }
                                filteredQuestions.add(question);
                            }
                        }
                        break;
                    case R.id.rbIncorrect2:
                        filteredQuestions.clear();
                        for (Question question : allQuestions) {
                            if (question.getState() == 55) {
                                if (!selectedSection.equals("All")) {
                                    if (!selectedSection.equals(question.getSection())) {
                                        continue;
                                    }
                                }
                                filteredQuestions.add(question);
                            }
                        }
                        break;
                    case R.id.rbUnattempted2:
                        filteredQuestions.clear();
                        for (Question question : allQuestions) {
                            if (question.getState() == 9 || question.getState() == 99999) {
                                if (!selectedSection.equals("All")) {
                                    if (!selectedSection.equals(question.getSection())) {
                                        continue;
                                    }
                                }
                                filteredQuestions.add(question);
                            }
                        }
                        break;
                    default:
                        break;
                }
                solutionsAdapter.notifyDataSetChanged();
            }
        });

        // New lists are created on each view creation; they must exist before the adapter below
        // captures filteredQuestions and before a loader fills them.
        sectionNames = new ArrayList<>();
        filteredQuestions = new ArrayList<>();
        allQuestions = new ArrayList<>();

        // The adapter keeps this filteredQuestions reference, which is why the rest of the
        // fragment only ever mutates that list in place.
        solutionsAdapter = new SolutionExpandableAdapter(getActivity(), filteredQuestions, quizId);
        // Replaces an updated question, matched by id ignoring case, in both lists so a later
        // filter pass does not bring back the old object; entries with an empty id never match,
        // and the adapter is not notified here.
        solutionsAdapter.setListener(new SolutionExpandableAdapter.QuestionUpdateListener() {
            @Override
            public void onQuestionUpdated(String questionId, Question question) {
                for (int i = 0; i < filteredQuestions.size(); i++) {
                    Question q = filteredQuestions.get(i);
                    if (!TextUtils.isEmpty(q.getId()) && questionId.equalsIgnoreCase(q.getId())) {
                        filteredQuestions.set(i, question);
                    }
                }

                for (int i = 0; i < allQuestions.size(); i++) {
                    Question q = allQuestions.get(i);
                    if (!TextUtils.isEmpty(q.getId()) && questionId.equalsIgnoreCase(q.getId())) {
                        allQuestions.set(i, question);
                    }
                }
            }
        });
        solutionsList.setAdapter(solutionsAdapter);

        // Shares sectionNames with the loaders, so the section dialog lists whatever the last load
        // collected.
        sectionAdapter = new RadioOptionAdapter2(getActivity(), sectionNames, false);
        sectionAdapter.setSelectedPosition(selectedSectionIndex);

        // Clicks on the section card reach this fragment's onClick, which opens the section
        // dialog.
        binding.filterBySectionCard.setOnClickListener(this);

        // Initial load with the same mode switch the refresh listener uses.
        if (!practiseMode) {
            loadSolutions();
        } else {
            loadPractiseSolutions();
        }

        return binding.getRoot();
    }

    /**
     * Dismisses a dialog left open so it does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (filterDialog != null) {
            filterDialog.dismiss();
        }
    }
}

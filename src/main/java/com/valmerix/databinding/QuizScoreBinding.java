/*
 * Holds direct references to the views of the fragment_quiz_score layout, so callers can read and
 * update its cards, lists, text and inputs without calling findViewById again. inflate builds the
 * view tree and passes its root to bind. bind does all the lookups in a fixed order and stops at
 * the first id it cannot find, putting that id's resource name in a NullPointerException. The
 * included rating section is bound through RatingDialogBinding.bind, so this object also holds a
 * second binding object. Every field is final and set once in the private constructor.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.util.LatoBlackText;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularRadioButton;
import com.valmerix.util.LatoRegularText;

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private; each one refers to the single view tree that was passed to bind.
 */
public final class QuizScoreBinding {
  /**
   * Kept private and exposed through getRoot(); it is the same object passed to bind, cast to
   * RelativeLayout only after every child lookup has succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field and every public field below are non-null once construction finishes, because bind
   * throws before reaching the constructor if any lookup returns null.
   */
  @NonNull
  public final CardView analysisCard;

  @NonNull
  public final CardView challengeCard;

  @NonNull
  public final CardView incorrectQuestionsTestCard;

  /**
   * Typed as plain View: bind stores whatever view carries the emptySpace id without a cast, so
   * any widget class is accepted there.
   */
  @NonNull
  public final View emptySpace;

  /**
   * Only the view reference is stored; this class never reads or keeps the text typed into it.
   */
  @NonNull
  public final EditText commentEditText;

  /**
   * Each ImageView field is cast in bind, so a view with the matching id but an unrelated class
   * throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final ImageView accuracyIcon;

  @NonNull
  public final ImageView adImage;

  @NonNull
  public final ImageView nextIcon;

  @NonNull
  public final ImageView percentageIcon;

  @NonNull
  public final ImageView percentileIcon;

  @NonNull
  public final ImageView rankImage;

  @NonNull
  public final ImageView suggestionIcon;

  @NonNull
  public final ImageView timeTakenIcon;

  /**
   * The LinearLayout and RelativeLayout fields are declared as those exact container classes, so
   * switching one of them in the layout file to another container type breaks its cast in bind.
   */
  @NonNull
  public final LinearLayout areaOfImprovementLayout;

  @NonNull
  public final LinearLayout attemptAgainLayout;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final LinearLayout feedbackLayout;

  @NonNull
  public final LinearLayout friendLeaderBoardLayout;

  @NonNull
  public final LinearLayout leaderBoardLayout;

  /**
   * findViewById searches the whole tree, including the root itself, so these views are found
   * wherever they sit in the hierarchy.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Its range and progress are left to callers; this class only finds the view.
   */
  @NonNull
  public final ProgressBar percentageProgressBar;

  /**
   * Not a view but a second binding built over the included view whose id is rating; callers reach
   * that section's children through this object rather than through fields here.
   */
  @NonNull
  public final RatingDialogBinding ratingBinding;

  /**
   * bind does not check that these buttons sit inside ratingRadioGroup; it only checks that each
   * id exists somewhere in the tree.
   */
  @NonNull
  public final LatoRegularRadioButton averageRadioButton;

  @NonNull
  public final LatoRegularRadioButton excellentRadioButton;

  @NonNull
  public final LatoRegularRadioButton poorRadioButton;

  @NonNull
  public final RadioGroup ratingRadioGroup;

  @NonNull
  public final RelativeLayout accuracyLayout;

  @NonNull
  public final RelativeLayout percentageLayout;

  @NonNull
  public final RelativeLayout percentileLayout;

  @NonNull
  public final RelativeLayout rankLayout;

  @NonNull
  public final RelativeLayout timeTakenLayout;

  /**
   * This class attaches no adapter or layout manager to the three RecyclerView fields; any such
   * setup happens outside bind.
   */
  @NonNull
  public final RecyclerView friendLeaderBoardList;

  @NonNull
  public final RecyclerView leaderBoardList;

  @NonNull
  public final RecyclerView sectionsList;

  /**
   * Declared as the AppCompat SwitchCompat rather than the framework Switch, so the cast in bind
   * needs that class, or a subclass of it, in the layout.
   */
  @NonNull
  public final SwitchCompat resultPrivateSwitch;

  /**
   * Text fields use three custom types plus plain TextView; the class in the layout must be the
   * declared type or a subclass of it, because bind casts each lookup to that type.
   */
  @NonNull
  public final LatoBlackText accuracyText;

  /**
   * adSubTitle and adTitle are the only plain TextView fields, so they accept any TextView
   * subclass in the layout.
   */
  @NonNull
  public final TextView adSubTitle;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final LatoBoldText analysisText;

  @NonNull
  public final LatoRegularText averageAccuracyText;

  @NonNull
  public final LatoRegularText averagePercentageText;

  @NonNull
  public final LatoRegularText averagePercentileText;

  @NonNull
  public final LatoRegularText averageTimeTakenText;

  @NonNull
  public final LatoBoldText challengeText;

  @NonNull
  public final LatoRegularText correctPercentageText;

  /**
   * Found by tvCourseName, the same id name that CourseNameItemBinding uses, but typed
   * LatoRegularText here; each binding casts to its own declared type, so the two layouts may use
   * different classes for that id.
   */
  @NonNull
  public final LatoRegularText courseNameText;

  @NonNull
  public final LatoRegularText infinityText;

  @NonNull
  public final LatoRegularText incorrectPercentageText;

  /**
   * Each label is its own lookup; bind does not relate a label to any value field.
   */
  @NonNull
  public final LatoBoldText accuracyLabel;

  @NonNull
  public final LatoBoldText percentageLabel;

  @NonNull
  public final LatoBoldText percentileLabel;

  @NonNull
  public final LatoBoldText rankLabel;

  @NonNull
  public final LatoBoldText timeTakenLabel;

  @NonNull
  public final LatoBlackText percentageText;

  @NonNull
  public final LatoBlackText percentileText;

  @NonNull
  public final LatoRegularText rankText;

  @NonNull
  public final LatoBoldText shareScoreText;

  @NonNull
  public final LatoBoldText submitText;

  @NonNull
  public final LatoBlackText suggestionHeader;

  @NonNull
  public final LatoRegularText suggestionText;

  @NonNull
  public final LatoBlackText timeTakenText;

  @NonNull
  public final LatoRegularText totalScoreText;

  @NonNull
  public final LatoRegularText unattemptedPercentageText;

  @NonNull
  public final LatoBoldText viewSolutionText;

  /**
   * Only assigns; it does no lookups or checks and relies on bind to pass non-null views in the
   * same order as this parameter list, so the two lists must be changed together.
   */
  private QuizScoreBinding(@NonNull RelativeLayout rootView, @NonNull CardView analysisCard,
      @NonNull CardView challengeCard, @NonNull CardView incorrectQuestionsTestCard,
      @NonNull View emptySpace, @NonNull EditText commentEditText, @NonNull ImageView accuracyIcon,
      @NonNull ImageView adImage, @NonNull ImageView nextIcon, @NonNull ImageView percentageIcon,
      @NonNull ImageView percentileIcon, @NonNull ImageView rankImage,
      @NonNull ImageView suggestionIcon, @NonNull ImageView timeTakenIcon,
      @NonNull LinearLayout areaOfImprovementLayout, @NonNull LinearLayout attemptAgainLayout,
      @NonNull LinearLayout commentLayout, @NonNull LinearLayout feedbackLayout,
      @NonNull LinearLayout friendLeaderBoardLayout, @NonNull LinearLayout leaderBoardLayout,
      @NonNull NestedScrollView scrollView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull ProgressBar percentageProgressBar, @NonNull RatingDialogBinding ratingBinding,
      @NonNull LatoRegularRadioButton averageRadioButton,
      @NonNull LatoRegularRadioButton excellentRadioButton,
      @NonNull LatoRegularRadioButton poorRadioButton, @NonNull RadioGroup ratingRadioGroup,
      @NonNull RelativeLayout accuracyLayout, @NonNull RelativeLayout percentageLayout,
      @NonNull RelativeLayout percentileLayout, @NonNull RelativeLayout rankLayout,
      @NonNull RelativeLayout timeTakenLayout, @NonNull RecyclerView friendLeaderBoardList,
      @NonNull RecyclerView leaderBoardList, @NonNull RecyclerView sectionsList,
      @NonNull SwitchCompat resultPrivateSwitch, @NonNull LatoBlackText accuracyText,
      @NonNull TextView adSubTitle, @NonNull TextView adTitle, @NonNull LatoBoldText analysisText,
      @NonNull LatoRegularText averageAccuracyText, @NonNull LatoRegularText averagePercentageText,
      @NonNull LatoRegularText averagePercentileText, @NonNull LatoRegularText averageTimeTakenText,
      @NonNull LatoBoldText challengeText, @NonNull LatoRegularText correctPercentageText,
      @NonNull LatoRegularText courseNameText, @NonNull LatoRegularText infinityText,
      @NonNull LatoRegularText incorrectPercentageText, @NonNull LatoBoldText accuracyLabel,
      @NonNull LatoBoldText percentageLabel, @NonNull LatoBoldText percentileLabel,
      @NonNull LatoBoldText rankLabel, @NonNull LatoBoldText timeTakenLabel,
      @NonNull LatoBlackText percentageText, @NonNull LatoBlackText percentileText,
      @NonNull LatoRegularText rankText, @NonNull LatoBoldText shareScoreText,
      @NonNull LatoBoldText submitText, @NonNull LatoBlackText suggestionHeader,
      @NonNull LatoRegularText suggestionText, @NonNull LatoBlackText timeTakenText,
      @NonNull LatoRegularText totalScoreText, @NonNull LatoRegularText unattemptedPercentageText,
      @NonNull LatoBoldText viewSolutionText) {
    // Plain field copies; the order here has no effect, unlike the order of lookups in bind.
    this.rootView = rootView;
    this.analysisCard = analysisCard;
    this.challengeCard = challengeCard;
    this.incorrectQuestionsTestCard = incorrectQuestionsTestCard;
    this.emptySpace = emptySpace;
    this.commentEditText = commentEditText;
    this.accuracyIcon = accuracyIcon;
    this.adImage = adImage;
    this.nextIcon = nextIcon;
    this.percentageIcon = percentageIcon;
    this.percentileIcon = percentileIcon;
    this.rankImage = rankImage;
    this.suggestionIcon = suggestionIcon;
    this.timeTakenIcon = timeTakenIcon;
    this.areaOfImprovementLayout = areaOfImprovementLayout;
    this.attemptAgainLayout = attemptAgainLayout;
    this.commentLayout = commentLayout;
    this.feedbackLayout = feedbackLayout;
    this.friendLeaderBoardLayout = friendLeaderBoardLayout;
    this.leaderBoardLayout = leaderBoardLayout;
    this.scrollView = scrollView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.percentageProgressBar = percentageProgressBar;
    this.ratingBinding = ratingBinding;
    this.averageRadioButton = averageRadioButton;
    this.excellentRadioButton = excellentRadioButton;
    this.poorRadioButton = poorRadioButton;
    this.ratingRadioGroup = ratingRadioGroup;
    this.accuracyLayout = accuracyLayout;
    this.percentageLayout = percentageLayout;
    this.percentileLayout = percentileLayout;
    this.rankLayout = rankLayout;
    this.timeTakenLayout = timeTakenLayout;
    this.friendLeaderBoardList = friendLeaderBoardList;
    this.leaderBoardList = leaderBoardList;
    this.sectionsList = sectionsList;
    this.resultPrivateSwitch = resultPrivateSwitch;
    this.accuracyText = accuracyText;
    this.adSubTitle = adSubTitle;
    this.adTitle = adTitle;
    this.analysisText = analysisText;
    this.averageAccuracyText = averageAccuracyText;
    this.averagePercentageText = averagePercentageText;
    this.averagePercentileText = averagePercentileText;
    this.averageTimeTakenText = averageTimeTakenText;
    this.challengeText = challengeText;
    this.correctPercentageText = correctPercentageText;
    this.courseNameText = courseNameText;
    this.infinityText = infinityText;
    this.incorrectPercentageText = incorrectPercentageText;
    this.accuracyLabel = accuracyLabel;
    this.percentageLabel = percentageLabel;
    this.percentileLabel = percentileLabel;
    this.rankLabel = rankLabel;
    this.timeTakenLabel = timeTakenLabel;
    this.percentageText = percentageText;
    this.percentileText = percentileText;
    this.rankText = rankText;
    this.shareScoreText = shareScoreText;
    this.submitText = submitText;
    this.suggestionHeader = suggestionHeader;
    this.suggestionText = suggestionText;
    this.timeTakenText = timeTakenText;
    this.totalScoreText = totalScoreText;
    this.unattemptedPercentageText = unattemptedPercentageText;
    this.viewSolutionText = viewSolutionText;
  }

  /**
   * Returns the root held since bind: either the view inflate created or the one a caller passed
   * to bind directly.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates fragment_quiz_score, optionally attaches it, then binds it. parent may be null only
   * when attachToParent is false; with true and a null parent, parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static QuizScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout parameters for that parent type,
    // while false keeps it unattached for now; attaching below means bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_quiz_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required views in a fixed order and constructs the binding only if every one is
   * present. rootView must be a RelativeLayout whose tree holds all the ids; for example, a tree
   * missing both rbPoor and tvRank reports rbPoor, because rbPoor is checked first and the search
   * stops there.
   */
  @NonNull
  public static QuizScoreBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the exception message.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw after it; the return inside
    // is the only normal exit, so code after the block runs only when a view was missing.
    missingId: {
      // id is set before every lookup, so when a break happens it still names the view that was
      // just not found.
      id = R.id.cvAnalysis;
      CardView analysisCard = (CardView) rootView.findViewById(id);
      if (analysisCard == null) {
        break missingId;
      }

      id = R.id.cvChallenge;
      CardView challengeCard = (CardView) rootView.findViewById(id);
      if (challengeCard == null) {
        break missingId;
      }

      id = R.id.cvIncorrectQuestionsTest;
      CardView incorrectQuestionsTestCard = (CardView) rootView.findViewById(id);
      if (incorrectQuestionsTestCard == null) {
        break missingId;
      }

      id = R.id.emptySpace;
      View emptySpace = rootView.findViewById(id);
      if (emptySpace == null) {
        break missingId;
      }

      id = R.id.etComment;
      EditText commentEditText = (EditText) rootView.findViewById(id);
      if (commentEditText == null) {
        break missingId;
      }

      id = R.id.ivAccuracy;
      ImageView accuracyIcon = (ImageView) rootView.findViewById(id);
      if (accuracyIcon == null) {
        break missingId;
      }

      id = R.id.ivAdImage;
      ImageView adImage = (ImageView) rootView.findViewById(id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.ivNext;
      ImageView nextIcon = (ImageView) rootView.findViewById(id);
      if (nextIcon == null) {
        break missingId;
      }

      id = R.id.ivPercentage;
      ImageView percentageIcon = (ImageView) rootView.findViewById(id);
      if (percentageIcon == null) {
        break missingId;
      }

      id = R.id.ivPercentile;
      ImageView percentileIcon = (ImageView) rootView.findViewById(id);
      if (percentileIcon == null) {
        break missingId;
      }

      id = R.id.ivRankImage;
      ImageView rankImage = (ImageView) rootView.findViewById(id);
      if (rankImage == null) {
        break missingId;
      }

      id = R.id.ivSuggestionIcon;
      ImageView suggestionIcon = (ImageView) rootView.findViewById(id);
      if (suggestionIcon == null) {
        break missingId;
      }

      id = R.id.ivTimeTaken;
      ImageView timeTakenIcon = (ImageView) rootView.findViewById(id);
      if (timeTakenIcon == null) {
        break missingId;
      }

      id = R.id.llAreaOfImprovement;
      LinearLayout areaOfImprovementLayout = (LinearLayout) rootView.findViewById(id);
      if (areaOfImprovementLayout == null) {
        break missingId;
      }

      id = R.id.llAttemptAgain;
      LinearLayout attemptAgainLayout = (LinearLayout) rootView.findViewById(id);
      if (attemptAgainLayout == null) {
        break missingId;
      }

      id = R.id.llComment;
      LinearLayout commentLayout = (LinearLayout) rootView.findViewById(id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.llFeedback;
      LinearLayout feedbackLayout = (LinearLayout) rootView.findViewById(id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.id.llFriendLeaderBoard;
      LinearLayout friendLeaderBoardLayout = (LinearLayout) rootView.findViewById(id);
      if (friendLeaderBoardLayout == null) {
        break missingId;
      }

      id = R.id.llLeaderBoard;
      LinearLayout leaderBoardLayout = (LinearLayout) rootView.findViewById(id);
      if (leaderBoardLayout == null) {
        break missingId;
      }

      id = R.id.mScroll;
      NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.mSwipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.pbPercentage;
      ProgressBar percentageProgressBar = (ProgressBar) rootView.findViewById(id);
      if (percentageProgressBar == null) {
        break missingId;
      }

      // The rating id marks an included layout; its root is found as a plain View and checked for
      // null before the nested binding is made.
      id = R.id.rating;
      View rating = rootView.findViewById(id);
      if (rating == null) {
        break missingId;
      }
      // Delegates to RatingDialogBinding.bind, which does its own lookups inside the included
      // view; nothing here catches, so any exception it raises leaves this method unchanged.
      RatingDialogBinding ratingBinding = RatingDialogBinding.bind(rating);

      id = R.id.rbAverage;
      LatoRegularRadioButton averageRadioButton = (LatoRegularRadioButton) rootView.findViewById(id);
      if (averageRadioButton == null) {
        break missingId;
      }

      id = R.id.rbExcellent;
      LatoRegularRadioButton excellentRadioButton = (LatoRegularRadioButton) rootView.findViewById(id);
      if (excellentRadioButton == null) {
        break missingId;
      }

      id = R.id.rbPoor;
      LatoRegularRadioButton poorRadioButton = (LatoRegularRadioButton) rootView.findViewById(id);
      if (poorRadioButton == null) {
        break missingId;
      }

      id = R.id.rgRating;
      RadioGroup ratingRadioGroup = (RadioGroup) rootView.findViewById(id);
      if (ratingRadioGroup == null) {
        break missingId;
      }

      id = R.id.rlAccuracy;
      RelativeLayout accuracyLayout = (RelativeLayout) rootView.findViewById(id);
      if (accuracyLayout == null) {
        break missingId;
      }

      id = R.id.rlPercentage;
      RelativeLayout percentageLayout = (RelativeLayout) rootView.findViewById(id);
      if (percentageLayout == null) {
        break missingId;
      }

      id = R.id.rlPercentile;
      RelativeLayout percentileLayout = (RelativeLayout) rootView.findViewById(id);
      if (percentileLayout == null) {
        break missingId;
      }

      id = R.id.rlRank;
      RelativeLayout rankLayout = (RelativeLayout) rootView.findViewById(id);
      if (rankLayout == null) {
        break missingId;
      }

      id = R.id.rlTimeTaken;
      RelativeLayout timeTakenLayout = (RelativeLayout) rootView.findViewById(id);
      if (timeTakenLayout == null) {
        break missingId;
      }

      id = R.id.rvFriendLeaderBoard;
      RecyclerView friendLeaderBoardList = (RecyclerView) rootView.findViewById(id);
      if (friendLeaderBoardList == null) {
        break missingId;
      }

      id = R.id.rvLeaderBoard;
      RecyclerView leaderBoardList = (RecyclerView) rootView.findViewById(id);
      if (leaderBoardList == null) {
        break missingId;
      }

      id = R.id.rvSections;
      RecyclerView sectionsList = (RecyclerView) rootView.findViewById(id);
      if (sectionsList == null) {
        break missingId;
      }

      id = R.id.swResultPrivate;
      SwitchCompat resultPrivateSwitch = (SwitchCompat) rootView.findViewById(id);
      if (resultPrivateSwitch == null) {
        break missingId;
      }

      id = R.id.tvAccuracy;
      LatoBlackText accuracyText = (LatoBlackText) rootView.findViewById(id);
      if (accuracyText == null) {
        break missingId;
      }

      id = R.id.tvAdSubTitle;
      TextView adSubTitle = (TextView) rootView.findViewById(id);
      if (adSubTitle == null) {
        break missingId;
      }

      id = R.id.tvAdTitle;
      TextView adTitle = (TextView) rootView.findViewById(id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.tvAnalysis;
      LatoBoldText analysisText = (LatoBoldText) rootView.findViewById(id);
      if (analysisText == null) {
        break missingId;
      }

      id = R.id.tvAverageAccuracy;
      LatoRegularText averageAccuracyText = (LatoRegularText) rootView.findViewById(id);
      if (averageAccuracyText == null) {
        break missingId;
      }

      id = R.id.tvAveragePercentage;
      LatoRegularText averagePercentageText = (LatoRegularText) rootView.findViewById(id);
      if (averagePercentageText == null) {
        break missingId;
      }

      id = R.id.tvAveragePercentile;
      LatoRegularText averagePercentileText = (LatoRegularText) rootView.findViewById(id);
      if (averagePercentileText == null) {
        break missingId;
      }

      id = R.id.tvAverageTimeTaken;
      LatoRegularText averageTimeTakenText = (LatoRegularText) rootView.findViewById(id);
      if (averageTimeTakenText == null) {
        break missingId;
      }

      id = R.id.tvChallenge;
      LatoBoldText challengeText = (LatoBoldText) rootView.findViewById(id);
      if (challengeText == null) {
        break missingId;
      }

      id = R.id.tvCorrectPercentage;
      LatoRegularText correctPercentageText = (LatoRegularText) rootView.findViewById(id);
      if (correctPercentageText == null) {
        break missingId;
      }

      id = R.id.tvCourseName;
      LatoRegularText courseNameText = (LatoRegularText) rootView.findViewById(id);
      if (courseNameText == null) {
        break missingId;
      }

      id = R.id.tvValmeRixInfinity;
      LatoRegularText infinityText = (LatoRegularText) rootView.findViewById(id);
      if (infinityText == null) {
        break missingId;
      }

      id = R.id.tvIncorrectPercentage;
      LatoRegularText incorrectPercentageText = (LatoRegularText) rootView.findViewById(id);
      if (incorrectPercentageText == null) {
        break missingId;
      }

      id = R.id.tvLabelAccuracy;
      LatoBoldText accuracyLabel = (LatoBoldText) rootView.findViewById(id);
      if (accuracyLabel == null) {
        break missingId;
      }

      id = R.id.tvLabelPercentage;
      LatoBoldText percentageLabel = (LatoBoldText) rootView.findViewById(id);
      if (percentageLabel == null) {
        break missingId;
      }

      id = R.id.tvLabelPercentile;
      LatoBoldText percentileLabel = (LatoBoldText) rootView.findViewById(id);
      if (percentileLabel == null) {
        break missingId;
      }

      id = R.id.tvLabelRank;
      LatoBoldText rankLabel = (LatoBoldText) rootView.findViewById(id);
      if (rankLabel == null) {
        break missingId;
      }

      id = R.id.tvLabelTimeTaken;
      LatoBoldText timeTakenLabel = (LatoBoldText) rootView.findViewById(id);
      if (timeTakenLabel == null) {
        break missingId;
      }

      id = R.id.tvPercentage;
      LatoBlackText percentageText = (LatoBlackText) rootView.findViewById(id);
      if (percentageText == null) {
        break missingId;
      }

      id = R.id.tvPercentile;
      LatoBlackText percentileText = (LatoBlackText) rootView.findViewById(id);
      if (percentileText == null) {
        break missingId;
      }

      id = R.id.tvRank;
      LatoRegularText rankText = (LatoRegularText) rootView.findViewById(id);
      if (rankText == null) {
        break missingId;
      }

      id = R.id.tvShareScore;
      LatoBoldText shareScoreText = (LatoBoldText) rootView.findViewById(id);
      if (shareScoreText == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      LatoBoldText submitText = (LatoBoldText) rootView.findViewById(id);
      if (submitText == null) {
        break missingId;
      }

      id = R.id.tvSuggestionHeader;
      LatoBlackText suggestionHeader = (LatoBlackText) rootView.findViewById(id);
      if (suggestionHeader == null) {
        break missingId;
      }

      id = R.id.tvSuggestionText;
      LatoRegularText suggestionText = (LatoRegularText) rootView.findViewById(id);
      if (suggestionText == null) {
        break missingId;
      }

      id = R.id.tvTimeTaken;
      LatoBlackText timeTakenText = (LatoBlackText) rootView.findViewById(id);
      if (timeTakenText == null) {
        break missingId;
      }

      id = R.id.tvTotalScore;
      LatoRegularText totalScoreText = (LatoRegularText) rootView.findViewById(id);
      if (totalScoreText == null) {
        break missingId;
      }

      id = R.id.tvUnattemptedPercentage;
      LatoRegularText unattemptedPercentageText = (LatoRegularText) rootView.findViewById(id);
      if (unattemptedPercentageText == null) {
        break missingId;
      }

      // Last required lookup; only after it succeeds are the root cast and the binding built.
      id = R.id.tvViewSolution;
      LatoBoldText viewSolutionText = (LatoBoldText) rootView.findViewById(id);
      if (viewSolutionText == null) {
        break missingId;
      }

      // The root cast happens here, after every lookup, so a root that is not a RelativeLayout
      // fails with ClassCastException only once all the children were found.
      return new QuizScoreBinding((RelativeLayout) rootView, analysisCard, challengeCard,
          incorrectQuestionsTestCard, emptySpace, commentEditText, accuracyIcon, adImage, nextIcon,
          percentageIcon, percentileIcon, rankImage, suggestionIcon, timeTakenIcon,
          areaOfImprovementLayout, attemptAgainLayout, commentLayout, feedbackLayout,
          friendLeaderBoardLayout, leaderBoardLayout, scrollView, swipeRefreshLayout,
          percentageProgressBar, ratingBinding, averageRadioButton, excellentRadioButton,
          poorRadioButton, ratingRadioGroup, accuracyLayout, percentageLayout, percentileLayout,
          rankLayout, timeTakenLayout, friendLeaderBoardList, leaderBoardList, sectionsList,
          resultPrivateSwitch, accuracyText, adSubTitle, adTitle, analysisText, averageAccuracyText,
          averagePercentageText, averagePercentileText, averageTimeTakenText, challengeText,
          correctPercentageText, courseNameText, infinityText, incorrectPercentageText,
          accuracyLabel, percentageLabel, percentileLabel, rankLabel, timeTakenLabel,
          percentageText, percentileText, rankText, shareScoreText, submitText, suggestionHeader,
          suggestionText, timeTakenText, totalScoreText, unattemptedPercentageText, viewSolutionText);
    }
    // Reached only by break, with id set to the missing view. If etComment were the first absent
    // view, getResourceName turns its id into a name of the form package:id/etComment, and the
    // message is "Missing required view with ID: " followed by that name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

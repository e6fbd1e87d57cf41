/*
 * Binds fragment_leaderboard, a NestedScrollView tree holding a pager with tabs, invite buttons
 * and link rows, a test list, separators and several message texts. bind finds all twenty-nine
 * children by id in one fixed order, stops at the first one absent, and passes the rest with the
 * root to the private constructor. The inflate overloads create the tree and call bind, and
 * getRoot returns the scroll view root. Each field is final and set once, so a binding always
 * reflects the tree it was built from.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.util.CustomTabLayout;
import com.valmerix.util.CustomViewPager;
import com.valmerix.util.LatoBlackText;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.StolzlBoldText;
import com.valmerix.util.StolzlMediumText;
import com.valmerix.util.StolzlRegularButton;
import com.valmerix.util.StolzlRegularText;

public final class FragmentLeaderboardBinding {
    public final StolzlRegularText copyLink;

    /**
     * Typed as a CardView, so the view under R.id.cvFilterTest must be that class or a subclass.
     */
    public final CardView cvFilterTest;

    public final StolzlRegularButton invite;

    public final StolzlRegularButton invite2;

    public final StolzlRegularButton invite3;

    public final ImageView ivUserImage;

    public final LatoBlackText labelLeaderboard;

    public final LinearLayout llInviteButton;

    /**
     * Looked up by R.id.llinviteButton, whose casing differs from the field name. The same holds
     * for llInviteButton2 and llInviteButton3, so search for the id spelling when tracing the
     * layout.
     */
    public final LinearLayout llInviteButton2;

    public final LinearLayout llInviteButton3;

    public final LinearLayout llInviteLink;

    /**
     * Declared as a RelativeLayout and found under R.id.ll_leaderboard_data. The field's type, not
     * its name, decides what bind accepts.
     */
    public final RelativeLayout llLeaderboardData;

    public final LinearLayout llOr;

    /**
     * Uses the app's CustomViewPager type, so the layout must place that class, not a plain pager,
     * under R.id.mViewPager.
     */
    public final CustomViewPager mViewPager;

    public final RelativeLayout rlAttemptTest;

    public final RelativeLayout rlInviteLinkData;

    public final RecyclerView rvCommonTest;

    /**
     * Found under R.id.seperator, spelled differently from the field. The same pattern applies to
     * separatorLeaderBoard and separatorViewAll. These three are plain View fields, so any view
     * class is accepted for them.
     */
    public final View separator;

    public final View separatorLeaderBoard;

    public final View separatorViewAll;

    public final StolzlRegularText shareLink;

    public final CustomTabLayout tabs;

    /**
     * Found under R.id.tvaddmoreText, whose casing differs from the field. It is passed last to
     * the constructor, out of its place among the fields.
     */
    public final StolzlMediumText tvAddMoreText;

    public final StolzlMediumText tvAttemptTestMessage;

    public final StolzlMediumText tvInviteLabel;

    public final StolzlRegularText tvInviteLink;

    public final StolzlMediumText tvMessage;

    public final LatoBoldText tvSelectTest;

    public final StolzlBoldText tvViewAll;

    private final NestedScrollView rootView;

    /**
     * The parameters follow a different order from the field declarations. For example,
     * llInviteLink comes before llInviteButton and tvAddMoreText comes last. The call in bind
     * passes arguments in exactly this parameter order, and many parameters share a type, so
     * swapping two of them still compiles but binds the wrong views.
     */
    private FragmentLeaderboardBinding(@NonNull NestedScrollView rootView,
                                       @NonNull StolzlRegularText copyLink, @NonNull CardView cvFilterTest,
                                       @NonNull StolzlRegularButton invite, @NonNull StolzlRegularButton invite2,
                                       @NonNull StolzlRegularButton invite3, @NonNull ImageView ivUserImage,
                                       @NonNull LatoBlackText labelLeaderboard, @NonNull LinearLayout llInviteLink,
                                       @NonNull RelativeLayout llLeaderboardData, @NonNull LinearLayout llOr,
                                       @NonNull LinearLayout llInviteButton, @NonNull LinearLayout llInviteButton2,
                                       @NonNull LinearLayout llInviteButton3, @NonNull CustomViewPager mViewPager,
                                       @NonNull RelativeLayout rlAttemptTest,
                                       @NonNull RelativeLayout rlInviteLinkData,
                                       @NonNull RecyclerView rvCommonTest, @NonNull View separator,
                                       @NonNull View separatorLeaderBoard, @NonNull View separatorViewAll,
                                       @NonNull StolzlRegularText shareLink, @NonNull CustomTabLayout tabs,
                                       @NonNull StolzlMediumText tvAttemptTestMessage,
                                       @NonNull StolzlMediumText tvInviteLabel,
                                       @NonNull StolzlRegularText tvInviteLink,
                                       @NonNull StolzlMediumText tvMessage, @NonNull LatoBoldText tvSelectTest,
                                       @NonNull StolzlBoldText tvViewAll,
                                       @NonNull StolzlMediumText tvAddMoreText) {
        this.rootView = rootView;
        this.copyLink = copyLink;
        this.cvFilterTest = cvFilterTest;
        this.invite = invite;
        this.invite2 = invite2;
        this.invite3 = invite3;
        this.ivUserImage = ivUserImage;
        this.labelLeaderboard = labelLeaderboard;
        this.llInviteLink = llInviteLink;
        this.llLeaderboardData = llLeaderboardData;
        this.llOr = llOr;
        this.llInviteButton = llInviteButton;
        this.llInviteButton2 = llInviteButton2;
        this.llInviteButton3 = llInviteButton3;
        this.mViewPager = mViewPager;
        this.rlAttemptTest = rlAttemptTest;
        this.rlInviteLinkData = rlInviteLinkData;
        this.rvCommonTest = rvCommonTest;
        this.separator = separator;
        this.separatorLeaderBoard = separatorLeaderBoard;
        this.separatorViewAll = separatorViewAll;
        this.shareLink = shareLink;
        this.tabs = tabs;
        this.tvAttemptTestMessage = tvAttemptTestMessage;
        this.tvInviteLabel = tvInviteLabel;
        this.tvInviteLink = tvInviteLink;
        this.tvMessage = tvMessage;
        this.tvSelectTest = tvSelectTest;
        this.tvViewAll = tvViewAll;
        this.tvAddMoreText = tvAddMoreText;
    }

    @NonNull
    public static FragmentLeaderboardBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup below either succeeds or breaks out of this block. The break sends control
        // to the shared throw with id set to the id that failed, and the return inside the block
        // is reached only when all twenty-nine lookups succeed.
        missingId: {
        id = R.id.copyLink;
        // findViewById is generic, so a view of the wrong class under this id fails with
        // ClassCastException at the assignment rather than at the null check. The same applies to
        // every typed lookup in this method.
        StolzlRegularText copyLink = rootView.findViewById(id);
        if (copyLink == null) {
            break missingId;
        }
        id = R.id.cvFilterTest;
        CardView cvFilterTest = rootView.findViewById(id);
        if (cvFilterTest == null) {
            break missingId;
        }
        id = R.id.invite;
        StolzlRegularButton invite = rootView.findViewById(id);
        if (invite == null) {
            break missingId;
        }
        id = R.id.invite2;
        StolzlRegularButton invite2 = rootView.findViewById(id);
        if (invite2 == null) {
            break missingId;
        }
        id = R.id.invite3;
        StolzlRegularButton invite3 = rootView.findViewById(id);
        if (invite3 == null) {
            break missingId;
        }
        id = R.id.ivUserImage;
        ImageView ivUserImage = rootView.findViewById(id);
        if (ivUserImage == null) {
            break missingId;
        }
        id = R.id.label_leaderboard;
        LatoBlackText labelLeaderboard = rootView.findViewById(id);
        if (labelLeaderboard == null) {
            break missingId;
        }
        id = R.id.ll_inviteLink;
        LinearLayout llInviteLink = rootView.findViewById(id);
        if (llInviteLink == null) {
            break missingId;
        }
        id = R.id.ll_leaderboard_data;
        RelativeLayout llLeaderboardData = rootView.findViewById(id);
        if (llLeaderboardData == null) {
            break missingId;
        }
        id = R.id.ll_Or;
        LinearLayout llOr = rootView.findViewById(id);
        if (llOr == null) {
            break missingId;
        }
        id = R.id.llinviteButton;
        LinearLayout llInviteButton = rootView.findViewById(id);
        if (llInviteButton == null) {
            break missingId;
        }
        id = R.id.llinviteButton2;
        LinearLayout llInviteButton2 = rootView.findViewById(id);
        if (llInviteButton2 == null) {
            break missingId;
        }
        id = R.id.llinviteButton3;
        LinearLayout llInviteButton3 = rootView.findViewById(id);
        if (llInviteButton3 == null) {
            break missingId;
        }
        id = R.id.mViewPager;
        CustomViewPager mViewPager = rootView.findViewById(id);
        if (mViewPager == null) {
            break missingId;
        }
        id = R.id.rl_attempt_test;
        RelativeLayout rlAttemptTest = rootView.findViewById(id);
        if (rlAttemptTest == null) {
            break missingId;
        }
        id = R.id.rl_invite_link_data;
        RelativeLayout rlInviteLinkData = rootView.findViewById(id);
        if (rlInviteLinkData == null) {
            break missingId;
        }
        id = R.id.rvCommonTest;
        RecyclerView rvCommonTest = rootView.findViewById(id);
        if (rvCommonTest == null) {
            break missingId;
        }
        id = R.id.seperator;
        // Stored in the separator field, which takes any View, so only absence, never type, can
        // fail here.
        View separator = rootView.findViewById(id);
        if (separator == null) {
            break missingId;
        }
        id = R.id.seperatorLeaderBoard;
        View separatorLeaderBoard = rootView.findViewById(id);
        if (separatorLeaderBoard == null) {
            break missingId;
        }
        id = R.id.seperatorViewAll;
        View separatorViewAll = rootView.findViewById(id);
        if (separatorViewAll == null) {
            break missingId;
        }
        id = R.id.shareLink;
        StolzlRegularText shareLink = rootView.findViewById(id);
        if (shareLink == null) {
            break missingId;
        }
        id = R.id.tabs;
        CustomTabLayout tabs = rootView.findViewById(id);
        if (tabs == null) {
            break missingId;
        }
        id = R.id.tvAttemptTestMessage;
        StolzlMediumText tvAttemptTestMessage = rootView.findViewById(id);
        if (tvAttemptTestMessage == null) {
            break missingId;
        }
        id = R.id.tvInviteLabel;
        StolzlMediumText tvInviteLabel = rootView.findViewById(id);
        if (tvInviteLabel == null) {
            break missingId;
        }
        id = R.id.tvInviteLink;
        StolzlRegularText tvInviteLink = rootView.findViewById(id);
        if (tvInviteLink == null) {
            break missingId;
        }
        id = R.id.tvMessage;
        StolzlMediumText tvMessage = rootView.findViewById(id);
        if (tvMessage == null) {
            break missingId;
        }
        id = R.id.tvSelectTest;
        LatoBoldText tvSelectTest = rootView.findViewById(id);
        if (tvSelectTest == null) {
            break missingId;
        }
        id = R.id.tvViewAll;
        StolzlBoldText tvViewAll = rootView.findViewById(id);
        if (tvViewAll == null) {
            break missingId;
        }
        // This is the last lookup. If it fails, every earlier view was present, and the message
        // names R.id.tvaddmoreText.
        id = R.id.tvaddmoreText;
        StolzlMediumText tvAddMoreText = rootView.findViewById(id);
        if (tvAddMoreText == null) {
            break missingId;
        }
        // The arguments follow the constructor's parameter order, not the lookup order above. The
        // root must itself be a NestedScrollView or the cast throws.
        return new FragmentLeaderboardBinding(
                (NestedScrollView) rootView, copyLink, cvFilterTest, invite, invite2, invite3, ivUserImage,
                labelLeaderboard, llInviteLink, llLeaderboardData, llOr, llInviteButton, llInviteButton2,
                llInviteButton3, mViewPager, rlAttemptTest, rlInviteLinkData, rvCommonTest, separator,
                separatorLeaderBoard, separatorViewAll, shareLink, tabs, tvAttemptTestMessage,
                tvInviteLabel, tvInviteLink, tvMessage, tvSelectTest, tvViewAll, tvAddMoreText
        );
      }
    // Because id is reassigned right before each lookup, a missing tabs view yields a message
    // ending in R.id.tabs's resource name. No later lookup runs after that failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses parent for layout params. The addView below
    // performs the attach and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}

/*
 * Wraps an inflated layout and keeps a typed reference to each of its named child views, so
 * callers reach them as fields instead of repeating lookups. Both inflate overloads end in bind.
 * bind finds each required child under the given root and checks each for null in a fixed order.
 * It calls the private constructor only when all of them are present, and otherwise throws a
 * NullPointerException that names the first missing id. The root itself must be a
 * SlidingUpPanelLayout, because bind casts it and stores that one object as both the private root
 * and the public slidingPanel.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.valmerix.R;
import com.valmerix.util.ExpandableHeightGridView;
import com.valmerix.util.LatoBlackText;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.tabs.TabLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Instances are immutable holders. Every field is final and assigned once in the private
 * constructor, so the only way to get one is through bind or the inflate methods that call it. The
 * held references never change after construction, even if the views themselves are later changed
 * or detached.
 */
public final class ActivityTestBinding {
    /**
     * Each public field below is set from a lookup that bind has already checked for null, so code
     * reading these fields after binding needs no null checks. The declared types are what bind
     * casts to, so each id in the layout must hold a view of that class or a subclass.
     */
    public final LottieAnimationView animationView;
    /**
     * Held as the framework Chronometer type, so callers can call its base, start and stop methods
     * directly, without casting.
     */
    public final Chronometer cTimeTaken;
    public final LinearLayout dragView;
    /**
     * The view with this id must be an ExpandableHeightGridView or a subclass of it; any other
     * class makes the cast in bind throw before the null check is reached.
     */
    public final ExpandableHeightGridView gridView;
    public final ImageView imageView17;
    public final ImageView imageView60;
    public final ImageView imageView61;
    public final ImageView imageView62;
    public final ImageView ivBackButton;
    public final ImageView ivCorrect;
    public final ImageView ivIncorrect;
    /**
     * ivNext and ivPrevious are AppCompatImageButton while the other iv fields are ImageView.
     * Because AppCompatImageButton extends ImageButton, which extends ImageView, these two can
     * still be passed wherever an ImageView is expected.
     */
    public final AppCompatImageButton ivNext;
    public final ImageView ivOpen;
    public final AppCompatImageButton ivPrevious;
    public final ImageView ivSettings;
    public final ImageView ivShare;
    public final ImageView ivShowMore;
    public final ImageView ivSubmit;
    /**
     * line and lineSeparator are declared as plain View, so only View methods, such as visibility
     * and background, are available on them without a further cast.
     */
    public final View line;
    public final View lineSeparator;
    public final LinearLayout llAttempted;
    public final LinearLayout llCorrect;
    public final LinearLayout llCorrectInCorrect;
    public final LinearLayout llScore;
    public final LinearLayout llStats;
    public final LinearLayout llTimeLeft;
    public final LinearLayout llTimeTaken;
    public final ScrollView mScroll;
    public final RelativeLayout rlBottomBar;
    public final RelativeLayout rlLeftSideIcon;
    public final RelativeLayout rlMainLayout;
    public final LinearLayout rlRightSideIcon;
    public final RecyclerView rvNumbers;
    /**
     * Private and exposed only through getRootView. bind passes the same SlidingUpPanelLayout
     * object here and to slidingPanel, so the two references are identical.
     */
    private final SlidingUpPanelLayout rootLayout;
    /**
     * Public alias for the root, set from the cast in bind rather than from a findViewById lookup.
     * Because it is the root itself, no child id in the layout is needed for it.
     */
    public final SlidingUpPanelLayout slidingPanel;
    /**
     * Material switch from the Material Components library; its checked state is read and set
     * through the CompoundButton methods it inherits.
     */
    public final SwitchMaterial switchTest;
    public final TabLayout tabs;
    public final RelativeLayout toolbar;
    public final LinearLayout toolbar2;
    /**
     * Several text fields pair up by name, such as tvCorrect with tvCorrectCount and
     * tvCorrectLabel, but each is a separate view with its own id and its own check. One of them
     * being present says nothing about the others.
     */
    public final LatoRegularText tvAttemptedCount;
    public final LatoBlackText tvAttemptedLabel;
    public final LatoBoldText tvCorrect;
    public final LatoRegularText tvCorrectCount;
    public final LatoBlackText tvCorrectLabel;
    public final LatoBoldText tvCurrentLabel;
    public final LatoBoldText tvDone;
    public final LatoBoldText tvEndingOnLabel;
    public final LatoBoldText tvIncorrect;
    public final LatoBoldText tvMarkedLabel;
    public final LatoRegularText tvNextItem;
    public final LatoBlackText tvOtherOptions;
    public final LatoBoldText tvResetTest;
    public final LatoRegularText tvScore;
    public final LatoBoldText tvShareTest;
    public final LatoBoldText tvStartingOnLabel;
    public final LatoRegularText tvSwipe;
    public final LatoBlackText tvTimeLabel;
    public final LatoRegularText tvTimer;
    public final LatoBlackText tvTitle;
    public final LatoRegularText tvUpNext;
    /**
     * This is the AndroidX ViewPager, not ViewPager2, which does not extend it; the layout must
     * use this class for the id or the cast in bind fails.
     */
    public final ViewPager viewPager;

    /**
     * Private, so instances come only from bind. It stores each argument without checking it; the
     * non-null guarantee rests entirely on the checks in bind. The first parameter is the root and
     * the rest follow the field declarations. bind passes the same object again in the
     * slidingPanel position, which keeps getRootView and slidingPanel pointing at one view.
     */
    private ActivityTestBinding(SlidingUpPanelLayout rootLayout, LottieAnimationView animationView, Chronometer cTimeTaken, LinearLayout dragView, ExpandableHeightGridView gridView, ImageView imageView17, ImageView imageView60, ImageView imageView61, ImageView imageView62, ImageView ivBackButton, ImageView ivCorrect, ImageView ivIncorrect, AppCompatImageButton ivNext, ImageView ivOpen, AppCompatImageButton ivPrevious, ImageView ivSettings, ImageView ivShare, ImageView ivShowMore, ImageView ivSubmit, View line, View lineSeparator, LinearLayout llAttempted, LinearLayout llCorrect, LinearLayout llCorrectInCorrect, LinearLayout llScore, LinearLayout llStats, LinearLayout llTimeLeft, LinearLayout llTimeTaken, ScrollView mScroll, RelativeLayout rlBottomBar, RelativeLayout rlLeftSideIcon, RelativeLayout rlMainLayout, LinearLayout rlRightSideIcon, RecyclerView rvNumbers, SlidingUpPanelLayout slidingPanel, SwitchMaterial switchTest, TabLayout tabs, RelativeLayout toolbar, LinearLayout toolbar2, LatoRegularText tvAttemptedCount, LatoBlackText tvAttemptedLabel, LatoBoldText tvCorrect, LatoRegularText tvCorrectCount, LatoBlackText tvCorrectLabel, LatoBoldText tvCurrentLabel, LatoBoldText tvDone, LatoBoldText tvEndingOnLabel, LatoBoldText tvIncorrect, LatoBoldText tvMarkedLabel, LatoRegularText tvNextItem, LatoBlackText tvOtherOptions, LatoBoldText tvResetTest, LatoRegularText tvScore, LatoBoldText tvShareTest, LatoBoldText tvStartingOnLabel, LatoRegularText tvSwipe, LatoBlackText tvTimeLabel, LatoRegularText tvTimer, LatoBlackText tvTitle, LatoRegularText tvUpNext, ViewPager viewPager) {
        // The order of these assignments does not matter: they only copy references into final
        // fields and have no side effects.
        this.rootLayout = rootLayout;
        this.animationView = animationView;
        this.cTimeTaken = cTimeTaken;
        this.dragView = dragView;
        this.gridView = gridView;
        this.imageView17 = imageView17;
        this.imageView60 = imageView60;
        this.imageView61 = imageView61;
        this.imageView62 = imageView62;
        this.ivBackButton = ivBackButton;
        this.ivCorrect = ivCorrect;
        this.ivIncorrect = ivIncorrect;
        this.ivNext = ivNext;
        this.ivOpen = ivOpen;
        this.ivPrevious = ivPrevious;
        this.ivSettings = ivSettings;
        this.ivShare = ivShare;
        this.ivShowMore = ivShowMore;
        this.ivSubmit = ivSubmit;
        this.line = line;
        this.lineSeparator = lineSeparator;
        this.llAttempted = llAttempted;
        this.llCorrect = llCorrect;
        this.llCorrectInCorrect = llCorrectInCorrect;
        this.llScore = llScore;
        this.llStats = llStats;
        this.llTimeLeft = llTimeLeft;
        this.llTimeTaken = llTimeTaken;
        this.mScroll = mScroll;
        this.rlBottomBar = rlBottomBar;
        this.rlLeftSideIcon = rlLeftSideIcon;
        this.rlMainLayout = rlMainLayout;
        this.rlRightSideIcon = rlRightSideIcon;
        this.rvNumbers = rvNumbers;
        this.slidingPanel = slidingPanel;
        this.switchTest = switchTest;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.toolbar2 = toolbar2;
        this.tvAttemptedCount = tvAttemptedCount;
        this.tvAttemptedLabel = tvAttemptedLabel;
        this.tvCorrect = tvCorrect;
        this.tvCorrectCount = tvCorrectCount;
        this.tvCorrectLabel = tvCorrectLabel;
        this.tvCurrentLabel = tvCurrentLabel;
        this.tvDone = tvDone;
        this.tvEndingOnLabel = tvEndingOnLabel;
        this.tvIncorrect = tvIncorrect;
        this.tvMarkedLabel = tvMarkedLabel;
        this.tvNextItem = tvNextItem;
        this.tvOtherOptions = tvOtherOptions;
        this.tvResetTest = tvResetTest;
        this.tvScore = tvScore;
        this.tvShareTest = tvShareTest;
        this.tvStartingOnLabel = tvStartingOnLabel;
        this.tvSwipe = tvSwipe;
        this.tvTimeLabel = tvTimeLabel;
        this.tvTimer = tvTimer;
        this.tvTitle = tvTitle;
        this.tvUpNext = tvUpNext;
        this.viewPager = viewPager;
    }

    /**
     * Returns the stored root with its concrete type, so callers get SlidingUpPanelLayout methods
     * without casting; it is the same object as slidingPanel.
     */
    public SlidingUpPanelLayout getRootView() {
        return this.rootLayout;
    }

    /**
     * Convenience overload that inflates with no parent and no attachment. With a null parent,
     * LayoutInflater has no parent to build LayoutParams from, so the width and height attributes
     * on the layout's root element are not applied as LayoutParams at this point.
     */
    public static ActivityTestBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it in one step. parent may be null only when attachToParent is
     * false. With attachToParent true and a null parent, parent.addView throws a
     * NullPointerException after inflation has already happened.
     */
    public static ActivityTestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when attachToParent is true. Passing parent lets
        // LayoutInflater create LayoutParams suited to that parent. Leaving attachment off makes
        // inflate return the inflated root itself rather than the parent, and bind needs that
        // root.
        View root = inflater.inflate(R.layout.activity_test, parent, false);
        // Attaching is done by hand after inflation, so root is still the inflated view. When
        // attachToParent is false, the returned binding's root is not in any container until the
        // caller adds it.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment. If a required view is absent, the exception is thrown
        // with root already added to parent.
        return bind(root);
    }

    /**
     * Binds an already inflated hierarchy. Each findViewById call searches rootView and its
     * descendants, so the ids can sit anywhere in the tree; if an id appears more than once, the
     * first match the search reaches is used. Passing null throws a NullPointerException at the
     * first lookup. Calling bind twice on the same root returns two distinct binding objects that
     * hold the same view instances.
     */
    public static ActivityTestBinding bind(View rootView) {
        // id tracks which lookup is being attempted. It is set just before each findViewById call,
        // so when a check fails and control falls to the throw at the end, id still holds the id
        // of the first missing view. Example: if animationView is found but cTimeTaken is not, id
        // was last set to R.id.cTimeTaken, and the message names that id.
        int id = R.id.animationView;
        // Each lookup is cast before its null check. Casting null succeeds, so a missing view is
        // caught by the if. A view of the wrong class instead throws ClassCastException here and
        // never reaches the NullPointerException path.
        LottieAnimationView animationView = (LottieAnimationView) rootView.findViewById(R.id.animationView);
        // No if in this chain has an else. A failed check skips every deeper block and drops
        // straight to the throw at the bottom of the method, so later views are never looked up
        // once one is missing.
        if (animationView != null) {
            id = R.id.cTimeTaken;
            Chronometer cTimeTaken = (Chronometer) rootView.findViewById(R.id.cTimeTaken);
            if (cTimeTaken != null) {
                // The field and its id differ here: the lookup uses drag_view, so this id constant
                // alone ties the dragView field to the layout.
                id = R.id.drag_view;
                LinearLayout dragView = (LinearLayout) rootView.findViewById(R.id.drag_view);
                if (dragView != null) {
                    id = R.id.gridView;
                    ExpandableHeightGridView gridView = (ExpandableHeightGridView) rootView.findViewById(R.id.gridView);
                    if (gridView != null) {
                        id = R.id.imageView17;
                        // The four imageView lookups are independent. If imageView61 is absent,
                        // imageView17 and imageView60 have been found but are discarded, and the
                        // exception names imageView61.
                        ImageView imageView17 = (ImageView) rootView.findViewById(R.id.imageView17);
                        if (imageView17 != null) {
                            id = R.id.imageView60;
                            ImageView imageView60 = (ImageView) rootView.findViewById(R.id.imageView60);
                            if (imageView60 != null) {
                                id = R.id.imageView61;
                                ImageView imageView61 = (ImageView) rootView.findViewById(R.id.imageView61);
                                if (imageView61 != null) {
                                    id = R.id.imageView62;
                                    ImageView imageView62 = (ImageView) rootView.findViewById(R.id.imageView62);
                                    if (imageView62 != null) {
                                        id = R.id.ivBackButton;
                                        ImageView ivBackButton = (ImageView) rootView.findViewById(R.id.ivBackButton);
                                        if (ivBackButton != null) {
                                            id = R.id.ivCorrect;
                                            ImageView ivCorrect = (ImageView) rootView.findViewById(R.id.ivCorrect);
                                            if (ivCorrect != null) {
                                                id = R.id.ivIncorrect;
                                                ImageView ivIncorrect = (ImageView) rootView.findViewById(R.id.ivIncorrect);
                                                if (ivIncorrect != null) {
                                                    id = R.id.ivNext;
                                                    // A plain ImageView or ImageButton under this id
                                                    // passes findViewById but fails this cast to
                                                    // AppCompatImageButton.
                                                    AppCompatImageButton ivNext = (AppCompatImageButton) rootView.findViewById(R.id.ivNext);
                                                    if (ivNext != null) {
                                                        id = R.id.ivOpen;
                                                        ImageView ivOpen = (ImageView) rootView.findViewById(R.id.ivOpen);
                                                        if (ivOpen != null) {
                                                            id = R.id.ivPrevious;
                                                            // ivPrevious is checked after ivNext, with ivOpen
                                                            // between them. If both buttons are absent, only
                                                            // ivNext, the earlier one, is named in the message.
                                                            AppCompatImageButton ivPrevious = (AppCompatImageButton) rootView.findViewById(R.id.ivPrevious);
                                                            if (ivPrevious != null) {
                                                                id = R.id.ivSettings;
                                                                ImageView ivSettings = (ImageView) rootView.findViewById(R.id.ivSettings);
                                                                if (ivSettings != null) {
                                                                    id = R.id.ivShare;
                                                                    ImageView ivShare = (ImageView) rootView.findViewById(R.id.ivShare);
                                                                    if (ivShare != null) {
                                                                        id = R.id.ivShowMore;
                                                                        ImageView ivShowMore = (ImageView) rootView.findViewById(R.id.ivShowMore);
                                                                        if (ivShowMore != null) {
                                                                            id = R.id.ivSubmit;
                                                                            ImageView ivSubmit = (ImageView) rootView.findViewById(R.id.ivSubmit);
                                                                            if (ivSubmit != null) {
                                                                                id = R.id.line;
                                                                                // No cast here: line is used as a plain View, so any
                                                                                // view class under this id satisfies the lookup, and
                                                                                // only its absence triggers the exception.
                                                                                View line = rootView.findViewById(R.id.line);
                                                                                if (line != null) {
                                                                                    id = R.id.lineSeparator;
                                                                                    // lineSeparator is checked separately from line. If
                                                                                    // line exists but lineSeparator does not, id was set
                                                                                    // to R.id.lineSeparator just before the lookup, so
                                                                                    // the message names lineSeparator rather than line.
                                                                                    View lineSeparator = rootView.findViewById(R.id.lineSeparator);
                                                                                    if (lineSeparator != null) {
                                                                                        id = R.id.llAttempted;
                                                                                        // The seven ll lookups run in declaration order:
                                                                                        // llAttempted, llCorrect, llCorrectInCorrect,
                                                                                        // llScore, llStats, llTimeLeft, llTimeTaken. If,
                                                                                        // say, llCorrect and llStats are both absent, only
                                                                                        // llCorrect is reported.
                                                                                        LinearLayout llAttempted = (LinearLayout) rootView.findViewById(R.id.llAttempted);
                                                                                        if (llAttempted != null) {
                                                                                            id = R.id.llCorrect;
                                                                                            LinearLayout llCorrect = (LinearLayout) rootView.findViewById(R.id.llCorrect);
                                                                                            if (llCorrect != null) {
                                                                                                id = R.id.llCorrectInCorrect;
                                                                                                LinearLayout llCorrectInCorrect = (LinearLayout) rootView.findViewById(R.id.llCorrectInCorrect);
                                                                                                if (llCorrectInCorrect != null) {
                                                                                                    id = R.id.llScore;
                                                                                                    LinearLayout llScore = (LinearLayout) rootView.findViewById(R.id.llScore);
                                                                                                    if (llScore != null) {
                                                                                                        id = R.id.llStats;
                                                                                                        // llStats is searched from rootView across the whole
                                                                                                        // tree, not within any of the other ll containers,
                                                                                                        // so where it sits in the hierarchy does not affect
                                                                                                        // the lookup.
                                                                                                        LinearLayout llStats = (LinearLayout) rootView.findViewById(R.id.llStats);
                                                                                                        if (llStats != null) {
                                                                                                            id = R.id.llTimeLeft;
                                                                                                            LinearLayout llTimeLeft = (LinearLayout) rootView.findViewById(R.id.llTimeLeft);
                                                                                                            if (llTimeLeft != null) {
                                                                                                                id = R.id.llTimeTaken;
                                                                                                                LinearLayout llTimeTaken = (LinearLayout) rootView.findViewById(R.id.llTimeTaken);
                                                                                                                if (llTimeTaken != null) {
                                                                                                                    id = R.id.mScroll;
                                                                                                                    // The cast is to ScrollView. A HorizontalScrollView
                                                                                                                    // under this id would fail it, because
                                                                                                                    // HorizontalScrollView does not extend ScrollView.
                                                                                                                    ScrollView mScroll = (ScrollView) rootView.findViewById(R.id.mScroll);
                                                                                                                    if (mScroll != null) {
                                                                                                                        id = R.id.rlBottomBar;
                                                                                                                        RelativeLayout rlBottomBar = (RelativeLayout) rootView.findViewById(R.id.rlBottomBar);
                                                                                                                        if (rlBottomBar != null) {
                                                                                                                            id = R.id.rlLeftSideIcon;
                                                                                                                            RelativeLayout rlLeftSideIcon = (RelativeLayout) rootView.findViewById(R.id.rlLeftSideIcon);
                                                                                                                            if (rlLeftSideIcon != null) {
                                                                                                                                id = R.id.rlMainLayout;
                                                                                                                                RelativeLayout rlMainLayout = (RelativeLayout) rootView.findViewById(R.id.rlMainLayout);
                                                                                                                                if (rlMainLayout != null) {
                                                                                                                                    id = R.id.rlRightSideIcon;
                                                                                                                                    // The cast here is to LinearLayout, matching the
                                                                                                                                    // field's declared type. A RelativeLayout under this
                                                                                                                                    // id, the class used by the rl lookups just before
                                                                                                                                    // it, would throw ClassCastException.
                                                                                                                                    LinearLayout rlRightSideIcon = (LinearLayout) rootView.findViewById(R.id.rlRightSideIcon);
                                                                                                                                    if (rlRightSideIcon != null) {
                                                                                                                                        id = R.id.rvNumbers;
                                                                                                                                        // Nothing in this class sets an adapter or layout
                                                                                                                                        // manager on rvNumbers, and a RecyclerView shows no
                                                                                                                                        // items until both are set.
                                                                                                                                        RecyclerView rvNumbers = (RecyclerView) rootView.findViewById(R.id.rvNumbers);
                                                                                                                                        if (rvNumbers != null) {
                                                                                                                                            // The root is cast without a lookup or a null check.
                                                                                                                                            // If rootView is not a SlidingUpPanelLayout, this
                                                                                                                                            // throws ClassCastException, and because the cast
                                                                                                                                            // sits this deep, that happens only after the 33
                                                                                                                                            // earlier lookups have all succeeded. id is left at
                                                                                                                                            // R.id.rvNumbers for this step. That value never
                                                                                                                                            // reaches the message, because any later failing
                                                                                                                                            // lookup overwrites id first.
                                                                                                                                            SlidingUpPanelLayout slidingPanel = (SlidingUpPanelLayout) rootView;
                                                                                                                                            id = R.id.switchTest;
                                                                                                                                            // switchTest must be a SwitchMaterial. A
                                                                                                                                            // SwitchCompat or a framework Switch under this id
                                                                                                                                            // is found but fails this cast.
                                                                                                                                            SwitchMaterial switchTest = (SwitchMaterial) rootView.findViewById(R.id.switchTest);
                                                                                                                                            if (switchTest != null) {
                                                                                                                                                id = R.id.tabs;
                                                                                                                                                // tabs and viewPager are both held in the binding,
                                                                                                                                                // but this class does not link the TabLayout to the
                                                                                                                                                // ViewPager.
                                                                                                                                                TabLayout tabs = (TabLayout) rootView.findViewById(R.id.tabs);
                                                                                                                                                if (tabs != null) {
                                                                                                                                                    id = R.id.toolbar;
                                                                                                                                                    // toolbar is a RelativeLayout and toolbar2 a
                                                                                                                                                    // LinearLayout. Neither is a Toolbar widget, so
                                                                                                                                                    // neither can be passed where a Toolbar type is
                                                                                                                                                    // required.
                                                                                                                                                    RelativeLayout toolbar = (RelativeLayout) rootView.findViewById(R.id.toolbar);
                                                                                                                                                    if (toolbar != null) {
                                                                                                                                                        id = R.id.toolbar2;
                                                                                                                                                        LinearLayout toolbar2 = (LinearLayout) rootView.findViewById(R.id.toolbar2);
                                                                                                                                                        if (toolbar2 != null) {
                                                                                                                                                            id = R.id.tvAttemptedCount;
                                                                                                                                                            // From here to tvUpNext every lookup is a text view
                                                                                                                                                            // of one of the three Lato classes. Each cast must
                                                                                                                                                            // match the class the layout declares for that id,
                                                                                                                                                            // for example LatoRegularText for tvAttemptedCount
                                                                                                                                                            // and LatoBlackText for tvAttemptedLabel.
                                                                                                                                                            LatoRegularText tvAttemptedCount = (LatoRegularText) rootView.findViewById(R.id.tvAttemptedCount);
                                                                                                                                                            if (tvAttemptedCount != null) {
                                                                                                                                                                id = R.id.tvAttemptedLabel;
                                                                                                                                                                LatoBlackText tvAttemptedLabel = (LatoBlackText) rootView.findViewById(R.id.tvAttemptedLabel);
                                                                                                                                                                if (tvAttemptedLabel != null) {
                                                                                                                                                                    id = R.id.tvCorrect;
                                                                                                                                                                    LatoBoldText tvCorrect = (LatoBoldText) rootView.findViewById(R.id.tvCorrect);
                                                                                                                                                                    if (tvCorrect != null) {
                                                                                                                                                                        id = R.id.tvCorrectCount;
                                                                                                                                                                        LatoRegularText tvCorrectCount = (LatoRegularText) rootView.findViewById(R.id.tvCorrectCount);
                                                                                                                                                                        if (tvCorrectCount != null) {
                                                                                                                                                                            id = R.id.tvCorrectLabel;
                                                                                                                                                                            LatoBlackText tvCorrectLabel = (LatoBlackText) rootView.findViewById(R.id.tvCorrectLabel);
                                                                                                                                                                            if (tvCorrectLabel != null) {
                                                                                                                                                                                id = R.id.tvCurrentLabel;
                                                                                                                                                                                LatoBoldText tvCurrentLabel = (LatoBoldText) rootView.findViewById(R.id.tvCurrentLabel);
                                                                                                                                                                                if (tvCurrentLabel != null) {
                                                                                                                                                                                    id = R.id.tvDone;
                                                                                                                                                                                    // Example of a deep failure: if every view through
                                                                                                                                                                                    // tvCurrentLabel exists and tvDone does not, 43
                                                                                                                                                                                    // lookups and the root cast have already succeeded,
                                                                                                                                                                                    // id holds R.id.tvDone, and the exception message
                                                                                                                                                                                    // names tvDone.
                                                                                                                                                                                    LatoBoldText tvDone = (LatoBoldText) rootView.findViewById(R.id.tvDone);
                                                                                                                                                                                    if (tvDone != null) {
                                                                                                                                                                                        id = R.id.tvEndingOnLabel;
                                                                                                                                                                                        LatoBoldText tvEndingOnLabel = (LatoBoldText) rootView.findViewById(R.id.tvEndingOnLabel);
                                                                                                                                                                                        if (tvEndingOnLabel != null) {
                                                                                                                                                                                            id = R.id.tvIncorrect;
                                                                                                                                                                                            LatoBoldText tvIncorrect = (LatoBoldText) rootView.findViewById(R.id.tvIncorrect);
                                                                                                                                                                                            if (tvIncorrect != null) {
                                                                                                                                                                                                id = R.id.tvMarkedLabel;
                                                                                                                                                                                                LatoBoldText tvMarkedLabel = (LatoBoldText) rootView.findViewById(R.id.tvMarkedLabel);
                                                                                                                                                                                                if (tvMarkedLabel != null) {
                                                                                                                                                                                                    id = R.id.tvNextItem;
                                                                                                                                                                                                    LatoRegularText tvNextItem = (LatoRegularText) rootView.findViewById(R.id.tvNextItem);
                                                                                                                                                                                                    if (tvNextItem != null) {
                                                                                                                                                                                                        id = R.id.tvOtherOptions;
                                                                                                                                                                                                        LatoBlackText tvOtherOptions = (LatoBlackText) rootView.findViewById(R.id.tvOtherOptions);
                                                                                                                                                                                                        if (tvOtherOptions != null) {
                                                                                                                                                                                                            id = R.id.tvResetTest;
                                                                                                                                                                                                            LatoBoldText tvResetTest = (LatoBoldText) rootView.findViewById(R.id.tvResetTest);
                                                                                                                                                                                                            if (tvResetTest != null) {
                                                                                                                                                                                                                id = R.id.tvScore;
                                                                                                                                                                                                                // tvScore is looked up from its own id,
                                                                                                                                                                                                                // independently of llScore, which was checked much
                                                                                                                                                                                                                // earlier. A layout lacking only tvScore therefore
                                                                                                                                                                                                                // fails here, with llScore already found.
                                                                                                                                                                                                                LatoRegularText tvScore = (LatoRegularText) rootView.findViewById(R.id.tvScore);
                                                                                                                                                                                                                if (tvScore != null) {
                                                                                                                                                                                                                    id = R.id.tvShareTest;
                                                                                                                                                                                                                    LatoBoldText tvShareTest = (LatoBoldText) rootView.findViewById(R.id.tvShareTest);
                                                                                                                                                                                                                    if (tvShareTest != null) {
                                                                                                                                                                                                                        id = R.id.tvStartingOnLabel;
                                                                                                                                                                                                                        LatoBoldText tvStartingOnLabel = (LatoBoldText) rootView.findViewById(R.id.tvStartingOnLabel);
                                                                                                                                                                                                                        if (tvStartingOnLabel != null) {
                                                                                                                                                                                                                            id = R.id.tvSwipe;
                                                                                                                                                                                                                            LatoRegularText tvSwipe = (LatoRegularText) rootView.findViewById(R.id.tvSwipe);
                                                                                                                                                                                                                            if (tvSwipe != null) {
                                                                                                                                                                                                                                id = R.id.tvTimeLabel;
                                                                                                                                                                                                                                LatoBlackText tvTimeLabel = (LatoBlackText) rootView.findViewById(R.id.tvTimeLabel);
                                                                                                                                                                                                                                if (tvTimeLabel != null) {
                                                                                                                                                                                                                                    id = R.id.tvTimer;
                                                                                                                                                                                                                                    // tvTimer is a text view, separate from the
                                                                                                                                                                                                                                    // Chronometer cTimeTaken looked up at the start. The
                                                                                                                                                                                                                                    // two have separate ids, and this class does not
                                                                                                                                                                                                                                    // connect their values.
                                                                                                                                                                                                                                    LatoRegularText tvTimer = (LatoRegularText) rootView.findViewById(R.id.tvTimer);
                                                                                                                                                                                                                                    if (tvTimer != null) {
                                                                                                                                                                                                                                        id = R.id.tvTitle;
                                                                                                                                                                                                                                        // DialogDownloadSubscribedBinding.bind also looks up
                                                                                                                                                                                                                                        // R.id.tvTitle, casting it to LatoBoldText rather
                                                                                                                                                                                                                                        // than LatoBlackText. Each bind searches only the
                                                                                                                                                                                                                                        // root it is given, so the two fields never refer to
                                                                                                                                                                                                                                        // the same view unless both methods are called on
                                                                                                                                                                                                                                        // one hierarchy.
                                                                                                                                                                                                                                        LatoBlackText tvTitle = (LatoBlackText) rootView.findViewById(R.id.tvTitle);
                                                                                                                                                                                                                                        if (tvTitle != null) {
                                                                                                                                                                                                                                            id = R.id.tvUpNext;
                                                                                                                                                                                                                                            LatoRegularText tvUpNext = (LatoRegularText) rootView.findViewById(R.id.tvUpNext);
                                                                                                                                                                                                                                            if (tvUpNext != null) {
                                                                                                                                                                                                                                                id = R.id.viewPager;
                                                                                                                                                                                                                                                // The 59th and final findViewById call. Reaching it
                                                                                                                                                                                                                                                // means the 58 earlier lookups and the root cast
                                                                                                                                                                                                                                                // have all succeeded.
                                                                                                                                                                                                                                                ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
                                                                                                                                                                                                                                                if (viewPager != null) {
                                                                                                                                                                                                                                                    // The single return in bind. slidingPanel is passed
                                                                                                                                                                                                                                                    // first as the root and again in the slidingPanel
                                                                                                                                                                                                                                                    // position. Every other argument is a view just
                                                                                                                                                                                                                                                    // checked for null, which is what lets the fields be
                                                                                                                                                                                                                                                    // used without checks. The arguments are positional:
                                                                                                                                                                                                                                                    // swapping two of the same type, such as two
                                                                                                                                                                                                                                                    // ImageViews, would still compile but bind the wrong
                                                                                                                                                                                                                                                    // views to those fields.
                                                                                                                                                                                                                                                    return new ActivityTestBinding(slidingPanel, animationView, cTimeTaken, dragView, gridView, imageView17, imageView60, imageView61, imageView62, ivBackButton, ivCorrect, ivIncorrect, ivNext, ivOpen, ivPrevious, ivSettings, ivShare, ivShowMore, ivSubmit, line, lineSeparator, llAttempted, llCorrect, llCorrectInCorrect, llScore, llStats, llTimeLeft, llTimeTaken, mScroll, rlBottomBar, rlLeftSideIcon, rlMainLayout, rlRightSideIcon, rvNumbers, slidingPanel, switchTest, tabs, toolbar, toolbar2, tvAttemptedCount, tvAttemptedLabel, tvCorrect, tvCorrectCount, tvCorrectLabel, tvCurrentLabel, tvDone, tvEndingOnLabel, tvIncorrect, tvMarkedLabel, tvNextItem, tvOtherOptions, tvResetTest, tvScore, tvShareTest, tvStartingOnLabel, tvSwipe, tvTimeLabel, tvTimer, tvTitle, tvUpNext, viewPager);
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed null check. getResourceName turns id into its full name in
        // package:type/entry form, so the message names the missing view instead of giving a
        // number. If id is not found in rootView's resources, getResourceName itself throws
        // Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

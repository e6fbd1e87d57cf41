/*
 * Gives typed access to the views of R.layout.activity_join_new_course by inflating that layout
 * and resolving 47 required views below a RelativeLayout root. Both inflate overloads lead to the
 * three-argument one. It inflates without attaching, calls addView on the parent if asked, and
 * hands the inflated root to bind. bind looks up each id in the same order as the fields are
 * declared, and it throws NullPointerException naming the first lookup that returns null. Only
 * when every lookup succeeds is the private constructor called, so a returned binding never holds
 * a null view.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.util.CustomFontTextView;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularEditText;
import com.valmerix.util.LatoRegularText;
import com.valmerix.util.NonScrollExpandableListView;

/**
 * Holds one public final reference per required view, plus the private root. Instances come only
 * from bind, because the constructor is private and its single call sits on the success path of
 * bind.
 */
public final class JoinNewCourseBinding {
    /**
     * Fields are declared in alphabetical order by name, and bind checks the views in that same
     * order. When several views are absent, this order decides which id the exception reports.
     */
    public final Button btnViewCourses;
    public final CardView cvExploreAllCourses;
    public final CardView cvJoinLeave;
    /**
     * Both expandable lists are typed as the project's NonScrollExpandableListView. If the view
     * under this id is of an unrelated class, bind's cast throws ClassCastException before any
     * null check, so the missing-view message does not appear.
     */
    public final NonScrollExpandableListView elvEntranceExams1;
    public final NonScrollExpandableListView elvEntranceExams2;
    /**
     * Typed as LatoRegularEditText, and bind casts to exactly this type. The layout must therefore
     * place that class, or a subclass of it, under R.id.etSearch.
     */
    public final LatoRegularEditText etSearch;
    /**
     * Every ImageView field accepts an ImageView or any subclass, such as ImageButton, under its
     * id. bind checks the type only through the cast.
     */
    public final ImageView ivBackButton;
    public final ImageView ivClose;
    public final ImageView ivIconImage;
    public final ImageView ivIconImage2;
    public final ImageView ivIconImage3;
    public final ImageView ivSearch;
    public final ImageView ivSearch2;
    /**
     * The six LinearLayout fields are found by id anywhere in the tree. Their nesting in the
     * layout is not checked, only their presence and their class.
     */
    public final LinearLayout llContainer1;
    public final LinearLayout llContainer2;
    public final LinearLayout llContainer3;
    public final LinearLayout llEmptyView;
    public final LinearLayout llOr;
    public final LinearLayout llRandom;
    /**
     * Both scroll containers are AndroidX NestedScrollView. A plain ScrollView under either id
     * would fail the cast in bind, because the two classes are unrelated.
     */
    public final NestedScrollView mScroll;
    public final NestedScrollView mScroll2;
    /**
     * The inflated layout root itself, not the result of a lookup. It is the same object bind
     * received, cast to RelativeLayout, and getRootView exposes it.
     */
    private final RelativeLayout rootView;
    public final RelativeLayout rlSearchBar;
    public final RelativeLayout rlSearchLayout;
    /**
     * Seven RecyclerView fields share one type. If their ids were swapped in the layout, bind
     * would still succeed, because each lookup checks only the id and the class.
     */
    public final RecyclerView rvCategoryCourses;
    public final RecyclerView rvChildCategories;
    public final RecyclerView rvEnrolledCourses;
    public final RecyclerView rvMainCategories;
    public final RecyclerView rvSearchCategories;
    public final RecyclerView rvSearchCourses;
    public final RecyclerView rvSubCategories;
    /**
     * Declared as a plain View, so bind accepts a view of any class under this id. No cast is
     * involved, so this lookup can fail only by returning null.
     */
    public final View separator;
    /**
     * A RelativeLayout, not a nested binding, so callers must look up any views inside it
     * themselves.
     */
    public final RelativeLayout toolbar;
    /**
     * Found through R.id.trans_overlay, whose spelling differs from the field name. Renaming the
     * field leaves the resource id unchanged.
     */
    public final View transOverlay;
    /**
     * The text fields use three different declared types. bind casts each one to its own declared
     * type, so the view under each id must be that class or a subclass of it.
     */
    public final LatoRegularText tvArrange;
    public final LatoBoldText tvCategoryName3;
    public final LatoRegularText tvCategorySubText;
    public final LatoRegularText tvCategorySubText2;
    public final LatoRegularText tvCategorySubText3;
    /**
     * Declared as the edit-text type LatoRegularEditText, not as LatoRegularText. The layout must
     * therefore hold an instance of LatoRegularEditText, or a subclass, under R.id.tvEmptyView.
     */
    public final LatoRegularEditText tvEmptyView;
    public final LatoRegularText tvEnrollHeader;
    public final LatoBoldText tvExploreAllCourses;
    /**
     * The only field typed as CustomFontTextView. Changing the class in the layout means changing
     * both this type and the cast in bind.
     */
    public final CustomFontTextView tvExploreOtherCourses;
    public final LatoBoldText tvJoinLeave;
    public final LatoRegularText tvNoResults;
    public final LatoRegularText tvProceed;
    public final LatoRegularText tvSearchPrompt;
    public final LatoBoldText tvWelcomeBack;

    /**
     * Stores the root and the 47 views without checking for null, and relies on bind to have
     * rejected every null first. Many parameters share a type, so an argument placed in the wrong
     * position still compiles and binds the wrong view. Adding a view means adding a field, a
     * parameter, an assignment, a lookup and an argument, all in the same position.
     */
    private JoinNewCourseBinding(RelativeLayout rootView, Button btnViewCourses, CardView cvExploreAllCourses, CardView cvJoinLeave, NonScrollExpandableListView elvEntranceExams1, NonScrollExpandableListView elvEntranceExams2, LatoRegularEditText etSearch, ImageView ivBackButton, ImageView ivClose, ImageView ivIconImage, ImageView ivIconImage2, ImageView ivIconImage3, ImageView ivSearch, ImageView ivSearch2, LinearLayout llContainer1, LinearLayout llContainer2, LinearLayout llContainer3, LinearLayout llEmptyView, LinearLayout llOr, LinearLayout llRandom, NestedScrollView mScroll, NestedScrollView mScroll2, RelativeLayout rlSearchBar, RelativeLayout rlSearchLayout, RecyclerView rvCategoryCourses, RecyclerView rvChildCategories, RecyclerView rvEnrolledCourses, RecyclerView rvMainCategories, RecyclerView rvSearchCategories, RecyclerView rvSearchCourses, RecyclerView rvSubCategories, View separator, RelativeLayout toolbar, View transOverlay, LatoRegularText tvArrange, LatoBoldText tvCategoryName3, LatoRegularText tvCategorySubText, LatoRegularText tvCategorySubText2, LatoRegularText tvCategorySubText3, LatoRegularEditText tvEmptyView, LatoRegularText tvEnrollHeader, LatoBoldText tvExploreAllCourses, CustomFontTextView tvExploreOtherCourses, LatoBoldText tvJoinLeave, LatoRegularText tvNoResults, LatoRegularText tvProceed, LatoRegularText tvSearchPrompt, LatoBoldText tvWelcomeBack) {
        // The root is the first parameter, even though it is declared in the middle of the field
        // list. This statement order does not depend on field order.
        this.rootView = rootView;
        this.btnViewCourses = btnViewCourses;
        this.cvExploreAllCourses = cvExploreAllCourses;
        this.cvJoinLeave = cvJoinLeave;
        this.elvEntranceExams1 = elvEntranceExams1;
        this.elvEntranceExams2 = elvEntranceExams2;
        this.etSearch = etSearch;
        this.ivBackButton = ivBackButton;
        this.ivClose = ivClose;
        this.ivIconImage = ivIconImage;
        this.ivIconImage2 = ivIconImage2;
        this.ivIconImage3 = ivIconImage3;
        this.ivSearch = ivSearch;
        this.ivSearch2 = ivSearch2;
        this.llContainer1 = llContainer1;
        this.llContainer2 = llContainer2;
        this.llContainer3 = llContainer3;
        this.llEmptyView = llEmptyView;
        this.llOr = llOr;
        this.llRandom = llRandom;
        this.mScroll = mScroll;
        this.mScroll2 = mScroll2;
        this.rlSearchBar = rlSearchBar;
        this.rlSearchLayout = rlSearchLayout;
        this.rvCategoryCourses = rvCategoryCourses;
        this.rvChildCategories = rvChildCategories;
        this.rvEnrolledCourses = rvEnrolledCourses;
        this.rvMainCategories = rvMainCategories;
        this.rvSearchCategories = rvSearchCategories;
        this.rvSearchCourses = rvSearchCourses;
        this.rvSubCategories = rvSubCategories;
        this.separator = separator;
        this.toolbar = toolbar;
        this.transOverlay = transOverlay;
        this.tvArrange = tvArrange;
        this.tvCategoryName3 = tvCategoryName3;
        this.tvCategorySubText = tvCategorySubText;
        this.tvCategorySubText2 = tvCategorySubText2;
        this.tvCategorySubText3 = tvCategorySubText3;
        this.tvEmptyView = tvEmptyView;
        this.tvEnrollHeader = tvEnrollHeader;
        this.tvExploreAllCourses = tvExploreAllCourses;
        this.tvExploreOtherCourses = tvExploreOtherCourses;
        this.tvJoinLeave = tvJoinLeave;
        this.tvNoResults = tvNoResults;
        this.tvProceed = tvProceed;
        this.tvSearchPrompt = tvSearchPrompt;
        this.tvWelcomeBack = tvWelcomeBack;
    }

    /**
     * Returns the RelativeLayout that bind received, with no further lookup. It is named
     * getRootView, while the other bindings in this package use getRoot.
     */
    public RelativeLayout getRootView() {
        return this.rootView;
    }

    /**
     * Inflates with a null parent and attaches nothing. With no parent, the inflater has nothing
     * from which to build layout params for the root, and the caller must add the view to a
     * hierarchy.
     */
    public static JoinNewCourseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is always inflated with attachToRoot false. When attachToParent is true it is added
     * explicitly with addView, so bind always receives the layout root rather than the parent. If
     * attachToParent is true, parent must be non-null, or addView throws NullPointerException.
     */
    public static JoinNewCourseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false still lets the inflater build layout params
        // of the parent's type for the root. The root's layout_ attributes from XML then apply
        // once the root is added.
        View root = inflater.inflate(R.layout.activity_join_new_course, parent, false);
        if (attachToParent) {
            // addView without an index places the root after the parent's existing children.
            parent.addView(root);
        }
        // addView runs before bind. If a required view is missing, the exception leaves inflate
        // after the root has already been added to the parent.
        return bind(root);
    }

    /**
     * Looks up each required view in a fixed order. Before each lookup, id records that id, so a
     * failure reports the first view that is missing. Views are searched anywhere below the given
     * view, not only among its direct children. The given view itself is cast to RelativeLayout,
     * so passing any other root type throws ClassCastException.
     */
    public static JoinNewCourseBinding bind(View view) {
        // id always holds the id currently being resolved. The final exception relies on it to name
        // the missing view.
        int id = R.id.btnViewCourses;
        // Each step below follows one pattern: set id, find, then test for null. Take a layout
        // that lacks only btnViewCourses: id still holds R.id.btnViewCourses, no further lookup
        // runs, and control falls to the throw.
        Button btnViewCourses = (Button) view.findViewById(R.id.btnViewCourses);
        // Each nested if opens only on a successful lookup. Any null therefore skips all deeper
        // blocks and reaches the single throw after the closing braces.
        if (btnViewCourses != null) {
            id = R.id.cvExploreAllCourses;
            CardView cvExploreAllCourses = (CardView) view.findViewById(R.id.cvExploreAllCourses);
            if (cvExploreAllCourses != null) {
                // Example: the first two views exist but cvJoinLeave does not. id then holds
                // R.id.cvJoinLeave, and the message reads "Missing required view with ID: "
                // followed by the resource name in package:id/cvJoinLeave form.
                id = R.id.cvJoinLeave;
                CardView cvJoinLeave = (CardView) view.findViewById(R.id.cvJoinLeave);
                if (cvJoinLeave != null) {
                    id = R.id.elvEntranceExams1;
                    // The cast runs before the null test. A view of a different class under this
                    // id throws ClassCastException here, while a null result passes the cast and
                    // fails the test.
                    NonScrollExpandableListView elvEntranceExams1 = (NonScrollExpandableListView) view.findViewById(R.id.elvEntranceExams1);
                    if (elvEntranceExams1 != null) {
                        id = R.id.elvEntranceExams2;
                        NonScrollExpandableListView elvEntranceExams2 = (NonScrollExpandableListView) view.findViewById(R.id.elvEntranceExams2);
                        if (elvEntranceExams2 != null) {
                            id = R.id.etSearch;
                            LatoRegularEditText etSearch = (LatoRegularEditText) view.findViewById(R.id.etSearch);
                            if (etSearch != null) {
                                id = R.id.ivBackButton;
                                // From here to ivSearch2, six ImageView lookups run in a row.
                                // Suppose ivClose and ivSearch are both missing: the chain stops
                                // at ivClose, so only ivClose is reported.
                                ImageView ivBackButton = (ImageView) view.findViewById(R.id.ivBackButton);
                                if (ivBackButton != null) {
                                    id = R.id.ivClose;
                                    ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
                                    if (ivClose != null) {
                                        id = R.id.ivIconImage;
                                        ImageView ivIconImage = (ImageView) view.findViewById(R.id.ivIconImage);
                                        if (ivIconImage != null) {
                                            id = R.id.ivIconImage2;
                                            ImageView ivIconImage2 = (ImageView) view.findViewById(R.id.ivIconImage2);
                                            if (ivIconImage2 != null) {
                                                id = R.id.ivIconImage3;
                                                ImageView ivIconImage3 = (ImageView) view.findViewById(R.id.ivIconImage3);
                                                if (ivIconImage3 != null) {
                                                    id = R.id.ivSearch;
                                                    ImageView ivSearch = (ImageView) view.findViewById(R.id.ivSearch);
                                                    if (ivSearch != null) {
                                                        id = R.id.ivSearch2;
                                                        ImageView ivSearch2 = (ImageView) view.findViewById(R.id.ivSearch2);
                                                        if (ivSearch2 != null) {
                                                            id = R.id.llContainer1;
                                                            // Like every lookup here, this searches the whole
                                                            // subtree below view. Each call walks the tree
                                                            // again, so bind performs up to 47 separate
                                                            // searches.
                                                            LinearLayout llContainer1 = (LinearLayout) view.findViewById(R.id.llContainer1);
                                                            if (llContainer1 != null) {
                                                                id = R.id.llContainer2;
                                                                LinearLayout llContainer2 = (LinearLayout) view.findViewById(R.id.llContainer2);
                                                                if (llContainer2 != null) {
                                                                    id = R.id.llContainer3;
                                                                    LinearLayout llContainer3 = (LinearLayout) view.findViewById(R.id.llContainer3);
                                                                    if (llContainer3 != null) {
                                                                        id = R.id.llEmptyView;
                                                                        LinearLayout llEmptyView = (LinearLayout) view.findViewById(R.id.llEmptyView);
                                                                        if (llEmptyView != null) {
                                                                            id = R.id.llOr;
                                                                            LinearLayout llOr = (LinearLayout) view.findViewById(R.id.llOr);
                                                                            if (llOr != null) {
                                                                                id = R.id.llRandom;
                                                                                LinearLayout llRandom = (LinearLayout) view.findViewById(R.id.llRandom);
                                                                                if (llRandom != null) {
                                                                                    id = R.id.mScroll;
                                                                                    // NestedScrollView comes from AndroidX. A view
                                                                                    // inflated from a framework scroll class under this
                                                                                    // id fails this cast.
                                                                                    NestedScrollView mScroll = (NestedScrollView) view.findViewById(R.id.mScroll);
                                                                                    if (mScroll != null) {
                                                                                        id = R.id.mScroll2;
                                                                                        NestedScrollView mScroll2 = (NestedScrollView) view.findViewById(R.id.mScroll2);
                                                                                        if (mScroll2 != null) {
                                                                                            id = R.id.rlSearchBar;
                                                                                            // rlSearchBar and rlSearchLayout are both cast to
                                                                                            // RelativeLayout, the same class as the root, but
                                                                                            // they are found by id and are distinct from it.
                                                                                            RelativeLayout rlSearchBar = (RelativeLayout) view.findViewById(R.id.rlSearchBar);
                                                                                            if (rlSearchBar != null) {
                                                                                                id = R.id.rlSearchLayout;
                                                                                                RelativeLayout rlSearchLayout = (RelativeLayout) view.findViewById(R.id.rlSearchLayout);
                                                                                                if (rlSearchLayout != null) {
                                                                                                    id = R.id.rvCategoryCourses;
                                                                                                    // Seven RecyclerView lookups follow in alphabetical
                                                                                                    // order. A missing rvSubCategories is reported only
                                                                                                    // after the six lookups before it have succeeded.
                                                                                                    RecyclerView rvCategoryCourses = (RecyclerView) view.findViewById(R.id.rvCategoryCourses);
                                                                                                    if (rvCategoryCourses != null) {
                                                                                                        id = R.id.rvChildCategories;
                                                                                                        RecyclerView rvChildCategories = (RecyclerView) view.findViewById(R.id.rvChildCategories);
                                                                                                        if (rvChildCategories != null) {
                                                                                                            id = R.id.rvEnrolledCourses;
                                                                                                            RecyclerView rvEnrolledCourses = (RecyclerView) view.findViewById(R.id.rvEnrolledCourses);
                                                                                                            if (rvEnrolledCourses != null) {
                                                                                                                id = R.id.rvMainCategories;
                                                                                                                RecyclerView rvMainCategories = (RecyclerView) view.findViewById(R.id.rvMainCategories);
                                                                                                                if (rvMainCategories != null) {
                                                                                                                    id = R.id.rvSearchCategories;
                                                                                                                    RecyclerView rvSearchCategories = (RecyclerView) view.findViewById(R.id.rvSearchCategories);
                                                                                                                    if (rvSearchCategories != null) {
                                                                                                                        id = R.id.rvSearchCourses;
                                                                                                                        RecyclerView rvSearchCourses = (RecyclerView) view.findViewById(R.id.rvSearchCourses);
                                                                                                                        if (rvSearchCourses != null) {
                                                                                                                            id = R.id.rvSubCategories;
                                                                                                                            RecyclerView rvSubCategories = (RecyclerView) view.findViewById(R.id.rvSubCategories);
                                                                                                                            if (rvSubCategories != null) {
                                                                                                                                id = R.id.separator;
                                                                                                                                // No cast is applied, so this lookup cannot throw
                                                                                                                                // ClassCastException. Any view with the separator id
                                                                                                                                // satisfies it.
                                                                                                                                View separator = view.findViewById(R.id.separator);
                                                                                                                                if (separator != null) {
                                                                                                                                    id = R.id.toolbar;
                                                                                                                                    // Looked up like any other child. The toolbar's own
                                                                                                                                    // children are not checked by this binding.
                                                                                                                                    RelativeLayout toolbar = (RelativeLayout) view.findViewById(R.id.toolbar);
                                                                                                                                    if (toolbar != null) {
                                                                                                                                        // The resource id is trans_overlay, not
                                                                                                                                        // transOverlay, so a failure at this step names
                                                                                                                                        // trans_overlay in the message.
                                                                                                                                        id = R.id.trans_overlay;
                                                                                                                                        View transOverlay = view.findViewById(R.id.trans_overlay);
                                                                                                                                        if (transOverlay != null) {
                                                                                                                                            id = R.id.tvArrange;
                                                                                                                                            LatoRegularText tvArrange = (LatoRegularText) view.findViewById(R.id.tvArrange);
                                                                                                                                            if (tvArrange != null) {
                                                                                                                                                id = R.id.tvCategoryName3;
                                                                                                                                                LatoBoldText tvCategoryName3 = (LatoBoldText) view.findViewById(R.id.tvCategoryName3);
                                                                                                                                                if (tvCategoryName3 != null) {
                                                                                                                                                    id = R.id.tvCategorySubText;
                                                                                                                                                    LatoRegularText tvCategorySubText = (LatoRegularText) view.findViewById(R.id.tvCategorySubText);
                                                                                                                                                    if (tvCategorySubText != null) {
                                                                                                                                                        id = R.id.tvCategorySubText2;
                                                                                                                                                        LatoRegularText tvCategorySubText2 = (LatoRegularText) view.findViewById(R.id.tvCategorySubText2);
                                                                                                                                                        if (tvCategorySubText2 != null) {
                                                                                                                                                            id = R.id.tvCategorySubText3;
                                                                                                                                                            LatoRegularText tvCategorySubText3 = (LatoRegularText) view.findViewById(R.id.tvCategorySubText3);
                                                                                                                                                            if (tvCategorySubText3 != null) {
                                                                                                                                                                id = R.id.tvEmptyView;
                                                                                                                                                                // Cast to LatoRegularEditText, matching the field
                                                                                                                                                                // type. A LatoRegularText under this id fails the
                                                                                                                                                                // cast unless that class is a subclass of
                                                                                                                                                                // LatoRegularEditText.
                                                                                                                                                                LatoRegularEditText tvEmptyView = (LatoRegularEditText) view.findViewById(R.id.tvEmptyView);
                                                                                                                                                                if (tvEmptyView != null) {
                                                                                                                                                                    id = R.id.tvEnrollHeader;
                                                                                                                                                                    LatoRegularText tvEnrollHeader = (LatoRegularText) view.findViewById(R.id.tvEnrollHeader);
                                                                                                                                                                    if (tvEnrollHeader != null) {
                                                                                                                                                                        id = R.id.tvExploreAllCourses;
                                                                                                                                                                        LatoBoldText tvExploreAllCourses = (LatoBoldText) view.findViewById(R.id.tvExploreAllCourses);
                                                                                                                                                                        if (tvExploreAllCourses != null) {
                                                                                                                                                                            id = R.id.tvExploreOtherCourses;
                                                                                                                                                                            // Cast to CustomFontTextView, the only lookup in the
                                                                                                                                                                            // chain that uses this type.
                                                                                                                                                                            CustomFontTextView tvExploreOtherCourses = (CustomFontTextView) view.findViewById(R.id.tvExploreOtherCourses);
                                                                                                                                                                            if (tvExploreOtherCourses != null) {
                                                                                                                                                                                id = R.id.tvJoinLeave;
                                                                                                                                                                                LatoBoldText tvJoinLeave = (LatoBoldText) view.findViewById(R.id.tvJoinLeave);
                                                                                                                                                                                if (tvJoinLeave != null) {
                                                                                                                                                                                    id = R.id.tvNoResults;
                                                                                                                                                                                    LatoRegularText tvNoResults = (LatoRegularText) view.findViewById(R.id.tvNoResults);
                                                                                                                                                                                    if (tvNoResults != null) {
                                                                                                                                                                                        id = R.id.tvProceed;
                                                                                                                                                                                        LatoRegularText tvProceed = (LatoRegularText) view.findViewById(R.id.tvProceed);
                                                                                                                                                                                        if (tvProceed != null) {
                                                                                                                                                                                            id = R.id.tvSearchPrompt;
                                                                                                                                                                                            LatoRegularText tvSearchPrompt = (LatoRegularText) view.findViewById(R.id.tvSearchPrompt);
                                                                                                                                                                                            if (tvSearchPrompt != null) {
                                                                                                                                                                                                id = R.id.tvWelcomeBack;
                                                                                                                                                                                                // The last of the 47 lookups. Reaching this line
                                                                                                                                                                                                // means all earlier views were found.
                                                                                                                                                                                                LatoBoldText tvWelcomeBack = (LatoBoldText) view.findViewById(R.id.tvWelcomeBack);
                                                                                                                                                                                                if (tvWelcomeBack != null) {
                                                                                                                                                                                                    // The root is cast only after every child has been
                                                                                                                                                                                                    // found. A root that is not a RelativeLayout, but
                                                                                                                                                                                                    // holds all 47 children, fails here with
                                                                                                                                                                                                    // ClassCastException, while a missing child is
                                                                                                                                                                                                    // reported first as NullPointerException.
                                                                                                                                                                                                    return new JoinNewCourseBinding((RelativeLayout) view, btnViewCourses, cvExploreAllCourses, cvJoinLeave, elvEntranceExams1, elvEntranceExams2, etSearch, ivBackButton, ivClose, ivIconImage, ivIconImage2, ivIconImage3, ivSearch, ivSearch2, llContainer1, llContainer2, llContainer3, llEmptyView, llOr, llRandom, mScroll, mScroll2, rlSearchBar, rlSearchLayout, rvCategoryCourses, rvChildCategories, rvEnrolledCourses, rvMainCategories, rvSearchCategories, rvSearchCourses, rvSubCategories, separator, toolbar, transOverlay, tvArrange, tvCategoryName3, tvCategorySubText, tvCategorySubText2, tvCategorySubText3, tvEmptyView, tvEnrollHeader, tvExploreAllCourses, tvExploreOtherCourses, tvJoinLeave, tvNoResults, tvProceed, tvSearchPrompt, tvWelcomeBack);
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
        // Reached only from a failed lookup, because the success path returns above.
        // getResourceName turns the numeric id into its package:type/entry name. It needs id to
        // exist in the Resources of view, or it throws Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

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
 * Holds typed references to the views of R.layout.activity_join_new_course. Instances are made
 * only through bind, so every field is non-null once construction succeeds.
 */
public final class JoinNewCourseBinding {
    public final Button btnViewCourses;
    public final CardView cvExploreAllCourses;
    public final CardView cvJoinLeave;
    public final NonScrollExpandableListView elvEntranceExams1;
    public final NonScrollExpandableListView elvEntranceExams2;
    public final LatoRegularEditText etSearch;
    public final ImageView ivBackButton;
    public final ImageView ivClose;
    public final ImageView ivIconImage;
    public final ImageView ivIconImage2;
    public final ImageView ivIconImage3;
    public final ImageView ivSearch;
    public final ImageView ivSearch2;
    public final LinearLayout llContainer1;
    public final LinearLayout llContainer2;
    public final LinearLayout llContainer3;
    public final LinearLayout llEmptyView;
    public final LinearLayout llOr;
    public final LinearLayout llRandom;
    public final NestedScrollView mScroll;
    public final NestedScrollView mScroll2;
    /**
     * The layout root. It is private and exposed through getRootView; every other view is a public
     * final field.
     */
    private final RelativeLayout rootView;
    public final RelativeLayout rlSearchBar;
    public final RelativeLayout rlSearchLayout;
    public final RecyclerView rvCategoryCourses;
    public final RecyclerView rvChildCategories;
    public final RecyclerView rvEnrolledCourses;
    public final RecyclerView rvMainCategories;
    public final RecyclerView rvSearchCategories;
    public final RecyclerView rvSearchCourses;
    public final RecyclerView rvSubCategories;
    public final View separator;
    public final RelativeLayout toolbar;
    public final View transOverlay;
    public final LatoRegularText tvArrange;
    public final LatoBoldText tvCategoryName3;
    public final LatoRegularText tvCategorySubText;
    public final LatoRegularText tvCategorySubText2;
    public final LatoRegularText tvCategorySubText3;
    /**
     * Declared as an edit text even though its name reads like a label. The cast in bind must
     * match the element type in the layout, or binding throws ClassCastException.
     */
    public final LatoRegularEditText tvEmptyView;
    public final LatoRegularText tvEnrollHeader;
    public final LatoBoldText tvExploreAllCourses;
    public final CustomFontTextView tvExploreOtherCourses;
    public final LatoBoldText tvJoinLeave;
    public final LatoRegularText tvNoResults;
    public final LatoRegularText tvProceed;
    public final LatoRegularText tvSearchPrompt;
    public final LatoBoldText tvWelcomeBack;

    /**
     * Private, so bind is the only way to build an instance. Arguments are taken in the same order
     * as the fields, and that order must match the call at the end of bind. Several arguments
     * share a type, so swapping two of them compiles but wires the wrong views.
     */
    private JoinNewCourseBinding(RelativeLayout relativeLayout, Button button, CardView cardView, CardView cardView2, NonScrollExpandableListView nonScrollExpandableListView, NonScrollExpandableListView nonScrollExpandableListView2, LatoRegularEditText latoRegularEditText, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, LinearLayout linearLayout6, NestedScrollView nestedScrollView, NestedScrollView nestedScrollView2, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, RecyclerView recyclerView, RecyclerView recyclerView2, RecyclerView recyclerView3, RecyclerView recyclerView4, RecyclerView recyclerView5, RecyclerView recyclerView6, RecyclerView recyclerView7, View view, RelativeLayout relativeLayout4, View view2, LatoRegularText latoRegularText, LatoBoldText latoBoldText, LatoRegularText latoRegularText2, LatoRegularText latoRegularText3, LatoRegularText latoRegularText4, LatoRegularEditText latoRegularEditText2, LatoRegularText latoRegularText5, LatoBoldText latoBoldText2, CustomFontTextView customFontTextView, LatoBoldText latoBoldText3, LatoRegularText latoRegularText6, LatoRegularText latoRegularText7, LatoRegularText latoRegularText8, LatoBoldText latoBoldText4) {
        this.rootView = relativeLayout;
        this.btnViewCourses = button;
        this.cvExploreAllCourses = cardView;
        this.cvJoinLeave = cardView2;
        this.elvEntranceExams1 = nonScrollExpandableListView;
        this.elvEntranceExams2 = nonScrollExpandableListView2;
        this.etSearch = latoRegularEditText;
        this.ivBackButton = imageView;
        this.ivClose = imageView2;
        this.ivIconImage = imageView3;
        this.ivIconImage2 = imageView4;
        this.ivIconImage3 = imageView5;
        this.ivSearch = imageView6;
        this.ivSearch2 = imageView7;
        this.llContainer1 = linearLayout;
        this.llContainer2 = linearLayout2;
        this.llContainer3 = linearLayout3;
        this.llEmptyView = linearLayout4;
        this.llOr = linearLayout5;
        this.llRandom = linearLayout6;
        this.mScroll = nestedScrollView;
        this.mScroll2 = nestedScrollView2;
        this.rlSearchBar = relativeLayout2;
        this.rlSearchLayout = relativeLayout3;
        this.rvCategoryCourses = recyclerView;
        this.rvChildCategories = recyclerView2;
        this.rvEnrolledCourses = recyclerView3;
        this.rvMainCategories = recyclerView4;
        this.rvSearchCategories = recyclerView5;
        this.rvSearchCourses = recyclerView6;
        this.rvSubCategories = recyclerView7;
        this.separator = view;
        this.toolbar = relativeLayout4;
        this.transOverlay = view2;
        this.tvArrange = latoRegularText;
        this.tvCategoryName3 = latoBoldText;
        this.tvCategorySubText = latoRegularText2;
        this.tvCategorySubText2 = latoRegularText3;
        this.tvCategorySubText3 = latoRegularText4;
        this.tvEmptyView = latoRegularEditText2;
        this.tvEnrollHeader = latoRegularText5;
        this.tvExploreAllCourses = latoBoldText2;
        this.tvExploreOtherCourses = customFontTextView;
        this.tvJoinLeave = latoBoldText3;
        this.tvNoResults = latoRegularText6;
        this.tvProceed = latoRegularText7;
        this.tvSearchPrompt = latoRegularText8;
        this.tvWelcomeBack = latoBoldText4;
    }

    /**
     * Named getRootView rather than getRoot, as the other bindings here are. Callers must use this
     * name.
     */
    public RelativeLayout getRootView() {
        return this.rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container. The caller
     * must attach the view itself.
     */
    public static JoinNewCourseBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The view is always inflated with attachToRoot false. When z is true it is added explicitly
     * with addView, so bind always receives the layout root rather than the parent. If z is true,
     * viewGroup must be non-null, or addView throws NullPointerException.
     */
    public static JoinNewCourseBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_join_new_course, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Looks up each required view in a fixed order. Before each lookup, i records that id, so a
     * failure reports the first view that is missing. Views are searched anywhere below the given
     * view, not only among its direct children. The given view itself is cast to RelativeLayout,
     * so passing any other root type throws ClassCastException.
     */
    public static JoinNewCourseBinding bind(View view) {
        // i always holds the id currently being resolved. The final exception relies on it to name
        // the missing view.
        int i = R.id.btnViewCourses;
        Button button = (Button) view.findViewById(R.id.btnViewCourses);
        if (button != null) {
            i = R.id.cvExploreAllCourses;
            CardView cardView = (CardView) view.findViewById(R.id.cvExploreAllCourses);
            if (cardView != null) {
                i = R.id.cvJoinLeave;
                CardView cardView2 = (CardView) view.findViewById(R.id.cvJoinLeave);
                if (cardView2 != null) {
                    i = R.id.elvEntranceExams1;
                    NonScrollExpandableListView nonScrollExpandableListView = (NonScrollExpandableListView) view.findViewById(R.id.elvEntranceExams1);
                    if (nonScrollExpandableListView != null) {
                        i = R.id.elvEntranceExams2;
                        NonScrollExpandableListView nonScrollExpandableListView2 = (NonScrollExpandableListView) view.findViewById(R.id.elvEntranceExams2);
                        if (nonScrollExpandableListView2 != null) {
                            i = R.id.etSearch;
                            LatoRegularEditText latoRegularEditText = (LatoRegularEditText) view.findViewById(R.id.etSearch);
                            if (latoRegularEditText != null) {
                                i = R.id.ivBackButton;
                                ImageView imageView = (ImageView) view.findViewById(R.id.ivBackButton);
                                if (imageView != null) {
                                    i = R.id.ivClose;
                                    ImageView imageView2 = (ImageView) view.findViewById(R.id.ivClose);
                                    if (imageView2 != null) {
                                        i = R.id.ivIconImage;
                                        ImageView imageView3 = (ImageView) view.findViewById(R.id.ivIconImage);
                                        if (imageView3 != null) {
                                            i = R.id.ivIconImage2;
                                            ImageView imageView4 = (ImageView) view.findViewById(R.id.ivIconImage2);
                                            if (imageView4 != null) {
                                                i = R.id.ivIconImage3;
                                                ImageView imageView5 = (ImageView) view.findViewById(R.id.ivIconImage3);
                                                if (imageView5 != null) {
                                                    i = R.id.ivSearch;
                                                    ImageView imageView6 = (ImageView) view.findViewById(R.id.ivSearch);
                                                    if (imageView6 != null) {
                                                        i = R.id.ivSearch2;
                                                        ImageView imageView7 = (ImageView) view.findViewById(R.id.ivSearch2);
                                                        if (imageView7 != null) {
                                                            i = R.id.llContainer1;
                                                            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.llContainer1);
                                                            if (linearLayout != null) {
                                                                i = R.id.llContainer2;
                                                                LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.llContainer2);
                                                                if (linearLayout2 != null) {
                                                                    i = R.id.llContainer3;
                                                                    LinearLayout linearLayout3 = (LinearLayout) view.findViewById(R.id.llContainer3);
                                                                    if (linearLayout3 != null) {
                                                                        i = R.id.llEmptyView;
                                                                        LinearLayout linearLayout4 = (LinearLayout) view.findViewById(R.id.llEmptyView);
                                                                        if (linearLayout4 != null) {
                                                                            i = R.id.llOr;
                                                                            LinearLayout linearLayout5 = (LinearLayout) view.findViewById(R.id.llOr);
                                                                            if (linearLayout5 != null) {
                                                                                i = R.id.llRandom;
                                                                                LinearLayout linearLayout6 = (LinearLayout) view.findViewById(R.id.llRandom);
                                                                                if (linearLayout6 != null) {
                                                                                    i = R.id.mScroll;
                                                                                    NestedScrollView nestedScrollView = (NestedScrollView) view.findViewById(R.id.mScroll);
                                                                                    if (nestedScrollView != null) {
                                                                                        i = R.id.mScroll2;
                                                                                        NestedScrollView nestedScrollView2 = (NestedScrollView) view.findViewById(R.id.mScroll2);
                                                                                        if (nestedScrollView2 != null) {
                                                                                            i = R.id.rlSearchBar;
                                                                                            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rlSearchBar);
                                                                                            if (relativeLayout != null) {
                                                                                                i = R.id.rlSearchLayout;
                                                                                                RelativeLayout relativeLayout2 = (RelativeLayout) view.findViewById(R.id.rlSearchLayout);
                                                                                                if (relativeLayout2 != null) {
                                                                                                    i = R.id.rvCategoryCourses;
                                                                                                    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rvCategoryCourses);
                                                                                                    if (recyclerView != null) {
                                                                                                        i = R.id.rvChildCategories;
                                                                                                        RecyclerView recyclerView2 = (RecyclerView) view.findViewById(R.id.rvChildCategories);
                                                                                                        if (recyclerView2 != null) {
                                                                                                            i = R.id.rvEnrolledCourses;
                                                                                                            RecyclerView recyclerView3 = (RecyclerView) view.findViewById(R.id.rvEnrolledCourses);
                                                                                                            if (recyclerView3 != null) {
                                                                                                                i = R.id.rvMainCategories;
                                                                                                                RecyclerView recyclerView4 = (RecyclerView) view.findViewById(R.id.rvMainCategories);
                                                                                                                if (recyclerView4 != null) {
                                                                                                                    i = R.id.rvSearchCategories;
                                                                                                                    RecyclerView recyclerView5 = (RecyclerView) view.findViewById(R.id.rvSearchCategories);
                                                                                                                    if (recyclerView5 != null) {
                                                                                                                        i = R.id.rvSearchCourses;
                                                                                                                        RecyclerView recyclerView6 = (RecyclerView) view.findViewById(R.id.rvSearchCourses);
                                                                                                                        if (recyclerView6 != null) {
                                                                                                                            i = R.id.rvSubCategories;
                                                                                                                            RecyclerView recyclerView7 = (RecyclerView) view.findViewById(R.id.rvSubCategories);
                                                                                                                            if (recyclerView7 != null) {
                                                                                                                                i = R.id.separator;
                                                                                                                                // Kept as a plain View because only its presence is
                                                                                                                                // needed, with no subtype.
                                                                                                                                View findChildViewById = view.findViewById(R.id.separator);
                                                                                                                                if (findChildViewById != null) {
                                                                                                                                    i = R.id.toolbar;
                                                                                                                                    RelativeLayout relativeLayout3 = (RelativeLayout) view.findViewById(R.id.toolbar);
                                                                                                                                    if (relativeLayout3 != null) {
                                                                                                                                        // The resource id uses an underscore, while the
                                                                                                                                        // field name is transOverlay. Renaming the id in the
                                                                                                                                        // layout requires changing this lookup.
                                                                                                                                        i = R.id.trans_overlay;
                                                                                                                                        View findChildViewById2 = view.findViewById(R.id.trans_overlay);
                                                                                                                                        if (findChildViewById2 != null) {
                                                                                                                                            i = R.id.tvArrange;
                                                                                                                                            LatoRegularText latoRegularText = (LatoRegularText) view.findViewById(R.id.tvArrange);
                                                                                                                                            if (latoRegularText != null) {
                                                                                                                                                i = R.id.tvCategoryName3;
                                                                                                                                                LatoBoldText latoBoldText = (LatoBoldText) view.findViewById(R.id.tvCategoryName3);
                                                                                                                                                if (latoBoldText != null) {
                                                                                                                                                    i = R.id.tvCategorySubText;
                                                                                                                                                    LatoRegularText latoRegularText2 = (LatoRegularText) view.findViewById(R.id.tvCategorySubText);
                                                                                                                                                    if (latoRegularText2 != null) {
                                                                                                                                                        i = R.id.tvCategorySubText2;
                                                                                                                                                        LatoRegularText latoRegularText3 = (LatoRegularText) view.findViewById(R.id.tvCategorySubText2);
                                                                                                                                                        if (latoRegularText3 != null) {
                                                                                                                                                            i = R.id.tvCategorySubText3;
                                                                                                                                                            LatoRegularText latoRegularText4 = (LatoRegularText) view.findViewById(R.id.tvCategorySubText3);
                                                                                                                                                            if (latoRegularText4 != null) {
                                                                                                                                                                i = R.id.tvEmptyView;
                                                                                                                                                                // Cast to LatoRegularEditText to match the field
                                                                                                                                                                // type. If the layout declares a different class for
                                                                                                                                                                // this id, the cast fails at bind time.
                                                                                                                                                                LatoRegularEditText latoRegularEditText2 = (LatoRegularEditText) view.findViewById(R.id.tvEmptyView);
                                                                                                                                                                if (latoRegularEditText2 != null) {
                                                                                                                                                                    i = R.id.tvEnrollHeader;
                                                                                                                                                                    LatoRegularText latoRegularText5 = (LatoRegularText) view.findViewById(R.id.tvEnrollHeader);
                                                                                                                                                                    if (latoRegularText5 != null) {
                                                                                                                                                                        i = R.id.tvExploreAllCourses;
                                                                                                                                                                        LatoBoldText latoBoldText2 = (LatoBoldText) view.findViewById(R.id.tvExploreAllCourses);
                                                                                                                                                                        if (latoBoldText2 != null) {
                                                                                                                                                                            i = R.id.tvExploreOtherCourses;
                                                                                                                                                                            CustomFontTextView customFontTextView = (CustomFontTextView) view.findViewById(R.id.tvExploreOtherCourses);
                                                                                                                                                                            if (customFontTextView != null) {
                                                                                                                                                                                i = R.id.tvJoinLeave;
                                                                                                                                                                                LatoBoldText latoBoldText3 = (LatoBoldText) view.findViewById(R.id.tvJoinLeave);
                                                                                                                                                                                if (latoBoldText3 != null) {
                                                                                                                                                                                    i = R.id.tvNoResults;
                                                                                                                                                                                    LatoRegularText latoRegularText6 = (LatoRegularText) view.findViewById(R.id.tvNoResults);
                                                                                                                                                                                    if (latoRegularText6 != null) {
                                                                                                                                                                                        i = R.id.tvProceed;
                                                                                                                                                                                        LatoRegularText latoRegularText7 = (LatoRegularText) view.findViewById(R.id.tvProceed);
                                                                                                                                                                                        if (latoRegularText7 != null) {
                                                                                                                                                                                            i = R.id.tvSearchPrompt;
                                                                                                                                                                                            LatoRegularText latoRegularText8 = (LatoRegularText) view.findViewById(R.id.tvSearchPrompt);
                                                                                                                                                                                            if (latoRegularText8 != null) {
                                                                                                                                                                                                i = R.id.tvWelcomeBack;
                                                                                                                                                                                                LatoBoldText latoBoldText4 = (LatoBoldText) view.findViewById(R.id.tvWelcomeBack);
                                                                                                                                                                                                if (latoBoldText4 != null) {
                                                                                                                                                                                                    // Reached only when all forty-seven lookups found a
                                                                                                                                                                                                    // view. The root cast happens here, after every
                                                                                                                                                                                                    // child has been checked.
                                                                                                                                                                                                    return new JoinNewCourseBinding((RelativeLayout) view, button, cardView, cardView2, nonScrollExpandableListView, nonScrollExpandableListView2, latoRegularEditText, imageView, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6, nestedScrollView, nestedScrollView2, relativeLayout, relativeLayout2, recyclerView, recyclerView2, recyclerView3, recyclerView4, recyclerView5, recyclerView6, recyclerView7, findChildViewById, relativeLayout3, findChildViewById2, latoRegularText, latoBoldText, latoRegularText2, latoRegularText3, latoRegularText4, latoRegularEditText2, latoRegularText5, latoBoldText2, customFontTextView, latoBoldText3, latoRegularText6, latoRegularText7, latoRegularText8, latoBoldText4);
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
        // Every failed lookup falls through to this line. getResourceName turns the recorded id
        // into its full resource name for the message, so the message names the view that was
        // missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}

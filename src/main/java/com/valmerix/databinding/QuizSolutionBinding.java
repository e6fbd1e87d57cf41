/*
 * Binds the views of the fragment_quiz_solution layout, whose top view is a RelativeLayout.
 * inflate builds the tree and passes it to bind, which resolves sixteen required views by id in a
 * fixed order and returns them in an immutable instance. The radio buttons and radio groups come
 * in pairs, a plain id alongside one ending in 2. Each is looked up separately from the root, so
 * both sets must exist in the layout. If any id is absent, bind stops at the first one and throws
 * a NullPointerException with its resource name.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.util.CustomFontRadioButton;
import com.valmerix.util.LatoRegularText;

public final class QuizSolutionBinding {
    /**
     * Holds the inflated or supplied root, cast to RelativeLayout only after all sixteen lookups
     * succeed.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CardView filterBySectionCard;

    @NonNull
    public final ExpandableListView solutionsList;

    @NonNull
    public final HorizontalScrollView filterScroll;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Bound to rbAll, while allRadio2 is bound to rbAll2; the correct, incorrect and unattempted
     * buttons follow the same plain and 2 pairing.
     */
    @NonNull
    public final CustomFontRadioButton allRadio;

    @NonNull
    public final CustomFontRadioButton allRadio2;

    @NonNull
    public final CustomFontRadioButton correctRadio;

    @NonNull
    public final CustomFontRadioButton correctRadio2;

    @NonNull
    public final CustomFontRadioButton incorrectRadio;

    @NonNull
    public final CustomFontRadioButton incorrectRadio2;

    @NonNull
    public final CustomFontRadioButton unattemptedRadio;

    @NonNull
    public final CustomFontRadioButton unattemptedRadio2;

    /**
     * Bound to rgFilter, with filterGroup2 bound to rgFilter2. Which buttons sit in which group is
     * set by the layout, not by this class.
     */
    @NonNull
    public final RadioGroup filterGroup;

    @NonNull
    public final RadioGroup filterGroup2;

    @NonNull
    public final LatoRegularText filterBySectionText;

    /**
     * Takes views that bind has already resolved and found non-null; because the constructor is
     * private, instances come only from bind.
     */
    private QuizSolutionBinding(@NonNull RelativeLayout rootView, @NonNull CardView filterBySectionCard,
            @NonNull ExpandableListView solutionsList, @NonNull HorizontalScrollView filterScroll,
            @NonNull ImageView imageView, @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull CustomFontRadioButton allRadio, @NonNull CustomFontRadioButton allRadio2,
            @NonNull CustomFontRadioButton correctRadio, @NonNull CustomFontRadioButton correctRadio2,
            @NonNull CustomFontRadioButton incorrectRadio,
            @NonNull CustomFontRadioButton incorrectRadio2,
            @NonNull CustomFontRadioButton unattemptedRadio,
            @NonNull CustomFontRadioButton unattemptedRadio2, @NonNull RadioGroup filterGroup,
            @NonNull RadioGroup filterGroup2, @NonNull LatoRegularText filterBySectionText) {
        this.rootView = rootView;
        this.filterBySectionCard = filterBySectionCard;
        this.solutionsList = solutionsList;
        this.filterScroll = filterScroll;
        this.imageView = imageView;
        this.swipeRefresh = swipeRefresh;
        this.allRadio = allRadio;
        this.allRadio2 = allRadio2;
        this.correctRadio = correctRadio;
        this.correctRadio2 = correctRadio2;
        this.incorrectRadio = incorrectRadio;
        this.incorrectRadio2 = incorrectRadio2;
        this.unattemptedRadio = unattemptedRadio;
        this.unattemptedRadio2 = unattemptedRadio2;
        this.filterGroup = filterGroup;
        this.filterGroup2 = filterGroup2;
        this.filterBySectionText = filterBySectionText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Only this three-argument form exists. When attachToParent is true, parent must be non-null
     * since addView is called on it.
     */
    @NonNull
    public static QuizSolutionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout's own root rather than the parent, which bind
        // must be able to cast to RelativeLayout; attaching is done separately on the next lines.
        View root = inflater.inflate(R.layout.fragment_quiz_solution, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuizSolutionBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.cvFilterBySection;
            // findViewById checks the root and then its descendants, so each view may sit at any
            // depth; with duplicate ids, only the first match found is bound.
            CardView filterBySectionCard = rootView.findViewById(id);
            if (filterBySectionCard == null) {
                break missingId;
            }

            id = R.id.elvSolutions;
            ExpandableListView solutionsList = rootView.findViewById(id);
            if (solutionsList == null) {
                break missingId;
            }

            id = R.id.hsvFilter;
            HorizontalScrollView filterScroll = rootView.findViewById(id);
            if (filterScroll == null) {
                break missingId;
            }

            id = R.id.ivImage;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.mSwipeRefreshLayout;
            SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.rbAll;
            CustomFontRadioButton allRadio = rootView.findViewById(id);
            if (allRadio == null) {
                break missingId;
            }

            // The paired id is a separate required view: a layout with rbAll but no rbAll2 still
            // fails here, and the message reports rbAll2.
            id = R.id.rbAll2;
            CustomFontRadioButton allRadio2 = rootView.findViewById(id);
            if (allRadio2 == null) {
                break missingId;
            }

            id = R.id.rbCorrect;
            CustomFontRadioButton correctRadio = rootView.findViewById(id);
            if (correctRadio == null) {
                break missingId;
            }

            id = R.id.rbCorrect2;
            CustomFontRadioButton correctRadio2 = rootView.findViewById(id);
            if (correctRadio2 == null) {
                break missingId;
            }

            id = R.id.rbIncorrect;
            CustomFontRadioButton incorrectRadio = rootView.findViewById(id);
            if (incorrectRadio == null) {
                break missingId;
            }

            id = R.id.rbIncorrect2;
            CustomFontRadioButton incorrectRadio2 = rootView.findViewById(id);
            if (incorrectRadio2 == null) {
                break missingId;
            }

            id = R.id.rbUnattempted;
            CustomFontRadioButton unattemptedRadio = rootView.findViewById(id);
            if (unattemptedRadio == null) {
                break missingId;
            }

            id = R.id.rbUnattempted2;
            CustomFontRadioButton unattemptedRadio2 = rootView.findViewById(id);
            if (unattemptedRadio2 == null) {
                break missingId;
            }

            // The groups are looked up after all eight radio buttons, so a missing button is
            // reported before a missing group.
            id = R.id.rgFilter;
            RadioGroup filterGroup = rootView.findViewById(id);
            if (filterGroup == null) {
                break missingId;
            }

            id = R.id.rgFilter2;
            RadioGroup filterGroup2 = rootView.findViewById(id);
            if (filterGroup2 == null) {
                break missingId;
            }

            // This is the last required view; passing this check means all sixteen lookups
            // returned non-null.
            id = R.id.tvFilterBySection;
            LatoRegularText filterBySectionText = rootView.findViewById(id);
            if (filterBySectionText == null) {
                break missingId;
            }

            // The RelativeLayout cast comes last, so a root of another type throws
            // ClassCastException only when every id was found.
            return new QuizSolutionBinding((RelativeLayout) rootView, filterBySectionCard,
                    solutionsList, filterScroll, imageView, swipeRefresh, allRadio, allRadio2,
                    correctRadio, correctRadio2, incorrectRadio, incorrectRadio2, unattemptedRadio,
                    unattemptedRadio2, filterGroup, filterGroup2, filterBySectionText);
        }
        // id still holds the id whose lookup returned null. For instance, if only rgFilter2 is
        // absent, the fourteen lookups before it each set id and pass, and the message names
        // rgFilter2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

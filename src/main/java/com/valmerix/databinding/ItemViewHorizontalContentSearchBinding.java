/*
 * Binds the 25 child views of the item_view_horizontal_content_search layout, plus its root, to
 * typed final fields. The single inflate overload takes a parent, creates the tree and delegates
 * to bind. bind finds views by id in a fixed order, and the private constructor stores the
 * complete set. The root is also exposed as the public field rootView1, which is the same object
 * that getRoot returns. A child that is not found makes bind throw a NullPointerException naming
 * that child's id, and no binding is returned.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.valmerix.util.LatoBlackText;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularText;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemViewHorizontalContentSearchBinding {
  /**
   * The root is held privately and returned by getRoot; bind stores the very same reference in
   * rootView1 as well.
   */
  private final RelativeLayout rootView;

  public final ImageView imageViewContent;

  public final ImageView imageViewRate;

  /**
   * Typed as RoundedImageView from the third-party roundedimageview library, so the layout must
   * declare that class for this id or the assignment from findViewById fails with
   * ClassCastException.
   */
  public final RoundedImageView ivIconImage;

  public final LinearLayout llCourseStats;

  public final LinearLayout llDocuments;

  public final LinearLayout llSubCourses;

  public final LinearLayout llTests;

  public final LinearLayout llVideos;

  public final LinearLayout llViewAll;

  public final CardView mCardView;

  /**
   * Refers to the same object as rootView, only cast once more; reading this field gives the same
   * result as calling getRoot().
   */
  public final RelativeLayout rootView1;

  /**
   * Declared as a LinearLayout whatever its name suggests; the view with this id in the layout
   * must be a LinearLayout.
   */
  public final LinearLayout rlRatingCommentLayout;

  public final LatoRegularText tvContentRating;

  public final LatoBoldText tvContentTitle;

  public final LatoRegularText tvContentViews;

  public final LatoRegularText tvDocumentCount;

  public final LatoRegularText tvLabelDocuments;

  public final LatoRegularText tvLabelSubCourses;

  public final LatoRegularText tvLabelTests;

  public final LatoRegularText tvLabelVideos;

  public final LatoRegularText tvSubCourses;

  public final LatoRegularText tvTestCount;

  public final LatoBoldText tvUnlock;

  public final LatoRegularText tvVideoCount;

  public final LatoBlackText tvViewAll;

  private ItemViewHorizontalContentSearchBinding(RelativeLayout rootView,
      ImageView imageViewContent, ImageView imageViewRate, RoundedImageView ivIconImage,
      LinearLayout llCourseStats, LinearLayout llDocuments, LinearLayout llSubCourses,
      LinearLayout llTests, LinearLayout llVideos, LinearLayout llViewAll, CardView mCardView,
      RelativeLayout rootView1, LinearLayout rlRatingCommentLayout, LatoRegularText tvContentRating,
      LatoBoldText tvContentTitle, LatoRegularText tvContentViews, LatoRegularText tvDocumentCount,
      LatoRegularText tvLabelDocuments, LatoRegularText tvLabelSubCourses,
      LatoRegularText tvLabelTests, LatoRegularText tvLabelVideos, LatoRegularText tvSubCourses,
      LatoRegularText tvTestCount, LatoBoldText tvUnlock, LatoRegularText tvVideoCount,
      LatoBlackText tvViewAll) {
    this.rootView = rootView;
    this.imageViewContent = imageViewContent;
    this.imageViewRate = imageViewRate;
    this.ivIconImage = ivIconImage;
    this.llCourseStats = llCourseStats;
    this.llDocuments = llDocuments;
    this.llSubCourses = llSubCourses;
    this.llTests = llTests;
    this.llVideos = llVideos;
    this.llViewAll = llViewAll;
    this.mCardView = mCardView;
    this.rootView1 = rootView1;
    this.rlRatingCommentLayout = rlRatingCommentLayout;
    this.tvContentRating = tvContentRating;
    this.tvContentTitle = tvContentTitle;
    this.tvContentViews = tvContentViews;
    this.tvDocumentCount = tvDocumentCount;
    this.tvLabelDocuments = tvLabelDocuments;
    this.tvLabelSubCourses = tvLabelSubCourses;
    this.tvLabelTests = tvLabelTests;
    this.tvLabelVideos = tvLabelVideos;
    this.tvSubCourses = tvSubCourses;
    this.tvTestCount = tvTestCount;
    this.tvUnlock = tvUnlock;
    this.tvVideoCount = tvVideoCount;
    this.tvViewAll = tvViewAll;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload, so callers always pass a parent and a flag. The inflater is
   * called with attach false so that it returns the item's root rather than parent, and the root
   * is added by hand only when attachToParent is true; in that case parent must be non-null.
   */
  public static ItemViewHorizontalContentSearchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_horizontal_content_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labeled block is left either by a return once all 25 lookups succeed or by a break at the
   * first null result; every break is followed by the code that builds the exception.
   */
  public static ItemViewHorizontalContentSearchBinding bind(View rootView) {
    // id of the view being looked up, reported by name if it is missing
    int id;
    // Before each search, id is set to the id about to be looked up, so after a break it names the
    // missing view; for example, if imageViewContent is found but imageViewRate is not, the
    // message reports imageViewRate.
    missingId: {
      id = R.id.imageViewContent;
      ImageView imageViewContent = rootView.findViewById(id);
      if (imageViewContent == null) {
        break missingId;
      }

      id = R.id.imageViewRate;
      ImageView imageViewRate = rootView.findViewById(id);
      if (imageViewRate == null) {
        break missingId;
      }

      id = R.id.ivIconImage;
      RoundedImageView ivIconImage = rootView.findViewById(id);
      if (ivIconImage == null) {
        break missingId;
      }

      id = R.id.llCourseStats;
      LinearLayout llCourseStats = rootView.findViewById(id);
      if (llCourseStats == null) {
        break missingId;
      }

      id = R.id.llDocuments;
      LinearLayout llDocuments = rootView.findViewById(id);
      if (llDocuments == null) {
        break missingId;
      }

      id = R.id.llSubCourses;
      LinearLayout llSubCourses = rootView.findViewById(id);
      if (llSubCourses == null) {
        break missingId;
      }

      id = R.id.llTests;
      LinearLayout llTests = rootView.findViewById(id);
      if (llTests == null) {
        break missingId;
      }

      id = R.id.llVideos;
      LinearLayout llVideos = rootView.findViewById(id);
      if (llVideos == null) {
        break missingId;
      }

      id = R.id.llViewAll;
      LinearLayout llViewAll = rootView.findViewById(id);
      if (llViewAll == null) {
        break missingId;
      }

      // mCardView is the last view checked before the root cast that follows.
      id = R.id.mCardView;
      CardView mCardView = rootView.findViewById(id);
      if (mCardView == null) {
        break missingId;
      }

      // This cast runs in the middle of the lookups, so a root that is not a RelativeLayout throws
      // ClassCastException here, before rlRatingCommentLayout and the later views are ever checked
      // for.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = R.id.rlRatingCommentLayout;
      LinearLayout rlRatingCommentLayout = rootView.findViewById(id);
      if (rlRatingCommentLayout == null) {
        break missingId;
      }

      id = R.id.tvContentRating;
      LatoRegularText tvContentRating = rootView.findViewById(id);
      if (tvContentRating == null) {
        break missingId;
      }

      id = R.id.tvContentTitle;
      LatoBoldText tvContentTitle = rootView.findViewById(id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.id.tvContentViews;
      LatoRegularText tvContentViews = rootView.findViewById(id);
      if (tvContentViews == null) {
        break missingId;
      }

      id = R.id.tvDocumentCount;
      LatoRegularText tvDocumentCount = rootView.findViewById(id);
      if (tvDocumentCount == null) {
        break missingId;
      }

      // The four label views and the four count views are separate ids and are checked one by one,
      // so each must be present even if the caller never sets its text.
      id = R.id.tvLabelDocuments;
      LatoRegularText tvLabelDocuments = rootView.findViewById(id);
      if (tvLabelDocuments == null) {
        break missingId;
      }

      id = R.id.tvLabelSubCourses;
      LatoRegularText tvLabelSubCourses = rootView.findViewById(id);
      if (tvLabelSubCourses == null) {
        break missingId;
      }

      id = R.id.tvLabelTests;
      LatoRegularText tvLabelTests = rootView.findViewById(id);
      if (tvLabelTests == null) {
        break missingId;
      }

      id = R.id.tvLabelVideos;
      LatoRegularText tvLabelVideos = rootView.findViewById(id);
      if (tvLabelVideos == null) {
        break missingId;
      }

      id = R.id.tvSubCourses;
      LatoRegularText tvSubCourses = rootView.findViewById(id);
      if (tvSubCourses == null) {
        break missingId;
      }

      id = R.id.tvTestCount;
      LatoRegularText tvTestCount = rootView.findViewById(id);
      if (tvTestCount == null) {
        break missingId;
      }

      id = R.id.tvUnlock;
      LatoBoldText tvUnlock = rootView.findViewById(id);
      if (tvUnlock == null) {
        break missingId;
      }

      id = R.id.tvVideoCount;
      LatoRegularText tvVideoCount = rootView.findViewById(id);
      if (tvVideoCount == null) {
        break missingId;
      }

      // tvViewAll is the last lookup; when it succeeds, every required view has been found.
      id = R.id.tvViewAll;
      LatoBlackText tvViewAll = rootView.findViewById(id);
      if (tvViewAll == null) {
        break missingId;
      }

      // The root is cast a second time for the first constructor argument; since the cast at
      // rootView1 already succeeded, this one gives the same reference and cannot fail.
      return new ItemViewHorizontalContentSearchBinding((RelativeLayout) rootView, imageViewContent,
          imageViewRate, ivIconImage, llCourseStats, llDocuments, llSubCourses, llTests, llVideos,
          llViewAll, mCardView, rootView1, rlRatingCommentLayout, tvContentRating, tvContentTitle,
          tvContentViews, tvDocumentCount, tvLabelDocuments, tvLabelSubCourses, tvLabelTests,
          tvLabelVideos, tvSubCourses, tvTestCount, tvUnlock, tvVideoCount, tvViewAll);
    }
    // Reached only by a break; id still holds the failing view's id, and getResourceName turns it
    // into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

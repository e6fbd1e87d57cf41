/*
 * Inflates or wraps the profile-editing layout, whose root is a LinearLayout, and exposes its edit
 * fields, labels, images, update button and an embedded toolbar as typed final fields. Both
 * inflate overloads end in bind. bind looks up each child by id, builds a nested ToolbarBinding
 * for the toolbar view, and passes everything to the private constructor. If an id is not found,
 * it throws a NullPointerException naming the first one missing instead. getRoot returns the root
 * view that callers place on screen.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;
import com.valmerix.util.LatoBlackText;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularEditText;
import com.valmerix.util.LatoRegularText;
import com.makeramen.roundedimageview.RoundedImageView;

public final class EditProfileBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LatoRegularEditText aboutMeEditText;

  @NonNull
  public final LatoRegularText changeImageText;

  @NonNull
  public final LatoRegularText classText;

  @NonNull
  public final LatoBoldText changePasswordText;

  @NonNull
  public final LatoBoldText classLabelText;

  @NonNull
  public final LatoRegularEditText cityEditText;

  @NonNull
  public final LatoRegularEditText designationEditText;

  @NonNull
  public final LatoBoldText designationLabelText;

  @NonNull
  public final LatoRegularEditText emailEditText;

  @NonNull
  public final ImageView addImageView;

  @NonNull
  public final LatoRegularEditText institutionEditText;

  @NonNull
  public final LatoBoldText joinLeaveText;

  @NonNull
  public final LatoBoldText locateMeText;

  @NonNull
  public final LatoBlackText nameText;

  @NonNull
  public final LatoRegularEditText phoneEditText;

  @NonNull
  public final RoundedImageView profilePicImage;

  @NonNull
  public final Button updateButton;

  /**
   * This is a separate binding object for the toolbar subtree, built by ToolbarBinding.bind from
   * the view found under R.id.toolbar, rather than a plain view reference.
   */
  @NonNull
  public final ToolbarBinding toolbarBinding;

  /**
   * The constructor is private, so instances come only from bind, with every argument already
   * checked for null.
   */
  private EditProfileBinding(@NonNull LinearLayout rootView,
      @NonNull LatoRegularEditText aboutMeEditText, @NonNull LatoRegularText changeImageText,
      @NonNull LatoRegularText classText, @NonNull LatoBoldText changePasswordText,
      @NonNull LatoBoldText classLabelText, @NonNull LatoRegularEditText cityEditText,
      @NonNull LatoRegularEditText designationEditText,
      @NonNull LatoBoldText designationLabelText, @NonNull LatoRegularEditText emailEditText,
      @NonNull ImageView addImageView, @NonNull LatoRegularEditText institutionEditText,
      @NonNull LatoBoldText joinLeaveText, @NonNull LatoBoldText locateMeText,
      @NonNull LatoBlackText nameText, @NonNull LatoRegularEditText phoneEditText,
      @NonNull RoundedImageView profilePicImage, @NonNull Button updateButton,
      @NonNull ToolbarBinding toolbarBinding) {
    this.rootView = rootView;
    this.aboutMeEditText = aboutMeEditText;
    this.changeImageText = changeImageText;
    this.classText = classText;
    this.changePasswordText = changePasswordText;
    this.classLabelText = classLabelText;
    this.cityEditText = cityEditText;
    this.designationEditText = designationEditText;
    this.designationLabelText = designationLabelText;
    this.emailEditText = emailEditText;
    this.addImageView = addImageView;
    this.institutionEditText = institutionEditText;
    this.joinLeaveText = joinLeaveText;
    this.locateMeText = locateMeText;
    this.nameText = nameText;
    this.phoneEditText = phoneEditText;
    this.profilePicImage = profilePicImage;
    this.updateButton = updateButton;
    this.toolbarBinding = toolbarBinding;
  }

  /**
   * Returns the same LinearLayout that bind received; after inflate with attachToParent true, it
   * is already a child of that parent.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This overload has no parent and no attach, so the root's layout_ attributes from XML are not
   * turned into LayoutParams, and the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static EditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always inflates with attach set to false, so a given parent only supplies LayoutParams.
    // Attaching is done separately below so that the returned view is the layout root itself, not
    // the parent that LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true requires a non-null parent, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing-id failure can leave the inflated root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static EditProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // A break from this labeled block skips the return and falls through to the throw, with id set
    // to the view that was absent.
    missingId: {
      id = R.id.btnUpdate;
      Button updateButton = rootView.findViewById(R.id.btnUpdate);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.etAboutMe;
      LatoRegularEditText aboutMeEditText = rootView.findViewById(R.id.etAboutMe);
      if (aboutMeEditText == null) {
        break missingId;
      }

      id = R.id.etCity;
      LatoRegularEditText cityEditText = rootView.findViewById(R.id.etCity);
      if (cityEditText == null) {
        break missingId;
      }

      id = R.id.etDesignation;
      LatoRegularEditText designationEditText = rootView.findViewById(R.id.etDesignation);
      if (designationEditText == null) {
        break missingId;
      }

      id = R.id.etEmail;
      LatoRegularEditText emailEditText = rootView.findViewById(R.id.etEmail);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.etInstitution;
      LatoRegularEditText institutionEditText = rootView.findViewById(R.id.etInstitution);
      if (institutionEditText == null) {
        break missingId;
      }

      id = R.id.etPhone;
      LatoRegularEditText phoneEditText = rootView.findViewById(R.id.etPhone);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.ivAddImage;
      ImageView addImageView = rootView.findViewById(R.id.ivAddImage);
      if (addImageView == null) {
        break missingId;
      }

      id = R.id.ivProfilePic;
      RoundedImageView profilePicImage = rootView.findViewById(R.id.ivProfilePic);
      if (profilePicImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is fetched as a plain View because only its presence is checked here; typed
      // access to its contents comes from the ToolbarBinding built just after.
      View toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      // This runs only after the null check, so ToolbarBinding.bind never receives a null toolbar.
      // The lookups that follow still run in order, so a missing tvName is reported only if
      // nothing earlier, the toolbar included, was missing.
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

      id = R.id.tvChangeImage;
      LatoRegularText changeImageText = rootView.findViewById(R.id.tvChangeImage);
      if (changeImageText == null) {
        break missingId;
      }

      id = R.id.tvChangePassword;
      LatoBoldText changePasswordText = rootView.findViewById(R.id.tvChangePassword);
      if (changePasswordText == null) {
        break missingId;
      }

      id = R.id.tvClass;
      LatoRegularText classText = rootView.findViewById(R.id.tvClass);
      if (classText == null) {
        break missingId;
      }

      id = R.id.tvClassLabel;
      LatoBoldText classLabelText = rootView.findViewById(R.id.tvClassLabel);
      if (classLabelText == null) {
        break missingId;
      }

      id = R.id.tvDesignationLabel;
      LatoBoldText designationLabelText = rootView.findViewById(R.id.tvDesignationLabel);
      if (designationLabelText == null) {
        break missingId;
      }

      id = R.id.tvJoinLeave;
      LatoBoldText joinLeaveText = rootView.findViewById(R.id.tvJoinLeave);
      if (joinLeaveText == null) {
        break missingId;
      }

      id = R.id.tvLocateMe;
      LatoBoldText locateMeText = rootView.findViewById(R.id.tvLocateMe);
      if (locateMeText == null) {
        break missingId;
      }

      id = R.id.tvName;
      LatoBlackText nameText = rootView.findViewById(R.id.tvName);
      if (nameText == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only here, after all 18 lookups succeeded, so a root of
      // another type fails with ClassCastException only when every child id exists.
      return new EditProfileBinding((LinearLayout) rootView, aboutMeEditText, changeImageText,
          classText, changePasswordText, classLabelText, cityEditText, designationEditText,
          designationLabelText, emailEditText, addImageView, institutionEditText, joinLeaveText,
          locateMeText, nameText, phoneEditText, profilePicImage, updateButton, toolbarBinding);
    }
    // For example, if btnUpdate exists but etAboutMe does not, id still holds R.id.etAboutMe, and
    // getResourceName turns it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as an unchecked NullPointerException at bind time, before any
    // field could be read as null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

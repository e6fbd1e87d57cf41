/*
 * Binds the create-course screen layout to typed fields: a submit button, six text inputs, a radio
 * group with its two options and a nested toolbar binding. inflate turns the layout resource into
 * a view tree and passes its root to bind. bind looks up the eleven children by id in a fixed
 * order and aborts with a NullPointerException naming the first id not found. Otherwise it returns
 * a binding whose root is the outer LinearLayout. The public fields are final, so callers read and
 * wire them but cannot swap them after construction.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;
import com.valmerix.util.LatoRegularButton;
import com.valmerix.util.LatoRegularEditText;
import com.valmerix.util.LatoRegularRadioButton;

public final class CreateCourseBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LatoRegularButton btnSubmit;

  @NonNull
  public final LatoRegularEditText etEmail;

  @NonNull
  public final LatoRegularEditText etMessage;

  @NonNull
  public final LatoRegularEditText etName;

  @NonNull
  public final LatoRegularEditText etPhone;

  @NonNull
  public final LatoRegularEditText etQualification;

  @NonNull
  public final LatoRegularEditText etTitle;

  @NonNull
  public final LatoRegularRadioButton rbStudent;

  @NonNull
  public final LatoRegularRadioButton rbTeacher;

  @NonNull
  public final RadioGroup rgDesignation;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Private, so instances come only from bind, which has checked every argument for null before
   * calling it.
   */
  private CreateCourseBinding(@NonNull LinearLayout rootView, @NonNull LatoRegularButton btnSubmit,
      @NonNull LatoRegularEditText etEmail, @NonNull LatoRegularEditText etMessage,
      @NonNull LatoRegularEditText etName, @NonNull LatoRegularEditText etPhone,
      @NonNull LatoRegularEditText etQualification, @NonNull LatoRegularEditText etTitle,
      @NonNull LatoRegularRadioButton rbStudent, @NonNull LatoRegularRadioButton rbTeacher,
      @NonNull RadioGroup rgDesignation, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etEmail = etEmail;
    this.etMessage = etMessage;
    this.etName = etName;
    this.etPhone = etPhone;
    this.etQualification = etQualification;
    this.etTitle = etTitle;
    this.rbStudent = rbStudent;
    this.rbTeacher = rbTeacher;
    this.rgDesignation = rgDesignation;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are generated and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the inflater build layout params from
    // it; attachment happens only through the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_create_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateCourseBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    // Lookups run in the order listed, so the id reported on failure is the earliest missing one.
    // With etPhone and rgDesignation both absent, the block breaks at etPhone and that name ends
    // up in the message.
    missingId: {
      id = R.id.btnSubmit;
      LatoRegularButton btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etEmail;
      LatoRegularEditText etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etMessage;
      LatoRegularEditText etMessage = rootView.findViewById(id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.etName;
      LatoRegularEditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPhone;
      LatoRegularEditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etQualification;
      LatoRegularEditText etQualification = rootView.findViewById(id);
      if (etQualification == null) {
        break missingId;
      }

      id = R.id.etTitle;
      LatoRegularEditText etTitle = rootView.findViewById(id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.rbStudent;
      LatoRegularRadioButton rbStudent = rootView.findViewById(id);
      if (rbStudent == null) {
        break missingId;
      }

      id = R.id.rbTeacher;
      LatoRegularRadioButton rbTeacher = rootView.findViewById(id);
      if (rbTeacher == null) {
        break missingId;
      }

      id = R.id.rgDesignation;
      RadioGroup rgDesignation = rootView.findViewById(id);
      if (rgDesignation == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar subtree is bound separately through ToolbarBinding.bind, so callers reach its
      // views via the toolbar field instead of searching this root.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new CreateCourseBinding((LinearLayout) rootView, btnSubmit, etEmail, etMessage, etName,
          etPhone, etQualification, etTitle, rbStudent, rbTeacher, rgDesignation, binding_toolbar);
    }
    // Reached only by a break, so id holds the lookup that failed; getResourceName turns it into a
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of a failure screen whose top view is a NestedScrollView. The class offers only
 * bind, with no inflate or getRoot, so the caller must supply a view tree it has already built.
 * bind looks up ten required children by id in a fixed order, reuses the root itself as
 * scrollView, and builds an immutable instance holding all of them. The first absent id ends the
 * lookups and is reported in a NullPointerException, and a root of any other type fails its cast
 * with ClassCastException.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.valmerix.R;
import com.valmerix.util.LatoBoldText;
import com.valmerix.util.LatoRegularButton;
import com.valmerix.util.LatoRegularText;
import com.makeramen.roundedimageview.RoundedImageView;

public final class FailureViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final LatoRegularButton retryButton;

    @NonNull
    public final RoundedImageView failureImage;

    @NonNull
    public final ImageView placeholderImage;

    /**
     * This is not a looked-up child but the root passed to bind, so it refers to the same view as
     * rootView.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final LinearLayout packageLayout;

    @NonNull
    public final LatoRegularText callText;

    @NonNull
    public final LatoRegularText failureAmountText;

    @NonNull
    public final LatoRegularText failureStatementText;

    @NonNull
    public final LatoBoldText failureTitleText;

    @NonNull
    public final LatoRegularText failureTxnIdText;

    @NonNull
    public final LatoRegularText whatsAppText;

    private FailureViewBinding(@NonNull NestedScrollView rootView,
            @NonNull LatoRegularButton retryButton, @NonNull RoundedImageView failureImage,
            @NonNull ImageView placeholderImage, @NonNull NestedScrollView scrollView,
            @NonNull LinearLayout packageLayout, @NonNull LatoRegularText callText,
            @NonNull LatoRegularText failureAmountText,
            @NonNull LatoRegularText failureStatementText,
            @NonNull LatoBoldText failureTitleText, @NonNull LatoRegularText failureTxnIdText,
            @NonNull LatoRegularText whatsAppText) {
        this.rootView = rootView;
        this.retryButton = retryButton;
        this.failureImage = failureImage;
        this.placeholderImage = placeholderImage;
        this.scrollView = scrollView;
        this.packageLayout = packageLayout;
        this.callText = callText;
        this.failureAmountText = failureAmountText;
        this.failureStatementText = failureStatementText;
        this.failureTitleText = failureTitleText;
        this.failureTxnIdText = failureTxnIdText;
        this.whatsAppText = whatsAppText;
    }

    @NonNull
    public static FailureViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.btnRetry;
            // findViewById checks the root and then its descendants, so each child can sit at any
            // depth; if two views shared an id, only the first one found would be bound.
            LatoRegularButton retryButton = rootView.findViewById(id);
            if (retryButton == null) {
                break missingId;
            }

            id = R.id.ivFailureImage;
            RoundedImageView failureImage = rootView.findViewById(id);
            if (failureImage == null) {
                break missingId;
            }

            id = R.id.ivPlaceholder;
            ImageView placeholderImage = rootView.findViewById(id);
            if (placeholderImage == null) {
                break missingId;
            }

            // The cast runs after three successful lookups but before the remaining seven. A wrong
            // root type therefore throws ClassCastException only when btnRetry, ivFailureImage and
            // ivPlaceholder are all present; otherwise the NullPointerException for the first
            // missing one comes first.
            NestedScrollView scrollView = (NestedScrollView) rootView;

            id = R.id.llPackageView;
            LinearLayout packageLayout = rootView.findViewById(id);
            if (packageLayout == null) {
                break missingId;
            }

            id = R.id.tvCall2;
            LatoRegularText callText = rootView.findViewById(id);
            if (callText == null) {
                break missingId;
            }

            id = R.id.tvFailureAmount;
            LatoRegularText failureAmountText = rootView.findViewById(id);
            if (failureAmountText == null) {
                break missingId;
            }

            id = R.id.tvFailureStatement;
            LatoRegularText failureStatementText = rootView.findViewById(id);
            if (failureStatementText == null) {
                break missingId;
            }

            id = R.id.tvFailureTitle;
            LatoBoldText failureTitleText = rootView.findViewById(id);
            if (failureTitleText == null) {
                break missingId;
            }

            id = R.id.tvFailureTxnId;
            LatoRegularText failureTxnIdText = rootView.findViewById(id);
            if (failureTxnIdText == null) {
                break missingId;
            }

            // This is the last check: getting past it means every one of the ten lookups returned
            // a view.
            id = R.id.tvWhatsApp2;
            LatoRegularText whatsAppText = rootView.findViewById(id);
            if (whatsAppText == null) {
                break missingId;
            }

            // Casts the root a second time, so the first argument and scrollView are the same
            // object.
            return new FailureViewBinding((NestedScrollView) rootView, retryButton, failureImage,
                    placeholderImage, scrollView, packageLayout, callText, failureAmountText,
                    failureStatementText, failureTitleText, failureTxnIdText, whatsAppText);
        }
        // id holds the id of the lookup that returned null. For example, it is R.id.tvCall2 when
        // the four lookups before it all succeeded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

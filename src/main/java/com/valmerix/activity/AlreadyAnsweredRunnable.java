/*
 * Handles a reply that the server rejected because the user has already answered the question;
 * postReply runs it on the UI thread once the user confirms the dialog.
 */
package com.valmerix.activity;

import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UserData;
import com.valmerix.util.AppUtils;
import com.valmerix.util.PhoneNumberPopup;

class AlreadyAnsweredRunnable implements Runnable {
    final QuestionActivity activity;
    final StatusMessage message;

    AlreadyAnsweredRunnable(QuestionActivity activity, StatusMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        UserData userdata = activity.userSession.getUserData();
        // A user with a verified mobile number gets the answer panel closed and the earlier
        // answer's id passed to AppUtils.upvoteForumPost2. Everyone else, including a user with no
        // session data, gets the verification popup with an empty message.
        if (userdata != null && userdata.isMobileVerified()) {
            activity.cancelButton.performClick();
            AppUtils.upvoteForumPost2(activity, String.valueOf(message.getAlreadyAnsweredId()));
        } else {
            PhoneNumberPopup.showVerificationPopup(activity, "");
        }
    }
}

package com.valmerix.util;

import android.app.Activity;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;

/**
 * Shows a message with a single OK button in the app's common dialog.
 */
public class AlertDialogHelper {

	public static void showAlertDialog(Activity activity, String title, String message) {
		CommonDialog.newInstance(activity).showDialog(title, message, activity.getString(R.string.ok), true, new CommonDialog.ConfirmListener() {
			@Override
			public void onConfirm() {
			}
		});
	}
}

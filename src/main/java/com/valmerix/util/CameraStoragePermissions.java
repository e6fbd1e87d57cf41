/*
 * Checks and requests the camera, external storage read and external storage write permissions for
 * one activity, and can open the app's system settings page. requestPermissions shows an Ok/Cancel
 * rationale dialog when Android says one is due, and otherwise asks at once. Both paths send the
 * shared permissions array with request code 1900, so the activity's permission result callback
 * should match that code and pass the results to allGranted.
 */
package com.valmerix.util;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class CameraStoragePermissions {

    /**
     * These are public and static, so a caller can replace the texts for every instance before a
     * dialog is shown.
     */
    public static String rationaleMessage="Permissions are required for camera & storage.";
    public static String deniedMessage="Permissions denied. Please grant permission for camera & storage in setting";
    /**
     * All three are requested together, and hasPermissions checks the same three.
     */
    public static String[] permissions={ Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE };
    private String cancelLabel="Cancel";
    private String cameraLabel="Camera";
    private String settingsLabel="Settings";
    private String galleryLabel="Gallery";
    private String multipleLabel="Multiple";
    private String chooseImageTitle="Choose Image";
    private String okLabel="Ok";

    private Activity activity;
    /**
     * Kept so that a repeated request can dismiss the previous rationale dialog instead of
     * stacking a second one on top.
     */
    private AlertDialog dialog;

    public CameraStoragePermissions(Activity activity) {
        this.activity=activity;
    }

    public static void openAppSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The package URI makes Settings open this app's details page, where the user can still
        // grant permissions after denying them.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }

    public static boolean allGranted(int[] grantResults){
        // An empty result array, which Android delivers when the request was interrupted, counts
        // as not granted.
        if(grantResults.length < 1){
            return false;
        }
        for(int result : grantResults){
            if(result != PackageManager.PERMISSION_GRANTED){
                return false;
            }
        }
        return true;
    }

    public boolean hasPermissions() {
        // This is true only when all three are granted. For example, camera granted but write
        // storage denied gives false.
        return ContextCompat.checkSelfPermission(activity,Manifest.permission.READ_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity,Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity,Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED;
}

    public void requestPermissions(){
        // A rationale is due if any one of the three permissions qualifies for one.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity,Manifest.permission.CAMERA)||ActivityCompat.shouldShowRequestPermissionRationale(activity,Manifest.permission.READ_EXTERNAL_STORAGE)||ActivityCompat.shouldShowRequestPermissionRationale(activity,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Show an explanation to the user *asynchronously* -- don't block
            // this thread waiting for the user's response! After the user
            // sees the explanation, try again to request the permission.

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new AlertDialog.Builder(activity).setMessage(rationaleMessage).setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                        // The request is sent again only after the user taps Ok, and the
                        // builder-made dialog closes itself on that click.
                        ActivityCompat.requestPermissions(activity, permissions, 1900);
                }
            }).setNegativeButton(cancelLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The qualified name is needed to reach the field, because the click parameter
                    // named dialog hides it inside this anonymous class.
                    CameraStoragePermissions.this.dialog.dismiss();
                }
            }).create();
            dialog.show();
        }else {
            // No explanation needed, we can request the permission.
            ActivityCompat.requestPermissions(activity, permissions, 1900);
        }
    }
}

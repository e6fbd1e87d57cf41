/*
 * Lets the signed-in user edit profile fields, fill the city from the device location, pick a
 * phone number and replace the profile picture. populateFields fills the form from the stored
 * session user. The update button and the confirm-details dialog both end in sendProfileUpdate,
 * whose UpdateProfileResolver saves the returned user, refills the form and may reopen dialogs. A
 * new picture goes from the camera/gallery chooser (request 101) through an optional crop (request
 * 400) into uploadProfileImage, which resizes, size-checks and uploads it. The flows share state
 * with the resolver classes through awaitingPhone, emailChanged and updateButton, and through two
 * Handlers that run timed loading messages.
 */
package com.valmerix.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.TwoButtonDialog;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.databinding.ConfirmProfileDetailBinding;
import com.valmerix.databinding.DialogEmailVerifyInfoBinding;
import com.valmerix.databinding.EditProfileBinding;
import com.valmerix.datamodels.ImageList;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CameraStoragePermissions;
import com.valmerix.util.CircleTransform;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.FileUtils;
import com.valmerix.util.ImageCropper;
import com.valmerix.util.InputValidator;
import com.valmerix.util.Logger;
import com.valmerix.util.UserSessionManager;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.truecaller.android.sdk.TruecallerSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * One onClick switch handles every tappable view registered in onCreate. The request codes 101,
 * 400, 666, 1900 and 8751 tie the permission and activity-result callbacks back to the calls that
 * started them.
 */
@SuppressWarnings("deprecation")
public class EditProfileActivity extends BaseActivity implements View.OnClickListener {

    private final static String logTag = EditProfileActivity.class.getSimpleName();
    private RoundedImageView profileImage;
    private EditText aboutMe, designationInput, institutionInput, cityInput, phoneInput, emailInput;
    /**
     * Package-private, like nameView, session, binding, emailChanged and awaitingPhone, because
     * UpdateProfileResolver and its helper classes in this package read and change them directly.
     */
    Button updateButton;
    TextView nameView;
    private TextView locateMeView, changePasswordView;
    private KeyListener savedKeyListener;
    private UserData user;
    private CameraStoragePermissions storagePermission;
    /**
     * The last resized file that ImageCropper produced in uploadProfileImage.
     */
    private File croppedFile;
    private InputValidator validator;
    private FusedLocationProviderClient locationClient;
    private AlertDialog alertDialog;
    UserSessionManager session;
    /**
     * cheatUri is the FileProvider target a camera app writes into. imageRaw is the picked or
     * captured source image. croppedUri is the file the crop app is asked to write. The upload
     * retry falls back from croppedUri to imageRaw.
     */
    private Uri cheatUri, imageRaw, croppedUri;
    /**
     * handler runs the chained upload messages, and timeoutHandler runs the slow-network and
     * location timeouts, so each group can be cancelled with removeCallbacks without touching the
     * other.
     */
    private Handler handler, timeoutHandler;
    private Runnable uploadingRunnable, resizingRunnable, thumbnailRunnable, slowNetworkRunnable, locationTimeoutRunnable;
    /**
     * The confirm-details dialog from showEditProfileDialog, kept so that a new one can replace it
     * and onDestroy can dismiss it.
     */
    private Dialog dialog;
    private SharedPreferences prefs;
    private FirebaseAnalytics analytics;
    /**
     * A number received this session from the broadcast or from PhoneInputActivity. When it is
     * non-empty it takes precedence over the stored phone in populateFields and in the dialog.
     */
    private String phoneNumber;
    /**
     * While true, onEditDialogConfirm ignores confirm taps.
     */
    private boolean isPending;
    /**
     * Set by the dialog's email watcher. UpdateProfileResolver clears it and shows showInfoDialog
     * after the next update response.
     */
    boolean emailChanged;
    EditProfileBinding binding;

    /**
     * Listens for local "user_data_updated" broadcasts. Only intents that carry a phone_number
     * extra change anything: the number is kept in phoneNumber and shown in the binding's phone
     * field.
     */
    private final BroadcastReceiver phoneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("phone_number")) {
                phoneNumber = intent.getStringExtra("phone_number");
                binding.phoneEditText.setText(phoneNumber);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding root must become the content view before the findViewById calls below can
        // find its children.
        binding = EditProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        AppUtils.setStatusBarTheme(this);
        AppUtils.initTruecaller(this);
        analytics = FirebaseAnalytics.getInstance(this);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor prefEditor = prefs.edit();

        //Count how many times this screen has been opened
        long editProfileLaunchCount = prefs.getLong("editProfileLaunchCount", -1);
        // The stored default is -1, so the first open stores 0, the second stores 1, and later
        // opens store 2, 3 and so on. apply() writes in the background without blocking onCreate.
        editProfileLaunchCount++;//Increment
        prefEditor.putLong("editProfileLaunchCount", editProfileLaunchCount).apply();

        // Handlers created here, on the main thread, post their runnables back to it, which the
        // LoadingDialog, Toast and view calls need.
        handler = new Handler();
        timeoutHandler = new Handler();
        // uploadingRunnable, resizingRunnable and thumbnailRunnable form a chain.
        // uploadProfileImage posts the first after 3000 ms and each posts the next 1500 ms later,
        // so the messages appear at 3.0 s, 4.5 s and 6.0 s unless the upload result removes them
        // first.
        uploadingRunnable = new Runnable() {
            @Override
            public void run() {
                LoadingDialog.showWithMessage(EditProfileActivity.this, "Uploading Picture");
                handler.postDelayed(resizingRunnable, 1500);
            }
        };

        resizingRunnable = new Runnable() {
            @Override
            public void run() {
                LoadingDialog.showWithMessage(EditProfileActivity.this, "Resizing Picture");
                handler.postDelayed(thumbnailRunnable, 1500);
            }
        };

        thumbnailRunnable = new Runnable() {
            @Override
            public void run() {
                LoadingDialog.showWithMessage(EditProfileActivity.this, "Creating Thumbnail");
            }
        };

        // Posted 10 s after an upload starts; it replaces whichever stage message is showing until
        // the result removes it.
        slowNetworkRunnable = new Runnable() {
            @Override
            public void run() {
                LoadingDialog.showWithMessage(EditProfileActivity.this, "Sorry, this is taking longer than usual. We'll keep trying to fetch your data.");
            }
        };

        // Posted 10 s after each location request. onLocationReceived removes it only when a
        // non-null location arrives, so after a null location or no answer it closes the loading
        // dialog and re-enables the locate button.
        locationTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismiss();
                Toast.makeText(EditProfileActivity.this, "Sorry, we weren't able to get your location. Please try again!", Toast.LENGTH_LONG).show();
                locateMeView.setEnabled(true);
            }
        };

        session = new UserSessionManager(this);
        // Read once here. populateFields and the update paths use it, and the image upload success
        // changes this same object before saving it.
        user = session.getUserData();
        validator = new InputValidator(this);
        storagePermission = new CameraStoragePermissions(this);
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        ImageView back = findViewById(R.id.ivBackButton);
        ImageView addImage = findViewById(R.id.ivAddImage);
        ImageView info = findViewById(R.id.ivInfo);
        TextView title = findViewById(R.id.tvTitle);
        title.setText(R.string.edit_profile);
        title.setGravity(Gravity.START);
        profileImage = findViewById(R.id.ivProfilePic);
        ImageView done = findViewById(R.id.ivDone);
        aboutMe = findViewById(R.id.etAboutMe);
        designationInput = findViewById(R.id.etDesignation);
        institutionInput = findViewById(R.id.etInstitution);
        cityInput = findViewById(R.id.etCity);
        phoneInput = findViewById(R.id.etPhone);
        emailInput = findViewById(R.id.etEmail);
        updateButton = findViewById(R.id.btnUpdate);
        nameView = findViewById(R.id.tvName);
        changePasswordView = findViewById(R.id.tvChangePassword);
        TextView joinLeaveCategoryView = findViewById(R.id.tvJoinLeave);

        //Setting special char filters on EditTexts
        aboutMe.setFilters(new InputFilter[] { CommonUtils.specialCharFilter });
        designationInput.setFilters(new InputFilter[] { CommonUtils.specialCharFilter });
        institutionInput.setFilters(new InputFilter[] { CommonUtils.specialCharFilter });
        cityInput.setFilters(new InputFilter[] { CommonUtils.specialCharFilter });
        // The phone field gets no filter because populateFields makes it non-typable.
        emailInput.setFilters(new InputFilter[] { CommonUtils.specialCharFilter });

        // Every listener below points at onClick, which dispatches on the view id.
        info.setOnClickListener(this);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        addImage.setOnClickListener(this);
        profileImage.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        done.setOnClickListener(this);
        locateMeView = findViewById(R.id.tvLocateMe);
        locateMeView.setOnClickListener(this);
        changePasswordView.setOnClickListener(this);
        joinLeaveCategoryView.setOnClickListener(this);
        binding.changeImageText.setOnClickListener(this);

        //Populate the fields from the stored user data; they are populated again after a successful profile update
        populateFields();

        // One watcher is shared by five fields: any edit shows the done icon, which onClick treats
        // like the update button. populateFields runs before these listeners are added, so the
        // first fill does not show the icon, but the refill after an update does.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                done.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        emailInput.addTextChangedListener(textWatcher);
        aboutMe.addTextChangedListener(textWatcher);
        designationInput.addTextChangedListener(textWatcher);
        institutionInput.addTextChangedListener(textWatcher);
        cityInput.addTextChangedListener(textWatcher);

        //Show the edit dialog on the first launch and on every 7th launch afterwards
        if (editProfileLaunchCount == 1 || editProfileLaunchCount % 7 == 0) {
            // With the counts stored above, this runs at counts 0 and 1 (the first two opens,
            // since 0 % 7 is 0) and then at 7, 14, 21 and so on (the 8th, 15th and 22nd opens).
            showEditProfileDialog();
        }
        // Registered last and unregistered in onDestroy, so the receiver lives only as long as
        // this activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(phoneReceiver,
                new IntentFilter("user_data_updated"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here stops a still-showing dialog from outliving the activity whose window it
        // uses.
        if (alertDialog != null) alertDialog.dismiss();
        if (dialog != null) dialog.dismiss();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(phoneReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1900 is handled as the camera/storage permission result, checked with
        // CameraStoragePermissions.allGranted. Once everything is granted, the chooser opens again
        // without another tap.
        if (requestCode == 1900) {
            if (CameraStoragePermissions.allGranted(grantResults)) {
                openImageSourceChooser();
            } else {
                // Permissions denied: offer to open the app settings
                if (alertDialog != null && alertDialog.isShowing()) {
                    // Any earlier dialog is dismissed first so only one exists. alertDialog is
                    // then reassigned, and both buttons dismiss the new one.
                    alertDialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(R.drawable.ic_valmerix_50dp);
                builder.setTitle(R.string.valmerix);
                builder.setMessage(CameraStoragePermissions.deniedMessage).setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        CameraStoragePermissions.openAppSettings(EditProfileActivity.this);
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog = builder.create();
                // A dialog cannot be shown for an activity that is finishing or destroyed, so it
                // is shown only while the activity is still live.
                if (!(isDestroyed() || isFinishing())) {
                    alertDialog.show();
                }
            }
        } else if (requestCode == 666) {
            //If the location permission is granted, fetch the location.
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // This is the same request as the tvLocateMe branch of onClick. If the permission
                // was denied, nothing happens and the locate button stays enabled.
                try {
                    // The token never reports cancellation and ignores cancel listeners, so the
                    // request runs until its task completes. Only success is listened for; the 10
                    // s timeout covers failure or silence.
                    locationClient.getCurrentLocation(102, new CancellationToken() {
                        @Override
                        public CancellationToken onCanceledRequested(OnTokenCanceledListener listener) {
                            return null;
                        }

                        @Override
                        public boolean isCancellationRequested() {
                            return false;
                        }
                    }).addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            onLocationReceived(location);
                        }
                    });
                    LoadingDialog.showWithMessage(this, "Fetching your country....");
                    // This uses a new Handler rather than timeoutHandler, so the 3 s message
                    // change is not removed by removeCallbacks.
                    new Handler().postDelayed(() -> LoadingDialog.updateMessage("Fetching your city...."), 3000)
                    ;
                    timeoutHandler.postDelayed(locationTimeoutRunnable, 10000);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Stores the bitmap as a new MediaStore image titled "Title" and returns the parsed Uri of
     * that entry.
     */
    public static Uri saveBitmapToUri(Context context, Bitmap bitmap){
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        return Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null));
    }

    /**
     * Decodes the image behind a Uri that has an authority and saves it again through
     * saveBitmapToUri. It returns null for a Uri without an authority, or when opening, decoding
     * or saving throws. The stream is closed in finally whenever it was opened.
     */
    public static Uri loadBitmapUri(@NonNull Context context, @NonNull Uri imageUri) {
        if (imageUri.getAuthority() != null) {
            InputStream ims = null;
            Uri rawImageUri=null;
            try {
                ims = context.getContentResolver().openInputStream(imageUri);
                rawImageUri = saveBitmapToUri(context,BitmapFactory.decodeStream(ims));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (ims != null) {
                    try {
                        ims.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return rawImageUri;
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // Request code 100 is passed unchanged to the Truecaller SDK.
                TruecallerSDK.getInstance().onActivityResultObtained(this, requestCode, resultCode, data);
                break;
            case 101:
                //Image selection from Camera or Gallery has been completed. Now crop the selected image or skip that progress.
                if (resultCode == RESULT_OK) {
                    try {
                        boolean isCamera;
                        if (data == null) {
                            //No result data: the image was captured by the Camera
                            isCamera = true;
                        } else {
                            String action = data.getAction();
                            // A result whose action is ACTION_IMAGE_CAPTURE also counts as camera.
                            // Any other non-null data is taken as a gallery pick, with the image
                            // in getData().
                            isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
                        }

                        //Depending on whether an image was selected from the Camera or Gallery, the Uri pointing to it must be retrieved
                        if (isCamera) {
                            // The camera wrote into cheatUri from openImageSourceChooser. cheatUri
                            // is null when no external cache dir was available, which leads to the
                            // error toast below.
                            imageRaw = cheatUri;
                        } else {
                            imageRaw = data.getData();
                        }

                        if (imageRaw != null) {
                            // "Yes" (onNegative) starts the crop and "No" (onPositive) uploads
                            // the image without cropping.
                            TwoButtonDialog.create(this).showDialog(null, "Would you like to crop the selected image?", "Yes", "No", false, new TwoButtonDialog.DialogActionListener() {
                                @Override
                                public void onPositive() {
                                    try {
                                        File croppedFile = new File(FileUtils.getPath(EditProfileActivity.this, imageRaw));
                                        uploadProfileImage(croppedFile);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(EditProfileActivity.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onNegative() {
                                    try {
                                        Uri uri = loadBitmapUri(EditProfileActivity.this,imageRaw);
                                        startCrop(FileUtils.getPath(EditProfileActivity.this, uri));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(EditProfileActivity.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                        } else {
                            Toast.makeText(EditProfileActivity.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(EditProfileActivity.this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case 400:
                //Image has been picked from Camera or Gallery and cropped also. Now upload it to server.
                if (resultCode == RESULT_OK) {
                    try {
                        // croppedUri was set by startCrop before the crop app started. A failure
                        // here is only logged and no message reaches the user.
                        File croppedFile = new File(FileUtils.getPath(EditProfileActivity.this, croppedUri));
                        uploadProfileImage(croppedFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 8751://Phone number entered. Show it in the form.
                if (resultCode == RESULT_OK) {
                    // With no Uri there is nothing to show, so the method returns and
                    // awaitingPhone stays set.
                    if (data == null || data.getData() == null) {
                        return;
                    }
                    // PhoneInputActivity returns the number as the result's data Uri, and its
                    // string form is taken as the number.
                    phoneNumber = data.getData().toString();
                    phoneInput.setText(phoneNumber);
                    // Set when the dialog handed off to phone entry, so the dialog is rebuilt and
                    // shows the new number.
                    if (awaitingPhone) {
                        awaitingPhone = false;
                        showEditProfileDialog();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBackButton:
                finish();
                break;
            case R.id.ivAddImage:
            case R.id.tvChangeImage:
            case R.id.ivProfilePic:
                //Select a photo to set as profile image/
                openImageSourceChooser();
                break;
            case R.id.btnUpdate:
            case R.id.ivDone:
                analytics.logEvent("MyProfile_Edit_update_btn", null);
                // name comes from nameView and contact from phoneInput. The email is sent empty
                // for a verified account, whose email field is locked in populateFields.
                String name = nameView.getText().toString().trim();
                String contact = phoneInput.getText().toString().trim();
                validateAndUpdate(true, name, contact,user != null && user.isVerified() ? "" : emailInput.getText().toString().trim());
                break;
            case R.id.tvLocateMe:
                try {
                    // Without fine location permission, the permission request is made and this
                    // tap ends. The fetch then continues in onRequestPermissionsResult under code
                    // 666.
                    if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 666);
                        return;
                    }
                    locationClient.getCurrentLocation(102, new CancellationToken() {
                        @Override
                        public CancellationToken onCanceledRequested(OnTokenCanceledListener listener) {
                            return null;
                        }

                        @Override
                        public boolean isCancellationRequested() {
                            return false;
                        }
                    }).addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            onLocationReceived(location);
                        }
                    });
                    // One location request and one geocoder lookup follow. The switch from the
                    // country text to the city text runs on a 3 s timer only.
                    LoadingDialog.showWithMessage(this, "Fetching your country....");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialog.updateMessage("Fetching your city....");
                        }
                    }, 3000);
                    // Removed in onLocationReceived once a non-null location arrives.
                    timeoutHandler.postDelayed(locationTimeoutRunnable, 10000);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(EditProfileActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvChangePassword:
                analytics.logEvent("MyProfile_Edit_change_password", null);
                // isPasswordSet chooses between changing an existing password and setting a first
                // one, matching the label that populateFields chose.
                if (user.isPasswordSet()) {
                    startActivity(new Intent(this,ChangePasswordActivity.class));
                } else {
                    startActivity(new Intent(this, SetPasswordActivity.class));
                }
                break;
            case R.id.tvJoinLeave:
                startActivity(new Intent(this, LeaveCategoryActivity.class));
                break;
            case R.id.ivInfo:
                CommonDialog.newInstance(this)
                        .showDialog("Important", "Your message goes here", getString(R.string.okay),
                                false, new CommonDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {

                                    }
                                });
                break;
        }
    }

    private void openImageSourceChooser() {
        // From M onward, camera and storage access are runtime permissions. If any is missing,
        // they are requested, and onRequestPermissionsResult reopens the chooser once they are all
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !storagePermission.hasPermissions()) {
            // Don't have the permissions. Get them
            storagePermission.requestPermissions();
            return;
        }
        //Have all the permissions. Great, Let's go!
        cheatUri = null;
        List<Intent> intentList;
        // Determine Uri of camera image to save, shared through the FileProvider authority
        // "<package>.provider" since another app cannot take a file link.
        File root = getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable; camera intents
        // are then sent without EXTRA_OUTPUT. Every attempt reuses the name profile.png, so a new
        // capture overwrites the previous one.
        if (root != null) {
            cheatUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(root.getPath(), "profile.png"));
        }

        //The sources for image selection are Camera & Gallery.
        intentList = new ArrayList<>();

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        List<ResolveInfo> listCam = getPackageManager().queryIntentActivities(cameraIntent, 0);
        // One explicit intent per installed camera app, each granted write access to cheatUri, so
        // they appear as extra entries in the chooser next to the gallery pick.
        for (ResolveInfo res : listCam) {
            String packageName = res.activityInfo.packageName;
            Intent intent = new Intent(cameraIntent);
            intent.setComponent(new ComponentName(packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            if (cheatUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cheatUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            intentList.add(intent);
        }

        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The gallery ACTION_PICK is the chooser's main intent and the camera intents travel in
        // EXTRA_INITIAL_INTENTS. Whichever one the user picks reports back under code 101.
        Intent chooserIntent = Intent.createChooser(galleryIntent, "Select Source");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[0]));
        startActivityForResult(chooserIntent, 101);
    }

    /**
     * Handles the fused location result: it reverse-geocodes the position to a locality and writes
     * that into the city field.
     */
    private void onLocationReceived(Location location) {
        if (location != null) {
            LoadingDialog.dismiss();
            String longitude = "Longitude: " + location.getLongitude();
            String latitude = "Latitude: " + location.getLatitude();
            String cityName = null;
            Geocoder gcd = new Geocoder(getBaseContext(), Locale.getDefault());
            List<Address> addresses;
            try {
                // Asks for at most one address. An IOException, which Geocoder throws when its
                // lookup cannot be done, leaves cityName null.
                addresses = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses.size() > 0)
                    cityName = addresses.get(0).getLocality();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The coordinates and the city are only logged here.
            String s = longitude + "\n" + latitude + "\nMy Current City is: " + cityName;
            Logger.error(logTag,s);
            // Only a non-empty locality fills the city field. The locate button is then disabled
            // so it cannot replace the field again.
            if (!TextUtils.isEmpty(cityName)) {
                cityInput.setText(cityName);
                locateMeView.setEnabled(false);
            }
            // Removed even when no city was found, so the timeout toast does not follow a position
            // that was located.
            timeoutHandler.removeCallbacks(locationTimeoutRunnable);
        } else {
            // A null location leaves the loading dialog and the timeout in place; the timeout
            // later closes the dialog and re-enables the button.
            Toast.makeText(EditProfileActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hands the image at path to a system crop activity and waits for request 400. On any failure
     * it uploads imageRaw uncropped instead.
     */
    private void startCrop(String path) {
        try {
            final String CROP_ACTION = "com.android.camera.action.CROP";
            Intent intent = new Intent(CROP_ACTION);
            File imageFile = new File(path);
            // The source file is shared through the app's FileProvider so the crop app can read it
            // under FLAG_GRANT_READ_URI_PERMISSION.
            Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", imageFile);
            // croppedUri points to a new file in the public Pictures directory. It is kept in a
            // field so that case 400 of onActivityResult and the upload retry can find the result.
            croppedUri = Uri.fromFile(FileUtils.getInstance(this).createImageFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)));
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra("return-data", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, croppedUri);
            List<ResolveInfo> resolveInfoList = getPackageManager().queryIntentActivities(intent, 0);
            // When no activity handles the crop action, this throw lands in the catch below.
            if (resolveInfoList.size() == 0) {
                throw new NullPointerException("No apps available for cropping");
            }
            startActivityForResult(Intent.createChooser(intent, "Crop image using"), 400);
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback for any failure above is to upload the original image. Errors here are
            // only logged.
            try {
                File croppedFile = new File(FileUtils.getPath(EditProfileActivity.this, imageRaw));
                uploadProfileImage(croppedFile);
            } catch (Exception ie) {
                ie.printStackTrace();
            }
        }
    }

    /**
     * Copies the session user into the form and sets labels and editability. It runs in onCreate
     * and again from UpdateProfileResolver after a successful update, so each step sets or
     * replaces state rather than adding to it.
     */
    final void populateFields() {
        // With no stored user the form cannot be filled. A dialog is shown and its confirm closes
        // the screen.
        if (user == null) {
            //Should never happen!
            CommonDialog.newInstance(this)
                    .showDialog(null, getString(R.string.something_went_wrong), getString(R.string.okay),
                            false, new CommonDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    finish();
                                }
                            });

            return;
        }
        if (!TextUtils.isEmpty(user.getName())) {
            nameView.setText(user.getName());
            // The name stays editable only while the pref_has_opened_edit_profile flag is false.
            nameView.setEnabled(!prefs.getBoolean("pref_has_opened_edit_profile", false));
        }

        // catName defaults to "0", which has no "Class" and so selects the exam labels. A value
        // such as "Class 10" selects the class labels.
        String catName = prefs.getString("catName","0");
        binding.classText.setText(catName);

        if (!TextUtils.isEmpty(catName) && catName.contains("Class")) {
            binding.classLabelText.setText(R.string.class_text);
            binding.joinLeaveText.setText(R.string.change_class);
        } else {
            binding.classLabelText.setText(R.string.exam);
            binding.joinLeaveText.setText(R.string.change_exam);
        }

        //Setting user details into UI
        if (user.getAbout() != null) {
            aboutMe.setText(user.getAbout());
        }
        if (user.getDesignation() != null) {
            designationInput.setText(user.getDesignation());
        }
        if (user.getInstitution() != null) {
            institutionInput.setText(user.getInstitution());
        }
        if (user.getCity() != null) {
            cityInput.setText(user.getCity());
        }

        // Builds "isd-phone": ISD code 91 with phone 1234567890 gives "91-1234567890". Without an
        // ISD code, only the phone is used.
        String phoneNumber = "";
        if (!TextUtils.isEmpty(user.getIsdCode())) {
            phoneNumber = user.getIsdCode() + "-";
        }

        phoneNumber += user.getPhone();

        // A number received this session takes precedence over the stored one.
        if (TextUtils.isEmpty(this.phoneNumber)) {
            phoneInput.setText(phoneNumber);
        } else {
            phoneInput.setText(this.phoneNumber);
        }

        if (Integer.parseInt("5") < 46) {
            // The phone field takes no typing. A tap goes to Truecaller when it is usable, or else
            // to PhoneInputActivity, whose result returns under code 8751.
            phoneInput.setInputType(InputType.TYPE_NULL);
            phoneInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TruecallerSDK.getInstance().isUsable()) {
                        TruecallerSDK.getInstance().getUserProfile(EditProfileActivity.this);
                    } else {
                        Intent intent = new Intent(EditProfileActivity.this, PhoneInputActivity.class);
                        startActivityForResult(intent, 8751);
                    }
                }
            });

        }

        // Spaces in the stored image URL become "+" before loading. The placeholder shows until
        // the image loads, and CircleTransform draws it round.
        if (!TextUtils.isEmpty(user.getSImage())) {
            Picasso.get().load(user.getSImage().replace(" ", "+")).placeholder(R.mipmap.user_icon_placeholder).transform(new CircleTransform()).into(profileImage);
        }
        if(!TextUtils.isEmpty(user.getEmail())){
            emailInput.setText(user.getEmail());
            if(user.isVerified()) {
                emailInput.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonDialog.newInstance(EditProfileActivity.this)
                                .showDialog(null, "Please verify your email before you change it",
                                        "Okay", false, new CommonDialog.ConfirmListener() {
                                            @Override
                                            public void onConfirm() {

                                            }
                                        });

                    }
                });
            }

        }

        // A verified email is locked: disabled, not focusable, not clickable and with no key
        // listener, so it cannot be typed into.
        if(user != null && user.isVerified()){
            emailInput.setEnabled(false);
            emailInput.setFocusable(false);
            emailInput.setClickable(false);
            emailInput.setKeyListener(null);
        }

        // The launching intent may carry focus=true to put the keyboard and cursor on the first
        // empty field among About Me, Designation and Institution. City is not considered, and
        // nothing happens when all three are filled.
        if(getIntent().getExtras() != null && getIntent().getExtras().containsKey("focus")){

            if(getIntent().getExtras().getBoolean("focus", false)){

                // set focus on the first empty field
                if(TextUtils.isEmpty(user.getAbout())){
                    AppUtils.showKeyboard(this, aboutMe);
                    aboutMe.requestFocus();
                } else  if(TextUtils.isEmpty(user.getDesignation())){
                    AppUtils.showKeyboard(this, designationInput);
                    designationInput.requestFocus();

                } else if(TextUtils.isEmpty(user.getInstitution())){
                    AppUtils.showKeyboard(this, institutionInput);
                    institutionInput.requestFocus();
                }
            }
        }

        // The label matches the screen that onClick opens for tvChangePassword.
        if(user.isPasswordSet()){
            changePasswordView.setText(R.string.change_password);
        } else {
            changePasswordView.setText(R.string.set_password);
        }

        // Users with any created courses see the longer designation label.
        if(user != null &&  user.getCoursesCreated() != 0){
            binding.designationLabelText.setText("Designation/Short description");
        } else {
            binding.designationLabelText.setText("Designation");
        }
    }

    /**
     * Set when the confirm dialog hands off to phone entry. The 8751 result or the next update
     * response clears it and reopens the dialog.
     */
    boolean awaitingPhone = false;

    /**
     * Builds and shows the confirm-details dialog with name, phone and email. Its confirm sends an
     * update, and its phone taps hand off to phone entry.
     */
    final void showEditProfileDialog(){
        // Only one confirm dialog exists at a time: a dialog that is showing is dismissed before
        // it is replaced.
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }

        dialog = new Dialog(this);
        // Not cancelable, so it closes only through confirm or the phone taps, each of which
        // dismisses it.
        dialog.setCancelable(false);
        // This local binding is the dialog's layout and hides the activity's binding field within
        // this method and its lambdas.
        ConfirmProfileDetailBinding binding = ConfirmProfileDetailBinding.inflate(getLayoutInflater());
        dialog.setContentView(binding.getRoot());

        if (user != null) {
            binding.tvName.setText(user.getName());
        }
        savedKeyListener = binding.tvEmail.getKeyListener();
        savedKeyListener = binding.tvPhoneNumber.getKeyListener();

        // A number received this session wins; otherwise the main form's phone text is copied.
        if (!TextUtils.isEmpty(phoneNumber)) {
            binding.tvPhoneNumber.setText(phoneNumber);
        } else {
            binding.tvPhoneNumber.setText(phoneInput.getText().toString());
        }
        // A verified email is locked and marked with a green tick. Otherwise the field is enabled
        // again, though its key listener is not set back here.
        if (user != null && user.isVerified()) {
            binding.tvEmail.setEnabled(false);
            binding.tvEmail.setFocusable(false);
            binding.tvEmail.setClickable(false);
            binding.tvEmail.setKeyListener(null);
            binding.tvEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_green_tick, 0);

        } else {
            binding.tvEmail.setEnabled(true);
            binding.tvEmail.setFocusable(true);
            binding.tvEmail.setClickable(true);
            binding.tvEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }

        if(user != null){
            // Filled before the watcher below is added, so this setText does not set emailChanged.
            binding.tvEmail.setText(user.getEmail());
        }

        // The phone field never takes typing; changes go through the tap listeners set below.
        binding.tvPhoneNumber.setKeyListener(null);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        binding.cvConfirm.setOnClickListener(v -> onEditDialogConfirm(binding, v));
        // Any keystroke sets the flag, even one that restores the original address.
        binding.tvEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                emailChanged = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // For an unverified mobile, the field shows the known number in normal color or a gray
        // prompt, and the action reads as verify rather than change.
        if (user != null && !user.isMobileVerified()) {
            if (!TextUtils.isEmpty(phoneNumber)) {
                binding.tvPhoneNumber.setText(phoneNumber);
                binding.tvPhoneNumber.setTextColor(getResources().getColor(R.color.almost_black));
            } else {
                binding.tvPhoneNumber.setTextColor(getResources().getColor(R.color.gray_new));
                binding.tvPhoneNumber.setText("Enter Mobile number");
            }
            binding.tvChange.setText(R.string.verify);
        } else {
            binding.tvChange.setText(R.string.change);
        }
        binding.tvPhoneNumber.setOnClickListener(view -> onChangePhoneClicked(view));
        binding.rlChange.setOnClickListener(this::onVerifyPhoneClicked);
        dialog.show();
    }

    /**
     * Validates the dialog fields and, when they pass, closes the dialog and sends an update that
     * stays on this screen.
     */
    private void onEditDialogConfirm(ConfirmProfileDetailBinding binding, View v) {
        if (isPending) {
            return;
        }

        // Checks run in the order name, phone, email and stop at the first failure.
        if (validator.validateName(binding.tvName)
                && validator.validatePhone(binding.tvPhoneNumber)
                && validator.validateEmail(binding.tvEmail)) {

            dialog.dismiss();
            analytics.logEvent("MyProfile_Edit_popup_confirm", null);
            String name = binding.tvName.getText().toString().trim();
            String phone = binding.tvPhoneNumber.getText().toString().trim();
            // animate false keeps the activity open after success: UpdateProfileResolver then sets
            // the name and hides the toolbar progress bar instead of animating and finishing.
            // About Me, institution, designation and city still come from the main form.
            sendProfileUpdate(
                    false,
                    name,
                    phone,
                    user != null && user.isVerified() ? "" : binding.tvEmail.getText().toString().trim()
            );
        }
    }

    /**
     * Both phone taps behave the same: close the dialog, set awaitingPhone and start Truecaller or
     * PhoneInputActivity.
     */
    private void onChangePhoneClicked(View view) {
        dialog.dismiss();
        awaitingPhone = true;
        if (TruecallerSDK.getInstance().isUsable()) {
            TruecallerSDK.getInstance().getUserProfile(EditProfileActivity.this);
        } else {
            Intent intent = new Intent(EditProfileActivity.this, PhoneInputActivity.class);
            startActivityForResult(intent, 8751);
        }
    }

    private void onVerifyPhoneClicked(View view) {
        dialog.dismiss();
        awaitingPhone = true;
        if (TruecallerSDK.getInstance().isUsable()) {
            TruecallerSDK.getInstance().getUserProfile(EditProfileActivity.this);
        } else {
            Intent intent = new Intent(EditProfileActivity.this, PhoneInputActivity.class);
            startActivityForResult(intent, 8751);
        }
    }

    /**
     * Shown by UpdateProfileResolver after a response that follows an edit to the dialog's email.
     * Its single button only closes it.
     */
    final void showInfoDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);

        DialogEmailVerifyInfoBinding binding = DialogEmailVerifyInfoBinding.inflate(getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        if(dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        binding.tvOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Only the main-form path is checked, so with fromMainForm false nothing is sent. Checks stop
     * at the first failure: an About Me of 9 characters fails the 10-character minimum, and
     * nothing is sent.
     */
    private void validateAndUpdate(boolean fromMainForm, String name, String phone, String email){
        if(fromMainForm){

            if((
                    validator.validatePhone(phoneInput) &&
                            validator.validateMinLength(aboutMe, "About Me must be of atleast 10 characters.", 10) &&
                            validator.validateMinLength(institutionInput, "Institution name must be of atleast 2 characters.", 2) &&
                            validator.validateMinLength(designationInput, "Designation must be of atleast 3 characters.", 3) &&
                            validator.validateMinLength(cityInput, "City name be of atleast 3 characters.", 3) &&
                            validator.validateEmail(emailInput))){

                sendProfileUpdate(fromMainForm, name, phone, email);
            }
        }

    }

    /**
     * About Me, institution, designation and city always come from the main form, while name,
     * phone and email come from the caller. emailId is blanked again for verified users. animate
     * and name pass to UpdateProfileResolver for its success handling.
     */
    private void sendProfileUpdate(boolean animate,String name, String phone, String email){
        CommonParams.Builder builder = new CommonParams.Builder()
                .add("ProfileName", name)
                .add("AboutMe", aboutMe.getText().toString().trim())
                .add("Insitution", institutionInput.getText().toString().trim())
                .add("Designation", designationInput.getText().toString().trim())
                .add("City", cityInput.getText().toString().trim())
                .add("ContactNumber", phone)
                .add("emailId", user != null && user.isVerified() ? "" : email)
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY");

        // The built params go out as the request map, and their string form is handed to the
        // resolver.
        CommonParams commonParams = builder.build();
        RestClient.getNewApiInterface().updateUserProfile(commonParams.getMap())
                .enqueue(new UpdateProfileResolver(this, this, false, true, "UpdateProfile", commonParams.toString(), animate, name));
    }

    /**
     * Resizes imageFile, rejects results over 2048 KB, uploads the rest as multipart, and on a
     * confirmed success stores the new image URLs in the session.
     */
    public void uploadProfileImage(File imageFile) {
        LoadingDialog.show(this);
        // The image is scaled to fit within 1000x1000 at JPEG quality 70 before the size check.
        new ImageCropper.CropBuilder(this)
                .setMaxWidth(1000)//lower this to reduce cropped image size
                .setMaxHeight(1000)//lower this to reduce cropped image size
                .setQuality(70)//Compression ratio
                .setImageFile(imageFile)
                .setCallback(new ImageCropper.CropCallback() {
                    @Override
                    public void onSuccess(ArrayList<File> croppedFiles) {
                        // Only the first output file is used.
                        croppedFile = croppedFiles.get(0);
                        File finalImageFile = croppedFile;
                        // Integer kilobytes: 2,200,000 bytes gives 2148 and is rejected, while
                        // 2,097,152 bytes gives exactly 2048 and is accepted.
                        String ss = String.valueOf(croppedFile.length() / 1024);
                        if (Integer.parseInt(ss) > 2048) {
                            Toast.makeText(EditProfileActivity.this, "The image size should be less than 2 MB to upload.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        // Every character that is not a letter or digit is dropped from the part's
                        // file name, so "profile_1.jpg" is sent as "profile1jpg".
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", finalImageFile.getName().replaceAll("[^a-zA-Z0-9]", ""), RequestBody.create(MediaType.parse("image/*"), finalImageFile));
                        MultipartBody.Part apiKey = MultipartBody.Part.createFormData("apiKey", "YOUR_API_KEY");
                        MultipartBody.Part userToken = MultipartBody.Part.createFormData("token", session.getToken());
                        // The timed messages start before the request is enqueued, and both result
                        // paths below remove them.
                        handler.postDelayed(uploadingRunnable, 3000);
                        timeoutHandler.postDelayed(slowNetworkRunnable, 10000);
                        RestClient.getUploadApiInterface().uploadAttachment(body, apiKey, userToken)
                                .enqueue(new ResponseResolver<ImageList>(EditProfileActivity.this, "addProfileImage", "{token: " + session.getToken() + ", apiKey: YOUR_API_KEY}") {
                            @Override
                            public void failure(APIError error) {
                                // All pending timed messages are removed, including the ones the
                                // chain would post next, so none appears after the dismiss.
                                LoadingDialog.dismiss();
                                handler.removeCallbacks(uploadingRunnable);
                                handler.removeCallbacks(resizingRunnable);
                                handler.removeCallbacks(thumbnailRunnable);
                                timeoutHandler.removeCallbacks(slowNetworkRunnable);

                                TwoButtonDialog.create(EditProfileActivity.this)
                                        .showDialog(getString(R.string.error), error.getMessage(),
                                                getString(R.string.retry), getString(R.string.cancel),
                                                true,
                                                new TwoButtonDialog.DialogActionListener() {
                                                    // "Retry" (onNegative) starts the upload again,
                                                    // preferring the cropped image over the raw one;
                                                    // "Cancel" (onPositive) does nothing.
                                                    @Override
                                                    public void onPositive() {

                                                    }

                                                    @Override
                                                    public void onNegative() {
                                                        // croppedUri is set only by startCrop, so an upload
                                                        // that was not cropped retries from imageRaw.
                                                        if (croppedUri != null) {
                                                            File croppedFile = new File(FileUtils.getPath(EditProfileActivity.this, croppedUri));
                                                            uploadProfileImage(croppedFile);

                                                        } else if (imageRaw != null) {
                                                            File croppedFile = new File(FileUtils.getPath(EditProfileActivity.this, imageRaw));
                                                            uploadProfileImage(croppedFile);

                                                        }
                                                    }
                                                });
                            }

                            @Override
                            public void success(final ImageList imageList) {
                                LoadingDialog.dismiss();
                                handler.removeCallbacks(uploadingRunnable);
                                handler.removeCallbacks(resizingRunnable);
                                handler.removeCallbacks(thumbnailRunnable);
                                timeoutHandler.removeCallbacks(slowNetworkRunnable);

                                // A response missing either URL counts as an error even though the
                                // call itself succeeded.
                                if (TextUtils.isEmpty(imageList.getOriginalImage())
                                        || TextUtils.isEmpty(imageList.getShortImage())) {
                                    CommonDialog.newInstance(EditProfileActivity.this)
                                            .showDialog(getString(R.string.error), getString(R.string.something_went_wrong),
                                                    getString(R.string.ok), false, new CommonDialog.ConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {

                                                        }
                                                    });
                                    return;
                                }
                                CommonDialog.newInstance(EditProfileActivity.this)
                                        .showDialog(null, "Profile image updated successfully.",
                                                getString(R.string.ok), true, new CommonDialog.ConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        // The user object, the session and the picture
                                                        // change only when the success dialog is confirmed.
                                                        // The profile_updated broadcast then tells local
                                                        // listeners.
                                                        user.setOImage(imageList.getOriginalImage());
                                                        user.setSImage(imageList.getShortImage());
                                                        session.saveUserData(user);

                                                        Picasso.get().load(imageList.getShortImage().replace(" ", "+")).placeholder(R.mipmap.user_icon_placeholder)
                                                                .transform(new CircleTransform()).into(profileImage);
                                                        Intent intent = new Intent("profile_updated");
                                                        LocalBroadcastManager.getInstance(EditProfileActivity.this).sendBroadcast(intent);
                                                    }
                                                });
                            }
                        });
                    }

                    @Override
                    public void onError(String message) {
                        // A failure in resizing closes the loading dialog and shows the message.
                        // No upload is attempted.
                        LoadingDialog.dismiss();
                        CommonDialog.newInstance(EditProfileActivity.this)
                                .showDialog(null, "Cropping picture failed with error: " + message + ". Please try again",
                                        getString(R.string.okay), false, new CommonDialog.ConfirmListener() {
                                            @Override
                                            public void onConfirm() {

                                            }
                                        });

                    }

                }).start();

    }
}

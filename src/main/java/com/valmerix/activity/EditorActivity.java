/*
 * Screen for publishing either a rich-text write-up or a YouTube video link, chosen by the
 * launching intent's "type" extra. onCreate reads the intent and sets up the editor. For a
 * phone-verified user it also loads the user's own categories into the category spinner; picking
 * "Other" loads the full hierarchy and fills the sub-category spinner instead. Both spinners write
 * selectedCategoryIndex, which indexes subCategories when submitWriteUp or submitVideo builds the
 * upload request. After an upload the result goes back to the caller, into a class post, or on to
 * ContentPageActivity. The link dialogs, the phone verification dialog and the permission dialog
 * share the single dialog field, which onDestroy dismisses.
 */
package com.valmerix.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.valmerix.R;
import com.valmerix.adapter.HeaderSpinnerAdapter;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.TwoButtonDialog;
import com.valmerix.customViews.LoadingDialog;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.UploadResponse;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CameraStoragePermissions;
import com.valmerix.util.CommonUtils;
import com.valmerix.util.FileUtils;
import com.valmerix.util.ImageCropper;
import com.valmerix.util.UserSessionManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nhaarman.supertooltips.ToolTip;
import com.nhaarman.supertooltips.ToolTipRelativeLayout;
import com.nhaarman.supertooltips.ToolTipView;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Serves as the click listener for every toolbar and action button; onClick routes each click by
 * view ID.
 */
public class EditorActivity extends AppCompatActivity implements View.OnClickListener {

    RichEditor editor;
    ImageView boldButton, italicButton, underlineButton, backButton, videoPreview;
    Button publishButton, insertImageButton, changeLinkButton;
    Spinner categorySpinner, subCategorySpinner;
    EditText titleInput, videoTitleInput;
    /**
     * categories holds the full hierarchy. subCategories holds whichever list the spinner
     * positions currently index: either the user's own categories or the chosen category's
     * children.
     */
    ArrayList<Category> categories;
    ArrayList<Category> subCategories;
    private String courseId;
    private boolean attachToAnswer;
    private String forumId;
    /**
     * -1 means nothing is chosen. Any other value is an index into subCategories, set by the
     * spinner listeners as position minus one, because list item i sits at spinner position i + 1.
     */
    private int selectedCategoryIndex = -1;
    /**
     * Package-visible so the link submit listeners can write them. videoLink prefills both link
     * dialogs, and videoId feeds the upload request and the thumbnail address.
     */
    String videoLink = "", videoId;
    /**
     * One slot shared by the link dialogs, the phone verification dialog and the permission
     * dialog. Each new dialog replaces the reference, and onDestroy dismisses whichever was stored
     * last.
     */
    AlertDialog dialog;
    UserSessionManager session;
    /**
     * Camera output target set by openImageChooser and read back in onActivityResult when the
     * result carries no picked link.
     */
    private Uri imageUri;
    private CameraStoragePermissions permissionHelper;
    /**
     * Read from the intent and used only to preselect a category by name in loadUserCategories.
     * The upload requests send catId and catName from the default preferences instead.
     */
    private String catId, catName;
    private SharedPreferences prefs;
    private FirebaseAnalytics analytics;
    private ToolTipRelativeLayout videoTitleTooltipLayout;
    private AlertDialog writeUpDialog;
    private ToolTipRelativeLayout titleTooltipLayout;
    /**
     * A nonzero value means a finished upload is also posted to that class through postToClass.
     */
    private int classId;
    private ScrollView scrollView;
    private File imageFile;
    private Typeface blackTypeface, boldTypeface, regularTypeface;

    /**
     * Loads the full category tree and makes the category spinner list the top-level categories;
     * choosing one fills the sub-category spinner with that category's children. On failure a
     * dialog offers a retry, which calls this method again.
     */
    private void loadCategoryHierarchy() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY").build();
        RestClient.getNewApiInterface().getAllCategoriesHierarchy(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<Category>>(EditorActivity.this, true, "GetAllCategoriesHierarchy", commonParams.toString()) {
                    @Override
                    public void success(ArrayList<Category> categoryArrayList) {
                        // An empty reply leaves the spinner as it was.
                        if (categoryArrayList.size() != 0) {
                            categories.clear();
                            categories.addAll(categoryArrayList);
                            ArrayList<String> categorieTitles = new ArrayList<>();
                            for (Category category : categories) {
                                categorieTitles.add(category.getTitle());
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(EditorActivity.this, android.R.layout.simple_spinner_item, categorieTitles);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            categorySpinner.setAdapter(new HeaderSpinnerAdapter(adapter, R.layout.spinner_row_category, EditorActivity.this));
                            categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Positions 0 and 1 both map to the first category, and any
                                    // other position p maps to p - 1. Example: position 3 shows
                                    // the third category's children.
                                    int index = position != 0 ? position - 1 : 0;
                                    // The sub-category spinner is revealed only for a pick at
                                    // position 1 or later, not for position 0.
                                    if (position != 0) {
                                        subCategorySpinner.setVisibility(View.VISIBLE);
                                    }
                                    // subCategories now points at the chosen category's own list,
                                    // so the sub-category positions and selectedCategoryIndex
                                    // refer to that list.
                                    subCategories = categories.get(index).getSubCategory();
                                    ArrayList<String> subCategorieTitles = new ArrayList<>();
                                    for (Category category : subCategories) {
                                        subCategorieTitles.add(category.getTitle());
                                    }
                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(EditorActivity.this, android.R.layout.simple_spinner_item, subCategorieTitles);
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    // The new adapter resets the sub-category selection; the
                                    // listener set in onCreate then updates selectedCategoryIndex
                                    // from whatever position it reports.
                                    subCategorySpinner.setAdapter(new HeaderSpinnerAdapter(adapter, R.layout.spinner_row_sub_category, EditorActivity.this));
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                            // Opens the dropdown at once, so the user can pick a category without
                            // another tap.
                            categorySpinner.performClick();
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        // TwoButtonDialog calls onNegative for its first label ("Retry") and
                        // onPositive for its second ("Cancel"), so the reload sits in onNegative.
                        TwoButtonDialog.create(EditorActivity.this)
                                .showDialog("Error", error.getMessage(), "Retry", "Cancel", false, new TwoButtonDialog.DialogActionListener() {
                                    @Override
                                    public void onPositive() {

                                    }

                                    @Override
                                    public void onNegative() {
                                        loadCategoryHierarchy();
                                    }
                                });
                    }
                });
    }

    /**
     * Loads the user's own categories into the category spinner with an "Other" row after them,
     * and preselects the category named by the catName extra. Picking "Other" switches the spinner
     * to the full hierarchy. A failure or an empty list leaves the spinner untouched.
     */
    private void loadUserCategories() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY").build();
        RestClient.getNewApiInterface().getUserCategoryList(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<Category>>(EditorActivity.this, true, "GetUserCategoryList", commonParams.toString()) {
                    @Override
                    public void success(ArrayList<Category> categoryArrayList) {
                        if (categoryArrayList.size() != 0) {
                            for (int i = 0; i < categoryArrayList.size(); i++) {
                                // Drops entries with empty titles. remove(i--) steps back, so the
                                // element that shifts into slot i is checked next. Example: [A,
                                // "", "", B] loses both blanks and becomes [A, B].
                                if (TextUtils.isEmpty(categoryArrayList.get(i).getTitle()))
                                    categoryArrayList.remove(i--);
                            }
                            subCategories.clear();
                            subCategories.addAll(categoryArrayList);
                            ArrayList<String> subCategorieTitles = new ArrayList<>();
                            for (Category category : subCategories) {
                                subCategorieTitles.add(category.getTitle());
                            }
                            // "Other" is added to the titles only, not to subCategories, so its
                            // spinner position is subCategories.size() + 1.
                            subCategorieTitles.add("Other");
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(EditorActivity.this, android.R.layout.simple_spinner_item, subCategorieTitles);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            categorySpinner.setAdapter(new HeaderSpinnerAdapter(adapter, R.layout.spinner_row_category, EditorActivity.this));
                            categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Example with [A, B]: the titles are [A, B, Other]. Position
                                    // 3 gives index 2, which is "Other", so the hierarchy loads.
                                    // Position 2 gives index 1, so selectedCategoryIndex becomes
                                    // 1, which is B.
                                    int index = position == 0 ? 0 : position - 1;
                                    if (subCategorieTitles.get(index).equalsIgnoreCase("other")) {
                                        loadCategoryHierarchy();
                                    } else {
                                        selectedCategoryIndex = position - 1;
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                            // Matching is by title, ignoring case, and runs only when both catId
                            // and catName are non-empty; catId itself is never compared.
                            try {
                                if (!TextUtils.isEmpty(catId) && !TextUtils.isEmpty(catName)) {
                                    for (int i = 0; i < subCategories.size(); i++) {
                                        if (subCategories.get(i).getTitle().equalsIgnoreCase(catName)) {
                                            selectedCategoryIndex = i;
                                            // Example: if catName matches subCategories[2],
                                            // position 3 is selected with animation, and
                                            // selectedCategoryIndex is already 2.
                                            categorySpinner.setSelection(i + 1, true);
                                            break;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // On failure nothing is shown and the category spinner stays as it was.
                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * Posts the uploaded content to the class in classId as a message with empty text and postType
     * 2, then returns RESULT_OK to the caller and finishes. If the post fails, the activity stays
     * open.
     */
    private void postToClass(String contentId) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("classId", classId)
                .add("message", "")
                .add("postType", 2)
                .add("contentId", contentId)
                .build();
        RestClient.getNewApiInterface().saveClassMessage(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(EditorActivity.this, true, true, "Class_SaveClassMessage", commonParams.toString()) {
                    @Override
                    public void success(StatusMessage apiResponse) {
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * Dialog for changing the video link. It is cancelable and prefilled with the last submitted
     * link. The Submit button gets no click listener here; PreviewDialogShowListener, which is
     * given the input field, handles the dialog once it is shown. Nothing is shown while the
     * activity is finishing.
     */
    final void showVideoLinkDialog() {
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_answer, null);
        final EditText input = (EditText) dialogView.findViewById(R.id.etUserInput);
        input.setText(videoLink);

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("Video")
                .setView(dialogView)
                .setMessage(R.string.paste_the_youtube_video_link_here)
                .setCancelable(true)
                .setPositiveButton(R.string.submit, null);
        if (!isFinishing()) {
            dialog = builder.create();
            dialog.setOnShowListener(new PreviewDialogShowListener(this, input));
            dialog.show();
            // Clears the content panel's minimum height, so the short message adds no blank space
            // to the dialog.
            if (dialog.getWindow() != null)
                dialog.getWindow().findViewById(R.id.contentPanel).setMinimumHeight(0);
        }
    }

    /**
     * Opens a chooser with the gallery picker as the main option and every camera app as an extra
     * entry. All of them return to onActivityResult with request code 101. On Android 6.0 and
     * later without the helper's permissions, it only requests them; onRequestPermissionsResult
     * calls this method again once request 1900 is fully granted.
     */
    private void openImageChooser() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !permissionHelper.hasPermissions()) {
            permissionHelper.requestPermissions();
            return;
        }
        // Cleared first, so a camera result never reuses a link left over from an earlier call.
        imageUri = null;
        String photoDir = "profile";
        File root = getExternalCacheDir();
        if (root != null) {
            // A fixed file name, so each capture overwrites the previous one. If there is no
            // external cache, camera apps get no EXTRA_OUTPUT. The file is shared through the
            // FileProvider authority "<package>.provider", since another app cannot take a file link.
            imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(root.getPath(), photoDir + ".png"));
        }

        List<Intent> cameraIntents = new ArrayList<>();
        Intent mainIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> listCam = packageManager.queryIntentActivities(mainIntent, 0);
        // Creates one intent per camera activity, pinned to that component, so each camera shows
        // as its own entry in the chooser.
        for (ResolveInfo res : listCam) {
            String packageName = res.activityInfo.packageName;
            Intent intent = new Intent(mainIntent);
            intent.setComponent(new ComponentName(packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            // The write grant lets the camera app write the photo through the provider link.
            if (imageUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            cameraIntents.add(intent);
        }
        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        Intent chooserIntent = Intent.createChooser(galleryIntent, "Select Source");
        // EXTRA_INITIAL_INTENTS places the camera entries next to the gallery apps in the same
        // chooser.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));
        startActivityForResult(chooserIntent, 101);
    }

    /**
     * Shows the write-up rules only once. The flag in the "show_demo" preferences is set only
     * after the dialog is actually shown, so if the activity is finishing the flag stays unset for
     * the next visit.
     */
    private void showWriteUpRules() {
        // This local prefs hides the field of the same name, which holds the default preferences.
        SharedPreferences prefs = getSharedPreferences("show_demo", Context.MODE_PRIVATE);
        if (prefs.getBoolean("demo_write_up", false))
            return;
        writeUpDialog = new AlertDialog.Builder(this)
                .setTitle("Write Up Rules")
                .setMessage(AppUtils.toSpanned(getString(R.string.write_up_rules)))
                .setPositiveButton(R.string.okay_got_it, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (writeUpDialog != null)
                            writeUpDialog.dismiss();
                    }
                })
                .create();
        if (!isFinishing()) {
            writeUpDialog.show();
            prefs.edit().putBoolean("demo_write_up", true).apply();
        }
    }

    /**
     * First dialog on the video screen. It asks for the link and cannot be dismissed with back or
     * an outside touch, and Cancel finishes the whole activity. Submit is handled through
     * VideoDialogShowListener, which is given the input field.
     */
    private void showVideoDialog() {
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_answer, null);
        final EditText input = (EditText) dialogView.findViewById(R.id.etUserInput);
        input.setText(videoLink);
        final TextView titleTextView = new TextView(this);
        titleTextView.setTypeface(boldTypeface);
        titleTextView.setText("Video");

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setCustomTitle(titleTextView)
                .setView(dialogView)
                .setMessage(R.string.paste_the_youtube_video_link_here)
                .setCancelable(false)
                .setPositiveButton(R.string.submit, null)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        if (!isFinishing()) {
            dialog = builder.create();
            dialog.setOnShowListener(new VideoDialogShowListener(this, input));
            // show() has to come first: the message view exists only after the dialog has built
            // its content, and the next line sets the typeface on it.
            dialog.show();
            ((TextView) dialog.findViewById(android.R.id.message)).setTypeface(boldTypeface);
            if (dialog.getWindow() != null)
                dialog.getWindow().findViewById(R.id.contentPanel).setMinimumHeight(0);
        }
    }

    /**
     * Validates the editor's HTML and uploads it as a text document with linkType 45. The checks
     * run in this order and stop at the first failure with a toast: body length, title present,
     * title length, category, a revealed sub-category, then a chosen entry with a non-empty title.
     */
    private void submitWriteUp() {
        // Length is measured on the HTML rendered to text, so tags don't count: "<b>Hi</b>" counts
        // as 2 characters. A body of 299 characters is rejected and 300 passes.
        String writeUpText = String.valueOf(AppUtils.toSpanned(editor.getHtml()));
        if (TextUtils.isEmpty(writeUpText) || writeUpText.length() < 300) {
            Toast.makeText(EditorActivity.this, "The write up should be a minimum of 300 characters", Toast.LENGTH_SHORT).show();
        } else {
            String title = titleInput.getText().toString().trim();
            if (title.isEmpty()) {
                Toast.makeText(EditorActivity.this, "Please enter a title for your video", Toast.LENGTH_SHORT).show();
                return;
            }
            // The title must be 15 characters or more.
            if (title.length() < 15) {
                Toast.makeText(this, "The title should be a minimum of 15 characters", Toast.LENGTH_SHORT).show();
                return;
            }
            // getSelectedItem returns null when the spinner has no adapter, for example before any
            // category list has loaded.
            if (categorySpinner.getSelectedItem() == null) {
                Toast.makeText(this, "Please select a category", Toast.LENGTH_SHORT).show();
                return;
            }
            // A sub-category is required only once the hierarchy flow has revealed its spinner.
            if (subCategorySpinner.getVisibility() == View.VISIBLE && subCategorySpinner.getSelectedItem() == null) {
                Toast.makeText(this, "Please select a sub-category", Toast.LENGTH_SHORT).show();
                return;
            }
            // selectedCategoryIndex indexes whichever list subCategories holds at this moment, and
            // that entry's id becomes categoryId.
            if (selectedCategoryIndex >= 0 && !TextUtils.isEmpty(subCategories.get(selectedCategoryIndex).getTitle())) {
                // catId and catName come from the default preferences with "0" as the fallback,
                // not from the intent extras of the same names.
                CommonParams.Builder builder = new CommonParams.Builder()
                        .add("Title", titleInput.getText().toString().trim())
                        .add("Description", "")
                        .add("categoryId", subCategories.get(selectedCategoryIndex).getId())
                        .add("token", session.getToken())
                        .add("apiKey", "YOUR_API_KEY")
                        .add("suggestedCourseId", courseId)
                        .add("suggestedForumId", forumId)
                        .add("userId", session.getUserId())
                        .add("catId", prefs.getString("catId", "0"))
                        .add("catName", prefs.getString("catName", "0"))
                        .add("linkType", 45);
                try {
                    String txt = editor.getHtml();
                    // Removes the full-width inline style from inserted images, then strips every
                    // opening and closing anchor tag but keeps the link text. Example: <a
                    // href="x">see</a> becomes see.
                    txt = txt.replaceAll("<img style=\"width: 100%; height: auto;\"", "<img ");
                    txt = txt.replaceAll("</?a[^>]*>", "");
                    // The HTML is URL-encoded as UTF-8. If that throws, the request is sent
                    // without a Text field.
                    builder.add("Text", URLEncoder.encode(txt, "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                RestClient.getNewApiInterface().uploadTextDocument(builder.build().getMap())
                        .enqueue(new ResponseResolver<UploadResponse>(this, true, "UploadTextDocument", builder.build().toString()) {
                            @Override
                            public void success(UploadResponse uploadResponse) {
                                // With attachToAnswer set, the local "question_deleted" broadcast
                                // goes out and RESULT_OK returns to the caller; no content page is
                                // opened.
                                if (attachToAnswer) {
                                    LocalBroadcastManager.getInstance(EditorActivity.this)
                                            .sendBroadcast(new Intent("question_deleted"));
                                    setResult(RESULT_OK);
                                    finish();
                                } else if (TextUtils.isEmpty(uploadResponse.getId()) || TextUtils.isEmpty(uploadResponse.getUrl())) {
                                    // A reply missing either the id or the url shows an error and
                                    // leaves the activity and the editor as they are.
                                    CommonDialog.newInstance(EditorActivity.this).showDialog("Error", getString(R.string.something_went_wrong), "OK", true, new CommonDialog.ConfirmListener() {
                                        @Override
                                        public void onConfirm() {

                                        }
                                    });
                                } else {
                                    // When a class is set, the new content ID goes to postToClass,
                                    // which finishes the activity on success.
                                    if (classId != 0) {
                                        postToClass(uploadResponse.getId());
                                    } else {
                                        // Otherwise the new content page opens with the url, the
                                        // title and the id parsed as a long (conId), and this
                                        // activity finishes.
                                        CommonUtils.clearCookies(EditorActivity.this);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url", uploadResponse.getUrl());
                                        bundle.putString("title", titleInput.getText().toString().trim());
                                        bundle.putLong("conId", Long.parseLong(uploadResponse.getId()));
                                        bundle.putString("contentType", "t");
                                        bundle.putString("click_src", "Upload Text");
                                        bundle.putString("click_src_name", "Upload Video");
                                        startActivity(new Intent(EditorActivity.this, ContentPageActivity.class).putExtras(bundle));
                                        finish();
                                        AppUtils.logContentClick(EditorActivity.this, "Upload Text", "t");
                                    }
                                }
                            }

                            @Override
                            public void failure(APIError error) {
                                // Retry re-runs the whole submit, validation included, using the
                                // fields as they are now.
                                TwoButtonDialog.create(EditorActivity.this)
                                        .showDialog("Error", error.getMessage(), "Retry", "Cancel", false, new TwoButtonDialog.DialogActionListener() {
                                            @Override
                                            public void onPositive() {

                                            }

                                            @Override
                                            public void onNegative() {
                                                submitWriteUp();
                                            }
                                        });
                            }
                        });
            } else {
                // Category and sub Category is required
                Toast.makeText(EditorActivity.this, "Please select a category and a sub-category", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Checks the video title and category, then uploads the YouTube link built from videoId. The
     * result handling matches submitWriteUp.
     */
    private void submitVideo() {
        String title = videoTitleInput.getText().toString().trim();
        if (title.isEmpty()) {
            Toast.makeText(EditorActivity.this, "Please enter a title for your video", Toast.LENGTH_SHORT).show();
            return;
        }
        // As in submitWriteUp, the title must be 15 characters or more.
        if (title.length() < 15) {
            Toast.makeText(this, "The title should be a minimum of 15 characters", Toast.LENGTH_SHORT).show();
            return;
        }
        if (categorySpinner.getSelectedItem() == null) {
            Toast.makeText(this, "Please select a category", Toast.LENGTH_SHORT).show();
            return;
        }
        if (subCategorySpinner.getVisibility() == View.VISIBLE && subCategorySpinner.getSelectedItem() == null) {
            Toast.makeText(this, "Please select a sub-category", Toast.LENGTH_SHORT).show();
            return;
        }
        // Same category rule as the write-up: selectedCategoryIndex must point at a titled entry
        // in subCategories.
        if (selectedCategoryIndex >= 0 && !TextUtils.isEmpty(subCategories.get(selectedCategoryIndex).getTitle())) {
            // VideoLink is rebuilt from videoId rather than videoLink, so any accepted form of the
            // pasted link is sent as a standard watch address. linkType is 46 here, against 45 for
            // the write-up.
            CommonParams commonParams = new CommonParams.Builder()
                    .add("Title", videoTitleInput.getText().toString().trim())
                    .add("Description", "")
                    .add("categoryId", subCategories.get(selectedCategoryIndex).getId())
                    .add("token", session.getToken())
                    .add("apiKey", "YOUR_API_KEY")
                    .add("VideoLink", "https://www.youtube.com/watch?v=" + videoId)
                    .add("suggestedCourseId", courseId)
                    .add("suggestedForumId", forumId)
                    .add("userId", session.getUserId())
                    .add("catId", prefs.getString("catId", "0"))
                    .add("catName", prefs.getString("catName", "0"))
                    .add("linkType", 46)
                    .build();
            RestClient.getNewApiInterface().uploadYouTubeVideo(commonParams.getMap())
                    .enqueue(new ResponseResolver<UploadResponse>(this, true, true, "UploadYouTubeVideo", commonParams.toString()) {
                        @Override
                        public void success(UploadResponse apiResponse) {
                            if (attachToAnswer) {
                                LocalBroadcastManager.getInstance(EditorActivity.this)
                                        .sendBroadcast(new Intent("question_deleted"));
                                setResult(RESULT_OK);
                                finish();
                            } else if (TextUtils.isEmpty(apiResponse.getId()) || TextUtils.isEmpty(apiResponse.getUrl())) {
                                CommonDialog.newInstance(EditorActivity.this).showDialog("Error", getString(R.string.something_went_wrong), "OK", true, new CommonDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {

                                    }
                                });
                            } else {
                                // Unlike the write-up path, cookies are not cleared before the
                                // content page opens.
                                if (classId != 0) {
                                    postToClass(apiResponse.getId());
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putLong("conId", Long.parseLong(apiResponse.getId()));
                                    bundle.putString("url", apiResponse.getUrl());
                                    bundle.putString("title", videoTitleInput.getText().toString().trim());
                                    bundle.putString("contentType", "v");
                                    bundle.putString("click_src", "Upload Video Screen");
                                    bundle.putString("click_src_name", "Upload Video");
                                    startActivity(new Intent(EditorActivity.this, ContentPageActivity.class).putExtras(bundle));
                                    finish();
                                }
                                // The click is logged after either branch, including when
                                // postToClass has only just sent its request.
                                AppUtils.logContentClick(EditorActivity.this, "Upload Video", "v");
                            }
                        }

                        // A failed upload shows no retry dialog here, unlike submitWriteUp.
                        @Override
                        public void failure(APIError error) {

                        }
                    });
        } else {
            // Category and sub Category is required
            Toast.makeText(EditorActivity.this, "Please select a category and a sub-category", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the soft keyboard when a touch ends outside the focused text field. The event is
     * always passed on afterwards, so the tap itself still takes effect.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if ((getCurrentFocus() instanceof EditText)) {
                View current = getCurrentFocus();
                int[] loc = new int[2];
                current.getLocationOnScreen(loc);
                // Converts the raw screen point into the field's parent coordinates. Example: a
                // field at screen x 100 with left 40, released at raw x 90, gives 90 + 40 - 100 =
                // 30. That is left of 40, so the keyboard is hidden.
                float x = ev.getRawX() + current.getLeft() - loc[0];
                float y = ev.getRawY() + current.getTop() - loc[1];

                if (ev.getAction() == MotionEvent.ACTION_UP && (x < current.getLeft() || x >= current.getRight() || y < current.getTop() || y > current.getBottom())) {
                    InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception only skips the keyboard handling; the event is still dispatched.
            e.printStackTrace();
        }
        return super.dispatchTouchEvent(ev);
    }

    // Shrinks the picked image, uploads it and inserts the returned link into the editor.
    public void uploadImage(File myFile) {
        // The loading dialog is dismissed on every outcome below: crop error, upload failure and
        // upload success.
        LoadingDialog.show(EditorActivity.this);
        // The image is scaled to fit within 1000 by 1000 pixels and saved at quality 61 before
        // upload.
        new ImageCropper.Builder(this)
                .setMaxWidth(1000.0F)
                .setMaxHeight(1000.0F)
                .setQuality(61)
                .setFile(myFile)
                .setListener(new ImageCropper.ResultListener() {
                    @Override
                    public void onError(String message) {
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(ArrayList<File> files) {
                        // Only the first result file is uploaded; it is kept in imageFile.
                        imageFile = files.get(0);
                        MultipartBody.Part imageFileBody = MultipartBody.Part.createFormData("file", imageFile.getName(), RequestBody.create(MediaType.parse("image/*"), imageFile));
                        MultipartBody.Part apiKey = MultipartBody.Part.createFormData("apiKey", "YOUR_API_KEY");
                        MultipartBody.Part token = MultipartBody.Part.createFormData("token", session.getToken());
                        // Multipart upload of the file, with apiKey and token sent as form parts.
                        RestClient.getUploadApiInterface().uploadForumImage(imageFileBody, apiKey, token)
                                .enqueue(new ResponseResolver<StatusMessage>(EditorActivity.this, "addImage", "{token: " + session.getToken() + ", apiKey: YOUR_API_KEY}") {
                                    @Override
                                    public void failure(APIError error) {
                                        LoadingDialog.dismiss();
                                    }
                                    @Override
                                    public void success(StatusMessage response) {
                                        LoadingDialog.dismiss();
                                        // The reply's message becomes the image source, with
                                        // "Image" as the alt text.
                                        editor.insertImage(response.getMessage(), "Image");
                                    }
                                });
                    }
                })
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Defaults to the camera case, so a null data intent means the photo was written to
            // imageUri.
            boolean isCamera = true;
            if (requestCode == 101 && resultCode == RESULT_OK) {
                if (data != null) {
                    String action = data.getAction();
                    // A result with no data link, or with the capture action, counts as a camera
                    // result; one that carries a link otherwise came from the gallery.
                    isCamera = data.getData() == null || MediaStore.ACTION_IMAGE_CAPTURE.equals(action);
                }
                Uri selectedImageUri = isCamera ? imageUri : data.getData();
                // FileUtils turns the chosen link into a file path. Any exception in this block
                // ends in the toast below, and nothing is uploaded.
                File myFile = new File(FileUtils.getPath(this, selectedImageUri));
                uploadImage(myFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to load the selected image", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(editor.getHtml())) {
            TwoButtonDialog.create(this)
                    .showDialog(null, "Do you want to exit without uploading your document?", "Yes", "No", false, new TwoButtonDialog.DialogActionListener() {
                        @Override
                        public void onPositive() {

                        }

                        @Override
                        public void onNegative() {
                            EditorActivity.super.onBackPressed();
                        }
                    });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDone:
                submitWriteUp();
                break;
            case R.id.ivBackButton:
                // Same confirmation as onBackPressed, but "Yes" finishes the activity directly.
                if (!TextUtils.isEmpty(editor.getHtml())) {
                    TwoButtonDialog.create(EditorActivity.this)
                            .showDialog(null, "Do you want to exit without posting your answer?", "Yes", "No", false, new TwoButtonDialog.DialogActionListener() {
                                @Override
                                public void onPositive() {

                                }

                                @Override
                                public void onNegative() {
                                    finish();
                                }
                            });
                } else {
                    finish();
                }
                break;
            case R.id.ivBold:
                // The selected state only mirrors the toggles made by these taps. It is never read
                // back from the editor, and it is cleared when the text becomes empty.
                editor.setBold();
                if (boldButton.isSelected()) {
                    boldButton.setSelected(false);
                } else {
                    boldButton.setSelected(true);
                }
                break;
            case R.id.ivItalic:
                editor.setItalic();
                if (italicButton.isSelected()) {
                    italicButton.setSelected(false);
                } else {
                    italicButton.setSelected(true);
                }
                break;
            case R.id.ivUnderline:
                editor.setUnderline();
                if (underlineButton.isSelected()) {
                    underlineButton.setSelected(false);
                } else {
                    underlineButton.setSelected(true);
                }
                break;

            case R.id.btnInsertImage:
                // Focuses the editor before the chooser opens, so the editor has focus when
                // uploadImage later inserts the image.
                editor.focusEditor();
                openImageChooser();
                break;
            case R.id.btnChangeLink:
                showVideoLinkDialog();
                break;
            case R.id.btnPublish:
                submitVideo();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setStatusBarTheme(this);
        setContentView(R.layout.activity_editor);
        analytics = FirebaseAnalytics.getInstance(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        session = new UserSessionManager(this);
        permissionHelper = new CameraStoragePermissions(this);
        // Both lists are created before any load, since loadCategoryHierarchy clears categories
        // and loadUserCategories clears subCategories.
        categories = new ArrayList<>();
        subCategories = new ArrayList<>();
        scrollView = (ScrollView) findViewById(R.id.mScroll);
        boldButton = (ImageView) findViewById(R.id.ivBold);
        italicButton = (ImageView) findViewById(R.id.ivItalic);
        underlineButton = (ImageView) findViewById(R.id.ivUnderline);
        backButton = (ImageView) findViewById(R.id.ivBackButton);
        videoPreview = (ImageView) findViewById(R.id.ivVideoPreview);
        insertImageButton = (Button) findViewById(R.id.btnInsertImage);
        publishButton = (Button) findViewById(R.id.btnPublish);
        changeLinkButton = (Button) findViewById(R.id.btnChangeLink);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/montserrat_regular.ttf");
        publishButton.setTypeface(typeface);
        changeLinkButton.setTypeface(typeface);
        RelativeLayout llTextLayout = (RelativeLayout) findViewById(R.id.llTextLayout);
        RelativeLayout llVideoLayout = (RelativeLayout) findViewById(R.id.llVideoLayout);
        blackTypeface = Typeface.createFromAsset(getAssets(), "fonts/lato_black.ttf");
        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf");
        regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");
        titleInput = (EditText) findViewById(R.id.etTitle1);
        // Both title fields pass through the shared special-character filter.
        titleInput.setFilters(new InputFilter[]{CommonUtils.specialCharFilter});
        titleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The first edit hides the tooltip, and nothing makes it visible again.
                if (titleTooltipLayout.getVisibility() == View.VISIBLE) {
                    titleTooltipLayout.setVisibility(View.GONE);
                }
            }
        });
        videoTitleInput = (EditText) findViewById(R.id.etTitle2);
        videoTitleInput.setFilters(new InputFilter[]{CommonUtils.specialCharFilter});
        videoTitleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (videoTitleTooltipLayout.getVisibility() == View.VISIBLE) {
                    videoTitleTooltipLayout.setVisibility(View.GONE);
                }
            }
        });
        categorySpinner = (Spinner) findViewById(R.id.spCategory);
        subCategorySpinner = (Spinner) findViewById(R.id.spSubCategory);
        editor = (RichEditor) findViewById(R.id.editor);
        TextView tvDone = (TextView) findViewById(R.id.tvDone);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.upload);
        tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        backButton.setVisibility(View.VISIBLE);

        titleTooltipLayout = (ToolTipRelativeLayout) findViewById(R.id.tooltipRelativeLayout1);
        videoTitleTooltipLayout = (ToolTipRelativeLayout) findViewById(R.id.tooltipRelativeLayout2);
        ToolTip toolTip = new ToolTip()
                .withText("Name this document in a manner which contains keywords people would use to search this.\nA proper title you get more views and helps even more students!")
                .withShadow()
                .withColor(ContextCompat.getColor(this, R.color.background_color))
                .withTextColor(ContextCompat.getColor(this, R.color.pure_black))
                .withAnimationType(ToolTip.AnimationType.FROM_MASTER_VIEW);
        // One ToolTip definition is shown for both title fields; only the layout for the active
        // type is visible.
        final ToolTipView titleTooltip = titleTooltipLayout.showToolTipForView(toolTip, titleInput);
        final ToolTipView videoTitleTooltip = videoTitleTooltipLayout.showToolTipForView(toolTip, videoTitleInput);
        // Posted so it runs after layout, when getX returns the field's real position. The pointer
        // sits 80 pixels to the right of the field's left edge.
        titleInput.post(new Runnable() {
            @Override
            public void run() {
                float x = titleInput.getX();
                titleTooltip.setX(x);
                titleTooltip.setPointerCenterX((int) x + 80);
            }
        });
        videoTitleInput.post(new Runnable() {
            @Override
            public void run() {
                // The video title tooltip lines up with the video title field.
                float x = videoTitleInput.getX();
                videoTitleTooltip.setX(x);
                videoTitleTooltip.setPointerCenterX((int) x + 80);
            }
        });

        // The launching intent must carry extras, because getExtras() is used without a null
        // check. classId defaults to 0, which means no class post.
        courseId = getIntent().getExtras().getString("courseId", "");
        attachToAnswer = getIntent().getExtras().getBoolean("attach_to_answer", false);
        forumId = getIntent().getExtras().getString("forumId", "");
        catId = getIntent().getExtras().getString("catId", "");
        catName = getIntent().getExtras().getString("catName", "");
        classId = getIntent().getExtras().getInt("classId", 0);
        String type = getIntent().getExtras().getString("type", "");
        // "writeup", in any letter case, shows the text layout, the Publish action and the rules
        // dialog. "video" shows the video layout and opens the link dialog. Any other type changes
        // neither layout.
        if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("writeup")) {
            showWriteUpRules();
            tvDone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvDone.setText(R.string.publish);
            tvDone.setVisibility(View.VISIBLE);
            tvDone.setTypeface(null, Typeface.BOLD);
            tvDone.setCompoundDrawablePadding(CommonUtils.dpToPx(this, 7));
            tvDone.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_done_white_18dp, 0, 0, 0);
            llTextLayout.setVisibility(View.VISIBLE);
            llVideoLayout.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("video")) {
            tvDone.setVisibility(View.GONE);
            llTextLayout.setVisibility(View.GONE);
            llVideoLayout.setVisibility(View.VISIBLE);
            showVideoDialog();
        }

        editor.loadCSS("style.css");
        editor.setEditorHeight(200);
        editor.setEditorFontSize(16);
        editor.setEditorFontColor(ContextCompat.getColor(this, R.color.pure_black));
        editor.setEditorBackgroundColor(ContextCompat.getColor(this, R.color.white));
        editor.setPaddingRelative(10, 10, 10, 10);
        editor.setPlaceholder("Write your post here...");
        editor.setInputEnabled(true);
        editor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                // Empty text resets all three format buttons.
                if (text.length() == 0) {
                    boldButton.setSelected(false);
                    italicButton.setSelected(false);
                    underlineButton.setSelected(false);
                }
                // Non-empty text keeps the scroll view at the bottom, and empty text returns it to
                // the top. Each scroll is posted, so it runs after the layout change.
                if (!text.isEmpty()) {
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                } else {
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_UP);
                        }
                    });
                }
            }
        });

        backButton.setOnClickListener(this);
        tvDone.setOnClickListener(this);
        boldButton.setOnClickListener(this);
        italicButton.setOnClickListener(this);
        underlineButton.setOnClickListener(this);
        italicButton.setOnClickListener(this);
        underlineButton.setOnClickListener(this);
        insertImageButton.setOnClickListener(this);
        changeLinkButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        // Sub-category positions use the same one-row offset: position p selects subCategories[p -
        // 1], and position 0 gives -1, which both submit methods treat as no choice.
        subCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedCategoryIndex = position - 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        final UserData userData = session.getUserData();
        // Only a phone-verified user gets the category list. Otherwise the verify dialog appears,
        // and with no categories loaded both submit methods stop at the category check.
        if (userData != null && userData.isMobileVerified()) {
            loadUserCategories();
        } else {
            View phoneNumberDialogView = View.inflate(this, R.layout.dialog_phone_number, null);
            ((TextView) phoneNumberDialogView.findViewById(R.id.tvMessage)).setText(R.string.phone_number_verification);
            ((CardView) phoneNumberDialogView.findViewById(R.id.cvVerify)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Verify opens PhoneInputActivity and closes neither this dialog nor this
                    // screen.
                    Intent intent = new Intent(EditorActivity.this, PhoneInputActivity.class);
                    startActivity(intent);
                }
            });
            dialog = new AlertDialog.Builder(this)
                    .setView(phoneNumberDialogView)
                    .setCancelable(true)
                    .create();
            // Cancelling with back or an outside touch is logged as an analytics event; any
            // analytics error is only printed.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    try {
                        analytics.logEvent("Phone_No_Popup_Cancel", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            try {
                // Shown only while the activity is still alive; any failure from show() is
                // printed.
                if (!isFinishing() && !isDestroyed())
                    dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the last dialog stored in the shared field, so its window does not outlive the
        // activity, then asks CommonDialog to dismiss for this activity.
        if (dialog != null)
            dialog.dismiss();
        CommonDialog.newInstance(EditorActivity.this).dismiss();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // For request 1900, if every permission was granted the chooser opens again. Otherwise any
        // showing dialog is closed and replaced by one that offers the app's settings page.
        if (requestCode == 1900) {
            if (CameraStoragePermissions.allGranted(grantResults)) {
                openImageChooser();
            } else {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(R.drawable.ic_valmerix_50dp);
                builder.setTitle(R.string.valmerix);
                builder.setMessage(CameraStoragePermissions.deniedMessage)
                        .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Both buttons dismiss through the shared field, which by then
                                // holds this dialog.
                                EditorActivity.this.dialog.dismiss();
                                CameraStoragePermissions.openAppSettings(EditorActivity.this);
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                EditorActivity.this.dialog.dismiss();
                            }
                        });
                dialog = builder.create();
                dialog.show();
            }
        }
    }
}

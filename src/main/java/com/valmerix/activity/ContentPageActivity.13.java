package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.view.ActionMode;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.l;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.valmerix.R;
import com.valmerix.datamodels.ContentPageResponse;
import com.valmerix.util.MyVideoView;
import com.valmerix.util.AppUtils;
import com.valmerix.util.Logger;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.json.JSONException;

@SuppressLint("ApplySharedPref")
public class ContentPageActivity extends YouTubeBaseActivity implements View.OnClickListener, YouTubePlayer.OnInitializedListener, l {

    private static final String TAG = ContentPageActivity.class.getSimpleName();

    private ImageView backButton;
    private WebView contentWebView2;
    private String sourceId, contentType;
    private TextView descriptionText, hintText;
    private boolean isPlayerReady;
    private ContentPageResponse pageResponse, savedResponse;
    private String selectedWebText, deselectedWebText;

    private int bundleLevel, streakValue;
    private Typeface regularTypeface, boldTypeface;
    private int contentLength;
    private File cacheFile;
    private final ContentObserver contentObserver;

    private int ratingValue;
    private RadioGroup feedbackGroup;
    private EditText feedbackEditText;

    private CardView hintCard;
    private RelativeLayout contentLayout, errorLayout2;
    private ProgressBar progressBar;
    private RelativeLayout contentStatsLayout, contentStatsLayout2;
    private MyVideoView videoView;
    private String highlightColor;
    FirebaseAnalytics analytics;
    private SwipeRefreshLayout refreshLayout;
    private boolean isUndoMode;


    /**
     * Parses the video URI off the UI thread and hands it back through publishProgress.
     * setVideoURI and the view calls must then run in onProgressUpdate, which is on the UI thread.
     * The URI set there is parsed again from pageResponse, not taken from the published value.
     */
    private class VideoLoadTask extends AsyncTask<String, Uri, Void> {
        @Override
        protected Void doInBackground(String... strArr) {
            try {
                this.publishProgress(Uri.parse(strArr[0]));
            } catch (Exception unused) {
                unused.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Uri... uriArr) {
            isPlayerReady = false;
            try {
                videoView.setVideoURI(Uri.parse(pageResponse.getContent()));
                this.mediaController.setAnchorView(videoView);
                videoView.setMediaController(this.mediaController);
                videoView.requestFocus();
            } catch (Exception unused) {
                unused.printStackTrace();
            }
            // Listeners are set after the source. Playback, the controller and the rating prompt
            // all wait for onPrepared.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    progressBar.setVisibility(8);
                    refreshLayout.setRefreshing(false);
                    videoView.start();
                    mediaController.show();
                    scheduleRatingPrompt(pageResponse);
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
                    // Returning true marks the error as handled, so VideoView shows no error
                    // dialog of its own.
                    progressBar.setVisibility(8);
                    refreshLayout.setRefreshing(false);
                    return true;
                }
            });
        }

        @Override
        protected void onPreExecute() {
            refreshLayout.setRefreshing(false);
            this.progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * These initialisers run when the task is constructed, so the activity's layout must
         * already be set.
         */
        final ProgressBar progressBar = findViewById(R.id.progressBar1);
        MediaController mediaController = new MediaController(ContentPageActivity.this);
    }

    public class JsBridge {
        @JavascriptInterface
        public void callback(String str) {
        }

        @JavascriptInterface
        public void logClick(String str) {
            analytics.a(str, null);
        }
    }

    /**
     * Builds the script that lets highlights be saved and replayed. On load, addKey gives every
     * element below body a data-key from one global counter, in depth-first order. For example, a
     * first <p> gets 0, its inner <b> gets 1 and the next <p> gets 2. Body itself gets no key.
     * Saved ranges point to nodes only by these keys, so they resolve only against markup with the
     * same element order.
     */
    private String getHighlightScript() {
        return "<script></script>\n" +
                "<script>\n" +
                "window.onload = function() {\n" +
                "addKey(document.body);\n" +
                "};\n" +
                "</script>\n" +
                "<script>\n" +
                "var key = 0;\n" +
                "function objToRange(rangeStr) {\n" +
                "  range = document.createRange();\n" +
                "  range.setStart(document.querySelector('[data-key=\"' + rangeStr.startKey + '\"]').childNodes[rangeStr.startTextIndex], rangeStr.startOffset);\n" +
                "  range.setEnd(document.querySelector('[data-key=\"' + rangeStr.endKey + '\"]').childNodes[rangeStr.endTextIndex], rangeStr.endOffset);\n" +
                "  return range;\n" +
                "}\n" +
                "function hightLightR(ranges,highlightColor){\n" +
                "var range1 =  ranges;var sel = getSelection();document.designMode = \"on\";range1.forEach(function(each) {\n" +
                "    sel.removeAllRanges();\n" +
                "try{    sel.addRange(objToRange(each));\n" +
                "    document.execCommand('hiliteColor', false, highlightColor);}catch(e){  javascriptinterface.callback(e.message);}  });    sel.removeAllRanges();\n" +
                "document.designMode = \"off\";}" +
                "function unhightLightR(ranges,highlightColor){\n" +
                "var range1 =  ranges;var sel = getSelection();document.designMode = \"on\";range1.forEach(function(each) {\n" +
                "    sel.removeAllRanges();\n" +
                "try{    sel.addRange(objToRange(each));\n" +
                "    document.execCommand('BackColor', false, highlightColor);}catch(e){  javascriptinterface.callback(e.message);}  });    sel.removeAllRanges();\n" +
                "document.designMode = \"off\";}" +
                "function rangeSelectsSingleNode(range) {let startNode = range.startContainer;" +
                "return startNode === range.endContainer &&" +
                "startNode.hasChildNodes() &&" +
                "range.endOffset === range.startOffset + 1;}" +
                "function getStartCont(range){let selectedElement;" +
                "if (rangeSelectsSingleNode(range)) {" +
                "selectedElement = range.startContainer.childNodes[range.startOffset];" +
                "} else {selectedElement = range.startContainer;}" +
                " return selectedElement;" +
                "}function rangeToObj(range) {\n" +
                "let selectedElement = getStartCont(range);" +
                "  return {\n" +
                "    startKey: selectedElement.parentNode.dataset.key,\n" +
                "    startTextIndex: Array.prototype.indexOf.call(selectedElement.parentNode.childNodes, selectedElement),\n" +
                "    endKey: range.endContainer.parentNode.dataset.key,\n" +
                "    endTextIndex: Array.prototype.indexOf.call(range.endContainer.parentNode.childNodes, range.endContainer),\n" +
                "    startOffset: range.startOffset,\n" +
                "    endOffset: range.endOffset\n" +
                "  }\n" +
                "}\n" +
                "\n" +
                "function addKey(element) {\n" +
                "  if (element.children.length > 0) {\n" +
                "    Array.prototype.forEach.call(element.children, function(each, i) {\n" +
                "      each.dataset.key = key++;\n" +
                "      addKey(each)\n" +
                "    });\n" +
                "  }\n" +
                "};\n" +
                "\n" +
                "</script>";

    }

    /**
     * Downloads the PDF into a hidden file: the name gets a leading dot and ".pdf" is removed. On
     * Android 11 (R) and later, the file goes in the app's external Downloads directory and its
     * name comes from pageResponse. On earlier versions, it goes under the external storage root
     * and its name comes from the URL argument.
     */
    class PdfDownloadTask extends AsyncTask<String, Integer, File> {

        @Override
        protected File doInBackground(String... strArr) {
            HttpURLConnection httpURLConnection = null;
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                URL url = new URL(strArr[0]);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.connect();
                // Stored in a field so that onPostExecute can compare the written size against it.
                contentLength = httpURLConnection.getContentLength();
                inputStream = new BufferedInputStream(url.openStream());

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    cacheFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/ValmeRix/" + "." + AppUtils.getFileNameFromUrl(pageResponse.getContent()).replace(".pdf", ""));
                } else {
                    cacheFile = new File(Environment.getExternalStorageDirectory(), "/ValmeRix/" + "." + AppUtils.getFileNameFromUrl(strArr[0]).replace(".pdf", ""));
                }

                if (!cacheFile.exists()) {
                    // Only the parent directories are created. FileOutputStream creates the file,
                    // or truncates a file that already exists.
                    cacheFile.getParentFile().mkdirs();
                }

                outputStream = new FileOutputStream(cacheFile);
                byte[] bArr = new byte[4096];
                long j = 0;
                while (true) {
                    int read = inputStream.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    j += (long) read;
                    // j is a long so that j * 100 cannot overflow. As an int, it would overflow
                    // once more than about 21 MB had been read. Example: 4096 of 8192 bytes gives
                    // 50.
                    publishProgress((int) ((j * 100) / contentLength));
                    outputStream.write(bArr, 0, read);
                }
                outputStream.flush();
                return cacheFile;
            } catch (IOException e) {
                Logger.debug("Error: ", e.getMessage());
                return null;
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException unused) {
                }
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(final File file) {
            contentLayout.setVisibility(View.GONE);
            // A file shorter than the reported Content-Length counts as a failed download. It is
            // deleted, and the content is loaded again through loadContent.
            if (file == null || file.length() == 0 || file.length() < contentLength) {
                // onPostExecute already runs on the UI thread, so runOnUiThread runs this
                // immediately.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ContentPageActivity.this, "An error occurred while downloading, Please wait...", Toast.LENGTH_LONG).show();
                        loadContent(pageResponse);
                    }
                });
                if (file != null) {
                    boolean delete = file.delete();
                    Logger.error(TAG, "File Deleted: " + delete);
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        removeTempFile(file);
                    }
                });
            }
        }

        @Override
        protected void onProgressUpdate(Integer... numArr) {
            // Progress is shown only while the bar is visible. A fixed locale keeps the digit
            // format the same on every device.
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setProgress(numArr[0]);
                descriptionText.setText(String.format(Locale.CANADA, "Downloading... %d%%", numArr[0]));
            }
        }

        @Override
        protected void onPreExecute() {
            contentLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            descriptionText.setText("Downloading file, please wait....");
            // The quote appears only if, after 3 seconds, the download is still running.
            // onPostExecute hides contentLayout when the download ends.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (contentLayout.getVisibility() == View.VISIBLE) {
                        hintText.setVisibility(View.VISIBLE);
                        hintText.setText(AppUtils.getNextQuote(ContentPageActivity.this));
                    }
                }
            }, 3000);
        }
    }

    // Handles the highlight and undo actions of the text selection menu in the WebView.
    private class HighlightMenuListener implements MenuItem.OnMenuItemClickListener {
        private final Context context;
        private final ActionMode actionMode;

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (item.getItemId() == R.id.action_highlight) {
                isUndoMode = false;
                // Dark mode uses a darker highlight colour so that text stays readable.
                if (AppUtils.getDarkMode(ContentPageActivity.this).equalsIgnoreCase("dark_mode_yes")) {
                    highlightColor = "#0A4604";
                } else {
                    highlightColor = "#CCFF00";
                }
                // The range is turned into a key-based object before the colour is applied, and
                // that object is returned. evaluateJavascript delivers it to the callback as a
                // JSON-serialised string.
                contentWebView2.evaluateJavascript("(function(){var range = document.getSelection().getRangeAt(0);\n   let obj = rangeToObj(range);document.designMode = \"on\";document.execCommand('hiliteColor', false, '" + highlightColor + "');document.designMode = \"off\";return obj;})()", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                                try {
                                    Logger.debug("kora 111111", s + "");
                                    org.json.b jsonObject = new org.json.b(s);
                                    // Equal offsets give only a toast. The range is still appended
                                    // and saved below.
                                    if (jsonObject.a("endOffset") == jsonObject.a("startOffset"))
                                        Toast.makeText(context, "Please try again.", Toast.LENGTH_SHORT).show();


                                    String multiSelectedText = null;

                                    // A stored value of "0" is handled like null or empty: the
                                    // list starts new.
                                    if (savedResponse != null && savedResponse.getSelectedWebText() != null && !savedResponse.getSelectedWebText().equalsIgnoreCase("0")) {
                                        multiSelectedText = savedResponse.getSelectedWebText();
                                    }

                                    org.json.a jsonArray;
                                    if (multiSelectedText != null && !multiSelectedText.isEmpty()) {
                                        jsonArray = new org.json.a(multiSelectedText);
                                    } else {
                                        jsonArray = new org.json.a();
                                    }
                                    // The range is appended and persisted only when savedResponse
                                    // exists. selectedWebText is kept equal to the stored list.
                                    if (savedResponse != null) {
                                        jsonArray.v(jsonObject);
                                        selectedWebText = jsonArray.toString();
                                        savedResponse.setSelectedWebText(jsonArray.toString());
                                        Logger.debug("Highlighted String", savedResponse.getSelectedWebText() + "");
                                        saveContentOffline(savedResponse);
                                    }
                                } catch (JSONException e) {

                                    Logger.debug("contentPageResponse selected text abcd errrrorr in save", e.toString() + "");

                                    e.printStackTrace();
                                }
                            }
                        }
                );
                if (actionMode != null) {
                    actionMode.finish();
                }
                return true;
            } else
                if (item.getItemId() == R.id.action_undo) {
                    isUndoMode = true;
                    // An 8-digit hex value with zero alpha is transparent, so BackColor clears the
                    // background.
                    highlightColor = "#00000000";
                    Logger.debug("undo highllight", "undo");
                    // Undo keeps its ranges in a separate list and does not remove entries from
                    // the highlight list. This script turns designMode on before it reads the
                    // selection.
                    contentWebView2.evaluateJavascript("(function(){document.designMode = \"on\";var range = document.getSelection().getRangeAt(0);\n   let obj = rangeToObj(range);document.execCommand('BackColor', false, '" + highlightColor + "');document.designMode = \"off\";return obj;})()", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {
                                    try {
                                        Logger.debug("kora 111111", s + "");
                                        org.json.b jsonObject = new org.json.b(s);
                                        if (jsonObject.a("endOffset") == jsonObject.a("startOffset"))
                                            Toast.makeText(context, "Please try again.", Toast.LENGTH_SHORT).show();

                                        String multiDeSelectedText = null;

                                        if (savedResponse != null
                                                && savedResponse.getDeSelectedWebText() != null && !savedResponse.getDeSelectedWebText().equalsIgnoreCase("0")) {
                                            multiDeSelectedText = savedResponse.getDeSelectedWebText();
                                        }
                                        org.json.a jsonArray;
                                        if (multiDeSelectedText != null && !multiDeSelectedText.isEmpty()) {
                                            jsonArray = new org.json.a(multiDeSelectedText);
                                        } else {
                                            jsonArray = new org.json.a();
                                        }
                                        if (savedResponse != null) {
                                            Logger.debug("Highlighted String before undo", savedResponse.getDeSelectedWebText() + "");
                                            jsonArray.v(jsonObject);
                                            deselectedWebText = jsonArray.toString();
                                            savedResponse.setDeSelectedWebText(jsonArray.toString());
                                            saveContentOffline(savedResponse);
                                            Logger.debug("Highlighted String after undo", jsonArray.toString() + "");
                                        }
                                    } catch (JSONException e) {

                                        Logger.debug("contentPageResponse selected text abcd errrrorr in save", e.toString() + "");

                                        e.printStackTrace();
                                    }

                                }
                            }
                    );

                    if (actionMode != null) {
                        actionMode.finish();
                    }
                    return true;
                }
            // Other items return false so that default menu handling still applies.
            return false;
        }

        private HighlightMenuListener(Context context, ActionMode actionMode) {
            this.context = context;
            this.actionMode = actionMode;
        }

    }

}

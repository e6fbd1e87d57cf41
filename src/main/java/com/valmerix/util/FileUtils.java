package com.valmerix.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns the Uris that pickers and the camera hand back into files the app can read and upload,
 * and names new image files.
 */
public class FileUtils {

    private final Context context;

    private FileUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FileUtils getInstance(Context context) {
        return new FileUtils(context);
    }

    /**
     * Creates an empty, uniquely named JPEG file in the given folder, making the folder if needed.
     */
    public File createImageFile(File directory) throws IOException {
        File dir = directory != null ? directory : context.getCacheDir();
        if (!dir.exists() && !dir.mkdirs()) {
            dir = context.getCacheDir();
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return File.createTempFile("IMG_" + timeStamp + "_", ".jpg", dir);
    }

    /**
     * The file path behind a Uri: the path itself for a file Uri; for a content Uri, a copy of its
     * content in the app's cache. Null if the Uri cannot be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return copyToCache(context, uri);
        }
        return null;
    }

    public static String getFilePath(Context context, Uri uri) {
        return getPath(context, uri);
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(name)) {
            name = "picked_" + System.currentTimeMillis();
        }
        File target = new File(context.getCacheDir(), name.replaceAll("[^a-zA-Z0-9._-]", "_"));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            return null;
        }
        return target.getAbsolutePath();
    }
}

/*
 * Holds app-wide constants as static fields: three date formats, two lists of report labels and a
 * list of Facebook permission names.
 */
package com.valmerix.constant;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Suppresses the lint warning about SimpleDateFormat without an explicit locale, since the first
 * two formats use the device default.
 */
@SuppressLint("SimpleDateFormat")
public class AppConstants {

    public final static DateFormat underscoreDateFormat = new SimpleDateFormat("dd_MM_yyyy");
    public final static DateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Locale.US keeps the AM/PM marker from the a pattern in English on every device locale.
     */
    public final static DateFormat usDateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);

    public final static CharSequence[] reportReasons = {"Not Educational", "Spam/Incorrect", "Offensive"};

    public final static String[] facebookPermissions = {"email", "public_profile",
            "user_about_me",
            "user_actions.books",
            "user_birthday",
            "user_actions.music",
            "user_actions.video"
    };

    public final static CharSequence[] reportOptions = {
            "Missing Options", "Missing Image", "Incorrect Question", "Incorrect Answer",
    };
}

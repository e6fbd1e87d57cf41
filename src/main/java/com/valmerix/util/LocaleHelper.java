package com.valmerix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import java.util.Locale;

/**
 * Keeps the app language the user chose ("en" or "hi") in the default preferences and wraps each
 * screen's base context so its resources use that language.
 */
public class LocaleHelper {

    private static final String SELECTED_LANGUAGE = "app_language";
    private static final String DEFAULT_LANGUAGE = "en";

    /** The base context in the saved language. */
    public static Context onAttach(Context context) {
        return wrapWithLocale(context, DEFAULT_LANGUAGE);
    }

    public static Context wrap(Context context) {
        return onAttach(context);
    }

    public static Context wrapContext(Context context) {
        return onAttach(context);
    }

    public static Context applyLocale(Context context) {
        return onAttach(context);
    }

    public static Context wrapWithDefaultLocale(Context context) {
        return onAttach(context);
    }

    public static Context setLocale(Context context) {
        return onAttach(context);
    }

    /** The base context in the saved language, or in the given one if none was saved. */
    public static Context wrapWithLocale(Context context, String defaultLanguage) {
        return updateResources(context, getPersistedLanguage(context, defaultLanguage));
    }

    public static String getLanguage(Context context) {
        return getPersistedLanguage(context, DEFAULT_LANGUAGE);
    }

    /** Saves the language and applies it to the given context's resources. */
    public static Context setLocale(Context context, String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(SELECTED_LANGUAGE, language).apply();
        return updateResources(context, language);
    }

    private static String getPersistedLanguage(Context context, String defaultLanguage) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String language = preferences.getString(SELECTED_LANGUAGE, defaultLanguage);
        return TextUtils.isEmpty(language) ? DEFAULT_LANGUAGE : language;
    }

    @SuppressWarnings("deprecation")
    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        // Keeps the resources of an already created context (e.g. the current activity) in step.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }
}

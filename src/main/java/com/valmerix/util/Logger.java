/*
 * Every log method has an empty body, so calls discard the tag and text and print nothing.
 */
package com.valmerix.util;

public class Logger {

    public static void verbose(final String tag, final String text) {
    }

    public static void debug(final String tag, final String text) {
    }

    public static void info(final String tag, final String text) {
    }

    public static void error(final String tag, final String text) {
    }
}

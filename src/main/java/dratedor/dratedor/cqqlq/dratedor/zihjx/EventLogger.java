/*
 * Logging contract of twelve methods, each taking a tag and a message; alert, error, timing,
 * verbose and warning also take an int code and a details string, while logException takes the
 * exception itself.
 */
package dratedor.dratedor.cqqlq.dratedor.zihjx;

public interface EventLogger {
    void logAlert(String tag, String message, int code, String details);

    void logDebug(String tag, String message);

    void logError(String tag, String message, int code, String details);

    void logEvent(String tag, String message);

    void logException(String tag, String message, Exception exception);

    void logInfo(String tag, String message);

    void logMessage(String tag, String message);

    void logMetric(String tag, String message);

    void logNotice(String tag, String message);

    void logTiming(String tag, String message, int code, String details);

    void logVerbose(String tag, String message, int code, String details);

    void logWarning(String tag, String message, int code, String details);
}

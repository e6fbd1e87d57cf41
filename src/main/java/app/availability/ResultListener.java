/*
 * Callback that receives either a plain message or a status code with its message.
 */
package app.availability;

public interface ResultListener {

    void notifyMessage(String message);
    void notifyStatus(int code, String message);
}

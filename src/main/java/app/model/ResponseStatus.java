/*
 * Model whose JSON records a boolean success flag, set through setSuccess.
 */
package app.model;

public class ResponseStatus extends BaseModel {

    public ResponseStatus() {
    }

    public void setSuccess(boolean success) {
        put("success", success);
    }

}

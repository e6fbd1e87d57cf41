/*
 * Plain holder for payment result strings. toString joins all five fields into one labelled line.
 */
package app.model;

public class PaymentResponse {

    public String txnRef;
    public String txnId;
    public String responseCode;
    public String status;
    public String response;

    public String toString() {

        return "response:" + response + " :: status:" + status + " :: txnRef: " + txnRef + " :: txnId" + txnId + " :: responseCode" + responseCode;
    }

}

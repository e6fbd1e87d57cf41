/*
 * Carries a set of payment request fields. Each is a String keyed by an upper-case JSON name such
 * as "ORDER_ID" or "TXN_AMOUNT", apart from the mixed-case "txnToken". Gson reads and writes the
 * private fields directly through @SerializedName, and Serializable lets the whole object pass
 * through Java object serialisation.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing
 * members changes it, and previously serialised instances then fail to deserialise.
 */
public class PaytmPaymentData implements Serializable {

    /**
     * The field names follow the JSON keys in unusual casing, but Gson uses only the annotation
     * strings, so the Java names can change without affecting the payload.
     */
    @SerializedName("CALLBACK_URL")
    @Expose
    private String CALLBACKURL;
    @SerializedName("CHANNEL_ID")
    @Expose
    private String cHANNELID;
    @SerializedName("CHECKSUM")
    @Expose
    private String cHECKSUM;
    @SerializedName("CUST_ID")
    @Expose
    private String cUSTID;
    @SerializedName("EMAIL")
    @Expose
    private String eMAIL;
    @SerializedName("INDUSTRY_TYPE_ID")
    @Expose
    private String iNDUSTRYTYPEID;
    @SerializedName("MID")
    @Expose
    private String mID;
    @SerializedName("MOBILE_NO")
    @Expose
    private String mOBILENO;
    @SerializedName("ORDER_ID")
    @Expose
    private String oRDERID;
    /**
     * The amount is kept as text, so its formatting, such as "100.00" versus "100", passes through
     * unchanged; no numeric parsing or rounding happens here.
     */
    @SerializedName("TXN_AMOUNT")
    @Expose
    private String tXNAMOUNT;
    /**
     * txnToken has a getter but no setter, so only deserialisation fills it.
     */
    @SerializedName("txnToken")
    @Expose
    private String txnToken;
    @SerializedName("WEBSITE")
    @Expose
    private String wEBSITE;

    public String getCALLBACKURL() {
        return CALLBACKURL;
    }

    public String getCHANNELID() {
        return cHANNELID;
    }

    public String getCHECKSUM() {
        return cHECKSUM;
    }

    public String getCUSTID() {
        return cUSTID;
    }

    public String getEMAIL() {
        return eMAIL;
    }

    public String getINDUSTRYTYPEID() {
        return iNDUSTRYTYPEID;
    }

    public String getMID() {
        return mID;
    }

    public String getMOBILENO() {
        return mOBILENO;
    }

    public String getORDERID() {
        return oRDERID;
    }

    public String getTXNAMOUNT() {
        return tXNAMOUNT;
    }

    public String getTxnToken() {
        return txnToken;
    }

    public String getWEBSITE() {
        return wEBSITE;
    }

    public void setCALLBACKURL(String callbackUrl) {
        this.CALLBACKURL = callbackUrl;
    }

    public void setCHANNELID(String cHANNELID) {
        this.cHANNELID = cHANNELID;
    }

    public void setCHECKSUM(String cHECKSUM) {
        this.cHECKSUM = cHECKSUM;
    }

    public void setCUSTID(String cUSTID) {
        this.cUSTID = cUSTID;
    }

    public void setEMAIL(String eMAIL) {
        this.eMAIL = eMAIL;
    }

    public void setINDUSTRYTYPEID(String iNDUSTRYTYPEID) {
        this.iNDUSTRYTYPEID = iNDUSTRYTYPEID;
    }

    public void setMID(String mID) {
        this.mID = mID;
    }

    public void setMOBILENO(String mOBILENO) {
        this.mOBILENO = mOBILENO;
    }

    public void setORDERID(String oRDERID) {
        this.oRDERID = oRDERID;
    }

    public void setTXNAMOUNT(String tXNAMOUNT) {
        this.tXNAMOUNT = tXNAMOUNT;
    }

    public void setWEBSITE(String wEBSITE) {
        this.wEBSITE = wEBSITE;
    }
}

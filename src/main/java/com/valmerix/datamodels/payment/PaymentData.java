/*
 * A Gson data holder for one payment request: the amount, the payer's name, email and phone,
 * product info, the transaction id, key, salt and hash, five udf fields, and the furl, surl and
 * url strings. Each field carries @SerializedName and @Expose, so it keeps its JSON name even when
 * Gson is set to serialize only exposed fields. There are no setters and no constructor with
 * arguments, so values arrive by reflection, for example when Gson parses JSON or when Java
 * deserializes the Serializable object. The getters only return the stored strings.
 */
package com.valmerix.datamodels.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every value is a String, the amount included, so the JSON text passes through without numeric
 * parsing. A key missing from the JSON leaves its field null, and callers get that null back.
 */
public class PaymentData implements Serializable {

    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("furl")
    @Expose
    private String furl;

    @SerializedName("hash")
    @Expose
    private String hash;

    @SerializedName("key")
    @Expose
    private String key;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("productinfo")
    @Expose
    private String productinfo;

    @SerializedName("salt")
    @Expose
    private String salt;

    @SerializedName("surl")
    @Expose
    private String surl;

    @SerializedName("txnid")
    @Expose
    private String txnid;

    @SerializedName("udf1")
    @Expose
    private String udf1;

    @SerializedName("udf2")
    @Expose
    private String udf2;

    @SerializedName("udf3")
    @Expose
    private String udf3;

    @SerializedName("udf4")
    @Expose
    private String udf4;

    @SerializedName("udf5")
    @Expose
    private String udf5;

    @SerializedName("url")
    @Expose
    private String url;

    public String getAmount() {
        return amount;
    }

    public String getEmail() {
        return email;
    }

    public String getFurl() {
        return furl;
    }

    public String getHash() {
        return hash;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProductinfo() {
        return productinfo;
    }

    public String getSalt() {
        return salt;
    }

    public String getSurl() {
        return surl;
    }

    public String getTxnid() {
        return txnid;
    }

    public String getUdf1() {
        return udf1;
    }

    public String getUdf2() {
        return udf2;
    }

    public String getUdf3() {
        return udf3;
    }

    public String getUdf4() {
        return udf4;
    }

    public String getUdf5() {
        return udf5;
    }

    public String getUrl() {
        return url;
    }
}

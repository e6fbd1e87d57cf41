/*
 * Holds a currency's full name, short name and amount exactly as sent under the capitalized keys
 * CurrencyFullName, CurrencyShortName and Amount. The accessors add no formatting or conversion.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Currency {

    @Expose
    @SerializedName("CurrencyFullName")
    private String currencyFullName;
    @Expose
    @SerializedName("CurrencyShortName")
    private String currencyShortName;
    /**
     * Amount stays a string, so any arithmetic needs parsing, for example new
     * BigDecimal(getAmount()). That call throws on null or non-numeric text.
     */
    @Expose
    @SerializedName("Amount")
    private String amount;

    public String getCurrencyFullName() {
        return currencyFullName;
    }

    public void setCurrencyFullName(String currencyFullName) {
        this.currencyFullName = currencyFullName;
    }

    public String getCurrencyShortName() {
        return currencyShortName;
    }

    public void setCurrencyShortName(String currencyShortName) {
        this.currencyShortName = currencyShortName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }




}

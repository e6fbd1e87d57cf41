/*
 * Holds the result of applying a referral or gift-subscription code, as Gson maps it from JSON: a
 * message, two applied flags, the affected bundle ids and name, and a nested price breakdown. Gson
 * fills the private fields by reflection through the @SerializedName keys, and the rest of the app
 * reads them back through getters. Of the outer fields, only the nested price object has a setter,
 * so it is the only one that can be replaced after parsing. Each billing period in the breakdown
 * repeats the same set of amounts, so code written for one period carries over to the others by
 * changing the prefix.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implementing Serializable lets standard Java serialization write the outer fields; the JSON
 * mapping is separate and is driven only by the Gson annotations.
 */
public class ReferralData implements Serializable {

    @Expose
    @SerializedName("Message")
    private String message;
    /**
     * Primitive flags default to false when the key is absent, so to callers "not applied" and
     * "missing from the response" look the same.
     */
    @Expose
    @SerializedName("isCodeApplied")
    private boolean isCodeApplied;
    /**
     * Read independently of isCodeApplied; nothing in this class stops both flags from being true
     * at once.
     */
    @Expose
    @SerializedName("isGiftSubCodeApplied")
    private boolean isGiftSubCodeApplied;

    /**
     * Returns null when the response carried no infinityOfferPrice object.
     */
    public InfinityOfferPrice getInfinityOfferPrice() {
        return infinityOfferPrice;
    }

    /**
     * Lets a caller replace the parsed breakdown after deserialization; message, flags, bundleIds
     * and bundleName have no setters here.
     */
    public void setInfinityOfferPrice(InfinityOfferPrice infinityOfferPrice) {
        this.infinityOfferPrice = infinityOfferPrice;
    }

    @Expose
    @SerializedName("infinityOfferPrice")
    private ReferralData.InfinityOfferPrice infinityOfferPrice;

    public String getMessage() {
        return message;
    }

    public boolean isCodeApplied() {
        return isCodeApplied;
    }

    public boolean isGiftSubCodeApplied() {
        return isGiftSubCodeApplied;
    }

    /**
     * Kept as one string exactly as received; any splitting into separate ids is left to callers.
     */
    @Expose
    @SerializedName("bundleIds")
    private String bundleIds;
    public String getBundleIds() {
        return bundleIds;
    }

    public String getBundleName() {
        return bundleName;
    }

    @Expose
    @SerializedName("bundleName")
    private String bundleName;

    /**
     * Static nested, so Gson can create it without an outer ReferralData instance. It groups three
     * billing periods, monthly, yearly and biyearly, each with an actual offer amount, coupon
     * discount, minimum pay amount, total discount, price, used Emoney and final price after
     * Emoney.
     */
    public static class InfinityOfferPrice {
        /**
         * Amounts are doubles held in binary floating point, so a value such as 0.1 is not exact;
         * display and comparison code should round rather than test for exact equality.
         */
        @Expose
        @SerializedName("monthlyActualOfferAmount")
        private double monthlyActualOfferAmount;
        @Expose
        @SerializedName("monthlyCouponDiscount")
        private double monthlyCouponDiscount;
        @Expose
        @SerializedName("monthlyMinPayAmount")
        private double monthlyMinPayAmount;
        @Expose
        @SerializedName("monthlyTotalDiscount")
        private double monthlyTotalDiscount;
        @Expose
        @SerializedName("monthlyprice")
        private double monthlyprice;
        /**
         * Unlike the amounts, the Emoney values are strings, so callers must parse them before
         * doing arithmetic; a null or malformed value fails at that point, not during
         * deserialization.
         */
        @Expose
        @SerializedName("usedEmoneyMonthly")
        private String usedEmoneyMonthly;
        @Expose
        @SerializedName("finalMonthlyPriceAfterUseEmoney")
        private String finalMonthlyPriceAfterUseEmoney;
        @Expose
        @SerializedName("yearlyActualOfferAmount")
        private double yearlyActualOfferAmount;
        @Expose
        @SerializedName("yearlyCouponDiscount")
        private double yearlyCouponDiscount;
        @Expose
        @SerializedName("yearlyMinPayAmount")
        private double yearlyMinPayAmount;
        @Expose
        @SerializedName("yearlyTotalDiscount")
        private double yearlyTotalDiscount;
        @Expose
        @SerializedName("yearlyprice")
        private double yearlyprice;
        @Expose
        @SerializedName("usedEmoneyYearly")
        private String usedEmoneyYearly;
        @Expose
        @SerializedName("finalYearlyPriceAfterUseEmoney")
        private String finalYearlyPriceAfterUseEmoney;
        /**
         * The biyearly keys mix case: the amounts use "biyearly" while the Emoney keys use
         * "BiYearly". Each key must match the server's spelling exactly.
         */
        @Expose
        @SerializedName("biyearlyActualOfferAmount")
        private double biyearlyActualOfferAmount;
        @Expose
        @SerializedName("biyearlyCouponDiscount")
        private double biyearlyCouponDiscount;
        @Expose
        @SerializedName("biyearlyMinPayAmount")
        private double biyearlyMinPayAmount;
        @Expose
        @SerializedName("biyearlyTotalDiscount")
        private double biyearlyTotalDiscount;
        @Expose
        @SerializedName("biyearlyprice")
        private double biyearlyprice;
        @Expose
        @SerializedName("usedEmoneyBiYearly")
        private String usedEmoneyBiYearly;
        @Expose
        @SerializedName("finalBiYearlyPriceAfterUseEmoney")
        private String finalBiYearlyPriceAfterUseEmoney;

        public double getMonthlyActualOfferAmount() {
            return monthlyActualOfferAmount;
        }

        public double getMonthlyCouponDiscount() {
            return monthlyCouponDiscount;
        }

        /**
         * The three MinPay amounts have getters but no setters, so their values come from the
         * parsed JSON.
         */
        public double getMonthlyMinPayAmount() {
            return monthlyMinPayAmount;
        }

        public double getMonthlyTotalDiscount() {
            return monthlyTotalDiscount;
        }

        public double getMonthlyprice() {
            return monthlyprice;
        }

        public String getUsedEmoneyMonthly() {
            return usedEmoneyMonthly;
        }

        public String getFinalMonthlyPriceAfterUseEmoney() {
            return finalMonthlyPriceAfterUseEmoney;
        }

        public double getYearlyActualOfferAmount() {
            return yearlyActualOfferAmount;
        }

        public double getYearlyCouponDiscount() {
            return yearlyCouponDiscount;
        }

        public double getYearlyMinPayAmount() {
            return yearlyMinPayAmount;
        }

        public double getYearlyTotalDiscount() {
            return yearlyTotalDiscount;
        }

        public double getYearlyprice() {
            return yearlyprice;
        }

        public String getUsedEmoneyYearly() {
            return usedEmoneyYearly;
        }

        public String getFinalYearlyPriceAfterUseEmoney() {
            return finalYearlyPriceAfterUseEmoney;
        }

        public double getBiyearlyActualOfferAmount() {
            return biyearlyActualOfferAmount;
        }

        public double getBiyearlyCouponDiscount() {
            return biyearlyCouponDiscount;
        }

        public double getBiyearlyMinPayAmount() {
            return biyearlyMinPayAmount;
        }

        public double getBiyearlyTotalDiscount() {
            return biyearlyTotalDiscount;
        }

        public double getBiyearlyprice() {
            return biyearlyprice;
        }

        public String getUsedEmoneyBiYearly() {
            return usedEmoneyBiYearly;
        }

        public String getFinalBiYearlyPriceAfterUseEmoney() {
            return finalBiYearlyPriceAfterUseEmoney;
        }

        /**
         * Setters overwrite parsed values, for example after a discount is recomputed; none checks
         * sign or range, so a negative or NaN amount is stored as given.
         */
        public void setMonthlyActualOfferAmount(double monthlyActualOfferAmount) {
            this.monthlyActualOfferAmount = monthlyActualOfferAmount;
        }

        public void setMonthlyCouponDiscount(double monthlyCouponDiscount) {
            this.monthlyCouponDiscount = monthlyCouponDiscount;
        }

        public void setMonthlyTotalDiscount(double monthlyTotalDiscount) {
            this.monthlyTotalDiscount = monthlyTotalDiscount;
        }

        public void setMonthlyprice(double monthlyprice) {
            this.monthlyprice = monthlyprice;
        }

        public void setUsedEmoneyMonthly(String usedEmoneyMonthly) {
            this.usedEmoneyMonthly = usedEmoneyMonthly;
        }

        public void setFinalMonthlyPriceAfterUseEmoney(String finalMonthlyPriceAfterUseEmoney) {
            this.finalMonthlyPriceAfterUseEmoney = finalMonthlyPriceAfterUseEmoney;
        }

        public void setYearlyActualOfferAmount(double yearlyActualOfferAmount) {
            this.yearlyActualOfferAmount = yearlyActualOfferAmount;
        }

        public void setYearlyCouponDiscount(double yearlyCouponDiscount) {
            this.yearlyCouponDiscount = yearlyCouponDiscount;
        }

        public void setYearlyTotalDiscount(double yearlyTotalDiscount) {
            this.yearlyTotalDiscount = yearlyTotalDiscount;
        }

        public void setYearlyprice(double yearlyprice) {
            this.yearlyprice = yearlyprice;
        }

        public void setUsedEmoneyYearly(String usedEmoneyYearly) {
            this.usedEmoneyYearly = usedEmoneyYearly;
        }

        public void setFinalYearlyPriceAfterUseEmoney(String finalYearlyPriceAfterUseEmoney) {
            this.finalYearlyPriceAfterUseEmoney = finalYearlyPriceAfterUseEmoney;
        }

        public void setBiyearlyActualOfferAmount(double biyearlyActualOfferAmount) {
            this.biyearlyActualOfferAmount = biyearlyActualOfferAmount;
        }

        public void setBiyearlyCouponDiscount(double biyearlyCouponDiscount) {
            this.biyearlyCouponDiscount = biyearlyCouponDiscount;
        }

        public void setBiyearlyTotalDiscount(double biyearlyTotalDiscount) {
            this.biyearlyTotalDiscount = biyearlyTotalDiscount;
        }

        public void setBiyearlyprice(double biyearlyprice) {
            this.biyearlyprice = biyearlyprice;
        }

        public void setUsedEmoneyBiYearly(String usedEmoneyBiYearly) {
            this.usedEmoneyBiYearly = usedEmoneyBiYearly;
        }

        public void setFinalBiYearlyPriceAfterUseEmoney(String finalBiYearlyPriceAfterUseEmoney) {
            this.finalBiYearlyPriceAfterUseEmoney = finalBiYearlyPriceAfterUseEmoney;
        }
    }
}

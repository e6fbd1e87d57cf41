/*
 * Models a purchases response made of a list of purchase entries plus an invite code and its link,
 * all filled by Gson from the annotated JSON keys. Each PurchasesData entry describes one bundle
 * or category, with flags for which kind it is, an expiry text and its courses. Values are stored
 * as received and nothing here validates or converts them, so readers check for null and parse as
 * needed.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MyPurchasesData {
    /**
     * Stays null unless the response carries the key PurchasesDataList with exactly this casing,
     * so callers check before iterating.
     */
    @SerializedName("PurchasesDataList")
    @Expose
    private List<PurchasesData> purchasesDataList = null;
    @SerializedName("inviteCode")
    @Expose
    private String inviteCode;
    @SerializedName("inviteCodeLink")
    @Expose
    private String inviteCodeLink;

    public String getInviteCode() {
        return inviteCode;
    }

    public String getInviteCodeLink() {
        return inviteCodeLink;
    }

    public List<PurchasesData> getPurchasesDataList() {
        return purchasesDataList;
    }

    public void setPurchasesDataList(List<PurchasesData> purchasesDataList) {
        this.purchasesDataList = purchasesDataList;
    }

    /**
     * Static so that Gson can create entries without an enclosing MyPurchasesData instance.
     */
    public static class PurchasesData {
        /**
         * The Boolean flags are boxed, so each is null when its key is missing. Unboxing one in an
         * if condition throws NullPointerException, while Boolean.TRUE.equals(flag) treats null as
         * false.
         */
        @SerializedName("Ishasbundle")
        @Expose
        private Boolean ishasbundle;
        @SerializedName("BundleTitle")
        @Expose
        private String bundleTitle;
        @SerializedName("BundleId")
        @Expose
        private String bundleId;
        @SerializedName("BundleIconPath")
        @Expose
        private String bundleIconPath;
        /**
         * Kept as the raw text the server sends; no date parsing happens here.
         */
        @SerializedName("ExpiryDate")
        @Expose
        private String expiryDate;
        /**
         * Serialized under bundlecourses but reached through getBundleCourse and setBundleCourse,
         * whose names differ from the field's.
         */
        @SerializedName("bundlecourses")
        @Expose
        private ArrayList<Course> bundlecourses = null;
        /**
         * Typed Object, so Gson fills it with its generic structures, such as a map for a JSON
         * object or a list for an array. Callers must check the runtime type before casting.
         */
        @SerializedName("bundleList")
        @Expose
        private Object bundleList;
        @SerializedName("catId")
        @Expose
        private String catId;
        @SerializedName("catName")
        @Expose
        private String catName;
        /**
         * A primitive int, so a missing key leaves 0 rather than null, and that cannot be told
         * apart from an id of 0.
         */
        @SerializedName("courseIdForCourseOnlybundle")
        @Expose
        private int courseIdForCourseOnlybundle;
        @SerializedName("IsCourseOnlybundle")
        @Expose
        private Boolean isCourseOnlybundle;
        @SerializedName("showRenewButton")
        @Expose
        private Boolean showRenewButton;
        @SerializedName("IsInfinitybundle")
        @Expose
        private Boolean isInfinitybundle;

        public ArrayList<Course> getBundleCourse() {
            return bundlecourses;
        }

        public String getBundleIconPath() {
            return bundleIconPath;
        }

        public String getBundleId() {
            return bundleId;
        }

        public Object getBundleList() {
            return bundleList;
        }

        public String getBundleTitle() {
            return bundleTitle;
        }

        public String getCatId() {
            return catId;
        }

        public String getCatName() {
            return catName;
        }

        public int getCourseIdForCourseOnlybundle() {
            return courseIdForCourseOnlybundle;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public Boolean getIsCourseOnlybundle() {
            return isCourseOnlybundle;
        }

        public Boolean getIsInfinitybundle() {
            return isInfinitybundle;
        }

        public Boolean getIshasbundle() {
            return ishasbundle;
        }

        public Boolean getShowRenewButton() {
            return showRenewButton;
        }

        public void setBundleCourse(ArrayList<Course> bundlecourses) {
            this.bundlecourses = bundlecourses;
        }

        public void setBundleIconPath(String bundleIconPath) {
            this.bundleIconPath = bundleIconPath;
        }

        public void setBundleId(String bundleId) {
            this.bundleId = bundleId;
        }

        public void setBundleList(Object bundleList) {
            this.bundleList = bundleList;
        }

        public void setBundleTitle(String bundleTitle) {
            this.bundleTitle = bundleTitle;
        }

        public void setCatId(String catId) {
            this.catId = catId;
        }

        public void setCatName(String catName) {
            this.catName = catName;
        }

        public void setExpiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
        }

        public void setIsCourseOnlybundle(Boolean isCourseOnlybundle) {
            this.isCourseOnlybundle = isCourseOnlybundle;
        }

        public void setIsInfinitybundle(Boolean isInfinitybundle) {
            this.isInfinitybundle = isInfinitybundle;
        }

        public void setIshasbundle(Boolean ishasbundle) {
            this.ishasbundle = ishasbundle;
        }

        public void setShowRenewButton(Boolean showRenewButton) {
            this.showRenewButton = showRenewButton;
        }
    }
}

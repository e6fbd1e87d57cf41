/*
 * Holds a JSON response mapped by Gson through @Expose and @SerializedName. It carries an allowed
 * flag, a whole-minute count, a message string and a nested DeviceDetails record, and it has no
 * logic beyond plain getters and setters.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceLimit
{
    /**
     * Stays 0 when the JSON lacks this field, because Gson leaves a primitive at its default.
     */
    @Expose
    @SerializedName("disableForMinutes")
    private int disableForMinutes;
    @Expose
    @SerializedName("isAllowed")
    private boolean isAllowed;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * Has no setter, so only Gson fills it. It is null whenever the JSON has no "deviceDetails"
     * object.
     */
    @Expose
    @SerializedName("deviceDetails")
    private DeviceDetails deviceDetails;

    /**
     * Can return null. Callers must check before reading nested values.
     */
    public DeviceDetails getDeviceDetails() {
        return deviceDetails;
    }

    public int getDisableForMinutes() {
        return disableForMinutes;
    }

    public String getMessage() {
        return message;
    }

    public boolean isIsAllowed() {
        return isAllowed;
    }

    public void setDisableForMinutes(int disableForMinutes) {
        this.disableForMinutes = disableForMinutes;
    }

    public void setIsAllowed(boolean isAllowed) {
        this.isAllowed = isAllowed;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Declared static so Gson can create it without an enclosing DeviceLimit instance. Every field
     * is a String except userId. Absent strings stay null and an absent userId stays 0.
     */
    public static class DeviceDetails {
        @Expose
        @SerializedName("id")
        private String id;
        /**
         * A primitive int, so a missing value reads as 0. If the JSON holds a value that is not a
         * number here, Gson fails to parse it.
         */
        @Expose
        @SerializedName("userId")
        private int userId;
        @Expose
        @SerializedName("apiKey")
        private String apiKey;
        @Expose
        @SerializedName("ip")
        private String ip;
        @Expose
        @SerializedName("appVersion")
        private String appVersion;
        @Expose
        @SerializedName("brand")
        private String brand;
        @Expose
        @SerializedName("manufacturer")
        private String manufacturer;
        @Expose
        @SerializedName("model")
        private String model;
        @Expose
        @SerializedName("connectionMode")
        private String connectionMode;
        @Expose
        @SerializedName("carrierName")
        private String carrierName;
        @Expose
        @SerializedName("androidId")
        private String androidId;
        @Expose
        @SerializedName("androidVersion")
        private String androidVersion;

        public String getAndroidId() {
            return androidId;
        }

        public String getAndroidVersion() {
            return androidVersion;
        }

        public String getApiKey() {
            return apiKey;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getBrand() {
            return brand;
        }

        public String getCarrierName() {
            return carrierName;
        }

        public String getConnectionMode() {
            return connectionMode;
        }

        public String getId() {
            return id;
        }

        public String getIp() {
            return ip;
        }

        public String getManufacturer() {
            return manufacturer;
        }

        public String getModel() {
            return model;
        }

        public int getUserId() {
            return userId;
        }

        public void setAndroidId(String androidId) {
            this.androidId = androidId;
        }

        public void setAndroidVersion(String androidVersion) {
            this.androidVersion = androidVersion;
        }

        public void setApiKey(String apiKey) {
            this.apiKey = apiKey;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setCarrierName(String carrierName) {
            this.carrierName = carrierName;
        }

        public void setConnectionMode(String connectionMode) {
            this.connectionMode = connectionMode;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}

package com.valmerix.datamodels;

import com.google.gson.annotations.a;
import com.google.gson.annotations.c;

/**
 * Device-limit result holder. Fields missing from the input keep Java defaults: 0, false and null.
 */
public class DeviceLimit
{
    /**
     * An int count of minutes, so 0 is also what an absent value reads as.
     */
    @a
    @c("disableForMinutes")
    private int disableForMinutes;
    @a
    @c("isAllowed")
    private boolean isAllowed;
    @a
    @c("message")
    private String message;
    /**
     * Has a getter but no setter, so it is only filled in by field-level population.
     */
    @a
    @c("deviceDetails")
    private DeviceDetails deviceDetails;

    public DeviceDetails getDeviceDetails() {
        return deviceDetails;
    }

    public int getDisableForMinutes() {
        return disableForMinutes;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The getter name repeats "is" because the field itself is called isAllowed.
     */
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
     * Per-device details. userId is an int, so an absent value reads as 0 rather than null.
     */
    public static class DeviceDetails {
        @a
        @c("id")
        private String id;
        @a
        @c("userId")
        private int userId;
        @a
        @c("apiKey")
        private String apiKey;
        @a
        @c("ip")
        private String ip;
        @a
        @c("appVersion")
        private String appVersion;
        @a
        @c("brand")
        private String brand;
        @a
        @c("manufacturer")
        private String manufacturer;
        @a
        @c("model")
        private String model;
        @a
        @c("connectionMode")
        private String connectionMode;
        @a
        @c("carrierName")
        private String carrierName;
        @a
        @c("androidId")
        private String androidId;
        @a
        @c("androidVersion")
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

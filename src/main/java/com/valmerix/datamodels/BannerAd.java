/*
 * Describes one banner ad that Gson decodes from JSON, with its coupon, timing, image, link and
 * click limit, plus a click count map keyed by string that callers attach and read back through
 * its own accessors.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class BannerAd implements Serializable {

    @SerializedName("coupon")
    @Expose
    private String coupon;
    @SerializedName("day")
    @Expose
    private String day;
    @SerializedName("expires")
    @Expose
    private String expires;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("maxAdClick")
    @Expose
    private int maxAdClick;
    /**
     * Boxed so an absent key stays null instead of becoming 0, unlike the primitive maxAdClick
     * above.
     */
    @SerializedName("saleType")
    @Expose
    private Integer saleType;
    private HashMap<String,Integer> bannerAdClickCount;

    public HashMap<String, Integer> getBannerAdClickCount() {
        return bannerAdClickCount;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getDay() {
        return day;
    }

    public String getExpires() {
        return expires;
    }

    public String getImage() {
        return image;
    }

    public int getMaxAdClick() {
        return maxAdClick;
    }

    public Integer getSaleType() {
        return saleType;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setBannerAdClickCount(HashMap<String,Integer> bannerAdClickCount) {
        this.bannerAdClickCount = bannerAdClickCount;
    }

    public void setMaxAdClick(int maxAdClick) {
        this.maxAdClick = maxAdClick;
    }
}

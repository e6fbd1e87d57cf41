/*
 * Holds one subscription-offer response. Gson fills the fields from the JSON keys named in
 * @SerializedName, and the Parcelable methods copy most of them into and out of an Android Parcel.
 * writeToParcel and the Parcel constructor walk the same fixed sequence of fields, so the stream
 * stays readable only while both change together. The nested DefaultPaymentGateway and BundleFAQ
 * types follow the same pattern and travel inside the outer parcel through their CREATOR objects.
 * Neither parcel method touches subscriptionHistory, bundleCourses, bundleList or
 * catCourseElasticList, so these four fields are filled only from JSON and are null on an instance
 * rebuilt from a Parcel.
 */
package com.valmerix.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The class has no no-argument constructor, so Gson allocates instances without running any
 * constructor. Every field starts at its Java default (0, false or null) until a matching JSON key
 * is found.
 */
public class SubscriptionPaymentData implements Parcelable {

    @Expose
    @SerializedName("CatId")
    private int catId;

    @Expose
    @SerializedName("CatName")
    private String catName;

    @Expose
    @SerializedName("CourseId")
    private int courseId;

    /**
     * A primitive double left at 0.0 when its key is absent cannot be told apart from a real zero
     * amount.
     */
    @Expose
    @SerializedName("OneMonthAmount")
    private double oneMonthAmount;

    @Expose
    @SerializedName("OneYearAmount")
    private double oneYearAmount;

    @Expose
    @SerializedName("BiYearlySubscriptionAmount")
    private double biYearlySubscriptionAmount;

    /**
     * The ShowingAmount fields are separate values from the amounts above; nothing in this class
     * derives one from the other.
     */
    @Expose
    @SerializedName("OneMonthShowingAmount")
    private double oneMonthShowingAmount;

    @Expose
    @SerializedName("OneYearShowingAmount")
    private double oneYearShowingAmount;

    @Expose
    @SerializedName("BiYearlySubscriptionShowingAmount")
    private double biYearlySubscriptionShowingAmount;

    /**
     * Gson leaves this false when the key is missing, so a missing key and a false value look the
     * same to callers.
     */
    @Expose
    @SerializedName("IsAlreadySubscribed")
    private boolean isAlreadySubscribed;

    @Expose
    @SerializedName("SubscriptionEndDate")
    private String subscriptionEndDate;

    @Expose
    @SerializedName("OfferMessage")
    private String offerMessage;

    @Expose
    @SerializedName("IsShowTimer")
    private boolean isShowTimer;

    /**
     * Kept as a double, so a fractional JSON value such as 125.5 survives parsing; this class
     * never counts it down.
     */
    @Expose
    @SerializedName("remainingSeconds")
    private double remainingSeconds;

    /**
     * The JSON key is spelled differently from the field name, and Gson matches only the key
     * string, so the string must match what the server sends.
     */
    @Expose
    @SerializedName("JoindInLastOneHour")
    private int joinedInLastOneHour;

    @Expose
    @SerializedName("SubscriptionDiscountMoney")
    private double subscriptionDiscountMoney;

    @Expose
    @SerializedName("SubscriptionEarningMoney")
    private double subscriptionEarningMoney;

    @Expose
    @SerializedName("ReferralCode")
    private String referralCode;

    /**
     * whatYouGet and whatWillYouGet_New are independent lists read from different keys; both are
     * parcelled as string lists, and a missing key leaves the list null.
     */
    @Expose
    @SerializedName("whatWillYouGet")
    private ArrayList<String> whatYouGet;

    /**
     * From here the e-money and final-price values are Strings rather than doubles, so callers
     * must parse them before doing arithmetic. A non-numeric value is kept exactly as received.
     */
    @Expose
    @SerializedName("totalEmoney")
    private String totalEmoney;

    @Expose
    @SerializedName("usedEmoneyBiYearly")
    private String usedEmoneyBiYearly;

    @Expose
    @SerializedName("usedEmoneyMonthly")
    private String usedEmoneyMonthly;

    @Expose
    @SerializedName("usedEmoneyYearly")
    private String usedEmoneyYearly;

    @Expose
    @SerializedName("finalBiYearlyPriceAfterUseEmoney")
    private String finalBiYearlyPriceAfterUseEmoney;

    @Expose
    @SerializedName("finalMonthlyPriceAfterUseEmoney")
    private String finalMonthlyPriceAfterUseEmoney;

    @Expose
    @SerializedName("finalYearlyPriceAfterUseEmoney")
    private String finalYearlyPriceAfterUseEmoney;

    @Expose
    @SerializedName("inviteAmount")
    private String inviteAmount;

    @Expose
    @SerializedName("contactNumber")
    private String contactNumber;

    @Expose
    @SerializedName("whatsappNumber")
    private String whatsAppNumber;

    @Expose
    @SerializedName("monthlyOffer")
    private String monthlyOffer;

    @Expose
    @SerializedName("yearlyOffer")
    private String yearlyOffer;

    @Expose
    @SerializedName("biyearlyOffer")
    private String biyearlyOffer;

    @Expose
    @SerializedName("monthlySTypeMessage")
    private String monthlySTypeMessage;

    @Expose
    @SerializedName("yearlySTypeMessage")
    private String yearlySTypeMessage;

    @Expose
    @SerializedName("biyearlySTypeMessage")
    private String biyearlySTypeMessage;

    @Expose
    @SerializedName("monthlyMessage")
    private String monthlyMessage;

    @Expose
    @SerializedName("yearlyMessage")
    private String yearlyMessage;

    @Expose
    @SerializedName("biyearlyMessage")
    private String biyearlyMessage;

    @Expose
    @SerializedName("biyearlyMessageLine2")
    private String biyearlyMessageLine2;

    @Expose
    @SerializedName("videoUrl")
    private String videoUrl;

    @Expose
    @SerializedName("showCurrencyType")
    private String showCurrencyType;

    @Expose
    @SerializedName("showCurrencySymbol")
    private String showCurrencySymbol;

    @Expose
    @SerializedName("monthlyEndDate")
    private String monthlyEndDate;

    @Expose
    @SerializedName("yearlyEndDate")
    private String yearlyEndDate;

    @Expose
    @SerializedName("biYearlyEndDate")
    private String biYearlyEndDate;

    /**
     * This field is never written to or read from a Parcel, so only Gson sets it, and a copy
     * rebuilt through CREATOR has it null.
     */
    @Expose
    @SerializedName("subscriptionHistory")
    private SubscriptionHistory subscriptionHistory;

    @Expose
    @SerializedName("cacheDate")
    private String cacheDate;

    /**
     * Like bundleList and catCourseElasticList, this list is filled only from JSON and is gone
     * after a Parcel round trip.
     */
    @Expose
    @SerializedName("bundlecourses")
    private ArrayList<Course> bundleCourses;

    @Expose
    @SerializedName("bundleList")
    private ArrayList<Package> bundleList;

    @Expose
    @SerializedName("bundletitle")
    private String bundleTitle;

    @Expose
    @SerializedName("bundleiconpath")
    private String bundleIconPath;

    @Expose
    @SerializedName("bundleId")
    private String bundleId;

    /**
     * These three bundle flags are independent booleans, and nothing here prevents several of them
     * from being true at once.
     */
    @Expose
    @SerializedName("IsCourseOnlybundle")
    private  boolean isCourseOnlyBundle;

    @Expose
    @SerializedName("Ishasbundle")
    private  boolean isHasBundle;

    @Expose
    @SerializedName("IsInfinitybundle")
    private  boolean isInfinityBundle;

    /**
     * Parcelled with writeTypedList and read back through BundleFAQ.CREATOR, so each element
     * passes through BundleFAQ's own parcel methods.
     */
    @Expose
    @SerializedName("bundleFAQList")
    private ArrayList<BundleFAQ> bundleFAQList;

    /**
     * The three disabled values are ints, not booleans, so callers compare them as numbers; a
     * missing key leaves 0.
     */
    @Expose
    @SerializedName("monthlyDisabled")
    private int monthlyDisabled;

    @Expose
    @SerializedName("yearlyDisabled")
    private int yearlyDisabled;

    @Expose
    @SerializedName("biyearlyDisabled")
    private int biyearlyDisabled;

    @Expose
    @SerializedName("monthlyPerMonthAmount")
    private double monthlyPerMonthAmount;

    @Expose
    @SerializedName("yearlyPerMonthAmount")
    private double yearlyPerMonthAmount;

    @Expose
    @SerializedName("biyearlyPerMonthAmount")
    private double biyearlyPerMonthAmount;

    /**
     * A nested object whose entries are nullable Integers, so it can tell an absent key (null)
     * apart from an explicit 0.
     */
    @Expose
    @SerializedName("defaultPaymentGateway")
    private DefaultPaymentGateway defaultPaymentGateway;

    @Expose
    @SerializedName("whatWillYouGet_New")
    private ArrayList<String> whatWillYouGet_New;

    /**
     * Reachable only through its getter and setter; it never enters the Parcel.
     */
    @Expose
    @SerializedName("CatCourseElasticList")
    private ArrayList<Course> catCourseElasticList;

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them. Each
     * read consumes the next value, so one swapped or missing read shifts every later field. Those
     * fields then receive wrong data or the read fails.
     */
    protected SubscriptionPaymentData(Parcel in) {
        catId = in.readInt();
        catName = in.readString();
        courseId = in.readInt();
        oneMonthAmount = in.readDouble();
        oneYearAmount = in.readDouble();
        biYearlySubscriptionAmount = in.readDouble();
        oneMonthShowingAmount = in.readDouble();
        oneYearShowingAmount = in.readDouble();
        biYearlySubscriptionShowingAmount = in.readDouble();
        // writeToParcel stores each flag as byte 1 or 0, and comparing with != 0 turns it back
        // into a boolean. The other four flags use the same pair.
        isAlreadySubscribed = in.readByte() != 0;
        subscriptionEndDate = in.readString();
        offerMessage = in.readString();
        isShowTimer = in.readByte() != 0;
        remainingSeconds = in.readDouble();
        joinedInLastOneHour = in.readInt();
        subscriptionDiscountMoney = in.readDouble();
        subscriptionEarningMoney = in.readDouble();
        referralCode = in.readString();
        // createStringArrayList pairs with writeStringList. A null list was written as length -1
        // and comes back null; an empty list comes back as a new empty ArrayList.
        whatYouGet = in.createStringArrayList();
        totalEmoney = in.readString();
        usedEmoneyBiYearly = in.readString();
        usedEmoneyMonthly = in.readString();
        usedEmoneyYearly = in.readString();
        // The final prices arrive as text and stay text through the Parcel, so no rounding happens
        // here.
        finalBiYearlyPriceAfterUseEmoney = in.readString();
        finalMonthlyPriceAfterUseEmoney = in.readString();
        finalYearlyPriceAfterUseEmoney = in.readString();
        inviteAmount = in.readString();
        contactNumber = in.readString();
        whatsAppNumber = in.readString();
        monthlyOffer = in.readString();
        yearlyOffer = in.readString();
        biyearlyOffer = in.readString();
        monthlySTypeMessage = in.readString();
        yearlySTypeMessage = in.readString();
        biyearlySTypeMessage = in.readString();
        monthlyMessage = in.readString();
        yearlyMessage = in.readString();
        biyearlyMessage = in.readString();
        biyearlyMessageLine2 = in.readString();
        videoUrl = in.readString();
        showCurrencyType = in.readString();
        showCurrencySymbol = in.readString();
        monthlyEndDate = in.readString();
        yearlyEndDate = in.readString();
        biYearlyEndDate = in.readString();
        // Reading jumps from biYearlyEndDate straight to cacheDate because subscriptionHistory is
        // never parcelled. Adding a read here without a matching write would shift everything
        // after it.
        cacheDate = in.readString();
        bundleTitle = in.readString();
        bundleIconPath = in.readString();
        bundleId = in.readString();
        isCourseOnlyBundle = in.readByte() != 0;
        isHasBundle = in.readByte() != 0;
        isInfinityBundle = in.readByte() != 0;
        // Each element is rebuilt through BundleFAQ.CREATOR, and a null list written by
        // writeTypedList comes back null.
        bundleFAQList = in.createTypedArrayList(BundleFAQ.CREATOR);
        monthlyDisabled = in.readInt();
        yearlyDisabled = in.readInt();
        biyearlyDisabled = in.readInt();
        monthlyPerMonthAmount = in.readDouble();
        yearlyPerMonthAmount = in.readDouble();
        biyearlyPerMonthAmount = in.readDouble();
        // The class loader lets readParcelable resolve the class name that writeParcelable stored
        // ahead of the object. A null gateway was written as a null name and reads back as null.
        defaultPaymentGateway = in.readParcelable(DefaultPaymentGateway.class.getClassLoader());
        // This is the last value written, so it must stay the last value read. Any new parcelled
        // field must be added at the same position in both methods.
        whatWillYouGet_New = in.createStringArrayList();
    }

    /**
     * Android finds this object through the public static field named CREATOR when unparcelling,
     * so its name and modifiers must stay as they are.
     */
    public static final Creator<SubscriptionPaymentData> CREATOR = new Creator<SubscriptionPaymentData>() {
        @Override
        public SubscriptionPaymentData createFromParcel(Parcel in) {
            return new SubscriptionPaymentData(in);
        }

        @Override
        public SubscriptionPaymentData[] newArray(int size) {
            // Allocates an empty array of the requested size for Parcel array reads; every slot
            // starts null.
            return new SubscriptionPaymentData[size];
        }
    };

    public String getBiYearlyEndDate() {
        return biYearlyEndDate;
    }

    public double getBiYearlySubscriptionAmount() {
        return biYearlySubscriptionAmount;
    }

    public double getBiYearlySubscriptionShowingAmount() {
        return biYearlySubscriptionShowingAmount;
    }

    public int getBiyearlyDisabled() {
        return biyearlyDisabled;
    }

    public String getBiyearlyMessage() {
        return biyearlyMessage;
    }

    public String getBiyearlyMessageLine2() {
        return biyearlyMessageLine2;
    }

    public String getBiyearlyOffer() {
        return biyearlyOffer;
    }

    public double getBiyearlyPerMonthAmount() {
        return biyearlyPerMonthAmount;
    }

    public String getBiyearlySTypeMessage() {
        return biyearlySTypeMessage;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes items changes this object's
     * data. The result is null when the key was missing or after unparcelling.
     */
    public ArrayList<Course> getBundleCourses() {
        return bundleCourses;
    }

    public ArrayList<BundleFAQ> getBundleFAQList() {
        return bundleFAQList;
    }

    public String getBundleIconPath() {
        return bundleIconPath;
    }

    public String getBundleId() {
        return bundleId;
    }

    public ArrayList<Package> getBundleList() {
        return bundleList;
    }

    public String getBundleTitle() {
        return bundleTitle;
    }

    public String getCacheDate() {
        return cacheDate;
    }

    public ArrayList<Course> getCatCourseElasticList() {
        return catCourseElasticList;
    }

    public int getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public int getCourseId() {
        return courseId;
    }

    /**
     * May be null when the JSON lacked the key or the Parcel held a null gateway.
     */
    public DefaultPaymentGateway getDefaultPaymentGateway() {
        return defaultPaymentGateway;
    }

    /**
     * Returns the raw String exactly as received, not a number.
     */
    public String getFinalBiYearlyPriceAfterUseEmoney() {
        return finalBiYearlyPriceAfterUseEmoney;
    }

    public String getFinalMonthlyPriceAfterUseEmoney() {
        return finalMonthlyPriceAfterUseEmoney;
    }

    public String getFinalYearlyPriceAfterUseEmoney() {
        return finalYearlyPriceAfterUseEmoney;
    }

    public String getInviteAmount() {
        return inviteAmount;
    }

    public int getJoinedInLastOneHour() {
        return joinedInLastOneHour;
    }

    public int getMonthlyDisabled() {
        return monthlyDisabled;
    }

    public String getMonthlyEndDate() {
        return monthlyEndDate;
    }

    public String getMonthlyMessage() {
        return monthlyMessage;
    }

    public String getMonthlyOffer() {
        return monthlyOffer;
    }

    public double getMonthlyPerMonthAmount() {
        return monthlyPerMonthAmount;
    }

    public String getMonthlySTypeMessage() {
        return monthlySTypeMessage;
    }

    public String getOfferMessage() {
        return offerMessage;
    }

    public double getOneMonthAmount() {
        return oneMonthAmount;
    }

    public double getOneMonthShowingAmount() {
        return oneMonthShowingAmount;
    }

    public double getOneYearAmount() {
        return oneYearAmount;
    }

    public double getOneYearShowingAmount() {
        return oneYearShowingAmount;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public double getRemainingSeconds() {
        return remainingSeconds;
    }

    public String getShowCurrencySymbol() {
        return showCurrencySymbol;
    }

    public String getShowCurrencyType() {
        return showCurrencyType;
    }

    public double getSubscriptionDiscountMoney() {
        return subscriptionDiscountMoney;
    }

    public double getSubscriptionEarningMoney() {
        return subscriptionEarningMoney;
    }

    public String getSubscriptionEndDate() {
        return subscriptionEndDate;
    }

    public SubscriptionHistory getSubscriptionHistory() {
        return subscriptionHistory;
    }

    public String getTotalEmoney() {
        return totalEmoney;
    }

    public String getUsedEmoneyBiYearly() {
        return usedEmoneyBiYearly;
    }

    public String getUsedEmoneyMonthly() {
        return usedEmoneyMonthly;
    }

    public String getUsedEmoneyYearly() {
        return usedEmoneyYearly;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public ArrayList<String> getWhatWillYouGet_New() {
        return whatWillYouGet_New;
    }

    public ArrayList<String> getWhatYouGet() {
        return whatYouGet;
    }

    public String getWhatsAppNumber() {
        return whatsAppNumber;
    }

    public int getYearlyDisabled() {
        return yearlyDisabled;
    }

    public String getYearlyEndDate() {
        return yearlyEndDate;
    }

    public String getYearlyMessage() {
        return yearlyMessage;
    }

    public String getYearlyOffer() {
        return yearlyOffer;
    }

    public double getYearlyPerMonthAmount() {
        return yearlyPerMonthAmount;
    }

    public String getYearlySTypeMessage() {
        return yearlySTypeMessage;
    }

    public boolean isAlreadySubscribed() {
        return isAlreadySubscribed;
    }

    public boolean isCourseOnlyBundle() {
        return isCourseOnlyBundle;
    }

    public boolean isHasBundle() {
        return isHasBundle;
    }

    public boolean isInfinityBundle() {
        return isInfinityBundle;
    }

    public boolean isShowTimer() {
        return isShowTimer;
    }

    /**
     * Only some fields have setters; the rest change only through Gson or the Parcel constructor.
     */
    public void setBiYearlyEndDate(String biYearlyEndDate) {
        this.biYearlyEndDate = biYearlyEndDate;
    }

    public void setBiYearlySubscriptionAmount(double biYearlySubscriptionAmount) {
        this.biYearlySubscriptionAmount = biYearlySubscriptionAmount;
    }

    public void setBiYearlySubscriptionShowingAmount(double biYearlySubscriptionShowingAmount) {
        this.biYearlySubscriptionShowingAmount = biYearlySubscriptionShowingAmount;
    }

    public void setCacheDate(String cacheDate) {
        this.cacheDate = cacheDate;
    }

    /**
     * Setting this list does not change what writeToParcel emits, because the list is not
     * parcelled.
     */
    public void setCatCourseElasticList(ArrayList<Course> catCourseElasticList) {
        this.catCourseElasticList = catCourseElasticList;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setDefaultPaymentGateway(DefaultPaymentGateway defaultPaymentGateway) {
        this.defaultPaymentGateway = defaultPaymentGateway;
    }

    public void setMonthlyEndDate(String monthlyEndDate) {
        this.monthlyEndDate = monthlyEndDate;
    }

    public void setOneMonthAmount(double oneMonthAmount) {
        this.oneMonthAmount = oneMonthAmount;
    }

    public void setOneMonthShowingAmount(double oneMonthShowingAmount) {
        this.oneMonthShowingAmount = oneMonthShowingAmount;
    }

    public void setOneYearAmount(double oneYearAmount) {
        this.oneYearAmount = oneYearAmount;
    }

    public void setOneYearShowingAmount(double oneYearShowingAmount) {
        this.oneYearShowingAmount = oneYearShowingAmount;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setYearlyEndDate(String yearlyEndDate) {
        this.yearlyEndDate = yearlyEndDate;
    }

    /**
     * Returning 0 declares that the parcelled data holds no file descriptors; both nested types do
     * the same.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the same order the Parcel constructor reads them. The flags argument i
     * is used only when the nested gateway is written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(catId);
        parcel.writeString(catName);
        parcel.writeInt(courseId);
        parcel.writeDouble(oneMonthAmount);
        parcel.writeDouble(oneYearAmount);
        parcel.writeDouble(biYearlySubscriptionAmount);
        parcel.writeDouble(oneMonthShowingAmount);
        parcel.writeDouble(oneYearShowingAmount);
        parcel.writeDouble(biYearlySubscriptionShowingAmount);
        // Each boolean is written as a single byte, 1 or 0, because the constructor reads it back
        // with readByte.
        parcel.writeByte((byte) (isAlreadySubscribed ? 1 : 0));
        parcel.writeString(subscriptionEndDate);
        parcel.writeString(offerMessage);
        parcel.writeByte((byte) (isShowTimer ? 1 : 0));
        parcel.writeDouble(remainingSeconds);
        parcel.writeInt(joinedInLastOneHour);
        parcel.writeDouble(subscriptionDiscountMoney);
        parcel.writeDouble(subscriptionEarningMoney);
        parcel.writeString(referralCode);
        // A null list is written as length -1, which createStringArrayList turns back into null.
        parcel.writeStringList(whatYouGet);
        parcel.writeString(totalEmoney);
        parcel.writeString(usedEmoneyBiYearly);
        parcel.writeString(usedEmoneyMonthly);
        parcel.writeString(usedEmoneyYearly);
        parcel.writeString(finalBiYearlyPriceAfterUseEmoney);
        parcel.writeString(finalMonthlyPriceAfterUseEmoney);
        parcel.writeString(finalYearlyPriceAfterUseEmoney);
        parcel.writeString(inviteAmount);
        parcel.writeString(contactNumber);
        parcel.writeString(whatsAppNumber);
        parcel.writeString(monthlyOffer);
        parcel.writeString(yearlyOffer);
        parcel.writeString(biyearlyOffer);
        parcel.writeString(monthlySTypeMessage);
        parcel.writeString(yearlySTypeMessage);
        parcel.writeString(biyearlySTypeMessage);
        parcel.writeString(monthlyMessage);
        parcel.writeString(yearlyMessage);
        parcel.writeString(biyearlyMessage);
        parcel.writeString(biyearlyMessageLine2);
        parcel.writeString(videoUrl);
        parcel.writeString(showCurrencyType);
        parcel.writeString(showCurrencySymbol);
        parcel.writeString(monthlyEndDate);
        parcel.writeString(yearlyEndDate);
        parcel.writeString(biYearlyEndDate);
        parcel.writeString(cacheDate);
        parcel.writeString(bundleTitle);
        parcel.writeString(bundleIconPath);
        parcel.writeString(bundleId);
        parcel.writeByte((byte) (isCourseOnlyBundle ? 1 : 0));
        parcel.writeByte((byte) (isHasBundle ? 1 : 0));
        parcel.writeByte((byte) (isInfinityBundle ? 1 : 0));
        // writeTypedList writes the list size and then each BundleFAQ through its own
        // writeToParcel; a null list writes -1.
        parcel.writeTypedList(bundleFAQList);
        parcel.writeInt(monthlyDisabled);
        parcel.writeInt(yearlyDisabled);
        parcel.writeInt(biyearlyDisabled);
        parcel.writeDouble(monthlyPerMonthAmount);
        parcel.writeDouble(yearlyPerMonthAmount);
        parcel.writeDouble(biyearlyPerMonthAmount);
        // writeParcelable stores the class name before the object, which is why the reader needs a
        // class loader.
        parcel.writeParcelable(defaultPaymentGateway, i);
        parcel.writeStringList(whatWillYouGet_New);
    }

    /**
     * Holds one nullable Integer per payment method as read from JSON, where null means the key
     * was absent, unlike 0. Its parcel format puts a presence byte before each value so that null
     * survives a round trip.
     */
    public static class DefaultPaymentGateway implements Parcelable {
        @Expose
        @SerializedName("card")
        private Integer card;

        @Expose
        @SerializedName("gPay")
        private Integer gPay;

        @Expose
        @SerializedName("phonePay")
        private Integer phonePay;

        @Expose
        @SerializedName("upi")
        private Integer upi;

        @Expose
        @SerializedName("wallet")
        private Integer wallet;

        @Expose
        @SerializedName("netBanking")
        private Integer netBanking;

        @Expose
        @SerializedName("paytm")
        private Integer paytm;

        @Expose
        @SerializedName("paypal")
        private Integer paypal;

        @Expose
        @SerializedName("others")
        private Integer others;

        /**
         * Reads nine slots in the fixed order card, gPay, phonePay, upi, wallet, netBanking,
         * paytm, paypal, others. A 0 byte means no int follows and the field is null; otherwise
         * the next int is the value.
         */
        protected DefaultPaymentGateway(Parcel in) {
            // Example: card = null writes only byte 0, so the next byte read belongs to gPay,
            // while card = 3 writes byte 1 and then int 3.
            if (in.readByte() == 0) {
                card = null;
            } else {
                card = in.readInt();
            }
            if (in.readByte() == 0) {
                gPay = null;
            } else {
                gPay = in.readInt();
            }
            if (in.readByte() == 0) {
                phonePay = null;
            } else {
                phonePay = in.readInt();
            }
            if (in.readByte() == 0) {
                upi = null;
            } else {
                upi = in.readInt();
            }
            if (in.readByte() == 0) {
                wallet = null;
            } else {
                wallet = in.readInt();
            }
            if (in.readByte() == 0) {
                netBanking = null;
            } else {
                netBanking = in.readInt();
            }
            if (in.readByte() == 0) {
                paytm = null;
            } else {
                paytm = in.readInt();
            }
            if (in.readByte() == 0) {
                paypal = null;
            } else {
                paypal = in.readInt();
            }
            if (in.readByte() == 0) {
                others = null;
            } else {
                others = in.readInt();
            }
        }

        /**
         * Works the same way as the outer CREATOR; the outer readParcelable reaches it through the
         * class loader it is given.
         */
        public static final Creator<DefaultPaymentGateway> CREATOR = new Creator<DefaultPaymentGateway>() {
            @Override
            public DefaultPaymentGateway createFromParcel(Parcel in) {
                return new DefaultPaymentGateway(in);
            }

            @Override
            public DefaultPaymentGateway[] newArray(int size) {
                return new DefaultPaymentGateway[size];
            }
        };

        /**
         * The getters return boxed values, and unboxing a null into an int throws
         * NullPointerException, so callers must check for null first.
         */
        public Integer getCard() {
            return card;
        }

        public Integer getNetBanking() {
            return netBanking;
        }

        public Integer getOthers() {
            return others;
        }

        public Integer getPaypal() {
            return paypal;
        }

        public Integer getPaytm() {
            return paytm;
        }

        public Integer getPhonePay() {
            return phonePay;
        }

        public Integer getUpi() {
            return upi;
        }

        public Integer getWallet() {
            return wallet;
        }

        public Integer getgPay() {
            return gPay;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public void setCard(Integer card) {
            this.card = card;
        }

        public void setNetBanking(Integer netBanking) {
            this.netBanking = netBanking;
        }

        public void setPaypal(Integer paypal) {
            this.paypal = paypal;
        }

        public void setPaytm(Integer paytm) {
            this.paytm = paytm;
        }

        public void setPhonePay(Integer phonePay) {
            this.phonePay = phonePay;
        }

        public void setUpi(Integer upi) {
            this.upi = upi;
        }

        public void setWallet(Integer wallet) {
            this.wallet = wallet;
        }

        public void setgPay(Integer gPay) {
            this.gPay = gPay;
        }

        /**
         * Writes a presence byte for each field and then the int only when the field is non-null,
         * in the same nine-field order the constructor reads.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // The null check must come first, because passing a null Integer to writeInt would
            // throw while unboxing.
            if (card == null) {
                parcel.writeByte((byte) 0);
            } else {
                parcel.writeByte((byte) 1);
                parcel.writeInt(card);
            }
            if (gPay == null) {
                parcel.writeByte((byte) 0);
            } else {
                parcel.writeByte((byte) 1);
                parcel.writeInt(gPay);
            }
            if (phonePay == null) {
                parcel.writeByte((byte) 0);
            } else {
                parcel.writeByte((byte) 1);
                parcel.writeInt(phonePay);
            }
            if (upi == null) {
                parcel.writeByte((byte) 0);
            } else {
                parcel.writeByte((byte) 1);
                parcel.writeInt(upi);
            }
            if (wallet == null) {
                parcel.writeByte((byte) 0);
            } else {
                parcel.writeByte((byte) 1);
                parcel.writeInt(wallet);
            }
            if (netBanking == null) {
                parcel.writeByte((byte) 0);
            } else {
                parcel.writeByte((byte) 1);
                parcel.writeInt(netBanking);
            }
            if (paytm == null) {
                parcel.writeByte((byte) 0);
            } else {
                parcel.writeByte((byte) 1);
                parcel.writeInt(paytm);
            }
            if (paypal == null) {
                parcel.writeByte((byte) 0);
            } else {
                parcel.writeByte((byte) 1);
                parcel.writeInt(paypal);
            }
            if (others == null) {
                parcel.writeByte((byte) 0);
            } else {
                parcel.writeByte((byte) 1);
                parcel.writeInt(others);
            }
        }
    }

    /**
     * Holds one question-and-answer pair; Gson fills it from JSON, and the outer class parcels a
     * typed list of these.
     */
    public static class BundleFAQ implements Parcelable {
        @Expose
        @SerializedName("question")
        private String question;

        @Expose
        @SerializedName("answer")
        private String answer;

        /**
         * Reads question and then answer, matching writeToParcel. Both are plain strings, so a
         * swapped order would raise no error and would only exchange the two texts.
         */
        protected BundleFAQ(Parcel in) {
            question = in.readString();
            answer = in.readString();
        }

        public static final Creator<BundleFAQ> CREATOR = new Creator<BundleFAQ>() {
            @Override
            public BundleFAQ createFromParcel(Parcel in) {
                return new BundleFAQ(in);
            }

            @Override
            public BundleFAQ[] newArray(int size) {
                return new BundleFAQ[size];
            }
        };

        public String getAnswer() {
            return answer;
        }

        public String getQuestion() {
            return question;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * writeString accepts null, and the constructor's readString gives back null for it.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(question);
            parcel.writeString(answer);
        }
    }
}

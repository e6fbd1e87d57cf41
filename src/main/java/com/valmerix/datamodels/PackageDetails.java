/*
 * Holds one package record as Gson parses it from JSON, together with its nested course entries
 * and creator entries. Each field's @SerializedName gives the exact JSON key, and key matching is
 * case-sensitive. @Expose marks every field for a Gson instance that is built to skip unexposed
 * fields. Gson fills the private fields directly, so the getters and setters serve application
 * code only and do no checking or conversion. The outer fields use boxed types, so an absent key
 * leaves them null, while the inner CoursesDetail uses primitive ints that fall back to 0.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Every numeric, boolean and list field here is a wrapper or reference type, so a caller must
 * null-check a getter's result before unboxing it; assigning a null Double to a double, for
 * example, throws NullPointerException.
 */
public class PackageDetails {

    /**
     * The biYearly, monthly and yearly groups each have the same seven fields: a base amount,
     * First/Second/Third amounts, a minimum, a showing amount and a Disabled integer. Nothing here
     * ties the values of one group together, so any relation between them comes from the payload
     * or the calling code.
     */
    @SerializedName("biYearlyAmount")
    @Expose
    private Double biYearlyAmount;
    @SerializedName("biYearlyAmountFirst")
    @Expose
    private Double biYearlyAmountFirst;
    @SerializedName("biYearlyAmountSecond")
    @Expose
    private Double biYearlyAmountSecond;
    @SerializedName("biYearlyAmountThird")
    @Expose
    private Double biYearlyAmountThird;
    @SerializedName("biYearlyMinimumAmount")
    @Expose
    private Double biYearlyMinimumAmount;
    @SerializedName("biYearlyShowingAmount")
    @Expose
    private Double biYearlyShowingAmount;
    /**
     * The key is spelled "biyearlyDisabled" with a lower-case y, unlike "biYearlyAmount"; Gson
     * matches keys exactly, so changing the case of this string would stop this field from being
     * filled.
     */
    @SerializedName("biyearlyDisabled")
    @Expose
    private Integer biyearlyDisabled;
    /**
     * Capitalised keys such as "BundleId", "CatId", "Description", "Price" and "Title" map onto
     * lower-camel fields. Renaming the Java field is harmless, but editing the annotation string
     * changes which JSON key is read and written.
     */
    @SerializedName("BundleId")
    @Expose
    private Integer bundleId;
    /**
     * bundleUserCount is a boxed Integer, unlike the primitive usersCount on each course entry, so
     * here an absent count reads as null rather than 0.
     */
    @SerializedName("bundleUserCount")
    @Expose
    private Integer bundleUserCount;
    @SerializedName("CatId")
    @Expose
    private Integer catId;
    @SerializedName("CatName")
    @Expose
    private String catName;
    /**
     * Read as a JSON number into a Long; a non-numeric string makes Gson's parse throw instead of
     * leaving the field null.
     */
    @SerializedName("createdDateTime")
    @Expose
    private Long createdDateTime;
    /**
     * dateEnd is kept as raw text and isDateEnd as a separate Boolean; no code here parses the
     * date or keeps the two consistent.
     */
    @SerializedName("dateEnd")
    @Expose
    private String dateEnd;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("featureImage")
    @Expose
    private String featureImage;
    @SerializedName("featureVideo")
    @Expose
    private String featureVideo;
    @SerializedName("iconImage")
    @Expose
    private String iconImage;
    @SerializedName("isDateEnd")
    @Expose
    private Boolean isDateEnd;
    /**
     * isDeleted and isPurchased are plain data; nothing in this class filters records or changes
     * behaviour based on them.
     */
    @SerializedName("isDeleted")
    @Expose
    private Boolean isDeleted;
    @SerializedName("isPurchased")
    @Expose
    private Boolean isPurchased;
    @SerializedName("lastModifiedDateTime")
    @Expose
    private Long lastModifiedDateTime;
    @SerializedName("linkName")
    @Expose
    private String linkName;
    /**
     * LoginUserId is carried on the package record itself and is not compared with anything in
     * this class.
     */
    @SerializedName("LoginUserId")
    @Expose
    private Integer loginUserId;
    @SerializedName("monthlyAmount")
    @Expose
    private Double monthlyAmount;
    @SerializedName("monthlyAmountFirst")
    @Expose
    private Double monthlyAmountFirst;
    @SerializedName("monthlyAmountSecond")
    @Expose
    private Double monthlyAmountSecond;
    @SerializedName("monthlyAmountThird")
    @Expose
    private Double monthlyAmountThird;
    @SerializedName("monthlyDisabled")
    @Expose
    private Integer monthlyDisabled;
    @SerializedName("monthlyMinimumAmount")
    @Expose
    private Double monthlyMinimumAmount;
    @SerializedName("monthlyShowingAmount")
    @Expose
    private Double monthlyShowingAmount;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON value: a number becomes a
     * Double, a string a String, an object a map and an array a list. Callers must test with
     * instanceof before casting.
     */
    @SerializedName("offerYearlyPrice")
    @Expose
    private Object offerYearlyPrice;
    /**
     * Price stands apart from the per-period amounts and is not derived from them anywhere in this
     * class.
     */
    @SerializedName("Price")
    @Expose
    private Double price;
    @SerializedName("Title")
    @Expose
    private String title;
    /**
     * type is an Integer with no range check or enumeration, so any number the JSON carries is
     * kept as is.
     */
    @SerializedName("type")
    @Expose
    private Integer type;
    @SerializedName("yearlyAmount")
    @Expose
    private Double yearlyAmount;
    @SerializedName("yearlyAmountFirst")
    @Expose
    private Double yearlyAmountFirst;
    @SerializedName("yearlyAmountSecond")
    @Expose
    private Double yearlyAmountSecond;
    @SerializedName("yearlyAmountThird")
    @Expose
    private Double yearlyAmountThird;
    @SerializedName("yearlyDisabled")
    @Expose
    private Integer yearlyDisabled;
    @SerializedName("yearlyMinimumAmount")
    @Expose
    private Double yearlyMinimumAmount;
    @SerializedName("yearlyShowingAmount")
    @Expose
    private Double yearlyShowingAmount;
    /**
     * The explicit null initialisers mean an absent key leaves each list null rather than empty,
     * so iterate only after a null check.
     */
    @SerializedName("coursesDetails")
    @Expose
    private List<CoursesDetail> coursesDetails = null;
    @SerializedName("bundleCreatedBy")
    @Expose
    private List<BundleCreatedBy> bundleCreatedBy = null;
    /**
     * "Courses" holds bare integers while "coursesDetails" holds full entries; the class does not
     * check that the two lists agree in length or content.
     */
    @SerializedName("Courses")
    @Expose
    private List<Integer> courses = null;

    /**
     * Returns the boxed value as stored, including null when the key was missing; there is no
     * defaulting to zero.
     */
    public Double getBiYearlyAmount() {
        return biYearlyAmount;
    }

    public Double getBiYearlyAmountFirst() {
        return biYearlyAmountFirst;
    }

    public Double getBiYearlyAmountSecond() {
        return biYearlyAmountSecond;
    }

    public Double getBiYearlyAmountThird() {
        return biYearlyAmountThird;
    }

    public Double getBiYearlyMinimumAmount() {
        return biYearlyMinimumAmount;
    }

    public Double getBiYearlyShowingAmount() {
        return biYearlyShowingAmount;
    }

    public Integer getBiyearlyDisabled() {
        return biyearlyDisabled;
    }

    /**
     * Returns the same list instance Gson built, not a copy, so adding or removing entries through
     * this reference changes this object's state.
     */
    public List<BundleCreatedBy> getBundleCreatedBy() {
        return bundleCreatedBy;
    }

    public Integer getBundleId() {
        return bundleId;
    }

    public Integer getBundleUserCount() {
        return bundleUserCount;
    }

    public Integer getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public List<Integer> getCourses() {
        return courses;
    }

    public List<CoursesDetail> getCoursesDetails() {
        return coursesDetails;
    }

    public Long getCreatedDateTime() {
        return createdDateTime;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public String getDescription() {
        return description;
    }

    public String getFeatureImage() {
        return featureImage;
    }

    public String getFeatureVideo() {
        return featureVideo;
    }

    public String getIconImage() {
        return iconImage;
    }

    /**
     * Boolean getters use the getIs prefix and return the wrapper, so
     * Boolean.TRUE.equals(getIsDateEnd()) is the null-tolerant test; using the result directly in
     * an if throws when the key was absent.
     */
    public Boolean getIsDateEnd() {
        return isDateEnd;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public Boolean getIsPurchased() {
        return isPurchased;
    }

    public Long getLastModifiedDateTime() {
        return lastModifiedDateTime;
    }

    public String getLinkName() {
        return linkName;
    }

    public Integer getLoginUserId() {
        return loginUserId;
    }

    public Double getMonthlyAmount() {
        return monthlyAmount;
    }

    public Double getMonthlyAmountFirst() {
        return monthlyAmountFirst;
    }

    public Double getMonthlyAmountSecond() {
        return monthlyAmountSecond;
    }

    public Double getMonthlyAmountThird() {
        return monthlyAmountThird;
    }

    public Integer getMonthlyDisabled() {
        return monthlyDisabled;
    }

    public Double getMonthlyMinimumAmount() {
        return monthlyMinimumAmount;
    }

    public Double getMonthlyShowingAmount() {
        return monthlyShowingAmount;
    }

    /**
     * Hands back whichever type Gson produced for offerYearlyPrice, or whatever a caller last
     * passed to the setter, without any conversion.
     */
    public Object getOfferYearlyPrice() {
        return offerYearlyPrice;
    }

    public Double getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    public Double getYearlyAmount() {
        return yearlyAmount;
    }

    public Double getYearlyAmountFirst() {
        return yearlyAmountFirst;
    }

    public Double getYearlyAmountSecond() {
        return yearlyAmountSecond;
    }

    public Double getYearlyAmountThird() {
        return yearlyAmountThird;
    }

    public Integer getYearlyDisabled() {
        return yearlyDisabled;
    }

    public Double getYearlyMinimumAmount() {
        return yearlyMinimumAmount;
    }

    public Double getYearlyShowingAmount() {
        return yearlyShowingAmount;
    }

    /**
     * Setters store the argument as is, with no range or null check; passing null leaves the
     * object in the same state as a missing key.
     */
    public void setBiYearlyAmount(Double biYearlyAmount) {
        this.biYearlyAmount = biYearlyAmount;
    }

    public void setBiYearlyAmountFirst(Double biYearlyAmountFirst) {
        this.biYearlyAmountFirst = biYearlyAmountFirst;
    }

    public void setBiYearlyAmountSecond(Double biYearlyAmountSecond) {
        this.biYearlyAmountSecond = biYearlyAmountSecond;
    }

    public void setBiYearlyAmountThird(Double biYearlyAmountThird) {
        this.biYearlyAmountThird = biYearlyAmountThird;
    }

    public void setBiYearlyMinimumAmount(Double biYearlyMinimumAmount) {
        this.biYearlyMinimumAmount = biYearlyMinimumAmount;
    }

    public void setBiYearlyShowingAmount(Double biYearlyShowingAmount) {
        this.biYearlyShowingAmount = biYearlyShowingAmount;
    }

    public void setBiyearlyDisabled(Integer biyearlyDisabled) {
        this.biyearlyDisabled = biyearlyDisabled;
    }

    public void setBundleId(Integer bundleId) {
        this.bundleId = bundleId;
    }

    public void setBundleUserCount(Integer bundleUserCount) {
        this.bundleUserCount = bundleUserCount;
    }

    public void setCatId(Integer catId) {
        this.catId = catId;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show through getCourses.
     */
    public void setCourses(List<Integer> courses) {
        this.courses = courses;
    }

    public void setCoursesDetails(List<CoursesDetail> coursesDetails) {
        this.coursesDetails = coursesDetails;
    }

    public void setCreatedDateTime(Long createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public void setDateEnd(String dateEnd) {
        this.dateEnd = dateEnd;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFeatureImage(String featureImage) {
        this.featureImage = featureImage;
    }

    public void setFeatureVideo(String featureVideo) {
        this.featureVideo = featureVideo;
    }

    public void setIconImage(String iconImage) {
        this.iconImage = iconImage;
    }

    public void setIsDateEnd(Boolean isDateEnd) {
        this.isDateEnd = isDateEnd;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIsPurchased(Boolean isPurchased) {
        this.isPurchased = isPurchased;
    }

    public void setLastModifiedDateTime(Long lastModifiedDateTime) {
        this.lastModifiedDateTime = lastModifiedDateTime;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public void setLoginUserId(Integer loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setMonthlyAmount(Double monthlyAmount) {
        this.monthlyAmount = monthlyAmount;
    }

    public void setMonthlyAmountFirst(Double monthlyAmountFirst) {
        this.monthlyAmountFirst = monthlyAmountFirst;
    }

    public void setMonthlyAmountSecond(Double monthlyAmountSecond) {
        this.monthlyAmountSecond = monthlyAmountSecond;
    }

    public void setMonthlyAmountThird(Double monthlyAmountThird) {
        this.monthlyAmountThird = monthlyAmountThird;
    }

    public void setMonthlyDisabled(Integer monthlyDisabled) {
        this.monthlyDisabled = monthlyDisabled;
    }

    public void setMonthlyMinimumAmount(Double monthlyMinimumAmount) {
        this.monthlyMinimumAmount = monthlyMinimumAmount;
    }

    public void setMonthlyShowingAmount(Double monthlyShowingAmount) {
        this.monthlyShowingAmount = monthlyShowingAmount;
    }

    /**
     * Accepts any object; when this instance is serialised, Gson writes the value according to its
     * runtime type.
     */
    public void setOfferYearlyPrice(Object offerYearlyPrice) {
        this.offerYearlyPrice = offerYearlyPrice;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setYearlyAmount(Double yearlyAmount) {
        this.yearlyAmount = yearlyAmount;
    }

    public void setYearlyAmountFirst(Double yearlyAmountFirst) {
        this.yearlyAmountFirst = yearlyAmountFirst;
    }

    public void setYearlyAmountSecond(Double yearlyAmountSecond) {
        this.yearlyAmountSecond = yearlyAmountSecond;
    }

    public void setYearlyAmountThird(Double yearlyAmountThird) {
        this.yearlyAmountThird = yearlyAmountThird;
    }

    public void setYearlyDisabled(Integer yearlyDisabled) {
        this.yearlyDisabled = yearlyDisabled;
    }

    public void setYearlyMinimumAmount(Double yearlyMinimumAmount) {
        this.yearlyMinimumAmount = yearlyMinimumAmount;
    }

    public void setYearlyShowingAmount(Double yearlyShowingAmount) {
        this.yearlyShowingAmount = yearlyShowingAmount;
    }


    /**
     * A non-static inner class, so application code must create it through an enclosing instance,
     * as packageDetails.new BundleCreatedBy(), and each instance keeps a hidden reference to that
     * outer object.
     */
    public class BundleCreatedBy {

        /**
         * The fields use lower-case keys ("about", "id", "image", "name") and boxed or String
         * types, so any missing key reads back as null.
         */
        @SerializedName("about")
        @Expose
        private String about;
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("name")
        @Expose
        private String name;

        public String getAbout() {
            return about;
        }

        public Integer getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public void setAbout(String about) {
            this.about = about;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Also non-static: Gson builds the elements of coursesDetails, while an instance made in code
     * needs packageDetails.new CoursesDetail().
     */
    public class CoursesDetail {

        /**
         * The list stays null when "category" is absent from the entry.
         */
        @SerializedName("category")
        @Expose
        private List<Category> category = null;
        /**
         * The count and id fields here are primitive int. An absent key, or a JSON null, leaves
         * them at 0, so a missing value cannot be told apart from a real zero.
         */
        @SerializedName("courseId")
        @Expose
        private int courseId;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("docCount")
        @Expose
        private int docCount;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("liveClassCount")
        @Expose
        private int liveClassCount;
        @SerializedName("seoLinks")
        @Expose
        private String seoLinks;
        /**
         * The "speciality_new" key maps to a field of the same snake-case name; it is separate
         * from "speciality", and neither list is merged into the other.
         */
        @SerializedName("speciality_new")
        @Expose
        private List<String> speciality_new = null;
        /**
         * speciality is written only by deserialisation, since this class offers a getter for it
         * but no setter.
         */
        @SerializedName("speciality")
        @Expose
        private List<String> speciality = null;
        @SerializedName("testCount")
        @Expose
        private int testCount;
        @SerializedName("title")
        @Expose
        private String title;
        /**
         * userId, userImage and userName sit as flat fields on each entry rather than in a nested
         * object like BundleCreatedBy.
         */
        @SerializedName("userId")
        @Expose
        private int userId;
        @SerializedName("userImage")
        @Expose
        private String userImage;
        @SerializedName("userName")
        @Expose
        private String userName;
        @SerializedName("usersCount")
        @Expose
        private int usersCount;
        /**
         * For input {"courseId": 7, "title": "A"}, every other int here reads 0 and every String
         * or List reads null; for example, getVidCount() returns 0 and getSpeciality() returns
         * null.
         */
        @SerializedName("vidCount")
        @Expose
        private int vidCount;

        /**
         * Returns the live list, or null when the key was absent.
         */
        public List<Category> getCategory() {
            return category;
        }

        /**
         * Returns 0 both for a course id of zero and for a missing key, because the backing field
         * is a primitive.
         */
        public int getCourseId() {
            return courseId;
        }

        public String getDescription() {
            return description;
        }

        public int getDocCount() {
            return docCount;
        }

        public String getImage() {
            return image;
        }

        public int getLiveClassCount() {
            return liveClassCount;
        }

        public String getSeoLinks() {
            return seoLinks;
        }

        public List<String> getSpeciality() {
            return speciality;
        }

        public List<String> getSpeciality_new() {
            return speciality_new;
        }

        public int getTestCount() {
            return testCount;
        }

        public String getTitle() {
            return title;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserImage() {
            return userImage;
        }

        public String getUserName() {
            return userName;
        }

        public int getUsersCount() {
            return usersCount;
        }

        public int getVidCount() {
            return vidCount;
        }

        public void setCategory(List<Category> category) {
            this.category = category;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDocCount(int docCount) {
            this.docCount = docCount;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setLiveClassCount(int liveClassCount) {
            this.liveClassCount = liveClassCount;
        }

        public void setSeoLinks(String seoLinks) {
            this.seoLinks = seoLinks;
        }

        /**
         * Replaces the reference wholesale; passing null restores the same state as a missing key.
         */
        public void setSpeciality_new(List<String> speciality_new) {
            this.speciality_new = speciality_new;
        }

        public void setTestCount(int testCount) {
            this.testCount = testCount;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUsersCount(int usersCount) {
            this.usersCount = usersCount;
        }

        public void setVidCount(int vidCount) {
            this.vidCount = vidCount;
        }
    }

}

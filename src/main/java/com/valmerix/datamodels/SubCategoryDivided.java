/*
 * Groups a heading and a main-category id with a list of Category entries, bound from JSON by Gson
 * and Serializable for Java serialization.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SubCategoryDivided implements Serializable {

    @Expose
    @SerializedName("CatTitleHeading")
    private String catTitleHeading;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON: a number such as 5 arrives
     * as Double 5.0, a string as String, and an object as a map. Check the type before casting.
     */
    @Expose
    @SerializedName("MainCatId")
    private Object mainCatId;
    /**
     * Java serialization of this object succeeds only if every Category and the mainCatId value
     * are Serializable as well.
     */
    @Expose
    @SerializedName("SubCategoryList")
    private ArrayList<Category> subCategoryList;

    public String getCatTitleHeading() {
        return catTitleHeading;
    }

    public Object getMainCatId() {
        return mainCatId;
    }

    public ArrayList<Category> getSubCategoryList() {
        return subCategoryList;
    }

    public void setCatTitleHeading(String catTitleHeading) {
        this.catTitleHeading = catTitleHeading;
    }

    public void setMainCatId(Object mainCatId) {
        this.mainCatId = mainCatId;
    }

    public void setSubCategoryList(ArrayList<Category> subCategoryList) {
        this.subCategoryList = subCategoryList;
    }

}

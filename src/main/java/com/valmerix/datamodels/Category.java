/*
 * Models a category that can nest, whose id and title may arrive under either capitalised or
 * lower-case JSON keys; the getters pick whichever form is filled, and subCategory holds child
 * categories of the same type.
 */
package com.valmerix.datamodels;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Category {

    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("OrderBy")
    @Expose
    private int orderBy;
    @SerializedName("SubCategory")
    @Expose
    private ArrayList<Category> subCategory;
    @SerializedName("id")
    @Expose
    private String smallId;
    @SerializedName("title")
    @Expose
    private String smallTitle;

    public Category(String id, String title, int orderBy) {
        this.id = id;
        this.title = title;
        this.orderBy = orderBy;
    }

    public String getId() {
        // TextUtils.isEmpty is true for null or "", so for {"id":"5"} the capitalised id is null
        // and "5" from smallId is returned.
        return (!TextUtils.isEmpty(id))?id:smallId;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public ArrayList<Category> getSubCategory() {
        return subCategory;
    }

    public String getTitle() {
        return (!TextUtils.isEmpty(title))?title:smallTitle;
    }

    /**
     * Writes only the capitalised field, which getId prefers, so any non-empty value set here
     * hides smallId.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }


    public void setSubCategory(ArrayList<Category> subCategory) {
        this.subCategory = subCategory;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A category a course belongs to. Serializable because Course is.
 */
public class CategoryId implements Serializable {

    @SerializedName("CategoryName")
    @Expose
    private String categoryName;

    public String getCategoryName() {
        return categoryName;
    }
}

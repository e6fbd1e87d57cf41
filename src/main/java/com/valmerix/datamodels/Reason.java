/*
 * Pairs an int image value with a statement text, both set through the constructor. It is
 * Serializable, and both fields map to the JSON keys "image" and "statement".
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Reason implements Serializable {
    @Expose
    @SerializedName("image")
    private int image;
    @Expose
    @SerializedName("statement")
    private String statement;

    public Reason(int image, String statement) {
        this.image = image;
        this.statement = statement;
    }

    public int getImage() {
        return image;
    }

    public String getStatement() {
        return statement;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setStatement(String statement) {
        this.statement = statement;
    }
}

package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The statement pairs with an int image value; the constructor sets both, and the setters can
 * change them later.
 */
public class Reason implements Serializable {
    @Expose
    @SerializedName("image")
    private int image;
    @Expose
    @SerializedName("statement")
    private String statement;

    public Reason(int i, String str) {
        image = i;
        statement = str;
    }

    public int getImage() {
        return image;
    }

    public String getStatement() {
        return statement;
    }

    public void setImage(int i) {
        image = i;
    }

    public void setStatement(String str) {
        statement = str;
    }
}

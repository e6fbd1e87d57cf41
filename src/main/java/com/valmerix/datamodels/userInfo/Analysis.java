/*
 * A Gson model holding one name/value pair, an optional show flag and an analysis type.
 */
package com.valmerix.datamodels.userInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Analysis implements Serializable {

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("Value")
    private String value;

    @Expose
    @SerializedName("show")
    private Boolean show;

    @SerializedName("AnalysisType")
    private String analysisType;

    /**
     * Only name and value are set here, so show and analysisType stay null unless deserialization
     * fills them.
     */
    public Analysis(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getAnalysisType() {
        return analysisType;
    }

    public String getName() {
        return name;
    }

    /**
     * A Boolean object rather than a boolean, so it is null when the JSON has no show key; callers
     * must check before unboxing.
     */
    public Boolean getShow() {
        return show;
    }

    public String getValue() {
        return value;
    }
}

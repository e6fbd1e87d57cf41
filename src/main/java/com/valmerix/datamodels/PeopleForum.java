/*
 * Wraps two lists read from one JSON object: the "people" key fills people, and the "forum" key
 * fills groupList.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PeopleForum implements Serializable {
    @SerializedName("people")
    @Expose
    private ArrayList<PeopleList> people;

    public ArrayList<GroupList> getGroupList() {
        return groupList;
    }

    public void setGroupList(ArrayList<GroupList> groupList) {
        this.groupList = groupList;
    }

    public ArrayList<PeopleList> getPeople() {
        return people;
    }

    public void setPeople(ArrayList<PeopleList> people) {
        this.people = people;
    }

    /**
     * The JSON key "forum" fills a field named groupList; placing the field below the accessors
     * has no effect on Gson or Java.
     */
    @SerializedName("forum")
    @Expose
    private ArrayList<GroupList> groupList;

}

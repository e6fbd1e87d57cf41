/*
 * Gson model of a class group's members and its blocked users. Both lists hold the same
 * ClassUsersBean shape, so an entry reads the same whichever list it came from. Each list is null
 * when its key is absent.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Members and blocked users of a class group.
 */
public class ClassGroupUsers {

    @SerializedName("classUsers")
    @Expose
    private ArrayList<ClassUsersBean> classUsers;
    @SerializedName("blockedUsers")
    @Expose
    private ArrayList<ClassUsersBean> blockedUsers;

    public ArrayList<ClassUsersBean> getClassUsers() {
        return classUsers;
    }

    public ArrayList<ClassUsersBean> getBlockedUsers() {
        return blockedUsers;
    }

    public static class ClassUsersBean {

        @SerializedName("userId")
        @Expose
        private int userId;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("img")
        @Expose
        private String img;
        @SerializedName("isAdmin")
        @Expose
        private boolean isAdmin;

        /**
         * Gson uses this no-argument constructor to create entries before it fills the fields; the
         * four-argument one below builds entries in code.
         */
        public ClassUsersBean() {
        }

        public ClassUsersBean(int userId, String name, String img, boolean isAdmin) {
            this.userId = userId;
            this.name = name;
            this.img = img;
            this.isAdmin = isAdmin;
        }

        public int getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public boolean isIsAdmin() {
            return isAdmin;
        }

        /**
         * isAdmin is the only field with a setter, so an entry's admin flag can change after
         * parsing without a new reply.
         */
        public void setIsAdmin(boolean isAdmin) {
            this.isAdmin = isAdmin;
        }
    }
}

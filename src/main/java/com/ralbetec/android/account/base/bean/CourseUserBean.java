/*
 * Serializable value holder pairing a nested UserInfo profile with course, word and package
 * counters. All accessors only read or assign fields, with no validation and no defaults beyond
 * Java's zero and null. A bean built without setters therefore reports zero counts and a null
 * userInfo.
 */
package com.ralbetec.android.account.base.bean;

import java.io.Serializable;

public class CourseUserBean implements Serializable {

    /**
     * Null until set, so callers of getUserInfo must handle that case.
     */
    private UserInfo userInfo;
    private int courseCount;
    private int wordCount;
    private int defaultPackageID;

    public int getCourseCount() {
        return courseCount;
    }

    public int getDefaultPackageID() {
        return defaultPackageID;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public int getWordCount() {
        return wordCount;
    }

    /**
     * Setters on the outer bean overwrite without checks, and setUserInfo accepts null to clear
     * the profile.
     */
    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public void setDefaultPackageID(int defaultPackageID) {
        this.defaultPackageID = defaultPackageID;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    /**
     * Nested holder with default access, so outside this package it can only be reached through
     * getUserInfo. It implements Serializable, so a CourseUserBean whose userInfo is set can be
     * serialized.
     */
    static class UserInfo implements Serializable {

        /**
         * regDate, babyBirthday and userID are longs and are stored exactly as given; no unit
         * conversion or check happens here.
         */
        private long regDate;
        /**
         * Account-holder fields come first. The baby's profile fields follow and mirror them by
         * name: nick name, avatar URL and sex.
         */
        private String nickName;
        private String avatarUrl;
        private int sex;
        private String babyNickName;
        private String babyAvatarUrl;
        private int babySex;
        private long babyBirthday;
        private long userID;
        private String phone;
        /**
         * isOnlyYear, gold, star and loginDay are plain ints. isOnlyYear is an int rather than a
         * boolean, so any integer may be stored.
         */
        private int isOnlyYear;
        private int gold;
        private int star;
        private int loginDay;

        /**
         * Getters return the stored references directly; String values cannot be changed through
         * them because String is immutable.
         */
        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getBabyAvatarUrl() {
            return babyAvatarUrl;
        }

        public long getBabyBirthday() {
            return babyBirthday;
        }

        public String getBabyNickName() {
            return babyNickName;
        }

        public int getBabySex() {
            return babySex;
        }

        public int getGold() {
            return gold;
        }

        public int getIsOnlyYear() {
            return isOnlyYear;
        }

        public int getLoginDay() {
            return loginDay;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhone() {
            return phone;
        }

        public long getRegDate() {
            return regDate;
        }

        public int getSex() {
            return sex;
        }

        public int getStar() {
            return star;
        }

        public long getUserID() {
            return userID;
        }

        /**
         * Setters accept null for the String fields and any value for the numbers.
         */
        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public void setBabyAvatarUrl(String babyAvatarUrl) {
            this.babyAvatarUrl = babyAvatarUrl;
        }

        public void setBabyBirthday(long babyBirthday) {
            this.babyBirthday = babyBirthday;
        }

        public void setBabyNickName(String babyNickName) {
            this.babyNickName = babyNickName;
        }

        public void setBabySex(int babySex) {
            this.babySex = babySex;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public void setIsOnlyYear(int isOnlyYear) {
            this.isOnlyYear = isOnlyYear;
        }

        public void setLoginDay(int loginDay) {
            this.loginDay = loginDay;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRegDate(long regDate) {
            this.regDate = regDate;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public void setUserID(long userID) {
            this.userID = userID;
        }
    }
}

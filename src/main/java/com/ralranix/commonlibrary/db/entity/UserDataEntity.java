/*
 * Plain holder for one user row, with strings for area code, mobile, avatar, name, region and
 * material, and ints for id, vision and age. No value is checked or normalised when set, so a
 * mobile number stored here is only validated if the caller does so, for example with
 * ValidationUtils.isMobileNumber. A new object has 0 in every int field and null in every string
 * field.
 */
package com.ralranix.commonlibrary.db.entity;

/**
 * Row of user_info (columns in BaseDatabase_Impl).
 */
public class UserDataEntity {
    private int id;
    /**
     * Kept separately from mobile, and nothing here joins the two.
     */
    private String areaCode;
    private String mobile;
    private int vision;
    private String avatarUrl;
    private String userName;
    private int age;
    private String region;
    private String material;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getVision() {
        return vision;
    }

    public void setVision(int vision) {
        this.vision = vision;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }
}

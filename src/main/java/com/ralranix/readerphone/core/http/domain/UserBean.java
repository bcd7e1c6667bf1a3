/*
 * Serializable user profile with getters and setters for each field except id. id can therefore
 * only be set by whatever creates the object, such as a deserializer.
 */
package com.ralranix.readerphone.core.http.domain;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserBean implements Serializable {
    /**
     * Stays 0 unless filled from outside, since no setter exists.
     */
    private long id;
    private String mobile;
    /**
     * Held as a String rather than a number, so any leading plus sign or zeros survive.
     */
    private String areaCode;
    private int vision;
    private String headPic;
    private String name;
    /**
     * age and vision are ints and default to 0 when absent.
     */
    private int age;
    private String region;
    private String material;

    public long getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public int getVision() {
        return vision;
    }

    public void setVision(int vision) {
        this.vision = vision;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

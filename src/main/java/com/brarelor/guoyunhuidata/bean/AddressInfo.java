/*
 * Plain data holder for one delivery address, with a getter and setter for each string field: id,
 * the receiver's name and mobile, the province, city and area names, the street address and the
 * default flag.
 */
package com.brarelor.guoyunhuidata.bean;

/**
 * A delivery address of the user. Region parts are names, not codes; isdefault "1" marks the
 * default address.
 */
public class AddressInfo {
    /**
     * Each field stays null until it is set or filled from a parsed response.
     */
    private String id;
    private String realname;
    private String mobile;
    private String province;
    private String city;
    private String area;
    private String address;
    /**
     * Kept as the string the server sends, so callers compare it as text, not as a boolean.
     */
    private String isdefault;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(String isdefault) {
        this.isdefault = isdefault;
    }
}

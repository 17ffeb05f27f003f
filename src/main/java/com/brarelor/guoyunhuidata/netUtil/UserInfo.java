/*
 * Plain data holder for the signed-in member, filled from JSON through its setters and written
 * back through its getters. JSON bean mapping matches each getter and setter name to a key, so a
 * renamed accessor changes the key, and a profile saved in prefs under the old key would then read
 * back null.
 */
package com.brarelor.guoyunhuidata.netUtil;

/**
 * The signed-in person ("member" of getUserInfo), also stored as JSON in the user_info prefs.
 * Every value is text, as the server sends it.
 */
public class UserInfo {
    private String id;
    private String nickname;
    private String realname;
    private String mobile;
    /**
     * avatar and avatar_res are two separate strings; neither is derived from the other here.
     */
    private String avatar;
    private String avatar_res;
    /**
     * The gender is held as text, so compare it with equals rather than ==.
     */
    private String gender;
    /**
     * province, city and area are kept as three separate strings, so a full address must be joined
     * by the caller.
     */
    private String province;
    private String city;
    private String area;
    /**
     * The birth date is split into three text fields; parse each one before building a date, for
     * example "1990", "5" and "20" give 1990-05-20.
     */
    private String birthyear;
    private String birthmonth;
    private String birthday;
    /**
     * Kept as text like every value here, so parse before doing arithmetic: "12.50" plus "7.50"
     * must be summed as numbers, because joining the strings gives "12.507.50".
     */
    private String credit1;
    private String credit2;
    private String gold;
    private String vipcard;
    /**
     * isagent, agentlevel, agenttime and agentname all come as text; compare the flags with
     * equals.
     */
    private String isagent;
    private String agentlevel;
    private String agenttime;
    private String agentname;
    /**
     * Counts are text, so parse them before comparing, because as strings "9" sorts after "10".
     */
    private String membercount;
    private String orderSum;
    /**
     * A flag held as text, not as a boolean; Boolean.parseBoolean would read "1" as false.
     */
    private String is_bind_weixin;
    private String alipay_account;
    /**
     * Another text flag; its getter is getIsCreditsRecorded, so the JSON key stays
     * "isCreditsRecorded".
     */
    private String isCreditsRecorded;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar_res() {
        return avatar_res;
    }

    public void setAvatar_res(String avatar_res) {
        this.avatar_res = avatar_res;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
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

    public String getBirthyear() {
        return birthyear;
    }

    public void setBirthyear(String birthyear) {
        this.birthyear = birthyear;
    }

    public String getBirthmonth() {
        return birthmonth;
    }

    public void setBirthmonth(String birthmonth) {
        this.birthmonth = birthmonth;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCredit1() {
        return credit1;
    }

    public void setCredit1(String credit1) {
        this.credit1 = credit1;
    }

    public String getCredit2() {
        return credit2;
    }

    public void setCredit2(String credit2) {
        this.credit2 = credit2;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getVipcard() {
        return vipcard;
    }

    public void setVipcard(String vipcard) {
        this.vipcard = vipcard;
    }

    public String getIsagent() {
        return isagent;
    }

    public void setIsagent(String isagent) {
        this.isagent = isagent;
    }

    public String getAgentlevel() {
        return agentlevel;
    }

    public void setAgentlevel(String agentlevel) {
        this.agentlevel = agentlevel;
    }

    public String getAgenttime() {
        return agenttime;
    }

    public void setAgenttime(String agenttime) {
        this.agenttime = agenttime;
    }

    public String getAgentname() {
        return agentname;
    }

    public void setAgentname(String agentname) {
        this.agentname = agentname;
    }

    public String getMembercount() {
        return membercount;
    }

    public void setMembercount(String membercount) {
        this.membercount = membercount;
    }

    public String getOrderSum() {
        return orderSum;
    }

    public void setOrderSum(String orderSum) {
        this.orderSum = orderSum;
    }

    /**
     * The underscored accessor names keep the JSON key "is_bind_weixin" as the server sends it.
     */
    public String getIs_bind_weixin() {
        return is_bind_weixin;
    }

    public void setIs_bind_weixin(String is_bind_weixin) {
        this.is_bind_weixin = is_bind_weixin;
    }

    /**
     * Held as received; nothing in this class checks its format.
     */
    public String getAlipay_account() {
        return alipay_account;
    }

    public void setAlipay_account(String alipay_account) {
        this.alipay_account = alipay_account;
    }

    public String getIsCreditsRecorded() {
        return isCreditsRecorded;
    }

    public void setIsCreditsRecorded(String isCreditsRecorded) {
        this.isCreditsRecorded = isCreditsRecorded;
    }
}

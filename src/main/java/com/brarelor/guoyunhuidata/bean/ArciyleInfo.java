/*
 * Data holder for a single record with fifteen String fields, three int counters and one boolean
 * flag. Each field has a getter and setter pair that stores and returns the value as given, with
 * no checks or derived values. String fields read null and numbers read 0 or false until a setter
 * runs.
 */
package com.brarelor.guoyunhuidata.bean;

public class ArciyleInfo {
    /**
     * Every field here is a String, including the is-prefixed flags and levels, so callers compare
     * text rather than test booleans or numbers.
     */
    private String id,content,userid,nickname,date,isurl,ismanage,levels,photos,headpic,adimg,adtype,adlink,adtitle,iscollect;
    /**
     * These counters default to 0 when never set, and the setters accept any int, including
     * negative values.
     */
    private int review,exellent,rewardcount;
    /**
     * Unlike the is-prefixed String fields above, this flag is a real boolean that defaults to
     * false, and its getter follows the isX pattern, giving isIstop.
     */
    private boolean istop;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIsurl() {
        return isurl;
    }

    public void setIsurl(String isurl) {
        this.isurl = isurl;
    }

    public String getIsmanage() {
        return ismanage;
    }

    public void setIsmanage(String ismanage) {
        this.ismanage = ismanage;
    }

    public String getLevels() {
        return levels;
    }

    public void setLevels(String levels) {
        this.levels = levels;
    }

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getAdimg() {
        return adimg;
    }

    public void setAdimg(String adimg) {
        this.adimg = adimg;
    }

    public String getAdtype() {
        return adtype;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    public String getAdlink() {
        return adlink;
    }

    public void setAdlink(String adlink) {
        this.adlink = adlink;
    }

    public String getAdtitle() {
        return adtitle;
    }

    public void setAdtitle(String adtitle) {
        this.adtitle = adtitle;
    }

    public String getIscollect() {
        return iscollect;
    }

    public void setIscollect(String iscollect) {
        this.iscollect = iscollect;
    }

    public boolean isIstop() {
        return istop;
    }

    public void setIstop(boolean istop) {
        this.istop = istop;
    }

    public int getExellent() {
        return exellent;
    }

    public void setExellent(int exellent) {
        this.exellent = exellent;
    }

    public int getReview() {
        return review;
    }

    public void setReview(int review) {
        this.review = review;
    }

    public int getRewardcount() {
        return rewardcount;
    }

    public void setRewardcount(int rewardcount) {
        this.rewardcount = rewardcount;
    }
}

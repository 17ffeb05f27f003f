/*
 * Holds the editable state of one product review before it is sent. It keeps the product, text,
 * score, a star-row flag, an optional video URL, picture paths and an uploading flag. Each
 * accessor reads or writes one field with no checks.
 */
package com.brarelor.guoyunhuidata.ui;

import com.brarelor.guoyunhuidata.bean.ShangPinDetail;

import java.util.ArrayList;

public class PingLunListInfo {

    /**
     * 商品详情
     */
    private ShangPinDetail detail;
    /**
     * 评论内容
     */
    private String content;
    /**
     * 评论分数
     */
    private int pingFen = 5;
    /**
     * 是否显示 底行的 ： 是否星级
     */
    private boolean showF;
    /**
     * 视频
     */
    private String VideoUrl;
    /**
     * 评论图片
     */
    private ArrayList<String> pics = new ArrayList<>();
    /**
     * 正在上传图片
     */
    private boolean isuploadImgs = false;


    public ShangPinDetail getDetail() {
        return detail;
    }

    public void setDetail(ShangPinDetail detail) {
        this.detail = detail;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns 5 until setPingFen is called.
     */
    public int getPingFen() {
        return pingFen;
    }

    public void setPingFen(int pingFen) {
        this.pingFen = pingFen;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    /**
     * Writes the capitalised field VideoUrl; the getter above reads the same field.
     */
    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

    /**
     * Returns the stored list itself, so adding to the result changes this review's pictures.
     */
    public ArrayList<String> getPics() {
        return pics;
    }

    /**
     * Replaces the list reference, and a null argument is stored as is.
     */
    public void setPics(ArrayList<String> pics) {
        this.pics = pics;
    }

    public boolean isShowF() {
        return showF;
    }

    public void setShowF(boolean showF) {
        this.showF = showF;
    }

    /**
     * True while pictures for this review are being uploaded, as set by callers.
     */
    public boolean isIsuploadImgs() {
        return isuploadImgs;
    }

    public void setIsuploadImgs(boolean isuploadImgs) {
        this.isuploadImgs = isuploadImgs;
    }
}

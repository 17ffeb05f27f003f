/*
 * Holds only the picture address of one banner, read and written through the thumb_res accessors.
 */
package com.brarelor.guoyunhuidata.bean;

/**
 * One banner picture.
 */
public class BannerInfo {
    private String thumb_res;

    public String getThumb_res() {
        return thumb_res;
    }

    public void setThumb_res(String thumb_res) {
        this.thumb_res = thumb_res;
    }
}

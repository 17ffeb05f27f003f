/*
 * Plain data holder for one goods review, filled from the server's JSON through its setters and
 * read back through its getters; it holds no logic.
 */
package com.brarelor.guoyunhuidata.bean;

import java.util.List;

/**
 * One review of a goods item: who wrote it, the score (1..5), text and picture URLs, and an
 * appended review when there is one.
 */
public class ReViewInfo {
    /**
     * All six are kept as text as received, so level must be parsed before it is used as a number,
     * and any key the answer lacks stays null.
     */
    private String nickname, headimgurl, level, content, createtime, append_content;
    /**
     * The getters return the held lists themselves, so a caller that adds or removes entries
     * changes this review; treat them as read-only.
     */
    private List<String> images, append_images;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getAppend_content() {
        return append_content;
    }

    public void setAppend_content(String append_content) {
        this.append_content = append_content;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<String> getAppend_images() {
        return append_images;
    }

    public void setAppend_images(List<String> append_images) {
        this.append_images = append_images;
    }
}

/*
 * Tree-shaped data holder in which each node has text fields, a list of ShangPinDetail goods and a
 * list of child nodes of the same class. Whoever fills subs decides how deep the tree goes. Every
 * field has a plain getter/setter pair.
 */
package com.brarelor.guoyunhuidata.bean;

import java.util.List;

public class DaPaiDetailInfo {
    /**
     * thumb and thumb_res are separate fields with separate accessors, so setting one never
     * changes the other.
     */
    private String id,thumb,thumb_res;
    private String name,uniacid;
    private List<ShangPinDetail> goods;
    /**
     * Child nodes of this same class; like goods, it is null by default, so code walking the tree
     * must handle both a null list and an empty one at each level.
     */
    private List<DaPaiDetailInfo> subs;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThumb_res() {
        return thumb_res;
    }

    public void setThumb_res(String thumb_res) {
        this.thumb_res = thumb_res;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ShangPinDetail> getGoods() {
        return goods;
    }

    public void setGoods(List<ShangPinDetail> goods) {
        this.goods = goods;
    }

    public List<DaPaiDetailInfo> getSubs() {
        return subs;
    }

    public void setSubs(List<DaPaiDetailInfo> subs) {
        this.subs = subs;
    }

    public String getUniacid() {
        return uniacid;
    }

    public void setUniacid(String uniacid) {
        this.uniacid = uniacid;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}

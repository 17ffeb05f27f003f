/*
 * Plain data holder for a goods category, filled from JSON through its setters.
 */
package com.brarelor.guoyunhuidata.bean;

import java.util.List;

/**
 * A goods category. subs holds its child categories when the list was asked for with withsubs=1.
 */
public class ShangPinType {
    private String id;
    private String name;
    private String thumb;
    /**
     * thumb and thumb_res are two separate strings; this class does not derive one from the other.
     */
    private String thumb_res;
    /**
     * Held as received; nothing in this class reads it.
     */
    private String uniacid;
    /**
     * subs has the same type as its parent, so categories form a tree of any depth; null means no
     * children were sent, so check for null before walking it.
     */
    private List<ShangPinType> subs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getThumb_res() {
        return thumb_res;
    }

    public void setThumb_res(String thumb_res) {
        this.thumb_res = thumb_res;
    }

    public String getUniacid() {
        return uniacid;
    }

    public void setUniacid(String uniacid) {
        this.uniacid = uniacid;
    }

    public List<ShangPinType> getSubs() {
        return subs;
    }

    public void setSubs(List<ShangPinType> subs) {
        this.subs = subs;
    }
}

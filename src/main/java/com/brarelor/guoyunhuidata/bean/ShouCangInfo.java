package com.brarelor.guoyunhuidata.bean;

/**
 * One favourite: id is the goods id, which also deletes it.
 */
public class ShouCangInfo {
    private String id, title, thumb_res, marketprice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb_res() {
        return thumb_res;
    }

    public void setThumb_res(String thumb_res) {
        this.thumb_res = thumb_res;
    }

    public String getMarketprice() {
        return marketprice;
    }

    public void setMarketprice(String marketprice) {
        this.marketprice = marketprice;
    }
}

/*
 * Data holder for one option, with an id, title, price and thumbnail, each a string.
 */
package com.brarelor.guoyunhuidata.bean;

/**
 * One option (spec) of a goods item, with its own price and picture.
 */
public class GoodOption {
    private String id;
    private String title;
    /**
     * The price is kept as text, so it is displayed as sent and must be parsed by callers before
     * any arithmetic.
     */
    private String marketprice;
    private String thumb_res;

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

    public String getMarketprice() {
        return marketprice;
    }

    public void setMarketprice(String marketprice) {
        this.marketprice = marketprice;
    }

    public String getThumb_res() {
        return thumb_res;
    }

    public void setThumb_res(String thumb_res) {
        this.thumb_res = thumb_res;
    }
}

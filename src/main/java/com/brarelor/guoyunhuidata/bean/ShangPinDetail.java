/*
 * Plain data holder for one goods item, with no logic: the JSON converter fills it through the
 * setters, and each screen reads only the fields it needs. Which fields arrive depends on the
 * request, so for any one answer most fields stay null, and code reading a field must allow for
 * null.
 */
package com.brarelor.guoyunhuidata.bean;

import java.util.List;

/**
 * One goods item as the shop server sends it. The same bean serves goods lists, the goods detail
 * (with goodsOptions and goodsComment), cart rows (id is then the cart row id; goodsid, optionid and
 * total the chosen goods, option and quantity), order lines and points-shop items (credit, money).
 * check is only kept on the phone, for the cart's tick boxes.
 */
public class ShangPinDetail {
    /**
     * In a cart row this is the row id, not the goods id, so code that opens the goods from a cart
     * row must read goodsid.
     */
    private String id;
    private String goodsid;
    private String optionid;
    /**
     * The quantity is text, so parse it before multiplying; for example "2" times a price of
     * "9.90" gives 19.80.
     */
    private String total;
    private String title;
    private String description;
    private String thumb;
    private String thumb_res;
    private String thumb2_res;
    /**
     * A list of image URLs, unlike thumb, thumb_res and thumb2_res, which are single strings.
     */
    private List<String> thumb_url_res;
    /**
     * marketprice, productprice and price are all text, and compared as strings "10.00" sorts
     * before "9.00", so parse them to numbers first.
     */
    private String marketprice;
    private String productprice;
    private String price;
    private String sales;
    /**
     * money and credit are text like the prices; parse them before doing any sum.
     */
    private String money;
    private String credit;
    private String type;
    private String goodstype;
    /**
     * isverify, is_userdeal and is_jd are flags sent as text, so test them with string equality,
     * not as booleans.
     */
    private String isverify;
    private String is_userdeal;
    private String is_jd;
    private String jd_shop_profits;
    private String enoughfree;
    private String enoughorder;
    /**
     * contenturl and param_url are held as received; nothing here checks or builds them.
     */
    private String contenturl;
    private String param_url;
    /**
     * The favourite flag is text; compare it with equals rather than ==, which for strings tests
     * references.
     */
    private String isfavorited;
    /**
     * The only int among the server fields, so a value the answer leaves out reads as 0 rather
     * than null.
     */
    private int whkc;
    /**
     * Typed as String, so the converter keeps this value as text rather than turning it into
     * beans.
     */
    private String goodsComment;
    /**
     * Null unless the answer carried options, as the goods detail does.
     */
    private List<GoodOption> goodsOptions;
    /**
     * content, detail and noticedetail are plain text passed through as received.
     */
    private String content;
    private String detail;
    private String noticedetail;
    /**
     * A boolean field defaults to false, so every row starts unticked until setCheck(true) is
     * called.
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getOptionid() {
        return optionid;
    }

    public void setOptionid(String optionid) {
        this.optionid = optionid;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getThumb2_res() {
        return thumb2_res;
    }

    public void setThumb2_res(String thumb2_res) {
        this.thumb2_res = thumb2_res;
    }

    public List<String> getThumb_url_res() {
        return thumb_url_res;
    }

    public void setThumb_url_res(List<String> thumb_url_res) {
        this.thumb_url_res = thumb_url_res;
    }

    public String getMarketprice() {
        return marketprice;
    }

    public void setMarketprice(String marketprice) {
        this.marketprice = marketprice;
    }

    public String getProductprice() {
        return productprice;
    }

    public void setProductprice(String productprice) {
        this.productprice = productprice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGoodstype() {
        return goodstype;
    }

    public void setGoodstype(String goodstype) {
        this.goodstype = goodstype;
    }

    public String getIsverify() {
        return isverify;
    }

    public void setIsverify(String isverify) {
        this.isverify = isverify;
    }

    public String getIs_userdeal() {
        return is_userdeal;
    }

    public void setIs_userdeal(String is_userdeal) {
        this.is_userdeal = is_userdeal;
    }

    public String getIs_jd() {
        return is_jd;
    }

    public void setIs_jd(String is_jd) {
        this.is_jd = is_jd;
    }

    public String getJd_shop_profits() {
        return jd_shop_profits;
    }

    public void setJd_shop_profits(String jd_shop_profits) {
        this.jd_shop_profits = jd_shop_profits;
    }

    public String getEnoughfree() {
        return enoughfree;
    }

    public void setEnoughfree(String enoughfree) {
        this.enoughfree = enoughfree;
    }

    public String getEnoughorder() {
        return enoughorder;
    }

    public void setEnoughorder(String enoughorder) {
        this.enoughorder = enoughorder;
    }

    public String getContenturl() {
        return contenturl;
    }

    public void setContenturl(String contenturl) {
        this.contenturl = contenturl;
    }

    public String getParam_url() {
        return param_url;
    }

    public void setParam_url(String param_url) {
        this.param_url = param_url;
    }

    public String getIsfavorited() {
        return isfavorited;
    }

    public void setIsfavorited(String isfavorited) {
        this.isfavorited = isfavorited;
    }

    public int getWhkc() {
        return whkc;
    }

    public void setWhkc(int whkc) {
        this.whkc = whkc;
    }

    public String getGoodsComment() {
        return goodsComment;
    }

    public void setGoodsComment(String goodsComment) {
        this.goodsComment = goodsComment;
    }

    /**
     * Returns the held list itself, so adding or removing through it alters this item.
     */
    public List<GoodOption> getGoodsOptions() {
        return goodsOptions;
    }

    public void setGoodsOptions(List<GoodOption> goodsOptions) {
        this.goodsOptions = goodsOptions;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getNoticedetail() {
        return noticedetail;
    }

    public void setNoticedetail(String noticedetail) {
        this.noticedetail = noticedetail;
    }

    /**
     * Named isCheck, the JavaBean form for a boolean, so the bean property is "check"; renaming it
     * changes how the JSON converter sees the field.
     */
    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

/*
 * Wraps each server call the app makes in a static method that fills in its parameters and returns
 * nothing. Results go back only through the MyObserver the caller passes in. Each wrapper shapes
 * its arguments in one of two ways: as a multipart form built with OkHttp's MultipartBody.Builder,
 * or as plain values and maps handed to a method of the same or similar name on Api. It then
 * applies RxSchedulers.compose(MyApplication.getContext()) and subscribes the observer. All
 * wrappers reach Api through getRequest(), which caches a single instance in the static field api.
 * Most calls pass MyApplication.getToken() as their first Api argument; the login, registration,
 * reset, WeChat pre-login, openid check and version calls do not, and addToCar puts the token
 * inside its form instead.
 */
package com.brarelor.guoyunhuidata.netUtil.netserver;

import android.text.TextUtils;

import com.brarelor.guoyunhuidata.base.MyApplication;
import com.brarelor.guoyunhuidata.bean.AddressInfo;
import com.brarelor.guoyunhuidata.bean.ShangPinDetail;
import com.brarelor.guoyunhuidata.netUtil.HttpManager;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.RxSchedulers;
import com.brarelor.guoyunhuidata.netUtil.UserCenterInfo;
import com.alrolix.baselib.util.StrUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Query;

public class StoreService {
    /**
     * Cached Api instance shared by every wrapper in the class. It stays null until the first
     * getRequest() call and is never reset afterwards.
     */
    private static Api api;

    /**
     * Lazily creates the Api object through HttpManager.getInstance().getRequest(Api.class) on the
     * first call and returns that same cached object on every later call. Wrappers call this
     * rather than reading api directly, so none of them can see it null.
     */
    public static Api getRequest() {
        if (api == null) {
            api = HttpManager.getInstance().getRequest(Api.class);
        }
        return api;
    }

    /**
     * Sends the credentials as a two-part form with the fields "mobile" and "password". No token
     * is passed here, unlike most calls below. The server's reply reaches resultData as a raw
     * String.
     */
    public static void login(String username, String password, MyObserver<String> resultData) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("mobile", username)
                .addFormDataPart("password", password);
        // Every wrapper ends with this same compose-then-subscribe chain. Subscribing resultData
        // is the only way the caller receives the reply or an error, because the method itself
        // returns void.
        getRequest().login(builder.build()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    /**
     * Registers a user from a five-part form. The password is sent twice, as "password" and
     * "password_confirm", so the confirmation always matches. The username argument goes under the
     * field name "mobile".
     */
    public static void userreg(String username, String password, String code, String nickname, MyObserver<String> resultData) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("nickname", nickname)
                .addFormDataPart("mobile", username)
                .addFormDataPart("code", code)
                .addFormDataPart("password_confirm", password)
                .addFormDataPart("password", password);
        getRequest().userreg(builder.build()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    /**
     * Builds the same form as userreg, but "nickname" is always sent as an empty-string part, and
     * the form goes to the resetPassword endpoint instead.
     */
    public static void resetPassword(String username, String password, String code, MyObserver<String> resultData) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("nickname", "")
                .addFormDataPart("mobile", username)
                .addFormDataPart("code", code)
                .addFormDataPart("password_confirm", password)
                .addFormDataPart("password", password);
        getRequest().resetPassword(builder.build()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    /**
     * 修改手机号
     *
     * @param username
     * @param confirm
     * @param code
     * @param resultData
     */
    public static void changeMobile(String username, String confirm, String code, MyObserver<String> resultData) {
        // The first argument is sent as "mobile" and the second as "confirm". Unlike the login and
        // registration forms, this request also carries the token as a separate Api argument.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("mobile", username)
                .addFormDataPart("code", code)
                .addFormDataPart("confirm", confirm);
        getRequest().changeMobile(MyApplication.getToken(), builder.build()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    /**
     * This one-argument overload of shangpinDetail delivers a parsed ShangPinDetail to the
     * observer, not a String. The three-argument overload further down adds a page value.
     */
    public static void shangpinDetail(String id, MyObserver<ShangPinDetail> resultData) {
        getRequest().shangpinDetail(MyApplication.getToken(), id).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    /**
     * Passes the id straight to Api.creditshopDetail together with the token. The observer
     * receives the raw String reply.
     */
    public static void creditshopDetail(String id, MyObserver<String> resultData) {
        getRequest().creditshopDetail(MyApplication.getToken(), id).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    /**
     * Maps a numeric type code to the scene string the Api expects. For example, "1" sends "reset"
     * and "2" sends "reg". Any other value, including null, matches neither branch: no request is
     * made and resultData is never subscribed, so the caller gets no callback at all.
     */
    public static void sendSms(String mobile, String type, MyObserver<String> resultData) {
        if ("1".equals(type))
            getRequest().sendSms(MyApplication.getToken(), mobile, "reset").compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
        else if ("2".equals(type))
            getRequest().sendSms(MyApplication.getToken(), mobile, "reg").compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    /**
     * 重置支付密码时发送短信验证码
     * @param resultData
     */
    public static void resetPayPasswordSendSms( MyObserver<String> resultData) {
        // Only the token is sent; no mobile number goes with this request. The reply is delivered
        // as a raw String.
        getRequest().resetPayPasswordSendSms(MyApplication.getToken()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void shangpinDetail(String id, String page, MyObserver<ShangPinDetail> resultData) {
        // Same endpoint name as the one-argument shangpinDetail, with page forwarded as an extra
        // argument. The result is again parsed as ShangPinDetail.
        getRequest().shangpinDetail(MyApplication.getToken(), id, page).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void shouye(String pageId, MyObserver<String> resultData) {
        // TextUtils.isEmpty treats both null and "" as empty. For example, shouye(null, obs) calls
        // Api.shouye(token, "1"), while shouye("7", obs) calls Api.shouye(token, "0", "7").
        if (TextUtils.isEmpty(pageId))
            getRequest().shouye(MyApplication.getToken(), "1").compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
        else
            getRequest().shouye(MyApplication.getToken(), "0", pageId).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void addToCar(String id, String number, String optionId, MyObserver<String> resultData) {
        // The token travels inside the form as the "accesstoken" part, so Api.addToCar is given
        // only the body. This differs from the other form-based wrappers, which pass the token as
        // a separate argument. All four parts are always sent.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("accesstoken", MyApplication.getToken())
                .addFormDataPart("goodsid", id)
                .addFormDataPart("optionid", optionId)
                .addFormDataPart("num", number);
        getRequest().addToCar(builder.build()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void deleteOneAddress(String id, MyObserver<String> resultData) {
        // Sends a one-part form holding only the address id, alongside the token.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("id", id);
        getRequest().deleteOneAddress(MyApplication.getToken(), builder.build()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void addAddress(String id, String
            realname, String mobile, String province, String city, String area, String address, String isdefault, MyObserver<String> resultData) {
        // The same endpoint serves both creating and editing an address. The seven address fields
        // are always sent, and "id" is added only when it is non-empty. For example, id "" or null
        // produces a form without an id part, while id "12" adds id=12.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("realname", realname)
                .addFormDataPart("mobile", mobile)
                .addFormDataPart("province", province)
                .addFormDataPart("city", city)
                .addFormDataPart("area", area)
                .addFormDataPart("address", address)
                .addFormDataPart("isdefault", isdefault);
        if (!TextUtils.isEmpty(id))
            builder.addFormDataPart("id", id);
        getRequest().addAddress(MyApplication.getToken(), builder.build()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    /**
     * The reply is parsed into a list of ShangPinDetail, not a raw String.
     */
    public static void getCarList(MyObserver<List<ShangPinDetail>> resultData) {
        getRequest().getCarList(MyApplication.getToken()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void getAreaJson(MyObserver<String> resultData) {
        // Always passes the fixed value "3" as the second Api argument, next to the token.
        getRequest().getAreaJson(MyApplication.getToken(), "3").compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void getAddressList(MyObserver<List<AddressInfo>> resultData) {
        // The observer receives a parsed list of AddressInfo objects.
        getRequest().getAddressList(MyApplication.getToken()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void getUserInfo(MyObserver<UserCenterInfo> resultData) {
        // The typed variant delivers a UserCenterInfo. getUserInfoStr below calls a separate Api
        // method and hands back the raw String instead.
        getRequest().getUserInfo(MyApplication.getToken()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void getUserInfoStr(MyObserver<String> resultData) {
        getRequest().getUserInfoStr(MyApplication.getToken()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void editUserBaseInfo(String
                                                realname, String mobile, String province, String city, String area, String gender, String birthday, MyObserver<String> resultData) {
        // The realname argument is sent under the field name "nickname". "nickname" and "gender"
        // are always present, while province, city, area and birthday each become a part only when
        // non-empty, so empty values are left out rather than sent blank.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("nickname", realname)
                .addFormDataPart("gender", gender);
        if (!TextUtils.isEmpty(province))
            builder.addFormDataPart("province", province);
        if (!TextUtils.isEmpty(city))
            builder.addFormDataPart("city", city);
        if (!TextUtils.isEmpty(area))
            builder.addFormDataPart("area", area);
        if (!TextUtils.isEmpty(birthday))
            builder.addFormDataPart("birthday", birthday);

        getRequest().editUserBaseInfo(MyApplication.getToken(), builder.build()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void editAvatar(String photoUrl, MyObserver<String> resultData) {
        // Treats photoUrl as a local file path. The part's filename is the file's name with ".jpg"
        // appended, so "/sdcard/a.png" is uploaded as "a.png.jpg". RequestBody.create(MediaType,
        // File) reads the file only when the body is written, so a missing file shows up as a
        // request failure in resultData, not as an exception here.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(photoUrl);
        builder.addFormDataPart("avatar", file.getName() + ".jpg",
                RequestBody.create(MediaType.parse("multipart/form-data"), file));
        getRequest().editAvatar(MyApplication.getToken(), builder.build()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void switchFavoriteStatus(String id, MyObserver<String> resultData) {
        // Sends only the item id in a one-part form. The observer receives the server's String
        // reply as is.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("id", id);
        getRequest().switchFavoriteStatus(MyApplication.getToken(), builder.build()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void getFavoriteList(String page, String pagesize, MyObserver<String> resultData) {
        // page and pagesize are forwarded unchanged, in that order, after the token.
        // getHistoryList below follows the same pattern.
        getRequest().getFavoriteList(MyApplication.getToken(), page, pagesize).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void getHistoryList(String page, String pagesize, MyObserver<String> resultData) {
        getRequest().getHistoryList(MyApplication.getToken(), page, pagesize).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void deleteHistoryItems(String ids, MyObserver<String> resultData) {
        // The whole ids string goes out as a single "ids" part. deleteGoodsFromCart, by contrast,
        // sends one "ids[]" part per element of a list.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("ids", ids);
        getRequest().deleteHistoryItems(MyApplication.getToken(), builder.build()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void deleteFavoriteItems(String ids, MyObserver<String> resultData) {
        // Like deleteHistoryItems, the ids string is sent as one "ids" part, but to the
        // favorite-deletion endpoint.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("ids", ids);
        getRequest().deleteFavoriteItems(MyApplication.getToken(), builder.build()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void deleteOrder(String ids, MyObserver<String> resultData) {
        // Although the parameter is called ids, its value is sent under the singular field name
        // "id".
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("id", ids);
        getRequest().deleteOrder(MyApplication.getToken(), builder.build()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void finishOrder(String ids, MyObserver<String> resultData) {
        // As in deleteOrder, the ids argument becomes a single "id" part.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("id", ids);
        getRequest().finishOrder(MyApplication.getToken(), builder.build()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void complateOrder(String ids, MyObserver<String> resultData) {
        // Same one-part "id" form as deleteOrder and finishOrder, sent to Api.complateOrder.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("id", ids);
        getRequest().complateOrder(MyApplication.getToken(), builder.build()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void deleteGoodsFromCart(List<String> ids, MyObserver<String> resultData) {
        // Adds one repeated "ids[]" part per list element, in list order. OkHttp's
        // MultipartBody.Builder.build() throws IllegalStateException when no parts were added, so
        // an empty list fails before any request is made. A null list throws in the loop.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String id : ids) {
            builder.addFormDataPart("ids[]", id);
        }
        getRequest().deleteGoodsFromCart(MyApplication.getToken(), builder.build()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void getOrderList(String status, String
            page, String pagesize, MyObserver<String> resultData) {
        // The Api overload is chosen by whether status is present. A null or empty status calls
        // the three-argument version, which carries no status at all; otherwise status is passed
        // ahead of page and pagesize.
        if (TextUtils.isEmpty(status))
            getRequest().getOrderList(MyApplication.getToken(), page, pagesize).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
        else
            getRequest().getOrderList(MyApplication.getToken(), status, page, pagesize).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void getRecharegeGoldList(MyObserver<String> resultData) {
        // Token-only request; the observer receives the raw String reply.
        getRequest().getRecharegeGoldList(MyApplication.getToken()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void getDispatchList(MyObserver<String> resultData) {
        // Token-only request to the dispatch list endpoint; the reply is a raw String.
        getRequest().getDispatchList(MyApplication.getToken()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void placeOrder(HashMap<String, String> ids, String
            addrId, String smsId, String remark, String credit, String coupondataid, String moneydeduct, String dispatchmoney, MyObserver<String> resultData) {
        // As in the other overloads, "addressid" is sent only when addrId is non-empty. smsId is
        // sent under the field name "dispatchid".
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Each map entry becomes a form part whose field name is the key, exactly as given.
        // HashMap iteration order is unspecified, so the parts' order can vary between calls. A
        // null map throws here. If the map is empty and every optional field below is empty too,
        // build() throws because the form has no parts.
        Set<Map.Entry<String, String>> entrySet = ids.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        if (!TextUtils.isEmpty(addrId))
            builder.addFormDataPart("addressid", addrId);
        if (!TextUtils.isEmpty(smsId))
            builder.addFormDataPart("dispatchid", smsId);
        if (!TextUtils.isEmpty(remark))
            builder.addFormDataPart("remark", remark);
        if (!TextUtils.isEmpty(credit))
            builder.addFormDataPart("credit", credit);
        if (!TextUtils.isEmpty(coupondataid))
            builder.addFormDataPart("coupondataid", coupondataid);
        if (!TextUtils.isEmpty(moneydeduct))
            builder.addFormDataPart("moneydeduct", moneydeduct);
        if (!TextUtils.isEmpty(dispatchmoney))
            builder.addFormDataPart("dispatchmoney", dispatchmoney);
        getRequest().placeOrder(MyApplication.getToken(), builder.build()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void placeOrder(HashMap<String, String> ids, String
            addrId, String smsId, String remark, String credit, String coupondataid, String moneydeduct, String dispatchmoney, String iscar, MyObserver<String> resultData) {
        // This overload differs from the eight-parameter placeOrder only in the optional "is_car"
        // part. That part is added right after the map entries when iscar is non-empty; every
        // other field follows the same non-empty rules.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        Set<Map.Entry<String, String>> entrySet = ids.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        if (!TextUtils.isEmpty(iscar))
            builder.addFormDataPart("is_car", iscar);
        if (!TextUtils.isEmpty(addrId))
            builder.addFormDataPart("addressid", addrId);
        if (!TextUtils.isEmpty(smsId))
            builder.addFormDataPart("dispatchid", smsId);
        if (!TextUtils.isEmpty(remark))
            builder.addFormDataPart("remark", remark);
        if (!TextUtils.isEmpty(credit))
            builder.addFormDataPart("credit", credit);
        if (!TextUtils.isEmpty(coupondataid))
            builder.addFormDataPart("coupondataid", coupondataid);
        if (!TextUtils.isEmpty(moneydeduct))
            builder.addFormDataPart("moneydeduct", moneydeduct);
        if (!TextUtils.isEmpty(dispatchmoney))
            builder.addFormDataPart("dispatchmoney", dispatchmoney);
        getRequest().placeOrder(MyApplication.getToken(), builder.build()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void placeOrderTest(HashMap<String, String> ids, String
            addrId, String smsId, String remark, String credit, String coupondataid, String moneydeduct, String dispatchmoney, MyObserver<String> resultData) {
        // Goes to the same Api.placeOrder endpoint as the real order, but the form always starts
        // with get_price_info=1, so it is never empty. After that it adds the same map entries and
        // optional fields as the eight-parameter placeOrder.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("get_price_info", "1");

        Set<Map.Entry<String, String>> entrySet = ids.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        if (!TextUtils.isEmpty(addrId))
            builder.addFormDataPart("addressid", addrId);
        if (!TextUtils.isEmpty(smsId))
            builder.addFormDataPart("dispatchid", smsId);
        if (!TextUtils.isEmpty(remark))
            builder.addFormDataPart("remark", remark);
        if (!TextUtils.isEmpty(credit))
            builder.addFormDataPart("credit", credit);
        if (!TextUtils.isEmpty(coupondataid))
            builder.addFormDataPart("coupondataid", coupondataid);
        if (!TextUtils.isEmpty(moneydeduct))
            builder.addFormDataPart("moneydeduct", moneydeduct);
        if (!TextUtils.isEmpty(dispatchmoney))
            builder.addFormDataPart("dispatchmoney", dispatchmoney);

        getRequest().placeOrder(MyApplication.getToken(), builder.build()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void getTopNav(MyObserver<String> resultData) {
        // getTopNav and gettopnav further down call two different Api methods. This one sends only
        // the token; gettopnav also passes a fixed "0".
        getRequest().getTopNav(MyApplication.getToken()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void getGoodsList(@Query("keyword") String keyword, @Query("pcate") String pcate, @Query("ccate") String ccate, @Query("tcate") String tcate, @Query("goodstype") String goodstype, @Query("list_rows") String list_rows, @Query("page") String page, @Query("order") String order, @Query("by") String by, @Query("op") List<String> array, MyObserver<String> resultData) {
        // Collects only the non-empty filters into a query map, so absent filters are left out
        // rather than sent blank. For example, keyword "tea" and page "2" with the rest empty
        // gives {keyword=tea, page=2}. The array list is passed separately and unfiltered.
        HashMap<String, String> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(keyword))
            hashMap.put("keyword", keyword);
        if (!TextUtils.isEmpty(pcate))
            hashMap.put("pcate", pcate);
        if (!TextUtils.isEmpty(ccate))
            hashMap.put("ccate", ccate);
        if (!TextUtils.isEmpty(tcate))
            hashMap.put("tcate", tcate);
        if (!TextUtils.isEmpty(goodstype))
            hashMap.put("goodstype", goodstype);
        if (!TextUtils.isEmpty(list_rows))
            hashMap.put("list_rows", list_rows);
        if (!TextUtils.isEmpty(page))
            hashMap.put("page", page);
        if (!TextUtils.isEmpty(order))
            hashMap.put("order", order);
        if (!TextUtils.isEmpty(by))
            hashMap.put("by", by);
        getRequest().getGoodsList(MyApplication.getToken(), hashMap, array).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void getGoodsList(@Query("keyword") String keyword, @Query("pcate") String pcate, @Query("ccate") String ccate, @Query("tcate") String tcate, @Query("page") String page, @Query("order") String order, @Query("by") String by, @Query("op") List<String> array, MyObserver<String> resultData) {
        // Unlike the eleven-argument overload, this one forwards every argument positionally
        // without filtering, so null or empty values reach the Api as they are.
        getRequest().getGoodsList(MyApplication.getToken(), keyword, pcate, ccate, tcate, page, order, by, array).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void getGoodsList(@Query("keyword") String keyword, @Query("pcate") String pcate, @Query("ccate") String ccate, @Query("list_rows") String list_rows, @Query("page") String page, @Query("op") List<String> array, MyObserver<String> resultData) {
        // Picks the Api overload from the category depth supplied. With no pcate, only keyword,
        // list_rows and page are sent, and ccate is ignored even if it is set. With pcate but no
        // ccate, pcate is added. With both, both are sent. For example, pcate "3" and ccate ""
        // gives getGoodsList(token, kw, "3", rows, page, op).
        if (TextUtils.isEmpty(pcate))
            getRequest().getGoodsList(MyApplication.getToken(), keyword, list_rows, page, array).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
        else if (TextUtils.isEmpty(ccate))
            getRequest().getGoodsList(MyApplication.getToken(), keyword, pcate, list_rows, page, array).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
        else
            getRequest().getGoodsList(MyApplication.getToken(), keyword, pcate, ccate, list_rows, page, array).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void getGoodsList(String keyword, @Query("list_rows") String list_rows, @Query("page") String page, @Query("op") List<String> array, MyObserver<String> resultData) {
        // Makes the same Api call as the first branch of the seven-argument overload, without any
        // category.
        getRequest().getGoodsList(MyApplication.getToken(), keyword, list_rows, page, array).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void gettopnav(MyObserver<String> resultData) {
        // Passes the fixed value "0" with the token. It calls a different Api method from
        // getTopNav above.
        getRequest().gettopnav(MyApplication.getToken(), "0").compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void getPcateByCcate(String ccate, MyObserver<String> resultData) {
        // Forwards the ccate value as the single lookup argument, after the token.
        getRequest().getPcateByCcate(MyApplication.getToken(), ccate).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void getDapaiGoodsList(String keyword, @Query("list_rows") String list_rows, @Query("page") String page, @Query("op") List<String> array, MyObserver<String> resultData) {
        // Same argument shape as the four-argument getGoodsList, but sent to the getDapaiGoodsList
        // endpoint.
        getRequest().getDapaiGoodsList(MyApplication.getToken(), keyword, list_rows, page, array).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void getGoodsCategoryList(@Query("list_rows") String list_rows, @Query("parentid") String parentid, MyObserver<String> resultData) {
        // The wrapper takes list_rows before parentid, but the Api call receives parentid first
        // and list_rows second.
        getRequest().getGoodsCategoryList(MyApplication.getToken(), parentid, list_rows).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void getGoodsCategoryList2(@Query("list_rows") String list_rows, @Query("parentid") String parentid, MyObserver<String> resultData) {
        // Same swapped argument order as getGoodsCategoryList, with a trailing fixed "1" that
        // selects the longer Api overload.
        getRequest().getGoodsCategoryList(MyApplication.getToken(), parentid, list_rows, "1").compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void getIndexBanner(MyObserver<String> resultData) {
        // Token-only request for the index banner; the reply is a raw String.
        getRequest().getIndexBanner(MyApplication.getToken()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void getCouponList(String
                                             used, String type, String usetype, HashMap<String, String> ids, MyObserver<String> resultData) {
        // Optional filters go in first, then every entry of ids is copied over them. A key in ids
        // that matches a filter name wins: for example, used "0" combined with ids {used=1} sends
        // used=1. A null ids map throws at entrySet().
        HashMap<String, String> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(used))
            hashMap.put("used", used);
        if (!TextUtils.isEmpty(type))
            hashMap.put("type", type);
        if (!TextUtils.isEmpty(usetype))
            hashMap.put("usetype", usetype);
        Set<Map.Entry<String, String>> entrySet = ids.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            hashMap.put(entry.getKey(), entry.getValue());
        }
        getRequest().getCouponList(MyApplication.getToken(), hashMap).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }


    public static void getCouponList(String
                                             used, String type, String usetype, String orderid, MyObserver<String> resultData) {
        // A variant with a single order id instead of a map. All four values, orderid included,
        // are put into the query map only when non-empty.
        HashMap<String, String> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(used))
            hashMap.put("used", used);
        if (!TextUtils.isEmpty(type))
            hashMap.put("type", type);
        if (!TextUtils.isEmpty(usetype))
            hashMap.put("usetype", usetype);
        if (!TextUtils.isEmpty(orderid))
            hashMap.put("orderid", orderid);
        getRequest().getCouponList(MyApplication.getToken(), hashMap).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void getCanCouponList(String pagesize, String page, MyObserver<String> resultData) {
        // The wrapper takes pagesize before page, but the Api receives page first and pagesize
        // second.
        getRequest().getCanCouponList(MyApplication.getToken(), page, pagesize).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void getCoupon(String id, MyObserver<String> resultData) {
        // Passes the coupon id with the token to Api.getCoupon.
        getRequest().getCoupon(MyApplication.getToken(), id).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void getOrderDetail(String id, MyObserver<String> resultData) {
        // Forwards the order id with the token and returns the raw detail String.
        getRequest().getOrderDetail(MyApplication.getToken(), id).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void addCommentImage(String id, String
            goodId, List<File> imgs, String append, MyObserver<String> resultData) {
        // "id", "is_append" and "order_goods_id" are always sent. Each file becomes an "image[]"
        // part named after the file with ".jpg" appended. imgs must be non-null, since the loop
        // dereferences it without a check; an empty list simply sends the three text fields.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("id", id)
                .addFormDataPart("is_append", append)
                .addFormDataPart("order_goods_id", goodId);
        for (File file : imgs) {
            builder.addFormDataPart("image[]", file.getName() + ".jpg",
                    RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }
        getRequest().addCommentImage(MyApplication.getToken(), builder.build()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    /**
     * A post about a goods: its text and pictures, each picture as an "image[]" part as in
     * addCommentImage.
     */
    public static void addGoodsPost(String goodsId, String content, List<File> imgs, MyObserver<String> resultData) {
        // "goodsid" and "content" are always present, so the form is never empty even with no
        // images. imgs must not be null, because it is iterated without a check.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("goodsid", goodsId)
                .addFormDataPart("content", content);
        for (File file : imgs) {
            builder.addFormDataPart("image[]", file.getName() + ".jpg",
                    RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }
        getRequest().addGoodsPost(MyApplication.getToken(), builder.build()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void makeOrderComment(String id, HashMap<String, String> ids, MyObserver<String> resultData) {
        // The fixed "id" part comes first, followed by one part per map entry in HashMap iteration
        // order. Callers choose the field names through the map's keys.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("id", id);
        Set<Map.Entry<String, String>> entrySet = ids.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        getRequest().makeOrderComment(MyApplication.getToken(), builder.build()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static MultipartBody.Part[] filesToMultipartBodyParts(List<File> files) {
        // Builds the parts without sending anything; the array is returned to the caller. Each
        // file gets the field name "image", with no brackets, and its own unchanged filename. This
        // differs from the "image[]" parts with ".jpg" appended used above. An empty list yields a
        // zero-length array.
        MultipartBody.Part[] parts = new MultipartBody.Part[files.size()];

        for (int i = 0; i < files.size(); i++) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), files.get(i));
            MultipartBody.Part part = MultipartBody.Part.createFormData("image", files.get(i).getName(), requestBody);

            parts[i] = part;
        }
        return parts;
    }

    public static void creditshopIndex(MyObserver<String> resultData) {
        // Token-only request for the credit shop index.
        getRequest().creditshopIndex(MyApplication.getToken()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void getCreditshopLogList(String
                                                    page, String pagesize, MyObserver<String> resultData) {
        getRequest().getCreditshopLogList(MyApplication.getToken(), page, pagesize).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void cancelOrder(String id, String
            reason, List<File> imgs, String content, MyObserver<String> resultData) {
        // "id" is always sent, and reason and content only when non-empty. Unlike addCommentImage,
        // imgs may be null: the null check skips the image parts entirely, leaving a form with at
        // least the id.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("id", id);
        if (!TextUtils.isEmpty(reason))
            builder.addFormDataPart("reason", reason);
        if (!TextUtils.isEmpty(content))
            builder.addFormDataPart("content", content);
        if (imgs != null) {
            for (File file : imgs) {
                builder.addFormDataPart("image[]", file.getName() + ".jpg",
                        RequestBody.create(MediaType.parse("multipart/form-data"), file));
            }
        }
        getRequest().cancelOrder(MyApplication.getToken(), builder.build()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void pay(String id, String address_id, String paytype, String
            pass, String couponid, MyObserver<String> resultData) {
        // Only "id" is mandatory. address_id, paytype and couponid are sent only when non-empty,
        // and the pass argument goes under the field name "password". For example, an empty
        // couponid leaves the coupon field out of the form.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("id", id);
        if (!TextUtils.isEmpty(address_id))
            builder.addFormDataPart("address_id", address_id);
        if (!TextUtils.isEmpty(paytype))
            builder.addFormDataPart("paytype", paytype);
        if (!TextUtils.isEmpty(pass))
            builder.addFormDataPart("password", pass);
        if (!TextUtils.isEmpty(couponid))
            builder.addFormDataPart("couponid", couponid);
        getRequest().pay(MyApplication.getToken(), builder.build()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void rechargeGold(String enoughgold, String
            givegold, String salegold, MyObserver<String> resultData) {
        // All three gold amounts are always sent as strings, exactly as given.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("enoughgold", enoughgold)
                .addFormDataPart("givegold", givegold)
                .addFormDataPart("salegold", salegold);
        getRequest().rechargeGold(MyApplication.getToken(), builder.build()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void getTuanDuiOrderList(String
                                                   page, String pagesize, MyObserver<String> resultData) {
        getRequest().getTuanDuiOrderList(MyApplication.getToken(), page, pagesize).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void getTuanDuiOrderList(String
                                                   page, String pagesize, String startTime, String endTime, MyObserver<String> resultData) {
        getRequest().getTuanDuiOrderList(MyApplication.getToken(), page, pagesize, startTime, endTime).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void getTuanduiOneOrderList(String
                                                      page, String pagesize, String id, String startTime, String endTime, MyObserver<String> resultData) {
        getRequest().getTuanduiOneOrderList(MyApplication.getToken(), page, pagesize, id, startTime, endTime).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void getBuluoOneOrderList(String
                                                    page, String pagesize, String id, String startTime, String endTime, MyObserver<String> resultData) {
        getRequest().getBuluoOneOrderList(MyApplication.getToken(), page, pagesize, id, startTime, endTime).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void getBuluoOrderList(String
                                                 page, String pagesize, MyObserver<String> resultData) {
        getRequest().getBuluoOrderList(MyApplication.getToken(), page, pagesize).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void getBuluoOrderList(String
                                                 page, String pagesize, String startTime, String endTime, MyObserver<String> resultData) {
        getRequest().getBuluoOrderList(MyApplication.getToken(), page, pagesize, startTime, endTime).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void tuandui(String page, String pagesize, String
            tuanduitype, String class_type, MyObserver<String> resultData) {
        getRequest().tuandui(MyApplication.getToken(), page, pagesize, tuanduitype, class_type).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void buluo(String page, String pagesize, String
            type, String keyword, MyObserver<String> resultData) {
        getRequest().buluo(MyApplication.getToken(), page, pagesize, type, keyword).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void getBuluoChilrd(String id, String
            page, String pagesize, String type, String keyword, MyObserver<String> resultData) {
        getRequest().getBuluoChilrd(MyApplication.getToken(), id, page, pagesize, type, keyword).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void kehu(String page, String pagesize, String type, MyObserver<String> resultData) {
        // page, pagesize and type are forwarded as given.
        getRequest().kehu(MyApplication.getToken(), page, pagesize, type).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void getMemberLogList(String
                                                page, String pagesize, String optiontype, String rechargetype, MyObserver<String> resultData) {
        getRequest().getMemberLogList(MyApplication.getToken(), page, pagesize, optiontype, rechargetype).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void getMemberNoticeList(String
                                                   page, String pagesize, MyObserver<String> resultData) {
        getRequest().getMemberNoticeList(MyApplication.getToken(), page, pagesize).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void checkOpenid(String openId, String
            token, MyObserver<String> resultData) {
        getRequest().checkOpenid(openId, token).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void issetpaypassword(MyObserver<String> resultData) {
        // Token-only request; the observer receives the raw String reply.
        getRequest().issetpaypassword(MyApplication.getToken()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void creditsRecord(MyObserver<String> resultData) {
        // Token-only request for the credits record.
        getRequest().creditsRecord(MyApplication.getToken()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void wxLogin(String openid, String access_token, String mobile, String code, MyObserver<String> resultData) {
        // Carries no app token. "openid" is always sent, and access_token, mobile and code each
        // become a part only when non-empty.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("openid", openid);
        if (!TextUtils.isEmpty(access_token))
            builder.addFormDataPart("access_token", access_token);
        if (!TextUtils.isEmpty(mobile))
            builder.addFormDataPart("mobile", StrUtil.nullToStr(mobile));
        if (!TextUtils.isEmpty(code))
            builder.addFormDataPart("code", StrUtil.nullToStr(code));
        getRequest().wxLogin(builder.build()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void bindWeixin(String openid, String access_token, MyObserver<String> resultData) {
        // Like wxLogin's form, but with only openid and an optional access_token. Unlike wxLogin,
        // it also passes the app token as a separate argument.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("openid", openid);
        if (!TextUtils.isEmpty(access_token))
            builder.addFormDataPart("access_token", access_token);
        getRequest().bindWeixin(MyApplication.getToken(), builder.build()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void editAlipayAccount(String alipay_account, String
            real_name, MyObserver<String> resultData) {
        // Both fields are always sent: "real_name" first, then "alipay_account".
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("real_name", real_name)
                .addFormDataPart("alipay_account", alipay_account);
        getRequest().editAlipayAccount(MyApplication.getToken(), builder.build()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void editPayPassword(String password, String
            oldPassword, MyObserver<String> resultData) {
        // The new password fills both "new_pay_password" and "confirm_pay_password", so the two
        // always match. The old password is passed through StrUtil.nullToStr before being added.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("old_pay_password", StrUtil.nullToStr(oldPassword))
                .addFormDataPart("new_pay_password", password)
                .addFormDataPart("confirm_pay_password", password);
        getRequest().editPayPassword(MyApplication.getToken(), builder.build()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void resetPayPassword(String password, String
            code, MyObserver<String> resultData) {
        // Sends the verification code plus the new password twice, as the new and confirm fields.
        // Each value first goes through StrUtil.nullToStr.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("code", StrUtil.nullToStr(code))
                .addFormDataPart("new_pay_password", StrUtil.nullToStr(password))
                .addFormDataPart("confirm_pay_password", StrUtil.nullToStr(password));
        getRequest().resetPayPassword(MyApplication.getToken(), builder.build()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void getGuangdongGoodsList(MyObserver<String> resultData) {
        // Token-only request for this goods list.
        getRequest().getGuangdongGoodsList(MyApplication.getToken()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void preweixinlogin(String token, String
            openid, MyObserver<String> resultData) {
        getRequest().preweixinlogin(token, openid).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }


    public static void takeCash(String take_type, String
            money, MyObserver<String> resultData) {
        // Both "take_type" and "money" are always sent, as given.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("take_type", take_type)
                .addFormDataPart("money", money);
        getRequest().takeCash(MyApplication.getToken(), builder.build()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void getTakeCashList(String
                                               page, String pagesize, String take_type, String status, MyObserver<String> resultData) {
        // The Api call receives the token, page and pagesize, in that order.
        getRequest().getTakeCashList(MyApplication.getToken(), page, pagesize).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void getNewestVersion(String version, MyObserver<String> resultData) {
        // The platform value is fixed to "android" and sent with the caller's version string. No
        // token is sent.
        getRequest().getNewestVersion("android", version).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void getRrcodeContent(MyObserver<String> resultData) {
        // Token-only request; the observer receives the raw String reply.
        getRequest().getRrcodeContent(MyApplication.getToken()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void creditshopbuy(String id, String num, String
            is_userdeal, String address_id, String paytype, MyObserver<String> resultData) {
        // "id" is always sent. num, is_userdeal, address_id and paytype are each added only when
        // non-empty, so this form always has at least one part.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("id", id);
        if (!TextUtils.isEmpty(num))
            builder.addFormDataPart("num", num);
        if (!TextUtils.isEmpty(is_userdeal))
            builder.addFormDataPart("is_userdeal", StrUtil.nullToStr(is_userdeal));
        if (!TextUtils.isEmpty(address_id))
            builder.addFormDataPart("address_id", StrUtil.nullToStr(address_id));
        if (!TextUtils.isEmpty(paytype))
            builder.addFormDataPart("paytype", StrUtil.nullToStr(paytype));
        getRequest().creditshopbuy(MyApplication.getToken(), builder.build()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void cancelUser(MyObserver<String> resultData) {
        // Calls Api.cancelUser with only the token. cancelUserOk below calls the same Api name
        // with an extra "1".
        getRequest().cancelUser(MyApplication.getToken()).compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

    public static void cancelUserOk(MyObserver<String> resultData) {
        // Same Api method name as cancelUser, but the two-argument overload with the fixed value
        // "1" after the token.
        getRequest().cancelUser(MyApplication.getToken(),"1").compose(RxSchedulers.compose(MyApplication.getContext())).subscribe(resultData);
    }

}

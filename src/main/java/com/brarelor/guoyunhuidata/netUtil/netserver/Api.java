/*
 * Declares the shop backend's HTTP endpoints as a Retrofit service interface, which Retrofit
 * implements at runtime from the annotations. Each method maps to one relative path, resolved
 * against the base URL of whichever Retrofit instance creates the service. Each returns an RxJava
 * Observable that sends the request on subscription and emits the decoded BaseBean envelope. Most
 * calls identify the user with an accesstoken header: reads pass inputs as query parameters, and
 * writes send a caller-built okhttp RequestBody. Several paths are declared more than once as
 * overloads, each sending a different subset of query parameters to the same endpoint.
 */
package com.brarelor.guoyunhuidata.netUtil.netserver;

import com.brarelor.guoyunhuidata.bean.AddressInfo;
import com.brarelor.guoyunhuidata.bean.ShangPinDetail;
import com.brarelor.guoyunhuidata.netUtil.BaseBean;
import com.brarelor.guoyunhuidata.netUtil.UserCenterInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * <p>
 * Des: 接口
 */
public interface Api {

    /**
     * Same navigation data under the pub prefix rather than base; like every method here, a null
     * accesstoken makes Retrofit leave the header out instead of sending an empty one.
     */
    @GET("api/pub/getTopNav/i/77")
    Observable<BaseBean<String>> getTopNav(@Header("accesstoken") String accesstoken);

    /**
     * Adds a model query parameter to the base navigation endpoint; Retrofit drops a null model,
     * so passing null gives the same URL with only the header.
     */
    @GET("api/base/gettopnav/i/77")
    Observable<BaseBean<String>> gettopnav(@Header("accesstoken") String accesstoken,
                                           @Query("model") String model);


    /**
     * Banner pair: this one hits the base path and the next the pub path, with the same signature,
     * so the caller picks the endpoint by method name.
     */
    @GET("api/base/getIndexBannerV2/i/77")
    Observable<BaseBean<String>> getIndexBanner(@Header("accesstoken") String accesstoken);

    @GET("api/pub/getIndexBannerV2/i/77")
    Observable<BaseBean<String>> getIndexBannerV2(@Header("accesstoken") String accesstoken);

    /**
     * Home page request without a page id; only isdefault is sent.
     */
    @GET("api/base/getpage/i/77")
    Observable<BaseBean<String>> shouye(@Header("accesstoken") String accesstoken,
                                        @Query("isdefault") String isdefault
    );


    /**
     * Overload of the home page call that also sends pageid; because Retrofit omits null query
     * values, calling it with a null pageid produces the same request as the two-argument form.
     */
    @GET("api/base/getpage/i/77")
    Observable<BaseBean<String>> shouye(@Header("accesstoken") String accesstoken,
                                        @Query("isdefault") String isdefault,
                                        @Query("pageid") String pageid);

    /**
     * Area data request whose only input besides the token is v, sent verbatim as a string.
     */
    @GET("api/area/getAreaJson/i/77")
    Observable<BaseBean<String>> getAreaJson(@Header("accesstoken") String accesstoken,
                                             @Query("v") String v);

    /**
     * The Java parameter pagesize is sent under the key list_rows, so the query name, not the
     * parameter name, is what the server sees; withsubs is appended last.
     */
    @GET("api/goods/getGoodsCategoryList/i/77")
    Observable<BaseBean<String>> getGoodsCategoryList(
            @Header("accesstoken") String accesstoken,
            @Query("parentid") String parentid,
            @Query("list_rows") String pagesize,
            @Query("withsubs") String withsubs
    );

    /**
     * Same category endpoint without withsubs; the URL carries parentid and list_rows only.
     */
    @GET("api/goods/getGoodsCategoryList/i/77")
    Observable<BaseBean<String>> getGoodsCategoryList(
            @Header("accesstoken") String accesstoken,
            @Query("parentid") String parentid,
            @Query("list_rows") String pagesize
    );

    /**
     * Widest category query, adding isrecommand, ishome and page; query parameters appear in the
     * URL in declaration order, e.g. isrecommand, ishome, parentid, list_rows, page.
     */
    @GET("api/goods/getGoodsCategoryList/i/77")
    Observable<BaseBean<String>> getGoodsCategoryList(
            @Header("accesstoken") String accesstoken,
            @Query("isrecommand") String isrecommand,
            @Query("ishome") String ishome,
            @Query("parentid") String parentid,
            @Query("list_rows") String pagesize,
            @Query("page") String page
    );

    /**
     * Full goods search: bigTypeId goes out as pcate, smallTypeId as ccate, and each element of
     * f_type becomes its own op[] parameter, so a two-element list adds two op[] entries while an
     * empty or null list adds none.
     */
    @GET("api/goods/getGoodsList/i/77")
    Observable<BaseBean<String>> getGoodsList(
            @Header("accesstoken") String accesstoken,
            @Query("keyword") String keyword,
            @Query("pcate") String bigTypeId,
            @Query("ccate") String smallTypeId,
            @Query("tcate") String tcate,
            @Query("goodstype") String goodstype,
            @Query("list_rows") String list_rows,
            @Query("page") String page,
            @Query("order") String order,
            @Query("by") String by,
            @Query("op[]") List<String> f_type
    );


    /**
     * Same search without goodstype and list_rows, leaving page size to the server.
     */
    @GET("api/goods/getGoodsList/i/77")
    Observable<BaseBean<String>> getGoodsList(
            @Header("accesstoken") String accesstoken,
            @Query("keyword") String keyword,
            @Query("pcate") String bigTypeId,
            @Query("ccate") String smallTypeId,
            @Query("tcate") String tcate,
            @Query("page") String page,
            @Query("order") String order,
            @Query("by") String by,
            @Query("op[]") List<String> f_type
    );


    /**
     * Search variant that keeps list_rows and page but has no tcate, order or by, so results come
     * back in whatever order the server uses by default.
     */
    @GET("api/goods/getGoodsList/i/77")
    Observable<BaseBean<String>> getGoodsList(
            @Header("accesstoken") String accesstoken,
            @Query("keyword") String keyword,
            @Query("pcate") String bigTypeId,
            @Query("ccate") String smallTypeId,
            @Query("list_rows") String list_rows,
            @Query("page") String page,
            @Query("op[]") List<String> f_type

    );

    /**
     * Single-category search: only the pcate level is sent, with no ccate or tcate.
     */
    @GET("api/goods/getGoodsList/i/77")
    Observable<BaseBean<String>> getGoodsList(
            @Header("accesstoken") String accesstoken,
            @Query("keyword") String keyword,
            @Query("pcate") String pcate,
            @Query("list_rows") String list_rows,
            @Query("page") String page,
            @Query("op[]") List<String> f_type
    );


    /**
     * Keyword-only search with paging and op[] filters, no category keys.
     */
    @GET("api/goods/getGoodsList/i/77")
    Observable<BaseBean<String>> getGoodsList(
            @Header("accesstoken") String accesstoken,
            @Query("keyword") String keyword,
            @Query("list_rows") String list_rows,
            @Query("page") String page,
            @Query("op[]") List<String> f_type
    );


    /**
     * Free-form search: every map entry becomes a query parameter ahead of the op[] values.
     * Retrofit throws IllegalArgumentException when the request is built if the map itself, or any
     * key or value in it, is null, so callers must leave absent keys out rather than map them to
     * null.
     */
    @GET("api/goods/getGoodsList/i/77")
    Observable<BaseBean<String>> getGoodsList(@Header("accesstoken") String accesstoken,
                                              @QueryMap Map<String, String> map,
                                              @Query("op[]") List<String> f_type
    );

    /**
     * Fixed listing that takes no query parameters, only the token.
     */
    @GET("api/goods/getGuangdongGoodsList/i/77")
    Observable<BaseBean<String>> getGuangdongGoodsList(
            @Header("accesstoken") String accesstoken
    );

    /**
     * Sends a ccate value and receives the matching record in a string payload.
     */
    @GET("api/goods/getPcateByCcate/i/77")
    Observable<BaseBean<String>> getPcateByCcate(
            @Header("accesstoken") String accesstoken,
            @Query("ccate") String ccate
    );

    /**
     * Product detail is decoded straight into ShangPinDetail instead of a string, so the converter
     * must match that bean's fields.
     */
    @GET("api/goods/detail/i/77")
    Observable<BaseBean<ShangPinDetail>> shangpinDetail(
            @Header("accesstoken") String accesstoken,
            @Query("id") String id

    );

    /**
     * Detail overload that also sends page, typed the same as the one-argument form.
     */
    @GET("api/goods/detail/i/77")
    Observable<BaseBean<ShangPinDetail>> shangpinDetail(
            @Header("accesstoken") String accesstoken,
            @Query("id") String id,
            @Query("page") String page

    );

    /**
     * Cart contents decode to a list of ShangPinDetail, reusing the product bean for cart rows.
     */
    @GET("api/goods/getCartGoodsList/i/77")
    Observable<BaseBean<List<ShangPinDetail>>> getCarList(
            @Header("accesstoken") String accesstoken
    );

    /**
     * Cart deletion is a POST whose items are described entirely by the caller-built body; the
     * interface adds only the token header.
     */
    @POST("api/goods/deleteGoodsFromCart/i/77")
    Observable<BaseBean<String>> deleteGoodsFromCart(
            @Header("accesstoken") String accesstoken,
            @Body RequestBody requestBody
    );

    /**
     * Typed user profile; the next method calls the same endpoint but keeps the payload as a
     * string for callers that parse it themselves.
     */
    @GET("api/user/getUserInfo/i/77")
    Observable<BaseBean<UserCenterInfo>> getUserInfo(
            @Header("accesstoken") String accesstoken
    );

    @GET("api/user/getUserInfo/i/77")
    Observable<BaseBean<String>> getUserInfoStr(
            @Header("accesstoken") String accesstoken
    );

    /**
     * Same paging and op[] filter pattern as the keyword goods search, against a separate
     * endpoint.
     */
    @GET("api/goods/getIndexDapaiGoods/i/77")
    Observable<BaseBean<String>> getDapaiGoodsList(@Header("accesstoken") String accesstoken,
                                                   @Query("keyword") String keyword,
                                                   @Query("list_rows") String list_rows,
                                                   @Query("page") String page,
                                                   @Query("op[]") List<String> f_type);

    /**
     * Password login sends no accesstoken header, so the body carries everything the server
     * receives.
     */
    @POST("api/pub/passwordlogin/i/77 ")
    Observable<BaseBean<String>> login(@Body RequestBody requestBody);

    /**
     * SMS request passes mobile and sendType as query parameters, not in a body.
     */
    @GET("api/pub/sendSms/i/77")
    Observable<BaseBean<String>> sendSms(@Header("accesstoken") String accesstoken,
                                         @Query("mobile") String mobile,
                                         @Query("sendType") String sendType);

    /**
     * Password reset is body-only, with no token header.
     */
    @POST("api/pub/resetPassword/i/77 ")
    Observable<BaseBean<String>> resetPassword(@Body RequestBody requestBody);

    /**
     * Mobile registration, body-only like login.
     */
    @POST("api/pub/mobilereg/i/77 ")
    Observable<BaseBean<String>> userreg(@Body RequestBody requestBody);

    /**
     * Upload path sits outside the api/ tree and lacks the /i/77 suffix every other path here has;
     * no header is sent.
     */
    @POST("index/index/upload")
    Observable<BaseBean<String>> uploadImgs(@Body RequestBody requestBody);

    /**
     * Adding to cart takes only a body, unlike the cart list and delete calls, which also send the
     * token header.
     */
    @POST("api/goods/addGoodsToCart/i/77")
    Observable<BaseBean<String>> addToCar(
            @Body RequestBody requestBody
    );

    @GET("api/user/getAddressList/i/77")
    Observable<BaseBean<List<AddressInfo>>> getAddressList(@Header("accesstoken") String accesstoken);

    @GET("api/user/getAddressList/i/77")
    Observable<BaseBean<List<AddressInfo>>> deleteAddress(@Header("accesstoken") String accesstoken);

    /**
     * Order placement and the following pay call both send the token header plus a caller-built
     * body; the interface does not link the order returned here to the payment request.
     */
    @POST("api/goods/placeOrder/i/77")
    Observable<BaseBean<String>> placeOrder(
            @Header("accesstoken") String accesstoken,
            @Body RequestBody body
    );

    @POST("api/goods/pay/i/77 ")
    Observable<BaseBean<String>> pay(
            @Header("accesstoken") String accesstoken,
            @Body RequestBody body
    );

    /**
     * Deletes one address, with the target address given in the body.
     */
    @POST("api/user/deleteOneAddress/i/77")
    Observable<BaseBean<String>> deleteOneAddress(@Header("accesstoken") String accesstoken,
                                                  @Body RequestBody requestBody);

    @POST("api/user/addAddress/i/77")
    Observable<BaseBean<String>> addAddress(@Header("accesstoken") String accesstoken,
                                            @Body RequestBody requestBody);


    /**
     * Order list filtered by status; page and pagesize go out as page and list_rows.
     */
    @GET("api/user/getOrderList/i/77")
    Observable<BaseBean<String>> getOrderList(
            @Header("accesstoken") String accesstoken,
            @Query("status") String status,
            @Query("page") String page,
            @Query("list_rows") String pagesize
    );

    /**
     * Same order list without status; a null status in the other overload yields this request.
     */
    @GET("api/user/getOrderList/i/77")
    Observable<BaseBean<String>> getOrderList(
            @Header("accesstoken") String accesstoken,
            @Query("page") String page,
            @Query("list_rows") String pagesize
    );

    /**
     * Cancel and the next complete call share the shape token header plus body.
     */
    @POST("api/user/cancelOrder/i/77")
    Observable<BaseBean<String>> cancelOrder(
            @Header("accesstoken") String accesstoken,
            @Body RequestBody body
    );

    @POST("api/user/complateOrder/i/77")
    Observable<BaseBean<String>> complateOrder(
            @Header("accesstoken") String accesstoken,
            @Body RequestBody body
    );

    /**
     * Fetches one order by id as a string payload.
     */
    @GET("api/user/getOrderDetail/i/77")
    Observable<BaseBean<String>> getOrderDetail(
            @Header("accesstoken") String accesstoken,
            @Query("id") String id
    );

    /**
     * Avatar change goes in a body, alongside editUserBaseInfo below.
     */
    @POST("api/user/editAvatar/i/77")
    Observable<BaseBean<String>> editAvatar(
            @Header("accesstoken") String accesstoken,
            @Body RequestBody body
    );

    @POST("api/user/editUserBaseInfo/i/77")
    Observable<BaseBean<String>> editUserBaseInfo(@Header("accesstoken") String accesstoken,
                                                  @Body RequestBody body);

    @POST("api/user/changeMobile/i/77 ")
    Observable<BaseBean<String>> changeMobile(@Header("accesstoken") String accesstoken,
                                              @Body RequestBody body);


    /**
     * Coupon list with no paging; the later overload of the same name adds page and list_rows.
     */
    @GET("api/user/getCanCouponList/i/77")
    Observable<BaseBean<String>> getCanCouponList(@Header("accesstoken") String accesstoken);

    /**
     * Fetches one coupon by id under the getOneCoupon path.
     */
    @GET("api/user/getOneCoupon/i/77")
    Observable<BaseBean<String>> getCoupon(@Header("accesstoken") String accesstoken,
                                           @Query("id") String id);


    /**
     * Coupon list filtered by used; the next method hits the same path filtered by usetype
     * instead, and the map overload further down can send any combination.
     */
    @GET("api/user/getCouponList/i/77")
    Observable<BaseBean<String>> getCouponList(@Header("accesstoken") String accesstoken, @Query("used") String used);

    @GET("api/user/getCouponList/i/77")
    Observable<BaseBean<String>> getCouponListType(@Header("accesstoken") String accesstoken, @Query("usetype") String usetype);

    @GET("api/user/getCanCouponList/i/77")
    Observable<BaseBean<String>> getCanCouponList(@Header("accesstoken") String accesstoken,
                                                  @Query("page") String page,
                                                  @Query("list_rows") String list_rows);

    /**
     * Map form of the coupon list; as with the goods map search, null keys or values make Retrofit
     * throw before any request is sent.
     */
    @GET("api/user/getCouponList/i/77")
    Observable<BaseBean<String>> getCouponList(@Header("accesstoken") String accesstoken,
                                               @QueryMap Map<String, String> map);

    @GET("api/user/creditsRecord/i/77")
    Observable<BaseBean<String>> creditsRecord(@Header("accesstoken") String accesstoken);

    @GET("api/creditshop/index/i/77")
    Observable<BaseBean<String>> creditshopIndex(@Header("accesstoken") String accesstoken);

    @POST("api/user/bindWeixin/i/77")
    Observable<BaseBean<String>> bindWeixin(@Header("accesstoken") String accesstoken,
                                            @Body RequestBody requestBody);

    /**
     * The Java parameter pages is sent as page; history and favorites below use identical paging.
     */
    @GET("api/user/getHistoryList/i/77")
    Observable<BaseBean<String>> getHistoryList(@Header("accesstoken") String accesstoken,
                                                @Query("page") String pages,
                                                @Query("list_rows") String list_rows);

    @GET("api/user/getFavoriteList/i/77")
    Observable<BaseBean<String>> getFavoriteList(@Header("accesstoken") String accesstoken,
                                                 @Query("page") String pages,
                                                 @Query("list_rows") String list_rows);

    @GET("api/creditshop/detail/i/77")
    Observable<BaseBean<String>> creditshopDetail(@Header("accesstoken") String accesstoken,
                                                  @Query("id") String id);


    @POST("api/creditshop/buy/i/77")
    Observable<BaseBean<String>> creditshopbuy(@Header("accesstoken") String accesstoken,
                                               @Body RequestBody requestBody);


    /**
     * Member log with paging plus optiontype and rechargetype filters, each dropped when null.
     */
    @GET("api/user/getMemberLogList/i/77")
    Observable<BaseBean<String>> getMemberLogList(@Header("accesstoken") String accesstoken,
                                                  @Query("page") String pages,
                                                  @Query("list_rows") String list_rows,
                                                  @Query("optiontype") String optiontype,
                                                  @Query("rechargetype") String rechargetype
    );

    @GET("api/user/getCreditshopLogList/i/77")
    Observable<BaseBean<String>> getCreditshopLogList(@Header("accesstoken") String accesstoken,
                                                      @Query("page") String pages,
                                                      @Query("list_rows") String list_rows
    );


    @GET("api/user/getDispatchList/i/77")
    Observable<BaseBean<String>> getDispatchList(@Header("accesstoken") String accesstoken);

    /**
     * List fetch that the recharge call below posts against, with the selection in its body.
     */
    @GET("api/user/getrechargegoldlist/i/77")
    Observable<BaseBean<String>> getRecharegeGoldList(@Header("accesstoken") String accesstoken);

    @POST("api/user/rechargeGold/i/77 ")
    Observable<BaseBean<String>> rechargeGold(@Header("accesstoken") String accesstoken,
                                              @Body RequestBody requestBody);

    /**
     * Cash withdrawal and the following account edit are body-based POSTs with the token header.
     */
    @POST("api/user/takeCash/i/77")
    Observable<BaseBean<String>> takeCash(@Header("accesstoken") String accesstoken,
                                          @Body RequestBody requestBody);

    @POST("api/user/editAlipayAccount/i/77")
    Observable<BaseBean<String>> editAlipayAccount(@Header("accesstoken") String accesstoken,
                                                   @Body RequestBody requestBody);

    /**
     * Paged withdrawal history, using the same page/list_rows pair as the other lists.
     */
    @GET("api/user/getTakeCashList/i/77")
    Observable<BaseBean<String>> getTakeCashList(@Header("accesstoken") String accesstoken,
                                                 @Query("page") String pages,
                                                 @Query("list_rows") String list_rows);

    @GET("api/user/getMemberNoticeList/i/77")
    Observable<BaseBean<String>> getMemberNoticeList(@Header("accesstoken") String accesstoken,
                                                     @Query("page") String pages,
                                                     @Query("list_rows") String list_rows);

    /**
     * Favorite toggle: the body identifies the item and the server flips its state, so a repeated
     * call reverses the previous one.
     */
    @POST("api/goods/switchFavoriteStatus/i/77")
    Observable<BaseBean<String>> switchFavoriteStatus(@Header("accesstoken") String accesstoken,
                                                      @Body RequestBody body);

    @POST("api/user/deleteHistoryItems/i/77")
    Observable<BaseBean<String>> deleteHistoryItems(@Header("accesstoken") String accesstoken,
                                                    @Body RequestBody body);

    @POST("api/user/deleteFavoriteItems/i/77")
    Observable<BaseBean<String>> deleteFavoriteItems(@Header("accesstoken") String accesstoken,
                                                     @Body RequestBody body);

    /**
     * Order delete and finish below share the header-plus-body form of cancelOrder.
     */
    @POST("api/user/deleteOrder/i/77")
    Observable<BaseBean<String>> deleteOrder(@Header("accesstoken") String accesstoken,
                                             @Body RequestBody body);

    @POST("api/user/finishOrder/i/77")
    Observable<BaseBean<String>> finishOrder(@Header("accesstoken") String accesstoken,
                                             @Body RequestBody body);

    /**
     * This path uses capital-U User, unlike the other user endpoints; the overload below adds a
     * status parameter.
     */
    @GET("api/User/cancelUser/i/77")
    Observable<BaseBean<String>> cancelUser(@Header("accesstoken") String accesstoken);

    @GET("api/User/cancelUser/i/77")
    Observable<BaseBean<String>> cancelUser(@Header("accesstoken") String accesstoken, @Query("status") String status);

    /**
     * Pay password change; the reset flow below first requests an SMS code, then posts the reset
     * body.
     */
    @POST("api/user/editPayPassword/i/77")
    Observable<BaseBean<String>> editPayPassword(@Header("accesstoken") String accesstoken,
                                                 @Body RequestBody body);

    @POST("api/user/addCommentImage/i/77 ")
    Observable<BaseBean<String>> addCommentImage(@Header("accesstoken") String accesstoken,
                                                 @Body RequestBody body);

    @POST("api/user/addGoodsPost/i/77")
    Observable<BaseBean<String>> addGoodsPost(@Header("accesstoken") String accesstoken,
                                              @Body RequestBody body);

    @GET("api/user/resetPayPasswordSendSms/i/77")
    Observable<BaseBean<String>> resetPayPasswordSendSms(@Header("accesstoken") String accesstoken);

    @POST("api/user/resetPayPassword/i/77")
    Observable<BaseBean<String>> resetPayPassword(@Header("accesstoken") String accesstoken,
                                                  @Body RequestBody body);

    /**
     * Paged order list with no date range; the next overload adds startday and endday, and passing
     * null for both reproduces this request.
     */
    @GET("api/manager/getBuluoOrderList/i/77")
    Observable<BaseBean<String>> getBuluoOrderList(@Header("accesstoken") String accesstoken,
                                                   @Query("page") String page,
                                                   @Query("list_rows") String list_rows);

    @GET("api/manager/getBuluoOrderList/i/77")
    Observable<BaseBean<String>> getBuluoOrderList(@Header("accesstoken") String accesstoken,
                                                   @Query("page") String page,
                                                   @Query("list_rows") String list_rows,
                                                   @Query("startday") String startday,
                                                   @Query("endday") String endday);

    /**
     * Team order list with a date range; the overload after it omits the dates.
     */
    @GET("api/manager/getTuanDuiOrderList/i/77")
    Observable<BaseBean<String>> getTuanDuiOrderList(@Header("accesstoken") String accesstoken,
                                                     @Query("page") String page,
                                                     @Query("list_rows") String list_rows,
                                                     @Query("startday") String startday,
                                                     @Query("endday") String endday);

    @GET("api/manager/getTuanDuiOrderList/i/77")
    Observable<BaseBean<String>> getTuanDuiOrderList(@Header("accesstoken") String accesstoken,
                                                     @Query("page") String page,
                                                     @Query("list_rows") String list_rows);

    /**
     * Orders for one entry selected by id, with paging and optional date bounds.
     */
    @GET("api/manager/getBuluoOneOrderList/i/77")
    Observable<BaseBean<String>> getBuluoOneOrderList(@Header("accesstoken") String accesstoken,
                                                      @Query("page") String page,
                                                      @Query("list_rows") String list_rows,
                                                      @Query("id") String id,
                                                      @Query("startday") String startday,
                                                      @Query("endday") String endday);

    /**
     * Order comment POST with the same header-plus-body pattern as addCommentImage and
     * addGoodsPost above.
     */
    @POST("api/user/makeOrderComment/i/77 ")
    Observable<BaseBean<String>> makeOrderComment(@Header("accesstoken") String accesstoken,
                                                  @Body RequestBody body);


    @GET("api/manager/getTuanduiOneOrderList/i/77")
    Observable<BaseBean<String>> getTuanduiOneOrderList(@Header("accesstoken") String accesstoken,
                                                        @Query("page") String page,
                                                        @Query("list_rows") String list_rows,
                                                        @Query("id") String id,
                                                        @Query("startday") String startday,
                                                        @Query("endday") String endday);

    /**
     * Customer list filtered by kehutype, paged like the other manager lists.
     */
    @GET("api/manager/kehu/i/77")
    Observable<BaseBean<String>> kehu(@Header("accesstoken") String accesstoken,
                                      @Query("page") String page,
                                      @Query("list_rows") String list_rows,
                                      @Query("kehutype") String kehutype);

    /**
     * Paged buluo list with a buluotype filter and keyword search.
     */
    @GET("api/manager/buluo/i/77")
    Observable<BaseBean<String>> buluo(@Header("accesstoken") String accesstoken,
                                       @Query("page") String page,
                                       @Query("list_rows") String list_rows,
                                       @Query("buluotype") String buluotype,
                                       @Query("keyword") String keyword);

    /**
     * Paged list filtered by tuanduitype and class_type, either dropped when null.
     */
    @GET("api/manager/tuandui/i/77")
    Observable<BaseBean<String>> tuandui(@Header("accesstoken") String accesstoken,
                                         @Query("page") String page,
                                         @Query("list_rows") String list_rows,
                                         @Query("tuanduitype") String tuanduitype,
                                         @Query("class_type") String class_type
    );

    /**
     * Children of one buluo entry by id, with the same filters as the buluo list.
     */
    @GET("api/manager/getBuluoChilrd/i/77")
    Observable<BaseBean<String>> getBuluoChilrd(@Header("accesstoken") String accesstoken,
                                                @Query("id") String id,
                                                @Query("page") String page,
                                                @Query("list_rows") String list_rows,
                                                @Query("buluotype") String buluotype,
                                                @Query("keyword") String keyword
    );

    /**
     * The WeChat access_token travels as a query parameter, not the accesstoken header, and no
     * header is sent.
     */
    @GET("api/pub/preweixinlogin/i/77")
    Observable<BaseBean<String>> preweixinlogin(@Query("access_token") String access_token,
                                                @Query("openid") String openid);

    /**
     * Hits a different path from the method above, taking openid first and so emitting it first in
     * the URL.
     */
    @GET("api/pub/preWxLogin/i/77")
    Observable<BaseBean<String>> checkOpenid(@Query("openid") String openid,
                                             @Query("access_token") String access_token);

    /**
     * WeChat login finishes with a body-only POST, like password login.
     */
    @POST("api/pub/wxLogin/i/77")
    Observable<BaseBean<String>> wxLogin(@Body RequestBody requestBody);

    /**
     * Update check sends platform and versionCode without any token, so it works before login.
     */
    @GET("api/pub/getNewestVersion/i/77")
    Observable<BaseBean<String>> getNewestVersion(@Query("platform") String platform,
                                                  @Query("versionCode") String versionCode);

    /**
     * Asks whether a pay password is set, returning the answer in a string payload.
     */
    @GET("api/user/issetpaypassword/i/77")
    Observable<BaseBean<String>> issetpaypassword(@Header("accesstoken") String accesstoken);

    @GET("api/user/getRrcodeContent/i/77")
    Observable<BaseBean<String>> getRrcodeContent(@Header("accesstoken") String accesstoken);

}

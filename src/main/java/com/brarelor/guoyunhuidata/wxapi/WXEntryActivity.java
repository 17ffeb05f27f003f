/*
 * Handles WeChat SDK callbacks for two flows, sharing and WeChat login, and drives the login
 * through to the app's own account services. onCreate hands the launch intent to the shared
 * MyApplication.api, which calls back into onResp, and may also start a new auth request when the
 * "login" extra is "1". A successful auth response carries a code that getAccessToken trades for
 * an access token and openid over HTTP. Depending on MyApplication.isLogin, the openid is then
 * checked and either routed to phone binding or ThirdLogin, or bound directly through bindLogin.
 * The token, openid and the profile fields are shared between these steps as instance fields.
 */
package com.brarelor.guoyunhuidata.wxapi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.brarelor.guoyunhuidata.BindPhoneActivity;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.base.MyApplication;
import com.brarelor.guoyunhuidata.bean.event.EventUserInfoChange;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.util.T;
import com.alrolix.baselib.util.JSONUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered as the SDK event handler, so onReq and onResp are called from inside
 * api.handleIntent.
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler{

    private WXEntryActivity mContext;
    private ProgressDialog mProgressDialog;
    /**
     * Static and public, so other screens set it before sharing; onResp reads it to tell a share
     * result from a login result, and resets it only after a successful share.
     */
    public static boolean Share = false;
    private String nickname;
    private String headimgurl;
    private String openid;
    private String token;
    /**
     * Set by the openid check: true when the openid has no binding yet, false when it has.
     */
    private boolean isFirst = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the login check, so a response intent delivered by WeChat reaches onResp
        // even when no new login is requested.
        MyApplication.api.handleIntent(getIntent(),this);
        setContentView(R.layout.pay_result);


        // Callers that want a fresh WeChat login put "login" = "1"; any other value or a missing
        // extra only processes the incoming intent.
        if ("1".equals(getIntent().getStringExtra("login"))) {
            WxLogin();
        }
    }

    /**
     * Returns silently when WeChat is not installed, so the user gets no feedback. The
     * "snsapi_userinfo" scope asks for profile access, and the state value is echoed back in the
     * response.
     */
    private void WxLogin() {
        if (!MyApplication.api.isWXAppInstalled()) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wx_login";
        MyApplication.api.sendReq(req);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // With Share true, an ERR_OK is a share confirmation, so it must not be cast to
                // SendAuth.Resp as the login branch does.
                if (Share) {
                    T.showLong(getApplicationContext(), "分享成功");
                    finish();
                    Share = false;
                } else {
                    // Login authorization succeeded: exchange the code for an access token
                    String code = ((SendAuth.Resp) resp).code;
                    getAccessToken(code);
                    // The activity finishes right after the request is queued; the HTTP and
                    // service callbacks still run afterwards and rely on the fields and
                    // WXEntryActivity.this captured here.
                    finish();

                }
                break;
            // Cancel, denial and any other code all just close the screen without a message.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //发送取消
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //发送被拒绝
                finish();
                break;
            default:
                //发送返回
                finish();
                break;
        }


    }

    /**
     * Builds the OAuth token URL from the one-time code and enqueues a GET. OkHttp calls back on a
     * background thread, so every field write and UI call is wrapped in runOnUiThread.
     */
    private void getAccessToken(String code) {
        OkHttpClient okHttpClient = new OkHttpClient();
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code="
                + code + "&grant_type=authorization_code";

        Request request = new Request.Builder()
                .url(url)
                .method("GET", null)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only shows a toast; no token or openid is stored.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        T.showLong(getApplicationContext(), "微信登录失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the background thread, because string() does blocking
                // I/O and the body can be consumed only once.
                final String data = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Missing keys fall back to "", so an error reply from the token endpoint
                        // leaves token and openid empty rather than null.
                        token = JSONUtils.getString(data, "access_token", "");
                        openid = JSONUtils.getString(data, "openid", "");
                        // If isLogin is true, the openid is checked for an existing binding;
                        // otherwise it is bound to the current account through bindLogin.
                        if (MyApplication.isLogin) {
                            StoreService.checkOpenid(openid, token, new MyObserver<String>(WXEntryActivity.this) {
                                @Override
                                protected void onHandleSuccess(String s) {
                                    super.onHandleSuccess(s);
                                    // An isBind of 0 means no account uses this openid yet.
                                    // BindPhoneActivity then receives openid, token and login "1"
                                    // so it can finish the registration.
                                    if (JSON.parseObject(s).getInteger("isBind") == 0) {
                                        isFirst = true;
                                        startActivity(new Intent(getApplicationContext(), BindPhoneActivity.class)
                                                .putExtra("openid", openid)
                                                .putExtra("token", token)
                                                .putExtra("login", "1"));
                                        finish();

                                    } else {
                                        isFirst = false;
                                        // An already bound openid goes straight to the app login.
                                        ThirdLogin(openid, nickname, headimgurl);
                                    }
                                }

                                @Override
                                protected void onHandleError(String msg) {
                                    super.onHandleError(msg);
                                }
                            });

                        } else {
                            bindLogin(openid, nickname, headimgurl);
                        }

                    }
                });
            }
        });
    }

    /**
     * Binds the WeChat openid, with the token field from the exchange, to the current account. On
     * success it refreshes user info and marks the cached user as bound. It then posts
     * EventUserInfoChange so listening screens reload, and closes.
     */
    private void bindLogin(String openid, String nickname, final String headimgurl) {
        StoreService.bindWeixin(openid, token, new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                JSON.parseObject(s);
                T.showLong(getApplicationContext(), "微信绑定成功");
                MyApplication.getUserInfo();
                // Sets the local flag directly, so the UI shows the binding without waiting for
                // the refreshed user info.
                MyApplication.getUser_2().setIs_bind_weixin("1");
                EventBus.getDefault().post(new EventUserInfoChange());
                finish();
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                // The server's error message is shown as is, and the activity stays open.
                T.showLong(getApplicationContext(), msg);

            }
        });

    }

    /**
     * Logs in through the app server with the WeChat identity. The returned "accessToken" becomes
     * the app session token before user info is fetched and EventUserInfoChange is posted.
     */
    private void ThirdLogin(String openId, String nickName, String headimgurl) {
        StoreService.wxLogin(openId, token, nickName, headimgurl, new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                MyApplication.setToken(JSON.parseObject(s).getString("accessToken"));
                MyApplication.getUserInfo();
                EventBus.getDefault().post(new EventUserInfoChange());
                finish();
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                T.showLong(getApplicationContext(), msg);
            }
        });
    }

}

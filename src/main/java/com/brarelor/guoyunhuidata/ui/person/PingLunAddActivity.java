/*
 * Lets the user write a comment, with optional pictures, for each goods item of one order and
 * submit them. initView parses the order from the intent extra "OrderInfo" as JSON and builds one
 * PingLunListInfo row per goods item. A row picks pictures through a permission check and an album
 * picker, whose result is stored back on the row remembered in clickPos. submit uploads one row's
 * pictures at a time on a background thread, chaining itself through the upload callback, and
 * checkStates sends the text comment once every row is marked uploaded. The order's iscomment
 * value decides whether ratings are sent and is passed as is_append.
 */
package com.brarelor.guoyunhuidata.ui.person;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.adapter.PingLunShangPinListAdapter;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.bean.OrderInfo;
import com.brarelor.guoyunhuidata.bean.ShangPinDetail;
import com.brarelor.guoyunhuidata.bean.event.EventOrderChange;
import com.brarelor.guoyunhuidata.bean.event.EventUserInfoChange;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.ui.PingLunListInfo;
import com.brarelor.guoyunhuidata.util.CheckUtil;
import com.brarelor.guoyunhuidata.util.PermissionsUtils;
import com.brarelor.guoyunhuidata.util.PicUtils;
import com.brarelor.guoyunhuidata.util.ToastUtils;
import com.alrolix.baselib.util.ImageUtils;
import com.alrolix.baselib.util.StrUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论
 */
public class PingLunAddActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightText)
    TextView rightText;
    @BindView(R.id.rec)
    RecyclerView rec;

    /**
     * Order parsed from the intent; its goods list and arrayList share indexes because initList
     * builds one row per goods item in order.
     */
    private OrderInfo orderInfo;
    private ArrayList<String> list = new ArrayList<>();
    private ArrayList<File> fileDestPathlist = new ArrayList<>();
    private PingLunShangPinListAdapter pingLunShangPinListAdapter;
    /**
     * One row per goods item, holding the typed content, rating, selected picture paths and the
     * uploaded flag.
     */
    private ArrayList<PingLunListInfo> arrayList = new ArrayList<>();
    /**
     * True while a row's pictures are uploading; a submit tapped meanwhile is ignored.
     */
    private boolean uploading;
    /**
     * Row whose picture button was last tapped; -1 until one is, and onActivityResult ignores
     * results while it is -1.
     */
    private int clickPos = -1;


    @Override
    public int getLayoutId() {
        return R.layout.activity_pinglun_add;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("评论");
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("发布评论");
        orderInfo = JSON.parseObject(getIntent().getStringExtra("OrderInfo"), OrderInfo.class);
        // A missing order, a null goods list and an empty goods list each show the same toast and
        // close the screen before any view is wired.
        if (orderInfo == null) {
            ToastUtils.showToastlong(getApplicationContext(), "参数错误");
            finish();
            return;
        }
        if (orderInfo.getGoodsList() == null) {
            ToastUtils.showToastlong(getApplicationContext(), "参数错误");
            finish();
            return;
        }
        if (orderInfo.getGoodsList().size() == 0) {
            ToastUtils.showToastlong(getApplicationContext(), "参数错误");
            finish();
            return;
        }
        initList();
        rec.setLayoutManager(new LinearLayoutManager(this));
        pingLunShangPinListAdapter = new PingLunShangPinListAdapter(this, arrayList);
        rec.setAdapter(pingLunShangPinListAdapter);
        pingLunShangPinListAdapter.setOnItemClickListener(new PingLunShangPinListAdapter.OnItemClickListener() {
            @Override
            public void showPic(int pos) {
                // clickPos must be set before the permission check, because the granted callback
                // reads it to find the row.
                clickPos = pos;
                showPicSelectDialog();
            }

            @Override
            public void showVedio(int pos) {
                clickPos = pos;
            }
        });


    }

    private void initList() {
        arrayList.clear();
        for (ShangPinDetail s : orderInfo.getGoodsList()) {
            PingLunListInfo p = new PingLunListInfo();
            p.setDetail(s);
            // showF is true only when iscomment is "0", the same value that later makes
            // checkStates send a rating per row.
            p.setShowF("0".equals(orderInfo.getIscomment()));
            arrayList.add(p);
        }
    }

    private void showPicSelectDialog() {
        // 先判断是否有访问相册的权限，若没有则应该申请访问相册的权限
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Both permissions are checked together; the outcome arrives in permissionsResult,
        // possibly after a system dialog routed through onRequestPermissionsResult below.
        PermissionsUtils.getInstance().chekPermissions(PingLunAddActivity.this, permissions, permissionsResult);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so PermissionsUtils can call passPermissons or forbitPermissons.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            // Opens the picker with the row's current picks and request code 100, which
            // onActivityResult matches.
            PicUtils.openAblumToSelectPic(PingLunAddActivity.this, arrayList.get(clickPos).getPics(), 100);
        }

        @Override
        public void forbitPermissons() {
            Toast.makeText(getApplicationContext(), "权限不通过!", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
// A cancelled picker leaves the row's pictures untouched.
if(resultCode==RESULT_OK){
    if (clickPos==-1){
        return;
    }
    switch (requestCode) {
        case 100:
            // The picker returns its paths under "select_result"; the row's list is cleared and
            // refilled with them rather than extended.
            List<String> pathList = data.getStringArrayListExtra("select_result");

            arrayList.get(clickPos).getPics().clear();
            arrayList.get(clickPos).getPics().addAll(pathList);
            pingLunShangPinListAdapter.notifyDataSetChanged();
            break;
    }

}
    }


    @OnClick({R.id.left, R.id.rightText})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.rightText:
                // A true result from CheckUtil.checkLogin stops the submission here.
                if (CheckUtil.checkLogin()) {
                    return;
                }
                submit();
                break;
        }
    }

    private void submit() {
        String orderId = orderInfo.getId();
        // With no order id, or while an upload is still running, the call does nothing.
        if (TextUtils.isEmpty(orderId) || uploading) {
            return;
        }
        boolean backFlag = true;
        // backFlag ends false as soon as one row has text or pictures; rows (empty, no pictures)
        // and ("good", no pictures) pass, while two empty rows show the toast.
        for (PingLunListInfo p : arrayList) {
            if (TextUtils.isEmpty(p.getContent()) && p.getPics().size() == 0) {
                backFlag = true;
            } else {
                backFlag = false;
                break;
            }
        }
        if (backFlag) {
            ToastUtils.showToastlong(getApplicationContext(), "请至少选择一个商品进行评价");
            return;
        }

        // At most one row's images are uploaded per call. The first row that has pictures and is
        // not yet uploaded starts a background upload, and the method then returns; the upload's
        // success calls submit again for the next row. Rows without pictures are marked done
        // immediately, and once no upload is left the comment is sent.
        for (int i = 0; i < orderInfo.getGoodsList().size(); i++) {

            // Rows already uploaded and rows without pictures are skipped and counted as done.
            if (arrayList.get(i).isIsuploadImgs() || arrayList.get(i).getPics().size() == 0) {
                arrayList.get(i).setIsuploadImgs(true);
                continue;
            }
            int finalI = i;
            // Set before the thread starts so that a second submit meanwhile returns at the guard.
            uploading = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ArrayList<File> fileDestPathlist = new ArrayList<>();
                    for (int i = 0; i < arrayList.get(finalI).getPics().size(); i++) {
                        // Each picture is compressed to a path formed by appending "jpg" to its
                        // source path, e.g. /x/a.png becomes /x/a.pngjpg; the compressed copies,
                        // not the originals, are uploaded.
                        String desPath = arrayList.get(finalI).getPics().get(i) + "jpg";

                        if (!new File(desPath).exists()) {
                            new File(desPath).delete();
                        }

                        ImageUtils.compressBitmap(arrayList.get(finalI).getPics().get(i),
                                700,
                                desPath, 1080, 1920);
                        fileDestPathlist.add(new File(desPath));
                    }

                    // One request per row carries all of its compressed files with the order id,
                    // the goods id and iscomment.
                    StoreService.addCommentImage(orderInfo.getId(), orderInfo.getGoodsList().get(finalI).getId(),
                            fileDestPathlist, orderInfo.getIscomment(), new MyObserver<String>(PingLunAddActivity.this) {
                                @Override
                                protected void onHandleSuccess(String s) {
                                    super.onHandleSuccess(s);
                                    arrayList.get(finalI).setIsuploadImgs(true);
                                    uploading = false;
                                    // The row is marked and the flag cleared first, so the
                                    // recursive submit passes its guard, skips this row and moves
                                    // on to the next row with pictures or to checkStates.
                                    submit();
                                    Log.i(TAG, "上传图片：" + finalI + "::" + fileDestPathlist.size());
                                }

                                @Override
                                protected void onHandleError(String msg) {
                                    super.onHandleError(msg);
                                    // On failure the row stays not uploaded and the chain stops;
                                    // the next submit tap restarts from this row.
                                    arrayList.get(finalI).setIsuploadImgs(false);
                                    uploading = false;
                                }
                            });
                }
            }).start();

            // Returns so that only one row uploads at a time; checkStates is reached only on a
            // pass that started no upload.
            return;
        }
        checkStates();
    }

    private void checkStates() {
        // Nothing is sent unless every row is marked uploaded.
        for (PingLunListInfo i : arrayList) {
            if (!i.isIsuploadImgs()) {//是否上传成功
                return;
            }
        }
        HashMap<String, String> map = new HashMap<>();
        for (PingLunListInfo i : arrayList) {
            // Rows with neither text nor pictures are left out. For goods id "7" the map gets
            // goodsIds[7][id]=7 and goodsIds[7][content], plus goodsIds[7][level] only when
            // iscomment is "0".
            if (TextUtils.isEmpty(i.getContent()) && i.getPics().size() == 0) {
                continue;
            }
            map.put("goodsIds[" + i.getDetail().getId() + "][id]", i.getDetail().getId());
            if ("0".equals(orderInfo.getIscomment())) {
                map.put("goodsIds[" + i.getDetail().getId() + "][level]", i.getPingFen() + "");
            }

            map.put("goodsIds[" + i.getDetail().getId() + "][content]", StrUtil.nullToStr(i.getContent()));
        }

        // is_append carries the order's iscomment value unchanged.
        map.put("is_append", orderInfo.getIscomment());
        StoreService.makeOrderComment(orderInfo.getId(), map,
                new MyObserver<String>(PingLunAddActivity.this) {
                    @Override
                    protected void onHandleSuccess(String s) {
                        super.onHandleSuccess(s);
                        ToastUtils.showToastlong(getApplicationContext(), "评论成功");
                        // Two events announce that order and user data changed, then the screen
                        // closes; on error the message is shown and a new submit skips rows
                        // already uploaded.
                        EventBus.getDefault().post(new EventOrderChange());
                        EventBus.getDefault().post(new EventUserInfoChange());
                        finish();
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        ToastUtils.showToastlong(getApplicationContext(), msg);
                    }
                });
    }
}

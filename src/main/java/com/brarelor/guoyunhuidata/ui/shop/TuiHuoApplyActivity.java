/*
 * Lets the user request a return for one order. The order arrives as JSON in the "OrderInfo" extra
 * and is shown with the order-list row holder. The user picks one of three fixed reasons, may type
 * a note, and may attach photos. Photos are chosen after a camera and storage permission check,
 * and the picker's result under request code 100 replaces the shared pics list that the grid
 * adapter shows. Submitting compresses each photo on a worker thread and sends everything through
 * StoreService.cancelOrder; on success it posts order and user-info change events, then closes.
 */
package com.brarelor.guoyunhuidata.ui.shop;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.adapter.OrdercenterAdapter;
import com.brarelor.guoyunhuidata.adapter.PicAdapter;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.bean.OrderInfo;
import com.brarelor.guoyunhuidata.bean.event.EventOrderChange;
import com.brarelor.guoyunhuidata.bean.event.EventUserInfoChange;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.util.PermissionsUtils;
import com.brarelor.guoyunhuidata.util.PicUtils;
import com.brarelor.guoyunhuidata.util.ToastUtils;
import com.brarelor.guoyunhuidata.view.BaseDialog;
import com.brarelor.guoyunhuidata.view.CommonDialog;
import com.brarelor.guoyunhuidata.view.ViewHolder;
import com.alrolix.baselib.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TuiHuoApplyActivity extends BaseActivity{
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightText)
    TextView rightText;
    @BindView(R.id.enter)
    EditText enter;
    @BindView(R.id.recImgs)
    RecyclerView recImgs;
    @BindView(R.id.reason)
    TextView reason;
    /**
     * Parsed in initView; its id is what submit sends.
     */
    private OrderInfo orderInfo;
    private OrdercenterAdapter.RecHolder recHolder;
    private PicAdapter picAdapter;
    /**
     * Reason labels; choiceReasonItem indexes into this array, and the chosen label text itself is
     * sent to the server.
     */
    private String[] yuanyins = {"不想要了","卖家缺货","拍错了/订单信息错误"};
    /**
     * Index of the chosen reason, -1 while none is chosen; only the dialog rows set it to 0, 1 or
     * 2, and submit refuses to run while it is -1.
     */
    private int choiceReasonItem = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tuihuoapply;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("退货申请");
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("提交");

        orderInfo = JSON.parseObject(getIntent().getStringExtra("OrderInfo"), OrderInfo.class);
        // A missing extra, JSON that parses to null, or an order with no goods leaves nothing to
        // show, so the screen toasts and finishes; the return keeps the setup below from running
        // on a closing activity.
        if (null == orderInfo || null == orderInfo.getGoodsList() || orderInfo.getGoodsList().size() == 0) {
            ToastUtils.showToastlong(getApplicationContext(), "参数错误");
            finish();
            return;
        }

        // Reuses the order-list row holder on the included orderView layout so the order looks as
        // it does in the list, then hides the state label and the action row.
        recHolder = new OrdercenterAdapter.RecHolder(findViewById(R.id.orderView));
        recHolder.setData(this, orderInfo);
        recHolder.orderState.setVisibility(View.INVISIBLE);
        recHolder.HandleLine.setVisibility(View.GONE);


        // pics is set by a field initializer, so it already exists here although it is declared
        // further down; adapter and activity share the same list, so later edits to pics only need
        // a notify call.
        picAdapter = new PicAdapter(this, pics);
        picAdapter.setPicClickListener(new PicAdapter.PicClickListener() {
            @Override
            public void onItemClick(int position) {

            }

            // Removes the photo at the tapped position from the shared list and redraws the whole
            // grid.
            @Override
            public void onItemDel(int position) {
                pics.remove(position);
                picAdapter.notifyDataSetChanged();
            }

            // The adapter's empty slot starts the permission check that leads to the photo picker.
            @Override
            public void onEmptyBtnClick() {
                showPicSelectDialog();
            }
        });
        // Three photos per row.
        recImgs.setLayoutManager(new GridLayoutManager(this, 3));
        recImgs.setAdapter(picAdapter);
    }

    /**
     * Local paths of the chosen photos, shared with picAdapter and read by submit's worker thread.
     */
    private ArrayList<String> pics = new ArrayList<>();
    /**
     * On grant, opens the album picker with the current list and request code 100, which
     * onActivityResult matches; on refusal only a short toast is shown.
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            PicUtils.openAblumToSelectPic(TuiHuoApplyActivity.this, pics,  100);
        }

        @Override
        public void forbitPermissons() {
            Toast.makeText(getApplicationContext(), "权限不通过!", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Both camera and external storage write permission are checked before the picker can open.
     */
    private void showPicSelectDialog() {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionsUtils.getInstance().chekPermissions(this, permissions, permissionsResult);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //把申请权限的回调交由PermissionsUtils处理
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks return early, which also avoids reading a result Intent that
        // may be null.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == 100) {
            List<String> pathList = data.getStringArrayListExtra("select_result");
            // The picker's "select_result" list replaces the current photos rather than adding to
            // them.
            pics.clear();
            pics.addAll(pathList);
            picAdapter.notifyDataSetChanged();
        }
    }

    /**
     * One handler for the back arrow, the "提交" text in the title bar (submit) and the reason row
     * (reason dialog).
     */
    @OnClick({R.id.left, R.id.rightText, R.id.reasonLine})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.rightText:
                submit();
                break;
            case R.id.reasonLine:
                showChoiceView();
                break;
        }
    }

    private void submit() {
        // Guards the reason lookup below; without it yuanyins[-1] would throw.
        if (-1 == choiceReasonItem) {
            ToastUtils.showToastlong(getApplicationContext(), "请选择一个退货原因");
            return;
        }


        // Compression and upload run off the UI thread; the callbacks switch back with
        // runOnUiThread before touching views or finishing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<File> fileDestPathlist = new ArrayList<>();
                //图片压缩
                for (int j = 0; j < pics.size(); j++) {
                    // The compressed copy is written beside the original with "jpg" appended to
                    // the full path, so "/sdcard/a.png" becomes "/sdcard/a.pngjpg"; these new
                    // files, not the originals, are uploaded.
                    String desPath = pics.get(j) + "jpg";

                    if (!new File(desPath).exists()) {
                        new File(desPath).delete();
                    }

                    ImageUtils.compressBitmap(pics.get(j), 700, desPath, 1080, 1920);
                    fileDestPathlist.add(new File(desPath));
                }

                // Sends the order id, the chosen reason text, the compressed files and the
                // optional note typed in enter.
                StoreService.cancelOrder(orderInfo.getId(), yuanyins[choiceReasonItem], fileDestPathlist, enter.getText().toString(), new MyObserver<String>(TuiHuoApplyActivity.this) {
                    @Override
                    protected void onHandleSuccess(String s) {
                        super.onHandleSuccess(s);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToastlong(getApplicationContext(), "退货成功");
                                // Screens that subscribe to these events can refresh their order
                                // lists and user data after the return.
                                EventBus.getDefault().post(new EventOrderChange());
                                EventBus.getDefault().post(new EventUserInfoChange());
                                finish();
                            }
                        });
                    }

                    @Override
                    protected void onHandleError(final String msg) {
                        super.onHandleError(msg);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToastlong(getApplicationContext(), msg);
                            }
                        });
                    }
                });

            }
        }).start();

    }


    /**
     * Shows a bottom dialog with the three reasons and a cancel row, dimming the screen behind it
     * to 0.3.
     */
    private void showChoiceView() {
        CommonDialog.newInstance()
                .setLayoutId(R.layout.view_text3)
                .setConvertListener(new CommonDialog.ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseDialog dialog) {

                        // Row order must match yuanyins, because each row's click stores a fixed
                        // index.
                        holder.setText(R.id.text1, yuanyins[0]);
                        holder.setText(R.id.text2, yuanyins[1]);
                        holder.setText(R.id.text3, yuanyins[2]);

                        holder.setOnClickListener(R.id.text1, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                choiceReasonItem = 0;
                                reason.setText(yuanyins[choiceReasonItem]);
                            }
                        });

                        holder.setOnClickListener(R.id.text2, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                choiceReasonItem = 1;
                                reason.setText(yuanyins[choiceReasonItem]);
                            }
                        });

                        holder.setOnClickListener(R.id.text3, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                choiceReasonItem = 2;
                                reason.setText(yuanyins[choiceReasonItem]);
                            }
                        });

                        // Cancel closes the dialog and keeps the current choice.
                        holder.setOnClickListener(R.id.quit, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setDimAmout(0.3f)
                .setShowBottom(true)
                .show(getSupportFragmentManager());
    }


}

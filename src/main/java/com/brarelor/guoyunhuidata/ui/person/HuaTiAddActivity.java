/*
 * Composes a text post with optional pictures for the goods id passed in the "orderInfo" extra.
 * Pictures are picked from the album after a camera and storage permission check, and the picker's
 * result replaces arrayList, the same list instance the grid adapter shows. Sending requires a
 * login check and non-blank text. The pictures are then compressed on a worker thread and uploaded
 * with the text through StoreService.addGoodsPost. Success returns RESULT_OK to the caller and
 * closes the screen.
 */
package com.brarelor.guoyunhuidata.ui.person;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.adapter.PicAdapter;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.util.CheckUtil;
import com.brarelor.guoyunhuidata.util.PermissionsUtils;
import com.brarelor.guoyunhuidata.util.PicUtils;
import com.brarelor.guoyunhuidata.util.ToastUtils;
import com.alrolix.baselib.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HuaTiAddActivity extends BaseActivity{
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.editText)
    EditText editText;
    private PicAdapter picAdapter;
     /**
      * Selected picture paths. PicAdapter is given this same list, so every change here must be
      * followed by notifyDataSetChanged for the grid to match.
      */
     private ArrayList<String> arrayList=new ArrayList<>();
    @BindView(R.id.tv_num)
    TextView tv_num;
    /** The goods the post is about, from the "orderInfo" extra. */
    private String goodsId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_huatiadd;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // goodsId is null when the caller passes no "orderInfo" extra.
        goodsId = getIntent().getStringExtra("orderInfo");
        // The pictures are laid out three per row.
        rec.setLayoutManager(new GridLayoutManager(this,3));
        picAdapter=new PicAdapter(this,arrayList);
        picAdapter.setPicClickListener(new PicAdapter.PicClickListener() {
            @Override
            public void onItemClick(int pos) {

            }

            @Override
            public void onItemDel(int pos) {
                // The position comes from the adapter, which shows this same list, so it indexes
                // arrayList directly.
                arrayList.remove(pos);
                picAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEmptyBtnClick() {
                // The empty slot's tap starts the permission check, and on success the album
                // picker opens.
                showPicSelectDialog();
            }
        });
        rec.setAdapter(picAdapter);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This only displays the length against 300. For example, 12 characters show
                // "12/300". Nothing here stops longer input.
                tv_num.setText(s.length()+"/300");
            }
        });

    }


    @OnClick({ R.id.left,R.id.send})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.send:
                // When checkLogin returns true the send is abandoned before the text is checked.
                if (CheckUtil.checkLogin()) {
                    return;
                }

                // The post is submitted only when checkBlank reports the field as filled.
                // Otherwise the "请输入内容" prompt is used.
                if (checkBlank(editText, "请输入内容")) {
                    submit();
                }

                break;
        }
    }

    private void submit() {
        // The text is read on the UI thread before the worker thread starts, so the thread only
        // works with a plain string.
        String content = editText.getText().toString();
        // Image compression runs off the main thread. The upload request is also issued from this
        // worker thread, after all pictures are compressed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each picture is compressed next to its source, as PingLunAddActivity does.
                ArrayList<File> fileDestPathlist = new ArrayList<>();
                for (String path : arrayList) {
                    // The compressed file path is the source path with "jpg" appended. For
                    // example, "/sdcard/a.png" becomes "/sdcard/a.pngjpg".
                    String desPath = path + "jpg";
                    ImageUtils.compressBitmap(path, 700, desPath, 1080, 1920);
                    fileDestPathlist.add(new File(desPath));
                }
                StoreService.addGoodsPost(goodsId, content, fileDestPathlist, new MyObserver<String>(HuaTiAddActivity.this) {
                    @Override
                    protected void onHandleSuccess(String s) {
                        super.onHandleSuccess(s);
                        ToastUtils.showToastlong(getApplicationContext(), "发布成功");
                        // RESULT_OK tells the starting screen that a post was published.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        ToastUtils.showToastlong(getApplicationContext(), msg);
                    }
                });
            }
        }).start();
    }

    /**
     * Permission callback. When the permissions are granted, the album opens with the current
     * selection and request code 100, which onActivityResult checks. When they are refused, only a
     * toast is shown.
     */
    PermissionsUtils.IPermissionsResult permissionsResult= new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            PicUtils.openAblumToSelectPic(HuaTiAddActivity.this, arrayList,100);
        }
        @Override
        public void forbitPermissons() {
            Toast.makeText(getApplicationContext(), "权限不通过!", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 显示选择图片的弹窗
     */
    private void showPicSelectDialog(){
        // Both the camera and storage-write permissions must pass before the picker opens.
        String[] perm = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionsUtils.getInstance().chekPermissions(this, perm, permissionsResult);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded so PermissionsUtils can call permissionsResult after the system
        // dialog.
        PermissionsUtils.getInstance().onRequestPermissionsResult(HuaTiAddActivity.this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the album picker started with code 100 is handled. Its
        // "select_result" list replaces the whole selection, not adds to it.
        if ((resultCode == RESULT_OK) && (requestCode == 100)) {   // 读取相册图片
            List<String> pathList = data.getStringArrayListExtra("select_result");
            arrayList.clear();
            arrayList.addAll(pathList);
            picAdapter.notifyDataSetChanged();
        }
    }

}

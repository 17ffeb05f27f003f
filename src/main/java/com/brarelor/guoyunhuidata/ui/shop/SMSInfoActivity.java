/*
 * Lets the user pick a dispatch method from the server list and returns it to the calling screen.
 * getData turns each SMSInfo into a name/value map for SMSAdapter while keeping smsInfos in the
 * same order. The confirm text in the title bar maps the adapter's chosen position back to
 * smsInfos to build the result.
 */
package com.brarelor.guoyunhuidata.ui.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.adapter.SMSAdapter;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.bean.SMSInfo;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 快递
public class SMSInfoActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rec)
    RecyclerView recMain;
    @BindView(R.id.rightText)
    TextView rightText;

    private SMSAdapter recAdapter1;

    /**
     * Rows for SMSAdapter, index-aligned with smsInfos: row i was built from smsInfos.get(i).
     */
    private List<HashMap<String, String>> list1 = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_sms;
    }

    /**
     * Null until the list loads; it is only read once list1 has rows, which means it was parsed.
     */
    private List<SMSInfo> smsInfos;

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("快递");
        rightText.setText("确认");
        rightText.setVisibility(View.VISIBLE);
        recMain.setLayoutManager(new LinearLayoutManager(this));
        recAdapter1 = new SMSAdapter(this, list1);
        recMain.setAdapter(recAdapter1);
        getData();
    }

    private void getData() {
        StoreService.getDispatchList(new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                smsInfos = JSON.parseArray(s, SMSInfo.class);
                // Cleared before refilling, so a reload does not duplicate rows; a null parse
                // leaves the list empty.
                list1.clear();
                if (smsInfos != null) {
                    for (SMSInfo info : smsInfos) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("name", info.getDispatchname());
                        map.put("value", info.getFirstprice());
                        list1.add(map);
                    }
                }

                recAdapter1.notifyDataSetChanged();
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);

            }
        });
    }

    @OnClick({R.id.left, R.id.rightText})
    public void click(View view) {

        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.rightText:
                int pos = -1;
                // The adapter's choice is read only when rows exist, and it indexes smsInfos
                // directly because both lists share one order.
                if (list1.size() != 0) {
                    pos = recAdapter1.getChoice();
                }
                // an empty list (not loaded yet, or failed) has nothing to confirm
                if (pos == -1) break;
                // The caller receives the whole chosen method as JSON plus its id.
                setResult(RESULT_OK, new Intent().putExtra("info", JSON.toJSONString(smsInfos.get(pos))).putExtra("id", smsInfos.get(pos).getId()));
                finish();
                break;
        }
    }
}

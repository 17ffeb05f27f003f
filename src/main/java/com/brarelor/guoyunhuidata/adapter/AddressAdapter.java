/*
 * Shows a store's addresses as rows with an initial, name, phone and full address, highlights one
 * chosen row, and lets the user edit or delete an address. onBindViewHolder wires each row's
 * clicks against the shared list and choiceItem. Tapping a row moves choiceItem and redraws every
 * row. Edit sends the address as JSON to StoreAddressAddActivity, and delete asks for confirmation
 * before deleteItem calls the server. The list passed in is held by reference, so removals made
 * here also change the caller's list.
 */
package com.brarelor.guoyunhuidata.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.bean.AddressInfo;
import com.brarelor.guoyunhuidata.callback.OnItemClickListener;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.ui.shop.StoreAddressAddActivity;
import com.brarelor.guoyunhuidata.util.MyDialogUtil;
import com.brarelor.guoyunhuidata.util.T;
import com.alrolix.baselib.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.RecHolder> {

    private Context context;
    private List<AddressInfo> list = new ArrayList<>();
    /**
     * Position of the highlighted row, which callers read through getChoiceItem. It starts at 0,
     * so the first address is chosen, and deleteItem adjusts it after each removal.
     */
    private int choiceItem = 0;

    private OnItemClickListener onItemClickListener;

    public AddressAdapter(Context context, List<AddressInfo> list) {
        this.context = context;
        this.list = list;
    }

    public int getChoiceItem() {
        return choiceItem;
    }

    @Override
    public RecHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_store_addresslist, parent, false);
        return new RecHolder(v);
    }

    @Override
    public void onBindViewHolder(RecHolder viewHolder, final int position) {

        viewHolder.Item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebinding every row is what turns the previous highlight back to white, since
                // only the row at choiceItem gets the main_ng colour.
                choiceItem = position;
                notifyDataSetChanged();
            }
        });
        viewHolder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole AddressInfo travels as a fastjson string under "address", so the edit
                // screen has to parse it back into the same shape.
                StringUtils.IntentActivity(context, StoreAddressAddActivity.class, new Intent().putExtra("address", JSON.toJSONString(list.get(position))));
            }
        });
        viewHolder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs the adapter to have been built with a FragmentActivity context;
                // any other Context throws ClassCastException when delete is tapped.
                MyDialogUtil.showBaseDialog((FragmentActivity) context, "确认要删除改地址吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the value captured when this row was last bound;
                        // notifyDataSetChanged after each delete rebinds the rows, so the captured
                        // index is refreshed.
                        deleteItem(position);
                    }
                });
            }
        });
        if ("1".equals(list.get(position).getIsdefault())) {
            viewHolder.moren.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the default badge's space, so rows line up whether or not they are
            // the default address.
            viewHolder.moren.setVisibility(View.INVISIBLE);
        }
        viewHolder.setData(list.get(position));

        if (choiceItem == position) {

            viewHolder.Item.setBackgroundColor(context.getResources().getColor(R.color.main_ng));
        } else {
            viewHolder.Item.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Removes the row locally only after the server confirms the delete; on error the list and the
     * highlight stay as they were and a failure toast is shown.
     */
    private void deleteItem(final int position) {
        StoreService.deleteOneAddress(list.get(position).getId(), new MyObserver<String>(context, true) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                list.remove(position);
                // the highlight stays on its address, or moves to the new last row
                if (choiceItem > position || (choiceItem == list.size() && choiceItem > 0)) choiceItem--;
                notifyDataSetChanged();
                T.showLong(context, "删除成功");
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                T.showLong(context, "删除失败");
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static class RecHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.edit)
        View edit;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.xing)
        TextView xing;
        @BindView(R.id.phone)
        TextView phone;
        @BindView(R.id.addr)
        TextView addr;
        @BindView(R.id.del)
        View del;
        @BindView(R.id.moren)
        View moren;
        @BindView(R.id.Item)
        View Item;


        public RecHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(AddressInfo storeAddress) {
            // Needs a non-empty realname: its first character becomes the initial badge, and
            // substring throws on an empty string, while a null name throws NullPointerException.
            xing.setText(storeAddress.getRealname().substring(0, 1));
            name.setText(storeAddress.getRealname());
            phone.setText(storeAddress.getMobile());
            // Province, city, area and street are joined with no separator, and a null part
            // appears as the text null.
            addr.setText(storeAddress.getProvince() +
                    storeAddress.getCity() + storeAddress.getArea() + storeAddress.getAddress());
        }
    }
}

/*
 * Shows a list of orders as RecyclerView rows, each with its goods, amounts, a status label and
 * the action buttons that the order status allows. onBindViewHolder hands each OrderInfo to
 * RecHolder.setData for display, then wires the buttons. Pay, logistics, refund and review open
 * other screens with the order as a JSON string. Cancel or delete and confirm-receipt first ask in
 * a dialog and then call StoreService. When these calls succeed, the order is removed from the
 * caller's list, every row is redrawn, and order-change and user-info-change events are posted on
 * EventBus.
 */
package com.brarelor.guoyunhuidata.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.bean.OrderInfo;
import com.brarelor.guoyunhuidata.bean.event.EventOrderChange;
import com.brarelor.guoyunhuidata.bean.event.EventUserInfoChange;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.ui.person.PingLunAddActivity;
import com.brarelor.guoyunhuidata.ui.person.WuLiuDataActivity;
import com.brarelor.guoyunhuidata.ui.shop.ShopOrderPayActivity;
import com.brarelor.guoyunhuidata.ui.shop.TuiHuoApplyActivity;
import com.brarelor.guoyunhuidata.util.MyDialogUtil;
import com.brarelor.guoyunhuidata.util.T;
import com.alrolix.baselib.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrdercenterAdapter extends RecyclerView.Adapter<OrdercenterAdapter.RecHolder> {
    /**
     * Serves as the Intent source, the dialog and toast owner, and the context given to every
     * MyObserver.
     */
    private FragmentActivity context;
    /**
     * The constructor replaces this default with the caller's list object itself, so removals made
     * here after a server call also change the caller's list.
     */
    private List<OrderInfo> list = new ArrayList<>();
    private int choicItem=0;
    public OrdercenterAdapter(FragmentActivity context, List<OrderInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent with attachToRoot false, because RecyclerView attaches the
        // row itself.
        View v=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ordercenter,viewGroup,false);
        return new RecHolder(v);
    }

    @Override
    public void onBindViewHolder(RecHolder viewHolder, int position) {
        // Listeners are set again on every bind, so a recycled holder always acts on the order it
        // currently shows rather than on one it showed before.
        OrderInfo orderInfo=list.get(position);
        viewHolder.setData(context,orderInfo);
        // What del does depends on status: showDelNotice cancels an order with status "0", deletes
        // one with status "-1", and does nothing for any other status.
        viewHolder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDelNotice(orderInfo);
            }
        });
        viewHolder.pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole order is serialized with fastjson under the "OrderInfo" extra, the
                // same key that the logistics, refund and review buttons use.
                context.startActivity(new Intent(context, ShopOrderPayActivity.class).putExtra("OrderInfo", JSON.toJSONString(orderInfo)));

            }
        });
        viewHolder.reach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReachNotice(orderInfo);
            }
        });
        viewHolder.wulie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, WuLiuDataActivity.class).putExtra("OrderInfo", JSON.toJSONString(orderInfo)));
            }
        });
        viewHolder.tuikuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                context.startActivity(new Intent(context, TuiHuoApplyActivity.class).putExtra("OrderInfo",JSON.toJSONString(orderInfo)));
            }
        });
        viewHolder.pinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Review opens only when iscomment is not "2". A null iscomment also opens it,
                // because equals is called on the literal.
                if(!"2".equals(orderInfo.getIscomment()))
                {
                    context.startActivity(new Intent(context, PingLunAddActivity.class).putExtra("OrderInfo",JSON.toJSONString(orderInfo)));
                }
            }
        });

    }

    /**
     * The finishOrder call is made only from the listener passed to showBaseDialog, so nothing
     * reaches the server until that listener fires.
     */
    private void showReachNotice(OrderInfo orderInfo) {
        MyDialogUtil.showBaseDialog(context, "确认已经收货吗？",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StoreService.finishOrder(orderInfo.getId(), new MyObserver<String>(context) {
                            @Override
                            protected void onHandleSuccess(String s) {
                                super.onHandleSuccess(s);
                                // Removes the order object captured at bind time. A full redraw
                                // follows because the positions of all later rows shift by one.
                                list.remove(orderInfo);
                                notifyDataSetChanged();
                                T.showLong(context, "收货成功");
                                // Other listeners learn of the change only through these two
                                // events; the adapter does not wait for them.
                                EventBus.getDefault().post(new EventOrderChange());
                                EventBus.getDefault().post(new EventUserInfoChange());
                            }
                            @Override
                            protected void onHandleError(String msg) {
                                // On failure the list is left as it was, and only the server's
                                // message is shown.
                                super.onHandleError(msg);
                                T.showLong(context, msg);
                            }
                        });
                    }
                });
    }


    private void showDelNotice(OrderInfo orderInfo){
            // Status "0" is the pending-payment state, the only one whose del button cancels the
            // order on the server.
            if("0".equals(orderInfo.getStatus())) {
                MyDialogUtil.showBaseDialog(context,"确认要取消该订单吗？",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Sends a fixed reason text, with null and an empty string as
                                    // the third and fourth arguments.
                                    StoreService.cancelOrder(orderInfo.getId(), "不想要了", null, "", new MyObserver<String>(context) {
                                        @Override
                                        protected void onHandleSuccess(String s) {
                                            super.onHandleSuccess(s);
                                            list.remove(orderInfo);
                                            notifyDataSetChanged();
                                            EventBus.getDefault().post(new EventOrderChange());
                                            EventBus.getDefault().post(new EventUserInfoChange());
                                            T.showLong(context, "已取消");

                                        }

                                        @Override
                                        protected void onHandleError(String msg) {
                                            super.onHandleError(msg);
                                            T.showLong(context, msg);
                                        }
                                    });
                                }
                            });
            }else if("-1".equals(orderInfo.getStatus())){
                // Status "-1" is a cancelled order, which can be deleted. A status that matches
                // neither branch shows no dialog at all.
                MyDialogUtil.showBaseDialog(context,"确认要删除该订单吗？",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    StoreService.deleteOrder(orderInfo.getId(), new MyObserver<String>(context) {
                                        @Override
                                        protected void onHandleSuccess(String s) {
                                            super.onHandleSuccess(s);
                                            list.remove(orderInfo);
                                            notifyDataSetChanged();
                                            EventBus.getDefault().post(new EventUserInfoChange());
                                            EventBus.getDefault().post(new EventOrderChange());
                                            T.showLong(context, "已删除");
                                        }

                                        @Override
                                        protected void onHandleError(String msg) {
                                            super.onHandleError(msg);
                                            T.showLong(context, msg);
                                        }
                                    });
                                }
                            });
            }
    }
    @Override
    public int getItemCount() {
        // Counts the caller's list directly, so it follows the removals made after successful
        // server calls.
        return list.size();
    }

    /**
     * Row holder whose public view fields are filled by ButterKnife.bind in the constructor;
     * setData then fills them in for one order.
     */
    public static class RecHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.youhui)
        public TextView youhui;
        @BindView(R.id.kuaidi)
        public TextView kuaidi;
        @BindView(R.id.orderNo)
        public TextView orderNo;
        @BindView(R.id.orderState)
        public TextView orderState;
        @BindView(R.id.shangpinNo)
        public TextView shangpinNo;
        @BindView(R.id.price)
        public TextView price;
        @BindView(R.id.rec)
        public RecyclerView rec;
        @BindView(R.id.HandleLine)
        public View HandleLine;
        @BindView(R.id.pay)
        public View pay;
        @BindView(R.id.del)
        public TextView del;
        @BindView(R.id.reach)
        public View reach;
        @BindView(R.id.pinglun)
        public TextView pinglun;
        @BindView(R.id.wulie)
        public View wulie;
        @BindView(R.id.tuikuan)
        public View tuikuan;
        public RecHolder(View itemView) {
            super(itemView);
            // Must run before setData, or every view field is still null.
            ButterKnife.bind(this,itemView);
        }

        public void setData(FragmentActivity context, OrderInfo orderInfo) {
            // A new layout manager and OrderShangPinAdapter are made on each bind, so the nested
            // list always shows this order's getGoodsList rather than a recycled row's goods.
            rec.setLayoutManager(new LinearLayoutManager(context));
            rec.setAdapter(new OrderShangPinAdapter(context,orderInfo.getGoodsList()));
            orderNo.setText(orderInfo.getOrdersn());
            // A coupon amount that StrUtil.nulltoFloat reads as 0 shows a bare "-". Any other
            // amount shows its raw text after a minus sign, so "5.00" gives "-5.00".
            if(0f==StrUtil.nulltoFloat(orderInfo.getCouponprice())){
                youhui.setText("-");
            }else {
                youhui.setText("-" + orderInfo.getCouponprice());
            }

            // Amounts are shown as received with a ¥ prefix; no number formatting is applied.
            price.setText("¥"+orderInfo.getPrice());
            kuaidi.setText("¥"+orderInfo.getDispatchprice());
            // Each branch sets the visibility of all six action buttons, which a recycled row
            // needs because it may still show the previous order's buttons. Visible buttons per
            // status: "0" cancel and pay, "1" refund, "2" receive, refund and logistics, "3"
            // review and logistics, "4" logistics, "-1" delete.
            if("0".equals(orderInfo.getStatus())){//待付款
                orderState.setText("待付款");
                del.setVisibility(View.VISIBLE);del.setText("取消订单");
                pay.setVisibility(View.VISIBLE);
                reach.setVisibility(View.GONE);
                tuikuan.setVisibility(View.GONE);
                pinglun.setVisibility(View.GONE);
                wulie.setVisibility(View.GONE);
            }else if("1".equals(orderInfo.getStatus())){//待发货
                orderState.setText("待发货");
                del.setVisibility(View.GONE);
                pay.setVisibility(View.GONE);
                reach.setVisibility(View.GONE);
                tuikuan.setVisibility(View.VISIBLE);
                pinglun.setVisibility(View.GONE);
                wulie.setVisibility(View.GONE);
            }else if("2".equals(orderInfo.getStatus())){//待收货
                orderState.setText("待收货");
                del.setVisibility(View.GONE);
                pay.setVisibility(View.GONE);
                reach.setVisibility(View.VISIBLE);
                tuikuan.setVisibility(View.VISIBLE);
                pinglun.setVisibility(View.GONE);
                wulie.setVisibility(View.VISIBLE);
            }else if("3".equals(orderInfo.getStatus())){//已完成
                orderState.setText("已完成");
                del.setVisibility(View.GONE);
                pay.setVisibility(View.GONE);
                reach.setVisibility(View.GONE);
                tuikuan.setVisibility(View.GONE);
                pinglun.setVisibility(View.VISIBLE);
                wulie.setVisibility(View.VISIBLE);
                // The review button's label comes from getPinglunStates, so the order object
                // decides its text.
                pinglun.setText(orderInfo.getPinglunStates());
            }else if("4".equals(orderInfo.getStatus())){//待退款
                orderState.setText("待退款");
                del.setVisibility(View.GONE);
                pay.setVisibility(View.GONE);
                reach.setVisibility(View.GONE);
                tuikuan.setVisibility(View.GONE);
                pinglun.setVisibility(View.GONE);
                wulie.setVisibility(View.VISIBLE);
            }else if("-1".equals(orderInfo.getStatus())){//交易取消
                orderState.setText("交易取消");
                del.setVisibility(View.VISIBLE);del.setText("删除订单");
                pay.setVisibility(View.GONE);
                reach.setVisibility(View.GONE);
                tuikuan.setVisibility(View.GONE);
                pinglun.setVisibility(View.GONE);
                wulie.setVisibility(View.GONE);
            }
            else{
                // Any other status value, including null, lands here, and only del stays visible.
                orderState.setText("未知状态");
                del.setVisibility(View.VISIBLE);
                pay.setVisibility(View.GONE);
                reach.setVisibility(View.GONE);
                tuikuan.setVisibility(View.GONE);
                pinglun.setVisibility(View.GONE);
                wulie.setVisibility(View.GONE);
            }
        }
    }
}

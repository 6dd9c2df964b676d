/*
 * Turns each OrderPoolBean into one item_order_pool row: null fields print as empty text, price
 * and distance get their unit suffix, and the status code is mapped to a fixed Chinese label
 * through statusText.
 */
package com.vellalor.knight.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellalor.knight.R;
import com.vellalor.knight.entity.OrderPoolBean;
import com.vellalor.knight.tools.Constants;

/**
 * 代班订单列表
 */
public class OrderPoolAdapter extends BaseQuickAdapter<OrderPoolBean, BaseViewHolder> {

    public OrderPoolAdapter() {
        super(R.layout.item_order_pool);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderPoolBean item) {
        helper.setText(R.id.tv_pool_sender, text(item.getSender_address()));
        helper.setText(R.id.tv_pool_reciever, text(item.getReciever_address()));
        helper.setText(R.id.tv_pool_goods, text(item.getGood_name()));
        // The raw text is shown unparsed, so "12.5" shows as "12.5元" and a null subtotal shows
        // only "元".
        helper.setText(R.id.tv_pool_price, text(item.getSubtotal()) + "元");
        helper.setText(R.id.tv_pool_distance, text(item.getDistance()) + "km");
        helper.setText(R.id.tv_pool_status, statusText(item.getStatus()));
    }

    private static String text(String value) {
        // Keeps setText from receiving null.
        return value == null ? "" : value;
    }

    private static String statusText(String status) {
        // Calling equals on the constant keeps a null status from throwing.
        if (Constants.HandleOrderState.NEW_ORDER.equals(status)) {
            return "待接单";
        } else if (Constants.HandleOrderState.ORDER_CONFIRM.equals(status)) {
            return "已接单";
        } else if (Constants.HandleOrderState.ORDER_START.equals(status)) {
            return "进行中";
        } else if (Constants.HandleOrderState.ORDER_FINISH.equals(status)) {
            return "已完成";
        }
        // Any status matching none of the four constants, null included, shows the cancelled
        // label.
        return "已取消";
    }
}

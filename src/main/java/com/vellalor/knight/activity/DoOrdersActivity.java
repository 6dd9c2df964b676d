/*
 * Shows an order during delivery. It loads the order through loadOrder, which normally finds the
 * reply cached by the confirm-goods step, then fills the delivery details and the payment line and
 * marks sender and receiver on the map. OK posts the end-send step, and a passing reply opens
 * SubmitOrderActivity for the same id. The MapView follows the activity lifecycle: created in
 * initDatas, then resumed, paused and destroyed with the activity.
 */
package com.vellalor.knight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.MapView;
import com.vellalor.knight.R;
import com.vellalor.knight.entity.OrderInfo;
import com.vellalor.knight.presenter.BaseActivity;
import com.vellalor.knight.tools.Constants;
import com.vellalor.knight.tools.URLManager;

/**
 * 送货：货物已确认，送到收货人；"确定"= 送达，然后结算。
 */
public class DoOrdersActivity extends BaseActivity {
    @BindView(R.id.doorders_cusphone)
    TextView doordersCusphone;
    @BindView(R.id.doorders_end)
    TextView doordersEnd;
    @BindView(R.id.doorders_goodsname)
    TextView doordersGoodsname;
    @BindView(R.id.doorders_listtime)
    TextView doordersListtime;
    @BindView(R.id.doorders_ok)
    TextView doordersOk;
    @BindView(R.id.doorders_orderdis)
    TextView doordersOrderdis;
    @BindView(R.id.doorders_orderid)
    TextView doordersOrderid;
    @BindView(R.id.doorders_remark)
    TextView doordersRemark;
    @BindView(R.id.doorders_start)
    TextView doordersStart;
    @BindView(R.id.doorders_time)
    TextView doordersTime;
    @BindView(R.id.doorders_toptv)
    TextView doordersToptv;
    @BindView(R.id.doorders_type)
    TextView doordersType;
    @BindView(R.id.houseNumber_tv)
    TextView houseNumberTv;
    @BindView(R.id.tv_mark_line)
    TextView mTvMarkLine;
    @BindView(R.id.doorders_map)
    MapView mapView;

    private String order_id = "";
    /**
     * Null until loading finishes; the handlers that need it do nothing before then.
     */
    private OrderInfo order;

    @Override
    protected int bindLayout() {
        return R.layout.activity_do_orders;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // The MapView needs onCreate with the saved state before its map is used.
        mapView.onCreate(savedInstanceState);
        order_id = getIntent().getStringExtra(Constants.ORDER_ID);
        GotoOrdersActivity.loadOrder(this, order_id, false, (info, reply) -> {
            order = info;
            doordersType.setText(GotoOrdersActivity.orderTypeName(info.getOrder_type()));
            doordersOrderid.setText(getString(R.string.orders_id_format, info.getId()));
            doordersOrderdis.setText(getString(R.string.orders_distance_format, GotoOrdersActivity.nonNull(info.getDistance())));
            doordersListtime.setText(GotoOrdersActivity.nonNull(info.getStart_time()));
            doordersTime.setText(GotoOrdersActivity.nonNull(info.getCreated_at()));
            doordersStart.setText(GotoOrdersActivity.nonNull(info.getSender_address()));
            doordersEnd.setText(GotoOrdersActivity.nonNull(info.getReciever_address()));
            doordersCusphone.setText(GotoOrdersActivity.nonNull(info.getReciever_phone()));
            doordersGoodsname.setText(GotoOrdersActivity.nonNull(info.getGood_name()));
            doordersRemark.setText(GotoOrdersActivity.nonNull(info.getRemark()));
            houseNumberTv.setText(GotoOrdersActivity.nonNull(info.getHouse_number()));
            // Only pay_type "cash" gets the cash wording; any other value gets the online wording.
            // The subtotal is shown with two decimals.
            mTvMarkLine.setText(getString("cash".equals(info.getPay_type()) ? R.string.doorders_pay_cash : R.string.doorders_pay_online,
                    GotoOrdersActivity.money(info.getSubtotal())));
            // Clears old markers, marks both ends and centres on the sender.
            GotoOrdersActivity.showPoints(mapView, info);
        });
    }

    @OnClick({R.id.doorders_back, R.id.doorders_dingwei, R.id.doorders_cusphone, R.id.doorders_goodsname,
            R.id.doorders_start, R.id.doorders_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.doorders_back:
                finish();
                break;
            case R.id.doorders_dingwei:
                GotoOrdersActivity.centreOnFix(this, mapView);
                break;
            case R.id.doorders_cusphone:
                // Dials the receiver, whereas the pickup screen dials the sender.
                GotoOrdersActivity.dial(this, order == null ? "" : order.getReciever_phone());
                break;
            case R.id.doorders_goodsname:
                if (order != null) {
                    dialogdefault(getString(R.string.orders_goods_title), GotoOrdersActivity.goodsText(this, order), "", "", null, null);
                }
                break;
            case R.id.doorders_start:
                if (order != null) {
                    GotoOrdersActivity.moveTo(mapView, order.getSender_latitude(), order.getSender_longitude());
                }
                break;
            case R.id.doorders_ok:
                if (order != null) {
                    // No extra parameters are needed here; postStep adds the order and knight ids.
                    GotoOrdersActivity.postStep(this, URLManager.endsendorder, order_id, null, (info, reply) -> {
                        startActivity(new Intent(context, SubmitOrderActivity.class).putExtra(Constants.ORDER_ID, order_id));
                        finish();
                    });
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before super.onDestroy runs.
        mapView.onDestroy();
        super.onDestroy();
    }
}
